/*
 * Sets the review status of one or more comments through v1/comment/set-status; all six fields are
 * put unconditionally and the reply is discarded.
 */
package com.melsanor.http.api.body.comment;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * @desc 设置评论审核状态
 */
public class ApiCommentShield implements ApiBody {

	public String query_opt_type = "4";
	public String query_opt_id;
	public String parent_type = "4";
	/**
	 * 父级id
	 */
	public String parent_id;
	/**
	 * 评论列表
	 */
	public String comment_ids;
	/**
	 * 1通过2屏蔽
	 */
	public String status;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/comment/set-status", 2, this);
	}

	@Override
	public HashMap<String, String> getBody() {
		HashMap<String, String> params = new HashMap<>();
		params.put("query_opt_type", query_opt_type);
		params.put("query_opt_id", query_opt_id);
		params.put("parent_type", parent_type);
		params.put("parent_id", parent_id);
		params.put("comment_ids", comment_ids);
		// status has no default and is sent unchecked; if unset, it goes in as null, as do
		// parent_id, comment_ids and query_opt_id.
		params.put("status", status);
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
