/*
 * Shows a list to reorder by drag. On Save it posts the new order on the EventBus as a
 * SortedListHolder with the tag and session id it was started with, then closes. start packs the
 * title, tag, session id and list into the intent, and onCreate reads them back. initView builds
 * the SortAdapter and the ItemTouchHelper that moves its rows. Leaving without Save posts nothing.
 */
package com.melsanor.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.SortAdapter;
import com.melsanor.business.widget.recycle.SimpleItemTouchHelperCallback;
import com.melsanor.model.SortInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import app.holder.SortedListHolder;
import app.resource.LanguageResources;

/**
 * Reorders a list (questions, sessions...) by dragging. Saving posts the new order as a
 * {@link SortedListHolder} with the tag and session id it was opened with.
 */
public class SortActivity extends BaseActivity {
    /**
     * Item id of the toolbar's Save entry, matched in onOptionsItemSelected.
     */
    private static final int MENU_SAVE = 1;

    private int tag;
    private String sessionId;
    private ArrayList<SortInfo> sortList;
    private SortAdapter adapter;
    private ItemTouchHelper itemTouchHelper;

    public static void start(Activity activity, String title, int tag, String sessionId, ArrayList<SortInfo> sortList) {
        Intent intent = new Intent(activity, SortActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("tag", tag);
        intent.putExtra("session_id", sessionId);
        // Sent as a Serializable extra, so SortInfo has to be Serializable for the list to travel.
        intent.putExtra("sort_list", sortList);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getIntent().getIntExtra("tag", 0);
        sessionId = getIntent().getStringExtra("session_id");
        // An unchecked cast back from the Serializable extra; a missing list becomes an empty one,
        // so the adapter never gets null.
        sortList = (ArrayList<SortInfo>) getIntent().getSerializableExtra("sort_list");
        if (sortList == null) {
            sortList = new ArrayList<>();
        }
        // sortList is filled before the layout is set; initView builds the adapter from it.
        setContentView(R.layout.activity_sort);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_sort);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getIntent().getStringExtra("title"));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_sort);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SortAdapter(this, sortList);
        recyclerView.setAdapter(adapter);
        // The callback drives moves on the adapter, which reorders its list; startItemDrag relies
        // on this helper.
        itemTouchHelper = new ItemTouchHelper(new SimpleItemTouchHelperCallback(adapter));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Starts dragging the row whose handle was touched or which was long pressed.
     */
    public void startItemDrag(RecyclerView.ViewHolder holder) {
        // itemTouchHelper is assigned in initView; calling this before then throws a
        // NullPointerException.
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SAVE, Menu.NONE, LanguageResources.getString(R.string.Save))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_SAVE) {
            // The order is read from adapter.getSortList at save time, so every drag made so far
            // is included; finish then closes the screen after posting.
            EventBus.getDefault().post(new SortedListHolder(tag, sessionId, adapter.getSortList()));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
