/*
 * Fetches one page of nested comments from v2/comment/list, addressed by subject_id and
 * subject_type rather than group_id. Callers set the fields, getBody builds the parameters, and
 * setResult parses the reply into comments and the total count.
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
 * @desc 根据父级id获取嵌套分层评论 v2
 */
public class ApiCommentListNew implements ApiBody {

	public String show_parent_id = "0";
	public String parent_id;
	public String parent_type;
	/**
	 * 高热 1 热门 2 最新
	 */
	public String sort_type;

	/**
	 * 课程id、圈子id、v2课程id、问题id、视频id
	 */
	public String subject_id;

	/**
	 * 主题类型 1课程id 2圈子id 3评论列表id 4v2课程 5问题 6视频
	 */
	public String subject_type;

	public String status = "1";

	/**
	 * page and size have no defaults, so an unset pair is sent as "0" and "0".
	 */
	public int page;

	public int size;

	public List<LevelComment> comments;

	/**
	 * 总论数
	 */
	public int commentTotal;

	/**
	 * 查询评论关键字对内容做模糊查询
	 */
	public String key_word;

	public String depth;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v2/comment/list", 1, this);
	}

	@Override
	public HashMap<String, String> getBody() {
		HashMap<String, String> params = new HashMap<>();
		params.put("show_parent_id", show_parent_id);
		params.put("parent_id", parent_id);
		params.put("parent_type", parent_type);
		params.put("sort_type", sort_type);
		params.put("subject_id", subject_id);
		params.put("subject_type", subject_type);

		params.put("page", String.valueOf(page));
		params.put("size", String.valueOf(size));
		// depth follows show_parent_id: "0" yields 2, any other id, such as "57", yields 1.
		int depth = NumberUtil.parseInt(show_parent_id) == 0 ? 2 : 1;
		params.put("depth", String.valueOf(depth));

		// The millisecond timestamp t makes repeated requests for the same page carry different
		// parameters.
		params.put("t", String.valueOf(System.currentTimeMillis()));

		if (!TextUtils.isEmpty(key_word)) {
			params.put("key_word", key_word);
		}

		return  params;
	}

	@Override
	public String getJson() {
		return null;
	}

	@Override
	public void setResult(String s) {
		try {
			// Parsing failures are printed and swallowed, so comments and commentTotal keep
			// whatever they held before; a missing page_info only skips the total.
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
