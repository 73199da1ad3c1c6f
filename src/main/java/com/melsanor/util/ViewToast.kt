/*
 * Helpers that set Switch enabled state, style UmuButtons as enabled or disabled, and grey out
 * views. Each takes an optional message that is shown as a toast on click. greyOutView passes
 * ViewGroups to greyOutGroup, which dims ImageViews and TextViews through every nested level.
 */
package com.melsanor.util

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.library.util.ToastUtil
import com.rey.material.widget.Switch
import com.melsanor.support.ui.R
import com.melsanor.widget.atomic.button.UmuButton

object ViewToast {

    @JvmStatic
    fun enableSwitch(swEnable: Switch?) {
        // A null switch is ignored.
        if (null != swEnable) {
            swEnable.isEnabled = true
        }
        if (null != swEnable) {
            swEnable.isEnabled = true
        }
    }


    @JvmStatic
    fun disableSwitch(swEnable: Switch?) {
        if (null != swEnable) {
            swEnable.isEnabled = false
        }
        if (null != swEnable) {
            swEnable.isEnabled = false
        }
    }

    @JvmStatic
    fun setButtonStyle(umuButton: UmuButton, enable: Boolean, clickToast: String?) {
        // Enabled buttons get the outlined grey style and disabled ones the contained grey style.
        val resStyle =
            if (enable) R.style.INTERNAL_OutlinedButtonBottomGrey else R.style.INTERNAL_ContainedButtonBottomGrey
        umuButton.setStyle(resStyle)

        // A null message leaves any existing click listener in place.
        if (null != clickToast) {
            umuButton.setOnClickListener { v -> showToastText(clickToast, v) }
        }
    }

    private fun showToastText(clickToast: String, v: View?) {
        ToastUtil.showText(clickToast)
    }

    @JvmStatic
    fun setOptionalButtonStyle(umuButton: UmuButton?, enable: Boolean, clickToast: String?) {
        if (null != umuButton) {
            setButtonStyle(umuButton, enable, clickToast)
        }
    }

    @JvmStatic
    fun greyOutView(v: View, clickToast: String?) {
        // A group returns here, so its own color and alpha are left unchanged; only its
        // descendants are dimmed.
        if (v is ViewGroup) {
            greyOutGroup(v, clickToast)
            return
        }

        if (null != clickToast) {
            v.setOnClickListener { v -> showToastOnView(clickToast, v) }
        }

        // ImageViews drop to 30% opacity and TextViews turn Grey1; other views only get the click
        // listener.
        if (v is ImageView) {
            v.alpha = 0.3f
        } else if (v is TextView) {
            v.setTextColor(v.context.resources.getColor(R.color.Grey1))
        }
    }

    private fun showToastOnView(clickToast: String, v: View?) {
        ToastUtil.showText(clickToast)
    }

    @JvmStatic
    fun greyOutGroup(group: ViewGroup, clickToast: String?) {
        if (null != clickToast) {
            group.setOnClickListener { v -> showToastOnGroup(clickToast, v) }
        }
        val cnt = group.childCount
        for (i in 0 until cnt) {
            val subv = group.getChildAt(i)
            if (subv is ImageView) {
                subv.alpha = 0.3f
            } else if (subv is TextView) {
                subv.setTextColor(subv.context.resources.getColor(R.color.Grey1))
            }

            // Nested groups are passed a null message, so only the outermost group shows the
            // toast.
            if (subv is ViewGroup) {
                greyOutGroup(subv, null)
            }
        }
    }

    private fun showToastOnGroup(clickToast: String, v: View?) {
        ToastUtil.showText(clickToast)
    }
}
