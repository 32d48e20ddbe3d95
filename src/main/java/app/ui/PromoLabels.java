/*
 * Maps a promotion type code to its display label, with a default label for any other code; a null
 * code throws.
 */
package app.ui;

public final class PromoLabels {

	public static String getPromoLabel(String promoType) {
		if(promoType.equals("ReachQty")) {
			return "任選優惠";
		} else if(promoType.equals("TotalPrice")) {
			return "滿額折扣";
		} else if(promoType.equals("TotalQty")) {
			return "滿件折扣";
		} else {
			return "活動";
		}
	}

}
