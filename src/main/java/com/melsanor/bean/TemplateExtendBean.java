/*
 * Carries template extension data, a resource list and three keyword lists, between Android
 * components as a parcel. writeToParcel and the Parcel constructor handle the four lists in the
 * same order: resource_arr, keyword, shielded_keyword, like_keyword. templateData is neither
 * written nor read there, so an instance rebuilt from a parcel has it null.
 */
package com.melsanor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.model.template.TemplateData;

import java.io.Serializable;
import java.util.List;

/**
 * 模板扩展bean，暂支持资源
 */
public class TemplateExtendBean implements Serializable, Parcelable {

    public TemplateData templateData;
    public List<ResourceDataListV2> resource_arr;
    public List<KeywordTag> keyword; //必选词汇
    public List<KeywordTag> shielded_keyword; //屏蔽词汇
    public List<KeywordTag> like_keyword; //喜欢词汇

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * As the only declared constructor, it leaves CREATOR as the way for code outside this package
     * and its subclasses to obtain an instance.
     */
    protected TemplateExtendBean(Parcel in) {
        this.resource_arr = in.createTypedArrayList(ResourceDataListV2.CREATOR);
        this.keyword = in.createTypedArrayList(KeywordTag.CREATOR);
        this.shielded_keyword = in.createTypedArrayList(KeywordTag.CREATOR);
        this.like_keyword = in.createTypedArrayList(KeywordTag.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.resource_arr);
        dest.writeTypedList(this.keyword);
        dest.writeTypedList(this.shielded_keyword);
        dest.writeTypedList(this.like_keyword);
    }

    public static final Creator<TemplateExtendBean> CREATOR = new Creator<TemplateExtendBean>() {
        @Override
        public TemplateExtendBean createFromParcel(Parcel source) {
            return new TemplateExtendBean(source);
        }

        @Override
        public TemplateExtendBean[] newArray(int size) {
            return new TemplateExtendBean[size];
        }
    };
}
