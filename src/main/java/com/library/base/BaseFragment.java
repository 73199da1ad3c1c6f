/*
 * Base fragment that captures its hosting BaseActivity on attach and runs initData once after each
 * view creation, but only when the fragment is visible to the user. onViewCreated runs initView
 * and initListener and arms initDataCanRun. Then onResume or setUserVisibleHint(true), whichever
 * comes first with the fragment visible, calls initData and disarms the flag. The navigation
 * helpers act only when the host is a BaseFragmentContainerActivity.
 */
package com.library.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.trello.rxlifecycle4.components.support.RxFragment;
import com.melsanor.base.BaseFragmentContainerActivity;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends RxFragment {

    /**
     * Null when the host context is not a BaseActivity.
     */
    public BaseActivity activity;

    /**
     * Set only by the base initData, so an override that skips super leaves it false.
     */
    private boolean isShown;

    protected XApplication app;

    /**
     * Set true in onViewCreated and never reset by this class.
     */
    private boolean isInit;

    //是否可以调用initData()方法
    private boolean initDataCanRun;

    public void addNewContentPage(BaseFragment fragment) {
        // Does nothing unless the host is a BaseFragmentContainerActivity.
        if (getActivity() == null || !(getActivity() instanceof BaseFragmentContainerActivity)) {
            return;
        }
        BaseFragmentContainerActivity activity = (BaseFragmentContainerActivity) getActivity();
        activity.addFragmentWithAnimation(fragment, true);
    }

    protected void doBackPressed() {
        if (getActivity() instanceof BaseFragmentContainerActivity) {
            BaseFragmentContainerActivity activity = (BaseFragmentContainerActivity) getActivity();
            activity.popFragment();
        }
    }

    @Nullable
    public BaseActivity getBaseActivity(){
        return activity;
    }

    @Deprecated
    public void initData() {
        isShown = true;
    }

    protected void initListener() {
    }
    @Deprecated
    protected void initView(View view, Bundle savedInstanceState) {
    }

    protected boolean isActivityEnable() {
        // True only while attached to a host that is neither finishing nor destroyed.
        return getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()
            && isAdded();
    }

    public boolean isInit() {
        return isInit;
    }

    public boolean isInitDataCanRun() {
        return initDataCanRun;
    }

    public boolean isShown() {
        return isShown;
    }

    public boolean isSupportKeyBack() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 获取父类Activity
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        // Disarmed on attach, so initData cannot run before the view exists.
        initDataCanRun =false;
        app = XApplication.getInstance();
    }

    public void onKeyBack() {
        doBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: onViewCreated arms the flag; onResume with the visible hint calls initData and
        // disarms it; a later setUserVisibleHint(true) then skips.
        if (getUserVisibleHint() && initDataCanRun) {
            initData();
            initDataCanRun = false;
        }
    }

    public void onSupportKeyBack() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
        initListener();
        isInit = true;
        initDataCanRun = true;
    }

    public void setInitDataCanRun(boolean flag) {
        this.initDataCanRun = flag;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // isAdded guards the hint arriving before attach or after detach.
            if (isAdded() && initDataCanRun) {
                initData();
                initDataCanRun = false;
            }
        }
    }
}
