/*
 * Shows the signed-in user's profile screen: a header with avatar, name, status, level and medal,
 * follower, following and income counts, prompts to bind a phone or WeChat, and a menu of entries
 * that open web pages or native screens. initView finds the views, sets localized labels and fixes
 * the visibility of entries that depend only on version type, permissions or route availability.
 * initData then calls refreshProfile, which rereads the cached Teacher and AppCachePaths values to
 * fill counts and toggle the rest of the menu. The same refresh runs again on pull-to-refresh (via
 * the ProfileChangedEvent that fetchProfile posts), on EventBus events and on Refresher
 * person-info updates. Unread message counts arrive through unreadListener from MainUnreadService,
 * and vertical scrolling past a threshold shows the app bar.
 */
package com.melsanor.activity.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridge.Refresher;

import com.library.util.HostUtil;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.library.util.StableUrl;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.business.common.view.user.AvatarCircleImageView;
import com.melsanor.constants.AppCachePaths;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.profile.ApiProfileGetWrap;
import com.melsanor.model.TeacherBean;
import com.melsanor.profile.SettingsActivity;
import com.melsanor.service.main.MainUnreadService;
import com.melsanor.service.main.UnreadCountListener;
import com.melsanor.support.framework.util.FontSizeManager;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.ui.LevelTextView;
import com.melsanor.util.AnalyticsUtil;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.LayoutHelper;
import com.melsanor.util.WindowUtil;
import com.melsanor.view.AchievementLayout;
import com.melsanor.view.CustomScrollView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.holder.BindTypeHolder;
import app.holder.ProfileChangedEvent;
import app.holder.TeacherInfoEvent;

import app.net.NetworkCallback;

import evaluation.EvaluationConfig;

import app.media4.SupportContact;

import app.density.DensityUtil;
import app.density.ScreenUtil;

import app.dispatch2.RouteNavigator;

import app.dialog3.DialogHelper;

import app.bridge2.EventBridge;

import locator.ServiceLocator;

import app.resource.LanguageResources;

import refresh.RefreshManager;

/**
 * 我的主页
 */
public class ProfileFragment extends MainFragment implements SwipeRefreshLayout.OnRefreshListener, CustomScrollView.ScrollChangeListener, View.OnClickListener {

    /**
     * Header container; onViewCreated pads it for the system bars, and updateMenuVisibility sets
     * its bottom margin depending on whether the user data row is shown.
     */
    private View headerLayout;
    private View accountHeadView;
    private AvatarCircleImageView avatarView;
    private TextView nameText, logoText, accountText;
    private TextView myProfileText; //我的
    private TextView accountManageText;
    private LevelTextView levelText;
    private ImageView medalImage;
    private View userDataView;
    private View associatedOtherView, attentionCountView, incomeView;
    private TextView userCountText, followCountText, incomeCountText;
    private LinearLayout bindLayout;
    private View bindPhoneView, bindWechatView;
    private View achievementView, classView, courseView, favoriteView, questionCollectionView, editView, contactView,
            mouldView, accountSecurityView, settingsView;
    private View contactMouldLayout;
    private TextView notificationsCountText;
    private View accountManageButton;
    private SwipeRefreshLayout swipeRefreshLayout;
    private CustomScrollView scrollView;
    /**
     * Null until the first onScrolled call, so that call always applies the app bar visibility;
     * after that the bar is only changed when the threshold state flips.
     */
    private Boolean scrolledPastThreshold;
    /**
     * Stays 0 until onScrolled first converts 52dp to pixels, for example 156px at density 3.0.
     */
    private int thresholdPx;
    private View evaluateDataView;
    private TextView enterpriseCertificateCountText;
    private AchievementLayout achievementLayout;
    /**
     * Height of the account manage button as first read from the layout; adjustStatusWidth adds
     * the font-scale extra to this value, not to the current height.
     */
    private Integer baseButtonHeight;
    /**
     * Kept in a field so onDestroyView can remove the same instance it added.
     */
    private Refresher.RefreshListener personInfoListener;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_profile;
    }

    @Override
    public void initData() {
        // refreshProfile touches the views assigned in initView, so it relies on those being found
        // before this runs.
        super.initData();
        refreshProfile();
        // 刷新未读消息
        refreshUnreadIfHidden();
    }

    @Override
    protected void initListener() {
        // Each view registered here is handled by an id branch in onClick; the enterprise
        // certificate entry gets the same listener in initView instead.
        swipeRefreshLayout.setOnRefreshListener(this);
        accountHeadView.setOnClickListener(this);
        associatedOtherView.setOnClickListener(this);
        attentionCountView.setOnClickListener(this);
        incomeView.setOnClickListener(this);
        bindPhoneView.setOnClickListener(this);
        bindWechatView.setOnClickListener(this);
        achievementView.setOnClickListener(this);
        courseView.setOnClickListener(this);
        classView.setOnClickListener(this);
        favoriteView.setOnClickListener(this);
        questionCollectionView.setOnClickListener(this);
        editView.setOnClickListener(this);
        contactView.setOnClickListener(this);
        mouldView.setOnClickListener(this);
        accountSecurityView.setOnClickListener(this);
        settingsView.setOnClickListener(this);
        scrollView.setOnScrollListener(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // The app bar starts hidden; onScrolled shows it only once the scroll passes the threshold
        // and a Teacher exists.
        View appBar = this.appBarLayout;
        if (appBar != null) {
            appBar.setVisibility(View.GONE);
        }
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);

        ((TextView) view.findViewById(R.id.profile_associated_other)).setText(LanguageResources.getString(R.string.profile_associated_other));
        ((TextView) view.findViewById(R.id.profile_associated_myself)).setText(LanguageResources.getString(R.string.profile_associated_myself));
        ((TextView) view.findViewById(R.id.income_total)).setText(LanguageResources.getString(R.string.income_total));


        scrollView = view.findViewById(R.id.scrollView);
        headerLayout = view.findViewById(R.id.ll_header);
        accountHeadView = view.findViewById(R.id.ll_account_head);
        myProfileText = view.findViewById(R.id.tv_my_profile);
        // In large font mode the label is replaced by the profile home title, and updateUserInfo
        // measures that same string to size the account text.
        if (isLargeFontMode()) {
            myProfileText.setText(LanguageResources.getString(com.library.base.R.string.title_profile_home));
        }
        avatarView = view.findViewById(R.id.iv_avatar);
        medalImage = view.findViewById(R.id.iv_medal);
        nameText = view.findViewById(R.id.tv_name);
        levelText = view.findViewById(R.id.tv_level);
        accountText = view.findViewById(R.id.tv_account);
        userDataView = view.findViewById(R.id.ll_user_data);
        associatedOtherView = view.findViewById(R.id.ll_associated_other);
        attentionCountView = view.findViewById(R.id.ll_attention_count);
        incomeView = view.findViewById(R.id.ll_income);
        userCountText = view.findViewById(R.id.tv_user_count);
        followCountText = view.findViewById(R.id.tv_follow_count);
        incomeCountText = view.findViewById(R.id.tv_income_count);
        bindLayout = view.findViewById(R.id.ll_bind);
        bindPhoneView = view.findViewById(R.id.v_bind_phone);
        ((TextView) bindPhoneView.findViewById(R.id.bind_phone)).setText(LanguageResources.getString(R.string.bind_phone));
        ((TextView) bindPhoneView.findViewById(R.id.bind_now)).setText(LanguageResources.getString(R.string.bind_now));
        bindWechatView = view.findViewById(R.id.v_bind_wechat);
        ((TextView) bindWechatView.findViewById(R.id.bind_wechat)).setText(LanguageResources.getString(R.string.bind_wechat));
        ((TextView) bindWechatView.findViewById(R.id.bind_now_wechat)).setText(LanguageResources.getString(R.string.bind_now));
        achievementView = view.findViewById(R.id.v_achievement);
        ((TextView) achievementView.findViewById(R.id.profile_achievement)).setText(LanguageResources.getString(R.string.profile_achievement));
        View enterpriseCertificateView = view.findViewById(R.id.ll_enterprise_certificate);
        enterpriseCertificateView.setOnClickListener(this);
        // The entry is shown only when both on UMU and the enterprise certificate flag is set;
        // this is decided once here, while updateCertificateCount refreshes the count text on
        // every profile refresh.
        enterpriseCertificateView.setVisibility(
                Teacher.isOnUMU() && AppCachePaths.isEnterpriseCertificateEnabled() ? View.VISIBLE : View.GONE
        );
        this.enterpriseCertificateCountText = view.findViewById(R.id.tv_enterprise_certificate_count);
        this.enterpriseCertificateCountText.setText(LanguageResources.getFormattedString(R.string.certificate_count, AppCachePaths.getEnterpriseCertificateCount()));

        achievementLayout = view.findViewById(R.id.ll_achievement);
        courseView = view.findViewById(R.id.v_course);
        classView = view.findViewById(R.id.v_class);
        ((TextView) classView.findViewById(R.id.mine_class)).setText(LanguageResources.getString(R.string.mine_class));
        favoriteView = view.findViewById(R.id.v_favorite);
        ((TextView) favoriteView.findViewById(R.id.my_favorite)).setText(LanguageResources.getString(R.string.my_favorite));

        // Opens the enrolled-course web page built from HOST_M, with sharing turned off.
        view.findViewById(R.id.ll_enrolled_course).setOnClickListener(
                v -> new UmuWebActivity.Builder(activity, String.format("%sprofile/index#/enrollCourse", HostUtil.HOST_M))
                        .setTitle(LanguageResources.getString(R.string.mine_enrolled_courses))
                        .setCanShare(false)
                        .start()
        );

        questionCollectionView = view.findViewById(R.id.v_question_collection);
        ((TextView) questionCollectionView.findViewById(R.id.question_collection))
                .setText(LanguageResources.getString(R.string.question_collection));
        editView = view.findViewById(R.id.v_edit);
        ((TextView) editView.findViewById(R.id.profile_info)).setText(LanguageResources.getString(R.string.profile_info));
        contactMouldLayout = view.findViewById(R.id.ll_contact_mould);
        contactView = view.findViewById(R.id.v_contact);
        ((TextView) contactView.findViewById(R.id.contact_upgrade)).setText(LanguageResources.getString(R.string.contact_upgrade));
        mouldView = view.findViewById(R.id.v_mould);
        ((TextView) mouldView.findViewById(R.id.mould)).setText(LanguageResources.getString(R.string.mould));
        accountSecurityView = view.findViewById(R.id.v_account_security);
        ((TextView) accountSecurityView.findViewById(R.id.account_security)).setText(LanguageResources.getString(R.string.account_security));
        settingsView = view.findViewById(R.id.v_set);
        ((TextView) settingsView.findViewById(R.id.Settings)).setText(LanguageResources.getString(R.string.Settings));

        // The listener reloads the profile whenever this service reports a person-info update,
        // until onDestroyView removes it. It checks the activity first because the callback can
        // arrive after the screen is finishing, when touching views would be pointless.
        Refresher service = ServiceLocator.getServiceByPath(Refresher.class, "/update_person_info");
        if (service != null) {
            personInfoListener = () -> {
                UMULog.d("DEV", "accountService.registerObserver");
                if (getActivity() == null || getActivity().isFinishing()) return;
                refreshProfile();
            };
            service.addListener(personInfoListener);
        }

        logoText = view.findViewById(R.id.tv_logo);
        accountManageText = view.findViewById(R.id.account_manage);
        // When no Teacher is cached, t is null and the generic account manage label is used
        // instead of the switch label.
        Teacher t = Teacher.newInstance();
        // 根据包含的角色动态展示文案
        accountManageText.setText(LanguageResources.getString(
                t != null && t.hasUsePermission() ? R.string.switch_short : R.string.account_manage)
        );
        // Whether the account switch route exists decides both the label's visibility and whether
        // the button gets a click listener; when the route is missing, the button has no listener
        // here.
        boolean enable = ServiceLocator.getService(EventBridge.class).isRouteAvailable(
                "account/switch"
        );
        accountManageText.setVisibility(enable ? View.VISIBLE : View.GONE);
        accountManageButton = view.findViewById(R.id.accountManageButton);
        if (enable) {
            accountManageButton.setOnClickListener(v -> CourseNavigator.openAccountSwitch(activity));
        }

        // Assigns notificationsCountText, which unreadListener writes to, and hides the
        // notification entry when the service says so.
        setupNotifications(view);
        View faqAndAcademyWrapper = view.findViewById(R.id.profile_wrapper_faq_academy);
        // Co shows both FAQ and academy, Com shows the wrapper with the FAQ row hidden and academy
        // only, and any other version hides the whole wrapper.
        if (VersionTypeHelper.isCo()) {
            faqAndAcademyWrapper.setVisibility(View.VISIBLE);
            setupFaq(view);
            setupAcademy(view);
        } else if (VersionTypeHelper.isCom()) {
            faqAndAcademyWrapper.setVisibility(View.VISIBLE);
            View faqLayout = view.findViewById(R.id.profile_faq);
            faqLayout.setVisibility(View.GONE);
            setupAcademy(view);
        } else {
            faqAndAcademyWrapper.setVisibility(View.GONE);
        }
        // 测评
        setupAssessment(view);

        // 学习评价数据
        evaluateDataView = view.findViewById(R.id.v_evaluate_data);
        // Runs here once and again at the end of every refreshProfile, so the visibility follows
        // EvaluationConfig each time.
        setupEvaluateButton();
    }

    private void setupEvaluateButton() {
        // Returns without effect when the layout has no evaluate view.
        if (evaluateDataView == null) return;

        evaluateDataView.setVisibility(EvaluationConfig.isEnabled() ? View.VISIBLE : View.GONE);

        evaluateDataView.setOnClickListener(v -> {
            Teacher teacher = Teacher.newInstance();

            // Appends the Teacher's encryptUmuId to the path; with no cached Teacher the suffix is
            // empty, so the URL ends at "multi-capability/profile/".
            String url = HostUtil.HOST_M + "multi-capability/profile/" + (
                    teacher == null ? "" : teacher.encryptUmuId
            );
            new UmuWebActivity.Builder(activity, url)
                    .setTitle(LanguageResources.getString(R.string.homework_evaluation_datas))
                    .setCanShare(false)
                    .start();
        });
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; an id matching no branch does nothing.
        if (v.getId() == R.id.ll_associated_other) {
            // 跳转关联他人页
            CourseNavigator.openAssociatedList(this.activity, 1);
        } else if (v.getId() == R.id.ll_attention_count) {
            // 跳转粉丝页
            AnalyticsUtil.logEvent("Android_Tiny_Profile_fans");
            // The same list screen is opened with 1 for associated others and 2 for fans.
            CourseNavigator.openAssociatedList(this.activity, 2);
        } else if (v.getId() == R.id.ll_income) {
            // On Cn the dialog text carries the support hotline, otherwise the support email; both
            // carry the website URL. The dialog has no first button label and OK as the second.
            String content = VersionTypeHelper.isCn()
                    ? LanguageResources.getFormattedString(R.string.income_withdraw_dialog_content_phone,
                    SessionDisplayHelper.getWebsiteUrl(), SupportContact.getSupportHotline())
                    : LanguageResources.getFormattedString(R.string.income_withdraw_dialog_content_email,
                    SessionDisplayHelper.getWebsiteUrl(), SupportContact.getSupportEmail());
            DialogHelper.showTwoButtonDialog(activity,
                    LanguageResources.getString(R.string.income_withdraw_dialog_title),
                    content,
                    null,
                    LanguageResources.getString(com.library.base.R.string.OK));

        } else if (v.getId() == R.id.v_bind_phone) {
            // 绑定手机
            CourseNavigator.openBind(this.activity, 1);
        } else if (v.getId() == R.id.v_bind_wechat) {
            // 绑定微信
            CourseNavigator.openBind(this.activity, 2);
        } else if (v.getId() == R.id.v_achievement) {
            // 个人成就(勋章页)
            CourseNavigator.openAchievement(this.activity);
        } else if (v.getId() == R.id.ll_enterprise_certificate) {
            // 我的企业证书
            CourseNavigator.openWebPage(
                    this.activity,
                    StableUrl.getMyCertificateUrl(AppCachePaths.getEncryptUserId()),
                    LanguageResources.getString(R.string.enterprise_certificate),
                    true
            );
        } else if (v.getId() == R.id.v_course) {
            // 课程
            RouteNavigator.openUrl(this.activity, "umu://formal/group");
        } else if (v.getId() == R.id.v_class) { // 我的圈子
            // With no cached Teacher the class entry click opens nothing.
            Teacher teacher = Teacher.newInstance();
            if (teacher != null) {
                new UmuWebActivity.Builder(activity, teacher.classUrl)
                        .setTitle(LanguageResources.getString(R.string.mine_class))
                        .start();
            }
        } else if (v.getId() == R.id.ll_account_head) {
            // 我的主页
            CourseNavigator.openWebPage(this.activity,
                    AppCachePaths.getHomeUrl(),
                    LanguageResources.getString(com.library.base.R.string.title_profile_home),
                    true);
        } else if (v.getId() == R.id.v_edit) {
            // 编辑个人资料
            CourseNavigator.openProfileEdit(this.activity);
        } else if (v.getId() == R.id.v_contact) {
            // 联系升级
            CourseNavigator.openContactUpgrade(this.activity, 1);
        } else if (v.getId() == R.id.v_mould) {
            // 样式管理
            CourseNavigator.openMould(this.activity);
        } else if (v.getId() == R.id.v_account_security) {
            // 账号安全
            CourseNavigator.openAccountSecurity(this.activity);
        } else if (v.getId() == R.id.v_set) {
            // 系统设置
            Intent intent = new Intent(this.activity, SettingsActivity.class);
            // Settings is the one entry in onClick that starts a native activity directly by
            // class.
            this.activity.startActivity(intent);
        } else if (v.getId() == R.id.v_favorite) {
            // 我的收藏
            new UmuWebActivity.Builder(activity, HostUtil.HOST_M + "favorite/list/favorite")
                    .setTitle(LanguageResources.getString(R.string.my_favorite))
                    .start();
        } else if (v.getId() == R.id.v_question_collection) {
            // 问答收藏
            new UmuWebActivity.Builder(activity, HostUtil.HOST_M + "favorite/list/question")
                    .setTitle(LanguageResources.getString(R.string.question_collection))
                    .start();
        }
    }

    /**
     * True only when both on UMU and the font scale is locked.
     */
    private static boolean isLargeFontMode() {
        return Teacher.isOnUMU() && FontSizeManager.isFontScaleLocked();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy, so events are delivered for
        // the whole fragment lifetime.
        super.onCreate(savedInstanceState);
        // the profile events below (TeacherInfoEvent, ProfileChangedEvent, BindTypeHolder)
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Removes the unread listener that onViewCreated adds when the message entry is visible,
        // then drops the EventBus registration made in onCreate.
        MainUnreadService unreadService = ServiceLocator.getService(MainUnreadService.class);
        unreadService.removeUnreadListener(unreadListener);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Removes the person-info listener initView added for this view.
        Refresher service = ServiceLocator.getServiceByPath(Refresher.class, "/update_person_info");
        if (service != null) {
            service.removeListener(personInfoListener);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TeacherInfoEvent teacherEvent) {
        // A TeacherInfoEvent refreshes only the header fields, not counts, bind prompts or menu
        // entries.
        updateUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again the unread count is refreshed, subject to
        // the message entry check in refreshUnreadIfHidden.
        if (!hidden) {
            refreshUnreadIfHidden();
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh triggers the global RefreshManager, reloads the profile with swipe true
        // so the spinner is stopped when the request ends, and refetches the unread count.
        RefreshManager.getInstance().refresh();
        // 下拉刷新：重新请求个人信息
        fetchProfile(true);
        MainUnreadService service = ServiceLocator.getService(MainUnreadService.class);
        service.fetchUnreadCount(Teacher.isOnUSE(), true, false, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh layout setup and system-bar padding run here, after initView has assigned
        // swipeRefreshLayout and headerLayout.
        LayoutHelper.setupRefreshLayout(swipeRefreshLayout);
        WindowUtil.adjustForSystemBars(headerLayout, false, true, false, false, false, false);
        MainUnreadService unreadService = ServiceLocator.getService(MainUnreadService.class);
        // Same visibility check as setupNotifications, so the badge is only updated while its
        // entry is shown.
        if (!unreadService.isMessageEntryHidden(activity)) {
            unreadService.addUnreadListener(unreadListener);
        }
    }

    /**
     * A total of 0 hides the badge; any other total, such as 7, shows it with the text "7".
     */
    private final UnreadCountListener unreadListener = unreadCount -> {
        if (unreadCount.total == 0) {
            notificationsCountText.setVisibility(View.GONE);
        } else {
            notificationsCountText.setVisibility(View.VISIBLE);
            notificationsCountText.setText(String.valueOf(unreadCount.total));
        }
    };

    /**
     * 下拉刷新个人信息接口
     */
    private void fetchProfile(boolean swipe) {
        // The returned bean is not read here; a non-null result posts ProfileChangedEvent, which
        // reaches this fragment's handler and runs refreshProfile from the cached data.
        ApiProfileGetWrap.getInstance().getProfile(true, true, new NetworkCallback<TeacherBean>() {

            @Override
            public void onSuccess(boolean fromCache, TeacherBean bean) {
                // A null bean posts no event, so the screen keeps its current values.
                if (bean == null) {
                    return;
                }
                //刷新修改后的个人信息
                EventBus.getDefault().post(new ProfileChangedEvent());
            }

            @Override
            public void onFailure(String code, String msg) {
            }

            @Override
            public void onFinish() {
                // Only a pull-to-refresh started the spinner, so only that path stops it.
                if (swipe) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onStart() {
            }
        });
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Computed lazily on the first scroll callback; if the conversion still gives 0, the
        // method returns without changing the app bar.
        if (thresholdPx == 0) {
            thresholdPx = DensityUtil.dp2px(activity, 52);
        }
        if (thresholdPx == 0) {
            return;
        }
        // Past the threshold means strictly greater: with a threshold of 156px, an offset of 157
        // counts as past and 156 does not.
        boolean atThreshold = dx > thresholdPx;
        // Visibility is only changed when the state differs from the last one, or on the first
        // call while the field is still null.
        if (scrolledPastThreshold == null || scrolledPastThreshold != atThreshold) {
            scrolledPastThreshold = atThreshold;
            // The app bar is shown only when past the threshold and a Teacher is cached; otherwise
            // it is hidden.
            if (scrolledPastThreshold && Teacher.newInstance() != null) {
                appBarLayout.setVisibility(View.VISIBLE);
            } else {
                appBarLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新资料
     */
    private void refreshProfile() {
        // Menu visibility is set first, then counts, header, bind prompts, certificate count and
        // the evaluate entry, all read from cached Teacher and AppCachePaths values.
        updateMenuVisibility();
        Teacher teacher = Teacher.newInstance();
        if (teacher != null) {
            // The counts are stored as strings; they are parsed to ints and formatted with the
            // Chinese-language flag.
            userCountText.setText(NumberUtil.formatNumber(NumberUtil.parseInt(teacher.attentionCount), LanguageUtil.isLanguageChina()));
            followCountText.setText(NumberUtil.formatNumber(NumberUtil.parseInt(teacher.followCount), LanguageUtil.isLanguageChina()));
            // An empty or null totalAmount shows "0" instead of a formatted amount.
            if (!TextUtils.isEmpty(teacher.totalAmount)) {
                incomeCountText.setText(NumberUtil.getFormatAmount(teacher.totalAmount));
            } else {
                incomeCountText.setText("0");
            }
        }
        updateUserInfo();
        updateBindViews();
        updateCertificateCount();
        setupEvaluateButton();
    }

    private void setupAcademy(View v) {
        v.findViewById(R.id.profile_academy).setOnClickListener(v1 -> {
            String url = null;
            // setupAcademy is only called from the Co and Com branches of initView, so one of
            // these two branches sets the URL.
            if (VersionTypeHelper.isCom()) {
                url = "https://portal.example/academy";
            } else if (VersionTypeHelper.isCo()) {
                url = "https://mobile.example/main?eid=academy#/index&parentCategoryId=-1";
            }
            new UmuWebActivity.Builder(activity, url)
                    .setFixTitle(true)
                    .setTitle(LanguageResources.getString(R.string.profile_academy))
                    .setCanShare(false)
                    .setCanGoBack(true)
                    .start();
        });
        TextView faqTitle = v.findViewById(R.id.profile_academy_title);
        faqTitle.setText(LanguageResources.getString(R.string.profile_academy));
    }

    private void setupAssessment(View v) {
        View assessRoot = v.findViewById(R.id.v_assessment);
        Teacher teacher = Teacher.newInstance();
        // Without a cached Teacher or assessment permission the entry is hidden and gets no click
        // listener.
        if (teacher == null || !teacher.hasAssessmentPermission()) {
            assessRoot.setVisibility(View.GONE);
            return;
        }
        assessRoot.setVisibility(View.VISIBLE);
        assessRoot.setOnClickListener(v1 -> {
            String url = HostUtil.HOST_M + "assessment/reports";
            new UmuWebActivity.Builder(activity, url)
                    .setTitle(LanguageResources.getString(R.string.profile_my_assessment))
                    .setCanShare(false)
                    .start();
        });
    }

    private void setupFaq(View v) {
        v.findViewById(R.id.profile_faq).setOnClickListener(v1 -> {
            String url = "https://tayori.com/faq/YOUR_FAQ_ID/";
            new UmuWebActivity.Builder(activity, url)
                    .setFixTitle(true)
                    .setTitle(LanguageResources.getString(R.string.profile_faq))
                    .setCanShare(false)
                    .setCanGoBack(true)
                    .start();
        });

        TextView faqTitle = v.findViewById(R.id.profile_faq_title);
        faqTitle.setText(LanguageResources.getString(R.string.profile_faq));
    }

    private void updateUserInfo() {
        Teacher teacher = Teacher.newInstance();
        if (teacher == null) return;

        // The status badge appears only when not on USE and statusInfo is non-empty;
        // adjustStatusWidth runs after the text is set because it measures that text.
        if (!Teacher.isOnUSE() && !TextUtils.isEmpty(teacher.statusInfo)) {
            logoText.setVisibility(View.VISIBLE);
            logoText.setText(teacher.statusInfo);
            adjustStatusWidth();
        } else {
            logoText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(teacher.enterName)) {
            accountText.setText(teacher.enterName);
            if (isLargeFontMode()) {
                ViewGroup.LayoutParams params = accountText.getLayoutParams();
                if (params != null) {
                    // In large font mode the account text width is the screen width minus 156dp
                    // minus the measured profile title; for example 1080px, minus 468px at density
                    // 3.0, minus a 120px title gives 492px.
                    int screenWidth = ScreenUtil.getScreenWidth();
                    screenWidth = screenWidth
                            - DensityUtil.dp2px(activity, 156)
                            - (int) myProfileText.getPaint().measureText(LanguageResources.getString(com.library.base.R.string.title_profile_home));
                    params.width = screenWidth;
                    accountText.setLayoutParams(params);
                }
            }
        } else {
            accountText.setText("");
        }

        avatarView.setAvatar(teacher.photoUrl);
        if (Teacher.isOnUMU()) {
            medalImage.setVisibility(View.VISIBLE);
            // 勋章
            int userMedalScore = AppCachePaths.getUserMedalScore();
            if (userMedalScore != 0) {
                medalImage.setImageResource(userMedalScore);
            }
        } else {
            medalImage.setVisibility(View.GONE);
        }
        String name = teacher.teacherName;
        setTitle(name);

        nameText.setText(name);
        // Level and medal are both shown only on UMU; the level view also gets the daily-level
        // maximum label.
        if (Teacher.isOnUMU()) {
            levelText.setVisibility(View.VISIBLE);
            levelText.setLevel(
                    AppCachePaths.getUserLevel(),
                    LanguageResources.getString(com.melsanor.business.common.R.string.read_daily_level_max)
            );
        } else {
            levelText.setVisibility(View.GONE);
        }

        nameText.requestLayout();
    }

    private void setupNotifications(View v) {
        // The notification entry opens the message module's index page; its visibility follows the
        // service's message entry flag.
        notificationsCountText = (TextView) v.findViewById(R.id.tv_notifications_count);
        v.findViewById(R.id.v_notifications).setOnClickListener(v1 -> RouteNavigator.openModulePage(this.activity, "message", "index"));
        MainUnreadService unreadService = ServiceLocator.getService(MainUnreadService.class);
        v.findViewById(R.id.ll_notifications).setVisibility(unreadService.isMessageEntryHidden(activity) ? View.GONE : View.VISIBLE);
    }

    private void adjustStatusWidth() {
        // Starts from the status text width. When the manage label is visible and both widths
        // together exceed the display width minus 179dp, the button width becomes the manage width
        // plus 58dp, otherwise the sum plus 78dp. At density 3.0 and 1080px display, the limit is
        // 543px: 200 + 100 gives 534px, while 500 + 100 gives 274px.
        float textWidth = logoText.getPaint().measureText(logoText.getText().toString());
        if (accountManageText.getVisibility() == View.VISIBLE) {
            float manageTextWidth = accountManageText.getPaint().measureText(accountManageText.getText().toString());
            float maxTextWidth = ScreenUtil.getDisplayWidth(activity) - DensityUtil.dp2px(activity, 179);
            if ((textWidth + manageTextWidth) > maxTextWidth) {
                textWidth = manageTextWidth + DensityUtil.dp2px(activity, 58);
            } else {
                textWidth += manageTextWidth + DensityUtil.dp2px(activity, 78);
            }
        }

        ViewGroup.LayoutParams buttonParams = accountManageButton.getLayoutParams();
        buttonParams.width = (int) textWidth;
        // Captured only on the first call, so repeated calls start from the same base height.
        if (baseButtonHeight == null) {
            baseButtonHeight = buttonParams.height;
        }
        // 适配系统字体变大
        if (!FontSizeManager.isFontScaleLocked()) {
            // When the font scale is not locked, the height grows by 14dp times the scale minus 1.
            // At scale 1.3 and density 3.0 that adds 12px. The extra is added to the height first
            // read from the layout, so repeated calls give the same height.
            buttonParams.height = baseButtonHeight + (int) (DensityUtil.dp2px(activity, 14) * (FontSizeManager.getFontScale() - 1));
        }
        accountManageButton.setLayoutParams(buttonParams);
    }

    /**
     * 更新绑定手机/微信区域展示
     */
    private void updateBindViews() {
        // Enterprise users never see the bind prompts, whatever their bind state.
        if (AppCachePaths.isEnterpriseUser()) {
            bindLayout.setVisibility(View.GONE);
            return;
        }
        bindPhoneView.setVisibility(Teacher.isPhoneBind() ? View.GONE : View.VISIBLE);
        // The WeChat prompt needs both isCn and isRawCn and an unbound WeChat account; the phone
        // prompt shows whenever the phone is unbound.
        bindWechatView.setVisibility(VersionTypeHelper.isCn() && VersionTypeHelper.isRawCn() && !Teacher.isWechatBind() ? View.VISIBLE : View.GONE);
        // The container is hidden when neither prompt is visible, so it shows no empty space.
        if (bindPhoneView.getVisibility() == View.GONE && bindWechatView.getVisibility() == View.GONE) {
            bindLayout.setVisibility(View.GONE);
        } else {
            bindLayout.setVisibility(View.VISIBLE);
        }
    }

    private void updateCertificateCount() {
        // Re-reads the cached count on every profile refresh; initView sets the initial text the
        // same way.
        this.enterpriseCertificateCountText.setText(LanguageResources.getFormattedString(R.string.certificate_count, AppCachePaths.getEnterpriseCertificateCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileChangedEvent event) {
        // Posted by fetchProfile after a successful load, and by any other sender of this event,
        // to rerun the full refresh.
        refreshProfile();
    }

    private void refreshUnreadIfHidden() {
        MainUnreadService unreadService = ServiceLocator.getService(MainUnreadService.class);
        // The count is refreshed only when the message entry is not hidden.
        if (!unreadService.isMessageEntryHidden(activity)) {
            unreadService.refreshUnreadCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindTypeHolder holder) {
        // Rechecks only the bind prompts when the bind state changes.
        if (holder != null) {
            updateBindViews();
        }
    }

    /**
     * 根据业务版本配置动态设置菜单和导航布局展示
     */
    private void updateMenuVisibility() {
        // 检查是否需要显示升级菜单，仅在CN环境需要
        boolean needUpgrade = false;

        // Outside Cn the upgrade entry is always hidden; on Cn it is shown when no Teacher is
        // cached, or when showUpgrade equals "1".
        if (VersionTypeHelper.isCn()) {

            Teacher teacher = Teacher.newInstance();
            if (teacher == null) {
                needUpgrade = true;
            } else {
                // showUpgrade 为 "1" 时显示升级入口
                needUpgrade = "1".equals(teacher.showUpgrade);
            }
        }

        // 升级入口仅在CN环境下根据配置显示
        contactView.setVisibility(needUpgrade ? View.VISIBLE : View.GONE);

        // 样式管理入口：服务开启、非 USE、非管理员时显示
        MainUnreadService unreadService = ServiceLocator.getService(MainUnreadService.class);
        // The mould entry needs the service flag, and the user must be neither on USE nor in the
        // admin role.
        boolean show = unreadService.isMouldEnabled(activity);
        boolean isAdmin = AppCachePaths.isAdminRole();
        mouldView.setVisibility(show && !Teacher.isOnUSE() && !isAdmin ? View.VISIBLE : View.GONE);

        // 当升级入口和样式管理入口都隐藏时，隐藏整个菜单容器
        contactMouldLayout.setVisibility(contactView.getVisibility() == View.GONE && mouldView.getVisibility() == View.GONE ? View.GONE : View.VISIBLE);

        // 仅在CN环境下显示收益统计
        incomeView.setVisibility(VersionTypeHelper.isCn() ? View.VISIBLE : View.GONE);

        // USE 或管理员时隐藏用户数据区域
        int marginTop;
        // On USE or for admins the user data row is hidden and the header gets the small spacing
        // as bottom margin; otherwise the row is shown with a shadow background and no margin. The
        // cast assumes the header's parent uses margin layout params.
        if (Teacher.isOnUSE() || isAdmin) {
            userDataView.setVisibility(View.GONE);
            marginTop = getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_small);
        } else {
            userDataView.setVisibility(View.VISIBLE);
            userDataView.setBackgroundResource(R.drawable.bg_profile_white_shadow);
            marginTop = 0;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headerLayout.getLayoutParams();
        params.bottomMargin = marginTop;
        headerLayout.setLayoutParams(params);

        // Medals are reloaded on every profile refresh.
        achievementLayout.updateMedals();

        // 个人成就入口：isOnUMU 且开启成就时显示
        achievementView.setVisibility(Teacher.isOnUMU() && AppCachePaths.isAchievementEnabled() ? View.VISIBLE : View.GONE);

        // 课程入口：非 isOnUMU 且服务未隐藏时显示
        boolean th = unreadService.isCourseEntryHidden(activity);
        // The course entry is shown only when not on UMU and the service does not hide it.
        courseView.setVisibility(!Teacher.isOnUMU() && !th ? View.VISIBLE : View.GONE);

        // 班级入口显示逻辑：
        // 获取教师信息和班级URL
        Teacher teacher = Teacher.newInstance();
        // The class entry needs a non-empty classUrl; off USE it is always shown, on USE only when
        // the service does not hide it. onClick opens the same classUrl.
        String classHostUrl = teacher != null ? teacher.classUrl : null;
        // 有班级URL，且非USE身份或服务未隐藏时才显示
        classView.setVisibility(!TextUtils.isEmpty(classHostUrl) && (!Teacher.isOnUSE() || !unreadService.isClassEntryHidden(activity)) ? View.VISIBLE : View.GONE);

        // USE 身份且服务要求隐藏时不显示收藏入口
        favoriteView.setVisibility(Teacher.isOnUSE() && unreadService.isFavoriteEntryHidden(activity) ? View.GONE : View.VISIBLE);
    }
}
