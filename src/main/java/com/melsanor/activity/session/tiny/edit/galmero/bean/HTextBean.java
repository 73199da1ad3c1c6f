/*
 * Holds one selectable text option: a key, the display text and a selected flag. The setters
 * return this for chaining, e.g. new HTextBean().setKey(k).setText(t).setSelect(true).
 */
package com.melsanor.activity.session.tiny.edit.galmero.bean;

public class HTextBean {
    private String key;
    private String text;
    private boolean isSelect;

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public HTextBean setKey(String key) {
        this.key = key;
        return this;
    }

    public HTextBean setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public HTextBean setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * The key is printed without quotes and the text inside quotes.
     */
    @Override
    public String toString() {
        return "HTextBean{" +
                "key=" + key +
                ", text='" + text + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
