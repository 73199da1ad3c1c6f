/*
 * An abstract base on IFrameLayout for avatar-and-name layouts. It holds the avatar and name
 * fields that subclasses assign in findViews, and gives setListeners, initData and findViews empty
 * bodies. setShowData forwards only an address to applyData.
 */
package com.melsanor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melsanor.business.common.view.user.AvatarLayout;
import com.melsanor.business.common.view.user.NameLayout;
import com.melsanor.support.ui.IFrameLayout;

public abstract class PhotoManageLayout extends IFrameLayout {

    /**
     * Assigned by subclasses in their findViews overrides; they remain null in this class.
     */
    protected AvatarLayout avatarLayout;
    protected NameLayout nameLayout;

    public PhotoManageLayout(Context context) {
        super(context);
    }

    public PhotoManageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoManageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void findViews() {
    }

    /**
     * Passes the address through with null gender and name and a false official flag.
     */
    public void setShowData(String url) {
        applyData(url, null, null, false);
    }

    /**
     * The body is empty here, so calling setShowData or applyData on this class changes nothing
     * unless a subclass overrides it.
     */
    public void applyData(String url, String gender, String authName, boolean isOfficial) {

    }
}
