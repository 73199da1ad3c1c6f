/*
 * Helpers that treat null as empty. Every isEmpty overload returns true for null. The isNot*
 * methods negate their matching check, and isBlank also ignores surrounding whitespace. The list
 * helpers turn null into an empty list, and several of them are other names for emptyIfNull or
 * toList.
 */
package collection;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Null-safe emptiness checks for strings, collections, maps and arrays, and null-safe lists.
 */
public class CollectionUtil2 {

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    public static boolean isBlank(CharSequence text) {
        // TextUtils.getTrimmedLength drops leading and trailing whitespace, so "  " is blank but
        // not empty.
        return text == null || TextUtils.getTrimmedLength(text) == 0;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    public static boolean isValid(CharSequence text) {
        return isNotEmpty(text);
    }

    public static boolean isNotNull(Object value) {
        return value != null;
    }

    public static boolean isNullOrEmpty(Object value) {
        // Passing an Object-typed value goes through the runtime type checks in isEmpty(Object). A
        // call whose static type is String binds to the CharSequence overload at compile time
        // instead.
        return isEmpty(value);
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /** Null, or an empty string, collection, map or array. */
    public static boolean isEmpty(Object value) {
        // Only reference arrays match Object[]. An int[] is none of the checked types and falls to
        // the null test, so a non-null int[] always counts as non-empty.
        if (value instanceof Object[]) {
            return isEmpty((Object[]) value);
        }
        if (value instanceof CharSequence) {
            return isEmpty((CharSequence) value);
        }
        if (value instanceof Collection) {
            return isEmpty((Collection<?>) value);
        }
        if (value instanceof Map) {
            return isEmpty((Map<?, ?>) value);
        }
        return value == null;
    }

    public static <T> List<T> emptyIfNull(List<T> list) {
        // For null this returns the shared immutable empty list, so callers must not add to it. A
        // non-null list is returned as the same object.
        return list == null ? Collections.emptyList() : list;
    }

    public static <T> List<T> safeList(List<T> list) {
        return emptyIfNull(list);
    }

    public static <T> List<T> nonNullList(List<T> list) {
        return emptyIfNull(list);
    }

    public static <T> List<T> normalize(List<T> list) {
        return emptyIfNull(list);
    }

    public static <T> List<T> orEmpty(List<T> list) {
        return emptyIfNull(list);
    }

    /** A modifiable copy; empty for null. */
    public static <T> List<T> toList(Collection<T> collection) {
        // This always builds a new ArrayList. concat relies on that to addAll without touching
        // either input.
        return collection == null ? new ArrayList<>() : new ArrayList<>(collection);
    }

    public static <T> List<T> toSafeList(Collection<T> collection) {
        return toList(collection);
    }

    public static <T> List<T> concat(List<T> first, List<T> second) {
        // Example: [a, b] concatenated with null gives a new list [a, b], and the first list is
        // left unchanged.
        List<T> result = toList(first);
        result.addAll(emptyIfNull(second));
        return result;
    }
}
