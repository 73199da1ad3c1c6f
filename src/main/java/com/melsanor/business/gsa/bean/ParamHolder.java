/*
 * Wraps one HashMap that starts empty; callers read and write its entries directly.
 */
package com.melsanor.business.gsa.bean;

import java.util.HashMap;

/**
 * 参数容器，按 key 存取参数
 */
public class ParamHolder {

    public HashMap<String, Object> params;

    public ParamHolder() {
        this.params = new HashMap<>();
    }
}
