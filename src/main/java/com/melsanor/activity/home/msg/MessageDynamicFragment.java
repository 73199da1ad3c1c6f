/*
 * Shows a paged list of message notifications for one message type, loaded from the server and
 * marked read as rows come into view. onCreate reads the arguments written by newInstance,
 * initView binds the views, and initData builds the adapter from both and posts the first refresh.
 * Each response from requestMessages is parsed and passed through deliver, either to
 * refreshMessages (replace the data, stop the spinner) or to appendMessages (load more); a null
 * list means the request failed. markVisibleMessagesRead marks unread visible rows read locally,
 * hands their count to MainUnreadService.updateBadge and reports their ids in one comma-separated
 * string.
 */
package com.melsanor.activity.home.msg;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.library.base.BaseFragment;
import com.library.util.JsonUtil;
import com.library.util.OS;
import com.melsanor.activity.home.msg.adapter.DynamicMessageAdapter;
import com.melsanor.activity.home.msg.util.MessageConstant;
import com.melsanor.business.widget.recycle.IRecyclerView;
import com.melsanor.business.widget.recycle.RecyclerViewHelper;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.http.EmptyArray2Object;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.msg.MessageObj;
import com.melsanor.service.main.MainUnreadService;
import com.melsanor.service.main.UnreadMessageCount;
import com.melsanor.util.WindowInsetsUtil;

import locator.ServiceLocator;
import app.resource.LanguageResources;
import privatemessage.PrivateMessageManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.net.JsonResponseCallback;

/**
 * 消息中心-动态
 */
public class MessageDynamicFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, AloneRecycleViewAdapter.LoadMoreListener {

    /** 消息类型 */
    private MessageConstant.MessageType messageType;
    /** 初始化的未读数 */
    private UnreadMessageCount unreadCount;
    /** 是否显示头部 */
    private boolean showHeader;
    /** 下拉刷新 */
    private SwipeRefreshLayout swipeRefreshLayout;
    /** 列表控件 */
    private IRecyclerView recyclerView;
    /** 回复 */
    private ViewStub commentStub;
    /** 适配器 */
    private DynamicMessageAdapter adapter;

    /**
     * 获取最后一条消息的id
     */
    private String getLastMessageId(boolean isRefresh) {
        // A refresh, or a call made before the adapter exists, uses the cursor "0". Load-more
        // passes the id of the last item the adapter holds, so with loaded ids a, b, c the cursor
        // is c.
        if (!isRefresh && adapter != null) {
            List<MessageObj> messages = adapter.getItems();
            if (messages != null && !messages.isEmpty()) {
                return messages.get(messages.size() - 1).id;
            }
        }
        return "0";
    }

    /**
     * 获取消息列表
     *
     * @param isRefresh 是否刷新
     */
    private void requestMessages(boolean isRefresh, int isDesc, String msgName) {
        // Page size is fixed at 20. Refresh and load-more differ only in the cursor from
        // getLastMessageId and in which deliver branch runs. Both callers pass isDesc 0 and
        // msgName null.
        HttpRequestData.getMessageList(
                messageType.getIntValue(),
                getLastMessageId(isRefresh),
                20,
                isDesc,
                msgName,
                new JsonResponseCallback() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onEnd() {
                    }

                    @Override
                    public void sendSuccess(boolean isCache, String url, String result) {

                        // 防止Activity destroy之后
                        if (!isAdded() || TextUtils.isEmpty(result)) {
                            return;
                        }

                        // 处理返回数据
                        try {
                            // EmptyArray2Object rewrites the raw body using
                            // MessageObj.CORRECT_PARAMS before it is parsed as JSON.
                            EmptyArray2Object.Builder builder =
                                    new EmptyArray2Object.Builder(result, MessageObj.CORRECT_PARAMS);
                            //转换
                            result = builder.transform();
                            JSONObject json = new JSONObject(result);

                            // 更新未读消息数量
                            JSONObject countJson = json.optJSONObject("unread_count");
                            // "unread_count" is optional. When it is present and maps to an
                            // object, it is pushed to MainUnreadService, so each page also
                            // refreshes the shared unread figures.
                            if (countJson != null) {
                                UnreadMessageCount unreadMessageCount =
                                        JsonUtil.Json2Object(countJson.toString(),
                                                UnreadMessageCount.class);
                                if (unreadMessageCount != null) {
                                    MainUnreadService mainUnreadService =
                                            ServiceLocator.get(MainUnreadService.class);
                                    mainUnreadService.updateUnreadCount(unreadMessageCount);
                                }
                            }

                            // 消息列表
                            List<MessageObj> messageList = new ArrayList<>();
                            JSONArray listArr = json.optJSONArray("list");
                            if (listArr != null) {
                                for (int i = 0; i < listArr.length(); i++) {
                                    // Each element is mapped twice: Json2Object fills the fields,
                                    // then jsonToObj reads the same JSON again. Elements that map
                                    // to null are skipped. A non-object element makes
                                    // getJSONObject throw, and the catch then delivers null for
                                    // the whole page.
                                    JSONObject jsonObj = listArr.getJSONObject(i);
                                    MessageObj messageObj = JsonUtil.Json2Object(jsonObj.toString(), MessageObj.class);
                                    if (messageObj != null) {
                                        messageObj.jsonToObj(jsonObj);
                                        messageList.add(messageObj);
                                    }
                                }
                            }

                            // A missing or empty "list" still delivers an empty list rather than
                            // null, so only errors produce null.
                            deliver(isRefresh, messageList);
                        } catch (Exception e) {
                            // A parse error is logged and a null list is handed on, so the
                            // adapter can end its refresh or load-more state.
                            e.printStackTrace();
                            deliver(isRefresh, null);
                        }
                    }

                    @Override
                    public void sendFailure(boolean isCache, String url, String errorMsg, String data) {
                        // On failure the adapter gets null, which ends a pending refresh or
                        // load-more the same way a parse error does.
                        if (!isAdded()) {
                            return;
                        }
                        deliver(isRefresh, null);
                    }
                }
        );
    }

    /**
     * The keys "type", "count" and "showHeader" must match those read back in onCreate. The
     * showOrg flag is stored under "showHeader".
     */
    public static MessageDynamicFragment newInstance(MessageConstant.MessageType type, UnreadMessageCount unreadCount, boolean showOrg) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putParcelable("count", unreadCount);
        bundle.putBoolean("showHeader", showOrg);
        MessageDynamicFragment fragment = new MessageDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onLoadMore() {
        // Load-more always asks for the page after the last loaded item, in the default order and
        // with no name filter.
        requestMessages(false, 0, null);
    }

    @Override
    public void initData() {
        super.initData();

        // 列表
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter needs recyclerView and commentStub from initView and messageType from
        // onCreate, so both must have run before initData.
        adapter = new DynamicMessageAdapter(activity, recyclerView, showHeader, messageType, unreadCount, this, commentStub);

        // 空状态的文案
        int titleResId = messageType.getEmptyTitleResId();
        adapter.setEmptyTitle(LanguageResources.getString(titleResId));
        int contentResId = messageType.getEmptyContentResId();
        // An empty-content resource id of 0 hides the empty-state button and leaves the subtitle
        // unset. Any other id shows the button and sets that string as the subtitle.
        if (contentResId == 0) {
            adapter.setEmptyButtonVisible(false);
        } else {
            adapter.setEmptyButtonVisible(true);
            adapter.setEmptySubtitle(LanguageResources.getString(contentResId));
        }
        int emptyType = messageType.getEmptyViewType();
        adapter.setEmptyViewType(emptyType);
        recyclerView.setAdapter(adapter);

        // 首次进入直接加载
        swipeRefreshLayout.post(() -> {
            // Inside post, so the first load runs after the current setup pass. The spinner set
            // here is turned off by refreshMessages on success and on failure alike.
            swipeRefreshLayout.setRefreshing(true);
            onRefresh();
        });
    }

    @Override
    protected void initListener() {
        super.initListener();

        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滑动或静止
                if (newState == RecyclerView.SCROLL_STATE_IDLE ||
                        newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // Read marking runs when scrolling stops or a drag begins, not on every
                    // onScrolled, which keeps report requests to one per gesture phase.
                    markVisibleMessagesRead();
                }
            }
        });
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        super.initView(rootView, savedInstanceState);
        swipeRefreshLayout = rootView.findViewById(com.melsanor.homepage.R.id.public_swipe);
        recyclerView = rootView.findViewById(com.melsanor.R.id.recycler_view);
        commentStub = rootView.findViewById(com.melsanor.R.id.vs_comment);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // messageType is dereferenced unconditionally in initData, onRefresh and
            // requestMessages, so the fragment must be created through newInstance with a non-null
            // type.
            messageType = (MessageConstant.MessageType) arguments.getSerializable("type");
            unreadCount = arguments.getParcelable("count");
            showHeader = arguments.getBoolean("showHeader", false);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(com.melsanor.R.layout.fragment_message_dynamic, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            // Releases the adapter's listeners once the fragment is destroyed.
            adapter.unregisterListeners();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            // Clears the adapter cache on pause. The host MessageWithPrivateMessageCloseFragment
            // also calls this method directly.
            adapter.clearCache();
        }
    }

    @Override
    public void onRefresh() {
        // Only the HOME type also refreshes the private-message permission state and asks the
        // service for fresh unread counts before reloading the list.
        if (messageType == MessageConstant.MessageType.HOME) {
            // 拉取私信权限
            PrivateMessageManager.fetchAllowState();
            MainUnreadService mainUnreadService = ServiceLocator.get(MainUnreadService.class);
            mainUnreadService.requestUnreadCount();
        }
        requestMessages(true, 0, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowInsetsUtil.setRecyclerPaddingBottom(recyclerView);
    }

    private void deliver(boolean isRefresh, List<MessageObj> messages) {
        // The isRefresh flag captured when the request was made decides which branch gets the
        // result.
        if (isRefresh) {
            refreshMessages(messages);
        } else {
            appendMessages(messages);
        }
    }

    /**
     * 加载更多（不替换原有数据，直接拼接）
     */
    public void appendMessages(List<MessageObj> messages) {
        if (adapter != null) {
            // A null list from the failure paths reaches appendData unchanged.
            adapter.appendData(messages);
        }
    }

    /**
     * 刷新消息（替换原有数据）
     */
    public void refreshMessages(List<MessageObj> messages) {
        // The spinner stops before the adapter check, so it also stops if the adapter was never
        // built.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (adapter != null) {
            // After the data is replaced, read marking runs 300 ms later, giving the list time to
            // lay out the new rows before visible positions are read.
            adapter.setData(messages);
            // 标记可见消息已读，调用上报接口
            OS.delayRun(this::markVisibleMessagesRead, 300);
        }
    }

    /**
     * 上报已读数据
     */
    public void markVisibleMessagesRead() {
        if (recyclerView == null || adapter == null) {
            return;
        }

        // Collects the ids of newly read messages, for example "12,15,17".
        StringBuilder stringBuilder = new StringBuilder();

        // 循环遍历每条数据，已读的过滤掉，不需要再拼接消息id上报已读了
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager != null) {
            List<MessageObj> messages = adapter.getItems();
            // 当前的开始索引、结束索引
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            // 有多少条未读消息
            int unReadCount = 0;
            for (int i = firstPosition; i <= lastPosition; i++) {
                // 避免下标越界
                int order = i - adapter.getHeaderCount2();
                if (order < 0 || order >= messages.size()) {
                    continue;
                }
                MessageObj msg = messages.get(order);
                // Only messages still unread are counted and reported, so scrolling back over read
                // rows adds nothing.
                if (msg != null && !msg.isRead()) {
                    // 标记已读
                    msg.setRead();
                    // 刷新当前位置
                    if (RecyclerViewHelper.isReady(recyclerView)) {
                        // The row is redrawn only while RecyclerViewHelper.isReady reports the
                        // list ready. The local read flag is set either way.
                        adapter.notifyItemChanged(i);
                    }
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(msg.id);
                    unReadCount++;
                }
            }
            // 如果当前UI有未读的消息，更新红点数量
            if (unReadCount > 0) {
                // Passes the number of messages just marked read for this type to the badge
                // update.
                MainUnreadService mainUnreadService = ServiceLocator.get(MainUnreadService.class);
                mainUnreadService.updateBadge(messageType.getIntValue(), unReadCount);
            }
        }

        // 上报消息已读
        HttpRequestData.setMessageRead(stringBuilder.toString());
    }
}
