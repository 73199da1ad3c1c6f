package app.upload;

import com.melsanor.support.upload.util.bucket.UploadObj;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: 文件上传任务的内存缓存管理类，按 ID 保存 UploadObj。
 */
public class UploadCache {

    /**
     * Shared by all callers across threads; a ConcurrentHashMap rejects null ids and null objects.
     */
    public static final ConcurrentHashMap<String, UploadObj> uploads = new ConcurrentHashMap<>();

    // 获取指定 ID 的上传任务
    public static UploadObj getUpload(String id) {
        return uploads.get(id);
    }

    // 移除指定 ID 的上传任务
    public static void removeUpload(String id) {
        uploads.remove(id);
    }

    // 添加或更新上传任务
    public static void putUpload(String id, UploadObj obj) {
        uploads.put(id, obj);
    }
}
