/*
 * String checks, where isUsable also rejects the literal "uk" along with null and empty.
 */
package com.welvaren.sdk.log2;

public class StringUtils {
    public static boolean isUsable(String s) {
        return s != null && s.length() > 0 && !"uk".equals(s);
    }

    public static boolean isEmpty(String s){
        return s == null || s.length() == 0;
    }
}
