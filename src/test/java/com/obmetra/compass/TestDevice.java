/*
 * Static helpers shared by the Robolectric tests. fix simulates a location and sets the shared
 * geocoder answer. addSensor and send add sensors and push readings through the shadow
 * SensorManager, and text and pointerImage read views back. Sensors must exist before an activity
 * registers for them, which faceEast arranges by adding them before it runs start.
 */
package com.obmetra.compass;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Locale;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The device in tests: its fix, its geocoder's answer and its sensors. */
public final class TestDevice {
    /**
     * The id must name a TextView in the activity's content.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The image resource that the screen's compass_pointer shows. */
    public static int pointerImage(Activity activity) {
        // The shadow drawable records the resource id it was created from, so tests can compare it
        // with R.mipmap ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.compass_pointer)).getDrawable()).getCreatedFromResId();
    }

    /** Gives the device a fix, and the geocoder an answer of these lines for it. */
    public static void fix(double latitude, double longitude, String... addressLines) {
        Context context = RuntimeEnvironment.getApplication();
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The time and elapsed realtime are set to now, so the fix carries current timestamps.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The shadow LocationManager passes the location to its listeners and keeps it as the last
        // known location.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        Address answer = new Address(Locale.US);
        // Text i becomes address line i; with no texts given, the address has no lines.
        for (int i = 0; i < addressLines.length; i++) {
            answer.setAddressLine(i, addressLines[i]);
        }
        // Replaces any earlier answer, so a later fix without lines still answers, but with an
        // empty address.
        GeocoderAnswer.addresses = Collections.singletonList(answer);
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    public static Sensor addSensor(int type) {
        // Created through the shadow, since Sensor has no public constructor.
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowOf(sensors()).addSensor(sensor);
        return sensor;
    }

    public static void send(Sensor sensor, float... values) {
        // Delivered to the listeners registered for this sensor at the time of the call.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build());
    }

    /** Gives the device both sensors, and once start has run turns it flat to face east. */
    public static void faceEast(Runnable start) {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        start.run();
        // Gravity along +z means the device lies flat. The field's horizontal part points along
        // −x, so north is to the device's left and its top faces east, 90°.
        send(accelerometer, 0, 0, 100);
        send(magnetic, -100, 0, -100);
    }
}
