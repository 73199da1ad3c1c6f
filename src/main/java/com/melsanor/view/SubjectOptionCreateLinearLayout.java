/*
 * Keeps a vertical stack of editable option rows in step with a caller-owned list of AnswerInfo,
 * one row per answer except the "other" answers, which get none. setOptions binds the list and
 * builds the rows, and each row's delete button and text watcher write straight back into their
 * own answer. Adding a photo to the last answer appends a fresh empty answer and row, so a blank
 * option always trails. Photo picking starts an activity through the hosting context, and its
 * results return through the AnswerCallback methods into the answer that was tapped last. Count,
 * data and deletion changes go out through three optional listeners.
 */
package com.melsanor.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.library.util.EditTextUtil;
import com.melsanor.R;
import com.melsanor.activity.common.photo.select.PhotoChooseActivity;
import com.melsanor.activity.session.normal.edit.util.ElementInUseHelper;
import com.melsanor.model.AnswerExtend;
import com.melsanor.model.AnswerInfo;
import com.melsanor.support.ui.ScrollEditText;
import com.melsanor.util.CourseNavigator;

import answer.AnswerCallback;
import answer.AnswerCallbackRegistrar;
import app.bottomsheet.AnswerSheet;
import app.callbacks.ValueCallback2;
import app.resource.LanguageResources;
import question.IndexTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 类功能描述 - 选项填写容器
 *
 * </pre>
 *
 */
public class SubjectOptionCreateLinearLayout extends LinearLayout implements AnswerCallback {

    private Context context;

    /**
     * The same list object the caller passed in; this view adds and removes entries in it
     * directly.
     */
    private List<AnswerInfo> answers;
    private String questionType; // 题目类型
    private int mode;
    private int maxCount; // 选项数量不超过该值时删除只清空内容
    /**
     * When false, delete buttons get the in-use click handler instead of deleting.
     */
    private boolean editable = true;
    /**
     * Rewritten by each addOptionView according to questionType; for any other question type it
     * keeps its last value.
     */
    private String firstHint;
    private String emptyHint;
    /**
     * Set to true by setOptionsWithHint and never reset. It turns off index labels and makes
     * updateDeleteIcons apply firstHint and emptyHint.
     */
    private boolean hasCustomHint;

    private OnOptionCountChangeListener countChangeListener;
    private OnDataChangedListener dataChangedListener;
    private OnOptionChangedListener optionChangedListener;

    /**
     * Answer and photo button from the most recent photo tap; setPhotoImgPath writes the returned
     * image into them.
     */
    private AnswerInfo pendingAnswer;
    private ImageView pendingPhotoView;

    private int normalTextColor;
    private int errorTextColor;
    /**
     * The single visible check mark in single-choice mode, hidden when another answer is marked
     * right.
     */
    private View selectedCheckView;

    public SubjectOptionCreateLinearLayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * A photo shows the filled icon. If that answer is also the last in the list, a new empty
     * answer and row are added at the end, so a photo placed on the final option leaves a blank
     * one after it. With 3 answers and a photo on index 2, a new answer goes to index 3. The new
     * answer has no photo, so its own bind doesn't add another.
     */
    private void bindPhotoView(final ImageView iv_photo, final AnswerInfo answer) {
        if (iv_photo == null) {
            return;
        }
        if (answer == null || !answer.isHavePhoto()) {
            iv_photo.setImageResource(R.drawable.ic_question_img_empty);
        } else {
            iv_photo.setImageResource(R.drawable.ic_question_img_exist);

            int size = answers.size();
            int index = answers.indexOf(answer);
            // 这个是最后一条，需要添加新的option
            if (index == size - 1) {
                AnswerInfo newAnswer = new AnswerInfo();
                answers.add(size, newAnswer);
                addOptionView(newAnswer, size);
                updateDeleteState();
            }
        }
    }

    /**
     * An atIndex of -1 appends. Any other value is capped at the child count, so an index past the
     * end also appends.
     */
    private View addOptionView(@NonNull AnswerInfo answer, int atIndex) {
        View optionView = LayoutInflater.from(context).inflate(R.layout.inflater_seesion_question, null);
        if (atIndex == -1) {
            addView(optionView);
        } else {
            int index = Math.min(getChildCount(), atIndex);
            addView(optionView, index);
        }
        if (!editable) {
            ElementInUseHelper.bindInUseClick(mode, optionView.findViewById(R.id.delete));
        } else {
            optionView.findViewById(R.id.delete).setOnClickListener(new DeleteClickListener(answer, optionView));
        }
        ScrollEditText scrollEditText = optionView.findViewById(R.id.content);
        ImageView photoView = optionView.findViewById(R.id.iv_photo);
        boolean isSingleCheck = false;
        if ("radio".equals(questionType)) {
            isSingleCheck = true;
            firstHint = LanguageResources.getString(R.string.Answer_choices_fo_here);
        } else if ("checkbox".equals(questionType)) {
            firstHint = LanguageResources.getString(R.string.Answer_choices_fo_here);
        } else if ("input".equals(questionType)) {
            firstHint = LanguageResources.getString(R.string.hint_exam_single_fill_input_answer);
        }
        if (!TextUtils.isEmpty(firstHint)) {
            scrollEditText.setHint(firstHint);
        }
        // Check marks show only in mode 10 and never for fill-in questions.
        if (mode == 10 && !"input".equals(questionType)) {
            updateCheckState(optionView.findViewById(R.id.iv_select), answer, isSingleCheck);
        }
        // Text is filled in before the watcher is attached further down, so loading existing
        // content doesn't fire count or data callbacks.
        if (!TextUtils.isEmpty(answer.answerContent)) {
            scrollEditText.setText(answer.answerContent);
        }

        // 模式 9 或填空题不显示添加图片按钮
        if (mode == 9 || "input".equals(questionType)) {
            photoView.setVisibility(GONE);
        } else {
            photoView.setVisibility(VISIBLE);
            photoView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The tapped answer is remembered before the picker starts, because the result
                    // comes back later through setPhotoImgPath or onAnswersReady.
                    pendingAnswer = answer;
                    pendingPhotoView = (ImageView) v;
                    if (context instanceof AnswerCallbackRegistrar) {
                        ((AnswerCallbackRegistrar) context).registerCallback(SubjectOptionCreateLinearLayout.this);
                    }
                    if (context instanceof Activity) {
                        Activity act = (Activity) context;
                        // With no photo yet, a single-image picker opens with request code 100.
                        // Otherwise the photo browser opens on the whole list with code 102.
                        if (!answer.isHavePhoto()) {
                            new PhotoChooseActivity.Builder(act)
                                    .setSingleSelect(true)
                                    .setOpenOrigin(false)
                                    .setRequestCode(100)
                                    .start();
                        } else {
                            CourseNavigator.openAnswerPhotoBrowse(act, answers, answer,
                                    102);
                        }
                    }
                }
            });
            bindPhotoView(photoView, answer);
        }

        // Every row is relabelled, because an insert in the middle shifts the positions of the
        // rows below it.
        updateIndexLabels();
        scrollEditText.addTextChangedListener(new OptionTextWatcher(answer, scrollEditText));
        return optionView;
    }

    private void updateCheckState(View selectIcon, AnswerInfo answerInfo, boolean isSingleChoise) {
        if (selectIcon == null || answerInfo == null || TextUtils.isEmpty(answerInfo.isRight)) {
            selectIcon.setVisibility(INVISIBLE);
            return;
        }
        // A "1" in isRight marks an answer right. In single-choice mode the check mark shown
        // before is hidden first, so at most one stays visible.
        if (isSingleChoise) {
            if (answerInfo.isRight.equals("1")) {
                if (selectedCheckView != null) {
                    selectedCheckView.setVisibility(INVISIBLE);
                }
                selectIcon.setVisibility(VISIBLE);
                selectedCheckView = selectIcon;
            } else {
                selectIcon.setVisibility(INVISIBLE);
            }

        } else {
            if (answerInfo.isRight.equals("1")) {
                selectIcon.setVisibility(VISIBLE);
            } else {
                selectIcon.setVisibility(INVISIBLE);
            }
        }
    }

    public SubjectOptionCreateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SubjectOptionCreateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        Resources res = getResources();
        normalTextColor = res.getColor(com.melsanor.support.ui.R.color.Text1);
        errorTextColor = res.getColor(android.R.color.holo_red_light);
    }

    public void setOptions(String questionType,
                           List<AnswerInfo> answers,
                           int mode,
                           int maxCount,
                           boolean editable) {

        // Old rows are cleared even when answers is null, in which case the earlier list and
        // settings are kept.
        removeAllViews();
        if (answers == null) {
            return;
        }
        this.answers = answers;
        this.questionType = questionType;
        this.mode = mode;
        this.maxCount = maxCount;
        this.editable = editable;
        // A copy is iterated because binding a photo on the last answer appends to answers during
        // the loop. That appended answer gets its row right away and is not visited again.
        for (AnswerInfo info : new ArrayList<>(answers)) {
            if (info.isAnswerOther()) {
                continue;
            }
            addOptionView(info, -1);
        }
        updateDeleteState();
    }

    public void setOptionsWithHint(String questionType,
                                   List<AnswerInfo> answers,
                                   int mode,
                                   int maxCount,
                                   String emptyHint,
                                   boolean editable) {
        // The empty-row hint is set before setOptions, so the delete-state pass at its end already
        // applies it.
        this.emptyHint = emptyHint;
        hasCustomHint = true;
        setOptions(questionType, answers, mode, maxCount, editable);
    }

    public void setOnDataChangedListener(OnDataChangedListener changedListener) {
        this.dataChangedListener = changedListener;
    }

    public void setOnOptionChangedListener(OnOptionChangedListener listener) {
        this.optionChangedListener = listener;
    }


    public void setOnOptionCountChangeListener(OnOptionCountChangeListener countChangeListener) {
        this.countChangeListener = countChangeListener;
    }

    private void updateDeleteState() {
        boolean enable;
        // Delete shows as enabled only when editable and either no list, no positive limit, or
        // more answers than maxCount. With maxCount 2, three answers enable it and two disable it.
        if (editable && (answers == null || maxCount <= 0 || answers.size() > maxCount)) {
            enable = true;
        } else {
            enable = false;
        }
        updateDeleteIcons(enable);

    }

    private void updateDeleteIcons(boolean enable) {
        if (answers != null) {
            int size = answers.size();
            int childCount = getChildCount();
            // Only rows that exist are touched: with more answers than rows (from "other"
            // answers), the count is capped at the child count.
            if (size > childCount) {
                size = childCount;
            }
            for (int i = 0; i < size; i++) {
                View rootView = getChildAt(i);
                ImageView iv_delete = rootView.findViewById(R.id.delete);
                EditText editText = rootView.findViewById(R.id.content);
                if (iv_delete != null) {
                    int resId = enable ? R.drawable.ic_input_list_delete_normal : R.drawable.ic_input_list_delete_disable;
                    iv_delete.setImageResource(resId);
                }
                // With custom hints, the first row gets firstHint and every later row gets
                // emptyHint.
                if (hasCustomHint && editText != null) {
                    if (i == 0) {
                        if (!TextUtils.isEmpty(firstHint)) {
                            editText.setHint(firstHint);
                        }
                    } else {
                        if (!TextUtils.isEmpty(emptyHint)) {
                            editText.setHint(emptyHint);
                        }
                    }
                }
            }
        }
    }

    private void updateIndexLabels() {
        // Labels use the row position, so they are renumbered from the top after any insert or
        // delete.
        if (IndexTextUtil.isIndexedMode(mode) && !hasCustomHint && answers != null) {
            int size = answers.size();
            int childCount = getChildCount();
            if (size > childCount) {
                size = childCount;
            }
            for (int i = 0; i < size; i++) {
                View childAt = getChildAt(i);
                TextView textView = childAt.findViewById(R.id.tv_question_index);
                textView.setVisibility(View.VISIBLE);
                textView.setText(IndexTextUtil.getIndexText(i));
            }
        }
    }

    public void showPreview(final boolean isSingleCheck) {
        if (answers == null || answers.isEmpty()) {
            return;
        }
        // Only answers that pass isValid go into the sheet, and nothing opens if none pass.
        List<AnswerInfo> validAnswers = new ArrayList<>();
        for (AnswerInfo answer : answers) {
            if (!AnswerInfo.isValid(answer)) {
                continue;
            }
            validAnswers.add(answer);
        }
        if (validAnswers.isEmpty()) {
            return;
        }
        new AnswerSheet.AnswerSheetBuilder(context)
                .singleChoice(isSingleCheck)
                .answers(validAnswers)
                .callback(new ValueCallback2() {
                    @Override
                    public void callback(Object obj) {
                        // The sheet hands back the chosen AnswerInfo, and its check mark is
                        // redrawn from that answer's isRight.
                        if (obj != null && obj instanceof AnswerInfo) {
                            AnswerInfo selectAnswer = (AnswerInfo) obj;
                            updateCheckStateFor(selectAnswer, isSingleCheck);
                        }
                    }
                }).build().show();
    }

    private void updateCheckStateFor(AnswerInfo selectAnswer, boolean isSingleCheck) {
        if (selectAnswer == null || answers == null || answers.isEmpty()) {
            return;
        }
        // The row is found from the list position, less the "other" answers that have no row.
        int index = answers.indexOf(selectAnswer);
        if (index == -1 || selectAnswer.isAnswerOther()) {
            return;
        }
        index = rowIndexOf(index);
        // The check mark is left alone if the computed row has no view.
        if (getChildCount() <= index) {
            return;
        }
        View childAt = getChildAt(index);
        if (childAt == null) {
            return;
        }
        childAt = childAt.findViewById(R.id.iv_select);
        updateCheckState(childAt, selectAnswer, isSingleCheck);
    }

    public void highlightDuplicates() {
        int duplicateIndex = -1;
        int size = answers.size();
        // Each non-empty answer is compared with every earlier answer, so only the later copy of a
        // repeat turns red. For contents A, B, A, row 2 is red, rows 0 and 1 go back to normal,
        // and focus moves to row 2.
        for (int i = 0; i < size; i++) {
            AnswerInfo answerInfo = answers.get(i);
            String content = answerInfo.answerContent;
            if (TextUtils.isEmpty(content) || answerInfo.isAnswerOther()) {
                continue;
            }
            int row = rowIndexOf(i);
            View rootView = getChildAt(row);
            EditText editText = rootView.findViewById(R.id.content);
            if (editText == null) {
                continue;
            }
            boolean duplicate = false;
            for (int j = 0; j < i; j++) {
                AnswerInfo a = answers.get(j);
                if (content.equals(a.answerContent)) {
                    // Only the first duplicate row found is kept for focusing.
                    if (duplicateIndex == -1) {
                        duplicateIndex = row;
                    }
                    duplicate = true;
                    editText.setTextColor(errorTextColor);
                }
            }
            if (!duplicate) {
                editText.setTextColor(normalTextColor);
            }
        }
        if (duplicateIndex != -1) {
            focusOption(duplicateIndex);
        }
    }

    /**
     * setOptions gives "other" answers no row, so the row of answers.get(index) is its list
     * position less the "other" answers before it.
     */
    private int rowIndexOf(int index) {
        // For answers [X, other, Y], index 2 maps to row 1.
        int row = index;
        for (int i = 0; i < index; i++) {
            if (answers.get(i).isAnswerOther()) {
                row--;
            }
        }
        return row;
    }

    /**
     * The index is a row position, not a list position; a missing row or a missing edit field
     * makes this a no-op.
     */
    public void focusOption(int index) {
        final ViewGroup v = (ViewGroup) getChildAt(index);
        if (v == null) {
            return;
        }
        final EditText txt = v.findViewById(R.id.content);
        if (txt == null) {
            return;
        }
        //选中之前需要先把焦点给清理掉
        View focusedChild = getFocusedChild();
        if (focusedChild != null) {
            focusedChild.clearFocus();
        }
        // The keyboard opens and the cursor moves to the end of the text.
        txt.requestFocus();
        EditTextUtil.showSoftInputFromWindow(context, txt);
        txt.setSelection(txt.length());
    }

    @Override
    public void onAnswersReady(ArrayList<AnswerInfo> mSelectedAnswers) {
        // 把回传选项的 extend 设置到对应的 answerInfo 中
        if (mSelectedAnswers != null) {
            for (AnswerInfo info : mSelectedAnswers) {
                // Returned answers are matched to the list through indexOf, so only entries that
                // are equal to one in the list get the new extend.
                int index = answers.indexOf(info);
                if (index != -1) {
                    AnswerInfo answerInfo = answers.get(index);
                    answerInfo.extend = info.extend;
                    int row = rowIndexOf(index);
                    if (!answerInfo.isAnswerOther() && getChildCount() > row) {
                        View childAt = getChildAt(row);
                        if (childAt != null) {
                            ImageView photoView = childAt.findViewById(R.id.iv_photo);
                            // Rebinding the icon may append the trailing blank option when this is
                            // the last answer.
                            bindPhotoView(photoView, answerInfo);
                        }
                    }
                }
            }
        }
        // The data listener fires even when no answers came back.
        if (dataChangedListener != null) {
            dataChangedListener.onDataChanged();
        }
    }

    public interface OnDataChangedListener {
        void onDataChanged();
    }

    public interface OnOptionCountChangeListener {
        void onOptionCountChanged(boolean isAdd);
    }

    public interface OnOptionChangedListener {
        /**
         * 选项删除
         */
        void onOptionChanged(AnswerInfo removedInfo);
    }

    public int getOptionCount() {
        int count = 0;
        // Counts every answer that passes isValid, "other" answers included, so the count can
        // differ from the number of rows.
        for (AnswerInfo info : answers) {
            if (AnswerInfo.isValid(info)) {
                count ++;
            }
        }
        return count;
    }

    // 添加选项
    public void addOption() {
        if (answers == null) {
            return;
        }

        // The new option goes just after the focused row, or at the end when no row has focus. The
        // same position is used in the list and among the rows.
        ViewGroup parent = (ViewGroup) getFocusedChild();

        int atIndex = getChildCount();
        if (parent != null) {
            int index = indexOfChild(parent);
            if (index == -1) {
                atIndex = getChildCount();
            } else {
                atIndex = index + 1;
            }
        }
        AnswerInfo newAnswer = new AnswerInfo();
        answers.add(atIndex, newAnswer);
        final View added = addOptionView(newAnswer, atIndex);
        updateDeleteState();
        // Focus and scrolling are posted so they run after the new row has been laid out.
        post(new Runnable() {
            @Override
            public void run() {
                added.requestFocus();
                scrollToFocused(getParent());
            }
        });
    }

    /**
     * Walks up from the given parent until it finds an ancestor whose own parent is a ScrollView,
     * then scrolls that ScrollView.
     */
    private void scrollToFocused(ViewParent parent) {
        if (parent == null) {
            return;
        }
        final ViewParent grandParent = parent.getParent();
        if (grandParent == null || !(grandParent instanceof ScrollView)) {
            scrollToFocused(grandParent);
            return;
        }
        post(new Runnable() {
            private void scrollDown(int offset) {
                int scrollY = ((ScrollView) grandParent).getScrollY();
                int newScrollY = scrollY + offset;
                ((ScrollView) grandParent).smoothScrollTo(0, newScrollY);
            }

            @Override
            public void run() {
                // The scroll step is one row's measured height. With no focused view it scrolls by
                // that step. Otherwise it scrolls only when the focused view's top sits more than
                // one step below the ScrollView's top: with rows 120 px tall and focus 300 px
                // down, it scrolls 120 px.
                int offset = getChildAt(0).getMeasuredHeight();
                int[] location = new int[2];
                ((View) grandParent).getLocationOnScreen(location);
                View focus = findFocus(); // EditText
                if (focus == null) {
                    scrollDown(offset);
                    return;
                }
                int[] focusLocation = new int[2];
                focus.getLocationOnScreen(focusLocation);
                if (focusLocation[1] - location[1] > offset) {
                    scrollDown(offset);
                }
            }
        });
    }

    private class DeleteClickListener implements OnClickListener {

        private AnswerInfo answer;
        private final View itemView;

        public DeleteClickListener(AnswerInfo answer, View itemView) {
            this.answer = answer;
            this.itemView = itemView;
        }

        @Override
        public void onClick(View v) {
            boolean removed = false;
            // When there are more answers than maxCount, the answer and its row are removed.
            // Otherwise the row stays and only its text and photos are cleared.
            if (answers.size() > maxCount) {
                answers.remove(answer);
                removeView(itemView);
                removed = true;
            } else {
                if (answer.extend != null && answer.extend.picUrl != null) {
                    answer.extend.picUrl.clear();
                }
                EditText txt_option = itemView.findViewById(R.id.content);
                // Clearing the text runs OptionTextWatcher, which may itself report one option
                // fewer before this method goes on.
                txt_option.setText("");
                answer.answerContent = "";
                bindPhotoView(itemView.findViewById(R.id.iv_photo), answer);
            }
            // The removal is reported as one option fewer only when the removed answer was valid;
            // the report is posted 10 ms later.
            if (removed && AnswerInfo.isValid(answer) && countChangeListener != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countChangeListener.onOptionCountChanged(false);
                    }
                }, 10);
            }
            if (optionChangedListener != null) {
                optionChangedListener.onOptionChanged(answer);
            }
            if (dataChangedListener != null) {
                dataChangedListener.onDataChanged();
            }
            // Delete icons and labels are refreshed because the row count may have changed.
            updateDeleteState();
            updateIndexLabels();
        }
    }

    private class OptionTextWatcher implements TextWatcher {
        private final EditText editText;
        private final AnswerInfo answer;

        public OptionTextWatcher(AnswerInfo answer, EditText editText) {
            this.answer = answer;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            if (countChangeListener != null) {
                // These checks run before answerContent is updated, so they compare the old state
                // with the new text. An answer that was not valid and now has text counts as
                // added. One that had text and no photo and is now empty counts as removed.
                if (!AnswerInfo.isValid(answer) && s.length() > 0) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            countChangeListener.onOptionCountChanged(true);
                        }
                    }, 10);
                } else if (!TextUtils.isEmpty(answer.answerContent)
                        && !answer.isHavePhoto()
                        && s.length() == 0) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            countChangeListener.onOptionCountChanged(false);
                        }
                    }, 10);
                }
            }
            answer.answerContent = s.toString();
            if (editText != null) {
                // Typing resets the colour, so a red duplicate mark clears once the row is edited.
                editText.setTextColor(normalTextColor);
            }
            if (dataChangedListener != null) {
                dataChangedListener.onDataChanged();
            }
        }
    }

    @Override
    public void setPhotoImgPath(String path) {
        if (pendingAnswer != null) {
            AnswerExtend extend = pendingAnswer.extend;
            if (extend == null) {
                extend = new AnswerExtend();
                pendingAnswer.extend = extend;
            }
            // Any earlier photos are replaced by the single new path, and the attachment type is
            // set to "1".
            extend.picUrl = new ArrayList<>();
            extend.picUrl.add(path);
            extend.attachmentType = String.valueOf(1);
        }
        // Rebinding shows the filled icon and may append the trailing blank option.
        bindPhotoView(pendingPhotoView, pendingAnswer);
        // An answer with no text is reported as one option more, since the photo alone now fills
        // it.
        if (TextUtils.isEmpty(pendingAnswer.answerContent)){
            if (countChangeListener != null) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countChangeListener.onOptionCountChanged(true);
                    }
                }, 10);
            }
        }
        if (dataChangedListener != null) {
            dataChangedListener.onDataChanged();
        }
    }
}
