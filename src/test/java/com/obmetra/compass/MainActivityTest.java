/*
 * Robolectric tests of MainActivity. Each test builds the screen, drives the simulated device
 * through TestDevice and GeocoderAnswer, and lets the main looper run the queued location work. It
 * then checks the views, preferences, started intents and dialogs.
 */
package com.obmetra.compass;

import static com.obmetra.compass.TestDevice.faceEast;
import static com.obmetra.compass.TestDevice.fix;
import static com.obmetra.compass.TestDevice.pointerImage;
import static com.obmetra.compass.TestDevice.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;
import java.time.Duration;

import hotchemi.android.rate.AppRate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = GeocoderAnswer.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs the main-looper tasks that fall due within one second, which gives the pending location
     * and address callbacks time to arrive.
     */
    private static void waitForLocation() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void sensorEventsTurnThePointerAndShowTheHeading() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // The screen shows the bare heading, 90° for the east-facing readings, with no compass
        // point.
        faceEast(controller::setup);
        assertEquals("90°", text(controller.get(), R.id.angleTextView));
        // A rotation animation on the pointer shows that the readings turned it.
        assertNotNull(controller.get().findViewById(R.id.compass_pointer).getAnimation());
    }

    @Test
    public void skinButtonCyclesTheSkinsAndANewStartRestoresTheChoice() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Indexed by skin minus 1.
        int[] pointers = {R.mipmap.compass_pointer1, R.mipmap.compass_pointer2, R.mipmap.compass_pointer3, R.mipmap.compass_pointer4};
        // Starting from skin 1, each click moves one skin on and wraps after 4, which gives 2, 3,
        // 4, 1, 2, 3.
        for (int skin : new int[] {2, 3, 4, 1, 2, 3}) {
            activity.findViewById(R.id.skinImageView).performClick();
            assertEquals(skin, activity.getPreferences(Context.MODE_PRIVATE).getInt("currentTheme", 0));
            assertEquals(pointers[skin - 1], pointerImage(activity));
            // Only skin 3 hides the angle text.
            assertEquals(skin == 3 ? View.INVISIBLE : View.VISIBLE, activity.findViewById(R.id.angleTextView).getVisibility());
        }
        // The last click left skin 3 in the activity's preferences, and a fresh instance reads it
        // back.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(R.mipmap.compass_pointer3, pointerImage(restarted));
        assertEquals(View.INVISIBLE, restarted.findViewById(R.id.angleTextView).getVisibility());
    }

    @Test
    public void locationShowsDegreesMinutesSecondsWithTheHemispheresAndTheAddress() {
        // Worked example: 39.9042 is 39°, and 0.9042 × 60 = 54.252', then 0.252 × 60 = 15.12",
        // shown as 15". 116.4074 gives 24.444' and 26.64", shown as 26", so minutes and seconds
        // are cut, not rounded.
        fix(39.9042, 116.4074, "1 North Street");
        MainActivity north = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForLocation();
        assertEquals("N 39°54'15\"    E 116°24'26\"", text(north, R.id.textview_location));
        assertEquals("1 North Street", text(north, R.id.textview_address));

        // Negative values turn into S and W with the sign dropped. 0.8688 × 60 = 52.128', and
        // 0.128 × 60 = 7.68" is cut to 7".
        fix(-33.8688, -151.2093, "2 South Road");
        MainActivity south = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForLocation();
        assertEquals("S 33°52'7\"    W 151°12'33\"", text(south, R.id.textview_location));
    }

    @Test
    public void withoutAFixItSaysGettingLocationAndTriesAgain() {
        // No fix has been simulated yet, so the first lookup finds none.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForLocation();
        assertEquals(activity.getString(R.string.getting_location), text(activity, R.id.textview_location));
        // A fix made only after the start still shows up, so the screen asks again after the empty
        // answer.
        fix(1, 2);
        waitForLocation();
        assertEquals("N 1°0'0\"    E 2°0'0\"", text(activity, R.id.textview_location));
    }

    @Test
    public void grantingCoarseLocationRestartsTheClient() {
        // Paused right after setup, before any permission result.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().pause();
        MainActivity activity = controller.get();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, asked[0]);
        fix(1, 2);
        waitForLocation();
        // While the request is unanswered, the text stays empty rather than showing the
        // getting-location message.
        assertEquals("", text(activity, R.id.textview_location));
        // Passes request code 0 with a grant; the test expects the fix to appear after the grant
        // alone.
        activity.onRequestPermissionsResult(0, asked, new int[] {PackageManager.PERMISSION_GRANTED});
        waitForLocation();
        assertEquals("N 1°0'0\"    E 2°0'0\"", text(activity, R.id.textview_location));
    }

    @Test
    public void resumingStartsTheClientAgainAfterAPause() {
        // The fix is made while the screen is paused and should appear only after it resumes.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().pause();
        fix(1, 2);
        controller.resume();
        waitForLocation();
        assertEquals("N 1°0'0\"    E 2°0'0\"", text(controller.get(), R.id.textview_location));
    }

    @Test
    public void shareSendsTheAddressAndTheLocation() {
        // The shared text is the share_location prefix, then the address, a comma and the
        // location.
        fix(1, 2, "3 Share Lane");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitForLocation();
        activity.findViewById(R.id.shareImageView).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(activity.getString(R.string.share_location) + "3 Share Lane,N 1°0'0\"    E 2°0'0\"",
                sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateDialogShowsOnTheTenthLaunchAfterThreeDays() throws Exception {
        // AppRate keeps a static singleton. Clearing it lets this test's launches start from the
        // preferences written below rather than from an earlier test's instance.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // An install date four days back passes the three-day wait; commit writes it before the
        // screen reads it.
        app.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit()
                .putLong("android_rate_install_date", System.currentTimeMillis() - Duration.ofDays(4).toMillis())
                .putInt("android_rate_launch_times", 8).commit();
        // The first start brings the stored 8 launches to 9 with no dialog; the second brings them
        // to 10, and the rate dialog shows.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
