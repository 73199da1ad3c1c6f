/*
 * Describes one course or session that a user takes part in. Its @SerializedName keys map it to
 * JSON, and it travels between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel must move the same fields in the same order. toGroupData builds a small GroupData
 * for code that expects a group. getSessionTypeName picks a display name from sessionSetup or
 * falls back to SessionDisplayHelper.
 */
package com.melsanor.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;
import com.melsanor.bean.annotation.LearnStatus;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.json.adapter.BinStr2BooleanAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

@SuppressWarnings("unused")
public class GroupParticipateBean implements Serializable, Parcelable
{
	/**
	 * Required by Parcelable; it rebuilds each instance through the protected Parcel constructor.
	 */
	public static final Creator<GroupParticipateBean> CREATOR = new Creator<GroupParticipateBean>()
	{
		@Override
		public GroupParticipateBean createFromParcel(Parcel in)
		{
			return new GroupParticipateBean(in);
		}

		@Override
		public GroupParticipateBean[] newArray(int size)
		{
			return new GroupParticipateBean[size];
		}
	};

	@SerializedName("show_pic")
	public String			showPic;
	@SerializedName("session_num")
	public String			sessionNum;
	@SerializedName("group_title")
	public String			groupTitle;
	@SerializedName("participate")
	public String			participate;
	@SerializedName("group_id")
	public String			groupId;
	@SerializedName("access_code")
	public String			accessCode;	
	@SerializedName("share_qrc")
	public String			shareQrc;

	@SerializedName("share_pc_url")
	public String			sharePcUrl;
	@SerializedName("group_url")
	public String			groupUrl;
	@SerializedName("share_card_view")
	public String			shareCardView;			//课程卡片
	@SerializedName("cooperator_list")
	public ArrayList<CooperateMember>		cooperatorList;
	@SerializedName("participant_time")
	public String			participantTime;         //	群最后一次有人参与时间
	@SerializedName("finish_ratio")
	public String			finishRatio; 			//	参与人完成百分比
	public boolean isFavorite;
	@SerializedName("session_url")
	public String 		sessionUrl;
	@SerializedName("setup")
	public GroupSetup							setup;
	@SerializedName("session_id")
	public String			sessionId;

	@SerializedName("session_title")
	public String			sessionTitle;
	@SerializedName("session_type")
	public int				sessionType;
	/**
	 * 是否为单节课程
	 */
	@SerializedName("is_single_section_session")
	@JsonAdapter(BinStr2BooleanAdapter.class)
	public boolean			isSingleSectionSession;
	/**
	 * 课程--tag--0|不显示, 1|试用, 2|已关闭
	 */
	@SerializedName("trial_status")
	public int trialStatus;
	/**
	 * 用户是否已报名(1：是，0：否)
	 */
	@SerializedName("user_enrolled")
	public int userEnrolled;
	/**
	 * 该课程的报名状态(0：无需报名，1：审核中，2：已报名，3：未报名，4：审核未通过，6：已签到未学习，7：学习中)
	 */
	@SerializedName("enrollStatus")
	public int enrollStatus;
	/** 学习状态 @enum <int>
	 *  学习状态 1: 学习中， 2：已学习， 3：未学习*/
	@SerializedName("learn_status")
	public @LearnStatus int learnStatus;

	/**
	 * Reads in exactly the order writeToParcel writes, so moving or adding a field on one side
	 * only shifts every later read. Fields that writeToParcel does not write keep their defaults.
	 */
	protected GroupParticipateBean(Parcel in)
	{
		showPic = in.readString();
		sessionNum = in.readString();
		groupTitle = in.readString();
		participate = in.readString();
		groupId = in.readString();
		accessCode = in.readString();
		groupUrl = in.readString();
		shareQrc = in.readString();
		shareCardView = in.readString();
		// Pairs with writeTypedList and uses CooperateMember's CREATOR for each element.
		cooperatorList = in.createTypedArrayList(CooperateMember.CREATOR);
		participantTime = in.readString();
		finishRatio = in.readString();
		// Booleans travel as one byte, where any non-zero value means true.
		isFavorite = in.readByte() != 0;
		sessionUrl = in.readString();
		sessionId = in.readString();
		sessionTitle = in.readString();
		sessionType = in.readInt();
		sharePcUrl = in.readString();
		isSingleSectionSession = in.readByte() != 0;
		trialStatus = in.readInt();
		userEnrolled = in.readInt();
		enrollStatus = in.readInt();
	}

	@Override
	public int describeContents() {

		return 0;
	}

	/**
	 * Nested session settings. getSessionTypeName prefers typeName and otherwise uses homeworkType
	 * as the sub-type number.
	 */
	public static class SessionSetup
	{
		//作业类型
		@SerializedName("homework_type")
		public String	homeworkType;
		//类型名称
		@SerializedName("type_name")
		public	String	typeName;
	}

	/**
	 * This order is the contract with the Parcel constructor. For example, sharePcUrl comes right
	 * after sessionType in both places, not next to the other share fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(showPic);
		dest.writeString(sessionNum);
		dest.writeString(groupTitle);
		dest.writeString(participate);
		dest.writeString(groupId);
		dest.writeString(accessCode);
		dest.writeString(groupUrl);
		dest.writeString(shareQrc);
		dest.writeString(shareCardView);
		dest.writeTypedList(cooperatorList);
		dest.writeString(participantTime);
		dest.writeString(finishRatio);
		dest.writeByte((byte) (isFavorite ? 1 : 0));
		dest.writeString(sessionUrl);
		dest.writeString(sessionId);
		dest.writeString(sessionTitle);
		dest.writeInt(sessionType);
		dest.writeString(sharePcUrl);
		dest.writeByte((byte) (isSingleSectionSession ? 1 : 0));
		dest.writeInt(trialStatus);
		dest.writeInt(userEnrolled);
		dest.writeInt(enrollStatus);
	}

	/**
	 * 获取创建者信息，没有则为 null
	 */
	public CooperateMember getCreatorAvatar()
	{
		// Returns the first cooperator whose isCreator is true, or null when the list is null or
		// has no creator.
		CooperateMember member = null;
		if (cooperatorList != null)
		{
			for (CooperateMember cooperateMember : cooperatorList)
			{
				if (cooperateMember.isCreator())
				{
					member = cooperateMember;
					break;
				}
			}
		}
		return member;
	}

	/**
	 * The GroupInfo starts empty, and only the fields below are set. Names differ: groupUrl
	 * becomes shareUrl and showPic becomes headImg. Everything else, such as permission or
	 * release_status, stays null. setup is the same object, not a copy.
	 */
	public GroupData toGroupData() {
		// 复用已有字段：封面 showPic，标题 groupTitle，授权码 accessCode，卡片 shareCardView，分享链接 groupUrl，分享二维码 shareQrc
		GroupData data = new GroupData();
		GroupInfo info = new GroupInfo();
		data.groupInfo = info;
		info.groupId = groupId;
		info.groupTitle = groupTitle;
		info.accessCode = accessCode;
		info.share_card_view = shareCardView;
		info.shareUrl = groupUrl;
		info.shareQrc = shareQrc;
		info.headImg = showPic;
		info.setup = setup;
		info.trialStatus = trialStatus;

		return data;
	}

	@Override
	public boolean equals(Object o) {
		// Matches on groupId, sessionId and the single-section flag together, the same three
		// fields that hashCode combines. The same group with a different sessionId is therefore a
		// different entry.
		if (o == null || getClass() != o.getClass()) return false;
		GroupParticipateBean that = (GroupParticipateBean) o;
		return isSingleSectionSession == that.isSingleSectionSession && Objects.equals(groupId, that.groupId) && Objects.equals(sessionId, that.sessionId);
	}

	@Override
	public int hashCode() {
		return Objects.hash(groupId, sessionId, isSingleSectionSession);
	}

	/**
	 * Three cases: without sessionSetup the sub-type is 0; with an empty typeName the parsed
	 * homeworkType is the sub-type; otherwise the server's typeName is returned as it is.
	 */
	public String getSessionTypeName(Context context) {
		if (sessionSetup == null) {
			return SessionDisplayHelper.getSessionTitleWithSubType(context, sessionType, 0);
		}
		if (TextUtils.isEmpty(sessionSetup.typeName)) {
			return SessionDisplayHelper.getSessionTitleWithSubType(context, sessionType, NumberUtil.parseInt(sessionSetup.homeworkType));
		}
		return sessionSetup.typeName;
	}

	@SerializedName("session_setup")
	public SessionSetup							sessionSetup;
}
