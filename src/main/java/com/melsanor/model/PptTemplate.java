/*
 * Serializable style settings for a PPT template, with sizes, coordinates and colors kept as
 * strings. Identity rests on id alone: equals compares only id and hashCode returns it, so two
 * templates with the same id count as one in sets and maps whatever their other fields hold.
 */
package com.melsanor.model;

import java.io.Serializable;

/**
 * PPT样式bean
 */
public class PptTemplate implements Serializable
{
    public String url;//ppt样式地址
    public String inputX;//输入框x坐标
    public String inputY;//输入框y坐标
    public String inputWidth;//输入框宽度
    public String inputHeight;//输入框高度
    public String biggestTextSize;//文本最大尺寸
    public String biggestTextSizeLineLimit;//文本最大尺寸行数限制
    public String textColor;//文本颜色
    public String hintTextColor;//提示文本颜色
    public String minTextSize;//最小文本尺寸
    public String maxTextSize;//最大文本尺寸
    public String icon;//图标url

    public int id;//id

    public PptTemplate(int id)
    {
        this.id = id;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }

        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }

        PptTemplate that = (PptTemplate) obj;

        return this.id == that.id;
    }

    @Override
    public int hashCode()
    {
        return id;
    }
}
