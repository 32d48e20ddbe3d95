/*
 * Lazily creates one shared holder for screen width and density, using double-checked locking on a
 * volatile field.
 */
package app.ui;

public class ScreenInfo {
	
	/**
	 * Both fields stay 0 until code that measures the screen assigns them.
	 */
	public int width;
	public float density;
	
	public static ScreenInfo getInstance() {
		if (instance == null) {
			synchronized (ScreenInfo.class) {
				if (instance == null) {
					instance = new ScreenInfo();
				}
			}
		}
		
		return instance;
	}
	private static volatile ScreenInfo instance;
}
