/*
 * Small string helpers: joining any collection with a delimiter, null-safe equality, and a blank
 * check that trims the object's toString.
 */
package com.belvolor.common.util;

import java.util.Collection;

public class Strings {

    public static String join(final String delimiter, final Collection<?> objects) {
        StringBuilder result = new StringBuilder();
        for (Object object : objects) {
            // The delimiter is added only once something has been appended, so join(",", ["",
            // "a"]) gives "a", not ",a".
            if (result.length() > 0) {
                result.append(delimiter);
            }
            result.append(object);
        }
        return result.toString();
    }

    /** Null-safe: two nulls are equal. */
    public static boolean equals(final Object a, final Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEmpty(final Object text) {
        return text == null || text.toString().trim().length() == 0;
    }

    public static boolean notEmpty(final Object text) {
        return !isEmpty(text);
    }
}
