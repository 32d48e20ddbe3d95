package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The content line of a coupon list row: at most two lines unless the layout says otherwise, with
 * an ellipsis where the text is cut.
 */
public class ContentTextView extends TextView {

    private static final int DEFAULT_MAX_LINES = 2;

    public ContentTextView(Context context) {
        this(context, null);
    }

    public ContentTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ContentTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A layout without android:maxLines leaves the unlimited default, Integer.MAX_VALUE.
        if (getMaxLines() == Integer.MAX_VALUE) {
            setMaxLines(DEFAULT_MAX_LINES);
        }
        setEllipsize(TextUtils.TruncateAt.END);
    }
}
