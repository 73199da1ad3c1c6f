/*
 * Base for element requests that share the lock from ApiBodyLock. The constructor gives element a
 * new ElementBean, but setElement can replace it with any value, including null.
 */
package com.melsanor.http.api.body;

import com.melsanor.bean.ElementBean;

public abstract class ApiElementBody extends ApiBodyLock {

    public ElementBean element;

    public ApiElementBody() {
        this.element = new ElementBean();
    }

    public ElementBean getElement() {
        return element;
    }


    public void setElement(ElementBean element) {
        this.element = element;
    }
}
