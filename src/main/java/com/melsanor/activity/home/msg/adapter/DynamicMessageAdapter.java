/*
 * Turns a list of MessageObj into RecyclerView rows in two steps: getDataItemViewType maps each
 * message to a view type, then createItemViewHolder builds the matching row. The private constants
 * from 1000 up are types derived from message.type, while small numbers pass through from
 * message.getViewType(). When there are no messages, one extra row built from the empty-state
 * settings follows the optional header. One ReplyInputBar is shared by the vote, vote card and
 * talk rows. markAllRead updates both the loaded rows and the header count.
 */
package com.melsanor.activity.home.msg.adapter;

import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.activity.home.msg.item.MessageMarkAllReadItem;
import com.melsanor.activity.home.msg.item.MessageNormalItem;
import com.melsanor.activity.home.msg.item.MessagePeopleCardItem;
import com.melsanor.activity.home.msg.item.MessageReplyTextItem;
import com.melsanor.activity.home.msg.item.MessageReplyVoteItem;
import com.melsanor.activity.home.msg.item.MessageReplyVoteNestingCardItem;
import com.melsanor.activity.home.msg.item.MessageSimpleTextItem;
import com.melsanor.activity.home.msg.item.MessageSimpleTextSingleButtonItem;
import com.melsanor.activity.home.msg.item.MessageStudyTaskItem;
import com.melsanor.activity.home.msg.item.MessageTalkSubmitItem;
import com.melsanor.activity.home.msg.item.MessageTextItem;
import com.melsanor.activity.home.msg.item.MessageTinyReplyItem;
import com.melsanor.activity.home.msg.item.MessageUniversalItem;
import com.melsanor.activity.home.msg.item.MessageYellowLineItem;
import com.melsanor.activity.home.msg.item.MessageInviteEnterpriseItem;
import com.melsanor.activity.home.msg.item.learningtasknotify.departmentmanager.DeptGroupNotifyItem;
import com.melsanor.activity.home.msg.item.learningtasknotify.departmentmanager.DeptProgramNotifyItem;
import com.melsanor.activity.home.msg.util.MessageConstant;
import com.melsanor.adapter.item.EmptyItem;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.business.widget.recycle.adapter.AloneRecycleViewAdapter;
import com.melsanor.model.msg.MessageObj;
import com.melsanor.service.main.UnreadMessageCount;
import com.melsanor.touch.message.MessageEnrollTeacherItem;
import com.melsanor.widget.atomic.EmptyViewType;

import java.util.List;

import app.reply.ReplyInputBar;
import app.resource.LanguageResources;

/**
 * The message list of one channel: an optional "mark all read" header, one row per message in the
 * row type the message asks for, and an empty state when there are none.
 */
public class DynamicMessageAdapter extends AloneRecycleViewAdapter<MessageObj> {
    /**
     * The empty-state row. It is returned only for an empty list, at the position right after the
     * header.
     */
    private static final int VIEW_TYPE_EMPTY = -3;
    /**
     * Derived types start at 1000 so they do not collide with the small values, 6 through 23, that
     * createItemViewHolder takes straight from getViewType.
     */
    private static final int VIEW_TYPE_UNIVERSAL = 1000;
    private static final int VIEW_TYPE_DEPT_GROUP = 1001;
    private static final int VIEW_TYPE_DEPT_PROGRAM = 1002;
    private static final int VIEW_TYPE_REPLY = 1003;
    private static final int VIEW_TYPE_TINY_REPLY = 1004;
    private static final int VIEW_TYPE_STUDY_TASK = 1005;
    private static final int VIEW_TYPE_UNRECOGNIZED = 1006;

    private final MessageConstant.MessageType messageType;
    private final ReplyInputBar replyInputBar;
    /**
     * Null unless the constructor was asked to show the header.
     */
    private MessageMarkAllReadItem markAllReadItem;

    private String emptyTitle;
    private String emptySubtitle;
    private boolean emptyButtonVisible;
    /**
     * An index into EmptyViewType.values(); it defaults to 0, the first constant.
     */
    private int emptyViewType;

    public DynamicMessageAdapter(BaseActivity activity, RecyclerView recyclerView, boolean showHeader,
                                 MessageConstant.MessageType messageType, UnreadMessageCount unreadCount,
                                 LoadMoreListener listener, ViewStub commentStub) {
        super(activity, recyclerView, listener);
        this.messageType = messageType;
        replyInputBar = new ReplyInputBar(activity, LanguageResources.getString(R.string.send));
        replyInputBar.setViewStub(commentStub);
        replyInputBar.setTouchTarget(recyclerView);
        if (showHeader) {
            markAllReadItem = new MessageMarkAllReadItem(recyclerView, messageType);
            markAllReadItem.setAdapter(this);
            setHeaderView(markAllReadItem.itemView);
            // A null unread count shows 0 in the header.
            int count = unreadCount == null ? 0 : unreadCount.getCount(messageType.getIntValue());
            markAllReadItem.setUnreadCount(false, false, count);
        }
    }

    public void setEmptyTitle(String emptyTitle) {
        this.emptyTitle = emptyTitle;
    }

    public void setEmptySubtitle(String emptySubtitle) {
        this.emptySubtitle = emptySubtitle;
    }

    public void setEmptyButtonVisible(boolean visible) {
        this.emptyButtonVisible = visible;
    }

    /**
     * @param emptyViewType the ordinal of the {@link EmptyViewType} to show
     */
    public void setEmptyViewType(int emptyViewType) {
        this.emptyViewType = emptyViewType;
    }

    public List<MessageObj> getItems() {
        return getDataList();
    }

    public int getHeaderCount2() {
        // 1 when a header view is set, else 0. getItemViewType uses it to place the empty row
        // right after the header.
        return headerView != null ? 1 : 0;
    }

    /**
     * Shows every loaded message as read and hides the header's unread count.
     */
    public void markAllRead() {
        // Only messages already loaded are marked, and null entries are skipped.
        for (MessageObj message : dataList) {
            if (message != null) {
                message.setRead();
            }
        }
        if (markAllReadItem != null) {
            // The header count also drops to 0, so it matches the rows.
            markAllReadItem.setUnreadCount(false, true, 0);
        }
        notifyDataSetChanged();
    }

    /**
     * Closes the reply bar when the list leaves the screen.
     */
    public void clearCache() {
        // the bar is built by the first reply; before that there is nothing to close
        if (replyInputBar.getText() != null) {
            replyInputBar.reset(true);
        }
    }

    public void unregisterListeners() {
        replyInputBar.hide();
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        // An empty list shows one empty-state row after the header.
        return getDataCount() == 0 ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header and no messages, position 1 is the empty row; with no header, it is
        // position 0.
        if (getDataCount() == 0 && position == getHeaderCount2()) {
            return VIEW_TYPE_EMPTY;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getDataItemViewType(int dataItemPosition) {
        MessageObj message = dataList.get(dataItemPosition);
        // The order of checks decides the row. A universal message wins over any type number. The
        // department ranges come next, then the message's own new single type and the unrecognized
        // flag, and only then the switch on the type number.
        if (message.isUniversalMessage()) {
            return VIEW_TYPE_UNIVERSAL;
        }
        int type = NumberUtil.parseInt(message.type);
        // For example, type "417" falls in 416..419 and gets VIEW_TYPE_DEPT_GROUP, while "421"
        // falls in 420..423 and gets VIEW_TYPE_DEPT_PROGRAM.
        if (type >= 416 && type <= 419) {
            return VIEW_TYPE_DEPT_GROUP;
        }
        if (type >= 420 && type <= 423) {
            return VIEW_TYPE_DEPT_PROGRAM;
        }
        if (message.isNewSingleType()) {
            return message.getViewType();
        }
        if (message.isUnrecognized()) {
            return VIEW_TYPE_UNRECOGNIZED;
        }
        // Cases 14, 15 and 16 here are message.type values mapped to the reply row. They are not
        // the view types 14, 15 and 16 handled in createItemViewHolder.
        switch (type) {
            case 14:
            case 15:
            case 16:
            case 200:
            case 202:
            case 203:
                return VIEW_TYPE_REPLY;
            case 204:
                return VIEW_TYPE_TINY_REPLY;
            case 6:
                return VIEW_TYPE_STUDY_TASK;
            // For example, type "405" gives VIEW_TYPE_STUDY_TASK, while "410" falls back to
            // message.getViewType().
            default:
                // 400..409 are the study task notices.
                return type >= 400 && type <= 409 ? VIEW_TYPE_STUDY_TASK : message.getViewType();
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_EMPTY:
                // The empty settings are read only when this holder is created. Setter calls made
                // later do not change a row that is already built.
                return createEmptyItem(parent);
            case VIEW_TYPE_UNIVERSAL:
                return new MessageUniversalItem(parent);
            case VIEW_TYPE_DEPT_GROUP:
                return new DeptGroupNotifyItem(parent);
            case VIEW_TYPE_DEPT_PROGRAM:
                return new DeptProgramNotifyItem(parent);
            case VIEW_TYPE_REPLY:
            // 22 and the other small cases are values that message.getViewType() may return.
            // VIEW_TYPE_REPLY and 22 share the reply text row.
            case 22:
                return new MessageReplyTextItem(parent);
            case VIEW_TYPE_TINY_REPLY:
                return new MessageTinyReplyItem(parent);
            case VIEW_TYPE_STUDY_TASK:
            case 6:
                return new MessageStudyTaskItem(parent);
            case VIEW_TYPE_UNRECOGNIZED:
            case 7:
                return new MessageSimpleTextItem(parent);
            case 9:
                return new MessageReplyVoteItem(parent, recyclerView, replyInputBar);
            case 14:
                return new MessageSimpleTextSingleButtonItem(parent);
            case 15:
                return new MessageTextItem(parent);
            case 16:
                return new MessageInviteEnterpriseItem(parent);
            case 18:
                return new MessageEnrollTeacherItem(parent);
            case 19:
                return new MessageYellowLineItem(parent);
            case 20:
                return new MessageReplyVoteNestingCardItem(parent, recyclerView, replyInputBar);
            case 21:
                return new MessageTalkSubmitItem(parent, recyclerView, replyInputBar);
            case 23:
                return new MessagePeopleCardItem(parent);
            default:
                // Any view type without a case gets the normal row, including unlisted values that
                // getViewType returns.
                return new MessageNormalItem(parent);
        }
    }

    private EmptyItem createEmptyItem(ViewGroup parent) {
        EmptyItem emptyItem = new EmptyItem(parent);
        // emptyViewType must be a valid ordinal; an index outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        emptyItem.setViewType(EmptyViewType.values()[emptyViewType]);
        emptyItem.setTitleText(emptyTitle);
        emptyItem.setContentText(emptySubtitle);
        emptyItem.setContentVisible(emptyButtonVisible);
        return emptyItem;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void bindItem(RecyclerView.ViewHolder vh, int position) {
        // Binds only Item holders at positions inside the data; any other holder is left as it was
        // created.
        if (vh instanceof Item && position < dataList.size()) {
            Item<MessageObj> item = (Item<MessageObj>) vh;
            item.setAdapter(this);
            item.bind(position, dataList.get(position));
        }
    }
}
