/*
 * Generic holder pairing a payload of any type with the uniqueId string that identifies it.
 */
package com.melsanor.flutter.channel.model;

public class ChannelData<T> {

    public String uniqueId;

    public T data;

    public String uniqueId() {
        return uniqueId;
    }

}
