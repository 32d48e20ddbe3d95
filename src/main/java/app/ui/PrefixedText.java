package app.ui;

import android.text.TextUtils;

/**
 * A plain prefix followed by the styled text of another source, e.g. a currency sign before a
 * price drawn large.
 */
public final class PrefixedText extends SpannableTextBase {

    private final String prefix;

    public PrefixedText(String prefix, SpannableSource source) {
        super(source);
        this.prefix = prefix;
    }

    @Override
    public final CharSequence getText() {
        // concat keeps the spans of the source part.
        return TextUtils.concat(prefix == null ? "" : prefix, this.source.getText());
    }
}
