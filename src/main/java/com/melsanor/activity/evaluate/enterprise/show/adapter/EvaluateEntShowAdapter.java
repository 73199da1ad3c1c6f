/*
 * Binds evaluation template questions to RecyclerView rows. Each row shows an order number, a
 * title with the question's weight as a percentage, an optional description and, for number
 * questions, the min and max values with their labels. setData first turns every item's weight
 * into a percentage string stored in scorePercents at the same index, then passes the list to the
 * base adapter. bindItem looks up both the item and its percentage by position. Rows whose first
 * detail has no extend or setup data show only the numbered title, with the body hidden.
 */
package com.melsanor.activity.evaluate.enterprise.show.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;
import com.library.base.BaseActivity;
import com.library.util.NumberUtil;
import com.library.util.StringUtil;
import com.melsanor.R;
import com.melsanor.business.widget.recycle.adapter.BaseRecyclerViewAdapter;
import com.melsanor.constants.SessionDisplayHelper;
import com.melsanor.constants.Views;
import com.melsanor.support.ui.widget.WatcherEditText;

import app.template.TemplateEntity;

import collection.CollectionUtil2;

import app.resource.LanguageResources;

import java.util.ArrayList;
import java.util.List;

public class EvaluateEntShowAdapter extends BaseRecyclerViewAdapter<TemplateEntity.TemplateInfo2> {

    /**
     * Parallel to the adapter's list: entry i is the formatted percentage for item i. It is
     * cleared and refilled on every setData.
     */
    private List<String> scorePercents = new ArrayList<>();

    public EvaluateEntShowAdapter(BaseActivity activity, RecyclerView rl) {
        super(activity, rl);
    }

    /**
     * Divides each weight by the sum and scales it to 100, formatting with digitCount decimals.
     * The parsed formatted value is added to remain so rounding error falls on the last item. For
     * weights 1, 2, 1 the sum is 4: the first two items get 25% and 50%, remain becomes 75, and
     * the last gets 25%. A null or empty list leaves scorePercents empty.
     */
    private void computePercentages(List<TemplateEntity.TemplateInfo2> list) {
        scorePercents.clear();

        if (CollectionUtil2.isNotEmpty(list)) {
            // Lists.transform returns a lazy view, so the lambda runs again on each access; a null
            // item counts as weight 0.
            List<Integer> weightList = Lists.transform(list,
                    item -> item == null ? 0 : NumberUtil.parseInt(item.weights));

            int total = 0;
            for (int w : weightList) {
                total += w;
            }

            // Clamping to 1 avoids dividing by zero when every weight is zero: weights 0, 0 give
            // 0% for the first item and 100% for the last.
            total = Math.max(total, 1);

            int digitCount = 1;
            int size = weightList.size();
            double remain = 0;
            for (int i = 0; i < size; i++) {
                // The last item takes what is left so the shown percentages add up to 100.
                if (i == size - 1) {
                    // Math.max keeps the last share from going negative if the earlier rounded
                    // shares already exceed 100. A one-item list reaches this line at i = 0 and
                    // gets 100%.
                    remain = Math.max(0, 100 - remain);
                    scorePercents.add(NumberUtil.doubleDigitsStripTrailingZeros(remain, digitCount) + "%");
                    break;
                }

                double percent = (double) weightList.get(i) / (double) total * 100.0;
                String format = NumberUtil.doubleDigitsStripTrailingZeros(percent, digitCount);
                scorePercents.add(format + "%");
                remain += NumberUtil.parseDouble(format);
            }
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        // The adapter position is the index into dataList here and into scorePercents in
        // bindQuestionItem.
        bindQuestionItem(holder, dataList.get(position), position);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup view, int layout) {
        // Every row uses the same holder type; the layout argument is ignored.
        return new ItemQuestionHolder(activity, view);
    }

    @Override
    public void setData(List<TemplateEntity.TemplateInfo2> list) {
        // Percentages are rebuilt before the base adapter takes the new list, so binds for that
        // list find a matching entry.
        computePercentages(list);

        super.setData(list);
    }

    protected void bindQuestionItem(RecyclerView.ViewHolder holder, final TemplateEntity.TemplateInfo2 item, final int position) {
        View itemView = holder.itemView;
        final Context context = itemView.getContext();

        final ItemQuestionHolder itemHolder = (ItemQuestionHolder) holder;

        // typeName decides further down whether the number range row is shown.
        String typeName = SessionDisplayHelper.formatFormType(NumberUtil.parseInt(item.type));

        SpannableStringBuilder ssb = new SpannableStringBuilder();

        // The order number is 1-based, so position 0 shows as order 1, coloured BrandNormal.
        String orderText = LanguageResources.getFormattedString(R.string.title_order, position + 1) + "  ";
        String itemTitle = StringUtil.parseNonNullString(item.title);

        SpannableString orderSpan = new SpannableString(orderText);
        orderSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.BrandNormal)), 0, orderText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableString itemTitleSpan = new SpannableString(itemTitle);
        itemTitleSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1)), 0, itemTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssb.append(orderSpan);

        // Handles rows without usable setup data by appending the plain title after the order text
        // and hiding the body.
        Consumer<Void> onFinish = new Consumer<Void>() {
            @Override
            public void accept(Void aVoid) {
                ssb.append(itemTitleSpan);
                itemHolder.titleView.setText(ssb);
                itemHolder.bodyLayout.setVisibility(View.GONE);
            }
        };

        List<TemplateEntity.TemplateInfo2.TemplateDetail> templateInfoList = item.list;

        if (CollectionUtil2.isEmpty(templateInfoList)) {
            onFinish.accept(null);
            return;
        }

        // Only the first detail is read; later details are not shown.
        TemplateEntity.TemplateInfo2.TemplateDetail templateDetail = templateInfoList.get(0);

        TemplateEntity.TemplateInfo2.TemplateDetail.ExtendBean2 extendBean = templateDetail.extend;
        if (CollectionUtil2.isEmpty(extendBean)) {
            onFinish.accept(null);
            return;
        }

        TemplateEntity.TemplateInfo2.TemplateDetail.ExtendBean2.SetupBean setupBean = extendBean.setup;
        if (CollectionUtil2.isEmpty(setupBean)) {
            onFinish.accept(null);
            return;
        }

        // Visibility is set both here and in onFinish because holders are reused across rows.
        itemHolder.bodyLayout.setVisibility(View.VISIBLE);

        // On this path the item title is embedded in questionTitle, so itemTitleSpan is not appended.
        // scorePercents.get(position) throws if setData was not called with this same list.
        String questionTitle = LanguageResources.getFormattedString(R.string.homework_evaluation_question_title_format,
                itemTitle, templateDetail.getTitle(), LanguageResources.getString(R.string.question_num), scorePercents.get(position));
        SpannableString questionTitleSpan = new SpannableString(questionTitle);
        questionTitleSpan.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1)), 0, questionTitle.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.append(questionTitleSpan);
        itemHolder.titleView.setText(ssb);

        String descFormat = item.getDesc();
        // The description and the number layout are also set both ways, so a reused row does not
        // keep another row's state.
        if (TextUtils.isEmpty(descFormat)) {
            itemHolder.descView.setVisibility(View.GONE);
        } else {
            itemHolder.descView.setVisibility(View.VISIBLE);
            itemHolder.descView.setText(descFormat);
        }

        // Only the type name "number" shows the range; min and max go through parseInt and are
        // shown as integers, with their tags beside them.
        if (typeName.equals("number")) {
            itemHolder.numLayout.setVisibility(View.VISIBLE);
            itemHolder.minView.setText(String.valueOf(NumberUtil.parseInt(setupBean.numberMin)));
            itemHolder.maxView.setText(String.valueOf(NumberUtil.parseInt(setupBean.numberMax)));

            itemHolder.minLabelEdit.setText(StringUtil.parseNonNullString(setupBean.getNumberMinTag()));
            itemHolder.maxLabelEdit.setText(StringUtil.parseNonNullString(setupBean.getNumberMaxTag()));
        } else {
            itemHolder.numLayout.setVisibility(View.GONE);
        }
    }

    public static class ItemQuestionHolder extends RecyclerView.ViewHolder {

        public View bodyLayout;

        public TextView titleView;

        public TextView descView;

        public LinearLayout numLayout;

        public TextView minView;

        public TextView maxView;

        public WatcherEditText minLabelEdit;

        public WatcherEditText maxLabelEdit;

        public ItemQuestionHolder(Activity activity, ViewGroup view) {
            // Inflated with attachToRoot false because RecyclerView adds the view itself.
            super(LayoutInflater.from(activity).inflate(R.layout.adapter_session_ent_show_item, view, false));
            bodyLayout = itemView.findViewById(R.id.ll_template_body);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            numLayout = itemView.findViewById(R.id.ll_num);
            minView = itemView.findViewById(R.id.tv_min);
            minLabelEdit = itemView.findViewById(R.id.et_min_label);
            maxView = itemView.findViewById(R.id.tv_max);
            maxLabelEdit = itemView.findViewById(R.id.et_max_label);

            // The from and to labels are set once here, since their text does not depend on the
            // row.
            TextView labelFrom = itemView.findViewById(R.id.tv_from);
            labelFrom.setText(LanguageResources.getString(R.string.num_from));

            TextView labelTo = itemView.findViewById(R.id.tv_to);
            labelTo.setText(LanguageResources.getString(R.string.num_to));

            Views.equalizeWidth(labelFrom, labelTo);
        }
    }
}
