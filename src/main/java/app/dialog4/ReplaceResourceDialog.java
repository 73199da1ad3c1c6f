/*
 * Decides whether replacing a session's resource needs confirmation, and shows a dialog when it
 * does. The session type, the guide flag and the optional subtitle status pick one localized
 * message. With no message, the callback runs at once. Otherwise a two-button dialog runs the
 * callback only on its positive button. The variant without subtitle status passes null, so for
 * video only the guide texts can apply.
 */
package app.dialog4;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.R;
import com.melsanor.element.common.util.SessionType;

import app.callbacks.VoidCallback;
import app.resource.LanguageResources;

/**
 * 替换资源前的确认弹窗。
 */
public class ReplaceResourceDialog {

    /**
     * Example: a video session with replaceGuide false and hasSubtitle true gets the subtitle
     * reminder title, with a tip chosen by isEditMode. With hasSubtitle false there is no content,
     * so the callback fires without a dialog. Session types other than the four checked never show
     * one.
     */
    public static void showReplaceDialog(
            @NonNull Activity act,
            int sessionType,
            boolean replaceGuide,
            @Nullable SubtitleStatus status,
            @NonNull VoidCallback callback
    ) {
        String title = null;
        String content = null;

        // A null status counts as no subtitle, which also keeps status non-null wherever
        // isSubtitle is true below.
        final boolean isSubtitle = status != null && status.hasSubtitle();

        String ok = null;
        String cancel = null;
        if (sessionType == SessionType.ARTICLE.value) {

            if (replaceGuide) {
                content = LanguageResources.getString(com.melsanor.i18n.R.string.dialog_content_replace_resource_article_guide);
            }
        } else if (sessionType == SessionType.DOCUMENT.value) {
            if (replaceGuide) {
                content = LanguageResources.getString(com.melsanor.i18n.R.string.dialog_content_replace_resource_document_guide);
            }
        } else if (sessionType == SessionType.AI_AUDIO_SLIDES.value) {
            if (replaceGuide) {
                content = LanguageResources.getString(com.melsanor.i18n.R.string.dialog_content_replace_resource_ai_audio_slides_guide);
            }
        } else if (sessionType == SessionType.VIDEO.value) {

            // When both flags hold, the subtitle variant of the guide is used instead of the plain
            // guide.
            if (replaceGuide && isSubtitle) {
                content = LanguageResources.getString(com.melsanor.i18n.R.string.dialog_content_replace_resource_video_guide_subtitle);
            } else if (replaceGuide) {
                content = LanguageResources.getString(com.melsanor.i18n.R.string.dialog_content_replace_resource_video_guide);
            } else if (isSubtitle) {
                // 替换视频时的字幕相关提示
                title = LanguageResources.getString(com.melsanor.R.string.ai_subtitle_reminder);

                if (true == status.isEditMode()) {
                    content = LanguageResources.getString(com.melsanor.R.string.ai_subtitle_edit_video_tip);
                } else {
                    content = LanguageResources.getString(com.melsanor.R.string.ai_subtitle_replace_video_tip);
                }

            }

        }

        // 不存在引导内容，直接回调
        if (content == null) {
            callback.callback();

            return;
        }

        // Only the video subtitle branch sets its own title; every other message falls back to the
        // generic note title.
        if (title == null) {
            title = LanguageResources.getString(R.string.note);
        }

        ok = LanguageResources.getString(com.melsanor.R.string.ai_subtitle_next);
        cancel = LanguageResources.getString(R.string.Cancel);

        new MaterialDialog.Builder(act)
                .title(title)
                .content(content)
                .positiveText(ok)
                .negativeText(cancel)
                .onPositive((dialog, which) -> {
                    // Cancel has no handler, so the replacement goes ahead only through this
                    // button.
                    callback.callback();
                })
                .show();
    }

    public static void showReplaceDialogWithoutSubtitle(
            @NonNull Activity act,
            int sessionType,
            boolean replaceGuide,
            @NonNull VoidCallback callback) {
        showReplaceDialog(act, sessionType, replaceGuide, null, callback);
    }



    /**
     * 原文替换是否包含字幕相关信息
     */
    public interface SubtitleStatus {
        boolean hasSubtitle();

        /**
         * 是否编辑状态
         */
        boolean isEditMode();
    }
}
