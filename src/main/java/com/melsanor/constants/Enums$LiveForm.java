package com.melsanor.constants;

import android.app.Activity;

import app.resource.LanguageResources;
import com.melsanor.R;
import com.melsanor.business.common.model.BDLiveInfo;
import com.melsanor.model.SelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播形式，0视频；1语音
 */
public enum Enums$LiveForm {
    /**
     * The numeric value is what BDLiveInfo.form stores, so changing it breaks stored forms.
     */
    VIDEO(0), AUDIO(1);
    public int value;

    private Enums$LiveForm(int value) {
        this.value = value;
    }

    /**
     * @return 以BDLiveInfo中保存的form字段值为准
     */
    public static int getForm(Activity activity) {
        // With no saved live info, the form falls back to 0, which is VIDEO.
        BDLiveInfo bdLiveBaseInfo = TeacherConfig.getLiveInfo(activity);
        if (bdLiveBaseInfo == null) {
            return 0;
        }
        return bdLiveBaseInfo.form;
    }

    /**
     * @return 直播形式列表
     */
    public static List<SelectBean> getFormList(Activity activity) {
        List<SelectBean> list = new ArrayList<>();
        Enums$LiveForm[] types = Enums$LiveForm.values();
        for (Enums$LiveForm type : types) {
            // The list follows declaration order, so reordering constants reorders the choices
            // shown.
            list.add(new SelectBean(type.value, getFormName(activity, type)));
        }
        return list;
    }

    private static String getFormName(Activity activity, Enums$LiveForm type) {
        switch (type) {
            case VIDEO:
                return LanguageResources.getString(R.string.live_form_video);
            case AUDIO:
                return LanguageResources.getString(R.string.live_form_audio);
        }
        // Reached only if a new constant lacks a case; it then shows the video label.
        return LanguageResources.getString(R.string.live_form_video);
    }

    /**
     * @return 直播形式的名称
     */
    public static String getFormName(Activity activity, int value) {
        Enums$LiveForm[] types = Enums$LiveForm.values();
        for (Enums$LiveForm type : types) {
            if (type.value == value) {
                return getFormName(activity, type);
            }
        }
        // An unknown value gives an empty name, unlike the private overload's video fallback.
        return "";
    }
}
