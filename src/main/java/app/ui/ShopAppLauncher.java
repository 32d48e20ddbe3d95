/*
 * Maps a shop id to the package name of a separate app, then uses that name to launch the app,
 * open its store page, or check whether it is installed. When UiHelper.isZero holds for the id,
 * one fixed package is used; any other id becomes a fixed prefix plus the id as six zero-padded
 * digits. An instance only holds a private SharedPreferences handle.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.torlanix.TorlaNixApp;

import java.util.List;

public class ShopAppLauncher {

  public SharedPreferences pref;

  public ShopAppLauncher() {
  }

  public ShopAppLauncher(Context context) {
    this.pref = context.getSharedPreferences("FacebookPersonalData",
            Context.MODE_PRIVATE);
  }

  /**
   * @param shopId target shop id to look.
   * @return package name of the shop's app.
   */
  public static String getShopPackageName(int shopId) {
    if (UiHelper.isZero(shopId)) {
      return "com.torlanix.mall";
    } else {
      // %06d pads to six digits, so shop 1042 gives the suffix s001042; ids longer than six digits
      // are kept whole, not cut.
      return "com.torlanix.shop.s" + String.format("%06d", shopId);
    }
  }

  public static void launchShopApp(Context context,
      int targetShopId,
      String launchUrl) {
    // getLaunchIntentForPackage needs the app installed with a launcher entry, so check with
    // isPackageInstalled first.
    Intent launchIntent = context.getPackageManager()
            .getLaunchIntentForPackage(getShopPackageName(targetShopId));
    if (launchUrl != null && !launchUrl.equals("")) {
      launchIntent.setData(Uri.parse(launchUrl));
    }
    // NEW_TASK lets a non-activity context start the app, and CLEAR_TASK replaces any existing
    // task of that app so it opens fresh with the given data.
    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(launchIntent);
  }

  public static void openMarket(Context context, int targetShopId) {
    Intent popAppPageIntent = new Intent(Intent.ACTION_VIEW);
    // The market scheme asks the app store to show the details page for the shop's package.
    popAppPageIntent.setData(Uri.parse("market://details?id=" + getShopPackageName(targetShopId)));
    popAppPageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    context.startActivity(popAppPageIntent);
  }

  /**
   * @param packageName To check the target package is installed in device.
   * @return true if package was installed.
   */
  public static boolean isPackageInstalled(String packageName) {
    // Goes through every installed package, fetched with flags 0 for no extra info from the
    // application instance's PackageManager, and compares names exactly.
    PackageManager pm = TorlaNixApp.getInstance()
            .getPackageManager();
    List<PackageInfo> packages = pm.getInstalledPackages(0);
    for (PackageInfo packageInfo : packages) {
      if (packageInfo.packageName.equals(packageName)) {
        return true;
      }
    }
    return false;
  }
}
