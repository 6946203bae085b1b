/**
 * The roadside object boxes of each object row, for the right, straight and left views; every
 * box exists from the start and StageLoader.initHitBoxes writes its position for the stage.
 */
public class KartSprite {
	HitBox[][] rightCells = new HitBox[TrackMap.ROWS][6];
	HitBox[][] straightCells = new HitBox[TrackMap.ROWS][6];
	HitBox[][] leftCells = new HitBox[TrackMap.ROWS][6];

	public KartSprite(GameScreen game) {
		StageLoader loader = new StageLoader(game);
		for (int i = 0; i < TrackMap.ROWS; i++) {
			for (int k = 0; k < 6; k++) {
				rightCells[i][k] = new HitBox(loader);
				straightCells[i][k] = new HitBox(loader);
				leftCells[i][k] = new HitBox(loader);
			}
		}
	}
}
