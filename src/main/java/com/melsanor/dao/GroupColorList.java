/*
 * Plain holder of two cover lists plus a key. GroupColorListDao stores each list as JSON text, and
 * GroupCoverDao embeds a whole instance as JSON.
 */
package com.melsanor.dao;

import java.util.List;

/**
 * 课程封面库：横幅与插画两组
 */
public class GroupColorList {

    public Long id;
    public List<GroupColorUrl> banner;
    public List<GroupColorUrl> illustration;

    public List<GroupColorUrl> getBanner() {
        return banner;
    }

    public List<GroupColorUrl> getIllustration() {
        return illustration;
    }
}
