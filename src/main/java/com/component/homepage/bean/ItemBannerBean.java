/*
 * Banner entry read by Gson. When deserializing, it accepts either url or cover_url for the image,
 * and either linkUrl or share_url for the link.
 */
package com.component.homepage.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ItemBannerBean implements Serializable{
	@SerializedName(value ="url",alternate = "cover_url") public String url;
	@SerializedName(value ="linkUrl",alternate = "share_url") public String linkUrl;
	@SerializedName("title") public String title;
}
