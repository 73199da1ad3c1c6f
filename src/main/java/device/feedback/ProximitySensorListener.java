/*
 * Listens to the default light sensor and forwards readings to a callback, at most one every 200
 * ms while enabled. Each accepted reading goes to onDistanceChanged. It also goes to
 * onThresholdReached when it is at or below 45 (near) or at or above 100 (far). start and stop
 * register and unregister with the SensorManager, and readings arrive only between the two calls.
 */
package device.feedback;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ProximitySensorListener implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;

    private ProximityCallback callback;
    private long lastEventMillis;

    private float nearThreshold = 45f;
    private float farThreshold = 100f;

    private boolean enabled;

    public interface ProximityCallback {
        void onDistanceChanged(float distance);
        void onThresholdReached(boolean near, float distance);
    }

    public ProximitySensorListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // The type is TYPE_LIGHT; on a device without that sensor this is null, and then start and
        // stop do nothing.
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        enabled = true;
    }

    public void start() {
        if (sensorManager != null && sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCallback(ProximityCallback callback) {
        this.callback = callback;
    }

    public void stop() {
        if (sensorManager != null && sensor != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!enabled) {
            return;
        }
        long currentMillis = System.currentTimeMillis();
        // lastEventMillis starts at 0, so the first reading always passes; dropped readings do not
        // reset the timer.
        if (currentMillis - lastEventMillis < 200 ) {
            return;
        }
        lastEventMillis = currentMillis;

        // Reading the field once into a local means a setCallback call during dispatch cannot swap
        // or null it between the check and the calls.
        ProximityCallback callback = this.callback;
        if (callback != null) {
            float distance = event.values[0];
            callback.onDistanceChanged(distance);
            // For example, 30 reports near, 150 reports far, and 70 triggers only
            // onDistanceChanged.
            if (distance <= nearThreshold) {
                callback.onThresholdReached(true, distance);
            } else if (distance >= farThreshold) {
                callback.onThresholdReached(false, distance);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
