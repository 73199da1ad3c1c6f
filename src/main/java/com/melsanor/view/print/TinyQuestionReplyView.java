/*
 * Renders one question with QuestionViewBuilder into an invisible view in the activity's content
 * frame, then saves it as a JPEG and reports the path. create attaches the view beneath the
 * existing content. init asks the builder to fill the view; in the builder's callback it appends a
 * logo, measures, and posts the snapshot to the view's queue. The posted task hands the file path
 * to the caller's callback and removes the view. If data, its question info, its domType or the
 * callback is null, init returns before rendering and nothing is reported.
 */
package com.melsanor.view.print;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.library.util.VersionTypeHelper;
import com.melsanor.R;
import com.melsanor.model.QuestionData;
import com.melsanor.util.AppFileUtil;
import com.melsanor.util.StringChecker;

import question.QuestionViewBuilder;

import app.density.ScreenUtil;

import app.callbacks.ValueCallback2;

public class TinyQuestionReplyView extends LinearLayout {
    private final Activity activity;
    private final int type;
    private final QuestionData data;
    private final String title;
    private final boolean flag;
    private final ValueCallback2 callback;

    public TinyQuestionReplyView(Activity activity, int type, String title, boolean flag, QuestionData data, ValueCallback2 callback) {
        super(activity);
        this.activity = activity;
        this.type = type;
        this.title = title;
        this.flag = flag;
        this.data = data;
        this.callback = callback;
        init();
    }

    public static TinyQuestionReplyView create(Activity activity, int type, String title, boolean flag, QuestionData data, ValueCallback2 callback) {
        TinyQuestionReplyView view = new TinyQuestionReplyView(activity, type, title, flag, data, callback);
        view.setVisibility(View.INVISIBLE);
        FrameLayout contentView = activity.getWindow().findViewById(android.R.id.content);
        contentView.addView(view, 0);
        return view;
    }

    private void init() {
        if (null == data || null == data.questionInfo || null == data.questionInfo.domType || null == callback) {
            return;
        }
        // The view is at least one screen wide, while the builder is passed four times the screen
        // width.
        setMinimumWidth(ScreenUtil.getScreenWidth(activity));
        setOrientation(VERTICAL);
        QuestionViewBuilder.renderQuestion(activity, data, this,
                ScreenUtil.getScreenWidth(activity) * 4, type, title, flag, new ValueCallback2() {
                    @Override
                    public void callback(Object o) {
                        View logoView = LayoutInflater.from(activity).inflate(
                                R.layout.include_preview_logo,
                                TinyQuestionReplyView.this,
                                false);
                        ((ImageView) logoView.findViewById(R.id.iv_logo))
                                .setImageResource(VersionTypeHelper.isCn() ?
                                        R.drawable.icon_tiny_logo : R.drawable.icon_share_logo);
                        addView(logoView);
                        // Measuring after the logo is added gives the snapshot the measured width
                        // it caps against.
                        TinyQuestionReplyView.this.measure(0, 0);
                        TinyQuestionReplyView.this.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.callback(getBitmapFileUrl());
                                FrameLayout contentView = activity.getWindow().findViewById(android.R.id.content);
                                contentView.removeView(TinyQuestionReplyView.this);
                            }
                        });
                    }
                });
    }

    private String getBitmapFileUrl() {
        return StringChecker.saveBitmapAsJpeg(AppFileUtil.newTinyImagePath(activity), getViewBitmap(), 100);
    }

    public Bitmap getViewBitmap() {
        // Width is capped at the earlier measured width and height is unspecified, so the whole
        // question plus logo is laid out before drawing.
        measure(View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
        return StringChecker.viewToBitmap(this);
    }
}
