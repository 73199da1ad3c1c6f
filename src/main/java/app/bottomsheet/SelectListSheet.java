/*
 * Shows a single-choice list of SelectItem rows in a bottom-sheet dialog, each row with an
 * optional icon, a text and a check mark. SelectSheetBuilder creates the sheet and passes the
 * items, callback and options to the inner adapter; build() and show() both rebind the rows.
 * Tapping a row makes it the only selected item in the caller's list, closes the dialog and
 * reports the item to the callback.
 */
package app.bottomsheet;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ValueCallback2;

import com.melsanor.R;
import com.melsanor.support.ui.dialog.IBottomSheetDialog;

import java.util.List;

/**
 * List sheet which only supports single choice
 */
public class SelectListSheet {
    private final Context context;
    private final IBottomSheetDialog dialog;
    private final TextView titleView;
    private final SelectAdapter2 adapter;

    private void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    private void setItems(List<SelectItem> items) {
        this.adapter.setItems(items);
    }

    private void setCancelable(boolean cancelable) {
        // Forwards the flag to the dialog's setExpandOnStart.
        this.dialog.setExpandOnStart(cancelable);
    }

    private void setCallback(@NonNull ValueCallback2<SelectItem> callback) {
        this.adapter.setCallback(callback);
    }

    private void setHideInsteadOfGone(boolean hideInsteadOfGone) {
        this.adapter.setHideInsteadOfGone(hideInsteadOfGone);
    }

    public void show() {
        refreshAdapter();
        dialog.show();
    }

    @SuppressLint("InflateParams")
    private SelectListSheet(Context context) {
        this.context = context;
        this.dialog = new IBottomSheetDialog(context);
        final View contentView = LayoutInflater.from(context).inflate(R.layout.widget_bottom_sheet_dialog_recycler_view, null);
        this.titleView = contentView.findViewById(R.id.tv_title);

        final RecyclerView recyclerView = contentView.findViewById(R.id.bottom_sheet_recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        this.adapter = new SelectAdapter2();
        recyclerView.setAdapter(adapter);

        this.dialog.setContentView(contentView);
    }

    private class SelectAdapter2 extends RecyclerView.Adapter<SelectViewHolder> {

        private List<SelectItem> items;
        private ValueCallback2<SelectItem> callback;
        private boolean hideInsteadOfGone;

        private void setItems(List<SelectItem> items) {
            this.items = items;
        }

        void setHideInsteadOfGone(boolean hideInsteadOfGone) {
            this.hideInsteadOfGone = hideInsteadOfGone;
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows, so the sheet can be shown before items are set.
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public void onBindViewHolder(SelectViewHolder holder, int position) {
            final SelectItem item = this.items.get(position);
            // For a null icon, INVISIBLE keeps the icon's space so texts stay aligned with rows
            // that have icons, while GONE lets the text move into that space.
            if (item.icon == null) {
                holder.iconView.setVisibility(hideInsteadOfGone ? View.INVISIBLE : View.GONE);
            } else {
                holder.iconView.setVisibility(View.VISIBLE);
                holder.iconView.setImageResource(item.icon);
            }
            holder.contentView.setText(item.text);
            // The check mark shows only for selected items, and more than one can show if the
            // caller's list marks several.
            holder.checkView.setVisibility(item.selected ? View.VISIBLE : View.GONE);
            // A fresh listener on every bind ties the row to this position's item, so recycled
            // views never select an earlier item.
            holder.itemView.setOnClickListener(new SelectClickListener(item));
        }

        private class SelectClickListener implements View.OnClickListener {
            private final SelectItem item;

            SelectClickListener(SelectItem item) {
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                // SelectItem does not override equals, so this matches by identity. Only the
                // tapped instance becomes selected, even if another item has the same text and
                // icon.
                for (SelectItem i : items) {
                    i.selected = i.equals(this.item);
                }
                notifyDataSetChanged();
                // The dialog is dismissed before the callback runs, so the callback runs with the
                // sheet already closing.
                dialog.dismiss();
                if (callback != null) {
                    callback.callback(this.item);
                }
            }
        }

        public void setCallback(ValueCallback2<SelectItem> callback) {
            this.callback = callback;
        }

        @Override
        public SelectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching gives the row RecyclerView layout
            // params taken from its XML.
            final View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_bottom_sheet_list_select, parent, false);
            return new SelectViewHolder(rootView);
        }
    }

    private static class SelectViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconView;
        private ImageView checkView;
        private TextView contentView;

        public SelectViewHolder(View view) {
            super(view);
            this.iconView = view.findViewById(R.id.iv_icon);
            this.checkView = view.findViewById(R.id.iv_right);
            this.contentView = view.findViewById(R.id.tv_content);
        }
    }

    /**
     * Represents a selectable item
     */
    public static final class SelectItem {
        /**
         * Null means no icon; hideInsteadOfGone decides whether its space is kept.
         */
        @DrawableRes
        public Integer icon;
        public String text;
        /**
         * The adapter rewrites this on every tap, so it reflects the last choice made in this
         * sheet.
         */
        public boolean selected;
    }

    public static class SelectSheetBuilder {
        private final SelectListSheet sheet;

        public SelectSheetBuilder(Context context) {
            this.sheet = new SelectListSheet(context);
        }

        public SelectListSheet build() {
            // Rebinds with the current settings, so the builder calls may come in any order before
            // build().
            this.sheet.refreshAdapter();
            return this.sheet;
        }

        public SelectSheetBuilder items(List<SelectItem> items) {
            this.sheet.setItems(items);
            return this;
        }

        public SelectSheetBuilder cancelable(boolean cancelable) {
            this.sheet.setCancelable(cancelable);
            return this;
        }

        public SelectSheetBuilder callback(@NonNull ValueCallback2<SelectItem> callback) {
            this.sheet.setCallback(callback);
            return this;
        }

        public SelectSheetBuilder hideInsteadOfGone(boolean hideInsteadOfGone) {
            this.sheet.setHideInsteadOfGone(hideInsteadOfGone);
            return this;
        }
    }
}
