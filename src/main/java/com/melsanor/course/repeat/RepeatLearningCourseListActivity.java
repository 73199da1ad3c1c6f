/*
 * Lists the courses made from one source course and opens the one tapped. onIntentEvent reads the
 * source id, initView builds the toolbar and a RecyclerView whose adapter reads the shared courses
 * list, and initData requests the group list for that id. On success, the callback fills courses
 * and refreshes the adapter and the empty text. The callbacks use adapter and emptyView, so
 * initView must have run before a response arrives; the request uses currentCourseId, so the
 * intent must be read before initData.
 */
package com.melsanor.course.repeat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.http.api.body.group.ApiGroupList;
import com.melsanor.model.GroupCreate;
import com.melsanor.model.GroupInfo;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import app.dispatch2.RouteNavigator;
import app.resource.LanguageResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The copies that repeat learning made of a course ("current_course_id"); a row opens that copy.
 */
public class RepeatLearningCourseListActivity extends BaseActivity {
    /**
     * Null when the extra is missing; it is then put into the request parameters as is.
     */
    private String currentCourseId;
    /**
     * Backing list for the adapter; only the success callback changes it.
     */
    private final List<GroupInfo> courses = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_learning_course_list);
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        currentCourseId = intent.getStringExtra("current_course_id");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = findViewById(R.id.tb_repeat_learning);
        setSupportActionBar(toolbar);
        // The action bar is non-null here because the toolbar was just set as the support action
        // bar.
        getSupportActionBar().setTitle(LanguageResources.getString(R.string.repeat_learn_mode));
        toolbar.setNavigationOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tv_repeat_learning_empty);
        RecyclerView recyclerView = findViewById(R.id.rv_repeat_learning);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // onBindViewHolder casts itemView to TextView, so the root of this row layout must
                // be a TextView.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repeat_learning_course, parent, false);
                // ViewHolder is abstract, so an empty anonymous subclass is enough when rows need
                // no extra fields.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The row shows title, falling back to groupTitle when title is null or empty; a
                // tap opens the course by groupId.
                GroupInfo info = courses.get(position);
                ((TextView) holder.itemView).setText(TextUtils.isEmpty(info.title) ? info.groupTitle : info.title);
                holder.itemView.setOnClickListener(v -> openCourse(info.groupId));
            }

            @Override
            public int getItemCount() {
                return courses.size();
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // The only filter sent is the source course id under "source_course_id".
        HashMap<String, String> params = new HashMap<>();
        params.put("source_course_id", currentCourseId);
        final ApiGroupList api = new ApiGroupList();
        api.request = new ApiGroupList.Request("group/getgrouplist", params);
        showProgressBar();
        ApiAgent.request(api.buildApiObj(), new ApiCallback() {
            @Override
            public void success(String code, String message, ApiObj apiObj) {
                // Clearing first means a repeated load replaces the rows instead of appending
                // duplicates.
                courses.clear();
                if (api.groupCreates != null) {
                    for (GroupCreate create : api.groupCreates) {
                        // Entries without groupInfo are skipped, so there can be fewer rows than
                        // returned entries.
                        if (create.groupInfo != null) {
                            courses.add(create.groupInfo);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(String code, String message, String result) {
                // On failure the list keeps whatever it held, so the empty text shows only if
                // nothing was loaded before.
                emptyView.setVisibility(courses.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void end() {
                // The progress bar shown before the request is hidden here, not in success or
                // failure.
                hideProgressBar();
            }
        });
    }

    /**
     * Opens the course detail route with the group id under "id".
     */
    private void openCourse(String groupId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", groupId);
        RouteNavigator.openWithMap(this, "umu://course/detail", params);
    }
}
