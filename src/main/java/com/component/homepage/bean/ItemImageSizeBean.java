/*
 * Root of the item bean hierarchy. It holds only an image height.
 */
package com.component.homepage.bean;

public class ItemImageSizeBean {

    public int imgHeight;

}
