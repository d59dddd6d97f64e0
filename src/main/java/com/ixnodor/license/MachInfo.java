/*
 * Selects the machine-id strategy for the platform. getMachInfo returns a new WindowsMachInfo when
 * os.name contains "windows" in any case, otherwise a GenericMachInfo, and each subclass maps a
 * preferred id to the id it reports.
 */
package com.ixnodor.license;

import com.ixnodor.transform.util.log.Log;
import com.ixnodor.transform.util.log.LogFactory;

import java.util.Locale;

public abstract class MachInfo
{
    protected static Log log = LogFactory.getLog(MachInfo.class); 

    public static MachInfo getMachInfo()
    {
        if ( isWindows() )
        {
            return new WindowsMachInfo();
        }
        return new GenericMachInfo();
    }
    
    public abstract String getMachineInfo(String preferred);


    private static final String WINDOWS = "windows";

    private static String getOSName()
    {
        String osName = System.getProperty("os.name");
        // A missing os.name becomes empty, so isWindows gives false and the generic strategy is
        // chosen.
        osName = (osName == null) ? "" : osName;
        // Locale.US keeps lowercasing independent of the default locale, such as Turkish dotted
        // and dotless i.
        osName = osName.toLowerCase(Locale.US);
        return osName;
    }

    public static boolean isWindows()
    {
        String osName = getOSName();
        if ( osName.indexOf(WINDOWS) >= 0 )
        {
            return true;
        }
        return false;
    }
}
