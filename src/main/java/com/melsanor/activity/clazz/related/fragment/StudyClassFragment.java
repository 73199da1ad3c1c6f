/*
 * Shows the classes of a study group as a paged list under a header with class and user counts,
 * and lets the user switch the list between two sort orders. initView wires the list, then sends a
 * stats request whose success fills the header counts. Success and failure both call
 * reloadWithSortType, the one place that records sortType and writes group_id and sort_type into
 * the request map before reloading. The sort popup reads sortType to mark the active entry, and a
 * pick from it reloads through the same method. A result for request code 100 reloads the list
 * again.
 */
package com.melsanor.activity.clazz.related.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.WindowInsetsCompat;

import com.library.base.BaseFragment;
import com.library.util.HostUtil;
import com.melsanor.R;
import com.melsanor.activity.clazz.related.adapter.StudyClassAdapter;
import com.melsanor.activity.clazz.related.model.StudyClassBean;
import com.melsanor.business.widget.recycle.NewPageRecyclerLayout;
import com.melsanor.business.widget.recycle.PageRecyclerLayout;
import com.melsanor.http.api.body.clazz.ApiClazzTaskStatGet;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.util.CourseNavigator;

import java.util.HashMap;

import app.resource.LanguageResources;
import app.callbacks.RecordCallback;

import org.json.JSONObject;

/**
 * 学习班级
 */
public class StudyClassFragment extends BaseFragment implements PopupItemMenu.OnItemClickListener, View.OnClickListener {
    /** 最近更新时间*/
    private static final int SORT_TYPE_UPDATE_TIME = 1;
    /** 完成率*/
    private static final int SORT_TYPE_COMPLETION_RATE = 2;

    private NewPageRecyclerLayout recyclerLayout;
    private StudyClassAdapter adapter;
    private View headView;
    private TextView classNumView;
    private TextView userNumView;
    private String groupId;
    private TextView switchView;
    /**
     * Built on first use in showSortPopup and reused afterwards.
     */
    private PopupItemMenu sortPopup;
    /**
     * Stays 0 until the first stats request finishes, so the sort popup marks no item before then.
     */
    private int sortType;
    private int repetitiveMode;
    private boolean ojtMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Keys must match those written by newInstance; without arguments groupId stays null,
            // repetitiveMode 0 and ojtMode false.
            groupId = arguments.getString("group_id");
            repetitiveMode = arguments.getInt("is_repetitive_mode");
            ojtMode = arguments.getBoolean("ojt");
        }
    }

    public static StudyClassFragment newInstance(String groupId, int repetitiveMode, boolean ojtMode) {
        Bundle bundle = new Bundle();
        bundle.putString("group_id", groupId);
        bundle.putInt("is_repetitive_mode", repetitiveMode);
        bundle.putBoolean("ojt", ojtMode);

        StudyClassFragment fragment = new StudyClassFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_page_recyclerview_study_clazz, container, false);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);

        headView = rootView.findViewById(R.id.rl_head);
        classNumView = rootView.findViewById(R.id.tv_class_num);
        userNumView = rootView.findViewById(R.id.tv_user_num);
        switchView = rootView.findViewById(R.id.tv_switch);
        // The button starts with the update-time label, matching the sort that the first load
        // uses.
        switchView.setText(LanguageResources.getString(R.string.switch_rank_time));
        switchView.setOnClickListener(this);

        //动态给底部文本赋值
        TextView txt_class_num_tv = rootView.findViewById(R.id.txt_class_num_tv);
        txt_class_num_tv.setText(LanguageResources.getString(R.string.txt_class_num));
        TextView txt_user_num = rootView.findViewById(R.id.txt_user_num);
        txt_user_num.setText(LanguageResources.getString(R.string.txt_user_num));


        recyclerLayout = rootView.findViewById(R.id.recyclerLayout);
        recyclerLayout.setRefreshEnable(false);
        recyclerLayout.setHost(HostUtil.HOST_API_NEW);
        recyclerLayout.setUrl("v1/course/study-class");
        recyclerLayout.setClazz(StudyClassBean.class);
        recyclerLayout.setOnRequestResultFilterListener(new PageRecyclerLayout.ResultFilter() {
            @Override
            public String filterResult(String resultJson) {
                // A response that fails to parse or lacks a list array (optJSONArray gives null
                // and toString throws) falls into the catch and is passed on unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    return jsonObject.optJSONArray("list").toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resultJson;
            }
        });
        adapter = new StudyClassAdapter(activity, recyclerLayout.getRecyclerView(), groupId);
        adapter.setEmptyClickListener(v -> {
            // Request code 100 is the same value onActivityResult checks, so a result from this
            // screen reloads the list.
            CourseNavigator.openGroupAssignRoute(activity, groupId, repetitiveMode, ojtMode, 100);
        });
        adapter.setEmptyStateListener(new RecordCallback() {
            @Override
            public void onStarted() {
                // The adapter's callback toggles the header: onStarted hides it and onStopped
                // shows it, each only when isShown says it is not already in that state.
                if (headView.isShown()) {
                    headView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStopped() {
                if (!headView.isShown()) {
                    headView.setVisibility(View.VISIBLE);
                }
            }
        });
        recyclerLayout.setAdapter(adapter);

        // The list is not loaded here. The first reload happens once the stats request finishes,
        // whether it succeeds or fails.
        ApiClazzTaskStatGet stat = new ApiClazzTaskStatGet();
        stat.groupId = groupId;
        ApiAgent.request(stat.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
                // Shows the list's loading state while only the stats request is running.
                recyclerLayout.showLoading();
            }

            @Override
            public void end() {
            }

            @Override
            public void success(final String url, final String json, ApiObj apiObj) {
                // A null or empty count (TextUtils.isEmpty covers both) is shown as "0".
                if (!TextUtils.isEmpty(stat.class_num)) {
                    classNumView.setText(stat.class_num);
                } else {
                    classNumView.setText("0");
                }
                if (!TextUtils.isEmpty(stat.user_num)) {
                    userNumView.setText(stat.user_num);
                } else {
                    userNumView.setText("0");
                }

                reloadWithSortType(SORT_TYPE_UPDATE_TIME);
            }

            @Override
            public void failure(final String url, final String json, String errorMessage) {
                // Failure leaves the header counts untouched but still loads the list, sorted by
                // update time.
                reloadWithSortType(SORT_TYPE_UPDATE_TIME);
            }
        });
    }

    /**
     * Stores the chosen sort first so showSortPopup can mark it, then overwrites group_id and
     * sort_type in the layout's request map and reloads. For example, choosing completion rate
     * sends sort_type "2".
     */
    private void reloadWithSortType(int sortType) {
        this.sortType = sortType;
        HashMap map = recyclerLayout.getMap();
        map.put("group_id", groupId);
        map.put("sort_type", String.valueOf(sortType));
        recyclerLayout.reload();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 适配一下 NavigationBar 底部高度
        WindowInsetsUtil.setWindowInsetsConsumer(recyclerLayout, (WindowInsetsCompat insets) ->
                recyclerLayout.setInsetsBottom(WindowInsetsUtil.getSystemBarsAndImeInsets(insets).bottom));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_switch) {
            showSortPopup();
        }

    }

    private void showSortPopup() {
        if (sortPopup == null) {
            sortPopup = new PopupItemMenu(activity, true);
            sortPopup.addTextItem(LanguageResources.getString(R.string.switch_rank_time)).setId(com.melsanor.foundation.framework.R.id.first);
            sortPopup.addTextItem(LanguageResources.getString(R.string.switch_rank_completion)).setId(com.melsanor.foundation.framework.R.id.second);
            sortPopup.setItemClickListener(this);
        }
        // After resetImages, only the item for the current sortType is marked; while sortType is
        // still 0 the switch matches no case and nothing is marked.
        sortPopup.resetImages();
        PopupItem item = null;
        switch (sortType) {
            case SORT_TYPE_UPDATE_TIME:
                item = sortPopup.findItem(com.melsanor.foundation.framework.R.id.first);
                break;
            case SORT_TYPE_COMPLETION_RATE:
                item = sortPopup.findItem(com.melsanor.foundation.framework.R.id.second);
                break;
        }
        if (item != null) {
            item.setImageResource(R.drawable.icon_more_select);
        }
        sortPopup.showAnchored(switchView);
    }

    @Override
    public void onItemClick(PopupItem item, String selectText) {
        if (switchView != null) {
            // The button shows the picked label whether or not it matches a known sort.
            switchView.setText(selectText);
        }
        // The pick is matched by its displayed text, not by the item id set in showSortPopup, so
        // both places must use the same two string resources; text that matches neither reloads
        // nothing.
        if (LanguageResources.getString(R.string.switch_rank_time).equals(selectText)) {
            reloadWithSortType(SORT_TYPE_UPDATE_TIME);
        } else if (LanguageResources.getString(R.string.switch_rank_completion).equals(selectText)) {
            reloadWithSortType(SORT_TYPE_COMPLETION_RATE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // refresh does not touch the request map, so the reload uses whatever sort_type
        // reloadWithSortType last wrote.
        if (requestCode == 100) {
            refresh();
        }
    }

    private void refresh() {
        // Guards against a result arriving before initView has assigned the layout.
        if (recyclerLayout != null) {
            recyclerLayout.reload();
        }
    }
}
