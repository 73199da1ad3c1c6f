/*
 * Shows the app's languages with a check mark on the chosen one. The choice lives in each
 * Language's isSelect flag. The constructor marks the language that LanguageUtil reports as
 * current, a row click moves the flag to the tapped entry and redraws, and getSelectedLanguage
 * reads the flag back. Tapping a row does not by itself apply the language.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.density.DensityUtil;

import com.library.util.LanguageUtil;
import com.melsanor.R;

import java.util.List;

import app.base.ListBaseAdapter2;

public class LanguageAdapter extends ListBaseAdapter2<LanguageUtil.Language> {

    public LanguageAdapter(Context context, List<LanguageUtil.Language> list) {
        super(context, list);
        markCurrentLanguage();
    }

    /**
     * Matches by name, so only entries whose name equals the current language's are flagged, and
     * every other flag is cleared.
     */
    private void markCurrentLanguage(){
        LanguageUtil.Language language = LanguageUtil.getLanguage();
        for (LanguageUtil.Language l : dataList){
            l.isSelect = language.getName().equals(l.getName());
        }
    }

    public LanguageUtil.Language getSelectedLanguage() {
        for (LanguageUtil.Language l : dataList){
            if(l.isSelect){
                return l;
            }
        }
        // Falls back to English when no entry is flagged, as when the current language is not in
        // the list.
        return LanguageUtil.Language.English; // default is English
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LanguageViewHolder holder;
        if (convertView == null) {
            holder = new LanguageViewHolder();
            convertView = inflater.inflate(R.layout.adapter_language_item, parent, false);
            holder.container = (LinearLayout) convertView;
            holder.rowView = convertView.findViewById(R.id.layout);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.select);
            holder.dividerView = convertView.findViewById(R.id.line);

            convertView.setTag(holder);
        } else {
            holder = (LanguageViewHolder) convertView.getTag();
        }

        LanguageUtil.Language language = dataList.get(position);
        if (language.isSelect) {
            holder.checkView.setVisibility(View.VISIBLE);
        } else {
            holder.checkView.setVisibility(View.GONE);
        }
        holder.nameView.setText(language.getName());
        holder.rowView.setOnClickListener(new LanguageItemClickListener(language));

        // The first and last rows get extra outer padding, and the last hides its divider; padding
        // goes back to 0 otherwise because a recycled view may have been the first or last row.
        boolean isLast = position == getCount() - 1;
        holder.dividerView.setVisibility(isLast ? View.GONE : View.VISIBLE);
        int paddingTop = 0;
        int paddingBottom = 0;
        if (position == 0) {
            paddingTop = DensityUtil.dpToPx(10F);
        }
        if (isLast) {
            paddingBottom = DensityUtil.dpToPx(24F);
        }
        // For example, a one-item list gets 10dp on top and 24dp below, since that row is both
        // first and last.
        holder.container.setPadding(0, paddingTop, 0, paddingBottom);
        return convertView;
    }

    private class LanguageItemClickListener implements View.OnClickListener {

        private LanguageUtil.Language language;

        public LanguageItemClickListener(LanguageUtil.Language language) {
            this.language = language;
        }

        @Override
        public void onClick(View v) {
            // Tapping the already-checked row skips the redraw; otherwise every flag is rewritten
            // and set only on entries equal to the tapped one.
            if (!language.isSelect) {
                for (LanguageUtil.Language l : dataList){
                    l.isSelect = l.equals(language);
                }
                notifyDataSetChanged();
            }
        }
    }

    private static final class LanguageViewHolder {
        public LinearLayout container;
        public View rowView;
        public TextView nameView;
        public ImageView checkView;
        public View dividerView;
    }
}
