/*
 * LinearLayout that inflates the separator layout into itself from all three constructors, so it
 * works whether built in code or inflated from XML, with or without a default style.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class InflatingLinearLayout extends LinearLayout {

    private Context context;

    public InflatingLinearLayout(Context context) {
        super(context);
        this.context = context;
        inflate(context, LoginStep.SEPARATOR_LAYOUT, this);
    }

    public InflatingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, LoginStep.SEPARATOR_LAYOUT, this);
    }

    public InflatingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate(context, LoginStep.SEPARATOR_LAYOUT, this);
    }
}
