/*
 * Shows the current approval mode as text and, on each click, opens a popup that lets the user
 * choose automatic approval (state 1) or manual approval (state 0). A click first goes to an
 * optional intercept listener, which can consume it. Otherwise a new popup is built with a check
 * icon on the item that matches the current state. Choosing an item calls setAuditState, which
 * stores the value, notifies the change listener and updates the label found in onFinishInflate.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import app.density.DensityUtil;
import app.resource.LanguageResources;
import com.melsanor.support.ui.popup.PopupItem;
import com.melsanor.support.ui.popup.WhiteEllipsePopup;

public class AuditView extends RelativeLayout {
    private TextView auditText;
    /**
     * Starts at 1, so the automatic item is the checked one until setAuditState changes it.
     */
    private int auditState = 1;
    private OnAuditStateChangeListener auditStateListener;
    private OnClickInterceptListener clickInterceptListener;

    public AuditView(Context context) {
        super(context);
        setUpClickListener();
    }


    private void setUpClickListener() {
        setOnClickListener(v -> {
            // A listener that returns true consumes the click, and no popup is shown.
            if (clickInterceptListener != null && clickInterceptListener.onInterceptClick(v)) {
                return;
            }
            // The popup is rebuilt on every click so its check icon follows auditState at that
            // moment; the item not selected gets 0 in place of the check drawable.
            WhiteEllipsePopup popup = new WhiteEllipsePopup(getContext());
            popup.setCheckable(true);
            PopupItem autoAudit = popup.addIconItem(
                    auditState == 1 ? com.melsanor.R.drawable.icon_right_gray : 0,
                    LanguageResources.getString(com.melsanor.R.string.Auto_Approval));
            autoAudit.setTextColor(getResources().getColor(com.melsanor.support.ui.R.color.button_disable))
                    .setId(com.melsanor.foundation.framework.R.id.auto_approval);
            PopupItem manualAudit = popup.addIconItem(
                    auditState == 0 ? com.melsanor.R.drawable.icon_right_gray : 0,
                    LanguageResources.getString(com.melsanor.R.string.Manual_Approval));
            manualAudit.setTextColor(getResources().getColor(com.melsanor.support.ui.R.color.button_disable))
                    .setId(com.melsanor.foundation.framework.R.id.manual_approval);
            // Items are told apart by the ids set above, not by their position.
            popup.setItemClickListener((parent, position) -> {
                final int id = parent.getId();
                if (id == com.melsanor.foundation.framework.R.id.auto_approval) {
                    setAuditState(1);
                } else if (id == com.melsanor.foundation.framework.R.id.manual_approval) {
                    setAuditState(0);
                }
            });
            // Anchored to this view with a horizontal offset of minus 16dp, converted to pixels.
            popup.showAt(v, -(DensityUtil.dpToPx(getContext(), 16)), 0);
        });
    }

    public AuditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUpClickListener();
    }

    public AuditView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpClickListener();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // auditText stays null until inflation finishes, so setAuditState must not run before this
        // point.
        auditText = findViewById(com.melsanor.R.id.tv_audit);
    }

    @UiThread
    public void setAuditState(int auditState) {
        // The listener fires on every call, even when the value has not changed, and it fires
        // before the label is updated. Values other than 0 and 1 are stored and reported but leave
        // the text as it was.
        this.auditState = auditState;
        if (auditStateListener != null) {
            auditStateListener.onAuditStateChanged(auditState);
        }
        switch (auditState) {
            case 1:
                auditText.setText(LanguageResources.getString(com.melsanor.R.string.Auto_Approval));
                break;
            case 0:
                auditText.setText(LanguageResources.getString(com.melsanor.R.string.Manual_Approval));
                break;
            default:
                break;
        }
    }

    public interface OnAuditStateChangeListener {
        void onAuditStateChanged(int auditState);
    }

    public void setOnAuditStateChangeListener(OnAuditStateChangeListener changeListener) {
        this.auditStateListener = changeListener;
    }

    public interface OnClickInterceptListener {
        boolean onInterceptClick(View clickView);
    }

    public void setOnClickInterceptListener(OnClickInterceptListener clickInterceptListener) {
        this.clickInterceptListener = clickInterceptListener;
    }
}
