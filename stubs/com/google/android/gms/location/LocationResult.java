// Stand-in for Google Play services' fused location, which works only through the Play services app
// that neither Robolectric nor these machines have: see FusedLocationProviderClient.
package com.google.android.gms.location;

import android.location.Location;

public final class LocationResult {
    private final Location location;

    LocationResult(Location location) {
        this.location = location;
    }

    public Location getLastLocation() {
        return location;
    }
}
