/*
 * Uppercase, centered AppCompatButton plus a static registry that maps a button style resource to
 * a layout whose root is a UmuTextButton. inflateStyleByName resolves a style name to its id in
 * the application package and hands off to inflateStyle, which inflates the mapped layout; both
 * return null for an unknown style. Each constructor applies the same defaults after the
 * superclass has read the XML attributes, so they override any textAllCaps or gravity given there.
 */
package com.melsanor.widget.atomic.button;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatButton;

import com.library.base.XApplication;
import com.melsanor.support.ui.R;

/**
 *
 * 文本按钮。
 * 由layout文件定义内部布局和文本大小。不设定按钮宽高。
 *
 */
public class UmuTextButton extends AppCompatButton {
    /**
     * Filled once in the static block; lookups use -1 as the missing-key sentinel because
     * SparseIntArray returns a default instead of null.
     */
    private static final SparseIntArray styleToLayout = new SparseIntArray();

    public UmuTextButton(@NonNull Context context) {
        super(context);
        setupDefaults(context);
    }

    public UmuTextButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupDefaults(context);
    }

    public UmuTextButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupDefaults(context);
    }

    public static UmuTextButton inflateStyle(@StyleRes int style, ViewGroup parent, boolean attachToRoot) {
        // For example R.style.TextButtonBigRed maps to R.layout.text_button_big_red; any style not
        // appended below yields null.
        int layout = styleToLayout.get(style, -1);
        if (layout == -1) {
            return null;
        } else {
            // The layout's root must be a UmuTextButton, or this cast fails; with attachToRoot
            // true, the inflated button is added to the parent and still returned.
            UmuTextButton button = (UmuTextButton) LayoutInflater.from(parent.getContext())
                .inflate(layout, parent, false);
            if (attachToRoot) {
                parent.addView(button);
            }
            return button;
        }
    }

    public static UmuTextButton inflateStyleByName(String styleName, ViewGroup parent, boolean attachToRoot) {
        // getIdentifier returns 0 when no style of that name exists in the application package.
        int resId = parent.getResources().getIdentifier(styleName, "style", XApplication.getInstance().getPackageName());
        if (resId == 0) {
            return null;
        } else {
            return inflateStyle(resId, parent, attachToRoot);
        }
    }

    private void setupDefaults(Context context) {
        // 不显示小写
        setAllCaps(true);

        setGravity(Gravity.CENTER);
    }

    public void setStyle(@StyleRes int style) {
    }

    static {
        // Six style-to-layout pairs; a new button style needs an entry here before inflateStyle
        // can produce it.
        styleToLayout.append(R.style.TextButtonBigGrey, R.layout.text_button_big_grey);
        styleToLayout.append(R.style.TextButtonBigRed, R.layout.text_button_big_red);
        styleToLayout.append(R.style.TextButtonBigSub, R.layout.text_button_big_sub);
        styleToLayout.append(R.style.TextButtonSmallGrey, R.layout.text_button_small_grey);
        styleToLayout.append(R.style.TextButtonSmallSub, R.layout.text_button_small_sub);
        styleToLayout.append(R.style.TextButtonSmallRed, R.layout.text_button_small_red);
    }
}
