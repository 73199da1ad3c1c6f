/*
 * Shows short messages in one of two ways. One is a standard toast with a custom layout. The
 * other, showToastNear, places a view inside or over a given view and removes it after a delay.
 * showToastNear resolves an activity from the view, then falls back to the application's top
 * activity, then to the application itself. It chooses the display from the view's type: a plain
 * toast with no view, a centred child for a RelativeLayout or FrameLayout, and otherwise an
 * overlay in the activity's content root.
 */
package app.media4;

import android.app.Activity;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.library.base.XApplication;
import com.library.util.ToastUtil;
import com.melsanor.business.common.R;

import app.dialog3.ActivityResolver;

public class ToastHelper {
    /**
     * 统一管理toast
     */
    public static void showToast(String msg) {
        showToastFor(msg, Toast.LENGTH_SHORT);
    }

    public static void showToastFor(String msg, int duration) {
        // The layout is inflated from XApplication.currentContext() and passed to ToastUtil
        // together with the text.
        LayoutInflater mInflater = LayoutInflater.from(XApplication.currentContext());
        View view = mInflater.inflate(R.layout.view_custom_toast_layout, null);
        TextView txt = (TextView) view.findViewById(R.id.tv_toast);
        txt.setText(msg);
        ToastUtil.showText(msg, view, duration);
    }

    /**
     * 显示一个抢眼版toast
     */
    public static void showToastNear(String msg, View nearView, Integer duration) {
        ContextWrapper context = null;
        if (nearView != null) {
            context = ActivityResolver.findActivity(nearView.getContext());
        }
        // context inflates the toast, falling back to the application; activity may stay null
        ContextWrapper activity = context;
        if (context == null) {
            XApplication application = XApplication.getInstance();
            context = application;
            activity = application.getTopActivity();
            if (activity != null) {
                context = activity;
            }
        }

        // The message is trimmed before the check, so a blank or whitespace-only message shows
        // nothing.
        msg = !TextUtils.isEmpty(msg) ? msg.trim() : "";
        if (TextUtils.isEmpty(msg)) return;

        View view = LayoutInflater.from(context).inflate(R.layout.view_toast_with_icon, null);
        TextView toastTv = view.findViewById(R.id.tv_toast);
        toastTv.setText(msg);

        if (nearView == null) {
            ToastUtil.showText(msg, view);
            return;
        }

        ViewGroup.MarginLayoutParams params = null;
        if (nearView instanceof RelativeLayout) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (nearView instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }

        if (params != null) {
            view.setLayoutParams(params);
            ViewGroup parent = (ViewGroup) nearView;
            parent.addView(view);

            // Here duration is a delay in milliseconds for postDelayed, defaulting to 4000, not a
            // Toast length constant.
            int l = duration == null ? 4000 : duration;
            parent.postDelayed(() -> {
                parent.removeView(view);
            }, l);
        } else {
            // 添加到根节点
            if (activity != null) {
                // Without a resolved activity, this branch shows nothing.
                FrameLayout root = (FrameLayout) ((Activity) activity).getWindow().findViewById(android.R.id.content);
                int[] location = new int[2];
                // The screen position is captured now, but nearView's measured size is read inside
                // the posted runnable. The overlay is sized like nearView and offset by its screen
                // coordinates, used as start and top margins within the content root.
                nearView.getLocationOnScreen(location);

                FrameLayout child = new FrameLayout(context);
                child.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                root.post(() -> {
                    FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(nearView.getMeasuredWidth(), nearView.getMeasuredHeight());
                    overlayParams.setMarginStart(location[0]);
                    overlayParams.topMargin = location[1];

                    root.addView(child, overlayParams);

                    int l = duration == null ? 4000 : duration;
                    root.postDelayed(() -> {
                        root.removeView(child);
                    }, l);
                });
            }
        }
    }
}
