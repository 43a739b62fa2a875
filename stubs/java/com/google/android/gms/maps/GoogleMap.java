/*
 * Stand-in for Google's maps SDK (see SupportMapFragment): the map's camera. A drag moves its
 * target as far as the drawn map would move at the current zoom.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {

    private CameraPosition mPosition = new CameraPosition(new LatLng(0, 0), 2);

    public void moveCamera(CameraUpdate update) {
        mPosition = update.position;
    }

    public CameraPosition getCameraPosition() {
        return mPosition;
    }

    /**
     * A world 256 pixels wide at zoom 0, twice as wide at each step; dragging right shows what
     * lies to the west, dragging down what lies to the north.
     */
    void drag(float dx, float dy) {
        double degreesPerPixel = 360 / (256 * Math.pow(2, mPosition.zoom));
        LatLng target = mPosition.target;
        double latitude = Math.max(-85, Math.min(85, target.latitude + dy * degreesPerPixel));
        double longitude = ((target.longitude - dx * degreesPerPixel) % 360 + 540) % 360 - 180;
        mPosition = new CameraPosition(new LatLng(latitude, longitude), mPosition.zoom);
    }

}
