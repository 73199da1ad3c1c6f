/*
 * Edit text that reports context-menu actions to an optional listener, separating paste from every
 * other item, while still letting the platform carry out the action.
 */
package com.melsanor.activity.session.tiny.edit.galmero.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AIAudioEditText extends AppCompatEditText {

    public AIAudioEditText(Context context) {
        super(context);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            if (listener != null) {
                listener.onPaste();
            }
        } else {
            if (listener != null) {
                listener.onOtherMenuItem();
            }
        }
        return super.onTextContextMenuItem(id);
    }

    private InputModeListener listener;

    public AIAudioEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AIAudioEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAIAudioEditTextListener(InputModeListener listener) {
        this.listener = listener;
    }

    public interface InputModeListener {
        void onPaste();

        void onOtherMenuItem();
    }
}
