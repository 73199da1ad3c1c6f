/*
 * Serializable holder that wraps one ItemAiCommendBean for an AI recommendation row.
 */
package com.component.homepage.fragment.bean;

import com.component.homepage.bean.ItemAiCommendBean;

import java.io.Serializable;

public class HomeItemAiRecommendBean implements Serializable {
    public ItemAiCommendBean itemAiCommendBean;
}
