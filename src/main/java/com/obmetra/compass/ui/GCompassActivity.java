/*
 * Main compass screen: it turns smoothed accelerometer and magnetometer readings into a heading
 * that rotates the dial image and sets a direction label, and it shows coordinates and a street
 * address. onCreate wires up the views, the saved dial skin, the rate prompt and the drawer, then
 * asks for fine-location permission. onResume registers the sensors and, once permission is held,
 * starts fused location updates and a last-location lookup. That lookup starts
 * FetchAddressIntentService, whose reply reaches addressText through AddressResultReceiver.
 * onPause undoes the sensor and location registrations, so each resume is paired with a pause.
 */
package com.obmetra.compass.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import base.BaseActivity;
import base.LocationResultCallback;
import base.RemoveUpdatesListener;
import base.StartupDialogListener;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.obmetra.compass.FetchAddressIntentService;
import com.obmetra.compass.R;
import com.obmetra.compass.widget.CompassView;

import dialog.StartupDialog;

import direction.CompassDirections;

import rate.DialogOptions;
import rate.NegativeButtonListener;
import rate.NeutralButtonListener;
import rate.PositiveButtonListener;
import rate.RateManager;

import statusbar.LightStatusBarUtils;
import statusbar.StatusBarCompat;

import java.util.Date;

public class GCompassActivity extends BaseActivity implements
        View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Built in onCreate with a Handler on the main looper, so address results arrive on the UI
     * thread.
     */
    public AddressResultReceiver addressReceiver;
    public CompassView compassView;

    public SharedPreferences preferences;
    public TextView locationText, angleText;

    /**
     * Heading the dial last animated to; each new animation starts from it.
     */
    public float lastAngle;
    public ImageView skinImage, compassBackground;
    public float azimuth;
    /**
     * Skin number 1 to 5, stored under "currentTheme" in the activity preferences.
     */
    public int themeIndex = 1;


    // sensors
    public SensorManager sensorManager;
    public float azimuthDegrees;
    /**
     * Low-pass filtered sensor vectors that start at zero, so the first events yield weak vectors
     * for which getRotationMatrix may fail.
     */
    public float[] magneticValues = new float[3];
    public float[] accelerometerValues = new float[3];
    /**
     * Passed as the inclination output of getRotationMatrix; the value it receives is not read.
     */
    public float[] rotationMatrix = new float[9];

    public FusedLocationProviderClient locationClient;
    /**
     * fetchedLocation holds the last known fix sent for geocoding; currentLocation is what
     * updateLocationText formats.
     */
    public Location fetchedLocation, currentLocation;
    public LocationRequest locationRequest;
    public LocationCallback locationCallback;
    public TextView addressText;
    public AlertDialog rateDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before Lollipop the window goes full screen with no title, which also makes the
        // status-bar tinting below skip itself.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_main_compass);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        int statusColor = getResources().getColor(R.color.colorAccent);
        // weighted brightness of the status bar color
        boolean isLightColor = (Color.red(statusColor) * 38 + Color.green(statusColor) * 75
                + Color.blue(statusColor) * 15) >> 7 > 225;
        Window window = getWindow();
        if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) <= 0) {
            StatusBarCompat.IMPL.setStatusBarColor(window, statusColor);
            LightStatusBarUtils.IMPL.setLightStatusBar(window, isLightColor);
        }
        // Setup layout
        preferences = getPreferences(Context.MODE_PRIVATE);
        azimuth = 0;
        compassView = findViewById(R.id.compass_pointer);
        locationText = findViewById(R.id.textview_location);
        skinImage = findViewById(R.id.skinImageView);
        angleText = findViewById(R.id.angleTextView);
        addressText = findViewById(R.id.textview_address);
        compassBackground = findViewById(R.id.compass_bg_img);

        skinImage.setOnClickListener(this);
        // Restores the saved skin, defaulting to 1; applyTheme writes it straight back.
        themeIndex = preferences.getInt("currentTheme", 1);
        applyTheme(themeIndex);
        //评分提示
        if (RateManager.instance == null) {
            synchronized (RateManager.class) {
                if (RateManager.instance == null) {
                    RateManager.instance = new RateManager(this);
                }
            }
        }
        RateManager rateManager = RateManager.instance;
        // Prompt thresholds: 3 days since install, 5 launches, and 1 day since the last reminder.
        rateManager.installDays = 3;
        rateManager.launchTimes = 5;
        rateManager.remindInterval = 1;
        rateManager.options.showNeutralButton = false;
        rateManager.debug = false;
        SharedPreferences ratePreferences = rateManager.context.getSharedPreferences("android_rate_pref_file",
                Context.MODE_PRIVATE);
        // The install date is recorded only on the first launch, while it is still the default 0.
        if (ratePreferences.getLong("android_rate_install_date", 0L) == 0L) {
            SharedPreferences.Editor installEditor = ratePreferences.edit();
            installEditor.putLong("android_rate_install_date", new Date().getTime());
            installEditor.apply();
        }
        // Incremented on every onCreate, so an activity recreated after a configuration change
        // also counts as a launch.
        int launchTimes = ratePreferences.getInt("android_rate_launch_times", 0) + 1;
        SharedPreferences.Editor launchEditor = ratePreferences.edit();
        launchEditor.putInt("android_rate_launch_times", launchTimes);
        launchEditor.apply();
        // The dialog shows in debug mode, or when the user has not opted out (default true), at
        // least 5 launches are counted, and both date checks pass.
        if (rateManager.debug
                || (ratePreferences.getBoolean("android_rate_is_agree_show_dialog", true)
                && ratePreferences.getInt("android_rate_launch_times", 0) >= rateManager.launchTimes
                && RateManager.isOverDate(ratePreferences.getLong("android_rate_install_date", 0L),
                        rateManager.installDays)
                && RateManager.isOverDate(ratePreferences.getLong("android_rate_remind_interval", 0L),
                        rateManager.remindInterval))) {
            // Skips the dialog if the activity is already finishing, so it is not shown on a
            // window that is going away.
            if (!isFinishing()) {
                DialogOptions options = rateManager.options;
                int sdk = Build.VERSION.SDK_INT;
                // Lollipop and Lollipop MR1 get a custom dialog style; theme 0 lets every other
                // version use the default.
                AlertDialog.Builder builder = new AlertDialog.Builder(this,
                        sdk == Build.VERSION_CODES.LOLLIPOP || sdk == Build.VERSION_CODES.LOLLIPOP_MR1
                                ? R.style.CustomLollipopDialogStyle : 0);
                builder.setMessage(getString(R.string.rate_dialog_message));
                builder.setTitle(getString(R.string.rate_dialog_title));
                builder.setCancelable(false);
                builder.setPositiveButton(getString(R.string.rate_dialog_ok), new PositiveButtonListener(this, null));
                // With showNeutralButton set to false above, only the positive and negative
                // buttons are added.
                if (options.showNeutralButton) {
                    builder.setNeutralButton(getString(R.string.rate_dialog_cancel),
                            new NeutralButtonListener(this, null));
                }
                builder.setNegativeButton(getString(R.string.rate_dialog_no), new NegativeButtonListener(this, null));
                rateDialog = builder.create();
                rateDialog.show();
            }
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // new Handler() binds to the current thread's looper, which is the main thread here.
        addressReceiver = new AddressResultReceiver(new Handler());
        locationClient = LocationServices.getFusedLocationProviderClient(this);
        locationCallback = new LocationResultCallback(this);
        locationRequest = new LocationRequest();
        // Intervals are in milliseconds: updates are wanted every 30 s but are accepted as often
        // as every 1 s.
        locationRequest.setInterval(30000);
        locationRequest.setFastestInterval(1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // From Marshmallow on, location starts only after the permission result with request code
        // 34 (see onRequestPermissionsResult) or in onResume; earlier versions grant it at
        // install, so it starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                    new String[] { Manifest.permission.ACCESS_FINE_LOCATION },
                    34);
        } else {
            startLocationUpdates();
            fetchAddress();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Play services are checked on every selection; a resolvable problem shows the system fix
        // dialog with request code 2404, whatever item was chosen.
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        boolean hasgp=true;
        if(result != ConnectionResult.SUCCESS) {
            hasgp=false;
            if(googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result, 2404).show();
            }
        }
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        Intent intent;
        // The two map screens need Play services; returning false leaves the drawer open and the
        // item unselected.
        if (id == R.id.menu_map) {
            // Handle to google map
            if(!hasgp) {
                return false;
            }
            intent = new Intent(this, GMapActivity.class);
            startActivity(intent);
        } else if (id == R.id.menu_myloc) {
            if(!hasgp) {
                return false;
            }
            intent = new Intent(this, MyLocationGMapActivity.class);
            startActivity(intent);
        } else if (id == R.id.menu_level) {
            intent = new Intent(this, LevelActivity.class);
            startActivity(intent);
        } else if (id == R.id.menu_feedback) {
            // Builds an email draft with the app name in the subject; if no app can take it,
            // starting it throws, and a short toast is shown instead.
            try {
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:feedback@compass.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT,
                        "【" + getString(R.string.app_name) + "】" + getString(R.string.feedback));
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.feedback) + ":");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, getString(R.string.feedback_error), Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.menu_info) {
            intent = new Intent(this, FixActivity.class);
            startActivity(intent);
        } else if (id == R.id.menu_rate) {
            try {
                final String appPackageName = "com.obmetra.compass";
                if(!TextUtils.isEmpty(appPackageName)) {
                    final String packageName = "";
                    // Opens the store listing through a market: URI; packageName is empty, so no
                    // handler is forced and the system picks one.
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
                    if(!TextUtils.isEmpty(packageName)) {
                        marketIntent.setPackage(packageName);
                    }
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(marketIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.menu_policy) {
            intent = new Intent(this, PrivacyPolicyActivity.class);
            startActivity(intent);
        }

        // Every other path, including a failed feedback or store launch, closes the drawer and
        // reports the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public final SensorEventListener sensorListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Locks the anonymous listener, so two events cannot update the shared sensor arrays
            // at the same time.
            synchronized (this) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    // Exponential smoothing keeps 97% of the old value: from 0, a reading of 9.8
                    // moves the value to 0.294, so the vector settles over many events.
                    accelerometerValues[0] = 0.97f * accelerometerValues[0] + (1 - 0.97f) * event.values[0];
                    accelerometerValues[1] = 0.97f * accelerometerValues[1] + (1 - 0.97f) * event.values[1];
                    accelerometerValues[2] = 0.97f * accelerometerValues[2] + (1 - 0.97f) * event.values[2];
                }
                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    magneticValues[0] = 0.97f * magneticValues[0] + (1 - 0.97f) * event.values[0];
                    magneticValues[1] = 0.97f * magneticValues[1] + (1 - 0.97f) * event.values[1];
                    magneticValues[2] = 0.97f * magneticValues[2] + (1 - 0.97f) * event.values[2];
                }
                // Recomputed on each event of either sensor, using the latest smoothed values of
                // both.
                float[] r = new float[9];
                if (SensorManager.getRotationMatrix(r, rotationMatrix, accelerometerValues, magneticValues)) {
                    float[] values = new float[3];
                    SensorManager.getOrientation(r, values);
                    // getOrientation returns the azimuth in radians in −π..π; adding 720 before
                    // the modulo maps −180..180° into 0..360, for example −90 → 630 % 360 = 270.
                    azimuthDegrees = (float) Math.toDegrees(values[0]);
                    azimuthDegrees = (azimuthDegrees + 720) % 360;
                    azimuth = azimuthDegrees;
                    angleText.setText(CompassDirections.getDirectionText(azimuthDegrees, GCompassActivity.this));
                    if (GCompassActivity.this.sensorListener != null) {
                        // The dial turns opposite to the heading so north stays fixed. The
                        // animation runs from the previous angle, moved by a full turn where that
                        // takes the shorter way across north.
                        lastAngle = azimuthDegrees + (lastAngle - azimuthDegrees + 540) % 360 - 180;
                        // Worked example: lastAngle 350 and heading 10 give (350−10+540)%360−180 =
                        // −20, so the start becomes −10 and the dial turns 20° across north
                        // instead of 340°.
                        RotateAnimation ra = new RotateAnimation(
                                -lastAngle,
                                -azimuthDegrees,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF,
                                0.5f);
                        // Saved so the next event animates from where this one ends.
                        lastAngle = azimuthDegrees;
                        ra.setDuration(1000);
                        ra.setRepeatCount(0);
                        // fillAfter keeps the dial at the end angle after the animation stops,
                        // instead of snapping back.
                        ra.setFillAfter(true);
                        compassBackground.startAnimation(ra);
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    @Override
    public void onPause() {
        super.onPause();

        // sensorManager is first assigned in onResume, so it is checked before use.
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
        // Stops the fused updates started in onResume; the completion is handled by
        // RemoveUpdatesListener with this activity.
        locationClient.removeLocationUpdates(locationCallback).addOnCompleteListener(this, new RemoveUpdatesListener(this));
    }

    @Override
    public void onDestroy() {
        // The rate dialog is not cancelable, so it is closed here rather than leaked with the window.
        if (rateDialog != null) {
            rateDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // If either sensor is missing, StartupDialog is shown while the "startupcount" value in
        // the package's default preferences is below 3; registration below runs anyway.
        if ((sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) == null) ||
                (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) == null)) {
            int startcount = this.getSharedPreferences(this.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                    .getInt("startupcount", 0);
            if (startcount < 3 ) {
                StartupDialog dialog = new StartupDialog(this);
                dialog.listener = new StartupDialogListener(this, dialog);
                dialog.show();
            }
        }
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD),
                SensorManager.SENSOR_DELAY_GAME);
        sensorManager.registerListener(sensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);

        // Location work runs only while fine location is granted; before the grant the text just
        // shows the waiting message.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            startLocationUpdates();
            fetchAddress();
        }

        // Shows the coordinates if currentLocation is already set, otherwise the getting-location
        // text.
        updateLocationText();
    }

    public final void fetchAddress() {
        // The last known location can be null when the device has no fix yet; then no address
        // lookup is started.
        locationClient.getLastLocation().addOnSuccessListener(this, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                if (location != null) {
                    fetchedLocation = location;
                    // Without a geocoder backend no service is started, and the address text keeps
                    // its previous value.
                    if (!Geocoder.isPresent()) {
                        return;
                    }

                    //Create intent
                    Intent intent = new Intent(GCompassActivity.this, FetchAddressIntentService.class);
                    // These extra keys are the ones FetchAddressIntentService reads back.
                    intent.putExtra("com.obmetra.compass.RECEIVER", addressReceiver);
                    intent.putExtra("com.obmetra.compass.LOCATION_DATA_EXTRA", fetchedLocation);
                    startService(intent);
                }
            }
        }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
            }
        });
    }

    /**
     * Converts decimal degrees to whole degrees, minutes and seconds, truncating each: 48.8566
     * gives 48, then 0.8566×3600 = 3083 s, which is 51' and 23", so 48°51'23"; callers pass
     * non-negative values.
     */
    public final String formatCoordinate(double value) {
        int deg = (int) value;
        int seconds = (int) ((value - deg) * 3600);
        int min = seconds / 60;
        seconds = seconds % 60;
        return deg + "°" + min + "'" + seconds + "\"";
    }

    public final void applyTheme(int currentTheme) {
        // The number is stored before the switch, so a value outside 1–5 is still saved but
        // changes no images and skips the refresh.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("currentTheme", currentTheme);
        editor.apply();
        switch (currentTheme) {
            case 1:
                compassBackground.setBackgroundResource(R.mipmap.biaopan_one);
                compassView.setImageResource(R.mipmap.point_one);
                break;
            case 2:
                compassBackground.setBackgroundResource(R.mipmap.biaopan_two);
                compassView.setImageResource(R.mipmap.point_two);
            break;
            case 3:
                compassBackground.setBackgroundResource(R.mipmap.biaopan_three);
                compassView.setImageResource(R.mipmap.point_three);
            break;
            case 4:
                compassBackground.setBackgroundResource(R.mipmap.biaopan_four);
                compassView.setImageResource(R.mipmap.point_four);
                break;
            case 5:
                compassBackground.setBackgroundResource(R.mipmap.biaopan_five);
                compassView.setImageResource(R.mipmap.point_five);
                break;
            default:
                return;
        }
        compassView.refresh();
    }

    public final void startLocationUpdates() {
        // Callbacks run on the calling thread's looper, which is the main thread from onCreate,
        // onResume and the permission result.
        locationClient.requestLocationUpdates(locationRequest,
                locationCallback,
                Looper.myLooper());
        updateLocationText();
    }

    public final void updateLocationText() {
        // A longitude exactly equal to Double.MIN_VALUE, the smallest positive double, is treated
        // like no location and shows the waiting text.
        if (currentLocation != null && currentLocation.getLongitude() != Double.MIN_VALUE) {
            StringBuilder sb = new StringBuilder();
            double lat = currentLocation.getLatitude();
            // The sign picks the hemisphere string and the magnitude is formatted, so a latitude
            // of −33.5 shows as south 33°30'0".
            if(lat >= 0) {
                sb.append(this.getString(R.string.location_north, formatCoordinate(
                        lat)));
            } else {
                sb.append(this.getString(R.string.location_south, formatCoordinate(
                        -1 * lat)));
            }
            double lon = currentLocation.getLongitude();
            // Four spaces separate the latitude and longitude parts.
            sb.append("    ");
            if(lon >= 0) {
                sb.append(this.getString(R.string.location_east, formatCoordinate(
                        lon)));
            } else {
                sb.append(this.getString(R.string.location_west, formatCoordinate(
                        -1 * lon)));
            }
            locationText.setText(sb.toString());
        } else {
            locationText.setText(R.string.getting_location);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.skinImageView) {
            return;
        }
        // Cycles 1→2→3→4→5→1; any other stored value restarts at 1.
        switch (themeIndex) {
            case 1:
                themeIndex = 2;
                break;
            case 2:
                themeIndex = 3;
                break;
            case 3:
                    themeIndex = 4;
                break;
            case 4:
                themeIndex = 5;
                break;
            default:
                themeIndex = 1;
        }
        applyTheme(themeIndex);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_share) {
            // Shares the label texts as they are shown, so the placeholder or waiting strings are
            // sent if no address or fix is known yet.
            String address = addressText.getText().toString();
            String location = locationText.getText().toString();
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_location) + address + "," + location);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(shareIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 34 with the first result granted starts updates; a denial does nothing, and
        // the location text keeps waiting.
        if ((requestCode == 34) && (grantResults.length > 0)
                && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            startLocationUpdates();
        }
    }

    public class AddressResultReceiver extends ResultReceiver {
        public AddressResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // The result code is ignored, so both a real address (code 0) and the failure
            // placeholder (code 1) are shown as they arrive.
            addressText.setText(resultData.getString("com.obmetra.compass.RESULT_DATA_KEY"));
        }
    }
}
