/*
 * A user's medal type and rank as strings. Gson fills it through the no-arg constructor, and the
 * two-argument constructor builds one without an id.
 */
package com.component.homepage.fragment.bean.module;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserMedal implements Serializable {

    @SerializedName(value = "id")
    public String id; //有可能没有id

    @SerializedName(value = "medal_type")
    public String medal_type;

    @SerializedName(value = "medal_rank")
    public String medal_rank;

    public UserMedal() {

    }

    /**
     * id stays null with this constructor.
     */
    public UserMedal(String medal_type, String medal_rank) {
        this.medal_type = medal_type;
        this.medal_rank = medal_rank;
    }
}
