/*
 * Builds the form parameters for deleting one or more comments and sends them to
 * v1/comment/delete; the reply is ignored, since setResult does nothing with it.
 */
package com.melsanor.http.api.body.comment;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * @desc 删除评论
 */
public class ApiCommentDelete implements ApiBody {

	/**
	 * 来源类型 1课程 2圈子 3评论列表 4v2课程
	 */
	public String query_opt_type = "4";
	/**
	 * No default, so unless a caller sets it, query_opt_id goes into the body as a null value,
	 * which HashMap accepts; comment_ids is treated the same way.
	 */
	public String query_opt_id;
	public String parent_type = "4";
	/**
	 * 评论ids 用 , 拼接
	 */
	public String comment_ids;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/comment/delete", 2, this);
	}

	@Override
	public HashMap<String, String> getBody() {
		HashMap<String, String> params = new HashMap<>();
		params.put("query_opt_type", query_opt_type);
		params.put("query_opt_id", query_opt_id);
		params.put("parent_type", parent_type);
		params.put("comment_ids", comment_ids);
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
