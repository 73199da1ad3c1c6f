/*
 * Picks the ASRProtocol implementation for a config. A null config, an unmatched vendor id, or a
 * vendor whose settings are empty falls back to the platform default from ASRHelper. For a
 * non-null config, uasrEnabled takes precedence over the vendor id.
 */
package com.melsanor.asr.helper;

import com.melsanor.asr.basic.ASRProtocol;
import com.melsanor.asr.config.AsrConfig;
import com.melsanor.asr.service.ali.AliASRService;
import com.melsanor.asr.service.ami.AmiASRService;
import com.melsanor.asr.service.azure.AzureASRService;
import com.melsanor.asr.service.google.GoogleASRService;
import com.melsanor.asr.service.tencent.TencentASRService;
import com.melsanor.asr.service.tw.TwASRService;
import com.melsanor.asr.service.umu.UASRService;

import collection.CollectionUtil2;

/**
 * <pre>
 * 创建语音输入服务的构建工具类
 * </pre>
 */
public class ASRServiceFactory {

    public static ASRProtocol buildASRService(AsrConfig config) {
        if (config == null) {
            return buildASRService();
        }
        if (config.uasrEnabled) {
            return new UASRService();
        }
        // Vendor ids match the ASRPlatformType codes. Id 7 needs no extra settings, while 8, 6 and
        // 5 also need a non-empty vendor config; for example, id 6 with an empty azureConfig falls
        // through to the default.
        if (config.asrVendorId == 7) {
            //ami
            return new AmiASRService();
        } else if (config.asrVendorId == 8 && CollectionUtil2.isNotEmpty(config.twConfig)) {
            return new TwASRService();
        } else if (config.asrVendorId == 6 && CollectionUtil2.isNotEmpty(config.azureConfig)) {
            return new AzureASRService();
        } else if (config.asrVendorId == 5 && CollectionUtil2.isNotEmpty(config.tencentConfig)) {
            return new TencentASRService();
        }
        return buildASRService();
    }

    public static ASRProtocol buildASRService() {
        ASRHelper.ASRPlatformType asrPlatformType = ASRHelper.getASRPlatformType();
        // getASRPlatformType only returns UMU, ALI or GOOGLE, and every other case builds
        // UASRService.
        switch (asrPlatformType) {
            case GOOGLE:
                return new GoogleASRService();
            case ALI:
                return new AliASRService();
            case UMU:
            default:
                return new UASRService();
        }
    }
}
