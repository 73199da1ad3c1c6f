/*
 * Plain holder linking an element and its data to a parent.
 */
package com.melsanor.bean;

public class ElementBean {
    public String parentId; //父类id
    public String elementId; //元素id
    public String parentType;
    public ElementDataBean elementData;
}
