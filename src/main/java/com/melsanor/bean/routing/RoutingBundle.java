/*
 * Serializable container pairing a routing type, constrained by Res.GoRoutingType, with the bundle
 * used for video editing.
 */
package com.melsanor.bean.routing;

import com.library.util.Res;

import java.io.Serializable;

/**
 * 通用跳转打包类
 */
public class RoutingBundle implements Serializable {
    @Res.GoRoutingType
    public int goRoutingType;
    //视频编辑页跳转bundle
    public VideoEditBundle videoEditBundle;
}
