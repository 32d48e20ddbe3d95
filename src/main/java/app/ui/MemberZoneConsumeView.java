/*
 * Inflates its layout into itself at construction, so each of the three constructors ends with the
 * icon and text views in place. The two setters then only write to those cached views. Callers
 * choose the channel by passing its drawable resource and the already formatted text.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

/**
 * One spending line of the member card: a channel icon (online, store or other) and the text of
 * the channel with its amount.
 */
public class MemberZoneConsumeView extends LinearLayout {
    private ImageView iconView;
    private TextView consumeText;

    public MemberZoneConsumeView(Context context) {
        super(context);
        initView();
    }

    public MemberZoneConsumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MemberZoneConsumeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        // With attach true the inflater returns this layout itself, so the lookups below search
        // the newly inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.memberzone_consume_view, this, true);
        iconView = (ImageView) view.findViewById(R.id.memberzone_consume_icon);
        consumeText = (TextView) view.findViewById(R.id.memberzone_consume_text);
    }

    public void setIcon(int drawableRes) {
        iconView.setImageResource(drawableRes);
    }

    public void setShopConsume(String text) {
        consumeText.setText(text);
    }
}
