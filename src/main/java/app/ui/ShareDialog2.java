/*
 * Holds the share dialog's window, list, adapter, QR image area and app name label in fields that
 * ShareMenuItemClickListener reads and changes when a menu row is tapped. The listener is built
 * with this instance, so both work on the same fields. The class also builds the official shop URL
 * from a settings map read through reflection, for the QR code and the copy-link option.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import o.Con;

public class ShareDialog2 {

    /**
     * Created during field initialization with this instance, so the listener sees every field
     * assigned later.
     */
    public ShareMenuItemClickListener itemClickListener = new ShareMenuItemClickListener(this);
    public Window window;
    public AlertDialog dialog;
    WindowManager windowManager;
    public ImageView qrImage;
    String shopUrl;
    public ShareAppAdapter adapter;
    public LinearLayout qrLayout;
    public ListView listView;
    public Activity activity;
    public TextView appNameText;
    private WindowManager.LayoutParams layoutParams;
    ShopLinkFactory.PlainLink shareData;

    public ShareDialog2(FragmentActivity activity) {
        this.activity = activity;
        this.activity.getApplicationContext();
        // The window manager is kept so the QR option can read the display size.
        windowManager = (WindowManager) this.activity.getSystemService(Context.WINDOW_SERVICE);

        layoutParams = new WindowManager.LayoutParams();
        // shareData supplies the content objects that each share option creates when its row is
        // tapped.
        shareData = new ShopLinkFactory.PlainLink();
    }

    static String buildOfficialShopUrl() {
        try {
            // The shop settings map is read by reflection from o.Con
            if (((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).containsKey("OfficialShopUrl")) {
                Object officialShopUrl = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("OfficialShopUrl");
                // A key mapped to null counts as empty, so it also falls back to the default host.
                if (!(officialShopUrl == null ? "" : (String) officialShopUrl).equals("")) {
                    Object shopHost = ((Map) PayloadLoader.findClass("o.Con").getField("\u02ce").get(null)).get("OfficialShopUrl");
                    return "http://" + (shopHost == null ? "" : (String) shopHost) + AppConfig.getRefBasePath();
                }
            }
            return "http://tw.mall.example" + AppConfig.getRefBasePath();
        } catch (Throwable thrown) {
            // Checked reflection exceptions, such as a missing class or field or denied access,
            // leave through rethrow as they are, without being wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown while the
        // compiler sees no checked exception; the RuntimeException return type only lets callers
        // write throw.
        throw (T) thrown;
    }
}
