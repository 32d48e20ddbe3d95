package app.ui;

/**
 * The Facebook access token that the fan page list adds to Graph picture addresses.
 */
public final class FacebookSession {
    public String accessToken;

    public FacebookSession(String accessToken) {
        this.accessToken = accessToken;
    }
}
