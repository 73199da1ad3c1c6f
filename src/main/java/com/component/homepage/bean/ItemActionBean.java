/*
 * Carries the fields shared by actionable home page items, such as title, image, share data,
 * object id and type, and lock flag. toData first lets ItemNumBean copy the count fields and then
 * copies the rest from a SessionDetailModel. The is* checks compare obj_type or lock with fixed
 * strings.
 */
package com.component.homepage.bean;

import com.component.homepage.api.model.SessionDetailModel;

import java.io.Serializable;

import app.image3.ImageUrlHelper;

public class ItemActionBean extends ItemNumBean implements Serializable {
	public String head_img;
	public String group_id;
	public String access_code;
	public String is_outer;
	public String outer_url;
	public String title;
	public String share_url;
	public String share_card_view;
	public String share_qrc;
	public String obj_id;
	public String obj_type;
	public String lock;// "1" 表示已锁定

	public String getBeanType() {
		// Returns the runtime class name, so each subclass reports its own name and not this one.
		return getClass().getName();
	}

	public String getShowPic() {
		return ImageUrlHelper.appendSizedWidth(head_img, false);
	}

	public boolean isStudyProgram() {
		return "program".equals(obj_type);
	}

	public boolean isGroup() {
		return "group".equals(obj_type);
	}

	public boolean isLocked() {
		return "1".equals(lock);
	}

	public boolean isSession() {
		return "session".equals(obj_type);
	}

	@Override
	public void toData(Object data){
		// Any argument that is not a SessionDetailModel throws ClassCastException here.
		toData((SessionDetailModel) data);
	}

	@Override
	public void toData(SessionDetailModel data){
		// Counts are copied first. A null model leaves every field as it was.
		super.toData(data);
		if(data!=null){
			this.title=data.title;
			this.head_img=data.headImg;
			this.share_url=data.shareUrl;
			this.is_outer=data.isOuter;
			this.outer_url=data.outerUrl;
			this.group_id=data.groupId;
			this.access_code=data.accessCode;
			this.share_card_view=data.shareCardView;
			this.share_qrc=data.shareQrc;
			this.obj_id=data.objId;
			this.obj_type=data.objType;
			this.lock=data.lock;
		}
	}


}
