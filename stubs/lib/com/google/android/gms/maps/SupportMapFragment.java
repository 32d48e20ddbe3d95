// Stand-in for Google Maps' SupportMapFragment (the served maps library is AndroidX only): a plain
// support-library Fragment that shows no map.
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {

    public SupportMapFragment() {
    }
}
