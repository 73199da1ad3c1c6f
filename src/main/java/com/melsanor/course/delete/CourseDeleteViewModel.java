/*
 * Holds the rules and the network call for deleting a course. preVerify checks a GroupInfo locally
 * and returns a PreVerifyResult that says whether deletion may go on and carries the dialog texts.
 * deleteCourse sends the request and yields a GroupDeleteResult, and getFailReason maps that
 * result's fail_detail counts to one localized message through GroupDeleteErrorCode.
 */
package com.melsanor.course.delete;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.library.util.HostUtil;
import com.melsanor.R;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.model.GroupInfo;

import biz.evnotec.CourseApi;
import conversion.FlagConverter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.net.ApiClient;
import app.resource.LanguageResources;
import rules.GroupRules;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Map;

public class CourseDeleteViewModel {

    /**
     * Builds the CourseApi service on the HOST_API_NEW client; once subscribed, the request runs
     * on the io scheduler and results are delivered on the Android main thread.
     */
    public static Observable<GroupDeleteResult> deleteCourse(@NonNull String groupId){
        return ApiClient.getInstance(HostUtil.HOST_API_NEW).createService(CourseApi.class)
                .delete(groupId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Checks run in a fixed order and the first match wins, so a course that is both outer and
     * locked gives OUTER_COURSE; a course matching none gives PASS.
     */
    public static PreVerifyResult preVerify(@NonNull GroupInfo groupInfo){

        if (groupInfo.isOuter()) {
            return PreVerifyResult.OUTER_COURSE;
        }

        if (groupInfo.isLocked()) {
            return PreVerifyResult.LOCKED_COURSE;
        }

        // Only courses in repetitive mode are checked for a certificate; a null certificate or
        // status 0 lets the check pass.
        if (FlagConverter.isOne(groupInfo.isRepetitiveMode)) {
            if (groupInfo.enterpriseCertificate != null && groupInfo.enterpriseCertificate.status != 0) {
                return PreVerifyResult.ENABLED_CERTIFICATE;
            }
        }

        // 知识库中与管理员协作的课程：仍可删除，但给出专门的提示
        if (!GroupRules.isCreator(groupInfo)
                && groupInfo.isInKnowledgeBase() && TeacherConfig.isManagerRole()
                && GroupRules.isCollaboratingWithAdmin(groupInfo)) {
            return PreVerifyResult.COLLABORATE_WITH_ADMIN_AND_IN_KNOWLEDGE_BASE;
        }

        return PreVerifyResult.PASS;
    }

    /**
     * Walks the error codes in declaration order and returns the message for the first one whose
     * decimal string key has a count above 0. Example: failNum 3 with failDetail {"10003": 2,
     * "10007": 1} checks 10001 and 10002, finds 2 under 10003 and returns the library lock
     * message. Returns null if failNum is 0, failDetail is null or no known key has a positive
     * count.
     */
    public static String getFailReason(@NonNull GroupDeleteResult result) {

        if ((result.failNum > 0) && (result.failDetail != null)) {
            for (GroupDeleteErrorCode code : GroupDeleteErrorCode.values()) {
                String errorCode = String.valueOf(code.getErrorCode());
                Integer num = result.failDetail.get(errorCode);
                if (num != null && num > 0) {
                    return getFailMessage(code);
                }
            }
        }

        return null;
    }

    private static String getFailMessage(@NonNull GroupDeleteErrorCode code) {
        int res;
        switch (code) {
            case ERROR_COURSE_LIBRARY_LOCK:
                // The library lock message depends on whether the current teacher is an enterprise
                // user.
                if (TeacherConfig.isEnterpriseUser()) {
                    res = R.string.group_forbid_delete_because_many_prople_participate;
                } else {
                    res = R.string.group_forbid_delete_need_send_email;
                }
                break;

            case ERROR_NOT_CREATOR:
                res = R.string.group_forbid_delete_need_contact_owner;
                break;

            case ERROR_NOT_FOUND:
                res = R.string.group_forbid_delete_need_refresh_page;
                break;

            case ERROR_ENROLL_PAID:
                res = R.string.group_forbid_delete_because_be_paid;
                break;

            case ERROR_COURSE_MARKET_LOCK:
                res = R.string.group_forbid_delete_because_external_courses;
                break;

            case ERROR_ENTERPRISE_CERTIFICATE_BIND:
                res = R.string.group_forbid_delete_because_enterprise_ertificate;
                break;

            case ERROR_ASSIGNED_TASK:
                res = R.string.group_forbid_delete_need_withdraw_task;
                break;

            // Each of the seven error codes has its own case, so the current constants never reach
            // this branch.
            default:
                res = 0;
                break;
        }
        return LanguageResources.getString(res);
    }

    /**
     * Outcome of preVerify; canDelete chooses between the confirm dialog and the plain alert, and
     * a resource id of 0 stands for an empty string.
     */
    public enum PreVerifyResult{
        // 不能删除，显示提示框
        OUTER_COURSE(false, 0, R.string.dialog_content_delete_outer_course),

        // 不能删除，显示提示框
        LOCKED_COURSE(false, 0, R.string.dialog_content_course_lock_delete),

        // 不能删除，显示提示框
        ENABLED_CERTIFICATE(false,
                R.string.dialog_course_cannot_delete_title,
                R.string.dialog_course_cannot_delete_for_has_cert_message),

        /**
         * Deletion is allowed, but the confirm dialog shows the collaboration warning as its
         * content and the usual delete content string as its title.
         */
        COLLABORATE_WITH_ADMIN_AND_IN_KNOWLEDGE_BASE(true,
                R.string.dialog_content_course_delete,
                R.string.group_forbid_delete_because_collaborate_with_admin_and_in_knowledge_base),
        // 通过验证，可以进行删除
        PASS(true, R.string.dialog_title_course_delete, R.string.dialog_content_course_delete),
        ;

        public final boolean canDelete;
        private final int dialogTitleResId;
        private final int dialogContentResId;

        PreVerifyResult(boolean canDelete, int dialogTitleResId, int dialogContentResId) {
            this.canDelete = canDelete;
            this.dialogTitleResId = dialogTitleResId;
            this.dialogContentResId = dialogContentResId;
        }

        public String getDialogContent() {
            if (dialogContentResId == 0) {
                return "";
            }
            return LanguageResources.getString(dialogContentResId);
        }

        public String getDialogTitle() {
            // OUTER_COURSE and LOCKED_COURSE have 0 as their title, so their alerts get an empty
            // title.
            if (dialogTitleResId == 0) {
                return "";
            }
            return LanguageResources.getString(dialogTitleResId);
        }
    }

    /**
     * Server error codes; getFailReason looks each one up in failDetail by its decimal string, for
     * example 10004 as "10004".
     */
    private enum GroupDeleteErrorCode{
        ERROR_ASSIGNED_TASK(10001), // 课程关联正在进行中的任务
        ERROR_NOT_CREATOR(10002), // 非课程创建老师
        ERROR_COURSE_LIBRARY_LOCK(10003), // 课程被锁定
        ERROR_ENROLL_PAID(10004), // 课程存在参与付费用户
        ERROR_COURSE_MARKET_LOCK(10005), // 课程市场存在
        ERROR_ENTERPRISE_CERTIFICATE_BIND(10006), // 课程绑定证书
        ERROR_NOT_FOUND(10007), // 课程不存在
        ;

        private final int errorCode;

        GroupDeleteErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }

    /**
     * Response of the delete call: handleDeleteResult treats status 1 as success and otherwise
     * reads failNum and failDetail, whose keys are error codes as strings and whose values are
     * counts.
     */
    public static class GroupDeleteResult {

        @SerializedName("status")
        public int status; // 响应是删除状态 1:删除成功

        @SerializedName("total_num")
        public int totalNum;

        @SerializedName("success_num")
        public int successNum;

        @SerializedName("fail_num")
        public int failNum;

        @SerializedName("fail_detail")
        public Map<String, Integer> failDetail;
    }
}
