/*
 * Wraps a TypedArray obtained from a Context together with that Context, so view constructors can
 * read attribute values by styleable index. Callers create it with obtain, read values, then call
 * recycle once; getAttributes hands out the same underlying array, so that must not be used after
 * recycle either.
 */
package com.melsanor.widget.atomic;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.RestrictTo;
import androidx.appcompat.content.res.AppCompatResources;

/**
 *
 * 样式属性
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
public class StyledAttributes {
    /**
     * Released only through recycle; every getter reads from this array.
     */
    private final TypedArray typedArray;
    private final Context context;

    /**
     * @see Context#obtainStyledAttributes(AttributeSet, int[], int, int)
     */
    public static StyledAttributes obtain(Context context, AttributeSet attrs,
                          int[] attrsResId, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, attrsResId, defStyleAttr, defStyleRes);
        return new StyledAttributes(context, a);
    }

    private StyledAttributes(Context context, TypedArray typedArray) {
        this.context = context;
        this.typedArray = typedArray;
    }

    public boolean getBoolean(int index, boolean defValue) {
        return typedArray.getBoolean(index, defValue);
    }

    public int getDimensionPixelSize(int index, int defValue) {
        return typedArray.getDimensionPixelSize(index, defValue);
    }

    public Drawable getDrawable(int index) {
        // A value that is a resource reference (non-zero id) is loaded through AppCompatResources,
        // which can inflate vector drawables on older platform versions; a missing value or one
        // without a resource id falls back to the TypedArray's own lookup, which yields null when
        // nothing is set.
        if (typedArray.hasValue(index)) {
            // 有资源引用时，通过 AppCompatResources.getDrawable 加载
            int resId = typedArray.getResourceId(index, 0);
            if (resId != 0) {
                return AppCompatResources.getDrawable(context, resId);
            }
        }
        return typedArray.getDrawable(index);
    }

    public float getFloat(int index, float defaultValue) {
        return typedArray.getFloat(index, defaultValue);
    }

    public int getInt(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }

    public TypedArray getAttributes() {
        return typedArray;
    }

    public void recycle() {
        typedArray.recycle();
    }
}
