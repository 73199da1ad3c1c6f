/*
 * Hosts a transparent Flutter page that previews group certificates and saves a certificate image
 * on request. launch routes with the group id and the list of certificate type values.
 * handleRequest answers saveCertificatePic by loading the image inside ThemeUtil.runWithTheme,
 * showing a toast and replying to Flutter only after the load callback runs. Other methods go to
 * the superclass.
 */
package com.melsanor.biz.group.detail

import android.content.Context
import android.text.TextUtils
import channel.FlutterResponse
import com.library.util.ToastUtil
import com.melsanor.R
import com.melsanor.base.FlutterTransparentActivity
import com.melsanor.business.formallearning.group.CertificateType
import com.melsanor.flutter.channel.model.RequestData
import com.melsanor.util.ImageUtil2
import com.melsanor.util.ThemeUtil
import app.resource.LanguageResources
import route.ActivityRouter

class GroupCertificatePreviewActivity : FlutterTransparentActivity() {

    companion object Launcher {

        /**
         * certList holds only each CertificateType's type field, in input order.
         */
        fun launch( context: Context, groupId: String, types: List<CertificateType>) {
            val map = mapOf(
                "groupId" to groupId,
                "certList" to types.map { it.type }.toList()
            )
            ActivityRouter.routeSimple(
                context,
                GroupCertificatePreviewActivity::class.java,
                "umu://course/certificate/preview",
                map,
                0,
                null
            )
        }

    }

    /**
     * Empty URL fails straight away with a toast; onComplete still runs, so the Flutter
     * response is sent.
     */
    private fun saveImage(picUrl: String?, onComplete: Runnable) {
        if (TextUtils.isEmpty(picUrl)) {
            ToastUtil.showText(LanguageResources.getString(R.string.share_save_failure))
            onComplete.run()
            return
        }
        // The callback value is read as a string. A non-empty value means the save succeeded; null
        // or empty shows the failure toast.
        ImageUtil2.loadImage(getActivity(), picUrl) { o: Any? ->
            if (!TextUtils.isEmpty(o as String?)) {
                ToastUtil.showText(LanguageResources.getString(R.string.save_photo_successful))
            } else {
                ToastUtil.showText(LanguageResources.getString(R.string.share_save_failure))
            }
            onComplete.run()
        }
    }

    /**
     * Returns true at once, but response.success is sent later from saveImage's completion,
     * whether the save succeeds or fails.
     */
    override fun handleRequest(request: RequestData, response: FlutterResponse): Boolean {
        if (request.method == "saveCertificatePic") {
            ThemeUtil.runWithTheme(this, true) {
                saveImage(request.args["picUrl"] as String?, Runnable { response.success() })
            }
            return true
        }
        return super.handleRequest(request, response)
    }

}
