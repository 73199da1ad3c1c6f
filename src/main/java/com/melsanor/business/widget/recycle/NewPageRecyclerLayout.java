/*
 * Variant of PageRecyclerLayout that sends requests to the new API host and can parse each page
 * into a plain element class given by setClazz instead of a TypeToken.
 */
package com.melsanor.business.widget.recycle;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.reflect.TypeToken;
import com.library.util.HostUtil;

import java.util.List;

import json.JsonParser;

import org.json.JSONArray;

/**
 * 新的网络接口使用该类，与PageRecyclerLayout使用的老的网络接口区分.
 */
public class NewPageRecyclerLayout<T> extends PageRecyclerLayout<T> {
    private Class<T> clazz;

    public NewPageRecyclerLayout(Context context) {
        super(context);
    }

    public NewPageRecyclerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewPageRecyclerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public List parseList(String content) {
        // Without a class, parsing falls back to the parent's TypeToken parsing; with one, the
        // content must be a JSON array, and any parse failure yields null, which the callback then
        // passes on as the page data.
        if (clazz == null) {
            return super.parseList(content);
        }

        try {
            return JsonParser.toList(new JSONArray(content), (Class) clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void initViews(Context context, AttributeSet attrs) {
        super.initViews(context, attrs);

        host = HostUtil.HOST_API_NEW;
    }

    @Override
    public void setClazz(Class<T> clazz) {
        this.clazz = clazz;
    }

    @Deprecated
    @Override
    public void setToken(TypeToken token) {
        super.setToken(token);
    }
}
