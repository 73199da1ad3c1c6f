/*
 * Builds a button whose background and text colour are chosen from one style resource id. At
 * construction it centres the text, installs a long-press tooltip handler and finds the style id
 * from the XML "style" attribute, falling back to ContainedButtonBigBrand. applyStyle then maps
 * that id to a drawable and a text colour. setStyle lets code change the style later: it copies
 * text, spacing, padding and size attributes out of the style, then calls applyStyle the same way.
 * The companion keeps a table from eight style ids to layouts, so createFromStyleName can inflate
 * a ready-made button by style name.
 */
package com.melsanor.widget.atomic.button

import android.animation.AnimatorInflater
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import ui.colors.ColorStates
import com.library.base.XApplication
import com.melsanor.support.ui.R
import com.melsanor.util.TooltipHelper
import app.drawable.ButtonDrawables
import app.drawable.InputDrawables
import app.drawable.StrokeDrawables
import app.styleable.StyleableUtil

/**
 * Umu Button
 * 样式以风格(style)的形式定义。
 */
class UmuButton : AppCompatButton {
  /**
   * Created with no attributes, the button skips the styleable check and ends up with the
   * ContainedButtonBigBrand look.
   */
  constructor(context: Context) : super(context) {
    init(context, null)
  }

  /**
   * With attributes, they are checked against the UmuButton styleable before init reads them; a
   * null set behaves like the one-argument constructor.
   */
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    if (attrs != null) {
      StyleableUtil.checkDeclareStyleable(context, attrs, R.styleable.UmuButton)
    }
    init(context, attrs)
  }

  /**
   * Same as the two-argument form, but the check also receives defStyleAttr; init itself does not
   * use defStyleAttr.
   */
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    if (attrs != null) {
      StyleableUtil.checkDeclareStyleable(context, attrs, R.styleable.UmuButton, defStyleAttr)
    }
    init(context, attrs)
  }

  private fun init(context: Context, attr: AttributeSet?) {

    // 默认居中
    gravity = Gravity.CENTER

    // The handler reads the button text only at long-press time, so text set after construction
    // still reaches the tooltip.
    setOnLongClickListener { showTooltip(this, it) }

    resolveStyle(context, attr)
  }

  private fun resolveStyle(context: Context, attr: AttributeSet?) {

    // Default when attrs is null or has no "style" entry; it leads to the contained brand drawable
    // and White text.
    var styleId = R.style.ContainedButtonBigBrand
    attr?.apply {
      // Walks the raw attribute set rather than a TypedArray, since "style" is not part of the
      // UmuButton styleable; the first match wins and ends the loop.
      for (i in 0 until attributeCount) {

        if (this.getAttributeName(i) == "style") {
          // getAttributeResourceValue returns the given default 0 when the value is not a direct
          // @style reference.
          styleId = this.getAttributeResourceValue(i, 0)
          if (styleId == 0) {
            // "?attr/…" is no direct reference: the style is the one the theme gives that attribute.
            val value = TypedValue()
            context.theme.resolveAttribute(styleAttribute, value, true)
            styleId = value.resourceId
          }
          // Only the entry name, e.g. "OutlinedButtonBigGrey", is looked up, and it is used just
          // for the debug log.
          val styleName = context.resources.getResourceEntryName(styleId)
          Log.d("UmuButtonTag", "styleName $styleName")
          break
        }
      }
    }
    applyStyle(context, styleId)
  }

  /**
   * Sets background and text colour in two independent switches keyed on the same id, so a style
   * can share its background with one group of ids and its colour with another. For example,
   * ContainedButtonSmallGrey gets the Grey1 rounded drawable and, through the second else, White
   * text; OutlinedButtonBigBrandTransparent gets the outline state drawable and the white token
   * tint. Any id not listed gets the contained brand drawable and White.
   */
  private fun applyStyle(context: Context, @StyleRes styleId: Int) {
    when (styleId) {
      R.style.ContainedButtonSmallBrand,
      R.style.ContainedButtonBigBrand,
      R.style.ContainedButtonFilledBrand,
      R.style.INTERNAL_ContainedButtonBottomBrand -> {
        Log.d("UmuButtonTag", "ContainedButtonBigBrand")
        background = ButtonDrawables.createButtonStateDrawable(context)
      }

      R.style.OutlinedButtonSmallBrand,
      R.style.OutlinedButtonBigBrand,
      R.style.OutlinedButtonFilledBrand,
      R.style.INTERNAL_OutlinedButtonBottomBrand -> {
        Log.d("UmuButtonTag", "ContainedButtonSmallBrand")
        background = StrokeDrawables.createFlatStateDrawable(context)
      }

      R.style.OutlinedButtonSmallGrey,
      R.style.OutlinedButtonBigGrey -> {
        Log.d("UmuButtonTag", "ContainedButtonSmallGrey")
        background = StrokeDrawables.createBorderStateDrawable(context)
      }

      R.style.INTERNAL_ContainedButtonBottomGrey,
      R.style.ContainedButtonSmallGrey,
      R.style.ContainedButtonFilledGrey -> {
        Log.d("UmuButtonTag", "OutlinedButtonBigBrand")
        background =
          ButtonDrawables.createRoundedDrawable(context, ContextCompat.getColor(context, R.color.Grey1))
      }

      R.style.OutlinedButtonSmallBrandTransparent,
      R.style.OutlinedButtonBigBrandTransparent -> {
        Log.d("UmuButtonTag", "OutlinedButtonBigGrey")
        background = StrokeDrawables.createOutlineStateDrawable(context)
      }

      R.style.INTERNAL_OutlinedButtonBottomGrey -> {
        Log.d("UmuButtonTag", "OutlinedButtonSmallBrand")
        background = StrokeDrawables.createStrokeDrawable(
          context,
          ContextCompat.getColor(context, R.color.Grey1),
          ContextCompat.getColor(context, R.color.White)
        )
      }

      R.style.ContainedButtonBottomAITools -> {
        background = InputDrawables.createStateDrawable(context)
      }

      else -> {
        Log.d("UmuButtonTag", "Other")
        background = ButtonDrawables.createButtonStateDrawable(context)
      }
    }

    when (styleId) {
      R.style.OutlinedButtonSmallBrand,
      R.style.OutlinedButtonSmallBrandTransparent,
      R.style.OutlinedButtonBigBrand,
      R.style.OutlinedButtonFilledBrand,
      R.style.INTERNAL_OutlinedButtonBottomBrand -> {
        setTextColor(ColorStates.greyTokenTint(context))
      }

      R.style.OutlinedButtonSmallGrey,
      R.style.OutlinedButtonBigGrey -> {
        setTextColor(ColorStates.text2Tint(context))
      }

      R.style.OutlinedButtonBigBrandTransparent -> {
        setTextColor(ColorStates.whiteTokenTint(context))
      }

      R.style.INTERNAL_OutlinedButtonBottomGrey -> {
        // A single colour rather than a state list, so this text does not change with pressed or
        // disabled state.
        setTextColor(ContextCompat.getColor(context, R.color.Grey1))
      }

      R.style.ContainedButtonBottomAITools -> {
        setTextColor(ColorStates.whiteTint(context))
      }

      else -> {
        Log.d("UmuButtonTag", "Contained")
        setTextColor(ContextCompat.getColor(context, R.color.White))
      }
    }
  }

  // 从风格中读取文字与布局属性，再应用背景与文字颜色
  fun setStyle(@StyleRes styleId: Int) {
    // 使用自定义属性，然后配合风格
    context.obtainStyledAttributes(styleId, R.styleable.UmuButton).let { array ->
      var lineSpacingAdd = lineSpacingExtra.toInt()
      // Locals start from the button's current values, so a style that omits an attribute leaves
      // that value unchanged; spacing is applied once after the loop.
      var lineSpacingMultiplier = lineSpacingMultiplier

      var paddingStart = paddingStart
      var paddingTop = paddingTop
      var paddingEnd = paddingEnd
      var paddingBottom = paddingBottom

      // Start and end padding from the style are stored in these two, which the final
      // setPaddingRelative applies; the locals paddingStart and paddingEnd are never changed by
      // the loop.
      var defaultPaddingStart = paddingStart
      var defaultPaddingEnd = paddingEnd

      try {
        // indexCount and getIndex visit only the attributes the style actually defines.
        for (i in 0 until array.indexCount) {
          when (val attr = array.getIndex(i)) {
            R.styleable.UmuButton_android_textSize -> {
              val size = array.getDimensionPixelSize(attr, 0)
              // A size of 0 or less leaves the current text size; the value is set in pixels
              // because getDimensionPixelSize has already converted it.
              if (size > 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
              }
            }

            /**
             * textColor
             */
            R.styleable.UmuButton_android_textColor -> {
            }

            /**
             * android:maxLines
             */
            R.styleable.UmuButton_android_maxLines -> {
              maxLines = array.getInt(attr, -1)
            }

            /**
             * android:ellipsize
             */
            R.styleable.UmuButton_android_ellipsize -> {
              // Values follow android:ellipsize: 1 start, 2 middle, 3 end, 4 marquee. 3 is the
              // fallback, and any other value, such as 0 for none, leaves ellipsize unchanged.
              val ellipsize = array.getInt(attr, 3)
              when (ellipsize) {
                1 -> {
                  setEllipsize(TextUtils.TruncateAt.START)
                }

                2 -> {
                  setEllipsize(TextUtils.TruncateAt.MIDDLE)
                }

                3 -> {
                  setEllipsize(TextUtils.TruncateAt.END)
                }

                4 -> {
                  setEllipsize(TextUtils.TruncateAt.MARQUEE)
                }
              }
            }

            /**
             * android:lineHeight
             */
            R.styleable.UmuButton_android_lineHeight -> {
              // The lineHeight setter exists only from API 28; older devices ignore this
              // attribute.
              if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lineHeight = array.getDimensionPixelSize(attr, -1)
              }
            }

            /**
             * android:lineSpacingExtra
             */
            R.styleable.UmuButton_android_lineSpacingExtra -> {
              // The default is the current extra spacing, so a value that cannot be read keeps it.
              lineSpacingAdd = array.getDimensionPixelSize(attr, lineSpacingAdd)
            }

            /**
             * android:lineSpacingMultiplier
             */
            R.styleable.UmuButton_android_lineSpacingMultiplier -> {
              lineSpacingMultiplier = array.getFloat(attr, lineSpacingMultiplier)
            }

            /**
             * background
             */
            R.styleable.UmuButton_android_background -> {
            }

            /**
             * android:stateListAnimator
             */
            R.styleable.UmuButton_android_stateListAnimator -> {
              stateListAnimator =
                AnimatorInflater.loadStateListAnimator(
                  context,
                  array.getResourceId(attr, 0)
                )
            }

            /**
             * android:gravity
             */
            R.styleable.UmuButton_android_gravity -> {
              // Reached only when the style defines gravity, and then it replaces the CENTER set
              // in init.
              gravity = array.getInt(attr, -0x1)
            }

            /**
             * padding
             */
            R.styleable.UmuButton_android_paddingTop -> {
              paddingTop = array.getDimensionPixelSize(attr, 0)
            }

            R.styleable.UmuButton_android_paddingBottom -> {
              paddingBottom = array.getDimensionPixelSize(attr, 0)
            }

            R.styleable.UmuButton_android_paddingStart -> {
              defaultPaddingStart = array.getDimensionPixelSize(attr, 0)
            }

            R.styleable.UmuButton_android_paddingEnd -> {
              defaultPaddingEnd = array.getDimensionPixelSize(attr, 0)
            }

            /**
             * size
             */
            R.styleable.UmuButton_android_minWidth -> {
              minWidth = array.getDimensionPixelSize(attr, -1)
            }

            R.styleable.UmuButton_android_minHeight -> {
              minHeight = array.getDimensionPixelSize(attr, -1)
            }
          }
        }

        // Both spacing values are applied together in one call, e.g. 4px extra with multiplier
        // 1.2.
        setLineSpacing(lineSpacingAdd.toFloat(), lineSpacingMultiplier)
        // Top and bottom come from the style when it defines them. The following
        // setPaddingRelative then sets start and end from defaultPaddingStart and
        // defaultPaddingEnd, which hold the style's values or the padding the button had before.
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
        setPaddingRelative(defaultPaddingStart, paddingTop, defaultPaddingEnd, paddingBottom)
      } finally {
        // The TypedArray is recycled even if a branch throws; in that case applyStyle below is not
        // reached.
        array.recycle()
      }

      // Text colour and background are set only here, because the style's textColor and background
      // entries are read above but not applied.
      applyStyle(context, styleId)
    }
  }

  /**
   * Shared by every instance; the table is filled once, when the companion is first initialised.
   */
  companion object {

    /**
     * styleId to layoutId
     */
    private val styleToLayout = SparseIntArray()

    /**
     * Only these eight styles have layouts; any other, e.g. OutlinedButtonFilledBrand, makes
     * inflateStyle return null.
     */
    init {
      styleToLayout.append(R.style.ContainedButtonBigBrand, R.layout.button_contained_big_brand)
      styleToLayout.append(R.style.ContainedButtonSmallBrand, R.layout.button_contained_small_brand)
      styleToLayout.append(R.style.ContainedButtonSmallGrey, R.layout.button_contained_small_grey)
      styleToLayout.append(R.style.OutlinedButtonBigBrand, R.layout.button_outlined_big_brand)
      styleToLayout.append(R.style.OutlinedButtonBigGrey, R.layout.button_outlined_big_grey)
      styleToLayout.append(R.style.OutlinedButtonSmallBrand, R.layout.button_outlined_small_brand)
      styleToLayout.append(R.style.OutlinedButtonSmallGrey, R.layout.button_outlined_small_grey)
      styleToLayout.append(R.style.ContainedButtonFilledGrey, R.layout.button_contained_filled_grey)
    }

    /**
     * Returns false, so the long click is not consumed. When TooltipHelper reports tooltips
     * enabled, the tooltip text is refreshed from the button's current text on each long press.
     */
    private fun showTooltip(button: UmuButton, v: View?): Boolean {
      if (TooltipHelper.isTooltipEnabled(button)) {
        TooltipCompat.setTooltipText(v!!, button.text)
      }
      return false
    }

    /**
     * @param styleId R.style.*
     */
    private fun inflateStyle(@StyleRes styleId: Int, container: ViewGroup, attachToRoot: Boolean): UmuButton? {
      // -1 marks a style with no layout entry.
      val layoutId = styleToLayout.get(styleId, -1)
      return if (layoutId == -1) {
        null
      } else (LayoutInflater.from(container.context).inflate(layoutId, container, false) as UmuButton).also {
        if (attachToRoot) container.addView(it)
      }
    }

    /**
     * @param styleName R.style.* 的名称
     * 限制只能在应用内使用
     */
    fun createFromStyleName(styleName: String?, parent: ViewGroup, attachToRoot: Boolean): UmuButton? {
      // getIdentifier returns 0 when no style of that name exists in the application package, e.g.
      // a misspelled name, and then null is returned without inflating.
      val styleId = parent.getResources()
        .getIdentifier(styleName, "style", XApplication.getInstance().packageName)
      return if (styleId == 0) null else inflateStyle(styleId, parent, attachToRoot)
    }
  }
}
