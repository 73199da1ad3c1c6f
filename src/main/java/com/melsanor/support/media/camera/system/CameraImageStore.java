package com.melsanor.support.media.camera.system;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Thin wrapper over the "CACHER" shared preferences in private mode; missing keys read as "".
 */
class CameraImageStore {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private String prefName = "CACHER";

    public CameraImageStore(Context context) {
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }


    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // commit writes synchronously, so the value is on disk before the next read.
        editor.putString(key, value).commit();
        editor.commit();
    }

}
