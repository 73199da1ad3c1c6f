/*
 * Carries three template counts, personal, enterprise and official, which Gson maps from
 * individual_num, enterprise_num and umu_num; toString prints all three. A count stays zero when
 * its key is absent from the JSON.
 */
package com.melsanor.template.common.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 模板列表中各类模板的数目
 */
public class TemplateCount implements Serializable {

    /**
     * 个人的
     */
    @SerializedName("individual_num")
    public int individualNum;

    /**
     * 企业的
     */
    @SerializedName("enterprise_num")
    public int enterpriseNum;

    /**
     * 官方提供的
     */
    @SerializedName("umu_num")
    public int umuNum;

    @Override
    public String toString() {
        return "TemplateCount{" +
                "individualNum=" + individualNum +
                ", enterpriseNum=" + enterpriseNum +
                ", umuNum=" + umuNum +
                '}';
    }
}
