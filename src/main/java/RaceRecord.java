/**
 * One racer's record; initCarSlots creates one for each of the four players.
 */
public class RaceRecord {
	private final GameScreen owner;

	public RaceRecord(GameScreen game) {
		this.owner = game;
	}
}
