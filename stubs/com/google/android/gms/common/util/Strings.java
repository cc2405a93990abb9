// Stand-in for Google Play services' common Strings utility.
package com.google.android.gms.common.util;

public final class Strings {
    public static boolean isEmptyOrWhitespace(String value) {
        return value == null || value.trim().isEmpty();
    }
}
