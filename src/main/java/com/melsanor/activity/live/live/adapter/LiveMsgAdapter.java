/*
 * Keeps an oldest-first, capped list of live-room chat messages and draws each one as a
 * RecyclerView row. Each LiveMsgObj's type picks a view type: 1 for system rows, 2 for hose rows
 * and 3 for join rows. onCreateViewHolder inflates a vertical or horizontal layout from
 * displayMode and vertical. onBindViewHolder casts the holder and builds a styled span from the
 * matching LiveMsgBase subclass. addMessage and setData add at the end and drop from the front, so
 * at most maxSize rows stay. setLayoutMode changes no existing row; its values apply only to
 * holders created or rows bound afterwards.
 */
package com.melsanor.activity.live.live.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.live.live.module.LiveMsgBase;
import com.melsanor.activity.live.live.module.LiveMsgHose;
import com.melsanor.activity.live.live.module.LiveMsgJoin;
import com.melsanor.activity.live.live.module.LiveMsgObj;
import com.melsanor.activity.live.live.module.LiveMsgSystem;
import com.melsanor.constants.Views;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;

import spans.CenteredImageSpan;
import spans.NullSafeSpannableBuilder;

import app.density.DensityUtil;

public class LiveMsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Upper bound on held rows; addMessage evicts one row and trimToMax cuts the excess from the
     * front, so the oldest messages go first.
     */
    private final int maxSize = 100;
    /**
     * Ordered oldest first with the newest at the end; setMessages may replace it with the
     * caller's own list object.
     */
    private List<LiveMsgObj> messages = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    /**
     * Resolved once here and reused on every bind.
     */
    private String anonymousName;
    private String visibleHint;
    private boolean vertical = true;
    /**
     * When 1, every row uses its vertical layout whatever vertical says; when 0 with vertical
     * false, join and system names take the translucent white colour.
     */
    private int displayMode;

    public LiveMsgAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        anonymousName = LanguageResources.getString(R.string.tiny_anonymous);
        visibleHint = LanguageResources.getString(R.string.msg_visible_hint);
    }

    public int getMessageCount() {
        // Gives the same count as getItemCount.
        return null != messages ? messages.size() : 0;
    }

    /**
     * Returns 0 for an empty list and also for a one-item list, so the result alone cannot tell
     * those two apart.
     */
    public int getLastIndex(){
        return (null != messages && !messages.isEmpty()) ? messages.size() - 1 : 0;
    }

    /**
     * Takes the given list by reference without copying it or notifying the adapter; null is
     * ignored and the current list is kept.
     */
    public void setMessages(List<LiveMsgObj> messages){
        if(messages != null){
            this.messages = messages;
        }
    }

    /**
     * Negative positions are ignored; the removal is announced so the view can animate it.
     */
    public void removeAt(int position){
        if(position >= 0){
            messages.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void setLayoutMode(int displayMode, boolean vertical){
        this.displayMode = displayMode;
        this.vertical = vertical;
    }

    /**
     * Null is ignored. At capacity the oldest row is removed first: with 100 rows, row 0 goes, the
     * count drops to 99, and the new message is inserted and announced at index 99.
     */
    public void addMessage(LiveMsgObj obj){
        if(obj != null){
            if(messages.size() >= maxSize){
                removeAt(0);
            }
            // Read after any eviction, so the index is the current end of the list.
            int index = getMessageCount();
            messages.add(index, obj);
            notifyItemInserted(index);
        }
    }

    @Override
    public int getItemCount() {
        return null != messages ? messages.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Passes 1, 2 and 3 through unchanged; any other type gives -1, which onCreateViewHolder
        // sends to the fallback holder and onBindViewHolder leaves unbound.
        int type = messages.get(position).type;
        switch (type){
            case 1:{ //系统
                return 1;
            }
            case 2:{
                return 2;
            }
            case 3:{ //加入
                return 3;
            }
        }
        return -1;
    }

    /**
     * Holder for type 2 rows; stateBar follows the message's state flag.
     */
    public class ItemHoseHolder extends RecyclerView.ViewHolder{
        public ProgressBar stateBar;
        public TextView msgText;

        public ItemHoseHolder(@NonNull View itemView) {
            super(itemView);
            stateBar = itemView.findViewById(R.id.pb_state);
            msgText =  itemView.findViewById(R.id.tv_msg);
        }
    }

    public class ItemSystemHolder extends RecyclerView.ViewHolder{
        public TextView msgText;

        public ItemSystemHolder(@NonNull View itemView) {
            super(itemView);
            msgText =  itemView.findViewById(R.id.tv_msg);
        }
    }

    /**
     * Holder for type 3 join rows, with the same two views as the hose holder.
     */
    public class ItemJsonHolder extends RecyclerView.ViewHolder{
        public ProgressBar stateBar;
        public TextView msgText;

        public ItemJsonHolder(@NonNull View itemView) {
            super(itemView);
            stateBar =  itemView.findViewById(R.id.pb_state);
            msgText =  itemView.findViewById(R.id.tv_msg);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LiveMsgObj obj = messages.get(position);
        if(obj != null){
            LiveMsgBase msgBase = obj.data;
            if(null != msgBase){
                switch (getItemViewType(position)){
                    case 1:{
                        ItemSystemHolder h = (ItemSystemHolder) holder;
                        if(msgBase instanceof LiveMsgSystem){
                            LiveMsgSystem msg = (LiveMsgSystem) msgBase;
                            h.msgText.setText(buildSystemText(msg));
                        }
                        break;
                    }
                    case 2:{
                        ItemHoseHolder h = (ItemHoseHolder) holder;
                        if(msgBase instanceof LiveMsgHose){
                            LiveMsgHose msg = (LiveMsgHose) msgBase;
                            // When state is true the progress bar shows; when false it is removed
                            // from the layout.
                            h.stateBar.setVisibility(msg.state ? View.VISIBLE : View.GONE);
                            h.msgText.setText(buildHoseText(msg));
                        }
                        break;
                    }
                    case 3:{
                        ItemJsonHolder h = (ItemJsonHolder) holder;
                        if(msgBase instanceof LiveMsgJoin){
                            LiveMsgJoin msg = (LiveMsgJoin) msgBase;
                            h.stateBar.setVisibility(msg.state ? View.VISIBLE : View.GONE);
                            h.msgText.setText(buildJoinText(msg));
                        }
                        break;
                    }
                    default:break;
                }
            }
        }
    }

    /**
     * Builds an optional horn image, a bold 12dp name, an optional 16dp medal, then a space and
     * the content; an empty name falls back to anonymousName, and empty content adds nothing.
     */
    private NullSafeSpannableBuilder buildHoseText(LiveMsgHose hose){
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        if(hose != null){
            String name = hose.name;
            String content = hose.content;
            int medalRId = hose.getMedalRId();
            // Only roles 1 and 2 get the horn.
            if(hose.role == 1 || hose.role == 2){//显示喇叭
                // A one-character placeholder that the image span covers, so the text holds a slot
                // for the drawable.
                SpannableString s = new SpannableString("m");
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_live_msg_horn);
                // The image span needs bounds to know what size to draw; this uses the drawable's
                // intrinsic size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                s.setSpan(new CenteredImageSpan(drawable), 0, 1, 1);
                builder.append(s);
            }
            SpannableString nameSpan = new SpannableString(TextUtils.isEmpty(name) ? anonymousName : name);
            nameSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.tv_name_FFFFA726)),
                    0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The true argument makes 12 a dp value rather than pixels.
            nameSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(nameSpan);
            // The medal needs both the achievement flag and a positive icon id; getMedalRId gives
            // -1 when there is no medal.
            if(hose.isShowAchievement()){
                if(medalRId > 0){
                    // Only the middle character carries the image, so the medal is padded by a
                    // space on each side.
                    SpannableString s = new SpannableString(" m ");
                    Drawable drawable = context.getResources().getDrawable(medalRId);
                    int px = DensityUtil.toPx(context, 16.0F);
                    drawable.setBounds(0, 0, px, px);
                    s.setSpan(new CenteredImageSpan(drawable), 1, 2, 1);
                    builder.append(s);
                }
            }
            if(!TextUtils.isEmpty(content)){
                builder.append(" " + content);
            }
        }
        return builder;
    }

    /**
     * Same layout as the hose text without the horn or bold, with the name colour chosen from
     * displayMode and vertical.
     */
    private NullSafeSpannableBuilder buildJoinText(LiveMsgJoin msg){
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        if(msg != null){
            String name = msg.name;
            String content = msg.content;
            int medalRId = msg.getMedalRId();
            // Translucent white is used only for displayMode 0 in horizontal layout; every other
            // combination uses Text1.
            int nameColor = displayMode == 0 && !vertical ?
                    ContextCompat.getColor(context, com.melsanor.support.ui.R.color.transparent_white_90)
                    : ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1);

            SpannableString nameSpan = new SpannableString(TextUtils.isEmpty(name) ? anonymousName : name);
            nameSpan.setSpan(new ForegroundColorSpan(nameColor), 0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(nameSpan);
            if(msg.isShowAchievement()){
                if(medalRId > 0){
                    SpannableString s = new SpannableString(" m ");
                    Drawable drawable = context.getResources().getDrawable(medalRId);
                    int px = DensityUtil.toPx(context, 16.0F);
                    drawable.setBounds(0, 0, px, px);
                    s.setSpan(new CenteredImageSpan(drawable), 1, 2, 1);
                    builder.append(s);
                }
            }

            if(!TextUtils.isEmpty(content)){
                builder.append(" " + content);
            }
        }
        return builder;
    }

    /**
     * System messages (isSystem) show only the content, with no name or styling; other messages
     * follow the join layout in the Text2 colour.
     */
    private NullSafeSpannableBuilder buildSystemText(LiveMsgSystem msg){
        NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        if(msg != null){
            String name = msg.name;
            String content = msg.content;
            int medalRId = msg.getMedalRId();
            boolean visible = msg.isVisible;
            if(msg.isSystem){
                if(!TextUtils.isEmpty(content)){
                    builder.append(content);
                }
            }else{
                int nameColor = displayMode == 0 && !vertical ?
                        ContextCompat.getColor(context, com.melsanor.support.ui.R.color.transparent_white_90)
                        : ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2);
                String nameStr = TextUtils.isEmpty(name) ? anonymousName : name;
                // For example, with an empty name and isVisible true, the shown text is
                // visibleHint, a space, then anonymousName.
                nameStr = visible ? visibleHint+" "+nameStr : nameStr;
                SpannableString nameSpan = new SpannableString(nameStr);
                nameSpan.setSpan(new ForegroundColorSpan(nameColor), 0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, nameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(nameSpan);
                if(msg.isShowAchievement()){
                    if(medalRId > 0){
                        SpannableString s = new SpannableString(" m ");
                        Drawable drawable = context.getResources().getDrawable(medalRId);
                        int px = DensityUtil.toPx(context, 16.0F);
                        drawable.setBounds(0, 0, px, px);
                        s.setSpan(new CenteredImageSpan(drawable), 1, 2, 1);
                        builder.append(s);
                    }
                }
                if(!TextUtils.isEmpty(content)){
                    builder.append(" " + content);
                }
            }
        }
        return builder;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType){
            case 1:
                return displayMode == 1 ? new ItemSystemHolder(inflater.inflate(R.layout.item_live_msg_system_v,
                        parent, false)) : new ItemSystemHolder(inflater.inflate(vertical ?
                        R.layout.item_live_msg_system_v : R.layout.item_live_msg_system_h, parent, false));
            case 2:
                return displayMode == 1 ? new ItemHoseHolder(inflater.inflate(R.layout.item_live_msg_hose_v,
                        parent, false)) : new ItemHoseHolder(inflater.inflate(vertical ?
                        R.layout.item_live_msg_hose_v : R.layout.item_live_msg_hose_h, parent, false));
            case 3:
                return displayMode == 1 ? new ItemJsonHolder(inflater.inflate(R.layout.item_live_msg_join_v,
                        parent, false)) : new ItemJsonHolder(inflater.inflate(vertical ?
                        R.layout.item_live_msg_join_v : R.layout.item_live_msg_join_h, parent, false));
        }
        // Reached for view type -1.
        return Views.createViewHolder(context, 0);
    }

    /**
     * Appends rather than replaces, then trims: 90 held plus 30 new makes 120, the first 20 are
     * dropped, and the whole list is redrawn.
     */
    public void setData(List<LiveMsgObj> data){
        if(data != null){
            messages.addAll(data);
            trimToMax(messages);
            notifyDataSetChanged();
        }
    }

    /**
     * Clearing the subList removes the leading items from the list itself; with 120 items and
     * maxSize 100, indices 0 to 19 are cleared.
     */
    private void trimToMax(List<LiveMsgObj> data){
        if(null != data && data.size() > maxSize){
            data.subList(0, data.size()-maxSize).clear();
        }
    }
}
