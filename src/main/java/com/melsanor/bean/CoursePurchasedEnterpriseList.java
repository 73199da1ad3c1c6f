/*
 * A paged list of purchasing enterprises plus its UI expand and load-more states. addAll merges
 * new pages into one growing list.
 */
package com.melsanor.bean;

import com.library.util.Res;
import com.melsanor.widget.recycle.model.PageInfo;

import java.util.ArrayList;
import java.util.List;

public class CoursePurchasedEnterpriseList {
    public PageInfo pageInfo;
    public List<CoursePurchasedEnterprise> enterprises;
    @Res.ExpandState
    public int expandState = 0;
    @Res.LoadingState
    public int loadMoreState = 0;


    public CoursePurchasedEnterpriseList() {
        enterprises = new ArrayList<>();
    }

    public void addAll(List<CoursePurchasedEnterprise> ems) {
        if (ems != null && !ems.isEmpty()) {
            // CoursePurchasedEnterprise does not override equals, so this removes only the same
            // instances. Adding them again moves them to the end instead of duplicating them.
            enterprises.removeAll(ems);
            enterprises.addAll(ems);
        }
    }

    public boolean isEmpty() {
        return enterprises == null || enterprises.isEmpty();
    }
}
