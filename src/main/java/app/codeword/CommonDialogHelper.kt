/*
 * Shows a codeword dialog on the app's top activity, built from CodewordCommonData, and reports
 * what happens through DialogCallback. showCommonDialog calls onCancel and returns early when
 * title and content are both empty or when there is no top activity. Otherwise it inflates the
 * layout, binds the icon, texts and button, shows the dialog and calls onShow. Tapping the button
 * dismisses the dialog and passes qrCode to handleQrCode, which wraps DeepLinkHandler.handle in
 * progress show and hide calls when the activity is a ProgressBarHost. Any throwable during setup
 * goes to onError instead of propagating.
 */
package app.codeword

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.image3.ImageRequestBuilder
import app.source.auth.SourceServiceFactory
import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.library.base.XApplication
import com.melsanor.R
import deeplink.DeepLinkHandler
import collection.CollectionUtil2
import progress.ProgressBarHost

/**
 * 对话框辅助类
 */
class CommonDialogHelper {
	/**
	 * 弹框方法
	 */
	fun showCommonDialog(commonData: CodewordCommonData, callback: DialogCallback?) {
		// Checked before touching any view, so an empty dialog is never built.
		if (CollectionUtil2.isEmpty(commonData.title) && CollectionUtil2.isEmpty(commonData.content)) {
			if (callback != null) {
				callback.onCancel()
			}
			return
		}
		try {
			val topActivity = XApplication.getInstance().topActivity
			if (topActivity != null) {
				val dialogView = LayoutInflater.from(topActivity).inflate(R.layout.dialog_codeword_common, null)
				val dialog = MaterialDialog.Builder(topActivity)
					.customView(dialogView, false)
					.dismissListener {
						// Fires for the button, the close icon and any other dismissal, so
						// onDismiss can follow onShow.
						if (null != callback) callback.onDismiss()
					}.build()
				val textType = dialogView.findViewById<TextView>(R.id.tv_type)
				val textTitle = dialogView.findViewById<TextView>(R.id.tv_title)
				val textDetails = dialogView.findViewById<TextView>(R.id.tv_details)
				val buttonGo = dialogView.findViewById<TextView>(R.id.bt_go)
				val imageType = dialogView.findViewById<ImageView>(R.id.iv_type)
				commonData.icon?.let { it.takeIf { it.length > 0 } }?.let {
					imageType.visibility = View.VISIBLE
					SourceServiceFactory.create().loadImage(
						ImageRequestBuilder()
							.context(imageType.context)
							.url(it).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageType)
					)
				} ?: run {
					imageType.visibility = View.GONE
				}

				// Passing false keeps the type label INVISIBLE rather than GONE when empty, so it
				// still takes up its space.
				bindText(textType, commonData.typeTitle, false)
				bindText(textTitle, commonData.title)
				bindText(textDetails, commonData.content)
				commonData.btnTitle?.takeIf { it.isNotEmpty() }?.let {
					buttonGo.visibility = View.VISIBLE
					buttonGo.text = it
				} ?: run {
					buttonGo.visibility = View.GONE
				}
				// Dismiss runs before the deep link, so the dialog closes even if qrCode is empty.
				buttonGo.setOnClickListener { v ->
					dialog.dismiss()
					handleQrCode(topActivity, commonData.qrCode)
				}
				dialogView.findViewById<View>(R.id.iv_cancel).setOnClickListener { dialog.dismiss() }
				dialog.setCanceledOnTouchOutside(false)
				dialog.show()
				if (null != callback) callback.onShow()
			} else {
				if (null != callback) callback.onCancel()
			}
		} catch (e: Throwable) {
			if (null != callback) {
				callback.onError(e)
			}
		}
	}

	/**
	 * TextView 设置文本, 无文本时 gone 为 true 则 GONE, 否则 INVISIBLE.
	 */
	private fun bindText(view: TextView, sequence: CharSequence?, gone: Boolean = true) {
		if (sequence.isNullOrEmpty()) {
			view.visibility = if (gone) View.GONE else View.INVISIBLE;
		} else {
			view.visibility = View.VISIBLE;
			view.text = sequence;
		}
	}

	private fun handleQrCode(activity: Activity, s: String?) {
		if (CollectionUtil2.isEmpty(s)) return;
		if (activity is ProgressBarHost) activity.showProgressBar();
		// Progress is hidden only when the lambda given to DeepLinkHandler.handle runs.
		DeepLinkHandler.handle(activity, s) {
			if (activity is ProgressBarHost) activity.hideProgressBar();
		};
	}

	interface DialogCallback {
		/**弹框被取消了*/
		fun onCancel()

		/**弹框显示的回调*/
		fun onShow()

		/**对话框消失了的回调*/
		fun onDismiss()

		/**处理出现异常*/
		fun onError(throwable: Throwable)
	}
}
