package com.melsanor.business.common.course;

/**
 * @description: The type Wx info result.
 */
public class WxInfoResult {

    public String name;

    public String title;

    /**
     * 在 name 末尾加 "96"，name 为空时返回空串
     *
     * @return 加后缀的名字
     */
    public String getSuffixedName() {
        // Only null is checked, so an empty name still yields "96".
        return name == null ? "" : name + "96";
    }
}
