/**
 * Loads one track for a race.
 */
public class GameConfig {
	static final int FLAG_W = 12;
	private final GameScreen game;

	public GameConfig(GameScreen g) {
		this.game = g;
	}

	public void load(int stage, int track, int difficulty, int unused) {
	}
}
