/*
 * Loads an image from a source URI given in the launching Intent, lets the user rotate it and crop
 * it, and returns the crop as an activity result. onCreate sets the layout, then calls initView,
 * initData and initListener in that order, because initData may start loading into the view that
 * initView looks up. Loading reports back through onSetImageUriComplete, and saving runs through
 * saveCroppedImage to onCropImageComplete. Exits set their result through finishWithResult or
 * cancelAndFinish before finishing. Both view callbacks are attached in onStart and cleared in
 * onStop.
 */
package com.melsanor.business.common.crop;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.library.base.BaseActivity;
import com.melsanor.business.widget.R;
import com.melsanor.support.imagehandler.cropper.CropImage;
import com.melsanor.support.imagehandler.cropper.CropImageOptions;
import com.melsanor.support.imagehandler.cropper.CropImageView;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.util.WindowInsetsUtil;
import app.permission.StoragePermissions;
import app.resource.LanguageResources;

import java.io.File;
import java.io.IOException;

/**
 * Activity to crop image.
 */
public class CropImageActivity extends BaseActivity
        implements CropImageView.OnSetImageUriCompleteListener, CropImageView.OnCropImageCompleteListener, View.OnClickListener {

    /**
     * Looked up in initView; every other method dereferences it without checking.
     */
    private CropImageView cropImageView;
    /**
     * Image to crop, read from the launching Intent in initData and reused once storage permission
     * is granted.
     */
    private Uri sourceUri;

    /**
     * Options from the launching Intent, used for output format, rotation step and initial crop
     * window; they are dereferenced without a null check, so the Intent must supply them.
     */
    private CropImageOptions cropOptions;

    /**
     * Execute crop image and save the result to output uri.
     */
    protected void saveCroppedImage(Context context) {
        // With no output image wanted, the screen finishes at once with a null URI and no error,
        // so the result is RESULT_OK.
        if (cropOptions.noOutputImage) {
            finishWithResult(null, null, 1);
        } else {
            if (cropImageView.hasNoEdits()) {
                // no edits, return the original URI
                finishWithResult(sourceUri, null, 1);
                return;
            }

            final Uri outputUri = createOutputUri(context);
            // createOutputUri returns Uri.EMPTY when the temp file can't be made. In that case
            // nothing is saved and the activity finishes with an error result.
            if (!outputUri.equals(Uri.EMPTY)) {
                // Saving runs in the background; the activity finishes later in
                // onCropImageComplete, with the saved URI or an error.
                cropImageView.saveCroppedImageAsync(
                        outputUri,
                        cropOptions.outputCompressFormat,
                        cropOptions.outputCompressQuality,
                        cropOptions.outputRequestWidth,
                        cropOptions.outputRequestHeight,
                        cropOptions.outputRequestSizeOptions);
            } else {
                finishWithResult(null, new IOException("Unable to create output file"), 1);
            }
        }
    }

    /**
     * Returns the options' output URI when one is set; otherwise creates a temp file in the app's
     * temp directory and returns its URI.
     */
    protected Uri createOutputUri(Context context) {
        Uri outputUri = cropOptions.outputUri;
        if (outputUri.equals(Uri.EMPTY)) {
            try {
                // The extension follows the compress format: JPEG gives .jpg, PNG gives .png, and
                // any other format gives .webp.
                String ext =
                        cropOptions.outputCompressFormat == Bitmap.CompressFormat.JPEG
                                ? ".jpg"
                                : cropOptions.outputCompressFormat == Bitmap.CompressFormat.PNG
                                ? ".png"
                                : ".webp";
                outputUri = Uri.fromFile(File.createTempFile("cropped_", ext, new File(storage.StoragePaths.getTempDirPath(context))));

            } catch (Exception e) {
                // If creating the file throws, the stack trace is printed and outputUri stays
                // Uri.EMPTY, which saveCroppedImage turns into an error result.
                e.printStackTrace();
            }
        }
        return outputUri;
    }

    protected Intent buildResultIntent(
            Uri uri, Exception error, int sampleSize) {
        // Bundles the URI, error and sample size with the view's current crop points, crop
        // rectangle and rotation into one ActivityResult.
        CropImage.ActivityResult result =
                new CropImage.ActivityResult(
                        null,
                        uri,
                        error,
                        cropImageView.getCropPoints(),
                        cropImageView.getCropRect(),
                        cropImageView.getRotatedDegrees(),
                        sampleSize);
        Intent intent = new Intent();
        intent.putExtra("CROP_IMAGE_EXTRA_RESULT", result);
        return intent;
    }

    protected void rotateImage(int degrees) {
        cropImageView.rotateImage(degrees);
    }

    protected void finishWithResult(Uri uri, Exception error, int sampleSize) {
        // Any non-null error switches the result code from RESULT_OK to the error code; the intent
        // is attached in both cases, so the error travels with it.
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, buildResultIntent(uri, error, sampleSize));
        finish();
    }

    /**
     * Cancel the crop image activity (user clicked cancel button).
     */
    protected void cancelAndFinish() {
        // A cancel sets only RESULT_CANCELED, with no data intent.
        setResult(RESULT_CANCELED);
        finish();
    }

    // Implemented methods
    // =============================================================================================

    @Override
    public void onSetImageUriComplete(CropImageView view, Uri uri, Exception error) {
        // The initial crop window and rotation are applied only after a successful load; a load
        // error ends the screen with that error.
        if (error == null) {
            if (cropOptions.initialCropWindowRectangle != null) {
                cropImageView.setCropRect(cropOptions.initialCropWindowRectangle);
            }
            // Any rotation of 0 or more is applied; a negative value leaves the loaded rotation
            // unchanged.
            if (cropOptions.initialRotation > -1) {
                cropImageView.setRotatedDegrees(cropOptions.initialRotation);
            }
        } else {
            finishWithResult(null, error, 1);
        }
    }

    @Override
    public void onCropImageComplete(CropImageView view, CropImageView.CropResult result) {
        // Called when the background save finishes; the saved URI, any error and the sample size
        // pass straight into the result.
        finishWithResult(result.getUri(), result.getError(), result.getSampleSize());
    }

    // Initialization
    // =============================================================================================

    protected void initData(Bundle savedInstanceState) {
        // Source and options are read on every call, even after recreation, but loading starts
        // only when savedInstanceState is null.
        Intent intent = getIntent();
        sourceUri = intent.getParcelableExtra("CROP_IMAGE_EXTRA_SOURCE");
        cropOptions = intent.getParcelableExtra("CROP_IMAGE_EXTRA_OPTIONS");
        if (savedInstanceState == null) {
            // A missing or empty source closes the screen without setting a result.
            if (sourceUri == null || sourceUri.equals(Uri.EMPTY)) {
                finish();
            } else {
                // When reading the URI needs storage permission, loading waits for
                // onRequestPermissionsResult with request code 201.
                if (CropImage.isReadExternalStoragePermissionsRequired(this, sourceUri)) {
                    requestPermissions(new String[]{StoragePermissions.getStoragePermission()}, 201);
                } else {
                    // no permissions required or already granted, can start crop image activity
                    cropImageView.setImageUriAsync(sourceUri);
                }
            }
        }

    }

    @Override
    protected void initView() {
        cropImageView = findViewById(R.id.cropImageView);
        // The rotate icons are text glyphs drawn with a typeface loaded from a bundled font asset.
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "font/fontello.ttf");
        TextView leftRotate = findViewById(R.id.tv_rotate_left_image);
        TextView rightRotate = findViewById(R.id.tv_rotate_right_image);
        leftRotate.setTypeface(typeface);
        rightRotate.setTypeface(typeface);
        leftRotate.setText("\ue81f");
        rightRotate.setText("\ue820");
        TextView leftRotateTitle = findViewById(R.id.left_rotate_title);
        // Every visible label is fetched through LanguageResources.
        leftRotateTitle.setText(LanguageResources.getString(R.string.left_rotate));
        TextView rightRotateTitle = findViewById(R.id.right_rotate_title);
        rightRotateTitle.setText(LanguageResources.getString(R.string.right_rotate));
        TextView cancelTv = findViewById(R.id.tv_cancel);
        cancelTv.setText(LanguageResources.getString(com.library.base.R.string.Cancel));
        TextView doneTv = findViewById(R.id.tv_save);
        doneTv.setText(LanguageResources.getString(R.string.Done));
    }

    @Override
    protected void initListener() {
        // All four controls share this activity as listener, and onClick tells them apart by view
        // id.
        findViewById(R.id.ll_rotate_left).setOnClickListener(this);
        findViewById(R.id.ll_rotate_right).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back ends the screen the same way as the cancel button.
        cancelAndFinish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_rotate_left) {
            // Left rotation uses the configured step negated; for example, a step of 90 turns the
            // image by -90 degrees.
            rotateImage(-cropOptions.rotationDegrees);
        } else if (id == R.id.ll_rotate_right) {
            rotateImage(cropOptions.rotationDegrees);
        } else if (id == R.id.tv_cancel) {
            cancelAndFinish();
        } else if (id == R.id.tv_save) {
            // The application context is used to find the temp directory for the output file.
            saveCroppedImage(getApplicationContext());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowInsetsUtil.makeStatusBarsDark(window);
        WindowInsetsUtil.disableNavigationBarContrast(window);
        setContentView(R.layout.crop_image_activity);

        WindowInsetsHelper.applyPadInsetsWithFlags(findViewById(R.id.root), true, true);

        // initView must run before initData, because initData may call setImageUriAsync on the
        // view that initView looks up.
        initView();
        initData(savedInstanceState);
        initListener();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        // 201 is the request code sent in initData. Loading goes ahead only with a source and the
        // first permission granted; otherwise a toast is shown and the screen cancels.
        if (requestCode == 201) {
            if (sourceUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                cropImageView.setImageUriAsync(sourceUri);
            } else {
                Toast.makeText(this, "Cancelling, required permissions are not granted", Toast.LENGTH_LONG)
                        .show();
                cancelAndFinish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Callbacks are registered only between onStart and onStop, and onStop clears both.
        cropImageView.setOnSetImageUriCompleteListener(this);
        cropImageView.setOnCropImageCompleteListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        cropImageView.setOnSetImageUriCompleteListener(null);
        cropImageView.setOnCropImageCompleteListener(null);
    }
}
