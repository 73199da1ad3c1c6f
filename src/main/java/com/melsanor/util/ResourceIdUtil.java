package com.melsanor.util;

import android.text.TextUtils;

import com.melsanor.business.common.resource.ResourceBaseBean;

import java.util.List;

public class ResourceIdUtil {

    /**
     * Get the last valid resource ID of resource type 1 in the list
     *
     * @param resourceBeans resource beans
     * @return resource Id or null
     */
    public static String findFirstValidResourceId(List<ResourceBaseBean> resourceBeans) {
        if (resourceBeans == null) {
            return null;
        }
        for (int i = resourceBeans.size() - 1; i >= 0; i--) {
            ResourceBaseBean bean = resourceBeans.get(i);
            if (bean != null) {
                String rid = bean.resource_id;
                if (!TextUtils.isEmpty(rid) && !"0".equals(rid)
                        && 1 == bean.resource_type) {
                    return rid;
                }
            }
        }
        return null;
    }
}
