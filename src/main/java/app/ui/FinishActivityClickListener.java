/*
 * Dialog button listener that finishes the given ProductTabActivity, whichever button is pressed.
 */
package app.ui;

import android.content.DialogInterface;

import com.torlanix.product.ProductTabActivity;

public final class FinishActivityClickListener implements DialogInterface.OnClickListener {
    private ProductTabActivity activity;

    public FinishActivityClickListener(ProductTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.activity.finish();
    }
}
