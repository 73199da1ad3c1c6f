/*
 * Stores the media settings JSON in shared preferences and parses its "Android" object into a
 * BDMediaInfo, cached in a static field shared by every instance. storeJson replaces the stored
 * JSON and clears the cache, so the next load parses the new text. When nothing is stored, the
 * bundled raw resource is used. Each getter loads through loadMediaInfo and picks one section;
 * some substitute a default object where data is missing.
 */
package app.media3;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.library.util.JsonUtil;
import com.library.util.RawUtils;
import com.library.util.SharePreferenceUtil;
import com.melsanor.business.common.R;
import com.melsanor.business.common.course.ImageCoverParam;
import com.melsanor.business.common.model.BDImageInfo;
import com.melsanor.business.common.model.BDLiveInfo;
import com.melsanor.business.common.model.BDMediaInfo;
import com.melsanor.business.common.model.BDVideoInfo;
import com.melsanor.business.common.model.ImageBannerParam;
import com.melsanor.business.common.model.PptTemplateInfo;
import com.melsanor.business.common.model.TimerInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaConfig {
    private final String tableName = "table_media_config";
    private final String dataKey = "media_json_data_2";
    private SharePreferenceUtil prefs = new SharePreferenceUtil(tableName);
    /**
     * Static, so a parse done by any instance serves all instances until storeJson clears it.
     */
    private static BDMediaInfo cachedMedia;

    public static MediaConfig create() {
        return new MediaConfig();
    }

    private String readStoredJson() {
        return prefs.getParameter(dataKey);
    }

    public MediaConfig storeJson(String json) {
        // Clearing the cache before storing makes the next loadMediaInfo reparse instead of
        // returning the old data.
        cachedMedia = null;
        prefs.addParameter(dataKey, json);
        return this;
    }

    public BDImageInfo getImageInfo(Context context) {
        BDMediaInfo info = loadMediaInfo(context);
        return info == null ? null : info.image;
    }

    public BDLiveInfo getLiveInfo(Context context) {
        BDMediaInfo info = loadMediaInfo(context);
        return info == null ? null : info.live;
    }

    @Nullable
    public BDVideoInfo getVideoInfo(Context context) {
        BDMediaInfo info = loadMediaInfo(context);
        return info == null ? null : info.video;
    }

    public ImageBannerParam getImageBannerParam(Context context) {
        BDImageInfo info = getImageInfo(context);
        // Falls back to a new default when either the image info or its banner param is missing.
        if (null != info && info.bannerParam != null) {
            return info.bannerParam;
        } else {
            return new ImageBannerParam();
        }
    }

    public ImageCoverParam getImageCoverParam(Context context) {
        BDImageInfo info = getImageInfo(context);
        // Unlike the banner getter, image info with no coverParam returns null; the default is
        // used only when the image info itself is missing.
        if (null != info) {
            return info.coverParam;
        }
        return new ImageCoverParam();
    }

    public BDMediaInfo loadMediaInfo(Context context) {
        if (null == cachedMedia) {
            String json = readStoredJson();
            // An empty stored value, including one never stored, falls back to the bundled
            // media_config raw file.
            if (TextUtils.isEmpty(json)) {
                json = RawUtils.getRawFileString(context, R.raw.media_config);
            }
            try {
                JSONObject root = new JSONObject(json);
                // Only the Android object is mapped. If it is absent, cachedMedia stays null, so
                // every later call re-reads and re-parses the JSON.
                JSONObject mediaJson = root.optJSONObject("Android");
                if (mediaJson != null) {
                    String mediaContent = mediaJson.toString();
                    cachedMedia = JsonUtil.Json2Object(mediaContent, BDMediaInfo.class);
                }
            } catch (JSONException e) {
                // Invalid JSON is only logged; null is returned and the next call tries again.
                e.printStackTrace();
            }
        }
        return cachedMedia;
    }

    @NonNull
    public PptTemplateInfo getPptTemplate(Context context) {
        BDMediaInfo info = loadMediaInfo(context);
        PptTemplateInfo pptTemplate = info != null ? info.pptTemplate : null;
        // Never null: a default PptTemplateInfo replaces a missing config or a missing section.
        return pptTemplate != null ? pptTemplate : new PptTemplateInfo();
    }

    @NonNull
    public TimerInfo getTimerInfo(Context context) {
        BDMediaInfo info = loadMediaInfo(context);
        TimerInfo timerInfo = info != null ? info.timer : null;
        // Never null: a default TimerInfo replaces a missing config or a missing timer section.
        return timerInfo != null ? timerInfo : new TimerInfo();
    }
}
