/*
 * RecyclerView holder for an empty-state row. The constructor inflates either the full-screen or
 * the regular layout, and bind fills the image, title, description and action button from an
 * EmptyItemConfig. bind and showToast return the holder, so calls can be chained.
 */
package com.melsanor.business.common.view

import android.text.method.LinkMovementMethod
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.density.DensityUtil
import com.melsanor.business.common.R
import com.melsanor.util.ViewToast;
import com.melsanor.widget.atomic.UmuTextView
import com.melsanor.widget.atomic.button.UmuButton

class EmptyItemWithAction(parent: ViewGroup, fullscreen: Boolean) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context)
        .inflate(
            if (fullscreen) R.layout.empty_item_with_action_fullscreen else R.layout.empty_item_with_action,
            parent,
            false
        )
) {

    private val imageView = itemView.findViewById<ImageView>(R.id.empty_image)
    private val titleView = itemView.findViewById<UmuTextView>(R.id.empty_title)
    private val descView = itemView.findViewById<UmuTextView>(R.id.empty_desc)
    private val actionButton = itemView.findViewById<UmuButton>(R.id.empty_action)

    /**
     * Sizes are in dp and are turned into pixels, and FIT_CENTER fits the image inside that box.
     * For example, Size(120, 80) gives a box 120dp wide and 80dp high.
     */
    private fun setImageSize(imageSize: Size) {
        val layoutParams = imageView.layoutParams
        layoutParams.height = DensityUtil.dp2px(imageView.context, imageSize.height)
        layoutParams.width = DensityUtil.dp2px(imageView.context, imageSize.width)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        // Setting layoutParams again is what makes the view pick up the changed size.
        imageView.layoutParams = layoutParams
    }

    fun bind(config: EmptyItemConfig): EmptyItemWithAction {

        imageView.setImageResource(config.type.getImageId())
        if (config.imageSize == null) {
            // With no explicit size, the view type itself limits the image view.
            config.type.limitImageViewSize(imageView)
        } else {
            setImageSize(config.imageSize)
        }

        titleView.text = config.title


        // Each branch sets visibility, so a reused holder does not keep the description from an
        // earlier bind. LinkMovementMethod makes clickable spans in desc respond to taps.
        if (!config.desc.isNullOrEmpty()) {
            descView.visibility = View.VISIBLE
            descView.text = config.desc
            descView.movementMethod = LinkMovementMethod.getInstance()
        } else {
            descView.visibility = View.GONE
        }

        // When hidden, the button keeps any listener set by an earlier bind, but it stays GONE
        // until both a title and a listener are given.
        if (!config.actionTitle.isNullOrEmpty() && config.onClickAction != null) {
            actionButton.visibility = View.VISIBLE
            actionButton.text = config.actionTitle
            actionButton.setOnClickListener(config.onClickAction)
        } else {
            actionButton.visibility = View.GONE
        }

        return this
    }

    fun showToast(toast: String): EmptyItemWithAction {
        ViewToast.setButtonStyle(actionButton, false, toast)
        return this
    }

}
