/*
 * Plain message fields; the planet reply and line messages cast msgInfo to this type to read
 * content.
 */
package com.melsanor.model.msg;

/**
 * 消息类的具体内容
 *
 **/
public class NormalMessageInfo extends MessageInfo {
    public String title;
    public String url;
    public String img;
    public String content;

}
