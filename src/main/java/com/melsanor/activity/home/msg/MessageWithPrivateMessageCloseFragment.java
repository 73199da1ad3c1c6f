/*
 * Hosts one MessageDynamicFragment of type HOME with its header shown, under a toolbar whose up
 * button and title depend on the aloneActivity argument. onCreate reads that flag before initView
 * uses it to set up the toolbar and title. initData removes any existing child fragments, such as
 * ones restored by the fragment manager, then adds a new child built with the current unread count
 * from MainUnreadService.
 */
package com.melsanor.activity.home.msg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.library.base.BaseFragment;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.R;
import com.melsanor.activity.home.msg.util.MessageConstant;
import com.melsanor.service.main.MainUnreadService;
import com.melsanor.service.main.UnreadMessageCount;
import com.melsanor.util.WindowInsetsHelper;

import locator.ServiceLocator;
import app.resource.LanguageResources;

public class MessageWithPrivateMessageCloseFragment
        extends BaseFragment {

    /** 动态消息 */
    private MessageDynamicFragment dynamicFragment;
    /** 标题 */
    private ActionBar actionBar;
    /** 是否是独立的Activity */
    private boolean aloneActivity;

    public static MessageWithPrivateMessageCloseFragment newInstance(boolean aloneActivity) {
        Bundle args = new Bundle();
        args.putBoolean("aloneActivity", aloneActivity);
        MessageWithPrivateMessageCloseFragment fragment = new MessageWithPrivateMessageCloseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        super.initData();
        // 动态
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Removing old children in the same transaction keeps two dynamic lists from stacking in
        // the container.
        for (Fragment fragment : fragmentManager.getFragments()) {
            fragmentTransaction.remove(fragment);
        }
        // 从服务获取当前未读数
        MainUnreadService mainUnreadService = ServiceLocator.get(MainUnreadService.class);
        UnreadMessageCount unreadMessageCount = mainUnreadService.getUnreadCount();
        dynamicFragment = MessageDynamicFragment.newInstance(MessageConstant.MessageType.HOME, unreadMessageCount, true);
        fragmentTransaction.add(R.id.fl_message_content_with_private_message_close, dynamicFragment);
        // commitAllowingStateLoss keeps the commit from throwing if state was already saved.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initView(View baseView, Bundle savedInstanceState) {
        super.initView(baseView, savedInstanceState);
        // 标题+关闭按钮
        Toolbar toolbar = baseView.findViewById(com.melsanor.support.ui.R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            // Only the standalone screen shows the up arrow, and tapping it finishes the activity.
            actionBar.setDisplayHomeAsUpEnabled(aloneActivity);
            if (aloneActivity) {
                toolbar.setNavigationOnClickListener(v -> activity.finish());
            }
        }
        // Relies on actionBar set above and on aloneActivity from onCreate.
        updateTitle();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            aloneActivity = arguments.getBoolean("aloneActivity");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_message_with_private_message_close, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (dynamicFragment != null) {
            // Calls the child's onPause directly, in addition to the pause the framework delivers
            // to the child, so its cache clearing can run twice.
            dynamicFragment.onPause();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 适配窗口边距
        WindowInsetsHelper.applyPadInsetsPlain(view.findViewById(R.id.fl_message_content_with_private_message_close));
    }

    /**
     * 消息中心主页面和独立页面共用此页面，标题需要区分
     */
    public void updateTitle() {
        if (actionBar != null) {
            // The standalone screen uses the message_center string and the embedded one uses
            // message.
            actionBar.setTitle(LanguageResources.getString(aloneActivity ? R.string.message_center : R.string.message));
        }
    }
}
