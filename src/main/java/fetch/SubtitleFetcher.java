/*
 * Fetches a subtitle file with an asynchronous OkHttp GET. A malformed URL is reported through
 * onError without any network call. A response is parsed on OkHttp's background thread with
 * SubtitleDecoder.parse and wrapped in a CacheEntry. Both success and failure are posted to the
 * main thread through OS.runOnUiThread.
 */
package fetch;

import androidx.annotation.NonNull;

import com.library.util.OS;

import java.io.IOException;

import model.CacheEntry;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one subtitle file and parses it off the main thread; the callback runs on the main
 * thread.
 */
public class SubtitleFetcher {

    public interface FetchCallback {
        void onFetched(CacheEntry item);

        void onError(Exception exception);
    }

    /**
     * One shared client, so all fetches use the same connection pool and dispatcher threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void fetch(String url, FetchCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            OS.runOnUiThread(() -> callback.onError(e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                OS.runOnUiThread(() -> callback.onError(e));
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // try-with-resources closes the body on every path, including the thrown error.
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx status or missing body is turned into an IOException so it
                        // reaches the same catch and onError as a read failure.
                        throw new IOException("subtitle request failed: " + response.code());
                    }
                    // body.string reads the whole file, and both the read and the parse happen
                    // here, off the main thread.
                    CacheEntry entry = new CacheEntry(SubtitleDecoder.parse(body.string()));
                    OS.runOnUiThread(() -> callback.onFetched(entry));
                } catch (IOException e) {
                    OS.runOnUiThread(() -> callback.onError(e));
                }
            }
        });
    }
}
