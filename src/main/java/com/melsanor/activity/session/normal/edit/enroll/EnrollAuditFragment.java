/*
 * Shows one review list of an enrollment's sign-ups and loads it page by page. loadNextPage asks
 * HttpRequestData.getEnrollList for page pageNum + 1. When rows come back, it advances pageNum and
 * appends only students not already in the adapter. An empty or missing page sets allLoaded, and
 * no further requests are made after that. The loading flag keeps scroll events from starting
 * overlapping requests. The fragment is registered on EventBus from onCreate to onDestroy, and
 * onStudentsLoaded appends pages fetched elsewhere and moves pageNum forward to match.
 */
package com.melsanor.activity.session.normal.edit.enroll;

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
import com.melsanor.adapter.EnrollAuditAdapter;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.EnrollStudent;
import com.melsanor.model.GroupData;
import com.melsanor.model.PageData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.holder.EnrollStudentListHolder;
import app.net.NetworkCallback;

/**
 * One list of sign-ups of an enrollment for review (auditType is the list type the enroll list
 * call takes), loaded page by page (10 a page) as it is scrolled to the end. Pages the detail
 * screen loads further (EnrollStudentListHolder of the same enrollment and type) are appended
 * here too. A tap on a row goes to the host's AuditCallback.
 */
public class EnrollAuditFragment extends BaseFragment {

    /**
     * Implemented by the host activity: opens the detail of students[index], the list loaded so
     * far up to page pageNum.
     */
    public interface AuditCallback {
        void exportStudents(int auditType, int pageNum, int index, List<EnrollStudent> students);
    }

    /**
     * Sent as a string to the list call and matched against an event's count field.
     */
    private int auditType;
    private String sourceId;
    private boolean showPayment;
    private GroupData group;

    private RecyclerView recyclerView;
    private EnrollAuditAdapter adapter;
    /**
     * Last page appended; 0 before any load, so the first request asks for page 1.
     */
    private int pageNum;
    /**
     * True while a request is in flight; cleared in onFinish.
     */
    private boolean loading;
    /**
     * Once set, loadNextPage returns at once; nothing in this class clears it.
     */
    private boolean allLoaded;

    public static EnrollAuditFragment newInstance(int auditType, String sourceId, boolean showPayment, GroupData group) {
        Bundle bundle = new Bundle();
        bundle.putInt("auditType", auditType);
        bundle.putString("sourceId", sourceId);
        bundle.putBoolean("showPayment", showPayment);
        // The group goes in as Serializable, so it is read back from the arguments in onCreate.
        bundle.putSerializable("group", group);
        EnrollAuditFragment fragment = new EnrollAuditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public int getPageNum() {
        return pageNum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            auditType = arguments.getInt("auditType");
            sourceId = arguments.getString("sourceId");
            showPayment = arguments.getBoolean("showPayment");
            group = (GroupData) arguments.getSerializable("group");
        }
        // Registered before the view exists; the adapter null check in onStudentsLoaded drops
        // events that arrive that early.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recyclerview, container, false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new EnrollAuditAdapter(activity, this, recyclerView, auditType, sourceId, showPayment, group);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // A downward scroll that can go no further means the end of the list was reached.
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadNextPage();
                }
            }
        });
        // Requests the first page once the adapter exists.
        loadNextPage();
    }

    private void loadNextPage() {
        if (loading || allLoaded) {
            return;
        }
        loading = true;
        HttpRequestData.getEnrollList(activity, sourceId, String.valueOf(auditType), pageNum + 1, new NetworkCallback<PageData>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(boolean isSuccess, PageData data) {
                List<EnrollStudent> list = data == null ? null : data.list;
                // An empty or missing page marks the list complete and leaves pageNum as it is.
                if (list == null || list.isEmpty()) {
                    allLoaded = true;
                    return;
                }
                // pageNum only advances on a non-empty page. After pages 1 and 2 it is 2, so the
                // next request asks for 3.
                pageNum++;
                appendNew(list);
            }

            @Override
            public void onFailure(String code, String msg) {
            }

            @Override
            public void onFinish() {
                // Cleared here rather than in onSuccess, so the empty-page return path also frees
                // the next load.
                loading = false;
            }
        });
    }

    /**
     * EnrollStudent equality decides duplicates, so rows already fetched by scrolling or by the
     * detail screen are not added twice.
     */
    private void appendNew(List<EnrollStudent> students) {
        List<EnrollStudent> fresh = new ArrayList<>();
        for (EnrollStudent student : students) {
            if (!adapter.getDataList().contains(student)) {
                fresh.add(student);
            }
        }
        adapter.appendData(fresh);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStudentsLoaded(EnrollStudentListHolder holder) {
        // Takes only events for this list: count must equal auditType, name the source id, and
        // limit must be past pageNum. Example: with pageNum 2, limit 4 sets pageNum to 4 and
        // appends the new students, while limit 2 is ignored. String.valueOf turns a null sourceId
        // into "null".
        if (adapter == null || holder.count != auditType || !String.valueOf(sourceId).equals(holder.name)
                || holder.limit <= pageNum || holder.students == null) {
            return;
        }
        pageNum = holder.limit;
        appendNew(holder.students);
    }

    @Override
    public void onDestroy() {
        // Both registrations end here, matching the ones made in onCreate and by the adapter.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.unregisterEventBus();
        }
        super.onDestroy();
    }
}
