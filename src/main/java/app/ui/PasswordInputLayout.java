/*
 * Compound input view: a RelativeLayout that inflates an EditText and an eye ImageView, applies
 * hint, icon, single-line and max length from styled attributes, and switches the field between
 * masked and plain text or number input. shake() shows an error look, unmasks a masked field while
 * the eye is visible, and runs a horizontal shake animation. On a later edit, InputTextWatcher
 * calls restoreMaskState(), which resets the look and re-masks. Extra TextWatchers go either in
 * the public watchers list, which InputTextWatcher forwards to, or straight onto the EditText
 * through setTextChangedListener.
 */
package app.ui;

import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class PasswordInputLayout extends RelativeLayout {
    public EditText editText;
    /**
     * Called by InputTextWatcher on every change; this class creates the list but adds nothing to
     * it.
     */
    public ArrayList watchers;
    private InputMaskState maskState;
    /**
     * Set by shake() while the eye icon is visible, and cleared when restoreMaskState() re-masks
     * the field.
     */
    private boolean masked;
    public Context context;
    /**
     * The last type passed to applyInputType; it stays 0 until a set*Mask method runs.
     */
    public int inputType;
    public ImageView maskIcon;

    /**
     * Android input-type values: 129 is TYPE_CLASS_TEXT plus TYPE_TEXT_VARIATION_PASSWORD (1 +
     * 128), 1 is plain text, 18 is TYPE_CLASS_NUMBER plus TYPE_NUMBER_VARIATION_PASSWORD (2 + 16),
     * and 2 is a plain number.
     */
    final class InputMaskState {
        private PasswordInputLayout outer = PasswordInputLayout.this;
        private int textMaskType = 129;
        private int textNoMaskType = 1;
        private int numberMaskType = 18;
        private int numberNoMaskType = 2;
    }

    public PasswordInputLayout(Context context) {
        super(context);
        // maskState and watchers are created before init, because init installs InputTextWatcher
        // and calls restoreMaskState, which rely on them.
        this.maskState = new InputMaskState();
        this.watchers = new ArrayList();
        init(context, null, 0);
    }

    public PasswordInputLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.maskState = new InputMaskState();
        this.watchers = new ArrayList();
        init(context, attributeSet, 0);
    }

    public PasswordInputLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.maskState = new InputMaskState();
        this.watchers = new ArrayList();
        init(context, attributeSet, i);
    }

    private void init(Context context, AttributeSet attributeSet, int i) {
        this.context = context;
        // Inflating with this as the root attaches the views as children, so findViewById on the
        // result finds them here.
        View inflate = inflate(context, LoginStep.INPUT_CUSTOM_LAYOUT, this);
        this.editText = (EditText) inflate.findViewById(AnnouncementDispatcher.ID_ET_INPUT);
        this.maskIcon = (ImageView) inflate.findViewById(AnnouncementDispatcher.ID_IMG_EYE);
        this.editText.setSingleLine();
        this.editText.setFocusable(true);
        this.editText.setFocusableInTouchMode(true);
        this.editText.requestFocus();
        // 262144 is FOCUS_AFTER_DESCENDANTS, so the layout takes focus only if no child wants it
        // and focus goes to the EditText.
        setDescendantFocusability(262144);
        TypedArray typedArray = null;
        try {
            // Attributes that are absent fall back to single line on and a 20-character limit; the
            // hint and icon then stay null.
            typedArray = context.obtainStyledAttributes(attributeSet, AnimationInputLayoutAttrs.AnimationInputLayout, i, 0);
            String string = typedArray.getString(AnimationInputLayoutAttrs.AnimationInputLayout_inputHint);
            boolean z = typedArray.getBoolean(AnimationInputLayoutAttrs.AnimationInputLayout_inputSingleline, true);
            int i2 = typedArray.getInt(AnimationInputLayoutAttrs.AnimationInputLayout_inputMaxLength, 20);
            Drawable drawable = typedArray.getDrawable(AnimationInputLayoutAttrs.AnimationInputLayout_inputIcon);
            StringBuilder sb = new StringBuilder();
            sb.append("---> hint : ");
            sb.append(string);
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            if (stackTrace != null && stackTrace.length > 2) {
                sb.toString();
            }
            this.editText.setHint(string);
            // The icon is placed on the left of the text, and a null drawable leaves no icon.
            this.editText.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
            if (z) {
                this.editText.setSingleLine();
            }
            // setFilters replaces any existing filters with just this length limit.
            this.editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(i2)});
        } finally {
            if (typedArray != null) {
                // Recycled in finally so the TypedArray is released even if reading an attribute
                // throws.
                typedArray.recycle();
            }
        }
        // Added once here, so every later edit passes through this watcher to the watchers list.
        this.editText.addTextChangedListener(new InputTextWatcher(this));
        // With masked still false this only applies the normal background and black text, leaving
        // the input type at 0.
        restoreMaskState();
    }

    public final void shake(AnimatorListenerAdapter animatorListenerAdapter) {
        // -65536 is opaque red (0xFFFF0000), and a visibility of 0 below is View.VISIBLE.
        this.editText.setBackgroundResource(LoginResources.loginInputPhoneErrorBg);
        this.editText.setTextColor(-65536);
        if (this.maskIcon.getVisibility() == 0) {
            this.masked = true;
            if (this.inputType == 129 || this.inputType == 18) {
                // Both masked text (129) and masked number (18) switch to plain text type 1.
                setTextNoMask();
            }
        }
        // translationX swings through ±25, ±25, ±15 and ±6 pixels and back to 0 over 500 ms. The
        // caller's listener hears the end; AnimationEndDialogListener, for example, then shows its
        // dialog.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this, "translationX", 0.0f, 25.0f, -25.0f, 25.0f, -25.0f, 15.0f, -15.0f, 6.0f, -6.0f, 0.0f);
        ofFloat.addListener(animatorListenerAdapter);
        ofFloat.setDuration(500L);
        ofFloat.start();
    }

    public final void restoreMaskState() {
        setNormal();
        // masks the text again if shake() unmasked it
        if (this.maskIcon.getVisibility() == 0 && this.inputType != 129 && this.inputType != 18 && this.masked) {
            setTextMask();
            // Cleared so that later edits leave the input type alone until the next shake().
            this.masked = false;
        }
    }

    public void setNormal() {
        this.editText.setBackgroundResource(LoginResources.loginInputPhoneBg);
        // -16777216 is opaque black (0xFF000000), the normal text colour.
        this.editText.setTextColor(-16777216);
    }

    public void setText(String str) {
        this.editText.setText(str);
    }

    public void setHint(String str) {
        this.editText.setHint(str);
    }

    public void setTextMask() {
        applyInputType(this.maskState.textMaskType, true);
    }

    public void setTextNoMask() {
        applyInputType(this.maskState.textNoMaskType, false);
    }

    public void setNumberMask() {
        applyInputType(this.maskState.numberMaskType, true);
    }

    public void setNumberNoMask() {
        applyInputType(this.maskState.numberNoMaskType, false);
    }

    public void setTextChangedListener(TextWatcher textWatcher) {
        this.editText.addTextChangedListener(textWatcher);
    }

    private void applyInputType(int i, boolean z) {
        // Records the type, applies it, puts the cursor back at the end of the current text, and
        // shows loginEyeBtn when masked or loginEyeCloseBtn when plain.
        this.inputType = i;
        this.editText.setInputType(i);
        this.editText.setSelection(this.editText.getText().length());
        if (z) {
            this.maskIcon.setImageResource(LoginResources.loginEyeBtn);
            return;
        }
        this.maskIcon.setImageResource(LoginResources.loginEyeCloseBtn);
    }
}
