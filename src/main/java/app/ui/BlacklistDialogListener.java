/*
 * Dialog listener that, whatever button is pressed, starts the main activity from the shopping
 * cart fragment's host activity; the cart's blacklist dialog uses it.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;

final class BlacklistDialogListener implements DialogInterface.OnClickListener {
    private ShoppingCartSalePageFragment fragment;

    BlacklistDialogListener(ShoppingCartSalePageFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        AppHelper.startMainActivity((Context) fragment.getActivity());
    }
}
