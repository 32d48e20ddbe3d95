package app.ui;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * The text of another source with an icon drawn right after it. The drawable must have its
 * bounds set.
 */
public final class IconSpanText extends SpannableTextBase {

    private final Drawable icon;

    public IconSpanText(Drawable icon, SpannableSource source) {
        super(source);
        this.icon = icon;
    }

    @Override
    public final CharSequence getText() {
        SpannableStringBuilder builder = new SpannableStringBuilder(this.source.getText());
        builder.append(' ');
        // One placeholder character carries the image.
        int start = builder.length();
        builder.append('\uFFFC');
        builder.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BASELINE), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
