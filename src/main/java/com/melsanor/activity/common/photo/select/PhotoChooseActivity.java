/*
 * Runs the photo picker screen. A caller configures it through Builder, which packs the options
 * into intent extras and starts one of three screen classes for a result, and onIntentEvent reads
 * those extras back into fields that the base class's grid and views depend on. A selection is
 * returned directly, returned after compression, or sent through a crop screen first.
 * onActivityResult routes each crop, camera and custom-crop return by its request code. The
 * imgUrls list holds the current selection and is shared with the grid adapter, and
 * finishWithResult sends a path list back under RESULT_IMG_URLS_KEY and closes the screen.
 */
package com.melsanor.activity.common.photo.select;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.library.util.Res;
import com.melsanor.R;
import com.melsanor.adapter.PhotoChooseGridAdapter;
import com.melsanor.foundation.framework.DisplaySize;
import com.melsanor.model.ImageInfo;
import com.melsanor.support.imagehandler.cropper.CropImage;
import com.melsanor.support.imagehandler.cropper.CropImageView;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.util.WindowInsetsUtil;

import java.io.File;
import java.util.ArrayList;

import app.content.ContentSource;
import app.dialog3.DialogHelper;
import app.media4.ImageCompress;
import app.resource.LanguageResources;

public class PhotoChooseActivity extends PhotoChooseBaseActivity {

    /**
     * Extra key under which finishWithResult puts the chosen paths, so callers read their result
     * with it.
     */
    public static String RESULT_IMG_URLS_KEY = "resultImgUrls";
    // 是否有裁切
    private boolean needCrop;
    /**
     * Optional crop configuration from the caller. When it is present, crops go to
     * PhotoChooseCropImageActivity with request code 101; otherwise launchCrop opens the crop
     * screen through ActivityNavigator.
     */
    private CropImage.ActivityBuilder cropBuilder;
    // 是否包含相机功能
    private boolean showCamera;
    // 是否有下一步
    private boolean next;
    // 是否显示原图选项
    private boolean openOrigin;
    /**
     * Read from the intent and handed only to the grid adapter in initData.
     */
    private boolean freezePreSelect;

    /**
     * Set when the user ticks the original-image option. When it is true, submit skips
     * compression; initView resets it to false.
     */
    private boolean originalChecked;
    /**
     * Source path of the image being cropped. Case 101 uses it as the source of a second crop step
     * when only one image may be chosen.
     */
    private String cropPath;
    private TextView originalView;
    private TextView sendView;

    /**
     * Collects picker options on the caller's side and turns them into intent extras in start.
     * Each setter returns the builder so calls can be chained, and start is the last call.
     */
    public static final class Builder {
        private Activity activity;
        @Res.Orientation
        private int orientation;
        private int maxCount;
        /**
         * Boxed so that null means the caller never set it; start then derives the value from the
         * count and the crop builder.
         */
        private Boolean needCrop;
        private int requestCode;
        private boolean showCamera;
        private boolean next;
        private boolean openOrigin;
        private boolean freezePreSelect;
        private boolean singleSelect;
        private CropImage.ActivityBuilder cropBuilder;
        /**
         * Paths to show as already selected, sent as the imgUrls extra; onIntentEvent turns a
         * missing list into an empty one.
         */
        private ArrayList<String> imgUrls;

        public Builder(Activity activity) {
            this.activity = activity;
            this.openOrigin = true;
            // Default orientation is 0 (vertical screen) on compact displays and 2 otherwise. Both
            // values are mapped to a screen class in start.
            this.orientation = DisplaySize.isCompact() ? 0 : 2;
            this.showCamera = false;
        }

        public Builder setCropBuilder(CropImage.ActivityBuilder cropBuilder) {
            this.cropBuilder = cropBuilder;
            return this;
        }

        /**
         * Makes submit refuse an empty selection with a message dialog instead of returning.
         */
        public Builder enableNext() {
            this.next = true;
            return this;
        }

        /**
         * When true, this overrides any count given to setMaxCount, because start forces maxCount
         * to 1.
         */
        public Builder setSingleSelect(boolean singleSelect) {
            this.singleSelect = singleSelect;
            return this;
        }

        /**
         * @param maxCount 最大值 Integer.MAX_VALUE
         */
        public Builder setMaxCount(int maxCount) {
            // Without single select, start turns zero or a negative count into Integer.MAX_VALUE.
            this.maxCount = maxCount;
            return this;
        }

        /**
         * An explicit value set here takes the place of the default that start derives from the
         * count and the crop builder.
         */
        public Builder setNeedCrop(boolean needCrop) {
            this.needCrop = needCrop;
            return this;
        }

        public Builder setOpenOrigin(boolean openOrigin) {
            this.openOrigin = openOrigin;
            return this;
        }

        /**
         * Chooses the screen class in start: 1 gives the horizontal class, 0 the vertical class,
         * and any other value gives this class.
         */
        public Builder setOrientation(@Res.Orientation int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public void start() {
            Class<?> cls;
            switch (orientation) {
                case 1:
                    cls = PhotoChooseHorizontalActivity.class;
                    break;
                case 0:
                    cls = PhotoChooseVerticalActivity.class;
                    break;
                default:
                    cls = PhotoChooseActivity.class;
                    break;
            }
            Intent intent = new Intent(activity, cls);
            // The count is normalised before it feeds the crop default. For example, singleSelect
            // with maxCount 9 sends 1, and maxCount 0 without single select sends
            // Integer.MAX_VALUE.
            if (singleSelect) {
                maxCount = 1;
            } else if (maxCount <= 0) {
                maxCount = Integer.MAX_VALUE;
            }
            // An unset crop flag defaults to on for one-image picks or when a crop builder was
            // given. For example, maxCount 1 with no builder gives true, and maxCount 9 with no
            // builder gives false.
            if (needCrop == null) {
                needCrop = (maxCount == 1) || (cropBuilder != null);
            }
            intent.putExtra("needCrop", needCrop);
            intent.putExtra("maxCount", maxCount);
            intent.putExtra("showCamera", showCamera);
            intent.putExtra("next", next);
            intent.putExtra("openOrigin", openOrigin);
            intent.putExtra("freezePreSelect", freezePreSelect);
            intent.putExtra("imgUrls", imgUrls);
            // onIntentEvent reads this back with getParcelableExtra.
            intent.putExtra("cropBuilder", cropBuilder);
            activity.startActivityForResult(intent, requestCode);
            // The builder drops its activity after launching so it does not hold that screen.
            // Calling start a second time would therefore have no activity to launch from.
            activity = null;
        }
    }

    /**
     * Opens the app crop screen with request code 100, whose result is read in case 100. r
     * reverses the mapping in Builder.start (1 for the horizontal subclass, 0 for the vertical
     * one, 2 otherwise), so the orientation this screen was started with is passed on.
     */
    private void launchCrop(String path, String output) {
        int r = 2;
        if (this instanceof PhotoChooseHorizontalActivity) {
            r = 1;
        } else if (this instanceof PhotoChooseVerticalActivity) {
            r = 0;
        }
        ActivityNavigator.openCrop(activity, openOrigin, r, path, output, cropBuilder, 100);
    }

    @Override
    protected boolean isOrientationLocked() {
        return true;
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // The count is clamped to at least 1, so a missing or zero count behaves as single select.
        // The defaults here (crop on, original option on) apply only when an extra is absent.
        maxCount = Math.max(1, intent.getIntExtra("maxCount", 1));
        needCrop = intent.getBooleanExtra("needCrop", true);
        showCamera = intent.getBooleanExtra("showCamera", false);
        next = intent.getBooleanExtra("next", false);
        openOrigin = intent.getBooleanExtra("openOrigin", true);
        freezePreSelect = intent.getBooleanExtra("freezePreSelect", false);
        imgUrls = intent.getStringArrayListExtra("imgUrls");
        cropBuilder = intent.getParcelableExtra("cropBuilder");
        // Makes sure the selection list is never null, since onPathSelected, isImageLimitReached
        // and onActivityResult use it without a check.
        if (imgUrls == null) {
            imgUrls = new ArrayList<>();
        }
    }

    /**
     * Handles one chosen path; addCapturedPhoto calls it, and it is public. Without crop, the path
     * alone becomes the result and replaces any earlier selection. With crop, the source is kept
     * in cropPath and either the caller's crop builder opens (request 101) or, when there is none,
     * the app crop screen opens with the source path also as its output.
     */
    public void onPathSelected(String path) {
        if (!needCrop) {
            imgUrls.clear();
            imgUrls.add(path);
            finishWithResult(imgUrls);
            return;
        }
        cropPath = path;
        if (cropBuilder != null) {
            cropBuilder.path(path).requestCode(101).start(activity, PhotoChooseCropImageActivity.class);
        } else {
            launchCrop(path, path);
        }
    }

    /**
     * Decides what the send button does. With next on and nothing chosen, it shows a message and
     * stays open. Unless exactly one image is chosen with crop enabled and a crop builder given,
     * the selection returns unchanged when original is ticked and otherwise after compression. In
     * that one-image crop case, the image goes to the crop builder, either directly or after being
     * compressed first.
     */
    private void submit() {
        if (next && (imgUrls == null || imgUrls.isEmpty())) {
            DialogHelper.showMessageDialog(activity, LanguageResources.getString(com.library.base.R.string.note),
                    LanguageResources.getString(R.string.tiny_select_photo_none),
                    LanguageResources.getString(com.library.base.R.string.OK));
        } else if (!needCrop || cropBuilder == null || imgUrls.size() != 1) {
            if (originalChecked) {
                finishWithResult(imgUrls);
            } else {
                showProgressBar();
                // Each output name is a .jpg in the compress directory, named from the current
                // time in milliseconds. A null or empty path list hides the progress bar and
                // leaves the screen open.
                ImageCompress.compressImages(activity, imgUrls, new ContentSource<ArrayList<String>>() {

                    @Override
                    public String getOutputPath() {
                        return AppFileUtil.getCompressDir(activity).concat(File.separator).concat(String.valueOf(System.currentTimeMillis())).concat(".jpg");
                    }

                    @Override
                    public void callback(ArrayList<String> paths) {
                        hideProgressBar();
                        if (paths != null && !paths.isEmpty()) {
                            finishWithResult(paths);
                        }
                    }
                });
            }
        } else if (originalChecked) {
            // With original ticked, the uncompressed first image is cropped, and cropPath keeps it
            // for case 101.
            cropPath = imgUrls.get(0);
            cropBuilder.path(cropPath).requestCode(101).start(activity, PhotoChooseCropImageActivity.class);
        } else {
            showProgressBar();
            ImageCompress.compressImages(activity, imgUrls, new ContentSource<ArrayList<String>>() {
                @Override
                public String getOutputPath() {
                    return AppFileUtil.getCompressDir(activity).concat(File.separator).concat(String.valueOf(System.currentTimeMillis())).concat(".jpg");
                }

                @Override
                public void callback(ArrayList<String> paths) {
                    hideProgressBar();
                    if (paths != null && !paths.isEmpty()) {
                        // The compressed copy is cropped, not the source file.
                        cropPath = paths.get(0);
                        cropBuilder.path(cropPath).requestCode(101).start(activity, PhotoChooseCropImageActivity.class);
                    }
                }
            });
        }
    }

    private void finishWithResult(ArrayList<String> paths) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra(RESULT_IMG_URLS_KEY, paths);
        setResult(RESULT_OK, intent);
        finish();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateOriginalCheckbox() {
        if (openOrigin) {
            originalView.setVisibility(View.VISIBLE);
            Drawable drawable = getResources().getDrawable(originalChecked ? R.drawable.ic_radio_focus_true : R.drawable.ic_checkbox_off);
            originalView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        } else {
            originalView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.tv_original) {
            // The flag is toggled first, so the redraw that follows shows the new state.
            originalChecked = !originalChecked;
            updateOriginalCheckbox();
        } else if (id == R.id.tv_send) {
            submit();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter gets the imgUrls list itself, which this class also changes in
        // addCapturedPhoto, onPathSelected and onActivityResult.
        gridAdapter = new PhotoChooseGridAdapter(((PhotoChooseActivity) activity), recyclerView, showCamera, next, maxCount,
                freezePreSelect, imgUrls);
        recyclerView.setAdapter(gridAdapter);
    }

    @Override
    public void onSelectionChanged() {
        super.onSelectionChanged();
        // Single-select screens hide the bottom bar, and sendView is only set in multi-select
        // mode, so both cases return early. For example, with 3 paths selected the label becomes
        // send_number formatted with 3.
        if (maxCount == 1 || sendView == null) {
            return;
        }
        if (imgUrls == null || imgUrls.isEmpty()) {
            sendView.setText(LanguageResources.getString(R.string.send));
        } else {
            sendView.setText(LanguageResources.getFormattedString(R.string.send_number, imgUrls.size()));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // These two views are only looked up in multi-select mode, so they can be null here.
        if (originalView != null) {
            originalView.setOnClickListener(this);
        }
        if (sendView != null) {
            sendView.setOnClickListener(this);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        originalChecked = false;
        TextView editView = findViewById(R.id.tv_edit);
        editView.setText(LanguageResources.getString(R.string.Edit));
        View root = findViewById(R.id.rl_bottom);
        // In one-image mode the bottom bar is hidden and the grid takes the bottom inset instead.
        // Otherwise the bar takes the bottom inset padding and the edit label is hidden.
        if (maxCount == 1) {
            root.setVisibility(View.GONE);
            WindowInsetsUtil.setClippedPaddingListener(recyclerView);
        } else {
            root.setVisibility(View.VISIBLE);
            WindowInsetsUtil.setPaddingListener(root, false, false, false, true);
            editView.setVisibility(View.GONE);
            originalView = findViewById(R.id.tv_original);
            originalView.setText(LanguageResources.getString(R.string.photo_image_original));
            sendView = findViewById(R.id.tv_send);
            sendView.setText(LanguageResources.getString(R.string.send));
            updateOriginalCheckbox();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_choose);
        WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.body));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 裁剪页返回
            case 101:
                CropImageView.CropResult result = CropImage.getActivityResult(data);
                if (result != null) {
                    if (resultCode == RESULT_OK) {
                        Uri uri = result.getUri();
                        if (uri != null) {
                            String path = uri.getPath();
                            if (!TextUtils.isEmpty(path)) {
                                // When only one image is allowed, the cropped file is passed on to
                                // the app crop screen as its output while cropPath stays the
                                // source. Otherwise the cropped file alone becomes the result.
                                if (maxCount == 1) {
                                    launchCrop(cropPath, path);
                                } else {
                                    imgUrls.clear();
                                    imgUrls.add(path);
                                    finishWithResult(imgUrls);
                                }
                            }
                        }
                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        showCropError(result);
                    }
                }
                break;
            // 拍照返回
            case 102:
                if (data != null) {
                    // The camera result carries the captured file's path under
                    // SYSTEM_CAMERA_IMAGE. If the file is missing, handling ends without any
                    // change.
                    String imagePath = data.getStringExtra("SYSTEM_CAMERA_IMAGE");
                    if (!TextUtils.isEmpty(imagePath)) {
                        File image = new File(imagePath);
                        if (!image.exists()) {
                            return;
                        }
                        // For a single crop-enabled pick, the photo is added at once, and
                        // addCapturedPhoto then routes it through onPathSelected into cropping. In
                        // every other case it first passes through a plain crop screen under
                        // request 103.
                        if (maxCount == 1 && needCrop) {
                            addCapturedPhoto(imagePath);
                        } else {
                            CropImage.activity(imagePath)
                                    .requestCode(103)
                                    .start(activity, PhotoChooseCropImageActivity.class);
                        }
                    }
                }
                break;
            // 拍照后裁剪返回
            case 103:
                result = CropImage.getActivityResult(data);
                if (result != null) {
                    if (resultCode == RESULT_OK) {
                        Uri uri = result.getUri();
                        if (uri != null) {
                            String path = uri.getPath();
                            if (!TextUtils.isEmpty(path)) {
                                // Only a cropped file that exists is added to the album and to the
                                // selection.
                                File image = new File(path);
                                if (image.exists()) {
                                    addCapturedPhoto(path);
                                }
                            }
                        }
                    } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                        showCropError(result);
                    }
                }
                break;
            // 自定义裁剪页返回
            case 100: {
                // The app crop screen's output path replaces the selection and the screen closes.
                // An empty path leaves the picker open.
                String outputPath = PhotoChoosePreviewActivity.getPathFromIntent(data);
                if (!TextUtils.isEmpty(outputPath)) {
                    imgUrls.clear();
                    imgUrls.add(outputPath);
                    finishWithResult(imgUrls);
                }
                break;
            }
        }
    }

    /** Tells the user why the crop screen failed (its result code 204), in a message dialog. */
    private void showCropError(CropImageView.CropResult result) {
        DialogHelper.showMessageDialog(activity, LanguageResources.getString(com.library.base.R.string.note),
                String.valueOf(result.getError()),
                LanguageResources.getString(com.library.base.R.string.OK));
    }

    /**
     * Puts a new photo at the head of the image list and of its folder, selects it if the limit
     * allows, refreshes the grid, and in single-select mode passes it straight to onPathSelected.
     * For example, with maxCount 3 and 3 already chosen, the photo shows in the grid but the
     * selection is unchanged.
     */
    private void addCapturedPhoto(String path) {
        ImageInfo info = new ImageInfo();
        info.path = path;
        info.date = System.currentTimeMillis();
        info.id = 0;
        // Creates the list if the base initData has not set it yet.
        if (imageInfos == null) {
            imageInfos = new ArrayList<>();
        }
        imageInfos.add(0, info);
        addImage(directories, path, info.date, 0, true);
        if (imgUrls.size() < maxCount) {
            imgUrls.add(path);
            onSelectionChanged();
        }
        if (gridAdapter != null) {
            gridAdapter.notifyDataSetChanged();
        }
        // With one image allowed, onPathSelected then either returns this path at once or starts
        // cropping it.
        if (maxCount == 1) {
            onPathSelected(path);
        }
    }
}
