/*
 * Title row payload: the title bean, its style info, and which ranked entries to show and how
 * many, both held as strings.
 */
package com.component.homepage.fragment.bean;

import com.component.homepage.api.model.StyleInfoModel;
import com.component.homepage.bean.ItemTitleBean;

import java.io.Serializable;

public class HomeItemTitleBean implements Serializable {

    public ItemTitleBean itemTitleBean;

    public StyleInfoModel styleInfoModel; //样式信息
    public String showType;//显示前几名or后几名
    public String showNum;//显示个数
}
