/*
 * Top-level modules response: the module list plus a pv_id, which starts as an empty string rather
 * than null.
 */
package com.component.homepage.fragment.bean.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeModules implements Serializable {

    /**
     * Raw HomeModule type, so the element type of each module's data list is not fixed here.
     */
    @SerializedName(value = "list")
    public List<HomeModule> modules;

    @SerializedName(value = "pv_id")
    public String pvId = ""; //用于判断是不是同一次请求的数据
}
