/*
 * Forwards a click on a coupon list row to the holder's CouponClickListener, passing the coupon
 * bound at creation; the click is dropped when the holder has no listener.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.php.PhpCouponItem;

/**
 * 優惠券清單項目點擊處理器
 *
 */
final class CouponItemClickListener2 implements android.view.View.OnClickListener {

	private PhpCouponItem item;

	private CouponItemViewHolder.CouponListItemHolder holder;

	/**
	* 建立點擊商品優惠劵
	 *
	* @param holder  holder
	* @param item 優惠券
	 */
	CouponItemClickListener2(CouponItemViewHolder.CouponListItemHolder holder, PhpCouponItem item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		if (holder.listener != null) {
			holder.listener.onCouponClick(CouponItemClickListener2.this.item);
		}
	}
}
