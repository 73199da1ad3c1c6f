/*
 * Builds a recommended course card from a GroupSummaryModel. It maps the model's numeric reason
 * code to a RecommendedReason, which pairs each code with a string resource for display.
 */
package com.component.homepage.bean;

import com.component.homepage.api.model.GroupSummaryModel;
import com.melsanor.homepage.R;

import java.io.Serializable;

public class ItemAiCommendCourseBean extends ItemActionBean implements Serializable {
	public String id;
	public String headImg;// 封面
	/**
	 * This title field hides ItemActionBean.title. The constructor sets only this one.
	 */
	public String title;// 标题
	public String shareUrl;// 链接
	public int participateNum;// 参与的学员数量
	public int sessionNum;// 资料数量
	public RecommendedReason recommendedReason;// 推荐原因

	/**
	 * The model must not be null, because every line dereferences it.
	 */
	public ItemAiCommendCourseBean(GroupSummaryModel data) {
		this.id = data.getId();
		this.headImg = data.getHeadImg();
		this.title = data.getTitle();
		this.participateNum = data.getParticipateNum();
		this.sessionNum = data.getSessionNum();
		// An unknown code leaves recommendedReason null, so callers must check it before calling
		// getResId.
		this.recommendedReason = RecommendedReason.valueOf(data.getRecommendedReason());
		// The link goes into the inherited share_url field. The shareUrl field declared in this
		// class is not set here.
		this.share_url = data.getShareUrl();
	}

	public enum RecommendedReason {
		DEPARTMENT_MEMBERS_VIEWING(211, R.string.recommended_reason_department_members_viewing),
		CLASSMATES_VIEWING(213, R.string.recommended_reason_classmates_viewing),
		OTHERS_VIEWING(212, R.string.recommended_reason_others_viewing),
		BASED_ON_MY_TAKEN(221, R.string.recommended_reason_based_on_my_taken),
		HOT(231, R.string.hot_course);

		private final int resId;
		private final int code;

		RecommendedReason(int code, int resId) {
			this.code = code;
			this.resId = resId;
		}

		/**
		 * Overloads the generated valueOf(String) with a linear search over codes. For example,
		 * 212 gives OTHERS_VIEWING, and 200 matches nothing and returns null.
		 */
		static RecommendedReason valueOf(int code) {
			RecommendedReason[] values = values();
			for (RecommendedReason value : values) {
				if (value.code == code) {
					return value;
				}
			}
			return null;
		}

		public int getResId() {
			return resId;
		}
	}
}
