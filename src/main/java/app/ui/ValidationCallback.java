package app.ui;

/**
 * Validation callback.
 */
public interface ValidationCallback {

    /**
     * On validate callback.
     *
     * @return isValid
     */
    boolean isValid();

    /**
     * Reset refresh.
     */
    void reset();

}
