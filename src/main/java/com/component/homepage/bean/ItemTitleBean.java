/*
 * Plain holder for a section heading: title, content, link, a model type number and a boolean
 * flag, with no logic.
 */
package com.component.homepage.bean;

import java.io.Serializable;

public class ItemTitleBean implements Serializable {
	public String title;
	public String content;
	public String link;
	public int modelType;
	public boolean isCanWitch;
}
