/*
 * Shows a single-choice list of options and marks the one whose type equals selectedType. Tapping
 * an enabled row makes its type the selection, reports it to an optional SelectListener and
 * redraws the list. Disabled rows are greyed and cannot be tapped. An optional TypeBinder is
 * called with the selection each time the selected row is bound.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.model.SelectBean;
import com.melsanor.util.ThemeUtil;

import java.util.List;

import app.base.ListBaseAdapter2;

public class SelectAdapter2 extends ListBaseAdapter2<SelectBean> {

    private SelectListener selectListener;
    private TypeBinder typeBinder;
    private int selectedType;

    public SelectAdapter2(Context context, List<SelectBean> data, String type) {
        // The string form is parsed with NumberUtil before being used as the selected type.
        this(context, data, NumberUtil.parseInt(type));
    }

    public SelectAdapter2(Context context, List<SelectBean> data, int selectedType) {
        super(context, data);
        this.selectedType = selectedType;
    }

    public int getSelectedType() {
        return selectedType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        SelectHolder holder;
        if(convertView == null) {
            holder = new SelectHolder();

            convertView = inflater.inflate(R.layout.adapter_select_item, null);

            holder.itemLayout = convertView.findViewById(R.id.ll_select);
            holder.typeView = convertView.findViewById(R.id.tv_type);
            holder.checkView = convertView.findViewById(R.id.iv_select);
            holder.divider = convertView.findViewById(R.id.v_line);

            convertView.setTag(holder);
        } else {
            holder = (SelectHolder) convertView.getTag();
        }

        SelectBean data = dataList.get(position);
        holder.typeView.setText(data.content);
        if (data.type == selectedType) {
            // The binder runs on every bind of the selected row, so scrolling can call it more
            // than once for the same selection.
            holder.checkView.setVisibility(View.VISIBLE);
            if (typeBinder != null) {
                typeBinder.bindType(selectedType);
            }

        } else {
            // Invisible rather than gone, so the check icon keeps its space and rows stay aligned.
            holder.checkView.setVisibility(View.INVISIBLE);
        }

        if (data.enable) {
            holder.typeView.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Text1));
            holder.itemLayout.setBackgroundResource(ThemeUtil.getSelectableBackground(context));
            holder.itemLayout.setOnClickListener(new ItemClickListener(data));

        } else {
            holder.typeView.setTextColor(ContextCompat.getColor(context, com.melsanor.support.ui.R.color.Grey1));
            holder.itemLayout.setBackground(null);
            holder.itemLayout.setOnClickListener(null);
        }

        // Hides the divider only on the last row.
        holder.divider.setVisibility(position >= dataList.size() - 1 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setTypeBinder(TypeBinder typeBinder) {
        this.typeBinder = typeBinder;
    }

    /**
     * Only changes the field; rows show the new check once they are bound again.
     */
    public void setSelectedType(int selectedType) {
        this.selectedType = selectedType;
    }

    private class ItemClickListener implements View.OnClickListener {

        private SelectBean bean;

        public ItemClickListener(SelectBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View view) {
            // Updates the selection before notifying the listener, so getSelectedType already
            // returns the new value inside the callback.
            selectedType = bean.type;

            if (selectListener != null) {
                selectListener.onSelected(selectedType);
            }

            refresh();
        }
    }

    private static final class SelectHolder {
        public TextView typeView;
        public ImageView checkView;
        public View divider;
        public View itemLayout;
    }

    public interface SelectListener {
        void onSelected(int selectedType);
    }

    public interface TypeBinder {
        void bindType(int selectedType);
    }
}
