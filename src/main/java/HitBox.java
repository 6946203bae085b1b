/**
 * Holds an x and y position starting at 0, plus its loader.
 */
public class HitBox {
	int posX;
	int posY;
	private final StageLoader owner;

	public HitBox(StageLoader loader) {
		this.owner = loader;
		this.posX = 0;
		this.posY = 0;
	}
}
