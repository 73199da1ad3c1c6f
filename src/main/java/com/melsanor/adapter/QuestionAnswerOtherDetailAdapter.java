/*
 * Lists the "other" answers entered for one question option, in a RecyclerView whose first row is
 * a header and whose last row may be a footer. The header is filled once, when its holder is
 * created, with the question number, the title followed by the question type, the question media,
 * and one AnswerViewHolder row per entry of answerArr. Data rows sit at positions 1 to n and take
 * their OrderString from dataList at position minus one. The footer row appears only after a page
 * shorter than pageSize has arrived and answerCount is above zero; it shows a plural text built
 * from answerCount. appendData numbers the new items so indices continue from the rows already
 * loaded.
 */
package com.melsanor.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LanguageResources;
import app.session2.MediaPlaybackManager;
import app.session2.MediaPlaybackState;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.session.normal.edit.questionnaire.view.QuestionMediaListWidget;
import com.melsanor.adapter.item.QuestionOptionOtherDetailItem;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.model.AnswerInfo;
import com.melsanor.model.ExtendBean;
import com.melsanor.model.OrderString;
import com.melsanor.model.QuestionData;
import com.melsanor.model.QuestionInfo;
import com.melsanor.util.question.viewholders.AnswerViewHolder;

import java.util.List;

import question.QuestionViewBuilder;

/**
 * 查看选项其他详情
 */
public class QuestionAnswerOtherDetailAdapter extends BaseRecyclerViewAdapter<OrderString> {

    @NonNull
    private final QuestionData questionData;

    /**
     * Taken from MediaPlaybackManager when the adapter is built and passed to bindMedia for the
     * header's media widget.
     */
    private MediaPlaybackState mediaLoader;
    /**
     * Drives both the footer text and whether the footer is counted at all, so set it before data
     * arrives or the footer stays out even on the last page.
     */
    private int answerCount;
    /**
     * Set by updateFooter; true means the last page has been reached.
     */
    private boolean footerVisible;

    public QuestionAnswerOtherDetailAdapter(BaseActivity activity, RecyclerView recyclerView, @NonNull QuestionData questionData) {
        super(activity, recyclerView);
        mediaLoader = MediaPlaybackManager.acquire();
        this.questionData = questionData;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    @Override
    public int getDataCount() {
        // Data rows plus the header, plus one footer row when visible. Example: 5 items with the
        // footer shown gives 5 + 1 + 1 = 7 rows, with the footer at position 6.
        return super.getDataCount() + 1 + (isFooterVisible() ? 1 : 0);
    }

    @Override
    public int getDataItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        // Uses the same count as getDataCount, so the last position is the footer only while
        // isFooterVisible holds.
        if (isFooterVisible() && position == getDataCount() - 1) {
            return 3;
        }
        return 2;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Types: 1 is the header, 2 is a data row, 3 is the footer. The header needs no binding
        // because createItemViewHolder fills it.
        int viewType = getItemViewType(position);
        // 1：head，2：item，3：footer
        switch (viewType) {
            case 2:
                if (holder instanceof Item) {
                    ((Item<OrderString>) holder).bind(position, getItemAt(position));
                }
                break;
            case 3:
                // Assumes type 3 holders are always ItemViewHolder, which createItemViewHolder
                // guarantees.
                TextView textView = ((ItemViewHolder) holder).nameView;
                textView.setText(LanguageResources.getPluralFormatted(R.plurals.answer_other_empty, answerCount, answerCount));
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than 1, 2 or 3.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1: {
                View view = layoutInflater.inflate(R.layout.adapter_question_answer_other_detail_head, parent, false);
                HeadViewHolder headHolder = new HeadViewHolder(view);
                holder = headHolder;
                QuestionInfo questionInfo = questionData.questionInfo;
                if (questionInfo != null) {
                    headHolder.numberView.setText(LanguageResources.getFormattedString(R.string.title_order, questionInfo.questionIndex));
                    String questionTitle = questionInfo.questionTitle;
                    if (questionTitle == null) {
                        questionTitle = "";
                    }
                    // The title is followed by the type label from QuestionData, with an empty
                    // string standing in for a missing title.
                    questionTitle = questionTitle + questionData.getTypeString(activity);
                    headHolder.nameView.setText(questionTitle);
                    ExtendBean extendBean = questionInfo.extend;
                    MediaPlaybackManager.bindMedia(extendBean, 0, headHolder.mediaWidget, mediaLoader, "");
                    // The divider is shown only when the question's extend data has a media object
                    // with a non-empty mediaUrl.
                    boolean hasPhoto = extendBean != null && (extendBean.getMediaObj() != null && !TextUtils.isEmpty(extendBean.getMediaObj().mediaUrl));
                    headHolder.photoLine.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);

                    // 查看题目详情
                    ViewGroup bodyLl = headHolder.bodyLayout;
                    QuestionViewBuilder builder = QuestionViewBuilder.create(activity);
                    List<AnswerInfo> answerArr = questionData.answerArr;
                    if (answerArr != null && !answerArr.isEmpty()) {
                        // Adds one answer view per answer, in list order. Since this runs only
                        // when a header holder is created, a new holder gets a fresh body and rows
                        // are not added twice to the same layout.
                        for (int i = 0; i < answerArr.size(); i++) {
                            AnswerViewHolder answerHolder = new AnswerViewHolder(bodyLl);
                            bodyLl.addView(answerHolder.itemView);
                            builder.bindAnswer(answerHolder, questionData, i, false, null);
                        }
                    }
                }
            }
            break;
            case 2: {
                // item
                QuestionOptionOtherDetailItem item = new QuestionOptionOtherDetailItem(parent);
                // Data rows may wrap over several lines.
                item.setSingleLine(false);
                holder = item;
            }
            break;
            case 3: {
                View footView = layoutInflater.inflate(R.layout.adapter_question_option_other_detail, parent, false);
                holder = new ItemViewHolder(footView);
            }
            break;
            default:
                break;
        }

        return holder;
    }

    private OrderString getItemAt(int position) {
        // Shifts past the header row. Position 0 and the footer position both fall outside
        // dataList, so they give null.
        int index = position - 1;
        if (index >= 0 && index < dataList.size()) {
            return dataList.get(index);
        }
        return null;
    }

    @Override
    public void setData(List<OrderString> list) {
        super.setData(list);
        // Runs after the base stores the list, so the footer state matches the newly replaced
        // data.
        updateFooter(list);
    }

    private void updateFooter(List<OrderString> list) {
        // 低于分区数，就是最后一页了
        if (list != null && list.size() < pageSize) {
            hideFooter();
            footerVisible = true;
        } else {
            showFooter();
            footerVisible = false;
        }
        notifyDataSetChanged();
    }

    private boolean isFooterVisible() {
        // The end row is not shown when answerCount is zero, even on the last page.
        return footerVisible && answerCount > 0;
    }

    private void assignIndices(List<OrderString> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        // Taken before super.appendData adds the items, so numbering continues. Example: 20 loaded
        // rows and 10 new items give indices 20 to 29. Calling this after the append would skip
        // ahead by the new list's size.
        int offset = dataList.size();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).index = offset + i;
        }
    }

    @Override
    public void appendData(List<OrderString> list) {
        // setData does not renumber, so only appended pages get their indices written here.
        assignIndices(list);
        super.appendData(list);
        updateFooter(list);
    }

    private static final class HeadViewHolder extends RecyclerView.ViewHolder {
        public TextView numberView;
        public TextView nameView;
        public QuestionMediaListWidget mediaWidget;
        public View photoLine;
        public ViewGroup bodyLayout;

        public HeadViewHolder(View view) {
            super(view);
            numberView = view.findViewById(R.id.tv_number);
            nameView = view.findViewById(R.id.tv_name);
            mediaWidget = view.findViewById(R.id.ml_widget);
            photoLine = view.findViewById(R.id.v_photo_line);
            bodyLayout = view.findViewById(R.id.ll_body);
            // The header's more icon is always hidden in this screen.
            view.findViewById(R.id.iv_more).setVisibility(View.GONE);
        }
    }

    private static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ItemViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_name);
        }
    }
}
