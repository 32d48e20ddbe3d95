/*
 * Four scroll mode constants, 1 to 4. cloneValues hands out a fresh copy, so callers cannot change
 * the shared array.
 */
package app.ui;

public final class ScrollMode {
    public static final int MODE_SCROLL = 1;
    public static final int MODE_FLING = 2;
    public static final int MODE_SPRING = 3;
    public static final int MODE_EDGE = 4;
    private static final int[] VALUES = new int[]{MODE_SCROLL, MODE_FLING, MODE_SPRING, MODE_EDGE};

    public static int[] cloneValues() {
        return VALUES.clone();
    }

    protected ScrollMode() {
    }
}
