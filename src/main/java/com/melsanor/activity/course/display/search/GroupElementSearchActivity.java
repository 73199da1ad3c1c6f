/*
 * Builds a title search over every session of one course. On creation it walks the course's
 * element list page by page and, for each chapter found there, that chapter's own session list
 * page by page. Every reply appends its sessions to the shared sessions list and re-runs the
 * filter. Typing in the search box and each arriving page both call showMatches, so the results
 * follow both the keyword and the data as it comes in. Nothing is fetched while the group or its
 * info is absent.
 */
package com.melsanor.activity.course.display.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.adapter.GroupElementSearchAdapter;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.GroupElement;
import com.melsanor.http.api.body.ApiChapterSessionList;
import com.melsanor.http.api.body.ApiElementList;
import com.melsanor.model.GroupData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.groupdetail.GroupDetailModelImpl;
import app.largedata.LargeDataStorage;
import app.resource.LanguageResources;
import callback.DataCallback;

/**
 * Sessions of one course found by title. Every page of the course's list, and of each chapter, is
 * loaded once; each keyword then filters what is loaded. The group comes through LargeDataStorage
 * under "group_data_id"; "multi_select" is the row mode of GroupElementSearchAdapter.
 */
public class GroupElementSearchActivity extends BaseActivity {
    /**
     * Course read from LargeDataStorage. Its role picks which fetch variant is used, and it is
     * handed to the adapter.
     */
    private GroupData groupData;
    private boolean multiSelect;
    private GroupElementSearchAdapter adapter;
    private EditText searchInput;
    /**
     * Every session loaded so far from the course list and from all chapters, in arrival order.
     * The filter always runs over this whole list.
     */
    private final List<ElementDataBean> sessions = new ArrayList<>();

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // The id is the key returned when the group was stored. 0 is used when the extra is
        // missing.
        groupData = (GroupData) LargeDataStorage.INSTANCE.get(intent.getIntExtra("group_data_id", 0));
        multiSelect = intent.getBooleanExtra("multi_select", false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_element_search);
        // groupData is read here, so it must already be set by onIntentEvent. Without a group or
        // its info no page is requested and the list stays empty.
        if (groupData != null && groupData.groupInfo != null) {
            loadRootPage(groupData.groupInfo.groupId, 1);
        }
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(LanguageResources.getString(R.string.search));
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new GroupElementSearchAdapter(this, recyclerView, multiSelect, groupData);
        recyclerView.setAdapter(adapter);
        searchInput = findViewById(R.id.et_search);
        searchInput.setHint(LanguageResources.getString(R.string.search_hint_tips));
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showMatches();
            }
        });
    }

    private boolean isStudent() {
        return groupData.isStudent();
    }

    private void loadRootPage(String groupId, int page) {
        // isStudent() picks the role-specific request. It dereferences groupData, which the caller
        // in onCreate has checked.
        GroupDetailModelImpl.fetchElements(isStudent(), groupId, page, false, new DataCallback<ApiElementList>() {
            @Override
            public void success(ApiElementList data) {
                // Each chapter on this page starts its own chain of chapter pages from page 1,
                // running alongside the course list's chain.
                for (GroupElement element : data.elements) {
                    if (element.isChapter && element.chapter != null) {
                        loadChapterPage(element.chapter.chapterId, groupId, 1);
                    }
                }
                addSessions(data.elements);
                // The next page is requested only after this one arrives. With pageNum 3 the pages
                // go 1, 2, 3 and then stop.
                if (page < data.pageNum) {
                    loadRootPage(groupId, page + 1);
                }
            }

            // A failure ends this chain, so no later page of the course list is requested.
            @Override
            public void failure(String code, String msg) {
            }

            @Override
            public void end() {
            }
        });
    }

    private void loadChapterPage(String chapterId, String groupId, int page) {
        GroupDetailModelImpl.fetchChapterSessions(isStudent(), chapterId, groupId, page, false, new DataCallback<ApiChapterSessionList>() {
            @Override
            public void success(ApiChapterSessionList data) {
                addSessions(data.elements);
                // Same page chain as the course list, per chapter. Page 2 follows only if the
                // reply reports more pages.
                if (page < data.pageNum) {
                    loadChapterPage(chapterId, groupId, page + 1);
                }
            }

            @Override
            public void failure(String code, String msg) {
            }

            @Override
            public void end() {
            }
        });
    }

    private void addSessions(List<GroupElement> elements) {
        for (GroupElement element : elements) {
            // Chapter entries and entries without a session are skipped, so only sessions reach
            // the search list.
            if (!element.isChapter && element.session != null) {
                sessions.add(element.session);
            }
        }
        // Re-filters at once, so a keyword typed before this page arrived also matches the new
        // sessions.
        showMatches();
    }

    /** Sessions whose title holds the keyword, ignoring case; none while the keyword is empty. */
    private void showMatches() {
        // Leading and trailing spaces are dropped, so "  intro " searches for "intro".
        String keyword = searchInput.getText().toString().trim();
        List<ElementDataBean> matches = new ArrayList<>();
        if (!TextUtils.isEmpty(keyword)) {
            // Both sides are lowered with the default locale, so "Intro" matches a title "Advanced
            // INTRODUCTION". Null titles never match.
            String lower = keyword.toLowerCase(Locale.getDefault());
            for (ElementDataBean session : sessions) {
                if (session.title != null && session.title.toLowerCase(Locale.getDefault()).contains(lower)) {
                    matches.add(session);
                }
            }
        }
        // The adapter gets the keyword as well as the matching rows. With an empty keyword it gets
        // an empty list.
        adapter.search(keyword);
        adapter.setData(matches);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
