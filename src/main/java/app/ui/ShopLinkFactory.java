/*
 * Abstract factory for share content. Each of its five subclasses turns one payload into four
 * share objects, of types ShareContent, ShareContent3, ShareContent4 and ShareEmailContent.
 * ItemLink builds info-module shares, AlternateLink sale-page shares, TertiaryLink e-coupon shares
 * and SecondaryLink coupon shares. PlainLink builds app shares that ignore the payload. setPayload
 * should be called before the create methods, because they pass the field as it is at call time,
 * which is null otherwise. buildRefUrl separately forms a referral address from a member id and an
 * item id.
 */
package app.ui;

import com.torlanix.data.model.php.PhpInfomoduleItem;

import o.Con;

public abstract class ShopLinkFactory {

    /**
     * Object to be shared. Its expected type depends on the subclass, and it is passed to the
     * share constructors as a plain Object.
     */
    protected Object payload;

    public static final class ItemLink extends ShopLinkFactory{

        /**
         * Value holder that pairs an info-module item with a label text.
         */
        public static final class ItemLinkData {
            PhpInfomoduleItem item;
            String label;

            public ItemLinkData(PhpInfomoduleItem item, String label) {
                this.item = item;
                this.label = label;
            }
        }

        @Override
        public final ShareContent createPrimary() {
            return new ShareContent.InfomoduleShareContent(this.payload);
        }

        @Override
        public final ShareContent3 createSecondary() {
            return new ShareContent3.InfoModuleShareContent(this.payload);
        }

        @Override
        public final ShareContent4 createTertiary() {
            return new ShareContent4.ShareInfomodule(this.payload);
        }

        @Override
        public final ShareEmailContent createQuaternary() {
            return new ShareEmailContent.InfoModuleShareEmail(this.payload);
        }
    }

    public static final class AlternateLink extends ShopLinkFactory {

        @Override
        public final ShareContent createPrimary() {
            return new ShareContent.SalePageShareContent(this.payload);
        }

        @Override
        public final ShareContent3 createSecondary() {
            return new ShareContent3.SalePageShareContent(this.payload);
        }

        @Override
        public final ShareContent4 createTertiary() {
            return new ShareContent4.ShareSalePage(this.payload);
        }

        @Override
        public final ShareEmailContent createQuaternary() {
            return new ShareEmailContent.SalePageShareEmail(this.payload);
        }
    }

    /**
     * Ignores the payload entirely, so it works without setPayload.
     */
    public static final class PlainLink extends ShopLinkFactory {

        @Override
        public final ShareContent createPrimary() {
            return new ShareContent.AppShareContent();
        }

        @Override
        public final ShareContent3 createSecondary() {
            return new ShareContent3.AppShareContent();
        }

        @Override
        public final ShareContent4 createTertiary() {
            return new ShareContent4.ShareAppSms();
        }

        @Override
        public final ShareEmailContent createQuaternary() {
            return new ShareEmailContent.AppShareEmail();
        }
    }

    public static final class TertiaryLink extends ShopLinkFactory {

        @Override
        public final ShareContent createPrimary() {
            return new ShareContent.ECouponShareContent(this.payload);
        }

        @Override
        public final ShareContent3 createSecondary() {
            return new ShareContent3.ECouponShareContent(this.payload);
        }

        @Override
        public final ShareContent4 createTertiary() {
            return new ShareContent4.ShareECoupon(this.payload);
        }

        @Override
        public final ShareEmailContent createQuaternary() {
            return new ShareEmailContent.ECouponShareEmail(this.payload);
        }
    }

    public static final class SecondaryLink extends ShopLinkFactory {

        @Override
        public final ShareContent createPrimary() {
            return new ShareContent.CouponShareContent(this.payload);
        }

        @Override
        public final ShareContent3 createSecondary() {
            return new ShareContent3.CouponShareContent(this.payload);
        }

        @Override
        public final ShareContent4 createTertiary() {
            return new ShareContent4.ShareCoupon(this.payload);
        }

        @Override
        public final ShareEmailContent createQuaternary() {
            return new ShareEmailContent.CouponShareEmail(this.payload);
        }
    }

    /**
     * Each subclass must supply all four builders.
     */
    public abstract ShareContent createPrimary();

    public abstract ShareContent3 createSecondary();

    public abstract ShareContent4 createTertiary();

    public abstract ShareEmailContent createQuaternary();

    /**
     * Replaces the payload for all later create calls, so one factory instance can be reused for
     * different items.
     */
    public final void setPayload(Object payload) {
        this.payload = payload;
    }

    /**
     * Builds the referral address from the scheme, the host, the fixed segment /ref/1042, then
     * memId and itemId. For example, memId "m7" and itemId 15 give an address ending in
     * /ref/1042/m7/15. The host is the OfficialShopUrl entry of Con.ˎ when that entry is present
     * and non-empty, and the fixed fallback host otherwise.
     */
    public static String buildRefUrl(String memId, int itemId) {
        if (Con.ˎ.containsKey("OfficialShopUrl")) {
            String officialShopUrl = (String) Con.ˎ.get("OfficialShopUrl");
            // A key that is present but maps to null is treated as empty and so falls back.
            if (officialShopUrl == null) {
                officialShopUrl = "";
            }
            if (!officialShopUrl.equals("")) {
                // The same entry is read again with the same null guard. The host is joined into
                // the pattern, which leaves %s and %d for memId and itemId.
                String shopUrl = (String) Con.ˎ.get("OfficialShopUrl");
                if (shopUrl == null) {
                    shopUrl = "";
                }
                return String.format("http://" +
                        shopUrl + "/ref/1042" + "/%s/%d", memId, itemId);
            }
        }

        // Fallback used when the entry is missing, null or empty.
        return String.format("http://shop.example/ref/1042/%s/%d", memId, itemId);
    }
}
