package com.tencent.ysdk.shell;

import java.util.concurrent.ThreadLocalRandom;

public class RandomUtil {

    /**
     * A uniform random number from min to max, both included.
     */
    public static int randomInt(int min, int max) {
        return ThreadLocalRandom.current().nextInt(min, max + 1);
    }
}
