/*
 * Opens the system camera to take one photo and returns its path to the caller. onCreate asks for
 * storage and camera permissions, and once they are granted, startCamera launches the capture
 * intent with a file URI to write to. The path is kept in imagePath and, when instance state is
 * saved, in the "camera_image" preference, so a recreated instance can still return it. The result
 * goes back as the "SYSTEM_CAMERA_IMAGE" extra with RESULT_OK; a denial, a launch failure or a
 * cancelled capture just finishes.
 */
package com.melsanor.support.media.camera.system;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.permission.PermissionRequester;
import app.permission.StoragePermissions;

import com.library.util.AndroidStoreHelper;
import com.library.util.LanguageUtil;
import com.melsanor.support.media.R;
import com.melsanor.util.MediaPathUtil;

import java.io.File;

public class CameraSystemActivity extends AppCompatActivity {

    private String imagePath;
    private final int captureRequestCode = 1;

    /**
     * Builds <picture dir>/IMG_<yyyyMMdd_HHmmssSSS> and adds ".jpg" only when hasWritePermission
     * is true; the directory also depends on that flag.
     */
    public static String getImageFilePath(Context context, boolean hasWritePermission) {
        return getPictureDir(context, hasWritePermission) + File.separator + "IMG_" + TimestampFormatter.format(System.currentTimeMillis()) + (hasWritePermission ? ".jpg" : "");
    }

    private static String getPictureDir(Context context, boolean hasWritePermission) {
        return AndroidStoreHelper.getPicturePath(context, "UMU", hasWritePermission);
    }

    /**
     * 启动系统拍照界面
     */
    private void startCamera(Context context, boolean hasWritePermission) {
        // The saved path is read and then cleared, so it is returned at most once. A non-empty
        // value means a capture began before the activity was recreated, and it is returned
        // without opening the camera again.
        final String storedImagePath = new CameraImageStore(this).getString("camera_image");
        new CameraImageStore(this).putString("camera_image", "");
        if (storedImagePath != null && !storedImagePath.equals("")) {
            finishWithResult(storedImagePath);
        } else {
            try {
                // 直接启动系统相机
                Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 设置生成的图片文件
                File imgFile = new File(getImageFilePath(this, hasWritePermission));
                imagePath = imgFile.getAbsolutePath();
                // 设置保存图片为指定uri
                Uri imgUri = MediaPathUtil.getFileUri(context, imgFile);
                imageCaptureIntent.putExtra("orientation", 0);
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                startActivityForResult(imageCaptureIntent, captureRequestCode);
            } catch (Exception e) {
                // Any exception while building or launching the intent finishes the activity with
                // no result set.
                e.printStackTrace();
                finish();
            }
        }
    }

    private void finishWithResult(String imagePath) {
        Intent data = new Intent();
        data.putExtra("SYSTEM_CAMERA_IMAGE", imagePath);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LanguageUtil.setDefaultLocale(this);
        super.onActivityResult(requestCode, resultCode, data);
        // results for this request code are not camera results
        if (requestCode == 10078) {
            return;
        }

        // 根据返回码， 对应结果的处理
        if (resultCode == RESULT_OK) {
            // Every request code except the excluded one is treated as the capture result, so
            // RESULT_OK returns the imagePath set in startCamera.
            finishWithResult(imagePath);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_system_main);
        // On a fresh start, clears any stale path from an earlier session before the permission request runs.
        if (savedInstanceState == null) {
            new CameraImageStore(this).putString("camera_image", "");
        }

        // The caller's flag chooses the picture directory and whether the file name gets a .jpg
        // extension.
        boolean hasWritePhotoPermission = getIntent().getBooleanExtra("hasWritePhotoPermission", false);

        CameraSystemActivity thiz = this;
        PermissionRequester.requestPermissions(this, new String[]{
                StoragePermissions.getStoragePermission(),
                Manifest.permission.CAMERA}, (granted -> {
            if (granted) {
                thiz.startCamera(thiz.getApplicationContext(), hasWritePhotoPermission);
            } else {
                thiz.finish();
            }
        }));
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-empty path is stored; onCreate clears it on a fresh start, and startCamera
        // consumes it.
        if (imagePath != null && !imagePath.equals("")) {
            new CameraImageStore(this).putString("camera_image", imagePath);
        }
    }
}
