/*
 * Aggregates one photo card: the photo's details, its uploader, its like state, a locally filled
 * comment summary and a comment list. responseJson builds the first three from the nested
 * "photo_info", "user_info" and "like_info" objects of one JSON payload, while the comment summary
 * and list are set elsewhere. A card's identity follows its photo id, so cards can be matched in
 * collections. The card crosses Android parcels by writing its nested beans in a fixed order.
 */
package com.melsanor.activity.session.normal.show.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import json.JsonBean;
import json.JsonParser;

import com.melsanor.bean.ParticipateStudentBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ElementPhotoCartBean implements Parcelable,JsonBean {

    public ElementPhotoInfoBean photoInfoBean;//card信息
    public ParticipateStudentBean participateStudentBean;//用户信息
    public ElementPhotoLikeBean likeBean;
    public PhotoCommentItemBean photoCommentItemBean;//本地填充
    public List<CommentContentBean> commentBeanList;//评论列表
    public  String number;

    /**
     * Two cards are equal when they are the same object or both carry a photo whose id is
     * non-empty and identical; a card without a photo id equals only itself.
     */
    @Override
    public boolean equals(Object o) {
        if(!(o instanceof ElementPhotoCartBean)){
            return false;
        }
        if(o==this){
            return true;
        }
        ElementPhotoCartBean bean = (ElementPhotoCartBean) o;
        if( bean.photoInfoBean!=null&&photoInfoBean!=null&&!TextUtils.isEmpty(bean.photoInfoBean.id)&&
                bean.photoInfoBean.id.equals(photoInfoBean.id)){
          return  true;
        }
        return false;
    }

    /**
     * Matches equals: it hashes the photo id when one is present, and otherwise falls back to the
     * identity hash so cards without an id stay distinct.
     */
    @Override
    public int hashCode() {
        if (photoInfoBean != null && !TextUtils.isEmpty(photoInfoBean.id)) {
            return photoInfoBean.id.hashCode();
        }
        return super.hashCode();
    }

    /**
     * Delegates to the photo's rotated URL, and gives an empty string when no photo info is
     * attached.
     */
    public String getRotateImageUrl(){
        return photoInfoBean != null ? photoInfoBean.getRotateImageUrl() : ""  ;
    }


    public ElementPhotoCartBean(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four nested beans and then number; the Parcel constructor reads them in the same
     * order, so both lists must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.photoInfoBean, flags);
        dest.writeParcelable(this.participateStudentBean, flags);
        dest.writeParcelable(this.likeBean, flags);
        dest.writeParcelable(this.photoCommentItemBean, flags);
        dest.writeString(number);
    }

    protected ElementPhotoCartBean(Parcel in) {
        this.photoInfoBean = in.readParcelable(ElementPhotoInfoBean.class.getClassLoader());
        this.participateStudentBean = in.readParcelable(ParticipateStudentBean.class.getClassLoader());
        this.likeBean = in.readParcelable(ElementPhotoLikeBean.class.getClassLoader());
        this.photoCommentItemBean = in.readParcelable(PhotoCommentItemBean.class.getClassLoader());
        this.number=in.readString();
    }

    public static final Creator<ElementPhotoCartBean> CREATOR = new Creator<ElementPhotoCartBean>() {
        @Override
        public ElementPhotoCartBean createFromParcel(Parcel source) {
            return new ElementPhotoCartBean(source);
        }

        @Override
        public ElementPhotoCartBean[] newArray(int size) {
            return new ElementPhotoCartBean[size];
        }
    };


    @Override
    public void responseJson(String s) {
        try {
            JSONObject jsonObject=new JSONObject(s);
            photoInfoBean= JsonParser.parse(jsonObject.optJSONObject("photo_info"),ElementPhotoInfoBean.class);
            participateStudentBean= JsonParser.parse(jsonObject.optJSONObject("user_info"),ParticipateStudentBean.class);
            likeBean= JsonParser.parse(jsonObject.optJSONObject("like_info"),ElementPhotoLikeBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String resultJson() {
        return null;
    }

    @Override
    public JSONObject resultJSONObj() {
        return null;
    }
}
