/*
 * Fetches one page of nested comments from v2/comment/list: a caller fills the public fields,
 * getBody turns them into request parameters, and after the request setResult fills comments and
 * commentTotal from the reply. Those two fields only hold results once setResult has run on a
 * well-formed response.
 */
package com.melsanor.http.api.body.comment;

import json.JsonParser;

import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.melsanor.model.LevelComment;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 根据父级id获取嵌套分层评论
 */
public class ApiCommentList implements ApiBody {

	/**
	 * 高热 1 热门 2 最新
	 */
	public String sort_type = "1";
	/**
	 * 类型 1课程 2圈子 4v2课程
	 */
	public String parent_type = "4";
	/**
	 * 课程id/圈子id
	 */
	public String group_id;
	public String parent_id;
	/**
	 * 问题id
	 */
	public String question_id;
	/**
	 * 父级id 0-课程改问题所有评论
	 */
	public String show_parent_id = "0";
	/**
	 * 查询评论关键字对内容做模糊查询
	 */
	public String key_word;

	public String status = "1";

	public int page = 1;

	public int size = 20;

	public List<LevelComment> comments;

	/**
	 * 总论数
	 */
	public int commentTotal;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v2/comment/list", 1, this);
	}

	@Override
	public HashMap<String, String> getBody() {
		HashMap<String, String> params = new HashMap<>();
		params.put("sort_type", sort_type);
		params.put("show_parent_id", show_parent_id);
		params.put("parent_type", parent_type);
		params.put("group_id", group_id);
		params.put("parent_id", parent_id);

		// question_id, key_word and status are added only when non-empty, while group_id and
		// parent_id are always put, as null if unset.
		if (!TextUtils.isEmpty(question_id)) {
			params.put("question_id", question_id);
		}
		if (!TextUtils.isEmpty(key_word)) {
			params.put("key_word", key_word);
		}
		if (!TextUtils.isEmpty(status)) {
			params.put("status", status);
		}
		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		// With the default show_parent_id "0" the query asks for depth 2; a specific parent such
		// as "57" gives depth 1.
		int depth = NumberUtil.parseInt(show_parent_id) == 0 ? 2 : 1;
		params.put("depth", String.valueOf(depth));

		// The current time in milliseconds is added as t, so repeated requests for the same page
		// carry different parameters.
		params.put("t", String.valueOf(System.currentTimeMillis()));
		return  params;
	}

	@Override
	public String getJson() {
		return null;
	}

	@Override
	public void setResult(String s) {
		try {
			// A malformed reply throws here and is only printed, leaving comments and commentTotal
			// at their earlier values; a reply without page_info likewise leaves commentTotal
			// unchanged.
			JSONObject jsonObject = new JSONObject(s);
			JSONObject pageInfo = jsonObject.optJSONObject("page_info");
			if (pageInfo != null) {
				commentTotal = pageInfo.optInt("list_total_num");
			}
			//评论列表
			JSONArray list = jsonObject.optJSONArray("list");
			comments = JsonParser.parseList(list, LevelComment.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
