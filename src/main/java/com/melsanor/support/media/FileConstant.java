/*
 * Names the subdirectory under the cache directory that UMULog.init uses for its default log
 * directory.
 */
package com.melsanor.support.media;

public class FileConstant {
    public static final String FP_DEBUG_LOG_DIR = "RuntimeLog";
}
