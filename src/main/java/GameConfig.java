/**
 * Loads one track for a race from its data file (see trackFile): the lap length, the bend of
 * each cell and the roadside objects on each side.
 */
public class GameConfig {
	static final int VISIBLE_CELLS = 12;
	private final GameScreen game;

	public GameConfig(GameScreen g) {
		this.game = g;
	}

	// Track 0..4 of stage 0..3 is the file /track/<stage * 5 + track>.txt, the map number the
	// menus show.
	static String trackFile(int stage, int track) {
		return "/track/" + (stage * 5 + track) + ".txt";
	}

	// length: cells in a lap; map: one value a cell, 0 straight, 1/3 right bend, 2/4 left bend
	// (3 and 4 are the sharp ones); right0..right4 and left0..left4: the cells that have a
	// roadside object of that kind on that side.
	public void load(int stage, int track, int difficulty, int unused) {
		ConfigReader reader = new ConfigReader(trackFile(stage, track));
		int length = reader.getInt("length");
		int[] values = new int[length];
		reader.getIntArray("map", values);
		game.mapData = new byte[length];
		for (int i = 0; i < length; i++) {
			game.mapData[i] = (byte) values[i];
		}
		game.courseData = new byte[length][TrackMap.ROWS];
		game.leftObjectMap = new byte[length][TrackMap.ROWS];
		for (int kind = 0; kind < TrackMap.ROWS; kind++) {
			mark(reader, "right" + kind, game.courseData, kind);
			mark(reader, "left" + kind, game.leftObjectMap, kind);
		}
		game.lapLength = length;
	}

	private void mark(ConfigReader reader, String key, byte[][] cells, int kind) {
		int[] list = new int[cells.length];
		int count = reader.getIntArray(key, list);
		for (int i = 0; i < count; i++) {
			cells[list[i]][kind] = 1;
		}
	}
}
