/*
 * Holds a shared log tag string for HTTP-related logging.
 */
package com.library.util;

public class LogTag
{
    static public final String HTTP = "http";
}
