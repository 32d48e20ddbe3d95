package app.ui;

import android.content.Intent;

/**
 * Intent extras for a notification that opens the welcome page and goes on to a target screen,
 * and the intent being built with them.
 */
public final class ExtraKeys {
	// A notification's intent carries the screen class to open after the welcome page.
	public static final String TARGET_CLASS = "com.torlanix.extra.targetClass";
	// Marks an intent as opened from a notification: the one that names a target class.
	public static final String NOTIFICATION_EXTRA = TARGET_CLASS;
	// Set when the target should open above MainActivity rather than alone.
	public static final String REFERRAL_EXTRA = "com.torlanix.extra.targetAboveMain";

	public Intent intent;

	/**
	 * The class put under TARGET_CLASS, or null when the intent has none.
	 */
	public static Class parseTargetClass(Intent intent) {
		return (Class) intent.getSerializableExtra(TARGET_CLASS);
	}
}
