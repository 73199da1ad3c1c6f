/*
 * Static builders for the three dialogs of the course delete flow: a plain message with OK, a
 * delete confirmation and a cannot-delete notice. The last two inflate the same layout, put the
 * group title behind an 18 dp group icon in tv_title and the message in tv_content, then pass that
 * view to DialogHelper.
 */
package com.melsanor.course.delete;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.library.util.StringUtil;

import app.callbacks.VoidCallback;
import app.density.DensityUtil;
import app.dialog3.DialogHelper;
import app.resource.LanguageResources;

public class CourseDeleteDialogs {

    /**
     * Used when preVerify blocks deletion; it shows only an OK button and takes no callback.
     */
    public static void showAlertDialog(@NonNull Activity activity,
                                       String title,
                                       String dialogContent) {
        DialogHelper.showMessageDialog(activity, title, dialogContent,
                LanguageResources.getString(com.library.base.R.string.OK));
    }

    public static void showDeleteConfirmDialog(@NonNull Activity activity,
                                               @NonNull String groupTitle,
                                               String dialogTitle,
                                               String dialogContent,
                                               @NonNull VoidCallback callback) {
        // With a null parent, the root's layout attributes are not turned into layout parameters
        // here.
        View contentView = LayoutInflater.from(activity).inflate(com.melsanor.R.layout.dialog_content_with_icon_title, null);

        Drawable icon = ContextCompat.getDrawable(activity, com.melsanor.R.drawable.group);

        float sizeDp = 18.0F;
        // 18 dp is converted to pixels for the screen, for example 36 px at a density of 2, and
        // used for both width and height.
        int sizePx = DensityUtil.dp2px(activity, sizeDp);

        // Bounds must be set because a drawable placed inside text draws at its bounds, and a
        // fresh drawable has empty ones.
        icon.setBounds(0, 0, sizePx, sizePx);

        ((TextView)contentView.findViewById(com.melsanor.R.id.tv_title)).
                setText(StringUtil.getStartDrawableCharSequence(groupTitle, icon, 2));

        ((TextView)contentView.findViewById(com.melsanor.R.id.tv_content)).setText(dialogContent);

        // The message argument is empty since the text lives in contentView; the buttons read
        // Cancel and del, and the only listener given runs the callback.
        DialogHelper.showConfirmDialogWithView(activity, dialogTitle, "",
                LanguageResources.getString(com.library.base.R.string.Cancel),
                LanguageResources.getString(com.melsanor.R.string.del),
                null,
                null,
                null,
                (dialog, which) -> callback.callback(),
                contentView);
    }

    public static void showCannotDeleteDialog(@NonNull Activity activity,
                                              @NonNull String groupTitle,
                                              String message) {

        View contentView = LayoutInflater.from(activity).inflate(com.melsanor.R.layout.dialog_content_with_icon_title, null);

        Drawable icon = ContextCompat.getDrawable(activity, com.melsanor.R.drawable.group);

        // Same 18 dp icon sizing as the confirm dialog.
        float sizeDp = 18.0F;
        int sizePx = DensityUtil.dp2px(activity, sizeDp);
        icon.setBounds(0, 0, sizePx, sizePx);

        ((TextView)contentView.findViewById(com.melsanor.R.id.tv_title)).
                setText(StringUtil.getStartDrawableCharSequence(groupTitle, icon, 2));

        ((TextView)contentView.findViewById(com.melsanor.R.id.tv_content)).setText(message);

        // An empty third label and no listeners leave a notice with a single OK label.
        DialogHelper.showConfirmDialogWithView(activity,
                LanguageResources.getString(com.melsanor.R.string.dialog_delete_not_title),
                "",
                "",
                LanguageResources.getString(com.library.base.R.string.OK),
                null,
                null,
                null,
                null,
                contentView);
    }
}
