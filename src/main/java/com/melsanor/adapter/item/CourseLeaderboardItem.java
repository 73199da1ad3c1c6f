/*
 * Renders one leaderboard row: rank, avatar, name, points with a board-specific icon, and a
 * progress bar colored by board type. The constructor fixes the row's mode from its flags, and
 * setRankData, reached through onBindData with position + 1, fills in one student. Row clicks open
 * the student's cpt_url page. The add-point button opens a points dialog whose result goes back to
 * CourseLeaderboardAdapter. On finished courses, avatar or name clicks load a profile URL, which
 * is cached until the next rebind.
 */
package com.melsanor.adapter.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.util.NumberUtil;
import com.library.util.Res;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.adapter.CourseLeaderboardAdapter;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.http.api.body.ApiGroupRankPointsAdd;
import com.melsanor.model.StudentIntegral;
import com.melsanor.pods.tools.rank.GroupRankPointsModel;
import com.melsanor.pods.tools.rank.SpecialApprovePointsDialogView;
import com.melsanor.pods.tools.rank.SpecialApprovePointsDialogViewModel;
import com.melsanor.util.GroupCache;
import com.melsanor.view.GroupRankHorizontalProgressBar;
import com.melsanor.view.RankView;

import kotlin.jvm.functions.Function2;

import app.cooperation.CooperationPermissions;

import app.dialog3.ClickThrottle;

import app.dispatch2.RouteNavigator;

import progress.ProgressBarHost;

import kotlin.Unit;

import app.resource.LanguageResources;

import profile.ProfileUrlLoader;

public class CourseLeaderboardItem extends Item<StudentIntegral> implements View.OnClickListener {

    /**
     * Chooses the points icon and progress color through SessionDisplayHelper; only types 1 and 5
     * can show the add-point button.
     */
    private final int boardType;

    // 头像/名字跳转地址缓存
    private String cachedUrl;
    /**
     * For the viewer's own row the arrow shows, the progress bar hides and the background stays
     * white, since setRankData skips the alternating colors for it.
     */
    private final boolean isSelf;

    private final String courseId;

    /**
     * The view fields have no initializers because initViews fills them inside the super
     * constructor; an initializer, even = null, would run afterwards and wipe them.
     */
    private RankView rankView;
    private AvatarLayout avatarLayout;
    private NameLayout nameLayout;
    private TextView integralView;
    private TextView addPointView;
    private ImageView arrowView;
    private GroupRankHorizontalProgressBar percentBar;

    public CourseLeaderboardItem(ViewGroup root, String courseId, boolean showNavigator, boolean isSelf, boolean isFinish, @Res.CourseBoard int type) {
        // addPointView is used right after this call, so the base constructor must already have
        // run initViews.
        super(R.layout.adapter_course_leaderboard, root);
        this.courseId = courseId;
        this.boardType = type;
        // Of the four permission callbacks below, only the last one does anything, and it can only
        // hide the add-point button, never show it again.
        this.isSelf = isSelf;
        // 仅榜单类型 1 和 5 显示加分入口
        addPointView.setVisibility(isFinish || (type != 1 && type != 5) ? View.GONE : View.VISIBLE);
        // 如果改课程有权限, 没权限则 gone
        CooperationPermissions.dispatchByGroupData(GroupCache.findGroup(courseId), () -> {},
                () -> {}, () -> {}, () -> addPointView.setVisibility(View.GONE));

        // A disabled row does not deliver clicks, so showNavigator false turns off the web page
        // link in onClick.
        itemView.setEnabled(showNavigator);
        arrowView.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        if (isSelf) {
            percentBar.setVisibility(View.GONE);
            itemView.setBackgroundColor(Color.WHITE);
        }
        if (isFinish && !isSelf) {
            avatarLayout.setOnClickListener(this::onAvatarClick);
            nameLayout.setOnNameClickListener(this::onAvatarClick);
        }
    }

    /**
     * Repeated taps are throttled; when no URL is cached, a row without data or without a student
     * id does nothing.
     */
    private void onAvatarClick(View view) {
        if (!ClickThrottle.allowClick()) {
            return;
        }

        if (!TextUtils.isEmpty(cachedUrl)) {
            RouteNavigator.open(activity, cachedUrl);
            return;
        }

        if (TextUtils.isEmpty(cachedUrl) && data != null && !TextUtils.isEmpty(data.student_id)) {
            String studentId = data.student_id;
            Activity ctx = activity;
            // A null host is passed when the activity is not a ProgressBarHost.
            ProgressBarHost host = ctx instanceof ProgressBarHost ? (ProgressBarHost) ctx : null;
            ProfileUrlLoader.loadProfileUrl(null, studentId, host, url -> {
                // The row may be rebound to another student while the request runs, so the URL is
                // cached only if the same student is still shown; it is opened either way.
                if (data != null && studentId.equals(data.student_id)) {
                    cachedUrl = url;
                }
                if (!TextUtils.isEmpty(url)) {
                    RouteNavigator.open(activity, url);
                }
            });
        }
    }

    private void showPointsDialog() {
        SpecialApprovePointsDialogViewModel viewModel = new SpecialApprovePointsDialogViewModel(
                new GroupRankPointsModel(data, courseId),
                new Function2<StudentIntegral, ApiGroupRankPointsAdd.Operation, Unit>() {
            @Override
            public Unit invoke(StudentIntegral integral, ApiGroupRankPointsAdd.Operation operation) {
                // A result that arrives after the activity started finishing is dropped without
                // touching the adapter.
                if (activity.isFinishing()) {
                    return null;
                }
                if (adapter instanceof CourseLeaderboardAdapter) {
                    ((CourseLeaderboardAdapter) adapter).updateIntegral(integral, operation);
                }
                return null;
            }
        });
        new SpecialApprovePointsDialogView(viewModel)
                .show(activity);
    }

    @Override
    protected void initViews() {
        rankView = itemView.findViewById(R.id.rv_number);
        avatarLayout = itemView.findViewById(R.id.avatar_layout);
        nameLayout = itemView.findViewById(R.id.avatar_bar_layout);
        integralView = itemView.findViewById(R.id.tv_integral);
        addPointView = itemView.findViewById(R.id.tv_add_point);
        addPointView.setText(LanguageResources.getString(R.string.add_point));
        arrowView = itemView.findViewById(R.id.iv_arrow);
        percentBar = itemView.findViewById(R.id.pb_percent);
    }

    /**
     * A null info leaves the row and its data unchanged. Rank 0 or less shows the not-on-list text
     * without an icon; ranks 1 and 3 get background_light2, ranks 2 and 4 get White.
     */
    public void setRankData(int rank, StudentIntegral info) {
        if (info == null) {
            return;
        }
        data = info;
        // The cached profile URL belonged to the previous student, so it is dropped on every
        // rebind.
        cachedUrl = null;

        // 排名
        rankView.setRank(rank);

        // 头像
        avatarLayout.setAvatarWithLevel(info.getAvatar(activity), NumberUtil.parseInt(info.getStudentId()), info.getLevel(), info.isShowAchievement());

        // 名字
        nameLayout.setNameWithLevel(info.getName(activity), info.getMedalRId(), info.isShowAchievement());

        // 积分
        if (rank > 0) {
            integralView.setCompoundDrawablesRelativeWithIntrinsicBounds(SessionDisplayHelper.getLeaderboardIcon(boardType), 0, 0, 0);
            integralView.setText(NumberUtil.getExamScore(info.total_points));
        } else {
            integralView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            integralView.setText(LanguageResources.getString(R.string.not_yet_on_the_list));
        }

        // 背景色
        if (!isSelf) {
            // Java's % keeps the sign, so rank -1 gives -1 rather than 1 and gets White.
            itemView.setBackgroundColor(ContextCompat.getColor(activity, rank % 2 == 1
                    ? com.melsanor.support.ui.R.color.background_light2 : com.melsanor.support.ui.R.color.White));
        }

        percentBar.setColor(ContextCompat.getColor(activity, SessionDisplayHelper.getLeaderboardColor(boardType)))
                .setProgress(info.progress).refreshGradient();
    }

    /**
     * Position 0 becomes rank 1, so rows bound this way never show the not-on-list text.
     */
    @Override
    protected void onBindData(int position, StudentIntegral data) {
        // 直接显示排名
        setRankData(position + 1, data);
    }

    @Override
    protected void onInit(Context context) {
        // onClick tells the row from the button by identity and by view id.
        itemView.setOnClickListener(this);
        addPointView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == itemView) {
            String url = data.cpt_url;
            if (!TextUtils.isEmpty(url)) {
                new UmuWebActivity.Builder(activity, url).start();
            }
        } else if (view.getId() == R.id.tv_add_point) {
            showPointsDialog();
        }
    }
}
