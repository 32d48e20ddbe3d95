/*
 * Click listener on a download-app row: it resolves the shop's package name from the shop module's
 * id, then starts either the installed app's launch intent or a market page.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.torlanix.TorlaNixApp;

final class MarketLinkClickListener implements View.OnClickListener {
    private InfoModuleItem2.ShopModule itemHolder;
    private InfomoduleViewHolder.DownloadAppViewHolder sourceHolder;

    MarketLinkClickListener(InfomoduleViewHolder.DownloadAppViewHolder sourceHolder, InfoModuleItem2.ShopModule itemHolder) {
        this.sourceHolder = sourceHolder;
        this.itemHolder = itemHolder;
    }

    /**
     * Opens the shop app if it is installed, otherwise its page in the Android market.
     */
    @Override
    public final void onClick(View view) {

        // The same package name is used for both the installed-app lookup and the market link.
        String shopPackageName = UiHelper.getShopPackageName(itemHolder.shopElement.id);

        Intent launchIntent = TorlaNixApp.getLaunchIntent(shopPackageName);
        if (launchIntent != null) // already installed
        {
            TorlaNixApp.getInstance().startActivity(launchIntent);
        } else {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            // The activity is started from the application object, not from an activity, and
            // Android needs NEW_TASK for that.
            marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            marketIntent.setData(Uri.parse("market://details?id=" + shopPackageName));
            TorlaNixApp.getInstance().startActivity(marketIntent);
        }
    }
}
