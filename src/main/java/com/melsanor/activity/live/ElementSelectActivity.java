/*
 * Lists the sessions under one parent id, page by page, lets the user tick several and returns
 * them to the caller. The caller starts it with startForResult, and the parent id read from the
 * intent goes into the request map before the list loads. Confirm packs the adapter's selected
 * items into the result under RESULT_ELEMENTS. Select-all and confirm both depend on the adapter's
 * selection count, so refreshTotalCount has to run after any change to the selection to keep the
 * button's label and state in step.
 */
package com.melsanor.activity.live;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.library.base.BaseActivity;
import com.library.util.HostUtil;
import com.melsanor.R;
import com.melsanor.adapter.ElementSelectAdapter;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.widget.recycle.NewPageRecyclerLayout;

import org.json.JSONObject;

import java.util.ArrayList;

import app.resource.LanguageResources;

/**
 * 选择小节: the sessions of a course (or chapter) "parent_id", paged; several can be chosen and are
 * returned as "select_elements".
 */
public class ElementSelectActivity extends BaseActivity {

    public static final String EXTRA_PARENT_ID = "parent_id";
    public static final String RESULT_ELEMENTS = "select_elements";

    private String parentId;
    private NewPageRecyclerLayout<ElementDataBean> recyclerLayout;
    private ElementSelectAdapter adapter;
    private TextView selectAllView;
    private TextView confirmView;

    public static void startForResult(Activity activity, String parentId, int requestCode) {
        Intent intent = new Intent(activity, ElementSelectActivity.class);
        intent.putExtra(EXTRA_PARENT_ID, parentId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_element_select);
        // recyclerLayout is only assigned in initView, so this first page load relies on initView
        // having run by this point; pull-to-refresh is turned off, so this is the only load
        // started here.
        recyclerLayout.reload();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        parentId = intent.getStringExtra(EXTRA_PARENT_ID);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(com.melsanor.support.ui.R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(LanguageResources.getString(R.string.element_select_title));
        }
        recyclerLayout = findViewById(R.id.recyclerLayout);
        recyclerLayout.setRefreshEnable(false);
        recyclerLayout.setHost(HostUtil.HOST_API);
        recyclerLayout.setUrl("v2/element/chapter-session");
        recyclerLayout.setClazz(ElementDataBean.class);
        // parentId comes from onIntentEvent, which must have run before this line or the request
        // carries a null parent id.
        recyclerLayout.getMap().put("parent_id", parentId);
        recyclerLayout.setOnRequestResultFilterListener(result -> {
            try {
                // The response is an object whose list array holds the rows; if list is missing,
                // optJSONArray gives null, toString then throws, and the catch turns that into an
                // empty page.
                return new JSONObject(result).optJSONArray("list").toString();
            } catch (Exception e) {
                return "[]";
            }
        });
        adapter = new ElementSelectAdapter(this, recyclerLayout.getRecyclerView());
        recyclerLayout.setAdapter(adapter);

        selectAllView = findViewById(R.id.tv_select_all);
        selectAllView.setText(LanguageResources.getString(R.string.select_all));
        selectAllView.setOnClickListener(v -> {
            adapter.selectAll();
            refreshTotalCount();
        });
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(v -> {
            Intent data = new Intent();
            // The selection is copied into a new ArrayList because the extra needs that type; with
            // nothing chosen this click cannot happen, since refreshTotalCount disables the button
            // at zero.
            data.putParcelableArrayListExtra(RESULT_ELEMENTS, new ArrayList<>(adapter.getSelectedItems()));
            setResult(RESULT_OK, data);
            finish();
        });
        // Run once here so the button starts disabled and half transparent before anything is
        // picked.
        refreshTotalCount();
        updateSelectAllVisibility();
    }

    /**
     * The confirm button shows how many are chosen and works only with at least one.
     */
    public void refreshTotalCount() {
        // With three rows chosen the label reads OK (3) and the button is active; with none it
        // reads just OK, is disabled and drawn at half opacity.
        int count = adapter.getSelectedCount();
        String ok = LanguageResources.getString(R.string.OK);
        confirmView.setText(count > 0 ? ok + " (" + count + ")" : ok);
        confirmView.setEnabled(count > 0);
        confirmView.setAlpha(count > 0 ? 1f : 0.5f);
    }

    public void updateSelectAllVisibility() {
        // INVISIBLE rather than GONE keeps the button's space in the layout, so nothing shifts
        // when rows appear.
        selectAllView.setVisibility(adapter.getDataCount() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
