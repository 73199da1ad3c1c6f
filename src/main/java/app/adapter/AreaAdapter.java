/*
 * Lists area names in a popup and highlights one as selected. The selection is kept as a name in
 * selectedArea, and getView compares each row against it. selectedView remembers the last clicked
 * row, so the next click can clear that highlight before it marks the new row and reports the name
 * to the listener.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsanor.R;

import java.util.List;

import app.base.ListBaseAdapter2;

public class AreaAdapter extends ListBaseAdapter2<String> {

    private AreaSelectListener listener;
    private String selectedArea;
    private int selectedColor;
    /**
     * Only the click handler assigns this; getView never sets it.
     */
    private View selectedView;

    public AreaAdapter(Context context, List<String> list, String defaultArea, AreaSelectListener listener) {
        super(context, list);
        this.selectedArea = defaultArea;
        this.listener = listener;
        selectedColor = context.getResources().getColor(com.melsanor.support.ui.R.color.Grey3);
    }

    /**
     * A non-empty new list moves the selection to its first entry, and a null or empty one leaves
     * the old name in place.
     */
    @Override
    public void setData(List<String> list) {
        super.setData(list);
        if(list != null && !list.isEmpty()){
            setSelectedArea(list.get(0));
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        if(convertView == null){
            holder = new AreaViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_area_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_area_item);
            convertView.setTag(holder);
        } else{
            holder = (AreaViewHolder) convertView.getTag();
        }

        String name = dataList.get(position);
        // Rows are recycled, so both branches must set a background; otherwise a reused view would
        // keep the highlight of the row it last showed.
        if(name.equals(selectedArea)){
            holder.nameView.setBackgroundColor(selectedColor);
        } else{
            holder.nameView.setBackgroundResource(R.drawable.bg_pop_item);
        }
        holder.nameView.setText(name);
        // A new listener on each bind ties the click to the name now shown, because the view may
        // be recycled for another area.
        convertView.setOnClickListener(new AreaItemClickListener(name, holder.nameView));
        return convertView;
    }

    /**
     * 地区item点击事件。
     *
     */
    private class AreaItemClickListener implements View.OnClickListener{

        private String areaName;

        private TextView textView;

        public AreaItemClickListener(String areaName, TextView textView){
            this.areaName = areaName;
            this.textView = textView;
        }

        @Override
        public void onClick(View v) {
            if(selectedView != null){
                selectedView.setBackgroundResource(R.drawable.bg_pop_item);
            }
            selectedArea = areaName;
            textView.setBackgroundColor(selectedColor);
            selectedView = textView;
            if(listener != null){
                listener.setAreaName(selectedArea);
            }
        }
    }

    private static class AreaViewHolder {
        public TextView nameView;
    }

    /**
     * 地区选中接口。
     *
     */
    public interface AreaSelectListener {
        void setAreaName(String areaName);
    }

    /**
     * Returns the index of the selected name, or the list size when the name is absent. With [A,
     * B, C], "B" gives 1 and "Z" gives 3, while an empty name or empty list gives 0.
     */
    public int getSelectedPosition() {
        int position = 0;
        if (!TextUtils.isEmpty(selectedArea) && dataList != null && !dataList.isEmpty()) {
            for (String area : dataList) {
                if (selectedArea.equals(area)) {
                    return position;
                }
                position++;
            }
        }
        return position;
    }

    /**
     * Does not redraw, so the highlight moves only on the next bind.
     */
    public void setSelectedArea(String area) {
        this.selectedArea = area;
    }
}
