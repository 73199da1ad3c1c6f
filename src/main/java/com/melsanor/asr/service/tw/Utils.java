package com.melsanor.asr.service.tw;

import java.io.File;

/**
 * Helpers of the speech SDK set-up: the debug directory and the text shown for an SDK error code.
 */
class Utils {

    static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** e.g. "init failed, error code 240011" */
    static String getMsgWithErrorCode(int code, String step) {
        return step + " failed, error code " + code;
    }
}
