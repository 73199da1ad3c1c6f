package com.melsanor.homepage.homepage.component.entry.view;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melsanor.component.homepage.R;

/**
 * Quick entries on a phone: 4 to a row, 36dp icons, 12sp titles.
 */
public class HomePageEntryPhoneViewHolder extends HomePageEntryViewHolder {
    public HomePageEntryPhoneViewHolder(@NonNull ViewGroup parent) {
        super(parent, R.layout.homepage_component_common_card_layout_phone, 4, 36, 12);
    }
}
