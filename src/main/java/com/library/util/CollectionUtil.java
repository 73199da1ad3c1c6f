/*
 * Null-tolerant collection helpers: a null collection or map counts as empty with size 0, and a
 * list can be de-duplicated in place.
 */
package com.library.util;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * 集合判空、计数、去重
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * 原地去重（按 equals），保留每个元素第一次出现的位置
     */
    public static <T> void removeDuplicate(List<T> list) {
        if (list == null) {
            return;
        }
        // LinkedHashSet keeps insertion order, so first occurrences survive, e.g. [a, b, a, c]
        // becomes [a, b, c]; the list must be modifiable for clear and addAll.
        LinkedHashSet<T> set = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(set);
    }
}
