/*
 * Hides or shows the soft keyboard through the system InputMethodManager. Both methods return
 * without doing anything when the context or the view is null.
 */
package app.dialog3;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtil {

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null)
            return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is dismissed by the window token of the view, not by the view itself.
        if (imm.isActive())
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 显示键盘 / 请求焦点
     */
    public static void showKeyboard(Context context, EditText et) {
        showKeyboardWithFlags(context, et, 0);
    }

    /**
     * 显示键盘
     */
    public static void showKeyboardWithFlags(Context context, EditText et, int flags) {
        if (context == null || et == null)
            return;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is requested first because showSoftInput acts on the view that currently holds
        // input focus.
        et.requestFocus();
        imm.showSoftInput(et, flags);
    }

}
