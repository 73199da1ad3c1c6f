/*
 * A fragment that turns a `GroupData` into one `ParticipateStat` per session, holding finished and
 * participated counts. It shows them through `CourseDataParticipateAdapter` along with the group's
 * overall percentage. `setGroupData` and `initData` both call `refresh`, which does nothing until
 * the group data and the list both exist. Either can come first, and the later call fills the
 * list. The adapter holds the same `sessions` list object that `refresh` clears and refills.
 */
package com.melsanor.activity.course.data.participate;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseFragment;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.course.data.CourseDataActivity;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.model.SessionWeikeStat;

import participation.ParticipateStat;

import java.util.ArrayList;
import java.util.List;

public class CourseDataParticipateFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private CourseDataParticipateAdapter adapter;
    private GroupData groupData;
    private String percent;
    private List<ParticipateStat> sessions;

    @Override
    public void initData() {
        super.initData();
        sessions = new ArrayList<>();
        // The adapter and this fragment share `sessions`, so `refresh` rebuilds it in place rather
        // than replacing it.
        adapter = new CourseDataParticipateAdapter((CourseDataActivity) this.activity, sessions, this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Uses the `recyclerView` that `initView` sets, so `initView` must run before this.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refresh();
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    private void refresh() {
        if (groupData == null || groupData.groupInfo == null || sessions == null){
            return;
        }

        // The percentage is stored before the session check, so the header can show it even when
        // there are no session rows.
        this.percent = groupData.groupInfo.percent;
        // When `weikeStat` or `sessionArr` is null, the list is left empty after this clear.
        sessions.clear();
        if (groupData.groupInfo.weikeStat != null){
            final List<SessionData> sessionArr = groupData.sessionArr;
            if (sessionArr != null){
                SessionData session;
                SessionInfo sessionInfo;
                ParticipateStat record;
                SessionWeikeStat sessionStat;
                for (int i = 0, size = sessionArr.size(); i < size; i++) {
                    session = sessionArr.get(i);
                    // Sessions that are null or have no `sessionInfo` are skipped, so the rows can
                    // be fewer than `sessionArr`'s entries.
                    if (session == null || session.sessionInfo == null){
                        continue;
                    }
                    sessionInfo = session.sessionInfo;
                    record = new ParticipateStat();
                    record.sessionType = sessionInfo.sessionType;
                    record.title = sessionInfo.sessionTitle;
                    sessionStat = sessionInfo.totalStat;
                    // A session with no stats shows 0 finished out of 0 participated; otherwise
                    // both counts are parsed from their string fields by `NumberUtil.parseInt`.
                    record.count = sessionStat == null ? 0 : NumberUtil.parseInt(sessionStat.finish);
                    record.total = sessionStat == null ? 0 : NumberUtil.parseInt(sessionStat.participate);
                    sessions.add(record);
                }
            }
        }

        if (adapter != null){
            adapter.setItems(sessions);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    public void bindPercent(CourseDataParticipateAdapter.HeadViewHolder viewHolder) {
        // An empty or null percentage leaves the header text as it is; "85" would show as "85%".
        if (viewHolder == null || TextUtils.isEmpty(this.percent)){
            return;
        }
        viewHolder.contentText.setText(percent + "%");
    }

    public void setGroupData(GroupData groupData) {
        this.groupData = groupData;
        refresh();
    }
}
