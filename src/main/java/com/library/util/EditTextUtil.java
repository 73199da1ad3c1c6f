/*
 * Helpers for TextView and EditText: keyword highlighting with spans, focus and cursor control,
 * sizing by line height, and showing or hiding the soft keyboard through InputMethodManager.
 * setKeyWordLink builds its text with getKeyWordLinkStringBuilder. The keyboard helpers take a
 * Context or Activity so they can reach the input method service.
 */
package com.library.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * EditText操作工具类
 */
public class EditTextUtil {
    /**
     * 获取关键字链接字符序列
     *
     * @param content 文本
     * @param keyWord 关键字
     * @param color   颜色
     */
    @NonNull
    public static SpannableStringBuilder getKeyWordLinkStringBuilder(String content, String keyWord, @ColorInt int color) {
        if (TextUtils.isEmpty(content)) {
            return new SpannableStringBuilder();
        }

        // An empty keyword returns the plain text early; with a length of 0 the loop below would
        // never advance position.
        if (TextUtils.isEmpty(keyWord)) {
            return new SpannableStringBuilder(content);
        }

        int length = keyWord.length();
        int position = 0;
        SpannableStringBuilder sb = new SpannableStringBuilder(content);
        while (true) {
            // Each search starts just past the previous match, so only non-overlapping occurrences
            // are colored: content "aaa" with keyword "aa" gets one span over 0..2, and the search
            // from index 2 finds nothing.
            int index = content.substring(position).indexOf(keyWord);
            if (index == -1) {
                break;
            }
            int start = position + index;
            position = start + length;
            // A new span object is created for every match, because calling setSpan again with the
            // same instance moves it and would leave only the last range colored.
            sb.setSpan(new ForegroundColorSpan(color), start, position, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /**
     * 获取TextView的行高
     */
    public static float getLineHeight(TextView textView) {
        if (textView == null) {
            return 0.0f;
        }

        Paint.FontMetrics fm = textView.getPaint().getFontMetrics();
        // extra spacing added to each line
        float spacingAdd = textView.getLineSpacingExtra();
        // The font metrics top is negative above the baseline and bottom is positive below it, so
        // their absolute values add up to the full glyph extent, plus the extra line spacing.
        return Math.abs(fm.bottom) + Math.abs(fm.top) + spacingAdd;
    }

    /**
     * 将输入法收回
     */
    public static void hideSoftInputFromWindow(Context context, TextView typeView, int flags) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // It only asks to hide when an input method is active; the given view's window token
        // identifies the window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(typeView.getWindowToken(), flags);
        }
    }

    // 使用 HIDE_NOT_ALWAYS 收起输入法
    public static void hideSoftInputFromWindow(Context context, TextView typeView) {
        hideSoftInputFromWindow(context, typeView, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 隐藏activity的输入窗口
     */
    public static void hideSoftInputFromWindow(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's token so that no particular view has to hold focus; flags are 0.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 设置EditText获取焦点后全选中文本
     * @param et 指定EditText
     */
    public static void setSelectAllOnFocus(EditText et) {
        if (null == et) {
            return;
        }
        et.setSelectAllOnFocus(true);
    }

    /**
     * 设置关键字链接
     *
     * @param tv      目标TextView
     * @param content 全文
     * @param keyWord 关键字
     * @param color   关键字颜色
     */
    public static void setKeyWordLink(TextView tv, String content, String keyWord, @ColorInt int color) {
        SpannableStringBuilder sb = getKeyWordLinkStringBuilder(content, keyWord, color);
        tv.setText(sb);
    }

    /**
     * 将光标设置到最后
     */
    public static void setSelectionEnd(EditText et) {
        if (et != null) {
            // Focusability is restored before requestFocus, since a view that cannot take focus
            // ignores the request; the cursor moves only when there is text.
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            Editable editable = et.getText();
            if (editable.length() > 0) {
                Selection.setSelection(editable, editable.length());
            }
        }
    }

    public static void setFocusState(EditText et, boolean setState) {
        if (et != null) {
            et.setFocusableInTouchMode(setState);
            et.setFocusable(setState);
            // Toggling enabled as well means a field switched off takes no input at all.
            et.setEnabled(setState);
        }
    }

    /**
     * 设置 {@code TextView} 可编辑状态
     *
     * @param tv    目标 {@code TextView}
     * @param state 可编辑 true， 不可编辑 false
     */
    public static void setFocusable(TextView tv, boolean state) {
        if (tv == null) return;
        if (state) {
            tv.setFocusableInTouchMode(true);
            tv.setFocusable(true);
            // Enabling also shows the cursor and requests focus, while disabling hides the cursor.
            tv.setCursorVisible(true);
            tv.requestFocus();
        } else {
            tv.setFocusable(false);
            tv.setFocusableInTouchMode(false);
            tv.setCursorVisible(false);
        }
    }

    /**
     * 设置 {@code TextView} 的字符高度
     *
     * @param textView 目标 {@code TextView}
     * @param line     记录设置高度所需的行数
     */
    public static void setTextViewHeight(TextView textView, int line) {
        if (line < 1 || textView == null)
            return;
        // Example: 3 lines with getLineHeight 40 px and padding of 8 top and 8 bottom gives
        // lp.height 136; the view must already have layout params.
        int height = line * textView.getLineHeight();
        ViewGroup.LayoutParams lp = textView.getLayoutParams();
        lp.height = height + textView.getPaddingTop() + textView.getPaddingBottom();
        textView.setLayoutParams(lp);
    }

    /**
     * 显示软件盘
     *
     * @param activity 具备显示 {@code EditText} 的 {@link Activity}
     * @param editText 需要弹出键盘的 {@link EditText}
     */
    public static void showSoftInputFromWindow(Context activity, EditText editText) {
        showSoftInputFromWindow(activity, editText, 0);
    }

    public static void showSoftInputFromWindow(Context activity, EditText editText, int flags) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because showSoftInput targets the view that will receive the
        // input.
        editText.requestFocus();
        imm.showSoftInput(editText, flags);
    }

    /**
     * 将指定的{@link String}转化成 {@link SpannableString}，在指定区间设置等宽字体、20dp 字号和品红前景色
     *
     * @param str          需要被装换的原始字符串
     * @param foregroundColor 未使用
     * @param start        指定placeholder的起始位置
     * @param end          指定placeholder的结束位置
     * @return 带有指定样式的 {@link SpannableString}
     */
    public static SpannableString toTextFontColor(String str, int foregroundColor, int start, int end) {
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new TypefaceSpan("monospace"),
                start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // The true flag makes the 20 a size in density-independent pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(20, true);
        spannableString.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(0xFFFF00FF), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
