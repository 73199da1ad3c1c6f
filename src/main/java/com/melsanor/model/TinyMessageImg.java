/*
 * Serializable pair of an image's full URL and its thumbnail URL.
 */
package com.melsanor.model;

import java.io.Serializable;

public class TinyMessageImg implements Serializable {

    public String imageUrl;
    public String thumbnail;

}
