/*
 * Handles two bottom-button clicks on a product page. Share-to-buy opens a question dialog whose
 * share button delegates to ShareDialogClickListener, which reads this listener's activity.
 * Not-started records the sale page id in shared preferences, then adds a selling-start event for
 * that page.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import com.torlanix.product.productplus.ProductPlusActivity;
import com.torlanix.shop.s001042.R;

import java.util.HashSet;
import java.util.Set;

public final class ShareClickListener2 implements ProductBuyButtonLayout.OnButtonClickListener
{
    final ProductPlusActivity activity;

    public ShareClickListener2(final ProductPlusActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onShare2BuyClick(final View v)
    {
		((QuestionDialogFragment.Builder) new QuestionDialogFragment.Builder(activity)
				.setMessage(activity.getString(R.string.share2buy_dialog_message))
				.setPositiveButton(activity.getString(R.string.share2buy_dialog_share),
						new ShareDialogClickListener(this))
				.setNegativeButton(activity.getString(R.string.share2buy_dialog_later), null)).show();
    }

    @Override
    public final void onProductNotStartClick(final View v)
    {
        SharedPreferences pref = activity.getSharedPreferences("com.torlanix.shared.preference", 0);
        // The set from getStringSet is copied, because Android forbids modifying the returned
        // instance and the copy is what gets written back.
        Set<String> ids = new HashSet<String>(pref.getStringSet("calendaredSalePageIds", new HashSet<String>()));

        // Only the first click for a given sale page id stores it and sends the analytics event;
        // the selling-start event below is added on every click.
        if (!ids.contains(String.valueOf(ProductPlusActivity.getBottomButton(activity).salePage.data.Id))) {
            ids.add(String.valueOf(ProductPlusActivity.getBottomButton(activity).salePage.data.Id));
            pref.edit().putStringSet("calendaredSalePageIds", ids).apply();
            AppHelper.sendEvent("ui_action", "btn_press", "\u958b\u8ce3\u6642\u901a\u77e5\u6211");
        }
        ProductPlusActivity.addSellingStartEvent(activity, ProductPlusActivity.getBottomButton(activity).salePage);
    }
}
