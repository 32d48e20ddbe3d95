package app.ui;

/**
 * Holder of a single boolean flag.
 */
public final class StateFlag {

    /**
     * Starts false. Callers read and write it directly.
     */
    public boolean enabled = false;

    public static interface Callback {
        /**
         * Called with no arguments once work is done.
         */
        void onDone();
    }

}
