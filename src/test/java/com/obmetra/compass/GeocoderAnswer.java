/*
 * A Robolectric shadow that replaces Geocoder's isPresent and getFromLocation. The address code
 * under test gets whatever list the test stored, whatever the coordinates and maxResults.
 */
package com.obmetra.compass;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/** The device's geocoder in tests: every Geocoder is present and answers with {@link #addresses}. */
@Implements(Geocoder.class)
public class GeocoderAnswer {
    public static List<Address> addresses;

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return addresses;
    }

    @Resetter
    public static void reset() {
        // Robolectric calls this after each test, so one test's answer does not leak into the
        // next.
        addresses = null;
    }
}
