// Stand-in for the Minecraft 1.20.1 API (RandomSource), written for this mod only.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
    static RandomSource m_216327_() {
        // Vanilla's create() seeds from its own unique-seed source and returns its own generator
        // class, while this stub wraps java.util.Random.
        return new JavaRandom(new Random());
    }

    static RandomSource m_216335_(long seed) {
        return new JavaRandom(new Random(seed));
    }

    boolean m_188499_();

    double m_188500_();

    float m_188501_();

    int m_188503_(int bound);

    double m_188583_();

    default boolean nextBoolean() {
        return m_188499_();
    }

    default double nextDouble() {
        return m_188500_();
    }

    default int nextInt(int bound) {
        return m_188503_(bound);
    }

    // Host-internal: a RandomSource backed by java.util.Random.
    final class JavaRandom implements RandomSource {
        private final Random random;

        JavaRandom(Random random) {
            this.random = random;
        }

        @Override
        public boolean m_188499_() {
            return random.nextBoolean();
        }

        @Override
        public double m_188500_() {
            return random.nextDouble();
        }

        @Override
        public float m_188501_() {
            return random.nextFloat();
        }

        @Override
        public int m_188503_(int bound) {
            return random.nextInt(bound);
        }

        @Override
        public double m_188583_() {
            return random.nextGaussian();
        }
    }
}
