/*
 * AppCompatTextView that, on Android P and later, rereads textFontWeight from the style referenced
 * by a font attribute in the XML attributes and rebuilds the typeface at that weight. Finding
 * which attribute names the font style and which attributes that style declares is delegated to
 * TypefaceHelper; the one-argument constructor has no attributes and skips this.
 */
package com.melsanor.widget.atomic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import typeface.TypefaceHelper;

/**
 *
 * 自定义TextView，需要支持Android P字体粗细。其余情况交给[@link TypefaceHelper]
 *
 */
public class UmuTextView extends AppCompatTextView {
    public UmuTextView(@NonNull Context context) {
        super(context);
    }

    public UmuTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            // 处理字体粗细
            applyFontWeight(context, attrs);
        }
    }

    public UmuTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // 处理字体粗细
            applyFontWeight(context, attrs);
        }
    }

    /**
     * 应用字体粗细
     *
     */
    private void applyFontWeight(@NonNull Context context, @NonNull AttributeSet attrs) {
        // Typeface.create with a weight exists only from API 28, so older devices keep the
        // typeface set by the superclass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Integer attrID = TypefaceHelper.instance.findFontAttrRes(attrs);
            if (attrID != null) {
                int[] styleables = TypefaceHelper.instance.getStyleableAttrs(context.getResources().getResourceEntryName(attrID));
                if (styleables != null) {
                    for (int styleable : styleables) {
                        if (styleable == android.R.attr.textFontWeight) {
                            // Only this one attribute is requested from the style resource, so
                            // index 0 is textFontWeight; -1 marks an unset value.
                            final TypedArray array = context.obtainStyledAttributes(attrID, new int[] { styleable });
                            int weight = array.getInteger(0, -1);
                            if (weight != -1) {
                                // 指定了字体粗细时，重新生成字体
                                setTypeface(Typeface.create(getTypeface(), weight, false));
                            }
                            array.recycle();
                        }
                    }
                }
            }
        }
    }
}
