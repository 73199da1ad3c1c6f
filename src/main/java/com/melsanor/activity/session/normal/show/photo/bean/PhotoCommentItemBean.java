/*
 * Summarises a photo's comments for display: a total count plus the nickname, teacher flag and
 * text of one comment. The count is fixed at construction and drives hasComment.
 * setLevelCommentData copies the details from the first LevelComment of a list.
 */
package com.melsanor.activity.session.normal.show.photo.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.melsanor.model.CommentUser;
import com.melsanor.model.LevelComment;

import java.util.List;

public class PhotoCommentItemBean implements Parcelable {

    public int commentTotal;//评论总数
    public String nickName;
    public boolean isTeacher;
    public String content;

    public PhotoCommentItemBean(int commentTotal) {
        this.commentTotal=commentTotal;
    }

    public boolean hasComment(){
        return commentTotal>0;
    }

    /**
     * Null or empty data leaves earlier values intact. When the first comment has no user_info,
     * the nickname becomes empty and the teacher flag false; a role of "1" marks a teacher.
     */
    public void setLevelCommentData(List<LevelComment> data){
            if(data!=null&&!data.isEmpty()){//有评论数据
                LevelComment levelComment=data.get(0);
                CommentUser userInfo=levelComment.user_info;
                if (userInfo!=null){
                    nickName=userInfo.user_name;
                    isTeacher="1".equals(userInfo.role);
                }
                else {
                    nickName="";
                    isTeacher=false;
                }
                content=levelComment.content;
        }
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * commentTotal, nickName and content are written in this order, and the Parcel constructor
     * reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.commentTotal);
        dest.writeString(this.nickName);
        dest.writeString(this.content);
    }

    protected PhotoCommentItemBean(Parcel in) {
        this.commentTotal = in.readInt();
        this.nickName = in.readString();
        this.content = in.readString();
    }

    public static final Parcelable.Creator<PhotoCommentItemBean> CREATOR = new Parcelable.Creator<PhotoCommentItemBean>() {
        @Override
        public PhotoCommentItemBean createFromParcel(Parcel source) {
            return new PhotoCommentItemBean(source);
        }

        @Override
        public PhotoCommentItemBean[] newArray(int size) {
            return new PhotoCommentItemBean[size];
        }
    };
}
