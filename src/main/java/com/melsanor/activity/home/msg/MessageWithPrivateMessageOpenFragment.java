/*
 * Chooses between this open page and MessageWithPrivateMessageCloseFragment for a container. As
 * the open page, it builds a two-tab pager: the dynamic message list, seeded with the unread count
 * from MainUnreadService, and the private-message list. The aloneActivity flag travels in the
 * arguments bundle and decides the title, the up arrow and whether navigation finishes the host.
 * initData uses viewPager and tabLayout, which initView assigns, so initView must run first.
 */
package com.melsanor.activity.home.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.library.adapter.XFragmentPagerAdapter;
import com.library.base.BaseFragment;
import com.melsanor.R;
import com.melsanor.activity.home.msg.util.MessageConstant;
import com.melsanor.dao.Teacher;
import com.melsanor.service.main.MainUnreadService;
import com.melsanor.support.ui.widget.UMUTabLayout;
import com.melsanor.util.WindowInsetsHelper;

import java.util.ArrayList;
import java.util.List;

import locator.ServiceLocator;
import app.resource.LanguageResources;

/**
 * The message center for users who may write private messages: the dynamic feed and the
 * private-message list, two tabs under the page's own toolbar.
 */
public class MessageWithPrivateMessageOpenFragment extends BaseFragment {

    /** 标题 */
    private ActionBar actionBar;
    /** 是否是独立的Activity */
    private boolean aloneActivity;
    private UMUTabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * The flag goes through the arguments bundle so it survives the system recreating the
     * fragment.
     */
    public static MessageWithPrivateMessageOpenFragment newInstance(boolean aloneActivity) {
        Bundle args = new Bundle();
        args.putBoolean("aloneActivity", aloneActivity);
        MessageWithPrivateMessageOpenFragment fragment = new MessageWithPrivateMessageOpenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows in the container the page that fits the signed-in user's private-message setting.
     */
    public static void showPage(FragmentManager fragmentManager, @IdRes int containerId, boolean aloneActivity) {
        // If there is no signed-in teacher, private messages count as not allowed, so the close
        // page is shown.
        Teacher teacher = Teacher.newInstance();
        showPage(fragmentManager, containerId, aloneActivity, teacher != null && teacher.isAllowPrivateMessage());
    }

    /**
     * Shows the open page when private messages are allowed, else the close one; a page of the
     * right kind already there is kept.
     */
    public static void showPage(FragmentManager fragmentManager, @IdRes int containerId, boolean aloneActivity,
                                boolean allowPrivateMessage) {
        Fragment shown = fragmentManager.findFragmentById(containerId);
        // Replaces the page when the container is empty or when the shown page's kind disagrees
        // with the setting. For example, with the open page shown and allowPrivateMessage false,
        // true != false, so the close page takes its place. With the open page shown and true,
        // nothing happens, and the existing page keeps its state.
        if (shown == null || shown instanceof MessageWithPrivateMessageOpenFragment != allowPrivateMessage) {
            fragmentManager.beginTransaction()
                    .replace(containerId, allowPrivateMessage ? newInstance(aloneActivity)
                            : MessageWithPrivateMessageCloseFragment.newInstance(aloneActivity))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // 动态 + 私信
        MainUnreadService mainUnreadService = ServiceLocator.get(MainUnreadService.class);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(MessageDynamicFragment.newInstance(MessageConstant.MessageType.HOME, mainUnreadService.getUnreadCount(), true));
        fragments.add(MessagePrivateMessageFragment.newInstance());
        // Titles are added in the same order as the fragments: dynamic first, private messages
        // second.
        List<String> titles = new ArrayList<>();
        titles.add(LanguageResources.getString(R.string.message_tab_dynamic));
        titles.add(LanguageResources.getString(R.string.message_tab_private_message));
        viewPager.setAdapter(new XFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initView(View baseView, Bundle savedInstanceState) {
        super.initView(baseView, savedInstanceState);
        tabLayout = baseView.findViewById(R.id.tabs);
        viewPager = baseView.findViewById(R.id.viewPager);
        // 标题+关闭按钮
        Toolbar toolbar = baseView.findViewById(com.melsanor.support.ui.R.id.toolbar);
        // The page's own toolbar becomes the host's action bar and replaces whatever bar the host
        // had.
        activity.setSupportActionBar(toolbar);
        actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // As a tab the page shows no up arrow. On its own screen the arrow finishes the host
            // activity.
            actionBar.setDisplayHomeAsUpEnabled(aloneActivity);
            if (aloneActivity) {
                toolbar.setNavigationOnClickListener(v -> activity.finish());
            }
            actionBar.setTitle(LanguageResources.getString(aloneActivity ? R.string.message_center : R.string.message));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Without arguments, aloneActivity stays false and the page behaves as a tab.
            aloneActivity = arguments.getBoolean("aloneActivity");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_message_with_private_message_open, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 适配窗口边距
        WindowInsetsHelper.applyPadInsetsPlain(viewPager);
    }
}
