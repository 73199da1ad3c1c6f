/*
 * Action that also carries the text shown on its button.
 */
package com.melsanor.view.rth.bean;

import java.io.Serializable;

public class RthButtonAction extends RthAction implements Serializable {
    public String btn_title;
}
