/*
 * Adds license verification and usage reporting to the base operations under the same service name
 * and namespace. LicenseGeneratorConnector requests this port first and calls these methods only
 * after an instanceof check.
 */
package com.ixnodor.license.lg.wsclient;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name = "LicenseGeneratorWebService",
targetNamespace = "http://ws.lg.license.ixnodor.com/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface LicenseGeneratorWebServiceExt extends LicenseGeneratorWebService {

    /**
     * Has no return value, so any failure can only be signalled through
     * LicenseException_Exception.
     */
    @WebMethod
    public void verifyLicense(
            @WebParam(name = "productKey", partName = "productKey") String productKey,
            @WebParam(name = "licenseId", partName = "licenseId") long licenseId)
            throws LicenseException_Exception;

    /**
     * The usage version and details travel as the parts usageVersion and usageDetails.
     */
    @WebMethod
    public void updateUsageInfo(
            @WebParam(name = "productKey", partName = "productKey") String productKey,
            @WebParam(name = "licenseId", partName = "licenseId") long licenseId,
            @WebParam(name = "usageVersion", partName = "usageVersion") String usageVersion,
            @WebParam(name = "usageDetails", partName = "usageDetails") String usageDetails)
            throws LicenseException_Exception;

}
