/*
 * Lazily creates a single SecureRandom and draws non-negative ints from it.
 */
package com.xiaomi.oga.util;

import java.security.SecureRandom;
import java.util.Random;

public class RandomUtils {

    private static SecureRandom secureRandom;

    private static Random getSecureRandom() {
        if (secureRandom == null) {
            secureRandom = new SecureRandom();
            // getSeed(128) asks for 128 seed bytes, and setSeed adds them to the generator's seed.
            secureRandom.setSeed(SecureRandom.getSeed(128));
        }
        return secureRandom;
    }

    public static int nextNonNegativeInt() {
        // The mask clears the sign bit, so -1 becomes 2147483647 and every result lies between 0
        // and Integer.MAX_VALUE.
        return getSecureRandom().nextInt() & Integer.MAX_VALUE;
    }
}
