/*
 * Converts accelerometer readings into a tilt angle from 0 to 359 and posts it, as message 888, to
 * a Handler made on the constructing thread. The handler calls the ScreenChangeListener only when
 * the band changes, keeping the last band in changeType.
 */
package com.library.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;

/**
 * 监听旋转角度
 * 加速度绘画处理
 */

public class SensorOrientationObj implements SensorEventListener {
    //角度
    private int orientation;
    //横竖屏切换
    private Handler dirtChange;
    private int changeType;
    private ScreenChangeListener screenChangeListener;

    public void addScreenChangeListener(ScreenChangeListener screenChangeListener) {
        this.screenChangeListener = screenChangeListener;
    }

    public SensorOrientationObj() {
        // Handler() binds to the current thread's Looper, so callbacks run on that thread.
        dirtChange = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 888) {
                    int oriention = msg.arg1;
                    //根据角度在手机顶部的durction的值来改变屏幕方向
                    // 如果是横屏
                    if (!((oriention > 45 && oriention < 135) || (oriention > 135 && oriention < 225))) {
                        // Only angles strictly inside 225–315 (landscape) or 315–360 and 0–45
                        // (portrait) act; exact edges such as 0 or 315 do nothing. changeType
                        // starts at 0, so a first landscape reading is silent.
                        if (oriention > 225 && oriention < 315) {
                            if (changeType != 0 && screenChangeListener != null) {
                                screenChangeListener.onLandscape();
                            }
                            changeType = 0;
                        } else if ((oriention > 315 && oriention < 360) || (oriention > 0 && oriention < 45)) {
                            if (changeType != 1 && screenChangeListener != null) {
                                screenChangeListener.onPortrait();
                            }
                            changeType = 1;
                        }
                    }
                }
            }
        };
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x_accel = -event.values[0];
        float y_accel = -event.values[1];
        float z_accel = -event.values[2];
        float magnitude = (x_accel * x_accel + y_accel * y_accel);
        // Don't trust the angle if the magnitude is small compared to the z value
        if (magnitude * 4 >= z_accel * z_accel) {
            // E.g. values[0] = 9.8, others 0: x_accel = -9.8, atan2 gives 180°, 90 - 180 = -90,
            // normalised to 270, a landscape angle.
            orientation = 90 - Math.round(((float) Math.atan2(-y_accel, x_accel) * (180 / (float) Math.PI)));
            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }
        // When the device lies flat the previous angle is sent again.
        if (dirtChange != null)
            dirtChange.obtainMessage(888, orientation, 0).sendToTarget();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


    public interface ScreenChangeListener {
        void onPortrait();

        void onLandscape();
    }

    /**
     * 0 after landscape, 1 after portrait.
     */
    public int getChangeType() {
        return changeType;
    }
}
