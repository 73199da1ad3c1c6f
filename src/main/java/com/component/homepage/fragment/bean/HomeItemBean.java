/*
 * Describes one homepage list row: viewType selects the row kind, viewStyleModel holds its style,
 * and the row's content sits in the per-kind payload beans below. The constructor sets only these
 * two shared fields, so callers assign whichever payload beans the row needs and every other
 * payload field stays null.
 */
package com.component.homepage.fragment.bean;

import com.component.homepage.api.model.ViewStyleModel;

import java.io.Serializable;

/**
 * 首页列表item信息
 */
public class HomeItemBean implements Serializable {
    //--------列表公共-------
    /**
     * 首页列表类型
     */
    public int viewType;
    /**
     * 样式信息
     */
    public ViewStyleModel viewStyleModel;

    //--------列表详情信息-------

    /**
     * banner信息
     */
    public HomeItemBannerBean bannerBean;

    /**
     * 入口信息
     */
    public HomeItemFastBean fastBean;

    /**
     * 单活码信息
     */
    public HomeItemSingleBean singleBean;

    /**
     * 多活码信息
     */
    public HomeItemMultiBean multiBean;

    /**
     * 标题信息
     */
    public HomeItemTitleBean titleBean;

    /**
     * 列表信息
     */
    public HomeItemListBean listBean;

    /**
     * 任务信息
     */
    public HomeItemTaskBean taskBean;

    /**
     * 文字样式
     */
    public HomeItemTextBean textBean;

    /**
     * ai推荐
     */
    public HomeItemAiRecommendBean aiRecommendBean;

    /**
     * ai课程推荐
     */
    public HomeItemAiRecommendCourseBean aiRecommendCourseBean;


    /**
     * Every payload bean starts null here, so code that reads a row must null-check the bean
     * matching its viewType.
     */
    public HomeItemBean(int viewType, ViewStyleModel viewStyleModel) {
        this.viewType = viewType;
        this.viewStyleModel = viewStyleModel;
    }


}
