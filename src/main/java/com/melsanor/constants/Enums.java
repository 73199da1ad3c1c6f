package com.melsanor.constants;

import android.app.Activity;

import app.resource.LanguageResources;
import com.melsanor.R;
import com.melsanor.business.common.model.BDLiveInfo;
import com.melsanor.model.SelectBean;

import java.util.ArrayList;
import java.util.List;

public class Enums {

    /**
     * 直播形式，0视频；1语音
     */
    public enum LiveForm {
        /**
         * The numeric value is what BDLiveInfo.form stores, so changing it breaks stored forms.
         */
        VIDEO(0), AUDIO(1);
        public int value;

        private LiveForm(int value) {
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
            LiveForm[] types = LiveForm.values();
            for (LiveForm type : types) {
                // The list follows declaration order, so reordering constants reorders the choices
                // shown.
                list.add(new SelectBean(type.value, getFormName(activity, type)));
            }
            return list;
        }

        private static String getFormName(Activity activity, LiveForm type) {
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
            LiveForm[] types = LiveForm.values();
            for (LiveForm type : types) {
                if (type.value == value) {
                    return getFormName(activity, type);
                }
            }
            // An unknown value gives an empty name, unlike the private overload's video fallback.
            return "";
        }
    }

    /**
     * 直播画面方向，0为竖屏，1为横屏
     */
    public enum LiveOrientationType {
        /**
         * typeCode is what BDLiveInfo.orientation holds; 0 is portrait and 1 is landscape.
         */
        portrait(0), landscape(1);
        public int typeCode;

        private LiveOrientationType(int typeCode) {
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
            LiveOrientationType[] types = LiveOrientationType.values();
            for (LiveOrientationType type : types) {
                // Options come in declaration order, each pairing the stored code with its label.
                list.add(new SelectBean(type.typeCode, getTypeName(activity, type)));
            }
            return list;
        }

        private static String getTypeName(Activity activity, LiveOrientationType type) {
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
            LiveOrientationType[] types = LiveOrientationType.values();
            for (LiveOrientationType t : types) {
                if (t.typeCode == type) {
                    return getTypeName(activity, t);
                }
            }
            // A code matching no constant yields an empty string, not the portrait label.
            return "";
        }

    }

    public enum LiveProfile {
        /**
         * Types rise with quality, so comparing them with <= orders by clarity.
         */
        P360(1), P480(2), P720(3);
        public int type;

        private LiveProfile(int type) {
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
            LiveProfile[] types = LiveProfile.values();
            for (LiveProfile type : types) {
                if (type.type <= clarity) {
                    list.add(new SelectBean(type.type, getTypeName(activity, type)));
                }
            }
            return list;
        }

        private static String getTypeName(Activity activity, LiveProfile type) {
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
            LiveProfile[] types = LiveProfile.values();
            for (LiveProfile t : types) {
                if (t.type == type) {
                    return getTypeName(activity, t);
                }
            }
            return result;
        }
    }
}
