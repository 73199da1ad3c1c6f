/*
 * Lists the current user's assigned tasks in two tabs, unfinished and completed, loading them 20
 * at a time and opening a task's web page on tap. Selecting a tab sets learnStatus (2 for the
 * first tab, 1 for the second) and calls reload, which drops any request in flight, clears tasks
 * and loads page 1. The scroll listener calls load for the next page while hasMore is true and no
 * load is running. Each page is appended to the shared tasks list that TaskAdapter reads, and
 * showEmpty switches between the empty text and the list.
 */
package com.melsanor.activity.session.normal.show.homework.student;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.library.base.BaseActivity;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.homepage.homepage.component.task.model.HomePageTask;
import com.melsanor.homepage.homepage.component.task.model.HomePageTaskWrap;

import java.util.ArrayList;
import java.util.List;

import app.homepage.task.TaskActionHelper;
import app.resource.LanguageResources;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 我的作业: the signed-in learner's assigned tasks (task/myassignmentlist), unfinished (learn_status 2)
 * or completed (1), page by page; a task opens its web page (assign url when completed, else the
 * session url), as the home page's task rows do. "title" names the page.
 */
public class MyHomeworkActivity extends BaseActivity {

    private static final int PAGE_SIZE = 20;

    private String title;
    /**
     * The tab listener is added after the tabs, so the first tab's initial selection does not call
     * onTabSelected; this default of 2 matches that first tab.
     */
    private int learnStatus = 2;
    /**
     * Last page number loaded successfully; the next scroll load asks for page + 1.
     */
    private int page;
    /**
     * True when the last page came back full, with PAGE_SIZE items or more.
     */
    private boolean hasMore;
    /**
     * Set while a request runs so the scroll listener does not start a second one.
     */
    private boolean loading;
    private Disposable request;
    private final List<HomePageTask> tasks = new ArrayList<>();
    private TaskAdapter adapter;
    private TextView emptyView;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_homework);
        reload();
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        title = intent.getStringExtra("title");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title == null ? LanguageResources.getString(R.string.my_assign) : title);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(LanguageResources.getString(R.string.message_unfinished)));
        tabLayout.addTab(tabLayout.newTab().setText(LanguageResources.getString(R.string.my_assign_completed)));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                learnStatus = tab.getPosition() == 0 ? 2 : 1;
                reload();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        emptyView = findViewById(R.id.tv_empty);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TaskAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // Fires when the last visible row is the last loaded task. For example, with 20
                // tasks, row 19 in view and hasMore true, page 2 is requested; the loading flag
                // blocks repeats during further scroll events.
                if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= tasks.size() - 1) {
                    load(page + 1);
                }
            }
        });
    }

    /**
     * Disposing the previous request keeps a late reply for the other tab, or for an older page,
     * from being appended after the clear.
     */
    private void reload() {
        if (request != null) {
            request.dispose();
        }
        tasks.clear();
        adapter.notifyDataSetChanged();
        load(1);
    }

    private void load(int pageNo) {
        loading = true;
        final int status = learnStatus;
        request = HomePageTaskWrap.getHomePageTaskWrap(status, 2, pageNo, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wrap -> {
                    loading = false;
                    page = pageNo;
                    // A null list counts as an empty page.
                    List<HomePageTask> list = wrap.list == null ? new ArrayList<>() : wrap.list;
                    // A full page means there may be more: 20 items set hasMore, 13 items end the
                    // list. A last page of exactly 20 costs one extra request, which comes back
                    // short.
                    hasMore = list.size() >= PAGE_SIZE;
                    tasks.addAll(list);
                    adapter.notifyDataSetChanged();
                    showEmpty();
                }, error -> {
                    loading = false;
                    // With hasMore false the scroll listener stops asking for further pages after
                    // an error.
                    hasMore = false;
                    // A failed first page shows the error toast and hides the empty text. A failed
                    // later page keeps the tasks already loaded.
                    if (pageNo == 1) {
                        ToastUtil.showText(error.getMessage());
                        emptyView.setVisibility(View.GONE);
                        return;
                    }
                    showEmpty();
                });
    }

    /**
     * Shows exactly one of the empty text and the list, based on the tasks loaded so far.
     */
    private void showEmpty() {
        boolean empty = tasks.isEmpty();
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    private void openTask(HomePageTask task) {
        // Completed tasks (learnStatus 1) open their assignUrl; any other status opens sessionUrl.
        String url = task.learnStatus == 1 ? task.assignUrl : task.sessionUrl;
        new UmuWebActivity.Builder(this, url).setTitle(task.title).start();
    }

    @Override
    protected void onDestroy() {
        // Disposing the subscription keeps its callbacks from touching views after destroy.
        if (request != null) {
            request.dispose();
        }
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    private class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_my_homework_item, parent, false);
            // An anonymous holder is enough because the views are looked up by id on each bind.
            return new RecyclerView.ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            HomePageTask task = tasks.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(task.title);
            ((TextView) holder.itemView.findViewById(R.id.tv_status)).setText(TaskActionHelper.buildStatusText(MyHomeworkActivity.this, task));
            // The listener captures this row's task, so it is set again on each bind as holders
            // are reused.
            holder.itemView.setOnClickListener(v -> openTask(task));
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }
    }
}
