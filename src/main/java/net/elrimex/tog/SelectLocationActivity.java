/*
 * Lets the user pick a location by panning a map. The map loads asynchronously and arrives in
 * onMapReady, which centres it on a fixed coordinate; onSelectPosition then returns the camera's
 * current centre to the caller as latitude and longitude strings.
 */
package net.elrimex.tog;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class SelectLocationActivity extends BaseActivity implements OnMapReadyCallback {

    /**
     * Set only in onMapReady; onSelectPosition dereferences it.
     */
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must hold a SupportMapFragment with id map, otherwise the cast or the
        // getMapAsync call fails.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng turkey = new LatLng(41.0151370, 28.9795300);
        // Zoom level 14 on the fixed starting point.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(turkey, 14));
    }

    @OnClick(R.id.btnSelectPosition)
    public void onSelectPosition() {
        // Until the map has loaded there is no position to hand back.
        if (mMap == null) {
            return;
        }
        CameraPosition cameraPosition = mMap.getCameraPosition();
        // The chosen point is the centre of the visible map, not a placed marker.
        LatLng latLng = cameraPosition.target;
        Intent returnIntent = new Intent();
        // Sent as strings under location_lat and location_long, e.g. 41.015137 becomes
        // "41.015137", so callers parse them back to numbers.
        returnIntent.putExtra("location_lat", String.valueOf(latLng.latitude));
        returnIntent.putExtra("location_long", String.valueOf(latLng.longitude));
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_location;
    }
}
