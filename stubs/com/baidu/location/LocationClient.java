// Stand-in for Baidu's location SDK, which no package registry serves. It reads the newest
// last-known fix of the platform's LocationManager, through the fused location stand-in, and, when
// asked for, its address from android.location.Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.List;

/**
 * Reports one location on the main thread a short time after start() or restart(), never inside
 * the call; stop() cancels a report that is still pending.
 */
public class LocationClient {
    static final long REPORT_DELAY_MS = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BDAbstractLocationListener listener;
    private LocationClientOption option = new LocationClientOption();
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            listener.onReceiveLocation(locate());
        }
    };

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        this.listener = listener;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        handler.removeCallbacks(report);
        // Posts one report only. Baidu's client repeats reports at the scan span when that is 1000
        // ms or more, but this stub ignores setScanSpan.
        handler.postDelayed(report, REPORT_DELAY_MS);
    }

    public void restart() {
        start();
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    private BDLocation locate() {
        Task<Location> last = LocationServices.getFusedLocationProviderClient(context).getLastLocation();
        Location newest = last.isSuccessful() ? last.getResult() : null;
        if (newest == null) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE, null);
        }
        String address = null;
        if (option.needAddress) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0).getAddressLine(0);
                }
            } catch (IOException noService) {
            }
        }
        return new BDLocation(newest.getLatitude(), newest.getLongitude(), address);
    }
}
