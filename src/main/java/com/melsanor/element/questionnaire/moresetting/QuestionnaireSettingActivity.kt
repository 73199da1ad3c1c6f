/*
 * Configures the shared more-setting screen for questionnaires and adds the group access
 * permission to the base URL parameters.
 */
package com.melsanor.element.questionnaire.moresetting

import com.melsanor.element.common.moresetting.base.MoreSettingActivity
import app.element5.IntentExtras

class QuestionnaireSettingActivity : MoreSettingActivity() {

    override fun getUrl(): String {
        return "umu://element/questionnaire-more-setting"
    }

    override fun getUrlParams(): MutableMap<String, Any?> {
        // toMutableMap makes a copy, so the base class's map is not changed.
        val params = super.getUrlParams().toMutableMap()
        val groupBean = IntentExtras.getGroupInfo(intent)
        var accessPermission: Any? = groupBean?.access_permission
        // A missing group and a null permission both default to 1.
        if (accessPermission == null) {
            accessPermission = 1
        }
        params["groupAccessPermission"] = accessPermission
        return params
    }

    override fun getElementKey(): String {
        return "elementQuestionnaireSetting"
    }
}
