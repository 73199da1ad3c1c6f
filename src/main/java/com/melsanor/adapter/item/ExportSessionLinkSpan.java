/*
 * Clickable Edit link inside the export-success dialog that opens an editor for the newly created
 * session. On click it closes the dialog held by the item. It then picks a destination from the
 * homework type stored in the callback, passing the item's activity, groupId and the sessionId.
 * Types other than 7, 11, 14 and 15 only close the dialog. It also recolours the link text.
 */
package com.melsanor.adapter.item;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.library.base.BaseActivity;
import com.melsanor.activity.session.tiny.edit.util.AudioCreateIntentBundle;
import com.melsanor.constants.GroupSessionUtil;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.ActivityNavigator;

class ExportSessionLinkSpan extends ClickableSpan {
    final ExportSessionCallback callback;
    final String sessionId;

    ExportSessionLinkSpan(ExportSessionCallback callback, String sessionId) {
        this.callback = callback;
        this.sessionId = sessionId;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // The dialog may be null or no longer showing, so it is dismissed only when it exists and
        // is visible.
        if (callback.item.dialog != null && callback.item.dialog.isShowing()) {
            callback.item.dialog.dismiss();
        }

        switch (callback.homeworkType) {
            case 7:
                //录音回写跳转录音创建
                AudioCreateIntentBundle data = new AudioCreateIntentBundle();
                data.state = 2;
                // The chained assignment gives the audio editor the item's groupId as both its
                // group id and its parent id.
                data.groupId = data.parentId = callback.item.groupId;
                data.elementId = sessionId;
                ActivityNavigator.openAudioCreate(callback.item.activity, data);
                break;
            case 11:
                //视频回写
                UMULog.d(" UIHelper.goVideoSessionCreate");
                ActivityNavigator.goVideoSessionCreateFromSource(callback.item.activity,
                        callback.item.groupId, sessionId, -1, 2, null, null);

                break;
            case 14:
                // The document editor needs the group's GroupData. exportSession starts a prefetch
                // for this type; if that data has not arrived, the group is fetched here behind a
                // progress bar and cached on the item, so later clicks skip the fetch.
                if (callback.item.groupData != null) {
                    //回写文档
                    ActivityNavigator.openDocumentCreate(callback.item.activity, callback.item.groupData, sessionId);
                } else {
                    ((BaseActivity) callback.item.activity).showProgressBar();
                    GroupSessionUtil.fetchGroup(callback.item.groupId, data1 -> {
                        ((BaseActivity) callback.item.activity).hideProgressBar();

                        callback.item.groupData = data1;

                        //回写文档
                        ActivityNavigator.openDocumentCreate(callback.item.activity, callback.item.groupData, sessionId);
                    });
                }
                break;
            case 15:
                //图文评论，跳转到评论编辑
                ActivityNavigator.openElementComment(callback.item.activity, callback.item.groupId, sessionId, null);
                break;
            default:
                break;
        }

    }

    /**
     * 更新画笔
     *
     * @param ds 画笔
     */
    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Only the colour is set. The super call, which on the platform applies the link colour
        // and underline, is not made, so no platform underline is added here.
        ds.setColor(ContextCompat.getColor(callback.item.activity, com.melsanor.support.ui.R.color.SubColor));
    }
}
