/*
 * Plain image browser on top of PhotoBrowseBaseActivity that adds a page-count title, back and
 * download buttons, and a toolbar toggled by single taps. Each page change brings the toolbar and
 * system bars back. A tap flips between that state and a full-screen view with both hidden.
 */
package com.melsanor.activity.common.photo.browse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.util.LayoutHelper;
import com.melsanor.util.WindowUtil;

/**
 * 中文描述 图片浏览界面
 */
public class PhotoBrowseActivity extends PhotoBrowseBaseActivity {
    private TextView titleView;
    /**
     * True in full screen, meaning the toolbar and system bars are hidden.
     */
    private boolean isCoverShown;
    private int totalCount;
    private View toolbarView;
    private String trackGroupId;

    private void updateTitle(String title) {
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * The argument means full screen: true hides the toolbar and system bars, and false shows
     * them.
     */
    private void setToolbarVisible(boolean visible) {
        isCoverShown = visible;
        if (toolbarView != null) {
            toolbarView.setVisibility(visible ? View.GONE : View.VISIBLE);
        }

        Window window = getWindow();
        if (visible) {
            WindowUtil.hideSystemBars(window);
        } else {
            WindowUtil.showSystemBars(window);
        }
    }

    @Override
    public String getTrackGroupId() {
        return trackGroupId;
    }

    @Override
    protected void initData() {
        super.initData();
        // Needs imageUrls set; with a single image the title is made invisible but keeps its
        // space.
        totalCount = imageUrls.size();
        if (totalCount == 1) {
            titleView.setVisibility(View.INVISIBLE);
        }
        // One-based, e.g. currentPage 2 with 5 images gives "3/5".
        updateTitle((currentPage + 1) + "/" + totalCount);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_download).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        toolbarView = findViewById(R.id.ll_toolbar);
        titleView = findViewById(R.id.tv_title);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.iv_download) {
            downloadImage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowUtil.disableNavigationBarContrast(window);
        WindowUtil.makeStatusBarsDark(window);

        setContentView(R.layout.activity_photo_browse);

        View root = findViewById(R.id.root);
        LayoutHelper.applyPadInsetsPlain(root);

        WindowUtil.setPaddingListenerWithConsume(toolbarView, false, true, false, false, true, false);
    }

    @Override
    protected void onIntentEvent(Intent intent) {
        super.onIntentEvent(intent);
        // Returned by getTrackGroupId; null when the intent has no such extra.
        trackGroupId = intent.getStringExtra("trackGroupId");
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        updateTitle((position + 1) + "/" + totalCount);
        // Every page change leaves full screen, so the toolbar shows again.
        setToolbarVisible(false);
    }

    @Override
    public void onViewPagerSingleTap(View v) {
        super.onViewPagerSingleTap(v);
        // Each tap flips between full screen and the toolbar view.
        setToolbarVisible(!isCoverShown);
    }
}
