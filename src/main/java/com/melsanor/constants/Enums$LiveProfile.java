package com.melsanor.constants;

import android.app.Activity;

import app.resource.LanguageResources;
import com.melsanor.R;
import com.melsanor.model.SelectBean;

import java.util.ArrayList;
import java.util.List;

public enum Enums$LiveProfile {
    /**
     * Types rise with quality, so comparing them with <= orders by clarity.
     */
    P360(1), P480(2), P720(3);
    public int type;

    private Enums$LiveProfile(int type) {
        this.type = type;
    }

    public static int getDefaultProfile() {
        return TeacherConfig.getDefaultLiveClarity();
    }

    /**
     * @return 清晰度列表
     */
    public static List<SelectBean> getProfileList(Activity activity) {
        List<SelectBean> list = new ArrayList<>();
        // Only profiles up to this allowed clarity are offered; for example 2 gives P360 and P480,
        // and 0 gives an empty list.
        int clarity = TeacherConfig.getLiveClarity();
        Enums$LiveProfile[] types = Enums$LiveProfile.values();
        for (Enums$LiveProfile type : types) {
            if (type.type <= clarity) {
                list.add(new SelectBean(type.type, getTypeName(activity, type)));
            }
        }
        return list;
    }

    private static String getTypeName(Activity activity, Enums$LiveProfile type) {
        switch (type) {
            case P360:
                return LanguageResources.getString(R.string.live_px_type_normal);
            case P480:
                return LanguageResources.getString(R.string.live_px_type_high);
            case P720:
                return LanguageResources.getString(R.string.live_px_type_super);
        }
        // Fallback for a constant without a case; it uses the super label.
        return LanguageResources.getString(R.string.live_px_type_super);
    }

    /**
     * @return 清晰度的名称
     */
    public static String getTypeName(Activity activity, int type) {
        // An unmatched type falls back to the super label, unlike the other enums, which return an
        // empty string.
        String result = LanguageResources.getString(R.string.live_px_type_super);
        Enums$LiveProfile[] types = Enums$LiveProfile.values();
        for (Enums$LiveProfile t : types) {
            if (t.type == type) {
                return getTypeName(activity, t);
            }
        }
        return result;
    }
}
