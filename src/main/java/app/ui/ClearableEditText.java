/*
 * Wraps an EditText, inflated from a layout, inside a RelativeLayout and puts a clear icon in the
 * text field's right compound-drawable slot. Every constructor calls initView, which builds the
 * field and the icon and hands the field's touch events to a ClearButtonTouchListener built with
 * this view. clearIcon, cancelClickListener and getClearIconWidth are package-visible and unused
 * within this class.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.torlanix.shop.s001042.R;

public class ClearableEditText extends RelativeLayout {
    private LayoutInflater inflater = null;
    private EditText editText;
    Drawable clearIcon;
    View.OnClickListener cancelClickListener;

    /**
     * Width of the clear icon, taken from its bitmap when it is a bitmap drawable
     */
    static int getClearIconWidth(ClearableEditText view) {
        // For a BitmapDrawable this is the decoded bitmap's own pixel width, which can differ from
        // the density-scaled intrinsic width used for any other drawable.
        if (view.clearIcon instanceof BitmapDrawable) {
            return ((BitmapDrawable) view.clearIcon).getBitmap().getWidth();
        }
        return view.clearIcon.getIntrinsicWidth();
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    /**
     * Only stored here; nothing in this class reads it.
     */
    public void setOnCancelClickListener(View.OnClickListener clearClickListener) {
        this.cancelClickListener = clearClickListener;
    }

    public ClearableEditText(Context context) {
        super(context);
        initView();

    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById below can reach them.
        inflater.inflate(R.layout.ecoupon_clearable_edittext, this, true);

        editText = (EditText) findViewById(R.id.clearable_edit);
        clearIcon = getResources().getDrawable(R.drawable.abs__ic_clear_holo_light);
        // setCompoundDrawables draws nothing without bounds, so the icon gets its intrinsic size
        // first.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        editText.setCompoundDrawables(null, null, clearIcon, null);
        editText.setOnTouchListener(new ClearButtonTouchListener(this));
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }
}
