// Stand-in for Google Play services' maps, which draws only through the Play services app that
// neither Robolectric nor these machines have: see SupportMapFragment.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    TextView view;
    private CameraUpdate camera = new CameraUpdate(new LatLng(0, 0), 0);
    private final List<LatLng> markers = new ArrayList<LatLng>();

    public void moveCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    /**
     * Returns nothing here, where Google's map returns the added Marker.
     */
    public void addMarker(MarkerOptions options) {
        markers.add(options.getPosition());
        show();
    }

    void show() {
        if (view != null) {
            view.setText("Camera: " + camera.target + ", zoom " + camera.zoom + "\nMarkers: " + markers);
        }
    }
}
