/*
 * Pins or unpins a single comment through v1/comment/top; the reply is discarded.
 */
package com.melsanor.http.api.body.comment;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * @desc 课程问题评论置顶
 */
public class ApiCommentTop implements ApiBody {

	/**
	 * 来源类型 1课程 2圈子 3评论列表 4v2课程
	 */
	public String query_opt_type = "4";
	public String query_opt_id;
	public String parent_type = "4";
	/**
	 * 评论id
	 */
	public String comment_id;
	/**
	 * 是否置顶 true是 false否
	 */
	public boolean is_top;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/comment/top", 2, this);
	}

	@Override
	public HashMap<String, String> getBody() {
		HashMap<String, String> params = new HashMap<>();
		params.put("query_opt_type", query_opt_type);
		params.put("query_opt_id", query_opt_id);
		params.put("parent_type", parent_type);
		// comment_id and query_opt_id have no defaults and are put as null when unset.
		params.put("comment_id", comment_id);
		// is_top becomes "1" or "0"; its default false means a request built without setting it
		// asks for the comment not to be on top.
		params.put("is_top", is_top ? "1" : "0");
		return  params;
	}

	@Override
	public String getJson() {
		return null;
	}

	@Override
	public void setResult(String s) {

	}
}
