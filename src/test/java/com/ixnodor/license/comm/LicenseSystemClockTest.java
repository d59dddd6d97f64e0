/*
 * LicenseSystemClock works from the licence file's last-modified time. The check passes for a file
 * just created. It fails when the stamp lies 7 hours ahead or the file is missing. An update moves
 * a stamp 48 hours old to within an hour of now.
 */
package com.ixnodor.license.comm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseSystemClockTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One hour in milliseconds, 3,600,000, the unit of File.lastModified.
     */
    static final long HOUR = 60 * 60 * 1000;

    @Test
    public void refusesFileDatedAheadOrMissing() throws Exception {
        File file = tmp.newFile("app.lic");
        assertTrue(new LicenseSystemClock(file.getPath()).checkSysTime());
        // A stamp 7 hours ahead of now looks like a clock that was set back since the last update.
        file.setLastModified(System.currentTimeMillis() + 7 * HOUR);
        assertFalse(new LicenseSystemClock(file.getPath()).checkSysTime());
        // A file that does not exist fails the check rather than passing it.
        assertFalse(new LicenseSystemClock(new File(tmp.getRoot(), "missing").getPath()).checkSysTime());
    }

    @Test
    public void updateMovesPastDateToNow() throws Exception {
        File file = tmp.newFile("app.lic");
        file.setLastModified(System.currentTimeMillis() - 48 * HOUR);
        assertTrue(new LicenseSystemClock(file.getPath()).updateSysTime());
        // The new stamp must lie within the last hour, so the update set it to now rather than
        // leaving it 48 hours back.
        assertTrue(file.lastModified() > System.currentTimeMillis() - HOUR);
    }
}
