/*
 * Reads Android view attributes from an attribute set, a default style attribute and a style
 * resource, and pushes each resolved value onto an already built view through its public setters.
 * applyViewAttributes handles generic view properties. It collects the padding values during its
 * loop and applies them only afterwards, then hands TextView instances to applyTextViewAttributes.
 * That method first applies the text appearance resource the view points to, then the TextView
 * attributes, keeping shared local shadow, typeface and font values across both passes, and
 * finally hands AutoCompleteTextView instances to applyAutoCompleteAttributes. Each step obtains
 * its own TypedArray and recycles it before the next step starts.
 */
package app.ui.style;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.melsanor.support.ui.R;

/**
 * Holder of static helpers with no state of its own; every method works only on the view passed in
 * and the context that view carries.
 */
public class ViewAttributes {

    /**
     * Applies the values of one style resource only: with no attribute set and no default style
     * attribute, obtainStyledAttributes resolves attributes from styleRes and the theme alone. The
     * full cascade of applyViewAttributes still follows, so a TextView or AutoCompleteTextView
     * also picks up its text and drop-down values from that style.
     */
    public static void applyStyleRes(View view, int styleRes) {
        applyViewAttributes(view, null, 0, styleRes);
    }

    /**
     * Resolves the View styleable with the usual precedence of attrs, then defStyleAttr, then
     * defStyleRes, and sets each value that is present. The loop visits only the indices the
     * TypedArray reports, so the view keeps its current value for every attribute the inputs leave
     * out. Padding is gathered into locals during the loop and applied once afterwards, because
     * the padding attributes can arrive in any order and must be merged with each other and with
     * the view's current padding.
     */
    public static void applyViewAttributes(View view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, R.styleable.View, defStyleAttr, defStyleRes);
        final int N = a.getIndexCount();

        // padding marks that the left side came from android:padding or paddingLeft, and paddingH
        // does the same for the right side; rtlPadding and rtlPadding2 mark that a real start or
        // end value was read.
        boolean padding = false, paddingH = false, rtlPadding = false, rtlPadding2 = false;
        // -1 means an absolute side was not given, which is why only values of zero or more are
        // used after the loop. Start and end use Integer.MIN_VALUE instead, so their flags are set
        // only when a value other than that sentinel was read.
        int paddingAll = -1, paddingLeft = -1, paddingTop = -1, paddingRight = -1, paddingBottom = -1, paddingStart = Integer.MIN_VALUE, paddingEnd = Integer.MIN_VALUE;

        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.View_android_background) {
                view.setBackground(a.getDrawable(attr));
            } else if (attr == R.styleable.View_android_backgroundTint) {
                view.setBackgroundTintList(a.getColorStateList(attr));
            } else if (attr == R.styleable.View_android_backgroundTintMode) {
                // Values 3, 5, 9, 14, 15 and 16 map to the modes below, and an absent value falls
                // back to 3, which is SRC_OVER. Any other value leaves the view's tint mode as it
                // was.
                int mode = a.getInt(attr, 3);
                switch (mode) {
                    case 3: {
                        view.setBackgroundTintMode(PorterDuff.Mode.SRC_OVER);
                        break;
                    }
                    case 5: {
                        view.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
                        break;
                    }
                    case 9: {
                        view.setBackgroundTintMode(PorterDuff.Mode.SRC_ATOP);
                        break;
                    }
                    case 14: {
                        view.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
                        break;
                    }
                    case 15: {
                        view.setBackgroundTintMode(PorterDuff.Mode.SCREEN);
                        break;
                    }
                    case 16: {
                        view.setBackgroundTintMode(PorterDuff.Mode.ADD);
                        break;
                    }
                }
            } else if (attr == R.styleable.View_android_elevation) {
                // getDimensionPixelOffset truncates the pixel value, so a resolved 2.6px becomes
                // an elevation of 2.
                view.setElevation(a.getDimensionPixelOffset(attr, 0));
            } else if (attr == R.styleable.View_android_padding) {
                paddingAll = a.getDimensionPixelSize(attr, -1);
                padding = true;
                paddingH = true;
            } else if (attr == R.styleable.View_android_paddingLeft) {
                paddingLeft = a.getDimensionPixelSize(attr, -1);
                padding = true;
            } else if (attr == R.styleable.View_android_paddingTop) {
                // Top and bottom set no flag. They are written only together with a horizontal or
                // relative padding, and then fall back to the view's current value when absent.
                paddingTop = a.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.View_android_paddingRight) {
                paddingRight = a.getDimensionPixelSize(attr, -1);
                paddingH = true;
            } else if (attr == R.styleable.View_android_paddingBottom) {
                paddingBottom = a.getDimensionPixelSize(attr, -1);
            } else if (attr == R.styleable.View_android_paddingStart) {
                paddingStart = a.getDimensionPixelSize(attr, Integer.MIN_VALUE);
                // Example: paddingStart of 12px sets rtlPadding to true; a value equal to
                // Integer.MIN_VALUE would be treated as if the attribute were absent.
                rtlPadding = paddingStart != Integer.MIN_VALUE;
            } else if (attr == R.styleable.View_android_paddingEnd) {
                paddingEnd = a.getDimensionPixelSize(attr, Integer.MIN_VALUE);
                rtlPadding2 = paddingEnd != Integer.MIN_VALUE;
            } else if (attr == R.styleable.View_android_fadeScrollbars) {
                view.setScrollbarFadingEnabled(a.getBoolean(attr, true));
            } else if (attr == R.styleable.View_android_fadingEdgeLength) {
                view.setFadingEdgeLength(a.getDimensionPixelOffset(attr, 0));
            } else if (attr == R.styleable.View_android_minHeight) {
                view.setMinimumHeight(a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.View_android_minWidth) {
                view.setMinimumWidth(a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.View_android_requiresFadingEdge) {
                int fadingEdge = a.getInt(attr, 0);
                // The value is read as a bit set: 0x1000 turns on horizontal fading edges and
                // 0x2000 vertical ones. So 0x3000 enables both, and 0 disables both.
                view.setHorizontalFadingEdgeEnabled((fadingEdge & 0x00001000) != 0);
                view.setVerticalFadingEdgeEnabled((fadingEdge & 0x00002000) != 0);
            } else if (attr == R.styleable.View_android_scrollbarDefaultDelayBeforeFade) {
                view.setScrollBarDefaultDelayBeforeFade(a.getInteger(attr, 0));
            } else if (attr == R.styleable.View_android_scrollbarFadeDuration) {
                view.setScrollBarFadeDuration(a.getInteger(attr, 0));
            } else if (attr == R.styleable.View_android_scrollbarSize) {
                view.setScrollBarSize(a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.View_android_scrollbarStyle) {
                // Only these four values are passed on to setScrollBarStyle. Any other value is
                // dropped, and the current style is kept.
                switch (a.getInteger(attr, 0)) {
                    case 0: {
                        view.setScrollBarStyle(0);
                        break;
                    }
                    case 0x01000000: {
                        view.setScrollBarStyle(0x01000000);
                        break;
                    }
                    case 0x02000000: {
                        view.setScrollBarStyle(0x02000000);
                        break;
                    }
                    case 0x03000000: {
                        view.setScrollBarStyle(0x03000000);
                        break;
                    }
                }
            } else if (attr == R.styleable.View_android_soundEffectsEnabled) {
                view.setSoundEffectsEnabled(a.getBoolean(attr, true));
            } else if (attr == R.styleable.View_android_textAlignment) {
                // Values 0 to 6 pass straight through to setTextAlignment; anything outside that
                // range is ignored.
                switch (a.getInteger(attr, 0)) {
                    case 0: {
                        view.setTextAlignment(0);
                        break;
                    }
                    case 1: {
                        view.setTextAlignment(1);
                        break;
                    }
                    case 2: {
                        view.setTextAlignment(2);
                        break;
                    }
                    case 3: {
                        view.setTextAlignment(3);
                        break;
                    }
                    case 4: {
                        view.setTextAlignment(4);
                        break;
                    }
                    case 5: {
                        view.setTextAlignment(5);
                        break;
                    }
                    case 6: {
                        view.setTextAlignment(6);
                        break;
                    }
                }
            } else if (attr == R.styleable.View_android_textDirection) {
                // Values 0 to 5 pass straight through to setTextDirection; other values leave the
                // direction unchanged.
                switch (a.getInteger(attr, 0)) {
                    case 0: {
                        view.setTextDirection(0);
                        break;
                    }
                    case 1: {
                        view.setTextDirection(1);
                        break;
                    }
                    case 2: {
                        view.setTextDirection(2);
                        break;
                    }
                    case 3: {
                        view.setTextDirection(3);
                        break;
                    }
                    case 4: {
                        view.setTextDirection(4);
                        break;
                    }
                    case 5: {
                        view.setTextDirection(5);
                        break;
                    }
                }
            } else if (attr == R.styleable.View_android_visibility) {
                // 0, 1 and 2 map to VISIBLE, INVISIBLE and GONE; any other value leaves visibility
                // as it was.
                switch (a.getInteger(attr, 0)) {
                    case 0: {
                        view.setVisibility(View.VISIBLE);
                        break;
                    }
                    case 1: {
                        view.setVisibility(View.INVISIBLE);
                        break;
                    }
                    case 2: {
                        view.setVisibility(View.GONE);
                        break;
                    }
                }
            } else if (attr == R.styleable.View_android_layoutDirection) {
                // Values 0 to 3 pass through to setLayoutDirection; others are ignored.
                switch (a.getInteger(attr, 0)) {
                    case 0: {
                        view.setLayoutDirection(0);
                        break;
                    }
                    case 1: {
                        view.setLayoutDirection(1);
                        break;
                    }
                    case 2: {
                        view.setLayoutDirection(2);
                        break;
                    }
                    case 3: {
                        view.setLayoutDirection(3);
                        break;
                    }
                }
            }
        }
        // android:padding takes precedence over the individual and relative paddings
        if (paddingAll >= 0) {
            // Example: android:padding of 16px together with paddingStart of 4px yields 16 on all
            // four sides, and the start value is never used.
            view.setPadding(paddingAll, paddingAll, paddingAll, paddingAll);
        } else {
            if (padding || paddingH) {
                // Each side falls back to the view's current padding when its attribute was
                // absent. Example: only paddingLeft 8px and paddingTop 4px give setPadding(8, 4,
                // currentRight, currentBottom).
                view.setPadding(padding ? paddingLeft : view.getPaddingLeft(), paddingTop >= 0 ? paddingTop : view.getPaddingTop(), paddingH ? paddingRight : view.getPaddingRight(), paddingBottom >= 0 ? paddingBottom : view.getPaddingBottom());
            }
            if (rtlPadding || rtlPadding2) {
                // Runs after setPadding, so a given start or end overrides the left or right just
                // written on whichever side the layout direction maps it to. Top and bottom are
                // written again with the same values.
                view.setPaddingRelative(rtlPadding ? paddingStart : view.getPaddingStart(), paddingTop >= 0 ? paddingTop : view.getPaddingTop(), rtlPadding2 ? paddingEnd : view.getPaddingEnd(), paddingBottom >= 0 ? paddingBottom : view.getPaddingBottom());
            }
        }
        // Recycled before delegating, because applyTextViewAttributes obtains its own arrays from
        // the same inputs.
        a.recycle();
        // The same attrs and style arguments are passed on, so one call styles both the View part
        // and the text part of a TextView.
        if (view instanceof TextView) {
            applyTextViewAttributes((TextView) view, attrs, defStyleAttr, defStyleRes);
        }
    }

    /**
     * Reached only from applyTextViewAttributes, after the view and text attributes are in place.
     * Reads the AutoCompleteTextView styleable and sets each completion or drop-down property that
     * is present.
     */
    private static void applyAutoCompleteAttributes(AutoCompleteTextView autoCompleteTextView, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = autoCompleteTextView.getContext().obtainStyledAttributes(attrs, R.styleable.AutoCompleteTextView, defStyleAttr, defStyleRes);
        final int N = a.getIndexCount();

        for (int i = 0; i < N; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.AutoCompleteTextView_android_completionHint) {
                autoCompleteTextView.setCompletionHint(a.getString(attr));
            } else if (attr == R.styleable.AutoCompleteTextView_android_completionThreshold) {
                autoCompleteTextView.setThreshold(a.getInteger(attr, 0));
            } else if (attr == R.styleable.AutoCompleteTextView_android_dropDownAnchor) {
                // getResourceId returns the referenced view id, or 0 if the value is not a
                // reference.
                autoCompleteTextView.setDropDownAnchor(a.getResourceId(attr, 0));
            } else if (attr == R.styleable.AutoCompleteTextView_android_dropDownHeight) {
                // getLayoutDimension accepts either a dimension or the match_parent and
                // wrap_content constants, so a style can give the drop-down a fixed size or a
                // layout constant; WRAP_CONTENT is the fallback. The width below works the same
                // way.
                autoCompleteTextView.setDropDownHeight(a.getLayoutDimension(attr, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (attr == R.styleable.AutoCompleteTextView_android_dropDownWidth) {
                autoCompleteTextView.setDropDownWidth(a.getLayoutDimension(attr, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else if (attr == R.styleable.AutoCompleteTextView_android_dropDownHorizontalOffset) {
                // Offsets are pixel values that getDimensionPixelSize has rounded.
                autoCompleteTextView.setDropDownHorizontalOffset(a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.AutoCompleteTextView_android_dropDownVerticalOffset) {
                autoCompleteTextView.setDropDownVerticalOffset(a.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.AutoCompleteTextView_android_popupBackground) {
                autoCompleteTextView.setDropDownBackgroundDrawable(a.getDrawable(attr));
            }
        }
        a.recycle();
    }

    /**
     * Applies text attributes in two passes: first the textAppearance style that the attributes or
     * style point to, then the TextView attributes themselves. Because the second pass runs later,
     * a textColor or textSize given directly overrides the same value from the appearance. Shadow,
     * typeface, text style and font family are only collected during both passes and applied after
     * them, so these also end up with the direct value when both exist.
     */
    private static void applyTextViewAttributes(TextView textView, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = textView.getContext().obtainStyledAttributes(attrs, R.styleable.TextViewAppearance, defStyleAttr, defStyleRes);
        // -1 marks that no textAppearance reference was found. The array is recycled at once,
        // since only this one id is needed from it.
        int appearance = a.getResourceId(R.styleable.TextViewAppearance_android_textAppearance, -1);
        a.recycle();
        TypedArray a1 = null;
        if (appearance != -1) {
            // This overload reads straight from the appearance style resource, without the
            // attribute set, so only values defined in that style take part.
            a1 = textView.getContext().obtainStyledAttributes(appearance, R.styleable.TextAppearance);
        }
        // State shared by both passes: a value set in the appearance pass survives unless the
        // TextView pass sets the same attribute. A typeface or style index of -1 means none was
        // given, and a null font means no font family was given.
        int color = 0, typefaceIndex = -1, styleIndex = -1;
        float shadowDx = 0, shadowDy = 0, shadowRadius = 0;
        String font = null;
        if (a1 != null) {
            final int N = a1.getIndexCount();
            for (int i = 0; i < N; i++) {
                int attr = a1.getIndex(i);
                if (attr == R.styleable.TextAppearance_android_textColorHighlight) {
                    textView.setHighlightColor(a1.getColor(attr, 0));
                } else if (attr == R.styleable.TextAppearance_android_textColor) {
                    textView.setTextColor(a1.getColorStateList(attr));
                } else if (attr == R.styleable.TextAppearance_android_textColorHint) {
                    textView.setHintTextColor(a1.getColorStateList(attr));
                } else if (attr == R.styleable.TextAppearance_android_textColorLink) {
                    textView.setLinkTextColor(a1.getColorStateList(attr));
                } else if (attr == R.styleable.TextAppearance_android_textSize) {
                    // The pixel size is passed with COMPLEX_UNIT_PX, so setTextSize does not scale
                    // it again. With a scaled density of 2, a 14sp size arrives as 28 and stays
                    // 28.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a1.getDimensionPixelSize(attr, 0));
                } else if (attr == R.styleable.TextAppearance_android_typeface) {
                    typefaceIndex = a1.getInt(attr, -1);
                } else if (attr == R.styleable.TextAppearance_android_fontFamily) {
                    // android:fontFamily and tv_fontFamily write the same local, so whichever of
                    // the two the loop reaches last is the font that is used.
                    font = a1.getString(attr);
                } else if (attr == R.styleable.TextAppearance_tv_fontFamily) {
                    font = a1.getString(attr);
                } else if (attr == R.styleable.TextAppearance_android_textStyle) {
                    styleIndex = a1.getInt(attr, -1);
                } else if (attr == R.styleable.TextAppearance_android_textAllCaps) {
                    textView.setAllCaps(a1.getBoolean(attr, false));
                } else if (attr == R.styleable.TextAppearance_android_shadowColor) {
                    // The shadow color is read as a raw int. A shadow layer is set after both
                    // passes only if this color is nonzero.
                    color = a1.getInt(attr, 0);
                } else if (attr == R.styleable.TextAppearance_android_shadowDx) {
                    shadowDx = a1.getFloat(attr, 0);
                } else if (attr == R.styleable.TextAppearance_android_shadowDy) {
                    shadowDy = a1.getFloat(attr, 0);
                } else if (attr == R.styleable.TextAppearance_android_shadowRadius) {
                    shadowRadius = a1.getFloat(attr, 0);
                } else if (attr == R.styleable.TextAppearance_android_elegantTextHeight) {
                    textView.setElegantTextHeight(a1.getBoolean(attr, false));
                } else if (attr == R.styleable.TextAppearance_android_letterSpacing) {
                    textView.setLetterSpacing(a1.getFloat(attr, 0));
                } else if (attr == R.styleable.TextAppearance_android_fontFeatureSettings) {
                    textView.setFontFeatureSettings(a1.getString(attr));
                }
            }
            a1.recycle();
        }
        // Second pass: the TextView styleable, resolved from the same attrs and style inputs as
        // the View pass.
        final TypedArray a2 = textView.getContext().obtainStyledAttributes(attrs, R.styleable.TextView, defStyleAttr, defStyleRes);
        final int N = a2.getIndexCount();

        // Absolute drawables (left, top, right, bottom) and relative ones (start, end) are
        // gathered separately. After the loop they are applied in that order.
        boolean setCompoundDrawables = false;
        Drawable cdLeft = null, cdTop = null, cdRight = null, cdBottom = null;
        boolean setCompoundDrawablesWithIntrinsicBounds = false;
        Drawable cdwiLeft = null, cdwiRight = null;

        for (int i = 0; i < N; i++) {
            int attr = a2.getIndex(i);
            if (attr == R.styleable.TextView_android_drawableLeft) {
                cdLeft = a2.getDrawable(attr);
                setCompoundDrawables = true;
            } else if (attr == R.styleable.TextView_android_drawableTop) {
                cdTop = a2.getDrawable(attr);
                setCompoundDrawables = true;
            } else if (attr == R.styleable.TextView_android_drawableRight) {
                cdRight = a2.getDrawable(attr);
                setCompoundDrawables = true;
            } else if (attr == R.styleable.TextView_android_drawableBottom) {
                cdBottom = a2.getDrawable(attr);
                setCompoundDrawables = true;
            } else if (attr == R.styleable.TextView_android_drawableStart) {
                // Start and end are held in cdwiLeft and cdwiRight. In the absolute step below,
                // they also take priority over drawableLeft and drawableRight.
                cdwiLeft = a2.getDrawable(attr);
                setCompoundDrawablesWithIntrinsicBounds = true;
            } else if (attr == R.styleable.TextView_android_drawableEnd) {
                cdwiRight = a2.getDrawable(attr);
                setCompoundDrawablesWithIntrinsicBounds = true;
            } else if (attr == R.styleable.TextView_android_drawablePadding) {
                textView.setCompoundDrawablePadding(a2.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.TextView_android_maxLines) {
                textView.setMaxLines(a2.getInt(attr, -1));
            } else if (attr == R.styleable.TextView_android_maxHeight) {
                textView.setMaxHeight(a2.getDimensionPixelSize(attr, -1));
            } else if (attr == R.styleable.TextView_android_lines) {
                // setLines and setHeight set both the minimum and the maximum, so their result
                // combines with whichever min or max calls from this same loop run after them.
                textView.setLines(a2.getInt(attr, -1));
            } else if (attr == R.styleable.TextView_android_height) {
                textView.setHeight(a2.getDimensionPixelSize(attr, -1));
            } else if (attr == R.styleable.TextView_android_minLines) {
                textView.setMinLines(a2.getInt(attr, -1));
            } else if (attr == R.styleable.TextView_android_minHeight) {
                textView.setMinHeight(a2.getDimensionPixelSize(attr, -1));
            } else if (attr == R.styleable.TextView_android_maxEms) {
                textView.setMaxEms(a2.getInt(attr, -1));
            } else if (attr == R.styleable.TextView_android_maxWidth) {
                textView.setMaxWidth(a2.getDimensionPixelSize(attr, -1));
            } else if (attr == R.styleable.TextView_android_ems) {
                textView.setEms(a2.getInt(attr, -1));
            } else if (attr == R.styleable.TextView_android_width) {
                textView.setWidth(a2.getDimensionPixelSize(attr, -1));
            } else if (attr == R.styleable.TextView_android_minEms) {
                textView.setMinEms(a2.getInt(attr, -1));
            } else if (attr == R.styleable.TextView_android_minWidth) {
                textView.setMinWidth(a2.getDimensionPixelSize(attr, -1));
            } else if (attr == R.styleable.TextView_android_gravity) {
                textView.setGravity(a2.getInt(attr, -1));
            } else if (attr == R.styleable.TextView_android_scrollHorizontally) {
                textView.setHorizontallyScrolling(a2.getBoolean(attr, false));
            } else if (attr == R.styleable.TextView_android_includeFontPadding) {
                textView.setIncludeFontPadding(a2.getBoolean(attr, true));
            } else if (attr == R.styleable.TextView_android_cursorVisible) {
                textView.setCursorVisible(a2.getBoolean(attr, true));
            } else if (attr == R.styleable.TextView_android_textScaleX) {
                textView.setTextScaleX(a2.getFloat(attr, 1f));
            } else if (attr == R.styleable.TextView_android_shadowColor) {
                // Overwrites any shadow value from the appearance pass; the same holds for the
                // offsets and radius below.
                color = a2.getInt(attr, 0);
            } else if (attr == R.styleable.TextView_android_shadowDx) {
                shadowDx = a2.getFloat(attr, 0);
            } else if (attr == R.styleable.TextView_android_shadowDy) {
                shadowDy = a2.getFloat(attr, 0);
            } else if (attr == R.styleable.TextView_android_shadowRadius) {
                shadowRadius = a2.getFloat(attr, 0);
            } else if (attr == R.styleable.TextView_android_textColorHighlight) {
                textView.setHighlightColor(a2.getColor(attr, 0));
            } else if (attr == R.styleable.TextView_android_textColor) {
                textView.setTextColor(a2.getColorStateList(attr));
            } else if (attr == R.styleable.TextView_android_textColorHint) {
                textView.setHintTextColor(a2.getColorStateList(attr));
            } else if (attr == R.styleable.TextView_android_textColorLink) {
                textView.setLinkTextColor(a2.getColorStateList(attr));
            } else if (attr == R.styleable.TextView_android_textSize) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a2.getDimensionPixelSize(attr, 0));
            } else if (attr == R.styleable.TextView_android_typeface) {
                typefaceIndex = a2.getInt(attr, -1);
            } else if (attr == R.styleable.TextView_android_textStyle) {
                styleIndex = a2.getInt(attr, -1);
            } else if (attr == R.styleable.TextView_android_fontFamily) {
                font = a2.getString(attr);
            } else if (attr == R.styleable.TextView_tv_fontFamily) {
                font = a2.getString(attr);
            } else if (attr == R.styleable.TextView_android_textAllCaps) {
                textView.setAllCaps(a2.getBoolean(attr, false));
            } else if (attr == R.styleable.TextView_android_elegantTextHeight) {
                textView.setElegantTextHeight(a2.getBoolean(attr, false));
            } else if (attr == R.styleable.TextView_android_letterSpacing) {
                textView.setLetterSpacing(a2.getFloat(attr, 0));
            } else if (attr == R.styleable.TextView_android_fontFeatureSettings) {
                textView.setFontFeatureSettings(a2.getString(attr));
            }
        }
        a2.recycle();
        // Example: shadowColor #80000000 with shadowRadius 2 and shadowDx 1, but no dy, gives
        // setShadowLayer(2, 1, 0, color). With a color of 0, the radius and offsets are ignored
        // entirely.
        if (color != 0) {
            textView.setShadowLayer(shadowRadius, shadowDx, shadowDy, color);
        }
        if (setCompoundDrawables) {
            // Starts from the view's current absolute drawables, so sides not named in the
            // attributes keep what they have; indices 0 to 3 are left, top, right and bottom.
            Drawable[] arr = textView.getCompoundDrawables();
            // A start drawable goes in the left slot ahead of drawableLeft, and an end drawable
            // goes in the right slot ahead of drawableRight.
            if (cdwiLeft != null) {
                arr[0] = cdwiLeft;
            } else if (cdLeft != null) {
                arr[0] = cdLeft;
            }
            if (cdTop != null) {
                arr[1] = cdTop;
            }
            if (cdwiRight != null) {
                arr[2] = cdwiRight;
            } else if (cdRight != null) {
                arr[2] = cdRight;
            }
            if (cdBottom != null) {
                arr[3] = cdBottom;
            }
            // The WithIntrinsicBounds setter sizes each drawable to its own intrinsic width and
            // height.
            textView.setCompoundDrawablesWithIntrinsicBounds(arr[0], arr[1], arr[2], arr[3]);
        }
        if (setCompoundDrawablesWithIntrinsicBounds) {
            // Runs after the absolute call and reads its result back in relative order: start,
            // top, end, bottom. It then puts start and end in slots 0 and 2, so they follow the
            // layout direction.
            Drawable[] arr = textView.getCompoundDrawablesRelative();
            if (cdwiLeft != null) {
                arr[0] = cdwiLeft;
            }
            if (cdwiRight != null) {
                arr[2] = cdwiRight;
            }
            textView.setCompoundDrawablesRelativeWithIntrinsicBounds(arr[0], arr[1], arr[2], arr[3]);
        }
        Typeface font1 = null;
        if (font != null) {
            // TypefaceLoader.create also receives the style index. When it returns null, the steps
            // below fall back to the current typeface or a system family.
            font1 = TypefaceLoader.create(textView.getContext(), font, styleIndex);
            if (font1 != null) {
                textView.setTypeface(font1);
            }
        }
        // Without a loaded font family, the view's current face is the base when a typeface or
        // text style was given.
        if (font1 == null && (typefaceIndex != -1 || styleIndex != -1)) {
            font1 = textView.getTypeface();
        }
        // This block runs when a font family loaded or a typeface or text style was given. The
        // android:typeface value 1, 2 or 3 then replaces the font with a system family before the
        // style index is applied. Any other value keeps the font.
        if (font1 != null || typefaceIndex != -1 || styleIndex != -1) {
            switch (typefaceIndex) {
                case 1: {
                    font1 = Typeface.SANS_SERIF;
                    break;
                }
                case 2: {
                    font1 = Typeface.SERIF;
                    break;
                }
                case 3: {
                    font1 = Typeface.MONOSPACE;
                    break;
                }
            }
            // Example: android:typeface 3 with textStyle bold picks Typeface.MONOSPACE and applies
            // the bold style index to it.
            textView.setTypeface(font1, styleIndex);
        }
        // Called last, so the drop-down values are set on a view whose View and text attributes
        // are already in place.
        if (textView instanceof AutoCompleteTextView) {
            applyAutoCompleteAttributes((AutoCompleteTextView) textView, attrs, defStyleAttr, defStyleRes);
        }
    }
}
