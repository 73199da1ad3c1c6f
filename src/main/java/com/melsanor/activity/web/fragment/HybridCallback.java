/*
 * Adapts the hosting web fragment to the hybrid page-navigation interface. Popping back runs the
 * fragment's back handling as a non-toolbar action, closing finishes the host activity, and
 * browser requests go through the external-link handler, which is given a fallback that opens a
 * new web activity.
 */
package com.melsanor.activity.web.fragment;

import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.hybrid.common.ExternalLinksOpenUtil;

import app.hybrid.nav.PageNavigator;

class HybridCallback implements PageNavigator {
    final UmuWebWithActionBarFragment fragment;

    HybridCallback(UmuWebWithActionBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void popBack() {
        fragment.handleBack(false);
    }

    @Override
    public void close() {
        fragment.getActivity().finish();
    }

    @Override
    public void openBrowser(String url) {
        ExternalLinksOpenUtil.handle(fragment.getActivity(), url, true,
                rl -> new UmuWebActivity.Builder(fragment.activity, rl).start()
        );
    }
}
