/*
 * Thin wrapper over System.loadLibrary; a library that is not found throws UnsatisfiedLinkError.
 */
package com.ixnodor.transform.lang;

public class SystemUtil {
    private SystemUtil() {}

    public static void loadLibrary(String name) {
        System.loadLibrary(name);
    }
}
