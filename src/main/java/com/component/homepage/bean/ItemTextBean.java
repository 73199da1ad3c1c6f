/*
 * Text item whose toData copies the counts and action fields through super, then maps desc to
 * content and url to link. It also writes url into share_url, replacing the shareUrl value the
 * parent copied.
 */
package com.component.homepage.bean;

import com.component.homepage.api.model.SessionDetailModel;

import java.io.Serializable;

public class ItemTextBean extends ItemActionBean implements Serializable {
	public String content;
	public String link;
	/**
	 * This title hides ItemActionBean.title. toData sets both fields from data.title.
	 */
	public String title;
	public String label;

	public ItemTextBean(){

	}

	@Override
	public void toData(Object data) {
		toData((SessionDetailModel) data);
	}

	@Override
	public void toData(SessionDetailModel data) {
		super.toData(data);
		if(data!=null){
			this.content=data.desc;
			this.title=data.title;
			this.link=data.url;
			// Runs after super.toData, so data.url takes the place of data.shareUrl in share_url.
			this.share_url=data.url;
			this.label=data.label;
		}
	}
}
