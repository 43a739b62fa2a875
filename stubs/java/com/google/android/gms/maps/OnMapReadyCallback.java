/*
 * Stand-in for Google's maps SDK (see SupportMapFragment): told when the map can be used.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);

}
