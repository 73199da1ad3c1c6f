/*
 * Hosts one session display screen. onIntentEvent takes the group from LegacyDataCache by the
 * large_data_id extra and reads sessionName and sessionType. initData chooses a display fragment
 * from sessionType and places it in fl_content. The toolbar's More item opens a SessionPopupMenu
 * for the fragment's element or session. The SessionActionListener callbacks answer the menu's
 * actions by posting EventBus holder events and then finishing, refreshing or only notifying. When
 * the activity is torn down for a configuration change, onDestroy puts groupData back into the
 * cache under the same id.
 */
package com.melsanor.activity.session.tiny.show;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.cache.FlagListener;
import app.cache.GroupHolder;
import app.cache.LegacyDataCache;

import com.library.base.BaseActivity;
import com.melsanor.R;
import com.melsanor.activity.session.tiny.edit.galmero.fragment.GalmeRoShowVideoFragment;
import com.melsanor.model.GroupData;
import com.melsanor.model.SessionData;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.widget.iconfont.UmuIconFont;

import app.resource.LanguageResources;
import app.session.menu.SessionPopupMenu;
import app.holder.SessionDataFlagHolder;
import app.holder.SessionDataHolder;
import app.holder.SessionDataIntHolder;
import app.menu.UmuIconFontItem;
import deleteelement.DeleteErrorMessages;

import org.greenrobot.eventbus.EventBus;

public class TinySessionShowActivity extends BaseActivity implements FlagListener, GroupHolder,
        SessionPopupMenu.SessionActionListener {
    private View headerHelpView;
    private TinySessionShowBaseFragment fragment;
    private String sessionName;
    private GroupData groupData;
    private int sessionType;

    /**
     * Adds the More toolbar item. Its click does nothing until both headerHelpView and groupData
     * exist, catches and prints any exception while building the menu, and reports the click as
     * handled in every case.
     */
    private void showMoreMenu() {
        final TinySessionShowActivity activity = this;
        toolbarBuilder.addItem(new UmuIconFontItem(LanguageResources.getString(R.string.more), UmuIconFont.NavMore, item -> {
            if (activity.headerHelpView != null && activity.groupData != null) {
                try {
                    SessionPopupMenu menu;
                    // An element in the fragment takes priority: the menu is built for it, with
                    // false as the final argument; otherwise the menu is built for the whole
                    // session.
                    if (activity.fragment.elementData != null) {
                        menu = new SessionPopupMenu(activity.activity,
                                activity.headerHelpView,
                                activity.groupData, activity.fragment.elementData,
                                activity.groupData.isStudent(),
                                false);
                        // Favorite is on only when the flag string is exactly "1"; null or any
                        // other value leaves it off.
                        menu.setFavorite("1".equals(activity.fragment.elementData.isFavorite));
                    } else {
                        menu = new SessionPopupMenu(activity.activity,
                                activity.headerHelpView,
                                activity.groupData, activity.fragment.sessionData,
                                activity.groupData.isStudent());
                        menu.setFavorite("1".equals(activity.fragment.sessionData.sessionInfo.isFavorite));
                    }
                    menu.setListener(activity);
                    menu.setTopEnabled(false);
                    menu.refreshMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }, 2)).apply();
    }

    @Override
    public void onFlagChanged(boolean stared) {
        fragment.setRefreshEnabled(stared);
    }

    @Override
    public void onDeleted(SessionData sessionData) {
        // A deletion posts a holder carrying 2 and closes the screen, while a clear posts 1 and
        // keeps the screen, reloading the fragment instead.
        EventBus.getDefault().post(new SessionDataIntHolder(sessionData, 2));
        finish();
    }

    @Override
    public void onCleared(SessionData sessionData) {
        EventBus.getDefault().post(new SessionDataIntHolder(sessionData, 1));
        fragment.refresh(false);
    }

    @Override
    public void onTopChanged(SessionData sessionData, boolean editPermission) {
        EventBus.getDefault().post(new SessionDataHolder(sessionData, editPermission));
    }

    @Override
    public void onFavoriteChanged(SessionData sessionData, boolean favorite) {
        EventBus.getDefault().post(new SessionDataFlagHolder(sessionData, favorite));
    }

    @Override
    public void onDeleteFailed(SessionData sessionData, int status) {
        // A failed delete only shows the error mapped from the status code; nothing is posted.
        DeleteErrorMessages.Companion.showError(status, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the fragment, so results of screens it launched reach it after
        // the activity's own handling.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public GroupData getGroup() {
        return groupData;
    }

    /**
     * Wraps the title with ActivityUtil.getWatchSomeText before showing it; if no toolbar builder
     * exists yet, neither the title nor the More item is set.
     */
    public void setToolbarTitle(String title) {
        if (toolbarBuilder != null) {
            toolbarBuilder.setTitle(ActivityUtil.getWatchSomeText(activity, title));

            showMoreMenu();
        }
    }

    @Override
    protected void initData() {
        // Maps sessionType to its fragment: 11 video, 19 GalmeRo video, 13 article, 15 image-text,
        // 14 document; any other value gets the audio fragment. For example, an intent without the
        // sessionType extra yields 7, which lands in the default branch.
        switch (sessionType) {
            case 11:
                fragment = TinySessionShowVideoFragment.newInstance(sessionName);
                break;
            case 19:
                fragment = GalmeRoShowVideoFragment.newInstance(sessionName);
                break;
            case 13:
                fragment = TinySessionShowArticleFragment.newInstance(sessionName);
                break;
            case 15:
                fragment = TinySessionShowImgtxtFragment.newInstance(sessionName);
                break;
            case 14:
                fragment = TinySessionShowDocumentFragment.newInstance(sessionName);
                break;
            default:
                fragment = TinySessionShowAudioFragment.newInstance(sessionName);
                break;
        }


        // commitAllowingStateLoss does not throw if the activity state was already saved, at the
        // cost that this replacement may not survive a restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void initView() {
        // The title starts blank until setToolbarTitle fills it, and headerHelpView is kept as the
        // anchor for the More popup.
        installDefaultToolbar(com.melsanor.support.ui.R.id.appBarLayout);
        toolbarBuilder.setTitle("");
        headerHelpView = findViewById(R.id.v_header_help);
    }

    @Nullable
    @Override
    public String getGroupId() {
        // Returns null when the group or its groupInfo is missing, so callers such as the article
        // fragment must handle an empty id.
        return groupData != null && groupData.groupInfo != null ? groupData.groupInfo.groupId : null;
    }

    @Override
    public String getTrackGroupId() {
        return getGroupId();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        setContentView(R.layout.activity_session_show_tiny);

        WindowInsetsHelper.applyPadInsetsPlain(findViewById(R.id.fl_content));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keep the group data cached so the recreated activity can take it back
        if (isChangingConfigurations()) {
            // Stores the group under the id the intent carried, defaulting to 0 when the extra is
            // absent.
            LegacyDataCache.getInstance().putGroup(getIntent().getIntExtra("large_data_id", 0), groupData);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Registers the menu with the toolbar builder and returns true so the menu is displayed.
        toolbarBuilder.setMenu(menu);
        showMoreMenu();
        return true;
    }

    @Override
    protected void onIntentEvent(@NonNull Intent intent) {
        super.onIntentEvent(intent);
        // Reads the group and the two session fields that initData uses; a missing id defaults to
        // 0 and a missing type to 7.
        int largeId = intent.getIntExtra("large_data_id", 0);
        this.groupData = LegacyDataCache.getInstance().takeGroup(largeId);
        this.sessionName = intent.getStringExtra("sessionName");
        this.sessionType = intent.getIntExtra("sessionType", 7);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Only during a configuration change is the fragment told its page is shown, before the
        // base class saves state; fragment must be non-null here.
        if (isChangingConfigurations()) {
            fragment.onPageShow();
        }
        super.onSaveInstanceState(outState);
    }

    public void setGroupData(GroupData groupData) {
        // Keeps the previous enrollment when the incoming group has none. For example, if the old
        // group has enroll set and the new one's is null, the old value is copied across; a null
        // incoming group simply replaces the field.
        if (groupData != null
                && this.groupData != null
                && groupData.enroll == null) {
            groupData.enroll = this.groupData.enroll;
        }
        this.groupData = groupData;
    }
}
