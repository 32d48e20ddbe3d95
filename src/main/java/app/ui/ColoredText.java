package app.ui;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colored text.
 */
public final class ColoredText extends SpannableTextBase {

    /**
     * Color.
     */
    private int color;

    /**
     * Color changed SpannableTextBase.
     *
     * @param source spnnable source text
     * @param color the target color to change
     */
    public ColoredText(final SpannableSource source, final int color) {
        // color is a packed ARGB value, as ForegroundColorSpan expects, not a resource id.
        super(source);
        this.color = color;
    }

    @Override
    public CharSequence getText() {
        // The text is rebuilt on every call, so changes in the source show up. Spans already on a
        // Spanned source are kept beneath the new color span.
        SpannableString sString = new SpannableString(this.source.getText());
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // The span covers the whole text, from the first to the last character.
        sString.setSpan(colorSpan, 0, sString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sString;
    }

}
