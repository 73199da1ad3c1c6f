// Stand-in for Alibaba NUI SDK's NativeNui (not served): the native speech engine is absent, so
// initialize and startDialog fail (-1), which the app reports as a speech-service error.
package com.alibaba.idst.nui;

public class NativeNui {
    private static final int UNAVAILABLE = -1;

    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        return UNAVAILABLE;
    }

    public int setParams(String params) {
        return UNAVAILABLE;
    }

    public int startDialog(Constants.VadMode vadMode, String dialogParams) {
        return UNAVAILABLE;
    }

    public int stopDialog() {
        return 0;
    }

    public int release() {
        return 0;
    }
}
