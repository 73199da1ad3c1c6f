/*
 * A course template record that Gson fills from JSON and that can be passed around as
 * Serializable. SerializedName maps snake_case keys to fields; fields without the annotation use
 * their own names. It nests the session list and the tags list. CourseTemplateAdapter reads the
 * name, id and session list. TemplateTagsHolder holds TagsBean lists of the same type.
 */
package com.melsanor.template.course.bean;

import com.google.gson.annotations.SerializedName;
import com.library.util.NumberUtil;

import java.io.Serializable;
import java.util.List;

public class CourseTemplateData implements Serializable {

    public static final String[] CORRECT_PARAMS = new String[]{
    };

    /**
     * When a key is missing, int fields stay 0 and String or List fields stay null. So
     * getSessionList can return null, and the adapter checks for that.
     */
    @SerializedName("chapter_count")
    private int chapterCount;
    private String id;
    @SerializedName("session_count")
    private int sessionCount;

    @SerializedName("submit_time")
    private String submitTime;
    @SerializedName("template_name")
    private String templateName;

    @SerializedName("session_list")
    private List<SessionListBean> sessionList;
    private List<TagsBean> tags;

    public int getChapterCount() {
        return chapterCount;
    }

    public String getId() {
        return id;
    }

    public int getSessionCount() {
        return sessionCount;
    }

    public List<SessionListBean> getSessionList() {
        return sessionList;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public List<TagsBean> getTags() {
        return tags;
    }

    public String getTemplateName() {
        return templateName;
    }

    public boolean hasSubmitTime() {
        // Parses submitTime as a long and is true only when the result is above 0; for example,
        // "0" gives false.
        return NumberUtil.parseLong(submitTime) > 0;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
    }

    public void setSessionList(List<SessionListBean> sessionList) {
        this.sessionList = sessionList;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * One session of a template, bound into a slot of the course template row's session layout.
     */
    public static class SessionListBean implements Serializable {

        private String id;
        private String title;
        private int type;
        @SerializedName("homework_type")
        private String homeworkType;
        @SerializedName("type_name")
        private String typeName;

        public String getHomeworkType() {
            return homeworkType;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setHomeworkType(String homeworkType) {
            this.homeworkType = homeworkType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }

    /**
     * One tag of a template; TemplateTagsHolder.getTagNames reads its tag text.
     */
    public static class TagsBean implements Serializable {

        private String id;
        private String tag;

        public String getId() {
            return id;
        }

        public String getTag() {
            return tag;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
