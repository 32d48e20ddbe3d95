package app.ui;

/**
 * The callback interface
 */
public interface Callback {

    /**
     * Called when an action triggered
     */
    void onAction();
}
