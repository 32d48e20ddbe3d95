/*
 * Each test launches the main screen with no link, taps the sidebar's "優惠活動" group and then a
 * promotion's row, and checks the promotion shown on that same screen. The helper returns the main
 * screen because the promotion opens inside it. The @After restarts the server with its default
 * data, so the empty-promotion test's changed data does not reach the next test.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.torlanix.shop.s001042.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The shop's promotions from the sidebar's promotions group: the promotion's page with its
 * rules, its products by section, and adding one to the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class PromotionTest {

    @After
    public void normalData() {
        StubServer.start();
    }

    /** Opens the promotion from the sidebar's promotions group; returns the main screen showing it. */
    private static Activity openPromotion(String title) throws Exception {
        Activity main = AppRunner.launch(null);
        AppRunner.tapSidebarRow(main, "優惠活動");
        AppRunner.tapSidebarRow(main, title);
        return main;
    }

    @Test
    public void promotionShowsRulesSectionsAndProductsThatGoToTheCart() throws Exception {
        // Starts the server with default data even if no earlier test has run.
        StubServer.start();
        Activity main = openPromotion("廚房好物任選 2 件 9 折");
        TextView title = (TextView) ((AppCompatActivity) main).getSupportActionBar().getCustomView();
        // The action bar's custom view holds the promotion kind's title.
        assertEquals("滿件折扣", title.getText().toString());
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("廚房好物任選 2 件 9 折", "● 限指定商品",
                "不鏽鋼真空保溫瓶 500ml", "NT$780", "鑄鐵平底鍋 26cm", "NT$1580")));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.promotion_list);
        PromotionAdapter adapter = (PromotionAdapter) list.getAdapter();
        // Section 1 is titled "廚房用品"; the products below belong to it.
        assertEquals("廚房用品", adapter.sectionTitles.get(1));

        // The pan has one kind only: its button puts it in the cart at once.
        RecyclerView.ViewHolder pan = list.findViewHolderForAdapterPosition(3);
        // Checks that position 3 really is the pan before its button is tapped.
        assertTrue(AppRunner.texts(pan.itemView).contains("鑄鐵平底鍋 26cm"));
        pan.itemView.findViewById(R.id.promotion_add_shoppingcart).performClick();
        AppRunner.settle(main);
        // The pan needs no kind to be chosen, so the tap adds it at once and shows the success
        // toast.
        assertEquals(main.getString(R.string.add_cart_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promotionWithNoProductsShowsOnlyItsRules() throws Exception {
        // The server restarts with the promotion's target list emptied.
        StubServer.start(StartTest.data("\"targets\": [20007, 20008]", "\"targets\": []"));
        Activity main = openPromotion("廚房好物任選 2 件 9 折");
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.contains("● 限指定商品"));
        assertFalse(texts.toString(), texts.contains(main.getString(R.string.btn_label_sku_addtocart)));
        // One item means the list holds only the rules row, with no sections or products.
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.promotion_list)).getAdapter().getItemCount());
    }
}
