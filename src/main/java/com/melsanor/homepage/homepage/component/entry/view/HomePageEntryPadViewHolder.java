package com.melsanor.homepage.homepage.component.entry.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melsanor.component.homepage.R;

/**
 * Quick entries on a tablet: 6 to a row, 48dp icons, 14sp titles.
 */
public class HomePageEntryPadViewHolder extends HomePageEntryViewHolder {
    public HomePageEntryPadViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.homepage_component_common_card_layout_pad, 6, 48, 14);
    }
}
