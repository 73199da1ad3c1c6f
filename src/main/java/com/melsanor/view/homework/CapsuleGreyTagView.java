/*
 * Shows a list of strings as grey capsule tags inside a TagFlowLayout that is inflated into this
 * frame. Every constructor calls initView, which builds a TagAdapter whose getView inflates one
 * capsule per string. setData later swaps the adapter's list. setData depends on the adapter that
 * initView creates, and each constructor runs initView.
 */
package com.melsanor.view.homework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melsanor.R;
import com.melsanor.widget.flowlayout.FlowLayout;
import com.melsanor.widget.flowlayout.TagAdapter;
import com.melsanor.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class CapsuleGreyTagView extends FrameLayout {


    /**
     * Created with an empty list in initView; setData later replaces its contents.
     */
    private TagAdapter<String> adapter;

    public CapsuleGreyTagView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    private void initView(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true the layout becomes a child of this frame, which lets the
        // findViewById on the next line find the flow layout.
        inflater.inflate(R.layout.layout_homework_ai_keyword_tag, this, true);

        TagFlowLayout tagFlowLayout = findViewById(R.id.tfl_ai_keyword_tag);
        adapter = new TagAdapter<String>(new ArrayList<>()) {
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                // attachToRoot is false because the flow layout adds the returned view itself.
                View tagLayout = inflater.inflate(R.layout.partial_tag_grey_stroke_capsule, parent, false);
                final TextView tv = tagLayout.findViewById(R.id.tv_tag);
                tv.setText(t);
                return tagLayout;
            }
        };
        tagFlowLayout.setAdapter(adapter);

    }

    public void setData(ArrayList<String> data) {
        // A null list becomes an empty one, so passing null clears the tags instead of handing
        // null to the adapter.
        if (data == null) {
            data = new ArrayList<>();
        }
        adapter.setData(data);
    }

    public CapsuleGreyTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CapsuleGreyTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

}
