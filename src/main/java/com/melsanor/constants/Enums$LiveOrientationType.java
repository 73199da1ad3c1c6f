package com.melsanor.constants;

import android.app.Activity;

import app.resource.LanguageResources;
import com.melsanor.R;
import com.melsanor.business.common.model.BDLiveInfo;
import com.melsanor.model.SelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播画面方向，0为竖屏，1为横屏
 */
public enum Enums$LiveOrientationType {
    /**
     * typeCode is what BDLiveInfo.orientation holds; 0 is portrait and 1 is landscape.
     */
    portrait(0), landscape(1);
    public int typeCode;

    private Enums$LiveOrientationType(int typeCode) {
        this.typeCode = typeCode;
    }

    public static int getLiveOrientation(Activity activity) {
        // With no saved live info, portrait (0) is returned as the default.
        BDLiveInfo liveInfo = TeacherConfig.getLiveInfo(activity);
        if (liveInfo == null) {
            return 0;
        }
        return liveInfo.orientation;
    }

    /**
     * @return 横竖屏列表
     */
    public static List<SelectBean> getOrientationList(Activity activity) {
        List<SelectBean> list = new ArrayList<>();
        Enums$LiveOrientationType[] types = Enums$LiveOrientationType.values();
        for (Enums$LiveOrientationType type : types) {
            // Options come in declaration order, each pairing the stored code with its label.
            list.add(new SelectBean(type.typeCode, getTypeName(activity, type)));
        }
        return list;
    }

    private static String getTypeName(Activity activity, Enums$LiveOrientationType type) {
        switch (type) {
            case portrait:
                return LanguageResources.getString(R.string.live_orientation_portrait);
            case landscape:
                return LanguageResources.getString(R.string.live_orientation_landscape);
        }
        // Fallback label for a constant without a case; it matches the portrait default.
        return LanguageResources.getString(R.string.live_orientation_portrait);
    }


    /**
     * @return 横竖屏的名称
     */
    public static String getTypeName(Activity activity, int type) {
        Enums$LiveOrientationType[] types = Enums$LiveOrientationType.values();
        for (Enums$LiveOrientationType t : types) {
            if (t.typeCode == type) {
                return getTypeName(activity, t);
            }
        }
        // A code matching no constant yields an empty string, not the portrait label.
        return "";
    }

}
