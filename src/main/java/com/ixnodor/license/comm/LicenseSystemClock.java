/*
 * Uses the last-modified time of a key file as a clock marker. updateSysTime moves that time
 * forward to now, and checkSysTime passes only while the stored time is less than six hours ahead
 * of the current clock.
 */
package com.ixnodor.license.comm;

import java.io.File;

public class LicenseSystemClock extends Exception {
	/**
	 * Six hours in milliseconds: 1000*60*60*6 = 21,600,000.
	 */
	static final long allowedChange = 1000 * 60 * 60 * 6;
	String keyFile;

	public LicenseSystemClock(String keyFile) {
		this.keyFile = keyFile;
	}

	public boolean checkSysTime() {
		long currentTime = System.currentTimeMillis();

		File sysFile = new File(keyFile);
		if (sysFile.exists()) {
			long sysTime = sysFile.lastModified();
			currentTime = System.currentTimeMillis();

			if ((sysTime-currentTime) < allowedChange) {
				return true;
			}
		}

		return false;
	}

	public boolean updateSysTime() {

		File sysFile = new File(keyFile);
		if (sysFile.exists()) {
			long currentTime = System.currentTimeMillis();
			long sysTime = sysFile.lastModified();
			// If the file time is already at or after now, it is left untouched and true is
			// returned.
			if (sysTime < currentTime) {
				return sysFile.setLastModified(System.currentTimeMillis());
			}
			return true;
		}

		return false;
	}
}
