/*
 * Returns Mach's machine information string and ignores the preferred argument.
 */
package com.ixnodor.license;

public class WindowsMachInfo extends MachInfo {

	public String getMachineInfo(String preferred) {
		String mach = Mach.getMachInfo();
		return mach;
	}
		
}
