/*
 * Checks that links and push messages open the app's native screens: links tapped inside the shop
 * introduction web page, links handed to the launcher, and GCM messages broadcast to the app.
 * tap(WebView, ...) lets the page's WebViewClient decide first, and opened takes the intent the
 * app started last from the application's shadow, each call removing it so the next sees the
 * following one or null. push posts a notification through the app's receiver, and
 * tap(Notification) sends its intent and follows the screens it opens.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        Activity intro = shopIntroduction();
        WebView web = (WebView) intro.findViewById(R.id.webview_wv);
        // The introduction page has loaded the shop's introduce address.
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("introduce/1042"));

        tap(web, "http://mall.example/hotsaleranking/daily");
        // The ranking link is followed into a running activity whose content fragment is checked.
        assertEquals(RankingFragment.class, AppRunner.content(AppRunner.next(intro)).getClass());
        tap(web, "http://mall.example/ecoupon/list");
        // The e-coupon list link only starts an activity; its target fragment is read from the
        // intent's extra.
        assertEquals(EcouponFragment.class.getName(), opened().getStringExtra("com.torlanix.extra.targetName"));
    }

    @Test
    public void webPageSendsPhoneMailLineAndStoreLinksOutAndAsksForLoginWhereItNeedsIt() throws Exception {
        StubServer.start();
        Activity intro = shopIntroduction();
        WebView web = (WebView) intro.findViewById(R.id.webview_wv);
        // Each pair is a link and the action its intent must carry; the intent's data must be the
        // link itself.
        String[][] outside = {{"tel:0223456789", Intent.ACTION_DIAL}, {"mailto:service@shop.example", Intent.ACTION_SENDTO},
                {"http://line.naver.jp/ti/p/@shop1042", Intent.ACTION_VIEW}, {"market://details?id=com.torlanix.shop.s001042", Intent.ACTION_VIEW}};
        for (String[] link : outside) {
            tap(web, link[0]);
            Intent intent = opened();
            // The link is the assertion message, naming the pair that failed.
            assertEquals(link[0], link[1], intent.getAction());
            assertEquals(link[0], intent.getDataString());
        }
        // The shop's question form needs a member: the login screen comes first, then the page.
        tap(web, "https://tw.shop.example/shop/QuestionInsert/1042");
        // The login screen is started first, keeping the question page's fragment in its
        // realFragmentName extra.
        Intent login = opened();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(InfoTargetFragment.class.getName(), login.getStringExtra("com.torlanix.extra.realFragmentName"));
    }

    @Test
    public void webLinkOfAnotherShopsRefIdOpensNoNativePage() throws Exception {
        StubServer.start();
        Activity intro = shopIntroduction();
        WebView web = (WebView) intro.findViewById(R.id.webview_wv);
        tap(web, "http://mall.example/v2/official/ref/1042/salepage/20001");
        // A salepage link with the shop's ref 1042 opens the product screen.
        assertEquals(ProductPlusActivity.class.getName(), opened().getComponent().getClassName());
        tap(web, "http://mall.example/v2/official/ref/999/salepage/20001");
        // Refused as a native page: the web page itself goes on to the address.
        assertEquals(null, opened());
        assertEquals("http://mall.example/v2/official/ref/999/salepage/20001", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void onlyTheShopsRefLinksOpenTheApp() throws Exception {
        StubServer.start();
        android.content.pm.PackageManager device = RuntimeEnvironment.getApplication().getPackageManager();
        Intent ref = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://tw.shop.example/ref/1042/SalePage/20009"));
        // The ref link resolves to the welcome page, so the app takes it.
        assertEquals("com.torlanix.WelcomePageActivity", device.resolveActivity(ref, 0).activityInfo.name);
        Activity page = AppRunner.launch(ref.getDataString());
        assertTrue(AppRunner.texts(page).toString(), AppRunner.texts(page).contains("天絲四件式床包組"));
        // The shop's web page is the browser's.
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://tw.shop.example/v2/official/salepage/index/20009"));
        // The same product's address without a ref path resolves to no activity.
        assertTrue(device.queryIntentActivities(web, 0).isEmpty());
    }

    @Test
    public void guestsMyECouponsLinkAsksForLoginThenListsTheMembersECoupons() throws Exception {
        StubServer.start();
        Activity intro = shopIntroduction();
        tap((WebView) intro.findViewById(R.id.webview_wv), "http://mall.example/ecoupon/myecoupon");
        // The page is built from the started intent, and setup runs it through create, start and
        // resume.
        org.robolectric.android.controller.ActivityController<?> page = org.robolectric.Robolectric.buildActivity(
                com.torlanix.ContentFragmentHolder.class, opened()).setup();
        Activity mine = page.get();
        AppRunner.settle(mine);
        // As on a device, the page pauses under the login screen and resumes when it finishes.
        page.pause();
        Activity login = AppRunner.next(mine);
        assertEquals(LoginActivity.class, login.getClass());
        AppRunner.enterLogin(login, "0912345678", "test1234");
        page.resume();
        AppRunner.settle(mine);
        // After the resume the page lists the member's e-coupons, none yet.
        assertTrue(AppRunner.texts(mine).toString(), AppRunner.texts(mine).contains("我的折價券 (0)"));
    }

    @Test
    public void pushMessageIsShownAndItsTapOpensThePageItNames() throws Exception {
        StubServer.start();
        AppRunner.launch(null);
        // Target p with field 20001 and trace code fr-spring; the tap below shows it opens the
        // product page.
        Notification notice = push("p", "20001", "fr-spring", "新品上市");
        assertEquals("新品上市", shadowOf(notice).getContentText().toString());
        Activity page = tap(notice);
        assertEquals(ProductPlusActivity.class, page.getClass());
        assertTrue(AppRunner.texts(page).contains("純棉圓領短袖T恤"));
        // The welcome page kept the push's trace code as the ad-tracking id.
        assertEquals("fr-spring", android.preference.PreferenceManager.getDefaultSharedPreferences(page).getString("AdTrackingHelper.adtrackid", null));
    }

    @Test
    public void pushToAPageThatNeedsLoginAsksForLoginFirst() throws Exception {
        StubServer.start();
        AppRunner.launch(null);
        // A guest's tap on an o push reaches the login screen, which keeps TradeActivity in
        // realFragmentName.
        Activity login = tap(push("o", null, null, "訂單已出貨"));
        assertEquals(LoginActivity.class, login.getClass());
        assertEquals(TradeActivity.class.getName(), login.getIntent().getStringExtra("com.torlanix.extra.realFragmentName"));

        AppRunner.logIn("0912345678", "test1234");
        // After the login the same push opens the orders screen directly.
        Activity orders = tap(push("o", null, null, "訂單已出貨"));
        assertEquals(TradeActivity.class.getName(), orders.getIntent().getStringExtra("com.torlanix.extra.targetName"));
    }

    // ---- helpers

    /** From the launcher, the sidebar's shop introduction: a web page of the shop's. */
    static Activity shopIntroduction() throws Exception {
        Activity main = AppRunner.launch(null);
        AppRunner.tapSidebarRow(main, "商店簡介");
        return AppRunner.next(main);
    }

    /** Delivers a push message as GCM does (its data: o, c, r, message); returns the notification it posted. */
    static Notification push(String target, String field, String frcode, String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The intent carries the GCM receive action with the app's package as category; the four
        // extras are the push's data.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("o", target).putExtra("c", field).putExtra("r", frcode).putExtra("message", text);
        app.sendBroadcast(message);
        // Idling the main looper lets the broadcast reach its receiver and the notification be
        // posted before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> all = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last notification posted is returned; if none was posted, get(-1) throws.
        return all.get(all.size() - 1);
    }

    /** Taps the notification: follows the screens that it opens; returns the one on top. */
    static Activity tap(Notification notice) throws Exception {
        // Sends the notification's content intent, then follows from the activity it started.
        notice.contentIntent.send();
        return AppRunner.follow(opened(), null);
    }

    /** A tap on a link in the web page: the page's own client decides. */
    static void tap(WebView web, String url) {
        // true means the client handled the link itself, so the WebView does not load it;
        // otherwise the WebView loads the address.
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            web.loadUrl(url);
        }
    }

    /** The activity that the app started last, not yet run. */
    static Intent opened() {
        // Robolectric removes the intent it returns, so a second call gives the one after it, or
        // null when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

}
