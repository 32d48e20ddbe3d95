/*
 * Each test starts the stub server, either plainly or with a copy of its data file from data(),
 * then launches the app through AppRunner and checks the resulting activity and what it shows or
 * which dialog it raises. The @After method calls StubServer.start() with no arguments after every
 * test, the same call the plain tests use. data() asserts that the text it replaces is present, so
 * a changed data file makes the test fail instead of quietly running on unaltered data.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torlanix.MainActivity;
import com.torlanix.WelcomePageActivity;
import com.torlanix.product.productplus.ProductPlusActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The start: from the launcher through the welcome screen's requests to the main screen, and
 * the two ways the welcome screen stops (the app is offline, the registration fails).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesShadow.class)
public class StartTest {

    /**
     * Runs after each test, whether it passed or failed, so the next test does not depend on which
     * data this one started the server with.
     */
    @After
    public void normalData() {
        StubServer.start();
    }

    @Test
    public void launcherOpensMainScreenWithSidebarAndHomeTabs() throws Exception {
        StubServer.start();
        Activity screen = AppRunner.launch(null);
        assertEquals(MainActivity.class, screen.getClass());
        List<String> texts = AppRunner.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(List.of("最新動態", "人氣商品", "熱銷排行")));
        // The first-download gift's offer over it (3003).
        assertEquals("首次下載禮", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // The drawer is taken as the first child of the activity's content view; its child at
        // index 1 is searched for the sidebar's RecyclerView.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        drawer.openDrawer(GravityCompat.START, false);
        AppRunner.settle(screen);
        // The sidebar's rows, scrolled through one by one.
        RecyclerView rows = (RecyclerView) ((ViewGroup) drawer.getChildAt(1)).findViewById(SideBarAnimator.SIDEBAR_RECYCLERVIEW_ID);
        Set<String> sidebar = new HashSet<>();
        // A RecyclerView binds only the rows near what is on screen, so each position is scrolled
        // to and settled in turn, and the texts collected at every step go into a set where
        // repeats collapse.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppRunner.settle(screen);
            sidebar.addAll(AppRunner.texts(screen));
        }
        assertTrue(sidebar.toString(), sidebar.containsAll(List.of("商店首頁", "瀏覽紀錄", "服飾", "設定")));
    }

    @Test
    public void linkOpensTheLinkedProductPage() throws Exception {
        StubServer.start();
        Activity screen = AppRunner.launch("shop1042://SalePage/20001");
        assertEquals(ProductPlusActivity.class, screen.getClass());
        assertTrue(AppRunner.texts(screen).contains("純棉圓領短袖T恤"));
    }

    @Test
    public void registeredDeviceUpdatesItsTokenOnTheNextStart() throws Exception {
        StubServer.start();
        assertEquals(MainActivity.class, AppRunner.launch(null).getClass());
        // The first start registered the device (700); the next one updates its token (704).
        Activity screen = AppRunner.launch(null);
        assertEquals(MainActivity.class, screen.getClass());
        assertTrue(screen.getSharedPreferences("com.torlanix.shared.preference", 0).contains("com.torlanix.gcm.token"));
    }

    @Test
    public void offlineAppShowsTheServersMessageAndGoesNoFurther() throws Exception {
        // The server's status field changes from online to maintenance, so the app stays on the
        // welcome screen, and the dialog's message comes from the server's data.
        StubServer.start(data("\"status\": \"online\"", "\"status\": \"maintenance\""));
        Activity screen = AppRunner.launch(null);
        assertEquals(WelcomePageActivity.class, screen.getClass());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("系統維護中，請稍後再試。", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void failedRegistrationOffersRetry() throws Exception {
        // The server checks the signatures with another key than the app's, so 700 answers API0002.
        StubServer.start(data("GRG5PTyZ3Hag1bcArL7X/Lmb64+5UNTFxTdiueRySag=", "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA="));
        Activity screen = AppRunner.launch(null);
        assertEquals(WelcomePageActivity.class, screen.getClass());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The message is lowercased first, so the check passes whatever the case of the word in
        // it.
        assertTrue(shadowOf(dialog).getMessage().toString().toLowerCase().contains("signature"));
    }

    /** The shop's data file with one piece of text replaced. */
    static File data(String from, String to) throws Exception {
        // The path is relative to the working directory the tests run in.
        String json = new String(Files.readAllBytes(new File("stubs/server/data.json").toPath()), StandardCharsets.UTF_8);
        // Without this check, a missing piece of text would leave the copy unchanged and the test
        // would run on normal data; String.replace changes every occurrence, not just the first.
        assertTrue(json.contains(from));
        File file = File.createTempFile("data", ".json");
        // The copy is deleted only when the JVM exits, so every call to data() leaves one more
        // temporary file until then.
        file.deleteOnExit();
        Files.write(file.toPath(), json.replace(from, to).getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
