/*
 * Feeds a RecyclerView with one flat list: a run of header rows, then the group's elements
 * (chapters and sessions), then a run of footer rows. headerTypes and footerTypes hold the view
 * types of the rows before and after the elements, and they are rebuilt from the current
 * groupData, enroll, filter keyword and mode whenever those change; every setter then calls
 * notifyDataSetChanged. getItemViewType maps a position onto one of the three runs, and
 * onBindViewHolder fills each row from state cached on the adapter. Most header holders are kept
 * in fields when created, so later setters can push new data into them without a full rebind.
 */
package com.melsanor.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Optional;
import com.library.util.NumberUtil;
import com.melsanor.activity.course.display.detail.GroupDetailActivity;
import com.melsanor.adapter.item.EmptyItem;
import com.melsanor.adapter.item.SpaceItem;
import com.melsanor.adapter.item.group.GroupChapterItem;
import com.melsanor.adapter.item.group.GroupElementBaseItem;
import com.melsanor.adapter.item.group.GroupElementInnerItem;
import com.melsanor.adapter.item.group.GroupElementOuterItem;
import com.melsanor.adapter.item.group.GroupEnrollItem;
import com.melsanor.adapter.item.group.GroupListTopItem;
import com.melsanor.adapter.item.group.GroupLiveItem;
import com.melsanor.adapter.item.group.GroupOperateItem;
import com.melsanor.adapter.item.group.GroupOverdueItem;
import com.melsanor.adapter.item.group.GroupRankItem;
import com.melsanor.adapter.item.group.GroupStatisticsItem;
import com.melsanor.adapter.item.group.GroupStudyScheduleItem;
import com.melsanor.adapter.item.group.GroupTeamPkItem;
import com.melsanor.adapter.item.group.GroupTopItem;
import com.melsanor.adapter.item.group.GroupTopWithoutCoverItem;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.GroupElement;
import com.melsanor.bean.GroupStudentRank;
import com.melsanor.bean.GroupStudySchedule;
import com.melsanor.componentservice.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.course.detail.common.certificate.GroupCertificateItem;
import com.melsanor.course.detail.common.certificate.GroupCertificateItemVM;
import com.melsanor.dao.ElementCacheHelper;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupSetup;
import com.melsanor.util.AppPreferences;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.widget.atomic.EmptyViewType;

import activity.payload.ActivityPayload;

import app.adapter.GroupDataProvider;

import app.chapter.FavoriteLoader;

import app.density.DensityUtil;

import app.group.limit.GroupUserLimitHelper;

import app.resource.LanguageResources;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import preferences.GuideUserStore;

import io.reactivex.rxjava3.core.Flowable;

/**
 * 简介： 互动空间 - 详情adapter
 */
public class GroupDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements GroupDataProvider {
    /**
     * View types of the rows shown above the elements, in display order; its size is the offset
     * between adapter positions and element indexes.
     */
    private final List<Integer> headerTypes = new ArrayList<>();
    /**
     * View types of the rows shown below the elements; buildFooterTypes ends it with the space
     * row, so that row is the last position once it has run.
     */
    private final List<Integer> footerTypes = new ArrayList<>();
    private final GroupDetailActivity groupActivity;
    private final RecyclerView recyclerView;
    private final String groupId;
    private final View.OnClickListener topClickListener;
    private final GroupCertificateItemVM certificateViewModel;
    /**
     * Element rows in display order; null until setData, replaceElements or a method that creates
     * an empty list runs, and getItemCount treats null as zero elements.
     */
    public List<GroupElement> groupElements;
    public GroupData groupData;
    public Enroll enroll;
    public FavoriteLoader elementDataManager;
    private View footerView;
    private GroupOperateItem operateItem;
    private GroupStudyScheduleItem studyScheduleItem;
    private GroupRankItem rankItem;
    private GroupLiveItem liveItem;
    private GroupListTopItem listTopItem;
    private GroupStudentRank studentRank;
    private GroupStudySchedule studySchedule;
    private ProgressBar footerProgress;
    private TextView footerText;
    private GroupTopItem topItem;
    private GroupTopWithoutCoverItem topWithoutCoverItem;
    private GroupStatisticsItem statisticsItem;
    /**
     * Extra height in dp added to the bottom space row in student mode.
     */
    private int bannerOffset;
    private final GroupUserLimitHelper adHelper;
    /**
     * Two counts handed to the operate row's setRemindCount; kept so a holder created later gets
     * the latest values.
     */
    private int operateStateA;
    private int operateStateB;
    private String filterKeyword;
    /**
     * Makes the element guide check run only on the first element bind in this adapter's life.
     */
    private boolean needsTipCheck = true;
    /**
     * Set by setData; until then the first footer stays the loading footer rather than an
     * empty-state row.
     */
    private boolean dataLoaded;
    /**
     * Footer mode as read by setFooterState: 0 normal, 1 loading, 2 empty, any other value
     * collapses the footer to zero height.
     */
    private int footerState;
    /**
     * Header and footer view types are negative so they never collide with the element types,
     * which are 0 and up.
     */
    private final int viewTypeNone = -1;
    private final int viewTypeEmptyContent = -13;
    private final int viewTypeFooter = -2;
    private final int viewTypeStatistics = -4;
    private final int viewTypeOperate = -5;
    private final int viewTypeListTop = -6;
    private final int viewTypeCertificate = -7;
    private final int viewTypeSpace = -8;
    private final int viewTypeRank = -9;
    private final int viewTypeStudySchedule = -10;
    private final int viewTypeTop = -11;
    private final int viewTypeTopWithoutCover = -14;
    private final int viewTypeLive = -12;
    private final int viewTypeExtra = -15;
    private final int viewTypeTeamPk = -16;
    private final int viewTypeOverdue = -17;
    // element type, 固定：0 <= type
    private final int viewTypeEnroll = 0;
    private final int viewTypeOuterElement = 1;
    private final int viewTypeInnerElement = 2;
    private final int viewTypeChapter = 3;

    /**
     * Runs once after the next layout following setData in student mode, then removes itself.
     */
    private final View.OnLayoutChangeListener layoutChangeListener;
    /**
     * When true the bottom space row grows from 16 dp to 96 dp.
     */
    private boolean reachedBottom;
    private boolean needExtraSpace;
    private int statisticsCount;
    private ActivityPayload teamPkData;

    /**
     * Starts with both operate counts at 1 and the footer in loading mode (1). Stable ids are
     * switched on, with getItemId returning the position itself. The certificate view model is
     * scoped to the activity and set up for this group; its learning status refreshes all rows,
     * while a change of its counter first rebuilds footer types, since whether the certificate row
     * is shown depends on it. Both observers follow the activity's lifecycle.
     */
    public GroupDetailAdapter(GroupDetailActivity groupActivity, RecyclerView rv, String groupId, View.OnClickListener topClickListener) {
        this.groupActivity = groupActivity;
        this.recyclerView = rv;
        this.groupId = groupId;
        this.topClickListener = topClickListener;
        this.operateStateA = 1;
        this.operateStateB = 1;
        this.footerState = 1;
        this.elementDataManager = new FavoriteLoader(groupActivity);
        this.adHelper = new GroupUserLimitHelper();
        layoutChangeListener = (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
                -> onLayoutSettled();
        setHasStableIds(true);
        certificateViewModel = new ViewModelProvider(groupActivity).get(GroupCertificateItemVM.class);
        certificateViewModel.init(groupId);
        certificateViewModel.learningVM.getStatusLiveData().observe(groupActivity, learningCertificate -> notifyDataSetChanged());
        certificateViewModel.getCounter().observe(groupActivity, integer -> {
            buildFooterTypes();
            notifyDataSetChanged();
        });
    }

    /**
     * Asks the certificate view model whether to show the certificate row, passing the manage
     * flag, the element count (0 when the list is null) and the group info (null when unknown).
     */
    private boolean shouldShowCertificate() {
        return certificateViewModel.resolveCertificateTypes(canManage(),
                groupElements == null ? 0 : groupElements.size(),
                groupData == null ? null : groupData.groupInfo);
    }

    /**
     * Enrolling is offered only when the enroll record is open and the page is not in student
     * mode.
     */
    private boolean canEnroll() {
        return Enroll.isOpen(enroll) && !isStudentMode();
    }

    private boolean hasFilterKeyword() {
        return !TextUtils.isEmpty(filterKeyword);
    }

    /**
     * True only when there are no elements and no enroll row, so an open enroll row keeps the
     * empty-state row away.
     */
    private boolean isElementListEmpty() {
        return (groupElements == null || groupElements.isEmpty()) && !canEnroll();
    }

    /**
     * Fills the list from the local element cache when the server returned none. Cached elements
     * are appended as they are, without going through filterVisibleElements. The footer state then
     * comes from countOuterElements, so a cache holding more than 20 outer elements shows the
     * empty footer text (2) and a smaller one hides the footer (3).
     */
    private void loadCachedElements() {
        if (groupElements == null) {
            groupElements = new ArrayList<>();
        }
        if (!TextUtils.isEmpty(groupId)) {
            List<ElementDataBean> dbElements = ElementCacheHelper.getCacheElements(groupId);
            if (dbElements != null) {
                groupElements.addAll(GroupElement.valuesOf(dbElements));
            }
        }
        // Example: 21 outer elements make countOuterElements return 2, so the footer shows its
        // empty text; 5 make it return 3, which the default branch of setFooterState collapses to
        // zero height.
        setFooterState(countOuterElements());
    }

    private void buildFooterTypes() {
        footerTypes.clear();
        // Before data has loaded, or while there is anything to show, the first footer is the
        // paging footer. Once an empty list has loaded, student mode gets the plain "none" row and
        // other modes get the empty-content row with a create button.
        int emptyType = (!dataLoaded || !isElementListEmpty())
                ? viewTypeFooter
                : (isStudentMode() ? viewTypeNone : viewTypeEmptyContent);
        footerTypes.add(emptyType);
        if (shouldShowCertificate()) {
            footerTypes.add(viewTypeCertificate);
        }
        footerTypes.add(viewTypeSpace);
    }

    /**
     * When isStudentMode is true the rows come from buildTeacherHeader, otherwise from
     * buildStudentHeader.
     */
    private void buildHeaderTypes() {
        headerTypes.clear();
        if (isStudentMode()) {
            buildTeacherHeader();
        } else {
            buildStudentHeader();
        }
    }

    /**
     * Built when isStudentMode is true: top, optional keyword row, team PK, rank, study schedule,
     * optional overdue, list top, and enroll last so it sits directly above the first element.
     */
    private void buildTeacherHeader() {
        // top
        headerTypes.add(shouldUseTopWithoutCover() ? viewTypeTopWithoutCover : viewTypeTop);
        // filter keyword
        if (hasFilterKeyword()) {
            headerTypes.add(viewTypeLive);
        }
        // team pk
        if (teamPkData != null && teamPkData.hasItems()) {
            headerTypes.add(viewTypeTeamPk);
        }
        // leaderboard
        if (Optional.fromNullable(groupData)
                .transform(data -> data.groupInfo)
                .transform(GroupInfo::isPointOpenState).or(true)) {
            headerTypes.add(viewTypeRank);
        }
        // study schedule
        headerTypes.add(viewTypeStudySchedule);
        // enroll expire
        if (groupData != null && groupData.groupInfo != null
                && NumberUtil.parseInt(groupData.groupInfo.enrollExpireTs) > 0) {
            headerTypes.add(viewTypeOverdue);
        }
        // list top
        headerTypes.add(viewTypeListTop);
        // enroll
        if (canEnroll()) {
            headerTypes.add(viewTypeEnroll);
        }
    }

    /**
     * Built when isStudentMode is false: top, optional keyword row, statistics, operate, an
     * optional extra row from the user-limit helper, list top, and enroll last.
     */
    private void buildStudentHeader() {
        // top
        headerTypes.add(shouldUseTopWithoutCover() ? viewTypeTopWithoutCover : viewTypeTop);
        // filter keyword
        if (hasFilterKeyword()) {
            headerTypes.add(viewTypeLive);
        }
        // statistics
        headerTypes.add(viewTypeStatistics);
        // operate
        headerTypes.add(viewTypeOperate);
        // extra
        if (adHelper.shouldShowNotify()) {
            headerTypes.add(viewTypeExtra);
        }
        // list top
        headerTypes.add(viewTypeListTop);
        // enroll
        if (canEnroll()) {
            headerTypes.add(viewTypeEnroll);
        }
    }

    /**
     * Collects the ids of non-draft elements of type 7 and deletes them from the local cache on
     * the io scheduler. Both the result and any error are dropped, so a failed delete is silent
     * and the list is not touched.
     */
    private void deleteTinyElements(List<ElementDataBean> elementDataBeans) {
        if (null == elementDataBeans || elementDataBeans.isEmpty()) {
            return;
        }
        // query tiny elements
        ArrayList<String> deleteElementIds = new ArrayList<>();
        for (ElementDataBean bean : elementDataBeans) {
            if (bean.type == 7 && !bean.isDraft()) {
                deleteElementIds.add(bean.elementId);
            }
        }
        if (deleteElementIds.isEmpty()) {
            return;
        }
        // delete tiny elements
        Flowable.fromCallable(() -> {
            for (String id : deleteElementIds) {
                ElementCacheHelper.deleteTinyElement(id);
            }
            return 0;
        }).subscribeOn(Schedulers.io()).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }

    /**
     * If after layout the list cannot scroll further down, its content fits on screen, so
     * reachedBottom is set and a refresh enlarges the bottom space row. The listener removes
     * itself in either case, so it acts on one layout only.
     */
    private void onLayoutSettled() {
        if (!recyclerView.canScrollVertically(1)) {
            reachedBottom = true;
            notifyDataSetChanged();
        }
        recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    public GroupData getGroupData() {
        return groupData;
    }

    public GroupDetailActivity getActivity() {
        return groupActivity;
    }

    /**
     * Counts elements flagged as outer and stops as soon as the count passes 20, returning 2;
     * otherwise it returns 3. The result is a footer state for setFooterState.
     */
    public int countOuterElements() {
        int count = 0;
        int maxOut = 20;
        for (GroupElement groupElement : groupElements) {
            if (!groupElement.isOuter) {
                continue;
            }

            count++;
            if (count > maxOut) {
                return 2;
            }
        }
        return 3;
    }

    @Override
    public boolean isStudentMode() {
        return groupActivity.isStudentMode();
    }

    /** The course page is not the explore page. */
    @Override
    public boolean isFromExplorePage() {
        return false;
    }

    @Override
    public boolean isStudent() {
        return isStudentMode();
    }

    /** The course page picks no elements for a batch action. */
    @Override
    public boolean isMultiSelect() {
        return false;
    }

    /**
     * Converts an adapter position to an index in groupElements; example: with 5 header rows,
     * position 7 is element 2.
     */
    public int toElementPosition(int position) {
        return position - headerTypes.size();
    }

    /**
     * Scroll offset reported by the top row, or 0 before that row has been created.
     */
    public int getTopHeight() {
        return topItem != null ? topItem.getScrollOffset() : 0;
    }

    /**
     * The cover-less top row is chosen only in student mode when the group setup exists and says
     * not to show the banner.
     */
    public boolean shouldUseTopWithoutCover() {
        GroupInfo groupInfo = groupData != null ? groupData.groupInfo : null;
        GroupSetup groupSetup = groupInfo != null ? groupInfo.setup : null;
        return isStudentMode() && groupSetup != null && !groupSetup.showBanner();
    }

    public boolean canManage() {
        return groupActivity.isManager();
    }

    /**
     * Forwards an element's menu request to the activity along with its element index.
     */
    public void onElementClick(View anchor, ElementDataBean session, int elementPosition) {
        groupActivity.showElementMenu(anchor, session, elementPosition);
    }

    public boolean isFooterNormal() {
        return footerState == 0;
    }

    /**
     * Finds the element by equals; if found, removes it and rebuilds both type lists, since
     * emptiness and the enroll row's neighbours may change. A missing element changes nothing.
     */
    public void removeElement(GroupElement element) {
        if (element != null) {
            if (groupElements == null) {
                groupElements = new ArrayList<>();
            }
            int index = groupElements.indexOf(element);
            if (index != -1) {
                groupElements.remove(index);
                buildHeaderTypes();
                buildFooterTypes();
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public List<GroupElement> getData() {
        return groupElements;
    }

    @Override
    public int getItemCount() {
        // Elements plus header rows plus footer rows; example: 6 headers, 10 elements, 3 footers
        // give 19.
        return (groupElements == null ? 0 : groupElements.size()) + headerTypes.size() + footerTypes.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Positions below the header count return header types; the last footerTypes.size() positions
     * return footer types; everything in between is an element. Example: 6 headers, 10 elements, 3
     * footers give 19 rows, and position 17 maps to footer index 17 - 19 + 3 = 1.
     */
    @Override
    public int getItemViewType(int position) {
        int headerSize = headerTypes.size();
        if (position < headerSize) {
            return headerTypes.get(position);
        }

        int count = getItemCount();
        if (position >= count - footerTypes.size()) {
            return footerTypes.get(position - getItemCount() + footerTypes.size());
        }

        // An element is a chapter row, or a session row that is outer when its chapterId parses to
        // 0 and inner otherwise.
        GroupElement groupElement = groupElements.get(toElementPosition(position));
        if (groupElement.isChapter) {
            return viewTypeChapter;
        } else {
            return NumberUtil.parseInt(groupElement.session.chapterId) == 0 ? viewTypeOuterElement : viewTypeInnerElement;
        }
    }

    /**
     * Stores the counts so later binds use them, and updates the operate row at once if it already
     * exists.
     */
    public void setOperateStates(int stateA, int stateB) {
        this.operateStateA = stateA;
        this.operateStateB = stateB;
        if (operateItem != null) {
            operateItem.setRemindCount(stateA, stateB);
        }
    }

    /**
     * Only the header run depends on the keyword: a non-empty keyword adds the keyword row just
     * below the top row.
     */
    public void setFilterKeyword(String keyword) {
        filterKeyword = keyword;
        buildHeaderTypes();
        notifyDataSetChanged();
    }

    /**
     * Matches by equals: an existing element is replaced at the same index, so its row keeps its
     * position, and a new one is appended at the end. Both type lists are rebuilt afterwards.
     */
    public void addOrUpdateElement(GroupElement element) {
        if (element == null) {
            return;
        }

        // 更新元素列表
        if (groupElements == null) {
            groupElements = new ArrayList<>();
        }
        int index = groupElements.indexOf(element);
        if (index == -1) {
            groupElements.add(element);
        } else {
            groupElements.remove(index);
            groupElements.add(index, element);
        }

        buildHeaderTypes();
        buildFooterTypes();
        notifyDataSetChanged();
    }

    public void setEnroll(Enroll enroll) {
        this.enroll = enroll;
        buildHeaderTypes();
        buildFooterTypes();
        notifyDataSetChanged();
    }

    /**
     * Keeps every chapter, and keeps a session only when it is non-null and its type passes
     * SessionDisplayHelper.isValidSessionType. The list passed in is cleared and refilled, so the
     * caller's own list is changed.
     */
    public void filterVisibleElements(List<GroupElement> ls) {
        if (ls == null) {
            return;
        }

        List<GroupElement> validSessions = new ArrayList<>();
        for (GroupElement groupElement : ls) {
            if (groupElement.isChapter) {
                validSessions.add(groupElement);
                continue;
            }

            ElementDataBean session = groupElement.session;
            if (session != null && SessionDisplayHelper.isValidSessionType(session.type)) {
                validSessions.add(groupElement);
            }
        }
        ls.clear();
        ls.addAll(validSessions);
    }

    /**
     * Stores the state first, so a footer created later applies it in onCreateViewHolder. Any
     * state outside 0, 1 and 2 sets the footer height to 0 instead of changing its text; the
     * others reset the height to wrap content.
     */
    public void setFooterState(int state) {
        this.footerState = state;

        if (footerView == null) {
            return;
        }

        ViewGroup.LayoutParams lp = footerView.getLayoutParams();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 0: normal, 1: loading, 2: empty, other: hidden
        switch (state) {
            case 0:
                footerProgress.setVisibility(View.GONE);
                footerText.setText(LanguageResources.getString(R.string.footer_normal_public));
                break;

            case 1:
                footerProgress.setVisibility(View.VISIBLE);
                footerText.setText(LanguageResources.getString(R.string.footer_loading_public));
                break;

            case 2:
                footerProgress.setVisibility(View.GONE);
                footerText.setText(LanguageResources.getString(R.string.footer_empty_public));
                break;

            default:
                lp.height = 0;
                break;
        }

        footerView.setLayoutParams(lp);
    }

    /**
     * The data is stored even when it or its group info is null, but the rows are rebuilt and
     * refreshed only once group info is present.
     */
    public void setGroupData(GroupData gd) {
        groupData = gd;
        if (gd == null || gd.groupInfo == null) {
            return;
        }

        buildHeaderTypes();
        buildFooterTypes();
        notifyDataSetChanged();
    }

    /**
     * The last position is the space row once the footer types have been built, and that row adds
     * bannerOffset to its height in student mode.
     */
    public void setBannerOffset(int bannerOffset) {
        this.bannerOffset = bannerOffset;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case viewTypeFooter:
                break;
            // The top, keyword, rank, schedule, statistics and list-top rows are bound through the
            // fields set in onCreateViewHolder, so a bind goes to the most recently created holder
            // of that type.
            case viewTypeTop:
                topItem.setWatchMode(isStudentMode());
                if (groupData != null) {
                    topItem.bind(0, groupData);
                }
                break;
            case viewTypeTopWithoutCover:
                topWithoutCoverItem.setWatchMode(isStudentMode());
                if (groupData != null) {
                    topWithoutCoverItem.bind(0, groupData);
                }
                break;
            case viewTypeLive:
                liveItem.setLiveHint(isStudentMode());
                liveItem.bind(0, filterKeyword);
                break;
            case viewTypeRank:
                if (groupData != null && groupData.groupInfo != null) {
                    rankItem.setGroupData(groupData);
                }
                // The second rank flag is the negation of canManage, so it is true for a viewer
                // who cannot manage the group.
                boolean isStudent = isStudentMode();
                boolean canManage = !canManage();
                rankItem.setRankFlags(isStudent, canManage);
                if (studentRank != null) {
                    rankItem.bind(0, studentRank);
                }
                break;
            case viewTypeStudySchedule:
                studyScheduleItem.setCheckingProgress(!canManage());
                if (studySchedule != null) {
                    studyScheduleItem.bind(0, studySchedule);
                }
                break;
            case viewTypeEmptyContent:
                break;
            case viewTypeStatistics:
                statisticsItem.setUScoreValue(statisticsCount);
                if (groupData != null && groupData.groupInfo != null) {
                    statisticsItem.bind(0, groupData.groupInfo);
                }
                break;
            case viewTypeOperate:
                GroupOperateItem operateItem = (GroupOperateItem) holder;
                operateItem.setRemindCount(operateStateA, operateStateB);
                operateItem.setCertificateChecker(certificateViewModel.learningVM.getStatusLiveData().getValue());
                if (groupData != null && groupData.groupInfo != null) {
                    operateItem.bind(0, groupData);
                }
                break;
            // The count type defaults to 2. The preference holds "groupId:type", and its type is
            // used only when the stored id matches this group; example: "g1:1" with groupId g1
            // gives 1, while "g2:1" leaves 2.
            case viewTypeListTop:
                listTopItem.setRoleMode(canManage(), isStudentMode());
                int countType = 2;
                String[] arrays = AppPreferences.getInstance().getString("groupElementCountType", "").split(":");
                if (arrays.length == 2 && this.groupId.equals(arrays[0])) {
                    countType = NumberUtil.parseInt(arrays[1]);
                }
                listTopItem.setCount(countType);
                if (groupData != null && groupData.groupInfo != null) {
                    listTopItem.bind(0, groupData);
                }
                break;
            case viewTypeCertificate:
                GroupCertificateItem cp = (GroupCertificateItem) holder;
                cp.setRoleMode(canManage(), isStudentMode());
                if (groupData != null && groupData.groupInfo != null) {
                    cp.bind(0, groupData.groupInfo);
                }
                break;
            // Height in dp: 96 once the content has been found to fit on screen, else 16. Outside
            // student mode an extra-space request raises it to at least 56, and in student mode
            // bannerOffset is added. Example: student mode, reachedBottom and bannerOffset 20 give
            // 116 dp.
            case viewTypeSpace:
                SpaceItem sp = (SpaceItem) holder;
                int space = reachedBottom ? 96 : 16;
                boolean studentMode = isStudentMode();
                if (needExtraSpace && !studentMode) {
                    space = Math.max(space, 56);
                }
                if (studentMode) {
                    space += bannerOffset;
                }
                sp.setHeight(DensityUtil.dpToPx(groupActivity, space));
                break;
            // The enroll row shows its bottom part only when at least one element follows it.
            case viewTypeEnroll:
                GroupEnrollItem ep = (GroupEnrollItem) holder;
                ep.setBottomVisible(groupElements != null && !groupElements.isEmpty());
                ep.bind(position, enroll);
                break;
            case viewTypeExtra:
                adHelper.bindViewHolder(holder);
                break;

            case viewTypeOverdue:
                ((GroupOverdueItem) holder).bind(position, groupData);
                break;
            // Binds the session when the index is in range. The first such bind in this adapter
            // checks the user's pending element guide flag; if set, it clears the flag and opens
            // the element guide for this group.
            case viewTypeOuterElement:
            case viewTypeInnerElement:
                GroupElementBaseItem op = (GroupElementBaseItem) holder;
                int offset = toElementPosition(position);
                op.setShowTopLine(canEnroll());
                if (groupElements != null && groupElements.size() > offset) {
                    ElementDataBean bean = groupElements.get(offset).session;
                    op.bind(offset, bean);
                }
                if (needsTipCheck) {
                    needsTipCheck = false;
                    if (GuideUserStore.forCurrentUser().isGuideSession()) {
                        GuideUserStore.forCurrentUser().setGuideSession(false);
                        ActivityNavigator.openElementGuide(groupActivity, groupId);
                    }
                }
                break;

            // A chapter bind also clears a pending guide flag, but without opening the guide.
            case viewTypeChapter:
                GroupChapterItem chapterItem = (GroupChapterItem) holder;
                int elementPosition = toElementPosition(position);
                chapterItem.setTimelineTopVisible(canEnroll());
                chapterItem.setStudentMode(isStudentMode());
                if (GuideUserStore.forCurrentUser().isGuideSession()) {
                    GuideUserStore.forCurrentUser().setGuideSession(false);
                }
                if (groupElements != null && groupElements.size() > elementPosition) {
                    chapterItem.bind(elementPosition, groupElements.get(elementPosition).chapter);
                }
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            // The footer views are kept so setFooterState can change them later; applying the
            // stored footerState here brings a newly created footer up to date.
            case viewTypeFooter:
                footerView = LayoutInflater.from(groupActivity).inflate(com.melsanor.support.ui.R.layout.widget_footer, parent, false);
                footerView.setBackgroundColor(ContextCompat.getColor(groupActivity, com.melsanor.support.ui.R.color.White));
                footerProgress = footerView.findViewById(com.melsanor.support.ui.R.id.footer_progressbar);
                footerText = footerView.findViewById(com.melsanor.support.ui.R.id.footer_textview);
                footerText.setText(LanguageResources.getString(R.string.footer_normal_public));
                footerView.setOnClickListener(new FooterClickListener());
                setFooterState(footerState);
                return new RecyclerView.ViewHolder(footerView) {
                };
            // Shown when an empty list has loaded in student mode: a centred message with a
            // 150×150 image and no button.
            case viewTypeNone:
                EmptyItem noneItem = new EmptyItem(parent, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(groupActivity, 24), DensityUtil.dpToPx(groupActivity, 24));
                noneItem.setCenterInParent(true);
                noneItem.setTextColor(Color.WHITE);
                noneItem.setViewType(EmptyViewType.Empty6);
                noneItem.setTitleText(LanguageResources.getString(com.melsanor.R.string.group_none));
                noneItem.setImageSize(new Size(150, 150));
                return noneItem;
            // Shown when an empty list has loaded in other modes; its button asks the activity to
            // create an element with no preset.
            case viewTypeEmptyContent:
                noneItem = new EmptyItem(parent, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dpToPx(groupActivity, 24), DensityUtil.dpToPx(groupActivity, 24));
                noneItem.setCenterInParent(true);
                noneItem.setTextColor(Color.WHITE);
                noneItem.setViewType(EmptyViewType.Empty6);
                noneItem.setTitleText(LanguageResources.getString(com.melsanor.R.string.group_element_empty_content1));
                noneItem.setImageSize(new Size(150, 150));
                // 添加按钮
                noneItem.setShowButton(true);
                noneItem.itemView.findViewById(com.melsanor.R.id.bt_empty).setOnClickListener(v -> groupActivity.openCreateElement(null));
                noneItem.setContentText(LanguageResources.getString(com.melsanor.R.string.group_element_empty_content2));
                return noneItem;
            case viewTypeTop:
                topItem = new GroupTopItem(parent, topClickListener);
                return topItem;
            case viewTypeTopWithoutCover:
                topWithoutCoverItem = new GroupTopWithoutCoverItem(parent);
                return topWithoutCoverItem;
            case viewTypeLive:
                liveItem = new GroupLiveItem(parent);
                return liveItem;
            case viewTypeStudySchedule:
                studyScheduleItem = new GroupStudyScheduleItem(parent, groupId);
                return studyScheduleItem;
            case viewTypeRank:
                rankItem = new GroupRankItem(parent);
                return rankItem;
            case viewTypeSpace:
                SpaceItem spaceItem = new SpaceItem(parent);
                spaceItem.setHeight(DensityUtil.dpToPx(groupActivity, 16));
                return spaceItem;
            case viewTypeCertificate:
                return new GroupCertificateItem(parent, certificateViewModel);
            case viewTypeListTop:
                listTopItem = new GroupListTopItem(parent);
                return listTopItem;
            case viewTypeOperate:
                operateItem = new GroupOperateItem(parent);
                return operateItem;
            case viewTypeStatistics:
                statisticsItem = new GroupStatisticsItem(parent);
                return statisticsItem;
            // The helper builds this row; its callback rebuilds the header types and refreshes, so
            // the row can be added or dropped through shouldShowNotify.
            case viewTypeExtra:
                return adHelper.createViewHolder(parent.getContext(), parent, () -> {
                    buildHeaderTypes();
                    notifyDataSetChanged();
                });
            case viewTypeEnroll:
                return new GroupEnrollItem(parent, this);
            case viewTypeOuterElement:
                return new GroupElementOuterItem(parent, this);
            case viewTypeInnerElement:
                return new GroupElementInnerItem(parent, this);
            case viewTypeChapter:
                return new GroupChapterItem(parent, this);
            // The team PK row receives the payload held at creation time, not one set later.
            case viewTypeTeamPk:
                return new GroupTeamPkItem(parent, this.teamPkData);
            case viewTypeOverdue:
                return new GroupOverdueItem(parent);
            // Types with no case of their own get a zero-height space row.
            default:
                SpaceItem space = new SpaceItem(parent);
                space.setHeight(0);
                return space;
        }
    }

    /**
     * Takes effect on the next bind of the space row; nothing is refreshed here.
     */
    public void setNeedExtraSpace(boolean needExtraSpace) {
        this.needExtraSpace = needExtraSpace;
    }

    /**
     * Does nothing before the list-top row exists; otherwise clears the favorites cache before
     * changing the sort type shown.
     */
    public void updateListTop(int orderType) {
        if (listTopItem != null) {
            elementDataManager.clearCache();
            listTopItem.setSortType(orderType);
        }
    }

    /**
     * Stored for later binds and pushed at once into an existing rank row.
     */
    public void setStudentRank(GroupStudentRank studentRank) {
        this.studentRank = studentRank;
        if (rankItem != null) {
            rankItem.bind(0, studentRank);
        }
    }

    /**
     * Marks data as loaded, so an empty result can now show an empty-state row. A null list
     * becomes an empty one, and the list is filtered in place and kept as is, so later changes to
     * it reach the adapter. Favorites load asynchronously and trigger a refresh when they arrive.
     */
    public void setData(List<GroupElement> list) {
        dataLoaded = true;
        if (list == null) {
            list = new ArrayList<>();
        }
        // filter visible sessions
        filterVisibleElements(list);

        groupElements = list;
        elementDataManager.loadFavorites(list, data -> {
            notifyDataSetChanged();
        });

        // An empty server result falls back to the local cache, which also sets the footer state;
        // a non-empty one puts the footer in normal mode (0).
        if (list.size() == 0) {
            // load from cache
            loadCachedElements();
        } else {
            setFooterState(0);
        }

        // get sessions
        List<ElementDataBean> elements = GroupElement.getSessions(list);
        // 更新草稿列表缓存
        TeacherConfig.updateDraftElementIds(elements);
        // delete tiny in db
        deleteTinyElements(elements);

        buildHeaderTypes();
        buildFooterTypes();

        // In student mode, unless a known schedule says not to show the study state, the bottom
        // space is reset to 16 dp and the layout listener is added after the refresh, so
        // onLayoutSettled can test whether the new content fits on screen.
        if (isStudentMode() && (studySchedule == null || studySchedule.showStudyState())) {
            reachedBottom = false;
            notifyDataSetChanged();
            recyclerView.addOnLayoutChangeListener(layoutChangeListener);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Stored for later binds, published to the certificate view model's schedule data and pushed
     * into an existing schedule row. LiveData.setValue requires the main thread.
     */
    public void setStudySchedule(GroupStudySchedule studySchedule) {
        this.studySchedule = studySchedule;
        certificateViewModel.learningVM.getScheduleLiveData().setValue(studySchedule);
        if (studyScheduleItem != null) {
            studyScheduleItem.bind(0, studySchedule);
        }
    }

    /**
     * Stored for later binds and pushed at once into an existing statistics row.
     */
    public void setStatisticsCount(int count) {
        this.statisticsCount = count;
        if (statisticsItem != null) {
            statisticsItem.setUScoreValue(count);
        }
    }

    /**
     * 相对精确的更新可教学内容的数据
     *
     * @param elementData 可教学内容的数据
     * @param opType      操作的类型，1：添加，2：删除
     */
    public void updateElement(ElementDataBean elementData, int opType, int valChangeType) {
        // This does nothing until setData or replaceElements has provided a list. Header and
        // footer types are rebuilt only when an element is added, so after a removal emptiness
        // and enroll ordering can lag behind until the next rebuild.
        if (elementData != null && groupElements != null) {
            GroupElement groupElement = GroupElement.valueOf(elementData);
            int index = groupElements.indexOf(groupElement);
            switch (opType) {
                // With valChangeType 2 only the access permission of a listed element is copied;
                // any other value copies resources and the required flag, or inserts the element
                // when it is not listed.
                case 1:
                    if (valChangeType == 2) {
                        if (index != -1) {
                            ElementDataBean item = groupElements.get(index).session;
                            if (item != null) {
                                item.accessPermission = elementData.accessPermission;
                            }
                        }
                    } else {
                        if (index != -1) {
                            ElementDataBean items = groupElements.get(index).session;
                            if (items != null) {
                                items.resource_arr = elementData.resource_arr;
                                items.isRequire = elementData.isRequire;
                            }
                        } else {
                            // A new element goes to the end when the sort flag is 1, and to the
                            // front otherwise, including when group info has not arrived yet.
                            if (groupData != null && groupData.groupInfo != null
                                    && groupData.groupInfo.getSessionSortFlag() == 1) {
                                groupElements.add(GroupElement.valueOf(elementData));
                            } else {
                                groupElements.add(0, GroupElement.valueOf(elementData));
                            }
                            buildHeaderTypes();
                            buildFooterTypes();
                        }
                    }
                    notifyDataSetChanged();
                    break;

                // Removes the matching element; an unknown element or any opType other than 1 and
                // 2 changes nothing.
                case 2:
                    if (index != -1) {
                        groupElements.remove(index);
                        notifyDataSetChanged();
                    }
                    break;

            }
        }
    }

    /**
     * 在UI线程中使用
     *
     * @param data 详情内容数据
     */
    public void replaceElements(List<GroupElement> data) {
        groupElements = data;
        buildHeaderTypes();
        buildFooterTypes();
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The payload must be non-null, since hasItems is called on it. Rows are rebuilt only when the
     * team PK row's presence should change; example: the row is listed and the new payload has no
     * items, so the headers are rebuilt without it.
     */
    public void setTeamPk(ActivityPayload payload) {
        this.teamPkData = payload;
        boolean hasTeamPk = payload.hasItems();
        boolean shouldUpdate =
                (headerTypes.contains(viewTypeTeamPk) && !hasTeamPk)
                || (!headerTypes.contains(viewTypeTeamPk) && hasTeamPk);
        if (shouldUpdate) {
            buildHeaderTypes();
            notifyDataSetChanged();
        }
    }

    /**
     * A footer click shows the loading state and asks the activity for the next page; the footer
     * stays in loading mode until setFooterState is called again.
     */
    private final class FooterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            setFooterState(1);
            groupActivity.loadNextPage();
        }
    }

}
