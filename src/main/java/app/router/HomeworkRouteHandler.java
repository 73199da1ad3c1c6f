/*
 * Maps homework-related umu deep links to pages: handleInternal matches the dispatch URL exactly
 * and hands the request fields to a helper chosen by URL. Each helper pulls typed values from the
 * fields map with a default and copies them into a new PageRequest for the same URL, either
 * directly or wrapped in a Bundle under map, and then starts it. The sub-page's outcome is relayed
 * to the original request's completion listener, and only result code 200 counts as success. The
 * course detail link is handled inline and completes at once.
 */
package app.router;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.melsanor.activity.session.normal.edit.homework.gesture.bean.HomeworkGestureSetup;
import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean;
import com.melsanor.util.CourseNavigator;

import mapping.MapValues;
import navigation.PageRequest;
import routing.NavigationRequest;
import routing.BaseRouteHandler;
import routing.OnCompleteListener;
import routing.RouteStepCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeworkRouteHandler extends BaseRouteHandler {
    @Override
    protected void handleInternal(@NonNull NavigationRequest request, @NonNull RouteStepCallback listener) {
        String url = request.getStringField("dispatch_url_key");
        // Anything outside the umu prefix fails with 500 without being looked up.
        if (url.startsWith("umu")) {
            // The same fields map is passed to every helper, and the helpers only read from it.
            HashMap<String, Object> fromMap = request.getFields();
            // Matching compares the whole string, so a URL with a query string or a trailing slash
            // falls to the default branch.
            switch (url) {
                case "umu://umu/app/homework-ai-kw-setup/setting":
                    openKeywordSetting(request, url, fromMap, listener);
                    break;
                case "umu://umu/app/homework-ai-words-setup/setting":
                    openWordsSetting(request, url, fromMap, listener);
                    break;
                case "umu://umu/app/homework-ai-expressive-setup/setting":
                    openExpressiveSetting(request, url, fromMap, listener);
                    break;
                case "umu://umu/app/score-setting":
                    openScoreSetting(request, url, fromMap, listener);
                    break;
                // The horizontal and vertical page URLs share one helper, and the matched URL is
                // forwarded unchanged, so the two stay distinct in the PageRequest.
                case "umu://umu/app/ai_h_video_page":
                case "umu://umu/app/ai_v_video_page":
                    openMivoViaPage(request, url, fromMap, listener);
                    break;
                // The ASR-error and normal record-end URLs share one helper and one field set;
                // only the forwarded URL tells them apart.
                case "umu://umu/app/homework-video-record-end-asr-error":
                case "umu://umu/app/homework-video-record-end":
                    openVideoRecordEnd(request, url, fromMap, listener);
                    break;
                case "umu://umu/app/homework-ai-limit-score-setup/setting":
                    openLimitScoreSetting(request, url, fromMap, listener);
                    break;
                case "umu://umu/app/homework-ai-gesture-setup/setting":
                    openGestureSetup(request, url, fromMap, listener);
                    break;
                case "umu://umu/app/homework-ai-gesture-list/add":
                    openGestureListAdd(request, url, fromMap, listener);
                    break;
                case "umu://course/detail":
                    // id is cast without a default, so a missing id reaches CourseNavigator as
                    // null, and a value that is not a String throws ClassCastException.
                    String id = (String) fromMap.get("id");
                    Object preview = fromMap.get("preview");
                    // If preview is present it must be a Boolean, because the cast unboxes it.
                    // true opens the group preview, while an absent or false value opens group
                    // detail; for example, a fields map without preview goes to startGroupDetail.
                    if (preview != null && (boolean) preview) {
                        CourseNavigator.startGroupPreview(request.getContext(), id);
                    } else {
                        CourseNavigator.startGroupDetail(request.getContext(), id);
                    }
                    // This branch reports 200 right away through the step callback, unlike the
                    // helpers, which report later through the request's completion listener when
                    // their PageRequest calls back.
                    listener.onComplete(200);
                    break;
                case "umu://umu/app/ai_gesture_record_page":
                    openMinoTraPage(request, url, fromMap, listener);
                    break;
                case "umu://umu/app/ai_gesture_record_end_page":
                    openMinoTraEndPage(request, url, fromMap, listener);
                    break;
                case "umu://umu/app/homework-ai-expressive-preview/setting":
                    openExpressivePreviewSetting(request, url, fromMap, listener);
                    break;
                case "umu://umu/app/enroll-invalid-list":
                    openEnrollInvalidList(request, url, fromMap, listener);
                    break;
                default:
                    // Unknown umu URLs fail with 500; this default branch is last, so the missing
                    // break has no effect.
                    request.getOnCompleteListener().onError(request, 500);
            }
        } else {
            request.getOnCompleteListener().onError(request, 500);
        }
    }

    @Override
    protected boolean shouldHandle(@NonNull NavigationRequest request) {
        return true;
    }

    /**
     * Opens the keyword setup page with the keyword and block-word data ids plus two flags, and
     * writes each value under the same key it was read from.
     */
    private void openKeywordSetting(@NonNull NavigationRequest request, String url, HashMap<String, Object> fromMap, @NonNull RouteStepCallback listener) {
        // The casts expect Integer and Boolean, with defaults of 0 and false; a value of another
        // type, such as a Long id, throws ClassCastException before any page opens.
        Integer largeDataName = (Integer) MapValues.getOrDefault(fromMap, "homework_ai_keyword_setup_data", 0);
        Integer largeDataBlock = (Integer) MapValues.getOrDefault(fromMap, "homework_ai_block_word_setup_data", 0);
        Boolean isSingleType = (Boolean) MapValues.getOrDefault(fromMap, "homework_ai_keyword_is_single_type", false);
        Boolean homeworkIsInUse = (Boolean) MapValues.getOrDefault(fromMap, "homework_is_in_use", false);
        // The new PageRequest gets the same URL and the caller's request_code field, or 0 if that
        // field is absent.
        new PageRequest(request.getContext(), url)
                .setRequestCode(request.getIntField("request_code", 0))
                .putInt("homework_ai_keyword_setup_data", largeDataName)
                .putInt("homework_ai_block_word_setup_data", largeDataBlock)
                .putBoolean("homework_ai_keyword_is_single_type", isSingleType)
                .putBoolean("homework_is_in_use", homeworkIsInUse)
                .setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onError(@NonNull NavigationRequest subRequest, int result) {
                        // The listener receives the sub-request, not the original request, and 500
                        // replaces whatever result code the sub-page reported.
                        request.getOnCompleteListener().onError(subRequest, 500);
                    }

                    @Override
                    public void onSuccess(@NonNull NavigationRequest subRequest) {
                        // Only result code 200 counts as success; a sub-page that finishes with,
                        // say, 0 or 201 is turned into onError(subRequest, 500).
                        if (subRequest.getResultCode() == 200) {
                            request.getOnCompleteListener().onSuccess(subRequest);
                        } else {
                            request.getOnCompleteListener().onError(subRequest, 500);
                        }
                    }
                }).start();
    }

    /**
     * Works like the keyword setup helper, but also forwards the words type string, which defaults
     * to empty, and the speaker mode int, which defaults to 0.
     */
    private void openWordsSetting(@NonNull NavigationRequest request, String url, HashMap<String, Object> fromMap, @NonNull RouteStepCallback listener) {
        Integer largeDataName = (Integer) MapValues.getOrDefault(fromMap, "homework_ai_keyword_setup_data", 0);
        Integer largeDataBlock = (Integer) MapValues.getOrDefault(fromMap, "homework_ai_block_word_setup_data", 0);
        Boolean isSingleType = (Boolean) MapValues.getOrDefault(fromMap, "homework_ai_keyword_is_single_type", false);
        Boolean homeworkIsInUse = (Boolean) MapValues.getOrDefault(fromMap, "homework_is_in_use", false);
        String homeworkAiWordsType = (String) MapValues.getOrDefault(fromMap, "homework_ai_words_type", "");
        Integer homeworkSpeakerMode = (Integer) MapValues.getOrDefault(fromMap, "homework_speaker_mode", 0);

        new PageRequest(request.getContext(), url)
                .setRequestCode(request.getIntField("request_code", 0))
                .putInt("homework_ai_keyword_setup_data", largeDataName)
                .putInt("homework_ai_block_word_setup_data", largeDataBlock)
                .putBoolean("homework_ai_keyword_is_single_type", isSingleType)
                .putBoolean("homework_is_in_use", homeworkIsInUse)
                .putString("homework_ai_words_type", homeworkAiWordsType)
                .putInt("homework_speaker_mode",homeworkSpeakerMode)
                .setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onError(@NonNull NavigationRequest subRequest, int result) {
                        request.getOnCompleteListener().onError(subRequest, 500);
                    }

                    @Override
                    public void onSuccess(@NonNull NavigationRequest subRequest) {
                        if (subRequest.getResultCode() == 200) {
                            request.getOnCompleteListener().onSuccess(subRequest);
                        } else {
                            request.getOnCompleteListener().onError(subRequest, 500);
                        }
                    }
                }).start();
    }

    private void openExpressiveSetting(NavigationRequest request, String url, HashMap<String, Object> fromMap, RouteStepCallback listener) {
        // Here the id is read from large_data_id, not from the keyword setup key used by the two
        // helpers above, even though the local keeps the same name.
        Integer largeDataName = (Integer) MapValues.getOrDefault(fromMap, "large_data_id", 0);
        // There is no default, so a missing setup object is forwarded as null; a present value
        // that is not Serializable fails the cast.
        Serializable homeworkAiExpressiveSetup = (Serializable) MapValues.getOrDefault(fromMap, "homework_ai_expressive_setup", null);
        Boolean homeworkIsInUse = (Boolean) MapValues.getOrDefault(fromMap, "homework_is_in_use", false);
        Integer homeworkSpeakerMode = (Integer) MapValues.getOrDefault(fromMap, "homework_speaker_mode", 0);
        new PageRequest(request.getContext(), url)
                .setRequestCode(request.getIntField("request_code", 0))
                .putInt("large_data_id", largeDataName)
                .putSerializable("homework_ai_expressive_setup", homeworkAiExpressiveSetup)
                .putBoolean("homework_is_in_use", homeworkIsInUse)
                .putInt("homework_speaker_mode", homeworkSpeakerMode)
                .setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onError(@NonNull NavigationRequest subRequest, int result) {
                        // The original result code is dropped here too, so the caller only ever
                        // sees 500 for a failed sub-page.
                        request.getOnCompleteListener().onError(subRequest, 500);
                    }

                    @Override
                    public void onSuccess(@NonNull NavigationRequest subRequest) {
                        if (subRequest.getResultCode() == 200) {
                            request.getOnCompleteListener().onSuccess(subRequest);
                        } else {
                            request.getOnCompleteListener().onError(subRequest, 500);
                        }
                    }
                }).start();

    }

    /**
     * Opens the score setting page with its data and text objects and the allowed score range.
     */
    private void openScoreSetting(NavigationRequest request, String url, HashMap<String, Object> fromMap, RouteStepCallback listener) {
        Serializable scoreSettingData = (Serializable) MapValues.getOrDefault(fromMap, "score_setting_data", null);
        Serializable scoreSettingText = (Serializable) MapValues.getOrDefault(fromMap, "score_setting_text", null);
        Integer minValue = (Integer) MapValues.getOrDefault(fromMap, "score_setting_min_value", 0);
        // Without explicit bounds the range is 0 to 100; both values are passed through as given,
        // and min is not compared with max.
        Integer maxValue = (Integer) MapValues.getOrDefault(fromMap, "score_setting_max_value", 100);
        new PageRequest(request.getContext(), url)
                .setRequestCode(request.getIntField("request_code", 0))
                .putSerializable("score_setting_data", scoreSettingData)
                .putSerializable("score_setting_text", scoreSettingText)
                .putInt("score_setting_min_value", minValue)
                .putInt("score_setting_max_value", maxValue)
                .setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onError(@NonNull NavigationRequest subRequest, int result) {
                        request.getOnCompleteListener().onError(subRequest, 500);
                    }

                    @Override
                    public void onSuccess(@NonNull NavigationRequest subRequest) {
                        if (subRequest.getResultCode() == 200) {
                            request.getOnCompleteListener().onSuccess(subRequest);
                        } else {
                            request.getOnCompleteListener().onError(subRequest, 500);
                        }
                    }
                }).start();
    }

    /**
     * Packs the video page's ten values into one Bundle and sends it under the single key map
     * rather than as separate extras.
     */
    private void openMivoViaPage(NavigationRequest request, String url, HashMap<String, Object> fromMap, RouteStepCallback listener) {
        String elementId = (String) MapValues.getOrDefault(fromMap, "element_id", "");
        // These primitive locals unbox the result, so a null stored under the key, if getOrDefault
        // returns it, throws NullPointerException.
        boolean isAi = (Boolean) MapValues.getOrDefault(fromMap, "is_ai", false);
        boolean aiVoiceCheckSwitch = (Boolean) MapValues.getOrDefault(fromMap, "ai_voice_check_switch", false);
        String aiLabel = (String) MapValues.getOrDefault(fromMap, "ai_label", "");
        // isFaceCheck is the only flag here that defaults to true when the field is missing.
        boolean isFaceCheck = (Boolean) MapValues.getOrDefault(fromMap, "isFaceCheck", true);
        String practiceId = (String) MapValues.getOrDefault(fromMap, "practiceId", "");
        String videoUrl = (String) MapValues.getOrDefault(fromMap, "videoUrl", "");
        // The raw list is stored in the Bundle unchecked, so its elements must be Parcelable by
        // the time the Bundle is written to a Parcel.
        ArrayList rennoRix = (ArrayList) MapValues.getOrDefault(fromMap, "homework_rules", null);
        LimitParameterBean limitParameterBean = (LimitParameterBean) MapValues.getOrDefault(fromMap, "homework_limit_parameter", null);
        int largeDataId = (Integer) MapValues.getOrDefault(fromMap, "large_data_id", 0);
        // A fresh Bundle is built on each call, so values from an earlier navigation are never
        // carried over.
        Bundle data = new Bundle();
        data.putString("element_id", elementId);
        data.putBoolean("is_ai", isAi);
        data.putBoolean("ai_voice_check_switch", aiVoiceCheckSwitch);
        data.putBoolean("isFaceCheck", isFaceCheck);
        data.putString("videoUrl", videoUrl);
        data.putString("ai_label", aiLabel);
        data.putString("practiceId", practiceId);
        data.putParcelableArrayList("homework_rules", rennoRix);
        data.putParcelable("homework_limit_parameter", limitParameterBean);
        data.putInt("large_data_id", largeDataId);
        // Only the Bundle is attached, under map, and the receiving page reads its values from
        // there.
        new PageRequest(request.getContext(), url)
                .setRequestCode(request.getIntField("request_code", 0))
                .putBundle("map", data)
                .setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onError(@NonNull NavigationRequest subRequest, int result) {
                        request.getOnCompleteListener().onError(subRequest, 500);
                    }

                    @Override
                    public void onSuccess(@NonNull NavigationRequest subRequest) {
                        if (subRequest.getResultCode() == 200) {
                            request.getOnCompleteListener().onSuccess(subRequest);
                        } else {
                            request.getOnCompleteListener().onError(subRequest, 500);
                        }
                    }
                }).start();
    }

    /**
     * Forwards the recording's output paths and AI settings to the record-end page, packed into a
     * Bundle under map.
     */
    private void openVideoRecordEnd(NavigationRequest request, String url, HashMap<String, Object> fromMap, RouteStepCallback listener) {
        String elementId = (String) MapValues.getOrDefault(fromMap, "element_id", "");
        String outputPath = (String) MapValues.getOrDefault(fromMap, "outputPath", "");
        String binOutputPath = (String) MapValues.getOrDefault(fromMap, "binOutputPath", "");
        boolean isAi = (Boolean) MapValues.getOrDefault(fromMap, "is_ai", false);
        LimitParameterBean limitParameterBean = (LimitParameterBean) MapValues.getOrDefault(fromMap, "homework_limit_parameter", null);
        boolean aiVoiceCheckSwitch = (Boolean) MapValues.getOrDefault(fromMap, "ai_voice_check_switch", false);
        String aiLabel = (String) MapValues.getOrDefault(fromMap, "ai_label", "");
        String practiceId = (String) MapValues.getOrDefault(fromMap, "practiceId", "");
        int largeDataId = (Integer) MapValues.getOrDefault(fromMap, "large_data_id", 0);
        // isForceRecordEnd defaults to false when the field is absent.
        boolean isForceRecordEnd = (Boolean) MapValues.getOrDefault(fromMap, "isForceRecordEnd", false);
        // maxTimeLimit must be stored as a Long: an Integer such as 30 fails the cast, while a
        // missing field gives 0L.
        long maxTimeLimit = (Long) MapValues.getOrDefault(fromMap, "maxTimeLimit", 0L);
        Bundle data = new Bundle();
        data.putString("element_id", elementId);
        data.putString("outputPath", outputPath);
        data.putString("binOutputPath", binOutputPath);
        data.putBoolean("is_ai", isAi);
        data.putParcelable("homework_limit_parameter", limitParameterBean);
        data.putBoolean("ai_voice_check_switch", aiVoiceCheckSwitch);
        data.putString("ai_label", aiLabel);
        data.putString("practiceId", practiceId);
        data.putInt("large_data_id", largeDataId);
        data.putBoolean("isForceRecordEnd", isForceRecordEnd);
        data.putLong("maxTimeLimit", maxTimeLimit);

        new PageRequest(request.getContext(), url)
                .setRequestCode(request.getIntField("request_code", 0))
                .putBundle("map", data)
                .setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onError(@NonNull NavigationRequest subRequest, int result) {
                        request.getOnCompleteListener().onError(subRequest, 500);
                    }

                    @Override
                    public void onSuccess(@NonNull NavigationRequest subRequest) {
                        if (subRequest.getResultCode() == 200) {
                            request.getOnCompleteListener().onSuccess(subRequest);
                        } else {
                            request.getOnCompleteListener().onError(subRequest, 500);
                        }
                    }
                }).start();
    }

    /**
     * Forwards only the limit score setup object, or null when it is absent.
     */
    private void openLimitScoreSetting(NavigationRequest request, String url, HashMap<String, Object> fromMap, RouteStepCallback listener) {
        Serializable homeworkAiLimitScoreSetup = (Serializable) MapValues.getOrDefault(fromMap, "homework_ai_limit_score_setup", null);
        new PageRequest(request.getContext(), url)
                .setRequestCode(request.getIntField("request_code", 0))
                .putSerializable("homework_ai_limit_score_setup", homeworkAiLimitScoreSetup)
                .setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onError(@NonNull NavigationRequest subRequest, int result) {
                        request.getOnCompleteListener().onError(subRequest, 500);
                    }

                    @Override
                    public void onSuccess(@NonNull NavigationRequest subRequest) {
                        if (subRequest.getResultCode() == 200) {
                            request.getOnCompleteListener().onSuccess(subRequest);
                        } else {
                            request.getOnCompleteListener().onError(subRequest, 500);
                        }
                    }
                }).start();
    }

    /**
     * Opens the gesture setup page with the stored setup object and the in-use flag.
     */
    private void openGestureSetup(NavigationRequest request, String url, HashMap<String, Object> fromMap, RouteStepCallback listener) {
        // A value of another class under this key throws ClassCastException; a missing value is
        // forwarded as null.
        HomeworkGestureSetup homeworkGestureDataBean = (HomeworkGestureSetup) MapValues.getOrDefault(fromMap, "homework_ai_gesture_set_up", null);
        Boolean isInUse = (Boolean) MapValues.getOrDefault(fromMap, "homework_is_in_use", false);
        new PageRequest(request.getContext(), url)
                .setRequestCode(request.getIntField("request_code", 0))
                .putSerializable("homework_ai_gesture_set_up", homeworkGestureDataBean)
                .putBoolean("homework_is_in_use", isInUse)
                .setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onError(@NonNull NavigationRequest subRequest, int result) {
                        request.getOnCompleteListener().onError(subRequest, 500);
                    }

                    @Override
                    public void onSuccess(@NonNull NavigationRequest subRequest) {
                        if (subRequest.getResultCode() == 200) {
                            request.getOnCompleteListener().onSuccess(subRequest);
                        } else {
                            request.getOnCompleteListener().onError(subRequest, 500);
                        }
                    }
                }).start();
    }

    /**
     * Passes the maximum gesture count straight into the builder, and forwards 0 when the field is
     * missing.
     */
    private void openGestureListAdd(NavigationRequest request, String url, HashMap<String, Object> fromMap, RouteStepCallback listener) {
        new PageRequest(request.getContext(), url)
                .setRequestCode(request.getIntField("request_code", 0))
                .putInt("ai_gesture_max_count", (Integer) MapValues.getOrDefault(fromMap, "ai_gesture_max_count", 0))
                .setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onError(@NonNull NavigationRequest subRequest, int result) {
                        request.getOnCompleteListener().onError(subRequest, 500);
                    }

                    @Override
                    public void onSuccess(@NonNull NavigationRequest subRequest) {
                        if (subRequest.getResultCode() == 200) {
                            request.getOnCompleteListener().onSuccess(subRequest);
                        } else {
                            request.getOnCompleteListener().onError(subRequest, 500);
                        }
                    }
                }).start();
    }

    /**
     * Wraps the gesture record data provider id, 0 by default, in a Bundle under map for the
     * gesture record page.
     */
    private void openMinoTraPage(NavigationRequest request, String url, HashMap<String, Object> fromMap, RouteStepCallback listener) {
        int provider = (Integer) MapValues.getOrDefault(fromMap, "gesture_record_data_provider", 0);
        Bundle data = new Bundle();
        data.putInt("gesture_record_data_provider", provider);
        new PageRequest(request.getContext(), url)
                .setRequestCode(request.getIntField("request_code", 0))
                .putBundle("map", data)
                .setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onError(@NonNull NavigationRequest subRequest, int result) {
                        request.getOnCompleteListener().onError(subRequest, 500);
                    }

                    @Override
                    public void onSuccess(@NonNull NavigationRequest subRequest) {
                        if (subRequest.getResultCode() == 200) {
                            request.getOnCompleteListener().onSuccess(subRequest);
                        } else {
                            request.getOnCompleteListener().onError(subRequest, 500);
                        }
                    }
                }).start();
    }

    /**
     * Follows the same pattern for the record-end page, with separate data and gesture provider
     * ids that each default to 0.
     */
    private void openMinoTraEndPage(NavigationRequest request, String url, HashMap<String, Object> fromMap, RouteStepCallback listener) {
        int dataProvider = (Integer) MapValues.getOrDefault(fromMap, "gesture_record_end_data_provider", 0);
        int gestureProvider = (Integer) MapValues.getOrDefault(fromMap, "gesture_record_end_gesture_provider", 0);
        Bundle data = new Bundle();
        data.putInt("gesture_record_end_data_provider", dataProvider);
        data.putInt("gesture_record_end_gesture_provider", gestureProvider);
        new PageRequest(request.getContext(), url)
                .setRequestCode(request.getIntField("request_code", 0))
                .putBundle("map", data)
                .setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onError(@NonNull NavigationRequest subRequest, int result) {
                        request.getOnCompleteListener().onError(subRequest, 500);
                    }

                    @Override
                    public void onSuccess(@NonNull NavigationRequest subRequest) {
                        if (subRequest.getResultCode() == 200) {
                            request.getOnCompleteListener().onSuccess(subRequest);
                        } else {
                            request.getOnCompleteListener().onError(subRequest, 500);
                        }
                    }
                }).start();
    }

    /**
     * Forwards the preview label as a Parcelable plus two score strings; the addition switch
     * defaults to true.
     */
    private void openExpressivePreviewSetting(NavigationRequest request, String url, HashMap<String, Object> fromMap, RouteStepCallback listener) {
        Parcelable mAiLabel = (Parcelable) MapValues.getOrDefault(fromMap, "ai_expressive_preview_ai_label", null);
        Boolean mAiAdditionOpen = (Boolean) MapValues.getOrDefault(fromMap, "ai_expressive_preview_ai_addition_open", true);
        // The scores travel as strings, so no numeric parsing happens here, and an empty string is
        // forwarded when a field is absent.
        String mFullMarkScore = (String) MapValues.getOrDefault(fromMap, "ai_expressive_preview_full_mark_score", "");
        String mLowestSubmitScore = (String) MapValues.getOrDefault(fromMap, "ai_expressive_preview_lowest_submit_score", "");
        new PageRequest(request.getContext(), url)
                .putParcelable("ai_expressive_preview_ai_label", mAiLabel)
                .putBoolean("ai_expressive_preview_ai_addition_open", mAiAdditionOpen)
                .putString("ai_expressive_preview_full_mark_score", mFullMarkScore)
                .putString("ai_expressive_preview_lowest_submit_score", mLowestSubmitScore)
                .setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onError(@NonNull NavigationRequest subRequest, int result) {
                        request.getOnCompleteListener().onError(subRequest, 500);
                    }

                    @Override
                    public void onSuccess(@NonNull NavigationRequest subRequest) {
                        if (subRequest.getResultCode() == 200) {
                            request.getOnCompleteListener().onSuccess(subRequest);
                        } else {
                            request.getOnCompleteListener().onError(subRequest, 500);
                        }
                    }
                }).start();
    }

    /**
     * Forwards six enrollment values under the same upper-case keys. The casts run while the
     * builder chain is evaluated, so a wrongly typed value throws before start is reached and no
     * page opens.
     */
    private void openEnrollInvalidList(NavigationRequest request, String url, HashMap<String, Object> fromMap, RouteStepCallback listener) {
        // INTENT_COURSE_EXPIRE_TIME must be a Long, and INTENT_GROUP_DATA, INTENT_USER_QUOTA and
        // INTENT_REMAIN_COUNT must be Integers, each defaulting to 0.
        new PageRequest(request.getContext(), url)
                .setRequestCode(request.getIntField("request_code", 0))
                .putInt("INTENT_GROUP_DATA", (Integer) MapValues.getOrDefault(fromMap, "INTENT_GROUP_DATA", 0))
                .putBoolean("INTENT_PAY_OPEN", (Boolean) MapValues.getOrDefault(fromMap, "INTENT_PAY_OPEN", false))
                .putString("INTENT_SOURCE_MARK", (String) MapValues.getOrDefault(fromMap, "INTENT_SOURCE_MARK", ""))
                .putLong("INTENT_COURSE_EXPIRE_TIME", (Long) MapValues.getOrDefault(fromMap, "INTENT_COURSE_EXPIRE_TIME", 0L))
                .putInt("INTENT_USER_QUOTA", (Integer) MapValues.getOrDefault(fromMap, "INTENT_USER_QUOTA", 0))
                .putInt("INTENT_REMAIN_COUNT", (Integer) MapValues.getOrDefault(fromMap, "INTENT_REMAIN_COUNT", 0))
                .setOnCompleteListener(new OnCompleteListener() {
                    @Override
                    public void onError(@NonNull NavigationRequest subRequest, int result) {
                        request.getOnCompleteListener().onError(subRequest, 500);
                    }

                    @Override
                    public void onSuccess(@NonNull NavigationRequest subRequest) {
                        if (subRequest.getResultCode() == 200) {
                            request.getOnCompleteListener().onSuccess(subRequest);
                        } else {
                            request.getOnCompleteListener().onError(subRequest, 500);
                        }
                    }
                }).start();
    }
}
