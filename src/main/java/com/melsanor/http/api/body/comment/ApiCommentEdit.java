/*
 * Builds the parameters for editing an existing comment, posted to v1/comment/edit; setResult
 * ignores the reply.
 */
package com.melsanor.http.api.body.comment;

import android.text.TextUtils;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

/**
 * @desc 编辑修改评论
 */
public class ApiCommentEdit implements ApiBody {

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
	 * 评论类型 1文字 2音频 3视频
	 */
	public String comment_type = "1";
	public String comment;
	public String extend;

	/**
	 * 是否匿名评价 true是 false否
	 */
	public boolean is_anonymous;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/comment/edit", 2, this);
	}

	@Override
	public HashMap<String, String> getBody() {
		HashMap<String, String> params = new HashMap<>();
		params.put("query_opt_type", query_opt_type);
		params.put("query_opt_id", query_opt_id);
		params.put("parent_type", parent_type);
		params.put("comment_id", comment_id);
		params.put("comment", comment);
		params.put("comment_type", comment_type);
		// The boolean is sent as "1" for true and "0" for false, because the body map only holds
		// strings.
		params.put("is_anonymous", is_anonymous ? "1" : "0");

		// extend is optional: a null or empty value leaves the key out of the body entirely,
		// whereas every field above is always put, even when null.
		if (!TextUtils.isEmpty(extend)) {
			params.put("extend", extend);
		}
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
