package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.Profile;
import com.torlanix.ContentFragmentHolder;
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
    public void newPhoneRegistersWithTheSmsCodeAndAPassword() throws Exception {
        StubServer.start();
        Activity login = AppRunner.openLogin();
        type(login, R.id.etPhone, "0911000111");
        tap(login, R.id.btnLogin);
        // 621: not registered; the user agrees to register (622), and the server sends an SMS.
        assertEquals("此手機號碼尚未註冊，要立即註冊嗎？", answer(DialogInterface.BUTTON_POSITIVE, login));
        assertTrue(AppRunner.texts(login).contains("0911000111"));
        type(login, AnnouncementDispatcher.ID_ET_CHECKSUM, smsCode("0911000111"));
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
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token-new1", login.getString(R.string.facebook_app_id), "9301",
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null));
        Profile.setCurrentProfile(new Profile("9301", "Mei", null, "Lin", "Lin Mei", null));
        AppRunner.settle(login);
        // 630: the token is no member's yet; the user binds a phone (631) and verifies it (632).
        type(login, AnnouncementDispatcher.ID_ET_PHONE, "0911000222");
        tap(login, AnnouncementDispatcher.ID_BTN_NEXT);
        answer(DialogInterface.BUTTON_POSITIVE, login);
        type(login, AnnouncementDispatcher.ID_ET_CHECKSUM, smsCode("0911000222"));
        tap(login, AnnouncementDispatcher.ID_BTN_NEXT);
        assertTrue(login.isFinishing());
        assertTrue(UserSessionManager.getInstance(login).isLogin());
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
        String sms = "SMS to " + phone + ": verification code ", code = null;
        for (String line : Files.readAllLines(Paths.get("target/stub-server.log"))) {
            if (line.startsWith(sms)) {
                code = line.substring(sms.length(), sms.length() + 4);
            }
        }
        return code;
    }
}
