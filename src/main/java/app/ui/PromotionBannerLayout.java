/*
 * Inflates promotion_banner_layout into itself in every constructor. Because the inflater gets
 * this view as root with attachToRoot set to true, it returns the root, so bannerView refers to
 * this same layout and not to a separate child.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.torlanix.shop.s001042.R;

public class PromotionBannerLayout extends RelativeLayout {

	public PromoLabels bannerData;

	public View bannerView;

    public PromotionBannerLayout(Context context) {
        super(context);
        this.bannerView = LayoutInflater.from(this.getContext()).inflate(R.layout.promotion_banner_layout, this, true);
    }


    public PromotionBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.bannerView = LayoutInflater.from(this.getContext()).inflate(R.layout.promotion_banner_layout, this, true);
    }


    public PromotionBannerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.bannerView = LayoutInflater.from(this.getContext()).inflate(R.layout.promotion_banner_layout, this, true);
    }

}
