package app.ui;

/**
 * Made by UrlOverrideWebViewClient before it hands a tapped link on (its twin,
 * UrlLoadingWebViewClient, makes a UrlRouter at the same point). Making one has no effect.
 */
final class UrlLogger {
}
