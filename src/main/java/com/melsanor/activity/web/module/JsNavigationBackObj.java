package com.melsanor.activity.web.module;

/**
 * Tells the page that the back button of the title bar was pressed.
 */
public class JsNavigationBackObj extends JsNewRequestObj {
    public JsNavigationBackObj() {
        super(1002, null);
    }
}
