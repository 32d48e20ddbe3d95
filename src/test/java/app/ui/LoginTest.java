package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Profile;
import com.torlanix.ContentFragmentHolder;
import com.torlanix.data.model.trace.TraceSalePage;
import com.torlanix.shop.s001042.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Login and account: from the sidebar's login header through the app's own login screens
 * against the server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class LoginTest {

    /** Facebook's SDK keeps its login in static state: the next test starts without one. */
    @After
    public void noFacebookLogin() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    @Test
    public void passwordLoginOpensTheShopHomeLoggedIn() throws Exception {
        StubServer.start();
        Activity top = AppRunner.logIn("0912345678", "test1234");
        // LoginActivity hands on to the page that the sidebar's login row names (the shop's home).
        assertEquals(ContentFragmentHolder.class, top.getClass());
        assertTrue(AppRunner.texts(top).contains("熱銷排行"));
        assertEquals(top.getString(R.string.user_login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(UserSessionManager.getInstance(top).isLogin());
    }

    @Test
    public void afterLoginTheCookiesGoToEveryHostAndTheSidebarShowsTheMember() throws Exception {
        StubServer.start();
        AppRunner.logIn("0912345678", "test1234");
        String auth = AppHelper.getHttpCookie(AppConfig.getWebApiBaseUrl(), "AUTH").getValue();
        assertEquals(auth, AppHelper.getHttpCookie(AppConfig.getO2oBaseUrl(), "AUTH").getValue());
        assertEquals(auth, AppHelper.getHttpCookie(AppConfig.getECouponBaseUrl(), "AUTH").getValue());
        assertTrue(android.webkit.CookieManager.getInstance().getCookie(AppConfig.getMainBaseUrl()).contains("AUTH=" + auth));

        // The next start keeps the member logged in; the sidebar's header shows the member.
        Activity main = AppRunner.launch(null);
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        drawer.openDrawer(GravityCompat.START, false);
        AppRunner.settle(main);
        View header = ((RecyclerView) drawer.getChildAt(1).findViewById(SideBarAnimator.SIDEBAR_RECYCLERVIEW_ID))
                .findViewHolderForAdapterPosition(0).itemView;
        // The name and title come from the member's VIP data (7000), stored at the login.
        assertTrue(AppRunner.texts(header).toString(), AppRunner.texts(header).contains("Mr. 王小明"));
    }

    @Test
    public void aGuestsFavouriteGoesToTheMemberAtLogin() throws Exception {
        StubServer.start();
        Activity page = AppRunner.launch("shop1042://SalePage/20003");
        page.findViewById(R.id.product_salepage_star).performClick();
        AppRunner.settle(page);
        // 605 after the login: the device's favourite is the member's; the sidebar's list (802) shows it.
        AppRunner.logIn("0911120002", "merge12");
        Activity main = AppRunner.launch(null);
        // The sidebar's member header: its favourites button.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        drawer.openDrawer(GravityCompat.START, false);
        AppRunner.settle(main);
        ((RecyclerView) drawer.getChildAt(1).findViewById(SideBarAnimator.SIDEBAR_RECYCLERVIEW_ID)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.sidebar_login_fav).performClick();
        AppRunner.settle(main);
        ListView list = (ListView) main.findViewById(R.id.favorite_listview);
        assertEquals(1, list.getCount());
        assertEquals(20003, ((TraceSalePage) list.getItemAtPosition(0)).SalePageId);
    }

    @Test
    public void newPhoneRegistersWithTheSmsCodeAndAPassword() throws Exception {
        StubServer.start();
        Activity login = AppRunner.openLogin();
        type(login, R.id.etPhone, "0911000111");
        tap(login, R.id.btnLogin);
        // 621: not registered; the user agrees to register (622), and the server sends an SMS.
        assertEquals("此手機號碼尚未註冊，要立即註冊嗎？", answer(DialogInterface.BUTTON_POSITIVE, login));
        assertTrue(AppRunner.texts(login).contains("0911000111"));
        String code = smsCode("0911000111");
        // A wrong code (625: API3063) shakes the field and says so; the right one goes on.
        type(login, AnnouncementDispatcher.ID_ET_CHECKSUM, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        tap(login, AnnouncementDispatcher.ID_BTN_NEXT);
        assertEquals("驗證碼錯誤，請重新輸入", answer(DialogInterface.BUTTON_POSITIVE, login));
        type(login, AnnouncementDispatcher.ID_ET_CHECKSUM, code);
        tap(login, AnnouncementDispatcher.ID_BTN_NEXT);
        // 625 verified the phone: the password sets up the account (628), which is logged in.
        type(login, R.id.btnInputPasswd, "secret99");
        tap(login, R.id.btnFinish);
        assertTrue(login.isFinishing());
        assertTrue(UserSessionManager.getInstance(login).isLogin());
        assertEquals(login.getString(R.string.user_login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordIsResetAfterAVerifyingCall() throws Exception {
        StubServer.start();
        Activity login = AppRunner.openLogin();
        type(login, R.id.etPhone, "0987654321");
        tap(login, R.id.btnLogin);
        // The password step's "forgot" link: the user agrees to reset (636), then the verify step.
        tap(login, AnnouncementDispatcher.ID_TV_FORGET_PASSWD);
        answer(DialogInterface.BUTTON_POSITIVE, login);
        // The phone has no SIM here: the app shows the number to call (623), and the user says
        // that the call is made (627).
        tap(login, AnnouncementDispatcher.ID_BTN_DIAL_VERIFY);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("0277201042"));
        answer(DialogInterface.BUTTON_POSITIVE, login);
        type(login, R.id.btnInputPasswd, "pass5678");
        tap(login, R.id.btnFinish);
        assertTrue(login.isFinishing());
        assertTrue(UserSessionManager.getInstance(login).isLogin());
    }

    @Test
    public void newFacebookAccountBindsAPhoneByItsSmsCode() throws Exception {
        StubServer.start();
        Activity login = AppRunner.openLogin();
        tap(login, R.id.btnFbLogin);
        assertEquals("com.facebook.FacebookActivity", shadowOf(login).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Facebook's part: the login is done, the SDK sets the token and then the profile.
        facebookLogsIn(login, "fb-token-new1", "9301", "Mei", "Lin");
        // 630: the token is no member's yet; the user binds a phone (631) and verifies it (632).
        type(login, AnnouncementDispatcher.ID_ET_PHONE, "0911000222");
        tap(login, AnnouncementDispatcher.ID_BTN_NEXT);
        answer(DialogInterface.BUTTON_POSITIVE, login);
        type(login, AnnouncementDispatcher.ID_ET_CHECKSUM, smsCode("0911000222"));
        tap(login, AnnouncementDispatcher.ID_BTN_NEXT);
        assertTrue(login.isFinishing());
        assertTrue(UserSessionManager.getInstance(login).isLogin());
    }

    @Test
    public void facebookTriedAgainAfterAWrongCodeGoesToThePhoneStepAgain() throws Exception {
        StubServer.start();
        Activity login = AppRunner.openLogin();
        facebookToPhoneStep(login, "fb-token-new3", "9304", "Yu", "Lee", "0911000777");
        String code = smsCode("0911000777");
        type(login, AnnouncementDispatcher.ID_ET_CHECKSUM, (code.charAt(0) == '9' ? "0" : "9") + code.substring(1));
        tap(login, AnnouncementDispatcher.ID_BTN_NEXT);
        // 632: API3122 sends the user back to the login's start; Facebook again goes to the phone step (630).
        assertEquals("驗證碼錯誤或已逾時", answer(DialogInterface.BUTTON_POSITIVE, login));
        facebookToPhoneStep(login, "fb-token-new3", "9304", "Yu", "Lee", "0911000777");
        type(login, AnnouncementDispatcher.ID_ET_CHECKSUM, smsCode("0911000777"));
        tap(login, AnnouncementDispatcher.ID_BTN_NEXT);
        assertEquals(login.getString(R.string.user_login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(UserSessionManager.getInstance(login).isLogin());
    }

    @Test
    public void boundFacebookAccountLogsInStraightAway() throws Exception {
        StubServer.start();
        Activity login = AppRunner.openLogin();
        tap(login, R.id.btnFbLogin);
        // Facebook's part: the token that the member 0987654321 bound before.
        facebookLogsIn(login, "fb-token-9002", "9002", "Meiling", "Chen");
        // 630: bound (API3101), so 635 logs the member in with no phone step.
        assertTrue(login.isFinishing());
        assertTrue(UserSessionManager.getInstance(login).isLogin());
        assertEquals(UserSessionManager.LoginType.Facebook, AppSession.getInstance().loginState);
    }

    @Test
    public void memberChangesThePasswordFromTheMemberZone() throws Exception {
        StubServer.start();
        AppRunner.logIn("0911120001", "change12");
        Activity main = MemberZoneTest.memberZone();
        // The sidebar's header opened the member form too (the member is no VIP yet): back from it.
        shadowOf(main.getApplication()).clearNextStartedActivities();
        AppRunner.tap(main, main.getString(R.string.memberzone_change_pwd));
        Activity page = AppRunner.next(main);
        // 638 with a wrong old password: API3172 says so.
        type(page, R.id.id_et_orig_passwd, "wrong99");
        type(page, R.id.id_et_new_passwd, "newpass12");
        tap(page, R.id.id_btn_next);
        assertEquals("舊密碼錯誤", answer(DialogInterface.BUTTON_POSITIVE, page));
        // A new password that is too short: API3173.
        type(page, R.id.id_et_orig_passwd, "change12");
        type(page, R.id.id_et_new_passwd, "abc");
        tap(page, R.id.id_btn_next);
        assertEquals("密碼需為 6 至 20 碼英文或數字", answer(DialogInterface.BUTTON_POSITIVE, page));
        type(page, R.id.id_et_new_passwd, "newpass12");
        tap(page, R.id.id_btn_next);
        assertEquals("密碼已變更", answer(DialogInterface.BUTTON_POSITIVE, page));
        assertTrue(page.isFinishing());
    }

    @Test
    public void memberLogsOutFromTheMemberZoneMenu() throws Exception {
        StubServer.start();
        AppRunner.logIn("0912345678", "test1234");
        Activity main = MemberZoneTest.memberZone();
        shadowOf(main.getApplication()).clearNextStartedActivities();
        shadowOf(main).clickMenuItem(R.id.action_logout);
        AppRunner.settle(main);
        assertEquals(main.getString(R.string.user_confirm_logout), answer(DialogInterface.BUTTON_POSITIVE, main));
        assertTrue(!UserSessionManager.getInstance(main).isLogin());
        assertTrue(AppHelper.getHttpCookie(AppConfig.getWebApiBaseUrl(), "AUTH") == null);
        // Home again, with the sidebar's login row.
        Activity home = AppRunner.next(main);
        assertEquals(com.torlanix.MainActivity.class, home.getClass());
    }

    @Test
    public void wrongPasswordsAreToldAndTooManyOffersAReset() throws Exception {
        StubServer.start();
        Activity login = AppRunner.openLogin();
        // A number that is no mobile phone's is refused before any request.
        type(login, R.id.etPhone, "0812345678");
        tap(login, R.id.btnLogin);
        assertEquals(login.getString(R.string.login_main_cellphone_format_error_tip), answer(DialogInterface.BUTTON_POSITIVE, login));
        type(login, R.id.etPhone, "0987654321");
        tap(login, R.id.btnLogin);
        // 629: API3092 for each wrong password, up to five; the sixth asks whether to reset it.
        for (int i = 1; i <= 5; i++) {
            type(login, AnnouncementDispatcher.ID_ET_PASSWD, "wrong" + i + "x");
            tap(login, AnnouncementDispatcher.ID_BTN_INPUT_PASSWD);
            assertEquals("手機號碼或密碼錯誤", answer(DialogInterface.BUTTON_POSITIVE, login));
        }
        type(login, AnnouncementDispatcher.ID_ET_PASSWD, "wrong6x");
        tap(login, AnnouncementDispatcher.ID_BTN_INPUT_PASSWD);
        assertEquals(login.getString(R.string.login_password_over_limits, "0987654321"), answer(DialogInterface.BUTTON_NEGATIVE, login));
        // The user takes the reset (636): the code's step for that phone.
        assertTrue(((FragmentActivity) login).getSupportFragmentManager().findFragmentById(R.id.id_login_conetnt_frame) instanceof PhoneVerifyFragment);
        assertTrue(!UserSessionManager.getInstance(login).isLogin());
    }

    @Test
    public void unfinishedRegistrationGoesOnAndFiveWrongCodesEndIt() throws Exception {
        StubServer.start();
        Activity login = AppRunner.openLogin();
        type(login, R.id.etPhone, "0911000555");
        tap(login, R.id.btnLogin);
        answer(DialogInterface.BUTTON_POSITIVE, login);
        // The user leaves and comes back: 621 says API3023, and 622 (API3034) goes on to the code's step.
        login = AppRunner.openLogin();
        type(login, R.id.etPhone, "0911000555");
        tap(login, R.id.btnLogin);
        assertEquals("您的註冊尚未完成，要重新發送驗證碼嗎？", answer(DialogInterface.BUTTON_POSITIVE, login));
        String code = smsCode("0911000555");
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        for (int i = 1; i < 5; i++) {
            type(login, AnnouncementDispatcher.ID_ET_CHECKSUM, wrong);
            tap(login, AnnouncementDispatcher.ID_BTN_NEXT);
            assertEquals("驗證碼錯誤，請重新輸入", answer(DialogInterface.BUTTON_POSITIVE, login));
        }
        // 625: the fifth wrong code is API3064, and the user starts again from the phone number.
        type(login, AnnouncementDispatcher.ID_ET_CHECKSUM, wrong);
        tap(login, AnnouncementDispatcher.ID_BTN_NEXT);
        assertEquals("驗證碼錯誤次數過多，請重新申請", answer(DialogInterface.BUTTON_POSITIVE, login));
        assertTrue(((FragmentActivity) login).getSupportFragmentManager().findFragmentById(R.id.id_login_conetnt_frame) instanceof LoginRegFragment);
    }

    @Test
    public void newFacebookAccountBindsAPhoneByAVerifyingCall() throws Exception {
        StubServer.start();
        Activity login = AppRunner.openLogin();
        facebookToPhoneStep(login, "fb-token-new2", "9302", "Wei", "Chang", "0911000666");
        // The number to call (623), and the user says that the call is made (634): bound and logged in.
        tap(login, AnnouncementDispatcher.ID_BTN_DIAL_VERIFY);
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("0277201042"));
        answer(DialogInterface.BUTTON_POSITIVE, login);
        assertTrue(login.isFinishing());
        assertTrue(UserSessionManager.getInstance(login).isLogin());
    }

    @Test
    public void resentCodeCountsDownAndAnExpiredCodeSendsTheUserBack() throws Exception {
        // Codes that expire at once, and may be sent again at once.
        StubServer.start(StartTest.data("\"codeSeconds\": 600, \"resendSeconds\": 30", "\"codeSeconds\": 0, \"resendSeconds\": 0"));
        Activity login = AppRunner.openLogin();
        type(login, R.id.etPhone, "0911000333");
        tap(login, R.id.btnLogin);
        answer(DialogInterface.BUTTON_POSITIVE, login);
        int sent = sms("0911000333").size();
        Button resend = login.findViewById(AnnouncementDispatcher.ID_BTN_RESEND_CHECKSUM);
        String label = resend.getText().toString();
        tap(login, AnnouncementDispatcher.ID_BTN_RESEND_CHECKSUM);
        // 624 sent another SMS; the button waits 30 seconds, counting down.
        assertTrue(resend.getText().toString(), !resend.isEnabled() && resend.getText().toString().startsWith(label + "("));
        assertEquals(sent + 1, sms("0911000333").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(resend.isEnabled());
        assertEquals(label, resend.getText().toString());
        type(login, AnnouncementDispatcher.ID_ET_CHECKSUM, smsCode("0911000333"));
        tap(login, AnnouncementDispatcher.ID_BTN_NEXT);
        // 625: API3062, expired: the user starts again from the phone number.
        assertEquals("驗證碼已逾時，請重新發送", answer(DialogInterface.BUTTON_POSITIVE, login));
        assertTrue(((FragmentActivity) login).getSupportFragmentManager().findFragmentById(R.id.id_login_conetnt_frame) instanceof LoginRegFragment);
    }

    @Test
    public void olderLoginTabsRegisterLogInAndOpenTheirWebPages() throws Exception {
        StubServer.start();
        Activity tabs = olderLoginTabs();
        // The register tab (604) shows the server's message.
        edit(tabs, R.id.user_register_id_field, "0911000444");
        edit(tabs, R.id.user_register_pwd_field, "abc123");
        edit(tabs, R.id.user_register_pwd_confirm_field, "abc123");
        tap(tabs, R.id.user_register_send_btn);
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(tabs.getString(R.string.login_thanks_for_join), shadowOf(welcome).getTitle().toString());
        assertTrue(AppRunner.texts(welcome.getWindow().getDecorView()).contains("註冊成功，歡迎加入托拉尼生活選物！"));
        welcome.dismiss();
        // Their web pages: "can't register" and forgotten password.
        tap(tabs, R.id.user_login_cant_register_btn);
        Activity page = AppRunner.next(tabs);
        assertTrue(AppRunner.texts(page).contains(tabs.getString(R.string.actionbar_title_cant_register)));
        assertEquals("https://tw.shop.example/Login/RegisterInfo?&shopId=1042", AppRunner.loadedUrl(page));
        tap(tabs, R.id.user_login_forgetpwd_btn);
        page = AppRunner.next(tabs);
        assertTrue(AppRunner.texts(page).contains(tabs.getString(R.string.actionbar_title_forget_password)));
        assertTrue(AppRunner.loadedUrl(page).startsWith("https://tw.shop.example/login/ForgetPwd?&shopId=1042&"));
        // The login tab (601) logs the new member in.
        edit(tabs, R.id.user_login_id_field, "0911000444");
        edit(tabs, R.id.user_login_pwd_field, "abc123");
        tap(tabs, R.id.user_login_btn);
        assertEquals(tabs.getString(R.string.user_login_success), ShadowToast.getTextOfLatestToast());
        assertTrue(UserSessionManager.getInstance(tabs).isLogin());
    }

    @Test
    public void olderLoginTabsFacebookButtonLogsInTheBoundMember() throws Exception {
        StubServer.start();
        Activity tabs = olderLoginTabs();
        // A token that is no member's: 602 answers API0002.
        tap(tabs, R.id.user_login_fb_root);
        facebookLogsIn(tabs, "fb-token-none", "9303", "Hao", "Wu");
        assertEquals(tabs.getString(R.string.user_login_fb_failed_msg_002), answer(DialogInterface.BUTTON_NEGATIVE, tabs));
        assertTrue(!UserSessionManager.getInstance(tabs).isLogin());
        tap(tabs, R.id.user_login_fb_root);
        facebookLogsIn(tabs, "fb-token-9002", "9002", "Meiling", "Chen");
        // 602 logs in the member that the token is bound to.
        assertTrue(UserSessionManager.getInstance(tabs).isLogin());
        assertEquals(tabs.getString(R.string.user_login_success), ShadowToast.getTextOfLatestToast());
    }

    static void edit(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static void type(Activity screen, int id, String text) {
        ((PasswordInputLayout) screen.findViewById(id)).editText.setText(text);
    }

    static void tap(Activity screen, int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        AppRunner.settle(screen);
    }

    /** Taps a button of the dialog on top and returns the dialog's message. */
    static String answer(int button, Activity screen) throws InterruptedException {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.getButton(button).performClick();
        AppRunner.settle(screen);
        return message;
    }

    /** The code of the latest verification SMS to the phone, as the server sent it (its log). */
    static String smsCode(String phone) throws Exception {
        List<String> codes = sms(phone);
        return codes.get(codes.size() - 1);
    }

    /** The codes of the verification SMS to the phone, in the order sent. */
    static List<String> sms(String phone) throws Exception {
        String sms = "SMS to " + phone + ": verification code ";
        return Files.readAllLines(Paths.get("target/stub-server.log")).stream().filter(line -> line.startsWith(sms))
                .map(line -> line.substring(sms.length(), sms.length() + 4)).collect(Collectors.toList());
    }

    /** No screen opens LoginTabFragment any more: it opens as the app opens a fragment page. */
    private static Activity olderLoginTabs() throws Exception {
        return AppRunner.openFragment(AppRunner.launch(null), LoginTabFragment.class, new Bundle());
    }

    /** The login's Facebook button with an account that no member has yet, then the phone to bind (631). */
    private static void facebookToPhoneStep(Activity login, String token, String userId, String firstName, String lastName, String phone)
            throws InterruptedException {
        tap(login, R.id.btnFbLogin);
        facebookLogsIn(login, token, userId, firstName, lastName);
        type(login, AnnouncementDispatcher.ID_ET_PHONE, phone);
        tap(login, AnnouncementDispatcher.ID_BTN_NEXT);
        answer(DialogInterface.BUTTON_POSITIVE, login);
    }

    /** Facebook's part of a login, as the SDK does it: the user's token, then the profile; the app's screen goes on. */
    private static void facebookLogsIn(Activity screen, String token, String userId, String firstName, String lastName) throws InterruptedException {
        AccessToken.setCurrentAccessToken(new AccessToken(token, screen.getString(R.string.facebook_app_id), userId,
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null));
        Profile.setCurrentProfile(new Profile(userId, firstName, null, lastName, lastName + " " + firstName, null));
        AppRunner.settle(screen);
    }
}
