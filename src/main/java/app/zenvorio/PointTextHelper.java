package app.zenvorio;

import android.content.Context;

import com.melsanor.R;
import com.melsanor.zenvorio.bean.ZenvoRioInfo;

import app.resource.LanguageResources;

/**
 * The text of the points hint: how many free uses of the feature are left.
 */
public class PointTextHelper {

    public static CharSequence buildHintText(Context context, ZenvoRioInfo info, int type) {
        if (info == null) {
            return "";
        }
        return LanguageResources.getFormattedString(R.string.free_point_time,
                String.valueOf(Math.max(0, info.freeTimeMax - info.freeTimes)), String.valueOf(info.freeTimeMax));
    }
}
