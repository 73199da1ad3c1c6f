/*
 * Quick-entry item that adds type, icon, jump target, auth and show flag to an action item. toData
 * chains through the parent copies and then fills these fields from the same model.
 */
package com.component.homepage.bean;

import com.component.homepage.api.model.SessionDetailModel;

public class ItemFastBean extends ItemActionBean {
	public String auth;

	@Override
	public void toData(Object data) {
		toData((SessionDetailModel) data);
	}

	public String item_type;
	public String icon;
	/**
	 * This title hides ItemActionBean.title. toData assigns data.title to both fields.
	 */
	public String title;
	public String jump;
	public String isShow;
	@Override
	public void toData(SessionDetailModel data) {
		super.toData(data);
		if (data!=null){
			this.item_type=data.itemType;
			this.icon=data.icon;
			this.title=data.title;
			this.jump=data.jump;
			this.auth=data.auth;
			this.isShow=data.isShow;
		}
	}
}
