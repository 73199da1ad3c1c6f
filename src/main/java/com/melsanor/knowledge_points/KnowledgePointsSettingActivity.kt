/*
 * Opens the Flutter knowledge-point selection page through ActivityRouter and turns its answer
 * into an Android activity result. Three launchers send different argument maps to the same route:
 * plain setting, batch add, and per-question setting with media details. When Flutter calls back
 * on that route, handleRequest converts the returned maps into KnowledgePoint objects, stores them
 * through LargeDataStorage, sets RESULT_OK and finishes. finishContainer finishes without setting
 * a result.
 */
package com.melsanor.knowledge_points

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import channel.FlutterResponse
import com.library.util.NumberUtil
import com.melsanor.R
import com.melsanor.business.common.activity.FlutterDefaultLifeRecycleProxyActivity
import com.melsanor.flutter.channel.model.RequestData
import com.melsanor.knowledge_points.model.KnowledgePoint
import com.melsanor.model.QuestionInfo
import com.melsanor.support.media.UMULog
import conversion.FlagConverter
import app.json.ListConverter
import app.largedata.LargeDataStorage
import media2.MediaUtil
import app.resource.LanguageResources
import route.ActivityRouter

class KnowledgePointsSettingActivity : FlutterDefaultLifeRecycleProxyActivity() {
    override fun handleRequest(data: RequestData?, response: FlutterResponse?): Boolean {
        // The parent class gets the first chance at every request, and only requests it declines
        // reach the selection handling below.
        if (super.handleRequest(data, response)) {
            return true
        }
        // A null request is reported as unhandled instead of throwing.
        data ?: return false
        // The page reports its selection on the same route string the launchers open, so this
        // branch is the completion signal.
        if (data.method == "umu://common/knowledge-point-select") {
            val resultSelectList = data.args["resultSelectList"] as List<*>
            UMULog.d(TAG, "onMethodCall list : $resultSelectList")
            // ListConverter.toObjectList is the counterpart of the toMapList calls the launchers
            // use to send the current selection to the page.
            val knowledgePoints = ListConverter.toObjectList(resultSelectList, KnowledgePoint::class.java)
            val intent = Intent()
            // The extra holds the value that LargeDataStorage.add returns for the list, not the
            // list itself.
            intent.putExtra("resultSelectList", LargeDataStorage.add(knowledgePoints))
            setResult(Activity.RESULT_OK, intent)
            finish()
            return true
        }
        return false
    }

    /**
     * The result map is ignored and setResult is not called here, so unless it was called earlier
     * the caller receives Android's default RESULT_CANCELED.
     */
    override fun finishContainer(result: Map<String, Any>) {
        UMULog.d(TAG, "finishContainer")
        finish()
    }

    companion object {
        private const val TAG = "RQ-KnowledgePointsSetting"

        /**
         * Values sent under the "from" key: launchSelect sends FROM_SETTING, while launchBatchAdd
         * and launchForQuestion both send FROM_BATCH_ADD.
         */
        private const val FROM_SETTING = 1
        private const val FROM_BATCH_ADD = 0

        /**
         * Setting mode takes its title from knowledge_point_set and builds isExamBatchSetting from
         * false. A null selectList is passed straight to ListConverter.toMapList.
         */
        fun launchSelect(
            activity: Activity,
            selectList: List<KnowledgePoint>?,
            isFromOtherEnterprise: Boolean,
            requestCode: Int
        ) {
            ActivityRouter.openRoute(
                activity,
                KnowledgePointsSettingActivity::class.java,
                "umu://common/knowledge-point-select",
                mapOf(
                    "from" to FROM_SETTING,
                    "pageTitle" to LanguageResources.getString(R.string.knowledge_point_set),
                    "selectList" to ListConverter.toMapList(selectList),
                    "fromOtherEnterprise" to FlagConverter.toInt(isFromOtherEnterprise),
                    "isExamBatchSetting" to FlagConverter.toInt(false)
                ),
                requestCode,
                null,
                null)
        }

        /**
         * Uses the same keys as launchSelect, but with a different from value, the
         * knowledge_point_batch_add title, and isExamBatchSetting built from true.
         */
        fun launchBatchAdd(
            activity: Activity,
            selectList: List<KnowledgePoint>?,
            isFromOtherEnterprise: Boolean,
            requestCode: Int
        ) {
            ActivityRouter.openRoute(
                activity,
                KnowledgePointsSettingActivity::class.java,
                "umu://common/knowledge-point-select",
                mapOf(
                    "from" to FROM_BATCH_ADD,
                    "pageTitle" to LanguageResources.getString(R.string.knowledge_point_batch_add),
                    "selectList" to ListConverter.toMapList(selectList),
                    "fromOtherEnterprise" to FlagConverter.toInt(isFromOtherEnterprise),
                    "isExamBatchSetting" to FlagConverter.toInt(true)
                ),
                requestCode,
                null,
                null)
        }

        fun launchForQuestion(
            activity: Activity,
            question: QuestionInfo?,
            isFromOtherEnterprise: Boolean,
            requestCode: Int
        ) {
            // The duration is looked up only when the parsed mediaType equals 2 and the URL is
            // non-empty. For any other type, such as 1, multiMediaDuration is sent as 0.
            val type = NumberUtil.parseInt(question?.mediaType)
            var duration: Long = 0
            if (type == 2) {
                if (!TextUtils.isEmpty(question?.extend?.mediaUrl)) {
                    // TextUtils.isEmpty is true for null, so passing the check means question and
                    // extend are both non-null here.
                    duration = MediaUtil.getDuration(question!!.extend!!.mediaUrl)
                }
            }

            // Besides the shared keys, this map adds the question's media type, URL and duration
            // plus its index and title. Question fields that are null are sent as null values.
            ActivityRouter.openRoute(
                activity,
                KnowledgePointsSettingActivity::class.java,
                "umu://common/knowledge-point-select",
                mapOf(
                    "pageTitle" to LanguageResources.getString(R.string.knowledge_point_set),
                    "selectList" to ListConverter.toMapList(question?.knowledgePoints),
                    "isExamBatchSetting" to FlagConverter.toInt(false),
                    "from" to FROM_BATCH_ADD,
                    "multiMediaType" to NumberUtil.parseInt(question?.mediaType),
                    "multiMediaUrl" to question?.extend?.mediaUrl,
                    "multiMediaDuration" to duration,
                    "questionIndex" to question?.questionIndex,
                    "questionTitle" to question?.questionTitle,
                    "fromOtherEnterprise" to FlagConverter.toInt(isFromOtherEnterprise)
                ),
                requestCode,
                null,
                null)
        }
    }
}
