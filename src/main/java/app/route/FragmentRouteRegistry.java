package app.route;

import com.melsanor.activity.home.fragment.GroupFragment;
import com.melsanor.activity.home.fragment.MessageFragment;
import com.melsanor.activity.home.fragment.ProfileFragment;
import com.melsanor.mitaren.main.MitaRenFragment;
import com.melsanor.homepage.tabs.HomePageTabsFragment;
import com.melsanor.learningcircle.page.LearningCircleFragment;
import com.melsanor.main.use.analytics.UseAnalyticsFragment;
import com.melsanor.main.use.homepage.UseHomepageFragment;
import com.melsanor.template.showlist.show.MouldsFragment;

import router.RouteRegistry;
import router.RouteTable;

public class FragmentRouteRegistry implements RouteRegistry {

    @Override
    public void registerFragments(RouteTable table) {
        table.register("umu://dispatch/home", HomePageTabsFragment.class); // 主页
        table.register("umu://formal/group", GroupFragment.class); // 小组 tab
        table.register("umu://learning-circle/home-page", LearningCircleFragment.class); // 学习空间
        table.register("umu://structure/profile", ProfileFragment.class); // 我的
        table.register("umu://dashboard/department/home", MitaRenFragment.class); // 部门看板
        table.register("umu://reusing/template", MouldsFragment.class); // 模板 fragment
        table.register("umu://touch/message", MessageFragment.class); // 消息
        // Both sales-enablement fragments share a host and differ only in their home and analytics
        // paths.
        table.register("umu://sales-enablement/home", UseHomepageFragment.class);
        table.register("umu://sales-enablement/analytics", UseAnalyticsFragment.class);
    }
}
