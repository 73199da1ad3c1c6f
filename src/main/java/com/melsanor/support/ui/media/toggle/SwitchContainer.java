/*
 * Wraps a text label and a SwitchView, both inflated from one layout, into a single row and passes
 * on/off calls through to the switch. Every constructor chains down to the four-argument one,
 * which inflates the layout and looks up both children. The state methods check the switch for
 * null before using it. A listener given to setOnStateChangedListener is wrapped, so after the
 * caller's callback runs the container also pushes the reported state into the switch.
 */
package com.melsanor.support.ui.media.toggle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melsanor.support.ui.R;
import com.melsanor.support.ui.SwitchView;

public class SwitchContainer extends LinearLayout {
    private final TextView textView;
    private final SwitchView switchView;

    public SwitchContainer(Context context) {
        this(context, null);
    }

    public void turnOff() {
        if (switchView != null) {
            switchView.setOpened(false);
        }
    }

    /**
     * Reports false when the switch view was not found in the inflated layout.
     */
    public boolean isChecked() {
        return switchView != null && switchView.isOpened();
    }

    public void turnOn() {
        if (switchView != null) {
            switchView.setOpened(true);
        }
    }

    public void setChecked(boolean checked) {
        if (switchView != null) {
            switchView.setOpened(checked);
        }
    }

    public SwitchView getSwitchView() {
        return switchView;
    }

    private SwitchView.StateListener stateListener;

    public void setOnStateChangedListener(final SwitchView.StateListener listener) {
        stateListener = listener;
        // The wrapper calls the caller's listener first and only then calls setOpened, so the
        // switch ends in the state that was reported. A null listener still installs the wrapper.
        switchView.setOnStateChangedListener(new SwitchView.StateListener() {
            @Override
            public void onTurnedOff(SwitchView view) {
                if (listener != null) {
                    listener.onTurnedOff(view);
                }
                switchView.setOpened(false);
            }

            @Override
            public void onTurnedOn(SwitchView view) {
                if (listener != null) {
                    listener.onTurnedOn(view);
                }
                switchView.setOpened(true);
            }
        });
    }

    public void setText(@Nullable String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public SwitchContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SwitchContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Inflating with this as root attaches the layout's views as children, so the findViewById
        // calls below can find them. A lookup returns null when the layout lacks that id, which is
        // why the state methods check for null.
        LayoutInflater.from(context).inflate(R.layout.ui_ai_switch_child_layout, this);
        textView = findViewById(R.id.switch_text);
        switchView = findViewById(R.id.switch_ai_enabled);
    }
}
