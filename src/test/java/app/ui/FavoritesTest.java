/*
 * Checks favourites and followed shops end to end under Robolectric, opening the app's screens
 * through AppRunner against one StubServer that is started once before all the tests and never
 * restarted between them. Each test acts on a screen and then checks the toast, the locally stored
 * favourite ids, the favourite count the server answers, or the rows of a list.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.widget.ListView;
import android.view.View;

import com.torlanix.data.model.trace.TraceSalePage;
import com.torlanix.shop.s001042.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Favourites and followed shops: the heart on products, the favourites list and the followed
 * shops, from the launcher through the app's own screens against the server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class FavoritesTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, not per test.
        StubServer.start();
    }

    @Test
    public void heartOnTheProductPageAddsAndRemovesAFavourite() throws Exception {
        Activity page = AppRunner.launch("shop1042://SalePage/20001");
        View heart = page.findViewById(R.id.product_salepage_star);
        // The same heart toggles: its first click adds, its second removes.
        heart.performClick();
        AppRunner.settle(page);
        assertEquals(page.getString(R.string.toast_favorite_add_success), ShadowToast.getTextOfLatestToast());
        // The product id is kept in the local favourite preferences as well as on the server.
        assertTrue(new FavoritePreferences(page).preferences.contains("20001"));
        // count asks the server, so this shows the add reached it.
        assertEquals(1, count());

        heart.performClick();
        AppRunner.settle(page);
        assertEquals(page.getString(R.string.toast_favorite_cancel), ShadowToast.getTextOfLatestToast());
        assertFalse(new FavoritePreferences(page).preferences.contains("20001"));
        assertEquals(0, count());
    }

    @Test
    public void favouritesListShowsTheSavedProductsThenAddsToCartAndRemoves() throws Exception {
        Activity page = AppRunner.launch("shop1042://SalePage/20005");
        page.findViewById(R.id.product_salepage_star).performClick();
        AppRunner.settle(page);
        Activity main = AppRunner.launch(null);
        // The drawer is taken as the first child of the content view and opened without animation,
        // so the settle need not wait for it.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        drawer.openDrawer(GravityCompat.START, false);
        AppRunner.settle(main);
        AppRunner.tap(main, main.getString(R.string.sidebar_trace_salepage));
        ListView list = (ListView) main.findViewById(R.id.favorite_listview);
        // Only 20005 is expected here, so a favourite left behind on the shared server would
        // change this count.
        assertEquals(1, list.getCount());
        String title = ((TraceSalePage) list.getItemAtPosition(0)).Title;
        assertTrue(AppRunner.texts(main).toString(), AppRunner.texts(main).contains(title));

        // The favourite row's add-to-cart button is found by its label.
        AppRunner.tap(main, main.getString(R.string.btn_label_sku_addtocart));
        assertEquals(main.getString(R.string.add_cart_success), ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.favorite_item_remove).performClick();
        // Removing asks first; its positive button confirms.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle(main);
        assertEquals(0, list.getCount());
        // With the last row gone the empty text shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.favorite_empty_text).getVisibility());
    }

    @Test
    public void followedShopsListDropsAShopUnfollowedFromItsHome() throws Exception {
        FragmentActivity main = (FragmentActivity) AppRunner.launch(null);
        // The shop's home: its toggle follows the shop (804).
        AppHelper.startShopHome(main, 1042);
        // startShopHome starts the home of shop 1042, and next returns that screen.
        Activity home = AppRunner.next(main);
        ((ShopSignboardView) home.findViewById(R.id.mall_shop_homepage_signboard)).favoriteCheckBox.performClick();
        AppRunner.settle(home);
        // The followed shops list opens after the follow, so its first load includes the shop.
        Activity shops = AppRunner.openFragment(main, TraceShopFragment.class, null);
        ListView list = (ListView) shops.findViewById(android.R.id.list);
        assertEquals(1, list.getCount());
        // The row opens the shop's home, whose toggle now unfollows it (807); the list pauses under it.
        Instrumentation device = new Instrumentation();
        // Paused by hand before the tap, as under the shop's screen, so the later resume brings
        // the reload.
        device.callActivityOnPause(shops);
        AppRunner.tap(shops, "托拉尼生活選物");
        Activity shop = AppRunner.next(shops);
        ((ShopSignboardView) shop.findViewById(R.id.mall_shop_homepage_signboard)).favoriteCheckBox.performClick();
        AppRunner.settle(shop);
        // Back on the list, its reload (806) is empty.
        device.callActivityOnResume(shops);
        AppRunner.settle(shops);
        assertEquals(0, list.getCount());
    }

    /** The favourites count, as the sidebar asks for it (801). */
    static int count() throws Exception {
        // Reads the traceSalePageCount extra from the answer to the shop request.
        return AppRunner.request(AppHelper.buildShopRequest()).getInt("com.torlanix.extra.traceSalePageCount");
    }
}
