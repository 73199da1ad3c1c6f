/*
 * Serializable card record holding an image with its margins and placement, title and content
 * text, a view type and click actions. Equality and hashing look only at id.
 */
package com.melsanor.view.rth.bean;

import java.io.Serializable;
import java.util.List;

public class RthBean implements Serializable {
    public String id;
    public String card_index;
    public String card_type;

    public String target_id;

    public String img_url;
    public float img_margin_top;
    public float img_margin_bottom;
    public float img_margin_left;
    public float img_margin_right;
    public String img_pos;
    public String img_aspect_ratio;

    public String title;
    public String content;
    public String expand_content;

    public String view_type;
    public List<RthButtonAction> btn_acts;
    public RthAction card_act;

    public RthBean(String id) {
        this.id = id;
    }

    /**
     * Two beans count as equal when their ids are equal or both null. Every other field is
     * ignored, so sets and list lookups match cards by id alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RthBean rthBean = (RthBean) o;
        return id != null ? id.equals(rthBean.id) : rthBean.id == null;
    }

    /**
     * A null id hashes to 0, which agrees with equals treating two null ids as equal.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
