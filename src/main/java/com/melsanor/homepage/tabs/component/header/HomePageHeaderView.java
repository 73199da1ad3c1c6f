/*
 * Homepage top bar that inflates a phone or tablet layout and wires three controls: a scan button,
 * a more button that opens a popup of create and entry actions, and a non-editable search box that
 * opens a search screen. The hosting activity is resolved once from the constructor's Context and
 * cast to AppCompatActivity; every click path and the ViewModel lookup use it. setupView must run
 * before setSearchTitle, because it assigns searchView. The popup contents and the search route
 * depend on role flags read at click time, and for enterprise users the selected homepage tab is
 * passed to the search screen.
 */
package com.melsanor.homepage.tabs.component.header;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.resource.LanguageResources;
import locator.ServiceLocator;
import route.ActivityRouter;
import tracker.EventTracker;

import com.library.util.StableUrl;
import com.library.util.VersionTypeHelper;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.componentservice.R;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.homepage.homepage.model.HomePageCacheModel;
import com.melsanor.homepage.tabs.HomePageTabsViewModel;
import com.melsanor.homepage.tabs.model.HomePageTabModel;
import com.melsanor.service.main.MainUnreadService;
import com.melsanor.support.ui.popup.ArrowPopup;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.support.ui.widget.UMUSearchView;
import com.melsanor.template.course.CourseTemplateActivity;
import com.melsanor.util.ActivityUtil;
import com.melsanor.util.CourseNavigator;

import java.util.HashMap;
import java.util.Map;

public class HomePageHeaderView extends FrameLayout {

    /**
     * Resolved in the constructor. The cast fails if the context belongs to an activity that is
     * not an AppCompatActivity.
     */
    private AppCompatActivity activity;
    private UMUSearchView searchView;

    public HomePageHeaderView(Context context) {
        super(context);
        initActivity(context);
    }

    public HomePageHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initActivity(context);
    }

    public HomePageHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initActivity(context);
    }

    /**
     * Every constructor calls this, so activity is set before setupView.
     */
    private void initActivity(Context context) {
        activity = (AppCompatActivity) ActivityUtil.getActivity(context);
    }

    /**
     * The popup is rebuilt on each tap. Items are added in a fixed order and disallowed ones are
     * hidden, not left out. For example, an admin on a build that is not cn, with canRefreshUnread
     * false, sees only the scan and access-code entries.
     */
    private void showMorePopup(AppCompatActivity activity, View anchorView) {
        PopupItemMenu popup = new ArrowPopup(activity);
        popup.addTextItem(LanguageResources.getString(R.string.tiny_create_title)).setId(com.melsanor.R.id.pop_create_group);
        popup.addTextItem(LanguageResources.getString(com.melsanor.R.string.template_use_course)).setId(com.melsanor.R.id.pop_select_course_template);
        boolean isAdminRole = TeacherConfig.isAdminRole();
        if (isAdminRole) {
            // findItem may return null, so each hide step checks before touching the view.
            View itemView = popup.findItem(com.melsanor.R.id.pop_create_group);
            if (itemView != null) {
                itemView.setVisibility(View.GONE);
            }
            itemView = popup.findItem(com.melsanor.R.id.pop_select_course_template);
            if (itemView != null) {
                itemView.setVisibility(View.GONE);
            }
        }
        popup.addTextItem(LanguageResources.getString(com.melsanor.R.string.create_clazz)).setId(com.melsanor.R.id.pop_create_clazz);
        popup.addTextItem(LanguageResources.getString(com.melsanor.R.string.menu_scan_title)).setId(com.melsanor.R.id.pop_scan);
        popup.addTextItem(LanguageResources.getString(com.melsanor.R.string.title_session_number2)).setId(com.melsanor.R.id.pop_pin);
        popup.addTextItem(LanguageResources.getString(com.melsanor.R.string.title_session_number_help)).setId(com.melsanor.R.id.pop_help);

        // This check runs after create_clazz has been added, because findItem only finds items
        // that already exist.
        if (isAdminRole) {
            View itemView = popup.findItem(com.melsanor.R.id.pop_create_clazz);
            if (itemView != null) {
                itemView.setVisibility(View.GONE);
            }
        }

        MainUnreadService unreadService = ServiceLocator.get(MainUnreadService.class);
        // When canRefreshUnread returns true for this activity, the scan entry is hidden.
        if (unreadService.canRefreshUnread(activity)) {
            View itemView = popup.findItem(com.melsanor.R.id.pop_scan);
            if (itemView != null) {
                itemView.setVisibility(View.GONE);
            }
        }

        if (!VersionTypeHelper.isCn()) {
            View itemView = popup.findItem(com.melsanor.R.id.pop_help);
            if (itemView != null) {
                itemView.setVisibility(View.GONE);
            }
        }
        // Items are matched by their displayed text, not by the ids set above. Each branch must
        // therefore compare against the same string resource that was used to add its item.
        popup.setItemClickListener((p, text) -> {
            if (LanguageResources.getString(R.string.tiny_create_title).equals(text)) {
                EventTracker.track("create_course", "0");
                CourseNavigator.openCreateCourse(activity);
            } else if (LanguageResources.getString(com.melsanor.R.string.create_clazz).equals(text)) {
                CourseNavigator.startClazzEdit(activity);
            } else if (LanguageResources.getString(com.melsanor.R.string.menu_scan_title).equals(text)) {
                CourseNavigator.openQrCodeScan(activity);
            } else if (LanguageResources.getString(com.melsanor.R.string.title_session_number2).equals(text)) {
                // Enterprise users get the access-code search as a web page; other users get the
                // in-app route.
                if (TeacherConfig.isEnterpriseUser()) {
                    new UmuWebActivity.Builder(activity, StableUrl.getAccessCodeSearchUrl())
                            .start();
                } else {
                    ActivityRouter.openUrl(activity, "umu://accessCode/search");
                }
            } else if (LanguageResources.getString(com.melsanor.R.string.title_session_number_help).equals(text)) {
                // Opens a fixed help article in the in-app web view, titled with the same help
                // string as the menu item.
                new UmuWebActivity.Builder(activity, "https://m.help-center.example/session/article?surl=z5Y38398&comment_id=0")
                        .setTitle(LanguageResources.getString(com.melsanor.R.string.title_session_number_help))
                        .start();
            } else if (LanguageResources.getString(com.melsanor.R.string.template_use_course).equals(text)) {
                EventTracker.track("choose_template", "0");
                activity.startActivity(new Intent(activity, CourseTemplateActivity.class));
            }
        });
        // The anchor is the v_line view that setupView passes in, not the button that was tapped.
        popup.showAnchored(anchorView);
    }

    /**
     * Both layouts must contain the iv_header_scan, iv_header_more, v_line and searchView ids.
     */
    public void setupView(ViewConfig viewConfig) {
        LayoutInflater.from(activity)
                .inflate(viewConfig.resource, this, true);

        findViewById(com.melsanor.component.homepage.R.id.iv_header_scan).setOnClickListener(v -> {
            CourseNavigator.openQrCodeScan(activity);
        });
        findViewById(com.melsanor.component.homepage.R.id.iv_header_more).setOnClickListener(v -> {
            showMorePopup(activity, findViewById(com.melsanor.component.homepage.R.id.v_line));
        });
        searchView = findViewById(com.melsanor.component.homepage.R.id.searchView);
        // With the cursor hidden and the input not focusable, tapping never opens the keyboard.
        // Clicks on the input and on the search container both go to openSearch.
        searchView.hideCursor();

        // The hint stays empty until setSearchTitle supplies one.
        searchView.setInputHint("");
        searchView.input.setFocusable(false);

        searchView.input.setOnClickListener(v -> openSearch());
        searchView.setOnClickListener(v->openSearch());
    }

    private void openSearch() {
        // Skips navigation if the activity is missing or already finishing, for example after a
        // late click.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (TeacherConfig.isEnterpriseUser()) {
            Map<String, Object> params = new HashMap<>();
            // A provider scoped to the activity returns the same ViewModel instance that other
            // components of this activity use, so this reads the tab they selected.
            HomePageTabsViewModel viewModel = new ViewModelProvider(activity).get(HomePageTabsViewModel.class);
            HomePageTabModel tab = viewModel.getSelectedTab();
            // When there is no selection or the tab is a HomePageCacheModel, the search opens with
            // empty params.
            if (tab != null && !(tab instanceof HomePageCacheModel)) {
                params.put("id", tab.id);
                params.put("name", tab.name);
            }
            ActivityRouter.openUrlWithParams(activity, "umu://search/course", params);
        } else {
            ActivityRouter.openUrl(activity, "umu://accessCode/search");
        }
    }

    /**
     * A null or empty title falls back to a role-dependent default string; otherwise the title is
     * shown as given. Needs setupView to have run first.
     */
    public void setSearchTitle(String title) {
        searchView.setInputHint(TextUtils.isEmpty(title) ?
                LanguageResources.getString(TeacherConfig.isEnterpriseUser() ? com.library.base.R.string.search : com.library.base.R.string.home_search_hint_c) : title);
    }

    /**
     * Picks the header layout for the device form factor.
     */
    public enum ViewConfig {
        PHONE(com.melsanor.component.homepage.R.layout.homepage_component_tabs_header_phone),
        PAD(com.melsanor.component.homepage.R.layout.homepage_component_tabs_header_pad);

        @LayoutRes
        private final int resource;

        ViewConfig(@LayoutRes int resource) {
            this.resource = resource;
        }
    }
}
