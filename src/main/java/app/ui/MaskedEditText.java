/*
 * EditText that can show its text with the last three characters replaced by *** while keeping the
 * unmasked value in rawText. It watches its own edits and focus changes. The first time it gains
 * focus the field is cleared, and from then on typed text also updates rawText. Outside code gets
 * focus callbacks through userFocusListener, because setOnFocusChangeListener only logs a stack
 * trace and keeps nothing.
 */
package app.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 遮罩說明: <br>
 * 當輸入得到焦點時, 開始使用者編輯模式, 此時抓出使用者輸入的自串為rawText. <br>
 * 在使用者編輯期間的字串的存取與設定都以rawText為主.
 */
public class MaskedEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Unmasked text; setText always writes it, and typing writes it only after the first focus.
     */
    public CharSequence rawText = "";
    private boolean isMasked = false;
    /**
     * Set on the first focus gain and never cleared in this class.
     */
    private boolean isFocusEntered = false;

    /**
     * Receives every focus change after this view's own handling.
     */
    public OnFocusChangeListener userFocusListener;

    public MaskedEditText(Context context) {
        super(context);
        addTextChangedListener(this);
        // 替換為自己的Listener,不能用setOnFocusChangeListener(), 否則程式會被弄壞
        super.setOnFocusChangeListener(this);
    }

    public MaskedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(this);
        // 替換為自己的Listener,不能用setOnFocusChangeListener(), 否則程式會被弄壞
        super.setOnFocusChangeListener(this);
    }

    public MaskedEditText(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        addTextChangedListener(this);
        // 替換為自己的Listener,不能用setOnFocusChangeListener(), 否則程式會被弄壞
        super.setOnFocusChangeListener(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (isFocusEntered) {
            rawText = s;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        new StringBuilder("settext ").append(text);
        rawText = text;
        // Masking needs at least 3 characters: abcdef shows as abc***, abc as ***, and ab stays
        // ab.
        if (isMasked && text != null && text.length() >= 3) {
            text = TextUtils.concat(
                    text.subSequence(0, Math.max(text.length() - 3, 0)), "***");
        }
        super.setText(text, type);
    }

    public void setIsMask(boolean isMask) {
        this.isMasked = isMask;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        // Outside listeners are not stored; the stack trace marks the call, and the view stays its
        // own focus listener.
        try {
            throw new Exception("should not use this");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            isFocusEntered = true;
            // 取得焦點時清空文字
            setText("");
        }
        // Runs for both gaining and losing focus, after the clearing above.
        if (userFocusListener != null) {
            userFocusListener.onFocusChange(v, hasFocus);
        }
    }
}
