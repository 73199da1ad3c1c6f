/*
 * Holds the header data for CourseTemplateSessionAdapter: tags, course intro info, a label and an
 * enabled flag. The adapter shows its header row when hasTags, hasInfo or isEnabled is true.
 * getTagNames builds a new list on each call.
 */
package com.melsanor.template.course.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import course.CourseIntroduceBean;

public class TemplateTagsHolder {

    private List<CourseTemplateData.TagsBean> tagBeans;

    private CourseIntroduceBean info;

    private String label;

    private boolean enabled;

    public List<String> getTagNames() {
        ArrayList<String> tagNames = new ArrayList<>();
        // Skips null beans and empty tags and trims the rest, so [" A ", null, ""] gives ["A"]. A
        // tag of only spaces passes the empty check and is added as "".
        if (hasTags()) {
            for (CourseTemplateData.TagsBean one : tagBeans) {
                if (one == null) {
                    continue;
                }
                String name = one.getTag();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                tagNames.add(name.trim());
            }
        }
        return tagNames;
    }

    public CourseIntroduceBean getInfo() {
        return info;
    }

    public String getLabel() {
        return label;
    }

    public boolean hasInfo() {
        return info != null;
    }

    public boolean hasTags() {
        return tagBeans != null && !tagBeans.isEmpty();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setInfo(CourseIntroduceBean info) {
        this.info = info;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Stored as given; later changes to the list show through hasTags and getTagNames.
     */
    public void setTagBeans(List<CourseTemplateData.TagsBean> tagBeans) {
        this.tagBeans = tagBeans;
    }
}
