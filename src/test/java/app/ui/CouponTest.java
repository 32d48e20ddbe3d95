package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.ContentFragmentHolder;
import com.torlanix.shop.s001042.R;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.BeaconManager;
import org.altbeacon.beacon.Region;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores' coupons: from the sidebar's coupon list to a coupon's detail, taking it, and using
 * it at the counter, against the server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class CouponTest {

    @Test
    public void sidebarCouponListShowsTheOffersAndOpensOne() throws Exception {
        StubServer.start();
        Activity main = couponList(AppRunner.launch(null));
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("全部優惠", "我的優惠券", "門市消費滿 500 折 50", "共 200 張", "來店禮 冰滴咖啡一杯")));
        // My coupons need a login.
        AppRunner.tap(main, "我的優惠券");
        assertEquals(LoginActivity.class.getName(), opened(main).getComponent().getClassName());

        Activity detail = card(main, "門市消費滿 500 折 50");
        assertEquals(ContentFragmentHolder.class, detail.getClass());
        texts = AppRunner.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("優惠券內容", "全台門市消費滿 500 元折 50 元", "2025-01-01~2030-12-31",
                "台北信義門市、台中勤美門市", "領取優惠券")));
        // Taken before logging in: the login goes on to the coupon's page, which takes it.
        detail.findViewById(R.id.coupon_detail_status_btn).performClick();
        Activity login = AppRunner.follow(opened(detail), detail);
        AppRunner.enterLogin(login, "0915000003", "store1503");
        Activity taken = AppRunner.follow(opened(login), login);
        assertEquals("使用優惠券", ((TextView) taken.findViewById(R.id.coupon_detail_status_btn)).getText().toString());
    }

    @Test
    public void takenCouponIsUsableAndListedInMyCoupons() throws Exception {
        StubServer.start();
        AppRunner.logIn("0915000004", "store1504");
        Activity main = couponList(AppRunner.launch(null));
        Activity earlier = card(main, "門市消費滿 500 折 50");
        Activity detail = card(main, "門市消費滿 500 折 50");
        TextView button = (TextView) detail.findViewById(R.id.coupon_detail_status_btn);
        button.performClick();
        AppRunner.settle(detail);
        assertEquals("領取成功", ShadowToast.getTextOfLatestToast());
        assertEquals("使用優惠券", button.getText().toString());
        // A screen opened before it was taken offers to take it again: the server refuses.
        earlier.findViewById(R.id.coupon_detail_status_btn).performClick();
        AppRunner.settle(earlier);
        assertTrue(AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您已經領取過這張優惠券"));
        // Shared by LINE from the share menu.
        detail.onMenuItemSelected(android.view.Window.FEATURE_CONTEXT_MENU, new org.robolectric.fakes.RoboMenuItem(R.id.share_line));
        Intent share = shadowOf(detail.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(share), share.getDataString().startsWith("line://msg/text/") && android.net.Uri.decode(share.getDataString()).contains("Coupon/401"));

        // Back in the sidebar (still at the promotions group), the coupon list again.
        detail.finish();
        AppRunner.tapSidebarRow(main, "優惠券");
        AppRunner.tap(main, "我的優惠券");
        assertEquals(List.of("門市消費滿 500 折 50"), myCoupons(main));
    }

    @Test
    public void couponUsedAtTheCounterShowsItsCode() throws Exception {
        StubServer.start();
        AppRunner.logIn("0915000001", "store1501");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        Activity main = couponList(AppRunner.launch(null));
        Activity wizard = wizard(main, "來店禮 冰滴咖啡一杯");
        // This phone has no Bluetooth LE: the staff verify the member code by hand.
        assertEquals("這支手機不支援藍牙低功耗，請出示會員代碼由門市人員協助兌換。",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        List<String> texts = AppRunner.texts(wizard);
        assertTrue(texts.toString(), texts.containsAll(List.of("來店禮 冰滴咖啡一杯", "請出示會員代碼，由門市人員協助", "TN00009151", "0915000001")));

        wizard.findViewById(R.id.coupon_manually_vertify).performLongClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("請門市人員確認後按確定，完成兌換。", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.settle(wizard);
        AppRunner.settle(wizard);
        AlertDialog code = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(code).getMessage().toString(), shadowOf(code).getMessage().toString().matches("兌換碼：C\\d{6}"));
        code.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.settle(wizard);
        assertTrue(wizard.isFinishing());
        // Used, the coupon's detail offers nothing more.
        TextView used = (TextView) card(main, "來店禮 冰滴咖啡一杯").findViewById(R.id.coupon_detail_status_btn);
        assertEquals("已使用", used.getText().toString());
        assertTrue(!used.isEnabled());
    }

    @Test
    public void storeAssistantRedeemsTheCouponNextToItsBeacon() throws Exception {
        StubServer.start();
        AppRunner.logIn("0915000002", "store1502");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        Activity wizard = wizard(couponList(AppRunner.launch(null)), "門市消費滿 500 折 50");
        turnsBluetoothOn(wizard);
        assertTrue(AppRunner.texts(wizard).toString(), AppRunner.texts(wizard).containsAll(List.of("請將手機靠近門市小幫手", "TN00009152")));
        // The phone's radio sees the Taipei store's assistant (minor = store 601) a few centimetres away.
        Beacon assistant = new Beacon.Builder().setId1("0b50238d-d3ef-4586-b3a0-12b31b3b3077").setId2("1042").setId3("601")
                .setTxPower(-59).setRssi(-40).build();
        BeaconManager.getInstanceForApplication(wizard).getRangingNotifier()
                .didRangeBeaconsInRegion(List.of(assistant), new Region("myRangingUniqueId", null, null, null));
        View done = wizard.findViewById(R.id.coupon_check);
        for (long end = System.currentTimeMillis() + 10000; !done.isShown() && System.currentTimeMillis() < end; ) {
            AppRunner.settle(wizard);
        }
        assertTrue(done.isShown());
        done.performClick();
        assertTrue(wizard.isFinishing());
    }

    // ---- helpers

    /** Opens the sidebar's promotions group, then its coupon list. */
    static Activity couponList(Activity main) throws Exception {
        AppRunner.tapSidebarRow(main, "優惠活動");
        AppRunner.tapSidebarRow(main, "優惠券");
        return main;
    }

    /**
     * Android's part: binding the app's declared BeaconService hands over the running service's
     * binder (Robolectric runs no service by itself).
     */
    static void bindsBeaconService() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, org.altbeacon.beacon.service.BeaconService.class);
        android.os.IBinder binder = Robolectric.buildService(org.altbeacon.beacon.service.BeaconService.class, intent).create().get().onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    /**
     * Bluetooth is off: the screen asks to turn it on, the user agrees, and the screen starts
     * looking for the store's assistant (it gives up after five seconds).
     */
    static void turnsBluetoothOn(Activity screen) throws Exception {
        ShadowActivity.IntentForResult ask = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, null);
        AppRunner.settle(screen);
    }

    /** Takes the coupon from its detail, then uses it: its confirm dialog opens the store assistant. */
    static Activity wizard(Activity main, String coupon) throws Exception {
        bindsBeaconService();
        Activity detail = card(main, coupon);
        View button = detail.findViewById(R.id.coupon_detail_status_btn);
        button.performClick();
        AppRunner.settle(detail);
        button.performClick();
        AlertDialog use = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("請在門市人員面前使用，使用後即失效。確定使用嗎？", shadowOf(use).getMessage().toString());
        use.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.settle(detail);
        return AppRunner.next(detail);
    }

    /** Taps the card of the coupon in the list; returns its detail screen. */
    static Activity card(Activity main, String coupon) throws Exception {
        for (RecyclerView list : lists(main)) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                View row = list.findViewHolderForAdapterPosition(i).itemView;
                if (AppRunner.texts(row).contains(coupon)) {
                    row.performClick();
                    AppRunner.settle(main);
                    return AppRunner.next(main);
                }
            }
        }
        throw new AssertionError("no coupon " + coupon);
    }

    /** The titles in the "my coupons" list. */
    static List<String> myCoupons(Activity main) {
        List<String> titles = new ArrayList<>();
        for (RecyclerView list : lists(main)) {
            CouponListAdapter adapter = (CouponListAdapter) list.getAdapter();
            for (int i = 0; adapter.viewMode == 0 && i < adapter.getItemCount(); i++) {
                titles.add(adapter.coupons.get(i).content.title);
            }
        }
        return titles;
    }

    private static List<RecyclerView> lists(Activity main) {
        List<RecyclerView> lists = new ArrayList<>();
        List<View> all = new ArrayList<>();
        views(main.getWindow().getDecorView(), all);
        for (View v : all) {
            if (v.getId() == R.id.coupon_list_recyclerview) {
                lists.add((RecyclerView) v);
            }
        }
        return lists;
    }

    private static void views(View v, List<View> out) {
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            views(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The activity that the app started last, not yet run. */
    static Intent opened(Activity from) {
        return shadowOf(from.getApplication()).getNextStartedActivity();
    }
}
