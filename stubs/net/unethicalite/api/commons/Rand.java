/* Stand-in for the client: its random numbers, from a source that a test may seed. */
package net.unethicalite.api.commons;

import java.util.Random;

public class Rand {
    private static Random random = new Random();

    public static void setSeed(long seed) {
        random = new Random(seed);
    }

    // From min up to, not including, max
    public static int nextInt(int min, int max) {
        return min + random.nextInt(max - min);
    }
}
