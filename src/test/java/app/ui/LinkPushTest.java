package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Links (from outside, from web pages) and push messages reach the native pages they name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class LinkPushTest {

    @Test
    public void shopLinksInWebPagesOpenTheirNativePages() throws Exception {
        StubServer.start();
        Activity intro = sidebar(AppRunner.launch(null), "商店簡介");
        WebView web = (WebView) intro.findViewById(R.id.webview_wv);
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("introduce/1042"));

        tap(web, "http://mall.example/hotsaleranking/daily");
        assertEquals(RankingFragment.class, content(next(intro)).getClass());
        tap(web, "http://mall.example/ecoupon/list");
        assertEquals(EcouponFragment.class.getName(), opened(intro).getStringExtra("com.torlanix.extra.targetName"));
    }

    @Test
    public void webLinkOfAnotherShopsRefIdOpensNoNativePage() throws Exception {
        StubServer.start();
        Activity intro = sidebar(AppRunner.launch(null), "商店簡介");
        WebView web = (WebView) intro.findViewById(R.id.webview_wv);
        tap(web, "http://mall.example/v2/official/ref/1042/salepage/20001");
        assertEquals(ProductPlusActivity.class.getName(), opened(intro).getComponent().getClassName());
        tap(web, "http://mall.example/v2/official/ref/999/salepage/20001");
        // Refused as a native page: the web page itself goes on to the address.
        assertEquals(null, opened(intro));
        assertEquals("http://mall.example/v2/official/ref/999/salepage/20001", shadowOf(web).getLastLoadedUrl());
    }

    // ---- helpers

    /** Opens the sidebar of the main screen and taps the row that shows the label; returns the screen on top. */
    static Activity sidebar(Activity main, String label) throws Exception {
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        drawer.openDrawer(GravityCompat.START, false);
        AppRunner.settle(main);
        RecyclerView rows = (RecyclerView) ((ViewGroup) drawer.getChildAt(1)).findViewById(SideBarAnimator.SIDEBAR_RECYCLERVIEW_ID);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            if (row != null && AppRunner.texts(row.itemView).contains(label)) {
                row.itemView.performClick();
                AppRunner.settle(main);
                Activity next = next(main);
                return next == null ? main : next;
            }
        }
        throw new AssertionError("no sidebar row " + label);
    }

    /** A tap on a link in the web page: the page's own client decides. */
    static void tap(WebView web, String url) {
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
        }
    }

    /** The activity that the app started last, not yet run. */
    static Intent opened(Activity from) {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the activity that the app started, if any. */
    static Activity next(Activity from) throws Exception {
        Intent intent = opened(from);
        if (intent == null) {
            return null;
        }
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity top = Robolectric.buildActivity(cls, intent).setup().get();
        AppRunner.settle(top);
        return top;
    }

    /** The page that the screen's content frame shows. */
    static Fragment content(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
