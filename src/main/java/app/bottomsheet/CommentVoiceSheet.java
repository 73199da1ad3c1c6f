/*
 * Voice variant of the attitude sheet: a record layout captures one audio clip, and a finished
 * recording is stored and submitted at once. Starting a recording blocks cover dismissal until the
 * clip is deleted.
 */
package app.bottomsheet;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.dao.Attitude;
import com.melsanor.view.record.SingleSegmentRecordLayout;

import java.io.File;

import app.resource.LanguageResources;

/**
 * Homework comments - voice
 */
public class CommentVoiceSheet extends AttitudeSheet implements SingleSegmentRecordLayout.RecordListener {

    private File voiceFile;
    private long voiceDuration;

    private SingleSegmentRecordLayout recordLayout;

    public CommentVoiceSheet(Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_bottom_sheet_dialog_homework_comment_voice;
    }

    @Override
    protected void bindViews(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_upvote)).setText(LanguageResources.getString(R.string.timeline_upvote));
        ((TextView) rootView.findViewById(R.id.tv_downvote)).setText(LanguageResources.getString(R.string.timeline_downvote));
        ((TextView) rootView.findViewById(R.id.tv_private)).setText(LanguageResources.getString(R.string.homework_single_comment_private));
        ((TextView) rootView.findViewById(R.id.tv_private_hint)).setText(LanguageResources.getString(R.string.homework_single_comment_private_hint_voice));
        this.recordLayout = rootView.findViewById(R.id.ll_record);
        this.recordLayout.setOnRecordListener(this);
        // Turns off the click sound of the vote buttons and the private row.
        this.upvoteButton.setSoundEffectsEnabled(false);
        this.downvoteButton.setSoundEffectsEnabled(false);
        this.privateRow.setSoundEffectsEnabled(false);
    }

    @Override
    protected boolean isEmpty() {
        // Because fillAttitude clears content, this is empty only when there is no vote and no
        // existing recorded file.
        return this.attitude == null
            || (this.attitude.isPraise == null
            && TextUtils.isEmpty(this.attitude.voiceLocalPath)
            && TextUtils.isEmpty(this.attitude.content));
    }

    @Override
    protected boolean fillAttitude() {
        if (this.attitude != null) {
            this.attitude.type = 4;
            // The path is kept only if the file still exists on disk; otherwise it is null. The
            // duration is narrowed from long to int.
            this.attitude.voiceLocalPath = (this.voiceFile != null && this.voiceFile.exists()) ? this.voiceFile.getPath() : null;
            this.attitude.content = null;
            this.attitude.duration = (int) this.voiceDuration;
        }
        return true;
    }

    /**
     * Calls stopPlayback when the layout reports that it is recording, and does nothing otherwise.
     */
    public void stopIfRecording() {
        if (this.recordLayout.isRecording()) {
            this.recordLayout.stopPlayback();
        }
    }

    @Override
    public void onRecordStart() {
        setCancelable(false);
    }

    @Override
    public void onRecordStop() {
    }

    @Override
    public void onRecordComplete(File file, long duration) {
        this.voiceFile = file;
        this.voiceDuration = duration;
        // If isEmpty blocks this submit, the sheet stays open. Having been made non-cancelable at
        // record start, it then ignores cover taps until the clip is deleted.
        submit();
    }

    @Override
    public void onRecordDelete() {
        // Restores the cover dismissal that onRecordStart turned off.
        setCancelable(true);
    }
}
