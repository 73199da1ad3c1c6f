/*
 * Lists empty-state illustrations, each pairing two drawable resources with a shared default size
 * of 180 by 180 dp. getImageId picks one of the pair through a global boolean supplier, which must
 * be installed with init before first use, since reading the unset lateinit property throws.
 * limitImageViewSize converts the dp size to pixels and applies it to an ImageView with fit-center
 * scaling.
 */
package com.melsanor.widget.atomic

import android.content.Context
import android.util.Size
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.callbacks.SupplierCallback
import app.density.DensityUtil
import com.melsanor.support.ui.R

/**
 * 空态图标的统一样式。
 */
enum class EmptyViewType(
    @DrawableRes
    private val emtpyImage: Int,
    @DrawableRes
    private val politicalCorrectEmptyImage: Int,
    private val sizeInDp: Size = Size(180, 180)
) {
    Empty1(R.drawable.empty_1, R.drawable.com_empty_1),
    Empty2(R.drawable.empty_2, R.drawable.com_empty_2),
    Empty3(R.drawable.empty_3, R.drawable.com_empty_3),
    Empty4(R.drawable.empty_4, R.drawable.com_empty_4),
    Empty5(R.drawable.empty_5, R.drawable.com_empty_5),
    Empty6(R.drawable.empty_6, R.drawable.com_empty_6),
    ;

    private fun getSizeInPx(context: Context): Size {
        return Size(
            DensityUtil.dpToPx(context, sizeInDp.width),
            DensityUtil.dpToPx(context, sizeInDp.height)
        )
    }

    @DrawableRes
    fun getImageId(): Int {
        // The supplier is asked on every call, so a change in its answer applies to the next image
        // id requested.
        if (politicalCorrectGetter.callback()) {
            return politicalCorrectEmptyImage
        }
        return emtpyImage
    }

    /**
     * 将图片限制为统一尺寸
     */
    fun limitImageViewSize(imageView: ImageView) {
        imageView.run {
            // Mutates the view's existing layout params in place, then assigns them back, which
            // makes the view request a new layout.
            layoutParams.let { lp ->
                getSizeInPx(context).let {
                    lp.height = it.height
                    lp.width = it.width
                }
                scaleType = ImageView.ScaleType.FIT_CENTER
                layoutParams = lp
            }
        }
    }

    companion object {
        /**
         * 决定 [getImageId] 是否返回 politicalCorrectEmptyImage
         */
        private lateinit var politicalCorrectGetter: SupplierCallback<Boolean>

        /**
         * JvmStatic exposes init as a static method to Java; a later call replaces the earlier
         * supplier.
         */
        @JvmStatic
        fun init(politicalCorrectGetter: SupplierCallback<Boolean>) {
            this.politicalCorrectGetter = politicalCorrectGetter
        }

    }
}
