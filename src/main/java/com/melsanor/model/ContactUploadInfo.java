/*
 * Serializable holder for one contact form submission: identity and contact strings, two
 * multiple-choice lists that each have a free-text "other" field, size and count answers kept as
 * strings, and a send type. Every field is public, and each getter only returns its field.
 */
package com.melsanor.model;

import java.io.Serializable;
import java.util.List;

public class ContactUploadInfo implements Serializable {
    public String real_name;
    public String company_name;
    public String position;
    public String email;
    public String mobile;
    public String desc;
    /**
     * Left null until assigned; where_know_other holds text for an answer that is not one of the
     * listed choices.
     */
    public List<String> where_know;
    public String where_know_other;

    public String people_count;
    public List<String> scene;
    public String scene_other;
    public String show_count;

    /**
     * Starts at 0 unless a caller sets it; getSend_type returns it unchanged.
     */
    public int send_type = 0;

    public String getCompany_name() {
        return company_name;
    }

    public String getDesc() {
        return desc;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPeople_count() {
        return people_count;
    }

    public String getPosition() {
        return position;
    }

    public String getReal_name() {
        return real_name;
    }

    public List<String> getScene() {
        return scene;
    }

    public String getScene_other() {
        return scene_other;
    }

    public int getSend_type() {
        return send_type;
    }

    public String getShow_count() {
        return show_count;
    }

    public List<String> getWhere_know() {
        return where_know;
    }

    public String getWhere_know_other() {
        return where_know_other;
    }
}
