/*
 * Wraps a single full-size TinyDiyEditText in a RelativeLayout. It reports text changes to the
 * hosting TinyPhotoDiyActivity and shows a highlight background while the field reports overflow.
 * The alignment and list-format setters store their value and both call updateGravity, so any list
 * format overrides the chosen horizontal alignment. A tap that barely moves opens the soft
 * keyboard on the inner field. Template colors and text size bounds are pushed to the field, which
 * then refits its text.
 */
package com.melsanor.view.diy;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.TinyPhotoDiyActivity;
import com.melsanor.model.PptTemplate;
import com.melsanor.support.ui.SizeAdjustingEditText;
import com.melsanor.util.PptTemplateHelper;

import app.resource.LanguageResources;

public class TinyDiyEditLayout extends RelativeLayout implements TextWatcher, SizeAdjustingEditText.OverflowListener {

    /**
     * Set only when the context is a TinyPhotoDiyActivity; otherwise afterTextChanged reports
     * nothing.
     */
    private TinyPhotoDiyActivity activity;
    private TinyDiyEditText editText;

    /**
     * Read by updateGravity as 1 start, 2 end, 3 center; it starts at 0, which leaves the field's
     * gravity untouched.
     */
    private int horizontalAlign;
    private int listFormat;

    /**
     * Touch-down coordinates, compared on ACTION_UP to tell a tap from a drag.
     */
    private float touchDownX;
    private float touchDownY;

    /**
     * Mirrors the last overflow state so the background is swapped only when that state flips.
     */
    private boolean highlighted;

    public TinyDiyEditLayout(Context context) {
        super(context);
        initView(context);
    }

    public TinyDiyEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TinyDiyEditLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        if (context instanceof TinyPhotoDiyActivity) {
            activity = (TinyPhotoDiyActivity)context;
        }

        editText = new TinyDiyEditText(context);
        editText.setBackground(null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(editText, params);

        editText.addTextChangedListener(this);
        editText.setOnTextOverflowListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (activity != null) {
            // Whitespace-only text counts as no change, so "  \n" reports false.
            activity.setHasChanges(!s.toString().trim().isEmpty());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = event.getX();
                touchDownY = event.getY();
                // Returning true claims the gesture so that this view receives the matching
                // ACTION_UP.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // Squared distance in pixels, which avoids a square root. A move of 3 px on x and
                // 1 px on y gives 9 + 1 = 10, which is not below 10, so no keyboard is shown.
                float distance = (touchDownX - event.getX()) * (touchDownX - event.getX()) + (touchDownY - event.getY()) * (touchDownY - event.getY());
                if (distance < 10) {
                    InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                }
            }
        }
        // ACTION_UP also reaches this line after the keyboard check, since its case has no return.
        return super.onTouchEvent(event);
    }

    @Override
    public void onOverflowChanged(boolean overflow) {
        // Repeated callbacks with the same state are ignored.
        if (highlighted == overflow) {
            return;
        }

        highlighted = overflow;
        if (overflow) {
            setBackgroundResource(R.drawable.shape_photo_diy_textview_bg);
        } else {
            setBackground(null);
        }
    }

    /**
     * 设置横向对齐方式
     *
     * @param align 1:左对齐、2:右对齐、3:居中
     * @return true:对齐方式变更；false:与已有对齐方式一致
     */
    public boolean setHorizontalAlign(int align) {
        // Returning false lets callers tell an unchanged alignment from a new one.
        if (horizontalAlign == align) {
            return false;
        }
        horizontalAlign = align;
        updateGravity();
        return true;
    }

    public int getHorizontalAlign() {
        return horizontalAlign;
    }

    /**
     * animation is passed on as changeListFormat's userSet flag. With true the field rewrites its
     * existing lines into the new format; with false only the stored format changes.
     */
    public void applyListFormat(int listFormat, boolean animation) {
        if (this.listFormat == listFormat) {
            return;
        }
        this.listFormat = listFormat;
        // The field is updated first, then gravity is derived from the stored listFormat.
        editText.changeListFormat(listFormat, animation);
        updateGravity();
    }

    public void setListFormat(int listFormat) {
        applyListFormat(listFormat, true);
    }

    public int getListFormat() {
        return listFormat;
    }

    public void setContent(String content) {
        editText.setText(content);
        // Puts the cursor at the end of the new text.
        editText.setSelection(editText.length());
    }

    public String getContent() {
        return editText.getText().toString();
    }

    public void setPptTemplate(PptTemplate template) {
        editText.setTextColor(Color.parseColor(template.textColor));
        editText.setHintTextColor(Color.parseColor(template.hintTextColor));
        editText.setHint(LanguageResources.getString(R.string.edit_text));
        editText.setMaxTextSize(PptTemplateHelper.dpToPx(template.biggestTextSize));
        editText.setMinTextSize(PptTemplateHelper.dpToPx(template.minTextSize));
        // Refits after the size bounds change so the current text is resized within the new range.
        editText.refit();
    }

    public int getMaxUnScrollLines() {
        return editText.getMaxUnScrollLines();
    }

    private void updateGravity() {
        // Any non-zero list format forces start alignment, so horizontalAlign takes effect only
        // when listFormat is 0.
        if (listFormat != 0) {
            editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            switch (horizontalAlign) {
                case 1:
                    editText.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    break;
                case 2:
                    editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    break;
                case 3:
                    editText.setGravity(Gravity.CENTER);
                    break;
                default:
                    break;
            }
        }
    }
}
