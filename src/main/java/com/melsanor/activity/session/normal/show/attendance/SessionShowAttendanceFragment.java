/*
 * Lists the check-ins of one session that have a given check status, appending one page at a time
 * to an AttendanceStudentAdapter. newInstance stores the status in the arguments, onCreate reads
 * it back, and initView builds the list and asks for the first page. Further pages are requested
 * from a scroll listener when the user drags to the bottom. The loading and allLoaded flags gate
 * every request, so only one is in flight at a time and none follows an empty page.
 */
package com.melsanor.activity.session.normal.show.attendance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseFragment;
import com.melsanor.R;
import com.melsanor.adapter.AttendanceStudentAdapter;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.SessionInData;
import com.melsanor.model.SessionInInfo;

import java.util.List;

import app.cache.SessionHolder;
import app.net.NetworkCallback;

/**
 * Check-ins of the host's session (the host is a SessionHolder and GroupHolder, as
 * AttendanceStudentAdapter needs) with one check status (attendanceType), loaded page by page
 * through HttpRequestData.getAttendanceList as the list reaches its end.
 */
public class SessionShowAttendanceFragment extends BaseFragment {

    private int attendanceType;
    private AttendanceStudentAdapter adapter;
    /**
     * Count of pages already received; each request asks for pageNum + 1, so the first one asks
     * for page 1.
     */
    private int pageNum;
    /**
     * True while a request is in flight. It is set before the call and cleared in onFinish, so
     * repeated scroll events at the bottom start no second request.
     */
    private boolean loading;
    /**
     * Set once a page comes back null or empty. After that, this fragment instance requests no
     * further page.
     */
    private boolean allLoaded;

    public static SessionShowAttendanceFragment newInstance(int attendanceType) {
        Bundle bundle = new Bundle();
        bundle.putInt("attendanceType", attendanceType);
        SessionShowAttendanceFragment fragment = new SessionShowAttendanceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getPageNum() {
        return pageNum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            attendanceType = getArguments().getInt("attendanceType");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new AttendanceStudentAdapter(activity, recyclerView, this, attendanceType);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // dy > 0 means a downward scroll, and canScrollVertically(1) being false means the
                // list cannot move further down, so the last row has been reached.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        loadNextPage();
    }

    private void loadNextPage() {
        // Without a SessionHolder host there is no session id, so nothing loads at all.
        if (loading || allLoaded || !(activity instanceof SessionHolder)) {
            return;
        }
        loading = true;
        String sessionId = ((SessionHolder) activity).getSessionId();
        HttpRequestData.getAttendanceList(activity, sessionId, String.valueOf(attendanceType), pageNum + 1,
                new NetworkCallback<SessionInData>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(boolean isSuccess, SessionInData data) {
                        List<SessionInInfo> list = data == null ? null : data.list;
                        if (list == null || list.isEmpty()) {
                            allLoaded = true;
                            return;
                        }
                        // pageNum advances only on a non-empty page. Example: page 1 returns 20
                        // rows, so pageNum becomes 1 and the next request asks for page 2; if that
                        // page is empty, allLoaded is set and pageNum stays 1. A failure leaves
                        // pageNum unchanged, so the next scroll retries the same page.
                        pageNum++;
                        adapter.appendData(list);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                    }

                    @Override
                    public void onFinish() {
                        loading = false;
                    }
                });
    }

    @Override
    public void onDestroy() {
        // adapter is only created in initView, so it can be null if the view was never built.
        if (adapter != null) {
            adapter.unregisterEventBus();
        }
        super.onDestroy();
    }
}
