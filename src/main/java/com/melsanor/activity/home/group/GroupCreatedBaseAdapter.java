/*
 * Shows the current user's created courses in a RecyclerView, either as compact list rows or as
 * cards, with an optional header view and a footer that drives paging. setData and appendData fill
 * groupCreates. refreshItems then flattens it into flatItems: one row per course, plus, for each
 * course whose purchased-enterprise list is expanded, one row per enterprise and a trailing "more"
 * row. getItemCount, getItemViewType and onBindViewHolder read flatItems and resolve each row back
 * to its course, or to its enterprise in purchasedMap, by group id. The constructor registers
 * EventBus subscribers that keep groupCreates in step with publishes, deletes, copies, favorites
 * and cooperation changes made elsewhere. Any change to groupCreates or purchasedMap must be
 * followed by refreshItems before a notify call.
 */
package com.melsanor.activity.home.group;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import group.certificate.GroupCertificateChecker;
import group.certificate.MessageNoticeDialogs;
import collaboration.CooperationChangedEvent;
import conversion.FlagConverter;
import app.cooperation.CooperationPermissions;
import app.media4.DateTimeUtil;
import app.density.DensityUtil;
import app.dialog3.DialogHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.holder.BoolStringHolderN;
import app.holder.GroupDataHolder;
import app.holder.GroupInfoHolder;
import app.holder.GroupPublishHolder;
import app.holder.IntElementHolder;
import app.holder.ObjectSelectionHolder;
import app.holder.StringBoolHolderT;
import ui.settings.item.MapItem;
import favorite.FavoriteHelper;
import app.groupmenu.OwnerGroupMenu;
import app.net.JsonResponseCallback;
import app.net.NetworkCallback;
import playback.PlaybackCallback;
import app.group2.GroupPublishDialog;
import app.resource.LanguageResources;
import role.RoleUtil;
import app.dispatch2.RouteNavigator;
import app.share3.ShareQrCodeAction;
import app.source.auth.SourceServiceFactory;
import spans.CenteredImageSpan;
import spans.NullSafeSpannableBuilder;

import com.google.common.collect.Collections2;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.library.base.BaseActivity;
import com.library.util.EditTextUtil;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.library.util.OS;
import com.library.util.Res;
import com.melsanor.R;
import com.melsanor.activity.home.fragment.GroupCreatedBaseFragment;
import com.melsanor.adapter.BaseGroupAdapter;
import com.melsanor.bean.CoursePurchasedEnterprise;
import com.melsanor.bean.CoursePurchasedEnterpriseList;
import com.melsanor.business.common.view.user.AvatarCircleImageView;
import com.melsanor.constants.ShareHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.course.delete.CourseDeleteHelper;
import com.melsanor.course.screen.BigScreenComponent;
import com.melsanor.dao.Teacher;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiCoursePurchasedEnterpriseList;
import com.melsanor.model.CooperateMember;
import com.melsanor.model.GroupColor;
import com.melsanor.model.GroupCount;
import com.melsanor.model.GroupCreate;
import com.melsanor.model.GroupCreateElementParticipate;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupOuterStatus;
import com.melsanor.model.SessionTag;
import com.melsanor.model.certificate.EnterpriseCertificate;
import com.melsanor.model.certificate.RepetitiveCourseInfo;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.AnalyticsUtil;
import com.melsanor.util.CourseNavigator;
import com.melsanor.view.GroupCreateListIconLayout;
import com.melsanor.view.GroupCreateParticipateLayout;
import com.melsanor.widget.atomic.tag.HollowTagStyle;
import com.melsanor.widget.atomic.tag.SolidTagStyle;
import com.melsanor.widget.composite.tags.AttributeTagFlowLayout;
import com.melsanor.widget.recycle.model.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public abstract class GroupCreatedBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlaybackCallback {
    /**
     * Header and footer use negative codes so they never collide with the content codes. NORMAL is
     * used for every content row in list display. GRID, ENTERPRISE and ENTERPRISE_MORE are only
     * returned in card display.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_HEADER = -1;
    private static final int VIEW_TYPE_FOOTER = -2;
    private static final int VIEW_TYPE_GRID = 2;
    private static final int VIEW_TYPE_ENTERPRISE = 3;
    private static final int VIEW_TYPE_ENTERPRISE_MORE = 4;

    private final BaseActivity activity;
    /**
     * Only the value 2 counts as card display (see isCardDisplay); any other value renders every
     * content row with the list layout.
     */
    @Res.ListDisplayType
    private int displayType;
    /**
     * The value 2 makes both the shown time and the month sections use creat_time; any other value
     * uses update_time.
     */
    @Res.GroupListSort
    private int sortType;
    private final GroupCreatedBaseFragment fragment;
    private final LayoutInflater inflater;
    private final RecyclerView recyclerView;
    /**
     * When non-empty, the title is built by EditTextUtil.getKeyWordLinkStringBuilder so that
     * matches can be drawn in keywordColor.
     */
    private String keyword;
    private int keywordColor;
    /**
     * ORed with isEnterpriseMode and passed to OwnerGroupMenu when the more button builds its
     * popup.
     */
    private boolean forceMoreMenu;
    /**
     * When non-null, the header takes adapter position 0 and shifts every flatItems index up by
     * one. getItemViewType, onBindViewHolder and the cooperation handler all account for this
     * shift.
     */
    private View headerView;
    /**
     * A single footer view is inflated once. setFooterState changes its text, progress and
     * visibility directly, so binding never touches it.
     */
    private View footerView;
    private TextView footerText;
    private ProgressBar footerProgress;
    /**
     * Called when a delete event leaves groupCreates empty, so the owner can react to the
     * now-empty list.
     */
    private BaseGroupAdapter.GroupListener emptyListener;
    /**
     * 0 means more pages can be loaded, 1 loading, 2 no more data, and 3 footer hidden and not
     * counted. setFooterState ignores 4.
     */
    private int footerState;
    /**
     * The source list in display order, with pinned courses first. It may be the caller's own list
     * object, because setData stores the reference it is given.
     */
    private List<GroupCreate> groupCreates;
    /**
     * Derived from groupCreates and purchasedMap by refreshItems. An adapter position minus the
     * header offset indexes into this list.
     */
    private List<ListItem> flatItems;
    private FavoriteHelper favoriteApi;
    /**
     * Keyed by group id. Each entry holds the fetched enterprise pages, an expandState (0
     * collapsed, 1 fetching, 2 expanded) and a loadMoreState (0 loadable, 1 loading, 2 no more).
     */
    private Map<String, CoursePurchasedEnterpriseList> purchasedMap;
    /**
     * The 16dp side of the inline icons placed before titles, converted to pixels once here.
     */
    private final int iconSize;
    /**
     * Top margin given to the first list row when that row is pinned; every other list row gets 0.
     */
    private final int sectionSpacing;

    /**
     * Applied as the top margin of the first enterprise row under a card, pulling it 6dp up so it
     * joins the card above.
     */
    private final int negativeTopMargin;
    /**
     * Minimum height of the card title area when no creator avatar is shown; the 72dp value below
     * is used when the avatar is shown.
     */
    private final int footerHeight;
    private final int footerHeightLarge;

    /**
     * The collections must exist before refreshItems runs; on the empty list it leaves flatItems
     * empty. initFooter must run before any setFooterState call, because that method touches
     * footerView. Registering here keeps the adapter subscribed until unregisterEventBus is
     * called.
     */
    public GroupCreatedBaseAdapter(@NonNull BaseActivity activity, @NonNull GroupCreatedBaseFragment fragment, @NonNull RecyclerView recyclerView) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
        this.recyclerView = recyclerView;
        this.fragment = fragment;
        iconSize = DensityUtil.dpToPx(activity, 16f);
        sectionSpacing = DensityUtil.dpToPxRounded(activity, 10f);
        negativeTopMargin = -DensityUtil.dpToPxRounded(activity, 6f);
        footerHeight = DensityUtil.dpToPx(activity, 56f);
        footerHeightLarge = DensityUtil.dpToPx(activity, 72f);

        favoriteApi = new FavoriteHelper(activity, 1);
        groupCreates = new ArrayList<>();
        purchasedMap = new HashMap<>();
        flatItems = new ArrayList<>();

        refreshItems();
        initFooter();
        registerEventBus();
    }

    /**
     * The footer is inflated without a parent, so its RecyclerView layout params are set later in
     * onCreateViewHolder. It starts with the normal text and no state applied.
     */
    private void initFooter() {
        footerView = inflater.inflate(com.melsanor.support.ui.R.layout.widget_footer, null);
        footerProgress = footerView.findViewById(com.melsanor.support.ui.R.id.footer_progressbar);
        footerText = footerView.findViewById(com.melsanor.support.ui.R.id.footer_textview);
        footerText.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.footer_normal_public));
    }

    /**
     * Chosen each time a view type is computed, so changing displayType takes effect on the next
     * full rebind.
     */
    private boolean isCardDisplay() {
        return displayType == 2;
    }

    /**
     * True only when repeat info exists and it has been copied at least once. The list row icon
     * layout receives this flag.
     */
    private boolean hasRepeatCopy(@NonNull GroupInfo item) {
        RepetitiveCourseInfo info = item.repetitiveCourseInfo;
        if (info == null) return false;
        return info.copyTimes > 0;
    }

    /**
     * Asks the server to pin or unpin, and only on success reorders groupCreates locally. Pinning
     * moves the course to index 0. Unpinning inserts it at the first non-pinned index left after
     * its removal. For example, [A*,B*,C,D] with A unpinned becomes [B*,C,D], C is found at 1, and
     * the result is [B*,A,C,D]. If no non-pinned entry is found within the scan, the course is not
     * reinserted and the fragment reloads with requestGroups(2).
     */
    private void pinToTop(GroupCreate item, boolean isTop) {
        if (item == null || item.groupInfo == null || TextUtils.isEmpty(item.groupInfo.groupId)) return;
        final GroupInfo groupInfo = item.groupInfo;

        HttpRequestData.groupPin2Top(groupInfo.groupId, isTop, new JsonResponseCallback() {
            // On failure nothing changes; the list and the pin flag stay as they were.
            @Override
            public void sendFailure(boolean state, String code, String data, String errMsg) {
            }

            @Override
            public void sendSuccess(boolean state, String code, String data) {
                // The course is located with indexOf, which relies on GroupCreate.equals. If the
                // list no longer holds it, for example after setData replaced the list, the
                // response is dropped.
                final int position = groupCreates.indexOf(item);
                if (position == -1) return;

                groupCreates.remove(position);
                int insertPosition = 0;
                if (!isTop) {
                    // 取消置顶后插入到第一条非置顶数据的位置
                    insertPosition = -1;
                    // The scan stops at the shorter of flatItems and groupCreates. By this point
                    // the course has already been removed from groupCreates.
                    for (int i = 0; i < flatItems.size() && i < groupCreates.size(); i++) {
                        if (!"1".equals(groupCreates.get(i).groupInfo.is_top)) {
                            insertPosition = i;
                            break;
                        }
                    }
                    if (insertPosition != -1) {
                        groupCreates.add(insertPosition, item);
                    } else {
                        fragment.requestGroups(2);
                    }
                } else {
                    groupCreates.add(insertPosition, item);
                }
                // The flag is set after the move, so the rebind that follows draws the pin icon
                // and computes month sections from the new state.
                groupInfo.is_top = isTop ? "1" : "0";
                refreshItems();
                notifyDataSetChanged();

                // Delayed by 100ms so the fragment's month recomputation runs after the list has
                // been rebound.
                OS.delayRun(() -> fragment.updateTopMonth(), 100L);

                DialogHelper.showMessageDialog(activity,
                        LanguageResources.getString(isTop ? R.string.dialog_title_top_success : R.string.dialog_title_top_cancel_success),
                        LanguageResources.getString(isTop ? R.string.dialog_content_top_success : R.string.dialog_content_top_cancel_success),
                        LanguageResources.getString(R.string.iknow));
            }

            @Override
            public void onStart() {
                activity.showProgressBar();
            }

            @Override
            public void onEnd() {
                activity.hideProgressBar();
            }
        });
    }

    /**
     * Routes to the repeat-learning path screen, passing the course id under the current_course_id
     * extra. The map is wrapped in a MapItem for the router.
     */
    private void openRepeatLearningPath(String currentCourseId) {
        // 开启学习路径
        Map<String, Object> map = new HashMap<>();
        map.put("current_course_id", currentCourseId);
        RouteNavigator.openWithExtras(activity, "umu://umu/course/course_repeat_learning_path", new MapItem().addAll(map));
    }

    /**
     * Nothing is sent without a non-empty group id. The callback applies the change only when its
     * reported flag equals setFav. Adding with a reported true writes "1"; removing proceeds only
     * when the flag reported is false. The posted GroupInfoHolder also reaches this adapter's own
     * subscriber, which writes the same flag to the matching entry.
     */
    private void setFavorite(GroupCreate selected, boolean setFav) {
        if (selected == null || selected.groupInfo == null || TextUtils.isEmpty(selected.groupInfo.groupId)) return;
        final GroupInfo selectedGroupInfo = selected.groupInfo;

        favoriteApi.setFavorite(selectedGroupInfo.groupId, setFav, new FavoriteHelper.FavoriteSetCallback() {
            @Override
            public void onFavoriteSet(boolean success) {
                if (success != setFav) return;
                selectedGroupInfo.isFavorite = setFav ? "1" : "0";
                notifyDataSetChanged();
                EventBus.getDefault().post(new GroupInfoHolder(selectedGroupInfo, selectedGroupInfo.isFavorite));
            }
        });
    }

    /**
     * A two-character string is used so the image span can replace the first character while the
     * trailing space separates the icon from the title. Nothing is appended unless isFavorite is
     * exactly "1".
     */
    private void appendFavoriteIcon(GroupInfo groupInfo, NullSafeSpannableBuilder builder) {
        if ("1".equals(groupInfo.isFavorite)) {
            SpannableString sp = new SpannableString("t ");
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_collected);
            drawable.setBounds(0, 0, iconSize, iconSize);
            CenteredImageSpan span = new CenteredImageSpan(drawable);
            sp.setSpan(span, 0, 1, 1);
            builder.append(sp);
        }
    }

    @Nullable
    private RepeatLearnInfo buildRepeatInfo(@NonNull GroupInfo item) {
        // Returns null in enterprise mode, when FlagConverter treats isRepetitiveMode as zero,
        // when there is no certificate, or when the certificate status is not 0, 1 or 2.
        if (isEnterpriseMode()) return null;
        if (FlagConverter.isZero(item.isRepetitiveMode) || item.enterpriseCertificate == null) return null;

        int copyTimes = item.getCopyTimes();

        String prefixText = "";
        // The copy-count prefix is added only for status 1 or 2. For example, with copyTimes 3 the
        // text becomes the formatted "copied 3" string, then " | ", then the status text.
        if (copyTimes > 0) {
            prefixText = LanguageResources.getFormattedString(R.string.repeat_learn_auto_copy_times, copyTimes);
            prefixText += " | ";
        }

        String text;
        boolean clickable = false;
        switch (item.enterpriseCertificate.status) {
            // Status 1 shows the next copy time. The time is stored in seconds and multiplied by
            // 1000 for the formatter. The row is clickable only after at least one copy.
            case 1:
                text = prefixText + LanguageResources.getFormattedString(R.string.repeat_learn_next_copy_time,
                        DateTimeUtil.formatDateTimeMinuteLocale(item.getNextCopyTime() * 1000L));
                clickable = copyTimes > 0;
                return new RepeatLearnInfo(clickable, text);
            case 2:
                text = prefixText + LanguageResources.getString(R.string.repeat_learn_did_stop);
                clickable = copyTimes > 0;
                return new RepeatLearnInfo(clickable, text);
            // Status 0 gets no prefix and is never clickable, because clickable is still false
            // here.
            case 0:
                text = LanguageResources.getString(R.string.repeat_learn_cannot_start_by_associate_cert);
                return new RepeatLearnInfo(clickable, text);
        }
        return null;
    }

    /**
     * Used only for the list-row info line. It returns an empty string, not null, whenever the
     * course is not repetitive, has no certificate, or has a status outside 0 to 2. Status 1 shows
     * how many copies have been made.
     */
    @Nullable
    private String getRepeatStatusText(@NonNull GroupInfo item) {
        if (FlagConverter.isZero(item.isRepetitiveMode) || item.enterpriseCertificate == null) return "";

        String text;
        switch (item.enterpriseCertificate.status) {
            case 1:
                text = LanguageResources.getFormattedString(R.string.course_already_copy_times, item.getCopyTimes());
                break;
            case 2:
                text = LanguageResources.getString(R.string.repeat_learn_did_stop);
                break;
            case 0:
                text = LanguageResources.getString(R.string.repeat_learn_cannot_start);
                break;
            default:
                text = "";
        }
        return text;
    }

    /**
     * Tags are added in a fixed order: mini-program only, OJT, certificate, the course's own tags,
     * then a cooperation role tag. The certificate adds an "active" tag for status 1, a "stopped"
     * tag for status 2, and nothing for any other status. An owner gets no role tag.
     */
    @NonNull
    private List<AttributeTagFlowLayout.TagItem> buildTags(@NonNull GroupCreate groupCreate) {
        final GroupInfo groupInfo = groupCreate.groupInfo;

        final List<AttributeTagFlowLayout.TagItem> result = new ArrayList<>();

        // 仅可在小程序中学习
        if (groupInfo.setup.learnWithinMiniProgram) {
            AttributeTagFlowLayout.TagItem tagItem = new AttributeTagFlowLayout.TagItem(
                    LanguageResources.getString(R.string.only_learning_in_mini_program_course),
                    HollowTagStyle.Green);
            result.add(tagItem);
        }

        // OJT
        if (groupInfo.isOpenOjt()) {
            AttributeTagFlowLayout.TagItem tagItem = new AttributeTagFlowLayout.TagItem("OJT", HollowTagStyle.Brand);
            result.add(tagItem);
        }

        // Certificate
        EnterpriseCertificate cert = groupInfo.enterpriseCertificate;
        if (cert != null) {
            switch (cert.status) {
                case 1:
                    AttributeTagFlowLayout.TagItem tagItem = new AttributeTagFlowLayout.TagItem(
                            LanguageResources.getString(R.string.enterprise_certificate),
                            HollowTagStyle.SubColor);
                    result.add(tagItem);
                    break;

                case 2:
                    AttributeTagFlowLayout.TagItem blockedTagItem = new AttributeTagFlowLayout.TagItem(
                            LanguageResources.getString(R.string.enterprise_certificate_block_up),
                            HollowTagStyle.SubColor);
                    result.add(blockedTagItem);
                    break;
            }
        }

        // Tags.
        final ArrayList<SessionTag> tags = groupInfo.tags;
        // Null tags and tags with empty text are filtered out first. Lists.transform returns a
        // lazy view, so addAll below copies the converted items into result.
        final List<AttributeTagFlowLayout.TagItem> tagItems = Lists.transform(tags == null ? new ArrayList<>() :
                Lists.newArrayList(Collections2.filter(tags, item -> item != null && !TextUtils.isEmpty(item.tag))),
                tag -> new AttributeTagFlowLayout.TagItem<>(tag.tag, SolidTagStyle.Grey));
        result.addAll(tagItems);

        // Cooperation
        CooperationPermissions.dispatchByInfo(groupCreate.cooperationInfo,
                () -> {
                    // Do nothing. Owner.
                },
                () -> {
                    // Cooperator.
                    AttributeTagFlowLayout.TagItem tagItem = new AttributeTagFlowLayout.TagItem(
                            RoleUtil.getRoleName("cooperator"),
                            HollowTagStyle.Blue);
                    result.add(tagItem);
                },
                () -> {
                    // Operator.
                    AttributeTagFlowLayout.TagItem tagItem = new AttributeTagFlowLayout.TagItem(
                            RoleUtil.getRoleName("operator"),
                            HollowTagStyle.Blue);
                    result.add(tagItem);
                },
                () -> {
                    // Viewer.
                    AttributeTagFlowLayout.TagItem tagItem = new AttributeTagFlowLayout.TagItem(
                            RoleUtil.getRoleName("viewer"),
                            HollowTagStyle.Blue);
                    result.add(tagItem);
                });

        return result;
    }

    /**
     * Holds the views that list rows and cards share. onBindViewHolder casts every course row to
     * this type before choosing the list or card branch.
     */
    private abstract static class BaseCardViewHolder extends RecyclerView.ViewHolder {
        // R.id.cardView
        public FrameLayout cardView;
        // R.id.tv_month
        public TextView monthView;
        // R.id.tv_title
        public TextView titleView;
        // R.id.iv_more
        public View moreView;

        public BaseCardViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            monthView = itemView.findViewById(R.id.tv_month);
            titleView = itemView.findViewById(R.id.tv_title);
            moreView = itemView.findViewById(R.id.iv_more);
        }
    }

    /**
     * The holder for VIEW_TYPE_NORMAL rows, built from adapter_group_create_list.
     */
    private static final class ListCardViewHolder extends BaseCardViewHolder {
        // R.id.tv_info
        public TextView infoText;
        // R.id.tv_time
        public TextView timeText;
        // R.id.l_icon
        public GroupCreateListIconLayout iconLayout;
        // R.id.v_split
        public View splitView;

        public ListCardViewHolder(View itemView) {
            super(itemView);
            infoText = itemView.findViewById(R.id.tv_info);
            timeText = itemView.findViewById(R.id.tv_time);
            iconLayout = itemView.findViewById(R.id.l_icon);
            splitView = itemView.findViewById(R.id.v_split);
        }
    }

    /**
     * The holder for VIEW_TYPE_GRID course cards, built from adapter_group_create_card.
     */
    private static final class CardViewHolder extends BaseCardViewHolder {
        // R.id.tv_session_count
        public TextView sessionCountText;
        // R.id.tv_participate_count
        public TextView participateCountText;
        // R.id.tv_assign
        public TextView assignText;
        // R.id.v_color_index
        public View colorIndexView;
        // R.id.iv_cover
        public ImageView coverView;
        // R.id.tv_desc
        public TextView descText;
        // R.id.iv_creator_avatar
        public AvatarCircleImageView creatorAvatar;
        // R.id.tv_publish_and_time
        public TextView publishTimeText;
        // R.id.ll_participate
        public GroupCreateParticipateLayout participateLayout;
        // R.id.ll_title
        public LinearLayout titleLayout;
        // R.id.fl_tag
        public AttributeTagFlowLayout tagLayout;
        // R.id.ll_outer
        public LinearLayout outerLayout;
        // R.id.tv_outer_valid_period
        public TextView outerValidPeriodText;
        // R.id.v_split_purchased_enterprise_count
        public View purchasedSplitView;
        // R.id.fl_purchased_enterprise_count
        public FrameLayout purchasedCountLayout;
        // R.id.tv_purchased_enterprise_count
        public TextView purchasedCountText;
        // R.id.pb_purchased_enterprise_expanding
        public View purchasedExpandingView;
        // R.id.fl_group_main_content
        public FrameLayout mainContentLayout;
        // R.id.ll_repetitive_info
        public View repetitiveInfoLayout;
        // R.id.tv_repetitive_info
        public TextView repetitiveInfoText;

        public CardViewHolder(View itemView) {
            super(itemView);
            sessionCountText = itemView.findViewById(R.id.tv_session_count);
            participateCountText = itemView.findViewById(R.id.tv_participate_count);
            assignText = itemView.findViewById(R.id.tv_assign);
            descText = itemView.findViewById(R.id.tv_desc);
            tagLayout = itemView.findViewById(R.id.fl_tag);
            participateLayout = itemView.findViewById(R.id.ll_participate);
            colorIndexView = itemView.findViewById(R.id.v_color_index);
            coverView = itemView.findViewById(R.id.iv_cover);
            publishTimeText = itemView.findViewById(R.id.tv_publish_and_time);
            creatorAvatar = itemView.findViewById(R.id.iv_creator_avatar);
            titleLayout = itemView.findViewById(R.id.ll_title);
            outerLayout = itemView.findViewById(R.id.ll_outer);
            outerValidPeriodText = itemView.findViewById(R.id.tv_outer_valid_period);
            purchasedSplitView = itemView.findViewById(R.id.v_split_purchased_enterprise_count);
            purchasedCountLayout = itemView.findViewById(R.id.fl_purchased_enterprise_count);
            purchasedCountText = itemView.findViewById(R.id.tv_purchased_enterprise_count);
            purchasedExpandingView = itemView.findViewById(R.id.pb_purchased_enterprise_expanding);
            mainContentLayout = itemView.findViewById(R.id.fl_group_main_content);
            repetitiveInfoLayout = itemView.findViewById(R.id.ll_repetitive_info);
            repetitiveInfoText = itemView.findViewById(R.id.tv_repetitive_info);
        }

        /**
         * Rows are recycled, so the non-repeating case clears the listener and clickability here;
         * otherwise a row would keep a click target from an earlier course. The right arrow is
         * shown only when clicks are enabled.
         */
        @UiThread
        public void bindRepeatInfo(@Nullable RepeatLearnInfo info, @NonNull View.OnClickListener listener) {
            if (info == null) {
                repetitiveInfoLayout.setVisibility(View.GONE);
                return;
            }
            repetitiveInfoLayout.setVisibility(View.VISIBLE);
            repetitiveInfoText.setText(info.text);
            repetitiveInfoText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, info.isRepeating ? R.drawable.ic_arrow_right : 0, 0);
            repetitiveInfoLayout.setOnClickListener(info.isRepeating ? listener : null);
            repetitiveInfoLayout.setClickable(info.isRepeating);
        }

        /**
         * An empty list hides the whole flow layout instead of leaving an empty gap.
         */
        @UiThread
        public void bindTags(@NonNull List<AttributeTagFlowLayout.TagItem> items) {
            if (items.isEmpty()) {
                tagLayout.setVisibility(View.GONE);
            } else {
                tagLayout.setVisibility(View.VISIBLE);
                tagLayout.setData(items);
            }
        }
    }

    /**
     * Carries only ids. Binding looks up the course in groupCreates and the enterprise in
     * purchasedMap by these ids each time, so a row never holds stale objects.
     */
    public static class ListItem {
        // 1: 课程, 2: 已购企业, 3: 已购企业查看更多
        private int type;
        private String groupId;
        private String enterpriseId;
    }

    /**
     * The constructor already calls this. greenrobot EventBus throws if the same subscriber is
     * registered twice, so callers should pair any further call with unregisterEventBus.
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Lets the fragment show its top area only while at least one flat row exists.
     */
    private void updateEmptyState() {
        if (fragment != null) {
            fragment.setTopVisible(flatItems != null && !flatItems.isEmpty());
        }
    }

    /**
     * Opens the template collection dialog only for a non-empty id. The dialog is told whether the
     * current teacher is an enterprise user.
     */
    private void collectGroup(String groupId) {
        if (!TextUtils.isEmpty(groupId)) {
            CollectCourseTemplateDialog dialog = new CollectCourseTemplateDialog(activity, groupId, TeacherConfig.isEnterpriseUser());
            dialog.show();
        }
    }

    /**
     * A null list is treated as empty. Clearing purchasedMap collapses every expanded enterprise
     * list. The footer state follows the batch size: 0 courses hides the footer (3), 1 to 9 means
     * no more data (2), and 10 or more allows loading more (0).
     */
    public void setData(List<GroupCreate> groups) {
        if (groups == null) groups = new ArrayList<>();
        purchasedMap.clear();
        groupCreates = groups;
        final int size = groups.size();
        if (size == 0) {
            setFooterState(3);
        } else if (size < 10) {
            setFooterState(2);
        } else {
            setFooterState(0);
        }

        refreshItems();
        notifyDataSetChanged();

        updateEmptyState();
    }

    public void setEmptyListener(BaseGroupAdapter.GroupListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    /**
     * States 0 and 2 are posted to the RecyclerView, so their text and progress changes run after
     * the current layout pass. State 1 is applied at once. footerState and visibility update
     * immediately in every case.
     */
    public void setFooterState(int state) {
        if (state == 4) return;

        footerState = state;
        footerView.setVisibility(state == 3 ? View.GONE : View.VISIBLE);
        if (state == 0) {
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    footerProgress.setVisibility(View.GONE);
                    footerText.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.footer_normal_public));
                }
            });
        } else if (state == 1) {
            footerProgress.setVisibility(View.VISIBLE);
            footerText.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.footer_loading_public));
        } else if (state == 2) {
            recyclerView.post(() -> {
                footerProgress.setVisibility(View.GONE);
                footerText.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.footer_empty_public));
            });
        }
    }

    /**
     * Runs only in state 0. It switches the footer to loading before asking the fragment for the
     * next page, so a second call before the data arrives returns early.
     */
    @Override
    public void onReady() {
        if (!isActive()) return;

        setFooterState(1);
        fragment.requestGroups(3);
    }

    /**
     * True only in footer state 0. This blocks further load requests while loading, after the last
     * page, or when the footer is hidden.
     */
    @Override
    public boolean isActive() {
        return footerState == 0;
    }

    /**
     * Adding or removing the header shifts every position, so a full rebind is requested.
     */
    public void setHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    /**
     * No notify call is made. Because the view type of every row changes, the caller has to rebind
     * the list afterwards.
     */
    public void setDisplayType(@Res.ListDisplayType int displayType) {
        this.displayType = displayType;
    }

    public void setSortType(@Res.GroupListSort int sortType) {
        this.sortType = sortType;
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds flatItems from scratch and skips courses without info or id. For each course whose
     * list is expanded (expandState 2), its enterprise rows follow it and then a single "more"
     * row. For example, A expanded with e1 and e2, followed by B, gives [A, e1, e2, more(A), B].
     */
    public void refreshItems() {
        if (groupCreates == null) return;

        List<ListItem> newList = new ArrayList<>();
        for (GroupCreate groupCreate : groupCreates) {
            if (groupCreate.groupInfo == null) continue;
            final String groupId = groupCreate.groupInfo.groupId;
            if (TextUtils.isEmpty(groupId)) continue;
            ListItem listItem = new ListItem();
            listItem.type = 1;
            listItem.groupId = groupId;
            newList.add(listItem);

            final CoursePurchasedEnterpriseList purchasedList = purchasedMap.get(groupId);
            if (purchasedList == null || purchasedList.expandState != 2)
                continue;

            final List<CoursePurchasedEnterprise> enterprises = purchasedList.enterprises;
            // An expanded list whose enterprises is null adds neither enterprise rows nor the
            // "more" row.
            if (enterprises == null) continue;

            for (CoursePurchasedEnterprise enterprise : enterprises) {
                ListItem enterpriseListItem = new ListItem();
                enterpriseListItem.type = 2;
                enterpriseListItem.groupId = groupId;
                enterpriseListItem.enterpriseId = enterprise.enterprise_id;
                newList.add(enterpriseListItem);
            }

            ListItem enterpriseLoadMoreItem = new ListItem();
            enterpriseLoadMoreItem.type = 3;
            enterpriseLoadMoreItem.groupId = groupId;
            newList.add(enterpriseLoadMoreItem);
        }
        flatItems = newList;
    }

    @Override
    public int getItemCount() {
        // The footer is counted only when the list is not empty. With no data the count is just
        // the header, or 0. Both modes count flattened rows, which in card mode include
        // enterprise rows.
        int headerCount = headerView != null ? 1 : 0;
        int footerCount = footerState != 3 ? 1 : 0;
        int size = flatItems.size();
        // For example, with a header, 5 flat rows and footer state 0 the count is 7; with 0 flat
        // rows it is 1.
        return size > 0 ? size + headerCount + footerCount : headerCount;
    }

    /**
     * Positions resolve in this order: header at 0, footer at the last position unless the footer
     * is hidden, then the flat row type. For example, with a header, 3 rows and a footer the count
     * is 5: position 4 is the footer and position 2 reads flatItems[1].
     */
    @Override
    public int getItemViewType(int position) {
        int modifiedPosition = 0;
        if (headerView != null) {
            if (position == 0) return VIEW_TYPE_HEADER;
            modifiedPosition = 1;
        }

        if (position == (getItemCount() - 1)) {
            if (footerState != 3) {
                return VIEW_TYPE_FOOTER;
            }
        }

        if (!isCardDisplay()) return VIEW_TYPE_NORMAL;

        // Only reached in card display. Course rows (type 1) fall to GRID.
        return switch (flatItems.get(position - modifiedPosition).type) {
            case 2 -> VIEW_TYPE_ENTERPRISE;
            case 3 -> VIEW_TYPE_ENTERPRISE_MORE;
            default -> VIEW_TYPE_GRID;
        };
    }

    /**
     * An empty page only marks "no more" and requests no rebind. preCount is taken before adding,
     * so preCount - 1 is the old footer position. For example, header, 10 rows and footer give 12;
     * appending 5 gives 17, and the notification inserts 5 rows starting at 11. A page of fewer
     * than 10 sets state 2.
     */
    public void appendData(List<GroupCreate> items) {
        if (items == null || items.isEmpty()) {
            setFooterState(2);
            return;
        }

        final int preCount = getItemCount();
        groupCreates.addAll(items);

        int state = 0;
        if (items.size() < 10) state = 2;
        setFooterState(state);

        refreshItems();
        notifyItemRangeInserted(preCount - 1, getItemCount() - preCount);

        updateEmptyState();
    }

    /**
     * isRepeating decides whether the repeat info row shows an arrow and accepts clicks; text is
     * shown as given.
     */
    private static class RepeatLearnInfo {
        public final boolean isRepeating;
        public final String text;

        public RepeatLearnInfo(boolean isRepeating, String text) {
            this.isRepeating = isRepeating;
            this.text = text;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int itemType = getItemViewType(position);
        // The header is a caller view and the footer is updated by setFooterState, so neither
        // needs binding here.
        if (itemType == VIEW_TYPE_HEADER || itemType == VIEW_TYPE_FOOTER) return;

        int modifiedPosition = position;
        if (headerView != null) {
            modifiedPosition--;
        }

        final ListItem listItem = flatItems.get(modifiedPosition);
        // The text and color follow loadMoreState. The layout is enabled only in state 0. A
        // disabled view does not fire its click listener, so the listener set below only acts
        // while more can be loaded.
        if (itemType == VIEW_TYPE_ENTERPRISE_MORE) {
            final CoursePurchasedEnterpriseMoreViewHolder moreViewHolder = (CoursePurchasedEnterpriseMoreViewHolder) holder;
            final CoursePurchasedEnterpriseList purchasedList = getPurchasedList(listItem);
            final GroupCreate selectedCreate = findGroupCreate(listItem);
            if (purchasedList != null) {
                // 0: 可加载更多, 1: 加载中, 2: 没有更多
                final int loadMoreState = purchasedList.loadMoreState;
                final String moreText;
                switch (loadMoreState) {
                    case 1:
                        moreText = LanguageResources.getString(com.melsanor.componentservice.R.string.footer_loading_public);
                        break;
                    case 2:
                        moreText = LanguageResources.getString(R.string.footer_no_more_content);
                        break;
                    default:
                        moreText = LanguageResources.getString(R.string.watch_more);
                        break;
                }

                moreViewHolder.moreText.setText(moreText);
                moreViewHolder.moreText.setTextColor(ContextCompat.getColor(activity, loadMoreState == 0 ? com.melsanor.support.ui.R.color.SubColor : com.melsanor.support.ui.R.color.Text2));
                moreViewHolder.progressBar.setVisibility(loadMoreState == 1 ? View.VISIBLE : View.GONE);
                moreViewHolder.moreIcon.setVisibility(loadMoreState == 0 ? View.VISIBLE : View.GONE);
                moreViewHolder.moreLayout.setEnabled(loadMoreState == 0);

                moreViewHolder.moreLayout.setOnClickListener(new EnterpriseLoadMoreListener(selectedCreate));
            }
            return;
        } else if (itemType == VIEW_TYPE_ENTERPRISE) {
            final CoursePurchasedEnterpriseViewHolder enterpriseViewHolder = (CoursePurchasedEnterpriseViewHolder) holder;
            final CoursePurchasedEnterprise enterprise = getPurchasedEnterprise(listItem);
            if (enterprise != null) {
                final ListItem previousItem = flatItems.get(modifiedPosition - 1);
                // 如果上一项不是企业，说明这是这组企业的第一个
                final boolean isFirstItem = previousItem.type != 2;
                // The first enterprise under a card hides its divider and gets the negative margin
                // so it joins the card. Later rows keep the divider and get no margin.
                enterpriseViewHolder.splitView.setVisibility(isFirstItem ? View.GONE : View.VISIBLE);
                final ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) enterpriseViewHolder.itemView.getLayoutParams();
                itemParams.topMargin = isFirstItem ? negativeTopMargin : 0;

                enterpriseViewHolder.nameText.setText(enterprise.enterprise_show_name);

                // A limit of 0 or less shows the "all accounts" scope. For example, "50" shows the
                // partial scope with 50.
                final int purchaseLimit = NumberUtil.parseInt(enterprise.purchase_account_limit);
                final String purchaseLimitText = purchaseLimit <= 0 ? LanguageResources.getString(R.string.purchase_scope_all) :
                        LanguageResources.getFormattedString(R.string.purchase_scope_part, purchaseLimit);
                final String scopeText = String.format(LanguageResources.getString(R.string.purchase_scope), purchaseLimitText);
                enterpriseViewHolder.purchaseScopeText.setText(scopeText);

                enterpriseViewHolder.participantNumberText.setText(LanguageResources.getFormattedString(R.string.participant_number, NumberUtil.parseInt(enterprise.participate_num)));
                enterpriseViewHolder.completedNumberText.setText(LanguageResources.getFormattedString(R.string.completed_number, NumberUtil.parseInt(enterprise.finish_num)));

                // Times are in seconds. An end time of 0 or less reads as permanent, and status
                // "2" marks the period as expired in the error color.
                final long endTimeLong = NumberUtil.parseLong(enterprise.end_time);
                final String endTime = endTimeLong <= 0 ? LanguageResources.getString(R.string.permanent) :
                        DateTimeUtil.formatDateOnly(endTimeLong * 1000L);
                final String beginTime = DateTimeUtil.formatDateOnly(NumberUtil.parseLong(enterprise.begin_time) * 1000L);
                final boolean isExpired = "2".equals(enterprise.status);
                final String validPeriodText = isExpired ? LanguageResources.getFormattedString(R.string.expired_valid_period, beginTime, endTime) :
                        LanguageResources.getFormattedString(R.string.valid_period, beginTime, endTime);
                enterpriseViewHolder.validPeriodText.setText(validPeriodText);
                enterpriseViewHolder.validPeriodText.setTextColor(ContextCompat.getColor(activity, isExpired ? com.melsanor.support.ui.R.color.Error : com.melsanor.support.ui.R.color.Text2));
            }
            return;
        }

        // Course rows continue here. A row whose course has gone from groupCreates keeps whatever
        // the recycled holder last showed.
        final GroupCreate groupCreate = findGroupCreate(listItem);
        if (groupCreate == null) return;

        final GroupInfo groupInfo = groupCreate.groupInfo;
        if (groupInfo == null) return;

        BaseCardViewHolder baseViewHolder = (BaseCardViewHolder) holder;
        // A new listener is made on every bind, so the menu always works on the course bound to
        // this row now.
        baseViewHolder.moreView.setOnClickListener(new MoreMenuListener(groupCreate));

        final boolean isTop = "1".equals(groupInfo.is_top);
        // Section info for this row and the next is computed on flat indexes. The next row's info
        // decides the list-row divider below.
        final int nextPosition = modifiedPosition + 1;
        Object[] nextSectionArray = getSectionTitle(nextPosition);
        final boolean nextIsTitle = (boolean) nextSectionArray[0];
        final String nextSectionTitle = (String) nextSectionArray[1];
        Object[] result = getSectionTitle(modifiedPosition);
        final boolean isTitle = (boolean) result[0];
        final String sectionTitle = (String) result[1];
        // Month headings are never shown in enterprise mode.
        if (isTitle && !isEnterpriseMode()) {
            baseViewHolder.monthView.setVisibility(View.VISIBLE);
            baseViewHolder.monthView.setText(sectionTitle);
        } else {
            baseViewHolder.monthView.setVisibility(View.GONE);
        }

        // 创建者不是当前用户时才展示创建者
        final List<CooperateMember> cooperatorList = groupCreate.cooperator_list;
        // Only the first creator in the list is checked. It becomes creator only when the current
        // teacher's id is known and differs, so a user's own courses show no creator avatar.
        final Teacher teacher = Teacher.newInstance();
        CooperateMember creator = null;
        if (cooperatorList != null && !cooperatorList.isEmpty()) {
            for (CooperateMember cooperateMember : cooperatorList) {
                if (cooperateMember.isCreator()) {
                    if (teacher != null && !TextUtils.isEmpty(teacher.teacherId) && !teacher.teacherId.equals(cooperateMember.teacherId)) {
                        creator = cooperateMember;
                    }
                    break;
                }
            }
        }

        // Icons are appended in a fixed order, lock, pin, then favorite, each as an image span
        // before the title text.
        final NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
        // 在标题文字前面插入图标
        if (groupInfo.isRepetitiveCourseLocked()) {
            SpannableString sp = new SpannableString("t ");
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_group_repetitive_lock);
            // The lock icon is 13.3dp wide and iconSize tall, so it is not square like the others.
            drawable.setBounds(0, 0, DensityUtil.dpToPx(activity, 13.3f), iconSize);
            CenteredImageSpan span = new CenteredImageSpan(drawable);
            sp.setSpan(span, 0, 1, 1);

            builder.append(sp);
        }
        if (isTop) {
            SpannableString sp = new SpannableString("t ");
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_top_tag);
            drawable.setBounds(0, 0, iconSize, iconSize);
            CenteredImageSpan span = new CenteredImageSpan(drawable);
            sp.setSpan(span, 0, 1, 1);
            builder.append(sp);
        }
        appendFavoriteIcon(groupInfo, builder);
        String title = groupInfo.groupTitle;
        if (!TextUtils.isEmpty(keyword)) {
            builder.append(EditTextUtil.getKeyWordLinkStringBuilder(title, keyword, keywordColor));
        } else {
            builder.append(title);
        }
        baseViewHolder.titleView.setText(builder);

        // When counts are missing, a session count is derived from sessionArr and stored on the
        // model, so later binds reuse it.
        if (groupCreate.groupInfo != null) {
            if (groupCreate.groupInfo.group_count == null && groupCreate.sessionArr != null) {
                final GroupCount groupCount = new GroupCount();
                groupCount.session_count = String.valueOf(groupCreate.sessionArr.size());
                groupCreate.groupInfo.group_count = groupCount;
            }
        }
        // Counts stay 0 when group_count is absent. Unparseable strings go through
        // NumberUtil.parseInt.
        int sessionCount = 0;
        int participateCount = 0;
        if (groupInfo.group_count != null) {
            sessionCount = NumberUtil.parseInt(groupInfo.group_count.session_count);
            participateCount = NumberUtil.parseInt(groupInfo.group_count.participate_num);
        }

        // Plural forms are picked by the raw count. The shown number is formatted with Chinese
        // grouping rules when the app language is Chinese.
        final String sessionText = LanguageResources.getPluralFormatted(com.library.base.R.plurals.session_count, sessionCount,
                NumberUtil.formatNumber(sessionCount, LanguageUtil.isLanguageChina()));
        final String participateText = LanguageResources.getPluralFormatted(com.library.base.R.plurals.participate_count, participateCount,
                NumberUtil.formatNumber(participateCount, LanguageUtil.isLanguageChina()));
        // The timestamp is in seconds and is multiplied by 1000 before formatting. The label says
        // "created" or "last edited" to match the sort.
        String time;
        if (sortType == 2) {
            time = DateTimeUtil.formatDateTimeMinuteLocale(NumberUtil.parseLong(groupInfo.creat_time) * 1000L);
            time = LanguageResources.getFormattedString(R.string.group_create_time, time);
        } else {
            time = DateTimeUtil.formatDateTimeMinuteLocale(NumberUtil.parseLong(groupInfo.update_time) * 1000L);
            time = LanguageResources.getFormattedString(R.string.group_last_edit_time, time);
        }

        // Every non-GRID type that reaches this point is a list row, because enterprise types
        // returned earlier.
        if (itemType != VIEW_TYPE_GRID) {
            ListCardViewHolder listViewHolder = (ListCardViewHolder) holder;
            final ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) listViewHolder.cardView.getLayoutParams();
            // Only the very first flat row gets extra top spacing, and only when pinned. Other
            // rows reset to 0 because holders are recycled.
            itemParams.topMargin = modifiedPosition == 0 && isTop ? sectionSpacing : 0;
            listViewHolder.iconLayout.bindGroup(groupInfo.groupId, creator, hasRepeatCopy(groupInfo));

            // Publish state 2 means published or approved, 3 under review, and 4 rejected. Any
            // other value is the unpublished state. Wording differs for courses owned by an
            // enterprise.
            final int releaseState = groupInfo.getPublishState();
            String publishText = switch (releaseState) {
                case 2 ->
                        groupInfo.isEnterpriseOwn() ?
                                LanguageResources.getString(R.string.course_status_pass) :
                                LanguageResources.getString(R.string.publish_already);
                case 3 ->
                        LanguageResources.getString(R.string.Review);
                case 4 ->
                        LanguageResources.getString(R.string.audit_failure);
                default ->
                        groupInfo.isEnterpriseOwn() ?
                                LanguageResources.getString(R.string.submit_before) :
                                LanguageResources.getString(R.string.course_status_before);
            };
            // Repetitive courses replace the session and participant counts with their repeat
            // status text.
            String statusText = FlagConverter.isOne(groupInfo.isRepetitiveMode) ? getRepeatStatusText(groupInfo) : (sessionText + "  " + participateText);
            ((ListCardViewHolder) holder).infoText.setText(publishText + " | " + statusText);
            ((ListCardViewHolder) holder).timeText.setText(time);

            final boolean isLast;
            // True unless the next row starts a new month section. For example, a March row
            // followed by another March row gives true. A March row followed by the first April
            // row gives false, because that row has its title flag set. The last row gives true,
            // because past the end the next title is null.
            isLast = !nextIsTitle && (sectionTitle == null ? nextSectionTitle == null : nextSectionTitle == null || sectionTitle.equals(nextSectionTitle));
            ((ListCardViewHolder) holder).splitView.setVisibility(isLast ? View.VISIBLE : View.GONE);

            baseViewHolder.cardView.setBackgroundResource(R.drawable.shape_group_create_corner_whole);
            listViewHolder.cardView.setForeground(ContextCompat.getDrawable(activity, R.drawable.drawable_ripple_group_create_corner_whole));

            // Courses copied at least once open the repeat-learning path instead of the detail
            // page.
            baseViewHolder.cardView.setOnClickListener(new CardClickListener(groupCreate, groupInfo.getCopyTimes() < 1));
            return;
        }

        CardViewHolder cardViewHolder = (CardViewHolder) holder;
        // 卡片中间图块
        int index = GroupColor.getGroupColorIndex(groupInfo.groupId);

        if (index == 0) {
            cardViewHolder.colorIndexView.setVisibility(View.GONE);
        } else {
            cardViewHolder.colorIndexView.setVisibility(View.VISIBLE);
            int colorRes = GroupColor.getToolbarColorResId(index);
            int color = ContextCompat.getColor(activity, colorRes);
            cardViewHolder.colorIndexView.setBackgroundColor(color);
        }

        // 卡片底部
        //课程数量
        cardViewHolder.sessionCountText.setText(sessionText);

        //参与人数
        cardViewHolder.participateCountText.setText(participateText);
        // The cover is loaded through the shared image source service into coverView.
        SourceServiceFactory.create().loadImage(activity, groupInfo.headImg, cardViewHolder.coverView);

        // The title area gets a taller minimum height only when the creator avatar is shown.
        if (creator == null) {
            cardViewHolder.creatorAvatar.setVisibility(View.GONE);
            cardViewHolder.titleLayout.setMinimumHeight(footerHeight);
        } else {
            cardViewHolder.creatorAvatar.setVisibility(View.VISIBLE);
            cardViewHolder.titleLayout.setMinimumHeight(footerHeightLarge);
            cardViewHolder.creatorAvatar.load(NumberUtil.parseInt(creator.teacherId), creator.getImageUrl());
        }

        // 任务与执行人
        final String assignTasks = groupCreate.getAssignString(activity);
        if (TextUtils.isEmpty(assignTasks)) {
            cardViewHolder.assignText.setVisibility(View.GONE);
        } else {
            cardViewHolder.assignText.setVisibility(View.VISIBLE);
            cardViewHolder.assignText.setText(assignTasks);
        }

        // 课程描述
        if (!TextUtils.isEmpty(groupInfo.desc)) {
            cardViewHolder.descText.setText(groupInfo.desc);
            cardViewHolder.descText.setVisibility(View.VISIBLE);
        } else {
            cardViewHolder.descText.setVisibility(View.GONE);
        }

        // The repeat info row opens the repeat-learning path for this course when it is clickable.
        cardViewHolder.bindRepeatInfo(buildRepeatInfo(groupInfo), view -> openRepeatLearningPath(groupInfo.groupId));

        // tag
        final List<AttributeTagFlowLayout.TagItem> items = buildTags(groupCreate);
        cardViewHolder.bindTags(items);

        // 参与的课题
        final List<GroupCreateElementParticipate> sessionInfo = groupCreate.session_info;
        if (sessionInfo == null || sessionInfo.isEmpty()) {
            cardViewHolder.participateLayout.setVisibility(View.GONE);
        } else {
            cardViewHolder.participateLayout.setVisibility(View.VISIBLE);
            cardViewHolder.participateLayout.setData(sessionInfo);
        }

        //发布时间
        final int publishState = groupInfo.getPublishState();
        String createText = publishState == 2 ?
                LanguageResources.getString(groupInfo.isEnterpriseOwn() ?
                        R.string.group_submit_already : R.string.group_publish_already) :
                publishState == 3 ?
                        LanguageResources.getString(R.string.group_auditing) :
                        publishState == 4 ?
                                LanguageResources.getString(R.string.group_audit_failure) :
                                LanguageResources.getString(groupInfo.isEnterpriseOwn() ?
                                        R.string.group_submit_not_yet : R.string.group_publish_not_yet);
        createText += " · " + time;
        cardViewHolder.publishTimeText.setText(createText);

        // for outer.
        if (!groupCreate.isOuter()) {
            cardViewHolder.outerLayout.setVisibility(View.GONE);
        } else {
            cardViewHolder.outerLayout.setVisibility(View.VISIBLE);

            if (groupCreate.isOuterExpire()) {
                cardViewHolder.outerValidPeriodText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Error));
                cardViewHolder.outerValidPeriodText.setText(LanguageResources.getString(R.string.expired));
            } else {
                cardViewHolder.outerValidPeriodText.setTextColor(ContextCompat.getColor(activity, com.melsanor.support.ui.R.color.Text2));
                final long end = NumberUtil.parseLong(groupInfo.outer_obj_status.end_time);
                if (end <= 0) {
                    cardViewHolder.outerValidPeriodText.setText(LanguageResources.getString(R.string.valid_to_permanent));
                } else {
                    String validEndTime = DateTimeUtil.formatDateOnly(end * 1000L);
                    String validPeriodText = LanguageResources.getFormattedString(R.string.valid_until, validEndTime);
                    cardViewHolder.outerValidPeriodText.setText(validPeriodText);
                }
            }
        }

        // for company.
        final GroupOuterStatus outerStatus = groupInfo.outer_obj_status;
        // 是否被售卖给企业，>0表示售过
        final int purchasedNum = outerStatus == null ? 0 : NumberUtil.parseInt(outerStatus.purchased_enterprise_count);
        // 是否展示
        final boolean isPurchasedNumVisible = purchasedNum > 0;
        if (isPurchasedNumVisible) {
            cardViewHolder.purchasedSplitView.setVisibility(View.VISIBLE);
            cardViewHolder.purchasedCountLayout.setVisibility(View.VISIBLE);
            cardViewHolder.purchasedCountText.setText(LanguageResources.getFormattedString(R.string.sell_to_companies_count, purchasedNum));

            // With no list, or a collapsed one, a down arrow is shown; when expanded, an up arrow.
            // All three cases keep the strip enabled with the expand listener. While a fetch is
            // running (expandState 1) the strip shows a progress view instead of an arrow and is
            // disabled.
            final CoursePurchasedEnterpriseList purchasedList = getPurchasedList(listItem);
            if (purchasedList == null) {
                cardViewHolder.purchasedCountText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue_hollow, 0);
                cardViewHolder.purchasedExpandingView.setVisibility(View.GONE);
                cardViewHolder.purchasedCountLayout.setEnabled(true);

                cardViewHolder.purchasedCountLayout.setOnClickListener(new EnterpriseExpandListener(groupCreate));
            } else if (purchasedList.expandState == 0) {
                cardViewHolder.purchasedCountText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down_blue_hollow, 0);
                cardViewHolder.purchasedExpandingView.setVisibility(View.GONE);
                cardViewHolder.purchasedCountLayout.setEnabled(true);

                cardViewHolder.purchasedCountLayout.setOnClickListener(new EnterpriseExpandListener(groupCreate));
            } else if (purchasedList.expandState == 2) {
                cardViewHolder.purchasedCountText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_up_blue_hollow, 0);
                cardViewHolder.purchasedExpandingView.setVisibility(View.GONE);
                cardViewHolder.purchasedCountLayout.setEnabled(true);

                cardViewHolder.purchasedCountLayout.setOnClickListener(new EnterpriseExpandListener(groupCreate));
            } else {
                cardViewHolder.purchasedCountText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                cardViewHolder.purchasedExpandingView.setVisibility(View.VISIBLE);
                cardViewHolder.purchasedCountLayout.setEnabled(false);
            }
        } else {
            cardViewHolder.purchasedSplitView.setVisibility(View.GONE);
            cardViewHolder.purchasedCountLayout.setVisibility(View.GONE);
        }

        final int nextPosition1 = modifiedPosition + 1;
        // When the next flat row is an enterprise, the card keeps only its top corners and the
        // count strip uses middle corners, so the enterprise rows below read as part of the card.
        final boolean isEnterprise = nextPosition1 < flatItems.size() && flatItems.get(nextPosition1).type == 2;
        baseViewHolder.cardView.setBackgroundResource(isEnterprise ?
                R.drawable.shape_group_create_corner_top : R.drawable.shape_group_create_corner_whole);
        cardViewHolder.mainContentLayout.setForeground(ContextCompat.getDrawable(activity,
                isPurchasedNumVisible ? R.drawable.drawable_ripple_group_create_corner_top : R.drawable.drawable_ripple_group_create_corner_whole));
        if (isPurchasedNumVisible) {
            cardViewHolder.purchasedCountLayout.setBackgroundResource(isEnterprise ?
                    R.drawable.shape_group_create_corner_middle : R.drawable.shape_group_create_corner_bottom);
            cardViewHolder.purchasedCountLayout.setForeground(ContextCompat.getDrawable(activity,
                    isEnterprise ? R.drawable.drawable_ripple_group_create_corner_middle : R.drawable.drawable_ripple_group_create_corner_bottom));
        }

        // The card's main area always opens the course detail, whatever the copy count.
        cardViewHolder.mainContentLayout.setOnClickListener(new CardClickListener(groupCreate, true));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer case returns a holder around the same footerView each time and gives it
        // match-parent width, because it was inflated without a parent. Unknown types get an empty
        // view holder.
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return new HeaderViewHolder(headerView);
            case VIEW_TYPE_FOOTER:
                footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                footerView.setOnClickListener(new FooterClickListener());
                return new FooterViewHolder(footerView);
            case VIEW_TYPE_GRID:
                return new CardViewHolder(inflater.inflate(R.layout.adapter_group_create_card, parent, false));
            case VIEW_TYPE_ENTERPRISE:
                return new CoursePurchasedEnterpriseViewHolder(inflater.inflate(R.layout.adapter_group_create_card_enterprise, parent, false));
            case VIEW_TYPE_ENTERPRISE_MORE:
                return new CoursePurchasedEnterpriseMoreViewHolder(inflater.inflate(R.layout.adapter_group_create_card_enterprise_more, parent, false));
            case VIEW_TYPE_NORMAL:
                return new ListCardViewHolder(inflater.inflate(R.layout.adapter_group_create_list, parent, false));
        }
        return new RecyclerView.ViewHolder(new View(activity)) {
        };
    }

    /**
     * Tapping the footer retries a load only while more pages are available (state 0).
     */
    private final class FooterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (footerState == 0) {
                onReady();
            }
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Wraps the shared footer view. The adapter updates the footer through its own fields, not
     * through this holder.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView textView;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(com.melsanor.support.ui.R.id.footer_progressbar);
            textView = view.findViewById(com.melsanor.support.ui.R.id.footer_textview);
        }
    }

    /**
     * Looks the course up with a GroupCreate that holds only the group id, so indexOf relies on
     * GroupCreate.equals matching on that id. Only the publish state is changed; the row order is
     * kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupPublishHolder holder) {
        if (holder.groupId != null) {
            GroupCreate selected = new GroupCreate();
            selected.groupInfo = new GroupInfo();
            selected.groupInfo.groupId = holder.groupId;
            if (groupCreates != null) {
                int position = groupCreates.indexOf(selected);

                if (position != -1) {
                    GroupInfo groupInfo = groupCreates.get(position).groupInfo;
                    if (groupInfo != null) {
                        groupInfo.setPublishState(holder.state);
                    }
                    notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The "no title" result used for out-of-range indexes and rows that cannot be resolved to a
     * course.
     */
    private Object[] emptyTitleResult() {
        return new Object[]{Boolean.FALSE, null};
    }

    /**
     * 获取指定位置标题栏信息
     *
     * @param position position
     * @return [是否显示月份标题, 月份标题]
     */
    public Object[] getSectionTitle(int position) {
        if (flatItems == null || position >= flatItems.size())
            return emptyTitleResult();

        final ListItem listItem = flatItems.get(position);
        if (listItem == null) return emptyTitleResult();

        final GroupCreate selected = findGroupCreate(listItem);
        if (selected == null) return emptyTitleResult();

        final GroupInfo groupInfo = selected.groupInfo;
        if (groupInfo == null) return emptyTitleResult();

        final boolean isTop = "1".equals(groupInfo.is_top);
        boolean hasMonthTitle = false;
        String monthTitle = null;
        if (!isTop) {
            GroupInfo compareGroupInfo = null;
            if (position > 0) {
                final ListItem preItem = flatItems.get(position - 1);
                if (preItem != null) {
                    GroupCreate compareCreate = findGroupCreate(preItem);
                    if (compareCreate != null) compareGroupInfo = compareCreate.groupInfo;
                }
            }

            // 获取当前位置对应标题时间
            monthTitle = sortType == 2 ?
                    DateTimeUtil.formatMonthYear(NumberUtil.parseLong(groupInfo.creat_time) * 1000L) :
                    DateTimeUtil.formatMonthYear(NumberUtil.parseLong(groupInfo.update_time) * 1000L);
            hasMonthTitle = true;
            if (compareGroupInfo != null && "1".equals(compareGroupInfo.is_top)) {
                // 排除置顶的数据之后的第一条数据
                hasMonthTitle = true;
            } else if (compareGroupInfo != null) {
                // 获取比较项对应标题时间
                String compareMonth = sortType == 2 ?
                        DateTimeUtil.formatMonthYear(NumberUtil.parseLong(compareGroupInfo.creat_time) * 1000L) :
                        DateTimeUtil.formatMonthYear(NumberUtil.parseLong(compareGroupInfo.update_time) * 1000L);

                // For example, if the previous row's time formats to March and this one to April,
                // the title is shown; two March rows give false.
                hasMonthTitle = !monthTitle.equals(compareMonth);
            }
        }

        return new Object[]{hasMonthTitle, monthTitle};
    }

    /**
     * Returns the live flatItems list. refreshItems replaces it rather than editing it, so a held
     * reference goes stale after any rebuild.
     */
    public List<ListItem> getItems() {
        return flatItems;
    }

    /**
     * Enterprise mode hides month titles and repeat info, forces the full more-menu variant, and
     * ignores the course-created events that insert new courses.
     */
    protected abstract boolean isEnterpriseMode();

    /**
     * The GroupData is built once when the listener is created at bind time. Menu tags are
     * compared with localized strings, so each branch matches only when the popup uses the same
     * resource text.
     */
    private class MoreMenuListener implements View.OnClickListener, PopupItemMenu.OnItemClickListener {
        private final GroupCreate create;
        private final GroupData data;

        public MoreMenuListener(GroupCreate create) {
            this.create = create;
            this.data = create.toGroupData();
        }

        @Override
        public void onItemClick(PopupItem item, String tag) {
            if (LanguageResources.getString(R.string.top).equals(tag)) {
                pinToTop(create, true);
            } else if (LanguageResources.getString(R.string.top_cancel).equals(tag)) {
                pinToTop(create, false);
            } else if (LanguageResources.getString(R.string.share_share).equals(tag)) {
                ShareHelper.shareGroup(activity, data, true);
            } else if (LanguageResources.getString(R.string.permission_set_in_menu).equals(tag)) {
                CourseNavigator.goGroupAccessibilitySettings(activity, data);
            } else if (LanguageResources.getString(R.string.cooperate).equals(tag)) {
                CourseNavigator.openPageDefaultIndex(activity, data.groupInfo.groupId);
            } else if (LanguageResources.getString(R.string.Edit).equals(tag)) {
                CourseNavigator.openCourseEditForGroup(activity, data.groupInfo.groupId);
            } else if (LanguageResources.getString(R.string.collect).equals(tag)) {
                collectGroup(data.groupInfo.groupId);
            } else if (LanguageResources.getString(R.string.dialog_notice_open_title).equals(tag)) {
                MessageNoticeDialogs.showOpenDialog(activity, data.groupInfo);
            } else if (LanguageResources.getString(R.string.dialog_notice_close_title).equals(tag)) {
                MessageNoticeDialogs.showCloseDialog(activity, data.groupInfo);
            } else if (LanguageResources.getString(R.string.Copy).equals(tag)) {
                // Outer courses cannot be copied; a dialog explains this and the request is
                // skipped.
                if (data.groupInfo.isOuter()) {
                    DialogHelper.showMessageDialog(activity, "",
                            LanguageResources.getString(R.string.dialog_content_copy_outer_course),
                            LanguageResources.getString(com.library.base.R.string.OK));
                    return;
                }

                // 复制新建
                HttpRequestData.httpCloneGroup(activity, data.groupInfo.groupId, new NetworkCallback<GroupData>() {
                    @Override
                    public void onFailure(String message, String resultCode) {
                    }

                    @Override
                    public void onSuccess(boolean isForecast, GroupData object) {
                        EventBus.getDefault().post(new GroupDataHolder(1, object));

                        String groupId = null;
                        if (object != null && object.groupInfo != null) groupId = object.groupInfo.groupId;
                        if (!TextUtils.isEmpty(groupId)) {
                            CourseNavigator.startGroupDetail(activity, groupId);
                        }
                    }

                    @Override
                    public void onStart() {
                        activity.showProgressBar();
                    }

                    @Override
                    public void onFinish() {
                        activity.hideProgressBar();
                    }
                });
            } else if (LanguageResources.getString(R.string.assign).equals(tag) || LanguageResources.getString(R.string.assign_learning_task).equals(tag)) {
                // Status 0 opens assignment and status 1 shows the no-certificate dialog; any
                // other status does nothing.
                int status = GroupCertificateChecker.resolveCertificateStatus(data.groupInfo);
                if (status == 0) {
                    CourseNavigator.openGroupAssign(activity, data.groupInfo.groupId, data.groupInfo.isRepetitiveMode, data.groupInfo.isOpenOjt());
                } else if (status == 1) {
                    showNoCertDialog(activity);
                }
            } else if (LanguageResources.getString(R.string.assign_mentorship_task).equals(tag)) {
                int status = GroupCertificateChecker.resolveCertificateStatus(data.groupInfo);
                if (status == 0) {
                    openAssignMentorship(data.groupInfo);
                } else if (status == 1) {
                    showNoCertDialog(activity);
                }
            } else if (LanguageResources.getString(R.string.more_settings).equals(tag)) {
                if (data != null) {
                    CourseNavigator.openGroupMoreSettings(activity, data.groupInfo.groupId);
                }
            } else if (LanguageResources.getString(R.string.del).equals(tag)) {
                CourseDeleteHelper.startDelete(activity, data.groupInfo);
            } else if (LanguageResources.getString(R.string.qr_code_download).equals(tag)) {
                if (data != null && data.groupInfo != null) {
                    GroupInfo info = data.groupInfo;
                    String shareCardView = info.share_card_view;

                    // Without a share card view, the QR preview is built from the course's own QR
                    // data and title; otherwise the card view is opened.
                    if (TextUtils.isEmpty(shareCardView)) {
                        CourseNavigator.showQrCodePreview(activity, info.groupId, info.shareQrc, info.groupTitle, null);
                    } else {
                        ShareQrCodeAction.openQrCode(activity, shareCardView);
                    }
                }
            } else if (LanguageResources.getString(R.string.scan).equals(tag)) {
                if (data != null) {
                    GroupInfo info = data.groupInfo;
                    if (info != null) {
                        BigScreenComponent.show(activity, info.groupId);
                    }
                }
            } else if (LanguageResources.getString(R.string.publish).equals(tag) || LanguageResources.getString(com.melsanor.business.common.R.string.Submit).equals(tag)) {
                GroupPublishDialog.showSubmitDialog(activity, data.groupInfo, 1);
            } else if (LanguageResources.getString(R.string.submit_again).equals(tag) || LanguageResources.getString(R.string.submit_again_enterprise).equals(tag)) {
                GroupPublishDialog.showSubmitDialog(activity, data.groupInfo, 4);
            } else if (LanguageResources.getString(R.string.add_favorite).equals(tag)) {
                setFavorite(create, true);
            } else if (LanguageResources.getString(R.string.cancel_favorite).equals(tag)) {
                setFavorite(create, false);
            } else if (LanguageResources.getString(R.string.preview_without_num).equals(tag)) {
                if (data != null && data.groupInfo != null) {
                    CourseNavigator.startGroupPreview(activity, data.groupInfo.groupId);
                }
            }
        }

        private void openAssignMentorship(@NonNull GroupInfo item) {
            final String groupId = item.groupId;
            if (!TextUtils.isEmpty(groupId)) {
                Map<String, Object> args = new HashMap<>();
                args.put("id", groupId);
                RouteNavigator.dispatch(activity, "umu://assign/mentorship", args, 0);
            }
        }

        /**
         * The message depends on whether the current teacher has the manager role. The dialog has
         * only one labeled button, OK.
         */
        private void showNoCertDialog(@NonNull Activity activity) {
            DialogHelper.showTwoButtonDialog(
                    activity,
                    LanguageResources.getString(R.string.dialog_course_cannot_assign_title),
                    TeacherConfig.isManagerRole() ? LanguageResources.getString(R.string.dialog_rpt_course_no_cert_message) : LanguageResources.getString(R.string.dialog_rpt_course_no_cert_message_with_admin),
                    "",
                    LanguageResources.getString(com.library.base.R.string.OK)
            );
        }

        /**
         * Logs the tap, then builds the owner menu from the snapshot. The menu variant is forced
         * by forceMoreMenu or enterprise mode, and this listener receives the item clicks.
         */
        @Override
        public void onClick(View v) {
            AnalyticsUtil.logEvent("Android_Events_List_Card_More");
            if (data == null || data.groupInfo == null) return;
            new OwnerGroupMenu(activity, data, forceMoreMenu || isEnterpriseMode())
                    .refreshMenu()
                    .bindActions()
                    .setListener(this)
                    .show(v);
        }
    }

    /**
     * The flag picks the destination: true opens the course detail, false opens the
     * repeat-learning path. Nothing happens without a group id.
     */
    private class CardClickListener implements View.OnClickListener {
        private GroupCreate create;
        protected boolean isFavoriteTap;

        public CardClickListener(GroupCreate create, boolean isFavoriteTap) {
            this.create = create;
            this.isFavoriteTap = isFavoriteTap;
        }

        @Override
        public void onClick(View v) {
            AnalyticsUtil.logEvent("Android_Tiny_List_Card");

            String groupId = null;
            if (create != null && create.groupInfo != null) groupId = create.groupInfo.groupId;
            if(TextUtils.isEmpty(groupId)) return;

            if (isFavoriteTap) {
                CourseNavigator.startGroupDetail(activity, groupId);
            } else {
                openRepeatLearningPath(groupId);
            }
        }
    }

    /**
     * The holder for one purchased-enterprise row under an expanded card.
     */
    public static class CoursePurchasedEnterpriseViewHolder extends RecyclerView.ViewHolder {
        // R.id.v_split_enterprise_top
        public View splitView;
        // R.id.tv_name
        public TextView nameText;
        // R.id.tv_purchase_scope
        public TextView purchaseScopeText;
        // R.id.tv_participant_number
        public TextView participantNumberText;
        // R.id.tv_completed_number
        public TextView completedNumberText;
        // R.id.tv_valid_period
        public TextView validPeriodText;

        public CoursePurchasedEnterpriseViewHolder(View itemView) {
            super(itemView);
            splitView = itemView.findViewById(R.id.v_split_enterprise_top);
            nameText = itemView.findViewById(R.id.tv_name);
            purchaseScopeText = itemView.findViewById(R.id.tv_purchase_scope);
            participantNumberText = itemView.findViewById(R.id.tv_participant_number);
            completedNumberText = itemView.findViewById(R.id.tv_completed_number);
            validPeriodText = itemView.findViewById(R.id.tv_valid_period);
        }
    }

    /**
     * The holder for the trailing "more" row that loads the next page of enterprises.
     */
    public static class CoursePurchasedEnterpriseMoreViewHolder extends RecyclerView.ViewHolder {
        // R.id.rl_enterprise_more
        public RelativeLayout moreLayout;
        // R.id.tv_enterprise_more
        public TextView moreText;
        // R.id.iv_enterprise_more
        public ImageView moreIcon;
        // R.id.pb_enterprise_more
        public ProgressBar progressBar;

        public CoursePurchasedEnterpriseMoreViewHolder(View itemView) {
            super(itemView);
            moreLayout = itemView.findViewById(R.id.rl_enterprise_more);
            moreText = itemView.findViewById(R.id.tv_enterprise_more);
            moreIcon = itemView.findViewById(R.id.iv_enterprise_more);
            progressBar = itemView.findViewById(R.id.pb_enterprise_more);
        }
    }

    /**
     * Returns null for any row that is not an enterprise row, or when ids or the cached list are
     * missing. Otherwise it finds the enterprise by a linear search of the cached pages.
     */
    public CoursePurchasedEnterprise getPurchasedEnterprise(ListItem item) {
        if (item.type != 2) return null;

        final String groupId = item.groupId;
        if (TextUtils.isEmpty(groupId)) return null;
        final String id = item.enterpriseId;
        if (TextUtils.isEmpty(id)) return null;

        final CoursePurchasedEnterpriseList purchasedList = purchasedMap.get(groupId);
        if (purchasedList == null || purchasedList.isEmpty()) return null;

        for (CoursePurchasedEnterprise enterprise : purchasedList.enterprises) {
            if (id.equals(enterprise.enterprise_id)) {
                return enterprise;
            }
        }

        return null;
    }

    /**
     * Works for every row type, because course, enterprise and "more" rows all carry the course's
     * group id.
     */
    public CoursePurchasedEnterpriseList getPurchasedList(ListItem item) {
        final String groupId = item.groupId;
        if (TextUtils.isEmpty(groupId)) return null;

        return purchasedMap.get(groupId);
    }

    /**
     * A linear scan of groupCreates. A single course bind calls this several times, directly and
     * through getSectionTitle.
     */
    public GroupCreate findGroupCreate(ListItem item) {
        final String groupId = item.groupId;
        if (TextUtils.isEmpty(groupId)) return null;

        for (GroupCreate create : groupCreates) {
            if (create.groupInfo != null && groupId.equals(create.groupInfo.groupId)) {
                return create;
            }
        }

        return null;
    }

    /**
     * Takes a flat index, not an adapter position, so callers must remove the header offset.
     * Enterprise rows return their course.
     */
    public GroupCreate getGroupCreateAt(int position) {
        final ListItem listItem = flatItems.get(position);
        if (listItem == null) return null;

        return findGroupCreate(listItem);
    }

    /**
     * Requests the page after pageInfo.currentPage. For example, currentPage "1" and totalPageNum
     * "3" request page 2. The reply sets currentPage "2", which differs from "3", so loadMoreState
     * returns to 0.
     */
    private class EnterpriseLoadMoreListener implements View.OnClickListener {
        private final GroupCreate create;

        public EnterpriseLoadMoreListener(GroupCreate groupCreate) {
            create = groupCreate;
        }

        @Override
        public void onClick(View v) {
            if (create == null) return;
            final GroupInfo groupInfo = create.groupInfo;
            if (groupInfo == null) return;

            CoursePurchasedEnterpriseList purchasedList = purchasedMap.get(groupInfo.groupId);
            if (purchasedList == null) {
                purchasedList = new CoursePurchasedEnterpriseList();
                purchasedMap.put(groupInfo.groupId, purchasedList);
            }

            final ApiCoursePurchasedEnterpriseList request = new ApiCoursePurchasedEnterpriseList();
            request.encryptedGroupId = groupInfo.encryptedGroupId;
            request.page = NumberUtil.parseInt(purchasedList.pageInfo.currentPage) + 1;

            final CoursePurchasedEnterpriseList target = purchasedList;
            ApiAgent.request(request.buildApiObj(), new ApiCallback() {
                @Override
                protected void start() {
                    // Only the "more" row's look changes, and the row set stays the same, so no
                    // refreshItems is needed here.
                    target.loadMoreState = 1;

                    notifyDataSetChanged();
                }

                @Override
                public void success(String msg, String code, ApiObj apiObj) {
                    final PageInfo pageInfo = request.pageInfo;
                    target.pageInfo = pageInfo;
                    // New enterprises are appended to the cached pages. The course's sold count is
                    // then overwritten with the server total, so the card's count stays in step.
                    target.addAll(request.enterprises);

                    if (groupInfo.outer_obj_status != null) {
                        groupInfo.outer_obj_status.purchased_enterprise_count = String.valueOf(pageInfo.listTotalNum);
                    }

                    boolean isLastPage = false;
                    // The last page is detected by string equality of currentPage and
                    // totalPageNum; a null pageInfo or currentPage leaves loading enabled.
                    if (pageInfo != null && pageInfo.currentPage != null && pageInfo.currentPage.equals(pageInfo.totalPageNum)) {
                        isLastPage = true;
                    }
                    target.loadMoreState = isLastPage ? 2 : 0;

                    refreshItems();
                    notifyDataSetChanged();
                }

                @Override
                public void failure(String code, String msg, String source) {
                    // A failed load just makes the "more" row loadable again; already loaded
                    // enterprises stay.
                    target.loadMoreState = 0;

                    notifyDataSetChanged();
                }

                @Override
                public void end() {
                }
            });
        }
    }

    /**
     * A tap while a fetch runs is ignored. A tap on an expanded list collapses it locally and
     * keeps the data. A collapsed list that already has data expands without a request. Only a
     * missing or empty list fetches the first page; no page number is set on that request.
     */
    private class EnterpriseExpandListener implements View.OnClickListener {
        private final GroupCreate create;

        public EnterpriseExpandListener(GroupCreate create) {
            this.create = create;
        }

        @Override
        public void onClick(View v) {
            if (create == null) return;
            final GroupInfo groupInfo = create.groupInfo;
            if (groupInfo == null) return;

            CoursePurchasedEnterpriseList purchasedList = purchasedMap.get(groupInfo.groupId);
            if (purchasedList != null && purchasedList.expandState == 1) {
                // 展开中
                return;
            } else if (purchasedList != null && purchasedList.expandState == 2) {
                // 已展开
                purchasedList.expandState = 0;
                refreshItems();
                notifyDataSetChanged();

                return;
            } else if (purchasedList != null && !purchasedList.isEmpty()) {
                purchasedList.expandState = 2;
                refreshItems();
                notifyDataSetChanged();

                return;
            }

            if (purchasedList == null) {
                purchasedList = new CoursePurchasedEnterpriseList();
                purchasedMap.put(groupInfo.groupId, purchasedList);
            }

            final ApiCoursePurchasedEnterpriseList request = new ApiCoursePurchasedEnterpriseList();
            request.encryptedGroupId = groupInfo.encryptedGroupId;

            final CoursePurchasedEnterpriseList target = purchasedList;
            ApiAgent.request(request.buildApiObj(), new ApiCallback() {
                @Override
                protected void start() {
                    // expandState 1 adds no rows in refreshItems, so the card only switches its
                    // count strip to the progress view.
                    target.expandState = 1;

                    refreshItems();
                    notifyDataSetChanged();
                }

                @Override
                public void success(String msg, String code, ApiObj apiObj) {
                    final PageInfo pageInfo = request.pageInfo;
                    target.pageInfo = pageInfo;
                    target.addAll(request.enterprises);

                    if (groupInfo.outer_obj_status != null) {
                        groupInfo.outer_obj_status.purchased_enterprise_count = String.valueOf(pageInfo.listTotalNum);
                    }

                    boolean isLastPage = false;
                    if (pageInfo != null && pageInfo.currentPage != null && pageInfo.currentPage.equals(pageInfo.totalPageNum)) {
                        isLastPage = true;
                    }
                    target.loadMoreState = isLastPage ? 2 : 0;
                    // Both states are set before the rebuild, so the enterprise rows and the
                    // "more" row appear in the same refresh.
                    target.expandState = 2;

                    refreshItems();
                    notifyDataSetChanged();
                }

                @Override
                public void failure(String code, String msg, String source) {
                    // A failed first fetch collapses the card again so the strip shows the down
                    // arrow and accepts another tap.
                    target.expandState = 0;

                    refreshItems();
                    notifyDataSetChanged();
                }

                @Override
                public void end() {
                }
            });
        }
    }

    /**
     * Only "group" selections are handled. The listed fields are copied from the adapter's current
     * entry into the incoming GroupInfo, which then replaces it. Those fields therefore keep the
     * list's values, and every other field comes from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ObjectSelectionHolder holder) {
        if (holder == null) return;
        switch (holder.objType) {
            case "group":
                GroupInfo groupInfo = holder.groupInfo;
                if (groupInfo == null) return;
                GroupCreate selected = new GroupCreate();
                selected.groupInfo = new GroupInfo();
                selected.groupInfo.groupId = groupInfo.groupId;
                if (groupCreates != null) {
                    int position = groupCreates.indexOf(selected);

                    if (position != -1) {
                        GroupInfo info = groupCreates.get(position).groupInfo;
                        groupInfo.groupTitle = info.groupTitle;
                        groupInfo.tags = info.tags;
                        groupInfo.desc = info.desc;
                        groupInfo.group_count = info.group_count;
                        groupInfo.eventType = info.eventType;
                        groupInfo.release_status = info.release_status;
                        groupInfo.audit_status = info.audit_status;
                        groupInfo.owner_enterprise_id = info.owner_enterprise_id;
                        groupInfo.is_top = info.is_top;

                        groupCreates.get(position).groupInfo = holder.groupInfo;
                        notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * The text is the id of a course that was removed elsewhere; a false flag or an id not in the
     * list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull BoolStringHolderN holder) {
        if (!holder.flag || TextUtils.isEmpty(holder.text)) return;

        GroupCreate groupCreate = new GroupCreate();
        groupCreate.groupInfo = new GroupInfo();
        groupCreate.groupInfo.groupId = holder.text;

        if (groupCreates == null || !groupCreates.contains(groupCreate)) return;

        groupCreates.remove(groupCreate);

        refreshItems();

        notifyDataSetChanged();
        updateEmptyState();

        // The owner is told once the last course is gone, after the empty state has been updated.
        if (groupCreates.isEmpty() && emptyListener != null) {
            emptyListener.onGroupAction();
        }
    }

    /**
     * Only the cooperation info changes, so only the course row is rebound. Its adapter position
     * is found in flatItems and shifted by one when there is a header.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull CooperationChangedEvent event) {
        final int position = Iterables.indexOf(groupCreates, groupCreate -> groupCreate.groupInfo != null && event.getGroupId().equals(groupCreate.groupInfo.groupId));
        if (position > -1) {
            groupCreates.get(position).cooperationInfo = event.getCooperationInfo();
            // The position comes from the group's row in flatItems plus the header offset.
            final int itemPosition = Iterables.indexOf(flatItems, item -> item.type == 1 && event.getGroupId().equals(item.groupId));
            if (itemPosition > -1) notifyItemChanged(itemPosition + (headerView == null ? 0 : 1));
        }
    }

    /**
     * Type 1 inserts a new course, type 2 removes one and type 3 replaces one. All three find the
     * course by group id through GroupCreate.equals.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupDataHolder groupDataHolder) {
        if (groupDataHolder.data == null) return;

        GroupCreate groupCreate = groupDataHolder.data.toGroupCreate();
        switch (groupDataHolder.type) {
            case 1:
                if (isEnterpriseMode()) return;

                int elemCount = groupCreates.size();
                int position = 0;

                // Counts the leading pinned courses so the new course lands right after them; for
                // example, two pinned courses put it at index 2.
                for (int i = 0; i < elemCount; i++) {
                    GroupCreate create = groupCreates.get(i);
                    if (create == null || create.groupInfo == null) continue;
                    if ("1".equals(create.groupInfo.is_top)) {
                        position++;
                    } else {
                        break;
                    }
                }

                groupCreates.add(position, groupCreate);
                refreshItems();

                notifyDataSetChanged();
                updateEmptyState();
                final int finalPosition = position;
                // Delayed by 100ms so the scroll runs after the rebind has laid out the inserted
                // row.
                recyclerView.postDelayed(() -> recyclerView.scrollToPosition(finalPosition), 100);
                break;
            case 2:
                int pos = groupCreates.indexOf(groupCreate);
                if (pos == -1) return;
                groupCreates.remove(pos);
                refreshItems();

                notifyDataSetChanged();
                updateEmptyState();

                if (groupCreates.isEmpty() && emptyListener != null) {
                    emptyListener.onGroupAction();
                }
                break;
            case 3:
                pos = groupCreates.indexOf(groupCreate);
                if (pos == -1) return;

                // The incoming copy lacks assignment and participation data, so both are carried
                // over from the old entry. The group id is unchanged, so flatItems stays valid
                // without a rebuild.
                GroupCreate create = groupCreates.get(pos);
                groupCreate.assign_info = create.assign_info;
                groupCreate.session_info = create.session_info;
                groupCreates.set(pos, groupCreate);
                notifyDataSetChanged();
                break;
        }
    }

    /**
     * Type 1 adds one session and type 2 removes one from the parent course's stored count; for
     * example, "4" becomes "5" for type 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntElementHolder holder) {
        if (holder.element != null && !TextUtils.isEmpty(holder.element.parentId)) {
            switch (holder.type) {
                case 1:
                case 2:
                    GroupCreate groupCreate = new GroupCreate();
                    groupCreate.groupInfo = new GroupInfo();
                    groupCreate.groupInfo.groupId = holder.element.parentId;
                    int position = groupCreates.indexOf(groupCreate);
                    if (position != -1) {
                        GroupCreate create = groupCreates.get(position);
                        if (create != null) {
                            if (create.groupInfo != null && create.groupInfo.group_count != null) {
                                create.groupInfo.group_count.session_count = String.valueOf(NumberUtil.parseInt(create.groupInfo.group_count.session_count) + ((holder.type == 1) ? 1 : -1));
                            }
                            notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Matches by the incoming GroupInfo and copies only the favorite flag onto the adapter's own
     * entry before rebinding.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupInfoHolder groupInfoHolder) {
        if (groupInfoHolder.groupInfo != null && !TextUtils.isEmpty(groupInfoHolder.groupInfo.groupId)) {
            GroupCreate groupCreate = new GroupCreate();
            groupCreate.groupInfo = groupInfoHolder.groupInfo;
            int pos = groupCreates.indexOf(groupCreate);
            if (pos == -1) return;

            GroupInfo groupInfo = groupCreates.get(pos).groupInfo;
            if (groupInfo != null && groupCreate.groupInfo != null) {
                groupInfo.isFavorite = groupInfoHolder.flag;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Stores the course's message notification state as text; no rebind is requested.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringBoolHolderT holder) {
        if (TextUtils.isEmpty(holder.text)) return;

        // Looks the course up by id with Iterables.indexOf, reading each entry's groupInfo.
        int pos = Iterables.indexOf(groupCreates, item -> holder.text.equals(item.groupInfo.groupId));
        if (pos == -1) return;

        groupCreates.get(pos).groupInfo.message_close_status = FlagConverter.toText(holder.flag);
    }

    /**
     * Lets callers turn adapter positions into the flat indexes that getGroupCreateAt expects.
     */
    public boolean hasHeader() {
        return headerView != null;
    }
}
