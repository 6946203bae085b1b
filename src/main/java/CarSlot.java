/**
 * One entry of the slot tables; initCarSlots writes its category, name, stats and price.
 */
public class CarSlot {
	int category;
	String name;
	int attack;
	int defense;
	int accuracy;
	int strength;
	int agility;
	int vitality;
	int intellect;
	int price;
	private final GameScreen owner;

	public CarSlot(GameScreen game) {
		this.owner = game;
	}
}
