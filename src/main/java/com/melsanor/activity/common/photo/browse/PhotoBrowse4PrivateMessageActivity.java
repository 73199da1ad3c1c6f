/*
 * Shows a swipeable pager of private-message images, where each image can switch from its normal
 * URL to a raw one, and hands the list with its updated showRaw flags back to the caller on close.
 * The list comes from LegacyDataCache by the intent's large_data_id, or from saved state.
 * currentPage is shared by the pager listener, the title, getCurrentImageInfo and the cover. Each
 * page selection checks in the background whether the raw image is already cached, then on the UI
 * thread either switches to it or only shows the cover. The cover hides itself 5000 ms after each
 * time it is shown.
 */
package com.melsanor.activity.common.photo.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import app.cache.LegacyDataCache;
import app.dialog3.ClickThrottle;
import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;

import com.library.base.BaseActivity;
import com.library.util.OS;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.business.common.ai.business.adapter.PhotoWithWatchRawPagerAdapter;
import com.melsanor.business.common.ai.business.homework.bean.ImageInfo;
import com.melsanor.support.ui.widget.viewpager.UMUViewPager;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.LayoutHelper;
import com.melsanor.util.StringChecker;
import com.melsanor.util.WindowUtil;

import java.util.ArrayList;

/**
 * 中文描述  用于私信 原图加载功能
 */
public class PhotoBrowse4PrivateMessageActivity extends BaseActivity implements PhotoWithWatchRawPagerAdapter.PagerHost {
    private UMUViewPager viewPager;
    private PhotoWithWatchRawPagerAdapter adapter;
    private View coverView;
    private TextView watchRawView;
    private TextView titleView;
    private View downloadView;

    /**
     * True while the cover view is visible; written to and read from the instance state bundle.
     */
    boolean isShowingCover;
    /**
     * Images backing the pager; their showRaw flags are changed in place and go back to the caller
     * as the result.
     */
    ArrayList<ImageInfo> imageInfos;
    /**
     * Index of the selected page, set by the page listener before onPageSelected runs.
     */
    int currentPage;

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onTap() {
        finishWithResult();
    }

    /**
     * Returns imageInfos, including any showRaw changes, under "resultInfo" with RESULT_OK, then
     * closes; reached from a pager tap and from the back key.
     */
    public void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("resultInfo", imageInfos);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    protected void initData() {
        // With no list the pager stays empty and updateTitle shows a count of 0.
        if (imageInfos != null) {
            adapter = new PhotoWithWatchRawPagerAdapter(this, imageInfos);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(currentPage);
        }

        // Runs the selection logic once for the start page, so the first page gets the same
        // raw-cache check and cover as later pages.
        updateTitle();
        onPageSelected(currentPage);
    }

    @Override
    protected void initListener() {
        super.initListener();
        downloadView.setOnClickListener(this);
        watchRawView.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                PhotoBrowse4PrivateMessageActivity.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The back key takes the same path as a tap, so the caller gets the result either way.
        onKeyBack(this::finishWithResult);
    }

    @Override
    protected void initView() {
        super.initView();
        coverView = findViewById(R.id.ll_cover);
        watchRawView = findViewById(R.id.tv_watch_raw);
        watchRawView.setText(LanguageResources.getString(R.string.watch_raw));
        titleView = findViewById(R.id.tv_title);
        downloadView = findViewById(R.id.iv_download);
        viewPager = findViewById(R.id.vp_photo);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_download) {
            downloadPhoto();
        } else if (viewId == R.id.tv_watch_raw) {
            watchRaw();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores what onSaveInstanceState wrote; the list comes back through an unchecked raw
        // ArrayList cast.
        if (savedInstanceState != null) {
            isShowingCover = savedInstanceState.getBoolean("isShowingCover", false);
            currentPage = savedInstanceState.getInt("currentPage", 0);
            imageInfos = (ArrayList) savedInstanceState.getSerializable("imgInfos");
        }

        Window window = getWindow();
        WindowUtil.disableNavigationBarContrast(window);
        WindowUtil.makeStatusBarsDark(window);

        setContentView(R.layout.activity_photo_browse_4_private_message);

        View root = findViewById(R.id.root);
        LayoutHelper.applyPadInsetsPlain(root);

        WindowUtil.setMarginListenerWithConsume(
                coverView, false, false, false, true, true, false
        );
    }

    @Override
    protected void onDestroy() {
        // Drops any pending auto-hide of the cover.
        getHandler().removeCallbacks(hideCoverRunnable);
        // On a configuration change the list is parked in LegacyDataCache under the same
        // large_data_id, where the takeObject in onIntentEvent can find it again.
        if (isChangingConfigurations()) {
            int dataId = getIntent().getIntExtra("large_data_id", 0);
            LegacyDataCache.getInstance().putObject(dataId, imageInfos);
        }
        super.onDestroy();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        int dataId = intent.getIntExtra("large_data_id", 0);
        // A missing id or cache entry leaves imageInfos null, which initData and updateTitle both
        // allow for.
        imageInfos = (ArrayList) LegacyDataCache.getInstance().takeObject(dataId);
        currentPage = intent.getIntExtra("position", 0);

        // Clamps the start index into range, e.g. position 7 with 3 images gives 2 and -1 gives 0;
        // a null or empty list leaves it as passed.
        if (imageInfos != null && !imageInfos.isEmpty()) {
            currentPage = Math.min(Math.max(0, currentPage), imageInfos.size() - 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isShowingCover", isShowingCover);
        outState.putInt("currentPage", currentPage);
        outState.putSerializable("imgInfos", imageInfos);
    }

    private ImageInfo getCurrentImageInfo() {
        if (imageInfos == null || imageInfos.isEmpty()) return null;
        // Clamps currentPage the same way, so a stale index still picks an existing image; returns
        // null only for a null or empty list.
        return imageInfos.get(Math.min(Math.max(0, currentPage), imageInfos.size() - 1));
    }

    protected void onPageSelected(int position) {
        updateTitle();

        ImageInfo currentImageInfo = getCurrentImageInfo();
        // Only images not yet on their raw URL need the cache check; the rest go straight to
        // showing the cover.
        if (currentImageInfo != null && !currentImageInfo.isShowRawUrl()) {
            OS.async(() -> {
                // The cache lookup runs off the UI thread; position and currentImageInfo are the
                // values captured at selection time, not read again later.
                boolean rawCached = SourceServiceFactory.create().isCached(activity, currentImageInfo.getRawUrl());
                OS.runOnUiThread(() -> {
                    // If the raw image is already cached, the page switches to it at once and the
                    // watch-raw button is hidden.
                    if (rawCached) {
                        currentImageInfo.showRaw = true;
                        adapter.loadImage(position, null);
                        watchRawView.setVisibility(View.GONE);
                        // Both branches end in hideCover, which shows the cover and starts the
                        // 5000 ms auto-hide.
                        hideCover();
                    } else {
                        hideCover();
                    }
                });
            });
        } else {
            hideCover();
        }
    }

    private void updateTitle() {
        // Shows a one-based position, e.g. currentPage 0 with 4 images gives "1/4"; with no list
        // the total reads 0.
        titleView.setText((currentPage + 1) + "/" + (imageInfos == null ? 0 : imageInfos.size()));
    }

    private void downloadPhoto() {
        // The progress bar is shown only once a download starts and is hidden inside the load
        // callback.
        ActivityUtil.requestAlbumAccess(activity, true, () -> {
            // Uses the pager's current item rather than currentPage, with a bounds check against
            // the list.
            int currentItem = viewPager.getCurrentItem();
            if (imageInfos != null && imageInfos.size() > currentItem) {
                ImageInfo imageInfo = imageInfos.get(currentItem);
                String imageUrl = imageInfo.getRawUrl();
                // Empty raw URLs are skipped; the throttle key includes the URL, so each image is
                // gated separately.
                if (!TextUtils.isEmpty(imageUrl) && ClickThrottle.allowOnce("download:" + imageUrl)) {
                    showProgressBar();
                    StringChecker.loadImage(activity, imageUrl, s -> {
                        if (!TextUtils.isEmpty((String) s)) {
                            // A non-empty path counts as success; a page still on its normal image
                            // is then switched to raw and its watch-raw button is hidden.
                            if (!imageInfo.isShowRawUrl()) {
                                imageInfo.showRaw = true;
                                adapter.loadImage(currentItem, null);
                                watchRawView.setVisibility(View.GONE);
                            }
                            hideProgressBar();
                            ToastUtil.showText(LanguageResources.getString(R.string.save_photo_successful));
                        } else {
                            hideProgressBar();
                            ToastUtil.showText(LanguageResources.getString(R.string.share_save_failure));
                        }
                    });
                }
            }
        });
    }

    private void watchRaw() {
        if (ClickThrottle.allowOnce("watchRaw")) {
            int currentItem = viewPager.getCurrentItem();
            if (imageInfos != null && imageInfos.size() > currentItem) {
                ImageInfo imageInfo = imageInfos.get(currentItem);
                // The flag is set before loadImage is called, whatever the outcome of the load.
                imageInfo.showRaw = true;

                showProgressBar();
                adapter.loadImage(currentItem, success -> {
                    hideProgressBar();
                    // Only a Boolean true result hides the button; null or false leaves it
                    // visible.
                    if (success != null && success) {
                        watchRawView.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    // 页面切换时显示 cover 5s；已有原图缓存时直接加载原图并隐藏 "查看原图"

    Runnable hideCoverRunnable = new Runnable() {
        @Override
        public void run() {
            // Does nothing once the activity is finishing; otherwise clears the flag and hides the
            // cover.
            if (activity != null && activity.isFinishing()) {
                return;
            }
            isShowingCover = false;
            coverView.setVisibility(View.GONE);
        }
    };

    /**
     * Despite the name, this ends with the cover shown: the flag is forced false and toggleCover
     * flips it to true, so the cover appears and the 5000 ms auto-hide restarts.
     */
    private void hideCover() {
        isShowingCover = false;
        toggleCover();
    }

    private void toggleCover() {
        // Flips visibility; when the cover is shown, the watch-raw button appears only if the
        // current image is not yet on its raw URL.
        isShowingCover = !isShowingCover;
        coverView.setVisibility(isShowingCover ? View.VISIBLE : View.GONE);
        if (isShowingCover) {
            ImageInfo currentImageInfo = getCurrentImageInfo();
            boolean isShowingRaw = false;
            if (currentImageInfo != null) {
                isShowingRaw = currentImageInfo.isShowRawUrl();
            }
            watchRawView.setVisibility(isShowingRaw ? View.GONE : View.VISIBLE);
        }

        Handler handler = getHandler();
        // Any earlier timer is removed first, so at most one auto-hide is pending and each showing
        // gets the full 5000 ms.
        handler.removeCallbacks(hideCoverRunnable);
        if (isShowingCover) {
            handler.postDelayed(hideCoverRunnable, 5000L);
        }
    }
}
