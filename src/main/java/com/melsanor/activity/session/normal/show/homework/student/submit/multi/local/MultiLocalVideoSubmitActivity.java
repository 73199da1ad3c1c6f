/*
 * Reuses the parent's submit flow for speaker-mode videos, showing the speaker field and sending
 * the typed count.
 */
package com.melsanor.activity.session.normal.show.homework.student.submit.multi.local;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.library.util.NumberUtil;
import com.melsanor.activity.session.normal.show.homework.student.submit.NormalVideoHomeworkSubmitActivity;
import com.melsanor.bean.ElementDataBean;

/**
 * 演讲者模式的视频作业：提交时还要填写视频里的演讲人数
 */
public class MultiLocalVideoSubmitActivity extends NormalVideoHomeworkSubmitActivity {

    /**
     * Puts no limit_parameter extra, so the parent's minimum and maximum length checks are both
     * off for pages started here.
     */
    public static void launchForResult(Activity activity, String elementId, ElementDataBean element, int requestCode) {
        Intent intent = new Intent(activity, MultiLocalVideoSubmitActivity.class);
        intent.putExtra("element_id", elementId);
        intent.putExtra("element", element);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initView() {
        super.initView();
        speakerEdit.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getSpeakerNum() {
        // The count is never below 1: an entry of 0 or less is sent as 1.
        return Math.max(1, NumberUtil.parseInt(speakerEdit.getText().toString()));
    }
}
