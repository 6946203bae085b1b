import java.util.Random;

/**
 * Shares one static Random across the whole program.
 */
public class RandomUtil {
	public static Random random = new Random();

	// Returns a random value from 0 to i - 1
	public static int randomBelow(int i) {
		int j = random.nextInt();
		j >>>= 16;
		j &= 0xffff;
		// For i = 10, k = 6553 and a top value of 65535 gives 10, clamped to 9.
		int k = 65535 / i;
		j /= k;
		if (j >= i) {
			j = i - 1;
		}
		return j % i;
	}
}
