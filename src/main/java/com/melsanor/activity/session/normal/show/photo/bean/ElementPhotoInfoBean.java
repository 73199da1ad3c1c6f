/*
 * Models one photo's metadata: server fields parsed from JSON, a local file path and a nested
 * PhotoUrl. responseJson fills the fields and accepts two spellings for title, rotation and size.
 * resultJSONObj writes back a smaller set under the alternate names, with the image reference in
 * "media_id". The URL getters prefer the local path over the server URL, and getRotateImageUrl
 * wraps a remote URL in a rotation request when image_rotate is non-zero. Equality and hashing use
 * only id, and parceling carries the string fields, photoUrl and path but not the view-state
 * fields at the top.
 */
package com.melsanor.activity.session.normal.show.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import json.JsonBean;
import json.JsonParser;

import app.source.auth.SourceServiceFactory;

import com.library.util.NumberUtil;
import com.melsanor.model.PhotoUrl;

import org.json.JSONException;
import org.json.JSONObject;

public class ElementPhotoInfoBean implements Parcelable, JsonBean {

    /**
     * The fields from here down to imgHeight are in-memory only: neither responseJson nor the
     * parcel methods touch them.
     */
    public  boolean isCollapsed=true;
    public String localCachePath; // 本机缓存地址，本地自己用
    public Boolean isCollapseShow; // 是否折叠
    //真实图像的长宽
    public int imageWidth;
    public int imgHeight;
    public String id;
    public String photoTitle;
    public String photoIndex;
    public String showIndex;
    public String likeNumber;
    public String status;
    public String image_type;
    public String image_width;
    public String image_height;
    public String image_rotate;//旋转角度
    public String type;
    public String create_time;
    public String update_time;
    public String isTop;
    public PhotoUrl photoUrl;
    public String path;//本地路径

    @Override
    public void responseJson(String s) {
        try {
            // optString yields an empty string for absent keys, so these fields end up non-null. A
            // payload that fails to parse as JSON leaves every field unchanged.
            JSONObject jsonObject=new JSONObject(s);
            id=jsonObject.optString("id");
            photoTitle=jsonObject.optString("photo_title");
            photoIndex=jsonObject.optString("photo_index");
            showIndex=jsonObject.optString("show_index");
            likeNumber=jsonObject.optString("likenumber");
            status=jsonObject.optString("status");
            image_type=jsonObject.optString("image_type");
            image_width=jsonObject.optString("image_width");
            image_height=jsonObject.optString("image_height");
            image_rotate=jsonObject.optString("image_rotate");
            // 字段为空时改用另一组字段名
            if(TextUtils.isEmpty(photoTitle)){
                // Example: a payload with "title":"Sky" and no "photo_title" ends with photoTitle
                // "Sky"; the same fallback applies to rotate, width and height.
                photoTitle=jsonObject.optString("title");
            }
            if(TextUtils.isEmpty(image_rotate)){
                image_rotate=jsonObject.optString("rotate");
            }
            if(TextUtils.isEmpty(image_width)){
                image_width=jsonObject.optString("width");
            }
            if(TextUtils.isEmpty(image_height)){
                image_height=jsonObject.optString("height");
            }
            type=jsonObject.optString("type");
            create_time=jsonObject.optString("create_time");
            String cacheTime = jsonObject.optString("update_time");
            // An update_time of "" or "0" is replaced by the current epoch milliseconds as a
            // string, so update_time is never empty after a successful parse.
            if (TextUtils.isEmpty(cacheTime) || "0".equals(cacheTime)) {
                update_time = String.valueOf(System.currentTimeMillis());// 空或０时使用当前时间
            }else {
                update_time=cacheTime;
            }
            isTop=jsonObject.optString("is_top");
            // optJSONObject returns null when "photo_url" is absent or is not an object.
            photoUrl = JsonParser.parse(jsonObject.optJSONObject("photo_url"),PhotoUrl.class);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        // Keys go out under the alternate names. org.json's put drops a key whose value is null,
        // so unset fields are left out rather than written as null.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("id",id);
            // media_id is the local path when one is set, so a pending upload sends its file path;
            // otherwise it is the server's source URL, or an empty string when there is neither.
            jsonObject.put("media_id",getUploadImageUrl());
            jsonObject.put("title",photoTitle);
            jsonObject.put("rotate",image_rotate);
            jsonObject.put("width",image_width);
            jsonObject.put("height",image_height);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 获取路径url，优先返回本地路径
     */
    public String getImageUrl() {
        // 本地返回
        if (!TextUtils.isEmpty(path)) {
            return path;
        }

        if (null != photoUrl){
            return photoUrl.getPhotoUrl();
        }
        return "";
    }

    /**
     * 网络图片有旋转角度时返回旋转后的url
     * @return
     */
    public String getRotateImageUrl(){
        String oldUrl= getImageUrl();
        // Only remote URLs starting with "http" are rotated; a local path, or a rotation that
        // parses to 0, returns the URL unchanged. Example: a server URL with image_rotate "90" is
        // passed to rotateUrl with 90.
        if(!TextUtils.isEmpty(oldUrl)&&oldUrl.startsWith("http")&& NumberUtil.parseInt(image_rotate)!=0){
            return SourceServiceFactory.create().rotateUrl(oldUrl,NumberUtil.parseInt(image_rotate));
        }
        return oldUrl;
    }

    /**
     * 获取上传路径
     *
     * @return
     */
    public String getUploadImageUrl() {
        // 本地返回
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        return photoUrl != null ? photoUrl.source : "";
    }

    public ElementPhotoInfoBean(){

    }




    /**
     * The field order here must match the Parcel constructor exactly, including photoUrl, which
     * sits between update_time and isTop.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.photoTitle);
        dest.writeString(this.photoIndex);
        dest.writeString(this.showIndex);
        dest.writeString(this.likeNumber);
        dest.writeString(this.status);
        dest.writeString(this.image_type);
        dest.writeString(this.image_width);
        dest.writeString(this.image_height);
        dest.writeString(this.image_rotate);
        dest.writeString(this.type);
        dest.writeString(this.create_time);
        dest.writeString(this.update_time);
        dest.writeParcelable(this.photoUrl, flags);
        dest.writeString(this.isTop);
        dest.writeString(this.path);
    }

    protected ElementPhotoInfoBean(Parcel in) {
        this.id = in.readString();
        this.photoTitle = in.readString();
        this.photoIndex = in.readString();
        this.showIndex = in.readString();
        this.likeNumber = in.readString();
        this.status = in.readString();
        this.image_type = in.readString();
        this.image_width = in.readString();
        this.image_height = in.readString();
        this.image_rotate = in.readString();
        this.type = in.readString();
        this.create_time = in.readString();
        this.update_time = in.readString();
        this.photoUrl = in.readParcelable(PhotoUrl.class.getClassLoader());
        this.isTop = in.readString();
        this.path = in.readString();
    }

    public static final Creator<ElementPhotoInfoBean> CREATOR = new Creator<ElementPhotoInfoBean>() {
        @Override
        public ElementPhotoInfoBean createFromParcel(Parcel source) {
            return new ElementPhotoInfoBean(source);
        }

        @Override
        public ElementPhotoInfoBean[] newArray(int size) {
            return new ElementPhotoInfoBean[size];
        }
    };

    /**
     * Equality is by id alone: two beans with null ids are equal, and any non-null id, even an
     * empty one, must match exactly.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        ElementPhotoInfoBean that = (ElementPhotoInfoBean) obj;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
