/*
 * Share-button listener for the share-to-buy dialog. Any click shares the sale page of the owner's
 * activity, without looking at the dialog or which button was pressed.
 */
package app.ui;

import android.content.DialogInterface;

import com.torlanix.product.productplus.ProductPlusActivity;

final class ShareDialogClickListener implements DialogInterface.OnClickListener
{
    private ShareClickListener2 owner;

    ShareDialogClickListener(ShareClickListener2 owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ProductPlusActivity.shareSalePage(owner.activity);
    }
}
