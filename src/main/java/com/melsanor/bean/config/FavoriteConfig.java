/*
 * Serializable holder for one public string flag, isHaveFavorite.
 */
package com.melsanor.bean.config;

import java.io.Serializable;

public class FavoriteConfig implements Serializable {

    /**
     * 标记是否有收藏。
     */
    public String isHaveFavorite;
}
