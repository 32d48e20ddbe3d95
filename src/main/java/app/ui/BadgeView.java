/*
 * A FrameLayout that inflates an image plus a BadgeTextView into itself, fills them from two
 * styled attributes, and grows its measured size to make room for the badge text. Each constructor
 * funnels into initView, which looks up both child views before applyAttributes writes into them.
 * setBadge changes only the text view: it sets the text, makes it visible, resets its animation
 * fields and starts its animator if it is idle. The badge image is set once from attributes and is
 * not changed afterwards.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torlanix.shop.s001042.R;

public class BadgeView extends FrameLayout {
    private String text;
    private Drawable drawable;

    private ImageView badgeImage;
    private BadgeTextView badgeText;

    public BadgeView(Context context) {
        super(context);
        initView(null, 0);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, 0);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are measured by the super call first, so their measured sizes are valid in the
        // loop below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        // Only a direct child with id badge_text counts: its full width and half its height are
        // added, e.g. a 40x40 frame with a 20x16 badge text measures 60x48.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getId() == R.id.badge_text) {
                measuredWidth += getChildAt(i).getMeasuredWidth();
                measuredHeight += getChildAt(i).getMeasuredHeight() / 2;
            }
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private void initView(AttributeSet attrs, int defStyle) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With this view as the root, inflate attaches the layout to it and returns this view, so
        // the lookups below search the whole inflated tree.
        View view = inflater.inflate(R.layout.badge_view_layout, this);

        badgeImage = (ImageView) view.findViewById(R.id.badge_img);
        badgeText = (BadgeTextView) view.findViewById(R.id.badge_text);

        // Must follow the two lookups, because applyAttributes writes straight into badgeImage and
        // badgeText.
        applyAttributes(attrs, defStyle);
    }

    private void applyAttributes(AttributeSet attrs, int defStyle) {
        // attrs is null when the one-argument constructor is used; values can then come only from
        // defStyle or the theme.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, StyleableResources.BadgeView, defStyle, 0);

        // Index 1 is the text and index 0 the drawable, by their positions in
        // StyleableResources.BadgeView; text is null when the attribute is absent.
        text = a.getString(1);
        // Without a value, drawable keeps its prior value, null on the first call, and the image
        // is cleared with it.
        if (a.hasValue(0)) {
            drawable = a.getDrawable(0);
        }

        // Recycled only after both values have been copied into fields; the TypedArray must not be
        // read past this point.
        a.recycle();
        badgeImage.setImageDrawable(drawable);
        badgeText.setText(text);
    }

    /**
     * The animation fields are reset on every call, but when the animator is already running,
     * setAnimation and start are skipped and only those fields change.
     */
    public void setBadge(String text) {
        badgeText.setText(text);
        setBadgeVisibility(VISIBLE);
        BadgeTextView textView = badgeText;
        textView.currentStep = 0;
        textView.animationType = BadgeTextView.DEFAULT_ANIMATION_TYPE;
        textView.interpolator = new AccelerateDecelerateInterpolator();
        textView.repeatCount = 0;
        if (!textView.animator.isRunning()) {
            textView.setAnimation();
            textView.animator.start();
        }
    }

    /**
     * Shows or hides only the text; the badge image keeps its visibility.
     */
    public void setBadgeVisibility(int visibility) {
        badgeText.setVisibility(visibility);
    }

    /**
     * Same steps as the String overload, with the text taken from a string resource id.
     */
    public void setBadge(@StringRes int textResourceId) {
        badgeText.setText(textResourceId);
        setBadgeVisibility(VISIBLE);
        BadgeTextView textView = badgeText;
        textView.currentStep = 0;
        textView.animationType = BadgeTextView.DEFAULT_ANIMATION_TYPE;
        textView.interpolator = new AccelerateDecelerateInterpolator();
        textView.repeatCount = 0;
        if (!textView.animator.isRunning()) {
            textView.setAnimation();
            textView.animator.start();
        }
    }
}
