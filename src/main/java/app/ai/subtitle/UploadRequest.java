package app.ai.subtitle;

import com.melsanor.support.upload.util.bucket.UploadObj;

/**
 * An upload waiting its turn in an element editor's queue.
 */
public class UploadRequest {
    public boolean isImage;
    public int index;
    public String path;
    public String originPath;
    public UploadCallback<UploadObj> callback;
}
