package math;

public class MathUtil {

    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int max(int a, int b) {
        return Math.max(a, b);
    }

    /**
     * value, raised to minimum when below it.
     */
    public static int atLeast(int value, int minimum) {
        return Math.max(value, minimum);
    }

    /**
     * value, raised to floor when below it.
     */
    public static int limit(int floor, int value) {
        return Math.max(floor, value);
    }
}
