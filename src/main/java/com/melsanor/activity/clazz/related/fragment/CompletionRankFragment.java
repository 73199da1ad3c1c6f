/*
 * Shows a class's task completion ranking as a paged list, created through newInstance with a
 * group id, repetitive mode and ojt flag that onCreate reads back from the arguments. initView
 * points the recycler layout at the completion-rank endpoint with group_id and a fixed sort_type,
 * strips each response down to its list array, binds rows through CompletionRankAdapter, and loads
 * once. Tapping the adapter's empty view opens group assignment with the same three values.
 */
package com.melsanor.activity.clazz.related.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.library.base.BaseFragment;
import com.library.util.HostUtil;
import com.melsanor.R;
import com.melsanor.activity.clazz.related.adapter.CompletionRankAdapter;
import com.melsanor.activity.clazz.related.model.CompletionRankBean;
import com.melsanor.business.widget.recycle.NewPageRecyclerLayout;
import com.melsanor.business.widget.recycle.PageRecyclerLayout;
import com.melsanor.util.CourseNavigator;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 班级的完成率排名
 */
public class CompletionRankFragment extends BaseFragment {
    private NewPageRecyclerLayout recyclerLayout;
    private String groupId;
    private int repetitiveMode;
    private boolean ojtMode;
    private CompletionRankAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Keys must match the ones newInstance writes; with no arguments the three fields keep
            // their defaults of null, 0 and false.
            groupId = arguments.getString("group_id");
            repetitiveMode = arguments.getInt("is_repetitive_mode");
            ojtMode = arguments.getBoolean("ojt");
        }
    }

    public static CompletionRankFragment newInstance(String groupId, int repetitiveMode,
                                                     boolean ojtMode) {
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        bundle.putInt("is_repetitive_mode", repetitiveMode);
        bundle.putBoolean("ojt", ojtMode);

        CompletionRankFragment fragment = new CompletionRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_recyclerview_new, container, false);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        recyclerLayout = rootView.findViewById(R.id.recyclerLayout);
        recyclerLayout.setRefreshEnable(false);
        recyclerLayout.setHost(HostUtil.HOST_API_NEW);
        recyclerLayout.setUrl("v1/course/class-task-completion-rank");
        HashMap map = recyclerLayout.getMap();
        map.put("group_id", groupId);
        // sort_type is fixed at "1" here, and nothing in this fragment changes it later.
        map.put("sort_type", "1");
        recyclerLayout.setClazz(CompletionRankBean.class);
        recyclerLayout.setOnRequestResultFilterListener(new PageRecyclerLayout.ResultFilter() {
            @Override
            public String filterResult(String resultJson) {
                // If the response is not valid JSON, or has no list array (optJSONArray then gives
                // null and toString throws), the exception is caught and the raw response is
                // passed on unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    return jsonObject.optJSONArray("list").toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resultJson;
            }
        });
        adapter = new CompletionRankAdapter(activity, recyclerLayout.getRecyclerView(), groupId);
        adapter.setEmptyClickListener(v -> {
            CourseNavigator.openGroupAssign(activity, groupId, repetitiveMode, ojtMode);
        });
        recyclerLayout.setAdapter(adapter);
        // Loads right away, since no other request has to finish first.
        recyclerLayout.reload();
    }
}
