/*
 * Renders a FooterLoader as the list footer, either a spinner with text or text alone, and
 * forwards taps to the loader's loadMore. bind stores the loader and redraws from its state. The
 * click listener reads the model field when the tap happens, so a recycled holder always acts on
 * the loader bound last.
 */
package com.melsanor.homepage.homepage.component.footer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melsanor.componentservice.R;
import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;

import app.resource.LanguageResources;

import app.homepage4.FooterLoader;

import app.callbacks.VoidCallback;

public class FooterViewHolder extends HomePageViewHolder<FooterLoader> {

    private final View progressBar;

    private final TextView footerText;

    private FooterLoader model;

    public FooterViewHolder(@NonNull ViewGroup group, VoidCallback loadMore) {
        super(group, com.melsanor.support.ui.R.layout.widget_footer);

        progressBar = itemView.findViewById(com.melsanor.support.ui.R.id.footer_progressbar);
        footerText = itemView.findViewById(com.melsanor.support.ui.R.id.footer_textview);

        // The loadMore callback given to the constructor is passed through to the loader, which
        // decides what a tap does in its current state.
        itemView.setOnClickListener(view -> model.loadMore(loadMore));
    }

    @Override
    public void bind(@NonNull FooterLoader model) {
        this.model = model;

        updateView();
    }

    private void updateView() {
        // HIDE removes the row from layout and skips the other branches; the row is made visible
        // again on every other bind, because a recycled holder may still be GONE from an earlier
        // HIDE.
        if (model.state == FooterState.HIDE){
            itemView.setVisibility(View.GONE);
            return;
        }else {
            itemView.setVisibility(View.VISIBLE);
        }

        // SPACE keeps the row visible but hides both children, so the footer takes up room without
        // showing anything.
        if (model.state == FooterState.SPACE) {
            progressBar.setVisibility(View.GONE);
            footerText.setVisibility(View.GONE);
            return;
        }

        if (model.state == FooterState.LOADING) {
            progressBar.setVisibility(View.VISIBLE);
            footerText.setVisibility(View.VISIBLE);
            footerText.setText(LanguageResources.getString(R.string.footer_loading_public));
        } else {
            progressBar.setVisibility(View.GONE);
            footerText.setVisibility(View.VISIBLE);

            // Outside LOADING the spinner is hidden; NORMAL shows the normal text, and any other
            // state, such as NO_MORE, falls through to the empty text.
            if (model.state == FooterState.NORMAL){
                footerText.setText(LanguageResources.getString(R.string.footer_normal_public));
            } else {
                footerText.setText(LanguageResources.getString(R.string.footer_empty_public));
            }
        }
    }
}
