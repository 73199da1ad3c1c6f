/*
 * Demo screen for a camera preview. onCreate inflates gsa_camera_layout and finds the preview
 * container, and only then calls init. init attaches a CameraPreviewProxy to the container with
 * audio on, then wires three buttons: stop recording, stop the preview, and toggle face detection.
 * Pause, resume and destroy are forwarded to the same proxy.
 */
package com.melsanor.business.gsa.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.melsanor.business.gsa.R;
import com.melsanor.business.gsa.R;

import app.camera.engine.CameraPreviewProxy;

/**
 * @description: 拍摄演示
 **/
public class CameraActivity extends AppCompatActivity {

    /**
     * It is filled in onCreate before init runs, because addPreviewTo needs the container to
     * exist.
     */
    FrameLayout previewContainer = null;
    /**
     * It is created in init, and onPause, onResume and onDestroy all depend on it being set.
     */
    CameraPreviewProxy cameraController = null;

    private void init() {
        cameraController = new CameraPreviewProxy(this);
        // The container must already be found here, otherwise null would be passed to the proxy.
        cameraController.addPreviewTo(previewContainer);
        cameraController.setAudioEnabled(true);
        CameraActivity self = this;
        findViewById(R.id.end).setOnClickListener(v -> {
            self.cameraController.stopRecording();
        });
        findViewById(R.id.swap_camera).setOnClickListener(v -> {
            self.cameraController.stopPreview();
        });
        findViewById(R.id.swap_face_rect).setOnClickListener(v -> {
            CameraPreviewProxy cp = self.cameraController;
            // Face detection flips based on its current state: if isDetecting returns true, it is
            // turned off, and otherwise it is turned on.
            cp.setFaceDetectEnabled(!cp.isDetecting());
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gsa_camera_layout);
        this.previewContainer = (FrameLayout) this.findViewById(R.id.layout_camera_preview);
        // init runs after setContentView, so that findViewById in init can find the button views.
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The proxy is destroyed after super.onDestroy, so it is released when the activity ends.
        cameraController.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("CameraActivity", "onPause");
        cameraController.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("CameraActivity", "onResume");
        cameraController.resume();
    }
}
