/*
 * Builds and shows the "create" popup on an anchor view, and decides whether an admin can see it.
 * Non-admin users, called teachers here, always get the create-course and course-template items.
 * The class, scan, access-code and help items depend on the unread service's state. Within that
 * block, create-class is hidden for admins and help is hidden outside the domestic version. A
 * click is handled by comparing the clicked item's text with each localized title, not by the ids
 * set here.
 */
package popup2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.activity.ComponentActivity;

import com.library.base.BaseActivity;
import com.library.util.StableUrl;
import com.library.util.VersionTypeHelper;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.componentservice.R;
import com.melsanor.constants.TeacherConfig;
import com.melsanor.service.main.MainUnreadService;
import com.melsanor.support.ui.popup.ArrowPopup;
import com.melsanor.support.ui.popup.PopupItemMenu;
import com.melsanor.template.course.CourseTemplateActivity;
import com.melsanor.util.ActivityNavigator;
import app.resource.LanguageResources;
import locator.ServiceLocator;
import route.ActivityRouter;
import tracker.EventTracker;

/**
 * "创建"弹出菜单
 */
public class CreateMenuHelper {

    /**
     * 管理员身份时是否显示创建菜单
     */
    public static boolean canShowCreateMenu(ComponentActivity component) {
        // Non-admins never pass this check. For admins, the result depends only on the unread
        // service.
        if (!TeacherConfig.isAdminRole()) {
            return false;
        }
        MainUnreadService service = ServiceLocator.get(MainUnreadService.class);
        // Shown when the unread service requires a refresh on resume and cannot refresh. This is
        // the same condition that adds the item block in showCreateMenu.
        return service.shouldRefreshOnResume(component) && !service.canRefreshUnread(component);
    }

    public static void selectCreateMode(Activity activity, boolean searchClazzInGroup) {
        // The group search mode is 1 when searching for classes in a group and 2 otherwise.
        ActivityNavigator.openGroupSearch(activity, searchClazzInGroup ? 1 : 2);
    }

    public static void showCreateMenu(final BaseActivity activity, View root) {
        // The ArrowPopup is used only through the PopupItemMenu interface to add, find and show
        // items.
        final PopupItemMenu pop = new ArrowPopup(activity);
        // Here a teacher means any non-admin role, the opposite of the first test in
        // canShowCreateMenu.
        boolean isTeacher = !TeacherConfig.isAdminRole();
        if (isTeacher) {
            View item1 = pop.addTextItem(LanguageResources.getString(R.string.tiny_create_title));
            // The ids let findItem locate items later, while click handling uses the titles.
            item1.setId(com.melsanor.R.id.pop_create_group);
            View item5 = pop.addTextItem(LanguageResources.getString(com.melsanor.R.string.template_use_course));
            item5.setId(com.melsanor.R.id.pop_select_course_template);
        }

        MainUnreadService service = ServiceLocator.get(MainUnreadService.class);
        // The class, scan, access code and help items are added only in this state, which
        // canShowCreateMenu reports as the case in which the menu is shown.
        if (service.shouldRefreshOnResume(activity) && !service.canRefreshUnread(activity)) {
            View item2 = pop.addTextItem(LanguageResources.getString(com.melsanor.R.string.create_clazz));
            item2.setId(com.melsanor.R.id.pop_create_clazz);
            View item3 = pop.addTextItem(LanguageResources.getString(com.melsanor.R.string.menu_scan_title));
            item3.setId(com.melsanor.R.id.pop_scan);
            View item4 = pop.addTextItem(LanguageResources.getString(com.melsanor.R.string.title_session_number2));
            item4.setId(com.melsanor.R.id.pop_pin);
            View item6 = pop.addTextItem(LanguageResources.getString(com.melsanor.R.string.title_session_number_help));
            item6.setId(com.melsanor.R.id.pop_help);
            // 非老师不显示 创建班级 选项
            if (!isTeacher) {
                // The item is added and then hidden rather than skipped, so it stays in the popup
                // but takes up no space.
                View isTeacherView = pop.findItem(com.melsanor.R.id.pop_create_clazz);
                // Guards against findItem finding no matching item.
                if (isTeacherView != null) {
                    isTeacherView.setVisibility(View.GONE);
                }
            }
            //非国内不显示 帮助 选项
            if (!VersionTypeHelper.isCn()) {
                View isCnView = pop.findItem(com.melsanor.R.id.pop_help);
                if (isCnView != null) {
                    isCnView.setVisibility(View.GONE);
                }
            }
        }

        // Titles are looked up again on each click, so they must match the texts used when the
        // items were added.
        pop.setItemClickListener((item, value) -> {
            if (LanguageResources.getString(R.string.tiny_create_title).equals(value)) {
                // The event is tracked before navigation starts.
                EventTracker.track("create_course", "1");
                ActivityNavigator.openCreateCourse(activity);
            } else if (LanguageResources.getString(com.melsanor.R.string.create_clazz).equals(value)) {
                ActivityNavigator.startClazzEdit(activity);
            } else if (LanguageResources.getString(com.melsanor.R.string.menu_scan_title).equals(value)) {
                ActivityNavigator.openQrCodeScan(activity);
            } else if (LanguageResources.getString(com.melsanor.R.string.title_session_number2).equals(value)) {
                // Enterprise users get the access-code search as a web page, and others go through
                // the router's access-code URI.
                if (TeacherConfig.isEnterpriseUser()) {
                    new UmuWebActivity.Builder(activity, StableUrl.getAccessCodeSearchUrl()).start();
                } else {
                    ActivityRouter.open(activity, "umu://accessCode/search");
                }
            } else if (LanguageResources.getString(com.melsanor.R.string.title_session_number_help).equals(value)) {
                // The help page opens in the in-app web activity with its title set explicitly.
                new UmuWebActivity.Builder(activity, "https://m.app.example/session/article?surl=z5Y38398&comment_id=0").setTitle(LanguageResources.getString(com.melsanor.R.string.title_session_number_help)).start();
            } else if (LanguageResources.getString(com.melsanor.R.string.template_use_course).equals(value)) {
                EventTracker.track("choose_template", "1");
                // The course template screen starts from a plain intent with no extras.
                activity.startActivity(new Intent(activity, CourseTemplateActivity.class));
            }
        });

        // The popup is shown last, after the click listener is set, so every click reaches the
        // handler.
        pop.showAnchored(root);
    }


}
