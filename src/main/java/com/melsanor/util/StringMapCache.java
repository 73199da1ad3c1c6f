/*
 * Holds one process-wide string map; clearCache empties it.
 */
package com.melsanor.util;

import java.util.HashMap;

public class StringMapCache {
    private static HashMap<String, String> cache = new HashMap<>();

    public static void clearCache() {
        cache.clear();
    }



}
