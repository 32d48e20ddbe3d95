/*
 * Share payloads for social sharing. Each nested subclass wraps one kind of item, received as a
 * plain Object and cast in its constructor, and derives a URL, image URL, title and description
 * from it. The description variants choose between a default mall name from string resources and
 * the item's own shop name, using UiHelper.isZero(1042). The e-coupon and app variants look up an
 * official shop host in a settings map reached by reflection, and fall back to a fixed host when
 * that entry is missing or empty.
 */
package app.ui;

import com.torlanix.TorlaNixApp;
import com.torlanix.data.model.ecoupon.ECouponIncludeDetail;
import com.torlanix.data.model.php.PhpCouponItem;
import com.torlanix.data.model.php.PhpInfomoduleItem;
import com.torlanix.data.model.salepage.SalePage;
import com.torlanix.shop.s001042.R;

import java.util.Map;

public abstract class ShareContent {

    public abstract String getUrl();
    public abstract String getImageUrl();
    public abstract String getTitle();
    public abstract String getDescription();

    public static final class SalePageShareContent extends ShareContent {

        private SalePage salePage;

        /**
         * The cast is unchecked, so any object other than a SalePage fails here with
         * ClassCastException.
         */
        public SalePageShareContent(Object data) {
            this.salePage = (SalePage) data;
        }

        @Override
        public final String getUrl() {
            return ShopLinkFactory.buildRefUrl(UiHelper.salePageType, this.salePage.data.Id);
        }

        @Override
        public final String getImageUrl() {
            // Uses the first picture only. A protocol-relative PicUrl gets the "http:" scheme in
            // front and ".png" at the end.
            return "http:" + this.salePage.data.ImageList.get(0).PicUrl + ".png";
        }

        @Override
        public final String getTitle() {
            return null;
        }

        @Override
        public final String getDescription() {
            String shopName;
            // When UiHelper.isZero(1042) is true, the name is the default text plus the mall
            // suffix from resources; otherwise it is the sale page's own ShopName. The other
            // description variants make the same choice.
            if (UiHelper.isZero(1042)){
                shopName = TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall);
            }else {
                shopName = this.salePage.data.ShopName;
            }

            // The format arguments are shop name, price and title, in that order.
            return String.format(TorlaNixApp.getInstance().getString(R.string.share_fb_name_content_with_format), shopName, this.salePage.data.Price, this.salePage.data.Title);
        }
    }

    public static final class InfomoduleShareContent extends ShareContent {

        private PhpInfomoduleItem infomodule;
        private String infomoduleTitle;
        private YoutubeHelper youtubeHelper;

        public InfomoduleShareContent(Object data) {
            this.youtubeHelper = new YoutubeHelper();

            // Unlike the other variants, the data is an ItemLinkData; its label serves as the item
            // type name that drives both the URL and the image choice.
            ShopLinkFactory.ItemLink.ItemLinkData itemLinkData = (ShopLinkFactory.ItemLink.ItemLinkData) data;
            this.infomodule = itemLinkData.item;
            this.infomoduleTitle = itemLinkData.label;
        }

        @Override
        public final String getUrl() {
            return ShopLinkFactory.buildRefUrl(this.infomoduleTitle, this.infomodule.id);
        }

        @Override
        public final String getImageUrl() {
            // The label is compared with lower-cased ShopItemType names to pick the image. An
            // article uses its uuid when that is not blank, an album uses its first gallery entry,
            // and a video with a clip link uses the YouTube thumbnail for the extracted id. Every
            // other case, including a blank article uuid or a video with no link, falls back to
            // uuid.
            String imageUri = this.infomodule.uuid;
            if (TextHelper.isEqual(ShopItemType.Article.name().toLowerCase(), this.infomoduleTitle)) {
                if (!TextHelper.isBlank(this.infomodule.uuid)) {
                    return this.infomodule.uuid;
                }
            } else {
                if (TextHelper.isEqual(ShopItemType.Album.name().toLowerCase(), this.infomoduleTitle)) {
                    return this.infomodule.gallery.get(0);
                } else {
                    if (TextHelper.isEqual(ShopItemType.Video.name().toLowerCase(), this.infomoduleTitle)) {
                        if (!TextHelper.isBlank(this.infomodule.cliplink)) {
                            String youtubeId = this.youtubeHelper.extractVideoId(this.infomodule.cliplink);
                            // Example: an extracted id "abc" fills the format as vi/abc/0.jpg on
                            // the thumbnail host.
                            return String.format("http://img.youtube.com/vi/%s/0.jpg", youtubeId);
                        }
                    }
                }
            }

            return imageUri;
        }

        @Override
        public final String getTitle() {
            return this.infomodule.subtitle;
        }

        @Override
        public final String getDescription() {
            String shopName;
            if (UiHelper.isZero(1042)) {
                shopName = TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall);
            } else {
                shopName = this.infomodule.shop.title;
            }
            // Example: shop "Mall" and title "Sale" give "[ Mall ] － Sale".
            return TextHelper.emptyIfBlank("[ " + shopName + " ] － " + this.infomodule.title);
        }
    }

    public static final class CouponShareContent extends ShareContent {

        private PhpCouponItem coupon;

        public CouponShareContent(Object data) {
            this.coupon = (PhpCouponItem) data;
        }

        @Override
        public final String getUrl() {
            // The shop number 1042 and the coupon type are fixed in the format. The %d conversion
            // needs content.id to be an integer type.
            return String.format("http://shop.example/ref/1042/%s/%d", UiHelper.couponType, this.coupon.content.id);
        }

        @Override
        public final String getImageUrl() {
            return null;
        }

        @Override
        public final String getTitle() {
            return "shop.example";
        }

        @Override
        public final String getDescription() {
            String shopTitle;
            if (UiHelper.isZero(1042)) {
                shopTitle = TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall);
            } else {
                shopTitle = this.coupon.shop.title;
            }

            // Only the shop title fills the format string.
            return String.format(TorlaNixApp.getInstance().getString(R.string.coupon_share_facebook), shopTitle);
        }
    }

    public static final class ECouponShareContent extends ShareContent {

        private ECouponIncludeDetail eCoupon;

        public ECouponShareContent(Object data) {
            this.eCoupon = (ECouponIncludeDetail) data;
        }

        @Override
        public final String getUrl() {
            try {
                // the shop settings map is read by reflection from app.ui.Con
                if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("OfficialShopUrl")) {
                    Object shopUrl = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("OfficialShopUrl");
                    if (!(shopUrl == null ? "" : (String) shopUrl).equals("")) {
                        StringBuilder builder = new StringBuilder("http://");
                        Object officialUrl = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("OfficialShopUrl");
                        return builder.append(officialUrl == null ? "" : (String) officialUrl).append(AppConfig.getEcouponPath())
                                .append(this.eCoupon.ECouponDetail_2.Id).toString();
                    }
                }
                return "http://shop.example" + AppConfig.getEcouponPath() + this.eCoupon.ECouponDetail_2.Id;
            } catch (Throwable throwable) {
                // Any reflection or cast failure is rethrown unchanged through rethrow, which lets
                // a checked exception leave a method that declares none.
                throw rethrow(throwable);
            }
        }

        @Override
        public final String getImageUrl() {
            return "http:" + this.eCoupon.ECouponDetail_2.ImgUrl;
        }

        @Override
        public final String getTitle() {
        	// The title embeds a link that PushIntentHandler builds from the coupon Id.
        	String appsflyer_url = PushIntentHandler.buildOfficialUrl(Integer.toString(this.eCoupon.ECouponDetail_2.Id));
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_fb_drawout_message), appsflyer_url);
        }

        @Override
        public final String getDescription() {
            String shopName;
            if (UiHelper.isZero(1042)) {
            	 shopName = TorlaNixApp.getInstance().getString(R.string.default_text) + TorlaNixApp.getInstance().getString(R.string.default_text_mall);
            } else {
            	 shopName = this.eCoupon.ECouponDetail_2.ShopName;
            }

            // The format arguments are shop name, then DiscountPrice.
            return String.format(TorlaNixApp.getInstance().getString(R.string.ecoupon_share_title), shopName, this.eCoupon.ECouponDetail_2.DiscountPrice);
        }

        /**
         * The cast to T is erased, so the original throwable is thrown as is, whether checked or
         * not. The RuntimeException return type only lets callers write throw rethrow(...).
         */
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public static final class AppShareContent extends ShareContent {


        @Override
        public final String getUrl() {
            // Same lookup and fallback as the e-coupon URL, but the URL ends with the ref base
            // path instead of a coupon path.
            try {
                // the shop settings map is read by reflection from app.ui.Con
                if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("OfficialShopUrl")) {
                    Object shopUrl = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("OfficialShopUrl");
                    if (!(shopUrl == null ? "" : (String) shopUrl).equals("")) {
                        StringBuilder builder = new StringBuilder("http://");
                        Object officialUrl = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("OfficialShopUrl");
                        return builder.append(officialUrl == null ? "" : (String) officialUrl).append(AppConfig.getRefBasePath()).toString();
                    }
                }
                return "http://shop.example" + AppConfig.getRefBasePath();
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        @Override
        public final String getImageUrl() {
            return null;
        }

        @Override
        public final String getTitle() {
            // The title and description both insert the app name into their resource format
            // strings.
            return String.format(TorlaNixApp.getInstance().getString(R.string.share_app_facebook_title), TorlaNixApp.getInstance().getString(R.string.app_name));
        }

        @Override
        public final String getDescription() {
            return String.format(TorlaNixApp.getInstance().getString(R.string.share_app_facebook_content), TorlaNixApp.getInstance().getString(R.string.app_name));
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

    }

}
