/*
 * Sends resource action logs to a GET endpoint without blocking or failing the caller. logAction1
 * and logAction2 differ only in the action_type they pass to sendLog, 1 or 2. sendLog drops calls
 * that lack a resource id or file url, builds a Retrofit service on the HOST_API_NEW client and
 * sends the request on an IO thread. The response is discarded, and every error is intercepted.
 */
package com.melsanor.business;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.library.util.HostUtil;
import com.library.util.Res;

import retrofit2.http.GET;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Flowable;

import app.net.ApiClient;
import app.network2.ResponseBodyWrapper;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;

/**
 * 记录 无影响流程的 log
 */
public class ResourceLog {

    /**
     * Each parameter becomes a query parameter, for example
     * action_type=1&log_from=VideoClip&resource_type=...&resource_id=...&file_url=....
     */
    private interface ResourceLogApi {

        @GET("v1/resource/add-log")
        Flowable<ResponseBodyWrapper> addLog(@Query("action_type") int action_type,
                                        @Query("log_from") String log_from,
                                        @Query("resource_type") int resource_type,
                                        @Query("resource_id") String resource_id,
                                        @Query("file_url") String file_url);


    }

    /**
     * 上传log
     *
     * @param logType       log类型
     * @param resource_type 资源类型
     * @param resource_id   资源id
     * @param file_url      file_url
     */
    public static void logAction1(ResourceLogType logType, @Res.ResourceType int resource_type, String resource_id, String file_url) {
        sendLog(1, logType, resource_type, resource_id, file_url);
    }

    /**
     * 发送log
     */
    private static void sendLog(int action_type, ResourceLogType logType, int resource_type, String resource_id, String file_url) {
        // TextUtils.isEmpty is true for both null and "", so either value being absent ends the
        // call before any request.
        if (TextUtils.isEmpty(resource_id) || TextUtils.isEmpty(file_url)) {
            //resource_id/file_url不存在的 request 无意义，过滤
            return;
        }

        // A new service proxy is created on every call.
        ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .createService(ResourceLogApi.class)
                .addLog(action_type, logType.value, resource_type, resource_id, file_url)
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())//归属非业务的线程
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<>(), new FailureConsumer() {
                    // Returns true for every ErrorInfo, so all failures are treated as
                    // intercepted, not only network ones.
                    @Override
                    public boolean onInterceptHandleException(@NonNull FailureConsumer.ErrorInfo errorInfo) {
                        //忽略网络问题
                        return true;
                    }
                });
    }

    /**
     * 上传log
     *
     * @param logType       log类型
     * @param resource_type 资源类型
     * @param resource_id   资源id
     * @param file_url      file_url
     */
    public static void logAction2(ResourceLogType logType, @Res.ResourceType int resource_type, String resource_id, String file_url) {
        sendLog(2, logType, resource_type, resource_id, file_url);
    }


    /**
     * Each constant's value equals its own name and is sent as log_from.
     */
    public enum ResourceLogType {

        //资源：文档
        DocumentSessionCreate("DocumentSessionCreate"),
        //资源：文档
        DocumentExerciseUpload("DocumentExerciseUpload"),
        //资源：h5文档
        H5DocumentUpload("H5DocumentUpload"),
        //资源弹出菜单
        PopupMenuDownload("PopupMenuDownload"),
        //资源：声音习题
        AudioSlidesExerciseDownload("AudioSlidesExerciseDownload"),

        //问题示例
        ExerciseExampleUpload("ExerciseExampleUpload"),
        //uShow视频
        uShowVideoUpload("uShowVideoUpload"),
        //视频剪辑
        VideoClip("VideoClip"),
        //视频课程创建
        VideoSessionCreate("VideoSessionCreate"),
        //视频练习
        VideoExerciseUpload("VideoExerciseUpload"),
        //视频调查
        SurveyQuestionVideoUpload("SurveyQuestionVideoUpload"),
        //视频考试
        ExamQuestionVideoUpload("ExamQuestionVideoUpload");

        /**
         * Although private, this field is read by sendLog because the enum is nested in the same
         * top-level class.
         */
        private final String value;

        ResourceLogType(String value) {
            this.value = value;
        }


    }

}
