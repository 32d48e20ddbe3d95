/*
 * Robolectric tests cover the sidebar rows other than the member header and what the main screen
 * does at start. Each test starts the stub server, launches the main screen and checks the
 * fragment, dialog, toast, clipboard, stored preference or started intent that follows. Some tests
 * seed shared preferences or shadowed system services (location, connectivity, Wi-Fi) before
 * launch to steer the app down one path. Both static helpers are shared with MemberZoneTest:
 * dialog finds the last alert shown with a given title, and row scrolls the settings list to a row
 * by its text.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.torlanix.data.model.notify.NotifyProfile;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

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
        assertEquals(NotifyFragment.class, AppRunner.content(main).getClass());
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("訊息公告", "歡迎光臨托拉尼生活選物！全館滿 1000 元免運，週一至週五 15:00 前下單當日出貨。",
                "服飾全館滿千折百，限時開跑！", "慢跑鞋新色上市。")));
        // Newest first, under the note: the third message is the product's.
        ListView list = (ListView) main.findViewById(android.R.id.list);
        // ListView positions count its header views, so the third message is at the header count
        // plus 2. With one header, for example, that is position 3.
        list.performItemClick(null, list.getHeaderViewsCount() + 2, 0);
        Activity page = AppRunner.next(main);
        assertEquals(ProductPlusActivity.class, page.getClass());
        // The product page receives the sale page id in its intent extras.
        assertEquals(20006, page.getIntent().getExtras().getInt("com.torlanix.product.extra.salePageId"));
    }

    @Test
    public void longPressOnTheVersionIconShowsTheDeviceInfo() throws Exception {
        StubServer.start();
        Activity main = AppRunner.launch(null);
        AppRunner.tapSidebarRow(main, "訊息公告");
        // The long press goes to the version icon while the notification center is on screen.
        main.findViewById(R.id.main_icon).performLongClick();
        AppRunner.settle(main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Device Info", shadowOf(dialog).getTitle().toString());
        String info = ((TextView) dialog.findViewById(R.id.text_view)).getText().toString();
        // The test checks only that the shop id, official address and guid labels are present, not
        // their values.
        assertTrue(info, info.contains("shopId: 1042") && info.contains("Official Url: ") && info.contains("guid: "));
    }

    @Test
    public void settingsSwitchAPushTopicOffOnTheServerClearTheCacheAndShowTheNotices() throws Exception {
        StubServer.start();
        Activity main = AppRunner.launch(null);
        AppRunner.tapSidebarRow(main, "設定");
        assertEquals(SettingsFragment.class, AppRunner.content(main).getClass());
        // The promotion topic's checkbox starts checked, and tapping the row, not the box itself,
        // toggles it.
        CheckBox promotion = (CheckBox) row(main, "優惠活動").findViewById(R.id.setting_item_checkbox);
        assertTrue(promotion.isChecked());
        row(main, "優惠活動").performClick();
        AppRunner.settle(main);
        assertFalse(promotion.isChecked());
        // The device's push profile on the server has the topic off (705 asks it anew).
        Request profile = new Request(705);
        // The profile is looked up by the guid stored in the app's shared preferences; mode 0 is
        // MODE_PRIVATE.
        profile.put("com.torlanix.extra.guid", main.getSharedPreferences("com.torlanix.shared.preference", 0).getString("com.torlanix.app.guid", ""));
        NotifyProfileReturnCode answer = AppRunner.request(profile).getParcelable("com.torlanix.extra.notifyProfileGet");
        for (NotifyProfile topic : answer.Data.APPPushProfileList) {
            // Every topic must stay on except Activity, the one the promotion row switched off.
            // The topic's type is the failure message.
            assertEquals(topic.type, !topic.type.equals("Activity"), topic.switchValue);
        }

        row(main, "清除暫存").performClick();
        // Clearing the cache shows its toast at once, with no settling needed.
        assertEquals("已清除", ShadowToast.getTextOfLatestToast());
        row(main, "第三方軟體聲明").performClick();
        AppRunner.settle(main);
        // The third-party notices row replaces the content with the licenses page in the same
        // activity.
        assertEquals(LicensesFragment.class, AppRunner.content(main).getClass());
        assertTrue(AppRunner.texts(main).toString().contains("Apache License"));
    }

    @Test
    public void refereeIsPickedFromTheStoresAndTheirStaffAndSettingsShowIt() throws Exception {
        StubServer.start();
        Activity main = AppRunner.launch(null);
        // The phone's location is off.
        LocationManager location = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // With both location providers off, the referee screen asks to turn location on before it
        // lists the stores.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        AppRunner.tapSidebarRow(main, "設定");
        row(main, "推薦人").performClick();
        AppRunner.settle(main);
        Activity stores = AppRunner.next(main);
        assertEquals(RefereeFragment.class, AppRunner.content(stores).getClass());
        // With location off, the stores come unsorted once the user skips turning it on.
        dialog("定位服務未開啟").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppRunner.settle(stores);
        ListView list = (ListView) stores.findViewById(android.R.id.list);
        assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).containsAll(List.of("所有門市", "台北信義門市", "台中勤美門市")));
        // The position clicked is the index of the store's name among the list's texts.
        list.performItemClick(null, AppRunner.texts(list).indexOf("台北信義門市"), 0);
        Activity staff = AppRunner.next(stores);
        assertEquals(RefereeSpecifyFragment.class, AppRunner.content(staff).getClass());
        list = (ListView) staff.findViewById(android.R.id.list);
        list.performItemClick(null, AppRunner.texts(list).indexOf("林佳慧"), 0);
        // Picking a staff member asks for confirmation, and the positive button saves the referee.
        dialog("確認推薦人員").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.settle(staff);
        // Saved (9003): the app starts over at the main screen, and Settings show the referee.
        assertTrue(staff.isFinishing());
        main = AppRunner.next(staff);
        AppRunner.tapSidebarRow(main, "設定");
        // The referee row shows the store and the staff member together.
        assertTrue(AppRunner.texts(row(main, "推薦人")).contains("台北信義門市 林佳慧"));
    }

    @Test
    public void announcementShowsOnceAndItsButtonOpensItsPage() throws Exception {
        StubServer.start();
        AppRunner.launch(null);
        // The announcement is looked up by title among every dialog shown so far.
        AlertDialog notice = dialog("App 改版上線");
        assertEquals("新版 App 上線，首次下載送 100 元折價券！", shadowOf(notice).getMessage().toString());
        // The neutral button opens the announcement's page, named in the started intent's
        // targetName extra.
        notice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Idling the main looper runs the start that the click posted, so the intent is recorded
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent more = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EcouponFragment.class.getName(), more.getStringExtra("com.torlanix.extra.targetName"));
        // A "once" announcement: the next start shows it no more.
        AppRunner.launch(null);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d == dialog("App 改版上線")).count());
        // The last dialog with this title is still the one from the first launch, so the second
        // launch showed it no more.
        assertEquals(notice, dialog("App 改版上線"));
    }

    @Test
    public void ratePromptAtTheTwentiethLaunchAndTheSettingsRowOpenTheStore() throws Exception {
        StubServer.start();
        // The rater's launch count is set to 19 with a first-launch date of 1, long past, so the
        // next launch is the twentieth and the prompt is due.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.utils.appRater", 0).edit()
                .putLong("launchCount", 19).putLong("dateFirstLaunch", 1).commit();
        Activity main = AppRunner.launch(null);
        dialog("喜歡這個 App 嗎？").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The rating link opens the app's own package in the store through a market: address.
        String store = "market://details?id=com.torlanix.shop.s001042";
        assertEquals(store, shadowOf(main).getNextStartedActivity().getDataString());

        AppRunner.tapSidebarRow(main, "設定");
        // The settings row starts the same store link directly, with no prompt.
        row(main, "給我們評分").performClick();
        assertEquals(store, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareThisAppSendsTheShopsLinkToLineCopiesItAndShowsItAsAQrCode() throws Exception {
        StubServer.start();
        Activity main = AppRunner.launch(null);
        AppRunner.tapSidebarRow(main, "分享 App");
        // The share choices are in a dialog, and its decor view holds the LINE, copy and QR Code
        // entries.
        View share = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        String shop = "http://tw.shop.example/ref/1042";
        AppRunner.tap(share, "LINE");
        String line = shadowOf(main).getNextStartedActivity().getDataString();
        // The shop link is URL-encoded inside the LINE message address, so the address is decoded
        // before it is checked.
        assertTrue(line, line.startsWith("line://msg/text/") && Uri.decode(line).contains(shop));
        AppRunner.tap(share, "複製連結");
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copying puts the bare link as the clipboard's first item.
        assertEquals(shop, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The QR code: zxing draws the shop's link, and reads it back from the picture.
        AppRunner.tap(share, "QR Code");
        // Here the QR bitmap is the ImageView's drawable, unlike the member card's barcode, which
        // is set as a background.
        Bitmap code = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.share_app_qrcodeview)).getDrawable()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        BinaryBitmap picture = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)));
        // Decoding the picture proves it encodes exactly the shop link.
        assertEquals(shop, new MultiFormatReader().decode(picture).getText());
    }

    @Test
    public void theShopsLineAccountOpensInLineOnceItsCodeIsSet() throws Exception {
        StubServer.start();
        // The shop's LINE code is stored before launch, and the row puts it at the end of the
        // address it opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.shared.preference", 0).edit()
                .putString("com.torlanix.shop.onlineCRMCode", "@shop1042").commit();
        Activity main = AppRunner.launch(null);
        AppRunner.tapSidebarRow(main, "加入本店LINE");
        assertEquals("http://line.naver.jp/ti/p/@shop1042", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void theSidebarFooterOpensTheOpenAShopPage() throws Exception {
        StubServer.start();
        Activity main = AppRunner.launch(null);
        AppRunner.tapSidebarRow(main, "我也要開店");
        Activity page = AppRunner.next(main);
        assertEquals(OpenShopIntroActivity.class, AppRunner.content(page).getClass());
        // The page's address is compared whole, including its #form anchor.
        assertEquals("http://tw.shopbuilder.example/act/openshop/intro.html#form", AppRunner.loadedUrl(page));
    }

    @Test
    public void onAStoresWifiTheStartBindsTheDeviceToThatStore() throws Exception {
        StubServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Connectivity reports an active, connected Wi-Fi network, so the app has a Wi-Fi access
        // point to check when it starts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("02:00:00:10:42:01");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // An access point that is no store's: the server binds nothing, and the app keeps none.
        shadowOf(wifi).setBSSID("0e:00:00:00:00:01");
        AppRunner.launch(null);
        assertEquals(null, app.getSharedPreferences("com.torlanix.smartwifi.prefs", 0).getString("com.torlanix.smartwifi.bound.apmac", null));
        // On a store's access point, the next launch stores that BSSID as the bound access point.
        shadowOf(wifi).setBSSID("a0:b1:c2:d3:06:01");
        AppRunner.launch(null);
        assertEquals("a0:b1:c2:d3:06:01", app.getSharedPreferences("com.torlanix.smartwifi.prefs", 0).getString("com.torlanix.smartwifi.bound.apmac", null));
    }

    /** The last dialog shown with the title, or null. */
    static AlertDialog dialog(String title) {
        // The loop keeps overwriting found, so with several matches the latest one shown wins, and
        // with none the result stays null.
        AlertDialog found = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a missing title into the text "null", so untitled dialogs are
            // skipped rather than throwing.
            if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) {
                found = (AlertDialog) d;
            }
        }
        return found;
    }

    /** The settings row that shows the text, scrolled into view. */
    static View row(Activity screen, String text) {
        // The settings list recycles its rows, so each position is scrolled to and the looper
        // idled before its view holder can be read.
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.settings_recyclerview);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            // A position that is still not laid out returns null and is skipped.
            if (row != null && AppRunner.texts(row.itemView).contains(text)) {
                return row.itemView;
            }
        }
        // When no row has the text after every position has been tried, the test fails and names
        // the row asked for.
        throw new AssertionError("no settings row " + text);
    }

}
