package com.melsanor.main;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.http.HttpRequestData;
import com.melsanor.util.NotificationJumpHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

import app.holder.StringHolder;
import app.socket2.SocketFacade;

import app.dialog.UnreadDialogManager;
import navigation.Navigator;
import routing.NavigationRequest;
import routing.RouteCallback;

/**
 * The main screen: home page, groups, messages and profile tabs, each the fragment that the
 * fragment route table registers for its route. The tab pages are BaseFragments, hosted by a
 * BaseActivity; an intent's "tab" extra (ActivityNavigator.openTabPage) picks the tab shown.
 */
public class MainActivity extends BaseActivity {
    private static final String[] TAB_ROUTES = {
            "umu://dispatch/home", "umu://formal/group", "umu://touch/message", "umu://structure/profile"};
    private static final int[] TAB_IDS = {
            R.id.main_tab_home, R.id.main_tab_group, R.id.main_tab_message, R.id.main_tab_profile};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(v -> selectTab(index));
        }
        if (savedInstanceState == null) {
            selectTab(getIntent().getIntExtra("tab", 0));
            UnreadDialogManager.showHomeDialogs(this);
        }
        EventBus.getDefault().register(this);
        // the signed-in user's chat socket (LoginFlow stops it when the account changes)
        SocketFacade.start();
        // the app's settings: the global config and, when its scene is newer, the scene config
        HttpRequestData.getConfigGlobal(this);
        // a notification that the launcher kept until the main screen
        NotificationJumpHelper.handlePendingNotification(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A route to one of the tabs (NotificationJumpHelper's umu://touch/message) selects that tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringHolder route) {
        int index = Arrays.asList(TAB_ROUTES).indexOf(route.value);
        if (index >= 0) {
            selectTab(index);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("tab")) {
            selectTab(intent.getIntExtra("tab", 0));
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        Navigator.navigateForResult(this, TAB_ROUTES[index], null, new RouteCallback() {
            @Override
            public void onSuccess(@NonNull NavigationRequest request) {
                Fragment fragment = request.getObject(Fragment.class, Navigator.FRAGMENT);
                if (fragment != null && !isFinishing()) {
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.main_container, fragment, TAB_ROUTES[index])
                            .commitAllowingStateLoss();
                }
            }

            @Override
            public void onFailure(@NonNull NavigationRequest request, int code) {
                // no page is registered for the route: the tab stays empty
            }
        });
    }
}
