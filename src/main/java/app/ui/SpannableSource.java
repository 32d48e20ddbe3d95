package app.ui;

/**
 * A piece of display text, possibly styled with spans. Decorators such as ColoredText, TextSource
 * and PrefixedText wrap one source in another, and build() gives the final text.
 */
public abstract class SpannableSource {

    /**
     * The text with its spans; rebuilt on every call.
     */
    public abstract CharSequence getText();

    /**
     * The finished text, ready for TextView.setText.
     */
    public CharSequence build() {
        return getText();
    }
}
