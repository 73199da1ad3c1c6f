/*
 * Gson-mapped payload exposing the activity_url value and whether list has entries.
 */
package activity.payload

import com.google.gson.annotations.SerializedName

/**
 * 活动链接 activity_url 与列表 list
 */
class ActivityPayload {
	@SerializedName("activity_url")
	private var activityUrl: String? = null

	@SerializedName("list")
	private var list: List<Any>? = null

	fun getActivityUrl(): String? {
		return activityUrl
	}

	fun hasItems(): Boolean {
		// False when list is null or empty.
		return list?.isNotEmpty() ?: false
	}
}
