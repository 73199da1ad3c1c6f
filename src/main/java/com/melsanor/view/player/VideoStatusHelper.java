/*
 * Builds the upload or processing status overlay shown over a TinyPlayerView. showStatusView
 * resets the player and inflates the status layout. It lets bindStatusView fill the texts, icon
 * and visible part for the given state code, then hands the result to setExtraStatusView. Clicks
 * on the re-upload button are forwarded to an optional VideoStatusListener.
 */
package com.melsanor.view.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melsanor.R;

import app.resource.LanguageResources;

public class VideoStatusHelper {

    /**
     * Either view may be null; a null view is simply skipped.
     */
    private static void toggleVisibility(View hide, View show) {
        if (hide != null) hide.setVisibility(View.GONE);
        if (show != null) show.setVisibility(View.VISIBLE);
    }

    /**
     * The text and image views are used without null checks, so extraView must come from
     * layout_video_status.
     */
    private static void bindStatusView(@NonNull View extraView, int videoState, boolean canReUpload, VideoStatusListener listener) {
        View progressView = extraView.findViewById(R.id.part_progress);
        View replyView = extraView.findViewById(R.id.part_re_upload);
        TextView videoProcessing = extraView.findViewById(R.id.tv_video_processing);
        TextView videoStatus = extraView.findViewById(R.id.tv_video_status);
        TextView videoNextTip = extraView.findViewById(R.id.tv_video_next_tip);
        TextView videoReUpload = extraView.findViewById(R.id.tv_video_upload);
        ImageView videoIcon = extraView.findViewById(R.id.icon_video_status);
        videoProcessing.setText(LanguageResources.getString(R.string.video_status_processing_later));
        videoReUpload.setText(LanguageResources.getString(R.string.video_up_load));
        // The re-upload button's visibility depends only on canReUpload, not on the state code.
        videoReUpload.setVisibility(canReUpload? View.VISIBLE : View.GONE);
        // State 2 shows the progress part. States 1, 3 and 4 show the re-upload part, each with
        // its own message and icon. Any other value leaves both parts as inflated.
        switch (videoState) {
            case 2: {
                toggleVisibility(replyView, progressView);
                break;
            }
            case 1: {
                //重新上传
                videoStatus.setText(LanguageResources.getString(R.string.video_state_delete));
                videoNextTip.setText(LanguageResources.getString(R.string.please_re_upload_video));
                videoIcon.setBackgroundResource(R.drawable.icon_video_delete);
                toggleVisibility(progressView, replyView);
                break;
            }
            case 4:{
                videoStatus.setText(LanguageResources.getString(R.string.transform_failure));
                videoNextTip.setText(LanguageResources.getString(R.string.please_re_upload_or_replace_video));
                videoIcon.setBackgroundResource(R.drawable.icon_video_process);
                toggleVisibility(progressView, replyView);
                break;
            }

            case 3:{
                videoStatus.setText(LanguageResources.getString(R.string.txt_video_upload_failed));
                videoNextTip.setText(LanguageResources.getString(R.string.please_retry_upload_video_again));
                videoIcon.setBackgroundResource(R.drawable.icon_video_process);
                toggleVisibility(progressView, replyView);
                break;
            }
        }
        // The listener receives the button's own id, so callers can match it against
        // R.id.tv_video_upload; with a null listener the click does nothing.
        videoReUpload.setOnClickListener(v -> {
            if (listener != null) {
                listener.onActionClick(videoReUpload.getId());
            }
        });
    }

    public static void showStatusView(Context context, TinyPlayerView playerView, int videoState, boolean canReUpload, VideoStatusListener listener) {
        if (playerView != null) {
            // The player is reset before the overlay is attached; with a null playerView nothing
            // happens at all.
            playerView.resetPlayer();
            // Because the layout is inflated with a null parent, the root's layout_ attributes are
            // not applied.
            View statusView = LayoutInflater.from(context).inflate(R.layout.layout_video_status, null);
            if (statusView != null) {
                bindStatusView(statusView, videoState, canReUpload, listener);
                playerView.setExtraStatusView(statusView);
            }
        }
    }


    public interface VideoStatusListener {
        void onActionClick(int actionId);
    }
}
