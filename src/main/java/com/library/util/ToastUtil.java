/*
 * Shows toasts through one shared static Toast that uses the application context from
 * XApplication. Every public overload fixes a duration and calls the private show, which drops a
 * repeat of the same text within 1000 ms, cancels the toast on screen, and builds a new one. A new
 * toast uses a custom view when one is given, otherwise a string resource id or the text's string
 * form. The text, time and toast fields are static and shared by all callers.
 */
package com.library.util;

import android.view.View;
import android.widget.Toast;

import com.library.base.XApplication;

public class ToastUtil {
    /**
     * Holds the toast created last, so the next call can cancel it before showing another.
     */
    private static Toast toast;
    /**
     * Used with lasTimeMillis to drop repeats: the same text, compared with equals, within 1000 ms
     * is ignored.
     */
    private static Object lastText;
    private static long lasTimeMillis;

    private static void show(Object text, View view, int duration) {
        show(text, view, duration, 0);
    }

    private static void show(Object text, View view, int duration, int gravity) {
        if(text != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // A repeat within 1000 ms returns early, so neither lastText nor the time is updated.
            // Repeats keep being dropped until 1000 ms after the first shown one.
            if(text.equals(lastText) && (currentTimeMillis - lasTimeMillis) < 1000) {
                return;
            }
            lasTimeMillis = currentTimeMillis;
            lastText = text;
            if(toast != null) {
                toast.cancel();
            }
            XApplication app = XApplication.getInstance();
            // With a custom view the text is not displayed and serves only as the key for dropping
            // repeats.
            if(view != null) {
                toast = new Toast(app);
                toast.setView(view);
            } else {
                // An Integer is passed to Toast.makeText as a string resource id, not shown as a
                // number.
                if (text instanceof Integer) {
                    toast = Toast.makeText(app, (int) text, duration);
                } else {
                    // Blank text makes no new toast, and the cancelled previous one is dropped.
                    String toastString = text.toString();
                    if (toastString.trim().length() > 0) {
                        toast = Toast.makeText(app, toastString, duration);
                    } else {
                        toast = null;
                    }
                }
            }
            // Gravity is applied only when positive, with zero offsets. The overloads without
            // gravity pass 0 and keep the default position.
            if(gravity > 0 && toast != null) {
                toast.setGravity(gravity, 0, 0);
            }
            if(toast != null) {
                toast.show();
            }
        }
    }

    public static void showText(Object text) {
        show(text, null, Toast.LENGTH_SHORT);
    }

    public static void showTextLong(Object text) {
        show(text, null, Toast.LENGTH_LONG);
    }

    public static void showText(Object text, View view) {
        show(text, view, Toast.LENGTH_SHORT);
    }
    public static void showTextLong(Object text, View view) {
        show(text, view, Toast.LENGTH_LONG);
    }

    public static void showText(Object text, View view, int gravity) {
        show(text, view, Toast.LENGTH_SHORT, gravity);
    }
}
