/*
 * Turns accelerometer and magnetometer readings into azimuth, pitch and roll in degrees. Each
 * reading is smoothed by a low-pass filter into gravity or geomagnetic. Accelerometer events then
 * trigger getOrientation, which builds a rotation matrix and passes each angle to an empty hook
 * that subclasses override. Callers pair register with unregister to start and stop the sensor
 * callbacks.
 */
package com.seltanex.soltefen.views.im.helper;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.seltanex.soltefen.helper.DeviceUtils;

public class OrientationListener implements SensorEventListener {

    private SensorManager sensorManager;
    private float[] gravity = new float[3];
    private float[] geomagnetic = new float[3];
    private float[] rotationMatrix = new float[9];
    private float[] values = new float[3];
    private long lastTime;

    /**
     * Each new sample weighs 0.2 against 0.8 for the old value. A steady reading of 10, starting
     * from 0, filters to 2, then 3.6, then 4.88.
     */
    private static final float alpha = 0.8f;

    /**
     * The constructor is protected, so instances come from subclasses that override the angle
     * hooks.
     */
    protected OrientationListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void register() {
        if (sensorManager != null) {
            Sensor magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // Huawei devices get the fastest sensor rate; all others use the game rate.
            if (DeviceUtils.isHuawei()) {
                sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_FASTEST);
                sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_FASTEST);
            } else {
                sensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_GAME);
                sensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void unregister() {
        if (sensorManager != null)
            sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        // Every sample updates its filter; only the angle recomputation is throttled to 20 ms.
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic[0] = alpha * geomagnetic[0] + (1 - alpha) * event.values[0];
            geomagnetic[1] = alpha * geomagnetic[1] + (1 - alpha) * event.values[1];
            geomagnetic[2] = alpha * geomagnetic[2] + (1 - alpha) * event.values[2];
        }
        // Only accelerometer events can trigger an angle update. Until magnetic samples arrive,
        // geomagnetic stays at zeros.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity[0] = alpha * gravity[0] + (1 - alpha) * event.values[0];
            gravity[1] = alpha * gravity[1] + (1 - alpha) * event.values[1];
            gravity[2] = alpha * gravity[2] + (1 - alpha) * event.values[2];
            if ((now - lastTime) >= 20) {
                lastTime = now;
                getOrientation();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void getOrientation() {
        SensorManager.getRotationMatrix(rotationMatrix, null, gravity, geomagnetic);
        SensorManager.getOrientation(rotationMatrix, values);
        // SensorManager.getOrientation yields radians, so each angle is converted to degrees
        // before it reaches the hooks.
        onAzimuthChanged((float) Math.toDegrees(values[0]));
        onPitchChanged((float) Math.toDegrees(values[1]));
        onRollChanged((float) Math.toDegrees(values[2]));
    }

    public void onAzimuthChanged(float azimuth) {

    }

    public void onPitchChanged(float pitch) {

    }

    public void onRollChanged(float roll) {

    }
}
