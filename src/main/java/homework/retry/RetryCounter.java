package homework.retry;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.dialog3.ClickThrottle;
import app.error.FailureConsumer;
import app.error.NoOpConsumer;
import app.net.ApiClient;
import app.network2.ResponseBodyWrapper;

import com.library.util.HostUtil;
import com.library.util.OS;
import com.library.util.SharePreferenceUtil;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import io.reactivex.rxjava3.core.Flowable;

public class RetryCounter {

    /**
     * Records a "retry" action.
     *
     * <p>Method behavior:
     * <ol>
     *     <li>Add 1 to both the not-reported total count and the last-submit count in local storage.</li>
     *     <li>Wait 200ms on the background thread.</li>
     *     <li>Try to report the accumulated not-reported retry count.</li>
     * </ol>
     *
     * @param context used to construct part of the storage key
     * @param elementId element ID (used to construct the storage key)
     * @param dataKey homework ID, may be empty
     */
    public static void recordRetry(@NonNull String context, @NonNull String elementId, @Nullable String dataKey, long duration) {
        // Calls that ClickThrottle rejects are dropped entirely and are not counted.
        if (!ClickThrottle.allowOnce(RetryCounter.class)) {
            return;
        }

        OS.async(() -> {
            SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil("ai_record_retry_count");
            String key = buildRetryKey("not_reported_total_retry_count", context, elementId);
            int total = sharePreferenceUtil.getParameterInt(key, 0);
            // Both counters go up by one. The not-reported one is cleared on a report, and the
            // last-submit one only by clearRetryCount.
            sharePreferenceUtil.addParameter(key, total + 1);
            String keyLast = buildRetryKey("last_submit_retry_count", context, elementId);
            int totalLast = new SharePreferenceUtil("ai_record_retry_count").getParameterInt(keyLast, 0);
            sharePreferenceUtil.addParameter(keyLast, totalLast + 1);


            try {
                // The short pause runs before reporting on the async thread. An interrupt is
                // rethrown unchecked and skips the report.
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Try to report accumulated values
            reportPendingRetries(context, elementId, dataKey, duration);
        });
    }

    public static int getLastSubmitRetryCount(@NonNull String context, @NonNull String elementId) {
        // Defaults to 1 when nothing is stored, so a first attempt reads as 1 and not 0.
        return new SharePreferenceUtil("ai_record_retry_count").getParameterInt(buildRetryKey("last_submit_retry_count", context, elementId), 1);
    }

    public static void clearRetryCount(@NonNull String context, @NonNull String elementId) {
        new SharePreferenceUtil("ai_record_retry_count").deleteParameter(buildRetryKey("last_submit_retry_count", context, elementId));
    }

    /**
     * Read the "accumulated not-reported count" for the specified key and call the report interface once.
     *
     * <p>Method behavior:
     * <ol>
     *     <li>Read the local value: if &lt;= 0, return directly; if &gt; 0, remove the local key and construct request params.</li>
     *     <li>Request params: element_id, num (the read count), homework_id and duration (if dataKey is not empty), t.</li>
     *     <li>Call the report interface: v1/homework/retry</li>
     *     <li>On failure, write the count back to local storage.</li>
     * </ol>
     *
     * @param context used to construct part of the storage key
     * @param elementId element ID
     * @param dataKey homework ID, sent only when not empty
     * @param duration duration in milliseconds, sent in seconds
     */
    public static void reportPendingRetries(@NonNull String context, @NonNull String elementId, @Nullable String dataKey, long duration) {
        SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil("ai_record_retry_count");
        String key = buildRetryKey("not_reported_total_retry_count", context, elementId);
        int total = sharePreferenceUtil.getParameterInt(key, 0);

        // Zero or a negative value means nothing is pending, and no request is sent.
        if (total <= 0) {
            return;
        }

        // Clear before reporting; the failure callback adds the count back.
        sharePreferenceUtil.deleteParameter(key);

        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("element_id", elementId);
        hashMap.put("num", total);
        if (!TextUtils.isEmpty(dataKey)) {
            hashMap.put("homework_id", dataKey);
            // Milliseconds become whole seconds by integer division, e.g. 2500 becomes 2.
            hashMap.put("duration", duration / 1000);
        }

        hashMap.put("t", System.currentTimeMillis());

        ApiClient.getInstance(HostUtil.HOST_API_NEW)
                .createService(RetryCounter.RetryReportApi.class)
                .submitRetry(hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new NoOpConsumer<ResponseBodyWrapper>() {
                    @Override
                    public void accept(ResponseBodyWrapper response) {}
                }, new FailureConsumer() {
                    @Override
                    public boolean onInterceptHandleException(FailureConsumer.ErrorInfo errorInfo) {
                        // Adds the count back on top of whatever accumulated meanwhile, so retries
                        // recorded during the request are kept.
                        int temp = sharePreferenceUtil.getParameterInt(key, 0);
                        sharePreferenceUtil.addParameter(key, temp + total);
                        return true;
                    }
                });
    }

    /**
     * Build the local storage key.
     *
     * <p>Key format: {@code prefix + "_" + context + "_" + elementId}
     */
    private static String buildRetryKey(@NonNull String prefix, @NonNull String context, @NonNull String elementId) {
        // For example prefix "a", context "b" and elementId "c" give "a_b_c".
        return prefix + "_" + context + "_" + elementId;
    }

    /**
     * Retry report API interface.
     */
    public interface RetryReportApi {
        @GET("v1/homework/retry")
        Flowable<ResponseBodyWrapper> submitRetry(@QueryMap Map<String, Object> hashMap);
    }
}
