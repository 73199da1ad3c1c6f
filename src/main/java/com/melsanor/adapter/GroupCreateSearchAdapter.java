/*
 * Shows the creator's search results for groups as cards in a RecyclerView and keeps those cards
 * in step with changes made elsewhere in the app. bindItem fills each TinyGroupViewHolder from a
 * GroupData entry in dataList: color strip, pin icon, keyword-highlighted title, tags,
 * description, counts and publish status, plus the click listeners. Pinned entries (is_top "1")
 * are kept at the head of dataList, and both setGroupPinned and the GroupDataHolder handler pick
 * insert positions that keep that block ahead of unpinned rows. The EventBus handlers run on the
 * main thread, locate a row through a GroupData probe that carries only a groupId, then patch,
 * replace or remove the match and refresh. The card menu picks its action by comparing the tapped
 * item's text with localized strings.
 */
package com.melsanor.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Iterables;
import com.library.base.BaseActivity;
import com.library.util.EditTextUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.constants.ShareHelper;
import com.melsanor.course.delete.CourseDeleteHelper;
import com.melsanor.course.screen.BigScreenComponent;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.GroupColor;
import com.melsanor.model.GroupCount;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.AnalyticsUtil;
import com.melsanor.view.countlayout.GroupListCountLayout;
import com.melsanor.widget.flowlayout.SingleLineTextLayout;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.density.DensityUtil;
import app.dialog3.DialogHelper;
import app.group2.GroupPublishDialog;
import app.groupmenu.MemberGroupMenu;
import app.dispatch2.RouteNavigator;
import app.cooperation.CooperationPermissions;
import app.holder.ObjectSelectionHolder;
import app.holder.GroupDataHolder;
import app.holder.BoolStringHolder;
import app.holder.GroupPublishHolder;
import app.holder.IntElementHolder;
import app.net.JsonResponseCallback;
import app.net.NetworkCallback;
import app.resource.LanguageResources;
import app.share3.ShareQrCodeAction;
import spans.CenteredImageSpan;
import spans.NullSafeSpannableBuilder;

import collaboration.CooperationChangedEvent;

public class GroupCreateSearchAdapter extends BaseGroupAdapter<GroupData> {

    public GroupCreateSearchAdapter(BaseActivity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
    }

    /**
     * 置顶/取消置顶课程
     */
    private void setGroupPinned(GroupData groupData, boolean pin) {
        // Sends the request only when the group and its id exist; the progress bar is shown and
        // hidden around the call, and the list is changed only after the server reports success.
        if (groupData != null && groupData.groupInfo != null && groupData.groupInfo.groupId != null) {
            HttpRequestData.groupPin2Top(groupData.groupInfo.groupId, pin, new JsonResponseCallback() {
                @Override
                public void onStart() {
                    activity.showProgressBar();
                }

                @Override
                public void onEnd() {
                    activity.hideProgressBar();
                }

                @Override
                public void sendFailure(boolean cause, String success, String donotUse, String pin) {

                }

                @Override
                public void sendSuccess(boolean originSuccess, String donotUse, String donotUse2) {
                    // The row is looked up again at success time because the handlers below can
                    // change the list while the request is pending; a row that is gone by then is
                    // left alone.
                    int oldPosition = dataList.indexOf(groupData);
                    if (oldPosition == -1) {
                        return;
                    }
                    // The row is taken out first and put back at a position that matches its new
                    // pinned state.
                    dataList.remove(oldPosition);
                    if (!pin) {
                        // Unpinning puts the row in front of the first unpinned entry, right after
                        // the pinned block; e.g. [A*, B*, C, D] unpinning A leaves [B*, C, D],
                        // insertPos is 1, giving [B*, A, C, D].
                        int insertPos = -1;
                        for (int i = 0; i < dataList.size(); ++i) {
                            if (!"1".equals(dataList.get(i).groupInfo.is_top)) {
                                insertPos = i;
                                break;
                            }
                        }
                        if (insertPos != -1) {
                            dataList.add(insertPos, groupData);
                        } else if (pageLayout2 != null) {
                            pageLayout2.reload();
                        }
                    } else {
                        // Pinning moves the row to index 0, ahead of the entries that were already
                        // pinned.
                        dataList.add(0, groupData);
                    }
                    // The local flag is updated so the next bind draws or drops the pin icon and
                    // later pin scans see the new state.
                    groupData.groupInfo.is_top = pin ? "1" : "0";
                    notifyDataSetChanged();
                    // A dialog then reports success, with title and message chosen by whether the
                    // row was pinned or unpinned.
                    DialogHelper.showMessageDialog(activity,
                            pin ? LanguageResources.getString(R.string.dialog_title_top_success) : LanguageResources.getString(R.string.dialog_title_top_cancel_success),
                            pin ? LanguageResources.getString(R.string.dialog_content_top_success) : LanguageResources.getString(R.string.dialog_content_top_cancel_success),
                            LanguageResources.getString(R.string.iknow));
                }
            });
        }
    }

    // region RecyclerView.Adapter

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // Only TinyGroupViewHolder rows are bound; a row whose data or groupInfo is null returns
        // early and keeps whatever the recycled holder last showed.
        if (viewHolder instanceof TinyGroupViewHolder) {
            TinyGroupViewHolder holder = ((TinyGroupViewHolder) viewHolder);
            GroupData data = dataList.get(position);
            if (data == null) {
                return;
            }
            if (data.groupInfo == null) {
                return;
            }

            final GroupInfo groupInfo = data.groupInfo;

            // A color index of 0 hides the strip; any other index is mapped to a toolbar color
            // resource that paints it.
            int colorIndex = GroupColor.getGroupColorIndex(groupInfo.groupId);
            if (colorIndex == 0) {
                holder.colorIndexView.setVisibility(View.GONE);
            } else {
                holder.colorIndexView.setVisibility(View.VISIBLE);
                holder.colorIndexView.setBackgroundColor(ContextCompat.getColor(activity, GroupColor.getToolbarColorResId(colorIndex)));
            }

            NullSafeSpannableBuilder title = new NullSafeSpannableBuilder();
            // 置顶
            boolean isTop = "1".equals(groupInfo.is_top);
            if (isTop) {
                // The first character of "t  " is covered by a 16 dp centered pin icon, and the
                // two spaces separate the icon from the title text.
                SpannableString spanTop = new SpannableString("t  ");
                Drawable drawableTop = activity.getResources().getDrawable(R.drawable.ic_top_tag);
                int size = DensityUtil.dpToPx(activity, 16);
                drawableTop.setBounds(0, 0, size, size);
                ImageSpan topSpan = new CenteredImageSpan(drawableTop);
                spanTop.setSpan(topSpan, 0, 1, ImageSpan.ALIGN_BASELINE);
                title.append(spanTop);
            }

            // 标题（关键字高亮）
            String titleText = groupInfo.groupTitle;
            // With a search keyword, matches inside the title are highlighted in highlightColor;
            // with none, the plain title is appended.
            if (!TextUtils.isEmpty(keyword)) {
                CharSequence titleStr = EditTextUtil.getKeyWordLinkStringBuilder(titleText, keyword, highlightColor);
                title.append(titleStr);
            } else {
                title.append(titleText);
            }
            holder.titleView.setText(title);

            // 标签
            holder.tagLayout.setData(groupInfo.tags);

            //描述信息
            if (!TextUtils.isEmpty(groupInfo.desc)) {
                holder.descView.setText(groupInfo.desc);
            } else {
                // The text is cleared explicitly because holders are recycled and would otherwise
                // keep another group's description.
                holder.descView.setText("");
            }
            // 描述信息
            holder.descView.setVisibility(holder.descView.getText().length() > 0 ? View.VISIBLE : View.GONE);

            // When no count block is present but a session list is, a count is built from the list
            // size and stored on the model, so later binds reuse it; e.g. 3 sessions give
            // session_count "3".
            if (data.groupInfo != null && data.groupInfo.group_count == null && data.sessionArr != null) {
                data.groupInfo.group_count = new GroupCount();
                data.groupInfo.group_count.session_count = String.valueOf(data.sessionArr.size());
            }
            holder.countLayout.setData(data);

            // Tapping the card and tapping the watch label both open the group detail page through
            // CardClickListener.
            holder.cardView.setOnClickListener(new CardClickListener(data));
            holder.moreButton.setOnClickListener(new MoreMenuClickListener(data));

            holder.shareView.setText(LanguageResources.getString(R.string.share));
            holder.shareView.setOnClickListener(new ShareClickListener(data));

            holder.watchView.setText(LanguageResources.getString(R.string.watch));
            holder.watchView.setOnClickListener(new CardClickListener(data));


            // 发布状态
            String publishText;
            boolean beforeFlag = true;
            // States 2, 3 and 4 show a colored status label; any other state shows the action
            // button, labeled submit for enterprise-owned groups and publish otherwise, which
            // opens the submit dialog.
            switch (groupInfo.getPublishState()) {
                default:
                    publishText = LanguageResources.getString(groupInfo.isEnterpriseOwn() ? R.string.course_submit : R.string.course_publish);
                    holder.publishBeforeView.setOnClickListener(new GroupInfoClickListener(groupInfo));
                    break;
                case 4:
                    publishText = LanguageResources.getString(R.string.audit_failure);
                    // Text color and frame are set in every status case because a recycled holder
                    // keeps the previous row's styling.
                    holder.publishAfterView.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Error));
                    holder.publishAfterView.setBackgroundResource(R.drawable.shape_text_frame_red);
                    beforeFlag = false;
                    break;
                case 3:
                    publishText = LanguageResources.getString(R.string.Review);
                    holder.publishAfterView.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text3));
                    holder.publishAfterView.setBackgroundResource(R.drawable.shape_text_frame_grey);
                    beforeFlag = false;
                    break;
                case 2:
                    publishText = LanguageResources.getString(groupInfo.isEnterpriseOwn() ?
                            R.string.course_status_pass :
                            R.string.publish_already);
                    holder.publishAfterView.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.green));
                    holder.publishAfterView.setBackgroundResource(R.drawable.shape_text_frame_green);
                    beforeFlag = false;
                    break;
            }

            // The button is made visible before the permission dispatch, so a holder hidden for an
            // earlier row is shown again; only the fourth callback of dispatchByGroupData hides it
            // for this group, the other three leave it as it is.
            if (beforeFlag) {
                holder.publishBeforeView.setVisibility(View.VISIBLE);
                holder.publishAfterView.setVisibility(View.INVISIBLE);
                CooperationPermissions.dispatchByGroupData(data, () -> {
                    // do nothing
                }, () -> {
                    // do nothing
                }, () -> {
                }, () -> {
                    holder.publishBeforeView.setVisibility(View.INVISIBLE);
                });
                holder.publishBeforeView.setText(publishText);
            } else {
                // The button is made INVISIBLE rather than GONE, so it keeps its space while the
                // status label is shown.
                holder.publishBeforeView.setVisibility(View.INVISIBLE);
                holder.publishAfterView.setVisibility(View.VISIBLE);
                holder.publishAfterView.setText(publishText);
            }
        }
    }

    /**
     * Each card is inflated without a parent, so LayoutInflater does not apply the root's layout_
     * attributes from the XML; viewType is ignored and every row uses this one layout.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.adapter_tiny_group_create, null);
        return new TinyGroupViewHolder(itemView);
    }

    // endregion RecyclerView.Adapter

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupPublishHolder data) {
        // Updates the publish state of the matching row; a null groupId is ignored, and nothing
        // changes when no entry matches.
        if (data.groupId == null) {
            return;
        }
        // Finding the row relies on GroupData equality treating this probe, which holds only the
        // groupId, as equal to the stored entry; the other handlers use the same kind of probe.
        GroupData group = new GroupData();
        group.groupInfo = new GroupInfo();
        group.groupInfo.groupId = data.groupId;

        if (dataList != null) {
            int index = dataList.indexOf(group);
            if (index != -1) {
                GroupInfo info = dataList.get(index).groupInfo;
                if (info != null) {
                    info.setPublishState(data.state);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles only objType "group": the incoming GroupInfo takes title, tags, description, counts,
     * event type, release and audit status, owner enterprise and pin flag from the listed row,
     * then replaces that row's groupInfo, so the card keeps those displayed fields while every
     * other field comes from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ObjectSelectionHolder holder) {
        if (holder == null) {
            return;
        }
        switch (holder.objType) {
            case "group":
                GroupInfo groupInfo = holder.groupInfo;
                if (groupInfo == null) {
                    return;
                }
                GroupData group = new GroupData();
                group.groupInfo = new GroupInfo();
                group.groupInfo.groupId = groupInfo.groupId;

                if (dataList != null) {
                    int index = dataList.indexOf(group);
                    if (index != -1) {
                        GroupInfo info = dataList.get(index).groupInfo;
                        groupInfo.groupTitle = info.groupTitle;
                        groupInfo.tags = info.tags;
                        groupInfo.desc = info.desc;
                        groupInfo.group_count = info.group_count;
                        groupInfo.eventType = info.eventType;
                        groupInfo.release_status = info.release_status;
                        groupInfo.audit_status = info.audit_status;
                        groupInfo.owner_enterprise_id = info.owner_enterprise_id;
                        groupInfo.is_top = info.is_top;

                        // holder.groupInfo is the same object as groupInfo above, now carrying the
                        // copied fields.
                        dataList.get(index).groupInfo = holder.groupInfo;
                        notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A true flag with a non-empty text is read as the groupId of a group to drop, and the first
     * equal row is removed from the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull BoolStringHolder holder) {
        if (holder.flag && !TextUtils.isEmpty(holder.text)) {
            GroupData group = new GroupData();
            group.groupInfo = new GroupInfo();
            group.groupInfo.groupId = holder.text;

            if (dataList != null && dataList.contains(group)) {
                dataList.remove(group);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 课程协同信息变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull CooperationChangedEvent cooperationEvent) {
        // Guava's Iterables.indexOf returns -1 when no row has this groupId; a match gets the new
        // cooperation info and only that row is rebound.
        int index = Iterables.indexOf(dataList, o -> o.groupInfo != null && cooperationEvent.getGroupId().equals(o.groupInfo.groupId));
        if (index > -1) {
            dataList.get(index).cooperationInfo = cooperationEvent.getCooperationInfo();
            notifyItemChanged(index);
        }
    }

    /**
     * Type 1 adds the group as a new row, type 2 removes the matching row, type 3 replaces it in
     * place; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupDataHolder data) {
        GroupData groupData = data.data;
        switch (data.type) {
            case 1:
                // 获取非置顶的课程坐标
                int insertPos = 0;
                // Counts the leading pinned rows to find the slot just after the pinned block,
                // skipping null rows; e.g. [top, top, normal] gives insertPos 2.
                for (int i = 0, size = dataList.size(); i < size; ++i) {
                    GroupData groupData1 = dataList.get(i);
                    if (groupData1 == null || groupData1.groupInfo == null) {
                        continue;
                    }
                    if ("1".equals(groupData1.groupInfo.is_top)) {
                        insertPos++;
                    } else {
                        break;
                    }
                }

                dataList.add(insertPos, groupData);
                notifyDataSetChanged();
                final int fInsertPos = insertPos;
                // The scroll is posted with a 100 ms delay instead of running at once, so it
                // happens on a later main-thread pass after the data-set change notification.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.scrollToPosition(fInsertPos);
                    }
                }, 100);
                break;
            case 2:
                int oldPosition = dataList.indexOf(groupData);
                if (oldPosition != -1) {
                    dataList.remove(oldPosition);
                    notifyDataSetChanged();
                    // When the last row is removed the listener, if one is set, is told through
                    // onGroupAction.
                    if (dataList.isEmpty() && listener != null) {
                        listener.onGroupAction();
                    }
                }
                break;
            case 3:
                oldPosition = dataList.indexOf(groupData);
                if (oldPosition != -1) {
                    // The incoming object replaces the stored one, so later lookups and binds use
                    // it.
                    dataList.set(oldPosition, groupData);
                    notifyDataSetChanged();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 分组内容，单独事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntElementHolder result) {
        // Type 1 raises and type 2 lowers the session count of the element's parent group by one;
        // e.g. "5" becomes "6" for type 1. Other types, a missing element or an empty parentId
        // change nothing.
        ElementDataBean element = result.element;
        if (element == null || TextUtils.isEmpty(element.parentId)) {
            return;
        }
        if (result.type != 1 && result.type != 2) {
            return;
        }
        GroupData newGroup = new GroupData();
        newGroup.groupInfo = new GroupInfo();
        newGroup.groupInfo.groupId = element.parentId;

        int pos = dataList.indexOf(newGroup);
        // 更新分组内容计数
        if (pos != -1) {
            GroupData data = dataList.get(pos);
            if (data != null) {
                if (data.groupInfo != null && data.groupInfo.group_count != null) {
                    data.groupInfo.group_count.session_count = String.valueOf(NumberUtil.parseInt(data.groupInfo.group_count.session_count)
                            + (result.type == 1 ? 1 : -1));
                }
                // The list is refreshed whenever the row exists, even when it has no count block
                // to change.
                notifyDataSetChanged();
            }
        }
    }


    // region Inner Class

    private class GroupInfoClickListener implements View.OnClickListener {
        /**
         * Opens the submit dialog for the captured GroupInfo, passing 1 as its third argument.
         */
        private final GroupInfo info;

        public GroupInfoClickListener(GroupInfo info) {
            this.info = info;
        }

        @Override
        public void onClick(View v) {
            // 去提交
            GroupPublishDialog.showSubmitDialog(activity, info, 1);
        }
    }

    /**
     * Logs a card analytics event on every tap, then opens the group detail page only when the
     * captured data has a non-empty groupId.
     */
    private class CardClickListener implements View.OnClickListener {
        private GroupData data;

        public CardClickListener(GroupData data) {
            this.data = data;
        }

        /**
         * 点击卡片
         */
        @Override
        public void onClick(View v) {
            AnalyticsUtil.logEvent("Android_Tiny_List_Card");
            String groupId = null;
            if (data != null && data.groupInfo != null) {
                groupId = data.groupInfo.groupId;
            }
            if (!TextUtils.isEmpty(groupId)) {
                ActivityNavigator.startGroupDetail(activity, groupId);
            }
        }
    }

    /**
     * Shows the per-card popup menu built by MemberGroupMenu for the captured row and receives its
     * item clicks; the menu is not shown when the row or its groupInfo is null.
     */
    private class MoreMenuClickListener implements View.OnClickListener, PopupItemMenu.OnItemClickListener {
        private final GroupData data;

        public MoreMenuClickListener(GroupData data) {
            this.data = data;
        }

        /**
         * 更多
         */
        @Override
        public void onClick(View v) {
            AnalyticsUtil.logEvent("Android_Events_List_Card_More");
            if (data == null || data.groupInfo == null) {
                return;
            }
            new MemberGroupMenu(activity, data)
                    .refreshMenu()
                    .bindActions()
                    .setListener(this)
                    .show(v);
        }

        /**
         * The tapped item is matched by its text against localized strings, so a menu label that
         * equals none of them does nothing; the pin, unpin and copy branches call the server, the
         * others open pages, dialogs or helpers.
         */
        @Override
        public void onItemClick(PopupItem item, String text) {
            if (LanguageResources.getString(R.string.top).equals(text)) {
                // 置顶
                setGroupPinned(data, true);
            } else if (LanguageResources.getString(R.string.top_cancel).equals(text)) {
                //取消置顶
                setGroupPinned(data, false);
            } else if (LanguageResources.getString(R.string.share_share).equals(text)) {
                // 分享
                ShareHelper.shareGroup(activity, data, false);
            } else if (LanguageResources.getString(R.string.permission_set_in_menu).equals(text)) {
                // 权限设置
                ActivityNavigator.goGroupAccessibilitySettings(activity, data);
            } else if (LanguageResources.getString(R.string.cooperate).equals(text)) {
                // 协同者设置
                ActivityNavigator.openPageDefaultIndex(activity, data.groupInfo.groupId);
            } else if (LanguageResources.getString(R.string.Edit).equals(text)) {
                // 编辑
                ActivityNavigator.openCourseEditForGroup(activity, data.groupInfo.groupId);
            } else if (LanguageResources.getString(R.string.Copy).equals(text)) {
                // 复制
                if (data.groupInfo.isOuter()) {
                    // Outer courses cannot be copied from here; a message dialog is shown and no
                    // clone request is sent.
                    DialogHelper.showMessageDialog(activity, "",
                            LanguageResources.getString(R.string.dialog_content_copy_outer_course),
                            LanguageResources.getString(com.library.base.R.string.OK));
                    return;
                }

                HttpRequestData.httpCloneGroup(activity, data.groupInfo.groupId, new NetworkCallback<GroupData>() {
                    @Override
                    public void onStart() {
                        activity.showProgressBar();
                    }

                    @Override
                    public void onFinish() {
                        activity.hideProgressBar();
                    }

                    @Override
                    public void onFailure(String code, String msg) {

                    }

                    @Override
                    public void onSuccess(boolean originSuccess, GroupData result) {
                        // Posting GroupDataHolder type 1 lets subscribers such as this class's
                        // handler insert the clone after the pinned rows; the clone's detail page
                        // then opens when the result has a groupId.
                        EventBus.getDefault().post(new GroupDataHolder(1, result));
                        String groupId = null;
                        if (result != null && result.groupInfo != null) {
                            groupId = result.groupInfo.groupId;
                        }
                        if (!TextUtils.isEmpty(groupId)) {
                            ActivityNavigator.startGroupDetail(activity, groupId);
                        }
                    }
                });
            } else if (LanguageResources.getString(R.string.assign).equals(text)
                    || LanguageResources.getString(R.string.assign_learning_task).equals(text)) {
                // 布置
                ActivityNavigator.openGroupAssign(activity, data.groupInfo.groupId, data.groupInfo.isRepetitiveMode, data.groupInfo.isOpenOjt());
            } else if (LanguageResources.getString(R.string.assign_mentorship_task).equals(text)) {
                // Mentorship assignment goes through RouteNavigator with the groupId under the
                // "id" key, and only when that id is non-empty.
                String groupId = null;
                if (data != null && data.groupInfo != null) {
                    groupId = data.groupInfo.groupId;
                }
                if (!TextUtils.isEmpty(groupId)) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("id", groupId);
                    RouteNavigator.dispatch(activity, "umu://assign/mentorship", params, 0);
                }
            } else if (LanguageResources.getString(R.string.more_settings).equals(text)) {
                if (data != null) {
                    ActivityNavigator.openGroupMoreSettings(activity, data.groupInfo.groupId);
                }
            } else if (LanguageResources.getString(R.string.del).equals(text)) {
                // 删除
                CourseDeleteHelper.startDelete(activity, data.groupInfo);
            } else if (LanguageResources.getString(R.string.qr_code_download).equals(text)) {
                if (data == null) {
                    return;
                }

                GroupInfo groupInfo = data.groupInfo;
                if (groupInfo == null) {
                    return;
                }
                // Without a share card URL the QR preview is built from the group's id, QR field
                // and title; otherwise the card URL is opened.
                String cardUrl = groupInfo.share_card_view;
                if (TextUtils.isEmpty(cardUrl)) {
                    ActivityNavigator.showQrCodePreview(activity, groupInfo.groupId, groupInfo.shareQrc, groupInfo.groupTitle, null);
                } else {
                    ShareQrCodeAction.openQrCode(activity, cardUrl);
                }
            } else if (LanguageResources.getString(R.string.scan).equals(text)) {
                // 扫码
                if (data == null || data.groupInfo == null) {
                    return;
                }
                BigScreenComponent.show(activity, data.groupInfo.groupId);
            } else if (LanguageResources.getString(R.string.preview_without_num).equals(text)) {
                // 预览
                if (data == null || data.groupInfo == null) {
                    return;
                }
                ActivityNavigator.startGroupPreview(activity, data.groupInfo.groupId);
            }
        }
    }

    /**
     * Shares the captured group through the same ShareHelper call as the menu's share item.
     */
    private class ShareClickListener implements View.OnClickListener {
        private GroupData data;

        /**
         * 分享
         */
        public ShareClickListener(GroupData data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            ShareHelper.shareGroup(activity, data, false);
        }

    }

    /**
     * Looks up every card view once per holder; the share and watch labels set here are set again
     * in bindItem.
     */
    public static final class TinyGroupViewHolder extends RecyclerView.ViewHolder {
        public View cardView;
        public View moreButton;
        public TextView titleView;
        public TextView descView;
        public TextView publishBeforeView;
        public TextView publishAfterView;
        public TextView shareView;
        public TextView watchView;
        public GroupListCountLayout countLayout;
        public SingleLineTextLayout tagLayout;

        public View colorIndexView;

        public TinyGroupViewHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.cardView);
            moreButton = v.findViewById(R.id.iv_more);
            titleView = v.findViewById(R.id.tv_title);
            descView = v.findViewById(R.id.tv_desc);
            publishBeforeView = v.findViewById(R.id.tv_publish_before);
            publishAfterView = v.findViewById(R.id.tv_publish_after);
            shareView = v.findViewById(R.id.tv_share);
            shareView.setText(LanguageResources.getString(R.string.share));
            watchView = v.findViewById(R.id.tv_watch);
            watchView.setText(LanguageResources.getString(R.string.watch));
            countLayout = v.findViewById(R.id.tl_count);
            tagLayout = v.findViewById(R.id.ll_tag);
            colorIndexView = v.findViewById(R.id.v_color_index);
        }

    }

    // endregion Inner Class

}
