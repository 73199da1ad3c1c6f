/*
 * Holds the parameters passed to an audio creation flow and moves them between Android components
 * as a Parcelable. The no-argument constructor fills in defaults. writeToParcel flattens every
 * field in a fixed order, and the protected Parcel constructor, reached through CREATOR, reads
 * them back in that same order. The two sequences must stay aligned field by field, or values land
 * in the wrong fields or the read fails.
 */
package com.melsanor.activity.session.tiny.edit.util;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.activity.session.normal.show.homework.student.submit.bean.LimitParameterBean;
import com.melsanor.dao.TinyCourse;

import java.util.ArrayList;

public class AudioCreateIntentBundle implements Parcelable {

    public boolean gotoGuide;
    public TinyCourse tinyCourse;
    public String groupId;
    public String parentId;
    public String elementId;
    public int index;
    public boolean isHomework;
    public int state;

    public LimitParameterBean limitParameterBean;
    public ArrayList<String> homeworkImgUrls;
    public String imgUrl;

    public ArrayList<String> selectImgUrls;
    public int imgState;

    /**
     * Sets index to -1 and imgState to 1, and gives tinyCourse and selectImgUrls fresh instances;
     * groupId, parentId, elementId, limitParameterBean, homeworkImgUrls and imgUrl stay null.
     */
    public AudioCreateIntentBundle() {
        gotoGuide = false;
        tinyCourse = new TinyCourse();
        index = -1;
        isHomework = false;
        state = 0;
        selectImgUrls = new ArrayList<>();
        imgState = 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupId);
        dest.writeString(this.parentId);
        dest.writeString(this.elementId);
        dest.writeInt(this.index);
        dest.writeInt(this.state);
        dest.writeParcelable(this.tinyCourse, flags);
        // Booleans travel as one byte each, 1 or 0, and the reader turns any non-zero byte back
        // into true.
        dest.writeByte((byte) (this.gotoGuide ? 1 : 0));
        dest.writeByte((byte) (this.isHomework ? 1 : 0));
        dest.writeParcelable(this.limitParameterBean, flags);
        // A null list is written as a null marker, and createStringArrayList returns null for it,
        // so a list that was null before parceling is null again afterwards.
        dest.writeStringList(this.homeworkImgUrls);
        dest.writeString(this.imgUrl);
        dest.writeStringList(this.selectImgUrls);
        dest.writeInt(this.imgState);
    }

    public static final Parcelable.Creator<AudioCreateIntentBundle> CREATOR = new Parcelable.Creator<AudioCreateIntentBundle>() {
        @Override
        public AudioCreateIntentBundle createFromParcel(Parcel source) {
            return new AudioCreateIntentBundle(source);
        }

        @Override
        public AudioCreateIntentBundle[] newArray(int size) {
            return new AudioCreateIntentBundle[size];
        }
    };

    /**
     * Reads fields in exactly the writeToParcel order; passing each nested type's class loader
     * lets readParcelable find its creator class.
     */
    protected AudioCreateIntentBundle(Parcel in) {
        this.groupId = in.readString();
        this.parentId = in.readString();
        this.elementId = in.readString();
        this.index = in.readInt();
        this.state = in.readInt();
        // If tinyCourse was written as null it comes back null here, unlike the non-null default
        // from the no-argument constructor.
        this.tinyCourse = in.readParcelable(TinyCourse.class.getClassLoader());
        this.gotoGuide = in.readByte() != 0;
        this.isHomework = in.readByte() != 0;
        this.limitParameterBean = in.readParcelable(LimitParameterBean.class.getClassLoader());
        this.homeworkImgUrls = in.createStringArrayList();
        this.imgUrl = in.readString();
        this.selectImgUrls = in.createStringArrayList();
        this.imgState = in.readInt();
    }
}
