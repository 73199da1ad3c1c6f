/*
 * Posts a new comment or note to v1/comment/save and reads back the id the server assigned.
 * getBody sends the fields set by the caller; setResult then stores the id from comment_info in
 * newCommentId, which keeps its previous value if the reply is null, malformed, or lacks
 * comment_info.
 */
package com.melsanor.http.api.body.comment;

import android.text.TextUtils;

import com.melsanor.support.networklib.api.ApiBody;
import com.melsanor.support.networklib.api.ApiObj;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * @desc 新增保存评论
 */
public class ApiCommentSave implements ApiBody {

	/**
	 * Output only: set by setResult and never put into the request body.
	 */
	public String newCommentId;

	public String question_id;
	public String show_parent_id = "0";
	public String comment_parent_id = "0";
	/**
	 * 评论类型 1文字 2音频 3视频
	 */
	public String comment_type = "1";
	public String comment;
	/**
	 * 扩展内容
	 */
	public String extend;
	/**
	 * 笔记状态 1评价 2笔记
	 */
	public String note_state = "1";
	/**
	 * 父级id
	 */
	public String parent_id;
	public String parent_type = "4";
	/**
	 * 是否匿名评价 true是 false否
	 */
	public boolean is_anonymous;

	/**
	 * 主题id
	 */
	public String subject_id;
	/**
	 * 主题类型 1课程 2圈子 3评论列表 4v2课程 5问题 6视频
	 */
	public String subject_type;
	/**
	 * 笔记发布用户昵称
	 */
	public String nick_name;

	@Override
	public ApiObj buildApiObj() {
		return new ApiObj<>("v1/comment/save", 2, this);
	}

	@Override
	public HashMap<String, String> getBody() {
		HashMap<String, String> params = new HashMap<>();
		params.put("show_parent_id", show_parent_id);
		params.put("comment_parent_id", comment_parent_id);
		params.put("parent_type", parent_type);
		params.put("parent_id", parent_id);
		params.put("comment_type", comment_type);
		params.put("comment", comment);

		// extend is the only optional key: empty or null leaves it out, while every other field is
		// put even when null.
		if (!TextUtils.isEmpty(extend)) {
			params.put("extend", extend);
		}

		params.put("note_state", note_state);
		params.put("question_id", question_id);
		params.put("subject_id", subject_id);
		params.put("subject_type", subject_type);
		params.put("nick_name", nick_name);
		// The boolean becomes "1" or "0" because the body map holds only strings.
		params.put("is_anonymous", is_anonymous ? "1" : "0");

		return  params;
	}

	@Override
	public String getJson() {
		return null;
	}

	@Override
	public void setResult(String s) {
		if (s != null) {
			try {
				JSONObject object = new JSONObject(s);
				JSONObject commentInfo = object.optJSONObject("comment_info");
				if (commentInfo != null) {
					// optString gives an empty string, not null, when comment_info has no id.
					newCommentId = commentInfo.optString("id");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
