/*
 * Shows the private-message conversation list, loaded in three modes: pull-to-refresh (0),
 * load-more (1) and incremental refresh (2). Incremental loads go through a ThrottledBatcher made
 * in initData. The first load, each onResume while shown, and each BoolStringPairHolderAlt event
 * posted on EventBus feed the batcher, and each flush calls loadMessages(2). loadMessages takes a
 * time cursor from the adapter and sends an ApiPrivateMessageList request.
 * PrivateMessageListCallback then updates the adapter, the spinner and the batcher through the
 * package-visible fields. A dismissible notification reminder bar is added above the list when
 * MessageUtils allows it and slides away when dismissed.
 */
package com.melsanor.activity.home.msg;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.library.base.BaseFragment;
import com.library.util.OS;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.activity.home.msg.adapter.PrivateMessageAdapter;
import com.melsanor.business.widget.recycle.IRecyclerView;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.http.api.body.message.ApiPrivateMessageList;
import com.melsanor.service.main.MainUnreadService;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.util.MessageUtils;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.util.ThrottledBatcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import locator.ServiceLocator;
import app.resource.LanguageResources;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.BoolStringPairHolderAlt;

import app.dialog3.ClickThrottle;

/**
 * 消息中心-私信
 */
public class MessagePrivateMessageFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, AloneRecycleViewAdapter.LoadMoreListener, View.OnClickListener {

    /**
     * Package-visible, like adapter and refreshTrigger, so PrivateMessageListCallback can stop the
     * spinner and update the list.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    private IRecyclerView recyclerView;
    PrivateMessageAdapter adapter;

    // 通知开启提醒
    private LinearLayout notificationContainer;
    private LinearLayout notificationBar;
    private TextView turnOnButton;
    private View dismissButton;

    /**
     * PrivateMessageListCallback pauses this batcher while a mode 2 request runs and resumes it
     * afterwards. It is null before initData and after onDestroy.
     */
    ThrottledBatcher<String> refreshTrigger;  // 节流触发增量刷新

    /**
     * 展示通知开启的提醒
     */
    private void showNotificationBar() {
        // The bar is inflated with attachToRoot false and inserted at index 0, so it sits above
        // the list inside the same container.
        if (!MessageUtils.shouldShowNotificationBarTip()) {
            return;
        }
        notificationBar = (LinearLayout) LayoutInflater.from(activity).inflate(
                R.layout.partial_bar_notification_open, notificationContainer, false
        );
        dismissButton = notificationBar.findViewById(R.id.iv_notification_dismiss);
        dismissButton.setOnClickListener(this);
        TextView content = notificationBar.findViewById(R.id.tv_notification_open_bar_content);
        content.setText(LanguageResources.getString(R.string.notification_open_bar_content));
        turnOnButton = notificationBar.findViewById(R.id.tv_notification_turn_on);
        turnOnButton.setText(LanguageResources.getString(R.string.turn_on));
        // The turn-on button is hidden when the settings screen cannot be opened, so onClick never
        // sees it.
        if (MessageUtils.canOpenNotificationSettings(activity)) {
            turnOnButton.setVisibility(View.VISIBLE);
            turnOnButton.setOnClickListener(this);
        } else {
            turnOnButton.setVisibility(View.GONE);
        }
        notificationContainer.addView(notificationBar, 0);
    }

    /**
     * 关闭通知开启提醒
     */
    private void dismissNotificationBar() {
        // The dismissal is saved before the throttle check, so even a tap that the throttle blocks
        // still records it.
        MessageUtils.saveBarVersion();
        if (!ClickThrottle.allowOnce("dismissNotificationOpenBar")) {
            return;
        }
        if (notificationBar != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) notificationBar.getLayoutParams();
            // Animates topMargin from 0 to minus the bar height, sliding it up out of view. For a
            // 120 px bar the margin goes from 0 to -120 before the view is removed.
            ValueAnimator animator = ValueAnimator.ofInt(0, -notificationBar.getHeight());
            animator.addUpdateListener(animation -> {
                params.topMargin = (int) animation.getAnimatedValue();
                notificationBar.setLayoutParams(params);
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {
                    // empty
                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    // Skips removal if the references were already cleared.
                    if (notificationBar == null) {
                        return;
                    }
                    // Clearing the references makes isNotificationBarShown return false and stops
                    // onClick from matching the removed buttons.
                    notificationContainer.removeView(notificationBar);
                    dismissButton = null;
                    turnOnButton = null;
                    notificationBar = null;
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {
                    // empty
                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {
                    // empty
                }
            });
            animator.start();
        }
    }

    /**
     * 是否正在展示通知提醒
     */
    private boolean isNotificationBarShown() {
        return notificationBar != null;
    }

    public static MessagePrivateMessageFragment newInstance() {
        return new MessagePrivateMessageFragment();
    }

    /**
     * 获取私信列表
     *
     * @param mode 0下拉刷新、1加载更多、2增量刷新
     */
    final void loadMessages(int mode) {
        // Mode 0 uses the current time. Mode 2 uses the msgTime of the first (newest) item and
        // mode 1 that of the last (oldest). An empty adapter yields 0.
        long cursorId;
        switch (mode) {
            case 0:
                cursorId = System.currentTimeMillis();
                break;
            case 2:
                if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
                    cursorId = adapter.getItems().get(0).msgTime;
                } else {
                    cursorId = 0;
                }
                break;
            case 1:
                if (adapter != null && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
                    cursorId = adapter.getItems().get(adapter.getItems().size() - 1).msgTime;
                } else {
                    cursorId = 0;
                }
                break;
            default:
                cursorId = 0;
                break;
        }

        ApiPrivateMessageList apiPrivateMessageList = new ApiPrivateMessageList();
        apiPrivateMessageList.umuId = TeacherConfig.getEncryptUmuId();
        // A cursor of 0 is sent as the current time, so an incremental load on an empty list
        // behaves like a refresh.
        apiPrivateMessageList.cursorId = String.valueOf(cursorId == 0 ? System.currentTimeMillis()
                : cursorId);
        // fetchNext is true only for mode 2 with loaded items. For example, mode 2 with a
        // non-empty list sends the top msgTime with fetchNext true, while an empty list sends the
        // current time with fetchNext false.
        apiPrivateMessageList.fetchNext = mode == 2 && cursorId != 0;

        ApiAgent.request(
                apiPrivateMessageList.buildApiObj(),
                new PrivateMessageListCallback(this, mode, apiPrivateMessageList)
        );
    }

    /**
     * 防抖获取消息列表
     */
    protected void triggerDebounced(String ignore) {
        // Calls are dropped while refreshTrigger is null. The string is only batched; the flush
        // ignores it and always runs mode 2.
        if (refreshTrigger != null) {
            refreshTrigger.add(ignore);
        }
    }

    @Override
    public void onLoadMore() {
        loadMessages(1);
    }

    @Override
    public void initData() {
        super.initData();
        adapter = new PrivateMessageAdapter(activity, recyclerView, this);
        // 50 is also the full-page size at which PrivateMessageListCallback chains another
        // incremental request.
        adapter.setPageSize(50);
        recyclerView.setAdapter(adapter);

        // 首次进入直接加载
        swipeRefreshLayout.setRefreshing(true);
        showNotificationBar();
        // Flushes at most once per 2000 ms window.
        refreshTrigger = new ThrottledBatcher<>(2000, items -> loadMessages(2));
        // The first load is an incremental one. With an empty adapter it replaces the data and
        // stops the spinner set just above.
        triggerDebounced("");
    }

    @Override
    protected void initListener() {
        super.initListener();
        swipeRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initView(View baseView, Bundle savedInstanceState) {
        super.initView(baseView, savedInstanceState);
        notificationContainer = baseView.findViewById(R.id.ll_private_message_body);
        swipeRefreshLayout = baseView.findViewById(com.melsanor.homepage.R.id.public_swipe);
        recyclerView = baseView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Turning off change animations stops rows from cross-fading when they are updated in
        // place.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Compares by identity. Both fields are null once the bar is dismissed, so later clicks
        // match nothing.
        if (v == turnOnButton) {
            MessageUtils.openNotificationSettings(activity);
        } else if (v == dismissButton) {
            dismissNotificationBar();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so events arrive for the whole fragment lifetime,
        // including while the view is not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_message, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshTrigger != null) {
            // Released and set to null so later events or callbacks no longer schedule loads.
            refreshTrigger.release();
            refreshTrigger = null;
        }
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.unregisterListeners();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoolStringPairHolderAlt holder) {
        triggerDebounced(holder.text);
    }

    @Override
    public void onRefresh() {
        // 刷新角标
        MainUnreadService mainUnreadService = ServiceLocator.get(MainUnreadService.class);
        // Requests fresh unread counts, then reloads from the current time.
        mainUnreadService.requestUnreadCount();
        loadMessages(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only while isShown() is true does resuming trigger an incremental load and check the
        // reminder bar.
        if (isShown()) {
            triggerDebounced("");
            // 通知已开启时关闭提醒
            if (isNotificationBarShown() && MessageUtils.areNotificationsEnabled()) {
                // If notifications were turned on while away, the bar is dismissed 500 ms after
                // resume.
                OS.delayRun(this::dismissNotificationBar, 500);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowInsetsUtil.setRecyclerPaddingBottom(recyclerView);
    }
}
