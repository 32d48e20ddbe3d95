package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.torlanix.ContentFragmentHolder;
import com.torlanix.shop.s001042.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Login and account: from the sidebar's login header through the app's own login screens
 * against the server's replacement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class LoginTest {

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
}
