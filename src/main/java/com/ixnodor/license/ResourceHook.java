/*
 * Lets callers supply an input stream for a named resource.
 */
package com.ixnodor.license;

import java.io.InputStream;

public interface ResourceHook {
    public InputStream getResourceStream(String resourceName);
}
