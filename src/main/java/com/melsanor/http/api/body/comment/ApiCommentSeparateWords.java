/*
 * Requests the word segmentation list for a question's comments from v1/comment/fenci-list and
 * parses the reply's list array into separateWordsItems. Callers set the identifying fields before
 * the call; the result field is filled only by setResult.
 */
package com.melsanor.http.api.body.comment;

import json.JsonParser;

import com.melsanor.model.SeparateWordsItem;
import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @desc 查询评论分词
 */
public class ApiCommentSeparateWords implements ApiBody {

	public String parent_type = "4";
	public String parent_id;
	public String question_id;
	public String subject_id;
	public String subject_type;
	public List<SeparateWordsItem> separateWordsItems;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/comment/fenci-list", 1, this);
	}

	@Override
	public HashMap<String, String> getBody() {
		// All five identifiers are put unconditionally, so any left unset travel as null values;
		// only parent_type has a default, "4".
		HashMap<String, String> params = new HashMap<>();
		params.put("parent_type", parent_type);
		params.put("parent_id", parent_id);
		params.put("question_id", question_id);
		params.put("subject_id", subject_id);
		params.put("subject_type", subject_type);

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
			// A malformed reply is caught and printed, leaving separateWordsItems unchanged.
			JSONObject object = new JSONObject(s);
			JSONArray list = object.optJSONArray("list");
			separateWordsItems = JsonParser.parseList(list, SeparateWordsItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
