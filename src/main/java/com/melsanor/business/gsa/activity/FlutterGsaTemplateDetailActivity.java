/*
 * Flutter-hosted template detail screen. It handles the gsaStartTraining request by showing a
 * training-mode dialog, then asks for storage, camera and audio permissions before routing to the
 * record screen with the request args. The gravity sensor feeds orientationObserver, which is
 * registered in onResume and unregistered in onPause. While the dialog is showing, turning the
 * phone to landscape has the same effect as pressing start. Both paths pass null to
 * addScreenChangeListener before checking permissions. If permissions are denied, the error is
 * reported, the dialog is dismissed and the activity finishes. If they are granted, the dialog is
 * dismissed 200 ms after navigation starts.
 */
package com.melsanor.business.gsa.activity;

import ui.settings.item.MapItem;

import android.Manifest;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;

import com.library.util.OS;
import com.library.util.SensorOrientationObj;
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity;
import com.melsanor.flutter.channel.model.RequestData;

import dialog.TrainModeDialog;

import channel.FlutterResponse;

import java.util.Map;

import logging2.SentryReporter;

import app.dialog3.ClickThrottle;

import app.permission.PermissionRequester;
import app.permission.StoragePermissions;

import app.dispatch2.RouteNavigator;

import mapping.MapValues;

/**
 * 模板详情拓展activity
 */
public class FlutterGsaTemplateDetailActivity extends FlutterDefaultLifeRecycleProxyActivity {

    /**
     * Keeps the dialog that was last shown, so the permission-denied path and jumpToRecord can
     * dismiss it later.
     */
    private TrainModeDialog trainModeDialog;
    private SensorManager sensorManager;
    private Sensor rotationSensor;    // 重力传感器
    /**
     * It is also the SensorEventListener passed to registerListener, so gravity readings reach its
     * screen-change logic.
     */
    private SensorOrientationObj orientationObserver;

    @Override
    protected void onCreate(Bundle saveInstance){
        super.onCreate(saveInstance);
        orientationObserver = new SensorOrientationObj();
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getSystemService can return null, and in that case rotationSensor stays null.
        if (sensorManager != null) {
            rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
        }
    }

    @Override
    public boolean handleRequest(RequestData requestData, FlutterResponse flutterResponse) {
        // The base class gets the first chance at each request, and if it consumes the request,
        // this method stops there.
        if (super.handleRequest(requestData, flutterResponse)){
            return true;
        }
        if ("gsaStartTraining".equals(requestData.method))  {
            // Taps are throttled per class name over 1000 ms, so repeat taps inside that window
            // show no new dialog. The request is still reported as handled.
            if (ClickThrottle.allowOnceWithin(getLocalClassName(), 1000)) {
                showTrainModeDialog(requestData);
            }
            return true;
        } else {
            return false;
        }
    }

    public final static int defaultValue = 0;
    private void showTrainModeDialog(RequestData requestData) {
        // If train_mode is absent, it defaults to 1. Any value present must be an Integer for this
        // cast to succeed.
        int trainMode = (Integer) MapValues.getOrDefault(requestData.args, "train_mode", 1);
        TrainModeDialog dialog = new TrainModeDialog(this);
        dialog.setTrainMode(trainMode);
        dialog.setOnStartClickListener(
                view->{
                    if (orientationObserver != null){

                        // The listener is cleared before the permission check so that a later
                        // landscape turn does not start a second jump.
                        orientationObserver.addScreenChangeListener(null); //取消注册透明时候手机横屛监听
                    }
                    checkPermissionsThenJump(requestData);
                }
        );
        if (orientationObserver != null){
            orientationObserver.addScreenChangeListener(new SensorOrientationObj.ScreenChangeListener() {

                @Override
                public void onPortrait() {

                }

                @Override
                public void onLandscape() {
                    // The listener is cleared first so that repeated landscape readings do not
                    // call this path again.
                    orientationObserver.addScreenChangeListener(null);
                    // A turn to landscape after the dialog has closed does not navigate.
                    if (dialog.isShowing()) {
                        checkPermissionsThenJump(requestData);
                    }
                }
            });
        }
        dialog.show();
        trainModeDialog = dialog;
    }

    private void checkPermissionsThenJump(RequestData requestData) {
        // Storage, camera and audio permissions are requested together, and the callback receives
        // one flag, allAgree, for the whole set.
        PermissionRequester.request(this, new String[]{StoragePermissions.getStoragePermission(), Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                allAgree -> {
                    //需要处理权限被拒绝情况
                    if (allAgree) {
                        jumpToRecord(requestData);
                    } else {
                        // The rejection is reported under the UShow_LOG tag with an error level
                        // before the screen closes.
                        SentryReporter.reportError("UShow_LOG", "record_enter", "Permission Reject --> finish", "error");
                        if (trainModeDialog != null) {
                            trainModeDialog.dismiss();
                        }
                        // The screen is finished even after the dialog is dismissed, so a denial
                        // leaves this page.
                        finish();
                    }
                });
    }

    private void jumpToRecord(RequestData requestData) {
        if (requestData == null) {
            return;
        }
        Map<String, Object> params = requestData.args;
        // The request args are passed as route extras through MapItem to the record route.
        RouteNavigator.openWithExtras(this, "umu://umu/gsa/jump_to_gsa_record",
                new MapItem().addAll(params));
        FlutterGsaTemplateDetailActivity self = this;
        // The dialog is dismissed 200 ms after navigation starts, not at once. The check runs
        // against the field, so it reads whatever dialog is current at that moment.
        OS.delayRun(()->{
            if(self.trainModeDialog != null){
                self.trainModeDialog.dismiss();
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 取消注册
        sensorManager.unregisterListener(orientationObserver);
    }

    /**
     * Sensor events are only received between onResume and onPause, using the normal delay rate.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 注册传感器,第一个参数为SensorEventListener监听器，第二个参数为Sensor
        // 第三个参数为采集频率，SensoManager提供的频率值
        sensorManager.registerListener(orientationObserver, rotationSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
}
