/*
 * Serializable holder that wraps one ItemAiCommendCourseBean, the payload of an AI course
 * recommendation row.
 */
package com.component.homepage.fragment.bean;

import com.component.homepage.bean.ItemAiCommendCourseBean;

import java.io.Serializable;

public class HomeItemAiRecommendCourseBean implements Serializable {
    public ItemAiCommendCourseBean itemAiCommendCourseBean;
}
