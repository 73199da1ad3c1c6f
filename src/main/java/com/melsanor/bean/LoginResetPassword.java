/*
 * Plain Serializable holder for a code, a token and an enterprise logo address, with one getter
 * and one setter per field and no parsing or checking.
 */
package com.melsanor.bean;

import java.io.Serializable;

/**
 * <pre>
 *     desc   : 登录需要重设密码的类
 * </pre>
 */

public class LoginResetPassword implements Serializable {
    private int code;
    private String token;
    private String enterprise_logo;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEnterprise_logo() {
        return enterprise_logo;
    }

    public void setEnterprise_logo(String enterprise_logo) {
        this.enterprise_logo = enterprise_logo;
    }


}
