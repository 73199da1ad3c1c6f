// Stand-in for Alibaba NUI SDK's CommonUtils (not served): the SDK's model assets are not bundled,
// so nothing is copied and the model folder stays empty.
package com.alibaba.idst.nui;

import android.content.Context;

import java.io.File;

public final class CommonUtils {
    private CommonUtils() {
    }

    public static boolean copyAssetsData(Context context) {
        return false;
    }

    public static String getModelPath(Context context) {
        return new File(context.getFilesDir(), "asr_my").getAbsolutePath();
    }
}
