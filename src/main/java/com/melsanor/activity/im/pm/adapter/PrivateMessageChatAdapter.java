/*
 * Feeds a private-message conversation into a RecyclerView. Adapter positions are the message list
 * shifted by one for a header row at position 0, which shows loading or a retry text until
 * footerState becomes 3 and the row is removed. The count-based notify methods do not change the
 * list themselves; they expect it to already hold the change and only translate positions through
 * headerOffset. Tapping retry on the header reaches onClosed, which puts the header back to
 * loading and asks the activity's presenter for older messages.
 */
package com.melsanor.activity.im.pm.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.PrivateChatPresenter;

import app.density.DensityUtil;

import com.melsanor.activity.im.pm.PrivateMessageChatActivity;
import com.melsanor.activity.im.pm.adapter.item.MsgHeadItem;
import com.melsanor.activity.im.pm.adapter.item.MsgImgItem;
import com.melsanor.activity.im.pm.adapter.item.MsgStickerItem;
import com.melsanor.activity.im.pm.adapter.item.MsgTextItem;
import com.melsanor.activity.im.pm.adapter.item.MsgUnrecognizedItem;
import com.melsanor.activity.im.pm.bean.Msg;
import com.melsanor.adapter.item.base.Item;

import privatemessage.OnSessionClosedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the header's listener, so a tap on the header's failure text lands in onClosed.
 */
public class PrivateMessageChatAdapter extends RecyclerView.Adapter implements OnSessionClosedListener {

    /**
     * A single header holder, built up front and returned for every view type -1 request.
     */
    private final MsgHeadItem headItem;
    private final RecyclerView recyclerView;
    /**
     * Held by reference, not copied, so changes made through getMessages are what the adapter
     * shows; null until setMessages.
     */
    private List<Msg> messages;
    /**
     * Every text holder this adapter has created, kept so refreshTextItems can reach them.
     */
    private final List<MsgTextItem> textItems;
    private final PrivateMessageChatActivity activity;
    /**
     * 1 loading, 2 load failed, 3 no header row. Starts at 0 so the constructor's
     * setFooterState(1) counts as a change.
     */
    private int footerState;

    public PrivateMessageChatAdapter(PrivateMessageChatActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.textItems = new ArrayList<>();
        this.headItem = new MsgHeadItem(recyclerView);
        headItem.setListener(this);
        // headItem must exist before this call, which pushes the state into it.
        this.setFooterState(1);
    }

    private int headerOffset() {
        // With the header shown, message 0 sits at adapter position 1.
        return footerState == 3 ? 0 : 1;
    }

    /**
     * Returns null for the header position and for positions outside the list.
     */
    private Msg getMessage(int position) {
        position -= headerOffset();
        if (position >= 0 && position < messages.size()) {
            return messages.get(position);
        }
        return null;
    }

    /**
     * Message type 1 maps to text view type 1, 2 to image type 3, and 5 to sticker type 2. Any
     * other type falls back to 0, the unrecognized holder.
     */
    private int toViewType(int msgType) {
        switch (msgType) {
            case 1:
                return 1;

            case 2:
                return 3;

            case 5:
                return 2;

            default:
                return 0;
        }
    }

    @Override
    public void onClosed() {
        // Switching to state 1 hides the failure text while the reload runs.
        this.setFooterState(1);
        PrivateChatPresenter presenter = activity.getPresenter();
        if (presenter != null) {
            presenter.loadOlderMessages();
        }
    }

    public void notifyLastInserted() {
        // Call after adding one message at the end of the list; the last adapter position is that
        // message.
        this.notifyItemInserted(getItemCount() - 1);
    }

    /**
     * 刷新文本消息条目
     */
    public void refreshTextItems() {
        for (MsgTextItem item : textItems) {
            item.refresh();
        }
    }

    /**
     * The list must already hold amount new messages at its front. The former top message is
     * rebound because its time label depends on the message before it.
     */
    public void prependMessages(int amount) {
        //原先的顶部消息需要刷新
        this.notifyItemChanged(headerOffset() + amount);
        this.notifyItemRangeInserted(headerOffset(), amount);
        RecyclerView.LayoutManager layoutManager = this.recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            //如果滚动到顶端，滚动到新的pos
            if (position == 0) {
                // Keeps the former first message in view. With the header shown and 20 new
                // messages, it moved from position 1 to 21.
                this.recyclerView.scrollToPosition(amount + headerOffset());
            }
        }
    }

    /**
     * The amount new messages must already be at the end of the list.
     */
    public void appendMessages(int amount) {
        this.notifyItemRangeInserted(getItemCount() - amount, amount);
        //可见区域的高度
        int invisible = recyclerView.computeVerticalScrollExtent();
        //滚动的位置
        int offset = recyclerView.computeVerticalScrollOffset();
        //滚动条滚动范围
        int range = recyclerView.computeVerticalScrollRange();
        //当前的区域接近底部
        if ((invisible + offset) >= (range - DensityUtil.dp2px(this.activity, 80F))) {
            // Follows new messages only when the viewport bottom is within 80dp of the content
            // end. For example, at density 2, extent 1000 + offset 4100 = 5100 ≥ 5200 − 160, so it
            // scrolls.
            this.recyclerView.scrollToPosition(getItemCount() - 1);
        }
    }

    public List<Msg> getMessages() {
        return this.messages;
    }

    public void removeMessage(Msg message) {
        if (message != null) {
            // indexOf matches by equals, so the first equal message is removed; null or absent
            // messages are ignored.
            int index = this.messages.indexOf(message);
            if (index != -1) {
                this.messages.remove(index);
                this.notifyItemRemoved(index + headerOffset());
            }
        }
    }

    public void setFooterState(int state) {
        // Repeated calls with the same state do nothing.
        if (this.footerState != state) {
            this.footerState = state;
            this.headItem.setState(this.footerState);
            // footerState is already 3 here, so headerOffset() is 0 for all later position math;
            // position 0 is the old header.
            if (this.footerState == 3) {
                //头部条目不再显示
                this.notifyItemRemoved(0);
            }
        }
    }

    public void setMessages(List<Msg> messages) {
        // Old rows are cleared and reported removed before the swap, so the count matches at each
        // notification.
        if (this.messages != null && !this.messages.isEmpty()) {
            int oldSize = this.messages.size();
            this.messages.clear();
            this.notifyItemRangeRemoved(headerOffset(), oldSize);
        }

        this.messages = messages;
        // The new list must be non-null, since its size is read.
        this.notifyItemRangeInserted(headerOffset(), this.messages.size());
    }

    public void showLoadFailed() {
        this.setFooterState(2);
    }

    /**
     * index is into the message list, not an adapter position.
     */
    public void notifyMessageChanged(int index) {
        this.notifyItemChanged(index + headerOffset());
    }

    @Override
    public int getItemCount() {
        // A null list gives just the header row, or no rows once the header is gone.
        return ((this.messages == null) ? 0 : this.messages.size()) + headerOffset();
    }

    @Override
    public int getItemViewType(int position) {
        int offset = headerOffset();
        if (offset > 0 && position == 0) {
            return -1;
        }

        position -= offset;
        return toViewType(this.messages.get(position).getType());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header binds with null data, because getMessage returns null for its position.
        if (holder instanceof Item) {
            ((Item) holder).bind(position, getMessage(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case -1:
                return this.headItem;

            case 1:
                MsgTextItem item = new MsgTextItem(this, parent);
                this.textItems.add(item);
                return item;

            case 2:
                return new MsgStickerItem(this, parent);

            case 3:
                return new MsgImgItem(this, parent);

            default:
                return new MsgUnrecognizedItem(this, parent);
        }
    }
}
