/*
 * Serializable page of UserAnswerItem entries together with its paging information.
 */
package com.melsanor.model;

import com.melsanor.widget.recycle.model.PageInfo;

import java.io.Serializable;
import java.util.List;

public class UserAnswer implements Serializable {

    public List<UserAnswerItem> list;

    public PageInfo page_info;
}
