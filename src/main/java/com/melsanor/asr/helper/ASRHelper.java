/*
 * Chooses the default speech-recognition platform: a VIP session gets UMU, otherwise ALI when
 * VersionTypeHelper.isRawCn() holds and GOOGLE when it does not.
 */
package com.melsanor.asr.helper;

import app.bridge.SessionManager;

import com.library.util.VersionTypeHelper;

import locator.ServiceLocator;

public class ASRHelper {

    public static ASRPlatformType getASRPlatformType() {
        SessionManager sessionManager = ServiceLocator.getService(SessionManager.class, "/open_app_page_service");
        if (sessionManager.isVip()) {
            return ASRPlatformType.UMU;
        }
        return VersionTypeHelper.isRawCn() ? ASRPlatformType.ALI : ASRPlatformType.GOOGLE;
    }

    public enum ASRPlatformType {
        UMU(1),
        GOOGLE(2),
        TENCENT(5),
        AZURE(6),
        AMI(7),
        TW(8),
        ALI(10000);

        /**
         * Numeric id passed along with results; AliASRService tags its results with ALI.code,
         * 10000.
         */
        public final int code;

        ASRPlatformType(int code) {
            this.code = code;
        }
    }
}
