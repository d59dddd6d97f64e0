/*
 * Checked exception for a SOAP fault from the license generator service. It pairs a message with
 * the fault bean, and LicenseGeneratorConnector reads the bean's error code and message through
 * getFaultInfo.
 */
package com.ixnodor.license.lg.wsclient;

import javax.xml.ws.WebFault;

@SuppressWarnings("serial")
@WebFault(name = "LicenseException", targetNamespace = "http://ws.lg.license.ixnodor.com/")
public class LicenseException_Exception extends Exception {

	private LicenseException faultInfo;

	public LicenseException_Exception(String message, LicenseException faultInfo) {
		super(message);
		this.faultInfo = faultInfo;
	}

	public LicenseException_Exception(String message, LicenseException faultInfo, Throwable cause) {
		super(message, cause);
		this.faultInfo = faultInfo;
	}

	public LicenseException getFaultInfo() {
		return faultInfo;
	}

}
