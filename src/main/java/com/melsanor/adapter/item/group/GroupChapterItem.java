/*
 * Shows one chapter row in a course group timeline and handles its actions. The layout, the
 * collapse control and the timeline icon differ for student and teacher modes. Binding reads
 * neighbouring rows from the adapter's data to decide which timeline connector lines show. User
 * actions do not change the list directly: collapsing, visibility changes and deletion are posted
 * as EventBus events. Edit and add-session go through navigation. Group permissions, applied after
 * construction, may hide the menu or block the visibility switch.
 */
package com.melsanor.adapter.item.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.util.NumberUtil;
import com.library.util.StringUtil;
import com.library.util.ToastUtil;
import com.rey.material.widget.Switch;
import com.melsanor.R;
import com.melsanor.activity.course.display.detail.GroupDetailActivity;
import com.melsanor.adapter.GroupDetailAdapter;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.bean.Chapter;
import com.melsanor.bean.GroupElement;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.ViewToast;
import com.melsanor.view.ITRelativeLayout;

import java.util.List;

import app.cooperation.CooperationPermissions;
import app.density.DensityUtil;
import app.dialog3.DialogHelper;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.groupmenu.ChapterGroupMenu;
import app.holder.ChapterHolder;
import app.holder.ChapterRefHolder;
import app.holder.ChapterRefHolderAlt;
import progress.ProgressBarHost;
import app.resource.LanguageResources;
import role.RoleUtil;

public class GroupChapterItem extends Item<Chapter> implements View.OnClickListener, Switch.OnCheckedChangeListener, PopupItemMenu.OnItemClickListener {

    /**
     * Assigned only after the base constructor returns, so it is null while initViews and onInit
     * run.
     */
    private final GroupDetailAdapter groupAdapter;
    //为true 则是学员模式 否则为老师模式
    private boolean studentMode;

    private View rootView;
    private View timelineTop;
    private ImageView timelineState;
    private View timelineBottom;
    private TextView titleView;
    private TextView descView;
    private ImageView arrowIcon;
    private Switch visibleSwitch;
    private ITRelativeLayout switchContainer;
    private TextView arrowText;
    private View moreView;
    /**
     * Row index from the last bind; it stays 0 until the first bind.
     */
    private int position;
    /**
     * Used only for the first row, which has no previous row to look at.
     */
    private boolean timelineTopVisible;
    // data
    private Chapter chapter;

    /**
     * Reports through consumer whether the chapter holds any sessions that are not public. A
     * sessionCount of exactly "0" answers false at once; otherwise the chapter config is fetched
     * on the IO scheduler and the answer arrives on the main thread.
     */
    private void checkCloseSession(@NonNull Consumer<Boolean> consumer) {
        // 1. 当前chapter下的session数量
        if ("0".equals(chapter.sessionCount)) {
            consumer.accept(false);
            return;
        }

        // 2. chapter下是否存在未公开的session
        Chapter.getConfig(chapter.groupId, chapter.chapterId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<Chapter.ChapterConfig>() {
                    @Override
                    public void accept(Chapter.ChapterConfig response) throws Exception {
                        super.accept(response);

                        // The consumer runs on the main thread, so it may show dialogs.
                        consumer.accept(response.haveCloseSession);
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(@NonNull ErrorInfo errorInfo) {
                        // A failed request counts as no closed sessions before the default error
                        // handling runs.
                        consumer.accept(false);
                        return super.onInterceptHandleException(errorInfo);
                    }
                });
    }

    /**
     * Works on a clone, so the bound chapter's status is not changed here; subscribers to
     * ChapterRefHolderAlt apply the change. Flags are sent as "1"/"0" strings.
     */
    private void updateSessionStatus(boolean targetStatus, boolean syncSessionStatus) {
        Chapter clone = data.clone();
        clone.status = targetStatus ? "1" : "0";
        clone.syncSessionStatus = syncSessionStatus ? "1" : "0";
        org.greenrobot.eventbus.EventBus.getDefault().post(new ChapterRefHolderAlt(clone));
    }

    public GroupChapterItem(ViewGroup parent, GroupDetailAdapter groupAdapter) {
        // The layout is chosen once, from the adapter's mode, at construction; the studentMode
        // field is separate and only affects binding.
        super(groupAdapter.isStudentMode() ? R.layout.adapter_group_chapter_student : R.layout.adapter_group_chapter_teacher, parent);
        this.groupAdapter = groupAdapter;
        // Runs after the base constructor, so the views it changes have already been found.
        applyPermissionRestriction();
    }

    private void applyPermissionRestriction() {
        if (groupAdapter == null || groupAdapter.groupData == null) {
            return;
        }

        // Takes four callbacks, one per permission case; the first two leave the row as it is and
        // the later two hide the menu.
        CooperationPermissions.dispatchByGroupData(groupAdapter.groupData, () -> {
            // 不做变化
        }, () -> {
            // 不做变化
        }, () -> {
            // 隐藏菜单点
            if (moreView != null) {
                moreView.setVisibility(View.GONE);
            }
        }, () -> {
            // 查看者，隐藏菜单点，显示开关替换为toast提示
            if (moreView != null) {
                moreView.setVisibility(View.GONE);
            }
            ViewToast.disableSwitch(visibleSwitch);
            if (switchContainer != null) {
                // The container takes the touches so the switch cannot be toggled, and a tap shows
                // a toast naming the viewer role.
                switchContainer.setInterceptTouchEvent(true);
                switchContainer.setOnClickListener(v -> ToastUtil.showText(LanguageResources.getFormattedString(R.string.group_user_permission_toast, RoleUtil.getRoleName("viewer"))));
            }
        });
    }

    @Override
    protected void onBindData(int position, Chapter data) {
        this.position = position;
        this.chapter = data;

        // sessionCount is both the plural quantity and a format argument of the title.
        int sessionCount = NumberUtil.parseInt(data.sessionCount);
        titleView.setText(LanguageResources.getPluralFormatted(R.plurals.chapter_title_p, sessionCount, data.title, sessionCount).trim());
        if (visibleSwitch != null) {
            // Shows the chapter's opened state on the switch.
            visibleSwitch.setChecked(data.isOpened() ? true : false);
        }
        boolean isCollapsed = data.isCollapsed;
        boolean hasChildren = NumberUtil.parseInt(data.sessionCount) > 0;
        // Student layouts use the arrow icon and teacher layouts use arrowText, which may be
        // missing, hence the null checks.
        if (!hasChildren) {
            if (groupAdapter.isStudentMode()) {
                arrowIcon.setVisibility(View.GONE);
            } else {
                if (arrowText != null) {
                    arrowText.setVisibility(View.GONE);
                }
            }
        } else {
            if (groupAdapter.isStudentMode()) {
                arrowIcon.setVisibility(View.VISIBLE);
                arrowIcon.setImageResource(isCollapsed ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up);
            } else {
                if (arrowText != null) {
                    arrowText.setVisibility(View.VISIBLE);
                    arrowText.setText(LanguageResources.getString(isCollapsed ? com.library.base.R.string.expand: com.library.base.R.string.collapse));
                    arrowText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, isCollapsed ? R.drawable.ic_arrow_down_accent : R.drawable.ic_arrow_up_accent, 0);
                }
            }
        }
        String describe = data.describe;
        // The description shows only when there is nothing to collapse or the chapter is expanded.
        if (!hasChildren || !isCollapsed) {
            if (TextUtils.isEmpty(describe)) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(describe);
            }
        } else {
            descView.setVisibility(View.GONE);
        }

        List<GroupElement> list = groupAdapter.getData();

        // timeline
        boolean isShowTop = false;
        // The top connector shows when the previous row is a chapter or a session whose chapterId
        // parses to 0. The first row uses the flag from setTimelineTopVisible instead.
        if (position == 0) {
            isShowTop = timelineTopVisible;
        } else {
            GroupElement last = list.get(position - 1);
            isShowTop = last.isChapter || NumberUtil.parseInt(last.session.chapterId) == 0;
        }

        // Clamped to 0 so an empty list does not give -1.
        int last = Math.max(0, list.size() - 1);
        boolean isShowBind = false;
        // The bottom connector uses the same rule as the top one, but looks at the next row; the
        // last row never shows it.
        if (position != last) {
            GroupElement next = list.get(position + 1);
            isShowBind = next.isChapter || NumberUtil.parseInt(next.session.chapterId) == 0;
        }

        timelineTop.setVisibility(isShowTop ? View.VISIBLE : View.INVISIBLE);
        timelineBottom.setVisibility(isShowBind ? View.VISIBLE : View.INVISIBLE);

        // timeline state
        int stateId;

        // Uses the field set by setStudentMode, not the adapter's mode used for the layout.
        if (studentMode) {
            if (data.isStudied()) {
                stateId = R.drawable.ic_group_student_pass;
            } else if (data.isStudying()) {
                stateId = R.drawable.ic_group_student_studying;
            } else {
                stateId = R.drawable.ic_group_student_no_study;
            }
        } else {
            // Teacher icons: a closed chapter shows a lock; an open chapter with no sessions shows
            // a disabled icon; otherwise the icon follows the collapsed state.
            if (!data.isOpened()) {
                stateId = R.drawable.ic_group_student_lock;
            } else {
                if (!hasChildren) {
                    stateId = R.drawable.ic_group_chapter_close_disable;
                } else {
                    stateId = isCollapsed ? R.drawable.ic_group_chapter_close : R.drawable.ic_group_chapter_open;
                }
            }
        }
        timelineState.setImageResource(stateId);
    }

    public void setTimelineTopVisible(boolean visible) {
        timelineTopVisible = visible;
        // Updates the view at once only if this holder is bound to row 0; onBindData reapplies the
        // flag later.
        if (position == 0) {
            timelineTop.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setStudentMode(boolean studentMode) {
        // Affects only later binds; it cannot change the layout, which was chosen in the
        // constructor.
        this.studentMode = studentMode;
    }

    @Override
    protected void initViews() {
        // studentMode is still false while the base constructor runs, so this label is set
        // whenever the layout has the view.
        if (!studentMode) {
            TextView idStateToStudentTextView = findViewById(R.id.tv_visible_to_student);
            if (idStateToStudentTextView != null) {
                idStateToStudentTextView.setText(LanguageResources.getString(R.string.visible_to_student));
            }
        }

        rootView = findViewById(R.id.l_root);
        timelineTop = findViewById(R.id.v_timeline_top);
        timelineState = findViewById(R.id.v_timeline_state);
        timelineBottom = findViewById(R.id.v_timeline_bottom);

        titleView = findViewById(R.id.tv_title);
        descView = findViewById(R.id.tv_desc);
        arrowIcon = findViewById(R.id.iv_arrow);
        visibleSwitch = findViewById(R.id.st_visible_to_student);
        arrowText = findViewById(R.id.tv_arrow);
        moreView = findViewById(R.id.iv_more);
        switchContainer = findViewById(R.id.it_switch_container);

        // The top connector's height is 12dp plus 5.5dp rounded, and the menu's top margin is 12dp
        // minus 4dp rounded.
        ViewGroup.LayoutParams tp = timelineTop.getLayoutParams();
        tp.height = DensityUtil.dpToPx(activity, 12) + DensityUtil.dpToPxRounded(activity, 5.5f);
        if (moreView != null){
            ((ViewGroup.MarginLayoutParams)moreView.getLayoutParams()).topMargin = DensityUtil.dpToPx(activity, 12) - DensityUtil.dpToPxRounded(activity, 4);
        }
    }

    @Override
    protected void onInit(Context context) {
        // Each view is optional because the student and teacher layouts hold different sets of
        // views.
        if(rootView != null){
            rootView.setOnClickListener(this);
        }
        if(arrowIcon != null){
            arrowIcon.setOnClickListener(this);
        }
        if(arrowText != null){
            arrowText.setOnClickListener(this);
        }
        if (moreView != null){
            moreView.setOnClickListener(this);
        }
        if (visibleSwitch != null){
            visibleSwitch.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(Switch aSwitch, boolean checked) {
        // A change that already matches the bound status, e.g. from binding, posts nothing.
        if (checked == "1".equals(data.status)) {
            return;
        }
        // Opening shows progress and checks for closed sessions. With none, it opens and syncs the
        // sessions; otherwise it hides progress and asks whether to make the sessions public too.
        if (checked) {
            if (activity instanceof ProgressBarHost) {
                ProgressBarHost progressHost = (ProgressBarHost) activity;
                progressHost.showProgressBar();
            }
            checkCloseSession(haveCloseSession -> {
                if (!haveCloseSession) {
                    updateSessionStatus(true, true);
                } else {
                    if (activity instanceof ProgressBarHost) {
                        ProgressBarHost progressHost = (ProgressBarHost) activity;
                        progressHost.hideProgressBar();
                    }
                    // 需要展示是否同步公开session状态
                    new MaterialDialog.Builder(activity)
                            .title(LanguageResources.getString(com.library.base.R.string.note))
                            .content(LanguageResources.getString(com.melsanor.i18n.R.string.dialog_content_open_session_in_chapter))
                            .positiveText(LanguageResources.getString(com.melsanor.i18n.R.string.make_all_public))
                            .negativeText(LanguageResources.getString(R.string.state_open_not))
                            .onPositive((dialog, which) -> {
                                updateSessionStatus(true, true);
                            })
                            .onNegative((dialog, which) -> {
                                updateSessionStatus(true, false);
                            })
                            .cancelable(false)
                            .show();
                }
            });
        } else {
            // Closing a chapter always syncs its sessions' status.
            updateSessionStatus(false, true);
        }
    }


    @Override
    public void onItemClick(PopupItem clickItem, String text) {
        // Menu actions are matched by their localized label text, so the menu's labels must come
        // from these same strings.
        if (LanguageResources.getString(R.string.Edit).equals(text)) {
            // 编辑章节
            if (groupAdapter.groupData == null || groupAdapter.groupData.groupInfo == null) {
                return;
            }
            // Editing needs the group id, so it is skipped when group info is missing.
            CourseNavigator.openChapterEditWithData(activity, groupAdapter.groupData.groupInfo.groupId, data);
        } else if (LanguageResources.getString(R.string.course_add_session_in_chapter).equals(text)) {
            GroupDetailActivity _activity = groupAdapter.getActivity();
            if (_activity == null || this.chapter == null) {
                return;
            }
            // The new session is created inside the chapter bound to this row.
            _activity.openCreateElement(this.chapter.chapterId);
        } else if (LanguageResources.getString(R.string.del).equals(text)) {
            String title = LanguageResources.getString(R.string.dialog_content_delete_chapter_1);
            int sessionCount = NumberUtil.parseInt(data.sessionCount);
            // The message mentions the session count only when it is positive.
            if (sessionCount > 0) {

                title += LanguageResources.getFormattedString(R.string.dialog_content_delete_chapter_2, sessionCount);
            }
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_content_with_icon_title, null);
            Drawable start = ContextCompat.getDrawable(activity, R.drawable.ic_chapter);
            // The chapter icon is drawn at 16 by 12.3 dp before the title text.
            start.setBounds(0, 0, DensityUtil.dpToPx(activity, 16), DensityUtil.dpToPx(activity, 12.3f));
            ((TextView) contentView.findViewById(R.id.tv_title)).setText(StringUtil.getStartDrawableCharSequence(data.title, start, 2));
            ((TextView) contentView.findViewById(R.id.tv_content)).setText(title);

            // Confirming posts ChapterRefHolder with the bound chapter; subscribers to it carry
            // out the deletion.
            DialogHelper.showConfirmDialogWithView(activity, LanguageResources.getString(R.string.dialog_title_delete_chapter), "",
                    LanguageResources.getString(com.library.base.R.string.Cancel), LanguageResources.getString(R.string.del), null, null, null,
                    (dialog, which ) ->
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ChapterRefHolder(data)), contentView);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.l_root || id == R.id.tv_arrow){
            // The collapsed flag is flipped on the shared data object itself; subscribers to
            // ChapterHolder update the list.
            data.isCollapsed = !data.isCollapsed;
            org.greenrobot.eventbus.EventBus.getDefault().post(new ChapterHolder(data));
        }else if(id == R.id.st_visible_to_student){
            visibleSwitch.setChecked(!visibleSwitch.isChecked());
        }else if(id == R.id.iv_more){
            // The menu is built from group data, so it isn't shown without group info.
            if(groupAdapter.groupData == null || groupAdapter.groupData.groupInfo == null){
                return;
            }
            new ChapterGroupMenu(activity, groupAdapter.groupData).setListener(this).refreshMenu().show(view);
        }
    }
}
