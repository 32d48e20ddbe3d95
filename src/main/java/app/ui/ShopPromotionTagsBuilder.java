/*
 * Fills a DotIndicatorFlipper with TagBanner views built from e-coupons and promotions, for either
 * the shop home page (showShopIntroduceTags) or a sale page (showSalePageTags). Each entry point
 * clears the flipper and filters its source lists through the select methods into the shared
 * fields. It then adds coupon banners first, then ReachQty promotions, then TotalPrice/TotalQty
 * promotions. The fields are replaced on every call, so they hold only the lists of the most
 * recent page shown.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.promotion.Promotion;
import com.torlanix.data.model.salepage.SalePageData;
import com.torlanix.data.model.shopinfo.ShopIntroduceEntity;
import com.torlanix.shop.s001042.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * 將選取過的Promotion/ECoupons放入DotIndicatorFlipper裡，狀態有不同的style
 *
 */
public final class ShopPromotionTagsBuilder {
    private ECouponTypeChecker eCouponTypeChecker;
    /**
     * These three lists hold the filtered results of the latest show call; each is null when its
     * source list was null.
     */
    private ArrayList<ECouponDetail>  eCouponList;
    private ArrayList<Promotion>      quantityPromotions;
    private ArrayList<Promotion>      reachQtyPromotions;

    /**
     * 賣場首頁 活動橫幅訊息
     * @param bannerFlipper
     * @param shopIntroAll
     * @param context
     */
    public final void showShopIntroduceTags(DotIndicatorFlipper bannerFlipper, ShopIntroduceEntity shopIntroAll, FragmentActivity context) {

	// Clearing first keeps repeated calls from stacking banners left over from an earlier page.
	bannerFlipper.removeAllViews();
	bannerFlipper.setIndicatorGravity(4);
	eCouponTypeChecker = new ECouponTypeChecker();
	
	// 取出  ECouponList[]
	eCouponList = new ArrayList<ECouponDetail>();
	// The list created just above is replaced here; the result is null when
	// shopIntroAll.ECouponList is null, which the size check below handles.
	eCouponList = selectECoupons(shopIntroAll.ECouponList);
	
	// 取出  PromotionsList[] - ReachQty
	reachQtyPromotions = new ArrayList<Promotion>();
	reachQtyPromotions = selectReachQtyPromotions(shopIntroAll.PromotionList);
	
	// 取出  PromotionsList[] - TotalPrice / TotalQty
	quantityPromotions = new ArrayList<Promotion>();
	quantityPromotions = selectQuantityPromotions(shopIntroAll.PromotionList);

	// [ECoupon]
	if( (eCouponList != null) && (eCouponList.size() > 0) ) {
	    for(int i = 0; i < eCouponList.size(); i++) {
		TagBanner tag = new TagBanner(context);
		tag.setTagColors(R.color.bg_shophome_tag_promotion, R.color.bg_shophome_tag_frame);
		tag.setTagText("折價券");
		tag.setTagTextColor(R.color.font_shophome_tag_promotion);
		tag.setTitleTextColor(R.color.font_shophome_promotion);
		tag.setTitle(eCouponList.get(i).EcouponWording);
		// Coupon banners hand the whole ECouponDetail to their click strategy, while promotion
		// banners pass only the promotion Id.
		tag.setClickStrategy(new TagBanner.ECouponClickStrategy(context, eCouponList.get(i)));
		bannerFlipper.addView(tag);
		
	    }
	}
	
	// [Promotion]
	if( (shopIntroAll.PromotionList != null) && (shopIntroAll.PromotionList.size() > 0) ) {	    	   
	    // Reached only when PromotionList is non-null, so both filtered lists are non-null here;
	    // ReachQty banners come before the TotalPrice/TotalQty ones.
	    for(int i=0; i<reachQtyPromotions.size(); i++) {
		TagBanner tag = new TagBanner(context);
		String title = reachQtyPromotions.get(i).Title;
		// The tag text comes from PromoLabels, keyed by the condition type, while coupons use a
		// fixed label.
		String promotionLabel = PromoLabels.getPromoLabel(reachQtyPromotions.get(i).PromotionConditionType);
		tag.setTagColors(R.color.bg_shophome_tag_promotion, R.color.bg_shophome_tag_frame);
		tag.setTagText(promotionLabel);
		tag.setTagTextColor(R.color.font_shophome_tag_promotion);
		tag.setTitleTextColor(R.color.font_shophome_promotion);
		tag.setTitle(title);
        tag.setClickStrategy(new TagBanner.PageClickStrategy(context, reachQtyPromotions.get(i).Id));
		bannerFlipper.addView(tag);
	    }
	    for(int i=0; i<quantityPromotions.size(); i++) {
		TagBanner tag = new TagBanner(context);
		String title = quantityPromotions.get(i).Title;
		String promotionLabel = PromoLabels.getPromoLabel(quantityPromotions.get(i).PromotionConditionType);
		tag.setTagColors(R.color.bg_shophome_tag_promotion, R.color.bg_shophome_tag_frame);
		tag.setTagText(promotionLabel);
		tag.setTagTextColor(R.color.font_shophome_tag_promotion);
		tag.setTitleTextColor(R.color.font_shophome_promotion);
		tag.setTitle(title);
        tag.setClickStrategy(new TagBanner.PageClickStrategy(context, quantityPromotions.get(i).Id));
		bannerFlipper.addView(tag);
		
	    }
	}

    }

    /**
     * 商品頁 活動資料呈現
     * @param bannerFlipper
     * @param salePageData
     * @param context
     */
    public final void showSalePageTags(DotIndicatorFlipper bannerFlipper, SalePageData salePageData, FragmentActivity context) {
	// Same flow as the shop home method, but with sale page colours and a right arrow on each
	// banner.
	eCouponTypeChecker = new ECouponTypeChecker();
	
	bannerFlipper.removeAllViews();
	bannerFlipper.setIndicatorGravity(4);
	
	// [ECoupon]如果為空則作零筆資料的處理使用
	// 取出  ECouponList[]
	eCouponList = new ArrayList<ECouponDetail>();
	// Only the first entry's ECouponList is used; for example, with two entries in ECoupons only
	// get(0) contributes. A null or empty ECoupons leaves the empty list, so no coupon banners are
	// added.
	if( (salePageData.ECoupons != null) && (salePageData.ECoupons.size() > 0) ) {
	    eCouponList = selectECoupons(salePageData.ECoupons.get(0).ECouponList);
	}
	
	// [Promotion]
	// 取出  PromotionsList[] - ReachQty
	reachQtyPromotions = new ArrayList<Promotion>();
	// Null when salePageData.Promotions is null; the loops below run only after that list is
	// checked.
	reachQtyPromotions = selectReachQtyPromotions(salePageData.Promotions);
	// 取出  PromotionsList[] - TotalPrice / TotalQty
	quantityPromotions = new ArrayList<Promotion>();
	quantityPromotions = selectQuantityPromotions(salePageData.Promotions);
	
	// [ECoupon]
	if( (eCouponList != null) && (eCouponList.size() > 0) ) {
	    for(int i = 0; i < eCouponList.size(); i++) {

		TagBanner tag = new TagBanner(context);
		tag.setTagColors(R.color.bg_sellpage_tag_promotion, R.color.bg_sellpage_tag_frame);
		tag.setTagText("折價券");
		tag.setTagTextColor(R.color.font_sellpage_tag_promotion);
		tag.setTitleTextColor(R.color.font_sellpage_promotion);
		// Only sale page banners get this arrow image.
		tag.setRightArrowImage(R.drawable.icon_sellpage_arrowright_grey);
		tag.setTitle(eCouponList.get(i).EcouponWording);
		tag.setClickStrategy(new TagBanner.ECouponClickStrategy(context, eCouponList.get(i)));
		bannerFlipper.addView(tag);
	    }
	}
	
	
	
	// [Promotion]
	if( (salePageData.Promotions != null) && (salePageData.Promotions.size() > 0) ) {
	    for(int i=0; i<reachQtyPromotions.size(); i++) {
		TagBanner tag = new TagBanner(context);
		String title = reachQtyPromotions.get(i).Title;
		
		tag.setRightArrowImage(R.drawable.icon_sellpage_arrowright_grey);
		
		if(reachQtyPromotions.get(i).PromotionConditionType != null) {
		    String promotionLabel = PromoLabels.getPromoLabel(reachQtyPromotions.get(i).PromotionConditionType);
		    tag.setTagColors(R.color.bg_sellpage_tag_promotion, R.color.bg_sellpage_tag_frame);
		    tag.setTagText(promotionLabel);
		    tag.setTagTextColor(R.color.font_sellpage_tag_promotion);
		    tag.setTitleTextColor(R.color.font_sellpage_promotion);
		}
		tag.setTitle(title);
		tag.setClickStrategy(new TagBanner.PageClickStrategy(context, reachQtyPromotions.get(i).Id));
		bannerFlipper.addView(tag);
	    }
	    // Added after the ReachQty banners, so flipper order is coupons, ReachQty, then
	    // TotalPrice/TotalQty.
	    for(int i=0; i<quantityPromotions.size(); i++) {
		TagBanner tag = new TagBanner(context);
		String title = quantityPromotions.get(i).Title;

		tag.setRightArrowImage(R.drawable.icon_sellpage_arrowright_grey);

		if(quantityPromotions.get(i).PromotionConditionType != null) {
		    String promotionLabel = PromoLabels.getPromoLabel(quantityPromotions.get(i).PromotionConditionType);
		    tag.setTagColors(R.color.bg_sellpage_tag_promotion, R.color.bg_sellpage_tag_frame);
		    tag.setTagText(promotionLabel);
		    tag.setTagTextColor(R.color.font_sellpage_tag_promotion);
		    tag.setTitleTextColor(R.color.font_sellpage_promotion);
		}
		tag.setTitle(title);
		tag.setClickStrategy(new TagBanner.PageClickStrategy(context, quantityPromotions.get(i).Id));
		bannerFlipper.addView(tag);

	    }
	}
    }

    /**
     * Copies the input into a new list and keeps matching items in their original order. For
     * example, types [ReachQty, TotalPrice, TotalQty] give [first] here and [second, third] from
     * selectQuantityPromotions. The cast relies on CollectionUtils.select returning an ArrayList.
     */
    private ArrayList<Promotion> selectReachQtyPromotions(ArrayList<Promotion> promotionList) {
	if(promotionList != null) {
	    List<Promotion> list = new ArrayList<Promotion>();
	    list.addAll(promotionList);
	    return (ArrayList<Promotion>) CollectionUtils.select(list, new ReachQtyPredicate(this));
	} else {
	    return null;
	}
    }

    private ArrayList<Promotion> selectQuantityPromotions(ArrayList<Promotion> promotionList) {
	if(promotionList != null) {
	    List<Promotion> list = new ArrayList<Promotion>();
	    list.addAll(promotionList);
	    return (ArrayList<Promotion>) CollectionUtils.select(list, new TotalPriceOrQtyPredicate(this));
	} else {
	    return null;
	}
    }

    /**
     * Filters with ECouponTypePredicate in the same way as the promotion selectors, returning null
     * for a null input.
     */
    private ArrayList<ECouponDetail> selectECoupons(ArrayList<ECouponDetail> eCounponDetailList) {
	if(eCounponDetailList != null) {
	    List<ECouponDetail> list = new ArrayList<ECouponDetail>();
	    list.addAll(eCounponDetailList);
	    return (ArrayList<ECouponDetail>) CollectionUtils.select(list, new ECouponTypePredicate(this));
	} else {
	    return null;
	}
    }

}
