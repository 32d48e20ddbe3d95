/*
 * Recycler adapter that shows the PhpCouponItem entries in its coupons list using one item layout.
 * Each row is bound by a CouponItemViewHolder that receives the shared image loader. The holder is
 * created with the adapter's click listener and view mode, so both fields must be set before rows
 * are created.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public final class CouponListAdapter extends RecyclerView.Adapter {

    ArrayList<PhpCouponItem> coupons = new ArrayList<>();
    int viewMode;
    CouponListAdapter.CouponClickListener clickListener;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private CouponUtils couponRepository = new CouponUtils();

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CouponItemViewHolder couponListItemHolder = (CouponItemViewHolder) holder;
        couponListItemHolder.bind(coupons.get(position), imageLoader);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_list_item, parent, false);
        switch (viewType) {
            case 0:
                return new CouponItemViewHolder.CouponListItemHolder(view, clickListener, viewMode);
        }
        // Only view type 0 has a holder, and getItemViewType returns nothing but 0, so this null
        // is not reached through it.
        return null;
    }

    @Override
    public final int getItemViewType(int position) {
        PhpCouponItem couponItem = coupons.get(position);
        // The "normal" kind and every other kind all map to view type 0.
        switch (couponItem.getCoupon().kind) {
            case "normal":
                return 0;
        }
        return 0;
    }

    @Override
    public final int getItemCount() {
        if (coupons != null) {
            return coupons.size();
        }
        return 0;
    }

    public interface CouponClickListener {
        void onCouponClick(PhpCouponItem couponItem);
    }
}
