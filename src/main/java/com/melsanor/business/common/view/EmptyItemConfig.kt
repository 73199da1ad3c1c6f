/*
 * Settings that EmptyItemWithAction.bind applies; the button shows only when actionTitle is
 * non-empty and onClickAction is set.
 */
package com.melsanor.business.common.view

import android.util.Size
import android.view.View
import com.melsanor.widget.atomic.EmptyViewType

data class EmptyItemConfig(
    val type: EmptyViewType,
    val title: String,
    val desc: CharSequence?,
    val actionTitle: String?,
    val onClickAction: View.OnClickListener?,

    val imageSize: Size?
)
