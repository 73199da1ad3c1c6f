/*
 * Keeps at most one bottom sheet open for its content view: show dismisses any earlier sheet, then
 * opens a new expanded one with the given cancel listener, and dismiss closes the current sheet.
 */
package app.subtitle

import android.content.Context
import android.content.DialogInterface
import android.view.View
import com.melsanor.support.ui.dialog.IBottomSheetDialog

internal class BottomSheetController(
    private val context: Context,
    private val contentView: View,
    private val onDismiss: Runnable?
) {
    private var dialog: IBottomSheetDialog? = null

    fun show(context: Context, onCancel: DialogInterface.OnCancelListener) {
        dialog?.dismiss()
        val sheet = IBottomSheetDialog(context).also {
            dialog = it
            it.setContentView(contentView)
            it.setExpandOnStart(true)
            it.setOnCancelListener(onCancel)
        }

        sheet.show()
    }


    fun dismiss() {
        dialog?.dismiss()
    }

    fun updateContent(contentView: View) {
        // Requires show to have run first.
        dialog!!.setContentView(contentView)
    }
}
