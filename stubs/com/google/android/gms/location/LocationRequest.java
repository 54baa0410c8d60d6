// Stand-in for Google Play services' fused location, which works only through the Play services app
// that neither Robolectric nor these machines have: see FusedLocationProviderClient.
package com.google.android.gms.location;

/** Only the interval reaches the platform; the fastest interval and the priority are accepted as given. */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        return this;
    }

    public LocationRequest setPriority(int priority) {
        return this;
    }
}
