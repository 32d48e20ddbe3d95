package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanix.ContentFragmentHolder;
import com.torlanix.MainActivity;
import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Cart and checkout: adding from the product page, the SKU chooser, the cart badge, and for a
 * logged-in member the cart, its pick-any-N offer, an e-coupon and the checkout page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class CartTest {

    @Before
    public void server() {
        StubServer.start();
    }

    @Test
    public void productPageAddsToCartAndBuyNowSendsAGuestToLogin() throws Exception {
        guest();
        Activity page = AppRunner.launch("shop1042://SalePage/20005");
        int before = count(page);
        AppRunner.tap(page, "加入購物車");
        assertEquals("已加入購物車", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, count(page));

        AppRunner.tap(page, "立即結帳");
        assertEquals(before + 2, count(page));
        assertLoginFirst();
    }

    @Test
    public void skuChooserAddsTheChosenSkuAndQuantity() throws Exception {
        Activity page = AppRunner.launch("shop1042://SalePage/20001");
        int before = count(page);
        AppRunner.tap(page, "加入購物車");
        Activity sku = next(page, SkuSelectionActivity.class);
        AppRunner.tap(sku, "白色");
        AppRunner.tap(sku, "L");
        sku.findViewById(R.id.addcart_btn_qty_plus).performClick();
        AppRunner.tap(sku, "加入購物車");
        assertEquals("已加入購物車", ShadowToast.getTextOfLatestToast());
        assertTrue(sku.isFinishing());
        assertEquals(before + 2, count(page));
    }

    @Test
    public void skuChooserOffersWhatIsInStockUpToItsLimit() throws Exception {
        Activity page = AppRunner.launch("shop1042://SalePage/20001");
        AppRunner.tap(page, "加入購物車");
        Activity sku = next(page, SkuSelectionActivity.class);
        // 黑色/M is sold out: choosing 黑色 leaves M disabled and picks L (8 in stock).
        AppRunner.tap(sku, "黑色");
        assertFalse(AppRunner.find(sku.getWindow().getDecorView(), "M").isEnabled());
        assertTrue(AppRunner.find(sku.getWindow().getDecorView(), "L").isSelected());
        for (int i = 0; i < 8; i++) {
            sku.findViewById(R.id.addcart_btn_qty_plus).performClick();
        }
        assertEquals("8", ((TextView) sku.findViewById(R.id.addcart_qty)).getText().toString());
        assertEquals("此規格最多可購買 8 件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quantityStopsAtTheLimitBesideWhatTheCartHolds() throws Exception {
        member("0933100006", "cart1006");
        Activity page = AppRunner.launch("shop1042://SalePage/20003");
        for (int i = 0; i < 2; i++) {
            AppRunner.tap(page, "加入購物車");
            Activity sku = next(page, SkuSelectionActivity.class);
            AppRunner.tap(sku, "S");
            for (int j = 0; j < 5; j++) {
                sku.findViewById(R.id.addcart_btn_qty_plus).performClick();
            }
            AppRunner.tap(sku, "加入購物車");
        }
        // Each 6 is within the chooser's limit of 10, but the second is not beside the cart's 6 (900).
        assertEquals("此規格最多可購買 10 件，購物車已有 6 件", ShadowToast.getTextOfLatestToast());
        assertEquals(6, count(page));
        // In the cart, the stepper goes up to the 10 and no further (903).
        page.findViewById(com.facebook.R.id.button).performClick();
        Activity cart = next(page, ContentFragmentHolder.class);
        AppRunner.tap(cart, "數量: 6");
        for (int i = 0; i < 5; i++) {
            AppRunner.tap(cart, "+");
        }
        assertTrue(AppRunner.texts(cart).containsAll(List.of("數量: 10", "折扣後總計 NT$9,800")));
    }

    @Test
    public void aSoldOutFavouriteIsNotAddedToTheCart() throws Exception {
        member("0933100007", "cart1007");
        Activity page = AppRunner.launch("shop1042://SalePage/20012");
        page.findViewById(R.id.product_salepage_star).performClick();
        AppRunner.settle(page);
        Activity main = AppRunner.launch(null);
        ((DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).openDrawer(GravityCompat.START, false);
        AppRunner.settle(main);
        // A member's sidebar shows the favourites as a button beside the name.
        main.findViewById(R.id.sidebar_login_fav).performClick();
        AppRunner.settle(main);
        // The list's button asks for the page's status first (500): sold out, so nothing is added.
        AppRunner.tap(main, main.getString(R.string.btn_label_sku_addtocart));
        assertEquals("已售完", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count(main));
    }

    @Test
    public void cartIconShowsTheCountAndSendsAGuestToLogin() throws Exception {
        guest();
        Activity main = AppRunner.launch(null);
        assertEquals(MainActivity.class, main.getClass());
        // An item added on a product page shows on every screen's cart badge.
        AppRunner.tap(main, "雪紡百褶長裙");
        Activity page = next(main, ProductPlusActivity.class);
        AppRunner.tap(page, "加入購物車");
        AppRunner.tap(next(page, SkuSelectionActivity.class), "加入購物車");
        AppRunner.settle(main);
        assertTrue(count(page) > 0);
        assertEquals(count(page), count(main));

        main.findViewById(com.facebook.R.id.button).performClick();
        assertLoginFirst();
    }

    @Test
    public void cartChangesQuantityAndDeletingTheLastItemEmptiesIt() throws Exception {
        Activity cart = buyNow(member("0933100001", "cart1001"), "雪紡百褶長裙");
        // NT$1,190, less 100 (服飾滿千折百 reached), delivered free (over 1,000).
        assertTrue(AppRunner.texts(cart).containsAll(List.of("雪紡百褶長裙", "F", "數量: 1", "折扣後總計 NT$1,090")));
        AppRunner.tap(cart, "數量: 1");
        AppRunner.tap(cart, "+");
        assertTrue(AppRunner.texts(cart).containsAll(List.of("數量: 2", "折扣後總計 NT$2,280")));

        AppRunner.tap(cart, "完成");
        AppRunner.tap(cart, "刪除");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle(cart);
        assertTrue(AppRunner.texts(cart).contains("購物車裡還沒有商品"));
        // The summary bar, with its total and next step, goes with the last item.
        assertEquals(View.GONE, cart.findViewById(R.id.summary_bar).getVisibility());
        assertFalse(AppRunner.texts(cart).contains("雪紡百褶長裙"));
        assertEquals(0, count(page));
    }

    @Test
    public void movingAnItemToFavouritesLeavesThePromotionNotReached() throws Exception {
        Activity main = member("0933100005", "cart1005");
        Activity skirt = AppRunner.launch("shop1042://SalePage/20004");
        AppRunner.tap(skirt, "加入購物車");
        AppRunner.tap(next(skirt, SkuSelectionActivity.class), "加入購物車");
        Activity cart = buyNow(main, "亞麻寬版襯衫");
        // NT$1,190 + 890 reaches 服飾滿千折百: NT$1,980, delivered free.
        assertTrue(AppRunner.texts(cart).contains("折扣後總計 NT$1,980"));
        // The skirt (the first line) goes to the member's favourites (800) and out of the cart (906).
        AppRunner.tap(cart, "移入收藏");
        AppRunner.settle(cart);
        assertEquals("已移入收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(1, FavoritesTest.count());
        assertEquals(1, count(page));
        // NT$890 alone is short of 1,000: no discount, and NT$100 delivery.
        List<String> texts = AppRunner.texts(cart);
        assertFalse(texts.contains("雪紡百褶長裙"));
        assertTrue(texts.toString(), texts.containsAll(List.of("亞麻寬版襯衫", "總計 NT$990")));
        // Picked up at a FamilyMart instead, it goes free from NT$800.
        AppRunner.tap(cart, "全家超商取貨");
        assertTrue(AppRunner.texts(cart).toString(), AppRunner.texts(cart).contains("總計 NT$890"));
    }

    @Test
    public void aBlacklistedMemberIsSentBackHomeFromTheCart() throws Exception {
        Activity main = member("0933100008", "cart1008");
        main.findViewById(com.facebook.R.id.button).performClick();
        Activity cart = next(main, ContentFragmentHolder.class);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您的帳號目前無法購物，請聯絡客服", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle(cart);
        next(cart, MainActivity.class);
    }

    @Test
    public void pickAnyNOfferIsReachedOnItsPage() throws Exception {
        member("0933100002", "cart1002");
        Activity main = AppRunner.launch(null);
        AppRunner.tapSidebarRow(main, "美妝保養");
        Activity cart = buyNow(main, "玻尿酸保濕精華液 30ml");
        // The line stands in the offer's group (保養伴手禮任選 2 件 999 元), not reached yet.
        assertTrue(AppRunner.texts(cart).containsAll(List.of("任選優惠組合", "未達成", "保養伴手禮任選 2 件 999 元\n任選 2 件 NT$999")));
        AppRunner.tap(cart, "修改");
        Activity offer = next(cart, ShoppingCartSelectCouponActivity.class);
        assertTrue(AppRunner.texts(offer).containsAll(List.of("1 件尚未成組", "已選 1 件，優惠後 NT$880")));
        AppRunner.tap(offer, "數量: 1");
        AppRunner.tap(offer, "+");
        assertTrue(AppRunner.texts(offer).containsAll(List.of("2 件組合價 NT$999", "已成 1 組", "已選 2 件，優惠後 NT$999")));
        AppRunner.tap(offer, "計算方式說明");
        assertTrue(AppRunner.texts(next(offer, CalculateDescriptionActivity.class)).get(1).startsWith("任選優惠怎麼算？"));

        // Back on the cart, it is recalculated with the offer reached (and NT$100 delivery under 1,000).
        offer.onBackPressed();
        AppRunner.settle(cart);
        assertTrue(AppRunner.texts(cart).containsAll(List.of("已達成", "折扣後總計 NT$1,099")));
    }

    @Test
    public void eCouponKeyedInAndChosenInTheCartLowersItsTotal() throws Exception {
        Activity cart = buyNow(member("0933100003", "cart1003"), "雪紡百褶長裙");
        AppRunner.tap(cart, "數量: 1");
        AppRunner.tap(cart, "+");
        assertTrue(AppRunner.texts(cart).containsAll(List.of("沒有可使用的折價券", "折扣後總計 NT$2,280")));
        // The code SUMMER200 gives NT$200 off from NT$2,000 (3004); the list of usable coupons follows (3011).
        AppRunner.tap(cart, "輸入序號");
        AlertDialog keyIn = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) keyIn.findViewById(R.id.ecoupon_dialog_edit)).setText("summer200");
        keyIn.findViewById(R.id.dialog_ok).performClick();
        AppRunner.settle(cart);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppRunner.settle(cart);
        AppRunner.tap(cart, "NT$200");
        assertTrue(AppRunner.texts(cart).containsAll(List.of("已使用折價券，折抵 200 元", "折扣後總計 NT$2,080")));
    }

    @Test
    public void nextStepOpensTheCheckoutPageAtItsPaymentAddress() throws Exception {
        Activity cart = buyNow(member("0933100004", "cart1004"), "雪紡百褶長裙");
        AppRunner.tap(cart, "下一步");
        Activity checkout = next(cart, SecondaryActivity.class);
        // The page of the order the cart became (907), with the member's cookies and the ad-tracking one.
        assertTrue(AppRunner.loadedUrl(checkout).startsWith("https://tw.shop.example/V2/Pay/Index?shopId=1042&tradesOrderCode=TG"));
        String cookies = CookieManager.getInstance().getCookie(AppConfig.getMainBaseUrl());
        assertTrue(cookies, cookies.contains("AUTH=") && cookies.contains("trace-fr=direct"));
    }

    /** A shopper who isn't logged in (the app's own logout: an earlier test's login stays in its stores). */
    private static void guest() {
        UserSessionManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    /**
     * Logs the member in on a phone of its own (a guest's cart goes with the login) and returns the
     * shop's home.
     */
    private static Activity member(String phone, String password) throws Exception {
        guest();
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).preferences.edit().remove("com.torlanix.cookie.uauth").commit();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId(phone);
        return AppRunner.logIn(phone, password);
    }

    /** The product page of the last buyNow. */
    private Activity page;

    /** From the screen's product title to its page, then buy now with the SKU chooser's first choice: returns the cart. */
    private Activity buyNow(Activity screen, String title) throws Exception {
        AppRunner.tap(screen, title);
        page = next(screen, ProductPlusActivity.class);
        AppRunner.tap(page, "立即結帳");
        Activity sku = next(page, SkuSelectionActivity.class);
        AppRunner.tap(sku, "立即結帳");
        return next(sku, ContentFragmentHolder.class);
    }

    /** The activity that the app started next, started as Android would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        Activity next = AppRunner.next(from);
        assertEquals(expected, next.getClass());
        return (T) next;
    }

    /** The cart screen was asked for, behind the login screen. */
    private static void assertLoginFirst() {
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(ShoppingCartSalePageFragment.class.getName(), login.getStringExtra("com.torlanix.extra.realFragmentName"));
    }

    /** The count on the toolbar cart's badge; 0 when it is hidden. */
    private static int count(Activity activity) {
        TextView badge = (TextView) activity.findViewById(R.id.bubble_text);
        return badge.isShown() ? Integer.parseInt(badge.getText().toString()) : 0;
    }
}
