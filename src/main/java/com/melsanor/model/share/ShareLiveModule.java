/*
 * Plain holder for a group's title and id, its element and resource beans, and the live creator's
 * name.
 */
package com.melsanor.model.share;

import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.ResourceInfoBean;

public class ShareLiveModule {

  public String groupTitle;
  public String groupId;
  public ElementDataBean elementDataBean;
  public ResourceInfoBean resourceInfoBean;
  /** 直播创建用户的名称 **/
  public String creatorName;

}
