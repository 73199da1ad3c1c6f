/*
 * Drives a RecyclerView of stored Teacher accounts with three row kinds: an optional
 * platform-switch row at position 0, one row per account, and an add-account row at the end
 * outside manage mode. setTeachers stores the list and computes hasMixedVersions and
 * platformPermitted. getItemCount, getItemViewType and onBindViewHolder read those flags, together
 * with the activity's manage mode, to map positions to rows, so all three must agree. In manage
 * mode inactive accounts can be removed, which also logs out their token. Otherwise tapping an
 * inactive account asks for confirmation and switches to it through SwitchAccountUtil, whose
 * pending request release cancels.
 */
package com.melsanor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import app.density.DensityUtil;
import app.dialog3.DialogHelper;
import app.holder.FontSizeChangedEvent;
import app.source.auth.SourceService;
import app.source.auth.SourceServiceFactory;
import locator.ServiceLocator;
import app.net.JsonResponseCallback;
import app.net.UserAgent;
import app.resource.LanguageResources;
import app.session.SessionManager;

import com.library.base.XApplication;
import com.library.util.NumberUtil;
import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.activity.home.profile.accountmanage.AccountManageActivity;
import com.melsanor.activity.home.profile.accountmanage.SwitchAccountUtil;
import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.dao.DaoManager;
import com.melsanor.dao.Teacher;
import com.melsanor.http.HttpRequestData;
import com.melsanor.service.main.MainUnreadService;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.CourseNavigator;
import com.melsanor.widget.iconfont.UmuIconFont;

import java.util.ArrayList;
import java.util.List;

public class AccountManageAdapter extends RecyclerView.Adapter {

    private final AccountManageActivity activity;
    private final SwitchAccountUtil switchAccountUtil;

    /**
     * Null until setTeachers runs, and getItemCount then reports zero rows. The adapter keeps the
     * caller's list by reference, so deletions below change it.
     */
    private List<Teacher> teachers;
    /**
     * Set as soon as a switch is confirmed, before SwitchAccountUtil reports whether it worked.
     */
    private Teacher selectedTeacher;
    /**
     * True when at least two accounts carry different versionType values; it turns on the per-row
     * domain label.
     */
    private boolean hasMixedVersions;
    /**
     * Computed in setTeachers from the current Teacher instance, so it only changes when the list
     * is set again.
     */
    private boolean platformPermitted;

    public AccountManageAdapter(AccountManageActivity activity) {
        this.activity = activity;
        // One helper per adapter, so release can cancel whatever switch request it has in flight.
        this.switchAccountUtil = new SwitchAccountUtil(this.activity);
    }

    /**
     * 请求服务器注销该账号的 token
     */
    private void logoutToken(String token) {
        // A null or empty token sends no request. The callback only logs, so a failed logout never
        // restores the account that was already deleted locally.
        if (!TextUtils.isEmpty(token)) {
            HttpRequestData.logoutToken(token, new JsonResponseCallback() {
                @Override
                public void onStart() {
                    //do nothing
                }

                @Override
                public void onEnd() {
                    //do nothing
                }

                @Override
                protected void onToast(int code, String msg) {
                    //do nothing
                }

                @Override
                public void setTokenValue(String token) {
                    //do nothing
                }

                @Override
                public void sendFailure(boolean success, String code, String msg, String responseString) {
                    UMULog.d("LoginInfoHelper", "sendFailure: " + msg);
                }

                @Override
                public void sendSuccess(boolean success, String code, String msg) {
                    UMULog.d("LoginInfoHelper", "sendSuccess: " + msg);
                }
            });
        }
    }

    /**
     * Single source for whether row 0 is the platform row; counting, typing and binding all call
     * it.
     */
    private boolean shouldShowPlatformItem() {
        return !activity.isManageMode() && platformPermitted;
    }

    /**
     * Shows the progress dialog and refreshes unread counts, passing the negation of the current
     * isOnUSE flag. The platform is switched only when the callback delivers true.
     */
    private void switchPlatform() {
        activity.getProgressDialog().setContent(LanguageResources.getString(R.string.switching_please_wait));
        activity.showProgressDialog();
        MainUnreadService service = ServiceLocator.find(MainUnreadService.class);
        service.refreshUnreadCount(!Teacher.isOnUSE(), false, false, data -> {
            // A null or false result hides the dialog and leaves the platform unchanged.
            if (data == null || !data) {
                activity.hideProgressDialog();
                return;
            }
            // 切换站点
            Teacher.switchPlatform();
            // After the switch, the user agent is reset, a font-size event is posted and row 0 is
            // rebound. This lets the platform row show the new label and logo.
            UserAgent.resetUserAgent();
            EventBus.getDefault().post(new FontSizeChangedEvent());
            notifyItemChanged(0);
            activity.hideProgressDialog();
            ToastUtil.showText(LanguageResources.getString(R.string.switch_successful));
        });
    }

    public void release() {
        this.switchAccountUtil.cancelRequest();
    }

    public List<Teacher> getTeachers() {
        return teachers;
    }

    public Teacher getSelectedTeacher() {
        return selectedTeacher;
    }


    public void setTeachers(List<Teacher> teachers) {
        // A null argument becomes an empty list, so later size() and get() calls need no null
        // checks.
        if (teachers == null) {
            teachers = new ArrayList<>();
        }
        this.teachers = teachers;

        hasMixedVersions = false;
        Integer versionType = null;
        // Accounts with no versionType are given 2 before comparing, and the loop stops at the
        // first mismatch. For example, versions 2, null, 3 become 2, 2, 3, so the third sets
        // hasMixedVersions.
        for (Teacher teacher : teachers) {
            if (teacher.versionType == null) {
                teacher.versionType = 2;
            }
            if (versionType == null) {
                versionType = teacher.versionType;
            } else if (!versionType.equals(teacher.versionType)) {
                hasMixedVersions = true;
                break;
            }
        }
        Teacher teacher = Teacher.newInstance();
        // Needs a non-null current instance holding both permissions; otherwise no platform row is
        // shown.
        platformPermitted = teacher != null && teacher.hasUsePermission() && teacher.hasUmuPermission();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: three accounts outside manage mode with the platform permitted gives 3 + 1 add
        // row + 1 platform row = 5. In manage mode only the 3 account rows count.
        List<Teacher> items = getTeachers();
        if (items == null) {
            return 0;
        }

        int count = items.size();
        if (!activity.isManageMode()) {
            count++;
        }

        if (shouldShowPlatformItem()) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Types: 1 is the platform row, 2 an account, 3 the add row. With the platform row and
        // three accounts, position 0 is 1, 1–3 are 2 and 4 is 3. Without it, 0–2 are 2 and 3 is 3.
        if (shouldShowPlatformItem() && position == 0) {
            return 1;
        }
        int cntAccount = getTeachers().size();
        if (shouldShowPlatformItem()) {
            if (position >= cntAccount + 1) {
                return 3;
            }
        } else {
            if (position >= cntAccount) {
                return 3;
            }
        }
        return 2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType only yields 1, 2 or 3, so the trailing null is reached only for another
        // type.
        switch (viewType) {
            case 1: {
                View platformView = LayoutInflater.from(activity).inflate(R.layout.adapter_account_platform, parent, false);
                platformView.setOnClickListener(view -> switchPlatform());
                return new PlatformViewHolder(platformView);
            }
            case 2: {
                View accountView = LayoutInflater.from(activity).inflate(R.layout.adapter_account, parent, false);
                return new AccountViewHolder(accountView);
            }
            case 3: {
                View addAccountView = LayoutInflater.from(activity).inflate(R.layout.adapter_account_add, parent, false);
                addAccountView.findViewById(R.id.ll_add).setOnClickListener(new AddAccountListener());

                TextView textView = addAccountView.findViewById(R.id.account_add);
                textView.setText(LanguageResources.getString(R.string.account_add));
                return new AccountAddViewHolder(addAccountView);
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int position = i;

        int viewType = getItemViewType(position);
        // The add row is fully set up when created, so binding has nothing to change.
        if (viewType == 3) {
            return;
        }

        if(viewType == 1) {
            PlatformViewHolder platformViewHolder = (PlatformViewHolder) viewHolder;

            boolean onUSE = Teacher.isOnUSE();
            // The label names the platform the app is not currently on.
            platformViewHolder.switchText.setText(LanguageResources.getString(onUSE ? R.string.switch_to_umu : R.string.switch_to_use));
            Teacher teacher = Teacher.newInstance();
            String url = teacher == null ? null : teacher.enterpriseLogo;
            // Without an enterprise logo a bundled logo for the current platform is shown.
            // Otherwise the URL is loaded, with the platform placeholder passed as both drawable
            // arguments.
            if(TextUtils.isEmpty(url)) {
                platformViewHolder.logoView.setImageResource(
                        onUSE ? R.drawable.ic_platform_use : com.melsanor.support.ui.R.drawable.umu_logo_with_text
                );
            } else {
                SourceService sourceService = SourceServiceFactory.create();
                sourceService.loadImage(activity, url, R.drawable.drawable_platform_placeholder,
                        R.drawable.drawable_platform_placeholder, platformViewHolder.logoView);
            }
            return;
        }

        // Skips the platform row so the position indexes the teachers list.
        if (shouldShowPlatformItem()) {
            position--;
        }

        AccountViewHolder accountViewHolder = (AccountViewHolder) viewHolder;

        Teacher teacher = getTeachers().get(position);

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) accountViewHolder.itemView.getLayoutParams();
        // Holders are reused, so the margin and divider are reset for every row. Only the first
        // account gets the top spacing and hides the divider.
        if (position == 0) {
            layoutParams.topMargin = activity.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_small);
            accountViewHolder.splitView.setVisibility(View.GONE);
        } else {
            layoutParams.topMargin = 0;
            accountViewHolder.splitView.setVisibility(View.VISIBLE);
        }

        // 文案信息
        boolean showAchievement = NumberUtil.parseInt(teacher.showUserLevel) == 1;
        accountViewHolder.nameLayout.setNameWithLevel(teacher.teacherName,
                SessionDisplayHelper.getUserMedalSmallIcon(teacher.userMedalType),
                showAchievement);
        accountViewHolder.avatarLayout.setAvatarAndLevel(teacher.photoUrl,
                NumberUtil.parseInt(teacher.userLevel), showAchievement);
        accountViewHolder.emailText.setText(teacher.enterName);
        if (hasMixedVersions) {
            accountViewHolder.domainText.setVisibility(View.VISIBLE);
            accountViewHolder.domainText.setText(SessionDisplayHelper.getDomainByVersion(teacher.versionType));
        } else {
            accountViewHolder.domainText.setVisibility(View.GONE);
        }

        // 管理账号
        if (activity.isManageMode()) {
            accountViewHolder.selectIcon.setVisibility(View.GONE);
            if (NumberUtil.parseInt(teacher.isActive) == 1) {
                accountViewHolder.removeText.setVisibility(View.GONE);
            } else {
                accountViewHolder.removeText.setVisibility(View.VISIBLE);
                accountViewHolder.removeText.setOnClickListener(new DeleteAccountListener(teacher));
            }
            accountViewHolder.itemView.setBackgroundColor(Color.WHITE);
            accountViewHolder.itemView.setOnClickListener(null);
            return;
        }

        // 切换账号
        if (NumberUtil.parseInt(teacher.isActive) != 1) {
            accountViewHolder.selectIcon.setVisibility(View.GONE);
            accountViewHolder.itemView.setBackgroundResource(com.melsanor.support.ui.R.drawable.layout_image);
            accountViewHolder.itemView.setOnClickListener(new SelectAccountListener(teacher));
        } else {
            accountViewHolder.selectIcon.setVisibility(View.VISIBLE);
            accountViewHolder.itemView.setBackgroundColor(Color.WHITE);
            accountViewHolder.itemView.setOnClickListener(null);
        }
        accountViewHolder.removeText.setVisibility(View.GONE);
    }


    public static class PlatformViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView;
        public TextView switchText;

        public PlatformViewHolder(View itemView) {
            super(itemView);
            logoView = itemView.findViewById(R.id.iv_platform);
            switchText = itemView.findViewById(R.id.tv_switch_platform);

            Context context = itemView.getContext();
            // The trailing 16dp arrow needs explicit bounds, because setCompoundDrawablesRelative
            // draws a drawable at its own bounds.
            int size = DensityUtil.dp(context, 16.0F);
            Drawable drawable = UmuIconFont.Next.asDrawable(context, size, ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2));
            drawable.setBounds(0, 0, size, size);
            switchText.setCompoundDrawablesRelative(null, null, drawable, null);
        }
    }

    public static class AccountViewHolder extends RecyclerView.ViewHolder {
        public AvatarLayout avatarLayout;
        public NameLayout nameLayout;
        public TextView emailText;
        public TextView domainText;
        public ImageView selectIcon;
        public TextView removeText;
        public View splitView;

        public AccountViewHolder(View itemView) {
            super(itemView);
            avatarLayout = itemView.findViewById(R.id.iv_avatar);
            nameLayout = itemView.findViewById(R.id.tv_name);
            emailText = itemView.findViewById(R.id.tv_email);
            domainText = itemView.findViewById(R.id.tv_domain);
            removeText = itemView.findViewById(R.id.tv_remove);
            removeText.setText(LanguageResources.getString(R.string.Remove));
            selectIcon = itemView.findViewById(R.id.iv_select);
            splitView = itemView.findViewById(R.id.v_split);
        }
    }

    public static class AccountAddViewHolder extends RecyclerView.ViewHolder {
        public AccountAddViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 删除账号
    private class DeleteAccountListener implements View.OnClickListener {

        private final Teacher teacher;

        public DeleteAccountListener(Teacher teacher) {
            this.teacher = teacher;
        }

        @Override
        public void onClick(View view) {
            DialogHelper.showSimpleDialog(
                    activity,
                    "",
                    LanguageResources.getString(R.string.account_del),
                    LanguageResources.getString(com.library.base.R.string.Cancel),
                    LanguageResources.getString(com.library.base.R.string.OK),
                    null,
                    (dialog, which) -> {
                        // indexOf returning -1 means the account is already gone, so a repeated
                        // confirmation does nothing. The token is read before the record is
                        // deleted.
                        List<Teacher> teachers = getTeachers();
                        int position = teachers.indexOf(teacher);
                        String token = teacher.getToken();
                        if (position != -1) {
                            teachers.remove(teacher);
                            DaoManager.INSTANCE.getDaoSession().getTeacherDao().delete(teacher);
                            // Manage mode does not show the platform row, so the list index equals
                            // the adapter position passed to notifyItemRemoved. With fewer than
                            // two accounts left, manage mode is switched off instead.
                            if (teachers.size() < 2) {
                                activity.setManageMode(false);
                            } else {
                                notifyItemRemoved(position);
                            }
                            logoutToken(token);
                        }
                    }
            );
        }
    }

    // 添加账号
    private class AddAccountListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The session cache is cleared before the login screen opens for the new account.
            SessionManager.clearCache();
            CourseNavigator.openLogin(activity, true);
        }
    }


    // 切换账号
    private class SelectAccountListener implements View.OnClickListener {

        private final Teacher teacher;

        public SelectAccountListener(Teacher teacher) {
            this.teacher = teacher;
        }

        @Override
        public void onClick(View view) {
            DialogHelper.showSimpleDialog(
                    activity,
                    "",
                    LanguageResources.getString(R.string.account_select),
                    LanguageResources.getString(com.library.base.R.string.Cancel),
                    LanguageResources.getString(com.library.base.R.string.OK),
                    null,
                    (dialog, which) -> {
                        // The progress bar is hidden in the callback for every status. Only
                        // SUCCESS reinitializes the platform, finishes all activities after a
                        // delay and opens home.
                        activity.showProgressBar();
                        selectedTeacher = teacher;
                        switchAccountUtil.switchAccount(teacher, status -> {
                            activity.hideProgressBar();
                            if (status == SwitchAccountUtil.SwitchAccountStatus.SUCCESS) {
                                // 切换成功
                                Teacher.initPlatform();
                                XApplication.getInstance().finishAllActivitiesDelayed();
                                CourseNavigator.openHome(activity);
                            }
                        });
                    }
            );
        }
    }
}
