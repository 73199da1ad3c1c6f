/*
 * Shows one session's comments as a paged list, filtered by an audit state picked by the `type`
 * argument, and for type 1 offers bulk allow and disapprove buttons. onCreate reads the arguments
 * written by newInstance and registers on EventBus; initView then builds the list request
 * parameters and the adapter and starts the first load. shieldComments sends a status for every
 * comment id in the adapter and, on success, posts a LevelCommentHolder on EventBus. Every
 * registered TalkAuditFragment, this one included, receives that holder in onEventMainThread; it
 * ignores holders for other sessions and otherwise reloads from page 0 according to the action and
 * its own type. Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.melsanor.activity.session.normal.show.audit;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.library.base.BaseFragment;
import com.melsanor.R;
import com.melsanor.adapter.LevelCommentAdapter;
import com.melsanor.business.widget.recycle.NewPageRecyclerLayout;
import com.melsanor.business.widget.recycle.PageRecyclerLayout;
import com.melsanor.http.api.body.comment.ApiCommentShield;
import com.melsanor.model.GroupData;
import com.melsanor.model.LevelComment;
import com.melsanor.model.SessionData;
import com.melsanor.model.SessionInfo;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.widget.atomic.button.UmuButton;
import com.melsanor.widget.composite.Filled2ButtonGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.resource.LanguageResources;
import app.cooperation.CooperationPermissions;
import app.holder.LevelCommentHolder;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class TalkAuditFragment extends BaseFragment {

    private String groupId;
    private int type;
    private SessionData sessionData;
    private String sessionId;
    private NewPageRecyclerLayout<LevelComment> pageLayout;
    private RecyclerView recyclerView;
    private LevelCommentAdapter mAdapter;
    private GroupData groupData;

    /**
     * Joins the comment_id of every item in the adapter's getItems() list with commas, with no
     * trailing comma, e.g. ids "a", "b", "c" give "a,b,c". A null or empty list yields "", and
     * shieldComments then skips the request.
     */
    private String getSelectedIds() {
        StringBuilder builder = new StringBuilder();
        List<LevelComment> l = mAdapter.getItems();
        if (l != null) {
            int size = l.size();
            for (int i = 0; i < size; i++) {
                LevelComment item = l.get(i);
                builder.append(item.comment_id);
                if (i != size - 1) {
                    builder.append(",");
                }
            }
        }
        return builder.toString();
    }

    /**
     * Sends the given status for all listed comment ids of this session, which is used both as the
     * query id and as the parent id. An empty id string returns before any request is made.
     * Nothing local changes until success; a failure leaves the list as it was.
     */
    private void shieldComments(final String sessionId, final String ids, final String isShield) {
        if (TextUtils.isEmpty(ids)) {
            return;
        }
        ApiCommentShield api = new ApiCommentShield();
        api.query_opt_id = sessionId;
        api.comment_ids = ids;
        api.status = isShield;
        api.parent_id = sessionId;

        ApiObj apiObj = api.buildApiObj();
        ApiAgent.request(apiObj, new ApiCallback() {

            @Override
            protected void start() {
                activity.showProgressBar();
            }

            @Override
            public void success(String code, String message, ApiObj data) {
                // Rebuilds a comment list from the same comma-joined ids that were sent, so each
                // LevelComment carries only its comment_id.
                String[] ss = ids.split(",");
                ArrayList<LevelComment> as = new ArrayList<>();
                for (String id : ss) {
                    LevelComment a = new LevelComment();
                    a.comment_id = id;
                    as.add(a);
                }
                // The action is derived from the status sent: "1" (the left button) gives action
                // 2, and any other value, such as "2" from the right button, gives action 1.
                LevelCommentHolder holder = new LevelCommentHolder(sessionId, as, type, "1".equals(isShield) ? 2 : 1);
                EventBus.getDefault().post(holder);
            }

            @Override
            public void failure(String code, String message, String data) {
            }

            @Override
            public void end() {
                activity.hideProgressBar();
            }
        });
    }

    /**
     * The bundle keys "groupData", "session" and "type" must match the keys that onCreate reads.
     */
    public static TalkAuditFragment newInstance(GroupData groupData, SessionData sessionData, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupData", groupData);
        bundle.putSerializable("session", sessionData);
        bundle.putInt("type", type);
        TalkAuditFragment fragment = new TalkAuditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initListener() {
        super.initListener();

        pageLayout.addOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only asks the host to reload its counts, and only when the host
                // is a TalkAuditActivity; other hosts get no count update from here.
                if (activity instanceof TalkAuditActivity) {
                    ((TalkAuditActivity) activity).reloadCounts();
                }
            }
        });
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        Filled2ButtonGroup buttonGroup = view.findViewById(R.id.button_group);
        // Only type 1, which queries status 0, shows the bulk buttons; they act on every item
        // currently held by the adapter, not on a chosen subset.
        if (type == 1) {
            buttonGroup.setVisibility(View.VISIBLE);
            final UmuButton leftButton = buttonGroup.getLeftButton();
            final UmuButton rightButton = buttonGroup.getRightButton();
            leftButton.setText(LanguageResources.getString(R.string.Allow_all));
            rightButton.setText(LanguageResources.getString(R.string.Disapprove_all));

            leftButton.setOnClickListener(v -> shieldComments(sessionId, getSelectedIds(), "1"));
            rightButton.setOnClickListener(v -> shieldComments(sessionId, getSelectedIds(), "2"));
        } else {
            buttonGroup.setVisibility(View.GONE);
        }

        // Of the four callbacks, only the last does anything: it hides the button group even when
        // type 1 showed it.
        CooperationPermissions.dispatchByGroupData(groupData, () -> {
        }, () -> {
        }, () -> {
        }, () -> {
            buttonGroup.setVisibility(View.GONE);
        });

        // recyclerView init
        pageLayout = view.findViewById(R.id.recyclerLayout);
        recyclerView = pageLayout.getRecyclerView();

        // The visibility is checked after the permission dispatch, so hidden buttons let the list
        // consume the bottom window inset and draw its items beneath that padding.
        if (buttonGroup.getVisibility() != View.VISIBLE) {
            WindowInsetsUtil.setPaddingListenerWithConsume(recyclerView, false, false, false, true, true, false);
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
            recyclerView.setClipToPadding(false);
        }

        pageLayout.setUrl("v2/comment/list");
        //param
        final HashMap<String, Object> params = pageLayout.getMap();
        params.put("group_id", groupId);
        params.put("parent_id", sessionId);
        // Each known type sets its own status, depth and sort_type; any other type value sends
        // only the common parameters below.
        switch (type) {
            case 1:
                params.put("status", 0);
                params.put("depth", 1);
                params.put("sort_type", 2);
                break;
            case 2:
                params.put("status", 1);
                params.put("depth", 2);
                params.put("sort_type", 2);
                break;
            case 3:
                params.put("status", 2);
                params.put("depth", 2);
                params.put("sort_type", 3);
                break;
            default:
                break;
        }
        params.put("parent_type", 4);
        params.put("show_parent_id", 0);
        // The timestamp is taken once, when the view is built.
        params.put("t", System.currentTimeMillis());

        pageLayout.setClazz(LevelComment.class);
        pageLayout.setOnRequestResultFilterListener(new PageRecyclerLayout.ResultFilter() {

            @Override
            public String filterResult(String result) {
                // Keeps only the "list" array of the response for parsing into LevelComment. Any
                // JSON error, such as a missing "list" key or a malformed body, is printed, and
                // the raw response is returned unchanged.
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray dataArray = json.getJSONArray("list");
                    return dataArray.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }
        });

        View rootView = getView();
        // When getView() returns null at this point, the adapter receives a null ViewStub instead
        // of the vs_comment stub.
        mAdapter = new LevelCommentAdapter(activity, recyclerView, false, type, rootView == null ? null : (ViewStub) rootView.findViewById(R.id.vs_comment));
        mAdapter.setData(groupData, sessionData);
        pageLayout.setAdapter(mAdapter);
        // The first load shows the loading indicator.
        refresh(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If the session or its sessionInfo is missing, groupId and sessionId stay null. The
        // request then carries null ids, and every event is ignored because holder.sessionId can
        // never equal null. When the "type" key is absent, type falls back to 1.
        Bundle bundle = getArguments();
        if (bundle != null) {
            groupData = ((GroupData) bundle.getSerializable("groupData")) ;
            sessionData = ((SessionData) bundle.getSerializable("session"));
            if (null != sessionData) {
                SessionInfo sessionInfo = sessionData.sessionInfo;
                if (null != sessionInfo) {
                    groupId = sessionInfo.groupId;
                    sessionId = sessionInfo.sessionId;
                }
            }
            type = bundle.getInt("type", 1);
        }

        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_talk_comment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        // mAdapter is still null when the view was never built, so the guard avoids a crash on
        // destroy.
        if (null != mAdapter) {
            mAdapter.unregisterEventBus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LevelCommentHolder holder) {
        // Holders with an empty sessionId, or a sessionId that differs from this fragment's, are
        // dropped.
        if (null == holder || TextUtils.isEmpty(holder.sessionId) || !holder.sessionId.equals(sessionId)) {
            return;
        }
        // Action 1 reloads every type, hiding the loading indicator only for type 2. Action 2
        // reloads every type, hiding it only for type 3. Action 3 reloads only type 2, silently.
        // Other actions are ignored.
        switch (holder.action) {
            case 1:
                refresh(type != 2);
                break;
            case 2:
                refresh(type != 3);
                break;
            case 3:
                if (type == 2) {
                    refresh(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * This does nothing before initView has set pageLayout. Otherwise it optionally shows the
     * loading view, resets to page 0 and reloads.
     */
    public void refresh(boolean isShow) {
        if (null != pageLayout) {
            if (isShow) {
                pageLayout.showLoading();
            }
            pageLayout.setPageNum(0);
            pageLayout.loadPage(2);
        }
    }

}
