/*
 * An article element for the editor, which marks itself with element type 13. All of its state,
 * including parcel reading and writing, is handled by ElementEditBean.
 */
package com.melsanor.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文章
 */

public class ArticleEditBean extends ElementEditBean implements Parcelable {

    public ArticleEditBean() {
        // The type field is inherited; each new article gets this fixed type code.
        this.type = 13;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There are no fields of its own, so the parcel layout is exactly the parent's, and the
        // parcel constructor below must stay in step with it.
        super.writeToParcel(dest, flags);
    }

    protected ArticleEditBean(Parcel in) {
        super(in);
    }

    public static final Parcelable.Creator<ArticleEditBean> CREATOR = new Parcelable.Creator<ArticleEditBean>() {
        @Override
        public ArticleEditBean createFromParcel(Parcel source) {
            return new ArticleEditBean(source);
        }

        @Override
        public ArticleEditBean[] newArray(int size) {
            return new ArticleEditBean[size];
        }
    };
}
