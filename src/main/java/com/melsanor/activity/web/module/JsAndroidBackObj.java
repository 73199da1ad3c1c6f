package com.melsanor.activity.web.module;

/**
 * Tells the page that the system back key was pressed.
 */
public class JsAndroidBackObj extends JsNewRequestObj {
    public JsAndroidBackObj() {
        super(1001, null);
    }
}
