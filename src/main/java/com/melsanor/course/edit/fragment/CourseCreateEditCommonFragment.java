/*
 * Builds the basic-information form for creating or editing a course. Each setup method binds one
 * row of the layout, and a tap on a row opens a picker screen or route whose request code comes
 * back to onActivityResult. The result is written into the presenter obtained from the Host, and
 * the matching refresh method then re-reads the presenter and redraws that row. refreshAll redraws
 * the rows in one pass and relies on the views bound in onViewCreated. The tag row has its own
 * adapter and input bar, shared with TagListener and TagSubmitListener through package-private
 * fields, and keyboard insets decide when that input bar closes.
 */
package com.melsanor.course.edit.fragment;

import ui.settings.item.SelectDialogItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.AppRouter;
import app.callbacks.VoidCallback;
import app.bridge2.EventBridge;
import app.density.DensityUtil;
import app.dialog3.ClickThrottle;
import app.dialog3.DialogHelper;
import app.source.auth.SourceServiceFactory;
import app.reply.ReplyInputBar;
import app.resource.LanguageResources;
import app.result.ActivityResultUtil;
import app.dispatch2.RouteNavigator;
import locator.ServiceLocator;
import app.largedata.LargeDataStorage;

import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.library.util.VersionTypeHelper;
import com.rey.material.widget.Switch;
import com.melsanor.R;
import com.melsanor.activity.cover.CoverEditActivity;
import com.melsanor.course.common.Lecturer;
import com.melsanor.course.common.Skin;
import com.melsanor.course.edit.CourseEditActivity;
import com.melsanor.course.edit.adapter.CourseEditTagAdapter;
import com.melsanor.dao.Teacher;
import com.melsanor.knowledge_points.KnowledgePointsSettingActivity;
import com.melsanor.knowledge_points.model.KnowledgePoint;
import com.melsanor.model.CourseCategory;
import com.melsanor.model.CourseCategoryTag;
import com.melsanor.model.GroupColor;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.GroupSkinData;
import com.melsanor.model.SessionTag;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.ActivityNavigator;
import com.melsanor.util.WindowInsetsUtil;
import com.melsanor.view.CourseContentCategoryLayout;
import com.melsanor.view.IndicatorDrawableKt;
import com.melsanor.view.ratio.SquareColorView;

import group.request.GroupParamsBuilder;

import rules.GroupRules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import collection.CollectionUtil2;

import exam.ExamFeature;

import mvp.LoadingHelper;

/**
 * 课程创建--基础信息
 */
public class CourseCreateEditCommonFragment extends Fragment implements CourseTagView {

    /**
     * Callbacks the fragment needs from its container. createViewModel is called once, in
     * onCreate, so a host must be set before the fragment is created, or be the activity it is
     * attached to.
     */
    public interface Host {
        /**
         * The returned presenter gets this fragment attached as its view and is started
         * immediately; onDestroy later calls its onDestroy and release.
         */
        CourseBasicInfoPresenter createViewModel();

        /**
         * Called from hideTagEditor with the presenter's current color index after the swatch is
         * redrawn, so refreshAll triggers it as well.
         */
        void onColorChanged(int colorIndex);

        /**
         * Called only after a cover or background result whose value differs from the one the
         * presenter already holds.
         */
        void onDataChanged();

        // 滚动到要展示的区域
        void scrollTo(View title);
    }

    /**
     * Set in onAttach from the context. It is used for picker launches, dp conversion and image
     * loading.
     */
    private Activity hostActivity;

    // 封面
    private ImageView coverImage;

    // 背景
    private ImageView backgroundImage;

    // 课程类型
    private TextView courseTypeText;

    // 课程皮肤
    private TextView skinText;

    // 课程形式
    private TextView formText;

    // 导师
    private TextView lecturerText;

    // 内容类型标签编辑
    private TextView addCategoryText;
    /**
     * Shows the chosen content categories as removable tags; refreshCategories fills it.
     */
    private CourseContentCategoryLayout categoryLayout;
    /**
     * Visible only when 10 or more categories are present; see updateCategoryCount.
     */
    private TextView categoryMaxText;

    // 课程简介
    private TextView introduceContentText;

    // 知识点
    private TextView knowledgePointsText;

    // 颜色
    private SquareColorView colorView;
    /**
     * Shows the name of the selected color next to the swatch; hideTagEditor sets both of them.
     */
    private TextView colorText;

    // 报名
    private TextView enrollOpenText;
    /**
     * Disabled in setupEnroll, so it only displays state; clearTags decides whether it or
     * enrollOpenText is shown.
     */
    private Switch enrollSwitch;

    // 重复学习
    private View repeatPart;
    /**
     * The tappable row for repeat learning; taps go through onRepeatColumnClick because the switch
     * itself is disabled.
     */
    private View repeatColumn;
    private Switch repeatSwitch;
    /**
     * Explains repeat learning; when VersionTypeHelper.isCn() is true the text ends with a
     * clickable learn-more link.
     */
    private TextView repeatExplainText;

    // 将标签区域滚动到可见位置
    final void scrollToTags() {
        // Does nothing without a host. tagContainer is null until setupTags has run, so a call
        // before onViewCreated passes null to the host.
        if (host != null) {
            host.scrollTo(tagContainer);
        }
    }

    /**
     * Either injected through newInstance or setHost, or taken from the activity in onAttach.
     * onCreate dereferences it without a null check, so it must be set by then.
     */
    private Host host;

    /**
     * The host is held in a plain field and is not saved in the arguments; a fragment recreated
     * by the system takes its activity as host in onAttach.
     */
    public static CourseCreateEditCommonFragment newInstance(Host host) {
        CourseCreateEditCommonFragment ret = new CourseCreateEditCommonFragment();
        ret.setHost(host);
        return ret;
    }

    /**
     * Package-private so TagListener can mark the tags dirty. It is assigned in onCreate, and
     * every listener and refresh method that reads it assumes onCreate has already run.
     */
    CourseBasicInfoPresenter viewModel;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to a context that is not an
        // Activity.
        hostActivity = (Activity) context;
        // A host passed to newInstance takes priority. The activity is used only as a fallback,
        // which is how a fragment recreated by the system gets a host back.
        if (host == null && context instanceof Host) {
            host = (Host) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws NullPointerException if neither setHost nor the activity has supplied a host by
        // this point.
        viewModel = host.createViewModel();
        viewModel.attachView(this);
        viewModel.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_basic_info, container, false);
    }

    @Override
    public void onDestroy() {
        // The presenter is shut down before the fragment's own teardown, and the fragment must not
        // call into it after this.
        viewModel.onDestroy();
        viewModel.release();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A single indicator drawable, 2 dp wide and 15 dp tall, is shared by both section titles.
        // setCompoundDrawablesRelative uses the bounds already set on a drawable, so setBounds
        // must run before it.
        Drawable drawable = IndicatorDrawableKt.createIndicatorDrawable(view.getContext());
        drawable.setBounds(
                0,
                0,
                DensityUtil.dpToPx(hostActivity, 2.0f),
                DensityUtil.dpToPx(hostActivity, 15.0f));

        TextView courseEditCourseInfo = view.findViewById(R.id.course_edit_course_info);
        courseEditCourseInfo.setText(LanguageResources.getString(R.string.course_edit_course_info));
        courseEditCourseInfo.setCompoundDrawablesRelative(drawable, null, null, null);

        TextView courseEditCourseMoreSetting = view.findViewById(R.id.course_edit_more_setting);
        courseEditCourseMoreSetting.setText(LanguageResources.getString(R.string.course_edit_more_setting));
        courseEditCourseMoreSetting.setCompoundDrawablesRelative(drawable, null, null, null);

        // Each setup method finds its views, sets localized labels and installs click listeners.
        // None of them reads presenter data during setup; that data arrives later through the
        // refresh methods.
        setupCover(view);

        setupBackground(view);

        setupSkin(view);

        setupCourseType(view);

        setupForm(view);

        setupLecturer(view);

        setupCategory(view);

        setupIntroduce(view);

        setupTags(view);

        setupKnowledgePoints(view);

        setupColor(view);

        setupEnroll(view);

        setupRepeatLearn(view);

        setupSettings(view);

        setupMoreInfo(view);

        // setContentVisible(false) may have been called before the view existed, when it could
        // only store the flag. Here it is applied once the children are present.
        if (!contentVisible) {
            setContentVisible(false);
        }
    }

    /**
     * Remembers the requested state so onViewCreated can apply it to a freshly created view; the
     * default is visible.
     */
    private boolean contentVisible = true;

    /**
     * Walks only the direct children of the root view. Hiding leaves the category section as it
     * is. Showing makes that section visible only when the presenter has at least one category,
     * the same rule refreshCategories applies.
     */
    public void setContentVisible(boolean contentVisible) {
        this.contentVisible = contentVisible;
        View root = getView();
        if (root instanceof ViewGroup) {
            ViewGroup contentParent = (ViewGroup) root;
            int count = contentParent.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = contentParent.getChildAt(i);
                if (contentVisible) {
                    // 显示内容，只有categorySection区域要判断下是否为空
                    if (v == categoryContainer) {
                        List<CourseCategory> categories = viewModel.getCategories();
                        boolean visible = categories != null && !categories.isEmpty();
                        v.setVisibility(visible ? View.VISIBLE : View.GONE);
                    } else {
                        v.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 隐藏内容，categorySection区域保持不变
                    if (v != categoryContainer) {
                        v.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void setupCover(@NonNull View root) {
        TextView coverText = root.findViewById(R.id.course_cover);
        coverText.setText(LanguageResources.getString(R.string.course_cover));

        TextView coverHint = root.findViewById(R.id.hint_group_create_cover);
        coverHint.setText(LanguageResources.getString(R.string.hint_group_create_cover));

        coverImage = root.findViewById(R.id.iv_cover);

        root.findViewById(R.id.ll_cover).setOnClickListener(v -> CoverEditActivity.startGroupCoverEdit(
                hostActivity,
                viewModel.getGroupId(),
                viewModel.getGroupTitle(),
                INT_REQUEST_COURSE_COVER
        ));
    }

    /**
     * Loads the image named by the presenter's group title value into the cover view.
     * onActivityResult calls it after a changed cover result.
     */
    public void refreshCover() {
        String title = viewModel.getGroupTitle();
        SourceServiceFactory.create().loadImage(hostActivity, title, coverImage);
    }

    private void setupBackground(@NonNull View root) {
        TextView backgroundText = root.findViewById(R.id.tv_course_background_title);
        backgroundText.setText(LanguageResources.getString(R.string.course_background));
        TextView backgroundDesc = root.findViewById(R.id.tv_course_background_hint);
        backgroundDesc.setText(LanguageResources.getString(R.string.course_background_hint));
        backgroundImage = root.findViewById(R.id.iv_course_background);
        root.findViewById(R.id.ll_course_background).setOnClickListener(v -> {
            // The background editor receives the presenter's description value, and its result
            // returns under INT_REQUEST_COURSE_BACKGROUND.
            CoverEditActivity.startBackgroundEdit(
                    hostActivity,
                    viewModel.getGroupId(),
                    viewModel.getDescription(),
                    INT_REQUEST_COURSE_BACKGROUND
            );
        });
    }

    /**
     * Loads the image named by the presenter's description value into the background view.
     */
    public void refreshBackground() {
        String description = viewModel.getDescription();
        SourceServiceFactory.create().loadImage(hostActivity, description, backgroundImage);
    }

    private void setupSkin(@NonNull View root) {
        // The label text comes from the presenter through refreshSkin; a tap opens openSkinPicker.
        root.findViewById(R.id.ll_course_skin).setOnClickListener(v -> openSkinPicker());
        skinText = root.findViewById(R.id.tv_course_skin);
        TextView textView = root.findViewById(R.id.tv_course_skin_title);
        textView.setText(LanguageResources.getString(R.string.course_skin));
    }

    private void setupCourseType(@NonNull View root) {
        View courseTypeLayout = root.findViewById(R.id.ll_course_type);
        EventBridge eventBridge = ServiceLocator.get(EventBridge.class);

        // The course type row exists only when the event bridge has group/ojt registered.
        // Otherwise the row and its divider are hidden, courseTypeText stays null, and
        // refreshCourseType returns early.
        if (eventBridge.isRegistered("group/ojt")) {
            courseTypeLayout.setVisibility(View.VISIBLE);
            courseTypeText = root.findViewById(R.id.tv_course_type);
            courseTypeLayout.setOnClickListener(v -> openCourseTypePicker());
            TextView textView = root.findViewById(R.id.tv_course_type_title);
            textView.setText(LanguageResources.getString(R.string.course_type));
        } else {
            courseTypeLayout.setVisibility(View.GONE);
            root.findViewById(R.id.v_course_type_line).setVisibility(View.GONE);
        }
    }

    private void setupForm(@NonNull View root) {
        TextView textView = root.findViewById(R.id.tv_course_form_title);
        textView.setText(LanguageResources.getString(R.string.course_form));
        formText = root.findViewById(R.id.tv_course_form);
        root.findViewById(R.id.ll_course_form).setOnClickListener(v -> {
            // The select screen is given the presenter's current group types and other-type name;
            // onActivityResult writes both back from its result.
            ActivityNavigator.openSelect(
                    hostActivity,
                    LanguageResources.getString(R.string.course_form),
                    1,
                    LanguageResources.getString(R.string.group_type_hint),
                    viewModel.getGroupTypes(),
                    viewModel.getOtherTypeName(),
                    INT_REQUEST_COURSE_FORM
            );
        });
    }

    public void refreshForm() {
        String format = viewModel.getSelectedTypesText();
        formText.setText(format);
    }

    private void setupLecturer(@NonNull View root) {
        // When this is false, the row and its divider are hidden and lecturerText stays null,
        // which refreshLecturer checks for.
        boolean shouldShow = Teacher.openLecturer();

        int visible = shouldShow ? View.VISIBLE : View.GONE;
        root.findViewById(R.id.v_course_lecturer).setVisibility(visible);
        View layoutLecturer = root.findViewById(R.id.ll_course_lecturer);
        layoutLecturer.setVisibility(visible);
        if (shouldShow) {
            TextView textView = root.findViewById(R.id.tv_course_lecturer_title);
            textView.setText(LanguageResources.getString(R.string.course_lecturer));
            lecturerText = root.findViewById(R.id.tv_course_lecturer);
            layoutLecturer.setOnClickListener(v -> openLecturerPicker());
        }
    }

    private void setupCategory(@NonNull View root) {
        String title = LanguageResources.getString(R.string.course_category);
        Teacher user = Teacher.newInstance();
        // The title gets a localized "required" suffix in parentheses only when the current user
        // must supply a content category; a null user keeps the plain title.
        if (user != null && user.isContentCategoryRequired()) {
            String required =
                    LanguageResources.getFormattedString(R.string.parentheses, LanguageResources.getString(R.string.required));
            title = title + required;
        }
        TextView textView = root.findViewById(R.id.content_type);
        textView.setText(title);
        addCategoryText = root.findViewById(R.id.course_add_category);
        addCategoryText.setText(LanguageResources.getString(R.string.add));
        categoryLayout = root.findViewById(R.id.ll_category);
        categoryMaxText = root.findViewById(R.id.tv_category_max);
        // The limit shown in this hint is the same 10 that updateCategoryCount compares against.
        categoryMaxText.setText(LanguageResources.getFormattedString(R.string.category_max, 10));
        // The whole section opens the category picker, and it is also the one child that
        // setContentVisible treats specially.
        categoryContainer = root.findViewById(R.id.ll_content_type);
        categoryContainer.setOnClickListener(v -> openCategoryPicker());
    }

    /**
     * Null until setupCategory runs, hence the null check in getCategoryHeight.
     */
    private View categoryContainer;

    /**
     * Returns 0 before the view is set up. After that it returns the last measured height, which
     * is also 0 before the first layout pass.
     */
    public int getCategoryHeight() {
        if (categoryContainer == null) {
            return 0;
        }
        return categoryContainer.getMeasuredHeight();
    }

    /**
     * Hides the whole section and returns early when the presenter has no categories, so the tag
     * layout and count are only updated when there is something to show.
     */
    public void refreshCategories() {
        List<CourseCategory> categories = viewModel.getCategories();
        boolean visible = categories != null && !categories.isEmpty();
        categoryContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            // 没有内容类型的情况下，整个布局都是不显示的，因此这里就不用显示内容了。
            return;
        }
        // Editing is allowed only when isInputComplete is true. That flag controls whether the
        // tags can be removed and whether the Add label is shown.
        boolean isInputComplete = viewModel.isInputComplete();
        List<CourseCategoryTag> tags = viewModel.getCategoryTags();
        categoryLayout.setTags(isInputComplete, tags);
        // After a removal, the count is taken from the layout's child count at callback time, so
        // the max hint and the required-category check follow what the layout holds.
        categoryLayout.setOnRemoveItemListener(index -> {
            viewModel.removeCategory(index);
            updateCategoryCount(categoryLayout.getChildCount());
        });

        // For example, 10 tags make the max hint visible and 9 hide it.
        updateCategoryCount(tags.size());

        addCategoryText.setVisibility(isInputComplete ? View.VISIBLE : View.GONE);
    }

    private void setupIntroduce(@NonNull View root) {
        TextView introduceAddText = root.findViewById(R.id.tv_introduce);
        introduceAddText.setText(LanguageResources.getString(R.string.group_introduce_setting));
        introduceContentText = root.findViewById(R.id.tv_introduce_content);
        root.findViewById(R.id.ll_introduce).setOnClickListener(v -> {
            GroupData groupData = viewModel.getGroupData();

            // The route is given the current description, the first-visit reminder as 1 or 0, the
            // course color, and a parameter map built from a clone of the group info that carries
            // the live title and tags.
            Map<String, Object> params = new HashMap<>();
            params.put("title", LanguageResources.getString(R.string.group_introduce_setting));
            params.put("groupContent", groupData.groupInfo.desc);
            // Becomes 1 only when setup exists and descFirstRemind is true; a null setup gives 0.
            params.put("isShowWhenFirstComeIn", groupData.groupInfo.setup != null && groupData.groupInfo.setup.descFirstRemind ? 1 : 0);
            params.put("appbarBgColor", GroupColor.getGroupColorRgb(root.getContext(), viewModel.getGroupId()));
            params.put("groupInfoMap", GroupParamsBuilder.buildGroupParams(buildGroupInfo(groupData.groupInfo)));

            UMULog.d("GroupIntroduceSettingRoute", params.toString());
            RouteNavigator.dispatch(hostActivity, "umu://group/introduce/setting", params, INT_REQUEST_GROUP_INTRODUCE);
        });
    }

    /**
     * A null or empty description hides the content text.
     */
    public void refreshIntroduce() {
        GroupData groupData = viewModel.getGroupData();
        String content = groupData.groupInfo.desc;
        boolean visible = !TextUtils.isEmpty(content);
        introduceContentText.setVisibility(visible ? View.VISIBLE : View.GONE);
        introduceContentText.setText(content);
    }

    private void setupColor(@NonNull View root) {
        TextView colorHint = root.findViewById(R.id.hint_group_color);
        colorHint.setText(LanguageResources.getString(R.string.hint_group_color));
        colorView = root.findViewById(R.id.v_color);
        colorText = root.findViewById(R.id.tv_color);
        // The color screen starts from the presenter's index. Its result only updates the
        // presenter; the swatch and label are redrawn by hideTagEditor.
        root.findViewById(R.id.ll_color).setOnClickListener(v -> ActivityNavigator.openGroupColorSelect(
                hostActivity,
                viewModel.getColorIndex(),
                INT_REQUEST_COURSE_COLOR
        ));
    }

    private void setupKnowledgePoints(View root) {
        knowledgePointsText = root.findViewById(R.id.tv_result_course_knowledge_points);
        // The row is shown only when the exam feature is enabled.
        root.findViewById(R.id.rl_course_knowledge_points).setVisibility(
                ExamFeature.isEnabled() ? View.VISIBLE : View.GONE);

        root.findViewById(R.id.rl_course_knowledge_points).setOnClickListener(v -> {
            GroupData groupData = viewModel.getGroupData();

            // The selection screen receives the current points and a flag that is true only for a
            // private course whose group data GroupRules does not report as restricted.
            KnowledgePointsSettingActivity.Companion.launchSelect(getActivity(),
                    groupData.groupInfo.knowledgePoints,
                    (viewModel.isPrivate() && !GroupRules.isRestricted(groupData)),
                    INT_REQUEST_KNOWLEDGE_POINTS);
        });
    }

    public void refreshKnowledgePoints() {
        GroupData groupData = viewModel.getGroupData();
        List<KnowledgePoint> knowledgePoints = groupData.groupInfo.knowledgePoints;
        // For example, a null or empty list shows the none text, and 4 points pass 4 into the
        // count placeholder.
        knowledgePointsText.setText(CollectionUtil2.isEmpty(knowledgePoints)
                ? LanguageResources.getString(R.string.common_none)
                : LanguageResources.getFormattedString(R.string.placeholder_count, knowledgePoints.size()));
    }

    private void setupEnroll(@NonNull View root) {
        TextView textView = root.findViewById(R.id.enroll_tv);
        textView.setText(LanguageResources.getString(R.string.enroll));
        String course = LanguageResources.getString(R.string.course);
        // The same localized course word fills both placeholders of the hint.
        String hint = LanguageResources.getFormattedString(R.string.enroll_switch_hint, course, course);
        TextView hintText = root.findViewById(R.id.tv_enroll_switch_hint);
        hintText.setText(hint);
        RelativeLayout enrollLayout = root.findViewById(R.id.rl_switch_enroll);
        enrollOpenText = root.findViewById(R.id.tv_enroll_open);
        enrollOpenText.setText(LanguageResources.getString(R.string.open));
        enrollSwitch = root.findViewById(R.id.switch_enroll);
        // The switch only displays state. The enclosing row opens the enroll screen, and
        // onActivityResult has no case for a result from it.
        enrollSwitch.setEnabled(false);
        enrollLayout.setOnClickListener(v -> ActivityNavigator.openEnrollCreate(
                hostActivity,
                viewModel.getGroupId(),
                viewModel.getGroupData()
        ));
    }

    private void setupRepeatLearn(@NonNull View root) {
        repeatPart = root.findViewById(R.id.ll_repetitive_part);
        repeatColumn = root.findViewById(R.id.ll_repetitive_column);
        repeatColumn.setOnClickListener(v -> onRepeatColumnClick(v));
        repeatExplainText = root.findViewById(R.id.tv_repetitive_explain);
        // Needed for the clickable learn-more span to respond to taps.
        repeatExplainText.setMovementMethod(LinkMovementMethod.getInstance());
        String explainText = LanguageResources.getString(R.string.course_repeat_learn_switch_intro);
        CharSequence message;
        if (VersionTypeHelper.isCn()) {
            message = buildLearnMoreLink(explainText);
        } else {
            message = explainText;
        }
        repeatExplainText.setText(message);
        repeatSwitch = root.findViewById(R.id.sw_repetitive);
        // The user cannot flip the switch directly. toggleRepeatLearn changes it, and the listener
        // below forwards every change to the presenter through setNotifyEnabled.
        repeatSwitch.setEnabled(false);
        repeatSwitch.setOnCheckedChangeListener((view, checked) -> {
            UMULog.d("repetitiveSwitch", "OnCheckedChange " + checked);
            viewModel.setNotifyEnabled(checked);
        });
    }

    /**
     * When sync is enabled, a toast explains that repeat learning cannot be changed and nothing
     * else happens. Public courses toggle freely. Private courses branch on the presenter's group
     * name value: 0 toggles, 1 and 2 show an explanation dialog, and any other value does nothing.
     * A null value throws NullPointerException in the string switch.
     */
    private void onRepeatColumnClick(View v) {
        if (viewModel.isSyncEnabled()) {
            ToastUtil.showText(LanguageResources.getString(R.string.toast_course_cannot_close_repeat_learn));
            return;
        }

        if (viewModel.isPrivate()) {
            String groupType = viewModel.getGroupName();
            switch (groupType) {
                case "0":
                    // 关闭/开启重复学习
                    toggleRepeatLearn();
                    break;
                case "1":
                    DialogHelper.showTwoButtonDialog(
                            getActivity(),
                            LanguageResources.getString(R.string.dialog_cannot_open_title),
                            LanguageResources.getString(R.string.dialog_cannot_open_message_for_has_cert),
                            "",
                            LanguageResources.getString(R.string.iknow)
                    );
                    break;
                case "2":
                    DialogHelper.showTwoButtonDialog(
                            getActivity(),
                            LanguageResources.getString(R.string.dialog_cannot_open_title),
                            LanguageResources.getString(R.string.dialog_cannot_open_message_for_has_assigned),
                            "",
                            LanguageResources.getString(R.string.iknow)
                    );
                    break;
            }
        } else {
            // 公开课
            toggleRepeatLearn();
        }
    }

    /**
     * Turning the option on asks for confirmation, and only the dialog's positive button checks
     * the switch; cancelling leaves it off. Turning it off happens immediately with no dialog.
     */
    private void toggleRepeatLearn() {
        boolean checked = repeatSwitch.isChecked();
        if (!checked) {
            // 提示开启重复完成模式的说明
            String message = LanguageResources.getString(R.string.tip_course_open_repeat_learn_message);

            FragmentActivity activity = getActivity();
            String title = LanguageResources.getString(R.string.dialog_course_open_repeat_learn_title);

            CharSequence messageText;
            if (VersionTypeHelper.isCn()) {
                messageText = buildLearnMoreLink(message);
            } else {
                messageText = message;
            }

            DialogHelper.showSimpleDialog(activity,
                    title,
                    messageText,
                    LanguageResources.getString(com.library.base.R.string.Cancel),
                    LanguageResources.getString(com.library.base.R.string.OK),
                    null,
                    (dialog, which) -> repeatSwitch.setChecked(true)
            );
        } else {
            repeatSwitch.setChecked(false);
        }
    }

    @NonNull
    private SpannableString buildLearnMoreLink(@NonNull String message) {
        String learnMore = LanguageResources.getString(R.string.hint_know_more);
        int start = message.length();
        SpannableString span = new SpannableString(message + learnMore);

        span.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Taps that ClickThrottle.allowClick rejects are ignored.
                if (ClickThrottle.allowClick()) {
                    String url = "https://learning.example/course/?groupId=1000000&sKey=SKEY_PLACEHOLDER";
                    RouteNavigator.open(getActivity(), url);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // Colors the link with the SubColor resource, resolved through the application
                // context, and removes the default underline.
                Context context = XApplication.getInstance();
                paint.setColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.SubColor));
                paint.setUnderlineText(false);
            }
        }, start, start + learnMore.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * Calls resetForm on the presenter first. It then shows the repeat section only for a locked
     * course and sets the switch from isPaid; for an unlocked course the switch state is left
     * untouched.
     */
    public void refreshRepeatSwitch() {
        viewModel.resetForm();
        boolean courseLocked = viewModel.isCourseLocked();
        boolean paid = viewModel.isPaid();
        repeatPart.setVisibility(courseLocked ? View.VISIBLE : View.GONE);
        if (courseLocked) {
            repeatSwitch.setChecked(paid);
        }
    }

    private void setupSettings(@NonNull View root) {
        TextView textView = root.findViewById(R.id.tv_setting);
        textView.setText(LanguageResources.getString(R.string.more_settings));
        textView.setOnClickListener(v -> {
            GroupData groupData = viewModel.getGroupData();
            // The result returns under INT_REQUEST_COURSE_SETTINGS with a changed flag and updated
            // group info.
            ActivityNavigator.openMoreSettings(hostActivity, groupData.groupInfo, INT_REQUEST_COURSE_SETTINGS);
        });
    }

    private void setupMoreInfo(@NonNull View root) {
        TextView textView = root.findViewById(R.id.tv_more);
        textView.setText(LanguageResources.getString(R.string.more_group_info));
        // The result returns group data under INT_REQUEST_GROUP_STUDENT_MORE, and that data
        // replaces the presenter's group info.
        textView.setOnClickListener(v -> ActivityNavigator.openGroupStudentsMore(
                hostActivity,
                viewModel.getGroupId(),
                viewModel.getGroupData(),
                INT_REQUEST_GROUP_STUDENT_MORE
        ));
    }

    /**
     * A horizontal list of the course's tags, backed by tagAdapter.
     */
    private RecyclerView debugTagView;
    private View tagContainer;
    /**
     * Package-private, like tagAdapter, so TagSubmitListener can add tags and control the input
     * bar.
     */
    ReplyInputBar tagInputPanel;
    CourseEditTagAdapter tagAdapter;
    /**
     * Updated on every insets callback from the IME visibility.
     */
    private boolean keyboardVisible;

    private void setupTags(@NonNull View root) {
        debugTagView = root.findViewById(R.id.rv_tag);
        debugTagView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        debugTagView.setLayoutManager(linearLayoutManager);
        tagAdapter = new CourseEditTagAdapter(
                getContext(),
                debugTagView,
                new TagListener(this));
        debugTagView.setAdapter(tagAdapter);
        // The host activity must be a BaseActivity or this cast throws. The adapter also serves as
        // the bar's suggestion provider.
        tagInputPanel = new ReplyInputBar((BaseActivity) hostActivity, LanguageResources.getString(R.string.add));
        tagInputPanel.setSuggestionProvider(tagAdapter);
        tagContainer = root.findViewById(R.id.ll_tag);

        // When the keyboard appears while the reply field has focus, the tag area is scrolled into
        // view. When the keyboard disappears, the input bar is hidden unless tagAddSuppressed is
        // still set from an add tap in the last 200 ms.
        WindowInsetsUtil.setWindowInsetsConsumer(root, windowInsets -> {
            keyboardVisible = WindowInsetsUtil.isImeVisible(windowInsets);
            if (keyboardVisible) {
                View focus = hostActivity.getCurrentFocus();
                if (focus != null && focus.getId() == R.id.et_reply) {
                    scrollToTags();
                }
            } else {
                if (!tagAddSuppressed) {
                    tagInputPanel.hide();
                }
            }
        });
        WindowInsetsUtil.requestInsets(root);
    }

    /**
     * Shows the open label when the presenter reports isSelectable, and otherwise the disabled
     * switch, so exactly one of the two is visible.
     */
    @Override
    public void clearTags() {
        if (viewModel.isSelectable()) {
            enrollOpenText.setVisibility(View.VISIBLE);
            enrollSwitch.setVisibility(View.GONE);
        } else {
            enrollOpenText.setVisibility(View.GONE);
            enrollSwitch.setVisibility(View.VISIBLE);
        }
    }

    // 恢复标签到对应控件
    private void restoreTags() {
        // Copies the group's tags into the adapter after trimming each one and dropping null,
        // empty or blank values. For example, [" a ", "", "  "] becomes ["a"]. A null or empty tag
        // list returns early and leaves the adapter's current tags unchanged.
        GroupData groupData = viewModel.getGroupData();
        List<SessionTag> tags = groupData.groupInfo.tags;
        if (tags == null || tags.isEmpty()) {
            return;
        }

        ArrayList<String> data = new ArrayList<>();

        for (int i = 0, size = tags.size(); i < size; i++) {
            SessionTag item = tags.get(i);
            String tag = item.tag;
            if (!TextUtils.isEmpty(tag)) {
                tag = tag.trim();
                if (!TextUtils.isEmpty(tag)) {
                    data.add(tag);
                }
            }
        }
        tagAdapter.setTags(data);
    }

    @Override
    public List<String> getTags() {
        return tagAdapter.getTags();
    }

    public void showTagInput(VoidCallback callback) {
        // The bar opens with empty text. TagSubmitListener adds each submitted text as a tag and
        // then runs the callback.
        tagInputPanel.open("", new TagSubmitListener(this, callback));
    }

    @Override
    public void showTagEditor() {
        // Only shows a toast asking the user to add a content category.
        ToastUtil.showText(LanguageResources.getString(com.melsanor.i18n.R.string.please_add_content_category));
    }

    @Override
    public void hideTagEditor() {
        // Redraws the color swatch and label from the presenter's color index, then reports the
        // index to the host. Index 0 draws an outlined swatch; any other index draws a solid one.
        int colorIndex = viewModel.getColorIndex();
        GroupColor color = GroupColor.getColor(hostActivity, colorIndex);
        colorView.setColor(color.getIconColor(hostActivity))
                .setSolid(colorIndex != 0)
                .postInvalidate();
        colorText.setText(color.name);
        if (host != null) {
            host.onColorChanged(colorIndex);
        }
    }

    /**
     * Replaces any host already set, including one taken from the activity in onAttach.
     */
    public void setHost(Host host) {
        this.host = host;
    }

    /**
     * Redraws the rows from the presenter in a fixed order and needs the views bound in
     * onViewCreated. It ends with refreshRepeatSwitch, which resets the presenter's form state
     * before reading it.
     */
    public void refreshAll() {
        // 封面
        refreshCover();

        refreshBackground();

        refreshSkin();

        refreshCourseType();

        refreshForm();

        // 导师
        refreshLecturer();

        // 内容分类
        refreshCategories();

        refreshIntroduce();

        // Tags are restored only into the adapter; empty group tags keep whatever the adapter
        // already holds.
        restoreTags();

        refreshKnowledgePoints();

        hideTagEditor();
        clearTags();

        refreshRepeatSwitch();
    }

    public void refreshSkin() {
        skinText.setText(viewModel.getSkin().getName());
    }

    /**
     * Returns early when the course type row was never set up. Otherwise it shows the OJT label
     * when the presenter reports isDraftSaved and the normal label otherwise, matching the
     * position openCourseTypePicker preselects.
     */
    public void refreshCourseType() {
        if (courseTypeText == null) {
            return;
        }
        int id = viewModel.isDraftSaved() ? R.string.course_type_ojt : R.string.course_type_normal;
        String format = LanguageResources.getString(id);
        courseTypeText.setText(format);
    }

    public void refreshLecturer() {
        if (lecturerText == null) {
            return;
        }
        // For example, 0 lecturers shows the Add label, and 3 passes 3 both as the plural quantity
        // and as the format argument.
        int teacherCount = viewModel.getLecturerCount();
        String format;
        if (teacherCount == 0) {
            format = LanguageResources.getString(R.string.add);
        } else {
            format = LanguageResources.getPluralFormatted(R.plurals.people_count_5, teacherCount, teacherCount);
        }
        lecturerText.setText(format);
    }

    @Override
    public void showLoading() {
        LoadingHelper.showLoading(this);
    }

    @Override
    public void hideLoading() {
        LoadingHelper.hideLoading(this);
    }

    /**
     * Each request code belongs to one of the pickers opened above. Most cases ignore cancelled
     * results or missing data, write the returned values into the presenter, and redraw the
     * affected row. Unknown codes reach default and are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case INT_REQUEST_COURSE_COVER:
                if (resultCode != Activity.RESULT_OK || data == null) {
                    break;
                }

                // The cover editor returns its value under resultCover. The value is applied only
                // when it differs from the current title, so an unchanged pick neither redraws the
                // cover nor notifies the host.
                String newTitle = data.getStringExtra("resultCover");
                if (newTitle != null && !newTitle.equals(viewModel.getGroupTitle())) {
                    viewModel.setGroupTitle(newTitle);
                    refreshCover();
                    if (host != null) {
                        host.onDataChanged();
                    }
                }
                break;
            case INT_REQUEST_COURSE_BACKGROUND:
                if (resultCode != Activity.RESULT_OK || data == null) {
                    break;
                }

                // The background editor uses the same resultCover key. A value that differs from
                // the current description is passed to setGroupName, and the background is then
                // redrawn.
                String newDescription = data.getStringExtra("resultCover");
                if (newDescription != null && !newDescription.equals(viewModel.getDescription())) {
                    viewModel.setGroupName(newDescription);
                    refreshBackground();
                    if (host != null) {
                        host.onDataChanged();
                    }
                }
                break;
            case INT_REQUEST_COURSE_SKIN:
                if (data == null || resultCode != Activity.RESULT_OK) {
                    break;
                }

                Object dataResult = ActivityResultUtil.getActivityResult(data);
                if (!(dataResult instanceof Map<?, ?>)) {
                    break;
                }

                Map<?, ?> skinInfoMap = ((Map<?, ?>) dataResult);
                // 选择的皮肤Id
                int selectedSkinId = NumberUtil.parseInt(skinInfoMap.get("selectedSkinId"));
                // The skin is applied before the options are rebuilt.
                viewModel.setSkin(Skin.of(selectedSkinId));

                // 设置存在的皮肤选项
                Map<Integer, GroupSkinData> availableGroupSkinMap = new HashMap<>();
                Object skinsObject = skinInfoMap.get("skins");
                if (skinsObject instanceof Map<?, ?>) {
                    Map<?, ?> skins = (Map<?, ?>) skinsObject;
                    for (Object keyObject : skins.keySet()) {
                        Object skinObject = skins.get(keyObject);
                        if (skinObject instanceof Map<?, ?>) {
                            availableGroupSkinMap.put(NumberUtil.parseInt(keyObject), GroupSkinData.valueOf((Map) skinObject));
                        }
                    }
                }

                viewModel.showSkinOptions(availableGroupSkinMap);

                // A selected id missing from the map leaves public visibility unchanged.
                GroupSkinData skinData = availableGroupSkinMap.get(selectedSkinId);
                if (skinData != null) {
                    viewModel.setPublicVisible(NumberUtil.parseInt(skinData.getShowBanner()) == 1);
                }
                refreshSkin();
                break;
            case INT_REQUEST_COURSE_TYPE:
                if (data == null || resultCode != Activity.RESULT_OK){
                    break;
                }

                Object courseTypeResult = ActivityResultUtil.getActivityResult(data);
                if (!(courseTypeResult instanceof Map<?, ?>)){
                    break;
                }

                Map<?, ?> result = ((Map<?, ?>) courseTypeResult);
                // Position 1 is the OJT option, added second in openCourseTypePicker; position 0
                // is the normal option.
                int type = NumberUtil.parseInt(result.get("position"));
                viewModel.setVisibleToStudents(type == 1);
                refreshCourseType();
                break;
            case INT_REQUEST_COURSE_FORM:
                if (data == null || resultCode != Activity.RESULT_OK) {
                    break;
                }

                @SuppressWarnings("unchecked")
                List selectedTypes = (List) data.getSerializableExtra("selectItems");
                String otherName = data.getStringExtra("otherName");

                // The selected list and the other-type name replace the presenter's values exactly
                // as returned.
                viewModel.setGroupTypes(selectedTypes);
                viewModel.setDescription(otherName);
                refreshForm();
                break;
            case INT_REQUEST_COURSE_CATEGORY:
                if (data == null || resultCode != Activity.RESULT_OK) {
                    break;
                }

                @SuppressWarnings("unchecked")
                List<CourseCategory> categories = (List<CourseCategory>) data.getSerializableExtra("course_category_list");
                // A missing or empty list is ignored, so this path never applies an empty category
                // selection.
                if (categories == null || categories.isEmpty()) {
                    break;
                }

                viewModel.showCategories(categories);
                refreshCategories();
                break;
            case INT_REQUEST_COURSE_COLOR:
                if (resultCode != Activity.RESULT_OK || data == null) {
                    break;
                }
                int oldIndex = viewModel.getColorIndex();
                // Falls back to the current index when the extra is missing, which leaves the
                // presenter's color as it was.
                int newIndex = data.getIntExtra("resultColorIndex", oldIndex);
                viewModel.setColorIndex(newIndex);
                break;
            case INT_REQUEST_GROUP_INTRODUCE:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }
                Object activityResult = ActivityResultUtil.getActivityResult(data);
                if (!(activityResult instanceof Map<?, ?>)) {
                    break;
                }

                @SuppressWarnings("unchecked")
                Map<String, Object> editedInfo = (Map<String, Object>) activityResult;
                if (editedInfo.isEmpty()) {
                    break;
                }

                // The screen returns the same keys it was opened with. A value of 1 turns the
                // first-visit reminder on, and empty content is stored as an empty string.
                int isShowWhenFirstComeIn = NumberUtil.parseInt(editedInfo.get("isShowWhenFirstComeIn"));

                String groupContent = (String) editedInfo.get("groupContent");
                UMULog.d("setCourseIntroduce", groupContent + " *** " + isShowWhenFirstComeIn);
                if (TextUtils.isEmpty(groupContent)) {
                    groupContent = "";
                }
                viewModel.setTitleWithFlag(groupContent, isShowWhenFirstComeIn == 1);
                refreshIntroduce();
                break;
            case INT_REQUEST_GROUP_STUDENT_MORE:
                if (data == null || resultCode != Activity.RESULT_OK) {
                    break;
                }
                GroupData groupData = (GroupData) data.getSerializableExtra("group");
                viewModel.setGroupInfo(groupData.groupInfo);
                break;
            case INT_REQUEST_COURSE_SETTINGS:
                if (resultCode != Activity.RESULT_OK || data == null) {
                    break;
                }

                // hasChange defaults to true when the extra is absent.
                boolean dataChanged = data.getBooleanExtra("hasChange", true);
                GroupInfo moreSettings = (GroupInfo) data.getSerializableExtra("groupInfo");

                viewModel.setEditable(dataChanged);
                viewModel.setGroupInfo(moreSettings);
                break;
            case INT_REQUEST_COURSE_LECTURER:
                if (data == null || resultCode != Activity.RESULT_OK) {
                    break;
                }

                Object dataObj = ActivityResultUtil.getActivityResult(data);
                if (!(dataObj instanceof Map<?, ?>)) {
                    break;
                }

                Map<?, ?> mapData = (Map<?, ?>) dataObj;
                // The lecturer screen returns plain maps. Each list goes through a JSON round trip
                // with a Gson type token to become Lecturer objects, which is the reverse of what
                // openLecturerPicker does.
                int sessionLecturerSize = NumberUtil.parseInt(mapData.get("lecturerSize"));

                Object addLecturersObj = mapData.get("addLecturers");
                List<Lecturer> addLecturers = JsonUtil.Json2ListObject(
                        JsonUtil.object2Json(addLecturersObj),
                        new TypeToken<List<Lecturer>>() {}
                );

                Object removeLecturersObj = mapData.get("removeLecturers");
                List<Lecturer> removeLecturers = JsonUtil.Json2ListObject(
                        JsonUtil.object2Json(removeLecturersObj),
                        new TypeToken<List<Lecturer>>() {}
                );

                viewModel.setLecturerLists(sessionLecturerSize, addLecturers, removeLecturers);
                refreshLecturer();
                break;
            case INT_REQUEST_KNOWLEDGE_POINTS:
                if (resultCode != Activity.RESULT_OK) {
                    break;
                }

                // The selected points travel through LargeDataStorage instead of the intent; the
                // id read here is used to fetch them.
                int largeDataId = data.getIntExtra("resultSelectList", 0);
                @SuppressWarnings("unchecked")
                List<KnowledgePoint> knowledgePointItems = (List<KnowledgePoint>) LargeDataStorage.INSTANCE.pop(largeDataId);
                viewModel.showKnowledgePoints(knowledgePointItems);
                refreshKnowledgePoints();
                break;
            default:
                break;
        }
    }

    /**
     * The request codes run from 1001 to 1012 and must all differ, because onActivityResult
     * dispatches on them in one switch.
     */
    private static final int INT_REQUEST_GROUP_STUDENT_MORE = 1010;

    private static final int INT_REQUEST_COURSE_COVER = 1001;
    private static final int INT_REQUEST_COURSE_BACKGROUND = 1002;
    private static final int INT_REQUEST_COURSE_TYPE = 1003;
    private static final int INT_REQUEST_COURSE_SKIN = 1004;
    private static final int INT_REQUEST_COURSE_FORM = 1005;
    private static final int INT_REQUEST_COURSE_LECTURER = 1006;
    private static final int INT_REQUEST_COURSE_CATEGORY = 1007;
    private static final int INT_REQUEST_COURSE_COLOR = 1009;
    private static final int INT_REQUEST_GROUP_INTRODUCE = 1008;
    private static final int INT_REQUEST_COURSE_SETTINGS = 1011;
    private static final int INT_REQUEST_KNOWLEDGE_POINTS = 1012;

    /**
     * Set to true by TagListener for 200 ms after an add tap. While it is set, a keyboard-hidden
     * insets event does not hide the tag input bar.
     */
    boolean tagAddSuppressed;

    /**
     * For example, a count of 10 shows the max hint and 9 hides it. When the current user must
     * supply a content category and the host activity is a CourseEditActivity, that activity is
     * told the categories changed.
     */
    private void updateCategoryCount(int count) {
        categoryMaxText.setVisibility(count >= 10 ? View.VISIBLE : View.GONE);
        Teacher user = Teacher.newInstance();
        if (user != null && user.isContentCategoryRequired()) {
            if (hostActivity instanceof CourseEditActivity) {
                ((CourseEditActivity) hostActivity).onContentCategoryChanged();
            }
        }
    }

    /**
     * Does nothing when no AppRouter is registered. Each stored skin record is converted to a map,
     * with null records skipped, and the dialog also gets the current skin value and the copy
     * permission. Its result arrives under INT_REQUEST_COURSE_SKIN.
     */
    private void openSkinPicker() {
        AppRouter appRouter = ServiceLocator.get(AppRouter.class);
        if (appRouter != null) {
            Map<Integer, Map<String, Integer>> map = new HashMap<>();
            Map<Integer, GroupSkinData> records = viewModel.getGroupSkinMap();
            if (records != null) {
                for (Integer key : records.keySet()) {
                    GroupSkinData record = records.get(key);
                    if (record != null) {
                        map.put(key, record.toMap());
                    }
                }
            }
            appRouter.showSelectionDialog(hostActivity, viewModel.getGroupId(), viewModel.getSkin().getValue(), viewModel.isCopyAllowed(), map, INT_REQUEST_COURSE_SKIN);
        }
    }

    private void openCourseTypePicker() {
        // Builds a two-option list with normal first and OJT second, so the returned position of 0
        // or 1 maps directly onto the setVisibleToStudents call in onActivityResult.
        SelectDialogItem param = new SelectDialogItem().setTitle(LanguageResources.getString(R.string.course_type));

        SelectDialogItem.SelectOption normalItem = new SelectDialogItem.SelectOption();
        normalItem.title = LanguageResources.getString(R.string.course_type_normal);
        param.addItem(normalItem);

        SelectDialogItem.SelectOption ojtItem = new SelectDialogItem.SelectOption();
        ojtItem.title = LanguageResources.getString(R.string.course_type_ojt);
        ojtItem.hint = LanguageResources.getString(R.string.course_ojt_create_type_description);
        param.addItem(ojtItem);

        param.setPosition(viewModel.isDraftSaved() ? 1 : 0);
        param.setAppbarBgColor(GroupColor.getGroupColorRgb(hostActivity, viewModel.getGroupId()));

        RouteNavigator.openWithExtrasForResult(hostActivity, "umu://common/single-choice", param, INT_REQUEST_COURSE_TYPE);
    }

    private void openLecturerPicker() {
        // needSave is sent as 0. The added and removed lecturer lists are converted to lists of
        // maps through JSON, and each is included only when it is non-null.
        Map<String, Object> param = new HashMap<>();
        param.put("groupId", viewModel.getGroupNote());
        param.put("needSave", 0);
        param.put("appbarBgColor", GroupColor.getGroupColorRgb(hostActivity, viewModel.getGroupId()));
        List<Lecturer> addedLecturers = viewModel.getAddedLecturers();
        if (addedLecturers != null) {
            Object value =
                    JsonUtil.Json2Object(JsonUtil.object2Json(addedLecturers), new TypeToken<List<Map<String, Object>>>() {});
            param.put("addLecturers", value);
        }
        List<Lecturer> removedLecturers = viewModel.getRemovedLecturers();
        if (removedLecturers != null) {
            Object value =
                    JsonUtil.Json2Object(JsonUtil.object2Json(removedLecturers), new TypeToken<List<Map<String, Object>>>() {});
            param.put("removeLecturers", value);
        }
        RouteNavigator.dispatch(hostActivity, "umu://course/lecturer", param, INT_REQUEST_COURSE_LECTURER);
    }
    
    private void openCategoryPicker() {
        // Refused with a toast unless input is complete, the same condition that shows the Add
        // label. The picker is given the current categories and tag count.
        if (!viewModel.isInputComplete()) {
            ToastUtil.showText(LanguageResources.getString(R.string.no_operation_permission));
            return;
        }
        // 内容分类
        int size = viewModel.getCategoryTags().size();
        ActivityNavigator.openCourseCategorySelect(hostActivity, viewModel.getGroupId(), viewModel.getCategories(), size, INT_REQUEST_COURSE_CATEGORY);
    }

    /**
     * 构造群参数
     */
    @NonNull
    private GroupInfo buildGroupInfo(@NonNull GroupInfo origin) {
        // Works on a clone, so assigning title and tags does not touch the presenter's object. If
        // cloning throws, the original is returned unchanged, without the live title or tags.
        GroupInfo clone;
        try {
            clone = origin.clone();
        } catch (Throwable ex) {
            ex.printStackTrace();
            return origin;
        }
        Activity activity = getActivity();
        if (activity instanceof CourseEditActivity) {
            clone.title = ((CourseEditActivity) activity).getCourseTitle();
        }
        // Lists.transform gives a lazy view over the adapter's tags, and newArrayList copies that
        // view into a separate list of SessionTag objects.
        List<SessionTag> tagList = Lists.transform(getTags(), SessionTag::new);
        clone.tags = Lists.newArrayList(tagList);
        return clone;
    }
}
