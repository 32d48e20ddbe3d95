package app.ui;

/**
 * Refresh callback.
 *
 */
public interface RefreshCallback {

	/**
	 * Refresh.
	 */
	void refresh();

}
