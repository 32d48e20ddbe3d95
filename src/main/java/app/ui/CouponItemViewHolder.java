/*
 * Holds one row of the e-coupon list. CouponListItemHolder looks up its child views once in its
 * constructor and keeps the click listener and display mode. bind then fills those views for each
 * item: picture, shop title, content title, ended mask and quantity. It also attaches a new click
 * listener that carries the item being bound.
 */
package app.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.shop.s001042.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * e-Coupon List Item View 的 holder
 *
 */
public abstract class CouponItemViewHolder extends RecyclerView.ViewHolder {

	public CouponItemViewHolder(View itemView) {
		super(itemView);
	}

	public abstract void bind(PhpCouponItem item, ImageLoader imageLoader);

	/**
	 * 優惠券清單項目示圖
	 *
	 */
	public static final class CouponListItemHolder extends
			CouponItemViewHolder {

		private ImageView mPictureView;

		private TextView mTitleView;

		private ContentTextView mContentView;

		private TextView mQtyView;

		private ImageView mDisableMaskView;

		private TextView mAlreadyPickView;

		private View mItemView;

		CouponListAdapter.CouponClickListener listener;

		private int mode;

		public CouponListItemHolder(View itemView,
				CouponListAdapter.CouponClickListener listener, int mode) {

			super(itemView);

			// Bind views
			mPictureView = (ImageView) itemView
					.findViewById(R.id.coupon_list_item_pic);
			mTitleView = (TextView) itemView
					.findViewById(R.id.coupon_list_item_title);
			mContentView = (ContentTextView) itemView
					.findViewById(R.id.coupon_list_item_content);
			mQtyView = (TextView) itemView
					.findViewById(R.id.coupon_list_item_qty);
			mDisableMaskView = (ImageView) itemView
					.findViewById(R.id.coupon_list_item_disable_mask);
			mAlreadyPickView = (TextView) itemView
					.findViewById(R.id.coupon_list_item_already_pick);

			// Assign listeners
			this.listener = listener;

			this.mode = mode;

			// Save reference
			mItemView = itemView;

		}

		@Override
		public final void bind(PhpCouponItem item, ImageLoader imageLoader) {

			// Coupon picture
			imageLoader.displayImage(
					TextHelper.defaultIfBlank(item.content.uuid, ""), mPictureView);

			// Coupon title
			mTitleView.setText(item.shop.title);

			// Coupon content
			mContentView.setText(item.content.title);

			// 酷券狀態 (模式 1 時，已結束的酷券顯示遮罩)
			if (mode == 1) {
				// A row counts as ended when the coupon is disabled or its limit is used up. For
				// example, an enabled coupon with a count_limit of 50 and a usage_limit of 50
				// shows the mask, while a usage_limit of 49 hides it.
				boolean isEnd = !(item.coupon.isEnabled && item.coupon.count_limit > item.coupon.usage_limit);
				if (isEnd) {
					mDisableMaskView.setVisibility(View.VISIBLE);
					mAlreadyPickView.setVisibility(View.VISIBLE);
				} else {
					mDisableMaskView.setVisibility(View.GONE);
					mAlreadyPickView.setVisibility(View.GONE);
				}
			} else {
				// Both branches set visibility explicitly because RecyclerView reuses holders, and
				// a reused row would otherwise keep the mask from an earlier item.
				mDisableMaskView.setVisibility(View.GONE);
				mAlreadyPickView.setVisibility(View.GONE);
			}

			// 酷券張數
			if (item.coupon.type.equals("不限量")) {
				// INVISIBLE keeps the quantity's layout space, so unlimited rows align with
				// counted ones; the text is still filled in below.
				mQtyView.setVisibility(View.INVISIBLE);
			} else {
				mQtyView.setVisibility(View.VISIBLE);
			}
			mQtyView.setText(TorlaNixApp.getAppResources().getString(
					R.string.coupon_total_count, item.coupon.count_limit));

			// Assign listener
			mItemView.setOnClickListener(new CouponItemClickListener2(this, item));
		}
	}

}
