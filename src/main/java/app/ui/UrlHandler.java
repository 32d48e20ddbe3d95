package app.ui;

/**
 * A {@link UrlAction} under its handler name; the *UrlHandler classes implement it.
 */
public interface UrlHandler extends UrlAction {
}
