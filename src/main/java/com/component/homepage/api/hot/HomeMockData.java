/*
 * Builds fixed in-memory sample data for the home page without any network call or JSON parsing.
 * buildHomeModules assembles eight HomeModule entries, each tagged by a module string. Most of
 * them carry a data list, and the last module copies lists filled by earlier ones, so the order of
 * construction matters. buildCategoryList returns three CategoryModel entries with ids "1", "2"
 * and "3".
 */
package com.component.homepage.api.hot;

import com.component.homepage.api.model.CategoryModel;
import com.component.homepage.fragment.bean.module.HomeModule;
import com.component.homepage.fragment.bean.module.HomeModules;
import com.component.homepage.fragment.bean.module.HotCategoryGroupInfo;
import com.component.homepage.fragment.bean.module.HotCommentInfo;
import com.component.homepage.fragment.bean.module.HotGroupInfo;
import com.component.homepage.fragment.bean.module.HotLearnCircleInfo;
import com.component.homepage.fragment.bean.module.TeacherInfo;
import com.component.homepage.fragment.bean.module.UserInfo;
import com.component.homepage.fragment.bean.module.UserMedal;

import java.util.ArrayList;
import java.util.List;

public class HomeMockData {


    /**
     * Each call returns new containers. Modules are appended in this order: carousel, channel_l2,
     * hot_session, hot_course, hot_comment, recommend_circle, influence_teacher,
     * course_groupby_channel_l2.
     */
    public static HomeModules buildHomeModules() {
        HomeModules data0 = new HomeModules();
        data0.modules = new ArrayList<>();


        // The carousel module is the only one whose data list is never assigned, so it keeps
        // whatever HomeModule gives by default.
        HomeModule mode0 = new HomeModule();
        mode0.module = "carousel";
        data0.modules.add(mode0);


        HomeModule mode1 = new HomeModule();
        mode1.module = "channel_l2";
        // This list stays empty. The course_groupby_channel_l2 module copies it later, so both of
        // its category groups get empty sub-channel lists.
        mode1.data = new ArrayList<>();
        data0.modules.add(mode1);


        HomeModule mode2 = new HomeModule();
        mode2.module = "hot_session";
        mode2.data = new ArrayList<>();
        data0.modules.add(mode2);


        HomeModule mode3 = new HomeModule();
        mode3.module = "hot_course";
        mode3.data = new ArrayList<>();
        HotGroupInfo info = new HotGroupInfo();
        info.id = "1222";
        info.coverUrl = "https://img1.baidu.com/it/u=1636066073,4071826559&fm=253&fmt=auto&app=120&f=JPEG?w=690&h=431";
        info.shareUrl = "http://m.dev.example/session/video/2xUEQ1bc8";
        info.participateNum = "60";
        info.sessionNum = "10";
        info.title = "高效工作秘笈之巧用office365";

        // The same HotGroupInfo object is added twice, so the list holds two references to one
        // instance, and editing one entry changes both.
        mode3.data.add(info);
        mode3.data.add(info);
        data0.modules.add(mode3);


        HomeModule mode4 = new HomeModule();
        mode4.module = "hot_comment";
        mode4.data = new ArrayList<>();
        HotCommentInfo infoComment = new HotCommentInfo();
        infoComment.id = "1222";
        // A fixed numeric string is used here, whereas recommend_circle takes the current time in
        // seconds.
        infoComment.createTime = "123232232";
        infoComment.content = "敏捷的定义是在有效的基础上灵活开展工作。敏捷的定义是在有效的基础上灵活开展工作。敏捷的定义是在有效的基础上灵活开展工作。敏捷的定义是在有效的基础上灵活开展工作。";
        infoComment.likeNum = "88";
        infoComment.unlikeNum = "22";
        infoComment.userInfo = new UserInfo();
        infoComment.userInfo.id = "222";
        infoComment.userInfo.avatar = "https://img1.baidu.com/it/u=1636066073,4071826559&fm=253&fmt=auto&app=120&f=JPEG?w=690&h=431";
        infoComment.userInfo.userName = "tester";
        infoComment.userInfo.showUserLevel = "0";
        infoComment.userInfo.userLevel = "99";
        infoComment.userInfo.userMedal = new UserMedal();
        infoComment.userInfo.userMedal.id = "2";
        infoComment.userInfo.userMedal.medal_type = "200";
        infoComment.userInfo.userMedal.medal_rank = "3";
        infoComment.groupInfo = new HotGroupInfo();
        infoComment.groupInfo.id = "1222";
        infoComment.groupInfo.shareUrl = "http://m.dev.example/session/video/2xUEQ1bc8";
        infoComment.groupInfo.title = "来自课程《2021产品更新/产品讨论学习》";

        mode4.data.add(infoComment);
        // Adding the list to itself doubles it: one entry becomes two here, and the next line
        // makes it four, all pointing to the same HotCommentInfo.
        mode4.data.addAll(mode4.data);
        mode4.data.addAll(mode4.data);
        data0.modules.add(mode4);


        HomeModule mode5 = new HomeModule();
        mode5.module = "recommend_circle";
        mode5.data = new ArrayList<>();
        HotLearnCircleInfo info6 = new HotLearnCircleInfo();
        info6.id = "16";
        info6.coverUrl = "https://img1.baidu.com/it/u=1636066073,4071826559&fm=253&fmt=auto&app=120&f=JPEG?w=690&h=431";
        info6.title = "“领导力素质之母”——提高学习敏锐度学习圈";
        // Milliseconds divided by 1000 give whole seconds as text, e.g. 12345678 ms becomes
        // "12345". Each line reads the clock separately, so the two values can differ by one if a
        // second boundary passes between them.
        info6.createTime = System.currentTimeMillis() / 1000 + "";
        info6.updateTime = System.currentTimeMillis() / 1000 + "";
        info6.memberAllCount = "222";
        info6.topicAllCount = "2000";
        info6.topicUnreadCount = "1000";
        // An empty UserInfo is attached with none of its fields set.
        info6.userInfo = new UserInfo();

        mode5.data.add(info6);
        data0.modules.add(mode5);


        HomeModule mode6 = new HomeModule();
        mode6.module = "influence_teacher";
        mode6.data = new ArrayList<>();
        TeacherInfo info8 = new TeacherInfo();
        info8.id = "222";
        info8.avatar = "https://img1.baidu.com/it/u=1636066073,4071826559&fm=253&fmt=auto&app=120&f=JPEG?w=690&h=431";
        info8.userName = "tester";
        info8.showUserLevel = "0";
        info8.affectStudentNum = "6666";
        info8.circleNum = "88";
        info8.groupNum = "66";
        info8.userLevel = "99";
        info8.userMedal = new UserMedal();
        info8.userMedal.id = "2";
        info8.userMedal.medal_type = "3";
        info8.userMedal.medal_rank = "100";

        // Four references to the single TeacherInfo are added, giving a four-item list of
        // identical entries.
        mode6.data.add(info8);
        mode6.data.add(info8);
        mode6.data.add(info8);
        mode6.data.add(info8);
        data0.modules.add(mode6);


        HomeModule mode7 = new HomeModule();
        mode7.module = "course_groupby_channel_l2";
        mode7.data = new ArrayList<>();
        HotCategoryGroupInfo infoC1 = new HotCategoryGroupInfo();
        infoC1.name = "product";
        infoC1.subChannelList = new ArrayList<>();
        // The elements of the earlier lists are copied by reference. The sub-channel list ends up
        // empty, and the content list shares the two hot_course references, so edits to that
        // HotGroupInfo show up in both modules.
        infoC1.subChannelList.addAll(mode1.data);

        infoC1.contentList = new ArrayList<>();
        infoC1.contentList.addAll(mode3.data);

        mode7.data.add(infoC1);

        // The second group differs from the first only in its name.
        HotCategoryGroupInfo infoC2 = new HotCategoryGroupInfo();
        infoC2.name = "analyze";
        infoC2.subChannelList = new ArrayList<>();
        infoC2.subChannelList.addAll(mode1.data);

        infoC2.contentList = new ArrayList<>();
        infoC2.contentList.addAll(mode3.data);

        mode7.data.add(infoC2);
        data0.modules.add(mode7);


        return data0;
    }


    /**
     * New objects are built on each call. selected stays false and isOpenScanModules stays 0, so
     * isOpenScan() returns false for all three entries.
     */
    public static List<CategoryModel> buildCategoryList() {
        List<CategoryModel> list = new ArrayList<>();

        CategoryModel p = new CategoryModel();
        p.id = "1";
        p.name = "新员工培训";
        list.add(p);

        // The variable p is reused, but each assignment creates a new object, so the list holds
        // three distinct entries.
        p = new CategoryModel();
        p.id = "2";
        p.name = "产品分析";
        list.add(p);

        p = new CategoryModel();
        p.id = "3";
        p.name = "数据";
        list.add(p);

        return list;
    }
}
