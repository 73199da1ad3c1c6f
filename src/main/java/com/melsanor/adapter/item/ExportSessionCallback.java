/*
 * Handles the response of the request that turns a homework into a session, which
 * HomeworkShowItem.exportSession starts. While the request runs it shows the activity's progress
 * bar, so the activity must be a BaseActivity. On success it reads sessionId and newTitle from the
 * JSON result and builds a dialog whose body holds a clickable Edit link bound to that sessionId.
 * It stores the dialog in the item so the link can close it, then asks TeacherConfig to request
 * the element for the new session. A failed request does nothing here.
 */
package com.melsanor.adapter.item;

import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.density.DensityUtil;
import app.dialog3.DialogHelper;
import app.net.JsonResponseCallback;
import app.resource.LanguageResources;
import spans.NullSafeSpannableBuilder;
import spans.NullSafeSpannableString;

import com.afollestad.materialdialogs.MaterialDialog;
import com.library.base.BaseActivity;
import com.library.constants.ElementType;
import com.library.util.StringUtil;
import com.melsanor.R;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.TeacherConfig;

import org.json.JSONException;
import org.json.JSONObject;

class ExportSessionCallback extends JsonResponseCallback {
    final int homeworkType;
    final HomeworkShowItem item;

    ExportSessionCallback(HomeworkShowItem item, int type) {
        this.item = item;
        this.homeworkType = type;
    }

    @Override
    public void onStart() {
        ((BaseActivity) item.activity).showProgressBar();
    }

    @Override
    public void onEnd() {
        ((BaseActivity) item.activity).hideProgressBar();
    }

    @Override
    public void sendSuccess(boolean isOffLine, String msg, String result) {

        //题目转换为活动
        try {
            // optString does not throw on a missing key, so only a malformed JSON body reaches the
            // catch, and then no dialog is shown at all.
            final JSONObject object = new JSONObject(result);
            final String sessionId = object.optString("sessionId");
            final String newTitle = object.optString("newTitle");

            View contentView = LayoutInflater.from(item.activity).inflate(R.layout.dialog_content_with_element_icon_title, null);
            int iconSize = DensityUtil.dpToPxInt(item.activity, 18);
            Drawable drawable = ElementType.getDrawable(item.activity, homeworkType, iconSize);
            // A drawable placed inside text needs explicit bounds to be drawn. iconSize is 18dp in
            // pixels, for example 54 px at a density of 3.
            drawable.setBounds(0, 0, iconSize, iconSize);
            CharSequence title = StringUtil.getStartDrawableCharSequence(newTitle, drawable, 2);
            TextView viewTitle = contentView.findViewById(R.id.tv_title);
            viewTitle.setText(title);
            NullSafeSpannableBuilder builder = new NullSafeSpannableBuilder();
            builder.append(LanguageResources.getFormattedString(R.string.dialog_content_homework_export_session_1, SessionDisplayHelper.getSessionTitle(item.activity, homeworkType)));

            SpannableString spannableString = new NullSafeSpannableString(LanguageResources.getString(R.string.Edit));
            // The span covers the whole localized Edit text, from 0 to its length. Through this
            // callback it carries the homework type and the sessionId to the click handler.
            ClickableSpan span = new ExportSessionLinkSpan(this, sessionId);
            spannableString.setSpan(span,
                    0,
                    spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(spannableString);

            builder.append(LanguageResources.getString(R.string.dialog_content_homework_export_session_2));
            TextView viewContent = contentView.findViewById(R.id.tv_content);
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan,
            // and the Edit link would not react.
            viewContent.setMovementMethod(LinkMovementMethod.getInstance());
            viewContent.setText(builder);

            // Kept in item.dialog rather than a local variable so that ExportSessionLinkSpan can
            // dismiss it before it navigates.
            item.dialog = (MaterialDialog) DialogHelper.createDialog(item.activity, LanguageResources.getString(R.string.create_success), "",
                    "", LanguageResources.getString(R.string.iknow), null, null, null, null, contentView);
            item.dialog.show();

            //再次请求元素详情接口
            TeacherConfig.requestElement(sessionId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void sendFailure(boolean isOffLine, String result, @Nullable String msgKey, String requestTag) {

    }
}
