/*
 * Builds and shows themed MaterialDialog popups for an Activity: message, confirm, input,
 * custom-view and list dialogs. Most show and create methods funnel into buildDialog or
 * buildDialogWithListener. Those get a styled base dialog from createBaseDialog, then fill or hide
 * the title and content text. They move the content and an optional custom view into a vertical
 * container inside the scroll area, and wire the two buttons and the cancel and dismiss listeners
 * through bindButtons. createBaseDialog returns null for a destroyed or finishing activity, so the
 * show methods check for null before calling show(). Window sizing and the 270-degree rotation are
 * done in OnShowListeners; a dialog keeps only the last one set.
 */
package app.dialog3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.library.util.OS;
import com.library.util.RtlUtil;
import com.melsanor.support.ui.R;
import com.melsanor.support.ui.dynamic.model.DialogActionStyle;
import com.melsanor.support.ui.dynamic.model.UMUDialogStyle;

import java.util.List;

import oq.ScreenSize;
import oq.ScreenUtil;
import app.style.ColorUtil2;
import app.style.ThemeManager;
import app.density.DensityUtil;

/**
 * 统一处理项目中的弹窗
 */

public class DialogHelper {

    /**
     * Hooks for the field in showInputDialog; a non-null callback is also what adds that field to
     * the dialog. bindInput gets the EditText before the hint, initial text and filters are
     * applied. onTextChanged fires on edits made after those steps, so the initial text causes no
     * call, but the clear on confirm causes one with an empty string. onConfirm gets the text just
     * before that clear. onCancel gets the text still in the field when the dialog is cancelled by
     * back press or an outside tap.
     */
    public interface InputCallback {

        /**
         * 绑定输入框
         *
         * @param edt 输入框
         */
        void bindInput(EditText edt);

        /**
         * 取消
         *
         * @param content 内容
         */
        void onCancel(String content);

        /**
         * 确认
         *
         * @param content 内容
         */
        void onConfirm(String content);

        /**
         * 输入框变化
         *
         * @param content 内容
         */
        void onTextChanged(String content);
    }

    public interface BooleanCallback {
        void onResult(boolean isTrue);
    }

    /**
     * Shows a dialog that holds only the given view. Null title, content and button texts count as
     * empty, so buildDialog hides the title, the content text and both buttons. Returns the shown
     * dialog, or null when the activity is finishing or destroyed; in that case nothing is shown.
     */
    public static Dialog showCustomDialog(Activity activity, View view) {
        Dialog dialog = createDialog(activity, null, null, null, null, null, null, null, null, view);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * Each string resource is resolved through getStringSafe before building. An id of -1 gives
     * empty text and hides that part: a title of -1 drops the title, and a cancel of -1 leaves
     * confirm as the only button. The dialog is shown but not returned, so the caller reaches it
     * only through the listeners.
     */
    public static void showResourceDialog(Activity activity,
                                          int title,
                                          int content,
                                          int cancel,
                                          int confirm,
                                          DialogInterface.OnCancelListener onCancelListener,
                                          DialogInterface.OnDismissListener onDismissListener,
                                          DialogInterface.OnClickListener onCancelClickListener,
                                          DialogInterface.OnClickListener onConfirmListener,
                                          View view
    ) {
        Dialog dialog = createDialog(activity, getStringSafe(activity, title),
                getStringSafe(activity, content), getStringSafe(activity, cancel),
                getStringSafe(activity, confirm),
                onCancelListener,
                onDismissListener,
                onCancelClickListener,
                onConfirmListener,
                view);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Two-button dialog with click listeners only. No cancel or dismiss listener is attached, so a
     * back press or an outside tap closes it without telling the caller.
     */
    public static void showSimpleDialog(Activity activity,
                                        String title,
                                        CharSequence content,
                                        CharSequence cancel,
                                        CharSequence confirm,
                                        DialogInterface.OnClickListener onCancelListener,
                                        DialogInterface.OnClickListener onConfirmListener) {
        Dialog dialog = createDialog(activity, title, content, cancel, confirm, null, null, onCancelListener, onConfirmListener, null);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 弹出纯提示信息弹窗
     *
     * @param activity 活动
     * @param title    标题
     * @param content  内容
     * @param confirm  确认文字
     */
    public static void showMessageDialog(Activity activity,
                                         String title,
                                         CharSequence content,
                                         String confirm) {
        // An empty cancel text makes bindButtons hide the negative button, leaving confirm as the
        // only button. With no listeners, tapping it just dismisses the dialog.
        Dialog dialog = createTextDialog(activity, title, content, "", confirm, null, null, null, null);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * 弹出纯提示选择的弹窗
     *
     * @param activity 活动
     * @param title    标题
     * @param content  内容
     * @param cancel   取消文字
     * @param confirm  确认文字
     */
    public static void showTwoButtonDialog(Activity activity,
                                           String title,
                                           CharSequence content,
                                           String cancel,
                                           String confirm) {
        // Both buttons are shown but no listeners are given, so either one only dismisses the
        // dialog and the caller cannot tell which was pressed.
        Dialog dialog = createTextDialog(activity, title, content, cancel, confirm, null, null, null, null);
        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * Because the cancel listener is set on the dialog itself, onCancelListener runs only for a
     * back press or an outside tap. It does not run for the cancel button, which dismisses rather
     * than cancels.
     */
    public static void showConfirmDialog(Activity activity,
                                         String title,
                                         CharSequence content,
                                         String cancel,
                                         String confirm,
                                         DialogInterface.OnCancelListener onCancelListener,
                                         DialogInterface.OnDismissListener onDismissListener,
                                         DialogInterface.OnClickListener onCancelClickListener,
                                         DialogInterface.OnClickListener onConfirmListener) {
        Dialog dialog = createDialog(activity, title, content, cancel, confirm, onCancelListener, onDismissListener, onCancelClickListener, onConfirmListener, null);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Like showConfirmDialog, plus a custom view that buildDialog places below the content text,
     * with 20 dp side margins and a 12 dp top margin.
     */
    public static void showConfirmDialogWithView(Activity activity,
                                                 String title,
                                                 CharSequence content,
                                                 String cancel,
                                                 String confirm,
                                                 DialogInterface.OnCancelListener onCancelListener,
                                                 DialogInterface.OnDismissListener onDismissListener,
                                                 DialogInterface.OnClickListener onCancelClickListener,
                                                 DialogInterface.OnClickListener onConfirmListener,
                                                 View view) {
        Dialog dialog = createDialog(activity, title, content, cancel, confirm, onCancelListener, onDismissListener, onCancelClickListener, onConfirmListener, view);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Custom-view dialog with button click listeners only. Cancel and dismiss events reach the
     * caller only if it sets listeners on the returned path itself, which this method does not
     * expose.
     */
    public static void showButtonDialogWithView(Activity activity,
                                                String title,
                                                CharSequence content,
                                                String cancel,
                                                String confirm,
                                                DialogInterface.OnClickListener onCancelClickListener,
                                                DialogInterface.OnClickListener onConfirmListener,
                                                View view) {
        Dialog dialog = createDialog(activity, title, content, cancel, confirm, null, null, onCancelClickListener, onConfirmListener, view);
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * Built through buildDialog with forceFullWidth on, so on show the window is resized to the
     * screen width minus 28 dp on each side. setCancelable runs after building and overrides the
     * builder default. With false, both back press and outside taps are ignored.
     */
    public static void showFullWidthDialog(Activity activity,
                                           String title,
                                           CharSequence content,
                                           String cancel,
                                           String confirm,
                                           DialogInterface.OnClickListener onCancelClickListener,
                                           DialogInterface.OnClickListener onConfirmListener,
                                           boolean cancelable) {
        Dialog dialog = buildDialog(activity, title, content, cancel, confirm, false, true, null, null, onCancelClickListener, onConfirmListener, null);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }

    /**
     * Standard-width counterpart of showFullWidthDialog: the same cancelable handling, but no
     * window resizing.
     */
    public static void showCancelableDialog(Activity activity,
                                            String title,
                                            CharSequence content,
                                            String cancel,
                                            String confirm,
                                            boolean cancelable,
                                            DialogInterface.OnClickListener onCancelClickListener,
                                            DialogInterface.OnClickListener onConfirmListener) {
        Dialog dialog = createDialog(activity, title, content, cancel, confirm, null, null, onCancelClickListener, onConfirmListener, null);
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.show();
        }
    }


    /**
     * Built through createTextDialog with all four listeners, then isCancelable is applied. When
     * it is false, back press and outside taps are ignored, so onCancelListener does not run and
     * the dialog closes through its buttons.
     */
    public static void showCancelableTextDialog(Activity activity,
                                                String title,
                                                String message,
                                                String negativeText,
                                                String positiveText,
                                                boolean isCancelable,
                                                DialogInterface.OnCancelListener onCancelListener,
                                                DialogInterface.OnDismissListener onDismissListener,
                                                DialogInterface.OnClickListener onNegativeClick,
                                                DialogInterface.OnClickListener onPositiveClick) {
        Dialog dialog = createTextDialog(
                activity,
                title,
                message,
                negativeText,
                positiveText,
                onCancelListener,
                onDismissListener,
                onNegativeClick,
                onPositiveClick);

        if (dialog != null) {
            dialog.setCancelable(isCancelable);
            dialog.show();
        }
    }

    /**
     * Reports dismissal but not cancellation. onDismissListener runs on every close path,
     * including both buttons, a back press and an outside tap.
     */
    public static void showDismissDialog(Activity activity,
                                         String title,
                                         CharSequence content,
                                         String cancel,
                                         String confirm,
                                         DialogInterface.OnDismissListener onDismissListener,
                                         DialogInterface.OnClickListener onCancelClickListener,
                                         DialogInterface.OnClickListener onConfirmListener) {
        Dialog dialog = createDialog(activity, title, content, cancel, confirm, null, onDismissListener, onCancelClickListener, onConfirmListener, null);
        if (dialog != null) {
            dialog.show();
        }
    }


    /**
     * 输入框对话框
     *
     * @param activity           活动
     * @param title              标题
     * @param content            内容
     * @param cancel             取消文字
     * @param confirm            确认文字
     * @param hint               提示文字
     * @param initialText        初始文字
     * @param filters            过滤
     * @param onCancelListener   取消
     * @param onDismissListener  关闭
     * @param onCancelClickListener  取消按钮点击
     * @param onConfirmListener  确认按钮点击
     * @param callback           回调
     */
    public static void showInputDialog(Activity activity,
                                       String title,
                                       CharSequence content,
                                       String cancel,
                                       String confirm,
                                       String hint,
                                       String initialText,
                                       InputFilter[] filters,
                                       DialogInterface.OnCancelListener onCancelListener,
                                       DialogInterface.OnDismissListener onDismissListener,
                                       DialogInterface.OnClickListener onCancelClickListener,
                                       DialogInterface.OnClickListener onConfirmListener,
                                       InputCallback callback) {
        // The style is read once and applied inside createBaseDialog. Passing the callback there
        // is what adds the input field to the dialog.
        UMUDialogStyle style = ThemeManager.getDialogStyle();
        MaterialDialog dialog = createBaseDialog(activity, style, callback);
        // A finishing or destroyed activity yields no dialog, so none of the listeners or
        // callbacks is ever called.
        if (dialog == null) {
            return;
        }

        // An empty title hides the title view. Unlike buildDialog, the parent's padding is left
        // unchanged here.
        TextView titleView = dialog.getTitleView();
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        TextView contentView = dialog.getContentView();
        if (contentView != null) {
            if (TextUtils.isEmpty(content)) {
                contentView.setVisibility(View.GONE);
            } else {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
            }
        }

        // Every later use of the field is null-checked, so a dialog without a field simply skips
        // the field setup, keyboard handling and text callbacks.
        EditText input = dialog.getInputEditText();

        // bindInput runs before the hint, initial text and filters are applied, so anything it
        // sets on the field can be overwritten by the steps below.
        if (callback != null) {
            callback.bindInput(input);
        }

        // The negative button dismisses rather than cancels. Tapping it calls
        // onCancelClickListener and the dismiss listener, but not onCancelListener or
        // callback.onCancel.
        MDButton negativeView = dialog.getActionButton(DialogAction.NEGATIVE);
        if (negativeView != null) {
            if (!TextUtils.isEmpty(cancel)) {
                negativeView.setText(cancel);
                negativeView.setOnClickListener(v -> {
                    if (onCancelClickListener != null) {
                        onCancelClickListener.onClick(dialog, v.getId());
                    }
                    dialog.dismiss();
                });
            } else {
                negativeView.setVisibility(View.GONE);
            }
        }
        // Unlike bindButtons, this positive button is always visible, even when the confirm text
        // is empty.
        MDButton positiveView = dialog.getActionButton(DialogAction.POSITIVE);
        if (positiveView != null) {
            positiveView.setText(confirm);
            // Order on confirm: the caller's click listener runs, then callback.onConfirm with the
            // typed text, then the field is cleared, which fires onTextChanged with an empty
            // string. Then dismiss() runs, which hides the keyboard and calls onDismissListener.
            positiveView.setOnClickListener(v -> {
                if (onConfirmListener != null) {
                    onConfirmListener.onClick(dialog, v.getId());
                }
                if (input != null) {
                    if (callback != null) {
                        callback.onConfirm(input.getText().toString());
                    }
                    // Clearing here means the field is empty when the delayed select-all in the
                    // dismiss listener runs, so after a confirm that step selects nothing.
                    input.setText("");
                }

                dialog.dismiss();
            });
        }

        if (input != null) {
            // setHint accepts null. The initial text and the filters are applied only when they
            // are non-null; otherwise the field keeps its existing text and filters.
            input.setHint(hint);
            if (initialText != null) {
                input.setText(initialText);
            }
            if (filters != null) {
                input.setFilters(filters);
            }
            // 9 dp horizontal and 5 dp vertical padding. The start/end form makes the sides follow
            // the layout direction.
            input.setPaddingRelative(
                    dpToPx(dialog.getContext(), 9),
                    dpToPx(dialog.getContext(), 5),
                    dpToPx(dialog.getContext(), 9),
                    dpToPx(dialog.getContext(), 5));
            // setTextCursorDrawable exists only from API 29 (Q); older versions keep the default
            // cursor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                input.setTextCursorDrawable(activity.getDrawable(R.drawable.drawable_text_cursor));
            }
            // Removing the field's own background lets the bg_dialog_edittext drawable, set on its
            // container below, show behind the text.
            input.setBackground(null);
            // The cast needs the parent to supply margin-capable layout params. All four margins
            // are zeroed and the height is fixed at 35 dp, whatever the text size.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) input.getLayoutParams();
            layoutParams.topMargin = 0;
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            layoutParams.bottomMargin = 0;
            layoutParams.height = dpToPx(dialog.getContext(), 35);
            input.setLayoutParams(layoutParams);

            // The drawable goes on the field's parent. Its top margin is 0 when the content text
            // is empty and hidden, and 16 dp below the message otherwise.
            ViewGroup container = (ViewGroup) input.getParent();
            container.setBackgroundResource(R.drawable.bg_dialog_edittext);
            ViewGroup.MarginLayoutParams containerLayoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
            containerLayoutParams.topMargin = TextUtils.isEmpty(content) ? 0 : dpToPx(dialog.getContext(), 16);
            container.setLayoutParams(containerLayoutParams);
        }

        //输入框内容回调
        if (callback != null && input != null) {
            // Posted on the field with a 200 ms delay, so it runs after the show() call at the end
            // of this method. It is set up only when a callback exists, so without one the
            // keyboard does not open by itself.
            input.postDelayed(() -> {
                if (activity != null && input != null) {
                    KeyboardUtil.showKeyboard(activity, input);
                }

            }, 200);

            // Added after the initial text was set, so only later edits, including the clear on
            // confirm, reach callback.onTextChanged.
            input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        callback.onTextChanged(s.toString());
                    }
                }
            });
        }
        // This replaces any cancel listener set by the builder. onCancel receives the current
        // text, which a back press or outside tap has not cleared.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            // The caller's onCancelListener runs first, then callback.onCancel. Android follows a
            // cancel with a dismiss, so the dismiss listener below still runs afterwards.
            @Override
            public void onCancel(DialogInterface dialog) {
                if (onCancelListener != null) {
                    onCancelListener.onCancel(dialog);
                }
                if (callback != null && input != null) {
                    callback.onCancel(input.getText().toString());
                }
            }
        });

        // The keyboard is hidden before the caller's listener runs. Dismissing through a button
        // calls onDismissListener once, here.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            // Runs on every close path, because both button taps and cancels end in a dismiss.
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (activity != null && input != null) {
                    KeyboardUtil.hideKeyboard(activity, input);
                }
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(dialog);
                }
                // 延迟全选输入框内容
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (input == null) {
                            return;
                        }
                        // After a cancel the text is still there, so 10 ms later it is fully
                        // selected. After a confirm the field was cleared, length is 0 and nothing
                        // is selected.
                        int length = input.length();
                        if (length > 0) {
                            input.setSelection(0, length);  //全选输入框
                        }
                    }
                }, 10);
            }
        });

        dialog.show();
    }

    /**
     * The text, listeners and style go on the TextViews of the dialog_two_button_top_bottom_layout
     * view rather than on MaterialDialog's own title, content and buttons. The cancelable flag
     * only turns on the width resizing on show; outSideCancel is the value passed to
     * setCancelable.
     */
    public static void showTopBottomDialog(Activity activity,
                                           String title,
                                           String content,
                                           String cancel,
                                           String confirm,
                                           boolean showImage,
                                           boolean cancelable,
                                           boolean outSideCancel,
                                           DialogInterface.OnClickListener onCancelClickListener,
                                           DialogInterface.OnClickListener onConfirmListener) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_two_button_top_bottom_layout, null);
        // With wrapInScrollView set to false, the layout is placed directly rather than inside the
        // dialog's scroll view.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).customView(view, false);
        MaterialDialog dialog = builder.build();
        if (dialog == null) {
            return;
        }
        // showImage installs the rotation listener from setupWindowLayout. If cancelable is also
        // true, the width listener set next replaces it, because setOnShowListener keeps only the
        // last listener.
        if (showImage) {
            setupWindowLayout(activity, dialog);
        }
        if (cancelable) {
            // On show, the window width becomes the screen width minus 28 dp per side, and the
            // height is taken from the content view's current height. For example, on a 1080 px
            // wide screen where 28 dp is 84 px, the width is 1080 − 2 × 84 = 912 px.
            dialog.setOnShowListener(dialogInterface -> {
                final Window window = dialog.getWindow();
                if (null != window) {
                    View decorView = window.findViewById(android.R.id.content);
                    ScreenSize screenSize = ScreenUtil.getScreenSize();
                    int margin = 2 * dpToPx(activity, 28);
                    window.setLayout(screenSize.getWidth() - margin, decorView.getHeight());
                }
            });
        }
        // Fixed colours and sizes are set first. applyStyle below can override colour and size
        // when the theme defines them.
        TextView titleView = view.findViewById(R.id.dialog_title);
        titleView.setText(title);
        titleView.getPaint().setFakeBoldText(true);
        titleView.setTextColor(dialog.getContext().getResources().getColor(R.color.Text1));
        titleView.setTextSize(18);

        TextView contentView = view.findViewById(R.id.dialog_content);
        contentView.setText(content);
        contentView.setTextSize(16);
        contentView.setTextColor(dialog.getContext().getResources().getColor(R.color.Text1));

        TextView confirmView = view.findViewById(R.id.dialog_positive_button);
        confirmView.setText(confirm);
        confirmView.setTextColor(dialog.getContext().getResources().getColor(R.color.SubColor));
        confirmView.setTextSize(16);
        // Here the dialog is dismissed before the listener runs, and which is always 0. In
        // bindButtons the listener runs first and gets the button's view id.
        confirmView.setOnClickListener(v -> {
            dialog.dismiss();
            if (onConfirmListener != null) {
                onConfirmListener.onClick(dialog, 0);
            }
        });

        TextView cancelView = view.findViewById(R.id.dialog_negative_button);
        cancelView.setText(cancel);
        cancelView.setTextSize(16);
        cancelView.setTextColor(dialog.getContext().getResources().getColor(R.color.Text2));
        cancelView.setOnClickListener(v -> {
            dialog.dismiss();
            if (onCancelClickListener != null) {
                onCancelClickListener.onClick(dialog, 0);
            }
        });

        // Confirm is passed as the positive view, so when the theme gives two action styles, the
        // first lands on confirm and the second on cancel.
        UMUDialogStyle style = ThemeManager.getDialogStyle();
        applyStyle(dialog.getContext(), style, new DialogViews()
                .withTitle(titleView)
                .withContent(contentView)
                .withPositive(confirmView)
                .withNegative(cancelView)
                .build());
        // setCancelable(false) blocks both back press and outside taps, which leaves the two
        // buttons as the only way to close the dialog.
        dialog.setCancelable(outSideCancel);
        dialog.show();
    }

    /**
     * 创建 RecyclerView Dialog
     */
    public static Dialog createAdapterDialog(Activity activity,
                                             @NonNull final RecyclerView.Adapter<?> adapter,
                                             @Nullable final RecyclerView.LayoutManager layoutManager) {
        // The builder builds and shows the dialog in one call, so the returned dialog is already
        // visible. None of this class's styling or button handling is applied.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity).adapter(adapter, layoutManager);
        return builder.show();
    }

    /**
     * 创建 view 结构的 Dialog
     */
    @Nullable
    public static Dialog createViewDialog(Activity activity,
                                          View view) {
        // Empty strings hide the title, the content text and both buttons, leaving only the view.
        // Unlike showCustomDialog, the dialog is not shown. Returns null for a finishing or
        // destroyed activity.
        return createDialog(activity, "", "", "", "", null, null, null, null, view);
    }

    /**
     * 创建Dialog并应用主题样式
     */
    @Nullable
    public static Dialog createDialog(Activity activity,
                                      String title,
                                      CharSequence content,
                                      CharSequence cancel,
                                      CharSequence confirm,
                                      DialogInterface.OnCancelListener onCancelListener,
                                      DialogInterface.OnDismissListener onDismissListener,
                                      DialogInterface.OnClickListener onCancelClickListener,
                                      DialogInterface.OnClickListener onConfirmListener,
                                      View view) {
        // Default path: no rotation and no width resizing.
        return buildDialog(activity, title, content, cancel, confirm, false, false, onCancelListener, onDismissListener, onCancelClickListener, onConfirmListener, view);
    }

    @Nullable
    public static Dialog createSizedDialog(Activity activity,
                                           String title,
                                           CharSequence content,
                                           CharSequence cancel,
                                           CharSequence confirm,
                                           boolean dynamicSizeFromImage,
                                           DialogInterface.OnCancelListener onCancelListener,
                                           DialogInterface.OnDismissListener onDismissListener,
                                           DialogInterface.OnClickListener onCancelClickListener,
                                           DialogInterface.OnClickListener onConfirmListener,
                                           View view) {
        // dynamicSizeFromImage is passed as showImage, so on show the content is turned 270
        // degrees inside a window whose width and height are swapped.
        return buildDialog(activity, title, content, cancel, confirm, dynamicSizeFromImage, false, onCancelListener, onDismissListener, onCancelClickListener, onConfirmListener, view);
    }

    /**
     * Builds but does not show. The steps run in a fixed order: base dialog and style, optional
     * show listeners, title, content container, then buttons. Returns null when createBaseDialog
     * does.
     */
    @Nullable
    public static Dialog buildDialog(final Activity activity,
                                      String title,
                                      CharSequence content,
                                      CharSequence cancel,
                                      CharSequence confirm,
                                      boolean showImage,
                                      boolean forceFullWidth,
                                      DialogInterface.OnCancelListener onCancelListener,
                                      DialogInterface.OnDismissListener onDismissListener,
                                      DialogInterface.OnClickListener onCancelClickListener,
                                      DialogInterface.OnClickListener onConfirmListener,
                                      View view) {
        final UMUDialogStyle style = ThemeManager.getDialogStyle();
        final MaterialDialog dialog = createBaseDialog(activity, style, null);
        if (null == dialog) {
            return null;
        }

        // When showImage and forceFullWidth are both true, only the width listener remains,
        // because the setOnShowListener call below replaces this one.
        if (showImage) {
            setupWindowLayout(activity, dialog);
        }

        if (forceFullWidth) {
            // Same width rule as showTopBottomDialog: the screen width minus 56 dp in total, with
            // the height kept at the content view's height at the moment the dialog shows.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog1) {
                    Window window = dialog.getWindow();
                    if (null != window) {
                        View decorView = window.findViewById(android.R.id.content);
                        ScreenSize screenSize = ScreenUtil.getScreenSize();
                        int margin = 2 * dpToPx(activity, 28);
                        window.setLayout(screenSize.getWidth() - margin, decorView.getHeight());
                    }
                }
            });
        }

        TextView titleView = dialog.getTitleView();
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                // An empty title hides the title view and sets its parent's bottom padding to 0,
                // keeping the other three sides.
                titleView.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) titleView.getParent();
                if (parent != null) {
                    parent.setPaddingRelative(parent.getPaddingStart(), parent.getPaddingTop(), parent.getPaddingEnd(), 0);
                }
            }
        }

        // The scroll area is emptied and given a vertical LinearLayout; the content TextView is
        // moved into it, and any custom view is stacked beneath. addView throws
        // IllegalStateException for a view that still has a parent, so if the content view sits in
        // the scroller, the removeAllViews call is what frees it to be added again.
        ViewGroup contentScroller = (ViewGroup) dialog.findViewById(com.melsanor.flutter.lib_ui.R.id.md_contentScrollView);
        LinearLayout container = new LinearLayout(activity);
        TextView contentView = dialog.getContentView();
        if (contentView != null) {
            contentView.setText(content);
            // Visibility follows the text: null or empty content hides the view, so a custom view
            // then stands alone in the container.
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
            container.setOrientation(LinearLayout.VERTICAL);
            contentScroller.removeAllViews();
            contentScroller.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.addView(contentView);
        }
        if (view != null) {
            // The custom view fills the width minus 20 dp on each side and sits 12 dp below the
            // content text.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginStart(dpToPx(dialog.getContext(), 20));
            layoutParams.setMarginEnd(dpToPx(dialog.getContext(), 20));
            layoutParams.topMargin = dpToPx(dialog.getContext(), 12);
            container.addView(view, layoutParams);
        }

        // Buttons and the dialog-level cancel and dismiss listeners are wired last, once the
        // content is in place.
        bindButtons(dialog, cancel, confirm, onCancelListener, onDismissListener, onCancelClickListener, onConfirmListener);
        return dialog;
    }

    /**
     * @see #createDialog
     */
    public static Dialog createTextDialog(Activity activity,
                                          String title,
                                          CharSequence content,
                                          String cancel,
                                          String confirm,
                                          DialogInterface.OnCancelListener onCancelListener,
                                          DialogInterface.OnDismissListener onDismissListener,
                                          DialogInterface.OnClickListener onCancelClickListener,
                                          DialogInterface.OnClickListener onConfirmListener) {
        // Text-only shortcut to createDialog, with no custom view.
        return createDialog(activity, title, content, cancel, confirm, onCancelListener, onDismissListener, onCancelClickListener, onConfirmListener, null);
    }

    /**
     * @see DialogHelper#buildDialogWithListener 支持自定义 view
     */
    public static Dialog createTextViewDialog(Activity activity,
                                              String title,
                                              CharSequence content,
                                              String cancel,
                                              String confirm,
                                              DialogInterface.OnCancelListener onCancelListener,
                                              DialogInterface.OnDismissListener onDismissListener,
                                              DialogInterface.OnClickListener onCancelClickListener,
                                              DialogInterface.OnClickListener onConfirmListener,
                                              View view) {
        // Goes through buildDialogWithListener with the width flag off and no show listener. The
        // custom view is therefore added at full width with no margins, unlike in buildDialog.
        return buildDialogWithListener(activity, title, content, cancel, confirm, false, onCancelListener, onDismissListener, onCancelClickListener, onConfirmListener, null, view);
    }

    /**
     * 构建对话框并绑定监听器
     *
     * @param cancelable           是否在显示时按屏幕宽度调整窗口宽度
     * @param onCancelListener     取消传递
     * @param onDismissListener    销毁传递
     * @param onCancelClickListener 取消按钮传递
     * @param onConfirmListener   完成按钮传递
     * @param onShowListener       显示传递
     * @param view                 Dialog Content的View
     * @return 配置后的Dialog
     */
    public static Dialog buildDialogWithListener(final Activity activity,
                                                 String title,
                                                 CharSequence content,
                                                 String cancel,
                                                 String confirm,
                                                 boolean cancelable,
                                                 DialogInterface.OnCancelListener onCancelListener,
                                                 DialogInterface.OnDismissListener onDismissListener,
                                                 DialogInterface.OnClickListener onCancelClickListener,
                                                 DialogInterface.OnClickListener onConfirmListener,
                                                 DialogInterface.OnShowListener onShowListener,
                                                 View view) {
        // Unlike buildDialog, there is no rotation option. An empty title zeroes all four paddings
        // of its parent, and the custom view is added without margins.
        final MaterialDialog dialog = createBaseDialog(activity, ThemeManager.getDialogStyle(), null);
        if (dialog == null) {
            return null;
        }

        // 统一处理显示监听
        if (cancelable) {
            // When resizing, the caller's onShowListener is wrapped so that it runs after the
            // window has its new width. Otherwise it is installed directly. With the flag off and
            // a null listener, no show listener is set.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog1) {
                    Window window = dialog.getWindow();
                    if (null != window) {
                        View decorView = window.findViewById(android.R.id.content);
                        ScreenSize screenSize = ScreenUtil.getScreenSize();
                        int margin = 2 * dpToPx(activity, 28);
                        window.setLayout(screenSize.getWidth() - margin, decorView.getHeight());
                    }
                    if (onShowListener != null) {
                        onShowListener.onShow(dialog1);
                    }
                }
            });
        } else if (onShowListener != null) {
            dialog.setOnShowListener(onShowListener);
        }

        TextView titleView = dialog.getTitleView();
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            } else {
                titleView.setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) titleView.getParent();
                if (parent != null) {
                    parent.setPaddingRelative(0, 0, 0, 0);
                }
            }
        }

        TextView contentView = dialog.getContentView();
        if (contentView != null) {
            contentView.setText(content);
            contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        }
        // Same re-parenting as in buildDialog: the scroller is emptied, a vertical container is
        // put in, the content TextView is moved into it, and the custom view follows below at full
        // width.
        ViewGroup contentScroller = (ViewGroup) dialog.findViewById(com.melsanor.flutter.lib_ui.R.id.md_contentScrollView);
        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        contentScroller.removeAllViews();
        contentScroller.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container.addView(contentView);

        if (view != null) {
            container.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        bindButtons(dialog, cancel, confirm, onCancelListener, onDismissListener, onCancelClickListener, onConfirmListener);

        return dialog;
    }

    /**
     * 创建只包含自定义 view 的 Dialog
     */
    public static Dialog createListenedDialog(Activity activity,
                                              boolean keepAspectRatio,
                                              DialogInterface.OnShowListener onShowListener,
                                              View view) {
        // Null texts hide the title, the content text and both buttons. keepAspectRatio is passed
        // as the width flag, so true resizes the window to the screen width minus 56 dp on show,
        // before onShowListener runs.
        return buildDialogWithListener(activity, null, null, null, null, keepAspectRatio, null, null, null, null, onShowListener, view);

    }


    /**
     * Returns null without building when the activity is destroyed or finishing; the show methods
     * check this null before calling show().
     */
    @Nullable
    private static MaterialDialog createBaseDialog(@NonNull Activity activity,
                                                   UMUDialogStyle style,
                                                   InputCallback callback) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }

        // Placeholder title, content and button texts. The callers set or hide each of these views
        // after build.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .title("")
                .content(R.string.dialog_content)
                .negativeText(R.string.dialog_cancel)
                .positiveText(R.string.dialog_confirm);

        if (callback != null) {
            // The input field is added only when a callback is given. Its builder callback
            // forwards the text to onTextChanged.
            builder.input("", "", false, (dialog, input) -> callback.onTextChanged(input.toString()));
        }

        MaterialDialog dialog = builder.build();
        // The style is applied right after build, to the builder's own title, content and
        // action-button views.
        applyStyle(dialog.getContext(), style, new DialogViews()
                .withTitle(dialog.getTitleView())
                .withContent(dialog.getContentView())
                .withPositive(dialog.getActionButton(DialogAction.POSITIVE))
                .withNegative(dialog.getActionButton(DialogAction.NEGATIVE))
                .build());
        return dialog;
    }


    /**
     * A null context gives 0 instead of a conversion, so any margin or padding computed from it
     * becomes zero.
     */
    public static int dpToPx(Context context, float dpValue) {
        if (context == null) {
            return 0;
        }
        return DensityUtil.dpToPx(context, dpValue);
    }

    /**
     * A null style leaves the views as they are. Title and content take colour and size only when
     * their sections exist. Buttons are styled only when exactly two action styles are given, the
     * first for positive and the second for negative; one style, or three or more, leaves both
     * buttons untouched.
     */
    private static void applyStyle(Context context, UMUDialogStyle style, DialogViews views) {
        if (style == null) {
            return;
        }

        // Title
        if (style.dialogTitle != null) {
            TextView titleView = views.titleView;
            titleView.setTextColor(ColorUtil2.getColor(style.dialogTitle.textColor));
            titleView.setTextSize(style.dialogTitle.fontSize);
        }

        // Content
        if (style.dialogContent != null) {
            TextView contentView = views.contentView;
            if (contentView != null) {
                contentView.setTextColor(ColorUtil2.getColor(style.dialogContent.textColor));
                contentView.setTextSize(style.dialogContent.fontSize);
            }
        }

        // Actions
        List<DialogActionStyle> actionStyles = style.dialogAction;
        if (actionStyles == null || actionStyles.isEmpty()) {
            return;
        }

        // Positive Button
        if (actionStyles.size() == 2) {
            // The corner radius and border width in the style are dp values, converted with dpToPx
            // here. Each styled button also gets 16 dp padding at its start and end and none at
            // top and bottom.
            DialogActionStyle positiveStyle = actionStyles.get(0);
            TextView positiveView = views.positiveView;
            if (positiveView != null) {
                positiveView.setTextColor(ColorUtil2.getColor(positiveStyle.textColor));
                positiveView.setTextSize(positiveStyle.fontSize);
                positiveView.setBackground(DrawableUtil.createStrokedDrawable(
                        DialogHelper.dpToPx(context, positiveStyle.cornerRadius),
                        ColorUtil2.getColor(positiveStyle.backgroundColor),
                        ColorUtil2.getColor(positiveStyle.selectBackgroundColor),
                        ColorUtil2.getColor(positiveStyle.disabledBackgroundColor),
                        ColorUtil2.getColor(positiveStyle.borderColor),
                        ColorUtil2.getColor(positiveStyle.borderColor),
                        DialogHelper.dpToPx(context, positiveStyle.borderWidth)
                ));
                positiveView.setPaddingRelative(dpToPx(context, 16), 0, dpToPx(context, 16), 0);
            }

            // Negative Button
            DialogActionStyle negativeStyle = actionStyles.get(1);
            TextView negativeView = views.negativeView;
            if (negativeView != null) {
                negativeView.setTextColor(ColorUtil2.getColor(negativeStyle.textColor));
                negativeView.setTextSize(negativeStyle.fontSize);
                negativeView.setBackground(DrawableUtil.createStrokedDrawable(
                        DialogHelper.dpToPx(context, negativeStyle.cornerRadius),
                        ColorUtil2.getColor(negativeStyle.backgroundColor),
                        ColorUtil2.getColor(negativeStyle.selectBackgroundColor),
                        ColorUtil2.getColor(negativeStyle.disabledBackgroundColor),
                        ColorUtil2.getColor(negativeStyle.borderColor),
                        ColorUtil2.getColor(negativeStyle.borderColor),
                        DialogHelper.dpToPx(context, negativeStyle.borderWidth)
                ));
                negativeView.setPaddingRelative(dpToPx(context, 16), 0, dpToPx(context, 16), 0);
            }
        }
    }

    /**
     * Null or empty text hides a button. Each visible button calls the caller's click listener
     * first, with the button's view id as which, and then dismisses, so the listener still sees
     * the dialog showing.
     */
    private static void bindButtons(MaterialDialog dialog,
                                    CharSequence cancel,
                                    CharSequence confirm,
                                    DialogInterface.OnCancelListener onCancelListener,
                                    DialogInterface.OnDismissListener onDismissListener,
                                    DialogInterface.OnClickListener onCancelClickListener,
                                    DialogInterface.OnClickListener onConfirmListener) {
        if (dialog == null) {
            return;
        }

        MDButton negativeView = dialog.getActionButton(DialogAction.NEGATIVE);
        MDButton positiveView = dialog.getActionButton(DialogAction.POSITIVE);
        if (negativeView != null) {
            if (!TextUtils.isEmpty(cancel)) {
                negativeView.setText(cancel);
                negativeView.setOnClickListener(v -> {
                    if (onCancelClickListener != null) {
                        onCancelClickListener.onClick(dialog, v.getId());
                    }
                    dialog.dismiss();
                });
            } else {
                negativeView.setVisibility(View.GONE);
            }
        }

        if (positiveView != null) {
            if (TextUtils.isEmpty(confirm)) {
                positiveView.setVisibility(View.GONE);
            } else {
                positiveView.setText(confirm);
                positiveView.setOnClickListener(v -> {
                    if (onConfirmListener != null) {
                        onConfirmListener.onClick(dialog, v.getId());
                    }

                    dialog.dismiss();
                });
            }
        }

        // The dismiss listener set here also runs on dismiss(), so button clicks call
        // onDismissListener once, through the dialog.
        dialog.setOnCancelListener(onCancelListener);
        dialog.setOnDismissListener(onDismissListener);
    }


    /**
     * A resId of -1 and a null context both give an empty string, which the dialog builders treat
     * as absent and hide. Any other id is passed to getString.
     */
    public static String getStringSafe(Context context, @StringRes int resId) {
        if ((null != context) && (-1 != resId)) {
            return context.getString(resId);
        } else {
            return "";
        }
    }

    /**
     * Inflates a text view for a SpannableString and limits its height. LinkMovementMethod makes
     * link spans clickable and lets the text scroll within that height.
     */
    @NonNull
    public static View createContentView(final Activity activity, SpannableString spannableString) {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_content_text, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        // The screen size here comes from app.density.ScreenUtil, not from the oq ScreenUtil used
        // for window widths elsewhere in this class.
        int width = app.density.ScreenUtil.getScreenWidth(activity);
        int height = app.density.ScreenUtil.getScreenHeight(activity);
        // maxHeight is the smaller of 60% of the screen height and (screen width − 2 × horizontal
        // margin) × 1.62 − 111 dp, rounded by adding 0.5 before truncating. For example, with a
        // 1080 × 2340 px screen, a 72 px margin and 111 dp at 333 px: (1080 − 144) × 1.62 − 333 =
        // 1183.32, and 0.6 × 2340 = 1404. The smaller value gives (int) 1183.82 = 1183 px.
        int maxHeight = (int) (Math.min(height * 0.6, (width - activity.getResources().getDimension(R.dimen.md_dialog_horizontal_margin) * 2.0F) * 1.62 - DensityUtil.dpToPx(activity, 111.0F)) + 0.5);
        tvContent.setMaxHeight(maxHeight);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent.setText(spannableString);
        return view;
    }

    /**
     * Holds the four views that applyStyle touches. Each with* call sets one field and returns
     * this, build returns the same instance, and any field left unset stays null.
     */
    private static class DialogViews {
        private TextView titleView;
        private TextView contentView;
        private TextView positiveView;
        private TextView negativeView;

        public DialogViews withTitle(TextView titleView) {
            this.titleView = titleView;
            return this;
        }

        public DialogViews build() {
            return this;
        }

        public DialogViews withContent(TextView contentView) {
            this.contentView = contentView;
            return this;
        }

        public DialogViews withNegative(TextView negativeView) {
            this.negativeView = negativeView;
            return this;
        }

        public DialogViews withPositive(TextView positiveView) {
            this.positiveView = positiveView;
            return this;
        }

    }

    /**
     * 显示时将对话框内容旋转 270 度，并交换窗口宽高
     */
    private static void setupWindowLayout(final Activity activity, Dialog dialog) {
        // Replaces any OnShowListener already on the dialog. On show, the content view first gets
        // a width equal to the screen's short side minus one horizontal margin, and a wrap-content
        // height.
        dialog.setOnShowListener(dialog1 -> {
            final Window window = dialog.getWindow();
            if (null != window) {
                View decorView = window.findViewById(android.R.id.content);
                ScreenSize screenSize = ScreenUtil.getScreenSize();
                int margin = activity.getResources()
                        .getDimensionPixelSize(com.melsanor.flutter.lib_ui.R.dimen.md_dialog_horizontal_margin);
                // For example, on a 1080 × 2340 px screen with a 48 px margin: min(2340, 1080) −
                // 48 = 1032 px.
                int width = Math.min(screenSize.getHeight(), screenSize.getWidth()) - margin;
                // 内容宽度取屏幕短边减去边距，高度自适应
                decorView.getLayoutParams().width = width;
                decorView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                decorView.setLayoutParams(decorView.getLayoutParams());

                // The swap and the rotation run through OS.runOnUiThread after the new layout
                // params are set, and read the content view's size from there.
                OS.runOnUiThread(() -> {
                    // 布局完成后按旋转后的方向交换窗口宽高并平移
                    int decorHeight = decorView.getWidth();
                    // Width and height are crossed: the window takes the view's height as its
                    // width and the view's width as its height, which is the footprint of the
                    // content after a 270-degree turn.
                    int decorWidth = decorView.getHeight();
                    window.setLayout(decorWidth, decorHeight);
                    // Rotation is about the view's centre. For a 900 × 500 px view the window
                    // becomes 500 × 900 and independent = (900 − 500) / 2 = 200. In left-to-right
                    // layouts the view moves 200 px left and 200 px down; in right-to-left layouts
                    // the X shift goes right instead. A duration of 0 applies the change at once.
                    float independent = (decorHeight - decorWidth) / 2f;
                    float moveUpper = RtlUtil.isRtl() ? independent : -independent;
                    decorView.animate().translationXBy(moveUpper).translationYBy(independent).rotationBy(270).setDuration(0);
                });
            }
        });
    }

}
