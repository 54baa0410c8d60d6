// Stand-in for Google Play services' maps, which draws only through the Play services app that
// neither Robolectric nor these machines have: see SupportMapFragment.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
