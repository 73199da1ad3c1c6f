/*
 * Maps the type string of an unread-dialog entry to the dialog that shows it. Each constant keeps
 * its string in value and overrides toDialog to build a dialog for a given activity, and of finds
 * a constant by its string. USER_CUSTOM and TEMPLATE_1 both build a TemplateOneDialog, so two type
 * strings share one dialog class.
 */
package com.melsanor.util.dialog.launch.base;

import android.app.Activity;

import app.dailylogin.DailyLoginDialog;
import app.enterprise.EnterpriseInviteDialog;
import app.expire.ExpireNotifyDialog;
import app.medal.UserMedalDialog;
import app.dialog.offline.OfflineDialogLaunch;
import app.readdialog.ReadUserLevelDialog;
import dialog.TemplateOneDialog;

public enum DialogReadType {

    DAILY_LOGIN("daily_login") {
        @Override
        public DialogLaunchable toDialog(Activity activity) {
            return new DailyLoginDialog(activity);
        }
    },
    USER_LEVEL("user_level") {
        @Override
        public DialogLaunchable toDialog(Activity activity) {
            return new ReadUserLevelDialog(activity);
        }
    },
    USER_MEDAL("user_medal") {
        @Override
        public DialogLaunchable toDialog(Activity activity) {
            return new UserMedalDialog(activity);
        }
    },
    USER_CUSTOM("user_custom") {
        @Override
        public DialogLaunchable toDialog(Activity activity) {
            return new TemplateOneDialog(activity);
        }
    },
    USER_LEVEL_PRIVILEGE_OFFLINE("user_level_privilege_offline") {
        @Override
        public DialogLaunchable toDialog(Activity activity) {
            return new OfflineDialogLaunch(activity);
        }
    },
    INVITE_TO_JOIN_ENTERPRISE_SHOW("invite_to_join_enterprise_show") {
        @Override
        public DialogLaunchable toDialog(Activity activity) {
            return new EnterpriseInviteDialog(activity);
        }
    },
    ENTERPRISE_EXPIRE("enterprise_expire") {
        @Override
        public DialogLaunchable toDialog(Activity activity) {
            return new ExpireNotifyDialog(activity);
        }
    },
    TEMPLATE_1("common_type_1") {
        @Override
        public DialogLaunchable toDialog(Activity activity) {
            return new TemplateOneDialog(activity);
        }
    };

    /**
     * The type string that of matches against. It is compared with equals, so case and spacing
     * must match exactly.
     */
    public String value;

    DialogReadType(String value) {
        this.value = value;
    }

    /**
     * Each constant creates a new dialog on every call rather than reusing an instance.
     */
    public abstract DialogLaunchable toDialog(Activity activity);

    /**
     * Linear scan over all constants, returning null for an unknown or null string. For example,
     * of("daily_login") gives DAILY_LOGIN while of("Daily_Login") gives null, so callers must
     * check the result.
     */
    public static DialogReadType of(String value) {
        for (DialogReadType dialogReadType : DialogReadType.values()) {
            if (dialogReadType.value.equals(value)) {
                return dialogReadType;
            }
        }
        return null;
    }

}
