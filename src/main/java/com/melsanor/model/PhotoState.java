/*
 * Serializable holder for three counts, each kept as a string.
 */
package com.melsanor.model;

import java.io.Serializable;

public class PhotoState implements Serializable
{
    public String likeCount;
    public String total;
    public String peopleCount;
}
