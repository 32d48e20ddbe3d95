package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The sidebar's other rows: the notification center, settings, referee, sharing, the shop's
 * pages; and what the main screen does by itself (announcements, the rate prompt, Smart Wi-Fi).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class NotifySettingsTest {

    @Test
    public void notificationCenterListsTheShopsMessagesUnderItsNoteAndOpensTheirPages() throws Exception {
        StubServer.start();
        Activity main = AppRunner.launch(null);
        AppRunner.tapSidebarRow(main, "訊息公告");
        assertEquals(NotifyFragment.class, content(main).getClass());
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("訊息公告", "歡迎光臨托拉尼生活選物！全館滿 1000 元免運，週一至週五 15:00 前下單當日出貨。",
                "服飾全館滿千折百，限時開跑！", "慢跑鞋新色上市。")));
        // Newest first, under the note: the third message is the product's.
        ListView list = (ListView) main.findViewById(android.R.id.list);
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        Activity page = AppRunner.next(main);
        assertEquals(ProductPlusActivity.class, page.getClass());
        assertEquals(20006, page.getIntent().getExtras().getInt("com.torlanix.product.extra.salePageId"));
    }

    @Test
    public void longPressOnTheVersionIconShowsTheDeviceInfo() throws Exception {
        StubServer.start();
        Activity main = AppRunner.launch(null);
        AppRunner.tapSidebarRow(main, "訊息公告");
        main.findViewById(R.id.main_icon).performLongClick();
        AppRunner.settle(main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Device Info", shadowOf(dialog).getTitle().toString());
        String info = ((TextView) dialog.findViewById(R.id.text_view)).getText().toString();
        assertTrue(info, info.contains("shopId: 1042") && info.contains("Official Url: ") && info.contains("guid: "));
    }

    /** The page that the screen's content frame shows. */
    static Fragment content(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
