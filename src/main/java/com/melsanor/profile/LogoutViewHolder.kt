/*
 * Shows the logout button row. After the user confirms in a dialog, it shows the activity's
 * progress bar, unregisters the device from push, and only then sends the logout request.
 * LogoutCallback reads the activity field through this holder to navigate away on success and to
 * hide the progress bar when the request ends.
 */
package com.melsanor.profile

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.ViewGroup
import app.resource.LanguageResources
import com.melsanor.R
import com.melsanor.http.HttpRequestData
import com.melsanor.widget.atomic.button.UmuButton
import com.melsanor.widget.composite.cell.CellModel
import com.melsanor.widget.composite.cell.CellViewHolder
import app.dialog3.DialogHelper
import app.push.PushFacade

/**
 * 退出登录按钮 ViewHolder
 */
class LogoutViewHolder(activity: SettingsActivity, parent: ViewGroup) :
    CellViewHolder(LayoutInflater.from(activity).inflate(R.layout.settings_logout_cell, parent, false)) {

    private val logoutButton: UmuButton = itemView.findViewById(R.id.settings_logout)
    /**
     * Public because LogoutCallback reaches the activity through this holder.
     */
    val activity: SettingsActivity = activity

    override fun bind(model: CellModel) {
        logoutButton.text = LanguageResources.getString(R.string.Logout)
        logoutButton.setOnClickListener { showLogoutDialog() }
    }

    private fun showLogoutDialog() {
        DialogHelper.showSimpleDialog(
            activity,
            "",
            LanguageResources.getString(R.string.sure_you_want_to_log_out),
            LanguageResources.getString(com.library.base.R.string.Cancel),
            LanguageResources.getString(com.library.base.R.string.OK),
            null
        ) { _: DialogInterface, _: Int ->
            activity.showProgressBar()
            // The logout request is sent from inside the push unregister callback, so it always
            // follows unregistration.
            PushFacade.unregisterDevice {
                HttpRequestData.logout(LogoutCallback(this))
            }
        }
    }
}
