/*
 * Clickable banner row inflated from shop_main_banner, showing a tag, a title and a right arrow,
 * with its click delegated to a pluggable ClickStrategy. Styling setters take resource IDs and
 * apply them to the inflated child views, which exist once the constructors' initViews has run.
 * One strategy opens an e-coupon detail screen for a given coupon; the other navigates to a shop
 * promotion page by ID. Without a strategy, clicks do nothing.
 */
package app.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.shop.s001042.R;

public final class TagBanner extends LinearLayout implements View.OnClickListener {

    /**
     * Opens the detail screen for the e-coupon given at construction, from the stored activity.
     */
    public static final class ECouponClickStrategy implements ClickStrategy {

        private FragmentActivity activity;
        private ECouponDetail detail;

        public ECouponClickStrategy(FragmentActivity activity, ECouponDetail detail) {
            this.activity = activity;
            this.detail = detail;
        }

        @Override public void execute() {
            UiHelper.isZero(1042);
            AppHelper.startECouponDetail(activity, detail);
        }

    }

    public static final class PageClickStrategy implements ClickStrategy {

        private FragmentActivity activity;
        private int pageId;

        public PageClickStrategy(FragmentActivity activity, int pageId) {
            this.pageId = pageId;
            this.activity = activity;
        }

        @Override public void execute() {
            // The navigation target is built fresh on each click from the stored page ID and
            // launched from the stored activity.
            AppHelper.buildShopPromotion(pageId, true, true, false).navigate(activity);
        }

    }

    public interface ClickStrategy {
        void execute();
    }

    private ImageView arrowView;
    private ClickStrategy clickStrategy;
    private TextView tagView;
    private TextView titleView;

    public TagBanner(Context context) {
        super(context);
        initViews();
    }

    public TagBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflated with attachToRoot true, so the layout's views become children of this banner
        // and the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.shop_main_banner, this, true);

        setMinimumHeight(UiHelper.dpToPx(35));
        setGravity(Gravity.CENTER_VERTICAL);
        // 10 dp of padding on the left and 16 dp on the right, converted to pixels.
        setPadding(UiHelper.dpToPx(10), 0, UiHelper.dpToPx(16), 0);

        tagView = (TextView) findViewById(R.id.left_tag);
        titleView = (TextView) findViewById(R.id.title);
        arrowView = (ImageView) findViewById(R.id.right_arrow);

        setOnClickListener(this);
    }

    public void setRightArrowImage(int resId) {
        arrowView.setImageDrawable(getResources().getDrawable(resId));
    }

    public void setTagTextColor(int resId) {
        tagView.setTextColor(getResources().getColor(resId));
    }

    public void setTitleTextColor(int resId) {
        titleView.setTextColor(getResources().getColor(resId));
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) public void setTagColors(int bgColorId, int borderColorId) {
        // The cast throws unless tag_item is a GradientDrawable. Its color and 2 px stroke are
        // changed on a mutated copy of the drawable returned by resources.
        GradientDrawable drawable = (GradientDrawable) getResources().getDrawable(R.drawable.tag_item).mutate();
        drawable.setColor(getResources().getColor(bgColorId));
        drawable.setStroke(2, getResources().getColor(borderColorId));
        // Below API 16 setBackground is not available, so the older setBackgroundDrawable is used.
        boolean isOldVersion = (Build.VERSION.SDK_INT < 16);
        if (isOldVersion) {
            tagView.setBackgroundDrawable(drawable);
        } else {
            tagView.setBackground(drawable);
        }
    }

    /**
     * Resolves the string resource, then sets it as the String overload does.
     */
    public void setTagText(int resId) {
        tagView.setText(getContext().getResources().getString(resId));
    }

    public void setTagText(String tagText) {
        tagView.setText(tagText);

    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setClickStrategy(ClickStrategy clickStrategy) {
        this.clickStrategy = clickStrategy;
    }

    /**
     * The clicked view is ignored, because the whole banner acts as one click target.
     */
    @Override public void onClick(View v) {
        if (clickStrategy != null) {
            clickStrategy.execute();
        }
    }

}
