/*
 * Declares a single no-argument callback that callers invoke to run work.
 */
package app.ui;

public interface Action {
    void perform();
}
