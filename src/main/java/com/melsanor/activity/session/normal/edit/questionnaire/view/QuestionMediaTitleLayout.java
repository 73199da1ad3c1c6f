package com.melsanor.activity.session.normal.edit.questionnaire.view;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import app.holder.MediaTypeHolder;
import app.resource.LanguageResources;

/**
 * Title of a question with its one media attachment (extend.media_type / media_url). The title is
 * written into questionInfo.questionTitle as it is typed. "Add image" opens the photo picker with
 * request code 103; the host activity posts the chosen file as a MediaTypeHolder, which this
 * layout (after register()) puts on the question as a local path, uploaded when the question is
 * saved. Audio and video attachments are accepted and shown only while their show state is on.
 */
public class QuestionMediaTitleLayout extends LinearLayout {
    private static final int REQUEST_IMAGE = 103;

    private Activity activity;
    private QuestionData question;
    private boolean audioShown = true;
    private boolean videoShown = true;

    private final EditText titleEdit;
    private final QuestionMediaWidget mediaWidget;
    private final TextView removeText;

    public QuestionMediaTitleLayout(Context context) {
        this(context, null);
    }

    public QuestionMediaTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_large);

        titleEdit = new EditText(context);
        titleEdit.setHint(LanguageResources.getString(R.string.homework_evaluation_input_question));
        addView(titleEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mediaWidget = new QuestionMediaWidget(context);
        mediaWidget.setVisibility(GONE);
        addView(mediaWidget, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout actions = new LinearLayout(context);
        TextView addImageText = new TextView(context);
        addImageText.setText(LanguageResources.getString(R.string.add_img));
        addImageText.setPadding(0, padding / 2, padding, padding / 2);
        addImageText.setOnClickListener(v -> pickImage());
        actions.addView(addImageText);
        removeText = new TextView(context);
        removeText.setText(LanguageResources.getString(R.string.Remove));
        removeText.setPadding(0, padding / 2, padding, padding / 2);
        removeText.setOnClickListener(v -> removeMedia());
        actions.addView(removeText);
        addView(actions);

        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (question != null && question.questionInfo != null) {
                    question.questionInfo.questionTitle = s.toString();
                }
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void release() {
        EventBus.getDefault().unregister(this);
        mediaWidget.stopAllPlayback();
        mediaWidget.releaseVideoPlayer();
    }

    public void pauseMedia() {
        mediaWidget.pauseVideoPlayer();
    }

    public void resumeMedia() {
        if (mediaWidget.getVisibility() == VISIBLE) {
            mediaWidget.playMedia();
        }
    }

    public void setAudioShowState(boolean shown) {
        audioShown = shown;
        showMedia();
    }

    public void setVideoShowState(boolean shown) {
        videoShown = shown;
        showMedia();
    }

    public void bindData(int sessionType, QuestionData question) {
        this.question = question;
        QuestionInfo info = question == null ? null : question.questionInfo;
        titleEdit.setText(info == null ? "" : info.questionTitle);
        titleEdit.setSelection(titleEdit.length());
        showMedia();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaPicked(MediaTypeHolder holder) {
        if (question == null || question.questionInfo == null || !isTypeShown(holder.type)) {
            return;
        }
        ExtendBean extend = question.questionInfo.extend;
        if (extend == null) {
            extend = new ExtendBean();
            question.questionInfo.extend = extend;
        }
        extend.media_type = String.valueOf(holder.type);
        extend.media_id = null;
        extend.mediaResourceBean = null;
        extend.media_url = new ArrayList<>();
        extend.media_url.add(holder.path);
        showMedia();
    }

    private boolean isTypeShown(int type) {
        return type == 1 || (type == 2 && audioShown) || (type == 3 && videoShown);
    }

    private void pickImage() {
        if (activity == null) {
            return;
        }
        new PhotoChooseActivity.Builder(activity)
                .setSingleSelect(true)
                .setShowCamera(true)
                .setRequestCode(REQUEST_IMAGE)
                .start();
    }

    private void removeMedia() {
        if (question == null || question.questionInfo == null || question.questionInfo.extend == null) {
            return;
        }
        ExtendBean extend = question.questionInfo.extend;
        extend.media_type = null;
        extend.media_id = null;
        extend.mediaResourceBean = null;
        extend.media_url = null;
        extend.media_url_file_size = null;
        // showMedia stops the playback, as there is no media now.
        showMedia();
    }

    private void showMedia() {
        ExtendBean extend = question == null || question.questionInfo == null ? null : question.questionInfo.extend;
        boolean hasMedia = extend != null && extend.hasMedia()
                && isTypeShown(com.library.util.NumberUtil.parseInt(extend.media_type));
        if (hasMedia) {
            mediaWidget.bindExtendBean(extend);
        } else {
            mediaWidget.stopAllPlayback();
        }
        mediaWidget.setVisibility(hasMedia ? VISIBLE : GONE);
        removeText.setVisibility(hasMedia ? VISIBLE : GONE);
    }
}
