/*
 * Renders each question of the evaluation template as a row and writes edits straight back into
 * the TemplateInfo2 objects held in dataList. bindQuestionItem builds the numbered title and the
 * delete action. For questions whose form type is "number", it also binds the first detail's
 * title, the question description, the min/max labels and two NumberPicker dialogs. Both picker
 * dialogs pass through syncNumberRange, which keeps the range between 0 and 10 with max above min.
 * Every edit calls listener.onDataChanged, and a deletion also reports the new item count, so the
 * owning screen can track unsaved changes and refresh its header.
 */
package com.melsanor.activity.evaluate.enterprise.edit.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.library.util.StringUtil;
import com.melsanor.R;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.Views;
import com.melsanor.support.ui.widget.UInputBox;
import com.melsanor.support.ui.widget.WatcherEditText;
import com.melsanor.view.INumberPicker;

import collection.CollectionUtil2;

import app.density.DensityUtil;

import app.dialog3.DialogHelper;

import app.resource.LanguageResources;

import app.template.TemplateEntity;

import java.util.List;

/**
 * 企业版评价编辑页题目适配器
 */
public class EvaluateEntEditAdapter extends BaseRecyclerViewAdapter<TemplateEntity.TemplateInfo2> {
    /**
     * Receives every change made in the rows. It is called directly from the text, picker and
     * delete handlers.
     */
    private final ItemChangeListener listener;

    public EvaluateEntEditAdapter(BaseActivity activity, RecyclerView recyclerView, ItemChangeListener listener) {
        super(activity, recyclerView);
        this.listener = listener;
    }

    private void bindQuestionItem(RecyclerView.ViewHolder holder, TemplateEntity.TemplateInfo2 info, int position) {
        Context context = holder.itemView.getContext();
        ItemQuestionHolder questionHolder = (ItemQuestionHolder) holder;
        // The numeric type code is mapped to a display type string, and only the value "number"
        // enables the range editors below.
        String formTypeStr = SessionDisplayHelper.formatFormType(NumberUtil.parseInt(Integer.valueOf(info.type)));
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // The order label uses the one-based position with two trailing spaces, so the third row
        // gets the title_order text for 3 followed by the title. The two parts are colored
        // separately.
        String orderStr = LanguageResources.getFormattedString(R.string.title_order, (position + 1)) + "  ";
        String titleStr = StringUtil.parseNonNullString(info.title);
        SpannableString spannableString1 = new SpannableString(orderStr);
        spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.BrandNormal)), 0, orderStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spannableString2 = new SpannableString(titleStr);
        spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1)), 0, titleStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(spannableString1);
        sb.append(spannableString2);
        questionHolder.titleView.setText(sb);

        // The handlers below refer to the adapter through this local, including the picker
        // handlers that run long after this bind.
        EvaluateEntEditAdapter adapter = this;
        questionHolder.deleteView.setOnClickListener(v -> DialogHelper.showSimpleDialog(
                adapter.activity,
                LanguageResources.getString(R.string.del),
                LanguageResources.getString(R.string.homework_evaluation_delete_tips),
                LanguageResources.getString(com.library.base.R.string.Cancel),
                LanguageResources.getString(com.library.base.R.string.OK),
                (dialog, which) -> {
                    dialog.dismiss();
                },
                (dialog, which) -> {
                    // The item is looked up again when the user confirms, so a question that has
                    // already left the list is not removed a second time or reported.
                    int pos = adapter.getItemPosition(info);
                    if (pos >= 0) {
                        adapter.dataList.remove(info);
                        adapter.listener.onDataChanged();
                        // After the removal the screen is told about the change and the new size,
                        // and the whole list is redrawn so every row renumbers its order label.
                        adapter.listener.onCountChanged(CollectionUtil2.isEmpty(adapter.dataList) ? 0 : adapter.dataList.size());
                        adapter.notifyDataSetChanged();
                    }
                }
        ));
        // Delete is enabled only while there is more than one question, so the list cannot be
        // emptied through this button.
        boolean enable = CollectionUtil2.isNotEmpty(dataList) && dataList.size() > 1;
        questionHolder.deleteView.setEnabled(enable);
        questionHolder.deleteView.setTextColor(ContextCompat.getColor(context, enable ? com.melsanor.support.ui.R.color.SubColor : com.melsanor.support.ui.R.color.Grey1));

        // Without details, an extend object or a setup object, the whole body is hidden and no
        // editors are bound for this row.
        List<TemplateEntity.TemplateInfo2.TemplateDetail> list = info.list;
        if (CollectionUtil2.isEmpty(list)) {
            questionHolder.bodyLayout.setVisibility(View.GONE);
            return;
        }
        // 数据第一项显示问题内容相关
        TemplateEntity.TemplateInfo2.TemplateDetail detail = list.get(0);
        // Only the first detail of the question feeds the body, which matches the blank-title
        // check done on submit.
        TemplateEntity.TemplateInfo2.TemplateDetail.ExtendBean2 extendBean2 = detail.extend;
        if (CollectionUtil2.isEmpty(extendBean2)) {
            questionHolder.bodyLayout.setVisibility(View.GONE);
            return;
        }
        TemplateEntity.TemplateInfo2.TemplateDetail.ExtendBean2.SetupBean setupBean = extendBean2.setup;
        if (CollectionUtil2.isEmpty(setupBean)) {
            questionHolder.bodyLayout.setVisibility(View.GONE);
            return;
        }
        // Visibility is set explicitly on each bind because a recycled holder may have hidden its
        // body for an earlier item.
        questionHolder.bodyLayout.setVisibility(View.VISIBLE);

        // 仅数字
        if (formTypeStr.equals("number")) {
            // The picker values are parsed through NumberUtil.parseInt, so they always show as
            // plain integers.
            questionHolder.numLayout.setVisibility(View.VISIBLE);
            questionHolder.minView.setText(String.valueOf(NumberUtil.parseInt(setupBean.numberMin)));
            questionHolder.maxView.setText(String.valueOf(NumberUtil.parseInt(setupBean.numberMax)));

            // Listeners are detached before the text is set. Otherwise a listener from an earlier
            // bind of this recycled holder would receive the new text, write it into another item
            // and mark the page modified.
            questionHolder.linkedInput.setOnTextChangedListener(null);
            questionHolder.describeInput.setOnTextChangedListener(null);
            questionHolder.maxEdit.setOnTextChangedListener(null);
            questionHolder.minEdit.setOnTextChangedListener(null);
            String linkedQuestion = detail.getTitle();
            questionHolder.linkedInput.setInputHint(linkedQuestion);
            questionHolder.linkedInput.setText(linkedQuestion);
            String describeQuestion = info.getDesc();
            questionHolder.describeInput.setInputHint(describeQuestion);
            questionHolder.describeInput.setText(describeQuestion);

            // These handlers are attached only after the initial text is in place, so later typing
            // updates the first detail's title and the question description.
            questionHolder.linkedInput.setOnTextChangedListener(text -> {
                detail.setTitle(text);
                adapter.listener.onDataChanged();
            });
            questionHolder.describeInput.setOnTextChangedListener(text -> {
                info.setDesc(text);
                adapter.listener.onDataChanged();
            });

            // The min and max labels are filled while their own listeners are still detached, and
            // only then hooked to the setup object.
            questionHolder.minEdit.setText(StringUtil.parseNonNullString(setupBean.getNumberMinTag()));
            questionHolder.maxEdit.setText(StringUtil.parseNonNullString(setupBean.getNumberMaxTag()));
            questionHolder.minEdit.setOnTextChangedListener(text -> {
                setupBean.setNumberMinTag(text);
                adapter.listener.onDataChanged();
            });
            questionHolder.maxEdit.setOnTextChangedListener(text -> {
                setupBean.setNumberMaxTag(text);
                adapter.listener.onDataChanged();
            });
        } else {
            // Non-number rows hide the range block and clear all four text listeners, so no
            // earlier item's handlers stay attached to this holder.
            questionHolder.numLayout.setVisibility(View.GONE);
            questionHolder.linkedInput.setOnTextChangedListener(null);
            questionHolder.describeInput.setOnTextChangedListener(null);
            questionHolder.maxEdit.setOnTextChangedListener(null);
            questionHolder.minEdit.setOnTextChangedListener(null);
        }

        // The value pickers are wired for every row that has a setup object. For non-number rows
        // they sit inside the hidden range block.
        questionHolder.minView.setOnClickListener(v -> {
            NumberPicker picker = new INumberPicker(context);
            // The minimum is chosen from 0 to 9, which leaves room for a maximum at least one
            // higher.
            picker.setMinValue(0);
            picker.setMaxValue(9);
            picker.setValue(NumberUtil.parseInt(setupBean.numberMin));
            picker.setOnValueChangedListener((changedPicker, oldVal, newVal) -> {
                adapter.listener.onDataChanged();
                // The new minimum is paired with the maximum currently shown on screen, and
                // syncNumberRange corrects both before they are stored.
                adapter.syncNumberRange(questionHolder.maxView, questionHolder.minView, NumberUtil.parseInt(questionHolder.maxView.getText().toString().trim()), newVal, setupBean);
            });
            RelativeLayout container = new RelativeLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(context, 80f), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(picker, params);
            DialogHelper.showCustomDialog(adapter.activity, container);
        });
        // The maximum picker starts one above the shown minimum, so a minimum of 4 offers 5
        // through 10. A minimum of 9 or more is capped to a start of 10.
        questionHolder.maxView.setOnClickListener(v -> {
            NumberPicker picker = new INumberPicker(context);
            int min = NumberUtil.parseInt(questionHolder.minView.getText().toString().trim());
            picker.setMinValue(Math.min(min + 1, 10));
            picker.setMaxValue(10);
            picker.setValue(NumberUtil.parseInt(setupBean.numberMax));
            picker.setOnValueChangedListener((changedPicker, oldVal, newVal) -> {
                adapter.listener.onDataChanged();
                adapter.syncNumberRange(questionHolder.maxView, questionHolder.minView, newVal, NumberUtil.parseInt(questionHolder.minView.getText().toString().trim()), setupBean);
            });
            RelativeLayout container = new RelativeLayout(context);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(context, 80f), ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.addView(picker, params);
            DialogHelper.showCustomDialog(adapter.activity, container);
        });
    }

    /**
     * Keeps the minimum between 0 and 9 and the maximum between min+1 and 10. It writes both to
     * the labels and to the setup object, then pulls the default value into that range.
     */
    private void syncNumberRange(TextView maxView, TextView minView, int maxVal, int minVal, TemplateEntity.TemplateInfo2.TemplateDetail.ExtendBean2.SetupBean setupBean) {
        if (maxView == null || minView == null) {
            return;
        }
        // For example, a minimum of 12 is clamped to 9 and a minimum of -1 is clamped to 0.
        minVal = Math.max(0, Math.min(minVal, 9));
        // With a minimum of 9 and a requested maximum of 5, the maximum becomes max(5, 10) = 10,
        // which the outer min keeps at 10.
        maxVal = Math.min(Math.max(maxVal, minVal + 1), 10);
        String max = String.valueOf(maxVal);
        String min = String.valueOf(minVal);
        maxView.setText(max);
        minView.setText(min);
        setupBean.numberMax = max;
        setupBean.numberMin = min;
        // With a range of 9 to 10 and a stored default of 3, the default becomes 9. A default of
        // 12 becomes 10.
        setupBean.numberDefault = String.valueOf(Math.min(Math.max(minVal, NumberUtil.parseInt(setupBean.numberDefault)), maxVal));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Every row in the list is a question row, and the position passed here also drives the
        // order label.
        bindQuestionItem(holder, dataList.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemType) {
        return new ItemQuestionHolder(activity, parent);
    }

    /**
     * Holds the views of one question row. The labels of the range-editing block are set once,
     * when the holder is created.
     */
    public static class ItemQuestionHolder extends RecyclerView.ViewHolder {
        public View bodyLayout;
        public TextView titleView;
        public TextView deleteView;
        public LinearLayout numLayout;
        public TextView minView;
        public WatcherEditText minEdit;
        public TextView maxView;
        public WatcherEditText maxEdit;
        public UInputBox linkedInput;
        public UInputBox describeInput;

        public ItemQuestionHolder(Activity activity, ViewGroup parent) {
            super(LayoutInflater.from(activity).inflate(R.layout.adapter_session_ent_edit_item, parent, false));
            bodyLayout = itemView.findViewById(R.id.ll_template_body);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            deleteView = (TextView) itemView.findViewById(R.id.tv_delete);
            numLayout = itemView.findViewById(R.id.ll_num);
            minView = itemView.findViewById(R.id.tv_min);
            minEdit = itemView.findViewById(R.id.et_min_label);
            maxView = itemView.findViewById(R.id.tv_max);
            maxEdit = itemView.findViewById(R.id.et_max_label);
            linkedInput = itemView.findViewById(R.id.et_linked_question);
            describeInput = itemView.findViewById(R.id.et_question_describe);

            // Both question text boxes allow up to 500 characters.
            linkedInput.setMaxCount(500);
            describeInput.setMaxCount(500);

            TextView fromView = itemView.findViewById(R.id.tv_from);
            fromView.setText(LanguageResources.getString(R.string.num_from));
            TextView toView = itemView.findViewById(R.id.tv_to);
            toView.setText(LanguageResources.getString(R.string.num_to));
            // The "from" and "to" labels are given equal widths so their value boxes line up.
            Views.equalizeWidth(fromView, toView);
        }
    }

    /**
     * onDataChanged is raised on every text or range edit and after each deletion. onCountChanged
     * is raised only after a deletion, with the remaining number of questions.
     */
    public interface ItemChangeListener {
        void onDataChanged();

        void onCountChanged(int size);
    }
}
