/*
 * Tab fragment for the use homepage: a header with the enterprise logo, a search box and an action
 * icon, above a web fragment that loads the homepage URL. initView wires the header views, and
 * initData adds the web fragment into fl_body and loads the logo. The activity field inherited
 * from MainFragment is the context for every navigation call. A BizLogPoint of type USE_HOMEPAGE
 * starts when the page is shown, or on resume while the fragment is visible, and stops on pause,
 * detach or when the page is hidden. Activity results and idle reloads are forwarded to the web
 * fragment.
 */
package com.melsanor.main.use.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.density.DensityUtil;

import event.EventReporter;

import app.source.auth.SourceServiceFactory;

import com.library.util.HostUtil;
import com.melsanor.activity.home.fragment.GroupPageCallback;
import com.melsanor.activity.home.fragment.MainFragment;
import com.melsanor.activity.web.fragment.UmuWebFragment;
import com.melsanor.activity.web.hybrid.HybridContainerFragment;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.dao.Teacher;
import com.melsanor.support.ui.popup.ArrowPopup;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.support.ui.widget.UMUSearchView;
import com.melsanor.util.CourseNavigator;
import com.melsanor.util.WindowInsetsHelper;
import com.melsanor.util.log.BizLogPoint;
import com.melsanor.widget.iconfont.UmuIconFont;

import app.resource.LanguageResources;

import route.ActivityRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * 搭配 {@link com.melsanor.component.homepage.R.layout#homepage_fragment_use_homepage}
 *
 */
public class UseHomepageFragment extends MainFragment implements GroupPageCallback {
    private ImageView logoView;

    /**
     * Null until initData creates it, which is why onPageIdle and onActivityResult check it.
     */
    private UmuWebFragment webFragment;

    /**
     * Anchor view for the header popup menu; set in initView.
     */
    private View lineView;

    private void openCourseSearch() {
        Map<String, Object> args = new HashMap<>();
        args.put("pageState", 2);
        ActivityRouter.navigate(activity, "umu://search/course", args);
    }

    private void openScan() {
        CourseNavigator.openQrCodeScan(activity);
    }

    private void showHeaderMenu() {
        PopupItemMenu menu = new ArrowPopup(activity);
        menu.addTextItem(LanguageResources.getString(com.melsanor.R.string.menu_scan_title)).setId(com.melsanor.R.id.pop_scan);
        menu.addTextItem(LanguageResources.getString(com.melsanor.componentservice.R.string.tiny_create_title)).setId(com.melsanor.R.id.pop_create_group);
        // Clicks are matched by comparing the title with the same localized strings used for the
        // items, not by id; any other title does nothing.
        menu.setItemClickListener((popupMenu, title) -> {

            if (LanguageResources.getString(com.melsanor.componentservice.R.string.tiny_create_title).equals(title)) {
                EventReporter.report("create_course", "0");
                CourseNavigator.openCreateCourse(activity);
                return;
            }

            if (LanguageResources.getString(com.melsanor.R.string.menu_scan_title).equals(title)) {
                openScan();
                return;
            }
        });
        menu.showAnchored(lineView);
    }

    @Override
    public int getLayoutId() {
        return com.melsanor.component.homepage.R.layout.homepage_fragment_use_homepage;
    }

    @Override
    public void onPageIdle() {
        // Reloads the web page when the tab goes idle; before initData has run there is nothing to
        // reload.
        HybridContainerFragment f = (HybridContainerFragment) webFragment;
        if (f == null) {
            return;
        }
        f.reloadWebView();
    }

    /**
     * Created on the first startBizLog that passes the visibility check and reused afterwards;
     * pauseBizLog checks for null because pause can happen before any start.
     */
    private BizLogPoint bizLogPoint;

    @Override
    public void initData() {
        super.initData();

        String url = HostUtil.HOST_M + "use/index";
        webFragment = UmuWebFragment.newInstance(url, "WebViewScene/HomeTab", true, false, false, true);
        // commitAllowingStateLoss does not throw if state was already saved, at the cost that the
        // add can be lost on restore.
        getChildFragmentManager().beginTransaction().add(com.melsanor.component.homepage.R.id.fl_body, webFragment).commitAllowingStateLoss();

        Teacher teacher = Teacher.newInstance();
        // With no teacher the source is null; the same placeholder drawable is passed in both
        // drawable positions the loader takes.
        String pair = teacher == null ? null : teacher.enterpriseLogo;
        SourceServiceFactory.create().loadImage(
                activity,
                pair,
                com.melsanor.R.drawable.drawable_platform_placeholder,
                com.melsanor.R.drawable.drawable_platform_placeholder,
                logoView);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        logoView = view.findViewById(com.melsanor.component.homepage.R.id.iv_enterprise_logo);

        UMUSearchView searchView = view.findViewById(com.melsanor.component.homepage.R.id.searchView);
        searchView.setRoundRectangle(true);
        searchView.hideCursor();
        searchView.setInputHint(LanguageResources.getString(com.library.base.R.string.search));
        // The input is not focusable, so a tap reaches the click listener and opens course search
        // instead of starting text entry.
        searchView.input.setFocusable(false);

        searchView.input.setOnClickListener(v -> openCourseSearch());

        searchView.setOnClickListener(v -> openCourseSearch());

        // Admins get the scan icon and a tap scans at once; others get the More icon and a menu
        // with scan and create course. Example: isAdmin true gives showMenu false, the NavScan
        // icon and openScan on tap.
        boolean isAdmin = TeacherConfig.isAdminRole();
        boolean showMenu = !isAdmin;
        ImageView menuView = view.findViewById(com.melsanor.component.homepage.R.id.iv_header_action);
        Bitmap icon = !isAdmin ? UmuIconFont.More.asBitmap(activity, DensityUtil.dpToPx(22.0F))
                : UmuIconFont.NavScan.asBitmap(activity, DensityUtil.dpToPx(22.0F));
        menuView.setImageBitmap(icon);
        menuView.setOnClickListener(v -> {
            if (showMenu) {
                showHeaderMenu();
            } else {
                // 直接扫码
                openScan();
            }
        });

        // 线
        lineView = view.findViewById(com.melsanor.component.homepage.R.id.v_line);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (webFragment != null) {
            // Passed on so results for flows started from the web page reach it.
            webFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        pauseBizLog();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseBizLog();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes false, so logging starts on resume only while this fragment is visible.
        startBizLog(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowInsetsHelper.applyPadInsets(view.findViewById(com.melsanor.component.homepage.R.id.fl_body));
    }

    @Override
    public void onPageHidden() {
        pauseBizLog();
    }

    @Override
    public void onPageShown() {
        // Passes true, skipping the visibility check, since the page has just been shown.
        startBizLog(true);
    }

    private void pauseBizLog() {
        if (bizLogPoint != null) {
            bizLogPoint.stop();
        }
    }

    private void startBizLog(boolean isFromPageShown) {
        // 是否是 当前 Tab Fragment
        if (!isFromPageShown && !isVisible()) {
            return;
        }
        // The type is set once, when the point is first created.
        if (bizLogPoint == null) {
            bizLogPoint = new BizLogPoint();
            bizLogPoint.setType(BizLogPoint.Type.USE_HOMEPAGE);
        }
        bizLogPoint.start();
    }
}
