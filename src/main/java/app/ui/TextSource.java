package app.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

/**
 * Draws the whole text of another source at a fixed text size, given in dp.
 */
public final class TextSource extends SpannableTextBase {

    private final int size;

    public TextSource(SpannableSource source, int size) {
        super(source);
        this.size = size;
    }

    @Override
    public final CharSequence getText() {
        // Spans already on the source text are kept beneath the size span.
        SpannableString spannableString = new SpannableString(this.source.getText());
        spannableString.setSpan(new AbsoluteSizeSpan(size, true), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
