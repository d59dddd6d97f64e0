/*
 * Reports macOS when os.name, lower-cased, starts with mac; a missing property gives false.
 */
package com.ixnodor.transform.util;

import java.util.Locale;

public class ExecUtil {
    private ExecUtil() {}

    public static boolean isMAC_OSX() {
        return System.getProperty("os.name", "").toLowerCase(Locale.US).startsWith("mac");
    }
}
