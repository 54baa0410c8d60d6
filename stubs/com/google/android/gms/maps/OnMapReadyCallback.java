// Stand-in for Google Play services' maps, which draws only through the Play services app that
// neither Robolectric nor these machines have: see SupportMapFragment.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
