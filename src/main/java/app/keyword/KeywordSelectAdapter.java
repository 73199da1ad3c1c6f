/*
 * Shows selectable keyword modes as rows of title and content, with a check icon on the row whose
 * keywordMode equals the stored selected keyword. Clicking a row replaces that selection and calls
 * refresh() from the base adapter to rebind the rows. If editing was disabled, the click shows a
 * toast saying editing is forbidden instead. While binding the checked row, getView also reports
 * the selection to the listener. The listener therefore hears the current keyword each time that
 * row is drawn, not only when it changes.
 */
package app.keyword;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.util.ToastUtil;
import com.melsanor.R;
import com.melsanor.util.ActivityUtil;

import app.base.ListBaseAdapter2;
import app.keyword2.SelectKeywordBean;
import app.resource.LanguageResources;
import java.util.List;

public class KeywordSelectAdapter extends ListBaseAdapter2<SelectKeywordBean> {

    private OnKeywordSelectListener selectListener;
    /**
     * Compared with each item's keywordMode in getView; a click overwrites it, and
     * getSelectedKeyword returns the latest value.
     */
    private String selectedKeyword;
    /**
     * Read only when a row is bound, since each click listener copies it. Call setEditable before
     * the rows are drawn, or refresh afterwards, for it to take effect.
     */
    private boolean editable = true;

    public KeywordSelectAdapter(Context context, List<SelectKeywordBean> list, String selectedKeyword) {
        super(context, list);
        this.selectedKeyword = selectedKeyword;
    }

    public String getSelectedKeyword() {
        return selectedKeyword;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setSelectListener(OnKeywordSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_select_keyword_mode_item, null);
            viewHolder.container = convertView.findViewById(R.id.ll_item);
            viewHolder.titleView = convertView.findViewById(R.id.tv_title);
            viewHolder.contentView = convertView.findViewById(R.id.tv_content);
            viewHolder.checkIcon = convertView.findViewById(R.id.iv_select);
            viewHolder.divider = convertView.findViewById(R.id.v_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SelectKeywordBean item = dataList.get(position);
        viewHolder.titleView.setText(item.title);
        viewHolder.contentView.setText(item.content);

        if (selectedKeyword.equals(item.keywordMode)) {
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
            // Fires on every bind of the selected row, which can happen many times during
            // scrolling or after refresh.
            if (null != selectListener) selectListener.onSelected(selectedKeyword);
        } else {
            viewHolder.checkIcon.setVisibility(View.INVISIBLE);
        }

        viewHolder.titleView.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1));

        viewHolder.container.setBackgroundResource(ActivityUtil.getSelectableBackgroundId(context));
        //点击事件
        viewHolder.container.setOnClickListener(new KeywordClickListener(item, editable));

        // Hides the divider under the last row only; for a 3-item list, positions 0 and 1 show it
        // and position 2 does not.
        viewHolder.divider.setVisibility(position < dataList.size() - 1 ? View.VISIBLE : View.GONE);

        return convertView;
    }

    private static final class ViewHolder {
        public View container;
        public TextView titleView;
        public TextView contentView;
        public ImageView checkIcon;
        public View divider;
    }

    public class KeywordClickListener implements View.OnClickListener {

        private final SelectKeywordBean item;
        private final boolean editable;

        public KeywordClickListener(SelectKeywordBean item, boolean editable) {
            this.item = item;
            this.editable = editable;
        }

        @Override
        public void onClick(View v) {
            if (!editable) {
                ToastUtil.showText(LanguageResources.getString(R.string.ai_homework_edit_forbidden_tip));
                return;
            }
            // Rows are not changed here directly. refresh rebinds them so the check icon and the
            // listener report follow the new value.
            selectedKeyword = item.keywordMode;
            refresh();
        }
    }

    /**
     * 选中词关键词变化回调
     */
    public interface OnKeywordSelectListener {
        void onSelected(String value);
    }
}
