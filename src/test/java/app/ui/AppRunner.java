package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.foxykeep.datadroid.requestmanager.Request;
import com.foxykeep.datadroid.requestmanager.RequestManager;
import com.torlanix.shop.s001042.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: runs the app under Robolectric as Android would, from its launcher activity on
 * through every activity that the app itself starts, and reads what the screen shows.
 */
public final class AppRunner {
    private AppRunner() {
    }

    /**
     * Starts the launcher activity with the intent (a link, or none) and follows the activities
     * that the app starts until the screen settles; returns the activity on top.
     */
    public static Activity launch(String link) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A start is a new process. The screens of an earlier test are never stopped: a new event
        // bus keeps them from answering this test's events; and the singletons that hold an
        // earlier application's preferences (a login, a session) or location client go.
        for (Class<?> c : List.of(EventBus.class, PreferenceHelper.class, UserSessionManager.class, AppSession.class, GeoLocationManager.class)) {
            java.lang.reflect.Field single = c.getDeclaredField(c == EventBus.class ? "defaultBus" : "instance");
            single.setAccessible(true);
            single.set(null, null);
        }
        // Nor do Facebook's profile and token trackers of those screens (the SDK's one
        // LocalBroadcastManager) hear this test's login.
        for (String receivers : List.of("mReceivers", "mActions")) {
            java.lang.reflect.Field map = LocalBroadcastManager.class.getDeclaredField(receivers);
            map.setAccessible(true);
            ((java.util.Map<?, ?>) map.get(LocalBroadcastManager.getInstance(app))).clear();
        }
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Normal permissions are granted at install (Facebook's dialogs check this one).
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // The device's Play services offer no advertising-id service (Facebook's SDK would wait
        // for it forever).
        shadowOf(app).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Intent intent = link == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link));
        intent.setClassName(app, "com.torlanix.WelcomePageActivity");
        return follow(intent, null);
    }

    /** Opens the activity that the app started from this one (and each it starts next), as Android would. */
    public static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName() + ": " + texts(from));
        }
        return follow(intent, from);
    }

    /** Opens the fragment with its arguments in ContentFragmentHolder, as ContentFragmentNavigator does. */
    public static Activity openFragment(Activity from, Class<?> fragment, Bundle extras) throws Exception {
        ContentFragmentNavigator navigator = new ContentFragmentNavigator();
        navigator.fragmentClass = fragment;
        navigator.extras = extras;
        navigator.navigate(from);
        return next(from);
    }

    /** Opens the main screen's sidebar and taps the row that shows the text. */
    public static void tapSidebarRow(Activity main, String text) throws Exception {
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        drawer.openDrawer(GravityCompat.START, false);
        settle(main);
        RecyclerView rows = (RecyclerView) drawer.getChildAt(1).findViewById(SideBarAnimator.SIDEBAR_RECYCLERVIEW_ID);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            if (row != null && texts(row.itemView).contains(text)) {
                row.itemView.performClick();
                settle(main);
                return;
            }
        }
        throw new AssertionError("no sidebar row " + text);
    }

    /** Taps the view that shows the text (or the nearest clickable view around it, or its list row). */
    public static void tap(Activity activity, String text) throws InterruptedException {
        tap(activity.getWindow().getDecorView(), text);
        settle(activity);
    }

    /** Taps the view under root (a dialog's window, for one) that shows the text. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        while (!view.isClickable() && !(view.getParent() instanceof AdapterView) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (!view.isClickable() && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /** The visible view that shows the text, or null. */
    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Starts the intent's activity, then each one that the app starts next, settling each; one
     * that finishes leaves as on a device (paused, stopped, destroyed), so it answers no more
     * events. Another app's activity (an intent with no component) is not run.
     */
    public static Activity follow(Intent intent, Activity top) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int hops = 0; intent != null && intent.getComponent() != null && hops < 5; hops++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The window shows before onResume sends the page's requests: on a phone the first
            // frame, which makes the options menu, comes long before the server's answer; here
            // the replacement may answer at once.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent)
                    .create().start().postCreate(null).visible().resume().topActivityResumed(true);
            top = controller.get();
            settle(top);
            if (top.isFinishing()) {
                controller.pause().stop().destroy();
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        return top;
    }

    /**
     * Logs a member in as a user would: from the launcher, the sidebar's login header, the login
     * screen's phone number, then its password step. Returns the activity on top once the app has
     * opened the page that follows the login (the shop's home in a ContentFragmentHolder; the
     * AUTH cookie is then stored in the app's preferences and cookie handler). Fails where the
     * login stops.
     */
    public static Activity logIn(String phone, String password) throws Exception {
        Activity login = openLogin();
        enterLogin(login, phone, password);
        return follow(shadowOf(login.getApplication()).getNextStartedActivity(), login);
    }

    /** On the login screen (LoginActivity), however the app opened it: the phone, then the password step. */
    public static void enterLogin(Activity login, String phone, String password) throws InterruptedException {
        ((PasswordInputLayout) login.findViewById(R.id.etPhone)).editText.setText(phone);
        login.findViewById(R.id.btnLogin).performClick();
        settle(login);
        ((PasswordInputLayout) login.findViewById(AnnouncementDispatcher.ID_ET_PASSWD)).editText.setText(password);
        login.findViewById(AnnouncementDispatcher.ID_BTN_INPUT_PASSWD).performClick();
        settle(login);
        if (!login.isFinishing()) {
            throw new AssertionError("the login stopped at " + texts(login));
        }
    }

    /** From the launcher through the sidebar's login row to the login screen (LoginActivity). */
    static Activity openLogin() throws Exception {
        Activity main = launch(null);
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        drawer.openDrawer(GravityCompat.START, false);
        settle(main);
        RecyclerView rows = (RecyclerView) drawer.getChildAt(1).findViewById(SideBarAnimator.SIDEBAR_RECYCLERVIEW_ID);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle(main);
        return follow(shadowOf(main.getApplication()).getNextStartedActivity(), null);
    }

    /**
     * Runs the main looper while the app's background requests finish: returns once nothing has
     * happened for a while (at most 20 s).
     */
    public static void settle(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 15 && System.currentTimeMillis() < end) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && !requestRunning();
            shadowOf(Looper.getMainLooper()).idle();
            quiet = idle ? quiet + 1 : 0;
            Thread.sleep(40);
        }
    }

    /**
     * Whether one of the request service's threads is running a request (they wait when idle).
     */
    private static boolean requestRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("ShopRequestService-") && thread.getState() != Thread.State.WAITING) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the request as the app's screens do (ECouponRequestManager, ShopRequestService) and
     * returns its result; a connection, data or custom error fails with its description.
     */
    public static Bundle request(Request request) throws InterruptedException {
        final Object[] outcome = new Object[1];
        ECouponRequestManager.getInstance(RuntimeEnvironment.getApplication()).execute(request, new RequestManager.RequestListener() {
            public void onRequestFinished(Request r, Bundle resultData) {
                outcome[0] = resultData;
            }

            public void onRequestConnectionError(Request r, int statusCode) {
                outcome[0] = "connection error " + statusCode;
            }

            public void onRequestDataError(Request r) {
                outcome[0] = "data error";
            }

            public void onRequestCustomError(Request r, Bundle resultData) {
                outcome[0] = "custom error " + resultData;
            }
        });
        long end = System.currentTimeMillis() + 20000;
        while (outcome[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        if (!(outcome[0] instanceof Bundle)) {
            throw new AssertionError("request " + request.getRequestType() + ": " + outcome[0]);
        }
        return (Bundle) outcome[0];
    }

    /** The page that the screen's content frame shows. */
    public static Fragment content(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The title that the screen's action bar shows (its custom view). */
    public static String title(Activity screen) {
        return ((TextView) ((AppCompatActivity) screen).getSupportActionBar().getCustomView()).getText().toString();
    }

    /** The address that the app's web screen (its webview_wv) loaded last. */
    public static String loadedUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview_wv)).getLastLoadedUrl();
    }

    /**
     * The texts of the visible text views, in screen order.
     */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Draws the activity's window into a PNG file.
     */
    public static void screenshot(Activity activity, File png) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = root.getWidth() > 0 ? root.getWidth() : 480;
        int h = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
