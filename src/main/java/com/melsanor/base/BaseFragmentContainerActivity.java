/*
 * Builds a vertical root layout whose only initial child is a fragment container, then swaps
 * fragments into that container with slide animations and an optional back stack. Subclasses may
 * add views to rootLayout, such as a title bar, and popFragment either unwinds one back-stack
 * entry or finishes the activity.
 */
package com.melsanor.base;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.library.base.BaseActivity;
import com.library.base.BaseFragment;

/**
 * 以 Fragment 为页面内容的 Activity：内容区可逐层压入新的 Fragment，返回时逐层弹出
 */
public class BaseFragmentContainerActivity extends BaseActivity {

    protected LinearLayout rootLayout;

    protected FrameLayout fragmentContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        fragmentContainer = new FrameLayout(this);
        // The generated id gives the container a unique id, which fragment transactions need in
        // order to find it.
        fragmentContainer.setId(View.generateViewId());
        // Height 0 with weight 1 makes the container fill whatever height the other rootLayout
        // children leave.
        rootLayout.addView(fragmentContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(rootLayout);
    }

    /**
     * 把 fragment 放入内容区；addToBackStack 为 true 时可由 popFragment 回到上一页
     */
    public void addFragmentWithAnimation(BaseFragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right,
                        android.R.anim.slide_in_left, android.R.anim.slide_out_right)
                .replace(fragmentContainer.getId(), fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // Allows the commit even after state is saved; such a change may be lost if the activity
        // is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 回到上一个 Fragment，没有上一个时关闭页面
     */
    public void popFragment() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
