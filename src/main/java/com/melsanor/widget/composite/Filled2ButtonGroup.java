/*
 * Bottom bar with a shadow, holding two UmuButton children from a fixed layout, whose texts can
 * come from the leftText and rightText XML attributes. The overridden init runs inside the
 * superclass constructor: it calls super first so the shadow strip stays above the inflated
 * buttons, then inflates the buttons into this view and binds them.
 */
package com.melsanor.widget.composite;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleableRes;

import com.melsanor.support.ui.R;
import com.melsanor.widget.atomic.UmuBottomLayout;
import com.melsanor.widget.atomic.button.UmuButton;

/**
 *
 * 2个填充按钮组合
 *
 */
public class Filled2ButtonGroup extends UmuBottomLayout {
    /**
     * Assigned during the superclass constructor via init; these fields must keep no initializer,
     * or Java would reset them to null after init has run.
     */
    private UmuButton leftButton;
    private UmuButton rightButton;

    public Filled2ButtonGroup(@NonNull Context context) {
        super(context);
    }

    public Filled2ButtonGroup(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Filled2ButtonGroup(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super.init(context, attrs, defStyleAttr);

        LayoutInflater.from(context)
            .inflate(R.layout.view_fill_2_button_group, this);

        // Stays null without XML attributes, in which case the buttons keep the texts from the
        // layout.
        TypedArray a = null;
        if (attrs != null) {
            a = context.obtainStyledAttributes(attrs, R.styleable.Filled2ButtonGroup);
        }

        // 左右按钮
        leftButton = findButton(R.id.filled_2_button_group_left, R.styleable.Filled2ButtonGroup_leftText, a);
        rightButton = findButton(R.id.filled_2_button_group_right, R.styleable.Filled2ButtonGroup_rightText, a);

        if (a != null) {
            a.recycle();
        }
    }

    /**
     * 绑定按钮
     *
     * @param id            按钮ID
     * @param leftTextAttr  样式声明，指定文本
     * @param a TypeArray
     */
    private UmuButton findButton(@IdRes int id, @StyleableRes int leftTextAttr, @Nullable TypedArray a) {
        UmuButton button = findViewById(id);
        if (a != null) {
            // A string resource reference takes precedence; a literal string has resource id 0 and
            // is read with getText; an unset attribute leaves the text untouched.
            int stringId = a.getResourceId(leftTextAttr, 0);
            if (stringId != 0) {
                // 如果存在文本引用，用引用
                button.setText(stringId);
            } else {
                // 否则尝试使用文本
                CharSequence text = a.getText(leftTextAttr);
                if (text != null) {
                    button.setText(text);
                }
            }
        }
        return button;
    }

    /**
     * @return  左边按钮
     */
    public UmuButton getLeftButton() {
        return leftButton;
    }

    /**
     * @return  右边按钮
     */
    public UmuButton getRightButton() {
        return rightButton;
    }
}
