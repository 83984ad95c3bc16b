/*
 * Turns accelerometer readings into shake callbacks. The constructor registers this listener at
 * game rate. Each reading that arrives at least 70 ms after the last accepted one is compared with
 * that reading, and a large enough change per millisecond calls the registered OnShakeListener.
 * Readings keep arriving until stop() unregisters the listener.
 */
package com.dalnelix.student;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇监听: listens to the accelerometer from construction until stop() and calls onShake when
 * the phone is shaken hard enough (speed of change between two readings above the threshold).
 */
public class ShakeListener implements SensorEventListener {
    /**
     * Compared with the scaled speed from onSensorChanged. At the shortest accepted interval of 70
     * ms, the combined change across the three axes must reach 3000 * 70 / 10000 = 21 to count as
     * a shake.
     */
    private static final int SPEED_SHRESHOLD = 3000;
    /**
     * Minimum milliseconds between evaluated readings. Faster readings return early without
     * updating the stored values or time.
     */
    private static final int UPTATE_INTERVAL_TIME = 70;
    private OnShakeListener onShakeListener;
    /**
     * These start at zero, as does lastUpdateTime. The first accepted reading is therefore divided
     * by the whole wall-clock time, which gives a speed near zero, so it never fires.
     */
    private float lastX, lastY, lastZ;
    private long lastUpdateTime;
    private final SensorManager sensorManager;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer nothing is registered, and onShake is never called.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentUpdateTime;
        float x = event.values[0], y = event.values[1], z = event.values[2];
        float deltaX = x - lastX, deltaY = y - lastY, deltaZ = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Length of the change vector, divided by the elapsed milliseconds and scaled. Example:
        // deltas of 3, 4 and 0 over 100 ms give 5 / 100 * 10000 = 500, which is below the
        // threshold.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed >= SPEED_SHRESHOLD && onShakeListener != null) {
            onShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
