/*
 * Inflates a coupon list row and caches its child views in fields during createView, then fills
 * those cached views from a PhpCouponItem in bindView. This means createView must run on the same
 * instance before bindView. A row gets a mask and an already-picked label when its coupon is
 * disabled or its limit check trips.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class CouponListViewHolder extends ItemViewFactory {

    private ImageView picView;
    private TextView titleView;
    private ContentTextView contentView;
    private TextView qtyView;
    private ImageView disableMaskView;
    private TextView alreadyPickLabel;

    @Override
    public final View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.coupon_list_item, null, false);
        picView = (ImageView) view.findViewById(R.id.coupon_list_item_pic);
        titleView = (TextView) view.findViewById(R.id.coupon_list_item_title);
        contentView = (ContentTextView) view.findViewById(R.id.coupon_list_item_content);
        qtyView = (TextView) view.findViewById(R.id.coupon_list_item_qty);
        disableMaskView = (ImageView) view.findViewById(R.id.coupon_list_item_disable_mask);
        alreadyPickLabel = (TextView) view.findViewById(R.id.coupon_list_item_already_pick);
        return view;
    }

    @Override
    public final void bindView(Context context, ImageLoader imageLoader, Object object, Object obj) {
        // Anything other than a PhpCouponItem, and items whose coupon is null, leave every view
        // untouched, so the row keeps whatever it last showed.
        if ((object != null) && object instanceof PhpCouponItem) {
            PhpCouponItem couponItem = (PhpCouponItem) object;

            if (couponItem.coupon != null) {
                imageLoader.displayImage(TextHelper.defaultIfBlank(couponItem.content.uuid, ""), picView);
                titleView.setText(couponItem.shop.title);
                contentView.setText(couponItem.content.title);
                boolean isEnabled = couponItem.coupon.isEnabled;
                // The limit counts as reached when count_limit is at most usage_limit. For
                // example, count_limit 5 with usage_limit 5 masks the row, while 5 with 3 leaves
                // it active.
                boolean isLimitOver = couponItem.coupon.count_limit <= couponItem.coupon.usage_limit;
                if (!isEnabled || isLimitOver) {
                    disableMaskView.setVisibility(View.VISIBLE);
                    alreadyPickLabel.setVisibility(View.VISIBLE);
                } else {
                    disableMaskView.setVisibility(View.GONE);
                    alreadyPickLabel.setVisibility(View.GONE);
                }

                // For this fixed type label the quantity view becomes INVISIBLE, which keeps its
                // space in the layout, unlike GONE.
                if (couponItem.coupon.type.equals("不限量")) {
                    qtyView.setVisibility(View.INVISIBLE);
                } else {
                    qtyView.setVisibility(View.VISIBLE);
                }
                // The total text is set in both branches, so a hidden quantity view still holds
                // the current count.
                qtyView.setText(context.getString(R.string.coupon_total_count, couponItem.coupon.count_limit));
            }
        }
    }

}
