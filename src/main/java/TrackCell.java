/**
 * One map of a track grid: 1 in unlocked opens it, 1 in cleared marks its story race as won,
 * bestTime keeps the best finish and rankPoints the score for each of the five places.
 */
public class TrackCell {
	int unlocked;
	int cleared;
	int bestTime;
	int[] rankPoints = new int[5];
	private final GameScreen owner;

	public TrackCell(GameScreen game) {
		this.owner = game;
	}
}
