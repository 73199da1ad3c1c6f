package com.melsanor.activity.web.module;

import java.util.List;

/**
 * Photo result sent to the page: success is 1 with the uploaded image urls, 0 when cancelled.
 */
public class JsObj {
    public int success;
    public List<String> imgArr;
}
