package app.ui;

/**
 * A plain string as a text source, the innermost piece of a decorated text.
 */
public final class PlainText extends SpannableSource {

    private final String text;

    public PlainText(String text) {
        this.text = text;
    }

    @Override
    public final CharSequence getText() {
        // A null string shows as empty text.
        return text == null ? "" : text;
    }
}
