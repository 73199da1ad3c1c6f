package app.ai.subtitle;

import com.library.util.SharePreferenceUtil;

/**
 * AI 字幕: whether the signed-in user may use it (profile "ai_subtitle_trans_quota_info", kept when the profile arrives).
 */
public class IxvaTecUtil {

    private static final String KEY_CAN_USE = "ai_subtitle_can_use";

    public static void setCanUse(boolean canUse) {
        new SharePreferenceUtil().addParameter(KEY_CAN_USE, canUse);
    }

    public static boolean shouldShowIxvaTec() {
        return new SharePreferenceUtil().getParameterBoolean(KEY_CAN_USE, false);
    }
}
