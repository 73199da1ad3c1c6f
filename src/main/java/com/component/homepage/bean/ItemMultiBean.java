/*
 * Single item with a visibility flag that is true unless the constructor is given false.
 */
package com.component.homepage.bean;

import java.io.Serializable;

public class ItemMultiBean extends ItemSingleBean implements Serializable {
	public boolean isShow = true;

	public ItemMultiBean() {
	}

	public ItemMultiBean(boolean isShow) {
		this.isShow = isShow;
	}
}
