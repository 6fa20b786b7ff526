package com.soltefen.thcommon.util;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe checks and reads on lists, collections, maps and arrays: a null container counts as
 * empty, and an index out of range reads as null instead of throwing.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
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

    /** The number of elements, 0 for null. */
    public static int getSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int getSize(Map<?, ?> map) {
        return map == null ? 0 : map.size();
    }

    public static int getSize(Object[] array) {
        return array == null ? 0 : array.length;
    }

    /** True when position is an index of the list. */
    public static boolean isValidPos(List<?> list, int position) {
        return list != null && position >= 0 && position < list.size();
    }

    /** The element at position, or null when the list is null or position is out of range. */
    public static <T> T get(List<T> list, int position) {
        return isValidPos(list, position) ? list.get(position) : null;
    }

    /** The last element, or null for a null or empty list. */
    public static <T> T getLast(List<T> list) {
        return isEmpty(list) ? null : list.get(list.size() - 1);
    }

    /** True when position is the last index of the list. */
    public static boolean isLast(List<?> list, int position) {
        return list != null && !list.isEmpty() && position == list.size() - 1;
    }
}
