/*
 * Builds a table indexed by a ScrollMode constant minus one and filled with 1 to 4 in ScrollMode
 * order. Each store catches NoSuchFieldError, so a failed store leaves its slot at 0.
 */
package app.ui;

final class ModeMap {
    static final int[] MODE_MAP = new int[ScrollMode.cloneValues().length];
    static {
        try {
            ModeMap.MODE_MAP[ScrollMode.MODE_SCROLL - 1] = 1;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            ModeMap.MODE_MAP[ScrollMode.MODE_FLING - 1] = 2;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            ModeMap.MODE_MAP[ScrollMode.MODE_SPRING - 1] = 3;
        } catch (NoSuchFieldError ignore) {
        }
        try {
            MODE_MAP[ScrollMode.MODE_EDGE - 1] = 4;
        } catch (NoSuchFieldError ignore){}
    }
}
