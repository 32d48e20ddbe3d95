/*
 * Banner variant of the e-coupon item view. The default and type-3 hooks inflate their own banner
 * layouts into this view and bind the child views into a fresh holder; the type-2 hook inflates
 * nothing. showMemberStatus then shows the taken-status label when the member has a normal coupon,
 * and otherwise hands off to showNotTakenStatus.
 */
package app.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.shop.s001042.R;

public class ECouponBannerView2 extends ECouponItemView {
	
	public ECouponBannerView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}
	
	public ECouponBannerView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ECouponBannerView2(Context context) {
		super(context);
	}

	@Override
    protected final void inflateDefaultLayout() {
        bindViews(inflater.inflate(R.layout.ecoupon_common_banner_mall_drawout, this, true));
    }

    @Override
    protected final void inflateType2Layout() {
        // no op
    }

    @Override
    protected final void inflateType3Layout() {
        bindViews(inflater.inflate(R.layout.ecoupon_common_banner_mall_firstdownload, this, true));
    }

    private void bindViews(View viewContainer) {
        // Each call builds a new holder that replaces any earlier one; the type-2 path never
        // creates one here.
        holder = new ViewHolder();
        holder.containerView = viewContainer;
        holder.shopNameView = (TextView) viewContainer.findViewById(R.id.ecoupon_common_shopname);
        holder.coverImageView = (ImageView) viewContainer.findViewById(R.id.ecoupon_common_type);
        holder.priceView = (TextView) viewContainer.findViewById(R.id.ecoupon_common_price);
        holder.takenStatusView = (TextView) viewContainer.findViewById(R.id.ecoupon_common_pick_type);
        holder.takeEndWarningView = (TextView) viewContainer.findViewById(R.id.ecoupon_common_limit);
        holder.couponLeftView = (TextView) viewContainer.findViewById(R.id.ecoupon_common_ecoupon_left);
        holder.dividerView = viewContainer.findViewById(R.id.ecoupon_common_root);
    }

    @Override
    protected final void showMemberStatus(ECouponMemberECouponStatusList memberStatus) {
        // Example: HasNormalCoupon false hides the label only for draw-out or first-download
        // coupons, while true always makes it visible.
        if (!memberStatus.HasNormalCoupon) {
            showNotTakenStatus();
        } else {
            holder.takenStatusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
	public final void showNotTakenStatus() {
        // TypeDef is lower-cased before the comparison, so "FirstDownload" also matches. Any other
        // type leaves the label's visibility unchanged.
        if (ECouponTypeChecker.isDrawOut(this.couponDetail.TypeDef) || this.couponDetail.TypeDef.toLowerCase().equals("firstdownload")) {
            holder.takenStatusView.setVisibility(View.INVISIBLE);
        }
	}
    
    /**
     * Adds nothing to ECouponViewHolder; it only gives this view its own holder type.
     */
    final class ViewHolder extends ECouponViewHolder{  
        
    }     

}
