/*
 * Declares three request kinds: text with parameters, a paged request by category, sort order and
 * keyword, and a file upload with media ids. The text and bitmap listeners both extend
 * ProgressListener, so each also receives integer progress.
 */
package app.bridge;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Map;

public interface RequestDispatcher {
    void requestText(String url, Map<String, String> params, TextRequestListener listener);
    void requestPage(String url, int category, int sortOrder, String keyword, ProgressListener listener);
    void uploadFiles(String method, Map<String, String> params, String key, String fileUrl,
                     List<Integer> mediaIds, BitmapRequestListener listener);

    interface ProgressListener {
        void onProgress(int progress);
    }

    interface TextRequestListener extends ProgressListener {
        void onTextLoaded(String result);
    }

    interface BitmapRequestListener extends ProgressListener {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
