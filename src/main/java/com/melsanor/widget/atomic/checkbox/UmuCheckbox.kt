/*
 * Wraps an ImageView inflated from widget_checkbox and uses its selected state as the checked
 * state. Clicking the image flips that state and notifies listener if one has been set; the
 * checked property reads and writes the same state without notifying anyone. A layout listener
 * rebuilds a TouchDelegate around the image, and an optional umuCheckboxStyle attribute picks its
 * background selector.
 */
package com.melsanor.widget.atomic.checkbox

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.melsanor.support.ui.R

class UmuCheckbox : FrameLayout {

  private lateinit var checkbox: ImageView
  /**
   * May be left unassigned; onCheckboxClick calls it only once it has been assigned.
   */
  lateinit var listener: CheckedChangeListener

  constructor(context: Context) : super(context) {
    init(context, null)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init(context, attrs)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
    : super(context, attrs, defStyleAttr) {
    init(context, attrs)
  }

  var checked: Boolean
    get() = checkbox.isSelected
    set(checked) {
      checkbox.isSelected = checked
    }

  private fun applyStyleBackground(context: Context, attr: AttributeSet?) {
    val array = context.theme.obtainStyledAttributes(
      attr, R.styleable.UmuCheckbox, 0, 0
    )
    val styleIndex = R.styleable.UmuCheckbox_umuCheckboxStyle
    if (array.hasValue(styleIndex)) {
      // The attribute value is used as the enum ordinal: 0 gives NORMAL, 1 gives LOGO. The
      // background is left untouched when the attribute is absent.
      val style = UmuCheckboxStyle.values()[array.getInt(styleIndex, 0)]
      checkbox.background = ContextCompat.getDrawable(context, style.selector())
    }
    array.recycle()
  }

  private fun initView(context: Context) {
    LayoutInflater.from(context).inflate(R.layout.widget_checkbox, this)
    checkbox = findViewById(R.id.widget_checkbox)
    checkbox.setOnClickListener { onCheckboxClick(this, it) }

    // increase touch area
    checkbox.addOnLayoutChangeListener { view, left, top, right, bottom,
                                         _, _, _, _ -> updateTouchArea(this, view, left, top, right, bottom) }
  }


  /**
   * initView must run first, because applyStyleBackground writes to checkbox, a lateinit assigned
   * there.
   */
  private fun init(context: Context, attr: AttributeSet?) {
    initView(context)
    applyStyleBackground(context, attr)
  }

  companion object {
    private fun onCheckboxClick(owner: UmuCheckbox, view: View) {
      owner.checkbox.isSelected = !owner.checkbox.isSelected
      if (owner::listener.isInitialized) {
        owner.listener.onCheckedChanged(owner.checkbox.isSelected)
      }
    }

    private fun updateTouchArea(
      owner: UmuCheckbox,
      view: View,
      left: Int,
      top: Int,
      right: Int,
      bottom: Int
    ) {
      // The passed coordinates are not used. The hit rect is grown by fixed pixel amounts, e.g.
      // (10,10,50,50) becomes (-30,-50,150,110), and on each layout the new delegate replaces the
      // previous one.
      val delegateArea = Rect()
      owner.checkbox.getHitRect(delegateArea)
      delegateArea.left = delegateArea.left - 40
      delegateArea.top = delegateArea.top - 60
      delegateArea.right = delegateArea.right + 100
      delegateArea.bottom = delegateArea.bottom + 60
      owner.touchDelegate = TouchDelegate(delegateArea, owner.checkbox)
    }

  }

  interface CheckedChangeListener {
    fun onCheckedChanged(isChecked: Boolean)
  }
}
