/*
 * Phone layout for a program section: a title, a statistics line showing the root id, a fixed
 * "watch all >" action that opens the share web page for the bound item, and a list of entries
 * drawn by HomePageInfoBinder. Unlike the tablet holder, it shows no total count and hands all
 * item views to the binder instead of managing children itself.
 */
package com.melsanor.homepage.homepage.component.program.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melsanor.component.homepage.R;
import com.melsanor.homepage.homepage.component.common.view.HomePageViewHolder;
import com.melsanor.widget.atomic.UmuTextView;

import app.homepage3.HomePageInfoBinder;

import app.homepage.program.ProgramSectionModelAdapter;

import app.resource.LanguageResources;

import app.share.GroupShareHelper;

public class HomePageProgramPhoneViewHolder extends HomePageViewHolder<ProgramSectionModelAdapter> {

    private final TextView titleView;

    private final UmuTextView staticsView;

    private final TextView actionView;

    private final LinearLayout itemLayout;

    private final HomePageInfoBinder itemRenderer;

    private ProgramSectionModelAdapter item;

    public HomePageProgramPhoneViewHolder(@NonNull ViewGroup group) {
        super(group, R.layout.homepage_component_program_card_layout_phone);

        this.titleView = itemView.findViewById(R.id.titleView);
        this.staticsView = itemView.findViewById(R.id.homepage_program_statics);
        this.actionView = itemView.findViewById(R.id.titleActionView);
        // item is read at tap time, so the page opened is for the most recently bound adapter.
        this.actionView.setOnClickListener(v -> openProgramList(itemView.getContext()));

        this.itemLayout = itemView.findViewById(R.id.itemLayout);
        // One binder is made per holder around itemLayout and reused on every bind.
        this.itemRenderer = new HomePageInfoBinder(itemView.getContext(), itemLayout);
    }

    private String extractTitle(@NonNull ProgramSectionModelAdapter data) {
        return data.getTitle();
    }

    /**
     * Appends " >" to the localized "watch all" text; no count is shown here.
     */
    private String buildActionText() {
        return LanguageResources.getString(com.library.base.R.string.watch_all) + " >";
    }

    private void openProgramList(@NonNull Context context) {
        GroupShareHelper.openShareWebPage(context, item);
    }

    private void renderItems() {
        itemRenderer.bind(item);
    }

    @Override
    public void bind(@NonNull ProgramSectionModelAdapter data) {
        this.item = data;

        this.titleView.setText(extractTitle(data));

        String actionText = buildActionText();
        if (TextUtils.isEmpty(actionText)) {
            actionView.setVisibility(View.GONE);
        } else {
            actionView.setVisibility(View.VISIBLE);
            actionView.setText(actionText);
        }

        staticsView.setText(data.getRootId());

        // The whole adapter goes to the binder, which draws its entries into itemLayout.
        renderItems();
    }
}
