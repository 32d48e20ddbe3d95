package app.ui;

import android.content.Context;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpInfomoduleItem;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.shop.s001042.R;

import java.util.Map;

/**
 * Builds the subject, body and chooser title of share emails for the app, coupons, info modules,
 * sale pages and e-coupons. Each item-based subclass casts the Object passed to its constructor to
 * its model, and each getter formats a string resource from that model on every call. Every
 * subclass uses the same email-app prompt as its chooser title. Where a shop name appears,
 * UiHelper.isZero(1042) chooses between two joined default strings and the item's own shop name.
 */
public abstract class ShareEmailContent {

    /**
     * App share takes no model. Its subject and body depend only on resources and the official
     * shop setting.
     */
    public final static class AppShareEmail extends ShareEmailContent {
        @Override
        public final String getSubject() {
            return TorlaNixApp.getInstance().getString(R.string.share_app_mail_title,
                    TorlaNixApp.getInstance().getString(R.string.app_name)
            );
        }

        @Override
        public final String getBody() {
            // OfficialShopUrl is looked up in a static Map held by a field of the class
            // PayloadLoader.findClass returns. A missing key, a null value or an empty string
            // falls back to the built-in host.
            try {
                // The shop configuration map is read reflectively from app.ui.Con.
                if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("OfficialShopUrl")) {
                    Object officialShopUrl = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("OfficialShopUrl");
                    if (!(officialShopUrl == null ? "" : (String) officialShopUrl).equals("")) {
                        Context context = TorlaNixApp.getInstance();
                        String appName = TorlaNixApp.getInstance().getString(R.string.app_name);
                        Object shopUrl = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("OfficialShopUrl");
                        return context.getString(R.string.share_app_mail_content,
                                appName, "http://" + (shopUrl == null ? "" : (String) shopUrl) + AppConfig.getRefBasePath());
                    }
                }
                // The fallback body uses the same resource and base path, but with the built-in
                // host.
                return TorlaNixApp.getInstance().getString(R.string.share_app_mail_content, TorlaNixApp.getInstance().getString(R.string.app_name), "http://tw.mall.example" + AppConfig.getRefBasePath());
            } catch (Throwable throwable) {
                // Class lookup, missing-field and access errors leave unwrapped, keeping their
                // original type.
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public final String getChooserTitle() {
            return TorlaNixApp.getInstance().getString(R.string.share_choose_e_mail_app);
        }

        // Rethrows the reflection exceptions unchanged without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
            // Erasure turns the cast to T into a no-op, so the throwable is rethrown as is. The
            // RuntimeException return type only lets the caller write throw.
            throw (T) throwable;
        }
    }

    public final static class CouponShareEmail extends ShareEmailContent {
        private PhpCouponItem coupon;

        /**
         * Accepts only a PhpCouponItem; any other object fails with ClassCastException.
         */
        public CouponShareEmail(Object phpCouponItem) {
            this.coupon = (PhpCouponItem) phpCouponItem;
        }

        @Override
        public final String getSubject() {
            return TorlaNixApp.getInstance().getString(R.string.coupon_shop_share_email_subject);
        }

        @Override
        public final String getBody() {
            // Body arguments, in order: shop name, coupon name, and a referral link built from the
            // coupon type and the content id.
            return String.format(TorlaNixApp.getInstance().getString(R.string.coupon_shop_share_email_content),
                    UiHelper.isZero(1042) ? (TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall)) : this.coupon.shop.title,
                    this.coupon.coupon.name,
                    ShopLinkFactory.buildRefUrl(UiHelper.couponType, this.coupon.content.id)
            );
        }

        @Override
        public final String getChooserTitle() {
            return TorlaNixApp.getInstance().getString(R.string.share_choose_e_mail_app);
        }
    }

    public final static class InfoModuleShareEmail extends ShareEmailContent {
        private PhpInfomoduleItem infomodule;
        private String shopUrl;

        /**
         * The ItemLinkData supplies both the module and the label that later serves as the link
         * path.
         */
        public InfoModuleShareEmail(Object o) {
            ShopLinkFactory.ItemLink.ItemLinkData infoModuleShareEmail = (ShopLinkFactory.ItemLink.ItemLinkData) o;
            this.infomodule = infoModuleShareEmail.item;
            this.shopUrl = infoModuleShareEmail.label;
        }

        @Override
        public final String getSubject() {
            return TorlaNixApp.getInstance().getString(R.string.infomodule_share_email_subject, this.infomodule.title);
        }

        @Override
        public final String getBody() {
            // Produces the same text as the info module share message: shop name, module title,
            // and a link built from the label and the module id.
            return String.format(TorlaNixApp.getInstance().getString(R.string.infomodule_share_email_sms_content),
                    UiHelper.isZero(1042) ? (TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall)) : this.infomodule.shop.title,
                    this.infomodule.title,
                    ShopLinkFactory.buildRefUrl(this.shopUrl, this.infomodule.id));
        }

        @Override
        public final String getChooserTitle() {
            return TorlaNixApp.getInstance().getString(R.string.share_choose_e_mail_app);
        }
    }

    public final static class SalePageShareEmail extends ShareEmailContent {
        private SalePage salePage;

        public SalePageShareEmail(Object salePage) {
            // Accepts only a SalePage.
            this.salePage = ((SalePage) salePage);
        }

        @Override
        public final String getSubject() {
            return TorlaNixApp.getInstance().getString(R.string.share_email_title_with_format, this.salePage.data.Title);
        }

        @Override
        public final String getBody() {
            // Five arguments: shop name, title, suggested price, selling price and referral link.
            // Both prices are boxed as Float.
            return String.format(TorlaNixApp.getInstance().getString(R.string.share_email_content_with_format),
                    UiHelper.isZero(1042) ? (TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall)) : this.salePage.data.ShopName,
                    this.salePage.data.Title,
                    Float.valueOf(this.salePage.data.SuggestPrice),
                    Float.valueOf(this.salePage.data.Price),
                    ShopLinkFactory.buildRefUrl(UiHelper.salePageType, this.salePage.data.Id)
            );
        }

        @Override
        public final String getChooserTitle() {
            return TorlaNixApp.getInstance().getString(R.string.share_choose_e_mail_app);
        }
    }

    public final static class ECouponShareEmail extends ShareEmailContent {
        public ECouponShareEmail(Object o) {
            // Expects an ECouponIncludeDetail; every field read later comes from its
            // ECouponDetail_2 part.
            this.eCoupon = ((ECouponIncludeDetail) o);
        }

        @Override
        public final String getSubject() {
            // The subject shows the shop name and the discount price boxed as Integer.
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_title),
                    UiHelper.isZero(1042) ? (TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall)) : this.eCoupon.ECouponDetail_2.ShopName,
                    Integer.valueOf(this.eCoupon.ECouponDetail_2.DiscountPrice));
        }

        @Override
        public final String getBody() {
            // The body adds an official link built from the detail id, converted to a string
            // first.
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_drawout_message),
                    UiHelper.isZero(1042) ? (TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall)) : this.eCoupon.ECouponDetail_2.ShopName,
                    Integer.valueOf(this.eCoupon.ECouponDetail_2.DiscountPrice),
                    PushIntentHandler.buildOfficialUrl(String.valueOf(this.eCoupon.ECouponDetail_2.Id))
            );
        }

        @Override
        public final String getChooserTitle() {
            return TorlaNixApp.getInstance().getString(R.string.share_choose_e_mail_app);
        }

        private ECouponIncludeDetail eCoupon;
    }

    /**
     * Message body, which subclasses build fresh on each call.
     */
    public abstract String getBody();

    public abstract String getChooserTitle();

    public abstract String getSubject();
}
