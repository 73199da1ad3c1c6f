/*
 * Serializable result holding a success flag and a list of image URLs, which the web fragment
 * sends to the page.
 */
package com.melsanor.learningcircle.bean;

import java.io.Serializable;
import java.util.List;

public class JsObj implements Serializable {

	public int success;

	public List<String> imgArr;
}
