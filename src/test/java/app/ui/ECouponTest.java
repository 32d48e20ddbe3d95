/*
 * Drives the e-coupon screens end to end under Robolectric against StubServer, reached from the
 * launcher and sidebar or from a link, and checks the texts, buttons, dialogs and toasts they
 * show. Most tests start the server on freshData so that e-coupons taken elsewhere do not change
 * their counts, and the @After method restarts it with its default data for whatever runs next.
 * The helpers find an e-coupon's row by the price it shows (banner over list), press its take
 * button, answer the latest dialog and key in codes. request builds raw DataDroid requests for
 * steps that have no screen, such as receiving a gift and mixing it in.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.torlanix.data.model.apiresponse.ReturnCode;
import com.torlanix.data.model.ecoupon.ECouponMemberList;
import com.torlanix.shop.s001042.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * The e-coupon area from the sidebar's promotions group: the shop's e-coupons with the member's
 * status, taking one, keying in a code, my e-coupons, the detail page; the gift and mixing
 * operations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class ECouponTest {

    @After
    public void normalData() {
        // Runs after each test and restarts the server with no data argument, so a test that
        // started it on freshData or on edited data does not leave that state behind.
        StubServer.start();
    }

    /** A server of its own (a copy of the data), so that no other test has taken its e-coupons. */
    private static File freshData() throws Exception {
        // The search text and its replacement are the same, so the copy keeps the data as it is;
        // what matters is the new server on it.
        return StartTest.data("\"ecoupons\": [", "\"ecoupons\": [");
    }

    /** From the launcher (logged in first when asked) through the sidebar to the e-coupon area. */
    private static Activity openArea(boolean logIn) throws Exception {
        // With logIn false the area is reached as a guest, which the limit, refresh and
        // not-logged-in tests rely on.
        if (logIn) {
            AppRunner.logIn("0912345678", "test1234");
        }
        Activity main = AppRunner.launch(null);
        // The promotions group row is tapped first, then its e-coupon row.
        AppRunner.tapSidebarRow(main, "優惠活動");
        AppRunner.tapSidebarRow(main, "折價券");
        return main;
    }

    /** The area's row of the e-coupon that shows the price. */
    private static View banner(Activity main, String price) {
        ExpandableListView list = list(main.getWindow().getDecorView());
        // getChildCount and getChildAt cover only the rows currently laid out, so an e-coupon
        // scrolled out of view is not found and the error names its price.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The match is on any text inside the row, so the first laid-out row containing the
            // price wins.
            if (AppRunner.texts(list.getChildAt(i)).contains(price)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no e-coupon " + price);
    }

    /** The area's list (my e-coupons' list beside it has the same id). */
    private static ExpandableListView list(View view) {
        // Depth-first search by type: the view itself, then each child in order; the first list
        // found is returned, and null when the tree has none.
        if (view instanceof ExpandableListView) {
            return (ExpandableListView) view;
        }
        // The loop runs only for a ViewGroup; a leaf view that is not a list falls through to
        // null.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            ExpandableListView list = list(((android.view.ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** The area's e-coupon list page (its first tab). */
    private static ECouponPromotionListFragment promotionList(Activity main) {
        // Looks through the child fragments of the screen's content fragment and returns the first
        // list page; none found fails the test.
        for (android.support.v4.app.Fragment page : AppRunner.content(main).getChildFragmentManager().getFragments()) {
            if (page instanceof ECouponPromotionListFragment) {
                return (ECouponPromotionListFragment) page;
            }
        }
        throw new AssertionError("no e-coupon list");
    }

    private static void take(Activity main, String price) throws InterruptedException {
        // The settle after the press lets the server's answer arrive and its dialog or screen
        // change appear before the caller checks.
        banner(main, price).findViewById(R.id.ecoupon_common_pick_and_share).performClick();
        AppRunner.settle(main);
    }

    private static List<String> dialogTexts() {
        // Reads the dialog shown last, so it must be called after the action that opened it.
        return AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void answerDialog(Activity screen, String button) throws InterruptedException {
        // The button is found by its text in the latest dialog; the settle shows what the answer
        // led to.
        AppRunner.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        AppRunner.settle(screen);
    }

    /** The "key in a code" action, then the code and its OK. */
    private static void keyIn(Activity main, String code) throws InterruptedException {
        AppRunner.tap(main, "輸入序號");
        // The dialog shown last is taken to be the one the code action just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText edit = (EditText) dialog.findViewById(R.id.ecoupon_dialog_edit);
        edit.setText(code);
        // The field upper-cases what is typed, so "summer200" reads back as "SUMMER200" and both
        // forms key in the same code.
        assertEquals(code.toUpperCase(), edit.getText().toString());
        AppRunner.tap(dialog.getWindow().getDecorView(), "確定");
        AppRunner.settle(main);
    }

    /**
     * Builds a request of the given type from key/value pairs: even positions are keys, odd ones
     * their values. For request(3002, idKey, 304, guidKey, "") the loop puts the int 304 under
     * idKey at i = 0 and the empty string under guidKey at i = 2.
     */
    private static Request request(int type, Object... extras) {
        Request request = new Request(type);
        for (int i = 0; i < extras.length; i += 2) {
            // Integer values go to put's int form; any other value is cast to String, so another
            // type throws ClassCastException, and an odd number of extras runs past the array's
            // end.
            if (extras[i + 1] instanceof Integer) {
                request.put((String) extras[i], (int) (Integer) extras[i + 1]);
            } else {
                request.put((String) extras[i], (String) extras[i + 1]);
            }
        }
        return request;
    }

    @Test
    public void areaListsTheShopsECouponsToTake() throws Exception {
        StubServer.start(freshData());
        Activity main = openArea(true);
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.containsAll(List.of("折價券專區", "折價券活動", "我的折價券 (0)",
                "NT$100", "NT$50", "NT$150", "尚餘 200 張可領取", "領取期限至 2030/12/31")));
        // The code e-coupon is taken by its code only.
        assertFalse(texts.toString(), texts.contains("NT$200"));
        // The member's status (3008): none taken yet, so each one's button offers it.
        View pick = banner(main, "NT$150").findViewById(R.id.ecoupon_common_pick_and_share);
        assertTrue(pick.isEnabled());
        assertEquals(View.INVISIBLE, banner(main, "NT$150").findViewById(R.id.ecoupon_common_pick_type).getVisibility());
    }

    @Test
    public void takingAnECouponAndTheFirstDownloadGiftPutsThemInMyECoupons() throws Exception {
        StubServer.start(freshData());
        Activity main = openArea(true);
        take(main, "NT$150");
        // The success dialog must be answered before the area shows the new count.
        assertTrue(dialogTexts().toString(), dialogTexts().contains("領取成功！可至「我的折價券」查看"));
        answerDialog(main, "確定");
        assertTrue(AppRunner.texts(main).toString(), AppRunner.texts(main).containsAll(List.of("我的折價券 (1)", "可折抵 NT$150")));
        // The area's row now shows it taken (3008), one fewer left.
        EcouponFragment area = (EcouponFragment) ((android.support.v4.app.FragmentActivity) main)
                .getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The checks above read my e-coupons; page 0 is brought back so banner reads the area's
        // rows.
        area.pager.setCurrentItem(0);
        AppRunner.settle(main);
        View row = banner(main, "NT$150");
        // One taken from the 200 left leaves 199.
        assertTrue(AppRunner.texts(row).toString(), AppRunner.texts(row).containsAll(List.of("已領取", "尚餘 199 張可領取")));
        assertFalse(row.findViewById(R.id.ecoupon_common_pick_and_share).isEnabled());

        // The first-download gift (3014): its OK opens my e-coupons.
        take(main, "NT$100");
        // The second take's dialog holds exactly these three texts, in this order.
        assertEquals(List.of("領取成功", "領取成功", "確定"), dialogTexts());
        answerDialog(main, "確定");
        // Its OK starts my e-coupons as a new screen, now holding both taken e-coupons.
        Activity mine = AppRunner.next(main);
        assertTrue(AppRunner.texts(mine).toString(), AppRunner.texts(mine).containsAll(List.of("我的折價券 (2)", "可折抵 NT$100")));
    }

    @Test
    public void keyingInACodeTakesItsECoupon() throws Exception {
        StubServer.start(freshData());
        Activity main = openArea(true);
        // Typed in lower case; the field makes it SUMMER200, the code of the NT$200 e-coupon that
        // the area never lists.
        keyIn(main, "summer200");
        assertEquals(List.of("領取成功", "領取成功", "確定"), dialogTexts());
        answerDialog(main, "確定");
        assertTrue(AppRunner.texts(main).toString(), AppRunner.texts(main).containsAll(List.of("我的折價券 (1)", "可折抵 NT$200")));
    }

    @Test
    public void keyingInAnUnknownOrUsedCodeSaysWhy() throws Exception {
        StubServer.start(freshData());
        Activity main = openArea(true);
        keyIn(main, "WINTER999");
        // An unknown code leaves only a toast, with no dialog to answer.
        assertEquals("序號錯誤，請重新輸入", ShadowToast.getTextOfLatestToast());
        keyIn(main, "SUMMER200");
        // The first SUMMER200 succeeds and its dialog is answered, so the repeat below meets the
        // already-taken answer.
        answerDialog(main, "確定");
        keyIn(main, "SUMMER200");
        assertEquals("您已經領取過這張折價券", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myECouponsLinkListsTheMembersECouponsAndOpensOnesDetail() throws Exception {
        StubServer.start(freshData());
        // Logged in without opening the area: the take is a raw 3002 request for e-coupon 304 with
        // an empty guid.
        AppRunner.logIn("0912345678", "test1234");
        ReturnCode taken = (ReturnCode) AppRunner.request(request(3002, ECouponDetailOperation2.idKey, 304,
                ECouponDetailOperation2.guidKey, "")).get("com.torlanix.extra.pickby.ecouponid");
        // The answer's ReturnCode sits under the pickby extra; API0001 is what the other success
        // checks expect too.
        assertEquals("API0001", taken.ReturnCode);
        // The link's path opens my e-coupons directly, where e-coupon 304 shows as NT$150.
        Activity mine = AppRunner.launch("http://tw.shop.example/ref/1042/myecoupon");
        assertTrue(AppRunner.texts(mine).toString(), AppRunner.texts(mine).containsAll(List.of("我的折價券 (1)", "可折抵 NT$150")));
        AppRunner.tap(mine, "可折抵 NT$150");
        Activity detail = AppRunner.next(mine);
        assertTrue(AppRunner.texts(detail).toString(), AppRunner.texts(detail).containsAll(List.of("折價券詳情", "週年慶 150 元折價券", "已領取")));
    }

    @Test
    public void detailShowsTheECouponAndItsButtonTakesIt() throws Exception {
        StubServer.start(freshData());
        Activity main = openArea(true);
        ExpandableListView list = list(main.getWindow().getDecorView());
        View row = banner(main, "NT$150");
        // The row is clicked through performItemClick with its adapter position, as a tap on the
        // list item would be.
        list.performItemClick(row, list.getPositionForView(row), 0);
        Activity detail = AppRunner.next(main);
        List<String> texts = AppRunner.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("折價券詳情", "托拉尼生活選物", "NT$150", "活動說明",
                "週年慶 150 元折價券", "注意事項", "我要領取")));
        // The use period is checked as one whole text.
        assertTrue(texts.toString(), texts.contains("使用期間：01/01 00:00 ~ 12/31 00:00"));
        AppRunner.tap(detail, "我要領取");
        assertEquals(List.of("領取成功", "領取成功", "確定"), dialogTexts());
        // Its OK goes to my e-coupons.
        answerDialog(detail, "確定");
        Activity mine = AppRunner.next(detail);
        assertTrue(AppRunner.texts(mine).toString(), AppRunner.texts(mine).contains("可折抵 NT$150"));
    }

    @Test
    public void eCouponAtItsLimitCannotBeTaken() throws Exception {
        // Every "total": 200 in the data becomes "total": 0, so the NT$150 e-coupon has none left;
        // a guest suffices since the state comes from the data.
        StubServer.start(StartTest.data("\"total\": 200", "\"total\": 0"));
        Activity main = openArea(false);
        View pick = banner(main, "NT$150").findViewById(R.id.ecoupon_common_pick_and_share);
        assertEquals("已領取完畢", ((android.widget.TextView) pick).getText().toString());
        assertFalse(pick.isEnabled());
        ExpandableListView list = list(main.getWindow().getDecorView());
        // Opening the detail shows the same exhausted state on its own button.
        list.performItemClick(banner(main, "NT$150"), list.getPositionForView(banner(main, "NT$150")), 0);
        Activity detail = AppRunner.next(main);
        View button = detail.findViewById(R.id.ecoupon_detail_status_btn);
        assertEquals("已領取完畢", ((android.widget.TextView) button).getText().toString());
        assertFalse(button.isEnabled());
    }

    @Test
    public void takingWhenNotLoggedInGoesToLoginAndBack() throws Exception {
        StubServer.start(freshData());
        Activity main = openArea(false);
        take(main, "NT$150");
        // As on a device, the area pauses under the login screen and resumes when it finishes.
        Instrumentation device = new Instrumentation();
        device.callActivityOnPause(main);
        Activity login = AppRunner.next(main);
        assertEquals(LoginActivity.class, login.getClass());
        // The login happens while the area is paused, so its resume has to pick up the new member.
        AppRunner.enterLogin(login, "0912345678", "test1234");
        device.callActivityOnResume(main);
        AppRunner.settle(main);
        assertTrue(AppRunner.texts(main).contains("折價券專區"));
        // The second take now comes from a member and succeeds.
        take(main, "NT$150");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("領取成功！可至「我的折價券」查看"));
    }

    @Test
    public void refreshShowsECouponsAddedSinceAnEmptyList() throws Exception {
        // The shop has no e-coupons yet: the area shows the empty sign.
        StubServer.start(StartTest.data("\"ecoupons\": [", "\"ecoupons\": [], \"later\": ["));
        Activity main = openArea(false);
        // The empty list is hidden with GONE.
        assertEquals(View.GONE, list(main.getWindow().getDecorView()).getVisibility());
        // The shop adds them; the user pulls the list down (3003).
        StubServer.start(freshData());
        promotionList(main).onRefresh();
        AppRunner.settle(main);
        assertEquals(View.VISIBLE, list(main.getWindow().getDecorView()).getVisibility());
        assertTrue(AppRunner.texts(main).toString(), AppRunner.texts(main).contains("NT$150"));
    }

    @Test
    public void refreshAnsweredWhileTheAppIsAwayShowsOnReturn() throws Exception {
        StubServer.start(freshData());
        Activity main = openArea(false);
        // The last e-coupons are taken meanwhile; the user pulls the list down (its spinner, then
        // 3003), leaves the app before the answer comes and returns after it.
        StubServer.start(StartTest.data("\"total\": 200", "\"total\": 0"));
        ECouponPromotionListFragment coupons = promotionList(main);
        // The spinner is turned on as a pull would, so the last check shows the answer turned it
        // off.
        coupons.refreshLayout.setRefreshing(true);
        coupons.onRefresh();
        Instrumentation device = new Instrumentation();
        // Pausing before the settle lets the answer arrive while the area is paused.
        device.callActivityOnPause(main);
        AppRunner.settle(main);
        device.callActivityOnResume(main);
        AppRunner.settle(main);
        // After the resume the row shows the answer's exhausted state.
        assertEquals("已領取完畢", ((android.widget.TextView) banner(main, "NT$150").findViewById(R.id.ecoupon_common_pick_and_share)).getText().toString());
        assertFalse(coupons.refreshLayout.isRefreshing());
    }

    @Test
    public void giftReceivedOnTheDeviceMixesIntoTheMembersECoupons() throws Exception {
        StubServer.start(freshData());
        // Launched without a login, so the gift is received as a guest.
        AppRunner.launch(null);
        // 3010: a friend's gift of e-coupon 304, signed; it stays with this device until a login.
        Bundle gift = AppRunner.request(request(3010, "com.id", "304", "com.ecoupon.gift.id", "g-77",
                "com.ecoupon.sender.fb.id", "9001", "com.ecoupon.receiver.fb.id", "9002"));
        // The answer's Data is passed on below as the slave id list of the mix request.
        ReturnCode received = (ReturnCode) gift.get("com.torlanix.extra.set.member.receiver.coupon.gift");
        // The server's message is the assertion's message, shown if the code differs.
        assertEquals(received.Message, "API0001", received.ReturnCode);

        // The login comes between receiving the gift and mixing it.
        AppRunner.logIn("0912345678", "test1234");
        // 3013: the gift's e-coupon joins the member's.
        Bundle mixed = AppRunner.request(request(3013, "com.ecoupon.ecoupon.id", 304, "com.ecoupon.slaveid.liststring", received.Data));
        assertEquals("API0001", ((ReturnCode) mixed.get("com.torlanix.extra.mix.member")).ReturnCode);
        // The member's list is read through the shop info request for shop 1042; its first group's
        // first e-coupon must be 304.
        ECouponMemberList mine = (ECouponMemberList) AppRunner.request(AppHelper.buildShopInfoRequest(1042))
                .get("com.torlanix.extra.membercouponlist");
        assertEquals(304, mine.ECouponList.get(0).ECouponList.get(0).ECouponId);
        // Nothing left on the device to mix.
        mixed = AppRunner.request(request(3013, "com.ecoupon.ecoupon.id", 304, "com.ecoupon.slaveid.liststring", received.Data));
        assertEquals("API0002", ((ReturnCode) mixed.get("com.torlanix.extra.mix.member")).ReturnCode);
    }
}
