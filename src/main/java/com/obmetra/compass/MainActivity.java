/*
 * Shows a compass whose pointer turns against the device heading, along with the current
 * coordinates and address. It also lets the user cycle through four visual themes and share the
 * position as text. Accelerometer and magnetic readings are smoothed in shared arrays and turned
 * into an azimuth in degrees, which is written to the angle label and animated onto the pointer
 * view. A location client reports fixes to an inner listener, which formats latitude and longitude
 * as degrees, minutes and seconds. Sensor listening and the location client run between onResume
 * and onPause, and the chosen theme is kept in the activity's private preferences.
 */
package com.obmetra.compass;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obmetra.compass.widget.CompassView;
import com.umeng.analytics.MobclickAgent;
import com.xuexiang.xupdate.XUpdate;
import com.zhima.ad.AlibabaAd;

import hotchemi.android.rate.AppRate;

/**
 * Acts as the click listener for the theme and share buttons, so onClick tells them apart by view
 * id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Pivot fraction for the rotation, so the pointer turns about the middle of its own width and
     * height.
     */
    private static final float CENTER = 0.5f;
    /**
     * Theme number, 1 to 4 in normal use; it is read from and saved to preferences under
     * "currentTheme", with 1 when nothing is stored.
     */
    private int currentTheme = 1;
    private CompassView mPointer;
    /**
     * Angle the last rotation ended at, in degrees from 0 up to 360; it starts at 0, so the first
     * animation begins from north.
     */
    private float currentAzimuth;
    private float mTargetDirection;
    private SharedPreferences mSharedPreferences;
    private ImageView mSkinImageView;
    private ImageView mShareImageView;
    private TextView mAngleTextView;
    private TextView mNumberTextView;
    private FrameLayout mRootLayout;
    private FrameLayout mEddLayout;
    private SensorManager mSensorManager;
    public LocationClient mBaiduLocationClient;
    private TextView mAddressTextView;
    private TextView mLocationTextView;
    private ImageView mCompassBgImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This must run before initResources, which reads the saved theme from these preferences.
        mSharedPreferences = this.getPreferences(Context.MODE_PRIVATE);
        //动态权限申请
        requestPermissions();
        initResources();

        // The client is created after the views are looked up, because its listener writes into
        // the location and address labels.
        mBaiduLocationClient = new LocationClient(this);//声明LocationClient类
        mBaiduLocationClient.registerLocationListener(new MyLocationListener());//注册监听函数
        mBaiduLocationClient.setLocOption(getLocationClienOption());

        mBaiduLocationClient.start();
        showRateDialog();
        XUpdate.newBuild(this)
                .updateUrl("https://updates.example/compass/update.json")
                .update();
        AlibabaAd.alibabaAd(this);
    }

    /**
     * On API 23 and later this asks for coarse location only if it is not yet granted, using
     * request code 0, which onRequestPermissionsResult matches to restart the location client. On
     * earlier versions the permission is granted at install, so nothing is asked.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};
            if (checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(permissions, 0);
            }
        }
    }

    /**
     * monitor() records this launch, so it comes before the check. The dialog appears only once
     * the app has been installed at least 3 days and launched at least 10 times. After "later", it
     * waits the 2-day remind interval before asking again.
     */
    private void showRateDialog() {
        AppRate.with(this)
                //安装天数
                .setInstallDays(3)
                //启动次数
                .setLaunchTimes(10)
                //提醒间隔
                .setRemindInterval(2)
                //显示“稍后”按钮
                .setShowLaterButton(true)
                .setDebug(false)
                .monitor();
        // 显示对话框
        AppRate.showRateDialogIfMeetsConditions(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 初始化资源
     */
    private void initResources() {
        // The pointer target starts at north until the first sensor reading arrives.
        mTargetDirection = 0;
        mPointer = findViewById(R.id.compass_pointer);
        mLocationTextView = findViewById(R.id.textview_location);
        mSkinImageView = findViewById(R.id.skinImageView);
        mAngleTextView = findViewById(R.id.angleTextView);
        mAddressTextView = findViewById(R.id.textview_address);
        mCompassBgImageView = findViewById(R.id.compass_bg_img);
        mSkinImageView.setOnClickListener(this);
        mShareImageView = findViewById(R.id.shareImageView);
        mShareImageView.setOnClickListener(this);
        mEddLayout = findViewById(R.id.eddLayout);
        mRootLayout = findViewById(R.id.rootLayout);
        mNumberTextView = findViewById(R.id.numberTextView);
        // Applies the stored theme at once so the screen matches the last choice; on first launch
        // the lookup falls back to 1.
        currentTheme = mSharedPreferences.getInt("currentTheme", 1);
        setSkin(currentTheme);
    }

    @Override
    public void onClick(View v) {
        // The theme button cycles 1→2→3→4→1, and 4 or any other value goes back to 1.
        switch (v.getId()) {
            case R.id.skinImageView://皮肤设置
                if (currentTheme == 1) {
                    currentTheme = 2;
                } else if (currentTheme == 2) {
                    currentTheme = 3;
                } else if (currentTheme == 3) {
                    currentTheme = 4;
                } else {
                    currentTheme = 1;
                }
                setSkin(currentTheme);
                break;
            case R.id.shareImageView://分享
                // The shared text holds whatever the labels show at this moment, which may be
                // empty or placeholder text before a fix arrives.
                String address = mAddressTextView.getText().toString();
                String location = mLocationTextView.getText().toString();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_location) + address + "," + location);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
        // Sensors are registered here and unregistered in onPause, so the listener runs only while
        // the activity is in front. onResume also follows onCreate, so on first launch the
        // location client is started in both.
        initServices();
        mBaiduLocationClient.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
        // stop the listeners
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(listener);
        }
        // The location client stops while paused; onResume starts it again.
        if (mBaiduLocationClient != null) {
            mBaiduLocationClient.stop();
        }
    }

    private void initServices() {
        // One listener is registered for both sensors at game rate; both sensors feed the shared
        // smoothing arrays, and a heading needs readings from both.
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        Sensor magneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);//获取地磁感应器
        Sensor accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//获取加速度传感器
        mSensorManager.registerListener(listener, magneticSensor, SensorManager.SENSOR_DELAY_GAME);//注册地磁传感监听器
        mSensorManager.registerListener(listener, accelerometer, SensorManager.SENSOR_DELAY_GAME);//注册加速度传感器监听器

    }

    /**
     * Latest heading in degrees, 0 up to 360, measured from magnetic north.
     */
    private float azimuth;
    /**
     * Low-pass filtered magnetic and gravity vectors; they start at zero, so early readings ramp
     * up over many events.
     */
    private float[] mGeomagnetic = new float[3];
    private float[] mGravity = new float[3];
    private float[] inclinationMatrix = new float[9];
    private SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Each new reading counts for 3 percent. With gravity at 0 and a first z reading of
            // 9.81, mGravity[2] becomes 0.03 × 9.81 ≈ 0.29, so the vectors settle only after
            // dozens of events, which damps the needle's jitter.
            float alpha = 0.97f;
            final float normalizationFactor = 1 - alpha;
            // Locks on the listener object itself, so updates to the shared arrays and fields run
            // one at a time.
            synchronized (this) {
                if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                    mGravity[0] = alpha * mGravity[0] + normalizationFactor * event.values[0];
                    mGravity[1] = alpha * mGravity[1] + normalizationFactor * event.values[1];
                    mGravity[2] = alpha * mGravity[2] + normalizationFactor * event.values[2];
                }
                if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                    mGeomagnetic[0] = alpha * mGeomagnetic[0] + normalizationFactor * event.values[0];
                    mGeomagnetic[1] = alpha * mGeomagnetic[1] + normalizationFactor * event.values[1];
                    mGeomagnetic[2] = alpha * mGeomagnetic[2] + normalizationFactor * event.values[2];
                }
                float[] R = new float[9];
                // getRotationMatrix returns false when the two vectors give no usable frame, for
                // example while the magnetic vector is still zero, and then nothing on screen
                // changes.
                if (SensorManager.getRotationMatrix(R, inclinationMatrix, mGravity, mGeomagnetic)) {
                    float[] orientation = new float[3];
                    SensorManager.getOrientation(R, orientation);
                    // getOrientation gives the azimuth in radians from −π to π. After conversion,
                    // adding 360 and taking the remainder maps it into 0 up to 360, so −90°
                    // becomes 270°.
                    azimuth = (float) Math.toDegrees(orientation[0]);
                    azimuth = (azimuth + 360) % 360;
                    mTargetDirection = azimuth;
                    // The cast truncates, so 359.7 shows as "359°".
                    mAngleTextView.setText((int) mTargetDirection + "°");
                    if (listener != null) {
                        // The rotation runs from the previous azimuth to the new one, both negated
                        // so the pointer turns against the device heading and north stays fixed on
                        // screen. currentAzimuth must be stored after the animation is built,
                        // otherwise the start angle would equal the end angle. The start is moved
                        // by a full turn where that takes the shorter way across north.
                        currentAzimuth = azimuth + (currentAzimuth - azimuth + 540) % 360 - 180;
                        // Example: last angle 350, new heading 10. (350 − 10 + 540) % 360 = 160;
                        // minus 180 gives −20; plus 10 gives −10. The rotation then runs from 10
                        // to −10 and turns 20 degrees instead of 340.
                        Animation animation = new RotateAnimation(-currentAzimuth, -azimuth,
                                Animation.RELATIVE_TO_SELF, CENTER, Animation.RELATIVE_TO_SELF,
                                CENTER);
                        currentAzimuth = azimuth;
                        animation.setDuration(300);
                        animation.setRepeatCount(0);
                        // Keeps the pointer at the end angle after the 300 ms run; without it the
                        // view would snap back to its unrotated image. Each later event starts a
                        // new animation from the stored angle.
                        animation.setFillAfter(true);
                        mPointer.startAnimation(animation);
                    }
                }
            }
        }

        // Accuracy changes are ignored, so readings are used whatever their reported accuracy.
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    /**
     * 将经纬度格式化为度分秒
     */
    private String getLocationString(double latitude) {
        // Expects a non-negative value, so callers flip the sign first; the casts truncate toward
        // zero, and a negative input would give negative minutes and seconds. The fraction becomes
        // whole seconds, which are then split: for 39.9042, 0.9042 × 3600 = 3255, and 3255 % 60 =
        // 15 seconds and 3255 / 60 = 54 minutes, giving 39°54'15". Part seconds are dropped, not
        // rounded.
        StringBuilder sb = new StringBuilder();
        int du = (int) latitude;
        int fen = (int) ((latitude - du) * 3600);
        int miao = fen % 60;
        fen = fen / 60;
        sb.append(String.valueOf(du)).append("°").append(String.valueOf(fen)).append("'").append(String.valueOf(miao)).append("\"");
        return sb.toString();
    }

    /**
     * 设置皮肤
     */
    private void setSkin(int i) {
        // The number is saved with commit(), which writes synchronously, before it is applied; a
        // number outside 1 to 4 is still saved but changes no view. Each case sets every themed
        // view, so nothing from the previous theme carries over. Theme 3 hides the angle label and
        // leaves its colour as it was.
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putInt("currentTheme", i);
        edit.commit();
        switch (i) {
            case 1:
                mAngleTextView.setVisibility(View.VISIBLE);
                mAngleTextView.setTextColor(Color.parseColor("#f15b00"));
                mNumberTextView.setTextColor(Color.parseColor("#f15b00"));
                mRootLayout.setBackgroundResource(R.mipmap.background1);
                mCompassBgImageView.setBackgroundResource(R.mipmap.compass_background1);
                mPointer.setImageResource(R.mipmap.compass_pointer1);
                mPointer.refresh();
                mSkinImageView.setBackgroundResource(R.mipmap.hf1);
                mShareImageView.setBackgroundResource(R.mipmap.xf1);
                mEddLayout.setBackgroundResource(R.mipmap.edd_bg1);
                break;
            case 2:
                mAngleTextView.setVisibility(View.VISIBLE);
                mAngleTextView.setTextColor(Color.parseColor("#3dabff"));
                mNumberTextView.setTextColor(Color.parseColor("#3dabff"));
                mRootLayout.setBackgroundResource(R.mipmap.background2);
                mCompassBgImageView.setBackgroundResource(R.mipmap.compass_background2);
                mPointer.setImageResource(R.mipmap.compass_pointer2);
                mPointer.refresh();
                mSkinImageView.setBackgroundResource(R.mipmap.hf2);
                mShareImageView.setBackgroundResource(R.mipmap.xf2);
                mEddLayout.setBackgroundResource(R.mipmap.edd_bg2);
                break;
            case 3:
                mAngleTextView.setVisibility(View.INVISIBLE);
                mNumberTextView.setTextColor(Color.parseColor("#d1ca93"));
                mRootLayout.setBackgroundResource(R.mipmap.background3);
                mCompassBgImageView.setBackgroundResource(R.mipmap.compass_background3);
                mPointer.setImageResource(R.mipmap.compass_pointer3);
                mPointer.refresh();
                mSkinImageView.setBackgroundResource(R.mipmap.hf3);
                mShareImageView.setBackgroundResource(R.mipmap.xf3);
                mEddLayout.setBackgroundResource(R.mipmap.edd_bg3);
                break;
            case 4:
                mAngleTextView.setVisibility(View.VISIBLE);
                mAngleTextView.setTextColor(Color.parseColor("#424242"));
                mNumberTextView.setTextColor(Color.parseColor("#ffffff"));
                mRootLayout.setBackgroundResource(R.mipmap.background4);
                mCompassBgImageView.setBackgroundResource(R.mipmap.compass_background4);
                mPointer.setImageResource(R.mipmap.compass_pointer4);
                mPointer.refresh();
                mSkinImageView.setBackgroundResource(R.mipmap.hf4);
                mShareImageView.setBackgroundResource(R.mipmap.xf4);
                mEddLayout.setBackgroundResource(R.mipmap.edd_bg4);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 0 matches the one sent in requestPermissions, and only the first result is
        // checked because just one permission is asked. On a grant the client restarts so it can
        // locate with the new permission; a denial changes nothing.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            mBaiduLocationClient.restart();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 更新位置
     */
    private void updateLocation(BDLocation location) {
        // A null location, or a longitude equal to Double.MIN_VALUE, is treated as no fix: the
        // label shows the waiting text and the client is restarted to try again.
        if (location == null || location.getLongitude() == Double.MIN_VALUE) {
            mLocationTextView.setText(R.string.getting_location);
            mBaiduLocationClient.restart();
        } else {
            StringBuilder sb = new StringBuilder();
            double latitude = location.getLatitude();//获得纬度
            double longitude = location.getLongitude();//获得经度
            // The hemisphere is chosen by sign and the magnitude is formatted, so a latitude of
            // −33.5 goes to the south string as 33°30'0".
            if (latitude >= 0) {
                sb.append(getString(R.string.location_north, getLocationString(location.getLatitude())));
            } else {
                sb.append(getString(R.string.location_south, getLocationString(location.getLatitude() * -1)));
            }
            sb.append("    ");
            if (longitude >= 0) {
                sb.append(getString(R.string.location_east, getLocationString(location.getLongitude())));
            } else {
                sb.append(getString(R.string.location_west, getLocationString(location.getLongitude() * -1)));
            }
            mLocationTextView.setText(sb.toString());
            mAddressTextView.setText(location.getAddrStr());
        }
    }

    /**
     * 获取定位参数
     */
    public LocationClientOption getLocationClienOption() {
        // Asks for high-accuracy mode with GPS and for an address, which updateLocation shows
        // through getAddrStr().
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setScanSpan(0);//设置发起定位请求的间隔，单位ms
        option.setOpenGps(true);//设置是否使用gps
        option.setIgnoreKillProcess(false);
        option.SetIgnoreCacheException(true);
        option.setIsNeedAddress(true);
        return option;
    }

    /**
     * Passes every reported fix, null included, straight to updateLocation.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            updateLocation(location);
        }
    }

}
