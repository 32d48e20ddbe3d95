package app.ui;

import android.text.TextUtils;

/**
 * The styled text of another source followed by a plain suffix, e.g. an amount and its unit.
 */
public final class AppendedText extends SpannableTextBase {

    private final String suffix;

    public AppendedText(String suffix, SpannableSource source) {
        super(source);
        this.suffix = suffix;
    }

    @Override
    public final CharSequence getText() {
        // concat keeps the spans of the source part.
        return TextUtils.concat(this.source.getText(), suffix == null ? "" : suffix);
    }
}
