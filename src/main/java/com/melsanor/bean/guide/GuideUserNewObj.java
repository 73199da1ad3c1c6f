/*
 * Serializable set of three guide flags, each initialised to true and publicly writable.
 */
package com.melsanor.bean.guide;

import java.io.Serializable;

public class GuideUserNewObj implements Serializable {

    public boolean isGuideHome = true;
    public boolean isGuideClass = true;
    public boolean isGuideSession = true;
}
