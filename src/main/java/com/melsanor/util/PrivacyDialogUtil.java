/*
 * Shows the privacy policy consent dialog and a follow-up dialog when the user declines.
 * showPrivacyDialog picks the text by whether the policy was updated and by
 * VersionTypeHelper.isRawCn(). It turns parts of that text into links that open the terms or
 * privacy page in the in-app web activity. Agreeing calls onConfirm. Declining opens
 * showDisagreeDialog, where agreeing still calls onConfirm and declining calls onCancel; a null
 * callback is ignored.
 */
package com.melsanor.util;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.dialog3.DialogHelper;
import app.resource.LanguageResources;
import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.Marker;
import com.library.base.XApplication;
import com.library.util.StableUrl;
import com.library.util.StringUtil;
import com.library.util.VersionTypeHelper;
import com.melsanor.activity.web.activity.UmuWebActivity;

import java.util.ArrayList;

public class PrivacyDialogUtil {

    private static SpannableString buildLinkedText(Activity activity, boolean updated, String content) {
        ArrayList<CharacterStyle> linkedTextList = new ArrayList<>();
        // The terms link is added only for the first-time agreement text. An updated policy gets
        // just the privacy link, so the span list is terms then privacy, or privacy alone.
        if (!updated) {
            linkedTextList.add(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The page opens without sharing, and the foreground-routine flag passed is
                    // false when the activity implements Marker.
                    new UmuWebActivity.Builder(activity, StableUrl.getTermsConditionUrl())
                            .setTitle(LanguageResources.getString(com.melsanor.R.string.account_terms_conditions))
                            .setCanShare(false)
                            .setRunNormalForegroundRoutine(!(activity instanceof Marker))
                            .start();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Links use SubColor resolved from the application context and are drawn
                    // without underline; the privacy span below is styled the same way.
                    ds.setColor(ContextCompat.getColor(XApplication.getInstance(), com.melsanor.support.ui.R.color.SubColor));
                    ds.setUnderlineText(false);
                }
            });
        }
        linkedTextList.add(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new UmuWebActivity.Builder(activity, StableUrl.getPrivacyPolicyUrl())
                        .setTitle(LanguageResources.getString(com.melsanor.R.string.account_privacy_policy))
                        .setCanShare(false)
                        .setRunNormalForegroundRoutine(!(activity instanceof Marker))
                        .start();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(ContextCompat.getColor(XApplication.getInstance(), com.melsanor.support.ui.R.color.SubColor));
                ds.setUnderlineText(false);
            }
        });

        try {
            // If StringUtil.replaceSpan throws, the error is printed and null is returned, and
            // that null is what buildPrivacyView hands to DialogHelper.createContentView.
            return StringUtil.replaceSpan(content, linkedTextList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @NonNull
    private static View buildPrivacyView(Activity activity, boolean updated, int contentId) {
        String dialogContent = LanguageResources.getString(contentId);
        SpannableString spannableString = buildLinkedText(activity, updated, dialogContent);
        return DialogHelper.createContentView(activity, spannableString);
    }

    private static void notifyConfirm(PrivacyDialogCallback callback) {
        if (callback != null) {
            callback.onConfirm();
        }
    }

    private static void notifyCancel(PrivacyDialogCallback callback) {
        if (callback != null) {
            callback.onCancel();
        }
    }

    public static void showPrivacyDialog(Activity activity, boolean updated, PrivacyDialogCallback callback) {
        // Updated text wins; otherwise isRawCn chooses between the agreement text and its overseas
        // variant. The title depends only on updated.
        int contentId = updated ? com.melsanor.R.string.dialog_content_privacy_policy_update : (VersionTypeHelper.isRawCn() ? com.melsanor.R.string.dialog_content_privacy_policy_agree : com.melsanor.R.string.dialog_content_privacy_policy_agree_overseas);
        View contentView = buildPrivacyView(activity, updated, contentId);
        // Declining does not cancel yet; it opens a second dialog so the user can still agree.
        // Neither the back key nor a tap outside closes the dialog, so one of the two buttons must
        // be chosen.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .backgroundColor(Color.WHITE)
                .title(LanguageResources.getString(updated ? com.melsanor.R.string.dialog_title_privacy_policy_update : com.melsanor.R.string.dialog_title_privacy_policy_agree))
                .customView(contentView, false)
                .positiveText(LanguageResources.getString(com.melsanor.R.string.account_dialog_copyright_yes))
                .negativeText(LanguageResources.getString(com.melsanor.R.string.account_dialog_copyright_no))
                .onPositive((dialog1, which) -> notifyConfirm(callback))
                .onNegative((dialog1, which) -> showDisagreeDialog(activity, updated, callback))
                .cancelable(false)
                .canceledOnTouchOutside(false);
        builder.show();
    }

    private static void showDisagreeDialog(Activity activity, boolean updated, PrivacyDialogCallback callback) {
        int contentId = updated ? com.melsanor.R.string.dialog_content_privacy_policy_update_disagree : com.melsanor.R.string.dialog_content_privacy_policy_agree_disagree;
        View contentView = buildPrivacyView(activity, updated, contentId);
        // Only this second refusal reaches onCancel.
        new MaterialDialog.Builder(activity)
                .title(LanguageResources.getString(updated ? com.melsanor.R.string.dialog_title_privacy_policy_update : com.melsanor.R.string.dialog_title_privacy_policy_agree))
                .customView(contentView, false)
                .positiveText(LanguageResources.getString(com.melsanor.R.string.account_dialog_copyright_yes))
                .negativeText(LanguageResources.getString(com.melsanor.R.string.account_dialog_copyright_no))
                .onPositive((dialog1, which) -> notifyConfirm(callback))
                .onNegative((dialog1, which) -> notifyCancel(callback))
                .cancelable(false)
                .canceledOnTouchOutside(false)
                .show();
    }

    /**
     * One of these methods is called once the user settles on a choice, either in the first dialog
     * or in the disagree dialog.
     */
    public interface PrivacyDialogCallback {
        void onConfirm();
        void onCancel();
    }
}
