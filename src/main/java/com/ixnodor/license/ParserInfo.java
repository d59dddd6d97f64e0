/*
 * Resolves the machine id once, at construction, through the platform MachInfo strategy. A null
 * result falls back to GENERIC0212, and native-library errors are handled by platform.
 */
package com.ixnodor.license;

import com.ixnodor.transform.util.log.Log;
import com.ixnodor.transform.util.log.LogFactory;

public class ParserInfo {
    public static final String GENERIC0212 = "GENERIC0212";

    protected static Log log = LogFactory.getLog(ParserInfo.class); 

    String mach = GENERIC0212;
    public ParserInfo( String preferred) throws LicenseException { 

        try
        {
            mach = GENERIC0212;

            // If this call throws an Error, the assignment is skipped and mach keeps GENERIC0212;
            // runtime exceptions are not caught and propagate.
            mach = MachInfo.getMachInfo().getMachineInfo(preferred);

            if ( mach == null )
            {
                mach = GENERIC0212;
            }
        }
        catch ( Error err )
        {
            log.error("LIC Error", err);
            log.error("java.library.path="+System.getProperty("java.library.path"));
            // A missing native library aborts with LIBRARY_IS_MISSING on Windows and falls back to
            // a fixed id elsewhere; any other Error is only logged.
            if ( err instanceof UnsatisfiedLinkError )
            {
                String osName = System.getProperty("os.name");
                if (  osName != null && osName.toLowerCase().indexOf("windows") != -1 )
                    LicenseMessage.throwError(LicenseMessage.LIBRARY_IS_MISSING);
                else
                    mach="20122345";
            }
        }
    } 

    /**
     * Returns the machine id itself, so string concatenation with a ParserInfo yields the id.
     */
    public String toString()
    {
        return getMach();
    }

    public String getMach()
    {
        return mach;
    }
};
