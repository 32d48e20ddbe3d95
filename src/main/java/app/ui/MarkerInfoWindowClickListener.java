/*
 * Info-window click handler for the shop map fragment. In list mode it wraps the tapped marker in
 * a Message and queues it on the fragment's markerHandler instead of handling it inline; in detail
 * mode, or in any other mode, the tap does nothing.
 */
package app.ui;

import android.os.Message;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

final class MarkerInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {

    private O2oShopMapFragment owner;

    MarkerInfoWindowClickListener(O2oShopMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onInfoWindowClick(Marker marker) {
        if (owner.shopType == O2oShopMapFragment.ShopType.SHOP_TYPE_LIST) {
            Message msg = Message.obtain();
            msg.obj = marker;
            owner.markerHandler.sendMessage(msg);
        } else if (owner.shopType == O2oShopMapFragment.ShopType.SHOP_TYPE_DETAIL) {
            // Nothing to do in the detail view.
        }
    }
}
