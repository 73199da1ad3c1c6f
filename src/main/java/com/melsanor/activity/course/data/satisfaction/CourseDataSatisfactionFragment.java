/*
 * Feeds the satisfaction adapter for the current group. It builds one SatisfactionItem per session
 * from the group data and then fetches the group's star comments over the network. The items list
 * is created once in initData and handed to the adapter, and refresh clears and refills that same
 * list in place. setGroupData can arrive before or after initData: each path calls refresh, which
 * skips the parts whose inputs are still missing. Only the first five parsed comments are kept,
 * and the total count from the response's page info is stored before they are shown.
 */
package com.melsanor.activity.course.data.satisfaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.library.base.BaseFragment;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.activity.course.data.CourseDataActivity;
import com.melsanor.http.EmptyArray2Object;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.SatisfyComment;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionWeikeStat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.NetworkCallback;

public class CourseDataSatisfactionFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private CourseDataSatisfactionAdapter adapter;
    private GroupData groupData;
    /**
     * Shared with the adapter by reference; stays null until initData runs.
     */
    private List<SatisfactionItem> items;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    public void initData() {
        super.initData();
        items = new ArrayList<>();
        adapter = new CourseDataSatisfactionAdapter((CourseDataActivity) activity, recyclerView, items);
        if (groupData != null) {
            adapter.setGroupData(groupData);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // Covers group data set before the view existed, since that earlier refresh had no list or
        // adapter to fill.
        refresh();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    public void setGroupData(GroupData groupData) {
        this.groupData = groupData;
        if (adapter != null) {
            adapter.setGroupData(groupData);
        }
        //更新图表，再次刷新数据
        refresh();
    }

    private void refresh() {
        // The list is cleared whenever group info exists, but refilled only when both weikeStat
        // and sessionArr are present, so otherwise no chart rows remain.
        if (groupData != null && groupData.groupInfo != null && items != null) {
            items.clear();

            if (groupData.groupInfo.weikeStat != null && groupData.sessionArr != null) {
                for (int i = 0, size = groupData.sessionArr.size(); i < size; i++) {
                    SessionData sessionData = groupData.sessionArr.get(i);
                    // Sessions with no data or no session info produce no row, so row count can be
                    // lower than sessionArr's size.
                    if (sessionData == null || sessionData.sessionInfo == null) {
                        continue;
                    }
                    SatisfactionItem satisfactionItem = new SatisfactionItem();
                    satisfactionItem.sessionType = sessionData.sessionInfo.sessionType;
                    satisfactionItem.title = sessionData.sessionInfo.sessionTitle;
                    SessionWeikeStat sessionWeikeStat = sessionData.sessionInfo.totalStat;
                    // Without totalStat, averageStar stays null, which the adapter draws as a -1
                    // bar.
                    if (sessionWeikeStat != null) {
                        satisfactionItem.averageStar = sessionWeikeStat.averageStar;
                    }
                    items.add(satisfactionItem);
                }
            }
        }

        // setItems is called even when the list was not rebuilt, which still recomputes widths and
        // rebinds.
        if (adapter != null) {
            adapter.setItems(items);
        }

        // The comment request needs a group id and an adapter to receive the result.
        if (groupData == null || groupData.groupInfo == null || adapter == null) {
            return;
        }

        GroupInfo groupInfo = groupData.groupInfo;
        HttpRequestData.getStarByGroupId(activity, groupInfo.groupId, 1, 5, new NetworkCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(boolean isSuccess, String data) {
                List<SatisfyComment> list = null;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    data = jsonObject.getJSONArray("list").toString();
                    // The "list" array is passed through EmptyArray2Object with
                    // SatisfyComment.CORRECT_PARAMS before Gson maps it to SatisfyComment objects.
                    list = JsonUtil.Json2Object(
                            new EmptyArray2Object.Builder(data, SatisfyComment.CORRECT_PARAMS).transform(),
                            new TypeToken<List<SatisfyComment>>() {
                            }
                    );

                    // getJSONObject throws when "page_info" is absent, so comments parsed above
                    // are still shown but the total count keeps its previous value.
                    JSONObject pageInfo = jsonObject.getJSONObject("page_info");
                    if (pageInfo != null) {
                        adapter.setTotalCount(NumberUtil.parseInt(pageInfo.getString("list_total_num")));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If parsing failed before the list was read, this stays empty and the adapter
                // hides the comment section.
                List<SatisfyComment> newDatas = new ArrayList<>();

                if (list != null) {
                    // Caps the shown comments at five; the footer opens the full list.
                    for (int i = 0, m = Math.min(5, list.size()); i < m; i++) {
                        newDatas.add(list.get(i));
                    }
                }

                adapter.setComments(newDatas);
            }

            // On failure the adapter keeps whatever comments it last had.
            @Override
            public void onFailure(String errno, String errmsg) {

            }

            @Override
            public void onFinish() {

            }
        });
    }
}
