package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Button of the phone verification page (resend code, dial to verify, next step). The mode gives
 * the label, the background drawable (getWidth) and the left icon (getHeight, 0 for none). The
 * dial button switches its phone icon with setCanDial and setCannotDial.
 */
public class ChecksumButton extends Button {

    public ChecksumButton(Context context) {
        super(context);
        init();
    }

    public ChecksumButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChecksumButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setTextColor(Color.WHITE);
        setAllCaps(false);
    }

    /**
     * Applies the mode's label, background and optional left icon.
     */
    public void setLoginChecksumMode(ItemMetrics mode) {
        setText(mode.getName());
        setBackgroundResource(mode.getWidth());
        setCompoundDrawablesWithIntrinsicBounds(mode.getHeight(), 0, 0, 0);
    }

    /**
     * Shows the phone icon: the verification number can be dialled now.
     */
    public void setCanDial() {
        setCompoundDrawablesWithIntrinsicBounds(LoginResources.loginCallIcon, 0, 0, 0);
    }

    /**
     * Shows the crossed-out phone icon while dialling is not possible.
     */
    public void setCannotDial() {
        setCompoundDrawablesWithIntrinsicBounds(LoginResources.loginUncallIcon, 0, 0, 0);
    }
}
