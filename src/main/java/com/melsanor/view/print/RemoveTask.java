/*
 * Snapshots the card view to a file, hands the path to its callback, then removes the view from
 * the activity's content frame.
 */
package com.melsanor.view.print;

import android.widget.FrameLayout;

class RemoveTask implements Runnable {
    final TinyLevelCommentReplyView view;

    RemoveTask(TinyLevelCommentReplyView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.callback.callback(view.getBitmapFileUrl());
        FrameLayout contentView = view.activity.getWindow().findViewById(android.R.id.content);
        contentView.removeView(view);
    }
}
