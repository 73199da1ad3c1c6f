/*
 * Binds a footer row to one FooterViewModel at a time and redraws the row whenever that model
 * changes state. bindFooter makes the holder the model's listener and draws the current state
 * immediately. A tap on the row is forwarded to the model's loadMore.
 */
package com.melsanor.widget.recycle.footer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.componentservice.R;

import app.resource.LanguageResources;

/**
 * Shows a {@link FooterViewModel}: progress + "loading", "load more" (a tap loads), "nothing
 * more", or nothing; it follows the model's state while bound.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder implements FooterViewModel.StateListener {
    private final View progressBar;
    private final TextView footerText;
    /**
     * The model last bound; the click handler reads it, and it is null until the first bind.
     */
    private FooterViewModel model;

    public FooterViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(com.melsanor.support.ui.R.layout.widget_footer, parent, false));
        progressBar = itemView.findViewById(com.melsanor.support.ui.R.id.footer_progressbar);
        footerText = itemView.findViewById(com.melsanor.support.ui.R.id.footer_textview);
        itemView.setOnClickListener(v -> {
            if (model != null) {
                model.loadMore();
            }
        });
    }

    public void bindFooter(int position, @NonNull FooterViewModel footer) {
        // When the holder is recycled for another model, the old one is unhooked so its state
        // changes no longer redraw this row. Rebinding the same model skips this, because
        // setStateListener replaces the listener anyway.
        if (model != null && model != footer) {
            model.setStateListener(null);
        }
        model = footer;
        footer.setStateListener(this);
        onStateChanged(footer.getState());
    }

    @Override
    public void onStateChanged(FooterViewModel.State state) {
        // HIDE collapses the whole row and leaves progress and text as they were; any other state
        // makes the row visible again.
        if (state == FooterViewModel.State.HIDE) {
            itemView.setVisibility(View.GONE);
            return;
        }
        itemView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(state == FooterViewModel.State.LOADING ? View.VISIBLE : View.GONE);
        // LOADING picks the loading text and LOAD_MORE the load-more text; any other state, which
        // here can only be NO_MORE, picks the empty text.
        int text = state == FooterViewModel.State.LOADING ? R.string.footer_loading_public
                : state == FooterViewModel.State.LOAD_MORE ? R.string.footer_normal_public
                : R.string.footer_empty_public;
        footerText.setText(LanguageResources.getString(text));
    }
}
