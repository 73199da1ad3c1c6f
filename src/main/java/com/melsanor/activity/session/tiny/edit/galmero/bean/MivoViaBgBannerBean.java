/*
 * Describes one entry bound by MivoViaBgHBannerAdapter: the image URL, caption text and selection
 * flag it reads, plus a name. The setters return this, so an entry can be built in one chained
 * expression.
 */
package com.melsanor.activity.session.tiny.edit.galmero.bean;

public class MivoViaBgBannerBean {

    /**
     * Set and read only through its accessors. It is left out of toString, so two entries
     * differing only by name print the same.
     */
    private String name;

    private String imgUrl;

    private String text;

    private boolean isSelect;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getText() {
        return text;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public MivoViaBgBannerBean setName(String name) {
        this.name = name;
        return this;
    }

    public MivoViaBgBannerBean setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public MivoViaBgBannerBean setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public MivoViaBgBannerBean setText(String text) {
        this.text = text;
        return this;
    }

    @Override
    public String toString() {
        return "MivoViaBgBannerBean{" +
                "imgUrl='" + imgUrl + '\'' +
                ", text='" + text + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
