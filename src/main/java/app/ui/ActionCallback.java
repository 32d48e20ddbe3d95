/*
 * Callback contract with separate confirm and dismiss hooks.
 */
package app.ui;

public interface ActionCallback {
	public void onConfirm();

	public void onDismiss();
}
