package base;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.obmetra.compass.ui.GCompassActivity;

/** Keeps each fix of the location updates as the screen's current location and shows it. */
public class LocationResultCallback extends LocationCallback {
    private final GCompassActivity activity;

    public LocationResultCallback(GCompassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult result) {
        // getLastLocation is the newest fix of the batch. The field is set before the text is
        // updated, so the text shows this fix.
        activity.currentLocation = result.getLastLocation();
        activity.updateLocationText();
    }
}
