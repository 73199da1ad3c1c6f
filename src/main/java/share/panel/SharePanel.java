/*
 * Shows share targets as a grid of rows: showRows takes a list of rows, each a list of integer
 * share types, and RowAdapter gives every row a RowHolder whose own ItemAdapter renders one
 * ItemHolder per type. Each type becomes an icon and a label through the two static maps, whose
 * keys are the types 1 through 11. attachLayout and showRows may come in either order, since
 * whichever runs second connects the adapter to the layout. A click on an item passes its type to
 * the listener set by setListener.
 */
package share.panel;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.resource.LanguageResources;
import app.share2.ShareDialog;

import com.google.common.collect.ImmutableMap;
import com.melsanor.R;
import com.melsanor.support.ui.AdapterCompatibleLinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SharePanel {
    /**
     * Filled in the static block below with the same eleven keys as shareIconMap; a type missing
     * from either map makes bind fail when it unboxes the null lookup.
     */
    private static final Map<Integer, Integer> shareLabelMap;

    // Share type -> icon resource
    private static final Map<Integer, Integer> shareIconMap =
            new ImmutableMap.Builder<Integer, Integer>()
                    .put(9, R.drawable.share_icon_access_code)
                    .put(4, R.drawable.share_icon_qr)
                    .put(10, R.drawable.share_icon_class)
                    .put(11, R.drawable.share_icon_mini_program)
                    .put(1, R.drawable.share_icon_wechat_friend)
                    .put(2, R.drawable.share_icon_wechat_circle)
                    .put(6, R.drawable.share_icon_qq)
                    .put(7, R.drawable.share_icon_qzone)
                    .put(3, R.drawable.share_icon_copy)
                    .put(5, R.drawable.share_icon_album)
                    .put(8, R.drawable.share_icon_codeword)
                    .build();

    static {
        // Share type -> label string resource
        shareLabelMap = new ImmutableMap.Builder<Integer, Integer>()
                .put(9, R.string.access_code)
                .put(4, R.string.qr_code)
                .put(10, com.library.base.R.string.clazz)
                .put(11, R.string.group_miniprogram_course)
                .put(1, R.string.share_friend)
                .put(2, R.string.share_circle)
                .put(6, R.string.qq_friend)
                .put(7, R.string.qq_zone)
                .put(3, R.string.share_copy_url)
                .put(5, R.string.share_save)
                .put(8, R.string.share_codeword_url)
                .build();

    }

    /**
     * Returns a raw Map, so get yields an Object and bind must cast the label id to Integer.
     */
    static Map getLabelMap() {
        return shareLabelMap;
    }

    private AdapterCompatibleLinearLayout layout;
    private ShareDialog.ShareItemListener listener;
    private RowAdapter rowAdapter;

    /**
     * If showRows already ran, its adapter is attached at once; otherwise showRows attaches it
     * later.
     */
    public void attachLayout(AdapterCompatibleLinearLayout container) {
        layout = container;
        if (rowAdapter != null) {
            container.setAdapter(rowAdapter);
        }
    }

    public void setListener(ShareDialog.ShareItemListener listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a fresh adapter, and the special flag applies to every row it shows.
     */
    public void showRows(List<List<Integer>> list, boolean special) {
        rowAdapter = new RowAdapter(special);
        rowAdapter.setRows(list);
        if (layout != null) {
            layout.setAdapter(rowAdapter);
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RowHolder> {
        private List<List<Integer>> rows = new ArrayList<>();
        private final boolean special;

        public RowAdapter(boolean special) {
            this.special = special;
        }

        /**
         * Keeps the caller's list itself rather than a copy, then refreshes every row.
         */
        public void setRows(List<List<Integer>> rows) {
            this.rows = rows;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // All rows share one view type, 0 for special and 1 otherwise, which
            // onCreateViewHolder turns back into the choice of row layout.
            return special ? 0 : 1;
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RowHolder(parent, viewType == 0);
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            holder.bindRow(rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }

    private class RowHolder extends RecyclerView.ViewHolder {
        private ItemAdapter itemAdapter;
        private AdapterCompatibleLinearLayout rowView;

        public RowHolder(@NonNull ViewGroup parent, boolean special) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(special ? R.layout.group_share_row_special : R.layout.group_share_row, parent, false));
            this.rowView = itemView.findViewById(R.id.group_share_row);
            if (special) {
                this.rowView.setJustifyContent(2);
            }
            // Each row holder owns one ItemAdapter that is reused whenever the holder is rebound
            // to another row.
            this.itemAdapter = new ItemAdapter();
        }

        /**
         * The item list is replaced and the adapter set on the row view again on every bind.
         */
        public void bindRow(List<Integer> types) {
            itemAdapter.setItems(types);
            rowView.setAdapter(itemAdapter);
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {
        private final List<Integer> items = new ArrayList<>();

        /**
         * Copies the given types into the adapter's own list, so later changes to the caller's
         * list are not seen.
         */
        public void setItems(List<Integer> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView label;

        public ItemHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item_neo, parent, false));
            icon = itemView.findViewById(R.id.share_item_icon);
            label = itemView.findViewById(R.id.share_item_text);
        }

        /**
         * For example type 4 gets R.drawable.share_icon_qr and the text of R.string.qr_code, read
         * through LanguageResources.
         */
        public void bind(final Integer type) {
            icon.setImageResource(shareIconMap.get(type));
            label.setText(LanguageResources.getString((Integer) getLabelMap().get(type)));
            // The listener is read from the outer panel at click time, so a later setListener also
            // applies to items that are already bound; it must be set before any click.
            itemView.setOnClickListener(v -> outer().listener.onItemClick(type));
        }

        private SharePanel outer() {
            return SharePanel.this;
        }
    }
}
