/*
 * Polls the server for a changed comment version on a question and slides a hint bar into view
 * when the version moves away from one already seen. startQuestionCheck makes the first request.
 * Each successful response stores the version and schedules the next check 15 seconds later
 * through checkRunnable. A failed request schedules nothing further. stopChecking sets stopped and
 * bumps checkGeneration, so responses still in flight from earlier checks are ignored. The hint
 * view is inflated on first show and uses its tag, "show" or "hide", to skip repeating an
 * animation toward the state it is already in. It hides itself three seconds after showing.
 */
package com.melsanor.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.melsanor.R;
import com.melsanor.http.api.body.ApiCommentNewCheck;
import com.melsanor.support.networklib.api.ApiAgent;
import com.melsanor.support.networklib.api.ApiCallback;
import com.melsanor.support.networklib.api.ApiObj;
import com.melsanor.util.ThemeUtil;

import app.resource.LanguageResources;

public class CommentNewHintLayout extends FrameLayout {
    public static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * Delay in milliseconds between a successful response and the next check.
     */
    private static int REFRESH_INTERVAL_MS = 15 * 1000;

    private Activity activity;


    private View hintView;
    private View refreshButton;

    private View.OnClickListener refreshListener;

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideHint();
        }
    };


    private Runnable checkRunnable = new Runnable() {
        @Override
        public void run() {
            if(!stopped && !activity.isFinishing()) {
                checkNewComment();
            }
        }
    };


    private String commentVersion;
    private String questionId;
    private boolean isSubject;
    private String subjectId;
    private String subjectType;
    private boolean stopped;
    /**
     * Bumped on every stopChecking. A response is applied only when the value it captured still
     * matches.
     */
    private int checkGeneration;


    public CommentNewHintLayout(@NonNull Context context) {
        super(context);
        init(context, null, 0);
    }

    /**
     * Returns while the hint has never been inflated, since there is nothing to hide. Moving it up
     * by its own height slides it out of view.
     */
    private void hideHint() {
        if(hintView == null) return;

        ensureHintView();

        hintView.clearAnimation();
        final Object tag = hintView.getTag();
        final String hideValue = "hide";
        if(hideValue.equals(tag)) return;

        hintView.setTag(hideValue);
        removeCallbacks(hideRunnable);

        ViewCompat.animate(hintView).translationY(-hintView.getHeight())
                .setInterpolator(INTERPOLATOR)
                .setDuration(250)
                .start();
    }

    private void checkNewComment() {
        ApiCommentNewCheck apiCommentNewCheck = new ApiCommentNewCheck();
        if(isSubject) {
            apiCommentNewCheck.subjectId = subjectId;
            apiCommentNewCheck.subjectType = subjectType;
        }else {
            apiCommentNewCheck.questionId = questionId;
        }

        final ApiCommentNewCheck finalCheck = apiCommentNewCheck;
        // Captured now so the callback can tell whether stopChecking ran while the request was in
        // flight.
        final int generation = checkGeneration;
        ApiAgent.request(finalCheck.buildApiObj(), new ApiCallback() {
            @Override
            protected void start() {

            }

            @Override
            protected void onToast(int messageType, String message) {

            }

            @Override
            public void failure(String errorCode, String header, String message) {

            }

            @Override
            public void success(String successCode, String header, ApiObj apiObj) {
                // The version is read from the request body object after the call completes.
                if(!stopped && generation == checkGeneration && !activity.isFinishing()) {
                    String version = finalCheck.commentVersion;
                    // The hint shows only when an earlier version exists and differs. The first
                    // response after a reset just records the baseline.
                    if(!TextUtils.isEmpty(commentVersion) && !commentVersion.equals(version)) {
                        showHint();
                    }

                    commentVersion = version;
                    postDelayed(checkRunnable, REFRESH_INTERVAL_MS);
                }
            }

            @Override
            public void end() {

            }
        });
    }

    public CommentNewHintLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public CommentNewHintLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        activity = ThemeUtil.getActivity(context);
    }

    private void ensureHintView() {
        if(hintView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            hintView = inflater.inflate(R.layout.partial_comment_new_hint, this, false);
            TextView textView = hintView.findViewById(R.id.toast_comment_new_hint);
            textView.setText(LanguageResources.getString(R.string.toast_comment_new_hint));
            refreshButton = hintView.findViewById(R.id.iv_refresh_comment);
            refreshButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(refreshListener != null) {
                        refreshListener.onClick(v);
                    }
                }
            });
            addView(hintView);
            // Starts in the hide state so the first showHint animates it down.
            hintView.setTag("hide");
        }
    }

    private void showHint() {
        ensureHintView();

        hintView.clearAnimation();
        final Object tag = hintView.getTag();
        final String showValue = "show";
        if(showValue.equals(tag)) return;

        hintView.setTag(showValue);
        removeCallbacks(hideRunnable);

        ViewCompat.animate(hintView).translationY(0)
                .setInterpolator(INTERPOLATOR)
                .setDuration(250)
                .start();

        // Restarts the three-second auto-hide on each new show, because pending hides were removed
        // above.
        postDelayed(hideRunnable, 3000);
    }

    /**
     * Makes the next successful response record a baseline without showing the hint.
     */
    public void resetVersion() {
        commentVersion = null;
    }

    public synchronized void stop() {
        stopChecking();
        removeCallbacks(hideRunnable);
    }

    public synchronized void startQuestionCheck(String questionId) {
        if(TextUtils.isEmpty(questionId)) return;

        // A new question drops the old version, so that question's first response cannot trigger
        // the hint.
        if(!questionId.equals(this.questionId)) {
            commentVersion = null;
        }
        this.isSubject = false;
        this.questionId = questionId;

        // Invalidates any earlier request and pending check before starting a new cycle, then
        // clears stopped again.
        stopChecking();

        stopped = false;

        hideHint();

        checkNewComment();
    }

    public synchronized void stopChecking() {
        stopped = true;
        checkGeneration++;
        removeCallbacks(checkRunnable);
    }

    public void setOnRefreshClick(View.OnClickListener listener) {
        refreshListener = listener;
    }
}
