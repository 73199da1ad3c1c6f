/*
 * Builds the path of the "temp" directory under the app's cache path through CachePaths.
 */
package storage;

import android.content.Context;

import gsa.cache.CachePaths;

/**
 * 临时文件目录
 */
public class StoragePaths {

    public static String getTempDirPath(Context context) {
        return CachePaths.getCachePath(context, "temp");
    }
}
