/*
 * Holds one session_info entry: a session type and a total user count kept as a string.
 * responseJson reads these from JSON, and the Parcelable methods pass them between Android
 * components. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order: the int first, then the string.
 */
package com.melsanor.model;

import json.JsonBean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class GroupCreateElementParticipate implements Serializable, Parcelable,  JsonBean {

	public int session_type;
	public String total_user_count;

	public GroupCreateElementParticipate() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void responseJson(String jsonString) {
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			// Missing keys do not throw: optInt gives 0 and optString gives an empty string, so a
			// partial object still parses.
			this.session_type = jsonObject.optInt("session_type");
			this.total_user_count = jsonObject.optString("total_user_count");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public JSONObject resultJSONObj() {
		return null;
	}

	public String resultJson() {
		return null;
	}

	public static final Creator<GroupCreateElementParticipate> CREATOR = new Creator<GroupCreateElementParticipate>() {
		@Override
		public GroupCreateElementParticipate createFromParcel(Parcel in) {
			return new GroupCreateElementParticipate(in);
		}

		@Override
		public GroupCreateElementParticipate[] newArray(int size) {
			return new GroupCreateElementParticipate[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.session_type);
		dest.writeString(this.total_user_count);
	}

	/**
	 * Reads in exactly the order writeToParcel wrote; a new field has to be added to both methods
	 * at the same position.
	 */
	protected GroupCreateElementParticipate(Parcel in) {
		this.session_type = in.readInt();
		this.total_user_count = in.readString();
	}
}
