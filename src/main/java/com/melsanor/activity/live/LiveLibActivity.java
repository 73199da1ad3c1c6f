/*
 * Edits the list of materials tied to one live: it loads the stored list for the live's element
 * id, shows it as a two-column grid, and lets the user add sessions picked in
 * ElementSelectActivity or change cards through the adapter. Every change marks the screen dirty,
 * which enables Save. Save queues one delete request for removed cards that already have an id,
 * then a save of the whole current list, and closes with RESULT_OK when the batch succeeds. Picked
 * sessions come back in onActivityResult, where ones already shown are dropped.
 */
package com.melsanor.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.live.live.LiveConfig;
import com.melsanor.adapter.LiveLibAdapter;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.LiveLib;
import com.melsanor.http.api.body.ApiLiveLibDel;
import com.melsanor.http.api.body.ApiLiveLibGet;
import com.melsanor.http.api.body.ApiLiveLibSave;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;

import app.resource.LanguageResources;

/**
 * 直播素材库: the sessions shown during a live ("live_config"), two cards a row; sessions of the
 * course can be added, removed or hidden, and Save stores the list.
 */
public class LiveLibActivity extends BaseActivity {

    /**
     * Request code shared by the add button and onActivityResult to recognise the session picker's
     * answer.
     */
    private static final int REQUEST_SELECT_ELEMENTS = 1;

    private LiveConfig liveConfig;
    private LiveLibAdapter adapter;
    private TextView emptyView;
    private TextView saveView;
    /**
     * True while the grid holds changes not yet saved; setDirty keeps the Save button's state in
     * step with it.
     */
    private boolean dirty;

    public static void start(Activity activity, LiveConfig liveConfig) {
        Intent intent = new Intent(activity, LiveLibActivity.class);
        intent.putExtra("live_config", liveConfig);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_lib);
        // Runs after setContentView so the adapter and empty view used by the callback already
        // exist.
        loadLibs();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        liveConfig = intent.getParcelableExtra("live_config");
        // A missing extra falls back to an empty config, so later reads of elementId and parentId
        // do not dereference null, though they are then unset.
        if (liveConfig == null) {
            liveConfig = new LiveConfig();
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(LanguageResources.getString(R.string.live_lib_title));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new LiveLibAdapter(this, 0);
        adapter.setOperationVisible(true);
        // Removals and other edits made inside the adapter arrive here, so the Save button and the
        // empty hint follow them.
        adapter.setOnChangeListener(() -> {
            setDirty(true);
            refreshEmpty();
        });
        recyclerView.setAdapter(adapter);

        emptyView = findViewById(R.id.tv_empty);
        emptyView.setText(LanguageResources.getString(R.string.live_lib_empty_teacher));
        TextView addView = findViewById(R.id.tv_add);
        addView.setText(LanguageResources.getString(R.string.add_session));
        addView.setOnClickListener(v -> ElementSelectActivity.startForResult(this, liveConfig.parentId, REQUEST_SELECT_ELEMENTS));
        saveView = findViewById(R.id.tv_save);
        saveView.setText(LanguageResources.getString(R.string.Save));
        saveView.setOnClickListener(v -> save());
        // Must come after saveView is found, since setDirty touches it; the screen starts clean
        // with Save disabled.
        setDirty(false);
    }

    /**
     * A change not saved yet enables Save.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
        saveView.setEnabled(dirty);
        saveView.setAlpha(dirty ? 1f : 0.5f);
    }

    private void refreshEmpty() {
        emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void loadLibs() {
        final ApiLiveLibGet api = new ApiLiveLibGet();
        api.elementId = liveConfig.elementId;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                showProgressBar();
            }

            @Override
            public void success(String code, String message, ApiObj apiObj) {
                // The activity may be closing when the reply arrives; its views are then left
                // alone.
                if (isFinishing()) {
                    return;
                }
                adapter.setLibs(api.liveLibs);
                refreshEmpty();
            }

            @Override
            public void failure(String code, String message, String result) {
                // On failure the grid keeps whatever it had, so the empty hint shows when nothing
                // was loaded.
                refreshEmpty();
            }

            @Override
            public void end() {
                hideProgressBar();
            }
        });
    }

    /**
     * Removed cards are deleted first, then the remaining list (with its order) is stored.
     */
    private void save() {
        ArrayList<ApiObj> requests = new ArrayList<>();
        ArrayList<String> deletedIds = new ArrayList<>();
        for (LiveLib lib : adapter.getDeletedLibs()) {
            // Cards added on this screen are created without an id, so removing them before a save
            // needs no delete call; only cards with an id are listed.
            if (!TextUtils.isEmpty(lib.id)) {
                deletedIds.add(lib.id);
            }
        }
        if (!deletedIds.isEmpty()) {
            ApiLiveLibDel del = new ApiLiveLibDel();
            del.elementId = liveConfig.elementId;
            // Ids are sent as one comma-separated string: removed cards with ids 7 and 9 give 7,9.
            del.resourceIds = TextUtils.join(",", deletedIds);
            requests.add(del.buildApiObj());
        }
        ApiLiveLibSave saveApi = new ApiLiveLibSave();
        saveApi.elementId = liveConfig.elementId;
        saveApi.liveLibs = adapter.getLibs();
        // The save request is placed after the delete request in the batch and is sent even when
        // nothing was removed.
        requests.add(saveApi.buildApiObj());
        ApiAgent.requestList(true, requests, new ApiCallback() {
            @Override
            protected void start() {
                showProgressBar();
            }

            @Override
            public void success(String code, String message, ApiObj apiObj) {
                if (isFinishing()) {
                    return;
                }
                // The removed cards were handled by this batch, so they are forgotten before the
                // screen closes.
                adapter.getDeletedLibs().clear();
                setDirty(false);
                setResult(RESULT_OK);
                finish();
            }

            // Nothing is reset on failure: the edits and the removed cards remain and Save stays
            // enabled for another try.
            @Override
            public void failure(String code, String message, String result) {
            }

            @Override
            public void end() {
                hideProgressBar();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SELECT_ELEMENTS || resultCode != RESULT_OK || data == null) {
            return;
        }
        ArrayList<ElementDataBean> elements = data.getParcelableArrayListExtra(ElementSelectActivity.RESULT_ELEMENTS);
        if (elements == null || elements.isEmpty()) {
            return;
        }
        ArrayList<LiveLib> libs = adapter.getLibs();
        for (ElementDataBean element : elements) {
            // A session already in the grid is skipped: with A and B shown and A and C picked,
            // only C is added.
            if (LiveLib.getLiveLib(element.elementId, libs) != null) {
                continue;
            }
            // Only type, element id, element type and title are set; id stays empty, which is why
            // save skips such cards when they are removed.
            LiveLib lib = new LiveLib();
            lib.type = LiveLib.Type.ELEMENT;
            lib.elementId = element.elementId;
            lib.elementType = element.type;
            lib.title = element.title;
            libs.add(lib);
        }
        LiveLib.updateOrders(libs);
        adapter.setLibs(libs);
        refreshEmpty();
        // Additions count as unsaved changes.
        setDirty(true);
    }
}
