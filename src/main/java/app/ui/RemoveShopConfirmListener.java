/*
 * On confirmation, sends a removal request for the shop at the stored row position. It then drops
 * that row from the adapter at once, without waiting for the request's result.
 */
package app.ui;

import android.content.DialogInterface;

import com.foxykeep.datadroid.requestmanager.Request;

final class RemoveShopConfirmListener implements DialogInterface.OnClickListener {
    private RemoveShopClickListener parent;

    RemoveShopConfirmListener(RemoveShopClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The position was captured when the row was bound. If the list has since shrunk to that
        // size or below, nothing is sent or removed.
        if(parent.position < parent.adapter.shops.size()) {
            Request req = new Request(807);
            req.setMemoryCacheEnabled(true);
            req.put("com.torlanix.extra.shopId", Integer.toString(parent.adapter.shops.get(parent.position).ShopId));
            parent.adapter.fragment.handleRequest(req);
            parent.adapter.shops.remove(parent.position);
            parent.adapter.notifyDataSetChanged();
        }
    }
}
