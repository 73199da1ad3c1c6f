package com.melsanor.activity.session.normal.edit.questionnaire.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Media widget of a question inside a list: when it starts playing it reports itself with its
 * item position to the list's dispatcher, which stops the widget that played before.
 */
public class QuestionMediaListWidget extends QuestionMediaWidget implements ViewStateListener {
    private ViewActionDispatcher mediaPlayControl;

    public QuestionMediaListWidget(Context context) {
        super(context);
    }

    public QuestionMediaListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionMediaListWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMediaPlayControl(ViewActionDispatcher mediaPlayControl) {
        this.mediaPlayControl = mediaPlayControl;
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
        super.onPlayStateChanged(isPlaying);
        if (isPlaying && mediaPlayControl != null && mediaObj != null) {
            mediaPlayControl.dispatchAction(this, mediaObj.itemPosition);
        }
    }

    /**
     * Another widget took over playback: this one goes back to its idle view.
     */
    @Override
    public void onShow() {
        stopVideoPlayer();
    }

    @Override
    public void onHide() {
        releaseVideoPlayer();
    }
}
