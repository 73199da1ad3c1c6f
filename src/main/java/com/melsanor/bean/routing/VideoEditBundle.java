/*
 * Collects target ids, position, state and a payload for opening the video session creation
 * screen. The caller sets type, then calls setBundleData to fill obj with either a file path or a
 * ResourceVideoBean built from a ResourceInfoBean. goActivity then passes every field to
 * ActivityNavigator, so the runtime type of obj depends on type.
 */
package com.melsanor.bean.routing;

import android.app.Activity;

import androidx.annotation.IntDef;

import com.melsanor.bean.ResourceInfoBean;
import com.melsanor.bean.ResourceVideoBean;
import com.melsanor.util.ActivityNavigator;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 视频编辑页跳转bundle
 */
public class VideoEditBundle implements Serializable {

    //跳转目标id
    public String parentId;
    public String elementId;
    public int index;
    public int state;
    //需要跳转路由的type
    public int type;
    //路由携带参数字段
    public String fileName;
    public Object obj;

    public void goActivity(Activity activity) {
        ActivityNavigator.goVideoSessionCreate(activity, null, parentId, elementId, index, state, fileName, obj);


    }

    /**
     * IntDef lets lint restrict ints annotated with this type to 1, 2 or 3.
     */
    @IntDef({VideoBundleType.LOCAL, VideoBundleType.RECORDING, VideoBundleType.NETWORK})
    public @interface VideoBundleType {
        int LOCAL = 1;
        int RECORDING = 2;
        //网络
        int NETWORK = 3;
    }

    public void setBundleData(ResourceInfoBean infoBean, String remoteFilePath, boolean isClipRemote) {
        // An unrecognised type, such as the default 0, leaves obj unchanged.
        switch (type) {
            case VideoBundleType.LOCAL:
            case VideoBundleType.RECORDING:
                // Both local and recording sources carry only the path string.
                obj = remoteFilePath;
                break;
            case VideoBundleType.NETWORK:
                // A null infoBean leaves obj unchanged.
                if (infoBean != null) {
                    ResourceVideoBean resourceVideoBean = new ResourceVideoBean();
                    // The same resource id is stored in both id and resource_id.
                    resourceVideoBean.id = resourceVideoBean.resource_id = infoBean.resource_id;
                    resourceVideoBean.url = infoBean.url;
                    resourceVideoBean.transcoding_url = infoBean.transcoding_url;
                    resourceVideoBean.status = infoBean.transcoding_status;
                    ArrayList<String> thumb_info = new ArrayList<>();
                    thumb_info.add(infoBean.coverUrl);
                    resourceVideoBean.thumb_info = thumb_info;
                    // The duration is stored as text, so 125 becomes "125".
                    resourceVideoBean.file_duration = String.valueOf(infoBean.video_duration);
                    resourceVideoBean.is_deleted = infoBean.isDeleted;
                    // The flag travels as the text "1" or "0".
                    resourceVideoBean.isClipRemote = isClipRemote ? "1" : "0";

                    obj = resourceVideoBean;
                }
                break;
        }
    }
}
