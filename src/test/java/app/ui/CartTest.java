package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.MainActivity;
import com.torlanix.shop.s001042.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Cart and checkout: adding from the product page, the SKU chooser, the cart badge, and for a
 * logged-in member the cart, its offers and e-coupons, and the checkout address.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
@Config(shadows = PlayServicesShadow.class)
public class CartTest {

    @Before
    public void server() {
        StubServer.start();
    }

    /** A shopper who isn't logged in (the app's own logout: an earlier test's login stays in its stores). */
    private static void guest() {
        UserSessionManager.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    @Test
    public void productPageAddsToCartAndBuyNowSendsAGuestToLogin() throws Exception {
        guest();
        Activity page = AppRunner.launch("shop1042://SalePage/20005");
        int before = count(page);
        click(page, "加入購物車");
        assertEquals("已加入購物車", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, count(page));

        click(page, "立即結帳");
        assertEquals(before + 2, count(page));
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(ShoppingCartSalePageFragment.class.getName(), login.getStringExtra("com.torlanix.extra.realFragmentName"));
    }

    @Test
    public void skuChooserAddsTheChosenSkuAndQuantity() throws Exception {
        Activity page = AppRunner.launch("shop1042://SalePage/20001");
        int before = count(page);
        click(page, "加入購物車");
        Activity sku = next(SkuSelectionActivity.class);
        click(sku, "白色");
        click(sku, "L");
        sku.findViewById(R.id.addcart_btn_qty_plus).performClick();
        click(sku, "加入購物車");
        assertEquals("已加入購物車", ShadowToast.getTextOfLatestToast());
        assertTrue(sku.isFinishing());
        assertEquals(before + 2, count(page));
    }

    @Test
    public void skuChooserOffersWhatIsInStockUpToItsLimit() throws Exception {
        Activity page = AppRunner.launch("shop1042://SalePage/20001");
        click(page, "加入購物車");
        SkuSelectionActivity sku = next(SkuSelectionActivity.class);
        // 黑色/M is sold out: choosing 黑色 leaves M disabled and picks L (8 in stock).
        click(sku, "黑色");
        assertFalse(find(sku.getWindow().getDecorView(), "M").isEnabled());
        assertTrue(find(sku.getWindow().getDecorView(), "L").isSelected());
        for (int i = 0; i < 8; i++) {
            sku.findViewById(R.id.addcart_btn_qty_plus).performClick();
        }
        assertEquals("8", ((TextView) sku.findViewById(R.id.addcart_qty)).getText().toString());
        assertEquals("此規格最多可購買 8 件", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cartIconShowsTheCountAndSendsAGuestToLogin() throws Exception {
        guest();
        Activity main = AppRunner.launch(null);
        assertEquals(MainActivity.class, main.getClass());
        // An item added on a product page shows on every screen's cart badge.
        click(main, "雪紡百褶長裙");
        Activity page = next(com.torlanix.product.productplus.ProductPlusActivity.class);
        click(page, "加入購物車");
        click(next(SkuSelectionActivity.class), "加入購物車");
        AppRunner.settle(main);
        assertTrue(count(page) > 0);
        assertEquals(count(page), count(main));
        main.findViewById(com.facebook.R.id.button).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(ShoppingCartSalePageFragment.class.getName(), login.getStringExtra("com.torlanix.extra.realFragmentName"));
    }

    @Test
    public void explore() throws Exception {
        AppRunner.logIn("0912345678", "test1234");
        Activity main = AppRunner.launch(null);
        android.support.v4.widget.DrawerLayout drawer = (android.support.v4.widget.DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        drawer.openDrawer(android.support.v4.view.GravityCompat.START, false);
        AppRunner.settle(main);
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) ((ViewGroup) drawer.getChildAt(1)).findViewById(SideBarAnimator.SIDEBAR_RECYCLERVIEW_ID);
        for (int i = 0; i < rows.getAdapter().getItemCount() && find(drawer, "美妝保養") == null; i++) {
            rows.scrollToPosition(i);
            AppRunner.settle(main);
        }
        click(main, "美妝保養");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("NEXT " + intent + " " + (intent == null ? "" : intent.getExtras()));
        System.out.println("MAIN " + AppRunner.texts(main));
        if (intent != null) {
            Activity list = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            AppRunner.settle(list);
            System.out.println("LIST " + AppRunner.texts(list));
        }
    }

    /** Taps the visible view that shows the text (its first clickable holder), and waits for what it starts. */
    static void click(Activity activity, String text) throws Exception {
        View view = find(activity.getWindow().getDecorView(), text);
        assertTrue(text + " not in " + AppRunner.texts(activity), view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRunner.settle(activity);
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The activity that the app started last, started as Android would. */
    static <T extends Activity> T next(Class<T> expected) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        AppRunner.settle(activity);
        return activity;
    }

    /** The count on the toolbar cart's badge; 0 when it is hidden. */
    static int count(Activity activity) {
        TextView badge = (TextView) activity.findViewById(R.id.bubble_text);
        return badge.isShown() ? Integer.parseInt(badge.getText().toString()) : 0;
    }
}
