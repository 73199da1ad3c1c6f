/*
 * Nested obj_info payload of a homepage entry, holding a type string and a participant count.
 */
package com.melsanor.homepage.homepage.component.common.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomePageInfoObjInfo implements Serializable {
    @SerializedName("type")
    public String type;

    /**
     * 参与学习的人数
     */
    @SerializedName("participate_num")
    public String participateNum;
}
