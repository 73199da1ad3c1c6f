/*
 * Response envelope with an error code, an error message and a nested data object of
 * enterprise_id, student_id and umu_id strings, all Serializable.
 */
package com.melsanor.business.dynamic.config.bean;

import java.io.Serializable;

/**
 * 企业版接口数据
 */
public class EnterPriseConfigBean implements Serializable {

    public EnterPriseDataBean data;
    public String error_code;
    public String error_message;

    public static class EnterPriseDataBean implements Serializable{
        public String enterprise_id;
        public String student_id;
        public String umu_id;
    }
}
