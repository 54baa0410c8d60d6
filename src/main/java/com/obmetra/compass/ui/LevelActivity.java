package com.obmetra.compass.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import com.obmetra.compass.R;

import base.BaseActivity;

/** A spirit level: the tilt front to back and side to side, from the accelerometer. */
public class LevelActivity extends BaseActivity implements SensorEventListener {
    private SensorManager sensorManager;
    private TextView levelText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        levelText = showText(R.string.level);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered only while the screen is resumed. onPause unregisters it, so
        // the sensor does not keep running behind other screens.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Lying flat, gravity is all along z; tilting moves part of it to y (front to back) or x (side to side).
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // For x = 5, y = 0, z = 5: front to back is atan2(0, 5) = 0°, and side to side is atan2(5,
        // 5) = 45°.
        levelText.setText(getString(R.string.level_text,
                Math.round(Math.toDegrees(Math.atan2(y, z))), Math.round(Math.toDegrees(Math.atan2(x, z)))));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
