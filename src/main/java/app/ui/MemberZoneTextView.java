package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

/**
 * Member zone row: an optional icon and a label, with a text badge (a count or a short note such
 * as "未完成") and an image badge at the end. The label and icon come from android:text and
 * android:drawableLeft in the layout, or from setTagName.
 */
public class MemberZoneTextView extends RelativeLayout {

    /**
     * android:text and android:drawableLeft, in ascending attribute id order as
     * obtainStyledAttributes requires.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.text, android.R.attr.drawableLeft };

    private ImageView iconView;
    private TextView nameView;
    /**
     * The text badge; hidden until setBadge shows it.
     */
    public TextView badgeView;
    private ImageView imageBadgeView;

    public MemberZoneTextView(Context context) {
        super(context);
        initView(null, 0);
    }

    public MemberZoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public MemberZoneTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.memberzone_textview_layout, this, true);
        iconView = (ImageView) view.findViewById(R.id.memberzone_textview_icon);
        nameView = (TextView) view.findViewById(R.id.memberzone_textview_name);
        badgeView = (TextView) view.findViewById(R.id.memberzone_textview_badge);
        imageBadgeView = (ImageView) view.findViewById(R.id.memberzone_textview_imagebadge);

        CharSequence text = null;
        Drawable icon = null;
        if (attrs != null) {
            // The values are copied out before recycle().
            TypedArray a = getContext().obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
            text = a.getText(0);
            icon = a.getDrawable(1);
            a.recycle();
        }
        nameView.setText(text);
        if (icon != null) {
            iconView.setImageDrawable(icon);
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }
        badgeView.setVisibility(View.GONE);
        imageBadgeView.setVisibility(View.GONE);
    }

    /**
     * Sets the label text.
     */
    public void setTagName(String name) {
        nameView.setText(name);
    }

    /**
     * Shows a count. Only a positive count is shown; zero or less hides the badge.
     */
    public void setBadge(int count) {
        if (count > 0) {
            setBadge(String.valueOf(count));
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a short text in the badge. Null or empty text hides it.
     */
    public void setBadge(String text) {
        if (text == null || text.isEmpty()) {
            badgeView.setVisibility(View.GONE);
            return;
        }
        badgeView.setText(text);
        badgeView.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a drawable badge, such as the gift mark, at the end of the row.
     */
    public void setImageBadge(int drawableRes) {
        imageBadgeView.setImageResource(drawableRes);
        imageBadgeView.setVisibility(View.VISIBLE);
    }
}
