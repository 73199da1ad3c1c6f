/*
 * Lists the courses and single sessions a user has joined, picking one of two card layouts for
 * each item from its single-session flag. bindItem casts the holder made for that view type and
 * passes it the activity, the position, the current search keyword and one shared menu listener.
 * Both card types build their title with buildTitleText, which puts a favourite icon in front and
 * highlights the keyword. EventBus handlers on the main thread keep the list in step: a session
 * refresh reloads page 1, a course block removes the matching group, and a group info event
 * updates that group's favourite flag.
 */
package com.melsanor.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.common.collect.Lists;
import com.library.base.BaseActivity;
import com.library.util.EditTextUtil;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.business.common.ugc.block.BlockEvent;
import com.melsanor.business.common.ugc.block.UGCBlockType;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.exception.UnreachableException;
import com.melsanor.model.CooperateMember;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupParticipateBean;
import com.melsanor.util.ElementOpener;
import com.melsanor.util.CourseNavigator;
import com.melsanor.widget.atomic.tag.HollowTagStyle;
import com.melsanor.widget.composite.tags.AttributeTagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.density.DensityUtil;
import app.image3.ImageRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.image3.ImageUrlHelper;

import app.holder.GroupInfoHolder;
import app.holder.SessionRefreshEvent;

import favorite2.GroupCardMenu;
import favorite2.GroupMenuListener;
import favorite2.SessionCardMenu;

import spans.NullSafeSpannableBuilder;

import app.resource.LanguageResources;
import app.source.auth.SourceServiceFactory;
import app.media4.DateTimeUtil;
import conversion.FlagConverter;
import spans.CenteredImageSpan;

public class GroupParticipateAdapter extends BaseGroupAdapter<GroupParticipateBean> {

    /**
     * Keyword used when rows are bound; null or empty means no highlighting. Setting it redraws
     * nothing, so it shows only on rows bound afterwards.
     */
    private String searchKeyword;

    /**
     * One listener is shared by every card's overflow menu, so actions taken in a menu change this
     * adapter's own list.
     */
    private final GroupMenuListener menuListener = new GroupMenuListener() {
        @Override
        public void onRemoved(@Nullable GroupParticipateBean bean) {
            // A bean that is not in the list (index -1), such as one already removed, is ignored
            // and nothing is notified.
            int position = dataList.indexOf(bean);
            if (position == -1) {
                return;
            }
            dataList.remove(bean);
            // When the last item goes, the whole list is refreshed rather than one row being
            // animated out.
            if (dataList.isEmpty()) {
                notifyDataSetChanged();
            } else {
                notifyItemRemoved(position);
            }
        }

        @Override
        public void onFavoriteChanged(@Nullable GroupParticipateBean bean) {
            refreshItem(bean);
        }
    };

    public GroupParticipateAdapter(BaseActivity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
    }

    /**
     * Returns an empty string for an empty title, so no favourite icon is drawn either. Example:
     * favourite true, title "Intro", keyword "tro" gives the icon, a space, then "Intro" with
     * "tro" in the primary colour as built by EditTextUtil.
     */
    private static CharSequence buildTitleText(@NonNull Context context, String title, boolean isCollate, String mSearch) {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        NullSafeSpannableBuilder ssb = new NullSafeSpannableBuilder();
        if (isCollate) {
            // The first character is only a placeholder that the image span covers (range 0 to 1).
            // The trailing space keeps the icon apart from the title.
            SpannableString spannableString = new SpannableString("t ");
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_collected);
            // The drawable needs bounds or it draws nothing; 16dp square is used.
            int size = DensityUtil.dpToPixelSize(context, 16f);
            drawable.setBounds(0, 0, size, size);
            // 以占位字符承载收藏图标
            spannableString.setSpan(new CenteredImageSpan(drawable), 0, 1, 1);
            ssb.append(spannableString);
        }
        if (TextUtils.isEmpty(mSearch)) {
            ssb.append(title);
        } else {
            ssb.append(EditTextUtil.getKeyWordLinkStringBuilder(title, mSearch, ContextCompat.getColor(context, com.melsanor.support.ui.R.color.primary)));
        }
        return ssb;
    }

    @Override
    public int getDataItemViewType(int position) {
        GroupParticipateBean data = dataList.get(position);
        return data.isSingleSectionSession ? 1 : 0;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        GroupParticipateBean data = dataList.get(position);
        int viewType = getDataItemViewType(position);
        // The cast is safe only because createItemViewHolder built the matching holder for the
        // same view type.
        switch (viewType) {
            case 0: {
                ParticipateCardHolder cardHolder = (ParticipateCardHolder) holder;
                cardHolder.bind(activity, position, data, searchKeyword, menuListener);
                break;
            }
            case 1: {
                SessionCardHolder cardHolder = (SessionCardHolder) holder;
                cardHolder.bind(activity, position, data, searchKeyword, menuListener);
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new ParticipateCardHolder(parent);
            case 1:
                return new SessionCardHolder(parent);
        }

        // getDataItemViewType yields only 0 or 1, so this throw is reached only if a new view type
        // is added without a case here.
        throw new UnreachableException();
    }

    @Override
    public void setData(List<GroupParticipateBean> data) {
        // Only delegates to the base adapter.
        super.setData(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SessionRefreshEvent event) {
        // Reloads from page 1 when a page layout is attached; otherwise the event is dropped.
        if (pageLayout2 != null) {
            pageLayout2.loadPage(1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUGCBlocked(BlockEvent event) {
        // Only course blocks that carry a group id are handled.
        if (event.type != UGCBlockType.COURSE || TextUtils.isEmpty(event.content)) {
            return;
        }

        List<GroupParticipateBean> data = getItems();
        if (data != null) {
            String groupId = event.content;
            for (GroupParticipateBean item : data) {
                if (item == null) {
                    continue;
                }
                // Only the first matching item is removed. Returning straight after remove ends
                // the for-each, which would throw ConcurrentModificationException if it went on
                // over the changed list.
                if (item.groupId.equals(groupId)) {
                    data.remove(item);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void search(String search) {
        this.searchKeyword = search;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupInfoHolder holder) {
        GroupInfo data = holder.groupInfo;
        // Events without group data or without a group id are ignored.
        if (data == null || TextUtils.isEmpty(data.groupId)) {
            return;
        }

        List<GroupParticipateBean> items = getItems();
        if (items != null) {
            for (GroupParticipateBean item : items) {
                if (item == null) {
                    continue;
                }
                // The first item with the same group id takes its favourite flag from
                // holder.isOne(). The full redraw lets buildTitleText add or drop the icon.
                if (item.groupId.equals(holder.groupInfo.groupId)) {
                    item.isFavorite = holder.isOne();
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Card for a whole course: cover, cooperator names, counts, progress and trial or learn
     * actions. Its views are looked up once in the constructor.
     */
    private static final class ParticipateCardHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView coverView;
        public TextView creatorView;
        public TextView sessionCountView;
        public TextView participateCountView;
        public ProgressBar progressBar;
        public TextView progressView;
        public TextView learnButton;

        public TextView enrollButton;
        public TextView publishTimeView;
        public TextView trialView;
        public View cardView;
        public View moreButton;
        public View paddingView;
        private AttributeTagFlowLayout tagLayout;

        public ParticipateCardHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.adapter_group_participate_card, parent, false));
            titleView = itemView.findViewById(R.id.tv_title);
            coverView = itemView.findViewById(R.id.iv_cover);
            creatorView = itemView.findViewById(R.id.tv_creator_name);
            sessionCountView = itemView.findViewById(R.id.tv_session_count);
            participateCountView = itemView.findViewById(R.id.tv_participate_count);
            progressBar = itemView.findViewById(R.id.progress);
            progressView = itemView.findViewById(R.id.tv_progress);
            learnButton = itemView.findViewById(R.id.tv_go_learn);
            enrollButton = itemView.findViewById(R.id.tv_go_enroll);
            publishTimeView = itemView.findViewById(R.id.tv_publish_and_time);
            trialView = itemView.findViewById(R.id.tv_trial);
            cardView = itemView.findViewById(R.id.cardView);
            moreButton = itemView.findViewById(R.id.iv_more);
            paddingView = itemView.findViewById(R.id.participate_group_item_padding_view);
            tagLayout = itemView.findViewById(R.id.fl_tag);
        }

        /**
         * Called on every bind. All text, visibility and click targets are set again each time, so
         * a recycled view shows nothing left over from the row it held before.
         */
        void bind(Activity activity, int position, GroupParticipateBean item, String keyword, GroupMenuListener listener) {
            // The top padding shows only on the first row.
            paddingView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // For a null item only the padding is updated; the other views keep whatever they
            // showed before.
            if (item == null) {
                return;
            }

            titleView.setText(buildTitleText(itemView.getContext(), item.groupTitle, item.isFavorite, keyword));
            // Requests the cover at 130dp width through ImageUrlHelper, then center-crops it into
            // the cover view.
            String url = ImageUrlHelper.appendWidth(item.showPic, DensityUtil.dpToPx(130f));
            SourceServiceFactory.create().load(new ImageRequestBuilder().context(itemView.getContext())
                    .load(url).transform(new CenterCrop())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(coverView));

            ArrayList<CooperateMember> cooperatorList = item.cooperatorList;
            // Names are joined with "·". The counter is raised before the check, so no separator
            // follows the last name: members A, B, C give "A·B·C". A null or empty list clears the
            // text.
            if (cooperatorList != null && !cooperatorList.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                int size = cooperatorList.size();
                int index = 0;
                for (CooperateMember cooperateMember : cooperatorList) {
                    ++index;
                    builder.append(cooperateMember.getName());
                    if (index < size) {
                        builder.append("·");
                    }
                }
                creatorView.setText(builder.toString());
            } else {
                creatorView.setText("");
            }

            // The count is parsed from a string. Its value chooses the plural form and is
            // formatted with the China-language flag.
            int sessionNum = NumberUtil.parseInt(item.sessionNum);
            String format = LanguageResources.getPluralFormatted(com.library.base.R.plurals.session_count, sessionNum,
                    NumberUtil.formatNumber(sessionNum, LanguageUtil.isLanguageChina()));
            sessionCountView.setText(format);

            int pro = NumberUtil.parseInt(item.participate);
            String format2 = LanguageResources.getPluralFormatted(com.library.base.R.plurals.participate_count, pro,
                    NumberUtil.formatNumber(pro, LanguageUtil.isLanguageChina()));
            participateCountView.setText(format2);

            // Progress is capped at 100, so "120" shows as 100%. Exactly 100 also switches the
            // learn button label below.
            int progress = Math.min(100, NumberUtil.parseInt(item.finishRatio));
            progressView.setText(progress + "%");
            progressBar.setProgress(progress);

            // Becomes 1 only when FlagConverter.isOne holds for trialStatus and isZero holds for
            // userEnrolled. In that case the enroll button and trial label show and the learn
            // button hides.
            int trialStatus = FlagConverter.isOne(item.trialStatus) && FlagConverter.isZero(item.userEnrolled) ? 1 : 0;

            learnButton.setText(LanguageResources.getString(progress == 100 ? R.string.group_watch : R.string.go_learn));
            enrollButton.setVisibility(trialStatus == 1 ? View.VISIBLE : View.GONE);
            learnButton.setVisibility(trialStatus == 1 ? View.GONE : View.VISIBLE);

            long longParticipantTime = NumberUtil.parseLong(item.participantTime);
            // The parsed value is multiplied by 1000 before formatting, so it is read as seconds:
            // 1,000 becomes 1,000,000 ms.
            String formattedTime = DateTimeUtil.formatDateTime(longParticipantTime * 1000L);
            String groupLastParticipateTime = LanguageResources.getFormattedString(R.string.group_last_participate_time, formattedTime);
            publishTimeView.setText(groupLastParticipateTime);

            trialView.setVisibility(trialStatus == 1 ? View.VISIBLE : View.GONE);

            // The card and both buttons open the same group preview. The lambdas capture this
            // bind's item, so a recycled view targets its current course.
            cardView.setOnClickListener(view -> CourseNavigator.startGroupPreview(activity, item.groupId));
            learnButton.setOnClickListener(view -> CourseNavigator.startGroupPreview(activity, item.groupId));
            enrollButton.setOnClickListener(view -> CourseNavigator.startGroupPreview(activity, item.groupId));
            // The menu gets the shared listener, so a removal or favourite change made there flows
            // back into this adapter.
            moreButton.setOnClickListener(view -> new GroupCardMenu(activity, item, listener).showMenu(view));

            // item.setup must be non-null here. The single tag is shown only when
            // learnWithinMiniProgram is set; otherwise the tag row is hidden.
            if (item.setup.learnWithinMiniProgram) {
                tagLayout.setData(Lists.newArrayList(new AttributeTagFlowLayout.TagItem(LanguageResources.getString(R.string.only_learning_in_mini_program_course),
                        HollowTagStyle.Green)));
                tagLayout.setVisibility(View.VISIBLE);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Card for a single session: its own title and type, plus the course it comes from.
     */
    private static final class SessionCardHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView fromCourseView;
        private ElementIconView typeIcon;
        private TextView typeView;
        private AttributeTagFlowLayout tagLayout;
        public TextView learnButton;
        public TextView enrollButton;
        public TextView publishTimeView;
        public View cardView;
        public View moreButton;
        public View paddingView;

        public SessionCardHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adapter_single_session_participate_card, parent, false));

            titleView = itemView.findViewById(R.id.tv_title);
            fromCourseView = itemView.findViewById(R.id.tv_from_course);
            typeIcon = itemView.findViewById(R.id.iv_type);
            typeView = itemView.findViewById(R.id.tv_type);
            tagLayout = itemView.findViewById(R.id.fl_tag);
            learnButton = itemView.findViewById(R.id.tv_go_learn);
            enrollButton = itemView.findViewById(R.id.tv_go_enroll);
            publishTimeView = itemView.findViewById(R.id.tv_publish_and_time);
            cardView = itemView.findViewById(R.id.cardView);
            moreButton = itemView.findViewById(R.id.iv_more);
            paddingView = itemView.findViewById(R.id.participate_session_item_padding_view);
        }

        public void bind(Activity activity, int position, GroupParticipateBean item, String keyword, GroupMenuListener listener) {
            paddingView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            if (item == null) {
                return;
            }

            // The session title is the headline, with favourite and keyword handling; the group
            // title appears only in the "from course" line.
            titleView.setText(buildTitleText(itemView.getContext(), item.sessionTitle, item.isFavorite, keyword));
            typeIcon.setType(item.sessionType);
            typeView.setText(item.getSessionTypeName(typeView.getContext()));
            fromCourseView.setText(LanguageResources.getFormattedString(com.melsanor.homepage.R.string.from_course, item.groupTitle));
            // The mini-program tag comes first when set. The live audience tag is always added, so
            // the tag row is never empty and is never hidden.
            List<AttributeTagFlowLayout.TagItem> tagItemList = new ArrayList<>(2);
            if (item.setup.learnWithinMiniProgram) {
                tagItemList.add(new AttributeTagFlowLayout.TagItem(LanguageResources.getString(R.string.only_learning_in_mini_program_course),
                        HollowTagStyle.Green));
            }
            tagItemList.add(new AttributeTagFlowLayout.TagItem(LanguageResources.getString(R.string.live_audience_mode), HollowTagStyle.Grey));
            tagLayout.setData(tagItemList);

            int trialStatus = FlagConverter.isOne(item.trialStatus) && FlagConverter.isZero(item.userEnrolled) ? 1 : 0;

            // learnStatus 1 selects the watch label; any other value selects go-learn.
            learnButton.setText(LanguageResources.getString(item.learnStatus == 1 ? R.string.watch : R.string.go_learn));
            enrollButton.setVisibility(trialStatus == 1 ? View.VISIBLE : View.GONE);
            learnButton.setVisibility(trialStatus == 1 ? View.GONE : View.VISIBLE);

            long longParticipantTime = NumberUtil.parseLong(item.participantTime);
            String formattedTime = DateTimeUtil.formatDateTime(longParticipantTime * 1000L);
            String groupLastParticipateTime = LanguageResources.getFormattedString(R.string.group_last_participate_time, formattedTime);
            publishTimeView.setText(groupLastParticipateTime);

            // All three targets fetch and open the element by session id rather than opening the
            // group preview.
            cardView.setOnClickListener(view -> ElementOpener.fetchAndOpenElement(activity, item.sessionId));
            learnButton.setOnClickListener(view -> ElementOpener.fetchAndOpenElement(activity, item.sessionId));
            enrollButton.setOnClickListener(view -> ElementOpener.fetchAndOpenElement(activity, item.sessionId));
            moreButton.setOnClickListener(view -> {
                new SessionCardMenu(activity, item, listener).showMenu(view);
            });
        }
    }
}
