/*
 * Handler that unpacks a map Marker from each message's obj and passes it to the shop map
 * fragment's handleMarkerClick.
 */
package app.ui;

import android.os.Handler;
import android.os.Message;

import com.google.android.gms.maps.model.Marker;

final class MarkerMessageHandler extends Handler {

    private O2oShopMapFragment owner;

    MarkerMessageHandler(O2oShopMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        Marker marker = (Marker) msg.obj;
        owner.handleMarkerClick(marker);
    }
}
