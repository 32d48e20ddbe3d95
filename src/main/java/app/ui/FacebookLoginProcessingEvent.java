package app.ui;

/**
 * Posted when a Facebook login goes on to the server with a stored device guid and a Facebook
 * access token.
 */
public final class FacebookLoginProcessingEvent {
}
