package app.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * A plain-text share waiting for its button: the text to send and the activity that starts the
 * share chooser (see UiHelper.showShareDialog and ShareClickListener).
 */
final class ShareAction {

    final TextContent content;
    final FragmentActivity activity;

    ShareAction(TextContent content, FragmentActivity activity) {
        this.content = content;
        this.activity = activity;
    }

    /**
     * The text to share, sent as text/plain to any app that takes it.
     */
    static final class TextContent {
        private final String text;

        TextContent(String text) {
            this.text = text;
        }

        /**
         * A chooser over ACTION_SEND, so the user picks the app each time.
         */
        Intent createIntent() {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_TEXT, text);
            return Intent.createChooser(send, null);
        }
    }
}
