package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.torlanix.product.LargePicturePagerActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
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
            return 1f;
        }
    }

    @Before
    public void server() {
        StubServer.start();
    }

    @Test
    public void productPageShowsTheProductWithItsBuyButtons() throws Exception {
        ProductPlusActivity page = open(20001);
        List<String> texts = rows(page);
        assertTrue(texts.toString(), texts.containsAll(List.of("純棉圓領短袖T恤", "$390", "建議售價 $590", "已售出 320 件",
                "服飾滿千折百", "顏色", "尺寸", "商品編號︰20001", "服飾 > 上衣", "推薦商品", "高腰直筒寬褲")));
        // The description's HTML, from the more-info request.
        assertTrue(shadowOf((WebView) webView(page)).getLastLoadDataWithBaseURL().data.contains("<li>黑色/L</li>"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.product_salepage_add_shoppingcart_btn).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.product_salepage_allstatus_btn).getVisibility());
        assertTrue(page.getSharedPreferences("com.torlanix.shared.preference", 0)
                .getString("com.torlanix.browse.record", "").endsWith("20001"));
    }

    @Test
    public void productImageOpensTheGalleryAndTheLastPictureComesBack() throws Exception {
        ProductPlusActivity page = open(20001);
        ViewPager pictures = page.findViewById(R.id.product_salepage_images_pager);
        pictures.getChildAt(0).performClick();
        Intent intent = shadowOf(page).getNextStartedActivityForResult().intent;
        LargePicturePagerActivity gallery = Robolectric.buildActivity(LargePicturePagerActivity.class, intent).setup().get();
        int first = intent.getIntExtra("com.torlanix.product.extra.imageIndex", -1);
        assertTrue(AppRunner.texts(gallery).contains((first + 1) + "/2"));
        ViewPager big = gallery.findViewById(R.id.large_picture_pager);
        big.setCurrentItem(1 - first, false);
        assertTrue(AppRunner.texts(gallery).contains((2 - first) + "/2"));
        gallery.findViewById(R.id.large_picture_close_btn).performClick();
        shadowOf(page).receiveResult(intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        assertEquals(1 - first, pictures.getCurrentItem());
    }

    @Test
    public void descriptionTapOpensItFullScreen() throws Exception {
        ProductPlusActivity page = open(20001);
        View web = webView(page);
        long now = SystemClock.uptimeMillis();
        web.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        web.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ProductPlusWebActivity full = (ProductPlusWebActivity) follow(page);
        assertTrue(shadowOf((WebView) ProductPlusWebActivity.getWebView(full)).getLastLoadDataWithBaseURL().data.contains("<h3>純棉圓領短袖T恤</h3>"));
        assertTrue(AppRunner.texts(full).contains("商品說明"));
    }

    @Test
    public void deliveryRowShowsPaymentsInstallmentsAndDelivery() throws Exception {
        ProductPlusActivity page = open(20006);
        page.findViewById(R.id.id_relative_deliver).performClick();
        Activity info = follow(page);
        assertEquals(ProductPlusDeliverActivity.class, info.getClass());
        List<String> texts = AppRunner.texts(info);
        assertTrue(texts.toString(), texts.containsAll(List.of("輕量透氣慢跑鞋", "NT$1,680", "付款方式", "信用卡一次付清",
                "信用卡分期 3 期 0 利率", "共 3 家銀行", "全家取貨付款", "配送方式", "宅配 免運費")));
        // A plan with several banks lists them.
        ((View) withText(info.getWindow().getDecorView(), "共 3 家銀行").getParent()).performClick();
        Activity banks = follow(info);
        String bankTexts = AppRunner.texts(banks).toString();
        assertTrue(bankTexts, bankTexts.contains("3 期 0 利率 適用銀行") && bankTexts.contains("國泰世華銀行") && bankTexts.contains("玉山銀行"));
    }

    /** Opens the product's page from its link, as a tap on the link would. */
    static ProductPlusActivity open(int id) throws Exception {
        Activity screen = AppRunner.launch("shop1042://SalePage/" + id);
        assertEquals(ProductPlusActivity.class, screen.getClass());
        return (ProductPlusActivity) screen;
    }

    /** Starts the activity that the screen started last, and waits until it settles. */
    static Activity follow(Activity from) throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        AppRunner.settle(next);
        return next;
    }

    /** The texts of the page's rows, scrolled through one by one. */
    static List<String> rows(ProductPlusActivity page) throws Exception {
        RecyclerView list = page.findViewById(R.id.id_rv_product);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppRunner.settle(page);
            texts.addAll(AppRunner.texts(list.findViewHolderForAdapterPosition(i).itemView));
        }
        list.scrollToPosition(0);
        AppRunner.settle(page);
        return texts;
    }

    /** The text view that shows the text. */
    static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The web view of the description row. */
    static View webView(ProductPlusActivity page) throws Exception {
        RecyclerView list = page.findViewById(R.id.id_rv_product);
        list.scrollToPosition(2);
        AppRunner.settle(page);
        return list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.id_web_info);
    }
}
