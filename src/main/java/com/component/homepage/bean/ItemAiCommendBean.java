/*
 * Adds type, duration, page, word, cover and group title fields to an action item. Its constructor
 * reads nothing from the given model, so all fields keep their default values.
 */
package com.component.homepage.bean;

import com.component.homepage.api.model.BaseJsonModel;

import java.io.Serializable;

public class ItemAiCommendBean extends ItemActionBean implements Serializable {
	public int type;
	public int duration;
	public int pages;
	public int words;
	public String cover;
	public String groupTitle;

	public ItemAiCommendBean(BaseJsonModel baseJsonModel) {
	}
}
