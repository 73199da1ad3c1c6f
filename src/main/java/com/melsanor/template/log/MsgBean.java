/*
 * Serializable log message record whose fields Gson writes under the snake_case keys in the
 * annotations. Every value, including the timestamp and count, is held as a string. The class has
 * no accessors, so values are fixed at construction and read only through serialization.
 */
package com.melsanor.template.log;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MsgBean implements Serializable {

    @SerializedName("event_name")
    private String eventName;

    @SerializedName("account_id")
    private String accountId;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("account_role")
    private String accountRole;

    @SerializedName("source")
    private String source;

    @SerializedName("site")
    private String site;

    @SerializedName("version")
    private String version;

    @SerializedName("course_template_category")
    private String courseTemplateCategory;

    @SerializedName("course_template_id")
    private String courseTemplateId;


    @SerializedName("count")
    private String count;


    @SerializedName("tab")
    private String tab;


    /**
     * Arguments are assigned in declaration order. Since all eleven are strings, swapping two at a
     * call site still compiles.
     */
    public MsgBean(String eventName, String accountId, String timestamp, String accountRole, String source, String site, String version, String courseTemplateCategory, String courseTemplateId, String count, String tab) {
        this.eventName = eventName;
        this.accountId = accountId;
        this.timestamp = timestamp;
        this.accountRole = accountRole;
        this.source = source;
        this.site = site;
        this.version = version;
        this.courseTemplateCategory = courseTemplateCategory;
        this.courseTemplateId = courseTemplateId;
        this.count = count;
        this.tab = tab;
    }
}
