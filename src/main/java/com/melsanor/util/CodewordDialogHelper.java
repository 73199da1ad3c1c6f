/*
 * Watches the clipboard for a code word wrapped in key markers, resolves it on the server and
 * shows one matching prompt dialog. registerForegroundCheck hooks app foreground events and starts
 * retryReadClipboard, which polls the clipboard a few times and hands any text to
 * handleClipboardCode. That method extracts the code word, calls HttpRequestData.getObjId and,
 * from the JSON reply, routes to the generic code-word dialog, a session dialog or a homework
 * dialog; one homework kind has its full record fetched first. All dialog paths share the static
 * dialogShowing flag, so a new prompt is refused while one is up, and they clear the clipboard
 * once a prompt is built or shown so the same text does not trigger it again.
 */
package com.melsanor.util;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.codeword.CodewordCommonData;
import app.codeword.CodewordJsonParser;
import app.codeword.CommonDialogHelper;
import app.lifecycle.ActivityLifecycleListener;
import app.lifecycle.AppLifecycleManager;
import app.net.JsonResponseCallback;
import app.resource.LanguageResources;
import app.session.SessionManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.BaseActivity;
import com.library.base.XApplication;
import com.library.util.AppInfo;
import com.library.util.NumberUtil;
import com.library.util.OS;
import com.melsanor.R;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.bean.ElementDataBean;
import com.melsanor.bean.homework.HomeworkItemBean;
import com.melsanor.business.widget.ElementIconView;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.element.common.util.SessionType;
import com.melsanor.http.HttpRequestData;
import com.melsanor.http.api.body.homework.ApiHomeworkGet;
import com.melsanor.support.media.UMULog;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;

import conversion.FlagConverter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * All members are static; the class holds no instance state, and its one shared field is the
 * dialogShowing flag.
 */
public class CodewordDialogHelper {

    /**
     * Raised before a prompt is built and lowered by that dialog's cancel, dismiss or error
     * callback; while it is true, handleClipboardCode, showCodewordDialog and showCustomDialog
     * return without doing anything.
     */
    private static boolean dialogShowing = false;

    /**
     * Makes up to count reads of the clipboard, each scheduled through OS.delayRun with a delay of
     * 200, and stops at the first non-empty text; with count 6 and an empty clipboard it makes six
     * reads and then gives up.
     */
    public static void retryReadClipboard(int count) {
        // Zero or a negative count ends the retry chain, which is how the recursion below
        // terminates.
        if (count <= 0) {
            return;
        }
        OS.delayRun(() -> {
            CharSequence clip = ThemeUtil.getClipboardText(XApplication.getInstance());
            if (!TextUtils.isEmpty(clip)) {
                handleClipboardCode(clip);
            } else {
                // An empty read recurses with one fewer attempt, so each attempt waits its own
                // delay after the previous one.
                retryReadClipboard(count - 1);
            }
        }, 200);
    }

    /**
     * Shows the server-described generic dialog through CommonDialogHelper; the flag is raised
     * here and lowered only by the cancel, dismiss or error callbacks below.
     */
    private static void showCodewordDialog(CodewordCommonData data) {
        if (dialogShowing) return;
        dialogShowing = true;
        new CommonDialogHelper().showCommonDialog(data, new CommonDialogHelper.DialogCallback() {
            @Override
            public void onCancel() {
                UMULog.d("goCodewordCommonDialog", "onCancel");
                dialogShowing = false;
            }

            @Override
            public void onDismiss() {
                UMULog.d("goCodewordCommonDialog", "onDismiss");
                dialogShowing = false;
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                UMULog.d("goCodewordCommonDialog", "onError: " + throwable);
                dialogShowing = false;
            }

            @Override
            public void onShow() {
                UMULog.d("goCodewordCommonDialog", "onShow");
                // Clearing on show rather than on creation leaves the clipboard intact when the
                // dialog fails before it appears, since onError does not clear it.
                ThemeUtil.clearClipboard(XApplication.getInstance());
            }
        });
    }

    /**
     * Builds the session prompt from a code-word lookup; a null bean clears the clipboard and
     * shows nothing, and the button text depends on whether type is 18.
     */
    private static void showElementDialog(ElementDataBean bean, int type, String shareUrl, int authCode) {
        Activity activity = XApplication.getInstance().getTopActivity();
        // With no foreground activity nothing happens, and the clipboard is left untouched, unlike
        // the null-bean case below.
        if (activity == null) return;
        if (bean == null) {
            ThemeUtil.clearClipboard(activity);
            return;
        }

        // An empty title falls back to the display name of the session type, except when authCode
        // is 3, where it stays empty and the title line is hidden.
        if (authCode != 3 && TextUtils.isEmpty(bean.title)) {
            bean.title = SessionDisplayHelper.getSessionTitle(activity, type);
        }
        String elementId = bean.elementId;
        String title = bean.title;
        String desc = bean.desc;
        String buttonText = (type == 18) ?
                LanguageResources.getString(R.string.dialog_bt_go_live)
                : LanguageResources.getString(R.string.watch_now);

        showLiveDialog(type, title, desc, buttonText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only authCode 1 navigates inside the app, choosing by type: 18 starts the live
                // flow, 17 opens shareUrl in UmuWebActivity with the title, 16 opens the homework,
                // and any other type does nothing on click. Every other auth code opens shareUrl
                // instead.
                if (authCode == 1) {
                    switch (type) {
                        case 18:
                            ActivityNavigator.startLiveStart(activity, elementId);
                            break;
                        case 17:
                            new UmuWebActivity.Builder(activity, shareUrl).setTitle(title).start();
                            break;
                        case 16:
                            ActivityNavigator.startHomework(activity, elementId);
                            break;
                    }
                } else {
                    openShareUrl(activity, shareUrl, title);
                }
            }
        });
    }

    /**
     * Builds the homework prompt, which is always shown with session type 16, the comment-now
     * button text and no description line.
     */
    private static void showHomeworkDialog(String objectId, int authCode, HomeworkItemBean bean) {
        if (bean == null) return;
        Activity activity = XApplication.getInstance().getTopActivity();
        if (activity == null) return;
        // Same title rule as showElementDialog: an empty homework title becomes the type-16
        // display name unless authCode is 3.
        final String title = authCode != 3 && TextUtils.isEmpty(bean.homework_title)
                ? SessionDisplayHelper.getSessionTitle(activity, 16)
                : bean.homework_title;
        showLiveDialog(16, title, "", LanguageResources.getString(R.string.comment_now), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With authCode 1 a homework_type that parses to 15 takes the separate
                // openImgTextHomeworkComment route with the homework and resource ids; any other
                // type opens openHomeworkComment with the whole bean. Other auth codes open the
                // share URL.
                if (authCode == 1) {
                    // 看图说话作业，进入批阅页面
                    if (NumberUtil.parseInt(bean.homework_type) == 15) {
                        ActivityNavigator.openImgTextHomeworkComment(activity, objectId, bean.homework_id, bean.getResourceImgTextId());
                        return;
                    }
                    ActivityNavigator.openHomeworkComment(activity, true, objectId, bean);
                } else {
                    openShareUrl(activity, bean.share_url, title);
                }
            }
        });
    }

    /**
     * Does nothing for an empty URL, so a prompt without a share link simply closes when its
     * button is tapped.
     */
    private static void openShareUrl(Activity activity, String shareUrl, String title) {
        if (TextUtils.isEmpty(shareUrl)) return;
        ActivityNavigator.openWebUrl(activity, shareUrl, title);
    }

    /**
     * Creates, but does not show, a MaterialDialog around the given view and returns null when
     * another prompt is up, the view is null or building throws. The clipboard is cleared as soon
     * as the flag is taken, before the build is attempted.
     */
    private static MaterialDialog showCustomDialog(Activity activity, View v, boolean cancelable) {
        if (dialogShowing) return null;
        dialogShowing = true;
        ThemeUtil.clearClipboard(activity);
        if (v == null) return null;
        MaterialDialog dialog = null;
        try {
            dialog = new MaterialDialog.Builder(activity)
                    .customView(v, cancelable)
                    .cancelable(cancelable)
                    .build();
            // Cancelling an Android dialog also dismisses it, so this listener lowers the flag for
            // both buttons of the live prompt.
            dialog.setOnDismissListener(dialog1 -> dialogShowing = false);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed build has to release the flag here, otherwise no later prompt could ever be
            // shown.
            dialogShowing = false;
        }
        return dialog;
    }

    /**
     * Inflates the shared prompt layout, fills in the type icon, type name, optional title and
     * details, and shows a dialog that the user closes only through its go and cancel buttons,
     * because back and outside touches are turned off.
     */
    private static void showLiveDialog(int type, String title, String details, String buttonText, View.OnClickListener listener) {
        Activity mActivity = XApplication.getInstance().getTopActivity();
        if (mActivity == null) return;
        // The default button text is set first, so a null or empty buttonText still leaves a
        // label.
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.custom_dialog_live_skey, null);
        ((TextView) inflate.findViewById(R.id.bt_go)).setText(LanguageResources.getString(R.string.watch_now));
        MaterialDialog dialog = showCustomDialog(mActivity, inflate, false);

        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);

            ElementIconView iv_type = inflate.findViewById(R.id.iv_type);
            TextView tv_type = inflate.findViewById(R.id.tv_type);
            TextView tv_title = inflate.findViewById(R.id.tv_title);
            TextView tv_details = inflate.findViewById(R.id.tv_details);
            TextView bt_go = inflate.findViewById(R.id.bt_go);

            iv_type.setType(type);
            tv_type.setText(SessionDisplayHelper.getSessionTitle(mActivity, type));
            // An empty title or details string hides its view with GONE, so the layout closes up
            // the space.
            if (!TextUtils.isEmpty(title)) {
                tv_title.setVisibility(View.VISIBLE);
                tv_title.setText(title);
            } else {
                tv_title.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(details)) {
                tv_details.setVisibility(View.VISIBLE);
                tv_details.setText(details);
            } else {
                tv_details.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(buttonText)) {
                bt_go.setText(buttonText);
            }

            // The dialog is cancelled first so the prompt closes before the listener navigates
            // away or opens a URL.
            bt_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });

            inflate.findViewById(R.id.iv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });

            dialog.show();
        } else {
            // When no dialog was built the clipboard is cleared here; this also covers
            // showCustomDialog declining because another prompt is up, since that path returns
            // before clearing.
            ThemeUtil.clearClipboard(mActivity);
        }
    }

    /**
     * Finds the first code word in clip, sends it to HttpRequestData.getObjId and turns the JSON
     * reply into at most one prompt; nothing happens while a prompt is already up or when no code
     * word is present.
     */
    private static void handleClipboardCode(CharSequence clip) {
        if (dialogShowing) return;

        // Matches the opening marker, at least five characters that are not line terminators, and
        // the closing marker; the greedy .{5,} runs to the last closing marker on the same line,
        // e.g. a umu🔑abcde🔑umu b yields umu🔑abcde🔑umu.
        String reg = "umu🔑.{5,}🔑umu";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(clip);
        if (!m.find()) return;

        // group(0) is the whole match with its markers, and that full text is what the server
        // lookup receives.
        String codeWord = m.group(0);

        HttpRequestData.getObjId(codeWord, new JsonResponseCallback() {
            @Override
            public void sendSuccess(boolean isCache, String url, String result) {

                // set once the code word has been resolved far enough to be dispatched
                boolean dispatched = false;
                // optString and optInt supply empty strings and zero for missing keys, so absent
                // fields reach the emptiness checks below instead of throwing.
                try {
                    JSONObject object = new JSONObject(result);
                    String objId = object.optString("obj_id");
                    String objType = object.optString("obj_type");
                    int session_type = object.optInt("obj_session_type");
                    int authCode = object.optInt("auth_code");
                    String shareUrl = object.optString("share_url");
                    String titleText = object.optString("obj_title");
                    String desc = object.optString("obj_desc");
                    boolean isCommonType = FlagConverter.isOne(object.optInt("is_common_type", 0));

                    // A common-type reply whose common_data parses goes to the generic dialog and
                    // stops here; if common_data does not parse, the reply is still handled as an
                    // ordinary object below.
                    if (isCommonType) {
                        CodewordCommonData data = CodewordJsonParser.fromJsonObject(object.optJSONObject("common_data"));
                        if (data != null) {
                            showCodewordDialog(data);
                            return;
                        }
                    }

                    // Without an id, a type and a non-zero session type there is nothing to show;
                    // this return, like the other returns in this method, skips the clipboard
                    // clearing at the end.
                    if (TextUtils.isEmpty(objId) || TextUtils.isEmpty(objType) || session_type == 0)
                        return;

                    // Homework of the IMGTXT session type has its full record fetched first, and
                    // the prompt appears only from the success callback; a failed fetch or a null
                    // homeworkInfo shows nothing.
                    if ("homework".equals(objType) && session_type == SessionType.IMGTXT.value) {
                        ApiHomeworkGet request = new ApiHomeworkGet();
                        request.homeworkId = objId;
                        ApiObj apiObj = request.buildApiObj();
                        ApiAgent.request(apiObj, new ApiCallback() {
                            @Override
                            protected void start() {

                            }

                            @Override
                            public void end() {

                            }

                            @Override
                            protected void onToast(int code, String toastMessage) {

                            }

                            @Override
                            public void success(String code, String message, ApiObj apiObj) {
                                HomeworkItemBean bean = request.homeworkInfo;
                                if (bean == null) return;

                                // A blank title or share URL in the fetched record is filled from
                                // the code-word reply, so the prompt and the fallback URL use
                                // whichever source has a value.
                                if (TextUtils.isEmpty(bean.homework_title)) {
                                    bean.homework_title = titleText;
                                }
                                if (TextUtils.isEmpty(bean.share_url)) {
                                    bean.share_url = shareUrl;
                                }
                                showHomeworkDialog(objId, authCode, bean);
                            }

                            @Override
                            public void failure(String code, String message, String result) {

                            }
                        });
                        return;

                    } else {
                        // Set before the switch, so from here on the clipboard is left to the
                        // dialog code, including for the group, program and unknown types that
                        // produce no prompt.
                        dispatched = true;
                        switch (objType) {
                            case "session":
                                ElementDataBean elementDataBean = new ElementDataBean();
                                elementDataBean.elementId = objId;
                                elementDataBean.type = session_type;
                                elementDataBean.title = titleText;
                                elementDataBean.desc = desc;
                                elementDataBean.shareUrl = shareUrl;

                                showElementDialog(elementDataBean, session_type, shareUrl, authCode);
                                break;
                            case "homework":
                                HomeworkItemBean bean = new HomeworkItemBean();
                                bean.homework_title = titleText;
                                bean.share_url = shareUrl;
                                showHomeworkDialog(objId, authCode, bean);
                                break;
                            case "group":
                            case "program":
                            default:
                                break;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached only after the switch or after an exception; dispatched is still false
                // only when something threw before it was set, so the clipboard is cleared after a
                // reply that could not be handled.
                if (!dispatched) {
                    ThemeUtil.clearClipboard(XApplication.getInstance());
                }
            }

            @Override
            public void sendFailure(boolean isCache, String url, String code, String msg) {

            }

            @Override
            protected void onToast(int resultCode, String toastMessage) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    /**
     * Adds a listener that, each time the app returns to the foreground, starts up to six
     * clipboard reads, but only with a non-empty session cookie name, a BaseActivity on top whose
     * shouldRunNormalForegroundRoutine is true, and AppInfo.isJPushEditState false.
     */
    public static void registerForegroundCheck() {
        AppLifecycleManager.instance.addLifecycleListener(new ActivityLifecycleListener() {
            @Override
            public void onApplicationForeground(@NonNull Application application) {
                //未登录状态下,不进行粘贴板检测
                if (TextUtils.isEmpty(SessionManager.getCookieName())) return;

                final Activity activity = XApplication.getInstance().getTopActivity();
                if (activity instanceof BaseActivity) {
                    if (((BaseActivity) activity).shouldRunNormalForegroundRoutine() && !AppInfo.isJPushEditState) {
                        retryReadClipboard(6);
                    }
                }
            }
        });
    }
}
