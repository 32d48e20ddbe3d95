// Stand-in for Google Maps' GoogleMap (the served maps library is AndroidX only): only the
// listener type that the project implements. No map is ever made.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;

public final class GoogleMap {

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    private GoogleMap() {
    }
}
