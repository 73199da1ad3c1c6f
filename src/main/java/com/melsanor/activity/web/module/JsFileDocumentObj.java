package com.melsanor.activity.web.module;

/**
 * One uploaded document as the page receives it.
 */
public class JsFileDocumentObj {
    public String id;
    public String fileName;
    public String url;
}
