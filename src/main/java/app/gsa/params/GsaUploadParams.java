/*
 * Builder for the extras handed to the GSA upload page: each setter stores one value under its
 * fixed key and returns this for chaining. toMap returns the backing map itself, so setter calls
 * made later still show in a map already returned.
 */
package app.gsa.params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ui.settings.item.MapConvertible;

/**
 * What the recording screen hands to the upload page ("umu://gsa/upload").
 */
public class GsaUploadParams implements MapConvertible {
    private final HashMap<String, Object> map = new HashMap<>();

    public GsaUploadParams setTemplateId(String templateId) {
        map.put("template_id", templateId);
        return this;
    }

    public GsaUploadParams setVideoPath(String videoPath) {
        map.put("video_path", videoPath);
        return this;
    }

    public GsaUploadParams setTemplateTitle(String templateTitle) {
        map.put("template_title", templateTitle);
        return this;
    }

    public GsaUploadParams setTemplateImages(List<String> templateImages) {
        // The list is copied, so later changes to the caller's list do not reach the map; null is
        // stored as null.
        map.put("template_images", templateImages == null ? null : new ArrayList<>(templateImages));
        return this;
    }

    public GsaUploadParams setCacheId(String cacheId) {
        map.put("cache_id", cacheId);
        return this;
    }

    public GsaUploadParams setRecordTime(long recordTime) {
        // Stored boxed as a Long, as train_mode below is stored as an Integer.
        map.put("record_time", recordTime);
        return this;
    }

    public GsaUploadParams setMaxPeriod(String maxPeriod) {
        map.put("max_period", maxPeriod);
        return this;
    }

    public GsaUploadParams setTrainMode(int trainMode) {
        map.put("train_mode", trainMode);
        return this;
    }

    @Override
    public Map<String, Object> toMap() {
        return map;
    }
}
