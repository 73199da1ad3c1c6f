/*
 * Wraps two upload-related server calls made with RetrofitHelper and ResourceApi: reportUpload
 * sends a finished upload's metadata, and requestCloudObj fetches the CloudObj with the storage
 * details for a new upload. Each builds a parameter map, strips empty keys and null values with
 * toNonNullMap, and relays the JsonResponseCallback events to a NetworkCallback: onStart, success,
 * failure with the server's code and message, and onFinish at the end.
 */
package app.upload.callback;

import android.text.TextUtils;

import app.net.JsonResponseCallback;
import app.net.NetworkCallback;
import app.net.RetrofitHelper;
import api.resource.ResourceApi;

import com.library.util.FileUtils;
import com.library.util.JsonUtil;
import com.melsanor.support.upload.util.bucket.CloudObj;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传相关的服务端请求
 */
public class UploadApi {

    /**
     * 上报上传完成的信息
     */
    public static void reportUpload(String bucket, String host, String mediaType,
                                String id, String id_prefix, String ext, String path,
                                String resource_id, Map<String, String> extendMap, NetworkCallback<String> callback) {
        // Media type "ailogfile" sends nothing: the callback gets onSuccess with isCache true and
        // empty data, then onFinish, and onStart never fires.
        if ("ailogfile".equals(mediaType)) {
            callback.onSuccess(true, "");
            callback.onFinish();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("media_type", mediaType);
        map.put("id", id);
        map.put("id_prefix", id_prefix);
        map.put("ext", ext);
        map.put("path", path);
        // resource_id is left out when empty or "0", so "0" and a missing id reach the server
        // alike.
        if (!TextUtils.isEmpty(resource_id) && !"0".equals(resource_id)) {
            map.put("resource_id", resource_id);
        }

        // Extension entries are put last, so they replace built-in keys of the same name; for
        // example, extendMap {"path":"x"} sends path x.
        if (extendMap != null) {
            for (Map.Entry<String,String> entry:extendMap.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }
        ResourceApi apiService = RetrofitHelper.createTappService(ResourceApi.class);
        RetrofitHelper.enqueueWithCallback(apiService.sendCallback(toNonNullMap(map)), new JsonResponseCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            protected void onToast(int errCode, String tag) {

            }

            @Override
            protected void onErrorState(String errString) {
                super.onErrorState(errString);
                // A transport error has no server code, so the caller sees empty code and message.
                callback.onFailure("", "");
            }

            @Override
            public void sendSuccess(boolean isCache, String tag, String json) {
                callback.onSuccess(isCache, json);
            }

            @Override
            public void sendFailure(boolean isCache, String errCode, String errMsg, String tag) {
                callback.onFailure(errCode, errMsg);
            }

            @Override
            public void onEnd() {
                callback.onFinish();
            }
        });
    }


    /**
     * 获取上传所需的云存储信息
     */
    public static void requestCloudObj(String media_type, String id, String id_prefix, String ext, String filePath,
                                       NetworkCallback<CloudObj> callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("media_type", media_type);
        map.put("id", id);
        map.put("id_prefix", id_prefix);
        map.put("ext", ext);
        // The current time in milliseconds is sent as "t" on every request.
        map.put("t", System.currentTimeMillis());
        // hd_1 is only sent for jpg files with a known path: "0" when FileUtils.isImgCompressPath
        // accepts the path, otherwise "1".
        if(!TextUtils.isEmpty(filePath) && "jpg".equals(ext)) {
            map.put("hd_1", FileUtils.isImgCompressPath(filePath) ? "0":"1");
        }
        if ("videoweike".equals(media_type)) {
            map.put("index", 1);
        }
        ResourceApi apiService = RetrofitHelper.createTappServiceWithVersion(ResourceApi.class, 10000);
        RetrofitHelper.enqueueWithCallback(apiService.getBaiduyunObject(toNonNullMap(map)), new JsonResponseCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            protected void onToast(int errCode, String errMsg) {
                // Defers to the base class, so this request keeps the default onToast, unlike
                // reportUpload.
                super.onToast(errCode, errMsg);
            }

            @Override
            public void sendSuccess(boolean isCache, String tag, String json) {
                CloudObj cloudObj = JsonUtil.Json2Object(json, CloudObj.class);
                callback.onSuccess(isCache, cloudObj);
            }

            @Override
            public void sendFailure(boolean isCache, String errCode, String errMsg, String tag) {
                callback.onFailure(errCode, errMsg);
            }

            @Override
            public void onEnd() {
                callback.onFinish();
            }
        });
    }


    /**
     * 复制一份去掉空键和空值的参数表
     * @param source Map<String, Object>
     * @return HashMap<String, Object>
     */
    public static HashMap<String, Object> toNonNullMap(Map<String, Object> source) {
        // A null source yields an empty map rather than null; for example, {"":"a", "id":null,
        // "ext":"jpg"} becomes {"ext":"jpg"}.
        HashMap<String, Object> nonNullMap = new HashMap<>();
        if (source == null) {
            return nonNullMap;
        }
        Object value;
        for (String key : source.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                value = source.get(key);
                if (value != null) {
                    nonNullMap.put(key, value);
                }
            }
        }
        return nonNullMap;
    }
}
