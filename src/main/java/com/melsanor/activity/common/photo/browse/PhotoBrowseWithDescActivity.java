/*
 * Image browser that shows a toolbar and a collapsible description for each image; both hide
 * together with the system bars. The PhotoInfo list comes from LegacyDataCache by the intent's
 * large_data_id, or from saved state. Its imgUrl values form the imageUrls list the base pager
 * shows, so both lists share indexes. Each page change updates the title and description, then may
 * restart the auto-hide once the description's animation has had time to run. The cover shows for
 * 5000 ms at a time, and touching the description holds it open until the finger lifts.
 */
package com.melsanor.activity.common.photo.browse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.cache.LegacyDataCache;

import com.melsanor.R;
import com.melsanor.bean.PhotoInfo;
import com.melsanor.support.ui.CollapseTextView;
import com.melsanor.util.LayoutHelper;
import com.melsanor.util.WindowUtil;

import java.util.ArrayList;

/**
 * 中文描述 带图片描述的浏览页面
 */
public class PhotoBrowseWithDescActivity extends PhotoBrowseBaseActivity {
    /**
     * True while the toolbar, description and system bars are shown.
     */
    private boolean isCoverShown;

    private View toolbarView;
    private TextView titleView;
    private CollapseTextView descView;
    /**
     * Same order and length as imageUrls, since the URLs are built from it.
     */
    ArrayList<PhotoInfo> photoInfos;

    private PhotoInfo getCurrentPhotoInfo() {
        if (photoInfos == null || photoInfos.isEmpty()) return null;
        return photoInfos.get(Math.min(Math.max(0, currentPage), photoInfos.size() - 1));
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs the selection logic for the start page, then shows the cover.
        onPageSelected(currentPage);
        hideCover();
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_download).setOnClickListener(this);
        // ACTION_DOWN cancels the auto-hide and ACTION_UP reschedules it; returning false leaves
        // the event to the view's own handling.
        descView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    getHandler().removeCallbacks(hideCoverRunnable);
                } else if (action == MotionEvent.ACTION_UP) {
                    scheduleHideCover();
                }
                return false;
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        toolbarView = findViewById(R.id.ll_toolbar);
        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finishActivity();
        } else if (viewId == R.id.iv_download) {
            // Reschedules the cover's hide before the download starts.
            scheduleHideCover();
            downloadImage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the list written in onSaveInstanceState; the base class restores imageUrls and
        // currentPage.
        if (savedInstanceState != null) {
            photoInfos = (ArrayList<PhotoInfo>) savedInstanceState.getSerializable("photoInfos");
        }

        Window window = getWindow();
        WindowUtil.disableNavigationBarContrast(window);
        WindowUtil.makeStatusBarsDark(window);

        setContentView(R.layout.activity_photo_browse_with_desc);

        View root = findViewById(R.id.root);
        LayoutHelper.applyPadInsetsPlain(root);

        WindowUtil.setPaddingListenerWithConsume(toolbarView, false, true, false, false, true, false);
        WindowUtil.setPaddingListenerWithConsume(descView, false, false, false, true, true, false);

    }

    @Override
    protected void onDestroy() {
        getHandler().removeCallbacks(hideCoverRunnable);
        if (isChangingConfigurations()) {
            // On a configuration change the list is parked in LegacyDataCache under the same id,
            // where the takeObject in onIntentEvent can find it again.
            int dataId = getIntent().getIntExtra("large_data_id", 0);
            LegacyDataCache.getInstance().putObject(dataId, photoInfos);
        }
        super.onDestroy();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        int dataId = intent.getIntExtra("large_data_id", 0);
        photoInfos = (ArrayList) LegacyDataCache.getInstance().takeObject(dataId);
        imageUrls = new ArrayList<>();
        if (photoInfos != null) {
            for (PhotoInfo info : photoInfos) {
                imageUrls.add(info.imgUrl);
            }
        }

        // The start index comes from the "index" extra here, not "position", and is clamped, e.g.
        // 4 with 2 photos gives 1.
        currentPage = intent.getIntExtra("index", 0);
        if (photoInfos != null && !photoInfos.isEmpty()) {
            currentPage = Math.min(Math.max(0, currentPage), photoInfos.size() - 1);
        }
    }

    @Override
    protected void onPageSelected(int position) {
        // Uses currentPage, which the base listener has already set to position; photoInfos must
        // not be null here.
        titleView.setText((currentPage + 1) + "/" + photoInfos.size());
        PhotoInfo info = getCurrentPhotoInfo();
        if (info != null) {
            descView.setText(info.desc);
        }
        // Restarts the hide schedule for the new page if the cover is showing.
        scheduleHideCover();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoInfos", photoInfos);
    }

    Runnable hideCoverRunnable = new Runnable() {
        @Override
        public void run() {
            // Skipped while finishing; otherwise hides the toolbar, description and system bars in
            // one step.
            if (activity != null && activity.isFinishing()) {
                return;
            }
            isCoverShown = false;
            toolbarView.setVisibility(View.GONE);
            descView.setVisibility(View.GONE);
            WindowUtil.hideSystemBars(getWindow());
        }
    };

    @Override
    public void onViewPagerSingleTap(View v) {
        toggleCover();
    }

    // 描述动画结束后，描述处于收起状态或已完整显示时隐藏

    private void scheduleHideCover() {
        // Does nothing when the cover is hidden. Otherwise it replaces the 5000 ms hide with a
        // check after the description's animation time plus 10 ms, e.g. 310 ms for a 300 ms
        // animation. If the text is collapsed or fits its collapsed lines, hideCover runs, which
        // shows the cover again and restarts the full 5000 ms. An expanded description is left
        // with no pending hide.
        if (!isCoverShown) return;
        getHandler().removeCallbacks(hideCoverRunnable);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (descView.isCollapsed() || descView.isFitsCollapseLine()) {
                    hideCover();
                }
            }
        }, descView.getAnimatorDuration() + 10L);
    }

    /**
     * Forces the flag false so toggleCover shows everything and restarts the 5000 ms timer.
     */
    private void hideCover() {
        isCoverShown = false;
        toggleCover();
    }

    private void toggleCover() {
        // The toolbar and description always share visibility, and the system bars follow them.
        isCoverShown = !isCoverShown;
        toolbarView.setVisibility(isCoverShown ? View.VISIBLE : View.GONE);
        descView.setVisibility(isCoverShown ? View.VISIBLE : View.GONE);

        Handler handler = getHandler();
        handler.removeCallbacks(hideCoverRunnable);
        if (isCoverShown) {
            handler.postDelayed(hideCoverRunnable, 5000L);
        }

        Window window = getWindow();
        if (isCoverShown) {
            WindowUtil.showSystemBars(window);
        } else {
            WindowUtil.hideSystemBars(window);
        }
    }
}
