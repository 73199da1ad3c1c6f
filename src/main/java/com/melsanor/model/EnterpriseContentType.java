/*
 * Plain serializable holder for a content type's id and name, with no behavior.
 */
package com.melsanor.model;

import java.io.Serializable;

/**
 * 企业内容类型
 */
public class EnterpriseContentType implements Serializable {

    public String id;
    public String name;
}
