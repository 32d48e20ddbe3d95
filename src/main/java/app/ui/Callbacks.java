/*
 * Declares a listener contract whose implementors receive start and stop notifications.
 */
package app.ui;

public interface Callbacks {
  public abstract void onStart();
  public abstract void onStop();
}
