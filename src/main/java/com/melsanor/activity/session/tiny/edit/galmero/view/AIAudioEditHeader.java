/*
 * Builds a title bar with a tappable left area and a text button, adds it to a caller-supplied
 * container, and keeps the title and button so later calls can change them. createView must run
 * first: until then every other method does nothing because the fields are still null. Each new
 * createView call points the fields at the newest bar.
 */
package com.melsanor.activity.session.tiny.edit.galmero.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melsanor.R;
import com.melsanor.widget.atomic.button.UmuButton;

public class AIAudioEditHeader {

    private TextView title;
    private UmuButton button;

    /**
     * Inflating with a null parent drops the root's XML layout params, so a MATCH_PARENT width and
     * a 50dp height are set here before the view is added to the container.
     */
    public View createView(Context context, ViewGroup container, String button_text, View.OnClickListener clickListener, View.OnClickListener buttonClick) {
        View view = LayoutInflater.from(context).inflate(R.layout.activity_ai_audio_custom_layout, null);
        title = view.findViewById(R.id.title);
        LinearLayout linearLayout = view.findViewById(R.id.left_button_container);
        title.getPaint().setFakeBoldText(true);
        linearLayout.setOnClickListener(clickListener);
        button = view.findViewById(R.id.id_text_btn);
        button.setText(button_text);
        button.setOnClickListener(buttonClick);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(com.melsanor.support.ui.R.dimen.dimen_50_dp));
        view.setLayoutParams(layoutParams);
        container.addView(view);
        return view;
    }

    public void hideButton() {
        if (button != null) {
            button.setVisibility(View.GONE);
        }
    }

    public void setTitle(String text) {
        if (title != null) {
            title.setText(text);
        }
    }

    public void showButton() {
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The type "onFinish" picks the brand style, and any other value, null included, picks grey;
     * the text is replaced in both cases.
     */
    public void setButtonStyle(Context context, String text, String type) {
        if (button != null) {
            button.setText(text);
            if ("onFinish".equals(type)) {
                button.setStyle(com.melsanor.support.ui.R.style.ContainedButtonSmallBrand);
            } else {
                button.setStyle(com.melsanor.support.ui.R.style.ContainedButtonSmallGrey);
            }
        }
    }
}
