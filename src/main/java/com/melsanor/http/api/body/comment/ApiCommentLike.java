/*
 * Builds the parameters for liking or unliking a target, posted to v1/like/save, with the reply
 * ignored.
 */
package com.melsanor.http.api.body.comment;

import com.library.util.Res;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * @desc 点赞/取消点赞
 */
public class ApiCommentLike implements ApiBody {

	/**
	 * 来源类型 1课程 2圈子 3评论列表 4v2课程
	 */
	public String query_opt_type = "4";
	public String query_opt_id;
	/**
	 * 点赞对象类型 1课程 2圈子 3评论列表 4v2课程 5评论点赞
	 */
	public String obj_type = "4";
	/**
	 * 点赞对象id
	 */
	public String obj_id;
	/**
	 * 点赞动作
	 */
	@Res.AppreciateType
	public String action;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/like/save", 2, this);
	}

	@Override
	public HashMap<String, String> getBody() {
		HashMap<String, String> params = new HashMap<>();
		params.put("query_opt_type", query_opt_type);
		params.put("query_opt_id", query_opt_id);
		// obj_type defaults to "4" while obj_id has no default, so the pair must be set together
		// to match the target, e.g. obj_type "5" with a comment's id.
		params.put("obj_type", obj_type);
		params.put("obj_id", obj_id);
		// action is sent unchanged with no check; if it is left unset it goes in as a null value.
		params.put("action", action);
		return  params;
	}

	@Override
	public String getJson() {
		return null;
	}

	@Override
	public void setResult(String s) {
		// 无返回值
	}
}
