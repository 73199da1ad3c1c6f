/*
 * Describes one upload request and resolves its target from whichever of two sources is present: a
 * CloudObj, checked first, or a ResultUploadObj parsed from a server response. Each getter follows
 * that precedence and falls back to null, an empty string or zero when neither is set. setFileData
 * fills name, size and extension from a local file. setTencentResourcePath creates both sources,
 * after which every getter takes the CloudObj branch.
 */
package com.melsanor.support.upload.util.bucket;

import android.text.TextUtils;

import com.library.util.FileBaseHandlerHelper;
import com.melsanor.support.media.UMULog;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public class RequestUploadObj implements Serializable {

    public CloudObj cloudObj;

    //本地媒体类型
    public String media_type;

    //文件名称
    public String file_name;

    //文件扩展名
    public String file_ext;

    //文件大小，单位 字节
    public long file_size;

    public String id;

    public String id_prefix;

    public Map<String, String> callbackExtendMap;

    public ResultUploadObj resultUploadObj;

    public ResultUploadExtendObj extend_info;

    private String resourcePath;

    /**
     * 获取默认后缀名
     */
    private String getDefaultSuffix() {
        // Maps media_type to a dotted fallback extension, and both null and unknown types yield
        // .jpg; for example "audio" gives .mp3 and "image" gives .jpg.
        if (media_type == null) {
            return ".jpg";
        }
        String type;
        switch (media_type) {
            case "video":
            case "videoweike":
                type = ".mp4";
                break;
            case "ailogfile":
            case "graffiti":
                type = ".log";
                break;
            case "audio":
                type = ".mp3";
                break;
            case "docweike":
                type = ".doc";
                break;
            default:
                type = ".jpg";
                break;
        }
        return type;
    }

    /**
     * 资源桶名称
     */
    public String getBucket() {
        if (cloudObj != null) {
            // Any CloudObj target gets this fixed bucket name instead of the bucket field stored
            // on the object.
            return "umu-pd";
        } else if (resultUploadObj != null) {
            return resultUploadObj.bucket;
        }
        return null;
    }

    /**
     * cdn地址配置
     */
    public String getCDN() {
        if (resultUploadObj != null) {
            return resultUploadObj.cdnUrl;
        }
        return "";
    }

    public String getHosePrefix() {
        if (cloudObj != null) {
            return cloudObj.host;
        } else if (resultUploadObj != null) {
            return resultUploadObj.prefix;
        }
        return null;
    }

    public String getPutPath() {
        if (cloudObj != null) {
            return cloudObj.put;
        } else if (resultUploadObj != null) {
            return resultUploadObj.putUrl;
        }
        return "";
    }

    public String getRegion() {
        if (resultUploadObj != null) {
            return resultUploadObj.region;
        }
        return null;
    }

    public String getResourceId() {
        if (cloudObj != null) {
            UMULog.d("cloudObj getResourceId: " + cloudObj.resource_id);
            return cloudObj.resource_id;
        }
        if (resultUploadObj != null) {
            return resultUploadObj.resourceId;
        }
        return "";
    }

    public ResourceObj getResourceObj() {
        // Only a CloudObj contributes, so with just a ResultUploadObj the returned object has all
        // three fields null.
        ResourceObj resource = new ResourceObj();
        if (cloudObj != null) {
            resource.resourceId = cloudObj.resource_id;
            resource.path = cloudObj.path;
            resource.thumb = cloudObj.thumb;
        }
        return resource;
    }

    public String getResourcePath() {
        // A path set through setResourcePath wins over both sources, but only when it is
        // non-empty; setting "" brings back the fallback lookup.
        if (!TextUtils.isEmpty(resourcePath)) {
            return resourcePath;
        }
        if (cloudObj != null) {
            return cloudObj.path;
        } else if (resultUploadObj != null) {
            return resultUploadObj.path;
        }
        return "";
    }

    public int getSP() {
        if (cloudObj != null) {
            // A CloudObj target always reports 1; otherwise the server-provided sp is used, and 0
            // means neither source is set.
            return 1;
        } else if (resultUploadObj != null) {
            return resultUploadObj.sp;
        }
        return 0;
    }


    /**
     * 设置AWS资源路径
     */
    public void setAWSPath(String path) {
        // Does nothing when no ResultUploadObj exists, and never touches cloudObj, so
        // getResourcePath still prefers cloudObj.path when that is present.
        if (resultUploadObj != null) {
            resultUploadObj.path = path;
        }
    }

    public void setFileData(String filePath) {
        if (filePath != null) {
            File file = new File(filePath);
            // Directories and missing files leave size, name and extension untouched; for example,
            // a video file whose name gives an empty extension gets .mp4.
            if (file.isFile()) {
                this.file_size = file.length();
                this.file_name = file.getName();
                this.file_ext = FileBaseHandlerHelper.getExtensionName(this.file_name);
                if (TextUtils.isEmpty(file_ext)) {
                    this.file_ext = getDefaultSuffix();
                }
            }
        }
    }

    public void setResourceId(String resourceId) {
        // Writes to both sources so the id stays the same whichever one a getter consults.
        if (cloudObj != null) {
            this.cloudObj.resource_id = resourceId;
        }
        if (resultUploadObj != null) {
            resultUploadObj.resourceId = resourceId;
        }
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    /**
     * 设置腾讯资源路径
     */
    public void setTencentResourcePath(String path) {
        // Creating both objects here moves later getters onto the CloudObj branch, so getBucket
        // returns the fixed name and getSP returns 1 from then on.
        if (cloudObj == null) {
            cloudObj = new CloudObj();
        }
        cloudObj.path = path;
        if (resultUploadObj == null) {
            resultUploadObj = new ResultUploadObj();
        }
        resultUploadObj.path = path;
    }

    @Override
    public String toString() {
        return "RequestUploadObj{" +
                "resultUploadObj=" + cloudObj +
                '}';
    }
}
