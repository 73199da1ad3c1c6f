/*
 * Returns the enrollment contact list for the current language and version type, keeping results
 * in a static per-language map. The map is dropped whenever the version type changes. On a map
 * miss, a network fetch starts whose result lands only in the JSON store, for use by later calls.
 * The method then reads the store synchronously and, if the store has nothing, parses a bundled
 * raw JSON resource. The list found this way is put in the map and passed through
 * TeacherConfig.deepCopy before it is returned.
 */
package com.melsanor.util;

import android.app.Activity;

import com.library.util.JsonUtil;
import com.library.util.LanguageUtil;
import com.library.util.RawUtils;
import com.library.util.VersionTypeHelper;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.http.HttpRequestData;
import com.melsanor.model.ContactInfo;
import com.melsanor.model.Enroll;
import com.melsanor.support.media.UMULog;

import app.storage.JsonStoreHolder;

import java.util.HashMap;
import java.util.List;

import app.net.NetworkCallback;

public class ContactInfoLoader {
    private static HashMap<LanguageUtil.Language, List<ContactInfo>> contactCache;
    /**
     * The version type the map's lists belong to; it starts at 0, so the first call with any other
     * type resets the map.
     */
    private static int cachedVersion;

    public static List<ContactInfo> getContactInfo(final Activity activity) {
        int version = VersionTypeHelper.getVersionType();
        // Version types above 4 are folded into 2, so type 6 loads the same store key and raw file
        // as type 2.
        if (version > 4) {
            version = 2;
        }
        // The map holds lists for a single version type; resetting it on a change keeps lists from
        // another type from being served.
        if (version != cachedVersion) {
            cachedVersion = version;
            contactCache = null;
        }
        if (contactCache == null) {
            contactCache = new HashMap<>();
        }

        final LanguageUtil.Language language = LanguageUtil.getLanguage();
        List<ContactInfo> contactInfoList = contactCache.get(language);
        if (contactInfoList == null) {
            final int versionFinal = version;
            // The fetch is asynchronous, so this call does not wait for it. The stored copy is
            // read only when the language has no list in the map, for example after the version
            // type changes or when an earlier lookup produced null.
            HttpRequestData.getEnrollContactInfo(activity, new NetworkCallback<Enroll>() {
                @Override
                public void onSuccess(boolean fromCache, Enroll data) {
                    if (data == null) {
                        return;
                    }

                    // The key has the form contactInfo_<alias>_<version>, e.g. contactInfo_en_2 if
                    // the alias is en. It must match the key read below.
                    String cacheKey = "contactInfo_" + language.getAlias() + "_" + versionFinal;
                    JsonStoreHolder.getStore().put(cacheKey, data);
                }

                @Override
                public void onFailure(String message, String errorCode) {
                }

                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }
            });

            String cacheKey = "contactInfo_" + language.getAlias() + "_" + version;
            Enroll enroll = (Enroll) JsonStoreHolder.getStore().get(cacheKey);
            if (enroll != null) {
                contactInfoList = enroll.contactInfo;
            }

            if (contactInfoList == null) {
                // Raw resource names cannot contain hyphens, so a locale name zh-CN with version 2
                // becomes enroll_info_zh_CN_2.
                String filePath = "enroll_info_" + language.getLocaleName().replace("-", "_") + "_" + version;
                UMULog.d("rawFileString: " + filePath);
                String rawFileString = RawUtils.getRawFileString(activity, ActivityUtil.getRawResourceId(filePath));
                UMULog.d("ENROLL", "rawFileString: " + rawFileString);
                Enroll data = JsonUtil.Json2Object(rawFileString, Enroll.class);

                if (data != null) {
                    contactInfoList = data.contactInfo;
                }
            }
            // A null list is stored as well; because get then returns null, the next call repeats
            // the whole lookup.
            contactCache.put(language, contactInfoList);
        }

        return TeacherConfig.deepCopy(contactInfoList);
    }
}
