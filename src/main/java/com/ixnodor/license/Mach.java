/*
 * Loads the LicenseParser native library on first use and exposes its machine-info call.
 */
package com.ixnodor.license;

import com.ixnodor.transform.lang.SystemUtil;

class Mach
{
    static
    {
        SystemUtil.loadLibrary("LicenseParser");
    }
    
    static native String getMachInfo();
}
