/*
 * Shows a read-only list of exam questions, with one ItemHolder per QuestionData and a single view
 * type. onBindViewHolder fills in the shared question fields: number, title, media, divider and
 * answer options. It then calls bindInfo, which adds the exam-only difficulty label and
 * knowledge-point tags. One MediaPlaybackState is acquired when the adapter is created and is
 * passed to every row's media binding.
 */
package com.melsanor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.view.QuestionMediaListWidget;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.knowledge_points.model.KnowledgePoint;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.model.exam.helper.ExamKnowledgePointsHelper;
import com.melsanor.view.LinearLayoutArray;
import com.melsanor.widget.expandable.tags.ExpandableTagsView;

import java.util.List;

import app.resource.LanguageResources;

import app.session2.MediaPlaybackState;
import app.session2.MediaPlaybackManager;

import collection.CollectionUtil2;

public class ModelExamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private List<QuestionData> list;

    /**
     * Acquired once for each adapter and shared by the media widget of every row.
     */
    private MediaPlaybackState mediaOptions = MediaPlaybackManager.acquire();

    public ModelExamAdapter(Activity activity, List<QuestionData> questions) {
        this.activity = activity;
        this.list = questions;
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        QuestionData questionData = list.get(position);
        // domType is compared with equals, so each question must carry a non-null domType.
        String domType = questionData.questionInfo.domType;

        // "paragraph" items are reading passages and get no question number.
        if (domType.equals("paragraph")) {
            itemHolder.numberText.setVisibility(View.GONE);
        } else {
            itemHolder.numberText.setVisibility(View.VISIBLE);
            // The number comes from questionIndex, not from the adapter position.
            int number = questionData.questionInfo.questionIndex;
            itemHolder.numberText.setText(LanguageResources.getFormattedString(R.string.title_order, number));
        }

        String title = "";
        // A paragraph shows a fixed localized label as its title. Any other item shows its
        // question title, with null treated as empty, followed by the examination type text.
        if (domType.equals("paragraph")) {
            title = LanguageResources.getString(R.string.paragraph_introduce);
        } else {
            title = questionData.questionInfo.questionTitle;
            title = title != null ? title : "";
            title = title.concat(questionData.getExaminationTypeString(activity));
        }
        ExtendBean extend = questionData.questionInfo.extend;
        MediaPlaybackManager.bindMedia(extend, position, itemHolder.mediaWidget, mediaOptions, "");
        // The photo divider is shown only when extend has a media object with a non-empty
        // mediaUrl.
        boolean showPhoto = extend != null && extend.getMediaObj() != null && !TextUtils.isEmpty(extend.getMediaObj().mediaUrl);
        itemHolder.photoLine.setVisibility(showPhoto ? View.VISIBLE : View.GONE);
        itemHolder.nameText.setText(title);
        // Options are drawn from the domType, the question description and the answer array, keyed
        // by row position.
        itemHolder.optionArray.showAnswersWithPhoto(domType, questionData.questionInfo.desc, questionData.answerArr, true, position);

        // 考试特有的展示
        itemHolder.bindInfo(questionData.questionInfo);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because every row uses the same layout.
        return new ItemHolder(activity, parent);
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView numberText;
        public ImageView moreIcon;
        public LinearLayoutArray optionArray;
        public QuestionMediaListWidget mediaWidget;
        public View photoLine;

        /**
         * 考试特有区域 - 开始
         */
        private final TextView difficultyText;
        private final View knowledgeLayout;
        private final ExpandableTagsView knowledgeTags;
        /**
         * 考试特有区域 - 结束
         */

        public ItemHolder(Activity activity, ViewGroup parent) {
            super(LayoutInflater.from(activity).inflate(R.layout.adapter_session_exam_item_in_module, parent, false));
            nameText = itemView.findViewById(R.id.tv_name);
            numberText = itemView.findViewById(R.id.tv_number);
            moreIcon = itemView.findViewById(R.id.iv_more);
            // The more icon is hidden and the whole row is disabled, so the list only displays
            // questions.
            moreIcon.setVisibility(View.GONE);
            optionArray = itemView.findViewById(R.id.ll_array);
            mediaWidget = itemView.findViewById(R.id.ml_widget);
            photoLine = itemView.findViewById(R.id.v_photo_line);
            itemView.setEnabled(false);

            /**
             * 考试特有区域 - 开始
             */
            this.difficultyText = itemView.findViewById(R.id.tv_exam_difficulty);
            this.knowledgeLayout = itemView.findViewById(R.id.ll_knowledge_points);
            this.knowledgeTags = itemView.findViewById(R.id.kn_expandable_tags_view);
            /**
             * 考试特有区域 - 结束
             */
        }

        /**
         * 考试特有的展示
         */
        public void bindInfo(@NonNull QuestionInfo questionInfo) {
            // 难度
            String level = questionInfo.level;
            // Difficulty is hidden when level is null or empty. Otherwise it reads as the
            // difficulty label, then a colon, then the label SessionDisplayHelper maps from level.
            if (TextUtils.isEmpty(level)) {
                this.difficultyText.setVisibility(View.GONE);
            } else {
                this.difficultyText.setVisibility(View.VISIBLE);
                String levelText = LanguageResources.getString(R.string.session_question_difficulty_level) +
                        LanguageResources.getString(R.string.CommonColon) +
                        SessionDisplayHelper.getExamLevelLabel(this.itemView.getContext(), level);
                this.difficultyText.setText(levelText);
            }
            // knowledge
            List<KnowledgePoint> knowledgePoints = questionInfo.knowledgePoints;
            // The whole knowledge section is hidden when the list is null or empty; otherwise its
            // tags are built from the points.
            if (CollectionUtil2.isNotEmpty(knowledgePoints)) {
                this.knowledgeLayout.setVisibility(View.VISIBLE);
                this.knowledgeTags.setTags(ExamKnowledgePointsHelper.getKnowledgeTags(knowledgePoints));
            } else {
                this.knowledgeLayout.setVisibility(View.GONE);
            }
        }

    }
}
