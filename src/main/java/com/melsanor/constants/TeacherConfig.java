/*
 * Static helpers that answer account, feature and quota questions from the current Teacher
 * snapshot returned by Teacher.newInstance(), falling back to a fixed default when there is no
 * teacher or a field is missing or non-positive. A few values are cached in preferences: the
 * download-report limit, the server clock offset and arbitrary int parameters. Background requests
 * go through ApiAgent, and their results are either written to preferences or posted on the
 * default EventBus. The class also holds generic utilities (null-aware comparisons, URL checks,
 * serialization deep copy, token decoding, comma-list mapping) and one shared static set of draft
 * element ids.
 */
package com.melsanor.constants;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.holder.DefaultIntHolder;
import app.holder.ElementChangeHolder;
import app.holder.SubmissionTimeHolder;
import app.media3.MediaConfig;
import app.resource.LanguageResources;
import app.session2.SubmissionManager;
import com.library.util.HostUtil;
import com.library.util.HttpUrlPathUtils;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.library.util.SharePreferenceUtil;
import com.library.util.StringUtil;
import com.melsanor.R;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.business.common.course.ImageCoverParam;
import com.melsanor.business.common.model.BDLiveInfo;
import com.melsanor.business.common.model.BDVideoInfo;
import com.melsanor.business.common.model.ImageBannerParam;
import com.melsanor.business.common.model.TimerInfo;
import com.melsanor.dao.Teacher;
import com.melsanor.http.api.body.ApiElementGet;
import com.melsanor.http.api.body.ApiUserQuotaInfo;
import com.melsanor.model.UserMedal;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.AppPreferences;

import conversion.FlagConverter;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import preferences.ShowConfigStore;

public class TeacherConfig {

    private static final AtomicInteger sequenceCounter = new AtomicInteger(1);

    // 获取下载报表的上限人数
    public static long getDownloadReportLimitCount() {
        // Returns -1 when nothing is cached, so callers can tell "not fetched yet" from a real
        // limit.
        return AppPreferences.getInstance().getLong("downloadReportPeopleLimitCount", -1L);
    }

    /**
     * 清除下载报表的上限人数
     */
    public static void clearDownloadReportLimit() {
        // Pairs with requestDownloadReportLimit, which only fetches when the stored value is null,
        // so clearing here lets the next call fetch the limit again.
        AppPreferences.getInstance().put("downloadReportPeopleLimitCount", null);
    }

    // 未缓存上限人数时请求配额并保存
    public static void requestDownloadReportLimit(int permission) {
        // Fetches only for an accepted quota type and only while no limit is stored. A failed
        // request stores nothing, so a later call simply tries again.
        if (isValidQuotaType(permission) && AppPreferences.getInstance().get("downloadReportPeopleLimitCount") == null) {
            final ApiUserQuotaInfo request = new ApiUserQuotaInfo();
            ApiAgent.request(request.buildApiObj(), new ApiCallback() {
                @Override
                protected void onToast(int code, String content) {
                }

                @Override
                protected void start() {
                }

                @Override
                public void success(String requestId, String method, ApiObj obj) {
                    // Reads the quota field of the same request object captured above, not the
                    // ApiObj argument.
                    AppPreferences.getInstance().put("downloadReportPeopleLimitCount", request.quota);
                }

                @Override
                public void failure(String requestId, String method, String errMsg) {
                }

                @Override
                public void end() {
                }
            });
        }
    }

    public static int generateViewId() {
        return View.generateViewId();
    }

    public static int getMaxCount() {
        return Integer.MAX_VALUE;
    }

    /**
     * Both an uncached limit (-1) and a stored 0 count as having no quota; only a positive stored
     * count passes.
     */
    public static boolean hasDownloadReportQuota(int permission) {
        return isValidQuotaType(permission) && getDownloadReportLimitCount() > 0;
    }

    /**
     * Users outside an enterprise may always create circles. For enterprise users both the display
     * flag and the create flag must allow it, and a null flag counts as allowed.
     */
    public static boolean canCreateEnterpriseCircle() {
        if (!isEnterpriseUser()) {
            return true;
        }
        if (!canDisplayCircle()) {
            return false;
        }

        final Teacher strongRef = Teacher.newInstance();
        return strongRef != null && (strongRef.allowCreateCircle4Enterprise == null || strongRef.allowCreateCircle4Enterprise);
    }


    /**
     * Shares the null-means-allowed rule with canCreateEnterpriseCircle, but a missing teacher
     * gives false.
     */
    private static boolean canDisplayCircle() {
        final Teacher strongRef = Teacher.newInstance();
        return strongRef != null && (strongRef.allowDisplayCircle4Enterprise == null || strongRef.allowDisplayCircle4Enterprise);
    }

    /**
     * Only the values 1, 2 and 3 pass; both the quota request and hasDownloadReportQuota are gated
     * on this check.
     */
    private static boolean isValidQuotaType(int permission) {
        return permission == 1 ||
                permission == 2 ||
                permission == 3;
    }

    /** Stores the server's clock (ms) as its offset from the device's clock. */
    public static void setServerTime(final long serverTimeMillis) {
        // The offset is cut to whole seconds before saving: server 1,000,002,500 ms against device
        // 1,000,000,000 ms gives 2500 / 1000 = 2, stored as 2000 ms.
        saveTimeDifference((serverTimeMillis - System.currentTimeMillis()) / 1000);
    }

    // 保存时间差
    public static void saveTimeDifference(final long timeSecond) {
        final SharePreferenceUtil preferenceUtil = new SharePreferenceUtil();
        // Saves the offset in milliseconds together with the device time at which it was recorded,
        // both as Long values.
        preferenceUtil.addParameter("TimeDifference", Long.valueOf(timeSecond * 1000L));
        preferenceUtil.addParameter("currentTimeMillis", Long.valueOf(System.currentTimeMillis()));
    }

    // 获取studentid
    @NonNull
    public static String getStudentId() {
        // Null-safe: a missing teacher or a null id both give an empty string, as getUmuId and
        // getEncryptUmuId below also do.
        final Teacher strongRef = Teacher.newInstance();
        final String studentId = strongRef == null ? null : strongRef.studentId;
        return studentId == null ? "" : studentId;
    }

    public static String getUmuId() {
        final Teacher strongRef = Teacher.newInstance();
        final String umuId = strongRef == null ? null : strongRef.umuId;
        return umuId == null ? "" : umuId;
    }

    public static String getEncryptUmuId() {
        final Teacher strongRef = Teacher.newInstance();
        final String encryptUmuId = strongRef == null ? null : strongRef.encryptUmuId;
        return encryptUmuId == null ? "" : encryptUmuId;
    }

    public static String getTeacherId() {
        final Teacher strongRef = Teacher.newInstance();
        // Only a missing teacher maps to an empty string; a null teacherId field is returned as
        // null. The same holds for name and photo URL.
        return strongRef == null ? "" : strongRef.teacherId;
    }

    public static String getTeacherName() {
        final Teacher strongRef = Teacher.newInstance();
        return strongRef == null ? "" : strongRef.teacherName;
    }

    public static String getPhotoUrl() {
        final Teacher strongRef = Teacher.newInstance();
        return strongRef == null ? "" : strongRef.photoUrl;
    }

    public static boolean isEnterpriseUser() {
        final Teacher strongRef = Teacher.newInstance();
        // Any enterprise id that NumberUtil.parseInt turns into 0, including an empty one, means
        // the user is not in an enterprise.
        return NumberUtil.parseInt(strongRef == null ? "" : strongRef.enterpriseId) != 0;
    }

    /**
     * Relies on the numeric mapping of getEnterpriseRoleType, so an unknown role string never
     * counts here.
     */
    public static boolean isManagerRole() {
        final int enterpriseRoleType = getEnterpriseRoleType();
        return enterpriseRoleType == 4 || enterpriseRoleType == 5;
    }

    public static boolean isAdminRole() {
        return getEnterpriseRoleType() == 1;
    }

    @Res.EnterpriseRoleType
    public static int getEnterpriseRoleType() {
        // Only the exact strings "1" to "5" map to their numbers; anything else, such as " 1" or
        // "01", and a null role all give 0.
        final Teacher teacher = Teacher.newInstance();
        if (teacher == null || teacher.role_type == null) {
            return 0;
        }
        switch (teacher.role_type) {
            case "1":
                return 1;
            case "2":
                return 2;
            case "3":
                return 3;
            case "4":
                return 4;
            case "5":
                return 5;
            default:
                return 0;
        }
    }

    public static boolean isEnterpriseTeacher(final Teacher teacher) {
        return NumberUtil.parseInt(teacher == null ? "" : teacher.enterpriseId) != 0;
    }

    public static String getEnterpriseId() {
        final Teacher strongRef = Teacher.newInstance();
        return strongRef == null ? "" : strongRef.enterpriseId;
    }

    public static int getVideoMaxSize() {
        final Teacher strongRef = Teacher.newInstance();
        // A missing, unparsable or non-positive size falls back to 1024.
        final int size = NumberUtil.parseInt(strongRef == null ? "" : strongRef.videoMaxSize);
        return size <= 0 ? 1024 : size;
    }

    public static int getQuota() {
        final Teacher strongRef = Teacher.newInstance();
        // Falls back to 30 when the parsed quota is not positive.
        final int quota = NumberUtil.parseInt(strongRef == null ? "" : strongRef.quota);
        return quota > 0 ? quota : 30;
    }

    public static int getPublicPadding(final Activity activity) {
        return activity.getResources().getDimensionPixelOffset(R.dimen.public_padding_8);
    }

    // 获取微课时长
    public static int getWeikeDurationMillis() {
        // The stored quota is taken as seconds and turned into milliseconds; with no valid value
        // the default is 600 s, giving 600,000 ms, and a quota of "90" gives 90,000 ms.
        final Teacher strongRef = Teacher.newInstance();
        int result = NumberUtil.parseInt(strongRef == null ? "" : strongRef.weikeQuota);
        if (result <= 0) {
            result = 10 * 60;
        }
        return result * 1000;
    }

    // 获取作业语音的时长
    public static int getHomeworkVoiceDurationMillis() {
        // Same seconds-to-milliseconds scheme with a default of 1800 s, so an unset quota yields
        // 1,800,000 ms.
        final Teacher strongRef = Teacher.newInstance();
        int result = NumberUtil.parseInt(strongRef == null ? "" : strongRef.homeworkVoiceQuota);
        if (result <= 0) {
            result = 30 * 60;
        }
        return result * 1000;
    }

    public static boolean hasPhotoReadPermission() {
        final Teacher strongRef = Teacher.newInstance();
        // Permissive default: only an explicit "0" denies, while a missing teacher or a null field
        // grants access. The write check below follows the same rule.
        return strongRef == null || !"0".equals(strongRef.photo_read_permission);
    }

    public static boolean hasPhotoWritePermission() {
        final Teacher strongRef = Teacher.newInstance();
        return strongRef == null || !"0".equals(strongRef.photo_write_permission);
    }

    // 根据写权限返回上传失败的提示内容
    public static String getUploadFailureContent() {
        // Picks the dialog text by write permission, so users without it see the variant that
        // explains that cause.
        if (hasPhotoWritePermission()) {
            return LanguageResources.getString(R.string.tiny_upload_failure_dialog_content);
        }
        return LanguageResources.getString(R.string.tiny_upload_failure_dialog_content_no_write_permission);
    }

    public static boolean isAIAudioOpen() {
        final Teacher strongRef = Teacher.newInstance();
        return NumberUtil.parseInt(strongRef == null ? "" : strongRef.openAIAudio) != 0;
    }

    public static boolean isCourseTemplateOpen() {
        final Teacher strongRef = Teacher.newInstance();
        // A missing teacher or null flag is logged and treated as enabled; otherwise any non-zero
        // value enables templates.
        if (strongRef != null && strongRef.isOpenCourseTemplate != null) {
            return strongRef.isOpenCourseTemplate != 0;
        }
        UMULog.e("Values", "isOpenCourseTemplate by null");
        return true;
    }

    public static boolean isImageOpen() {
        final Teacher strongRef = Teacher.newInstance();
        // Requires the parsed value to be exactly 1, so "2" reads as closed, unlike isAIAudioOpen,
        // which accepts any non-zero value.
        return strongRef != null && NumberUtil.parseInt(strongRef.openImg) == 1;
    }

    public static boolean isVideoOpen() {
        final Teacher strongRef = Teacher.newInstance();
        return NumberUtil.parseInt(strongRef == null ? "" : strongRef.openVideo) == 1;
    }

    public static boolean isLiveOpen() {
        final Teacher strongRef = Teacher.newInstance();
        return strongRef != null && NumberUtil.parseInt(strongRef.openLive) == 1;
    }

    public static boolean isOjtOpen() {
        final Teacher strongRef = Teacher.newInstance();
        // A null Integer flag or a missing teacher means closed; any non-zero value means open.
        return strongRef != null && strongRef.openOjt != null && strongRef.openOjt != 0;
    }

    public static boolean isUserLevelShown() {
        final Teacher strongRef = Teacher.newInstance();
        return strongRef != null && NumberUtil.parseInt(strongRef.showUserLevel) == 1;
    }

    public static boolean canUseHomeworkGesture() {
        final Teacher strongRef = Teacher.newInstance();
        // Gesture use defaults to false without a teacher, while video use below defaults to true.
        return strongRef != null && strongRef.isHomeworkGestureCanUse();
    }

    public static boolean canUseHomeworkVideo() {
        final Teacher strongRef = Teacher.newInstance();
        return strongRef == null || strongRef.isHomeworkVideoCanUse();
    }

    public static boolean needsVideoCheck() {
        final Teacher strongRef = Teacher.newInstance();
        return NumberUtil.parseInt(strongRef == null ? "" : strongRef.needCheckVideo) == 1;
    }

    public static int getLiveClarity() {
        final Teacher strongRef = Teacher.newInstance();
        // With no teacher this falls through to getDefaultLiveClarity, which also sees no teacher
        // and returns 1. With a teacher, the raw liveClarity is returned without any clamping.
        if (strongRef == null) {
            return getDefaultLiveClarity();
        }
        return strongRef.liveClarity;
    }

    public static int getDefaultLiveClarity() {
        final Teacher strongRef = Teacher.newInstance();
        final int result = strongRef == null ? 0 : strongRef.liveClarityDefault;
        // Any result of 0 or below, including the no-teacher case, becomes 1.
        return result <= 0 ? 1 : result;
    }

    // 时长
    public static long getAttendanceTimer(final Context context) {
        // Reads the attendance timer from the TimerInfo that MediaConfig supplies for this
        // context.
        return getTimerInfo(context).attendanceTimer;
    }

    public static TimerInfo getTimerInfo(final Context context) {
        // This and the following media getters delegate to MediaConfig.create() with the given
        // context.
        return MediaConfig.create().getTimerInfo(context);
    }

    public static BDLiveInfo getLiveInfo(final Context context) {
        return MediaConfig.create().getLiveInfo(context);
    }

    @Nullable
    public static BDVideoInfo getVideoInfo(final Context context) {
        return MediaConfig.create().getVideoInfo(context);
    }

    @NonNull
    public static ImageBannerParam getImageBannerParam(final Context context) {
        return MediaConfig.create().getImageBannerParam(context);
    }

    public static ImageCoverParam getImageCoverParam(Context context) {
        return MediaConfig.create().getImageCoverParam(context);
    }

    public static int getMedalCount() {
        final Teacher strongRef = Teacher.newInstance();
        // A missing teacher gives 1; otherwise the result is whatever NumberUtil.parseInt makes of
        // medalCount.
        return strongRef == null ? 1 : NumberUtil.parseInt(strongRef.medalCount);
    }

    public static int getUserMedalScore() {
        final Teacher strongRef = Teacher.newInstance();
        // Returns the value SessionDisplayHelper.getUserMedalSmallIcon gives for the user's medal
        // type, passing null when there is no teacher.
        return SessionDisplayHelper.getUserMedalSmallIcon(strongRef == null ? null : strongRef.userMedalType);
    }

    public static UserMedal getUserMedalType() {
        final Teacher strongRef = Teacher.newInstance();
        return strongRef == null ? null : strongRef.userMedalType;

    }

    public static List<UserMedal> getMedalTypeList() {
        final Teacher strongRef = Teacher.newInstance();
        return strongRef == null ? null : strongRef.medalTypeList;
    }

    public static boolean isMedalListEmpty() {
        final List<UserMedal> list = getMedalTypeList();
        // A null list from a missing teacher counts as empty, just like an empty list.
        return list == null || list.isEmpty();
    }

    public static int getUserLevel() {
        final Teacher strongRef = Teacher.newInstance();
        // Same rule as getMedalCount: 1 without a teacher, otherwise the parsed level.
        return strongRef == null ? 1 : NumberUtil.parseInt(strongRef.userLevel);
    }

    @NonNull
    public static String getTeacherStatusValue() {
        final Teacher strongRef = Teacher.newInstance();
        return strongRef == null ? "" : strongRef.getTeacherStatus();
    }

    public static void requestElement(final String elementId) {
        // An empty id sends no request at all.
        if (TextUtils.isEmpty(elementId)) {
            return;
        }

        final ApiElementGet request = new ApiElementGet();
        request.element.elementId = elementId;
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void onToast(int code, String content) {
            }

            @Override
            protected void start() {
            }

            @Override
            public void success(String requestId, String method, ApiObj obj) {
                // The response data is read from the request object after success; when it is
                // null, no event is posted.
                final ElementDataBean elementDataBean = request.dataResult;
                if (elementDataBean == null) {
                    return;
                }
                // Subscribers receive the element keyed by its parent id, with the constant 3
                // passed as the holder's second argument.
                EventBus.getDefault().post(new ElementChangeHolder(elementDataBean.parentId, 3, elementDataBean));
            }

            @Override
            public void failure(String requestId, String method, String errMsg) {
            }

            @Override
            public void end() {
            }
        });
    }

    public static void updateDraftElementIds(final List<ElementDataBean> updateList) {
        // A null or empty list leaves the set untouched, and the set is created lazily on the
        // first real update.
        if (updateList == null || updateList.isEmpty()) {
            return;
        }
        if (draftElementIds == null) {
            draftElementIds = new HashSet<>();
        }

        // Drafts are added and non-drafts removed. If the same id appears twice, the later entry
        // decides the final state.
        for (ElementDataBean bean : updateList) {
            final String elementId = bean.elementId;
            if (bean.isDraft()) {
                draftElementIds.add(elementId);
            } else {
                draftElementIds.remove(elementId);
            }
        }
    }

    /**
     * Shared across all callers and null until updateDraftElementIds first receives a non-empty
     * list.
     */
    private static HashSet<String> draftElementIds;

    // 返回教师网页URL
    public static String getHomeUrl() {
        final Teacher teacher = Teacher.newInstance();
        // Returns null, not an empty string, when there is no teacher.
        return teacher == null ? null : teacher.homeUrl;
    }

    public static void postRefreshEvent() {
        // Posts a fresh DefaultIntHolder that subscribers treat as a generic refresh signal.
        EventBus.getDefault().post(new DefaultIntHolder());
    }

    public static void postBeanEvent(final String commentId) {
        if (TextUtils.isEmpty(commentId)) {
            return;
        }
        // Asks SubmissionManager for the submission time of this comment and posts the result
        // paired with the comment id; an empty id skips both steps.
        new SubmissionManager().requestSubmissionTime(commentId, bean ->
                EventBus.getDefault().post(new SubmissionTimeHolder(commentId, bean))
        );
    }

    public static void saveIntParameter(String key, int value) {
        // An empty key is ignored, so nothing is written.
        if (!TextUtils.isEmpty(key)) {
            final SharePreferenceUtil preferenceUtil = new SharePreferenceUtil();
            preferenceUtil.addParameter(key, value);
        }
    }

    public static int getSavedInt(String key) {
        // An empty key reads as 0 without touching preferences.
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        return new SharePreferenceUtil().getParameterInt(key);
    }

    public static boolean isIntegerDifferent(Integer value1, Integer value2) {
        // Null-aware inequality: two nulls are equal, exactly one null differs, and otherwise
        // equals decides. isLongDifferent follows the same rule.
        if (value1 == null && value2 == null) {
            return false;
        } else if (value1 == null || value2 == null) {
            return true;
        } else {
            return !value1.equals(value2);
        }
    }

    public static boolean isLongDifferent(Long value1, Long value2) {
        if (value1 == null && value2 == null) {
            return false;
        } else if (value1 == null || value2 == null) {
            return true;
        } else {
            return !value1.equals(value2);
        }
    }

    @NonNull
    public static String identityString(String value) {
        return value;
    }

    public static boolean isExactlyOneNull(Object a, Object b) {
        // Returns true only when exactly one of the two arguments is null.
        if (a == null && b == null) {
            return false;
        } else return a == null || b == null;
    }

    public static boolean isStringDifferent(String a, String b) {
        // Null and "" are treated alike, so (null, "") gives false, while ("", "x") gives true.
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            return false;
        } else if (TextUtils.isEmpty(a) || TextUtils.isEmpty(b)) {
            return true;
        } else {
            return !a.equals(b);
        }
    }

    public static boolean isListSizeDifferent(List list1, List list2) {
        // Compares only sizes, so two lists of equal length with different items count as not
        // different.
        if (list1 == null && list2 == null) {
            return false;
        } else if (list1 == null || list2 == null) {
            return true;
        } else {
            return list1.size() != list2.size();
        }
    }

    public static boolean isNullOrThreeOrFour(String value) {
        // True for null and for the exact strings "3" and "4".
        return "3".equals(value) || "4".equals(value) || value == null;
    }

    public static boolean hasMeetingPermission() {
        final Teacher strongRef = Teacher.newInstance();
        // Any non-zero value grants permission, while isMeetingEnabled below needs exactly 1: for
        // "2" permission is true but enabled is false.
        return NumberUtil.parseInt(strongRef == null ? "" : strongRef.meetingCanUse) != 0;
    }

    public static boolean isMeetingEnabled() {
        final Teacher strongRef = Teacher.newInstance();
        return NumberUtil.parseInt(strongRef == null ? "" : strongRef.meetingCanUse) == 1;
    }

    public static int getMeetingCanNum() {
        final Teacher strongRef = Teacher.newInstance();
        // Returns 0 without a teacher, otherwise the parsed meetingCanNum.
        if (strongRef == null) {
            return 0;
        }
        return NumberUtil.parseInt(strongRef.meetingCanNum);
    }

    public static String appendLiveStartParam(String url) {
        // Appends the pair startfrom=live through appendUrlParam.
        return appendUrlParam(url, "startfrom", "live");
    }

    @NonNull
    public static String appendUrlParam(String url, String key, String process) {
        // Adding the parameter is left entirely to HttpUrlPathUtils.appendParam.
        return HttpUrlPathUtils.appendParam(url, key, process);
    }

    // 主机包含当前域名特征或二级域名为 umucdn
    public static boolean isUmuCdnUrl(String url) {
        // Null and non-HTTP strings are rejected before parsing.
        if (url == null || !StringUtil.isHttpUrl(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (host == null) {
            return false;
        }
        // Matches when the feature string appears anywhere in the host, not only as a whole label.
        if (host.contains(HostUtil.getHostFeatureString())) {
            return true;
        }
        // Otherwise the second-to-last dot-separated label decides: for host "a.b.c" the split
        // gives three parts and "b" is compared. A host without a dot yields one part and is
        // rejected.
        String[] dotSplit = host.split("\\.");
        final int length = dotSplit.length;
        if (length < 2) {
            return false;
        }
        final String dotBeforeHost = dotSplit[length - 2];
        return "umucdn".equals(dotBeforeHost);
    }


    public static <T> T deepCopy(T object) {
        // Null in gives null out, so callers cannot tell this apart from a failed copy.
        if (object == null) {
            return null;
        }

        // Copies by a Java serialization round trip, so the whole object graph must be
        // Serializable; a NotSerializableException is an IOException and produces null.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);

            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            return (T) ois.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * 将 value 的首 7 位与末 9 位对调，补齐 key 指定个数的 "="，Base64 解码后
     * 校验前缀与 key 的前缀一致时返回中间一段
     *
     * @param value value
     * @param key   key，格式 "前缀_补齐个数"
     * @return string
     */
    public static String decodeTokenValue(final String value, String key) {
        // Both inputs must be non-empty, and value must be at least 16 characters: a 7-character
        // head plus a 9-character tail.
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(key)) {
            return null;
        }
        final int index = 7;
        final int keyLength = 16;
        final int keyValueLength = 9;
        if (value.length() < keyLength) {
            return null;
        }
        final String[] keys = StringUtil.getStringSplit(key, "_");
        // The key must contain an underscore, giving a prefix and a padding count.
        if (keys == null || keys.length < 2) {
            return null;
        }

        // Splits value into head (first 7 chars), tail (last 9) and center. For
        // "0123456789abcdefghij" this gives head "0123456", center "789a" and tail "bcdefghij".
        String head = value.substring(0, index);
        String tail = value.substring(value.length() - keyValueLength);

        int removeIndex = value.length() - keyValueLength;
        if (index > removeIndex) {
            return null;
        }
        String center = value.substring(index, removeIndex);

        // The second key part gives how many "=" characters are appended, so a key "p_2" adds
        // "==".
        int pad = NumberUtil.parseInt(keys[1]);

        String sign = "";
        for (int i = 0; i < pad; i++) {
            sign += "=";
        }
        // Rebuilds the Base64 text as tail + center + head + padding; the example above becomes
        // "bcdefghij789a0123456==".
        String newDecode = tail + center + head + sign;
        // Base64.decode throws IllegalArgumentException on malformed input, and this method does
        // not catch it.
        byte[] b = Base64.decode(newDecode, Base64.DEFAULT);
        final String decodeString = new String(b);
        final String[] checkArray = StringUtil.getStringSplit(decodeString, "_");

        // The decoded text must split on "_" into at least three parts, with the first equal to
        // the key prefix; only then is the second part returned.
        if (checkArray != null && checkArray.length >= 3) {
            if (!checkArray[0].equals(keys[0])) {
                return null;
            }
            return checkArray[1];
        }
        return null;
    }

    public static long getEnterpriseCertificateCount() {
        // Returns 0 without a teacher, otherwise the parsed certificate count as a long.
        final Teacher teacher = Teacher.newInstance();
        if (teacher == null) {
            return 0;
        }
        return NumberUtil.parseLong(teacher.enterpriseCertificateCount);
    }

    // 判断用户是否为认证企业用户
    public static boolean hasEnterpriseCertificate() {
        final Teacher teacher = Teacher.newInstance();
        // Passes the parsed certificate status to FlagConverter.isOne; a missing teacher gives
        // false.
        return teacher != null && FlagConverter.isOne(NumberUtil.parseInt(teacher.enterpriseCertificateStat));
    }

    public static String[] getCachedStrings(final Context activity) {
        // Returns the email list that ShowConfigStore holds for this context.
        return ShowConfigStore.getInstance().getEmailList(activity);
    }

    public static String mapCommaSeparated(Map<String, String> i18nMap, String keys) {
        // With a null map or null keys, the input is returned unchanged.
        if (i18nMap == null || keys == null) {
            return keys;
        }
        // A single key maps directly and falls back to itself when no entry exists. Note that
        // split drops trailing empty parts, so "a," counts as the single key "a".
        String[] split = keys.split(",");
        if (split == null || split.length <= 1) {
            String ret = i18nMap.get(keys);
            return ret != null ? ret : keys;
        }
        // Each part is replaced by its mapped value when one exists: with {a→A}, the input "a,b"
        // builds "A,b,".
        StringBuilder ret = new StringBuilder();
        for (String s : split) {
            String mapped = i18nMap.get(s);
            if (mapped != null) {
                ret.append(mapped);
            } else {
                ret.append(s);
            }
            ret.append(",");
        }
        String result = ret.toString();

        // Drops the trailing comma added after the last part.
        return result.substring(0, result.length() - 1);
    }

    public static String extractGroupId(String referrer) {
        if (!TextUtils.isEmpty(referrer)) {
            // Finds the first groupId= or group_id= parameter that follows ? or &.
            Pattern pattern = Pattern.compile("([?&])(groupId|group_id)=([^&]*)");
            Matcher matcher = pattern.matcher(referrer);
            if (matcher.find()) {
                // Returns the raw value, not URL-decoded, which may be empty:
                // "x?a=1&group_id=42&b=2" gives "42", and "?groupId=&b" gives "".
                return matcher.group(3);
            }
        }
        return null;
    }

}
