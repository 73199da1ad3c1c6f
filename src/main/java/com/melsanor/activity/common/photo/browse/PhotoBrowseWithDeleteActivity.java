/*
 * Image browser that lets the user delete images and returns the remaining ResourceImageBean list
 * to the caller. The beans come from the intent's resourceItems extra and are turned into a
 * parallel imageUrls list, index for index, which the base pager shows. A delete removes the same
 * index from both lists. A toolbar with title, back and delete shows together with the system bars
 * for 5000 ms at a time, and single taps toggle it.
 */
package com.melsanor.activity.common.photo.browse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melsanor.R;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.util.LayoutHelper;
import com.melsanor.util.WindowUtil;

import java.util.ArrayList;

/**
 * 中文描述 图片删除功能 页面
 */
public class PhotoBrowseWithDeleteActivity extends PhotoBrowseBaseActivity {
    /**
     * Parallel to imageUrls: element i is the bean whose URL is imageUrls[i], so both lists must
     * shrink together.
     */
    private ArrayList<ResourceImageBean> resourceItems;

    private boolean isCoverShown;
    private View toolbarView;
    private TextView titleView;

    /**
     * Returns the remaining beans under "resultInfo" with RESULT_OK; the back key also reaches
     * this through the base class.
     */
    @Override
    public void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra("resultInfo", resourceItems);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        super.initView();
        toolbarView = findViewById(R.id.ll_toolbar);
        titleView = findViewById(R.id.tv_title);
        // The title reads imageUrls.size(), so the list must already be built, as onIntentEvent
        // does.
        updateTitle();
        // Shows the toolbar and system bars and starts the 5000 ms auto-hide; see hideCover.
        hideCover();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            finishActivity();
        } else if (viewId == R.id.iv_delete) {
            // Restarts the toolbar's auto-hide before deleting.
            hideCover();
            if (imageUrls != null && imageUrls.size() > currentPage) {
                // The same index is removed from both lists to keep them aligned, and the
                // shortened bean list is written back into the launching intent's extra.
                imageUrls.remove(currentPage);
                resourceItems.remove(currentPage);
                getIntent().putParcelableArrayListExtra("resourceItems", resourceItems);
                // Deleting the last image closes the browser with an empty result list.
                if (imageUrls.isEmpty()) {
                    finishActivity();
                } else {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // currentPage is not changed here, e.g. deleting at index 0 of 3 leaves index
                    // 0 and the title becomes "1/2".
                    updateTitle();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowUtil.disableNavigationBarContrast(window);
        WindowUtil.makeStatusBarsDark(window);

        setContentView(R.layout.activity_photo_browse_with_delete);

        View root = findViewById(R.id.root);
        LayoutHelper.applyPadInsetsPlain(root);

        WindowUtil.setPaddingListenerWithConsume(toolbarView, false, true, false, false, true, false);
    }

    @Override
    protected void onDestroy() {
        getHandler().removeCallbacks(hideCoverRunnable);
        super.onDestroy();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        resourceItems = intent.getParcelableArrayListExtra("resourceItems");
        imageUrls = new ArrayList<>();
        if (resourceItems != null) {
            for (ResourceImageBean bean : resourceItems) {
                // Each bean adds bean.getUrl(activity, 1), so imageUrls has the same order and
                // length as resourceItems; a missing extra gives an empty URL list.
                imageUrls.add(bean.getUrl(activity, 1));
            }
        }
    }

    @Override
    protected void onPageSelected(int position) {
        super.onPageSelected(position);
        updateTitle();
    }

    Runnable hideCoverRunnable = new Runnable() {
        @Override
        public void run() {
            if (activity != null && activity.isFinishing()) {
                return;
            }
            isCoverShown = false;
            toolbarView.setVisibility(View.GONE);
            WindowUtil.hideSystemBars(getWindow());
        }
    };

    /**
     * Forces the flag false so toggleCover always shows: toolbar and system bars appear and the
     * 5000 ms timer restarts.
     */
    private void hideCover() {
        isCoverShown = false;
        toggleCover();
    }

    private void toggleCover() {
        // Showing restarts the one pending auto-hide; hiding only cancels it.
        isCoverShown = !isCoverShown;
        toolbarView.setVisibility(isCoverShown ? View.VISIBLE : View.GONE);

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

    private void updateTitle() {
        // One-based, e.g. currentPage 1 with 4 URLs gives "2/4".
        titleView.setText((currentPage + 1) + "/" + imageUrls.size());
    }

    @Override
    public void onViewPagerSingleTap(View v) {
        toggleCover();
    }
}
