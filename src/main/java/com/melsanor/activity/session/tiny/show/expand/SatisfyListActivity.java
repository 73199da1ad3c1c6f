/*
 * Lists satisfaction comments for one session or for a whole course, fetched 20 at a time.
 * onCreate requests the first page, and a scroll listener asks for the next one near the end of
 * the list. loadNext keeps at most one request in flight, using the loading and hasMore flags.
 * Each response updates the total in the toolbar title and either replaces or extends the
 * adapter's data.
 */
package com.melsanor.activity.session.tiny.show.expand;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.library.base.BaseActivity;
import com.library.util.JsonUtil;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.adapter.SatisfyCommentAdapter;
import com.melsanor.http.EmptyArray2Object;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.GroupData;
import com.melsanor.model.SatisfyComment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.LegacyDataCache;
import app.net.NetworkCallback;
import app.resource.LanguageResources;

/**
 * 满意度评价列表 of an element, or of the whole course ("whole_group": "element_id" is the course
 * id), page by page as the list reaches its end.
 */
public class SatisfyListActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    private GroupData groupData;
    private boolean showSessionInfo;
    private String sourceId;
    private boolean wholeGroup;
    private int total;

    private SatisfyCommentAdapter adapter;
    /**
     * Number of pages loaded so far; requests ask for page + 1, so the first request asks for page
     * 1.
     */
    private int page;
    private boolean loading;
    /**
     * Starts true so the first call from onCreate goes through; it becomes false after an empty or
     * short page, or once the adapter holds the total.
     */
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_satisfy_list);
        // The first request starts here; its callback uses the adapter, so initView must have
        // built it before the response comes back.
        loadNext();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // The group data is taken from LegacyDataCache by the "large_data_id" extra and handed to
        // the adapter.
        groupData = LegacyDataCache.getInstance().takeGroup(intent.getIntExtra("large_data_id", 0));
        showSessionInfo = intent.getBooleanExtra("show_session_info", false);
        sourceId = intent.getStringExtra("element_id");
        wholeGroup = intent.getBooleanExtra("whole_group", false);
        total = intent.getIntExtra("total", 0);
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTotal(total);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SatisfyCommentAdapter(this, recyclerView, showSessionInfo, groupData);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Loads when scrolling down with one of the last two rows visible: with 20 rows,
                // last visible position 18 triggers it.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 2) {
                    loadNext();
                }
            }
        });
    }

    private void setTotal(int count) {
        getSupportActionBar().setTitle(LanguageResources.getFormattedString(R.string.satisfy_list_title2,
                NumberUtil.formatNumber(count, LanguageUtil.isLanguageChina())));
    }

    private void loadNext() {
        // Blocks overlapping requests and requests after the end; loading is reset in onFinish.
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        NetworkCallback<String> callback = new NetworkCallback<String>() {
            @Override
            public void onSuccess(boolean cache, String result) {
                if (isFinishing()) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // getJSONArray throws when "list" is missing, and the catch then leaves page
                    // and hasMore unchanged, so the next scroll asks for the same page again.
                    List<SatisfyComment> list = JsonUtil.Json2Object(new EmptyArray2Object.Builder(object.getJSONArray("list").toString(),
                            SatisfyComment.CORRECT_PARAMS).transform(), new TypeToken<List<SatisfyComment>>() {});
                    JSONObject pageInfo = object.optJSONObject("page_info");
                    if (pageInfo != null) {
                        // The total from the response replaces the one from the intent and is
                        // shown in the title.
                        total = NumberUtil.parseInt(pageInfo.optString("list_total_num"));
                        setTotal(total);
                    }
                    // Counted before the empty check, so an empty page still advances the page
                    // number while it ends paging.
                    page++;
                    if (list == null || list.isEmpty()) {
                        hasMore = false;
                        return;
                    }
                    // The first page replaces the adapter's data; later pages are appended.
                    if (page == 1) {
                        adapter.setData(list);
                    } else {
                        adapter.appendData(list);
                    }
                    // More pages are requested only when this page was full and fewer items are
                    // shown than the total. With a total of 45, pages of 20 and 20 continue, and a
                    // third page of 5 stops paging.
                    hasMore = list.size() >= PAGE_SIZE && adapter.getDataCount() < total;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(String statusCode, String errorMessage) {
            }

            @Override
            public void onFinish() {
                loading = false;
            }
        };
        // One callback serves both endpoints; whole_group selects the course-level request, with
        // sourceId holding the course id.
        if (wholeGroup) {
            HttpRequestData.getStarByGroupId(this, sourceId, page + 1, PAGE_SIZE, callback);
        } else {
            HttpRequestData.getStarBySessionId(this, sourceId, page + 1, PAGE_SIZE, 0, callback);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
