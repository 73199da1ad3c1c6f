/*
 * Turns one message-list entry, parsed from JSON, into display text and click actions, with the
 * numeric `type` string deciding every choice. Most interface methods first call
 * isNewSingleType(). If it is true, they hand off to the per-type object from
 * MessageFactory.getDefault(type).message(this). Otherwise a large switch over the legacy type
 * values builds spannable titles, card texts, hints and content from msgInfo, and routes clicks to
 * screens, dialogs or web pages. jsonToObj should run after `type` is set and before any
 * msgInfo-based output, because it stores both the raw "msg_info" object and a typed MessageInfo
 * whose class depends on the type range. Equality and hashing use only `id`, and audio playback
 * prefers a local file set through setFilePath.
 */
package com.melsanor.model.msg;

import static app.resource.LanguageResources.getFormattedString;
import static app.resource.LanguageResources.getPluralFormatted;
import static app.resource.LanguageResources.getString;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.source.auth.SourceServiceFactory;

import app.bridge.DownloadManager;

import app.highlight.SubmittedTextHelper;

import app.product.PlaceholderUtil;

import app.net.ApiClient;
import app.net.NetworkRxHelper;

import app.error.FailureConsumer;
import app.error.NoOpConsumer;

import app.cooperation.CooperationPermissions;

import app.dialog3.DialogHelper;

import app.image3.ImageUrlHelper;

import app.density.DensityUtil;

import app.media4.DateTimeUtil;
import app.media4.SupportContact;

import app.callbacks.ValueCallback2;
import app.callbacks.VoidCallback;

import conversion.FlagConverter;

import spans.NullSafeSpannableBuilder;
import spans.NullSafeSpannableString;

import storage.FileRecord;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.common.base.Function;
import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.library.constants.ElementType;
import com.library.util.FileUtils;
import com.library.util.HostUtil;
import com.library.util.JsonUtil;
import com.library.util.LanguageUtil;
import com.library.util.NumberUtil;
import com.library.util.StringUtil;
import com.library.util.ToastUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;
import com.melsanor.model.GroupData;
import com.melsanor.model.GroupInfo;
import com.melsanor.model.NormalAudio;
import com.melsanor.model.UserAchievement;
import com.melsanor.model.UserMedal;
import com.melsanor.model.exam.ExamBaseInfo;
import com.melsanor.model.exam.ExamBaseInfoApiService;
import com.melsanor.model.msg.learningtasknotify.departmentmanager.DeptGroupNotifyMessageInfo;
import com.melsanor.model.msg.learningtasknotify.departmentmanager.DeptProgramNotifyMessageInfo;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.ThemeUtil;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.ActivityNavigator;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user_medal value read in getNameStringBuilder is not declared here, so it comes from the
 * UserAchievement parent. The NormalAudio side is served by getDuration, getVoiceUrl and
 * setFilePath, which read the JSON text in msgInfo.attach or a local file.
 */
public class MessageObj extends UserAchievement implements Serializable, NormalAudio, IMessage, IMessageReply, IMessageVote {

    /**
     * Holds the single key "user_medal", the same name as the inherited medal field that
     * getNameStringBuilder passes to UserMedal.
     */
    public static final String[] CORRECT_PARAMS = new String[]{
            "user_medal"
    };

    public String avatar;
    public String name;
    public String id;
    /**
     * Kept as text and converted with NumberUtil.parseInt on every call, so each dispatch method
     * reads the current value and not a cached number.
     */
    public String type;
    /**
     * Read as a count. isFold treats any value above 1 as a folded group of several messages, and
     * titles such as types 18, 19 and 604 show that count.
     */
    public String fold_num;
    public String msg_time;
    /**
     * Only the exact string "1" counts as read in isRead; setRead writes that same value and
     * changes nothing outside this object.
     */
    public String is_read;

    /**
     * Filled by jsonToObj with the "msg_info" object. It is the input getParsedInfo parses lazily,
     * and it stays null when the JSON had no "msg_info".
     */
    public JSONObject msgInfoRaw;
    /**
     * Typed form of msgInfoRaw built in jsonToObj. It stays null when jsonToObj was never called
     * or found no "msg_info", which is why many branches below test it before reading fields.
     */
    @Deprecated
    public MessageInfo msgInfo;
    /**
     * 由 msgInfoRaw 解析得到的对象
     */
    public Object parsedMsgInfo;

    /**
     * Local audio path set by setFilePath. getVoiceUrl returns it only while the file still exists
     * on disk.
     */
    private String filePath;

    /**
     * Legacy types all share view type 3; only types in the isNewSingleType list can get another
     * layout, from their delegate.
     */
    @Override
    public int getViewType() {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getViewType();
        }
        return 3;
    }

    /**
     * For legacy types the decision stays with UserAchievement's own implementation.
     */
    @Override
    public boolean isShowAchievement() {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).isShowAchievement();
        }
        return super.isShowAchievement();
    }

    /**
     * Builds the bold headline for a legacy message. Many branches start with pStr, the sender's
     * name and medal, followed by a localized verb phrase chosen by type, with counts taken from
     * fold_num or msgInfo.
     */
    @Override
    public NullSafeSpannableBuilder getTitle(Context context) {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getTitle(context);
        }
        NullSafeSpannableBuilder titleStrB = new NullSafeSpannableBuilder();
        // Built once before the switch, even for branches such as 306 or 401 that never append it.
        final SpannableString pStr = new SpannableString(getNameStringBuilder(context));
        int typeValue = NumberUtil.parseInt(type);
        // Type 0 and any value the switch does not list fall back to the name alone.
        switch (typeValue) {
            case 0:
                titleStrB.append(pStr);
                break;
            case 2:
                // Element-type cases pass an ElementType so SubmittedTextHelper can word the
                // submitted label for that element; the name argument is the localized element
                // label.
                appendSessionSubmitTitle(context, titleStrB, pStr, getString(R.string.Survey), ElementType.QUESTIONNAIRE);
                break;
            case 3:
                appendSessionSubmitTitle(context, titleStrB, pStr, getString(R.string.examination), ElementType.EXAM);
                break;
            case 4:
                appendSessionSubmitTitle(context, titleStrB, pStr, getString(R.string.Game), ElementType.GAME);
                break;
            case 5:
                appendSessionSubmitTitle(context, titleStrB, pStr, getString(R.string.Attendance), ElementType.IN);
                break;
            case 6:
                appendSessionSubmitTitle(context, titleStrB, pStr, getString(R.string.raffle), ElementType.RAFFLE);
                break;
            case 7:
            case 14:
                // Types 7 and 14 pass "speak" as a reply type and no ElementType, so a single
                // unfolded sender is shown with a label built from the reply text rather than from
                // the Q&A label.
                appendSessionSubmitTitle(context, titleStrB, pStr, getString(R.string.Q_A), getString(R.string.speak), null);
                break;
            case 8:
            case 15:
                appendSessionSubmitTitle(context, titleStrB, pStr, getString(R.string.Discussion), getString(R.string.speak), null);
                break;
            case 9:
                appendSessionSubmitTitle(context, titleStrB, pStr, getString(R.string.photo), ElementType.PHOTO);
                break;
            case 10:
            case 16:
                // Note types 10 and 16 pass no ElementType, so the submitted label is built from
                // the localized note name alone.
                appendSessionSubmitTitle(context, titleStrB, pStr, getString(R.string.learn_note), null);
                break;
            case 11: {
                titleStrB.append(pStr);
                titleStrB.append(getString(R.string.message_appreciate_session));
                titleStrB.append(" ");
                // Defaults to "0" when msgInfo is missing. The whole amount string is then
                // coloured with the Error colour, from index 0 to its length.
                String rewardAmount = "0";
                if (msgInfo != null) {
                    rewardAmount = NumberUtil.getFormatAmount(msgInfo.rewardAmount);
                }
                SpannableString priceTxt = new NullSafeSpannableString(rewardAmount);
                priceTxt.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Error)), 0, rewardAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleStrB.append(priceTxt);
                titleStrB.append(" ");
                titleStrB.append(SessionDisplayHelper.formatPriceSuffix(context, ""));
                break;
            }
            case 17:
                appendSessionSubmitTitle(context, titleStrB, pStr, getString(com.melsanor.homepage.R.string.homework), ElementType.HOMEWORK);
                break;
            case 18:
                // Type 18 adds nothing when msgInfo is null. With fold_num "3" it uses the folded
                // plural with the session label and 3; otherwise the plural is keyed on the parsed
                // star count.
                if (msgInfo != null) {
                    final String sessionTypeStr = SessionDisplayHelper.getSessionTitleBrief(context, NumberUtil.parseInt(msgInfo.sessionType), true);
                    int fNum = NumberUtil.parseInt(this.fold_num);
                    if (fNum > 1) {
                        titleStrB.append(getPluralFormatted(R.plurals.message_title_session_comment_fold, fNum, sessionTypeStr, fNum));
                    } else {
                        int numStar = NumberUtil.parseInt(msgInfo.star);
                        titleStrB.append(getPluralFormatted(R.plurals.message_title_session_comment_unfold, numStar, sessionTypeStr, numStar));
                    }
                }
                break;
            case 19: {
                // An AtomicBoolean lets the lambda change a flag declared outside it. Only the
                // fourth role callback clears it; the other three callbacks leave the default
                // true.
                AtomicBoolean canClick = new AtomicBoolean(true);
                if (msgInfo != null) {
                    CooperationPermissions.dispatchByRoleType(msgInfo.roleType,
                            () -> {
                            },
                            () -> {
                            },
                            () -> {
                            },
                            () -> canClick.set(false)
                    );
                }
                // With more than one submitter, or with an anonymous or empty name, the
                // count-based plural is used. Otherwise the sender's name is followed by the
                // single-submitter wording; when canClick was cleared, the "can't click" variants
                // are picked.
                int cou = NumberUtil.parseInt(this.fold_num);
                if (cou > 1) {
                    titleStrB.append(getPluralFormatted(canClick.get() ? R.plurals.message_title_session_exam_fold : R.plurals.message_exam_submit_format_multiple_submitter_cant_click, cou, cou));
                } else {
                    if (isEmptyName()) {
                        titleStrB.append(getPluralFormatted(canClick.get() ? R.plurals.message_title_session_exam_fold : R.plurals.message_exam_submit_format_multiple_submitter_cant_click, cou, cou));
                    } else {
                        titleStrB.append(pStr);
                        titleStrB.append(getString(canClick.get() ? R.string.message_title_session_exam_unfold : R.string.message_exam_submit_format_cant_click_android));
                    }
                }
                break;
            }
            case 20:
            case 302:
                titleStrB.append(pStr);
                titleStrB.append(getString(R.string.message_all_remind));
                break;
            case 21: {
                titleStrB.append(pStr);
                int replayCount = NumberUtil.parseInt(this.fold_num);
                // A missing msgInfo falls back to the homework wording.
                titleStrB.append(getPluralFormatted(msgInfo != null && msgInfo.isPractice() ? R.plurals.msg_title_practice_evaluation_for_teacher : R.plurals.msg_title_homework_evaluation_for_teacher, replayCount, replayCount));
                break;
            }
            case 23:
            case 24: {
                // The default of 5 is only shown when msgInfo is null and the message is not
                // folded. A present msgInfo replaces it with its parsed star value, and the
                // teacher branch always does.
                int star = 5;
                if (msgInfo != null && msgInfo.isTeacher()) {
                    titleStrB.append(pStr);
                    star = NumberUtil.parseInt(msgInfo.star);
                    titleStrB.append(getPluralFormatted(msgInfo.isPractice() ? com.melsanor.i18n.R.plurals.msg_title_practice_evaluation_for_student_teacher_evaluation : R.plurals.msg_title_homework_evaluation_for_student_teacher_evaluation, star, star));
                } else if (isFold()) {
                    int fNumber = NumberUtil.parseInt(this.fold_num);
                    titleStrB.append(getPluralFormatted(msgInfo != null && msgInfo.isPractice() ? com.melsanor.i18n.R.plurals.msg_title_practice_evaluation_for_student_fold : R.plurals.msg_title_homework_evaluation_for_student_fold, fNumber, fNumber));
                } else {
                    if (msgInfo != null) {
                        star = NumberUtil.parseInt(msgInfo.star);
                    }
                    titleStrB.append(getPluralFormatted(msgInfo != null && msgInfo.isPractice() ? com.melsanor.i18n.R.plurals.msg_title_practice_evaluation_for_student_unfold : R.plurals.msg_title_homework_evaluation_for_student_unfold, star, star));
                }
                break;
            }
            case 25:
                // An update, isUpdate "1", uses the "again" wording without the sender's name; a
                // first evaluation includes getFinalName.
                if (this.msgInfo != null && "1".equals(this.msgInfo.isUpdate)) {
                    titleStrB.append(getFormattedString(R.string.msg_title_textarea_teache_evaluation_again, getString(R.string.examination)));
                } else {
                    titleStrB.append(getFormattedString(R.string.msg_title_textarea_teache_evaluation, getString(R.string.examination), getFinalName(context)));
                }
                break;
            case 26: {
                // Without msgInfo the homework send-back title is the only text shown.
                if (msgInfo == null) {
                    titleStrB.append(getString(R.string.message_ai_homework_send_back_title));
                    break;
                }
                // 无AI评语
                if (!FlagConverter.isOneText(msgInfo.isAi)) {
                    titleStrB.append(getString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.msg_title_practice_shield1 : R.string.msg_title_homework_shield1));
                    titleStrB.append(pStr);
                    titleStrB.append(getString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.msg_title_practice_shield2 : R.string.msg_title_homework_shield2));
                    break;
                }
                String formatStr;
                // Reason 0 selects the send-back title, reason 1 the duration-limit wording, and
                // any other value appends an empty string.
                switch (msgInfo.shieldReason) {
                    case 0:
                        formatStr = getString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.message_ai_practice_send_back_title : R.string.message_ai_homework_send_back_title);
                        break;
                    case 1:
                        formatStr = getString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.message_practice_returned_duration_limit : R.string.message_homework_returned_duration_limit);
                        break;
                    default:
                        formatStr = "";
                }
                titleStrB.append(formatStr);
                break;
            }
            case 27:
                titleStrB.append(pStr);
                titleStrB.append(getString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.msg_title_practice_unblock : R.string.msg_title_homework_unblock));
                break;
            case 28:
                titleStrB.append(getString(msgInfo.isPractice() ? R.string.msg_title_practice_excellent1 : R.string.msg_title_homework_excellent1));
                titleStrB.append(pStr);
                titleStrB.append(getString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.msg_title_practice_excellent2 : R.string.msg_title_homework_excellent2));
                break;
            case 100:
                // Endorse types share appendEndorseTitle; they differ only in the object name
                // passed in and in whether the multi-person form is used.
                appendEndorseTitle(context, titleStrB, pStr, getCommentTypeString(context), false);
                break;
            case 101:
                appendEndorseTitle(context, titleStrB, pStr, getString(R.string.message_endorse_photo), false);
                break;
            case 102:
                appendEndorseTitle(context, titleStrB, pStr, getString(R.string.chat_message_type_course), false);
                break;
            case 107: {
                // The session title from the session type is preferred. A null msgInfo or an empty
                // title falls back to the generic session label.
                String session = msgInfo != null ? SessionDisplayHelper.getSessionTitle(context, NumberUtil.parseInt(msgInfo.sessionType)) : null;
                appendEndorseTitle(context, titleStrB, pStr, TextUtils.isEmpty(session) ? getString(R.string.chat_message_type_session) : session, false);
                break;
            }
            case 108:
                appendEndorseTitle(context, titleStrB, pStr, getString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.practice : com.melsanor.homepage.R.string.homework), false);
                break;
            case 109:
                // Only type 109 passes true, which gives the name followed by a plural built from
                // fold_num.
                appendEndorseTitle(context, titleStrB, pStr, getString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.practice : com.melsanor.homepage.R.string.homework), true);
                break;
            case 110:
                titleStrB.append(pStr);
                titleStrB.append(getFormattedString(R.string.endorsed_your, StringUtil.toLowerCase(getString(R.string.evaluation))));
                break;
            case 200:
                // An anonymous or empty sender switches to the wording that leaves the name out
                // and takes only the comment-type text.
                if (isEmptyName()) {
                    titleStrB.append(getFormattedString(R.string.msg_reply_increase, getCommentTypeString(context)));
                } else {
                    titleStrB.append(pStr);
                    titleStrB.append(getFormattedString(R.string.replied_your, getCommentTypeString(context)));
                }
                break;
            case 202:
                titleStrB.append(pStr);
                titleStrB.append(getString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.msg_title_practice_comment_for_student : R.string.msg_title_homework_comment_for_student));
                break;
            case 203: {
                // The evaluation label is used only when msgInfo exists; otherwise an empty string
                // goes through sessionAutoCase, which returns it unchanged.
                String requestTextF = sessionAutoCase(this.msgInfo != null ? getString(R.string.evaluation) : "");
                if (isEmptyName()) {
                    titleStrB.append(getFormattedString(R.string.msg_reply_increase, requestTextF));
                } else {
                    titleStrB.append(pStr);
                    titleStrB.append(getFormattedString(R.string.replied_your, requestTextF));
                }
                break;
            }
            case 204:
                titleStrB.append(pStr);
                // A reply session type of 4 selects the "explain" wording; every other value
                // selects the "replied" wording. Both take the comment type from
                // getCommentTypeString, which reads replySessionType for type 204.
                if (this.msgInfo != null && NumberUtil.parseInt(this.msgInfo.replySessionType) == 4) {
                    titleStrB.append(getFormattedString(R.string.tiny_explain_your, getCommentTypeString(context)));
                } else {
                    titleStrB.append(getFormattedString(R.string.tiny_replied_your, getCommentTypeString(context)));
                }
                break;
            case 301:
                titleStrB.append(pStr);
                titleStrB.append(getString(R.string.message_cooperate));
                break;
            case 303:
                if (msgInfo != null) {
                    // 邀请确认状态 1 已确认 2 已拒绝
                    SpannableString statusStr;
                    // Invite status 1 and 2 get the Text2 colour with the confirmed or refused
                    // text; any other value, including an unparsable one, shows the waiting text
                    // in the Error colour.
                    switch (NumberUtil.parseInt(msgInfo.inviteStatus)) {
                        case 1: {
                            statusStr = new SpannableString(getString(R.string.message_confirm_already));
                            statusStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2)), 0, statusStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleStrB.append(statusStr);
                            break;
                        }
                        case 2: {
                            statusStr = new SpannableString(getString(R.string.message_enroll_check_refuse));
                            statusStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2)), 0, statusStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleStrB.append(statusStr);
                            break;
                        }
                        default: {
                            statusStr = new SpannableString(getString(R.string.message_confirm_wait));
                            statusStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Error)), 0, statusStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            titleStrB.append(statusStr);
                        }
                    }
                    titleStrB.append(" ");
                    SpannableString enterpriseName = new NullSafeSpannableString(msgInfo.enterpriseName);
                    // After the status, the invite title and the enterprise name are appended,
                    // with the name in bold across its full length.
                    enterpriseName.setSpan(new StyleSpan(Typeface.BOLD), 0, enterpriseName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleStrB.append(getString(R.string.message_invite_enterprise_title));
                    titleStrB.append(" ");
                    titleStrB.append(enterpriseName);
                }
                break;
            case 304: {
                SpannableString successStr = new SpannableString(getString(R.string.message_pay_success));
                successStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text2)), 0, successStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleStrB.append(successStr);
                titleStrB.append(" ");
                // The amount starts as "0" and is formatted from payAmount when msgInfo exists.
                // indexOf finds where it landed inside the formatted title, so only those
                // characters get the Error colour; for "12.00" at position 8 the span covers
                // indexes 8 to 13.
                String amount = "0";
                if (msgInfo != null) {
                    amount = NumberUtil.getFormatAmount(msgInfo.payAmount);
                }
                String payTypeTitleSrc = getFormattedString(R.string.message_pay_success_title, SessionDisplayHelper.formatPriceSuffix(context, amount + " "));
                SpannableString payTypeTitle = new SpannableString(payTypeTitleSrc);
                int amountStart = payTypeTitleSrc.indexOf(amount);
                payTypeTitle.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Error)), amountStart, amountStart + amount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                titleStrB.append(payTypeTitle);
                break;
            }
            case 306:
                titleStrB.append(getString(R.string.message_title_download_file));
                break;
            case 307:
                titleStrB.append(getString(R.string.message_title_download_homework));
                break;
            case 308:
                titleStrB.append(pStr);
                titleStrB.append(getString(R.string.message_study_task_cooperate));
                break;
            case 309:
                titleStrB.append(getString(R.string.msg_title_exam_question_pool_delete));
                break;
            case 400:
            case 405: {
                titleStrB.append(pStr);
                // A missing msgInfo counts as new. isUpdate parsed as 0 also means new, and
                // expiredAccess "0" marks the task as not reachable after expiry. The two flags
                // together pick one of four strings.
                boolean isNew = msgInfo != null ? NumberUtil.parseInt(msgInfo.isUpdate) == 0 : true;
                boolean isInaccessible = this.msgInfo != null && "0".equals(this.msgInfo.expiredAccess);
                int id;
                if (isNew) {
                    id = isInaccessible ? R.string.message_study_task_new_inaccessible_after_expiration : R.string.message_study_task_new;
                } else {
                    id = isInaccessible ? R.string.message_study_task_update_inaccessible_after_expiration : R.string.message_study_task_update;
                }
                titleStrB.append(getString(id));
                break;
            }
            case 401:
            case 406: {
                if (msgInfo != null) {
                    int taskNumber = NumberUtil.parseInt(msgInfo.taskNum);
                    int dayNumber = NumberUtil.parseInt(msgInfo.day);
                    // Type 401 with several tasks joins two plurals. For example taskNum 3 and day
                    // 2 gives the three-task left part followed by the two-day part; type 406, or
                    // exactly one task, uses the single day plural.
                    titleStrB.append(typeValue != 406 && taskNumber != 1
                            ? getPluralFormatted(R.plurals.message_study_task_time_plenty_multi_left, taskNumber, taskNumber) + getPluralFormatted(R.plurals.day, dayNumber, dayNumber)
                            : getPluralFormatted(R.plurals.message_study_task_time_plenty, dayNumber, dayNumber));
                }
                break;
            }
            case 402:
            case 407: {
                if (msgInfo != null) {
                    SpannableString spannableString = new SpannableString(getString(R.string.message_unfinished));
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Error)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleStrB.append(spannableString);
                    titleStrB.append(" ");
                    int taskNumber = NumberUtil.parseInt(msgInfo.taskNum);
                    int dayNumber = NumberUtil.parseInt(msgInfo.day);
                    // In Japanese the multi-task text is one formatted string with the day count
                    // first and the task count second; other languages join a task plural and a
                    // day plural.
                    if (typeValue != 407 && taskNumber != 1) {
                        if (LanguageUtil.getLanguage() == LanguageUtil.Language.JP) {
                            titleStrB.append(getFormattedString(R.string.message_study_task_time_over_whole, dayNumber, taskNumber));
                        } else {
                            titleStrB.append(getPluralFormatted(R.plurals.message_study_task_time_over_multi_left, taskNumber, taskNumber));
                            titleStrB.append(getPluralFormatted(R.plurals.message_study_task_time_over_multi_right, dayNumber, dayNumber));
                        }
                    } else {
                        titleStrB.append(getPluralFormatted(R.plurals.message_study_task_time_over, dayNumber, dayNumber));
                    }
                }
                break;
            }
            case 403:
            case 408: {
                if (msgInfo != null) {
                    int number = NumberUtil.parseInt(msgInfo.taskNum);
                    int unfinishedNumber = NumberUtil.parseInt(msgInfo.unfinishNum);
                    // The result is a two-by-three choice. With nothing unfinished, one task, type
                    // 408 or several tasks picks a finished wording; otherwise the same split
                    // picks an unfinished wording, with counts only in the single-task and 403
                    // multi-task forms.
                    if (unfinishedNumber == 0) {
                        if (number == 1) {
                            titleStrB.append(getString(R.string.message_study_task_finished));
                        } else if (typeValue == 408) {
                            titleStrB.append(getString(R.string.message_study_task_finished_multi_study));
                        } else {
                            titleStrB.append(getFormattedString(R.string.message_study_task_finished_multi, number));
                        }
                    } else {
                        if (number == 1) {
                            titleStrB.append(getPluralFormatted(R.plurals.message_study_task_unfinished, unfinishedNumber, unfinishedNumber));
                        } else if (typeValue == 408) {
                            titleStrB.append(getString(R.string.message_study_task_unfinished_multi));
                        } else {
                            titleStrB.append(getPluralFormatted(R.plurals.message_study_task_unfinished_multi_p, number, number));
                        }
                    }
                }
                break;
            }
            case 404:
            case 409: {
                if (msgInfo != null) {
                    int number = NumberUtil.parseInt(msgInfo.taskNum);
                    // Type 409, or a single task, uses the fixed single wordings. Other multi-task
                    // cases use plurals of taskNum, and unfinished ones get a red "unfinished"
                    // prefix.
                    if (NumberUtil.parseInt(msgInfo.unfinishNum) == 0) {
                        if (typeValue != 409 && number != 1) {
                            titleStrB.append(getPluralFormatted(R.plurals.msg_title_study_task_finish_remind_multi, number, number));
                        } else {
                            titleStrB.append(getString(R.string.msg_title_study_task_finish_remind_single));
                        }
                    } else {
                        SpannableString spannableString = new SpannableString(getString(R.string.message_unfinished));
                        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Error)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        titleStrB.append(spannableString);
                        titleStrB.append(" ");
                        if (typeValue != 409 && number != 1) {
                            titleStrB.append(getPluralFormatted(R.plurals.msg_title_study_task_unfinish_remind_multi, number, number));
                        } else {
                            titleStrB.append(getString(R.string.msg_title_study_task_unfinish_remind_single));
                        }
                    }
                }
                break;
            }
            case 600: {
                titleStrB.append(pStr);
                // The plural form is chosen from the parsed timeInterval, while String.format
                // inserts the raw timeInterval string into the template.
                titleStrB.append(String.format(context.getResources().getQuantityText(R.plurals.msg_title_live_start_soon_for_student, NumberUtil.parseInt(this.msgInfo.timeInterval)).toString(), this.msgInfo.timeInterval));
                break;
            }
            case 601: {
                // One subscriber or fewer, including an unparsable total, gives the short text.
                // Larger totals join a time plural and a subscriber-count plural.
                if (NumberUtil.parseInt(this.msgInfo.subscribeTotal) <= 1) {
                    titleStrB.append(getFormattedString(R.string.msg_title_live_start_soon_for_teacher_short, this.msgInfo.timeInterval));
                } else {
                    titleStrB.append(String.format(context.getResources().getQuantityText(R.plurals.msg_title_live_start_soon_for_teacher_1, NumberUtil.parseInt(this.msgInfo.timeInterval)).toString(), this.msgInfo.timeInterval))
                            .append(String.format(context.getResources().getQuantityText(R.plurals.msg_title_live_start_soon_for_teacher_2, NumberUtil.parseInt(this.msgInfo.subscribeTotal)).toString(), this.msgInfo.subscribeTotal));
                }
                break;
            }
            case 602: {
                titleStrB.append(pStr);
                titleStrB.append(getString(R.string.msg_title_live_start_for_student));
                break;
            }
            case 603: {
                if (NumberUtil.parseInt(this.msgInfo.subscribeTotal) <= 1) {
                    titleStrB.append(getString(R.string.msg_title_live_start_for_teacher_short));
                } else {
                    // The Japanese template takes no argument, so subscribeTotal is only formatted
                    // in for other languages.
                    if (LanguageUtil.getLanguage() == LanguageUtil.Language.JP) {
                        titleStrB.append(getString(R.string.msg_title_live_start_for_teacher));
                    } else {
                        titleStrB.append(getFormattedString(R.string.msg_title_live_start_for_teacher, this.msgInfo.subscribeTotal));
                    }
                }
                break;
            }
            case 604: {
                // A folded message inserts fold_num as raw text; a single one wraps the sender's
                // name between a left and a right fragment.
                if (isFold()) {
                    titleStrB.append(getFormattedString(R.string.msg_title_live_subscribe_batch, fold_num));
                } else {
                    titleStrB.append(getString(R.string.msg_title_live_subscribe_left));
                    titleStrB.append(pStr);
                    titleStrB.append(getString(R.string.msg_title_live_subscribe_right));
                }
                break;
            }
            case 999:
                // Only NormalMessageInfo carries a free-form title, so type 999 with any other
                // info class leaves the title empty.
                if (msgInfo instanceof NormalMessageInfo) {
                    titleStrB.append(((NormalMessageInfo) msgInfo).title);
                }
                break;
            default:
                titleStrB.append(pStr);
                break;
        }
        return titleStrB;
    }

    @Override
    public NullSafeSpannableBuilder getCardContent(Context context) {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getCardContent(context);
        }
        NullSafeSpannableBuilder bodyStrB = new NullSafeSpannableBuilder();
        switch (NumberUtil.parseInt(type)) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
            case 25:
            case 100:
            case 101:
            case 107:
            case 200:
            case 204:
            case 309:
            case 600:
            case 601:
            case 602:
            case 603:
            case 604:
                // These types show the group title, which getGroupTitle turns into "" when it is
                // missing.
                bodyStrB.append(getGroupTitle());
                break;
            case 17:
                // A folded type 17 describes the group; a single one names the session.
                if (isFold()) {
                    bodyStrB.append(getGroupTitle());
                } else {
                    bodyStrB.append(getSessionTitle());
                }
                break;
            case 20:
            case 302:
                bodyStrB.append(getString(R.string.study_group));
                break;
            case 21:
            case 23:
            case 24:
            case 26:
            case 27:
            case 28:
            case 108:
            case 109:
            case 110:
            case 202:
            case 203:
                bodyStrB.append(getSessionTitle());
                break;
            case 102:
            case 301: {
                // A missing msgInfo counts as 0 participants. The number is formatted with the
                // China-language flag before it goes into the plural.
                int participateNumber = msgInfo != null ? NumberUtil.parseInt(msgInfo.participateNum) : 0;
                bodyStrB.append(getPluralFormatted(com.library.base.R.plurals.participate_count, participateNumber, NumberUtil.formatNumber(participateNumber, LanguageUtil.isLanguageChina())));
                break;
            }
            case 304:
                appendEnrollNum(msgInfo != null ? NumberUtil.parseInt(msgInfo.enrollNum) : 0, bodyStrB);
                break;
            case 400:
                setStudyTaskGroupCardContent(context, bodyStrB, false);
                break;
            case 401:
            case 402:
            case 403:
            case 404: {
                if (msgInfo != null) {
                    int taskNumber = NumberUtil.parseInt(msgInfo.taskNum);

                    // With several tasks the card shows session and participant counts; with one
                    // task, or an unparsable count, it shows the group title.
                    if (taskNumber > 1) {
                        setStudyTaskGroupCardContent(context, bodyStrB, false);
                    } else {
                        bodyStrB.append(getGroupTitle());
                    }
                }
                break;
            }
            case 405:
                setStudyTaskGroupCardContent(context, bodyStrB, true);
                break;
            case 406:
            case 407:
            case 408:
            case 409:
                if (msgInfo != null) {
                    setStudyTaskGroupCardContent(context, bodyStrB, true);
                }
                break;
            case 999:
                // Type 999 copies cardContent from the server without any formatting.
                bodyStrB.append(this.msgInfo.cardContent);
                break;
            default:
                break;
        }
        return bodyStrB;

    }

    @Override
    public NullSafeSpannableBuilder getCardTitle(Context context) {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getCardTitle(context);
        }

        NullSafeSpannableBuilder bodyStrB = new NullSafeSpannableBuilder();
        switch (NumberUtil.parseInt(type)) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
            case 25:
            case 100:
            case 101:
            case 107:
            case 200:
            case 204:
            case 309:
            case 600:
            case 601:
            case 602:
            case 603:
            case 604:
                bodyStrB.append(getSessionTitle());
                break;
            case 17:
                if (isFold()) {
                    bodyStrB.append(getSessionTitle());
                } else if (msgInfo != null && msgInfo.submitSessionTitle != null) {
                    bodyStrB.append(msgInfo.submitSessionTitle);
                }
                break;
            case 20:
            case 102:
            case 301:
            case 302:
            case 304:
            case 400:
            case 405:
                bodyStrB.append(getGroupTitle());
                break;
            case 21:
            case 23:
            case 24:
            case 26:
            case 27:
            case 28:
            case 108:
            case 109:
            case 110:
            case 202:
            case 203:
                if (msgInfo != null && msgInfo.submitSessionTitle != null) {
                    bodyStrB.append(msgInfo.submitSessionTitle);
                }
                break;
            case 401:
            case 402:
            case 403:
            case 404:
                if (msgInfo != null) {
                    int taskNumber = NumberUtil.parseInt(msgInfo.taskNum);

                    // The same task-count split as in getCardContent: several tasks show the group
                    // title, and a single task shows the session title.
                    if (taskNumber > 1) {
                        bodyStrB.append(getGroupTitle());
                    } else {
                        bodyStrB.append(getSessionTitle());
                    }
                }
                break;
            case 406:
            case 407:
            case 408:
            case 409:
                if (msgInfo != null) {
                    bodyStrB.append(getGroupTitle());
                }
                break;
            case 999: {
                bodyStrB.append(this.msgInfo.cardTitle);
                break;
            }
            default:
                bodyStrB.append(getString(R.string.message_unknown));
                break;
        }
        return bodyStrB;

    }

    /**
     * With isGroup set it writes a group-count plural. Otherwise it writes a session count, two
     * spaces, then a participant count; for sessionCount 4 and participateNum 1200 that is the
     * four-session text, then the 1200-participant text as formatNumber renders it. Nothing is
     * written without msgInfo.
     */
    private void setStudyTaskGroupCardContent(Context context, NullSafeSpannableBuilder bodyStrB, boolean isGroup) {
        if (msgInfo == null) {
            return;
        }
        int groupNumber;

        if (isGroup) {
            groupNumber = NumberUtil.parseInt(msgInfo.groupNum);
            bodyStrB.append(getPluralFormatted(com.library.base.R.plurals.group_count, groupNumber, NumberUtil.formatNumber(groupNumber, LanguageUtil.isLanguageChina())));
        } else {
            groupNumber = NumberUtil.parseInt(msgInfo.sessionCount);
            bodyStrB.append(getPluralFormatted(com.library.base.R.plurals.session_count, groupNumber, NumberUtil.formatNumber(groupNumber, LanguageUtil.isLanguageChina())));
            bodyStrB.append("  ");
            groupNumber = NumberUtil.parseInt(msgInfo.participateNum);
            bodyStrB.append(getPluralFormatted(com.library.base.R.plurals.participate_count, groupNumber, NumberUtil.formatNumber(groupNumber, LanguageUtil.isLanguageChina())));
        }
    }


    @NonNull
    private String getCommentTypeString(Context context) {
        String requestText = "";
        if (msgInfo == null) {
            requestText = "";
        } else {
            int sType = NumberUtil.parseInt(msgInfo.sessionType);
            if (NumberUtil.parseInt(type) == 204) {
                sType = NumberUtil.parseInt(msgInfo.replySessionType);
            }
            if (SessionDisplayHelper.isSpecialSessionType(sType)) {
                requestText = getString(R.string.message_endorse_note);
            } else if (sType == 4) {
                requestText = getString(R.string.photo);
            } else {
                requestText = getString(R.string.message_endorse_comment);
            }
        }
        requestText = sessionAutoCase(requestText);
        return requestText;
    }


    @Override
    public boolean cardClickable() {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).cardClickable();
        }
        // Types 306 to 308 never open the card. Type 999 needs a non-empty cardUrl, a
        // NormalMessageInfo and a non-empty url, although onCardClick itself falls back from
        // cardUrl to url.
        switch (NumberUtil.parseInt(type)) {
            case 306:
            case 307:
            case 308:
                return false;
            case 999:
                return !TextUtils.isEmpty(this.msgInfo.cardUrl) &&
                        this.msgInfo instanceof NormalMessageInfo &&
                        !TextUtils.isEmpty(((NormalMessageInfo) this.msgInfo).url);
            default:
                return true;
        }
    }

    @Override
    public int getAvatarImageResource() {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getAvatarImageResource();
        }
        // Only folded messages of the listed submit-style types get the submit icon; 0 is returned
        // as "no resource" for everything else.
        if (isFold()) {
            switch (NumberUtil.parseInt(type)) {
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 14:
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 601:
                case 603:
                case 604:
                    return R.drawable.ic_message_submit;
                default:
                    return 0;
            }
        }
        return 0;
    }

    public String getPhotoUrl() {
        // Only photo type 9 and free-form type 999 expose a picture; type 999 needs
        // NormalMessageInfo, and every other case returns null.
        switch (NumberUtil.parseInt(type)) {
            case 9:
                return msgInfo.photoUrl;
            case 999:
                if (msgInfo instanceof NormalMessageInfo) {
                    return ((NormalMessageInfo) msgInfo).img;
                }
                break;
            default:
                break;
        }
        return null;
    }


    @Override
    @MessageConstants.CardImgType
    public int getCardImgType() {
        // Practice messages always use image type 1, even before new-single delegation; a missing
        // msgInfo is not practice.
        if (msgInfo != null && msgInfo.isPractice()) {
            return 1;
        }
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getCardImgType();
        }
        // Values returned: 2 for session-based cards, 1 for group, photo and multi-task cards, and
        // -1 for unlisted types. Type 204 uses 1 only for session type 4; types 401 to 404 use 2
        // only when there is exactly one task; type 999 returns -1 when getCardImgUrl is empty.
        switch (NumberUtil.parseInt(type)) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 100:
            case 107:
            case 108:
            case 109:
            case 110:
            case 200:
            case 202:
            case 203:
            case 309:
            case 600:
            case 601:
            case 602:
            case 603:
            case 604:
                return 2;
            case 20:
            case 101:
            case 102:
            case 301:
            case 302:
            case 304:
            case 400:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
                return 1;
            case 204:
                return msgInfo != null && 4 == NumberUtil.parseInt(msgInfo.sessionType) ? 1 : 2;
            case 401:
            case 402:
            case 403:
            case 404:
                return msgInfo != null && NumberUtil.parseInt(msgInfo.taskNum) == 1 ? 2 : 1;
            case 999:
                return TextUtils.isEmpty(getCardImgUrl()) ? -1 : 1;
            default:
                return -1;
        }
    }

    @Override
    public String getCardImgUrl() {
        if (isNewSingleType()) {
            // An empty delegate image falls back to msgInfo.cardImg, which means this path reads
            // msgInfo directly.
            String url = MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getCardImgUrl();
            return TextUtils.isEmpty(url) ? this.msgInfo.cardImg : url;
        }
        String headImgUrl = null;
        switch (NumberUtil.parseInt(type)) {
            // Type 101 prefers the photo itself and uses the group's head image when the photo URL
            // is empty.
            case 101:
                if (msgInfo != null) {
                    headImgUrl = TextUtils.isEmpty(msgInfo.photoUrl) ? msgInfo.groupHeadImg : msgInfo.photoUrl;
                }
                break;
            case 204:
                if (msgInfo != null) {
                    // Type 204 gets an image here only when the replied session is type 4 (photo
                    // then group head image); other sessions leave it null for the cardImg
                    // fallback below.
                    if (4 == NumberUtil.parseInt(msgInfo.sessionType)) {
                        headImgUrl = msgInfo.photoUrl;
                        if (TextUtils.isEmpty(headImgUrl)) {
                            headImgUrl = msgInfo.groupHeadImg;
                        }
                    }
                }
                break;
            case 999:
                headImgUrl = this.msgInfo != null ? this.msgInfo.cardImg : null;
                break;
            default:
                // Other legacy types use the group head image when msgInfo exists.
                if (msgInfo != null) {
                    headImgUrl = msgInfo.groupHeadImg;
                }
                break;
        }
        // Every legacy type falls back to msgInfo.cardImg when no specific image is found and
        // msgInfo is present.
        return TextUtils.isEmpty(headImgUrl) && this.msgInfo != null ? this.msgInfo.cardImg : headImgUrl;
    }

    @Override
    public Object getCardIconUrl() {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getCardIconUrl();
        }
        // Legacy types have no card icon.
        return null;
    }

    @Override
    public long getDuration() {
        if (msgInfo != null && msgInfo.attach != null) {
            try {
                JSONObject obj = new JSONObject(msgInfo.attach);
                return obj.optLong("dur");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /*
     * @see IMessage#isShowCard()
     * @return 是否显示卡片
     */
    @Override
    public boolean isShowCard() {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).isShowCard();
        }
        // Every legacy type other than 999 always shows a card; type 999 shows one only when
        // showCard is exactly "1".
        if (NumberUtil.parseInt(type) != 999) {
            return true;
        }
        return msgInfo != null && "1".equals(msgInfo.showCard);
    }

    @Override
    public String getLeftButtonText(Activity activity) {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getLeftButtonText(activity);
        }
        // Types without a case here return null.
        switch (NumberUtil.parseInt(type)) {
            case 17:
                return getString(R.string.go_to_mark);
            case 19: {
                AtomicBoolean canSubmit = new AtomicBoolean(true);
                if (msgInfo != null) {
                    // The same role dispatch as in the type 19 title. The fourth callback removes
                    // the mark button, and a folded message also hides it.
                    CooperationPermissions.dispatchByRoleType(msgInfo.roleType, () -> {
                    }, () -> {
                    }, () -> {
                    }, () -> canSubmit.set(false));
                }
                return (isFold() || !canSubmit.get()) ? null : getString(R.string.go_to_mark);
            }
            case 26:
                return getString(R.string.submit_again_enterprise);
            case 204:
                return getString(R.string.watch);
            case 307:
                // A single item without video permission ("0") shows the download label; every
                // other 307 message takes its label from the server's btnTxt.
                if ("1".equals(msgInfo.isSingle) && "0".equals(msgInfo.videoPermission)) {
                    return getString(R.string.download);
                }
                return msgInfo.btnTxt;
            case 999:
                return msgInfo.btnTxt;
        }
        return null;
    }

    @Override
    public boolean getLeftButtonEnable() {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getLeftButtonEnable();
        }
        // Legacy buttons are always enabled; only delegates can disable them.
        return true;
    }

    @Override
    public int getLeftButtonTextColorResId(Activity activity) {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getLeftButtonTextColorResId(activity);
        }
        return com.melsanor.support.ui.R.color.SubColor;
    }

    @Override
    public CharSequence getLineContent(Context context) {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getLineContent(context);
        }
        // Legacy types supply no line content or line title, so both return null.
        return null;
    }

    @Override
    public CharSequence getLineTitle(Context context) {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getLineTitle(context);
        }
        return null;
    }

    @Override
    public String getRightButtonText(Activity activity) {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getRightButtonText(activity);
        }
        // Legacy types have no right-hand button text.
        return null;
    }

    @Override
    public int getRightButtonTextColorResId(Activity activity) {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getRightButtonTextColorResId(activity);
        }
        return com.melsanor.support.ui.R.color.SubColor;
    }

    @Override
    public void onLeftButtonClick(Activity activity, ValueCallback2 callback) {
        if (isNewSingleType()) {
            MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).onLeftButtonClick(activity, callback);
            return;
        }
        // Types 17 and 204 make the button act like a tap on the item. Type 19 opens the grade
        // book, type 26 reopens the homework, type 307 downloads a video, and type 999 opens
        // btnUrl or else url in the web screen.
        switch (NumberUtil.parseInt(type)) {
            case 17:
            case 204: {
                onItemClick(activity);
                break;
            }
            case 19: {
                if (msgInfo != null) {
                    goExamGradeBookActivity(activity, msgInfo.sessionId);
                }
                break;
            }
            case 26: {
                ActivityNavigator.startHomework(activity, msgInfo.sessionId);
                break;
            }
            case 307: {
                // The download starts only inside the callback given to requestStoragePermission,
                // so nothing is written until that callback runs.
                ThemeUtil.requestStoragePermission(activity, false, new VoidCallback() {
                    @Override
                    public void callback() {
                        final String url = msgInfo.downloadUrl;
                        // The target is the video directory plus a sanitised file name plus
                        // ".mp4"; for fileName "Week 1" it is that directory, a separator, the
                        // name as FileUtils.toSafeFileName returns it, then ".mp4".
                        final String fileName = AppFileUtil.getVideoStoreDir(activity) + File.separator + FileUtils.toSafeFileName(msgInfo.fileName) + ".mp4";
                        download(activity, url, fileName);
                    }
                });
                break;
            }
            case 999:
                String url = this.msgInfo.btnUrl;
                if (TextUtils.isEmpty(url) && this.msgInfo instanceof NormalMessageInfo) {
                    url = ((NormalMessageInfo) this.msgInfo).url;
                }
                new UmuWebActivity.Builder(activity, url).start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRightButtonClick(Activity activity, ValueCallback2 callback) {
        if (isNewSingleType()) {
            // Legacy types have no right-button action, so this only forwards to a delegate.
            MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).onRightButtonClick(activity, callback);
        }
    }

    @Override
    public void onReplyButtonClick(Activity activity, String string, ValueCallback2<Boolean> successCallback) {
        if (isNewSingleType()) {
            MsgBase msgBase = MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this);
            // Only a delegate that also implements IMessageReply handles replies. Otherwise
            // nothing happens and successCallback is never invoked.
            if (msgBase instanceof IMessageReply) {
                ((IMessageReply) msgBase).onReplyButtonClick(activity, string, successCallback);
            }
        }
    }

    @Override
    public void onVoteButtonClick(Activity activity, boolean isVote, ValueCallback2<Boolean> successCallback) {
        if (isNewSingleType()) {
            MsgBase msgBase = MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this);
            // As with replies, a vote is forwarded only when the delegate implements IMessageVote;
            // otherwise successCallback is not called.
            if (msgBase instanceof IMessageVote) {
                ((IMessageVote) msgBase).onVoteButtonClick(activity, isVote, successCallback);
            }
        }
    }

    /*
     * @see IMessage#getCardHint()
     * @return 卡片底部的提示
     */
    @Override
    public NullSafeSpannableBuilder getCardHint(Context context) {
        // Builds the hint under the card: a participant count for type 2, an exam score line for
        // types 3 and 25, and homework hints delegated to MsgHomeworkBase. Other types return an
        // empty builder.
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getCardHint(context);
        }
        NullSafeSpannableBuilder strB = new NullSafeSpannableBuilder();
        switch (NumberUtil.parseInt(type)) {
            case 2: {
                int numHint = msgInfo != null ? NumberUtil.parseInt(msgInfo.participateNum) : 0;
                strB.append(getPluralFormatted(com.library.base.R.plurals.participate_count, numHint, NumberUtil.formatNumber(numHint, LanguageUtil.isLanguageChina())));
                break;
            }
            case 3:
            case 25: {
                if (msgInfo == null) {
                    break;
                }
                // The value is an Integer, so null means "not set" and keeps the score visible;
                // only an explicit 0 hides it behind the "to be announced" text.
                Integer displayScoreToStudent = msgInfo.displayScoreToStudent;
                boolean scoreHidden = displayScoreToStudent != null && displayScoreToStudent == 0;
                String hint;
                if (scoreHidden) {
                    hint = getString(R.string.to_be_announced);
                } else if ("1".equals(msgInfo.quizPassMark)) {
                    if ("1".equals(msgInfo.isPass)) {
                        hint = getFormattedString(R.string.message_exam_passed, msgInfo.score);
                    } else {
                        hint = getFormattedString(R.string.message_exam_not_pass, msgInfo.score);
                    }
                } else {
                    hint = getFormattedString(R.string.message_exam_without_pass, msgInfo.score);
                }
                SpannableString hintStr = new NullSafeSpannableString(hint);
                // Red is used only for a visible failing score (isPass "0"); every other outcome,
                // including the hidden-score text, is green.
                if ("0".equals(msgInfo.isPass) && !scoreHidden) {
                    hintStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Error)), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    hintStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.green)), 0, hint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                strB.append(hintStr);
                break;
            }
            case 21:
            case 23:
            case 24:
            case 26:
            case 27:
            case 28:
            case 108:
            case 109:
            case 110:
            case 202:
            case 203:
                MsgHomeworkBase.appendCardHint(context, strB, msgInfo);
                break;
            case 17: {
                // A folded type 17 gets no hint; a single one gets the same homework hint as the
                // evaluation types.
                if (!isFold()) {
                    MsgHomeworkBase.appendCardHint(context, strB, msgInfo);
                }
                break;
            }
        }
        return strB;
    }

    @Override
    public boolean itemClickable() {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).itemClickable();
        }
        // Type 999 is clickable only when its NormalMessageInfo has a URL. If msgInfo is another
        // class, the case breaks out and the method returns true.
        switch (NumberUtil.parseInt(type)) {
            case 999:
                if (this.msgInfo instanceof NormalMessageInfo) {
                    return !TextUtils.isEmpty(((NormalMessageInfo) this.msgInfo).url);
                }
                break;
            case 306:
            case 307:
            case 308:
                return false;
            default:
                break;
        }
        return true;
    }

    @Override
    public void setBottomInfo(TextView tv_message_bottom) {
        if (isNewSingleType()) {
            MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).setBottomInfo(tv_message_bottom);
            return;
        }
        int typeValue = NumberUtil.parseInt(type);
        // Type 6 clears any compound drawable and shows the prize hint with the website URL.
        // Study-task types 400 to 409 show the due time in a colour for their state; other types
        // leave the view unchanged.
        switch (typeValue) {
            case 6: {
                tv_message_bottom.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                tv_message_bottom.setText(getFormattedString(R.string.message_prize_hint, SessionDisplayHelper.getWebsiteUrl()));
                break;
            }
            case 400:
            case 401:
            case 402:
            case 403:
            case 404:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
                if (msgInfo != null) {
                    final int colorTextId;
                    // Finish-reminder types are grey (Text3) when nothing is unfinished and red
                    // otherwise. Overdue types 402 and 407 are always red, and the remaining
                    // study-task types are green.
                    switch (typeValue) {
                        case 403:
                        case 404:
                        case 408:
                        case 409:
                            if (NumberUtil.parseInt(msgInfo.unfinishNum) == 0) {
                                colorTextId = com.melsanor.support.ui.R.color.Text3;
                            } else {
                                colorTextId = com.melsanor.support.ui.R.color.Error;
                            }
                            break;
                        case 402:
                        case 407:
                            colorTextId = com.melsanor.support.ui.R.color.Error;
                            break;
                        default:
                            colorTextId = com.melsanor.support.ui.R.color.green;
                            break;
                    }

                    // dueTime is in seconds. Multiplying by the long literal 1000L turns
                    // 1000000000 into 1000000000000 milliseconds with long arithmetic. The colour
                    // is resolved through the application context rather than the TextView's.
                    SpannableString pStr = new NullSafeSpannableString(DateTimeUtil.formatDateTimeMinuteLocale(msgInfo.dueTime * 1000L));
                    pStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(XApplication.getInstance(), colorTextId)), 0, pStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_message_bottom.setText(pStr);
                }
                break;
            default:
                break;
        }
    }

    public boolean isShowGroupClose() {
        // A group counts as closed only when groupClose is exactly "1".
        return msgInfo != null && "1".equals(msgInfo.groupClose);
    }

    @Override
    public boolean isExpandTextContent() {
        // Compares the raw type string, so a padded value such as "0310" does not match here, even
        // though the parseInt-based checks would read it as 310.
        return String.valueOf(310).equals(type)
                || String.valueOf(315).equals(type)
                || String.valueOf(316).equals(type)
                || String.valueOf(317).equals(type);
    }

    public boolean isFold() {
        // One message, zero, or anything parsed to 1 or less is treated as a single, unfolded
        // message.
        return NumberUtil.parseInt(fold_num) > 1;
    }

    public boolean isNewSingleType() {
        // A type listed here is rendered entirely by its MessageFactory delegate and skips every
        // legacy switch in this class. A new delegate type has to be added both here and in the
        // factory.
        int numType = NumberUtil.parseInt(type);
        return numType == 706 || numType == 702 || numType == 701 || numType == 704 || numType == 703
                || numType == 705 || numType == 700 || numType == 707 || numType == 708 || numType == 709
                || numType == 710 || numType == 711 || numType == 34 || numType == 35 || numType == 33
                || numType == 31 || numType == 32 || numType == 207 || numType == 112 || numType == 205
                || numType == 22 || numType == 801 || numType == 802 || numType == 803 || numType == 804
                || numType == 805 || numType == 806 || numType == 807 || numType == 808 || numType == 809
                || numType == 810 || numType == 811 || numType == 812 || numType == 813 || numType == 814
                || numType == 815 || numType == 816 || numType == 817 || numType == 818 || numType == 820
                || numType == 819 || numType == 36 || numType == 37 || numType == 38 || numType == 821
                || numType == 822 || numType == 823 || numType == 901 || numType == 902 || numType == 39
                || numType == 41 || numType == 40 || numType == 310 || numType == 311 || numType == 312
                || numType == 313 || numType == 314 || numType == 410 || numType == 413 || numType == 412
                || numType == 43 || numType == 42 || numType == 321 || numType == 322 || numType == 325
                || numType == 326 || numType == 332 || numType == 334 || numType == 333 || numType == 315
                || numType == 316 || numType == 317;
    }

    public boolean isUnrecognized() {
        // Returns true when the type is in neither the legacy list, the new-single list, the
        // universal range nor the two department-notify ranges. Values such as 1, 300, 340 and 48
        // count as recognized even though the switches above give them only default handling.
        int numType = NumberUtil.parseInt(type);
        return numType != 1 && numType != 2 && numType != 3 && numType != 4 && numType != 5 && numType != 6
                && numType != 7 && numType != 8 && numType != 9 && numType != 10 && numType != 11 && numType != 14
                && numType != 15 && numType != 16 && numType != 17 && numType != 18 && numType != 19
                && numType != 20 && numType != 21 && numType != 23 && numType != 24 && numType != 25
                && numType != 26 && numType != 27 && numType != 100 && numType != 101 && numType != 102
                && numType != 107 && numType != 108 && numType != 109 && numType != 110 && numType != 200
                && numType != 204 && numType != 202 && numType != 203 && numType != 300 && numType != 301
                && numType != 302 && numType != 303 && numType != 304 && numType != 306 && numType != 307
                && numType != 400 && numType != 401 && numType != 402 && numType != 403 && numType != 404
                && numType != 28 && numType != 405 && numType != 406 && numType != 407 && numType != 408
                && numType != 409 && numType != 999 && numType != 308 && numType != 309 && numType != 600
                && numType != 601 && numType != 602 && numType != 603 && numType != 604 && numType != 340
                && numType != 48 && !isNewSingleType() && !isUniversalMessage() && !isLearningTaskGroupDeptNotifyMsg()
                && !isLearningTaskProgramDeptNotifyMsg();
    }

    public boolean isUniversalMessage() {
        // Universal messages occupy type values 10000 through 10004; the upper bound is exclusive.
        int numType = NumberUtil.parseInt(type);
        return numType >= 10000 && numType < 10005;
    }

    private boolean isLearningTaskGroupDeptNotifyMsg() {
        // Group department notifications use type values 416 through 419, both ends included.
        int numType = NumberUtil.parseInt(type);
        return numType >= 416 && numType <= 419;
    }

    private boolean isLearningTaskProgramDeptNotifyMsg() {
        // Program department notifications use type values 420 through 423, both ends included.
        int numType = NumberUtil.parseInt(type);
        return numType >= 420 && numType <= 423;
    }

    private Class<? extends MessageInfo> getParseClass() {
        // The range checks run in a fixed order, and any type outside the three ranges parses as
        // NormalMessageInfo. That is why type 999 branches can test msgInfo for NormalMessageInfo.
        if (isUniversalMessage()) {
            return UniversalMessageInfo.class;
        } else if (isLearningTaskGroupDeptNotifyMsg()) {
            return DeptGroupNotifyMessageInfo.class;
        } else if (isLearningTaskProgramDeptNotifyMsg()) {
            return DeptProgramNotifyMessageInfo.class;
        } else {
            return NormalMessageInfo.class;
        }
    }

    /**
     * 从 "msg_info" 解析消息详情
     */
    public void jsonToObj(JSONObject obj) {
        // A null obj, or one without a "msg_info" object, returns early and leaves msgInfoRaw and
        // msgInfo as they were. `type` must already be set, because both the class choice and the
        // second, type-aware pass msgInfo.jsonToObj read it.
        if (obj != null) {
            JSONObject objMsgInfo;
            if ((objMsgInfo = obj.optJSONObject("msg_info")) == null) {
                return;
            }
            msgInfoRaw = objMsgInfo;
            msgInfo = JsonUtil.Json2Object(objMsgInfo.toString(), getParseClass());
            if (null != msgInfo) {
                msgInfo.jsonToObj(NumberUtil.parseInt(type), objMsgInfo);
            }
        }
    }

    /**
     * 首次调用时解析 msgInfoRaw 并缓存
     */
    public <T> T getParsedInfo(Class<T> clazz, Function<T, Void> onParsed) {
        // The first call parses msgInfoRaw into clazz, caches the result and runs onParsed once on
        // it. Later calls return the cache whatever clazz they pass, so one message should always
        // be read with the same class. If parsing gives null, the next call tries again.
        if (parsedMsgInfo == null) {
            Object parsed = parsedMsgInfo = JsonUtil.json2Object(msgInfoRaw, clazz);
            if (onParsed != null) {
                onParsed.apply((T) parsed);
            }
        }
        return (T) parsedMsgInfo;
    }

    @Override
    public CharSequence getRepliedContent(Context context) {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getRepliedContent(context);
        }
        // Builds the quoted original for reply-style types 14, 15, 16, 200, 202, 203 and 204:
        // replier name, medal and separator, then either the trimmed reply content or a bracketed
        // photo label when type 204 replies to a session of type 4. Other types, or a missing
        // msgInfo, give an empty builder.
        NullSafeSpannableBuilder strB = new NullSafeSpannableBuilder();
        int typeValue = NumberUtil.parseInt(type);

        if (typeValue == 200
                || typeValue == 14
                || typeValue == 15
                || typeValue == 16
                || typeValue == 202
                || typeValue == 203
                || typeValue == 204) {
            if (msgInfo != null) {
                addReplyName(context, strB);
                if (204 == typeValue && 4 == NumberUtil.parseInt(msgInfo.replySessionType)) {
                    strB.append("[" + getString(R.string.message_endorse_photo) + "]");
                } else {
                    if (msgInfo.replyContent != null) {
                        strB.append(msgInfo.replyContent.trim());
                    }
                }
            }
        }
        return strB;
    }

    public void addReplyName(Context context, NullSafeSpannableBuilder contentStrB) {
        // Reads msgInfo.replyUserMedal, so callers must have a non-null msgInfo; both callers
        // check it first. When a medal was produced the separator is ": ", otherwise " : ".
        contentStrB.append(getRepliedNameSpannableString());
        SpannableString replayNameMedal = UserMedal.getSpannableString(context, msgInfo.replyUserMedal, true);
        contentStrB.append(replayNameMedal);
        contentStrB.append(replayNameMedal != null && replayNameMedal.length() > 0 ? ": " : " : ");
    }

    @NonNull
    public SpannableString getRepliedNameSpannableString() {
        SpannableString pStr;
        // The replying student's name is preferred. Without it, the current Teacher's name is
        // used, and null is passed through when no Teacher instance exists. The whole result is
        // bold.
        if (msgInfo != null && !TextUtils.isEmpty(msgInfo.replyStudentName)) {
            pStr = new NullSafeSpannableString(ThemeUtil.formatDisplayName(msgInfo.replyStudentName));
        } else {
            Teacher teacher = Teacher.newInstance();
            String teacherName = teacher != null ? teacher.teacherName : null;
            pStr = new NullSafeSpannableString(ThemeUtil.formatDisplayName(teacherName));
        }
        pStr.setSpan(new StyleSpan(Typeface.BOLD), 0, pStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return pStr;
    }

    @NonNull
    public NullSafeSpannableBuilder getNameStringBuilder(Context context) {
        // getFinalName gives a label for anonymous or empty senders, so the early empty return
        // applies only if that text itself is empty.
        String finalName = getFinalName(context);
        if (TextUtils.isEmpty(finalName)) {
            return new NullSafeSpannableBuilder("");
        }
        if (msgInfo != null && msgInfo.isTeacher()) {
            // 名字后的 "t" 位置替换为讲师图标
            NullSafeSpannableBuilder nameStrB = new NullSafeSpannableBuilder(finalName + " t ");
            // For the name "Ann" the text is "Ann t " with length 6 and iconStart 4. The bold span
            // covers indexes 0 to 4 ("Ann "), and the 20 dp badge ImageSpan replaces the "t" at
            // index 4 to 5. The teacher's medal is appended with false, while other senders pass
            // true.
            int length = nameStrB.length();
            int iconStart = length - 2;
            nameStrB.setSpan(new StyleSpan(Typeface.BOLD), 0, iconStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Drawable medal = context.getResources().getDrawable(R.drawable.ic_chat_medal);
            int size = DensityUtil.dp2px(context, 20.0F);
            medal.setBounds(0, 0, size, size);
            nameStrB.setSpan(new ImageSpan(medal, ImageSpan.ALIGN_BOTTOM), iconStart, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            nameStrB.append(UserMedal.getSpannableString(context, user_medal, false));
            return nameStrB;
        }
        NullSafeSpannableBuilder nameStrB = new NullSafeSpannableBuilder(finalName + " ");
        // Other senders get "name " with the bold span ending before the trailing space.
        nameStrB.setSpan(new StyleSpan(Typeface.BOLD), 0, nameStrB.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameStrB.append(UserMedal.getSpannableString(context, user_medal, true));
        return nameStrB;
    }

    @Override
    public CharSequence getContent(Context context) {
        if (isNewSingleType()) {
            return MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).getContent(context);
        }
        // Builds the body text for legacy types, with nothing when msgInfo is null. Types that are
        // not listed fall back to the trimmed submitted content.
        NullSafeSpannableBuilder contentStrB = new NullSafeSpannableBuilder();
        if (msgInfo != null) {
            switch (NumberUtil.parseInt(type)) {
                case 20:
                case 302:
                    if (msgInfo.message != null) {
                        contentStrB.append(msgInfo.message.trim());
                    }
                    break;

                case 14:
                case 15:
                case 16:
                case 200:
                case 203:
                    // Reply types read "reply", then the replier from addReplyName, then the
                    // trimmed submitted text.
                    contentStrB.append(getString(R.string.reply));
                    contentStrB.append(" ");
                    addReplyName(context, contentStrB);
                    if (msgInfo.submitContent != null) {
                        contentStrB.append(msgInfo.submitContent.trim());
                    }
                    break;

                case 202:
                    // Type 202 adds the reply prefix and the name only when replyContentId parses
                    // to a non-zero id.
                    if (NumberUtil.parseInt(msgInfo.replyContentId) != 0) {
                        contentStrB.append(getString(R.string.reply));
                        contentStrB.append(" ");
                        contentStrB.append(getRepliedNameSpannableString());
                        contentStrB.append(" : ");
                    }
                    if (msgInfo.submitContent != null) {
                        contentStrB.append(msgInfo.submitContent.trim());
                    }
                    break;
                case 9:
                    contentStrB.append(msgInfo.photoTitle);
                    break;
                case 306:
                    contentStrB.append(getFormattedString(R.string.message_content_download_file, msgInfo.fileName, SessionDisplayHelper.getWebsiteUrl()));
                    break;
                case 307:
                    String aituText;
                    // Type 307 chooses among single or multiple items, with or without video
                    // permission, and practice or homework. Any videoPermission other than "0"
                    // counts as permitted and adds the website URL as a second argument.
                    if ("1".equals(msgInfo.isSingle)) {
                        if (!"0".equals(msgInfo.videoPermission)) {
                            aituText = getFormattedString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.message_content_download_practice_single_has : R.string.message_content_download_homework_single_has, msgInfo.fileName, SessionDisplayHelper.getWebsiteUrl());
                        } else {
                            aituText = getFormattedString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.message_content_download_practice_single_no : R.string.message_content_download_homework_single_no, msgInfo.fileName);
                        }
                    } else {
                        if (!"0".equals(msgInfo.videoPermission)) {
                            aituText = getFormattedString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.message_content_download_practice_multi_has : R.string.message_content_download_homework_multi_has, msgInfo.fileName, SessionDisplayHelper.getWebsiteUrl());
                        } else {
                            LanguageUtil.Language lang = LanguageUtil.getLanguage();
                            // English, Thai, Japanese and Spanish use a one-argument template for
                            // multiple items without permission; other languages also receive the
                            // website URL.
                            if (lang == LanguageUtil.Language.English || lang == LanguageUtil.Language.TH || lang == LanguageUtil.Language.JP || lang == LanguageUtil.Language.ES) {
                                aituText = getFormattedString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.message_content_download_practice_multi_no_one_param : R.string.message_content_download_homework_multi_no_one_param, msgInfo.fileName);
                            } else {
                                aituText = getFormattedString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.message_content_download_practice_multi_no : R.string.message_content_download_homework_multi_no, msgInfo.fileName, SessionDisplayHelper.getWebsiteUrl());
                            }
                        }
                    }
                    contentStrB.append(aituText);
                    break;
                case 308:
                    contentStrB.append(getFormattedString(R.string.msg_content_study_task_cooperate, getFinalName(context), msgInfo.programTitle, SessionDisplayHelper.getWebsiteUrl()));
                    break;
                case 309:
                    contentStrB.append(getString(R.string.msg_content_exam_question_pool_delete));
                    break;
                case 303:
                    String enterpriseName = "";
                    if (msgInfo != null) {
                        enterpriseName = msgInfo.enterpriseName;
                    }
                    // The same enterprise name is passed five times so each placeholder in the
                    // template gets it. The closing text adds the support hotline only in the CN
                    // version type.
                    contentStrB.append(PlaceholderUtil.replaceAppName(context, getFormattedString(R.string.invite_enterprise_content_start, enterpriseName, enterpriseName, enterpriseName, enterpriseName, enterpriseName)));
                    if (VersionTypeHelper.isCn()) {
                        contentStrB.append(PlaceholderUtil.replaceAppName(context, getFormattedString(R.string.invite_enterprise_content_end_with_phone, SupportContact.getSupportHotline(), SupportContact.getSupportEmail())));
                    } else {
                        contentStrB.append(PlaceholderUtil.replaceAppName(context, getFormattedString(R.string.invite_enterprise_content_end_without_phone, SupportContact.getSupportEmail())));
                    }
                    break;
                case 999:
                    if (msgInfo instanceof NormalMessageInfo) {
                        contentStrB.append(((NormalMessageInfo) msgInfo).content);
                    }
                    break;
                default:
                    if (msgInfo.submitContent != null) {
                        contentStrB.append(msgInfo.submitContent.trim());
                    }
                    break;
            }
        }
        return contentStrB;
    }

    /**
     * 821、822 类型最多显示2行
     */
    public int getContentMaxLines() {
        // Types 821 and 822 are limited to 2 lines; every other type gets Integer.MAX_VALUE, which
        // means no practical limit.
        switch (NumberUtil.parseInt(type)) {
            case 821:
            case 822:
                return 2;
            default:
                return Integer.MAX_VALUE;
        }
    }

    public String getAvatar() {
        // Type 822 shows no avatar URL; other types get the avatar passed through
        // ImageUrlHelper.appendSizedWidth.
        if (NumberUtil.parseInt(type) == 822) {
            return "";
        }
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    public String getFinalName(Context context) {
        // The anonymous flag in msgInfo wins even when a name exists. An empty name gives the
        // tiny-anonymous label, and only a real name is formatted for display.
        boolean ano = false;
        if (msgInfo != null) {
            ano = "1".equals(msgInfo.isAnonymous);
        }
        if (ano) {
            return getString(R.string.anonymous_user);
        }
        if (TextUtils.isEmpty(name)) {
            return getString(R.string.tiny_anonymous);
        }
        return ThemeUtil.formatDisplayName(name);
    }

    private boolean isEmptyName() {
        // True for the same two cases that replace the name in getFinalName. Title builders use it
        // to switch to wordings that leave the name out.
        boolean isAnonymous = false;
        if (msgInfo != null) {
            isAnonymous = "1".equals(msgInfo.isAnonymous);
        }
        return isAnonymous || TextUtils.isEmpty(name);
    }

    /**
     * 是否已读
     */
    public boolean isRead() {
        // Only the exact string "1" means read.
        return "1".equals(is_read);
    }

    /**
     * 置为已读
     */
    public void setRead() {
        // Changes only this object's field.
        is_read = "1";
    }

    /**
     * 从MessageObj中解析一个GroupData对象
     */
    @NonNull
    GroupData getGroupData() {
        // Builds a fresh GroupData holding only the group id from msgInfo. The id stays unset when
        // msgInfo is null, and goShowGroup then does nothing.
        GroupData groupData = new GroupData();
        groupData.groupInfo = new GroupInfo();
        if (msgInfo != null) {
            groupData.groupInfo.groupId = msgInfo.groupId;
        }
        return groupData;
    }

    @NonNull
    public String getGroupTitle() {
        // Never returns null; a missing msgInfo or title becomes "".
        String groupTitle = msgInfo != null ? msgInfo.groupTitle : null;
        return groupTitle == null ? "" : groupTitle;
    }

    @NonNull
    public String getSessionTitle() {
        // Never returns null; a missing msgInfo or title becomes "".
        String sessionTitle = msgInfo != null ? msgInfo.sessionTitle : null;
        return sessionTitle == null ? "" : sessionTitle;
    }

    /**
     * 根据考试的成绩设置打开考试成绩册
     */
    private void goExamGradeBookActivity(@NonNull final Activity activity, @Nullable final String sessionId) {
        // An empty session id opens the grade book at once with no tip and no request. Otherwise
        // the exam setup is fetched first, and examResultSetting "0" or "1" chooses the
        // last-submission or highest-score tip.
        if (TextUtils.isEmpty(sessionId)) {
            ActivityNavigator.goExamGradebook(activity, true, true, sessionId, "");
            return;
        }
        // The progress bar is shown only for BaseActivity hosts, and both result handlers hide it
        // again the same way.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressBar();
        }
        NetworkRxHelper.applyDefaultSchedulers(
                        ApiClient.getInstance(HostUtil.HOST_API)
                                .createService(ExamBaseInfoApiService.class)
                                .getBaseInfo(sessionId)
                )
                .subscribe(new NoOpConsumer<ExamBaseInfo>() {
                    @Override
                    public void accept(ExamBaseInfo examBaseInfo) throws Exception {
                        UMULog.d("loadExamSetup", "success : " + examBaseInfo);
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).hideProgressBar();
                        }
                        // A missing response, setup or setting, or any value other than "0" and
                        // "1", still opens the grade book with an empty tip.
                        if (examBaseInfo != null && null != examBaseInfo.setup) {
                            if (TextUtils.isEmpty(examBaseInfo.setup.examResultSetting)) {
                                ActivityNavigator.goExamGradebook(activity, true, true, sessionId, "");
                                return;
                            }
                            switch (examBaseInfo.setup.examResultSetting) {
                                case "0":
                                    ActivityNavigator.goExamGradebook(activity, true, true, sessionId, getFormattedString(
                                            R.string.exam_result_list_tip,
                                            getString(R.string.exam_submit_as_last_commit))
                                    );
                                    break;
                                case "1":
                                    ActivityNavigator.goExamGradebook(activity, true, true, sessionId, getFormattedString(
                                            R.string.exam_result_list_tip,
                                            getString(R.string.exam_submit_as_highest_score))
                                    );
                                    break;
                                default:
                                    ActivityNavigator.goExamGradebook(activity, true, true, sessionId, "");
                                    break;
                            }
                        } else {
                            ActivityNavigator.goExamGradebook(activity, true, true, sessionId, "");
                        }
                    }
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(FailureConsumer.ErrorInfo error) {
                        // On failure the grade book opens with no tip, and the error then goes to
                        // FailureConsumer's default handling.
                        UMULog.e("loadExamSetup", "failed : " + error.toString());
                        if (activity instanceof BaseActivity) {
                            ((BaseActivity) activity).hideProgressBar();
                        }
                        ActivityNavigator.goExamGradebook(activity, true, true, sessionId, "");
                        return super.onInterceptHandleException(error);
                    }
                });
    }

    /**
     * 跳转到群组
     */
    private void goShowGroup(Activity activity, GroupData groupData) {
        // Does nothing when the group id is null or empty.
        String groupId = groupData != null && groupData.groupInfo != null ? groupData.groupInfo.groupId : null;
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        ActivityNavigator.startGroupDetail(activity, groupId);
    }

    @Override
    public void onCardClick(Activity activity) {
        if (isNewSingleType()) {
            MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).onCardClick(activity);
            return;
        }
        // Most legacy types treat a card tap like an item tap. Type 19 instead opens the session,
        // whereas its item tap opens the grade book. Type 999 opens cardUrl, or url when cardUrl
        // is empty.
        switch (NumberUtil.parseInt(type)) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 20:
            case 21:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 100:
            case 101:
            case 102:
            case 107:
            case 108:
            case 109:
            case 110:
            case 200:
            case 202:
            case 203:
            case 204:
            case 301:
            case 302:
            case 304:
            case 309:
            case 400:
            case 401:
            case 402:
            case 403:
            case 404:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
            case 600:
            case 601:
            case 602:
            case 603:
            case 604: {
                onItemClick(activity);
                break;
            }
            case 19:
                goShowSession(activity, getGroupData(), false);
                break;
            case 999: {
                String cardUrl = this.msgInfo.cardUrl;
                if (TextUtils.isEmpty(cardUrl) && this.msgInfo instanceof NormalMessageInfo) {
                    cardUrl = ((NormalMessageInfo) this.msgInfo).url;
                }
                new UmuWebActivity.Builder(activity, cardUrl).start();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onItemClick(Activity activity) {
        if (isNewSingleType()) {
            MessageFactory.getDefault(NumberUtil.parseInt(type)).message(this).onItemClick(activity);
            return;
        }

        // Computed once before the switch and shared by the session and group routes below.
        GroupData groupData = getGroupData();

        switch (NumberUtil.parseInt(type)) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 14:
            case 15:
            case 16:
            case 18:
            case 100:
            case 107:
            case 200:
            case 204:
            case 309:
                goShowSession(activity, groupData, false);
                break;
            case 6:
                // Type 6 only shows an information dialog with the website URL and does not
                // navigate.
                DialogHelper.showMessageDialog(activity, getString(R.string.dialog_title_raffle), String.format(getString(R.string.dialog_desc_raffle), SessionDisplayHelper.getWebsiteUrl()), getString(R.string.iknow));
                break;
            case 17:
                if (isFold()) {
                    goShowSession(activity, groupData, false);
                } else if (msgInfo != null) {
                    String submitSessionId = msgInfo.submitSessionId;
                    // An empty submitSessionId shows a "deleted" notice, worded for practice or
                    // exercise. Submit session types 7 and 11 open the homework player; other
                    // types open the share URL in the web screen with the submitted title.
                    if (TextUtils.isEmpty(submitSessionId)) {
                        new MaterialDialog.Builder(activity)
                                .title(getString(com.library.base.R.string.note))
                                .content(getString(msgInfo.isPractice() ? com.melsanor.i18n.R.string.dialog_content_message_practice_deleted : com.melsanor.i18n.R.string.dialog_content_message_exercise_deleted))
                                .positiveText(getString(R.string.iknow))
                                .show();
                    } else {
                        int submitSessionType = NumberUtil.parseInt(msgInfo.submitSessionType);
                        if (submitSessionType == 7 || submitSessionType == 11) {
                            ActivityNavigator.openHomeworkPlayable(activity, false, submitSessionId, null);
                        } else {
                            new UmuWebActivity.Builder(activity, msgInfo.submitSessionShareUrl).setTitle(msgInfo.submitSessionTitle).start();
                        }
                    }
                }
                break;
            case 19:
                if (msgInfo != null) {
                    goExamGradeBookActivity(activity, msgInfo.sessionId);
                }
                break;
            case 20:
            case 102:
            case 301:
            case 302:
                goShowGroup(activity, groupData);
                break;
            case 21:
            case 23:
            case 24:
            case 26:
            case 27:
            case 28:
            case 108:
            case 109:
            case 110:
            case 202:
            case 203:
                if (msgInfo != null) {
                    new UmuWebActivity.Builder(activity, msgInfo.submitSessionShareUrl).setTitle(msgInfo.submitSessionTitle).start();
                }
                break;
            case 25:
                if (msgInfo != null) {
                    new UmuWebActivity.Builder(activity, msgInfo.sessionResultUrl).start();
                }
                break;
            case 101:
                if (msgInfo != null) {
                    new UmuWebActivity.Builder(activity, msgInfo.sessionShareUrl).setTitle(msgInfo.sessionTitle).start();
                }
                break;
            case 304: {
                boolean isCooperator = false;
                boolean isEnrolled = false;
                if (msgInfo != null) {
                    isCooperator = "1".equals(msgInfo.isCooperator);
                    isEnrolled = "2".equals(msgInfo.enrollStatus);
                }
                // A cooperator, or enrollStatus "2", opens the group itself. Other users get the
                // group's share page, and nothing happens when that URL is empty.
                if (isCooperator || isEnrolled) {
                    goShowGroup(activity, groupData);
                } else {
                    String groupShareUrl = msgInfo != null ? msgInfo.groupShareUrl : null;
                    if (!TextUtils.isEmpty(groupShareUrl)) {
                        new UmuWebActivity.Builder(activity, groupShareUrl).start();
                    }
                }
                break;
            }
            case 400:
            case 405: {
                if (msgInfo != null) {
                    // The assignment URL is preferred and the group share URL is the fallback.
                    String url = TextUtils.isEmpty(msgInfo.assignGroupUrl) ? msgInfo.groupShareUrl : msgInfo.assignGroupUrl;
                    new UmuWebActivity.Builder(activity, url).start();
                }
                break;
            }
            case 401:
            case 402:
            case 403:
            case 404:
            case 406:
            case 407:
            case 408:
            case 409: {
                if (msgInfo != null) {
                    // Several tasks open the group-level page, preferring the assignment URL; a
                    // single task opens that session's share page.
                    if (NumberUtil.parseInt(msgInfo.taskNum) > 1) {
                        String url = TextUtils.isEmpty(msgInfo.assignGroupUrl) ? msgInfo.groupShareUrl : msgInfo.assignGroupUrl;
                        new UmuWebActivity.Builder(activity, url).start();
                    } else {
                        new UmuWebActivity.Builder(activity, msgInfo.sessionShareUrl).start();
                    }
                }
                break;
            }
            case 600:
            case 601:
            case 602:
            case 603:
            case 604:
                if (msgInfo != null) {
                    // All live-stream types open the live start screen for the session id.
                    ActivityNavigator.startLiveStart(activity, msgInfo.sessionId);
                }
                break;
            case 999:
                if (msgInfo instanceof NormalMessageInfo) {
                    String url = ((NormalMessageInfo) msgInfo).url;
                    if (!TextUtils.isEmpty(url)) {
                        new UmuWebActivity.Builder(activity, url).start();
                    }
                }
                break;
            default:
                break;
        }
    }

    void goShowSession(Activity activity, GroupData groupData, boolean isMyEnrollSession) {
        // Does nothing without msgInfo. An empty isCooperator counts as reachable; any non-empty
        // value other than "1" does not.
        if (msgInfo == null) {
            return;
        }
        boolean reachable = true;
        if (!TextUtils.isEmpty(msgInfo.isCooperator)) {
            reachable = "1".equals(msgInfo.isCooperator);
        }
        if (reachable) {
            if (groupData != null && groupData.groupInfo != null) {
                // Before navigation the current teacher id is written into the shared GroupData.
                groupData.groupInfo.teacherId = TeacherConfig.getTeacherId();
            }
            int sessionType = NumberUtil.parseInt(msgInfo.sessionType);
            String currentSessId = msgInfo.sessionId;

            // Special session types open the tiny-session screen and ignore isMyEnrollSession;
            // other types open by element type and pass the flag on.
            if (SessionDisplayHelper.isSpecialSessionType(sessionType)) {
                ActivityNavigator.openTinySession(activity, groupData, currentSessId, sessionType);
            } else {
                ActivityNavigator.openElementByType(activity, groupData, currentSessId, sessionType, isMyEnrollSession);
            }
        } else {
            // 非协作者时打开网页
            new UmuWebActivity.Builder(activity, msgInfo.sessionShareUrl).setTitle(msgInfo.sessionTitle).start();
        }
    }

    @Override
    public int hashCode() {
        // Identity is the message id alone, matching equals, so two objects with the same id
        // collapse into one entry in hash sets and maps.
        return Objects.hash(id);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance is never equal to a plain MessageObj,
        // even with the same id. Two objects with null ids are equal.
        if (o == null || getClass() != o.getClass()) return false;
        MessageObj that = (MessageObj) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public void setFilePath(String path) {
        this.filePath = path;
    }

    @Override
    public String getVoiceUrl() {
        // A local path is returned only while the file exists. Otherwise the "url" from the attach
        // JSON is used, and optString gives "" when the key is missing. Malformed JSON, or no
        // attach at all, returns null.
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists()) {
                return filePath;
            }
        }
        if (msgInfo != null && msgInfo.attach != null) {
            try {
                return new JSONObject(msgInfo.attach).optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 是否为语音回复
     */
    public boolean isAudioReply4IM() {
        // Only the exact msgType "AUDIO" counts as a voice reply.
        return msgInfo != null && "AUDIO".equals(msgInfo.msgType);
    }

    private void download(Activity activity, String url, String path) {
        // An empty URL does nothing. An existing target file only shows the "saved" toast and
        // starts no new download.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (new File(path).exists()) {
            ToastUtil.showText(getString(R.string.video_save));
            return;
        }

        // The progress dialog exists only for BaseActivity hosts; it opens at 0 percent and is
        // updated by fileUpdate.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressDialog();
            ((BaseActivity) activity).getProgressDialog().setContent(getFormattedString(R.string.saving, 0));
        }

        SourceServiceFactory.create().downloadFile(url, path, new DownloadManager.DownloadCallback<FileRecord>() {
            // Completion is handled in fileUpdate once size reaches total, so nothing is needed
            // here.
            @Override
            public void onDownloadSuccess(FileRecord f) {
            }

            @Override
            public void onDownFail(FileRecord f) {
                // The downloader may report a failure from its worker thread, so the dialog and
                // toast are handled on the UI thread.
                activity.runOnUiThread(() -> {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideProgressDialog();
                    }
                    ToastUtil.showText(getString(R.string.share_save_failure));
                });
            }

            @Override
            public DownloadManager.DownloadVisitor injectVisitor() {
                return null;
            }

            @Override
            public void fileUpdate(String serverId, long size, long total) {
                // Percent is size divided by total times 100, truncated: 512 of 2048 bytes gives
                // 25. When size reaches total, the dialog closes, the saved toast shows, and the
                // file is passed to the media scanner.
                if (size < total) {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).getProgressDialog().setContent(getFormattedString(R.string.saving, (int) (size * 1.0f / total * 100)));
                    }
                } else {
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).hideProgressDialog();
                    }
                    ToastUtil.showText(getString(R.string.video_save));
                    ThemeUtil.scanMediaFile(activity, path);
                }
            }
        });
    }

    private void appendSessionSubmitTitle(Context context, NullSafeSpannableBuilder strB, SpannableString pStr, String name, ElementType type) {
        // Short form with no reply type, so the submitted label is built from the element type and
        // name.
        appendSessionSubmitTitle(context, strB, pStr, name, null, type);
    }

    /**
     * 拼接"某人提交了某环节"的标题，多次提交时显示折叠文案
     */
    private void appendSessionSubmitTitle(Context context, NullSafeSpannableBuilder strB, SpannableString pStr, String name, String replyType, ElementType type) {
        // Re-cases both labels first. More than one submitter, or an anonymous sender, uses the
        // fold plural with the name and fold_num. Otherwise the name is followed by the submitted
        // label, which uses replyType and drops the ElementType when replyType is non-empty; for
        // type 7 that means "speak" instead of the Q&A label.
        if (null != name) {
            name = sessionAutoCase(name);
        }
        if (null != replyType) {
            replyType = sessionAutoCase(replyType);
        }
        int cou = NumberUtil.parseInt(fold_num);
        if (cou > 1) {
            strB.append(getPluralFormatted(R.plurals.message_title_session_fold, cou, name, cou));
        } else {
            if (isEmptyName()) {
                strB.append(getPluralFormatted(R.plurals.message_title_session_fold, cou, name, cou));
            } else {
                strB.append(pStr);
                strB.append(SubmittedTextHelper.getSubmittedLabel(
                        !TextUtils.isEmpty(replyType) ? null : type,
                        !TextUtils.isEmpty(replyType) ? replyType : name
                ));
            }
        }
    }

    /**
     * 拼接点赞标题
     *
     * @param context       context
     * @param strB          strb
     * @param pStr          p
     * @param name          name
     * @param isMultiEnroll 是否为多人点赞
     */
    private void appendEndorseTitle(Context context, NullSafeSpannableBuilder strB, SpannableString pStr, String name, boolean isMultiEnroll) {
        // The multi form shows the name, then a plural of fold_num. An anonymous single
        // endorsement uses the anonymous plural fixed at quantity 1, and a named one shows the
        // name followed by the "endorsed your" phrase.
        name = sessionAutoCase(name);
        if (isMultiEnroll) {
            strB.append(pStr);
            int cou = NumberUtil.parseInt(fold_num);
            strB.append(getPluralFormatted(R.plurals.endorsed_someone, cou, name, cou));
        } else {
            if (isEmptyName()) {
                strB.append(getPluralFormatted(R.plurals.endorsed_your_anonymous, 1, name, 1));
            } else {
                strB.append(pStr);
                strB.append(getFormattedString(R.string.endorsed_your, name));
            }
        }
    }

    /**
     * 已报名 * 人
     *
     * @param cou        报名人数
     * @param strBuilder strBuilder
     */
    private void appendEnrollNum(int cou, NullSafeSpannableBuilder strBuilder) {
        // The enrolled count chooses both the plural form and the number shown.
        strBuilder.append(getPluralFormatted(R.plurals.enroll_num, cou, cou));
    }

    /**
     * 问答保持大写，其余转为小写
     *
     * @param string 源
     * @return text
     */
    private String sessionAutoCase(String string) {
        // Null or empty text is returned as is. The localized Q&A label, matched ignoring case, is
        // upper-cased; every other label is lower-cased so it reads naturally inside a sentence.
        if (TextUtils.isEmpty(string)) {
            return string;
        } else {
            if (getString(R.string.Q_A).equalsIgnoreCase(string)) {
                return StringUtil.toUpperCase(string);
            } else {
                return StringUtil.toLowerCase(string);
            }
        }
    }


}
