/*
 * Lists countries with a name and a flag and tracks one selected CountryBean. getView highlights
 * the row whose bean equals selectedCountry. A click clears the previously clicked row, highlights
 * the new one and hands the bean to the listener. The flag image is looked up at bind time from
 * the bean's value and is not stored in the bean.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.model.CountryBean;

import java.util.List;

import app.base.ListBaseAdapter2;

public class CountryAdapter extends ListBaseAdapter2<CountryBean> {

    private CountrySelectListener listener;
    private int selectedColor;
    private View selectedView;
    private CountryBean selectedCountry;
    /**
     * Cached once for the drawable lookups in getView.
     */
    private String packageName;

    public CountryAdapter(Context context, List<CountryBean> list, CountryBean defaultCountry, CountrySelectListener listener) {
        super(context, list);
        this.selectedCountry = defaultCountry;
        this.listener = listener;
        this.packageName = context.getPackageName();
        selectedColor = context.getResources().getColor(com.melsanor.support.ui.R.color.Grey3);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryViewHolder holder;
        if(convertView == null){
            holder = new CountryViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_area_country_item, parent, false);
            holder.itemLayout = convertView.findViewById(R.id.ll_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_country);
            holder.flagView = (ImageView) convertView.findViewById(R.id.iv_country);
            convertView.setTag(holder);
        } else{
            holder = (CountryViewHolder) convertView.getTag();
        }

        CountryBean bean = dataList.get(position);
        // Matching uses CountryBean.equals, so the highlight depends on how that class defines
        // equality; both branches set a background because rows are recycled.
        if(bean.equals(selectedCountry)){
            holder.itemLayout.setBackgroundColor(selectedColor);
        } else{
            holder.itemLayout.setBackgroundResource(R.drawable.bg_pop_item);
        }
        // The key is the visible name, while the value is the code used to pick the flag.
        holder.nameView.setText(bean.key);
        // Builds the drawable name from the lowercased value, so a value of "FR" looks up icon_fr
        // in this app's package; getIdentifier returns 0 when no such drawable exists.
        int fid = context.getResources().getIdentifier("icon_" + bean.value.toLowerCase(), "drawable", packageName);
        holder.flagView.setImageResource(fid);
        convertView.setOnClickListener(new CountryItemClickListener(bean, holder.itemLayout));
        return convertView;
    }

    /**
     * 地区item点击事件。
     *
     */
    private class CountryItemClickListener implements View.OnClickListener{

        private CountryBean CountryBean;

        private View view;

        public CountryItemClickListener(CountryBean CountryBean, View View){
            this.CountryBean = CountryBean;
            this.view = View;
        }

        @Override
        public void onClick(View v) {
            if(selectedView != null){
                selectedView.setBackgroundResource(R.drawable.bg_pop_item);
            }
            selectedCountry = CountryBean;
            view.setBackgroundColor(selectedColor);
            selectedView = view;
            if(listener != null){
                listener.setCountryName(selectedCountry);
            }
        }
    }

    /**
     * 地区选中接口。
     *
     */
    public interface CountrySelectListener {
        void setCountryName(CountryBean CountryBean);
    }

    /**
     * Same rule as the area list: the index of the selected bean, the list size if it is absent,
     * and 0 when nothing is selected or the list is empty.
     */
    public int getSelectedPosition() {
        int position = 0;
        if (selectedCountry != null && !dataList.isEmpty()) {
            for (CountryBean area : dataList) {
                if (selectedCountry.equals(area)) {
                    return position;
                }
                position++;
            }
        }
        return position;
    }

    private static class CountryViewHolder {
        public View itemLayout;
        public TextView nameView;
        public ImageView flagView;
    }
}
