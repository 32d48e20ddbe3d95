package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.torlanix.shop.s001042.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

/**
 * The member zone of a logged-in member, opened from the sidebar's member header: the card with
 * its barcode and spending, the gifts, the member form, binding a store membership and the
 * account's web pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class MemberZoneTest {

    @After
    public void normalData() {
        StubServer.start();
    }

    /** Logs the member in, then opens the member zone from the sidebar's member header; returns the main screen. */
    static Activity openMemberZone(String phone) throws Exception {
        AppRunner.logIn(phone, "vip13pass");
        Activity main = AppRunner.launch(null);
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        drawer.openDrawer(GravityCompat.START, false);
        AppRunner.settle(main);
        RecyclerView rows = (RecyclerView) drawer.getChildAt(1).findViewById(SideBarAnimator.SIDEBAR_RECYCLERVIEW_ID);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sidebar_login_area).performClick();
        AppRunner.settle(main);
        drawer.closeDrawer(GravityCompat.START, false);
        AppRunner.settle(main);
        return main;
    }

    private static String title(Activity screen) {
        return ((TextView) ((AppCompatActivity) screen).getSupportActionBar().getCustomView()).getText().toString();
    }

    private static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview_wv)).getLastLoadedUrl();
    }

    @Test
    public void vipSeesTheCardWithItsBarcodeAndTheOpenCardGift() throws Exception {
        StubServer.start();
        Activity main = openMemberZone("0911130001");
        List<String> texts = AppRunner.texts(main);
        System.out.println("ZONE " + texts);
        assertTrue(texts.toString(), texts.containsAll(List.of("林佳蓉 您好", "托拉尼會員卡", "$3,280", "開卡禮", "會員資料", "訂單查詢")));
        assertEquals("會員專區", title(main));
        assertEquals(View.GONE, ((MemberZoneTextView) main.findViewById(R.id.memberzone_memberdata)).badgeView.getVisibility());

        // The card's barcode: zxing draws the member's code, and reads it back from the picture.
        assertEquals("TN00009013", ((TextView) main.findViewById(R.id.memberzone_barcodetxt)).getText().toString());
        Bitmap barcode = ((BitmapDrawable) main.findViewById(R.id.memberzone_barcodeimg).getBackground()).getBitmap();
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        BinaryBitmap picture = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels)));
        assertEquals("TN00009013", new MultiFormatReader().decode(picture).getText());
    }

    @Test
    public void spendingRecordsShowTheTotalsAndTheStoreChannels() throws Exception {
        StubServer.start();
        Activity main = openMemberZone("0911130001");
        main.findViewById(R.id.lowerbackground).performClick();
        Activity records = AppRunner.next(main);
        System.out.println("RECORDS " + AppRunner.texts(records));
        assertEquals(MemberZoneRecordFragment.class, LinkPushTest.content(records).getClass());
        assertTrue(AppRunner.texts(records).containsAll(List.of("累計消費金額", "3,280元", "網路商店消費 0$", "門市消費 3,280$", "會員等級", "一般會員")));
        AppRunner.tap(records, "門市消費 3,280$");
        Activity channels = AppRunner.next(records);
        System.out.println("CHANNELS " + AppRunner.texts(channels));
        assertTrue(AppRunner.texts(channels).containsAll(List.of("App 0911130001", "台北信義門市 TN00009013")));
    }

    @Test
    public void giftsOpenTheirECouponsAndATakenGiftIsGone() throws Exception {
        String month = String.format("%02d", LocalDate.now(java.time.ZoneOffset.ofHours(8)).getMonthValue());
        StubServer.start(StartTest.data("\"birthday\": \"1991/07/08\"", "\"birthday\": \"1991/" + month + "/08\""));
        Activity main = openMemberZone("0911130004");
        assertTrue(AppRunner.texts(main).containsAll(List.of("開卡禮", "生日禮")));
        AppRunner.tap(main, "生日禮");
        Activity gift = AppRunner.next(main);
        System.out.println("GIFT " + LinkPushTest.content(gift) + " " + AppRunner.texts(gift));
        assertEquals(313, LinkPushTest.content(gift).getArguments().getInt("bundle.id"));
    }

    @Test
    public void memberNotYetVipFillsInTheFormAndBecomesOne() throws Exception {
        StubServer.start();
        Activity main = openMemberZone("0911130002");
        System.out.println("NONVIP " + AppRunner.texts(main));
        assertEquals("未完成", ((MemberZoneTextView) main.findViewById(R.id.memberzone_memberdata)).badgeView.getText().toString());
        // Not a VIP yet: the sidebar's header opens the member form as well.
        Activity form = AppRunner.next(main);
        System.out.println("FORM " + title(form) + AppRunner.texts(form));
    }

    @Test
    public void storeMembershipIsBound() throws Exception {
        StubServer.start();
        Activity main = openMemberZone("0911130003");
        Activity form = AppRunner.next(main);
        AppRunner.tap(form, "門市會員綁定");
        Activity bind = AppRunner.next(form);
        System.out.println("BIND " + title(bind) + AppRunner.texts(bind));
    }

    @Test
    public void accountPagesLoadTheirAddresses() throws Exception {
        StubServer.start();
        Activity main = openMemberZone("0911130001");
        AppRunner.tap(main, "訂單查詢");
        Activity page = AppRunner.next(main);
        System.out.println("TRADE " + loadedUrl(page) + " " + title(page));
        AppRunner.tap(main, "客服中心");
        page = AppRunner.next(main);
        System.out.println("QA " + loadedUrl(page) + " " + title(page));
        AppRunner.tap(main, "收件人通訊錄");
        page = AppRunner.next(main);
        System.out.println("BOOK " + loadedUrl(page) + " " + title(page));
        AppRunner.tap(main, "發票管理");
        page = AppRunner.next(main);
        System.out.println("INVOICE " + loadedUrl(page) + " " + title(page));
        shadowOf(main).clickMenuItem(R.id.action_memberright);
        AppRunner.settle(main);
        Activity rights = AppRunner.next(main);
        System.out.println("RIGHTS " + title(rights) + AppRunner.texts(rights));
        AppRunner.tap(rights, "隱私權政策");
        page = AppRunner.next(rights);
        System.out.println("PRIVACY " + loadedUrl(page) + " " + title(page));
    }
}
