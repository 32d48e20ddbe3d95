/*
 * Forwards a click to ShoppingCartAdapter.postModifyEvent with the adapter, the clicked view, the
 * adapter's cartData as it is at click time, and the position fixed at construction.
 */
package app.ui;

import android.view.View;

final class ItemClickListener4 implements View.OnClickListener {
    private ShoppingCartAdapter adapter;
    private int                 itemPosition;

    ItemClickListener4(ShoppingCartAdapter adapter, int itemPosition) {
        this.adapter = adapter;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onClick(View view) {
        ShoppingCartAdapter.postModifyEvent(adapter, view, adapter.cartData, itemPosition);
    }

}
