/*
 * A commons-collections Predicate that accepts an e-coupon when ECouponTypeChecker.isSpecialType
 * returns true for its TypeDef.
 */
package app.ui;

import com.torlanix.data.model.ecoupon.ECouponDetail;

import org.apache.commons.collections.Predicate;

/**
 * 處理E-Coupon List, 是否為支援的類型
 */
public final class ECouponTypeFilter implements Predicate {

	private ECouponTypeChecker checker;
	
	/**
	 * 建立ECouponTypeFilter
	 * @param checker ECouponTypeChecker
	 */
	public ECouponTypeFilter(ECouponTypeChecker checker)
	{
		this.checker = checker;
	}
	
	/*
	 * (non-Javadoc)
	 * @see org.apache.commons.collections.Predicate#evaluate(java.lang.Object)
	 */
	@Override
	public final boolean evaluate(final Object obj)
	{
		// Every element must be an ECouponDetail, or the cast throws ClassCastException. A null
		// element throws NullPointerException at the field read.
		return ECouponTypeChecker.isSpecialType(((ECouponDetail) obj).TypeDef);
	}

}
