package com.ixnodor.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class WindowsMachInfoTest {

    /** Mach fails its class initialisation only once a JVM, so this is the only test that loads it. */
    @Test
    public void missingLicenseParserLibraryIsReportedOnWindows() {
        String osName = System.getProperty("os.name");
        // Claiming Windows makes ParserInfo reach for the native library, which is absent here.
        System.setProperty("os.name", "Windows 10");
        try {
            new ParserInfo(null);
            fail("no LicenseParser library should be on the path");
        } catch (LicenseException e) {
            assertEquals(LicenseMessage.LIBRARY_IS_MISSING, e.getErrorCode());
        } finally {
            // os.name is restored so that later tests see the real platform.
            System.setProperty("os.name", osName);
        }
    }
}
