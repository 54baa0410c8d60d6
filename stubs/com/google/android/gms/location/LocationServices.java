// Stand-in for Google Play services' fused location, which works only through the Play services app
// that neither Robolectric nor these machines have: see FusedLocationProviderClient.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
