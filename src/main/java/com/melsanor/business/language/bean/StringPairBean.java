/*
 * Holds two mutable strings as a pair, with no checks on either value.
 */
package com.melsanor.business.language.bean;

public class StringPairBean {

    public String first;
    public String second;

    public StringPairBean(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
