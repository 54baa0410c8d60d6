/*
 * Reverse-geocodes one Location on a worker thread and reports the outcome through a
 * ResultReceiver that the caller puts into the same Intent. The first matching address has its
 * lines joined with the platform line separator and is sent with code 0. A failed or empty lookup
 * sends a fixed placeholder string with code 1. Both outcomes use the same bundle key.
 */
package com.obmetra.compass;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FetchAddressIntentService extends IntentService {
    /**
     * Replaced from the extras of each handled Intent, so it always points at the caller of the
     * current request.
     */
    public ResultReceiver resultReceiver;

    @Override
    public void onHandleIntent(Intent intent) {
        String addressOutput = null, errorMessage = "";
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        // A null Intent returns before anything is read, and no result is sent.
        if(intent == null) return;
        Location location = intent.getParcelableExtra("com.obmetra.compass.LOCATION_DATA_EXTRA");
        resultReceiver = intent.getParcelableExtra("com.obmetra.compass.RECEIVER");
        List<Address> addresses = null;
        // I/O failures and out-of-range coordinates are swallowed, which leaves addresses null so
        // the failure branch reports back.
        try {
            addresses = geocoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    1);
        } catch (IOException ioException) {
        } catch (IllegalArgumentException illegalArgumentException) {
        }
        if (addresses == null || addresses.size() == 0) {
            errorMessage = "--";
            Bundle bundle = new Bundle();
            bundle.putString("com.obmetra.compass.RESULT_DATA_KEY",errorMessage);
            resultReceiver.send(1, bundle);
        } else {
            Address address = addresses.get(0);
            ArrayList<String> addressFragments = new ArrayList<String>();
            // getMaxAddressLineIndex gives the last valid index, so the bound is inclusive; with
            // no lines it is -1 and the joined text is empty.
            for(int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                addressFragments.add(address.getAddressLine(i));
            }
            addressOutput = TextUtils.join(System.getProperty("line.separator"), addressFragments);
            Bundle bundle = new Bundle();
            bundle.putString("com.obmetra.compass.RESULT_DATA_KEY", addressOutput);
            resultReceiver.send(0, bundle);
        }
    }

    public FetchAddressIntentService() {
        // The name labels the worker thread.
        super("compass");
    }
}
