/*
 * Variant of ApiResourceSave that starts with an empty resource list and lets callers append
 * ResourceTinyBean items one at a time.
 */
package com.melsanor.http.api.body.tiny;

import com.melsanor.bean.ResourceTinyBean;
import com.melsanor.http.api.body.resource.ApiResourceSave;

import java.util.ArrayList;

public class TinyCourseResourceSave extends ApiResourceSave {

    public TinyCourseResourceSave() {
        resourceItems = new ArrayList<>();
    }

    public void add(ResourceTinyBean resourceTinyBean) {
        // Null beans are skipped without error, so this method never puts a null entry into
        // resourceItems.
        if (resourceTinyBean != null) {
            resourceItems.add(resourceTinyBean);
        }
    }
}
