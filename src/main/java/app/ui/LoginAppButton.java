package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button of the login screens whose look comes from a mode: the mode's name is the label,
 * getWidth the background drawable and getHeight the icon left of the label (0 for none).
 */
public class LoginAppButton extends Button {

    public LoginAppButton(Context context) {
        super(context);
        init();
    }

    public LoginAppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginAppButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Every mode background is a filled button, so the label is white.
        setTextColor(Color.WHITE);
        setAllCaps(false);
    }

    /**
     * Applies the mode's label, background and optional left icon.
     */
    public void setLoginAppMode(ItemMetrics mode) {
        setText(mode.getName());
        setBackgroundResource(mode.getWidth());
        setCompoundDrawablesWithIntrinsicBounds(mode.getHeight(), 0, 0, 0);
    }
}
