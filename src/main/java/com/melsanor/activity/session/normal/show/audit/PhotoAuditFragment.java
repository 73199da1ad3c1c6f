/*
 * Shows one tab of a session's photos, loads them from the server with a filter taken from the
 * tab, and on tab 0 offers bulk allow and disapprove buttons. newInstance stores the session id
 * and type as arguments, onCreate turns them into tabIndex and registers on EventBus, and initView
 * builds the buttons and adapter and then calls refresh(true). publishPhotos sends the listed ids
 * and, on success, posts a batch PhotoResultHolder. Each registered fragment of the same session
 * handles that event in onEventMainThread, either reloading or lowering the count it reports to
 * PhotoAuditActivity.
 */
package com.melsanor.activity.session.normal.show.audit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cache.GroupHolder;

import com.library.base.BaseFragment;
import com.melsanor.R;
import com.melsanor.adapter.SessionPhotoAdapter;
import com.melsanor.business.widget.recycle.IRecyclerView;
import com.melsanor.business.widget.recycle.MultiRecyclerLayout;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.GroupData;
import com.melsanor.model.PhotoResult;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.widget.atomic.button.UmuButton;
import com.melsanor.widget.composite.Filled2ButtonGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.resource.LanguageResources;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.PhotoResultHolder;

import app.net.NetworkCallback;

import app.cooperation.CooperationPermissions;

public class PhotoAuditFragment extends BaseFragment {

    private MultiRecyclerLayout recyclerLayout;
    private SessionPhotoAdapter adapter;
    /**
     * Size of the last loaded list. The event handler adjusts it and it is pushed to the host's
     * tab title, so it can drift from the adapter until the next refresh.
     */
    private int itemCount;

    private String sessionId;
    /**
     * Ranges 0 to 3 and is set in onCreate; it selects the server filter in refresh, the button
     * visibility and the adapter mode.
     */
    private int tabIndex;

    /**
     * Joins the ids of the adapter's current items with commas and no trailing comma, e.g. ids a,
     * b, c give "a,b,c". A null or empty list gives "", which publishPhotos ignores. The adapter
     * must already be created in initView, which holds because only buttons made there call this.
     */
    private String joinPhotoIds() {
        StringBuilder sb = new StringBuilder();
        List<PhotoResult> list = adapter.getItems();
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                PhotoResult photoResult = list.get(i);
                sb.append(photoResult.id);
                if (i != size - 1) {
                    sb.append(",");
                }
            }
        }

        return sb.toString();
    }

    /**
     * Returns null when the host activity does not implement GroupHolder; the permission dispatch
     * and the adapter both receive that value.
     */
    private GroupData getGroupData() {
        return activity instanceof GroupHolder ? ((GroupHolder) activity).getGroup() : null;
    }


    /**
     * 批量处理 photo
     */
    private void publishPhotos(String sessionId, String photoIds, String result) {
        // An empty id list sends no request and posts no event.
        if (TextUtils.isEmpty(photoIds)) return;
        HttpRequestData.httpPhotoPublish(activity, sessionId, photoIds, result, new NetworkCallback<String>() {
            @Override
            public void onStart() {
                activity.showProgressBar();
            }

            @Override
            public void onFailure(String errorCode, String message) {

            }

            @Override
            public void onFinish() {
                activity.hideProgressBar();
            }

            @Override
            public void onSuccess(boolean cache, String data) {
                // 发送 ids
                ArrayList<PhotoResult> list = new ArrayList<>();
                // Rebuilds bare PhotoResult objects holding only ids from the joined string, since
                // receivers need only the ids.
                String[] s = photoIds.split(",");
                for (String id : s) {
                    PhotoResult pr = new PhotoResult();
                    pr.id = id;
                    list.add(pr);
                }

                // Maps the request result to the event type: "1" (allow all) gives 2 and anything
                // else, here "3", gives 1.
                int type = "1".equals(result) ? 2 : 1;
                PhotoResultHolder holder = new PhotoResultHolder(sessionId, type, list);
                // With batch set, even the tab whose type matches reloads instead of decrementing,
                // because many photos changed at once.
                holder.batch = true;
                EventBus.getDefault().post(holder);
            }
        });
    }

    public static PhotoAuditFragment newInstance(String sessionId, int type) {
        Bundle args = new Bundle();
        args.putString("sessionId", sessionId);
        args.putInt("type", type);

        PhotoAuditFragment fragment = new PhotoAuditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_audit, container, false);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // 类型为0才会显示此按钮
        Filled2ButtonGroup buttonGroup = view.findViewById(R.id.button_group);
        // Only the list of tab 0 offers the bulk allow and disapprove buttons.
        if (tabIndex == 0) {
            buttonGroup.setVisibility(View.VISIBLE);
            UmuButton leftButton = buttonGroup.getLeftButton();
            UmuButton rightButton = buttonGroup.getRightButton();
            leftButton.setText(LanguageResources.getString(R.string.Allow_all));
            rightButton.setText(LanguageResources.getString(R.string.Disapprove_all));

            // Both buttons send the adapter's current ids; only the result code differs, "1" for
            // allow and "3" for disapprove.
            leftButton.setOnClickListener(v -> publishPhotos(sessionId, joinPhotoIds(), "1"));
            rightButton.setOnClickListener(v -> publishPhotos(sessionId, joinPhotoIds(), "3"));
        } else {
            buttonGroup.setVisibility(View.GONE);
        }

        // Of the four callbacks, only the last acts, and it hides the buttons. This must run
        // before the visibility check below so that hidden buttons also get the inset padding.
        CooperationPermissions.dispatchByGroupData(getGroupData(), () -> {
        }, () -> {
        }, () -> {
        }, () -> buttonGroup.setVisibility(View.GONE));


        recyclerLayout = view.findViewById(R.id.recyclerLayout);
        recyclerLayout.setEmptyText(LanguageResources.getString(com.melsanor.componentservice.R.string.public_hint_empty));
        recyclerLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(false);
            }
        });

        final IRecyclerView recyclerView = recyclerLayout.getRecyclerView();
        adapter = new SessionPhotoAdapter(activity, recyclerView, sessionId, tabIndex, getGroupData());
        recyclerLayout.setAdapter(adapter);

        // The list consumes the bottom window inset itself only when no button group sits beneath
        // it.
        if (buttonGroup.getVisibility() != View.VISIBLE) {
            // 处理 Insets
            WindowInsetsUtil.setPaddingListenerWithConsume(recyclerView, false, false, false, true, true, false);
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getPaddingBottom());
            // Lets items scroll under the bottom padding instead of being clipped at it.
            recyclerView.setClipToPadding(false);
        }

        // Runs after the adapter is set, because the success callback writes into both the adapter
        // and recyclerLayout.
        refresh(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A result can arrive before initView has created the adapter.
        if (adapter == null) return;
        adapter.onCropResult(requestCode, resultCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sessionId = args.getString("sessionId");
            // A missing type gives 0, and any value outside 0 to 2, including negatives, falls to
            // tab 3.
            int type = args.getInt("type", 0);
            switch (type) {
                case 0:
                    tabIndex = 0;
                    break;

                case 1:
                    tabIndex = 1;
                    break;

                case 2:
                    tabIndex = 2;
                    break;

                default:
                    tabIndex = 3;
                    break;
            }
        }

        // Paired with the unregister in onDestroy, so events reach this fragment for its whole
        // lifetime, even while it has no view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The adapter holds its own EventBus registration, which must be released separately.
        if (adapter != null) adapter.unregisterEventBus();
    }

    /// 列表刷新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PhotoResultHolder photoResultHolder) {
        // Ignores events for other sessions and events with no session id.
        if (photoResultHolder == null || TextUtils.isEmpty(photoResultHolder.sessionId) || !photoResultHolder.sessionId.equals(sessionId))
            return;

        // The tab whose list matches the event type only lowers its count by one and keeps its
        // list, unless the event comes from a bulk action. Every other tab reloads from the
        // server. The count never goes below 0.
        switch (photoResultHolder.type) {
            case 1:
                if (tabIndex != 1 || photoResultHolder.batch) {
                    refresh(true);
                } else {
                    // For example, a count of 5 becomes 4, and a count of 0 stays 0. The cast
                    // assumes the host is PhotoAuditActivity.
                    itemCount = Math.max(itemCount - 1, 0);
                    ((PhotoAuditActivity) activity).updateTabCount(tabIndex, itemCount);
                }
                break;

            case 2:
                if (tabIndex != 2 || photoResultHolder.batch) {
                    refresh(true);
                } else {
                    itemCount = Math.max(itemCount - 1, 0);
                    ((PhotoAuditActivity) activity).updateTabCount(tabIndex, itemCount);
                }
                break;
        }
    }

    /**
     * Maps the tab index to the list filter sent to the server: 1 sends "1", 2 sends "3", and 0 or
     * 3 send "0". When first is false, the spinner is skipped because the pull-to-refresh
     * indicator is already showing.
     */
    public void refresh(final boolean first) {
        String type = "0";
        switch (tabIndex) {
            case 1:
                type = "1";
                break;
            case 2:
                type = "3";
                break;
        }

        HttpRequestData.httpPhotoList(activity, sessionId, type, new NetworkCallback<List<PhotoResult>>() {
            @Override
            public void onSuccess(boolean cache, List<PhotoResult> list) {
                // A null list counts as 0, and the count is reported to the host before the list
                // is shown.
                itemCount = list == null ? 0 : list.size();
                // 更新titleCount
                ((PhotoAuditActivity) activity).updateTabCount(tabIndex, itemCount);

                recyclerLayout.showContent();
                adapter.setData(list);
            }

            @Override
            public void onStart() {
                if (first) recyclerLayout.showLoading();
            }

            @Override
            public void onFailure(String errorCode, String message) {
                // On failure the count and adapter keep their old values and only the error view
                // shows.
                recyclerLayout.showError();
            }

            @Override
            public void onFinish() {
                // Runs whether or not the request succeeded, stopping the pull-to-refresh
                // indicator in both first and pull modes.
                recyclerLayout.hideRefreshing();
            }
        });
    }
}
