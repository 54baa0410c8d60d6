/*
 * Robolectric tests of GCompassActivity: heading text and dial animation, compass points, themes,
 * location updates and their permission paths, the address service, sharing, the rate and startup
 * dialogs, and the status bar colour. Tests grant fine location, simulate fixes and sensors
 * through TestDevice, and answer the geocoder through GeocoderAnswer. They run the main looper
 * either for due tasks only or across the 30 s update interval. setUp clears RateManager.instance
 * before each test.
 */
package com.obmetra.compass.ui;

import static com.obmetra.compass.TestDevice.addSensor;
import static com.obmetra.compass.TestDevice.faceEast;
import static com.obmetra.compass.TestDevice.fix;
import static com.obmetra.compass.TestDevice.pointerImage;
import static com.obmetra.compass.TestDevice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.os.Build;
import android.os.Looper;

import com.obmetra.compass.FetchAddressIntentService;
import com.obmetra.compass.GeocoderAnswer;
import com.obmetra.compass.R;

import java.time.Duration;

import dialog.StartupDialog;

import direction.CompassDirections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import rate.RateManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderAnswer.class)
public class GCompassActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        RateManager.instance = null;
    }

    private GCompassActivity start() {
        // setup runs create, start, post-create and resume, then makes the activity visible.
        return Robolectric.buildActivity(GCompassActivity.class).setup().get();
    }

    private void grantLocation() {
        // Without this grant the screen only asks for the permission, and no updates arrive.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void idle() {
        // Runs only the tasks due now and leaves the clock where it is, unlike waitForTheInterval.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the update interval of 30 s pass, after which the next fix is handed on. */
    private static void waitForTheInterval() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    }

    @Test
    public void sensorEventsTurnTheDialAndShowTheCompassPoint() {
        ActivityController<GCompassActivity> controller = Robolectric.buildActivity(GCompassActivity.class);
        faceEast(controller::setup);
        // The same east-facing readings as on the main screen give the compass point here, "E
        // 90°". The dial image, not the pointer, carries the rotation animation.
        assertEquals("E 90°", text(controller.get(), R.id.angleTextView));
        assertNotNull(controller.get().findViewById(R.id.compass_bg_img).getAnimation());
    }

    @Test
    public void compassPointIsTheNearestOfEight() {
        // Worked through (degrees + 22.5) / 45 % 8: 22.4 gives 44.9 / 45, cut to 0, N. 22.6 gives
        // 45.1 / 45, cut to 1, NE. 337.6 gives 360.1 / 45, cut to 8, and 8 % 8 = 0, N. The degrees
        // are cut to whole numbers, so 359.9 shows 359.
        String[] expected = {"N 0°", "N 22°", "NE 22°", "SE 135°", "SW 225°", "NW 337°", "N 337°", "N 359°"};
        float[] degrees = {0, 22.4f, 22.6f, 135, 225, 337.4f, 337.6f, 359.9f};
        for (int i = 0; i < degrees.length; i++) {
            assertEquals(expected[i], CompassDirections.getDirectionText(degrees[i], app));
        }
    }

    @Test
    public void skinButtonCyclesFiveThemesAndANewStartRestoresTheChoice() {
        GCompassActivity activity = start();
        int[] pointers = {R.mipmap.point_one, R.mipmap.point_two, R.mipmap.point_three, R.mipmap.point_four, R.mipmap.point_five};
        // Five themes wrap after 5; the last click leaves theme 2, which a new start reads back.
        for (int theme : new int[] {2, 3, 4, 5, 1, 2}) {
            activity.findViewById(R.id.skinImageView).performClick();
            assertEquals(theme, activity.getPreferences(Context.MODE_PRIVATE).getInt("currentTheme", 0));
            assertEquals(pointers[theme - 1], pointerImage(activity));
        }
        assertEquals(R.mipmap.point_two, pointerImage(start()));
    }

    @Test
    public void locationUpdatesShowTheHemispheresOnceThereIsAFix() {
        grantLocation();
        GCompassActivity activity = start();
        // The permission is granted but there is no fix yet, so the getting-location message
        // shows.
        assertEquals(activity.getString(R.string.getting_location), text(activity, R.id.textview_location));
        fix(39.9042, 116.4074);
        idle();
        assertEquals("N 39°54'15\"    E 116°24'26\"", text(activity, R.id.textview_location));
        // Without moving the clock, the second fix would arrive within the interval and the first
        // location would stay on screen.
        waitForTheInterval();
        fix(-33.8688, -151.2093);
        idle();
        assertEquals("S 33°52'7\"    W 151°12'33\"", text(activity, R.id.textview_location));
    }

    @Test
    public void theLastLocationsAddressShowsOrDashesWithoutOne() {
        grantLocation();
        // The address lines are joined with a newline; a null geocoder answer shows "--".
        fix(1, 2, "1 Main Street", "Springfield");
        assertEquals("1 Main Street\nSpringfield", fetchedAddress());
        GeocoderAnswer.addresses = null;
        assertEquals("--", fetchedAddress());
    }

    /** Starts the screen, runs the address service that it starts, and returns the address it shows. */
    private String fetchedAddress() {
        // Each call starts a new screen, so the second lookup uses the answer set just before it.
        GCompassActivity activity = start();
        idle();
        // Robolectric records started services but does not run them, so the test runs the address
        // service itself.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(FetchAddressIntentService.class.getName(), intent.getComponent().getClassName());
        // onHandleIntent runs on the test thread; the next idle delivers its result to the screen.
        Robolectric.buildIntentService(FetchAddressIntentService.class, intent).create().get().onHandleIntent(intent);
        idle();
        return text(activity, R.id.textview_address);
    }

    @Test
    public void shareSendsTheAddressAndTheLocation() {
        grantLocation();
        GCompassActivity activity = start();
        // The address service never runs here, so the address part is empty: the prefix, a comma,
        // then the location.
        fix(1, 2);
        idle();
        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(activity.getString(R.string.share_location) + ",N 1°0'0\"    E 2°0'0\"", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateDialogAfterFiveLaunchesAndThreeDaysAndItsButtons() {
        SharedPreferences rate = app.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
        rate.edit().putLong("android_rate_install_date", System.currentTimeMillis() - Duration.ofDays(4).toMillis())
                .putInt("android_rate_launch_times", 3).commit();
        // With both sensors present the startup dialog does not appear, so the latest dialog can
        // only be the rate dialog.
        addSensor(Sensor.TYPE_ACCELEROMETER);
        addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Launch 4 of the 5 needed, so no dialog appears yet.
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        GCompassActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button should open the store page and store false under the agree key.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.obmetra.compass", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(rate.getBoolean("android_rate_is_agree_show_dialog", true));

        // Allows the dialog again; the launch count is now past five, so the next start shows it
        // once more.
        rate.edit().putBoolean("android_rate_is_agree_show_dialog", true).commit();
        start();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(rate.getBoolean("android_rate_is_agree_show_dialog", true));
    }

    @Test
    public void startupDialogWithoutTheSensorsOnTheFirstThreeLaunches() {
        // The default preference file that StartupDialogListener writes.
        SharedPreferences preferences = app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // No sensors are added, so each of the first three starts shows the startup dialog. OK
        // closes it and raises the count by one.
        for (int count = 1; count <= 3; count++) {
            start();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog instanceof StartupDialog && dialog.isShowing());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertFalse(dialog.isShowing());
            assertEquals(count, preferences.getInt("startupcount", 0));
        }
        // Clears the recorded dialog, so null after the fourth start means no dialog was shown.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void grantingFineLocationStartsUpdatesAndPausingStopsThem() {
        ActivityController<GCompassActivity> controller = Robolectric.buildActivity(GCompassActivity.class).setup();
        GCompassActivity activity = controller.get();
        // The first permission asked for during setup is fine location.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        grantLocation();
        // Passes request code 34 with a grant; updates should start without another resume.
        activity.onRequestPermissionsResult(34, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        fix(1, 2);
        idle();
        assertEquals("N 1°0'0\"    E 2°0'0\"", text(activity, R.id.textview_location));
        // After the pause, a fix that comes even past the interval leaves the text unchanged,
        // which shows that updates stopped.
        controller.pause();
        waitForTheInterval();
        fix(3, 4);
        idle();
        assertEquals("N 1°0'0\"    E 2°0'0\"", text(activity, R.id.textview_location));
    }

    @Test
    public void belowApi23UpdatesStartInOnCreate() {
        grantLocation();
        // Sets the API level to 22, which has no runtime permissions. With the grant given,
        // updates should start from onCreate without a permission result.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        GCompassActivity activity = start();
        fix(1, 2);
        idle();
        assertEquals("N 1°0'0\"    E 2°0'0\"", text(activity, R.id.textview_location));
    }

    @Test
    public void statusBarTakesTheAccentColour() {
        // After start, the window's status bar colour should equal colorAccent.
        assertEquals(app.getColor(R.color.colorAccent), start().getWindow().getStatusBarColor());
    }
}
