package com.melsanor.homepage.homepage.component.empty;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.homepage.R;

import app.density.DensityUtil;
import app.resource.LanguageResources;

/**
 * Last row of a home page that has no recommend section and no further page: "Nothing here"
 * in place of the footer (which then hides).
 */
public class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_layout_empty, parent, false));
        if (itemView instanceof LinearLayout) {
            ((LinearLayout) itemView).setGravity(Gravity.CENTER_HORIZONTAL);
        }
        int pad = DensityUtil.dp2px(parent.getContext(), 24);
        itemView.setPadding(0, pad, 0, pad);
        TextView hint = itemView.findViewById(R.id.public_hint_empty);
        hint.setText(LanguageResources.getString(com.melsanor.componentservice.R.string.footer_empty_public));
    }
}
