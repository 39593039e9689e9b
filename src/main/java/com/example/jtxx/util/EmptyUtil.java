package com.example.jtxx.util;

import java.util.Collection;
import java.util.Map;

/**
 * Empty checks for strings, lists and any other object.
 */
public class EmptyUtil {

    /**
     * null, "" and empty collections/maps are empty; any other object is not.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map) obj).isEmpty();
        }
        return false;
    }
}
