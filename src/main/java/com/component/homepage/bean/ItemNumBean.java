/*
 * Holds the module, group, session and participant counts plus open_module, all as strings copied
 * from a SessionDetailModel. Subclasses override both toData overloads and call super so these
 * counts are filled before their own fields.
 */
package com.component.homepage.bean;

import com.component.homepage.api.model.SessionDetailModel;

import java.io.Serializable;

public class ItemNumBean extends ItemImageSizeBean implements Serializable {

	public String module_num;
	public String group_num;
	public String session_num;
	public String participate_num;
	public String open_module;

	public ItemNumBean(){

	}

	public void toData(Object data){
		// A non-SessionDetailModel argument throws ClassCastException.
		toData((SessionDetailModel) data);
	}

	public void toData(SessionDetailModel data) {
		 // A null model leaves the current values unchanged.
		 if(data!=null){
			 this.module_num=data.moduleNum;
			 this.group_num=data.groupNum;
			 this.session_num=data.sessionNum;
			 this.participate_num=data.participateNum;
			 this.open_module=data.openModule;
		 }
	}
}
