/*
 * Holds one text record: an id, an Integer type, the content and a language alias, as public
 * fields with plain getters and setters. Three named int constants, 2, 3 and 4, sit beside the
 * type field.
 */
package com.melsanor.dao;

public class UserText {
    public static final int TYPE_GROUP_CONTENT = 2;

    public static final int TYPE_IDENTITY = 3;

    public static final int TYPE_SCENE = 4;

    public Long id;
    public Integer type;
    public String content;
    public String languageAlias;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLanguageAlias() {
        return languageAlias;
    }

    public void setLanguageAlias(String languageAlias) {
        this.languageAlias = languageAlias;
    }
}
