/**
 * The map grids of the race modes, [stage][track]: speedCells for the quick race (difficulty 0),
 * itemCells for the story (difficulty 1) and randomCells for difficulty 2. loadSpeedData and
 * loadItemData fill the first two.
 */
public class InputHandler {
	TrackCell[][] speedCells = new TrackCell[4][5];
	TrackCell[][] itemCells = new TrackCell[4][5];
	TrackCell[][] randomCells;
	TrackCell[][] cells;
	private final GameScreen owner;

	public InputHandler(GameScreen game) {
		this.owner = game;
	}
}
