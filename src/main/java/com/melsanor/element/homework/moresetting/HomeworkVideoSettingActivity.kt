/*
 * Configures the shared more-setting screen for video homework and extends the URL parameters it
 * passes on. The base parameters are copied into a new map. The enterprise function settings and
 * the current session's setup then add visibility and audio-to-text entries. When the launching
 * intent sets isModifiedFog, score entries are added as well. Entries whose source values are
 * empty are left out.
 */
package com.melsanor.element.homework.moresetting

import android.text.TextUtils
import com.library.util.NumberUtil
import com.melsanor.element.common.moresetting.base.MoreSettingActivity
import com.melsanor.support.media.UMULog
import conversion.FlagConverter
import app.dynamicconfig.FunctionSettingLoader
import app.service.ServiceHelper
import collection.CollectionUtil2

/**
 * 视频作业
 */
class HomeworkVideoSettingActivity : MoreSettingActivity() {

    companion object {
        private const val TAG = "HomeworkVideo"
    }

    override fun getUrl(): String {
        return "umu://element/ai-video-homework"
    }

    override fun getUrlParams(): MutableMap<String, Any?> {
        val map = HashMap<String, Any?>()
        map.putAll(super.getUrlParams())

        val serviceData = FunctionSettingLoader.loadFunctionSetting(ServiceHelper.getEnterpriseId())
        // Function settings are loaded for the current enterprise on each call, and the boolean
        // permission is sent as an int flag.
        map["isVisibleToStudent"] = FlagConverter.toInt(serviceData.isVisibleToStudentPermission())

        // 是否显示 音频转文本 设置
        val sessionSetupBean = moreSettingViewModel.moreSettingModel.getSession().sessionInfo.setup
        val isShowAudio2TextSetting = sessionSetupBean?.aiVoiceCheckSwitch

        // The key is added only when the switch string is non-empty, and the value sent is its
        // parsed number.
        if (!TextUtils.isEmpty(isShowAudio2TextSetting)) {
            map["isShowAudio2TextSetting"] = NumberUtil.parseInt(isShowAudio2TextSetting)
        }

        // The extra defaults to false, so without it neither score entry is added.
        if (intent.getBooleanExtra("isModifiedFog", false)) {
            val expressivenessEvaluationFullScore =
                moreSettingViewModel.moreSettingModel.getSession().sessionInfo.setup?.aiExpressivenessEvaluationFullScore
            // Each score value is added only when CollectionUtil2 reports it non-empty, so
            // otherwise the key is absent.
            if (CollectionUtil2.isNotEmpty(expressivenessEvaluationFullScore)) {
                map["modifiedExpressiveFullScore"] = expressivenessEvaluationFullScore!!
            }
            val modifiedFogScore = moreSettingViewModel.moreSettingModel.getSession().sessionInfo.setup?.let {
                it.yTMYDefVal
            }
            if (CollectionUtil2.isNotEmpty(modifiedFogScore)) {
                map["modifiedFogScore"] = modifiedFogScore!!
            }
        }
        UMULog.d(TAG, "getUrlParams $map")
        return map
    }

    override fun getElementKey(): String {
        return "elementMivoViaHomeworkMoreSetting"
    }
}
