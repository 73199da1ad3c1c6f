/*
 * Carries a banner row's slides, the drawable used by default and a flag for showing slide titles.
 */
package com.component.homepage.fragment.bean;

import com.component.homepage.bean.ItemBannerBean;
import com.melsanor.homepage.R;

import java.io.Serializable;
import java.util.List;

public class HomeItemBannerBean implements Serializable {
    /**
     * 默认样式
     */
    public int imageResId = R.drawable.drawable_banner_default;

    /**
     * Slides to show; null until assigned.
     */
    public List<ItemBannerBean> itemBannerBeanList;

    /**
     * Defaults to false when never set.
     */
    public boolean isShowTitle;
}
