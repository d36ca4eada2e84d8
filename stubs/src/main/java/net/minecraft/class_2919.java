// Stand-in for Minecraft's ChunkRandom (class_2919): the stand-in's one Random, on java.util.Random.
package net.minecraft;

import java.util.Random;

public class class_2919 implements class_5819 {
    private final Random random;

    /**
     * Takes a seed here, whereas the game's ChunkRandom constructor takes a base Random.
     */
    public class_2919(long seed) {
        this.random = new Random(seed);
    }

    @Override
    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    @Override
    public float method_43057() {
        return random.nextFloat();
    }

    @Override
    public boolean method_43056() {
        return random.nextBoolean();
    }

    @Override
    public long method_43055() {
        return random.nextLong();
    }
}
