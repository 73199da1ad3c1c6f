package com.melsanor.activity.home.fragment;

/**
 * The courses tab of the main screen (route umu://formal/group): the courses the user created.
 * Tapping the tab again while it shows goes back to the top and reloads.
 */
public class GroupFragment extends GroupCreatedBaseFragment implements GroupPageCallback {

    @Override
    protected boolean isEnterpriseMode() {
        return false;
    }

    @Override
    public void onPageShown() {
        updateTopMonth();
    }

    @Override
    public void onPageHidden() {
        stopRefreshing();
    }

    @Override
    public void onPageIdle() {
        scrollToTopAndRefresh();
    }
}
