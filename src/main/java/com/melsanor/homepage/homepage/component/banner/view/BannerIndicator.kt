/*
 * Sizes an indicator container to one 16dp slot per page, capped at maxVisible slots, and marks
 * the current page by giving the container left padding. bind must run first, because every other
 * method touches the lateinit root; setPosition then sets the width that setScrollOffset divides.
 */
package com.melsanor.homepage.homepage.component.banner.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.melsanor.component.homepage.R
import app.density.DensityUtil

/**
 * Banner 指示条.
 */
internal class BannerIndicator {

    /**
     * Page count set by setPosition; while it is zero, setScrollOffset does nothing.
     */
    private var position = 0

    /**
     * 最大指示数
     */
    private var maxVisible = Int.MAX_VALUE

    private lateinit var selectorView: ImageView
    private lateinit var root: ViewGroup

    companion object{
        internal const val INDICATOR_LENGTH = 16
    }
    /**
     * 绑定整个View
     *
     * @param root 绑定容器
     */
    fun bind(root: ViewGroup) {
        this.root = root
        selectorView = root.findViewById(R.id.homepage_indicator_selector)
    }

    /**
     * 隐藏整个View
     */
    fun hide() {
        root.visibility = View.GONE
    }

    /**
     * 显示 View
     */
    fun show() {
        root.visibility = View.VISIBLE
    }


    /**
     * 设置最大的指示器数量
     *
     * @param maxVisible 最大数
     */
    fun setMaxVisible(maxVisible: Int) {
        this.maxVisible = maxVisible
    }

    /**
     * 设置指示器的数量, 宽度不超过最大指示数
     *
     * @param position 指示器数量
     */
    fun setPosition(position: Int) {
        this.position = position

        // With position 3 and maxVisible 5 the width is 3 slots; with position 8 it stays at 5
        // slots.
        if (this.position < maxVisible) {
            root.layoutParams.width = this.position * DensityUtil.dpToPixels(INDICATOR_LENGTH.toFloat())
        } else {
            root.layoutParams.width = maxVisible * DensityUtil.dpToPixels(INDICATOR_LENGTH.toFloat())
        }
        root.requestLayout()

    }

    /**
     * 设置当前的滚动位置
     *
     * @param scroll 当前选中的位置
     */
    fun setScrollOffset(scroll: Int) {
        // Returning on zero avoids a division by zero below.
        if (position == 0) {
            return
        }
        // Integer math: a width of 240px over 8 pages gives 30px per step, so scroll 2 pads by
        // 60px.
        val moveX = root.layoutParams.width / position * scroll
        root.setPadding(moveX, 0, 0, 0)
    }

}
