/*
 * Click handler tied to one cart row: it passes the adapter, the clicked view, current cartData
 * and the position captured when created to postModifyEvent.
 */
package app.ui;

import android.view.View;

final class ItemTapListener implements View.OnClickListener {
    private ShoppingCartAdapter adapter;
    private int                 itemPosition;

    ItemTapListener(ShoppingCartAdapter adapter, int itemPosition) {
        this.adapter        = adapter;
        this.itemPosition   = itemPosition;
    }

    @Override
    public void onClick(View view) {
        ShoppingCartAdapter.postModifyEvent(adapter, view, adapter.cartData, itemPosition);
    }

}
