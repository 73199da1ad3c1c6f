package marker;

/**
 * Repeatable pseudo-random numbers: the same seed always gives the same sequence, so markers
 * scattered from a server-given seed land in the same places on every draw.
 */
public class SeededRandom {
    private static final long MULTIPLIER = 0x5DEECE66DL;
    private static final long MASK = (1L << 48) - 1;
    private long seed;

    public void setSeed(long seed) {
        this.seed = (seed ^ MULTIPLIER) & MASK;
    }

    /**
     * Next non-negative number of the sequence.
     */
    public long next() {
        seed = (seed * MULTIPLIER + 0xBL) & MASK;
        return seed >>> 16;
    }
}
