/*
 * Each subclass turns one content object into a localized share message by filling a string
 * resource format. The format receives a display name, some item fields and a link. Coupons, info
 * modules and sale pages link through ItemLink.buildRefUrl with a type or shop code plus an id,
 * while e-coupons use PushIntentHandler.buildOfficialUrl. The app share builds its own link from
 * the ref base path and prefers a configured official shop URL.
 */
package app.ui;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpInfomoduleItem;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.shop.s001042.R;

import java.util.Map;
import app.ui.ShopLinkFactory.ItemLink;

/**
 * Builds share text for one kind of content. Constructors take Object and cast it, so a wrong type
 * fails at construction with ClassCastException. When isZero(1042) holds, the default and mall
 * texts replace the shop name.
 */
public abstract class ShareContent4 {

    public abstract String getShareText();

    public static final class ShareCoupon extends ShareContent4 {
        private PhpCouponItem coupon;

        public ShareCoupon(Object coupon) {
            this.coupon = (PhpCouponItem) coupon;
        }

        @Override
        public String getShareText() {

            // Format arguments in order are the shop title (or the combined default texts), the
            // coupon name, and a ref link. The link is built from the coupon type and content.id,
            // not from the coupon's own id.
            return String.format(TorlaNixApp.getInstance().getString(R.string.coupon_shop_share_sms),
                    UiHelper.isZero(1042) ? TorlaNixApp.getInstance().getString(R.string.default_text)
                            + TorlaNixApp.getInstance().getString(R.string.default_text_mall) :
                            coupon.shop.title, coupon.coupon.name, ItemLink.buildRefUrl(UiHelper.couponType, coupon.content.id));
        }
    }

    public static final class ShareECoupon extends ShareContent4 {
        private ECouponIncludeDetail ecouponDetail;

        public ShareECoupon(Object ecouponDetail) {
            this.ecouponDetail = (ECouponIncludeDetail) ecouponDetail;
        }

        @Override
        public String getShareText() {
            // Format arguments are the shop name (or the default texts), the discount price as is,
            // and an official link. That link is built from the detail Id converted to a string.
            return String.format(TorlaNixApp.getInstance().getString(
                    R.string.ecoupon_share_drawout_message),
                    UiHelper.isZero(1042)?
                            TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall):
                            ecouponDetail.ECouponDetail_2.ShopName, ecouponDetail.ECouponDetail_2.DiscountPrice, PushIntentHandler.buildOfficialUrl(String.valueOf(ecouponDetail.ECouponDetail_2.Id)));

        }
    }

    public static final class ShareInfomodule extends ShareContent4 {
        private PhpInfomoduleItem infomodule;
        private String shopCode;

        public ShareInfomodule(Object object) {
            // Expects an ItemLinkData. Its item becomes the info module, and its label becomes the
            // shop code passed as the link type.
            ItemLink.ItemLinkData data = (ItemLink.ItemLinkData) object;
            this.infomodule = data.item;
            this.shopCode = data.label;
        }

        @Override
        public String getShareText() {
            return String.format(TorlaNixApp.getInstance().getString(
                    R.string.infomodule_share_email_sms_content),
                    UiHelper.isZero(1042) ? TorlaNixApp.getInstance().getString(R.string.default_text)
                            + TorlaNixApp.getInstance().getString(R.string.default_text_mall) :
                            infomodule.shop.title, infomodule.title, ItemLink.buildRefUrl(shopCode, infomodule.id));

        }
    }

    public static final class ShareSalePage extends ShareContent4 {
        private SalePage salePage;

        public ShareSalePage(Object salePage) {
            this.salePage = (SalePage) salePage;
        }

        @Override
        public String getShareText() {
            // Sale pages do not use the default mall text. The arguments are title, price and a
            // ref link built from salePageType and the page Id.
            return String.format(TorlaNixApp.getInstance().getString(
                    R.string.share_sms_content_with_format), salePage.data.Title, salePage.data.Price,
                    ItemLink.buildRefUrl(UiHelper.salePageType, salePage.data.Id));

        }
    }

    public static final class ShareAppSms extends ShareContent4 {

        @Override
        public String getShareText() {
            try {
                // Starts with a fallback link on the fixed host plus the ref base path. It is
                // replaced below only when OfficialShopUrl is configured.
                String appLink = "http://shop.example" + AppConfig.getRefBasePath();
                String shareBody = String.format(TorlaNixApp.getInstance().getString(R.string.share_app_sms_title),
                        TorlaNixApp.getInstance().getString(R.string.app_name), appLink);

                String shopUrl = "";
                Object officialShopUrlObtained;
                // OfficialShopUrl is read from a static Map fetched by reflection. When the key is
                // absent, shopUrl stays empty and the fallback link is kept. A non-String value
                // makes the cast below throw, which is caught further down.
                officialShopUrlObtained =((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("OfficialShopUrl") ? ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("OfficialShopUrl") : null;
                if (officialShopUrlObtained != null) {
                    shopUrl = (String) ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("OfficialShopUrl");
                }

                // prefer the shop's own official URL when one is configured
                if (!shopUrl.equals("")) {
                    appLink = "http://" + ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("OfficialShopUrl") + AppConfig.getRefBasePath();
                    shareBody = String.format(TorlaNixApp.getInstance().getString(R.string.share_app_sms_title),
                            TorlaNixApp.getInstance().getString(R.string.app_name), appLink);

                }

                return shareBody;
            } catch (Throwable t) {
                // Reflection errors such as NoSuchFieldException propagate unwrapped, even though
                // they are checked and getShareText declares none.
                throw sneakyThrow(t);
            }
        }

        // rethrows the original throwable without wrapping it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}
