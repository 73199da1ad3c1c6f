/*
 * Holds one course group's details read from a JSON response and answers status questions about
 * them. responseJson fills the fields key by key, hands nested objects and lists to JsonParser and
 * JsonUtil, and then passes the filled object to GroupColor.refreshGroupColor. resultJson
 * serialises the object through JsonUtil.object2Json. The helper methods turn string or int flags
 * into booleans or states. setPublishState writes the same release and audit strings that
 * getPublishState decodes, and equality and hashing use groupId alone.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.library.util.JsonUtil;
import com.library.util.NumberUtil;
import com.library.util.Res;
import com.melsanor.course.cover.CustomizeCoverConfig;
import com.melsanor.json.adapter.BinStr2BooleanAdapter;
import com.melsanor.knowledge_points.model.KnowledgePoint;
import com.melsanor.model.certificate.EnterpriseCertificate;
import com.melsanor.model.certificate.RepetitiveCourseInfo;

import conversion.FlagConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings("unused")
public class GroupInfo extends RichTextParent implements Serializable, JsonBean, Cloneable
{

	private static final long							serialVersionUID	= 1L;
	private static final String 						sKeyMiniProgramCodeUrl = "mini_program_code_url";
	
	/**
	 * Holds a Type value. responseJson stores Type.NORMAL when the key is absent, and isOpenOjt
	 * compares it with Type.OJT.
	 */
	@Type
	public int										type;	
	
	// 专属课程状态
	@SerializedName("trial_status")
	public int										trialStatus;	
	// 课程设置信息
	public GroupSetup								setup;
	// 加密 groupId
	public String									encryptedGroupId;	
	public String									city;
	// 发布状态
	public String									release_status;
	public String									audit_status;
	public String									shareQrc;	
	public ArrayList<TimeBean>						groupTime;
	public String									source;
	public String									etime;
	public String									stime;
	public String									endTime;
	public String									lesson_type;
	public String									other_lesson_type;
	public String									message_close_status;
	
	public String									access_permission;
	public String									permission;
	
	public String									maxOnlineUser;
	public String									percent;
	public String									share_card_view;
	public String									screen_enable;	
	public String									headImg;	
	public String									groupTitle;
	public String									groupRemark;
	public String									title;
	public String									remark;
	public String									is_top;
		
	public String									custom_head_img;
	
	public String									point_isopen;	
	
	public String									update_time;
	public String									enrollStatus;
	@SerializedName("is_assigned")
	public int										isAssigned;//是否有作业：0|无作业；1|有作业

	public String									max_online_user;
	public String									content_type;
	public String									other_content_type;
	public String									owner_enterprise_id;
	public String									maxUserCount;
	public String									creat_time;
	public String									max_user_count;
	
	@SerializedName("bg_img")
	private String									backgroundImg;	
	public String									address;
	public String									town;
	
	// 群组是否被使用过:1|使用过
	public String									group_in_use;
	public String									shareUrl;
	public String									isFavorite;	
	public String									startTime;	
	public String									province;
	@SerializedName("is_repetitive_mode")
	public int										isRepetitiveMode;
	public String									courseType;	
	public String									is_lock;	
	public int										eventType;
	
	// 课程作者
	public String									coursePerson;	
	public String									customerName;
	public String									contactPhone;
	// 是否能更改课程内容类型
	public String									can_edit_content_type;	
	@SerializedName("is_course_in_lib")
	private String 									inKnowledgeBase;	
	public String									enrollId;
	public String									teacherId;

	@SerializedName("access_code")
	public String									accessCode;
	public String									groupId;
	public String									group_id;
	@Nullable
	public GroupCount group_count;	
	public String									session_sort_flag;	
	public String									contact;	
	public GroupOuterStatus							outer_obj_status;
	public ArrayList<SessionTag>					tags;
	/**
	 * 是否允许取消报名，true
	 *--允许，false--不允许
	 */
	@SerializedName("allow_cancel_enroll")
	@JsonAdapter(BinStr2BooleanAdapter.class)
	public boolean 									isAllowCancelEnroll;
	/**
	 * 启用报名二维码的 url
	 */
	@SerializedName("enroll_url")
	public String 									enrollUrl;
	/**
	 * 报名二维码的过期时间时间戳，即此时间戳之后不可使用。
	 */
	@SerializedName("enroll_expire_ts")
	public String 									enrollExpireTs;
	/**
	 * 企业证书配置
	 */
	@Nullable
	@SerializedName("enterprise_certificate")
	public EnterpriseCertificate 					enterpriseCertificate;
	/**
	 * 系列任务信息
	 */
	@Nullable
	@SerializedName("repetitive_course_info")
	public RepetitiveCourseInfo 					repetitiveCourseInfo;
	/**
	 * 是否锁定系列任务（1-已锁定，0-未锁定）
	 */
	@SerializedName("repetitive_course_lock")
	public int 										repetitiveCourseLock;
	/**
	 * 课程分类标签
	 */
	@Nullable
	public List<CourseCategory> 					categoryArr;
	public RoomSetup 						    	im_room_setup;
	/**
	 * 自定义封面配置
	 */
	@Nullable
	@SerializedName("customize_cover_config")
	public CustomizeCoverConfig 					coverConfig;
	/**
	 * 是否开启学习追踪
	 */
	@SerializedName("enable_learning_tracker")
	private int 									enableLearningTracker;

	/**
	 * 相关知识点
	 */
	@Nullable
	@SerializedName("knowledge_point")
	public List <KnowledgePoint> 					knowledgePoints;

	/**
	 * 群统计信息
	 */
	public GroupWeikeStat weikeStat;


	/**
	 * 小程序码 url
	 */
	@SerializedName("mini_program_code_url")
	public String									miniProgramCodeUrl;

	/**
	 * ai快问快答
	 */
	@Nullable
	@SerializedName("playground")
	public AiPromptPlayground aiPromptPlayground;

	public GroupInfo()
	{
		super();
	}

	public static final String[] CORRECT_PARAMS = {"weikeStat", "setup", "im_room_setup"};

	/**
	 * Every scalar goes through optString or optInt, so a missing key yields an empty string or 0
	 * rather than null.
	 */
	@Override
	public void responseJson(String json)
	{
		try
		{
			JSONObject jsonObject = new JSONObject(json);
			
			province = jsonObject.optString("province");
			town = jsonObject.optString("town");
			customerName = jsonObject.optString("customerName");
			other_content_type = jsonObject.optString("other_content_type");
			group_in_use = jsonObject.optString("group_in_use");
			eventType = jsonObject.optInt("eventType");
			permission = jsonObject.optString("permission");
			contact = jsonObject.optString("contact");
			can_edit_content_type = jsonObject.optString("can_edit_content_type");
			lesson_type = jsonObject.optString("lesson_type");
			source = jsonObject.optString("source");
			contactPhone = jsonObject.optString("contactPhone");
			update_time = jsonObject.optString("update_time");
			address = jsonObject.optString("address");
			creat_time = jsonObject.optString("creat_time");
			stime = jsonObject.optString("stime");
			custom_head_img = jsonObject.optString("custom_head_img");
			remark = jsonObject.optString("remark");
			coursePerson = jsonObject.optString("coursePerson");
			teacherId = jsonObject.optString("teacher_id");
			message_close_status = jsonObject.optString("message_close_status");
			owner_enterprise_id = jsonObject.optString("owner_enterprise_id");
			
			//学习轨迹--自动补全--是否开启
			enableLearningTracker = jsonObject.optInt("enable_learning_tracker");
			//专属课程状态
			trialStatus = jsonObject.optInt("trial_status");	
			
			//知识库--是否已入库--0|未入库,1|已入库
			inKnowledgeBase = jsonObject.optString("is_course_in_lib");
			
			screen_enable = jsonObject.optString("screen_enable");
			content_type = jsonObject.optString("content_type");

			
			//系列任务--锁定状态--0|未锁定,1|锁定
			repetitiveCourseLock = jsonObject.optInt("repetitive_course_lock");
			
			point_isopen = jsonObject.optString("point_isopen");			
			city = jsonObject.optString("city");			
			release_status = jsonObject.optString("release_status");			
			
			//在线人数上限
			max_online_user = jsonObject.optString("max_online_user");
			max_user_count = jsonObject.optString("max_user_count");
			
			shareQrc = jsonObject.optString("shareQrc");
			courseType = jsonObject.optString("courseType");
			groupTitle = jsonObject.optString("groupTitle");
			teacherId = jsonObject.optString("teacherId");
			
			access_permission = jsonObject.optString("access_permission");
			shareUrl = jsonObject.optString("shareUrl");
			etime = jsonObject.optString("etime");
			audit_status = jsonObject.optString("audit_status");
			
			title = jsonObject.optString("title");	
			
			//课程编号
			accessCode = jsonObject.optString("access_code");
			
			//群组ID
			groupId = jsonObject.optString("groupId");
			encryptedGroupId = jsonObject.optString("encrypted_group_id");

			headImg = jsonObject.optString("headImg");			
			is_top = jsonObject.optString("is_top");		
			
			//课程简介
			desc = jsonObject.optString("desc");
			maxOnlineUser = jsonObject.optString("maxOnlineUser");
			other_lesson_type = jsonObject.optString("other_lesson_type");
			groupRemark = jsonObject.optString("groupRemark");
			backgroundImg = jsonObject.optString("bg_img");
			maxUserCount = jsonObject.optString("maxUserCount");
			
			is_lock = jsonObject.optString("is_lock");
			share_card_view = jsonObject.optString("share_card_view");
			
			enrollId = jsonObject.optString("enroll_id");
		
			// Like desc above, multiMediaId and multiMediaType are not declared in this class;
			// they come from RichTextParent.
			multiMediaId = jsonObject.optString("multimedia_id");
			multiMediaType = jsonObject.optString("multimedia_type");

			// 课程类型：1|普通课程，2|OJT课程
			type = jsonObject.optInt("type", Type.NORMAL);

			//系列任务--是否开启--0|未开启，1|已开启
			isRepetitiveMode = jsonObject.optInt("is_repetitive_mode");
			isAssigned = jsonObject.optInt("is_assigned");

			//是否允许取消报名
			isAllowCancelEnroll = FlagConverter.isOneText(jsonObject.optString("allow_cancel_enroll"));
			enrollUrl = jsonObject.optString("enroll_url");
			enrollExpireTs = jsonObject.optString("enroll_expire_ts");

			// 企业证书配置
			enterpriseCertificate = JsonUtil.json2Object(jsonObject.optJSONObject("enterprise_certificate"), EnterpriseCertificate.class);
			// 系列任务信息
			repetitiveCourseInfo = JsonUtil.json2Object(jsonObject.optJSONObject("repetitive_course_info"), RepetitiveCourseInfo.class);
			// The cover config is parsed only when the object exists, and innerParse then
			// completes it. An absent key explicitly resets coverConfig to null, so a reused
			// instance drops an old cover.
			JSONObject config = jsonObject.optJSONObject("customize_cover_config");
			if (config != null) {
				// 自定义封面配置
				coverConfig = JsonUtil.json2Object(config, CustomizeCoverConfig.class);
				if (coverConfig != null) {
					coverConfig.innerParse();
				}
			} else {
				coverConfig = null;
			}
			// Each nested bean gets the optional sub-object or array, which is null when the key
			// is missing.
			im_room_setup =  JsonParser.parseObject(jsonObject.optJSONObject("im_room_setup"), RoomSetup.class);
			group_count =  JsonParser.parseObject(jsonObject.optJSONObject("group_count"), GroupCount.class);
			setup =  JsonParser.parseObject(jsonObject.optJSONObject("setup"), GroupSetup.class);
			weikeStat =  JsonParser.parseObject(jsonObject.optJSONObject("weike_stat"), GroupWeikeStat.class);
			categoryArr =  JsonParser.parseList(jsonObject.optJSONArray("category_arr"), CourseCategory.class);
			outer_obj_status =  JsonParser.parseObject(jsonObject.optJSONObject("outer_obj_status"), GroupOuterStatus.class);
			List<SessionTag> sessionTags = JsonParser.parseList(jsonObject.optJSONArray("tags"), SessionTag.class);
			// tags and groupTime are replaced only when a list comes back; otherwise the previous
			// value stays, unlike coverConfig, which is cleared.
			if (sessionTags != null)
			{
				tags = new ArrayList<>(sessionTags);
			}
			session_sort_flag = jsonObject.optString("session_sort_flag");

			knowledgePoints = JsonParser.parseList(jsonObject.optJSONArray("knowledge_point"), KnowledgePoint.class);

			List<TimeBean> list = JsonParser.parseList(jsonObject.optJSONArray("groupTime"), TimeBean.class);
			if (list != null)
			{
				groupTime = new ArrayList<>(list);
			}

			miniProgramCodeUrl = jsonObject.optString(sKeyMiniProgramCodeUrl);
			aiPromptPlayground = JsonUtil.json2Object(jsonObject.optJSONObject("playground"), AiPromptPlayground.class);

			// Runs last, so refreshGroupColor sees the fully filled object.
			GroupColor.refreshGroupColor(this);
		} catch (Exception e)
		{
			// Any failure, including malformed JSON, stops here without signalling the caller;
			// fields assigned before the throw keep their new values.
			e.printStackTrace();
		}

	}

	@Override
	public JSONObject resultJSONObj()
	{
		return null;
	}

	@Override
	public String resultJson() {
		// Unlike resultJSONObj, which returns null, this serialises the whole object.
		return JsonUtil.object2Json(this);
	}

	public String getBackgroundImg()
	{
		return backgroundImg;
	}

	public void setBackgroundImg(String backgroundImg)
	{
		this.backgroundImg = backgroundImg;
	}

	public boolean isPrivate()
	{
		// Private means a permission value that parses to 0. setPermissionDefault puts "1" into an
		// empty field, so such a group reads as not private.
		return NumberUtil.parseInt(permission) == 0;
	}

	public boolean isLocked()
	{
		// Only the exact text "1" counts as locked; null, empty or any other text does not.
		return "1".equals(is_lock);
	}

	public boolean isEnterpriseOwn()
	{
		// Any positive enterprise id marks the group as enterprise-owned; 0 or below does not.
		return NumberUtil.parseInt(owner_enterprise_id) > 0;
	}

	public boolean isOuter() {
		// A null outer_obj_status reads as not outer.
		return (outer_obj_status != null) && ("1".equals(outer_obj_status.is_outer_obj));
	}

	public boolean isOuterExpire() {
		// Both flags must be "1". For example, is_outer_obj "0" with is_outer_expired "1" returns
		// false.
		return (outer_obj_status != null) && ("1".equals(outer_obj_status.is_outer_obj))
				&& ("1".equals(outer_obj_status.is_outer_expired));
	}

	/**
	 * 针对某些字段没有返回，使用初始默认值
	 */
	public void setPermissionDefault() {
		// Covers both null and the empty string that responseJson leaves for a missing key.
		if (TextUtils.isEmpty(permission)) {
			permission = "1";
		}
	}

	/**
	 * Each case writes the release and audit pair that the static getPublishState maps back to the
	 * same state. For example, AUDIT_FAILURE stores release "0" and audit "2". A value outside the
	 * four constants changes nothing.
	 */
	public void setPublishState(@PublishState int publishState) {
		switch (publishState) {
			case PublishState.AUDIT_BEFORE:
				release_status = "0";
				audit_status = "0";
				break;
			case PublishState.AUDIT_PASS:
				release_status = "2";
				audit_status = "1";
				break;
			case PublishState.AUDITING:
				release_status = "1";
				audit_status = "0";
				break;
			case PublishState.AUDIT_FAILURE:
				release_status = "0";
				audit_status = "2";
				break;
		}
	}

	@PublishState
	public int getPublishState() {
		return getPublishState(release_status, audit_status);
	}

	/**
	 * The release status decides first: 1 gives AUDITING and 2 gives AUDIT_PASS, whatever the
	 * audit status. Only release 0 consults audit, where "2" gives AUDIT_FAILURE. Every other
	 * combination falls back to AUDIT_BEFORE, for example release 3, or release 0 with audit "1".
	 */
	public static @PublishState int getPublishState(String releaseState, String auditState) {
		int release = NumberUtil.parseInt(releaseState);
		if (release == 1) {
			return PublishState.AUDITING;
		}
		if (release == 2) {
			return PublishState.AUDIT_PASS;
		}
		if (release == 0 && "2".equals(auditState)) {
			return PublishState.AUDIT_FAILURE;
		}
		return PublishState.AUDIT_BEFORE;
	}

	public int getSessionSortFlag() {
		// A null or empty flag defaults to 1; otherwise the text is parsed, so "2" gives 2.
		return !TextUtils.isEmpty(this.session_sort_flag)
				? NumberUtil.parseInt(this.session_sort_flag) : 1;
	}

	/**
	 * 是否允许编辑课程内容类型
	 */
	public boolean canEditContentType()
	{
		// After responseJson this field is never null, because a missing key becomes an empty
		// string, which returns false. The null case, which returns true, only arises for objects
		// built without responseJson, such as the one from toGroupData.
		return can_edit_content_type == null || "1".equals(can_edit_content_type);
	}

	/**
	 * 是否开启证书
	 */
	public boolean isOpenCertificate() {
		// Defaults to open: a missing setup and an unset openCertificate both count as enabled.
		// Only a set value other than 1 turns certificates off.
		return setup == null || setup.openCertificate == null || setup.openCertificate == 1;
	}

	public boolean isInKnowledgeBase() {
		return FlagConverter.isOneText(inKnowledgeBase);
	}

	public boolean isOpenOjt()
	{
		return this.type == Type.OJT;
	}

	@Override
	public boolean equals(Object o)
	{
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		GroupInfo groupInfo = (GroupInfo) o;
		// Two parses of the same group compare equal even if their other fields differ, and two
		// objects with null groupId are also equal. hashCode uses the same field to stay
		// consistent.
		return groupId != null ? groupId.equals(groupInfo.groupId) : groupInfo.groupId == null;
	}

	@Override
	public int hashCode()
	{
		return groupId != null ? groupId.hashCode() : 0;
	}

	@NonNull
	@Override
	public GroupInfo clone() throws CloneNotSupportedException {
		// The copy comes from the superclass clone. Nothing here duplicates nested objects or
		// lists such as setup, tags or groupTime.
		return (GroupInfo) super.clone();
	}

	/**
	 * Plain int constants used as an annotation on state parameters and return values.
	 */
	public @interface PublishState {
		int AUDIT_BEFORE = 1;
		int AUDIT_PASS = 2;
		int AUDITING = 3;
		int AUDIT_FAILURE = 4;
	}

	/**
	 * Per responseJson's comment, 1 is a normal course and 2 an OJT course.
	 */
	public @interface Type {
		int NORMAL = 1;
		int OJT = 2;
	}

	public boolean isPointOpenState() {
		return "1".equals(point_isopen);
	}

	public boolean isPermission(@Res.PermissionState int state) {
		// Compares the parsed access_permission with the given Res.PermissionState value.
		return NumberUtil.parseInt(access_permission) == state;
	}

	public int getCopyTimes() {
		// 0 when no repetitive course info was received.
		return repetitiveCourseInfo == null ? 0 : repetitiveCourseInfo.copyTimes;
	}
	public boolean isRepetitiveCourseLocked() {
		return FlagConverter.isOne(repetitiveCourseLock);
	}

	public boolean enableLearningTracker() {
		return FlagConverter.isOne(enableLearningTracker);
	}

	public long getNextCopyTime() {
		// 0 when no repetitive course info was received; otherwise the stored next copy time.
		return repetitiveCourseInfo == null ? 0 : repetitiveCourseInfo.nextCopyTime;
	}

}
