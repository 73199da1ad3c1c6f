/*
 * Renders a chapter header row in a list. It shows the chapter title with its session count in a
 * plural-aware string, and an arrow that reflects whether the chapter is collapsed. Tapping the
 * row flips the bound chapter's collapsed flag and posts a ChapterClickEvent on the default
 * EventBus, so a subscriber can show or hide the sessions. onInit attaches the click listener only
 * if initViews has already found the root view.
 */
package com.melsanor.template.course.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.util.NumberUtil;
import com.melsanor.R;
import com.melsanor.adapter.item.base.Item;
import com.melsanor.bean.Chapter;

import org.greenrobot.eventbus.EventBus;

import app.resource.LanguageResources;

import app.reader.ChapterClickEvent;

public class SimpleChapterItem extends Item<Chapter> implements View.OnClickListener {

    private View rootView;

    private TextView titleView;

    private ImageView arrowView;

    public SimpleChapterItem(ViewGroup parent) {
        super(R.layout.adapter_group_chapter_template_simple, parent);
    }

    @Override
    protected void initViews() {
        rootView = findViewById(R.id.l_root);
        titleView = (TextView) findViewById(R.id.tv_title);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
    }

    @Override
    protected void onBindData(int position, Chapter data) {
        int count = NumberUtil.parseInt(data.sessionCount);
        // The count is passed twice: first to choose the plural form, then with the title as
        // format arguments. The result is trimmed of surrounding whitespace.
        String title = LanguageResources.getPluralFormatted(R.plurals.chapter_title_p, count, data.title, count).trim();
        titleView.setText(title);

        final boolean collapsed = data.isCollapsed;

        // A chapter with a session count of zero or less gets a disabled row and no arrow, so it
        // cannot be toggled.
        if (NumberUtil.parseInt(data.sessionCount) > 0) {
            rootView.setEnabled(true);
            arrowView.setVisibility(View.VISIBLE);
            // A collapsed chapter shows the down arrow and an expanded one shows the up arrow.
            arrowView.setImageResource(collapsed ? R.drawable.ic_arrow_down : R.drawable.ic_arrow_up);
        } else {
            rootView.setEnabled(false);
            arrowView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onInit(Context context) {
        if (rootView != null) {
            rootView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.l_root) {
            if (data != null) {
                // The flag is flipped on the bound bean itself before posting, so subscribers
                // receive the chapter already in its new state.
                data.isCollapsed = !data.isCollapsed;
                EventBus.getDefault().post(new ChapterClickEvent(data));
            }
        }
    }
}
