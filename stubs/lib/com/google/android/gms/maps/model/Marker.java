// Stand-in for Google Maps' Marker (the served maps library is AndroidX only): used by the project
// only as a type.
package com.google.android.gms.maps.model;

public final class Marker {
}
