/*
 * Screen for choosing gestures to add, up to a maximum count supplied by GesturePresenter.
 * onCreate builds the presenter from the launching Intent, attaches this view, shows zero selected
 * and starts loading. The presenter then calls showGestures to fill the grid. Every selection
 * change runs through updateSelectionInfo, which updates the counter text and colour, the add
 * button, and which cells are enabled. The add button stores the checked gestures in
 * LegacyDataCache and returns only the cache key as the result; the toolbar's save item is
 * relabelled as clear.
 */
package com.melsanor.activity.session.normal.edit.homework.gesture.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.LegacyDataCache;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.homework.gesture.add.bean.GestureCheck;
import com.melsanor.activity.session.normal.edit.homework.gesture.bean.GestureData;
import com.melsanor.business.widget.recycle.SpacesItemDecoration;
import com.melsanor.exception.UnreachableException;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.widget.atomic.button.UmuTextButton;

import app.density.DensityUtil;
import app.dialog3.ClickThrottle;
import app.image3.ImageLoadController;
import app.resource.LanguageResources;

import java.util.List;

import gesture.GestureModelFactory;
import gesture.GesturePresenter;
import gesture.GestureView;

import mvp.LoadingHelper;

public class RallaRenAddActivity extends BaseActivity implements GestureView {
    private RecyclerView recyclerView;
    private GestureGridAdapter adapter;
    private GesturePresenter presenter;

    private UmuTextButton addButton;
    private TextView selectInfoView;

    /**
     * Only the int key travels in the result Intent under "ai_gesture_add_back", so the receiver
     * must read the list back from LegacyDataCache with that key.
     */
    private void submitSelectedGestures() {
        List<GestureData> data = adapter.getCheckedGestures();
        int index = LegacyDataCache.nextId();
        LegacyDataCache.getInstance().putObject(index, data);
        Intent intent = new Intent();
        intent.putExtra("ai_gesture_add_back", index);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    @Override
    public void showGestures(List<GestureData> gestures) {
        // This hides the progress bar that onCreate shows before loading.
        hideProgressBar();
        // The transformed view is passed lazily; setData copies it, creating each GestureCheck
        // once.
        this.adapter.setData(Lists.transform(gestures, new Function<GestureData, GestureCheck>() {
            @Nullable
            @Override
            public GestureCheck apply(@Nullable GestureData input) {
                return new GestureCheck(input);
            }
        }));
    }

    @UiThread
    public void updateSelectionInfo(int selectedCnt) {
        int max = presenter.getMaxCount();
        selectInfoView.setText(LanguageResources
                .getFormattedString(R.string.ai_homework_gesture_practice_action_selected_cnt,
                        selectedCnt, max));

        // For example, with max 3: at 3 selected the text turns to the Error colour, the button
        // stays enabled and unchecked cells are disabled. At 2 the text uses Text1 and all cells
        // are enabled.
        boolean reached = selectedCnt >= max;

        selectInfoView.setTextColor(
                reached ? getResources().getColor(com.melsanor.support.ui.R.color.Error)
                        : getResources().getColor(com.melsanor.support.ui.R.color.Text1));

        // Adding needs at least one gesture and no more than max, so 0 selected disables the
        // button.
        addButton.setEnabled(selectedCnt > 0 && selectedCnt <= max);

        if (reached) {
            adapter.disableUncheckedGestures();
        } else {
            adapter.enableAllGestures();
        }
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void initData() {
        super.initData();
        // The RecyclerView comes from initView, so initView must already have run.
        adapter = new GestureGridAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(LanguageResources.getString(R.string.ai_homework_gesture_practice_add_action));
        actionBar.setDisplayHomeAsUpEnabled(true);

        addButton = findViewById(R.id.tv_gesture_add);
        addButton.setOnClickListener(v -> {
            if (ClickThrottle.allowClickWithin(500)) {
                submitSelectedGestures();
            }
        });
        selectInfoView = findViewById(R.id.tv_gesture_select_info);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The grid has three columns with 4 dp spacing between cells.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new SpacesItemDecoration(DensityUtil.dp2px(activity, 4.0F), 3));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loading is left alone once the screen is finishing.
                if (activity.isFinishing()) {
                    return;
                }
                // Image loads pause while a fling settles and resume when the user drags or
                // scrolling stops.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ImageLoadController.resume(activity);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        ImageLoadController.pause(activity);
                        break;
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before updateSelectionInfo runs below, because that method
        // reads getMaxCount.
        presenter = new GesturePresenter(GestureModelFactory.createFromIntent(getIntent()));
        setContentView(R.layout.activity_homework_ai_gesture_add);
        WindowInsetsHelper.applyScrollContentInsets(findViewById(R.id.root));
        presenter.attachView(this);
        // This also needs selectInfoView, addButton and the adapter to be set already, so the
        // initial zero state can be drawn.
        updateSelectionInfo(0);
        showProgressBar();
        presenter.loadData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(com.melsanor.support.ui.R.menu.save, menu);
        // The shared save menu item is reused as the clear action.
        menu.findItem(com.melsanor.support.ui.R.id.menu_save).setTitle(LanguageResources.getString(R.string.clear));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is detached before the presenter is destroyed.
        presenter.detachView();
        presenter.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // Home acts as back and the save item clears the selection; any other item id throws
        // UnreachableException.
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == com.melsanor.support.ui.R.id.menu_save) {
            // clear
            if (ClickThrottle.allowClickWithin(500)) {
                // Clearing unchecks every cell, and the zero count resets the counter and the
                // button and re-enables every cell.
                adapter.clearSelection();
                updateSelectionInfo(0);
            }
        } else {
            throw new UnreachableException();
        }

        return super.onOptionsItemSelected(item);
    }

}
