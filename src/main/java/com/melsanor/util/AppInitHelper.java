/*
 * Holds an empty pre-initialization hook for the application.
 */
package com.melsanor.util;

import com.library.base.XApplication;

/**
 * Application初始化工具类
 */
public class AppInitHelper {
    public static void preInit(XApplication xApplication) {
    }
}
