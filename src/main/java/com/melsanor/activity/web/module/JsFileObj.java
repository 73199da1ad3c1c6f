package com.melsanor.activity.web.module;

import java.util.List;

/**
 * File result sent to the page: success is 1 with the uploaded files.
 */
public class JsFileObj {
    public int success;
    public List<JsFileDocumentObj> fileArr;
}
