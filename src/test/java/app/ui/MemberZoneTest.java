/*
 * Robolectric tests drive the member zone end to end against a stub server. Each test starts the
 * stub, logs a member in by phone number through openMemberZone, then taps views and checks texts,
 * titles, dialogs, toasts and the activities the app starts. memberZone reaches the zone through
 * the sidebar drawer's first row. The private helpers find the member form's fields by their
 * label, pick a birthday through the date picker and read the latest alert. Some tests also send a
 * request of their own to check what the server kept, then reopen the zone to see what the app
 * shows now.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.torlanix.data.model.memberzone.VipMemberDataRoot;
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
import java.time.ZoneOffset;
import java.util.List;

/**
 * The member zone of a logged-in member, opened from the sidebar's member header: the card with
 * its barcode and spending, the gifts, the member form, binding a store membership and the
 * account's web pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class MemberZoneTest {

    /**
     * Runs after every test and starts the stub server again with no arguments, as most tests do
     * first. The next test then does not meet data a test changed, such as the birthday the gift
     * test passed in.
     */
    @After
    public void normalData() {
        StubServer.start();
    }

    /** Logs the member in, then opens the member zone; returns the main screen showing it. */
    static Activity openMemberZone(String phone) throws Exception {
        // Every member here uses the same password, so the phone number alone picks the member and
        // the state the zone shows: a VIP, not yet a VIP, no store card, or a birthday this month.
        AppRunner.logIn(phone, "vip13pass");
        return memberZone();
    }

    /** From the launcher, the sidebar's member header opens the member zone; returns the main screen. */
    static Activity memberZone() throws Exception {
        Activity main = AppRunner.launch(null);
        // The drawer is taken as the first child of the activity's content root, and the cast
        // fails if the main layout puts anything else there.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // With animation off the drawer opens at once, and settling lets the posted layout work
        // run before the sidebar's rows are read.
        drawer.openDrawer(GravityCompat.START, false);
        AppRunner.settle(main);
        // The sidebar's list is in the drawer's second child, since a DrawerLayout's first child
        // is its main content. The list's row at adapter position 0 is the member header.
        RecyclerView rows = (RecyclerView) drawer.getChildAt(1).findViewById(SideBarAnimator.SIDEBAR_RECYCLERVIEW_ID);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // header must be visible after settling.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.sidebar_login_area).performClick();
        AppRunner.settle(main);
        // The drawer is closed again so that later taps on the main screen reach the member zone
        // and not the sidebar.
        drawer.closeDrawer(GravityCompat.START, false);
        AppRunner.settle(main);
        return main;
    }


    /** The page (its fragment's class name) and its arguments that the app asked to open next. */
    private static Intent opened(Activity from) {
        // Robolectric records the intent of each started activity. getNextStartedActivity removes
        // and returns the oldest one not yet read, so two calls read two starts one after the
        // other.
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        // When nothing was started, the failure message lists the screen's texts to show where the
        // app stood.
        assertTrue("nothing opened from " + AppRunner.texts(from), intent != null);
        return intent;
    }

    /** The member form's field for the name it shows. */
    private static EditText field(Activity form, String name) {
        // Each child of the scroll view's root is one form row, with a label (opencard_name) and
        // an input (opencard_edit). Each row is expected to carry both.
        ViewGroup rows = (ViewGroup) form.findViewById(R.id.memberzone_scrollview_root);
        for (int i = 0; i < rows.getChildCount(); i++) {
            // The label must equal the name exactly. The input in the same row is the one
            // returned.
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.opencard_name)).getText().toString())) {
                return (EditText) rows.getChildAt(i).findViewById(R.id.opencard_edit);
            }
        }
        // When no row has that label, the test fails and the message names the field asked for.
        throw new AssertionError("no field " + name);
    }

    /** Taps the birthday field and picks the date in the picker that it opens. */
    private static void pickBirthday(Activity form, int year, int month, int day) throws Exception {
        // The birthday field opens a date picker when tapped and is not typed into.
        field(form, "生日").performClick();
        AppRunner.settle(form);
        // The picker is the latest dialog shown, and the cast fails if the tap opened none or
        // another kind.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so the month given from 1 to 12 is lowered by one. For
        // example, pickBirthday(form, 1992, 3, 14) sets month index 2, and the form then shows
        // 1992-3-14.
        picker.updateDate(year, month - 1, day);
        // Pressing the positive button hands the date to the form; updateDate alone only moves the
        // picker.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRunner.settle(form);
    }

    private static String alert() {
        // Returns the message of the last alert dialog shown. It throws if no alert has been shown
        // yet.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void vipSeesTheCardWithItsBarcodeAndTheOpenCardGift() throws Exception {
        StubServer.start();
        // 0911130001 is a VIP with store spending, so the zone greets the member and shows the
        // card, the spending total, the open-card gift and the account rows.
        Activity main = openMemberZone("0911130001");
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("林佳蓉 您好", "托拉尼會員卡", "$3,280", "開卡禮", "會員資料", "訂單查詢")));
        assertEquals("會員專區", AppRunner.title(main));
        // A VIP's member data is complete, so the badge that marks it unfinished is hidden.
        assertEquals(View.GONE, ((MemberZoneTextView) main.findViewById(R.id.memberzone_memberdata)).badgeView.getVisibility());

        // The card's barcode: zxing draws the member's code, and reads it back from the picture.
        assertEquals("TN00009013", ((TextView) main.findViewById(R.id.memberzone_barcodetxt)).getText().toString());
        // The barcode is set as the image view's background, not its image, so the bitmap is read
        // through getBackground.
        Bitmap barcode = ((BitmapDrawable) main.findViewById(R.id.memberzone_barcodeimg).getBackground()).getBitmap();
        // getPixels fills one ARGB int per pixel, row by row, which is the layout
        // RGBLuminanceSource takes. A 300 by 100 bitmap, for example, needs 30000 entries.
        int[] pixels = new int[barcode.getWidth() * barcode.getHeight()];
        barcode.getPixels(pixels, 0, barcode.getWidth(), 0, 0, barcode.getWidth(), barcode.getHeight());
        BinaryBitmap picture = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(barcode.getWidth(), barcode.getHeight(), pixels)));
        // Decoding the drawn picture proves the image itself encodes the member code, not only the
        // text beside it. MultiFormatReader.decode throws NotFoundException if it finds no
        // barcode.
        assertEquals("TN00009013", new MultiFormatReader().decode(picture).getText());
    }

    @Test
    public void spendingRecordsShowTheTotalsAndTheStoreChannels() throws Exception {
        StubServer.start();
        Activity main = openMemberZone("0911130001");
        // The card's lower background is the view that opens the spending records when tapped.
        main.findViewById(R.id.lowerbackground).performClick();
        Activity records = AppRunner.next(main);
        // content gives the fragment the new screen hosts, and that fragment tells which page
        // opened.
        assertEquals(MemberZoneRecordFragment.class, AppRunner.content(records).getClass());
        List<String> texts = AppRunner.texts(records);
        // Online spending of 0 and store spending of 3,280 add up to the 3,280 total, the same
        // amount the card shows.
        assertTrue(texts.toString(), texts.containsAll(List.of("累計消費金額", "3,280元", "網路商店消費 0$", "門市消費 3,280$", "會員等級", "一般會員")));
        // The store spending row opens the member's channels: the app login by phone number and
        // the store card by its code.
        AppRunner.tap(records, "門市消費 3,280$");
        Activity channels = AppRunner.next(records);
        assertEquals("會員通路", AppRunner.title(channels));
        assertEquals(MemberConsumeRecordFragment.class, AppRunner.content(channels).getClass());
        assertTrue(AppRunner.texts(channels).containsAll(List.of("App 0911130001", "台北信義門市 TN00009013")));
    }

    @Test
    public void giftsOpenTheirECouponsAndATakenGiftIsGone() throws Exception {
        // The birthday gift needs a birthday in the current month, taken at UTC+8. The month is
        // padded to two digits, so in March it becomes 03 and the stub's birthday becomes
        // 1991/03/08. The test therefore passes in any month.
        String month = String.format("%02d", LocalDate.now(ZoneOffset.ofHours(8)).getMonthValue());
        // The stub starts with the member's birthday text swapped for one in the current month.
        StubServer.start(StartTest.data("\"birthday\": \"1991/07/08\"", "\"birthday\": \"1991/" + month + "/08\""));
        Activity main = openMemberZone("0911130004");
        assertTrue(AppRunner.texts(main).toString(), AppRunner.texts(main).containsAll(List.of("開卡禮", "生日禮")));
        // Each gift opens its e-coupon's page.
        AppRunner.tap(main, "開卡禮");
        Activity page = AppRunner.next(main);
        // The open-card gift's e-coupon opens as a page hosted by DialogHost, with the coupon's
        // details and its notes.
        assertEquals(DialogHost.class, AppRunner.content(page).getClass());
        assertTrue(AppRunner.texts(page).toString(), AppRunner.texts(page).containsAll(List.of("折價券詳情", "加入會員禮 50 元折價券", "注意事項")));
        // The birthday gift is checked through its intent instead: the page it starts carries
        // coupon id 313 in its target arguments.
        AppRunner.tap(main, "生日禮");
        assertEquals(313, opened(main).getBundleExtra("com.torlanix.extra.targetArguments").getInt("bundle.id"));

        // The birthday gift taken (3002): the member zone offers it no more.
        AppRunner.request(AppHelper.buildCouponRequest(3002, ECouponDetailOperation2.idKey, 313, ECouponDetailOperation2.guidKey,
                main.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE).getString("com.torlanix.app.guid", "")));
        // Opening the zone again makes the app fetch the gifts again, so the list reflects the
        // coupon just taken.
        main = memberZone();
        assertTrue(AppRunner.texts(main).contains("開卡禮"));
        // Taking the birthday gift removes only that gift; the open-card gift stays.
        assertFalse(AppRunner.texts(main).contains("生日禮"));
    }

    @Test
    public void memberNotYetVipFillsInTheFormAndBecomesOne() throws Exception {
        StubServer.start();
        // 0911130002 is logged in but not yet a VIP, which changes the badge, the gift and the
        // form checked below.
        Activity main = openMemberZone("0911130002");
        // Not a VIP yet: member data is to be completed, and the sidebar's header opened the member form too.
        assertEquals("未完成", ((MemberZoneTextView) main.findViewById(R.id.memberzone_memberdata)).badgeView.getText().toString());
        // The header's tap also started the member form. opened reads that start and identifies
        // its target by the fragment's class name.
        assertEquals(MemberSettingFragment.class.getName(), opened(main).getStringExtra("com.torlanix.extra.targetName"));
        // The open-card gift asks for the member data first.
        AppRunner.tap(main, "開卡禮");
        assertEquals(main.getString(R.string.membercard_opencard_notice), alert());
        // The notice's neutral button is the one that leads on to the member form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        AppRunner.settle(main);
        Activity form = AppRunner.next(main);
        assertEquals("填寫會員資料", AppRunner.title(form));
        // The phone is shown masked, with its last three digits hidden.
        assertTrue(AppRunner.texts(form).containsAll(List.of("姓名", "張志豪", "手機", "0911130***", "Email", "性別", "男", "生日")));

        // A required field left empty: the form says which, and sends nothing.
        field(form, "姓名").setText("");
        // The form staying open (isFinishing false) shows the save was refused rather than sent.
        form.findViewById(R.id.settingcard_save).performClick();
        AppRunner.settle(form);
        assertEquals("請正確填寫姓名", alert());
        assertFalse(form.isFinishing());

        // The name is restored, then the email, gender and birthday are filled in, so every
        // required field is set before saving again.
        field(form, "姓名").setText("張志豪");
        field(form, "Email").setText("zhihao@example.com");
        // Gender is chosen in a dialog whose options are TextViews under dialoglinear_root; it is
        // not typed.
        field(form, "性別").performClick();
        AppRunner.settle(form);
        AlertDialog choices = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup options = (ViewGroup) choices.findViewById(R.id.dialoglinear_root);
        for (int i = 0; i < options.getChildCount(); i++) {
            // Every option is checked and the one reading 女 is clicked. contentEquals compares the
            // CharSequence without making a String first.
            if (options.getChildAt(i) instanceof TextView && "女".contentEquals(((TextView) options.getChildAt(i)).getText())) {
                options.getChildAt(i).performClick();
            }
        }
        pickBirthday(form, 1992, 3, 14);
        // The form writes the date as year-month-day with no zero padding.
        assertEquals("1992-3-14", field(form, "生日").getText().toString());
        form.findViewById(R.id.settingcard_save).performClick();
        AppRunner.settle(form);
        // A save that succeeds shows a toast and closes the form.
        assertEquals("填寫完成", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // Saved (7005): the member is now a store VIP with the data given.
        VipMemberDataRoot vip = AppRunner.request(Task.Completer.createBindingRequest(1042, true)).getParcelable("com.torlanix.extra.memberzone.vipinfo");
        // The binding request for shop 1042 returns the member's VIP data: the status is now
        // LocationVip, and the female gender picked above is stored as 2.
        assertEquals("LocationVip", vip.getDatum().getVipMember().getStatusTypeDef());
        assertEquals(2, vip.getDatum().getVipMemberInfo().getGender());
    }

    @Test
    public void vipEditsTheMemberDataAndTheServerKeepsIt() throws Exception {
        StubServer.start();
        Activity main = openMemberZone("0911130001");
        AppRunner.tap(main, "會員資料");
        Activity form = AppRunner.next(main);
        // The form opens already filled with the member's current data.
        assertEquals("jiarong@example.com", field(form, "Email").getText().toString());
        field(form, "Email").setText("jiarong@example.org");
        form.findViewById(R.id.settingcard_save).performClick();
        AppRunner.settle(form);
        assertEquals("填寫完成", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        // Saved (7003): the form shows it the next time.
        AppRunner.tap(main, "會員資料");
        // The form is opened afresh, so the new address showing here means the save kept it.
        assertEquals("jiarong@example.org", field(AppRunner.next(main), "Email").getText().toString());
    }

    @Test
    public void storeMembershipIsBound() throws Exception {
        StubServer.start();
        // 0911130003 has no store card. For this member too, logging in starts the member form,
        // and the first next call picks that form up.
        Activity main = openMemberZone("0911130003");
        Activity form = AppRunner.next(main);
        // From the form, this row opens the store membership binding page.
        AppRunner.tap(form, "門市會員綁定");
        Activity bind = AppRunner.next(form);
        assertEquals("門市會員綁定", AppRunner.title(bind));
        List<String> texts = AppRunner.texts(bind);
        assertTrue(texts.toString(), texts.containsAll(List.of("姓名", "李雅婷", "手機", "生日")));
        // Binding asks for name, phone and birthday only; no Email row is shown.
        assertFalse(texts.contains("Email"));
        pickBirthday(bind, 1990, 8, 2);
        bind.findViewById(R.id.settingcard_save).performClick();
        AppRunner.settle(bind);
        // A bind that succeeds shows a toast and closes the binding page.
        assertEquals("門市會員綁定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing());
        // The app starts again from its main screen, now with the member's store card.
        Activity again = AppRunner.next(bind);
        assertEquals(com.torlanix.MainActivity.class, again.getClass());
        main = memberZone();
        // The zone's barcode text is now the store card's code.
        assertEquals("TN00009015", ((TextView) main.findViewById(R.id.memberzone_barcodetxt)).getText().toString());
    }

    @Test
    public void accountPagesLoadTheirAddressesLoggedIn() throws Exception {
        StubServer.start();
        Activity main = openMemberZone("0911130001");
        // Each pair holds a row's label and the path its page must load, with shop id 1042 passed
        // as a query parameter.
        String[][] rows = {{"訂單查詢", "/TradesOrder/TradesOrderList?&shopId=1042"}, {"客服中心", "/Question/CustomerServiceCenter?&shopId=1042"},
                {"收件人通訊錄", "/MyAccount/LocationBooks?&shopId=1042"}, {"發票管理", "/MyAccount/InvoiceList?&shopId=1042"}};
        // Each page is opened from the same main screen in turn and checked for its title, its
        // address and its login.
        for (String[] row : rows) {
            AppRunner.tap(main, row[0]);
            Activity page = AppRunner.next(main);
            assertEquals(row[0], AppRunner.title(page));
            // Only the start of the address is compared, so the app may add more parameters after
            // the shop id.
            assertTrue(AppRunner.loadedUrl(page), AppRunner.loadedUrl(page).startsWith("https://tw.shop.example" + row[1]));
            // The cookie the WebView's CookieManager holds for that address must include AUTH,
            // which keeps the page logged in.
            assertTrue(CookieManager.getInstance().getCookie(AppRunner.loadedUrl(page)).contains("AUTH="));
        }
        // The menu's member rights: the card, the shop's rules, and the privacy policy.
        shadowOf(main).clickMenuItem(R.id.action_memberright);
        Activity rights = AppRunner.next(main);
        assertEquals("會員權益", AppRunner.title(rights));
        assertTrue(AppRunner.texts(rights).containsAll(List.of("托拉尼會員卡", "林佳蓉", "會員等級", "一般會員")));
        AppRunner.tap(rights, "隱私權政策");
        Activity privacy = AppRunner.next(rights);
        assertTrue(AppRunner.loadedUrl(privacy).startsWith("https://tw.shop.example/privacy.html?"));

        // An order's and an invoice's links (as a push names them) open their detail pages.
        Activity detail = AppRunner.launch("shop1042://TradesOrderDetail/TG1001,1042,1");
        assertEquals("訂單明細", AppRunner.title(detail));
        assertTrue(AppRunner.loadedUrl(detail).startsWith("https://tw.shop.example/TradesOrder/tradesOrderDetail?tid=TG1001&sid=1042&seq=1&"));
        // The invoice link's five parts map, in the same way, to ts, tid, sid, seq and src.
        detail = AppRunner.launch("shop1042://Invoice/20250601,TG1001,1042,1,App");
        assertEquals("發票明細", AppRunner.title(detail));
        assertTrue(AppRunner.loadedUrl(detail).startsWith("https://tw.shop.example/Invoice/Invoice?ts=20250601&tid=TG1001&sid=1042&seq=1&src=App&"));
        // A push's QuestionList opens the shop's Q&A page (WebFragment).
        Activity questions = AppRunner.launch("shop1042://QuestionList/1042");
        // The shop id after QuestionList appears in the page's path.
        assertTrue(AppRunner.loadedUrl(questions), AppRunner.loadedUrl(questions).startsWith("https://tw.shop.example/shop/introduce/1042?t=3&"));
    }

    @Test
    public void loginScreenAndSettingsOpenThePrivacyPolicyAndServiceTerms() throws Exception {
        StubServer.start();
        // No member is logged in here, so the sidebar's first row opens the login screen and not
        // the member zone.
        Activity main = AppRunner.launch(null);
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        drawer.openDrawer(GravityCompat.START, false);
        AppRunner.settle(main);
        ((RecyclerView) drawer.getChildAt(1).findViewById(SideBarAnimator.SIDEBAR_RECYCLERVIEW_ID)).findViewHolderForAdapterPosition(0).itemView.performClick();
        AppRunner.settle(main);
        Activity login = AppRunner.next(main);
        AppRunner.tap(login, "隱私權政策");
        assertTrue(AppRunner.loadedUrl(AppRunner.next(login)).startsWith("https://tw.shop.example/privacy.html?"));
        AppRunner.tap(login, "服務條款");
        // The service terms address is compared whole, while the privacy page may carry parameters
        // after its question mark.
        assertEquals("https://tw.shop.example/V2/MyAccount/ServiceProvision", AppRunner.loadedUrl(AppRunner.next(login)));

        // Settings' rows open the same two pages.
        AppRunner.tapSidebarRow(main, "設定");
        // Settings rows are found through NotifySettingsTest.row, which scrolls the list until the
        // row with that text is laid out.
        NotifySettingsTest.row(main, "隱私權聲明").performClick();
        AppRunner.settle(main);
        assertTrue(AppRunner.loadedUrl(AppRunner.next(main)).startsWith("https://tw.shop.example/privacy.html?"));
        NotifySettingsTest.row(main, "服務條款").performClick();
        AppRunner.settle(main);
        assertEquals("https://tw.shop.example/V2/MyAccount/ServiceProvision", AppRunner.loadedUrl(AppRunner.next(main)));
    }
}
