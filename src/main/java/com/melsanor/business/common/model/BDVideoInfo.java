/*
 * Video settings with dimensions and storage limits, plus a free-space check that warns the user
 * with a toast when the device falls short.
 */
package com.melsanor.business.common.model;

import com.library.util.AndroidStoreHelper;
import com.library.util.ToastUtil;
import com.melsanor.business.common.R;

import app.resource.LanguageResources;

public class BDVideoInfo {
    public int width;
    public int height;

    public int space;
    public int maxLimit;

    /**
     * 设备空间是否充足
     *
     * @param bdVideoInfo BDVideoInfo
     * @return true 可用  false 不可用
     */
    public static boolean hasEnoughSpace(BDVideoInfo bdVideoInfo) {
        // 300 * 1024 * 1024 = 314,572,800, computed in int and within range; it applies when the
        // info is null or its space is not positive.
        long space = 300 * 1024 * 1024;
        if (bdVideoInfo != null && bdVideoInfo.space > 0) {
            space = bdVideoInfo.space;
        }
        long avail = AndroidStoreHelper.getAvailSize();
        // A non-positive avail skips the check and returns true; with the default threshold, 100 *
        // 1024 * 1024 available shows the toast and returns false.
        if (avail > 0 && avail < space) {
            String msg = LanguageResources.getString(R.string.phone_no_space);
            ToastUtil.showText(msg);
            return false;
        }
        return true;
    }
}
