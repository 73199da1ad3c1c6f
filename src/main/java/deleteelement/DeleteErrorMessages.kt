/*
 * Maps known delete failure codes to localized text and shows the matching text in a dialog with
 * one acknowledge button.
 */
package deleteelement

import android.app.Activity
import app.resource.LanguageResources
import com.afollestad.materialdialogs.MaterialDialog
import com.melsanor.R

class DeleteErrorMessages {
    companion object {
        /**
         * Built once, when the companion is first used, so the strings are looked up at that
         * moment and kept.
         */
        val messages = mapOf(
            30015 to LanguageResources.getString(R.string.delete_failed_no_permission),
            30012 to LanguageResources.getString(R.string.delete_failed_already_assigned),
            30020 to LanguageResources.getString(R.string.delete_failed_enterprise_too_many),
            30021 to LanguageResources.getString(R.string.delete_failed_personal_too_many),
            30001 to LanguageResources.getString(R.string.delete_failed_deleted_already),
        )

        /**
         * The code must be one of the five keys; any other code makes messages[code]!! throw
         * before a dialog is built.
         */
        fun showError(code: Int, activity: Activity) {
            MaterialDialog.Builder(activity)
                .content(messages[code]!!)
                .positiveText(LanguageResources.getString(R.string.iknow))
                .show()
        }
    }
}
