/*
 * Once the fragment's map is ready, this screen asks the fused location client for the last known
 * location. On a success that carries a fix, it centres the camera there at zoom 15 and adds one
 * marker.
 */
package com.obmetra.compass.ui;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnSuccessListener;

/** The map at the device's last location, with a marker there; with no fix it stays where it starts. */
public class MyLocationGMapActivity extends GMapActivity implements OnMapReadyCallback {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses mapFragment, so it must follow super.onCreate.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        // The listener is tied to this activity, so it is dropped when the activity stops. A
        // failed lookup calls nothing here.
        LocationServices.getFusedLocationProviderClient(this).getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // A successful lookup may still return null when the device has no last
                        // location.
                        if (location != null) {
                            LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 15));
                            map.addMarker(new MarkerOptions().position(here));
                        }
                    }
                });
    }
}
