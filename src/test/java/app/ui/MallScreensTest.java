package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.torlanix.shop.s001042.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The screens that only the mall app opens, opened as its navigators open them, each showing the
 * data of its request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class MallScreensTest {

    @Test
    public void mallScreensShowTheirRequestsData() throws Exception {
        StubServer.start();
        FragmentActivity main = (FragmentActivity) AppRunner.launch(null);
        // A shop's home (1101, 100, 205, 300, 5000) from a shop button; its toggle follows the shop (804).
        AppHelper.startShopHome(main, 1042);
        Activity shop = AppRunner.next(main);
        shows(shop, "托拉尼生活選物", "輕量透氣慢跑鞋", "帆布托特包", "本週熱銷排行");
        ((ShopSignboardView) shop.findViewById(R.id.mall_shop_homepage_signboard)).favoriteCheckBox.performClick();
        // Its ranking opens the older product page (500), its category button the shop's categories.
        ViewGroup ranking = shop.findViewById(R.id.mall_homepage_salepage_list_container);
        ViewGroup products = shop.findViewById(R.id.mall_shop_homepage_salepage_list_container);
        AppRunner.tap(shop, "輕量透氣慢跑鞋");
        Instrumentation device = new Instrumentation();
        device.callActivityOnPause(shop);
        shows(AppRunner.next(shop), "輕量透氣慢跑鞋", "付款方式");
        // Back on the shop, which asks for its ranking (5000) and products (300) again: its top 4 and its
        // 13 products each show once.
        device.callActivityOnResume(shop);
        AppRunner.settle(shop);
        assertEquals(4, ranking.getChildCount());
        assertEquals(13, products.getChildCount());
        AppRunner.tap(shop, "商品分類");
        shows(AppRunner.next(shop), "服飾", "鞋包配件");
        // The followed shops (806), the promotions (1001, 101), the promoted apps (1000, 101).
        shows(open(main, TraceShopFragment.class), "托拉尼生活選物");
        Activity promotions = open(main, PromotionFragment.class);
        shows(promotions, "服飾全館滿千折百");
        assertEquals("生活百貨", tab(promotions, R.id.promote_activity_main_pager, 1));
        Activity apps = open(main, PromoteAppFragment2.class);
        shows(apps, "托拉尼生活選物", "生活百貨");
        assertEquals("生活百貨", tab(apps, R.id.promote_app_main_pager, 2));
        // The mall coupons (1507) as the coupon pager's first tab: a shop row over its coupons.
        Bundle coupons = new Bundle();
        coupons.putString(CouponMallListFragment.CLASS_NAME, "com.torlanix.coupon.allList");
        coupons.putInt("com.torlanix.coupon.shopid", 1042);
        Activity mallCoupons = AppRunner.openFragment(main, CouponMallListFragment.class, coupons);
        shows(mallCoupons, "更多托拉尼生活選物的優惠券", "門市消費滿 500 折 50");
        // The shop row opens all the shop's coupons under the shop's name.
        AppRunner.tap(mallCoupons, "更多托拉尼生活選物的優惠券");
        assertTrue(AppRunner.content(mallCoupons) instanceof CouponListFragment);
        assertEquals("托拉尼生活選物", AppRunner.title(mallCoupons));
        // The mall cart (908) with products of two promotions: its promotion row opens the shop's promotions (1001).
        AppRunner.request(AppHelper.buildAddToCartRequest(1042, 20001, 200011, 1));
        AppRunner.request(AppHelper.buildAddToCartRequest(1042, 20007, 200071, 1));
        Activity cart = open(main, CartFragment.class);
        shows(cart, "托拉尼生活選物", "NT$390", "NT$780");
        cart.findViewById(R.id.promotion).performClick();
        shows(AppRunner.next(cart), "服飾全館滿千折百", "廚房好物任選 2 件 9 折");
        // The mall search, for shops (400).
        Activity search = open(main, MallSearchFragment.class);
        AppRunner.tap(search, "商店");
        MallSearchFragment fragment = (MallSearchFragment) AppRunner.content(search);
        fragment.keywordField.setText("T恤");
        // One press of Enter (its key down and key up) searches once.
        fragment.keywordField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        fragment.keywordField.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        AppRunner.settle(search);
        assertTrue(AppRunner.content(search) instanceof SearchShopFragment);
        assertEquals(1, ((FragmentActivity) search).getSupportFragmentManager().getBackStackEntryCount());
        shows(search, "托拉尼生活選物");
    }

    /** Opens the fragment in ContentFragmentHolder, as ContentFragmentNavigator does. */
    private static Activity open(Activity from, Class<?> fragment) throws Exception {
        return AppRunner.openFragment(from, fragment, null);
    }

    /** The title of the pager's tab. */
    private static CharSequence tab(Activity screen, int pager, int position) {
        return ((ViewPager) screen.findViewById(pager)).getAdapter().getPageTitle(position);
    }

    private static void shows(Activity screen, String... texts) {
        List<String> shown = AppRunner.texts(screen);
        assertTrue(shown.toString(), shown.containsAll(List.of(texts)));
    }
}
