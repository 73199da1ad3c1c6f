/*
 * Binds the header row of a question: its order number, its title with a type suffix, its attached
 * media, and a separator line shown only when there is an image. create inflates the header layout
 * with a white background, full-width layout params and an optional top margin. bindTitle reports
 * FALSE to the ValueCallback2 for unusable data; otherwise it hands the callback to
 * MediaPlaybackManager along with the media, and returns ActivityResolver.measureHeight of the
 * row. The more icon starts hidden and appears only once setMoreClickListener is called.
 */
package com.melsanor.util.question.viewholders;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.view.QuestionMediaListWidget;
import com.melsanor.model.CacheMediaObj;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;

import app.resource.LanguageResources;

import app.session2.MediaPlaybackState;
import app.session2.MediaPlaybackManager;

import app.dialog3.ActivityResolver;

import app.callbacks.ValueCallback2;

public class TitleViewHolder extends RecyclerView.ViewHolder {

    private final TextView numberText;
    private final TextView nameText;
    private final ImageView moreIcon;
    private final QuestionMediaListWidget mediaListWidget;
    private final View photoLine;

    public TitleViewHolder(View itemView) {
        super(itemView);
        numberText = itemView.findViewById(R.id.tv_number);
        nameText = itemView.findViewById(R.id.tv_name);
        moreIcon = itemView.findViewById(R.id.iv_more);
        mediaListWidget = itemView.findViewById(R.id.ml_widget);
        photoLine = itemView.findViewById(R.id.v_photo_line);

        moreIcon.setVisibility(View.GONE);
    }

    public static TitleViewHolder create(ViewGroup parent, boolean addSplitView) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.include_question_header_with_img, parent, false);
        view.setBackgroundColor(ContextCompat.getColor(parent.getContext(), com.melsanor.support.ui.R.color.White));
        // Explicit params make every header MATCH_PARENT wide with wrapped height; when
        // addSplitView is set, spacing_small becomes the top margin.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        if (addSplitView) {
            layoutParams.topMargin = parent.getContext().getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.spacing_small);
        }
        view.setLayoutParams(layoutParams);
        return new TitleViewHolder(view);
    }

    /**
     * 绑定标题
     */
    public int bindTitle(final int groupPosition, int questionType, QuestionData data, ValueCallback2 callback) {
        // Null data or a missing questionInfo reports FALSE and returns 0 before any view is
        // changed.
        if (data == null) {
            if (callback != null) {
                callback.callback(Boolean.FALSE);
            }
            return 0;
        }

        QuestionInfo questionInfo = data.questionInfo;
        if (questionInfo == null) {
            if (callback != null) {
                callback.callback(Boolean.FALSE);
            }
            return 0;
        }

        // Question type 16 hides the order number, adds no type suffix to the title, and hides the
        // photo line. Type 10 appends the examination type string; every other type appends the
        // general type string.
        if (questionType == 16) {
            numberText.setVisibility(View.GONE);
        } else {
            numberText.setVisibility(View.VISIBLE);
            numberText.setText(LanguageResources.getFormattedString(R.string.title_order, questionInfo.questionIndex));
        }

        // A null title becomes an empty string so that concat can still append the suffix.
        String title = questionInfo.questionTitle != null ? questionInfo.questionTitle : "";
        switch (questionType) {
            case 10:
                title = title.concat(data.getExaminationTypeString(null));
                break;
            case 16:
                break;
            default:
                title = title.concat(data.getTypeString(null));
                break;
        }
        nameText.setText(title);

        // 加载媒体
        ExtendBean extend = questionInfo.extend;
        // A playback state is acquired on each bind and handed, with groupPosition and the
        // callback, to MediaPlaybackManager, which loads the extend media into mediaListWidget. A
        // null extend is passed through as is.
        MediaPlaybackState mediaPlaybackState = MediaPlaybackManager.acquire();
        MediaPlaybackManager.bindMediaWithCallback(
                extend,
                groupPosition,
                mediaListWidget,
                mediaPlaybackState,
                "",
                callback);

        // 是否存在图片
        boolean existImage = false;
        CacheMediaObj mediaObj = extend != null ? extend.getMediaObj() : null;
        if (mediaObj != null) {
            // The media object is stamped with this row's groupPosition, which writes into the
            // shared model on each bind.
            mediaObj.itemPosition = groupPosition;
            existImage = !TextUtils.isEmpty(mediaObj.mediaUrl);
        }
        int visibility = questionType == 16 || !existImage
                ? View.GONE : View.VISIBLE;
        photoLine.setVisibility(visibility);

        return ActivityResolver.measureHeight(itemView);
    }

    public void setMoreClickListener(View.OnClickListener listener) {
        // Once set, the icon stays visible on later binds of this holder, because bindTitle never
        // hides it.
        moreIcon.setVisibility(View.VISIBLE);
        moreIcon.setOnClickListener(listener);
    }
}
