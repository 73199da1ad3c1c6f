/*
 * Turns home page category taps into navigation from the held activity. The list callbacks hand
 * the tapped CategoryModel to a dedicated screen's launch method. doOpenCategory routes to a
 * course filter result route and passes the category as parameters. The link and share callbacks
 * open web pages.
 */
package homenav;

import android.app.Activity;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HomeModule;
import com.melsanor.activity.hot.HotCommentsActivity;
import com.melsanor.activity.hot.HotGroupsActivity;
import com.melsanor.activity.hot.HotLearnCircleActivity;
import com.melsanor.activity.hot.HotSessionsActivity;
import com.melsanor.activity.hot.InfluenceTeachersActivity;
import com.melsanor.activity.web.activity.UmuWebActivity;
import com.melsanor.support.media.UMULog;
import com.melsanor.util.ActivityNavigator;

import java.util.HashMap;
import java.util.Map;

import app.dispatch2.RouteNavigator;
import homepage.category.HomeCategoryCallback;
import ui.settings.item.MapConvertible;

/**
 * Every callback except doOpenCategory, onLinkClick and openSharePage opens a screen for the tapped category and
 * does nothing when the category is null.
 */
public class CategoryNavigator implements HomeCategoryCallback {


    /**
     * Context for every launch; it is public and non-final, so reassigning it changes where all
     * later navigations start.
     */
    public Activity activity;
    public CategoryNavigator(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void doOpenGroupList(HomeModule module, CategoryModel m) {
        if (m != null) {
            HotGroupsActivity.launch(activity, m);
        }
    }

    @Override
    public void doOpenCircleList(HomeModule module, CategoryModel m) {
        if (m != null) {
            HotLearnCircleActivity.launch(activity, m);
        }
    }

    @Override
    public void doOpenCategory(HomeModule module, CategoryModel category, CategoryModel subCategory) {
        // With a null category nothing opens, even when a subcategory is given.
        if (category != null) {
            // The parameters are supplied lazily: the map is built and logged each time toMap is
            // called, not when this callback runs, and it reads the captured category and
            // subcategory at that moment.
            MapConvertible params = new MapConvertible() {
                @Override
                public Map<String, Object> toMap() {
                    Map<String, Object> map = new HashMap<>();
                    map.put("id", category.id);
                    map.put("name", category.name);
                    // Sub keys are added only when a subcategory exists; a category with id 5 and
                    // no subcategory yields a map with just id and name.
                    if (subCategory != null) {
                        map.put("subId", subCategory.id);
                        map.put("subName", subCategory.name);
                    }
                    UMULog.d("Router.goFlutter params:" + map.toString());
                    return map;
                }
            };
            // The search route receives id and name, plus subId and subName when present, through
            // the map above.
            String routeName = "umu://search/course-filter-result";
            RouteNavigator.openWithExtras(activity, routeName, params);
        }
    }

    @Override
    public void doOpenCommentList(HomeModule module, CategoryModel m) {
        if (m != null) {
            HotCommentsActivity.launch(activity, m);
        }
    }

    @Override
    public void doOpenSessionList(HomeModule module, CategoryModel m) {
        if (m != null) {
            HotSessionsActivity.launch(activity, m);
        }
    }

    @Override
    public void doOpenTeacherList(HomeModule module, CategoryModel m) {
        if (m != null) {
            InfluenceTeachersActivity.launch(activity, m);
        }
    }

    /**
     * onLinkClick takes url first and openSharePage takes title first; swapping arguments between them
     * sends the title as the address.
     */
    @Override
    public void onLinkClick(String url, String title) {
        ActivityNavigator.openUrl(activity, url, title);
    }

    @Override
    public void openSharePage(String title, String url) {
        // Opens the in-app web screen directly through its builder with the title set, instead of
        // going through the URL helper that onLinkClick uses.
        new UmuWebActivity.Builder(activity, url).setTitle(title).start();
    }
}
