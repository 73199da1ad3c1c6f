/*
 * Shows a list of tag strings in a RecyclerView, with one add button as the last item. The adapter
 * owns the tag list. addTag, removeTag and setTags change it and post the matching RecyclerView
 * notification, and the item after the last tag is always the add button. Tapping a tag's delete
 * icon removes that tag through removeTag. Tapping the add button only calls the listener's
 * onAddClick, so new tags enter the list only through whoever calls addTag or setTags.
 */
package com.melsanor.course.edit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.R;
import com.melsanor.widget.iconfont.UmuIconFont;

import java.util.ArrayList;
import java.util.List;

import app.resource.LanguageResources;
import app.suggestion.SuggestionProvider;
import app.density.DensityUtil;

/**
 * 标签列表适配器
 */
public class CourseEditTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SuggestionProvider<String> {
    /**
     * Used both as the parent passed to inflate and as the target of the scroll after an insert.
     */
    private final RecyclerView recyclerView;
    private final LayoutInflater inflater;
    /**
     * Tag index equals adapter position, because the tags fill positions 0 to size-1 and the add
     * button sits at position size.
     */
    private final ArrayList<String> tags;
    private final TagChangeListener listener;

    // [tag, ..., icon] or [icon]
    public CourseEditTagAdapter(Context context, RecyclerView recyclerView, TagChangeListener l) {
        inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        this.listener = l;

        tags = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        // The extra item is the add button, so an empty list still yields a count of 1, showing
        // just the button.
        return tags.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 tags the count is 4, so position 3 is type 2 (the add button) and
        // positions 0 to 2 are type 1.
        int lastIndex = getItemCount() - 1;
        if (position == lastIndex) {
            return 2;
        }
        return 1;
    }

    @Override
    public List<String> getTags() {
        // Returns the backing list itself, so edits made through it bypass the adapter's
        // notifications.
        return tags;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        // The add button needs no binding, since its text and icon are set once in AddViewHolder's
        // constructor.
        if (type == 1) {
            TagViewHolder vh = (TagViewHolder) holder;
            String tag = tags.get(position);
            vh.tagText.setText(tag);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Passing false attaches nothing, but the parent still lets the layout's own size params
        // apply to the inflated row.
        if (viewType == 1) {
            View tagView = inflater.inflate(
                    R.layout.partial_tag_tiny_group_create_tag,
                    recyclerView,
                    false
            );
            return new TagViewHolder(tagView);
        } else if (viewType == 2) {
            View addView = inflater.inflate(
                    R.layout.partial_tag_tiny_group_create_add,
                    recyclerView,
                    false
            );
            return new AddViewHolder(addView);
        }
        return null;
    }

    public void addTag(String tag) {
        // onTagsChanged fires before the list is updated, so a listener that reads the tags here
        // still sees the old contents.
        if (listener != null) {
            listener.onTagsChanged();
        }

        tags.add(tag);
        // Example: adding a third tag makes the count 4, so the insert is posted at 2 and the
        // scroll goes to 3, the add button.
        int itemCount = getItemCount();
        // 新添加item时，index: itemCount - 2（最后一项是添加按钮）
        notifyItemInserted(itemCount - 2);
        // 新添加item时，滚动到列表末尾
        recyclerView.smoothScrollToPosition(itemCount - 1);
    }

    /**
     * Created once per TagViewHolder and kept across rebinds, so it holds the holder rather than a
     * fixed position.
     */
    private class DeleteClickListener implements View.OnClickListener {
        private final TagViewHolder holder;

        public DeleteClickListener(TagViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // The holder's current position is read at click time, since earlier removals shift
            // it. It can be NO_POSITION (-1) during a layout pass; such a tap is ignored.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                removeTag(position);
            }
        }
    }

    /**
     * position must be a tag index from 0 to size-1, otherwise ArrayList.remove throws
     * IndexOutOfBoundsException.
     */
    public void removeTag(int position) {
        if (listener != null) {
            listener.onTagsChanged();
        }
        tags.remove(position);
        notifyItemRemoved(position);
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;
        public View deleteIcon;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.tv_tag);

            deleteIcon = itemView.findViewById(R.id.iv_tag_delete);
            // Wired once at creation; recycled holders reuse the same listener, which resolves the
            // current position on each tap.
            deleteIcon.setOnClickListener(new DeleteClickListener(this));
        }
    }

    public class AddViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;

        public AddViewHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            tagText = (TextView) itemView.findViewById(R.id.tv_tag);
            tagText.setText(LanguageResources.getString(R.string.tag_add_tag));
            // The 14dp icon goes on the start side of the label, so it sits on the left or right
            // depending on layout direction.
            tagText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    UmuIconFont.Create.asDrawable(
                            context,
                            DensityUtil.dpToPx(context, 14.0F),
                            ContextCompat.getColor(context, com.melsanor.support.ui.R.color.SubColor)
                    ),
                    null,
                    null,
                    null
            );

            // The tap changes no data here; the listener decides whether a tag gets added.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAddClick();
                }
            });
        }
    }

    /**
     * Copies the given contents into the adapter's own list, so later changes to the argument are
     * not seen. Unlike addTag and removeTag, it does not call onTagsChanged. notifyDataSetChanged
     * redraws every row, including the add button.
     */
    public void setTags(ArrayList<String> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    /**
     * Set at construction; it may be null, and each callback site checks for that.
     */
    public interface TagChangeListener {
        /**
         * 标签增删的回调
         */
        void onTagsChanged();

        /**
         * 添加标签的回调
         */
        void onAddClick();
    }
}
