package app.ui;

/**
 * What a push profile save (request 703) is for; the operation returns it with the result under
 * "com.torlanix.extra.notifyProfileAction".
 */
public enum NotifyProfileAction {
	// The settings screen's save of the whole profile list.
	Common
}
