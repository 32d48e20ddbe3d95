package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.product.ProductTabActivity;
import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.product.productplus.ProductPlusDeliverActivity;
import com.torlanix.product.productplus.ProductPlusWebActivity;
import com.torlanix.shop.s001042.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;

/**
 * The product page (ProductPlusActivity), opened from a product link as a tap on it would open
 * it, and the screens that it leads to: the gallery, the description, delivery and payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayServicesShadow.class, ProductPageTest.WebViewShadow.class})
public class ProductPageTest {

    /** A web view shown at its page's own scale, as a device's is before any zoom. */
    @Implements(WebView.class)
    public static class WebViewShadow extends ShadowWebView {
        @Implementation
        protected float getScale() {
            // A fixed 1 means any size the app multiplies by the web view's scale stays the size
            // it started with.
            return 1f;
        }
    }

    // Runs ahead of every test, including those that restart the server with changed data later in
    // their own body.
    @Before
    public void server() {
        StubServer.start();
    }

    @Test
    public void productPageShowsTheProductWithItsBuyButtons() throws Exception {
        // Product 20001 is the plain case: on sale, with a cart button and a recommended product.
        ProductPlusActivity page = open(20001);
        List<String> texts = rows(page);
        // The failure message is every text collected, so a missed phrase can be found among the
        // rest.
        assertTrue(texts.toString(), texts.containsAll(List.of("純棉圓領短袖T恤", "$390", "建議售價 $590", "已售出 320 件",
                "服飾滿千折百", "顏色", "尺寸", "商品編號︰20001", "服飾 > 上衣", "推薦商品", "高腰直筒寬褲")));
        // The description's HTML, from the more-info request.
        assertTrue(shadowOf((WebView) webView(page)).getLastLoadDataWithBaseURL().data.contains("<li>黑色/L</li>"));
        // A product that can be bought shows the add-to-cart button and hides the status button,
        // which other tests show in its place.
        assertEquals(View.VISIBLE, page.findViewById(R.id.product_salepage_add_shoppingcart_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.product_salepage_allstatus_btn).getVisibility());
        // The empty default makes a missing browse record fail the endsWith check rather than
        // throw.
        assertTrue(page.getSharedPreferences("com.torlanix.shared.preference", 0)
                .getString("com.torlanix.browse.record", "").endsWith("20001"));
    }

    @Test
    public void productImageOpensTheGalleryAndTheLastPictureComesBack() throws Exception {
        ProductPlusActivity page = open(20001);
        ViewPager pictures = page.findViewById(R.id.product_salepage_images_pager);
        // Tapping child 0 need not open picture 0, so the test reads the chosen index from the
        // intent instead of assuming it.
        pictures.getChildAt(0).performClick();
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        LargePicturePagerActivity gallery = Robolectric.buildActivity(LargePicturePagerActivity.class, intent).setup().get();
        // With -1 as the default, a missing extra makes the counter checks below fail.
        int first = intent.getIntExtra("com.torlanix.product.extra.imageIndex", -1);
        // The counter is one-based over two pictures: with first = 0 it reads "1/2".
        assertTrue(AppRunner.texts(gallery).contains((first + 1) + "/2"));
        ViewPager big = gallery.findViewById(R.id.large_picture_pager);
        // 1 - first swaps between the two pictures: 0 becomes 1 and 1 becomes 0.
        big.setCurrentItem(1 - first, false);
        // 2 - first is the new index plus one: with first = 0 the pager is on picture 1 and shows
        // "2/2".
        assertTrue(AppRunner.texts(gallery).contains((2 - first) + "/2"));
        gallery.findViewById(R.id.large_picture_close_btn).performClick();
        // The two activities were built apart, so the gallery's result code and intent are handed
        // to the page by hand, as the system would on return.
        shadowOf(page).receiveResult(intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // The page's pager follows the picture the gallery ended on.
        assertEquals(1 - first, pictures.getCurrentItem());
    }

    @Test
    public void descriptionTapOpensItFullScreen() throws Exception {
        ProductPlusActivity page = open(20001);
        View web = webView(page);
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a short tap, not a long press.
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advancing the main looper's clock a second runs any delayed work the tap posted before
        // the started screen is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ProductPlusWebActivity full = (ProductPlusWebActivity) AppRunner.next(page);
        // The full-screen view loads its own HTML, with the product's name as a heading.
        assertTrue(shadowOf((WebView) ProductPlusWebActivity.getWebView(full)).getLastLoadDataWithBaseURL().data.contains("<h3>純棉圓領短袖T恤</h3>"));
        assertTrue(AppRunner.texts(full).contains("商品說明"));
    }

    @Test
    public void deliveryRowShowsPaymentsInstallmentsAndDelivery() throws Exception {
        ProductPlusActivity page = open(20006);
        page.findViewById(R.id.id_relative_deliver).performClick();
        Activity info = AppRunner.next(page);
        assertEquals(ProductPlusDeliverActivity.class, info.getClass());
        List<String> texts = AppRunner.texts(info);
        // Product 20006 has a payment plan offered through several banks, which the tap below
        // opens.
        assertTrue(texts.toString(), texts.containsAll(List.of("輕量透氣慢跑鞋", "NT$1,680", "付款方式", "信用卡一次付清",
                "信用卡分期 3 期 0 利率", "共 3 家銀行", "全家取貨付款", "配送方式", "宅配 免運費")));
        // A plan with several banks lists them.
        AppRunner.tap(info.getWindow().getDecorView(), "共 3 家銀行");
        Activity banks = AppRunner.next(info);
        String bankTexts = AppRunner.texts(banks).toString();
        // The joined text is searched with contains, so each phrase may sit inside a longer text.
        assertTrue(bankTexts, bankTexts.contains("3 期 0 利率 適用銀行") && bankTexts.contains("國泰世華銀行") && bankTexts.contains("玉山銀行"));
    }

    @Test
    public void shareMenuSharesTheProductLinkToFacebookLineSmsAndEmail() throws Exception {
        ProductPlusActivity page = open(20001);
        // The expected link is built from shop 1042 and the product's id.
        String link = "http://tw.shop.example/ref/1042/SalePage/20001";
        Intent facebook = share(page, "Facebook");
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // The link travels in the "params" bundle inside the Facebook protocol's method arguments.
        assertEquals(link, facebook.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params").getString("link"));
        assertEquals("line://msg/text/" + Uri.encode("純棉圓領短袖T恤 特價 $390 " + link), share(page, "LINE").getDataString());
        // The SMS body is that same text without encoding.
        assertEquals("純棉圓領短袖T恤 特價 $390 " + link, share(page, "簡訊").getStringExtra("sms_body"));
        // The E-mail item starts an intent that carries the mail intent in EXTRA_INTENT; subject
        // and body are read from that inner one.
        Intent mail = share(page, "E-mail").getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("推薦好物：純棉圓領短袖T恤", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("托拉尼生活選物 的 純棉圓領短袖T恤，原價 $590，特價 $390：" + link, mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareToBuyUnlocksTheBuyButtonsAfterSharingToFacebook() throws Exception {
        ProductPlusActivity page = open(20011);
        Button status = page.findViewById(R.id.product_salepage_allstatus_btn);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.product_salepage_add_shoppingcart_btn).getVisibility());
        // The status button's background drawable must be at level 3 in this share-to-buy state.
        assertEquals(3, status.getBackground().getLevel());
        status.performClick();
        AppRunner.settle(page);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享這件商品到 Facebook 後就能購買", shadowOf(ask).getMessage().toString());
        // Agreeing to share starts Facebook; the intent is read from the application's queue.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.settle(page);
        Intent facebook = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
        // Back from Facebook, the page offers the cart buttons.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(page);
        // Pausing and resuming the page stands in for coming back from Facebook; the settle after
        // it lets the page redraw its buttons.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(page);
        AppRunner.settle(page);
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.product_salepage_add_shoppingcart_btn).getVisibility());
    }

    @Test
    public void productNotOnSaleYetOffersACalendarReminder() throws Exception {
        // Product 20013 goes on sale in the future, so its status button offers a reminder in
        // place of buying.
        ProductPlusActivity page = open(20013);
        Button status = page.findViewById(R.id.product_salepage_allstatus_btn);
        assertEquals("開賣提醒我", status.getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.product_salepage_buynow_btn).getVisibility());
        status.performClick();
        // An ACTION_EDIT intent with the event item type asks the calendar to create an event.
        Intent event = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, event.getAction());
        assertEquals("vnd.android.cursor.item/event", event.getType());
        assertEquals("羽絨冬被 雙人 開賣", event.getStringExtra("title"));
        // The start is midnight on 2099-10-01 at UTC+8, in epoch milliseconds; the default of 0
        // makes a missing extra fail.
        assertEquals(LocalDate.of(2099, 10, 1).atStartOfDay(ZoneOffset.ofHours(8)).toInstant().toEpochMilli(),
                event.getLongExtra("beginTime", 0));
        // The event's description ends with the product's link.
        assertTrue(event.getStringExtra("description").endsWith("http://tw.shop.example/ref/1042/SalePage/20013"));
    }

    @Test
    public void soldOutProductShowsADisabledSoldOutButton() throws Exception {
        ProductPlusActivity page = open(20012);
        Button status = page.findViewById(R.id.product_salepage_allstatus_btn);
        // A sold-out product shows a disabled status button and no cart button.
        assertEquals("已售完", status.getText().toString());
        assertFalse(status.isEnabled());
        assertEquals(View.GONE, page.findViewById(R.id.product_salepage_add_shoppingcart_btn).getVisibility());
    }

    @Test
    public void closedProductSaysSoAndClosesItsPage() throws Exception {
        // The server restarts with data from StartTest.data, given product 20005's JSON fragment
        // and the same fragment with "closed": true added.
        StubServer.start(StartTest.data("\"id\": 20005, ", "\"id\": 20005, \"closed\": true, "));
        ProductPlusActivity page = open(20005);
        AlertDialog closed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("此商品已下架或不存在", shadowOf(closed).getMessage().toString());
        // Confirming the dialog must finish the page.
        closed.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.settle(page);
        assertTrue(page.isFinishing());
    }

    @Test
    public void unknownProductStaysBehindTheLoadingCover() throws Exception {
        // Id 29999 asks for a product the server's data does not hold.
        ProductPlusActivity page = open(29999);
        // The sale page comes without data: no product, and the loading cover stays over the buttons.
        assertEquals("", ((TextView) page.findViewById(R.id.product_salepage_title)).getText().toString());
        // Both the cover view and the progress bar stay visible, because no product data ever
        // arrives.
        assertEquals(View.VISIBLE, page.findViewById(R.id.id_view).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.salepage_list_normal_progressbar).getVisibility());
    }

    @Test
    public void olderProductPageKeepsItsTabsWhenTurned() throws Exception {
        // Launching with no link gives the main screen; startShopHome opens shop 1042 from it.
        FragmentActivity main = (FragmentActivity) AppRunner.launch(null);
        AppHelper.startShopHome(main, 1042);
        Activity shop = AppRunner.next(main);
        // The shop's ranking opens the older product page; a turn of the device makes it again.
        AppRunner.tap(shop, "輕量透氣慢跑鞋");
        // The older page is built from the shop's next started intent, so the test drives it
        // through an ActivityController.
        ActivityController<ProductTabActivity> older = Robolectric.buildActivity(ProductTabActivity.class,
                shadowOf(shop.getApplication()).getNextStartedActivity()).setup();
        AppRunner.settle(older.get());
        // recreate destroys and rebuilds the activity as a configuration change would; the tab
        // titles must survive it.
        older.recreate();
        AppRunner.settle(older.get());
        List<String> texts = AppRunner.texts(older.get());
        assertTrue(texts.toString(), texts.containsAll(List.of("商品資訊", "付款與配送", "輕量透氣慢跑鞋")));
    }

    /** Chooses the share menu's item on the product page; returns what it starts. */
    static Intent share(ProductPlusActivity page, String item) throws Exception {
        // Each call opens the share dialog anew, so share can be called once per item.
        page.findViewById(R.id.product_salepage_fb_share).performClick();
        AppRunner.settle(page);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item is found by its text's index in the dialog's list.
        shadowOf(items).performItemClick(AppRunner.texts(items).indexOf(item));
        AppRunner.settle(page);
        // getNextStartedActivity takes the intent off the queue, so each share call gets only the
        // intent its own item started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the product's page from its link, as a tap on the link would. */
    static ProductPlusActivity open(int id) throws Exception {
        Activity screen = AppRunner.launch("shop1042://SalePage/" + id);
        // A link routed to another screen fails this assertion instead of the cast below.
        assertEquals(ProductPlusActivity.class, screen.getClass());
        return (ProductPlusActivity) screen;
    }

    /** The texts of the page's rows, scrolled through one by one. */
    static List<String> rows(ProductPlusActivity page) throws Exception {
        RecyclerView list = page.findViewById(R.id.id_rv_product);
        List<String> texts = new ArrayList<>();
        // Each position is scrolled to and settled before its holder is read, since the
        // RecyclerView binds only rows it shows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRunner.settle(page);
            texts.addAll(AppRunner.texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        // Scrolling back to the top leaves the list as it opened for the checks that follow.
        list.scrollToPosition(0);
        AppRunner.settle(page);
        return texts;
    }

    /** The web view of the description row. */
    static View webView(ProductPlusActivity page) throws Exception {
        RecyclerView list = page.findViewById(R.id.id_rv_product);
        // Position 2 holds the description row; scrolling and settling make its holder exist
        // before the lookup.
        list.scrollToPosition(2);
        AppRunner.settle(page);
        return list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.id_web_info);
    }
}
