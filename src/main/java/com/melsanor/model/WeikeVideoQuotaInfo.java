/*
 * Holds upload limits for weike videos: whether uploading may continue, where the permission comes
 * from, maximum duration, maximum file size, and the allowed numbers of text and image boxes.
 * Integer fields are boxed, so unlike int they can be null.
 */
package com.melsanor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WeikeVideoQuotaInfo implements Serializable {

    /**
     * 是否可以继续上传
     */
    public Integer can_use;
    /**
     * 所属类型
     */
    @SerializedName("permission_from")
    public Integer permissionFrom;
    /**
     * 最大时长
     */
    public String max_time;
    /**
     * 单个文件的最大大小
     */
    public String app_max_size;
    /**
     * 文本框个数
     */
    public Integer app_text_num;
    /**
     * 图片框个数
     */
    public Integer app_img_num;
}
