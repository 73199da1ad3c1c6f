/*
 * Wraps a TeacherBean under the JSON key teacherInfo and carries its own list of eleven response
 * key names in CORRECT_PARAMS.
 */
package com.melsanor.model;

public class TeacherData {
    public static final String[] CORRECT_PARAMS = new String[]{
	"teacherInfo",
	"photoUrl",
	"count",
	"profile",
	"amount_info",
	"hopereply_quota_info",
	"live_quota_info",
	"weike_video_quota_info",
	"ai_audio_slides_quota_info",
	"imgtext_quota_info",
	"enterpriseInfo",
    };

    public TeacherBean teacherInfo;
}
