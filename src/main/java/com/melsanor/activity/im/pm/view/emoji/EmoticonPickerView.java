/*
 * Emoji panel for the chat input: a seven-column grid of emoji images with a fixed delete key laid
 * over its bottom-end corner. Taps on an emoji send that emoji's tag to the OnTagActionListener,
 * and the delete key sends "/DEL". The adapter asks emoji.EmojiManager, imported here, for the
 * count, the drawables and the tags; by Java's rules that single-type import wins over the
 * EmojiManager class in this package. setPanelHeight lets the caller size the panel to match the
 * keyboard.
 */
package com.melsanor.activity.im.pm.view.emoji;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.density.DensityUtil;
import emoji.EmojiManager;
import emoji.OnTagActionListener;

/**
 * The emoji panel under the chat input: a grid of the emojis of the current version and a
 * delete key. A tapped emoji goes to the listener as its tag, the delete key as "/DEL".
 */
public class EmoticonPickerView extends FrameLayout {
    private static final int COLUMNS = 7;

    private OnTagActionListener tagActionListener;

    public EmoticonPickerView(Context context) {
        super(context);
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        grid.setAdapter(new EmojiAdapter());
        // The grid fills the whole panel, and the delete key added after it is drawn on top of it.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        TextView deleteKey = new TextView(context);
        // The delete key's glyph, with its size and gravity set below.
        deleteKey.setText("\u232B");
        deleteKey.setTextSize(22);
        deleteKey.setGravity(Gravity.CENTER);
        int keySize = DensityUtil.dp2px(context, 48.0F);
        // A 48 dp square anchored to the bottom-end corner, the same height as one grid row.
        addView(deleteKey, new LayoutParams(keySize, keySize, Gravity.BOTTOM | Gravity.END));
        deleteKey.setOnClickListener(v -> notifyTag("/DEL"));
    }

    public void setTagActionListener(OnTagActionListener tagActionListener) {
        this.tagActionListener = tagActionListener;
    }

    /**
     * Matches the panel to the keyboard's height, so the input bar stays where it was.
     */
    public void setPanelHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Heights of zero or less are ignored, as are calls made before the view has layout
        // params.
        if (lp != null && height > 0) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    private void notifyTag(String tag) {
        // Tags are dropped when no listener is set, or when the tag is null.
        if (tagActionListener != null && tag != null) {
            tagActionListener.onTagSelected(tag);
        }
    }

    private class EmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            int padding = DensityUtil.dp2px(parent.getContext(), 8.0F);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(parent.getContext(), 48.0F)));
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            imageView.setImageDrawable(EmojiManager.getEmojiDrawable(imageView.getContext(), position));
            // the picture's tag names it to screen readers
            imageView.setContentDescription(EmojiManager.getEmojiTag(position));
            // The position is read again when the tap happens rather than taken from the bind, so
            // a holder that has moved since it was bound reports the emoji it now shows.
            imageView.setOnClickListener(v -> notifyTag(EmojiManager.getEmojiTag(holder.getAdapterPosition())));
        }

        @Override
        public int getItemCount() {
            return EmojiManager.getEmojiCount();
        }
    }
}
