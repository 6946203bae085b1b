import java.util.Random;

/**
 * Shares one static Random across the whole program.
 */
public class RandomUtil {
	public static Random random = new Random();

	// Returns a random value from 0 to bound - 1
	public static int randomBelow(int bound) {
		int value = random.nextInt();
		value >>>= 16;
		value &= 0xffff;
		// For bound = 10, step = 6553 and a top value of 65535 gives 10, clamped to 9.
		int step = 65535 / bound;
		value /= step;
		if (value >= bound) {
			value = bound - 1;
		}
		return value % bound;
	}
}
