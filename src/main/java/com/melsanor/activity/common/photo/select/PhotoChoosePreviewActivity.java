package com.melsanor.activity.common.photo.select;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;

import com.melsanor.business.common.crop.CropImageActivity;
import com.melsanor.support.imagehandler.cropper.CropImage;

/**
 * The picker's own crop of one chosen photo (no crop builder given): the crop screen, held in the
 * picker's orientation ("orientation": 0 portrait, 1 landscape, 2 free).
 */
public class PhotoChoosePreviewActivity extends CropImageActivity {

    public static final String EXTRA_ORIENTATION = "orientation";

    /**
     * The path of the cropped (or, without edits, the original) photo in a result of this screen.
     */
    public static String getPathFromIntent(Intent data) {
        CropImage.ActivityResult result = data == null ? null : CropImage.getActivityResult(data);
        Uri uri = result == null ? null : result.getUri();
        return uri == null ? null : uri.getPath();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int orientation = getIntent().getIntExtra(EXTRA_ORIENTATION, 2);
        if (orientation == 0) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (orientation == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
    }
}
