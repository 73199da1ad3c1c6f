/*
 * Describes one audio clip by id, remote url, an optional local file path and a duration, and
 * serves the local file when it exists on disk, otherwise the url.
 */
package com.melsanor.model;

import android.text.TextUtils;

import java.io.File;

public class SimpleNormalAudio implements NormalAudio{

    public String id ;
    public String url ;
    public String filePath;
    public long duration ;

    @Override
    public String getVoiceUrl() {
        // The file check runs on every call, so a local copy deleted later falls back to url; an
        // empty or null filePath skips the check.
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists() ? filePath :
                url;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void setFilePath(String filePath) {
        this.filePath = filePath ;
    }

    @Override
    public boolean equals(Object object) {
        // Equality uses only id, so clips with the same id but different urls or paths are equal,
        // and two null ids are equal too; hashCode follows the same rule.
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        SimpleNormalAudio that = (SimpleNormalAudio) object;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
