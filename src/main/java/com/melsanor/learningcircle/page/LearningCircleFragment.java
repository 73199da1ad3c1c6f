/*
 * Hosts the learning circle screen. On attach it gets a SessionView from ServiceLocator and shows
 * its panel, and initData puts one LearningCircleTabFragment into cl_body. Children reach the
 * SessionView through getWebController, openPage and openCreatePage. The last two route page loads
 * to updateSettings and do nothing while sessionView is null. Activity results are passed on to
 * the tab fragment once it exists.
 */
package com.melsanor.learningcircle.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.bridge.SessionView;

import com.library.base.BaseFragment;
import com.melsanor.learningcircle.R;
import com.melsanor.learningcircle.R;

import locator.ServiceLocator;

import url.UrlUtil;

public class LearningCircleFragment extends BaseFragment {

    private SessionView sessionView;

    private LearningCircleTabFragment tabFragment;

    private String buildUrl(String path) {
        return UrlUtil.buildUrl(path);
    }

    private synchronized void addTabFragment() {
        // Reuses a tab fragment already in cl_body, such as one the fragment manager restored
        // after recreation, instead of stacking a second one.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.cl_body);
        if (existing instanceof LearningCircleTabFragment) {
            tabFragment = (LearningCircleTabFragment) existing;
            return;
        }
        tabFragment = new LearningCircleTabFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.cl_body, tabFragment);
        // commitAllowingStateLoss lets the add go through even after state was saved, at the cost
        // of the transaction not being kept in that saved state.
        transaction.commitAllowingStateLoss();
    }

    public SessionView getWebController() {
        return sessionView;
    }

    public void openCreatePage() {
        if (sessionView == null) {
            return;
        }

        // Differs from openPage only in the first flag, which is false here and true there, and in
        // building the create URL itself.
        sessionView.updateSettings("", buildUrl("learning-circle/create"), false, true);
    }

    public void openPage(String url) {
        if (sessionView == null) {
            return;
        }

        sessionView.updateSettings("", url, true, true);
    }

    public boolean isWebReady() {
        // Ready only when a SessionView exists and reports itself enabled. The tab fragment reads
        // this once to decide whether to show its add button.
        return sessionView != null && sessionView.isEnabled();
    }

    @Override
    public void initData() {
        super.initData();
        addTabFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (tabFragment != null) {
            tabFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        sessionView = ServiceLocator.getService(SessionView.class);
        // getService is used without a null check, so a missing service fails here with a
        // NullPointerException.
        sessionView.showPanel(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.learningcircle_fragment_main, container, false);
    }
}
