/*
 * Holds one student row for a management list, parsed from JSON in responseJson and shown through
 * People with a sized avatar and a fallback name. complete_rate arrives as a fraction;
 * getCompleteRate turns it into a percentage and getCompleteRateStr formats it. The nested
 * field_enroll object supplies the enroll state and decides whether enrolment is shown.
 */
package com.melsanor.model;

import json.JsonBean;
import json.JsonParser;

import android.content.Context;
import android.text.TextUtils;

import com.library.util.NumberUtil;
import com.melsanor.R;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.image3.ImageUrlHelper;
import app.resource.LanguageResources;

public class StudentManagePeople extends UserAchievement implements Serializable, People, JsonBean {

    public String umu_id;
    public String student_id;
    public String user_id;
    public String user_name;
    public String avatar;
    public float complete_rate;
    public int total_count;
    public int complete_count;
    public String require_complete_rate;

    public EnrollState field_enroll;

    @Override
    public String getAvatar(Context context) {
        return ImageUrlHelper.appendSizedWidth(avatar, true);
    }

    @Override
    public String getStudentId() {
        return student_id;
    }

    @Override
    public String getName(Context context) {
        if (!TextUtils.isEmpty(user_name)) {
            return user_name;
        }

        return LanguageResources.getString(R.string.tiny_anonymous);
    }

    @Override
    public String getTime(Context context) {
        return null;
    }

    @Override
    public void responseJson(String responseTxt) {
        // The superclass parses the same text first. optString and optInt give an empty string or
        // 0 for a missing key.
        super.responseJson(responseTxt);
        try {
            JSONObject jsonObject = new JSONObject(responseTxt);
            umu_id = jsonObject.optString("umu_id");
            student_id = jsonObject.optString("student_id");
            user_id = jsonObject.optString("user_id");
            user_name = jsonObject.optString("user_name");
            avatar = jsonObject.optString("avatar");
            complete_rate = NumberUtil.parseFloat(jsonObject.optString("complete_rate"));
            total_count = jsonObject.optInt("total_count");
            complete_count = jsonObject.optInt("complete_count");
            require_complete_rate = jsonObject.optString("require_complete_rate");
            // Parsed from the nested field_enroll object. The getters below treat a null
            // field_enroll as state 0 and as not shown.
            field_enroll  = JsonParser.parseObject(jsonObject.optJSONObject("field_enroll") , EnrollState.class) ;
        } catch (JSONException e) {
            // Only JSONException is caught, and fields assigned before the failure keep their new
            // values.
            e.printStackTrace();
        }
    }

    /**
     * A value from 0 to 1 is scaled to a percentage, so 0.256 gives 25.6. Any value outside that
     * range gives 0, including a negative or an already scaled 25.6.
     */
    public float getCompleteRate() {
        if(complete_rate >= 0 && complete_rate <= 1) return complete_rate * 100 ;
        return 0 ;

    }

    public String getCompleteRateStr() {
        // The English locale fixes "." as the decimal mark, and at most two fraction digits are
        // kept, so 25.6 becomes "25.6%" and 33.333 becomes "33.33%".
        NumberFormat ddf = NumberFormat.getNumberInstance(Locale.ENGLISH);
        ddf.setMaximumFractionDigits(2);
        return ddf.format(getCompleteRate()) + "%";
    }

    /**
     * Returns 0 when no enroll object was parsed.
     */
    public int getEnrollState() {
        return  field_enroll != null ? field_enroll.status : 0 ;
    }

    public boolean isShowEnroll() {
        return field_enroll != null && field_enroll.isShowEnroll() ;
    }
}
