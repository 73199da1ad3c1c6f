/*
 * Loads and updates the data behind a group detail screen: element lists with their open and close
 * times, per-element resources, exam flags and subtitles, chapters, ranks, enrollment and
 * notification settings. Most methods build a request object, send it through ApiAgent,
 * HttpRequestData or an ApiClient service with RxJava, and map the outcome onto a callback's
 * success, failure and end. The per-row static loaders first tag the row's view with "e_" plus the
 * element id and rebind only if that tag still matches when the reply arrives. loadElementExtras
 * runs three lookups at once and joins them through static maps keyed by a per-call number.
 */
package app.groupdetail;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.util.HostUtil;
import com.melsanor.activity.session.tiny.edit.galmero.bean.ResourceAIAudioInfo;
import com.melsanor.adapter.item.group.GroupElementBaseItem;
import com.melsanor.bean.AllRemind;
import com.melsanor.bean.Chapter;
import com.melsanor.bean.ChapterEdit;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ElementExtendBean;
import com.melsanor.bean.GroupElement;
import com.melsanor.bean.GroupStudySchedule;
import com.melsanor.bean.RequestResource;
import com.melsanor.bean.ResourceAudioBean;
import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.business.common.resource.ResourceBaseBean;
import com.melsanor.business.common.resource.ResourceImageBean;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.ApiChapterCompleteList;
import com.melsanor.http.api.body.ApiChapterSessionList;
import com.melsanor.http.api.body.ApiElementList;
import com.melsanor.http.api.body.ApiEnrollGet;
import com.melsanor.http.api.body.ApiGroupCompleteRate;
import com.melsanor.http.api.body.ApiGroupGetWrap;
import com.melsanor.http.api.body.ApiGroupRoleGet;
import com.melsanor.http.api.body.ApiGroupStudentRankList;
import com.melsanor.http.api.body.ApiLiveInProgressGet;
import com.melsanor.http.api.body.chapter.ApiChapterBindSession;
import com.melsanor.http.api.body.chapter.ApiChapterDelete;
import com.melsanor.http.api.body.chapter.ApiChapterSave;
import com.melsanor.http.api.body.group.ApiGroupNoticeSet;
import com.melsanor.http.api.body.resource.ApiExamStatusGet;
import com.melsanor.http.api.body.resource.ApiMultiResourceList;
import com.melsanor.http.api.body.resource.ApiResourceGet;
import com.melsanor.http.api.body.subtitle.HttpResponseConverter;
import com.melsanor.model.Enroll;
import com.melsanor.model.GroupData;
import com.melsanor.model.MyIntegral;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import biz.evnotec.CourseApi;
import biz.evnotec.CourseScore;
import activity.payload.ActivityPayload;
import deleteelement.SessionTimingApi;
import json.JsonParser;
import app.net.ApiClient;
import app.net.JsonResponseCallback;
import app.net.NetworkCallback;
import app.net.NetworkRxHelper;
import app.session2.SubmissionManager;
import app.session2.SubtitleManager;
import app.network2.ResponseBodyWrapper;
import app.error.AbstractErrorConsumer;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.callbacks.BiCallback;
import app.callbacks.ValueCallback2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import callback.DataCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupDetailModelImpl implements GroupRemoteService {

    /**
     * Pending results of loadElementExtras are keyed by a per-call sequence number. Each call has
     * its own key, so partial results of different calls do not mix.
     */
    private static final AtomicLong callbackSequence = new AtomicLong();
    /**
     * Holds the exam step's flag for each pending loadElementExtras call. An entry lives from that
     * step's reply until dispatchIfComplete has all three results and removes it.
     */
    private static final Map<Long, Boolean> examStatusResults = new HashMap<>();
    /**
     * Holds the resource step's flag per pending call; this is the flag finally passed to the
     * caller.
     */
    private static final Map<Long, Boolean> resourceCheckResults = new HashMap<>();
    /**
     * Holds the subtitle step's flag per pending call; like the exam flag, it only decides when
     * the call is complete.
     */
    private static final Map<Long, Boolean> subtitleResults = new HashMap<>();

    /**
     * Fixed at construction; isLoading reports true for a teacher whatever managerFlag holds.
     */
    private final boolean isTeacher;

    /**
     * Written only by setLoading and null until then, which isGroupOwner treats as false.
     */
    private Boolean managerFlag;

    public GroupDetailModelImpl(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    /**
     * 添加[AI音频幻灯片、封面]资源请求
     */
    private static void addAiAudioAndCoverRequests(ArrayList<RequestResource> requestResources, ElementDataBean element) {

        // Picks at most one type 16 id and one type 6 id. The loop runs from the end of
        // resource_arr and stops replacing an id once it is non-empty, so the last entry of each
        // type with a non-empty id wins. For example, entries "a" then "b", both of type 16, give
        // "b".
        String resourceId_GalmeRo = null;
        String resourceId_cover = null;

        List<ResourceBaseBean> resourceArr = element.resource_arr;
        if (resourceArr != null) {
            for (int i = resourceArr.size() - 1; i >= 0; i--) {

                ResourceBaseBean bean = resourceArr.get(i);

                // Once the AI audio id is set, a later type 16 entry falls to the else branch,
                // fails the type 6 test there and is skipped.
                if (TextUtils.isEmpty(resourceId_GalmeRo) && bean.resource_type == 16) {
                    resourceId_GalmeRo = bean.resource_id;
                    UMULog.d("addRequestResourceGalmeRo: " + resourceId_GalmeRo);
                } else if (TextUtils.isEmpty(resourceId_cover) && bean.resource_type == 6) {
                    resourceId_cover = bean.resource_id;
                    UMULog.d("addRequestResourceCover: " + resourceId_cover);
                }
            }
        }
        if (!TextUtils.isEmpty(resourceId_GalmeRo)) {

            // Each request names the element as parent with parent type "4". The AI audio request
            // is added before the cover request, and a kind with no id adds nothing.
            RequestResource requestResource = new RequestResource();
            requestResource.parent_id = element.elementId;
            requestResource.parent_type = "4";
            requestResource.resource_id = resourceId_GalmeRo;
            requestResource.resource_type = 16;
            requestResources.add(requestResource);
            UMULog.d("addRequestResourceGalmeRo requestResources.add(requestResource) " + resourceId_GalmeRo);
        }
        if (!TextUtils.isEmpty(resourceId_cover)) {

            RequestResource requestResource = new RequestResource();
            requestResource.parent_id = element.elementId;
            requestResource.parent_type = "4";
            requestResource.resource_id = resourceId_cover;
            requestResource.resource_type = 6;
            requestResources.add(requestResource);
            UMULog.d("addRequestResourceCover requestResources.add(requestResource) " + resourceId_cover);
        }
    }

    /**
     * 添加[封面]资源请求
     **/
    private static void addCoverRequest(ArrayList<RequestResource> requestResources, ElementDataBean element) {
        // Uses the same backward scan and keeps the last type 6 entry with a non-empty id. A null
        // resource_arr or no cover entry adds no request.
        String resourceId_cover = null;
        List<ResourceBaseBean> resourceArr = element.resource_arr;
        if (resourceArr != null) {
            for (int i = resourceArr.size() - 1; i >= 0; i--) {

                ResourceBaseBean bean = resourceArr.get(i);
                if (TextUtils.isEmpty(resourceId_cover) && bean.resource_type == 6) {
                    resourceId_cover = bean.resource_id;
                }
            }
        }
        if (!TextUtils.isEmpty(resourceId_cover)) {
            RequestResource requestResource = new RequestResource();
            requestResource.parent_id = element.elementId;
            requestResource.parent_type = "4";
            requestResource.resource_id = resourceId_cover;
            requestResource.resource_type = 6;
            requestResources.add(requestResource);
        }
    }

    /**
     * 添加[封面和语音]资源请求
     */
    private static void addCoverAndAudioRequests(ArrayList<RequestResource> requestResources, ElementDataBean element) {
        // Looks for one audio id (type 5) and one cover id (type 6), keeping the last non-empty
        // one of each. Here the cover request goes into the list ahead of the audio request.
        String resourceId_cover = null;
        String resourceId_audio = null;

        List<ResourceBaseBean> resourceArr = element.resource_arr;
        if (resourceArr != null) {
            for (int i = resourceArr.size() - 1; i >= 0; i--) {
                ResourceBaseBean bean = resourceArr.get(i);
                if (TextUtils.isEmpty(resourceId_audio) && bean.resource_type == 5) {
                    resourceId_audio = bean.resource_id;
                } else if (TextUtils.isEmpty(resourceId_cover) && bean.resource_type == 6) {
                    resourceId_cover = bean.resource_id;
                }
            }
        }

        if (!TextUtils.isEmpty(resourceId_cover)) {

            RequestResource requestResource = new RequestResource();
            requestResource.parent_id = element.elementId;
            requestResource.parent_type = "4";
            requestResource.resource_id = resourceId_cover;
            requestResource.resource_type = 6;
            requestResources.add(requestResource);
        }
        if (!TextUtils.isEmpty(resourceId_audio)) {

            RequestResource requestResource = new RequestResource();
            requestResource.parent_id = element.elementId;
            requestResource.parent_type = "4";
            requestResource.resource_id = resourceId_audio;
            requestResource.resource_type = 5;
            requestResources.add(requestResource);
        }
    }

    /**
     * 添加[封面和视频]资源请求
     */
    private static void addCoverAndVideoRequests(ArrayList<RequestResource> requestResources, ElementDataBean element) {
        // Looks for one video id (type 1) and one cover id (type 6), keeping the last non-empty
        // one of each, and adds the cover request before the video request.
        String resourceId_cover = null;
        String resourceId_video = null;

        List<ResourceBaseBean> resourceArr = element.resource_arr;
        if (resourceArr != null) {
            for (int i = resourceArr.size() - 1; i >= 0; i--) {
                ResourceBaseBean bean = resourceArr.get(i);
                if (TextUtils.isEmpty(resourceId_video) && bean.resource_type == 1) {
                    resourceId_video = bean.resource_id;
                } else if (TextUtils.isEmpty(resourceId_cover) && bean.resource_type == 6) {
                    resourceId_cover = bean.resource_id;
                }
            }
        }

        if (!TextUtils.isEmpty(resourceId_cover)) {

            RequestResource requestResource = new RequestResource();
            requestResource.parent_id = element.elementId;
            requestResource.parent_type = "4";
            requestResource.resource_id = resourceId_cover;
            requestResource.resource_type = 6;
            requestResources.add(requestResource);
        }
        if (!TextUtils.isEmpty(resourceId_video)) {

            RequestResource requestResource = new RequestResource();
            requestResource.parent_id = element.elementId;
            requestResource.parent_type = "4";
            requestResource.resource_id = resourceId_video;
            requestResource.resource_type = 1;
            requestResources.add(requestResource);
        }
    }

    /**
     * Runs the subtitle, exam and resource lookups for the same list together and calls callback
     * once, after all three have answered. Each step stores its flag under this call's id and then
     * tries dispatchIfComplete, so the step that answers last triggers the callback. A step with
     * nothing to fetch answers synchronously, before this method returns. The steps update the
     * elements in place, and the flag reported is the resource step's.
     */
    public static void loadElementExtras(List<ElementDataBean> elements, BiCallback<Boolean, List<ElementDataBean>> callback) {

        // All three lambdas below capture this id, so their results land under the same key even
        // while other calls are pending.
        final long callbackId = callbackSequence.incrementAndGet();

        // 1. 获取elements中的字幕资源数据
        fetchSubtitleResources(elements, new ValueCallback2<Boolean>() {
            @Override
            public void callback(Boolean value) {
                // The flag is stored before dispatching, so if this is the last step to answer,
                // dispatchIfComplete finds a full set.
                subtitleResults.put(callbackId, value);
                dispatchIfComplete(callbackId, elements, callback);
            }
        });

        // 2. 获取elements中考试的状态
        checkExamStatus(elements, ((aBoolean, stringBooleanMap) -> {
            // Example: subtitles answer first with true, then exams with true; each dispatch finds
            // the resource entry missing and does nothing. When the resource step stores false,
            // all three are present and the caller receives false.
            examStatusResults.put(callbackId, aBoolean);
            dispatchIfComplete(callbackId, elements, callback);
        }));

        // 3. 获取elements中的视频、音频、AI音频及封面资源数据
        fetchResourcesForElements(elements, (aBoolean, stringBooleanMap) -> {
            resourceCheckResults.put(callbackId, aBoolean);
            dispatchIfComplete(callbackId, elements, callback);
        });

    }

    /**
     * 获取elements中的字幕资源数据
     */
    private static void fetchSubtitleResources(List<ElementDataBean> elements, ValueCallback2<Boolean> callback) {
        // Only elements of type 7 or 11 ask for subtitles; null entries are skipped.
        ArrayList<String> elementIds = new ArrayList<>();
        if (elements != null) {
            for (ElementDataBean data : elements) {
                if (data == null) {
                    continue;
                }
                if (data.type == 7 || data.type == 11) {
                    elementIds.add(data.elementId);
                }
            }
        }
        // A null list or no matching ids means the callback gets true at once and nothing is sent.
        if (elementIds.isEmpty()) {
            if (callback != null) {
                callback.callback(true);
            }
            return;
        }
        // SubtitleManager gets params built from the collected ids plus the whole element list,
        // and reports through the same callback.
        SubtitleManager.loadSubtitleResBatch(HttpResponseConverter.getSubtitleResParams(elementIds), elements, callback);
    }

    /**
     * 获取elements中考试的题目数量状态
     */
    public static void checkExamStatus(List<ElementDataBean> elements, BiCallback<Boolean, List<ElementDataBean>> callback) {
        // 筛选所有考试类型的元素
        ArrayList<ElementDataBean> examElements = new ArrayList<>();
        // Only type 10 elements go into the exam check; every other element is left as it is.
        if (elements != null) {
            for (ElementDataBean data : elements) {
                if (data.type != 10) {
                    continue;
                }
                examElements.add(data);
            }
        }
        // With no exam elements, and also for a null list, the callback gets true and the
        // unchanged list synchronously, and no request is made.
        if (examElements.isEmpty()) {
            if (callback != null) {
                callback.onResult(true, elements);
            }
            return;
        }

        // One request carries all exam element ids. After success, request.hasEnoughQuestions is
        // read as a map from element id to flag.
        final ApiExamStatusGet request = new ApiExamStatusGet();
        request.sessionIds = new ArrayList<>();
        for (ElementDataBean bean : examElements) {
            request.sessionIds.add(bean.elementId);
        }
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            public void start() {
            }

            @Override
            public void success(String code, String toast, ApiObj obj) {
                if (callback != null) {
                    Map<String, Boolean> flag = request.hasEnoughQuestions;
                    for (ElementDataBean bean : examElements) {
                        Boolean hasEnoughQuestion = flag.get(bean.elementId);
                        // notEnoughQuestion becomes true only when the map holds false for the id;
                        // true or no entry gives false. For example, a map of {"a": false} marks
                        // element a, and an element missing from the map gets false.
                        bean.notEnoughQuestion = hasEnoughQuestion != null && !hasEnoughQuestion;
                    }
                    callback.onResult(true, elements);
                }
            }

            @Override
            public void failure(String code, String toast, String message) {
                if (callback != null) {
                    // On failure the exam elements keep their earlier notEnoughQuestion values and
                    // the flag reported is false.
                    callback.onResult(false, elements);
                }
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * 获取elements中的音频、视频、AI音频及封面资源数据
     */
    public static void fetchResourcesForElements(List<ElementDataBean> elements, BiCallback<Boolean, List<ElementDataBean>> callback) {
        // One combined request list is built for all elements, chosen by element type, before any
        // network call.
        ArrayList<RequestResource> requestResources = new ArrayList<>();
        if (elements != null) {
            for (ElementDataBean bean : elements) {

                switch (bean.type) {

                    // AI音频
                    case 19:
                        addAiAudioAndCoverRequests(requestResources, bean);
                        break;
                    // 仅封面
                    case 15:
                        addCoverRequest(requestResources, bean);
                        break;
                    // 视频
                    case 11:
                        addCoverAndVideoRequests(requestResources, bean);
                        break;
                    // 音频
                    case 7:
                        addCoverAndAudioRequests(requestResources, bean);
                        break;
                    // Any other element type adds no request and is also skipped when the results
                    // are applied.
                    default:
                        break;
                }
            }
        }
        // If no element has a resource to fetch, the callback gets true synchronously and nothing
        // is sent.
        if (requestResources.isEmpty()) {
            if (callback != null) {
                callback.onResult(true, elements);
            }
            return;
        }
        // The resources of all elements come back in one list. Each element then picks out its own
        // entries by id and type, using the setter that matches its type.
        fetchMultiResources(requestResources, new DataCallback<List<ResourceBaseBean>>() {

            @Override
            public void success(List<ResourceBaseBean> resourceBaseBeans) {
                // A null result list skips the matching but is still reported as success with
                // true.
                if (resourceBaseBeans != null) {
                    for (ElementDataBean bean : elements) {

                        switch (bean.type) {

                            // AI音频
                            case 19:
                                setAiAudioSlideResources(bean, resourceBaseBeans);
                                break;
                            // 仅封面
                            case 15:
                                setCoverResources(bean, resourceBaseBeans);
                                break;
                            // 视频
                            case 11:
                                setVideoCoverResources(bean, resourceBaseBeans);
                                break;
                            // 音频
                            case 7:
                                setAudioCoverResources(bean, resourceBaseBeans);
                                break;
                            default:
                                break;
                        }
                    }
                }
                if (callback != null) {
                    callback.onResult(true, elements);
                }
            }

            @Override
            public void failure(String code, String toast) {
                // 失败：直接应用结果
                if (callback != null) {
                    callback.onResult(false, elements);
                }
            }

            @Override
            public void end() {
            }
        });
    }

    /**
     * 异步场景回调汇总
     */
    private static void dispatchIfComplete(
            long callbackId,
            List<ElementDataBean> elements,
            BiCallback<Boolean, List<ElementDataBean>> callback) {

        // A missing entry means that step has not answered yet, so the call stays pending and
        // nothing is dispatched.
        Boolean checkExamStatusResult = examStatusResults.get(callbackId);
        Boolean getResourceResult = resourceCheckResults.get(callbackId);
        Boolean getSubtitleResult = subtitleResults.get(callbackId);


        if (checkExamStatusResult != null && getResourceResult != null && getSubtitleResult != null) {
            if (callback != null) {
                // Only the resource flag is passed on; exam and subtitle results decide only when
                // this point is reached.
                callback.onResult(getResourceResult, elements);
            }

            // 清理缓存
            examStatusResults.remove(callbackId);
            resourceCheckResults.remove(callbackId);
            subtitleResults.remove(callbackId);
        }
    }

    /**
     * 获取章节完成率，并处理是否展示判断错误提示语
     */
    public static void fetchChapterCompleteList(String groupId, List<Chapter> chapters, final boolean showToast, final DataCallback<List<Chapter>> callback) {

        // The request is built from the group id and chapters. Success hands back request.chapters
        // as it stands after the call, and failure and end are forwarded only when callback is
        // non-null.
        final ApiChapterCompleteList request = new ApiChapterCompleteList(groupId, chapters);
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void onToast(int code, String codeDesc) {
                // The server toast is shown only when the caller set showToast.
                if (showToast) {
                    super.onToast(code, codeDesc);
                }
            }

            @Override
            public void start() {
            }

            @Override
            public void success(String code, String toast, ApiObj obj) {
                if (callback != null) {
                    callback.success(request.chapters);
                }
            }

            @Override
            public void failure(String code, String toast, String message) {
                if (callback != null) {
                    callback.failure(code, toast);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });

    }

    /**
     * 获取章节下元素列表，并处理是否展示判断错误提示语
     */
    public static void fetchChapterSessions(final boolean isStudent,
                                            String chapterId,
                                            String parentId,
                                            int page,
                                            final boolean showToast,
                                            final DataCallback<ApiChapterSessionList> callback) {
        // The page number is sent as text, so page 2 becomes "2".
        final ApiChapterSessionList request = new ApiChapterSessionList();
        request.isStudent = isStudent;
        request.chapterId = chapterId;
        request.parentId = parentId;
        request.page = String.valueOf(page);

        // ChapterSessionListCallback keeps this request. After the list arrives it fills session
        // times into request.elements and returns this same request to callback.
        ApiAgent.request(request.buildApiObj(), new ChapterSessionListCallback(callback, showToast, request));
    }

    /**
     * 补充元素的开放和关闭时间
     */
    static void fillSessionTimes(final boolean showToast, final List<GroupElement> elements, final DataCallback<List<GroupElement>> callback) {
        // callback is called without a null check in every path, so it must be non-null. A null
        // list is reported as success(null) and nothing is sent.
        if (elements == null) {
            callback.success(null);
            return;
        }
        // Builds a comma-separated id list that skips empty ids without leaving extra commas. For
        // example, ids "a", "" and "b" give "a,b".
        StringBuilder elementStringBuilder = new StringBuilder();
        for (GroupElement element : elements) {
            String elementId = element.getElementId();
            if (TextUtils.isEmpty(elementId)) {
                continue;
            }
            if (elementStringBuilder.length() > 0) {
                elementStringBuilder.append(",");
            }
            elementStringBuilder.append(elementId);
        }
        // If every id was empty, the list comes back unchanged and no request is made.
        if (elementStringBuilder.length() == 0) {
            callback.success(elements);
            return;
        }

        // The request runs on the io scheduler and replies are handled on the Android main thread,
        // so callback methods run on the main thread.
        ApiClient
                .getInstance(HostUtil.HOST_API_NEW)
                .createService(SessionTimingApi.class)
                .getTimingSwitch(elementStringBuilder.toString())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<ResponseBodyWrapper>() {
                               @Override
                               public void accept(ResponseBodyWrapper response) {
                                   try {
                                       // The body is read as a JSON object keyed by element id,
                                       // each value holding open_time and close_time; optInt turns
                                       // a missing field into 0.
                                       JSONObject jsonObject = new JSONObject(response.body);
                                       Iterator<String> iterator = jsonObject.keys();
                                       while (iterator.hasNext()) {
                                           String key = iterator.next();
                                           // Each key updates only the first element with that id,
                                           // because of the break. Keys with no matching element
                                           // are ignored.
                                           for (GroupElement element : elements) {
                                               if (key.equals(element.getElementId())) {
                                                   JSONObject children = jsonObject.optJSONObject(key);
                                                   element.session.openTime = children.optInt("open_time");
                                                   element.session.closeTime = children.optInt("close_time");
                                                   break;
                                               }
                                           }
                                       }
                                   } catch (Exception e) {
                                       // A parse error is only logged. callback.success still
                                       // follows with the list, holding whatever times were set
                                       // before the error.
                                       e.printStackTrace();
                                   }
                                   callback.success(elements);
                               }
                           }, new FailureConsumer() {
                               @Override
                               public boolean onInterceptHandleException(ErrorInfo errorInfo) {
                                   // The error is reported to callback.failure, and the caller's
                                   // showToast flag is what this consumer returns.
                                   callback.failure(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                                   return showToast;
                               }
                           }, new AbstractErrorConsumer() {
                               @Override
                               public void run() {
                                   // This is the completion action, so callback.end runs once the
                                   // stream completes. RxJava does not run a completion action
                                   // after an error.
                                   callback.end();
                               }
                           }

                );
    }


    /**
     * 获取元素列表，并处理是否展示判断错误提示语
     */
    public static void fetchElements(final boolean isStudent,
                                     String parentId,
                                     int page,
                                     final boolean showToast,
                                     final DataCallback<ApiElementList> callback) {
        // The page number is sent as text. Unlike fetchChapterSessions, no chapter id is set, only
        // the parent.
        final ApiElementList request = new ApiElementList();
        request.isStudent = isStudent;
        request.parentId = parentId;
        request.page = String.valueOf(page);

        // ElementListRequestCallback fills session times into request.elements before handing this
        // request back to callback.
        ApiAgent.request(request.buildApiObj(), new ElementListRequestCallback(callback, showToast, request));
    }

    @NonNull
    private static String getElementTag(ElementDataBean bean) {
        // A null element gives an empty tag, which most loaders below treat as no match. Otherwise
        // the tag is "e_" plus the id, so id 42 gives "e_42".
        if (bean == null) {
            return "";
        }
        return "e_" + bean.elementId;
    }

    /**
     * 获取多资源列表
     */
    private static void fetchMultiResources(ArrayList<RequestResource> resource, final DataCallback<List<ResourceBaseBean>> callback) {
        // All requested resources go out in one call. Success passes request.resourceItems as read
        // after the reply, and failure and end are forwarded when callback is non-null.
        final ApiMultiResourceList request = new ApiMultiResourceList();
        request.resource = resource;
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            public void start() {
            }

            @Override
            public void success(String code, String toast, ApiObj obj) {
                if (callback != null) {
                    callback.success(request.resourceItems);
                }
            }

            @Override
            public void failure(String code, String toast, String message) {
                if (callback != null) {
                    callback.failure(code, toast);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    /**
     * 加载subtitle数据
     */
    public static void loadSubtitle(final ElementDataBean bean,
                                    final int position,
                                    final GroupElementBaseItem item) {
        // The tag is set before the null check, so a row showing a null element gets an empty tag.
        // Replies still arriving for the element it showed before then no longer match it.
        if (item != null && item.itemView != null) {
            item.itemView.setTag(getElementTag(bean));
        }
        if (bean == null) {
            return;
        }
        // The reply may come after the row has been reused for another element. The subtitles are
        // still stored on bean, but the row is rebound only if its tag still names this element.
        SubtitleManager.queryTaskResult(bean.elementId, (id, subtitleRes, type) -> {
            if (bean == null || subtitleRes == null) {
                return;
            }
            bean.subtitleRes = subtitleRes;
            if (item == null || item.itemView == null || TextUtils.isEmpty(getElementTag(bean))) {
                return;
            }
            if (getElementTag(bean).equals(item.itemView.getTag())) {
                item.bind(position, bean);
            }
        });
    }

    /**
     * 获取资源信息（资源类型2）
     */
    public static void loadResourceInfo(final ElementDataBean element,
                                        final int position,
                                        final GroupElementBaseItem item) {

        // The row is tagged first, so any earlier reply for another element stops matching this
        // view.
        if (item != null && item.itemView != null) {
            item.itemView.setTag(getElementTag(element));
        }

        if (element == null || element.extend == null) {
            return;
        }

        final ElementExtendBean extend = element.extend;
        // init request
        final ApiResourceGet request = new ApiResourceGet();
        // The request's resource type comes from the element type through SessionDisplayHelper.
        request.resource_type = SessionDisplayHelper.getMediaTypeCode(element.type);
        List<ResourceBaseBean> resources = element.resource_arr;
        if (resources != null) {
            // Scans resource_arr from the end and stops at the first type 2 entry found, which is
            // the last one in list order. Null entries are skipped.
            for (int i = resources.size() - 1; i >= 0; i--) {
                ResourceBaseBean resourceBaseBean = resources.get(i);

                if (resourceBaseBean == null) {
                    continue;
                }
                if (2 == resourceBaseBean.resource_type) {
                    request.resource_id = resourceBaseBean.resource_id;
                    break;
                }
            }
        }
        // With no type 2 resource id, the lookup falls back to the element id.
        if (TextUtils.isEmpty(request.resource_id)) {
            request.element_id = element.elementId;
        }

        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            // Toasts are suppressed and failures are ignored, so a failed lookup leaves extend and
            // the row unchanged.
            @Override
            protected void onToast(int code, String codeDesc) {
            }

            @Override
            protected void start() {
            }

            @Override
            public void success(String code, String codeDesc, ApiObj session) {
                // A null resourceInfo after success leaves extend untouched and skips the rebind.
                // Otherwise the info is stored even if the row now shows another element.
                ResourceInfoBean bean = request.resourceInfo;
                if (bean != null) {
                    extend.resourceInfoBean = bean;
                    if (item == null || item.itemView == null || TextUtils.isEmpty(getElementTag(element))) {
                        return;
                    }
                    if (getElementTag(element).equals(item.itemView.getTag())) {
                        item.bind(position, element);
                    }
                }
            }

            @Override
            public void failure(String code, String toast, String message) {
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * 获取视频资源信息
     */
    public static void loadVideoResourceInfo(final Activity activity,
                                             final ElementDataBean element,
                                             final int position,
                                             final GroupElementBaseItem item) {
        if (item != null && item.itemView != null) {
            item.itemView.setTag(getElementTag(element));
        }

        if (element == null || element.extend == null) {
            return;
        }

        final ElementExtendBean extend = element.extend;

        // Unlike the typed lookups, this takes the last resource with a non-empty id, whatever its
        // type.
        List<ResourceBaseBean> resources = element.resource_arr;
        String resourceId = null;
        if (resources != null) {
            for (int i = resources.size() - 1; i >= 0; i--) {
                ResourceBaseBean resourceVideoBean = resources.get(i);

                if (resourceVideoBean == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(resourceVideoBean.resource_id)) {
                    resourceId = resourceVideoBean.resource_id;
                    break;
                }
            }
        }

        // With no usable id, no request is made and the row is not rebound.
        if (!TextUtils.isEmpty(resourceId)) {
            final String finalResourceId = resourceId;
            HttpRequestData.httpGetVideoResourceInfo(activity, false, finalResourceId, new NetworkCallback<ResourceVideoBean>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(boolean cache, ResourceVideoBean resourceVideoBean) {

                    // A reply whose id differs from the requested one is dropped, so extend never
                    // takes another resource's info.
                    if (resourceVideoBean == null
                            || !finalResourceId.equals(resourceVideoBean.id)) {
                        return;
                    }
                    extend.videoResourceInfoE = resourceVideoBean;

                    if (item == null || item.itemView == null || TextUtils.isEmpty(getElementTag(element))) {
                        return;
                    }
                    if (getElementTag(element).equals(item.itemView.getTag())) {
                        item.bind(position, element);
                    }
                }

                @Override
                public void onFailure(String code, String desc) {
                }

                @Override
                public void onFinish() {
                }
            });
        }
    }


    /**
     * 获取会议信息，如状态和时长
     */
    public static void loadMeetingInfo(final ElementDataBean element,
                                       final int position,
                                       final GroupElementBaseItem item) {

        if (item != null && item.itemView != null) {
            item.itemView.setTag(getElementTag(element));
        }

        if (element == null) {
            return;
        }
        // Meeting status and duration arrive as JSON fields; optString gives an empty string for
        // either one when it is missing.
        HttpRequestData.meetingInfo(element.elementId, new JsonResponseCallback() {
            @Override
            protected void onToast(int code, String codeDesc) {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void sendSuccess(boolean state, String code, String json) {

                try {
                    JSONObject object = new JSONObject(json);
                    String status = object.optString("status");
                    String durationFormat = object.optString("duration_format");
                    ElementExtendBean extend = element.extend;
                    ResourceVideoBean videoBean;
                    if (extend != null) {
                        // A new ResourceVideoBean replaces any video info on extend and carries
                        // only the meeting state and duration. With a null extend nothing is
                        // stored, but the row can still be rebound.
                        extend.videoResourceInfoE = (videoBean = new ResourceVideoBean());
                        videoBean.meetingState = status;
                        videoBean.meetingDuration = durationFormat;
                    }

                    // element is non-null here, so its tag is never empty and only the tag match
                    // decides the rebind.
                    if (item == null || item.itemView == null || !getElementTag(element).equals(item.itemView.getTag())) {
                        return;
                    }
                    item.bind(position, element);
                } catch (JSONException e) {
                    // A malformed body is logged and the row is left as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void sendFailure(boolean state, String code, String desc, String msg) {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    /**
     * 获取资源信息（资源类型3）
     */
    public static void loadAudioResourceInfo(final ElementDataBean element,
                                             final int position,
                                             final GroupElementBaseItem item) {
        if (item != null && item.itemView != null) {
            item.itemView.setTag(getElementTag(element));
        }

        if (element == null || element.extend == null) {
            return;
        }

        final ElementExtendBean extend = element.extend;
        // init request
        final ApiResourceGet request = new ApiResourceGet();
        // Works like loadResourceInfo, but the resource type again comes from the element type.
        request.resource_type = SessionDisplayHelper.getMediaTypeCode(element.type);
        List<ResourceBaseBean> resources = element.resource_arr;
        if (resources != null) {
            // Takes the last type 3 entry in resource_arr, skipping nulls; when there is none, the
            // element id is sent instead.
            for (int i = resources.size() - 1; i >= 0; i--) {
                ResourceBaseBean resourceAudioBean = resources.get(i);

                if (resourceAudioBean == null) {
                    continue;
                }
                if (3 == resourceAudioBean.resource_type) {
                    request.resource_id = resourceAudioBean.resource_id;
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(request.resource_id)) {
            request.element_id = element.elementId;
        }

        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void onToast(int code, String codeDesc) {
            }

            @Override
            protected void start() {
            }

            @Override
            public void success(String code, String codeDesc, ApiObj session) {
                ResourceInfoBean bean = request.resourceInfo;
                if (bean != null) {
                    extend.resourceInfoBean = bean;
                    if (item == null || item.itemView == null || TextUtils.isEmpty(getElementTag(element))) {
                        return;
                    }
                    if (getElementTag(element).equals(item.itemView.getTag())) {
                        item.bind(position, element);
                    }
                }
            }

            @Override
            public void failure(String code, String toast, String message) {
            }

            @Override
            public void end() {

            }
        });
    }

    /**
     * 设置tag做标识
     */
    public static void setItemTag(ElementDataBean element,
                                  final int position,
                                  final GroupElementBaseItem item) {
        // Only tags the row, so pending replies for whatever it showed before stop matching it;
        // nothing is fetched.
        if (item != null && item.itemView != null) {
            item.itemView.setTag(getElementTag(element));
        }
    }

    /**
     * 获取提交参与状态
     */
    public static void loadParticipateStatus(final ElementDataBean element,
                                             final int position,
                                             final GroupElementBaseItem item) {
        if (item != null && item.itemView != null) {
            item.itemView.setTag(getElementTag(element));
            UMULog.e("GroupDetailModelImpl", "httpGetParticipateStatus : " + getElementTag(element));
        }

        if (element == null) {
            return;
        }

        // A new SubmissionManager is created for each call. The reply is applied only when the
        // element already has a submissionTimeBean; otherwise it is dropped and the row is not
        // rebound.
        new SubmissionManager().requestSubmissionTime(element.elementId, bean -> {
            if (element != null && element.submissionTimeBean != null) {
                element.submissionTimeBean.responseParticipateStatus(bean);
                UMULog.e("GroupDetailModelImpl", "httpGetParticipateStatus getTag: " + getElementTag(element) + ", item.itemView.getTag(): "
                        + (item != null && item.itemView != null ? item.itemView.getTag() : null));
                if (item == null || item.itemView == null || TextUtils.isEmpty(getElementTag(element))) {
                    return;
                }
                if (getElementTag(element).equals(item.itemView.getTag())) {
                    item.bind(position, element);
                }
            }
        });

    }


    /**
     * 拉取元素的资源数据并刷新条目
     */
    public static void loadTinyOrVideoInfo(final ElementDataBean element,
                                           final int position,
                                           final GroupElementBaseItem item) {
        if (item != null && item.itemView != null) {
            item.itemView.setTag(getElementTag(element));
            UMULog.e("GroupDetailModelImpl", "httpGetTinyOrVideoInfo : " + getElementTag(element));
        }

        if (element == null || element.extend == null) {
            return;
        }

        // The single element is wrapped in a list so the batch request and matching in
        // fetchResourcesForElements can be reused for one row.
        ArrayList<ElementDataBean> elementList = new ArrayList<>();
        elementList.add(element);

        fetchResourcesForElements(elementList, new BiCallback<Boolean, List<ElementDataBean>>() {
            @Override
            public void onResult(Boolean status, List<ElementDataBean> results) {
                // A false or null status means the fetch failed, and the row is left alone.
                if (status != null && status) {
                    if (element != null && element.extend != null) {
                        // For types 19, 11 and 7, the row is rebound only when the extend field
                        // the matching setter writes is non-null. Any other type, including
                        // cover-only 15, rebinds after every successful fetch.
                        boolean isResourceUpdate = switch (element.type) {
                            // AI音频
                            case 19 -> element.extend.resourceAIAudioInfo != null;
                            // 视频
                            case 11 -> element.extend.videoResourceInfoE != null;
                            // 音频
                            case 7 -> element.extend.videoResourceInfoVoice != null;
                            default -> true;
                        };

                        if (isResourceUpdate) {
                            UMULog.e("GroupDetailModelImpl", "httpGetTinyOrVideoInfo getTag: " + getElementTag(element) + ", item.itemView.getTag(): "
                                    + (item != null && item.itemView != null ? item.itemView.getTag() : null));
                            if (item == null || item.itemView == null || TextUtils.isEmpty(getElementTag(element))) {
                                return;
                            }
                            if (getElementTag(element).equals(item.itemView.getTag())) {
                                item.bind(position, element);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置[AI音频幻灯片、封面]资源
     */
    private static void setAiAudioSlideResources(ElementDataBean dataBean, List<ResourceBaseBean> allResourceBaseBeans) {

        UMULog.d("setResourceDataGalmeRo");

        // The loop runs backwards and assigns on every match. When several entries of one type
        // match, the one earliest in resource_arr is the one left set.
        List<ResourceBaseBean> resources = dataBean.resource_arr;
        if (resources != null) {
            for (int i = resources.size() - 1; i >= 0; i--) {

                ResourceBaseBean resourceBaseBean = resources.get(i);

                // 设置 AI音频幻灯片
                if (resourceBaseBean.resource_type == 16) {
                    String resource_id = resourceBaseBean.resource_id;
                    if (!TextUtils.isEmpty(resource_id)) {
                        // A probe bean with the same id and type is looked up with List.indexOf,
                        // so whether the server's entry is found depends on the equals of these
                        // bean classes.
                        ResourceAIAudioInfo resourceAudioBean = new ResourceAIAudioInfo();
                        resourceAudioBean.resource_id = resource_id;
                        resourceAudioBean.resource_type = 16;
                        UMULog.d("resourceAudioBean.resource_id: " + resourceAudioBean.resource_id);
                        UMULog.d("resourceAudioBean.resource_type: " + resourceAudioBean.resource_type);
                        int index = allResourceBaseBeans.indexOf(resourceAudioBean);
                        if (index != -1) {
                            // extend is created only when a matching result was found, so elements
                            // with no match keep a null extend.
                            if (dataBean.extend == null) {
                                dataBean.extend = new ElementExtendBean();
                            }
                            ResourceBaseBean bean = allResourceBaseBeans.get(index);
                            // The instanceof check stops an equal entry of another class from
                            // being stored in this field.
                            if (bean instanceof ResourceAIAudioInfo) {
                                dataBean.extend.resourceAIAudioInfo = (ResourceAIAudioInfo) bean;
                                UMULog.d("element.extend.resourceAIAudioInfo");
                            }
                        }
                    }
                } else if (resourceBaseBean.resource_type == 6) {
                    String resource_id = resourceBaseBean.resource_id;
                    if (!TextUtils.isEmpty(resource_id)) {
                        ResourceImageBean resourceImageBean = new ResourceImageBean();
                        resourceImageBean.resource_id = resource_id;
                        resourceImageBean.resource_type = 6;
                        int index = allResourceBaseBeans.indexOf(resourceImageBean);
                        if (index != -1) {
                            if (dataBean.extend == null) {
                                dataBean.extend = new ElementExtendBean();
                            }
                            ResourceBaseBean bean = allResourceBaseBeans.get(index);
                            if (bean instanceof ResourceImageBean) {
                                dataBean.extend.resourceImageCoverBean = (ResourceImageBean) bean;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 封面设置
     */
    private static void setCoverResources(ElementDataBean dataBean, List<ResourceBaseBean> allResourceBaseBeans) {
        // Uses the same probe lookup and backward loop as setAiAudioSlideResources, but only for
        // the type 6 cover.
        List<ResourceBaseBean> resources = dataBean.resource_arr;
        if (resources != null) {
            for (int i = resources.size() - 1; i >= 0; i--) {
                ResourceBaseBean resourceBaseBean = resources.get(i);

                // 设置封面图
                if (resourceBaseBean.resource_type == 6) {
                    String resource_id = resourceBaseBean.resource_id;
                    if (!TextUtils.isEmpty(resource_id)) {
                        ResourceImageBean resourceImageBean = new ResourceImageBean();
                        resourceImageBean.resource_id = resource_id;
                        resourceImageBean.resource_type = 6;
                        int index = allResourceBaseBeans.indexOf(resourceImageBean);
                        if (index != -1) {
                            if (dataBean.extend == null) {
                                dataBean.extend = new ElementExtendBean();
                            }
                            ResourceBaseBean bean = allResourceBaseBeans.get(index);
                            if (bean instanceof ResourceImageBean) {
                                dataBean.extend.resourceImageCoverBean = (ResourceImageBean) bean;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 封面 + 语音设置
     */
    private static void setAudioCoverResources(ElementDataBean dataBean, List<ResourceBaseBean> allResourceBaseBeans) {

        // Type 5 matches go to extend.videoResourceInfoVoice and type 6 matches to the cover
        // field. Each lookup works as in setAiAudioSlideResources.
        List<ResourceBaseBean> resources = dataBean.resource_arr;
        if (resources != null) {
            for (int i = resources.size() - 1; i >= 0; i--) {
                ResourceBaseBean resourceBaseBean = resources.get(i);

                if (resourceBaseBean.resource_type == 5) {
                    String resource_id = resourceBaseBean.resource_id;
                    if (!TextUtils.isEmpty(resource_id)) {

                        ResourceAudioBean resourceAudioBean = new ResourceAudioBean();
                        resourceAudioBean.resource_id = resource_id;
                        resourceAudioBean.resource_type = 5;
                        int index = allResourceBaseBeans.indexOf(resourceAudioBean);
                        if (index != -1) {
                            if (dataBean.extend == null) {
                                dataBean.extend = new ElementExtendBean();
                            }
                            ResourceBaseBean bean = allResourceBaseBeans.get(index);
                            if (bean instanceof ResourceAudioBean) {
                                dataBean.extend.videoResourceInfoVoice = (ResourceAudioBean) bean;
                            }
                        }
                    }
                } else if (resourceBaseBean.resource_type == 6) {
                    String resource_id = resourceBaseBean.resource_id;
                    if (!TextUtils.isEmpty(resource_id)) {
                        ResourceImageBean resourceImageBean = new ResourceImageBean();
                        resourceImageBean.resource_id = resource_id;
                        resourceImageBean.resource_type = 6;
                        int index = allResourceBaseBeans.indexOf(resourceImageBean);
                        if (index != -1) {
                            if (dataBean.extend == null) {
                                dataBean.extend = new ElementExtendBean();
                            }
                            ResourceBaseBean bean = allResourceBaseBeans.get(index);
                            if (bean instanceof ResourceImageBean) {
                                dataBean.extend.resourceImageCoverBean = (ResourceImageBean) bean;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 视频 + 封面设置
     */
    private static void setVideoCoverResources(ElementDataBean dataBean, List<ResourceBaseBean> allResourceBaseBeans) {

        // Type 1 matches go to extend.videoResourceInfoE, the field loadTinyOrVideoInfo checks for
        // element type 11, and type 6 matches go to the cover field.
        List<ResourceBaseBean> resources = dataBean.resource_arr;
        if (resources != null) {
            for (int i = resources.size() - 1; i >= 0; i--) {
                ResourceBaseBean resourceBaseBean = resources.get(i);

                if (resourceBaseBean.resource_type == 1) {
                    String resource_id = resourceBaseBean.resource_id;
                    if (!TextUtils.isEmpty(resource_id)) {
                        ResourceVideoBean resourceVideoBean = new ResourceVideoBean();
                        resourceVideoBean.resource_id = resource_id;
                        resourceVideoBean.resource_type = 1;
                        int index = allResourceBaseBeans.indexOf(resourceVideoBean);
                        if (index != -1) {
                            if (dataBean.extend == null) {
                                dataBean.extend = new ElementExtendBean();
                            }
                            ResourceBaseBean bean = allResourceBaseBeans.get(index);
                            if (bean instanceof ResourceVideoBean) {
                                dataBean.extend.videoResourceInfoE = (ResourceVideoBean) bean;
                            }
                        }
                    }
                } else if (resourceBaseBean.resource_type == 6) {
                    String resource_id = resourceBaseBean.resource_id;
                    if (!TextUtils.isEmpty(resource_id)) {
                        ResourceImageBean resourceImageBean = new ResourceImageBean();
                        resourceImageBean.resource_id = resource_id;
                        resourceImageBean.resource_type = 6;
                        int index = allResourceBaseBeans.indexOf(resourceImageBean);
                        if (index != -1) {
                            if (dataBean.extend == null) {
                                dataBean.extend = new ElementExtendBean();
                            }
                            ResourceBaseBean bean = allResourceBaseBeans.get(index);
                            if (bean instanceof ResourceImageBean) {
                                dataBean.extend.resourceImageCoverBean = (ResourceImageBean) bean;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setLoading(boolean flag) {
        // Stored as managerFlag, which isGroupOwner and, through it, isLoading read.
        managerFlag = flag;
    }

    @Override
    public void saveChapter(Chapter chapter, DataCallback<ApiChapterSave> callback) {

        // The request itself carries only the group and chapter ids; title, description, status
        // and sync status go in a ChapterEdit set as chapter_data.
        final ApiChapterSave request = new ApiChapterSave();
        request.group_id = chapter.groupId;
        request.chapter_id = chapter.chapterId;

        ChapterEdit edit = new ChapterEdit();
        edit.title = chapter.title;
        edit.describe = chapter.describe;
        edit.status = chapter.status;
        edit.syncSessionStatus = chapter.syncSessionStatus;

        request.chapter_data = edit;

        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void success(String code, String toast, ApiObj session) {
                if (callback != null) {
                    // Success hands back the request object itself, not a separate result.
                    callback.success(request);
                }
            }

            @Override
            public void failure(String code, String toast, String message) {
                if (callback != null) {
                    callback.failure(code, toast);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void loadMyIntegral(String groupId, DataCallback<MyIntegral> callback) {
        // The first argument is fixed at 1. Failure and end are forwarded to callback when it is
        // non-null.
        HttpRequestData.getMyPointsRank(1, groupId, new JsonResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void sendSuccess(boolean state, String code, String json) {
                // The result object exists before parsing, so callback.success gets one even when
                // the body fails to parse. optString turns a missing avatar or name into an empty
                // string, and a parse error leaves later fields unset.
                MyIntegral integral = new MyIntegral();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    integral.avatar = jsonObject.optString("avatar");
                    integral.name = jsonObject.optString("name");
                    JSONObject rankArr = jsonObject.optJSONObject("rank_arr");
                    if (rankArr != null) {
                        JSONObject rankEntry = rankArr.optJSONObject("1");
                        if (rankEntry != null) {
                            // Reads the rank entry under key "1" in rank_arr. A missing
                            // value becomes an empty string.
                            integral.rank = rankEntry.optString("rank");
                            integral.total_points = rankEntry.optString("total_points");
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (callback != null) {
                    callback.success(integral);
                }
            }

            @Override
            public void sendFailure(boolean state, String code, String desc, String json) {
                if (callback != null) {
                    callback.failure(code, desc);
                }
            }

            @Override
            public void onEnd() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void updateElementName(String sessionId, String chapterName, DataCallback<String> callback) {
        // The fixed first argument is "3". The name goes through String.valueOf, so a null name is
        // sent as the text "null". Success returns the raw response JSON.
        HttpRequestData.updateUserSetup("3", sessionId, String.valueOf(chapterName), new JsonResponseCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void sendSuccess(boolean state, String code, String json) {
                if (callback != null) {
                    callback.success(json);
                }
            }

            @Override
            public void sendFailure(boolean state, String code, String desc, String json) {

                if (callback != null) {
                    callback.failure(code, desc);
                }
            }

            @Override
            public void onEnd() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public boolean isLoading() {
        // True for a teacher, or when setLoading last stored true.
        return isGroupOwner() || isTeacher;
    }

    @Override
    public void setNotifyEnabled(String objId, boolean openNotice, DataCallback<Boolean> callback) {
        // objType is fixed at "1". Success always reports true, whatever the reply holds.
        final ApiGroupNoticeSet request = new ApiGroupNoticeSet();
        request.openNotice = openNotice;
        request.objId = objId;
        request.objType = "1";

        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void success(String code, String toast, ApiObj obj) {
                if (callback != null) {
                    callback.success(true);
                }
            }

            @Override
            public void failure(String code, String toast, String message) {
                if (callback != null) {
                    callback.failure(code, toast);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void loadGroupRole(String id, boolean showToast, DataCallback<ApiGroupRoleGet> callback) {
        // Only the id is set on the request. Success hands back the request object, and toasts
        // follow showToast.
        final ApiGroupRoleGet request = new ApiGroupRoleGet();
        request.id = id;

        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void onToast(int code, String codeDesc) {
                if (showToast) {
                    super.onToast(code, codeDesc);
                }
            }

            @Override
            public void start() {
            }

            @Override
            public void success(String code, String toast, ApiObj obj) {
                if (callback != null) {
                    callback.success(request);
                }
            }

            @Override
            public void failure(String code, String toast, String message) {
                if (callback != null) {
                    callback.failure(code, toast);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void loadGroupName(String groupId, DataCallback<String> callback) {
        // Sends an ApiLiveInProgressGet for the group. Success reports request.elementId as read
        // after the reply, and toasts are suppressed.
        final ApiLiveInProgressGet request = new ApiLiveInProgressGet();
        request.groupId = groupId;

        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void onToast(int code, String codeDesc) {
            }

            @Override
            protected void start() {
            }

            @Override
            public void success(String code, String codeDesc, ApiObj session) {
                if (callback != null) {
                    callback.success(request.elementId);
                }
            }

            @Override
            public void failure(String code, String toast, String message) {
                // The description passed to failure is message, not toast.
                if (callback != null) {
                    callback.failure(code, message);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void loadMemberCount(String groupId, DataCallback<Integer> callback) {
        // An empty group id returns without calling any callback method, not even end.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // The second argument is fixed at 0, and success reports courseScore.getScore(). callback
        // is used without a null check in all three paths.
        ApiClient
                .getInstance(HostUtil.HOST_API_NEW)
                .createService(CourseApi.class)
                .getUScore(groupId, 0)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<CourseScore>() {
                               @Override
                               public void accept(CourseScore courseScore) {
                                   callback.success(courseScore.getScore());
                               }
                           }, new FailureConsumer() {
                               @Override
                               public boolean onInterceptHandleException(ErrorInfo errorInfo) {
                                   callback.failure(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                                   return false;
                               }
                           }, new AbstractErrorConsumer() {
                               @Override
                               public void run() {
                                  callback.end();
                               }
                           }
                );
    }

    @Override
    public void loadStudentRank(String group_id, DataCallback<ApiGroupStudentRankList> callback) {
        // Asks for page "1" with size "3" and rank type 1. Success hands back the request object.
        final ApiGroupStudentRankList request = new ApiGroupStudentRankList();
        request.group_id = group_id;
        request.rank_type = 1;
        request.page = "1";
        request.size = "3";
        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            public void start() {
            }

            @Override
            public void success(String code, String toast, ApiObj obj) {
                if (callback != null) {
                    callback.success(request);
                }
            }

            @Override
            public void failure(String code, String toast, String message) {
                if (callback != null) {
                    callback.failure(code, toast);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void loadGroupData(String groupId, boolean detail, boolean flag, DataCallback<GroupData> callback) {
        // detail and flag are forwarded along with two fixed arguments, true and false. Whether
        // the data came from cache is not passed on.
        ApiGroupGetWrap.getGroup(groupId, detail, true, false, flag, new NetworkCallback<GroupData>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(boolean cache, GroupData data) {
                if (callback != null) {
                    callback.success(data);
                }
            }

            @Override
            public void onFailure(String code, String desc) {
                if (callback != null) {
                    callback.failure(code, desc);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void loadEnrollStatus(String eid, DataCallback<ActivityPayload> callback) {
        // An empty id returns without calling the callback at all.
        if (TextUtils.isEmpty(eid)) {
            return;
        }

        // applyDefaultSchedulers wraps the service call. callback is used without a null check, so
        // it must be non-null for a non-empty id.
        NetworkRxHelper
                .applyDefaultSchedulers(ApiClient
                        .getInstance(HostUtil.HOST_API_NEW)
                        .createService(CourseApi.class)
                        .getActivityList(eid))
                .subscribe(new NoOpConsumer<ActivityPayload>() {
                               @Override
                               public void accept(ActivityPayload activityPayload) {
                                   callback.success(activityPayload);
                               }
                           }, new FailureConsumer() {
                               @Override
                               public boolean onInterceptHandleException(ErrorInfo errorInfo) {
                                   callback.failure(errorInfo.getErrorCode(), errorInfo.getErrorMessage());
                                   return false;
                               }
                           }, new AbstractErrorConsumer() {
                               @Override
                               public void run() {
                                   callback.end();
                               }
                           }
                );
    }

    @Override
    public void loadEnroll(String enrollId, boolean showToast, DataCallback<Enroll> callback) {
        final ApiEnrollGet request = new ApiEnrollGet();
        request.enrollId = enrollId;

        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void onToast(int code, String codeDesc) {
                if (showToast) {
                    super.onToast(code, codeDesc);
                }
            }

            @Override
            public void start() {
            }

            @Override
            public void success(String code, String toast, ApiObj obj) {
                if (callback != null) {
                    callback.success(request.enroll);
                }
            }

            @Override
            public void failure(String code, String toast, String message) {
                if (callback != null) {
                    callback.failure(toast, message);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void loadSchedule(String groupId, @NonNull DataCallback<GroupStudySchedule> callback) {
        // callback is marked non-null and used without checks.
        ApiClient
                .getInstance(HostUtil.HOST_API_NEW)
                .createService(CourseApi.class)
                .getNextLearningElement(groupId)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<GroupStudySchedule>() {
                               @Override
                               public void accept(GroupStudySchedule schedule) {
                                   callback.success(schedule);
                               }
                           }, new FailureConsumer() {
                               @Override
                               public boolean onInterceptHandleException(ErrorInfo errorInfo) {
                                   // A failure is reported as success(null), so the caller gets no
                                   // schedule rather than an error. The base class still decides
                                   // the return value.
                                   callback.success(null);
                                   return super.onInterceptHandleException(errorInfo);
                               }
                           }, new AbstractErrorConsumer() {
                               @Override
                               public void run() {
                                   callback.end();
                               }
                           }
                );
    }

    @Override
    public void updateGroupName(String group_id, String chapter_id, DataCallback<Boolean> callback) {
        // Sends an ApiChapterDelete for the group and chapter. Success reports true, and failure
        // and end are forwarded when callback is non-null.
        final ApiChapterDelete request = new ApiChapterDelete();
        request.group_id = group_id;
        request.chapter_id = chapter_id;

        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {
            }

            @Override
            public void success(String code, String toast, ApiObj session) {
                if (callback != null) {
                    callback.success(true);
                }
            }

            @Override
            public void failure(String code, String toast, String message) {
                if (callback != null) {
                    callback.failure(code, toast);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean isGroupOwner() {
        // A managerFlag that was never set, and so is null, counts as false.
        return managerFlag != null && managerFlag;
    }

    @Override
    public void loadAllRemind(String groupId, DataCallback<AllRemind> callback) {
        HttpRequestData.getGroupNotificationCount(groupId, new JsonResponseCallback() {


            @Override
            public void onStart() {

            }

            // Toasts are suppressed for this request.
            @Override
            protected void onToast(int code, String codeDesc) {

            }

            @Override
            public void sendSuccess(boolean state, String code, String json) {
                if (callback != null) {
                    try {
                        // The reply is parsed into AllRemind. If parsing throws, the error is only
                        // logged, and neither success nor failure is called for this reply.
                        callback.success(JsonParser.parse(new JSONObject(json), AllRemind.class));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void sendFailure(boolean state, String code, String desc, String msg) {
                if (callback != null) {
                    callback.failure(code, desc);
                }
            }

            @Override
            public void onEnd() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void loadGroupNotice(String groupId, DataCallback<String> callback) {
        // Sends an ApiGroupCompleteRate for the group and reports request.progress on success.
        final ApiGroupCompleteRate request = new ApiGroupCompleteRate();
        request.groupId = groupId;

        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            public void start() {
            }

            @Override
            public void success(String code, String toast, ApiObj obj) {
                if (callback != null) {
                    callback.success(request.progress);
                }
            }

            @Override
            public void failure(String code, String toast, String message) {
                if (callback != null) {
                    callback.failure(code, toast);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });

    }

    @Override
    public void updateGroupNotice(String topicSessionId, boolean showToast, DataCallback<String> callback) {
        // Runs an access check for the given session id and returns the raw JSON on success;
        // toasts follow showToast.
        HttpRequestData.checkAccessPermissionGroup(topicSessionId, new JsonResponseCallback() {


            @Override
            public void onStart() {

            }

            @Override
            protected void onToast(int code, String codeDesc) {
                if (showToast) {
                    super.onToast(code, codeDesc);
                }
            }

            @Override
            public void sendSuccess(boolean state, String code, String json) {
                if (callback != null) {
                    callback.success(json);
                }
            }

            @Override
            public void sendFailure(boolean state, String code, String desc, String msg) {
                if (callback != null) {
                    callback.failure(code, desc);
                }
            }

            @Override
            public void onEnd() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }

    @Override
    public void updateMemberRole(String session_id, String chapter_id, DataCallback<Integer> callback) {
        // Sends an ApiChapterBindSession for the session and chapter. Success reports
        // request.session_index, and toasts are suppressed.
        final ApiChapterBindSession request = new ApiChapterBindSession();
        request.session_id = session_id;
        request.chapter_id = chapter_id;

        ApiAgent.request(request.buildApiObj(), new ApiCallback() {
            @Override
            protected void onToast(int code, String codeDesc) {
            }

            @Override
            public void start() {
            }

            @Override
            public void success(String code, String codeDesc, ApiObj session) {
                if (callback != null) {
                    callback.success(request.session_index);
                }
            }

            @Override
            public void failure(String code, String toast, String message) {
                if (callback != null) {
                    callback.failure(code, toast);
                }
            }

            @Override
            public void end() {
                if (callback != null) {
                    callback.end();
                }
            }
        });
    }
}
