/*
 * A panel with a rounded background and padding that lists items in a vertical RecyclerView above
 * a close-hint text. Taps on the close hint go to one optional click listener, which
 * ExpandContentFloatContainer uses to collapse the panel. Callers set the adapter and hint text
 * after construction.
 */
package com.melsanor.support.ui.media.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsanor.support.ui.R;

public class ExpandContentView extends LinearLayout {

    private RecyclerView recyclerView;

    private TextView closeHintView;

    @Nullable
    private View.OnClickListener closeClickListener;

    public ExpandContentView(Context context) {
        this(context, null);
    }

    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Only one listener is kept: a later call replaces the earlier one, and null makes the close
     * hint do nothing.
     */
    public void setCallback(@Nullable View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public void setHintCloseText(String text) {
        if (closeHintView != null) {
            closeHintView.setText(text);
        }
    }


    public ExpandContentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandContentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public ExpandContentView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater.from(context).inflate(R.layout.ui_expand_content_child_layout, this);
        setBackgroundResource(R.drawable.homework_video_bg_radius_2);
        // Uses the same 10dp dimension on all four sides, resolved to pixels for the current
        // display density.
        setPadding(getResources().getDimensionPixelSize(R.dimen.dimen_10_dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_10_dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_10_dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_10_dp));
        recyclerView = findViewById(R.id.recycler_view);
        // A LinearLayoutManager built from just a context lays items out vertically. Without a
        // layout manager, RecyclerView would not lay out any items.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        closeHintView = findViewById(R.id.tv_homework_hint_close);
        closeHintView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener registered after construction
                // still receives the tap.
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }
            }
        });
    }
}
