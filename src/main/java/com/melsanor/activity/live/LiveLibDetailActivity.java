/*
 * Shows a live's materials as swipeable pages, starting at the index the caller gives, and lets
 * the user hide or show one material. The caller passes the config, the list, the start index and
 * a read-only flag; the flag and its negation are handed to the pager adapter. setLibHidden
 * changes the flag on the material, saves the whole list under the config's element id, and asks
 * the adapter to redraw that material's button once the save succeeds, putting the flag back if it
 * fails.
 */
package com.melsanor.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.live.live.LiveConfig;
import com.melsanor.adapter.LiveLibPagerAdapter;
import com.melsanor.bean.LiveLib;
import com.melsanor.http.api.body.ApiLiveLibSave;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.ArrayList;

import app.resource.LanguageResources;

/**
 * 直播素材详情: the live's materials one page each, opened at "index"; a page can be shown on the
 * shared screen, a hidden one made visible again (saved at once).
 */
public class LiveLibDetailActivity extends BaseActivity {

    private LiveConfig config;
    private ArrayList<LiveLib> libs;
    private int index;
    /**
     * True for callers that may only look; taken from the read_only extra, false when absent.
     */
    private boolean readOnly;
    private LiveLibPagerAdapter adapter;

    public static void start(Activity activity, LiveConfig config, ArrayList<LiveLib> libs, int index, boolean readOnly) {
        Intent intent = new Intent(activity, LiveLibDetailActivity.class);
        intent.putExtra("live_config", config);
        intent.putParcelableArrayListExtra("live_libs", libs);
        intent.putExtra("index", index);
        intent.putExtra("read_only", readOnly);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_lib_detail);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        config = intent.getParcelableExtra("live_config");
        if (config == null) {
            config = new LiveConfig();
        }
        libs = intent.getParcelableArrayListExtra("live_libs");
        // A missing index opens the first page.
        index = intent.getIntExtra("index", 0);
        readOnly = intent.getBooleanExtra("read_only", false);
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
        ViewPager viewPager = findViewById(R.id.viewPager);
        adapter = new LiveLibPagerAdapter(this, readOnly, config, !readOnly);
        adapter.setLiveLibs(libs);
        viewPager.setAdapter(adapter);
        // Called after setAdapter, since the pager has no pages to move to before it has an
        // adapter.
        viewPager.setCurrentItem(index);
    }

    /**
     * Hides or shows one material during the live; the list is saved and the page's button updated.
     */
    public void setLibHidden(boolean hidden, LiveLib lib) {
        // The flag is changed before the request so the saved list carries it, provided lib is one
        // of the objects in libs.
        lib.hide = hidden;
        ApiLiveLibSave api = new ApiLiveLibSave();
        api.elementId = config.elementId;
        api.liveLibs = libs;
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                showProgressBar();
            }

            @Override
            public void success(String code, String message, ApiObj apiObj) {
                if (!isFinishing()) {
                    // The button is redrawn only after the save succeeded, and only while the
                    // screen is still open.
                    adapter.refreshButtonState(lib);
                }
            }

            @Override
            public void failure(String code, String message, String result) {
                // A failed save restores the flag to its value before the call.
                lib.hide = !hidden;
            }

            @Override
            public void end() {
                hideProgressBar();
            }
        });
    }
}
