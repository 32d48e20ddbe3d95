package app.ui;

/**
 * Hands the link tapped in a fan page post's text (LinkTextView) on to whoever listens.
 */
public final class MessageRelay {

    private MessageRelay() {
    }

    /**
     * Receives the tapped link's text, for example a URL inside a post message.
     */
    public interface Listener {
        void postMessage(String message);
    }
}
