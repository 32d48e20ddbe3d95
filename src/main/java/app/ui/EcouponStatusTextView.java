/*
 * A TextView used as a coupon action button whose look is switched between fixed states by the
 * setStatus methods. Each state sets some mix of text, enabled flag, background and text color.
 * The disabled states use the disable background, while setStatusDrawout enables the view with the
 * caller's text. The white text color is resolved once in the constructor and reused by several
 * states.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

public class EcouponStatusTextView extends TextView {


    public EcouponStatusTextView(Context context) {
        this(context, null);
    }

    public EcouponStatusTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EcouponStatusTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.textColor = context.getResources().getColor(R.color.white);
    }

    private int textColor;

    /**
     * Only disables the view and recolors it; text, background and visibility stay as they were.
     */
    public void setStatusInit() {
        this.setEnabled(false);
        this.setFocusable(false);
        this.setTextColor(textColor);
    }

    /**
     * Unlike the other disabled states it does not touch visibility, so a hidden view stays
     * hidden.
     */
    public void setStatusYouAlreadyPick() {
        this.setText(R.string.ecoupon_detail_u_already_pick);
        this.setBackgroundResource(R.drawable.btn_ecoupon_disable);
        this.setEnabled(false);
        this.setTextColor(getResources().getColor(R.color.gray));
    }

    public void setStatusOutOfStock() {
        this.setVisibility(VISIBLE);
        this.setText(R.string.ecoupon_detail_out_of_coupon);
        this.setEnabled(false);
        this.setBackgroundResource(R.drawable.btn_ecoupon_disable);
        this.setTextColor(this.textColor);
    }

    public void setStatusInvalidateQualification() {
        this.setVisibility(VISIBLE);
        this.setText(R.string.ecoupon_invalidate_qualification);
        this.setEnabled(false);
        this.setBackgroundResource(R.drawable.btn_ecoupon_disable);
        this.setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * This is the only state that enables the view. The background is not reset here, so a disable
     * background set by an earlier state remains unless the caller changes it.
     */
    public void setStatusDrawout(CharSequence text) {
        this.setVisibility(VISIBLE);
        this.setEnabled(true);
        this.setText(text);
        this.setTextColor(this.textColor);
    }


}
