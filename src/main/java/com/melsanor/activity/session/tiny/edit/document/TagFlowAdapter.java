/*
 * Draws the session's keyword tags in a flow layout and offers them as suggestions to the tag
 * input bar. The data ends with an add-tag entry: getView draws the last counted position as that
 * entry, sending its click to the host activity, and draws every other position as a removable
 * tag. getCount caps the drawn entries at 20.
 */
package com.melsanor.activity.session.tiny.edit.document;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.density.DensityUtil;
import app.suggestion.SuggestionProvider;
import app.resource.LanguageResources;

import com.melsanor.R;
import com.melsanor.bean.homework.KeywordTag;
import com.melsanor.widget.flowlayout.FlowLayout;
import com.melsanor.widget.flowlayout.TagAdapter;
import com.melsanor.widget.iconfont.UmuIconFont;

import java.util.List;

class TagFlowAdapter extends TagAdapter<KeywordTag> implements SuggestionProvider<KeywordTag> {
    final SessionCreateDocumentActivity host;
    final LayoutInflater inflater;

    TagFlowAdapter(SessionCreateDocumentActivity host, KeywordTag[] keywordTags, LayoutInflater inflater) {
        super(keywordTags);
        this.host = host;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        // At most 20 entries are drawn, whatever the data size.
        return Math.min(20, super.getCount());
    }

    /** The tags entered so far, without the trailing "add tag" entry. */
    @Override
    public List<KeywordTag> getTags() {
        List<KeywordTag> data = getData();
        // Example: [a, b, +] gives [a, b] as a subList view backed by the same list; an empty list
        // is returned as is.
        return data.isEmpty() ? data : data.subList(0, data.size() - 1);
    }

    @Override
    public View getView(FlowLayout parent, int position, KeywordTag data) {
        View view = inflater.inflate(R.layout.partial_tag_session_create, parent, false);
        TextView tvTag = view.findViewById(R.id.tv_tag);
        tvTag.setText(data == null ? "" : data.keyword);
        View iv = view.findViewById(R.id.iv_tag_delete);
        // host.tagAdapter is this adapter, so the last counted position is the add entry; its
        // click reaches the host's onClick under the ll_tag id.
        if (position == host.tagAdapter.getCount() - 1) {
            view.setSelected(false);
            iv.setVisibility(View.GONE);
            tvTag.setTextColor(ContextCompat.getColor(host.activity, com.melsanor.support.ui.R.color.SubColor));
            tvTag.setCompoundDrawablesRelativeWithIntrinsicBounds(UmuIconFont.Create.asDrawable(host, DensityUtil.dp2px(host, 14), ContextCompat.getColor(host, com.melsanor.support.ui.R.color.SubColor)), null, null, null);
            TextView tvTips = view.findViewById(R.id.tv_tag_hint);
            tvTips.setText(LanguageResources.getString(R.string.session_tag_limit));
            tvTips.setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_tag).setOnClickListener(host);
        } else {
            view.setSelected(true);
            iv.setOnClickListener(v -> {
                host.tagEdited = true;
                // Removes by the position captured when this view was built.
                host.tagAdapter.remove(position);
            });
            view.findViewById(R.id.ll_tag).setOnClickListener(null);
        }
        return view;
    }
}
