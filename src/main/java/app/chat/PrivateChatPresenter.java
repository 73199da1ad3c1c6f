/*
 * Drives a chat screen with one other user. It loads that user's profile and the newest page of up
 * to 50 messages in parallel, binds them once both have arrived, and restores any saved draft into
 * the input. Older pages are prepended on request, and newer ones are pulled by loadLatestMessages
 * when matching EventBus notices go through the ThrottledBatcher. Polling is paused around each
 * fetch and resumed when it ends, except that a full page of 50 chains straight into another
 * fetch. MsgHolder events patch or append list entries, sendInput saves or clears the draft and
 * finishes the screen, and onDestroy releases the batcher and unregisters from EventBus.
 */
package app.chat;

import android.content.Intent;
import android.text.TextUtils;

import com.library.util.CollectionUtil;
import com.library.util.OS;
import com.melsanor.activity.im.pm.bean.Msg;
import com.melsanor.activity.im.pm.bean.MsgImg;
import com.melsanor.bean.SimpleUserInfo;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.DaoManager;
import com.melsanor.dao.MsgDraft;
import com.melsanor.dao.MsgDraftDao;
import com.melsanor.util.ThrottledBatcher;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import mvp.ApiCallbackHelper;
import mvp.BasePresenter;
import callback.DataCallback;

import org.greenrobot.eventbus.ThreadMode;

import app.holder.BoolHolder;
import app.holder.BoolStringPairHolderAlt;
import holder.CloseProfilePageEvent;
import app.holder.MsgHolder;
import app.holder.StringHolder;
import app.holder.StringMsgHolder;

import privatemessage.PrivateMessageManager;

public class PrivateChatPresenter extends BasePresenter<PrivateChatView, PrivateChatRemote> {

    /**
     * Read from the intent's "id" extra and used as the key for every fetch, draft lookup and
     * EventBus filter in this class.
     */
    final String sessionId;
    private SimpleUserInfo otherUser;
    /**
     * Shared list, oldest first: null until the first page arrives, then prepended by older pages
     * and appended by polls and MsgHolder events. The view gets this same list through
     * setMessages, so each change here is followed by a notify call.
     */
    List<Msg> messages;
    /**
     * Created once in loadInitialData and nulled in onDestroy; its batch callback ignores the
     * collected ids and just calls loadLatestMessages.
     */
    private ThrottledBatcher<String> throttler;
    private boolean loadingOlder = false;
    /**
     * Set once a page comes back with fewer than 50 messages and never cleared, after which
     * canLoadMore stays false.
     */
    private boolean noMoreMessages = false;
    /**
     * Set at the end of bindMessages; until then loadOlderMessages restarts the whole initial load
     * instead of paging.
     */
    private boolean initialLoadDone;

    public PrivateChatPresenter(Intent intent) {
        sessionId = intent.getStringExtra("id");
        // Posted before this instance registers in onStart, so it reaches only subscribers that
        // are already registered, such as earlier instances of this presenter, which then finish
        // their views.
        EventBus.getDefault().post(new CloseProfilePageEvent());
        onStart();
    }

    @Override
    protected PrivateChatRemote createDataSource() {
        return new PrivateChatRemoteImpl();
    }

    public void loadInitialData() {
        // Both requests start together; each success calls bindMessages, which goes ahead only
        // once the second of them has stored its result.
        model.fetchUserInfo(sessionId, new DataCallback<SimpleUserInfo>() {

            @Override public void failure(String code, String desc) {
                PrivateMessageManager.handleBlockError(code);
                handleLoadError();
            }

            @Override public void success(SimpleUserInfo dataInfo) {
                if (view == null){
                    return;
                }
                if (dataInfo == null) {
                    handleLoadError();
                    return;
                }
                otherUser = dataInfo;
                view.setTitle(otherUser.userName);
                bindMessages();
            }

            @Override public void end() {
            }
        });

        if (throttler == null) {
            // Created only on the first call, so a repeated initial load reuses the same batcher.
            throttler = new ThrottledBatcher<>(1000L, ids -> loadLatestMessages());
        }

        // Polling stays paused while the first page is in flight and is resumed on every outcome
        // of that request, including a detached view.
        cancelPolling();

        // The current time as cursor with fetchNext false asks for the newest page.
        model.fetchMessages(sessionId, System.currentTimeMillis(), false, 50, new DataCallback<List<Msg>>() {

            @Override
            public void failure(String code, String desc) {
                PrivateMessageManager.handleBlockError(code);
                handleLoadError();
                resumePolling();
            }

            @Override
            public void success(List<Msg> dataInfo) {
                if (view == null){
                    resumePolling();
                    return;
                }
                List<Msg> msgs = dataInfo;
                // A null page counts as an empty history, so bindMessages can still finish and set
                // initialLoadDone.
                if (msgs == null) {
                    msgs = new ArrayList<>();
                }
                messages = msgs;
                bindMessages();
                // The session id is announced on EventBus after each successful load; older pages
                // and polls post the same event.
                EventBus.getDefault().post(new StringHolder(sessionId));
                resumePolling();
            }

            @Override
            public void end() {
            }
        });
    }

    private void bindMessages() {
        // This guard lets the two parallel callbacks call in either order: prepareMessages reads
        // otherUser and the view, and the rest needs messages.
        if (view == null || otherUser == null || messages == null) {
            return;
        }
        prepareMessages(messages);
        view.hideLoading();
        final PrivateChatPresenter self = this;
        // The draft query runs off the UI thread, and its text is applied back on the UI thread
        // only if a view is still attached by then.
        OS.async(new Runnable() {
            @Override
            public void run() {
                MsgDraft msgDraft = DaoManager.INSTANCE.getUserDaoSession().getMsgDraftDao()
                        .queryBuilder()
                        .where(MsgDraftDao.Properties.SessionId.eq(self.sessionId)
                                , MsgDraftDao.Properties.SessionType.eq(0))
                        .unique();

                if (msgDraft != null) {
                    String content = msgDraft.content;
                    if (!TextUtils.isEmpty(content)) {
                        OS.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (view != null){
                                    view.setInputText(content);
                                    view.focusInput();
                                }
                            }
                        });
                    }
                }

            }
        });
        // The first page also sets the load-more state: fewer than 50 messages means there is no
        // older page to ask for.
        updateHasMore(messages);
        view.setMessages(messages);
        view.refreshList();
        initialLoadDone = true;
    }

    /**
     * Any CloseProfilePageEvent finishes this screen, including the one a later instance of this
     * presenter posts from its constructor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeProfilePage(CloseProfilePageEvent event) {
        ApiCallbackHelper.finish(view);
    }

    /**
     * Only hides the loading indicator and leaves the list and flags as they were; nothing happens
     * when no view is attached.
     */
    public void handleLoadError() {
        if (view == null){
            return;
        }
        view.hideLoading();
    }

    public void loadOlderMessages() {
        if (!initialLoadDone) {
            loadInitialData();
            return;
        }
        loadingOlder = true;
        long time = 0;
        // The cursor is the time of the first entry from index 0 (the oldest) whose status is not
        // 3. For example, entries with status 3 then 0 at times 500 and 700 give 700. If there is
        // no such entry, or its time is 0, the current time is used.
        if (messages != null && !messages.isEmpty()) {
            for (int i = 0; i < messages.size(); i++) {
                Msg msg = messages.get(i);
                if (msg.getStatus() != 3) {
                    time = msg.getTime();
                    break;
                }
            }
        }
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        model.fetchMessages(sessionId, time, false, 50, new DataCallback<List<Msg>>() {
            @Override public void failure(String code, String desc) {
                PrivateMessageManager.handleBlockError(code);
                handleLoadError();
            }

            @Override public void success(List<Msg> dataInfo) {
                if (view == null){
                    return;
                }
                List<Msg> msgs = dataInfo;
                if (msgs == null) {
                    msgs = new ArrayList<>();
                }
                prepareMessages(msgs);
                // messages is non-null here, because initialLoadDone is set only by bindMessages
                // after it has checked the list; the view is told how many rows were added at the
                // top.
                messages.addAll(0, msgs);
                updateHasMore(msgs);
                view.onOlderMessagesLoaded(msgs.size());
                EventBus.getDefault().post(new StringHolder(sessionId));
            }

            // Cleared in end rather than in success, so a failed request also lets canLoadMore
            // allow a new attempt once end is delivered.
            @Override public void end() {
                loadingOlder = false;
            }
        });
    }

    final void loadLatestMessages() {
        // Pauses the batcher so notices that arrive during this fetch do not start another;
        // MessagePollCallback resumes it.
        cancelPolling();
        // pick the cursor from the newest messages that are neither status 3 nor 1
        long time = 0L;
        // Walks back from the newest entry that qualifies. If that entry was not sent in this
        // session, its time is the cursor. Otherwise the cursor starts 3000 earlier and the walk
        // goes on: it stops at the first qualifying entry whose time is not below the cursor, or
        // takes the time of the first entry not sent in this session. For example, newest 10000
        // sent here gives 7000; a next entry at 8000 stops the walk at 7000, while one at 5000 not
        // sent here gives 5000.
        if (messages != null && !messages.isEmpty()) {
            for (int i = messages.size() - 1; i >= 0; i--) {
                Msg msg = messages.get(i);
                int status = msg.getStatus();
                if (status != 3 && status != 1) {
                    if (time != 0) {
                        final long ctime = msg.getTime();
                        if ((time - ctime) <= 0) {
                            break;
                        }
                        if (!msg.isSendInCurrentSession()) {
                            time = ctime;
                            break;
                        }
                    } else {
                        time = msg.getTime();
                        if (!msg.isSendInCurrentSession()) {
                            break;
                        }
                        time -= 3000;
                    }
                }
            }
        }
        // With a cursor found, the fetch asks with fetchNext true from that time; without one, it
        // asks for the newest page, as the initial load does.
        model.fetchMessages(sessionId, time == 0 ? System.currentTimeMillis() : time, time != 0,
                50, new MessagePollCallback(this));
    }

    /**
     * Expects otherUser and the view to be non-null, since both are read once before the loop.
     */
    final void prepareMessages(List<Msg> src) {
        if (src == null) {
            return;
        }
        if (src.isEmpty()) {
            return;
        }
        CollectionUtil.removeDuplicate(src);

        final String meAvatar = TeacherConfig.getPhotoUrl();
        final String otherAvatar = otherUser.getAvatar(view.getActivity());
        final String meHomeUrl = TeacherConfig.getHomeUrl();
        final String otherHomeUrl = otherUser.homeUrl;
        // Each entry gets this session's id. Entries whose direct is 1 get the other user's avatar
        // and home URL; any other value gets the current user's from TeacherConfig.
        for (Msg msg : src) {
            msg.setSessionId(sessionId);
            msg.setFromAvatar(msg.getDirect() == 1 ? otherAvatar : meAvatar);
            msg.setFromHomeUrl(msg.getDirect() == 1 ? otherHomeUrl : meHomeUrl);
        }
    }

    public void sendInput() {
        if (view == null){
            return;
        }

        String input =  view.getInputText();
        Msg msg = null;
        MsgDraftDao msgDraftDao = DaoManager.INSTANCE.getUserDaoSession().getMsgDraftDao();
        // the session's draft: updated with the input below, or deleted when the input is empty
        MsgDraft msgDraftToSave = msgDraftDao.queryBuilder().where(MsgDraftDao.Properties.SessionId.eq(sessionId)
                , MsgDraftDao.Properties.SessionType.eq(0)).unique();
        // Non-empty input is saved as the session's draft with the current time, and also becomes
        // a new Msg of type 1 and status 0 with that same time.
        if (!TextUtils.isEmpty(input)) {
            long time = System.currentTimeMillis();

            // insert or update draft
            if (msgDraftToSave == null) {
                msgDraftToSave = new MsgDraft();
                msgDraftToSave.sessionId = sessionId;
                msgDraftToSave.sessionType = 0;
            }

            msgDraftToSave.time = time;
            msgDraftToSave.content = input;
            msgDraftDao.insertOrReplace(msgDraftToSave);

            msg = Msg.newInstance();
            msg.setTime(time);
            msg.setSessionId(sessionId);
            msg.setType(1);
            msg.setContent(input);
            msg.setStatus(0);
        } else if (msgDraftToSave != null) {
            msgDraftDao.delete(msgDraftToSave);
        }
        // Without new input, the last message in the list is posted instead; msg stays null when
        // the list is null or empty.
        if (msg == null) {
            if (messages != null && messages.size() > 0) {
                msg = messages.get(messages.size() - 1);
            }
        }
        // Posted even when msg is null, and the screen is then finished.
        EventBus.getDefault().post(new StringMsgHolder(sessionId, msg));
        ApiCallbackHelper.finish(view);
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Registration is posted to the UI thread, so the subscriber methods receive events only after
     * that runnable has run.
     */
    @Override public void onStart() {
        final PrivateChatPresenter self = this;
        OS.runOnUiThread(new Runnable() {
            @Override public void run() {
                EventBus.getDefault().register(self);
            }
        });
    }

    /**
     * Releasing and nulling the batcher first turns later BoolStringPairHolderAlt events,
     * resumePolling and cancelPolling into no-ops.
     */
    @Override public void onDestroy() {
        final PrivateChatPresenter self = this;
        if (throttler != null) {
            throttler.release();
            throttler = null;
        }
        EventBus.getDefault().unregister(self);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BoolStringPairHolderAlt holder) {
        // Only events whose flag is false and whose text equals this session's id are added to the
        // batcher; after onDestroy they are dropped.
        if (holder.flag) {
            return;
        }
        String sid = holder.text;
        if (sid == null) {
            return;
        }
        if (!sid.equals(sessionId)) {
            return;
        }
        ThrottledBatcher<String> t = throttler;
        if (t != null) {
            t.add(sid);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MsgHolder holder) {
        if (view == null || messages == null) {
            return;
        }
        Msg msg = holder.msg;
        if (msg == null) {
            return;
        }
        String sessionId = msg.getSessionId();
        if (TextUtils.isEmpty(sessionId)) {
            return;
        }
        if (!sessionId.equals(this.sessionId)) {
            return;
        }
        // Matching uses Msg.equals through indexOf: a known entry is updated where it is, and an
        // unknown one is appended at the end.
        int index = messages.indexOf(msg);
        if (index == -1) {
            // Not reached before the history has loaded, while messages is still null.
            messages.add(msg);
            view.notifyMessageInserted();
            return;
        }

        // Only the status, plus the progress when both objects are MsgImg, is copied onto the
        // stored object, which stays in the list.
        Msg dstMsg = messages.get(index);
        int status = msg.getStatus();
        dstMsg.setStatus(status);

        if (dstMsg instanceof MsgImg && msg instanceof MsgImg) {
            ((MsgImg) dstMsg).setProgress(((MsgImg) msg).getProgress());
        }

        view.notifyMessageChanged(index);

        // Status 3 scrolls to the bottom only when the view reports it is already near the bottom.
        if (status == 3 && view.isNearBottom()) {
            view.scrollToBottom();
        }
    }

    protected void resumePolling() {
        ThrottledBatcher<String> t = throttler;
        if (t != null) {
            t.resume();
        }
    }

    protected void cancelPolling() {
        ThrottledBatcher<String> t = throttler;
        if (t != null) {
            t.pause();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivateMessageStateChange(BoolHolder event) {
        // A false value finishes the screen; true is ignored.
        if (event.value) {
            return;
        }
        ApiCallbackHelper.finish(view);
    }

    /**
     * Keeps an explicit presenter reference and is created only for loadLatestMessages results.
     */
    class MessagePollCallback implements DataCallback<List<Msg>> {
        final PrivateChatPresenter presenter;

        MessagePollCallback(PrivateChatPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void failure(String code, String desc) {
            PrivateMessageManager.handleBlockError(code);
            final PrivateChatPresenter p = presenter;
            p.handleLoadError();
            p.resumePolling();
        }

        @Override
        public void success(List<Msg> dataInfo) {
            final PrivateChatPresenter p = presenter;
            // With no list yet, a detached view or a null page, the poll ends and resumes the
            // batcher without changing anything.
            if (p.view == null || dataInfo == null || p.messages == null) {
                p.resumePolling();
                return;
            }
            List<Msg> receivedInCurrentSession = dataInfo;
            // Measured before deduplication and removeAll shrink the page: a full page of 50 means
            // more may follow the cursor, even if every entry was already known.
            boolean hasMore = receivedInCurrentSession.size() >= 50;
            p.prepareMessages(receivedInCurrentSession);
            // removeAll drops entries equal to ones already listed, so only unseen messages are
            // appended and counted for notifyNewMessages.
            receivedInCurrentSession.removeAll(p.messages);
            p.messages.addAll(receivedInCurrentSession);
            p.view.notifyNewMessages(receivedInCurrentSession.size());

            // A full page schedules another loadLatestMessages instead of resuming, so the batcher
            // stays paused until a shorter page ends the chain.
            if (hasMore) {
                final MessagePollCallback c = this;
                OS.delayRun(new Runnable() {
                    @Override public void run() {
                        c.presenter.loadLatestMessages();
                    }
                }, 10L);
            } else {
                p.resumePolling();
            }
            EventBus.getDefault().post(new StringHolder(p.sessionId));
        }

        @Override
        public void end() {
        }
    }

    private void updateHasMore(List<Msg> msgs) {
        // Reads the view, so callers must have checked it first; a page under 50 sets
        // noMoreMessages for good and sends state 3 to the view.
        if (msgs.size() < 50) {
            noMoreMessages = true;
            view.setLoadMoreState(3);
        }
    }

    /**
     * False while an older-page request is running, or once a short page has been seen.
     */
    public boolean canLoadMore() {
        return !loadingOlder && !noMoreMessages;
    }
}
