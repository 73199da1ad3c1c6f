/*
 * Plain data holder that names a resource by type and id, plus its parent's id and type.
 */
package com.melsanor.bean;

public class RequestResource {
    /**
     * 资源类型
     */
    public int resource_type;
    /**
     * 资源id
     */
    public String resource_id;
    /**
     * 父元素的id
     */
    public String parent_id;
    /**
     * 父元素资源类型
     */
    public String parent_type;
}
