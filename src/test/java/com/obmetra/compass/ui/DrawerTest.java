/*
 * Robolectric tests of GCompassActivity's navigation drawer and of the screens it opens. select
 * performs a menu item and reads the intent it started. The map, level and text screens are then
 * built, either with that intent or on their own, to check what they show. setUp clears
 * RateManager.instance and starts a fresh compass screen before each test.
 */
package com.obmetra.compass.ui;

import static com.obmetra.compass.TestDevice.addSensor;
import static com.obmetra.compass.TestDevice.fix;
import static com.obmetra.compass.TestDevice.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.obmetra.compass.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import rate.RateManager;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private GCompassActivity compass;

    @Before
    public void setUp() {
        RateManager.instance = null;
        compass = Robolectric.buildActivity(GCompassActivity.class).setup().get();
    }

    /** Selects the drawer's item, and returns what it started. */
    private Intent select(int item) {
        ((NavigationView) compass.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Null when the item started no activity.
        return shadowOf(compass).getNextStartedActivity();
    }

    @Test
    public void eachItemStartsItsScreenOrIntent() {
        int[] items = {R.id.menu_map, R.id.menu_myloc, R.id.menu_level, R.id.menu_info, R.id.menu_policy};
        Class<?>[] screens = {GMapActivity.class, MyLocationGMapActivity.class, LevelActivity.class, FixActivity.class,
                PrivacyPolicyActivity.class};
        // The two arrays pair up by index. Each started intent is also used to build its screen,
        // which checks that the screen starts.
        for (int i = 0; i < items.length; i++) {
            Intent started = select(items[i]);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
        }
        // Feedback starts a mailto SENDTO intent instead of a screen.
        Intent mail = select(R.id.menu_feedback);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // Rate opens the store page for the app's package.
        assertEquals("market://details?id=com.obmetra.compass", select(R.id.menu_rate).getDataString());
    }

    @Test
    public void feedbackWithoutAMailAppSaysSo() {
        // Makes startActivity fail when no activity resolves the intent, as on a device without a
        // mail app; the screen should then show the feedback_error toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        select(R.id.menu_feedback);
        assertEquals(compass.getString(R.string.feedback_error), ShadowToast.getTextOfLatestToast());
    }

    /** The text of a screen that is one text view. */
    private static String screenText(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    private static String mapText() {
        Activity activity = Robolectric.buildActivity(MyLocationGMapActivity.class).setup().get();
        // Runs the queued map-ready and last-location callbacks before the text is read.
        shadowOf(Looper.getMainLooper()).idle();
        return screenText(activity);
    }

    @Test
    public void myLocationMapShowsTheLastFixWithAMarkerAndWithoutOneNoMarker() {
        // With no fix the camera stays at 0, 0 and zoom 0 with no marker. After fix(1.5, 2.5) it
        // is centred there at zoom 15, with one marker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        assertEquals("Camera: 0.0, 0.0, zoom 0.0\nMarkers: []", mapText());
        fix(1.5, 2.5);
        assertEquals("Camera: 1.5, 2.5, zoom 15.0\nMarkers: [1.5, 2.5]", mapText());
    }

    @Test
    public void levelShowsTheTiltFromTheAccelerometer() {
        Sensor accelerometer = addSensor(Sensor.TYPE_ACCELEROMETER);
        Activity level = Robolectric.buildActivity(LevelActivity.class).setup().get();
        // Worked example: x = 5, y = 0, z = 5 gives atan2(0, 5) = 0° front to back and atan2(5, 5)
        // = 45° side to side.
        send(accelerometer, 5, 0, 5);
        assertEquals(level.getString(R.string.level_text, 0, 45), screenText(level));
    }
}
