/*
 * Serializable description of one image to load: its URI and whether it comes from the network or
 * from local storage, both replaceable through setters.
 */
package com.melsanor.model;

import java.io.Serializable;

/**
 * 图片加载数据model
 */
public class PhotoLoadBean implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Chooses the load source for uri.
     */
    public enum Type
    {
        Network, //网络
        Local//本地
    };

    private String uri;//要加载的图片url
    private Type type;//加载方式

    public PhotoLoadBean(String uri, Type type)
    {
        this.uri = uri;
        this.type = type;
    }

    public Type getType()
    {
        return type;
    }

    public String getUri()
    {
        return uri;
    }

    public void setType(Type type)
    {
        this.type = type;
    }

    public void setUri(String uri)
    {
        this.uri = uri;
    }
}
