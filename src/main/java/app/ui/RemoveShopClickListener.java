/*
 * Click handler for a row's delete button. It shows a confirmation dialog that names the shop,
 * with an OK button wired to RemoveShopConfirmListener and a cancel button. The adapter and row
 * position are package-visible so the confirm listener can read them.
 */
package app.ui;

import android.app.AlertDialog;
import android.view.View;

import com.torlanix.TorlaNixApp;
import com.torlanix.shop.s001042.R;

final class RemoveShopClickListener implements View.OnClickListener {

    final TraceShopFragment.TraceShopAdapter adapter;
    private String shopName;
    final int position;


    RemoveShopClickListener(TraceShopFragment.TraceShopAdapter adapter, String shopname, int position) {
        this.adapter = adapter;
        this.shopName = shopname;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        // The format resource receives the shop name as its only argument.
        String message = TorlaNixApp.getAppResources().getString(R.string.confirm_remove_from_trace_list_with_format, new Object[] { shopName });

        builder.setTitle(R.string.notice)
                .setMessage(message)
                .setPositiveButton(R.string.ok, new RemoveShopConfirmListener(this))
                .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                .show();
    }
}
