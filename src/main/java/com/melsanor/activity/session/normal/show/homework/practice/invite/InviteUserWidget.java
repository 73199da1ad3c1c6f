/*
 * Custom LinearLayout that shows the invited-user section. It inflates its own layout, forwards
 * invite parameters to the inner user list, and shows or hides itself based on a page of results.
 */
package com.melsanor.activity.session.normal.show.homework.practice.invite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.melsanor.R;
import com.melsanor.widget.recycle.model.PageResult;

import java.util.List;

import collection.CollectionUtil2;

import app.homework.invite.KeyValue;
import app.homework.invite.LifecycleListener;

// 邀请的用户部分
public class InviteUserWidget extends LinearLayout {

    private InviteUserLayout userLayout;
    private View watchAllView;

    public InviteUserWidget(Context context) {
        super(context);
        // Every constructor inflates the same layout, so the child views exist whether the widget
        // is created in code or from XML.
        initViews(context);
    }

    public InviteUserWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public InviteUserWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_practice_invite_users, this, true);
        userLayout = findViewById(R.id.ll_invite_users);
        watchAllView = findViewById(R.id.tv_watch_all);
    }

    public void bindCallbacks(KeyValue keyValue, LifecycleListener listener) {
        // The key-value and lifecycle callbacks are forwarded to the inner user layout unchanged.
        userLayout.setInviteParams(keyValue, listener);
    }

    @UiThread
    public void setData(PageResult<InviteUser> data) {
        // Example: a page that CollectionUtil2 reports as empty, or a page whose list is empty,
        // hides the whole widget with GONE so it takes no space. Only a non-empty list makes it
        // visible and fills the user layout.
        if (CollectionUtil2.isEmpty(data)) {
            setVisibility(GONE);
            return;
        }
        List<InviteUser> result = data.getList();
        if (CollectionUtil2.isEmpty(result)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        userLayout.setItems(result);
    }

    public void setOnWatchAllListener(View.OnClickListener listener) {
        // The click listener goes on the watch-all view only, not on the user rows.
        watchAllView.setOnClickListener(listener);
    }
}
