package app.ui;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpInfomoduleItem;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.shop.s001042.R;

import java.util.Map;

/**
 * Builds the plain share text for info modules, coupons, e-coupons, the app and sale pages. Each
 * item-based subclass casts the Object given to its constructor to its model, and getShareText
 * formats a string resource from it on every call. In the info module, coupon and e-coupon texts,
 * the shop name is two joined default strings when UiHelper.isZero(1042) holds, and otherwise the
 * item's own shop name. Links come from ShopLinkFactory.buildRefUrl, from
 * PushIntentHandler.buildOfficialUrl, or, for the app, from a configured host plus
 * AppConfig.getRefBasePath().
 */
public abstract class ShareContent3 {

    public final static class InfoModuleShareContent extends ShareContent3 {
        /**
         * Any object other than an ItemLinkData throws ClassCastException here. Its label later
         * serves as the link path given to buildRefUrl.
         */
        public InfoModuleShareContent(Object salePage) {
            ShopLinkFactory.ItemLink.ItemLinkData infoModuleShareContent = (ShopLinkFactory.ItemLink.ItemLinkData) salePage;
            this.infomodule = infoModuleShareContent.item;
            this.shopUrl = infoModuleShareContent.label;
        }

        @Override
        public final String getShareText() {
            // Fills the format with the shop name, the module title and a referral link built from
            // the stored label and the module id.
            return String.format(TorlaNixApp.getInstance().getString(R.string.infomodule_share_email_sms_content),
                    UiHelper.isZero(1042) ? (TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall)) : this.infomodule.shop.title,
                    this.infomodule.title,
                    ShopLinkFactory.buildRefUrl(this.shopUrl, this.infomodule.id));
        }

        private PhpInfomoduleItem infomodule;
        private String shopUrl;
    }

    public final static class CouponShareContent extends ShareContent3 {
        public CouponShareContent(Object paramString) {
            this.coupon = ((PhpCouponItem) paramString);
        }

        @Override
        public final String getShareText() {
            // Fills the format with the shop name, the coupon name and a referral link built from
            // the coupon type and the content id.
            return String.format(TorlaNixApp.getInstance().getString(R.string.coupon_shop_share_sms),
                    UiHelper.isZero(1042) ? (TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall)) : this.coupon.shop.title,
                    this.coupon.coupon.name,
                    ShopLinkFactory.buildRefUrl(UiHelper.couponType, this.coupon.content.id));
        }

        private PhpCouponItem coupon;
    }

    public final static class ECouponShareContent extends ShareContent3 {
        public ECouponShareContent(Object paramString) {
            this.eCoupon = ((ECouponIncludeDetail) paramString);
        }

        @Override
        public final String getShareText() {
            // Fills the format with the shop name, the discount price boxed as Integer, and an
            // official link built from the detail id.
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_drawout_message), new Object[]{UiHelper.isZero(1042) ? (TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall)) : this.eCoupon.ECouponDetail_2.ShopName, Integer.valueOf(this.eCoupon.ECouponDetail_2.DiscountPrice), PushIntentHandler.buildOfficialUrl(String.valueOf(this.eCoupon.ECouponDetail_2.Id))});
        }

        private ECouponIncludeDetail eCoupon;
    }

    public final static class AppShareContent extends ShareContent3 {
        @Override
        public final String getShareText() {
            // Reads OfficialShopUrl from a static Map that reflection takes from the class
            // PayloadLoader.findClass returns. A missing key, a null value or an empty string
            // falls through to the built-in host.
            try {
                // The shop configuration map is read reflectively from app.ui.Con.
                if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("OfficialShopUrl")) {
                    Object officialShopUrl = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("OfficialShopUrl");
                    if (!(officialShopUrl == null ? "" : (String) officialShopUrl).equals("")) {
                        String format = TorlaNixApp.getInstance().getString(R.string.share_app_line_title);
                        String appName = TorlaNixApp.getInstance().getString(R.string.app_name);
                        Object shopUrl = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("OfficialShopUrl");
                        return String.format(format, appName, "http://" + (shopUrl == null ? "" : (String) shopUrl) + AppConfig.getRefBasePath());
                    }
                }
                return String.format(TorlaNixApp.getInstance().getString(R.string.share_app_line_title), TorlaNixApp.getInstance().getString(R.string.app_name), "http://tw.mall.example" + AppConfig.getRefBasePath());
            } catch (Throwable throwable) {
                // Reflection failures, such as a missing class or field, propagate unwrapped with
                // their original type.
                throw sneakyThrow(throwable);
            }
        }

        // Rethrows the reflection exceptions unchanged without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            // Erasure turns the cast to T into a no-op, so the throwable is rethrown as is. The
            // RuntimeException return type only lets callers write throw.
            throw (T) throwable;
        }
    }

    public final static class SalePageShareContent extends ShareContent3 {
        public SalePageShareContent(Object salePage) {
            this.salePage = ((SalePage) salePage);
        }

        @Override
        public final String getShareText() {
            // This text has no shop name: it uses the title, the price boxed as Float, and a
            // referral link built from the sale-page type and the page id.
            return String.format(TorlaNixApp.getInstance().getString(R.string.share_line_content_with_format), new Object[]{this.salePage.data.Title, Float.valueOf(this.salePage.data.Price), ShopLinkFactory.buildRefUrl(UiHelper.salePageType, this.salePage.data.Id)});
        }

        private SalePage salePage;
    }

    public abstract String getShareText();
}
