/*
 * Declares the license generator's SOAP operations as an RPC-style JAX-WS endpoint interface.
 * JAX-WS builds a proxy from it, and each operation reports server-side failures as
 * LicenseException_Exception carrying the fault bean.
 */
package com.ixnodor.license.lg.wsclient;

import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebResult;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;

@WebService(name = "LicenseGeneratorWebService",
targetNamespace = "http://ws.lg.license.ixnodor.com/")
@SOAPBinding(style = SOAPBinding.Style.RPC)
public interface LicenseGeneratorWebService {

    /**
     * Takes the contents of a license key file, a product key and a client id, and returns
     * permission text that LicenseGeneratorConnector writes to disk.
     */
    @WebMethod
    @WebResult(partName = "return")
    public String generateLicensePermission(
            @WebParam(name = "licenseKey", partName = "licenseKey") String licenseKey,
            @WebParam(name = "productKey", partName = "productKey") String productKey,
            @WebParam(name = "clientId", partName = "clientId") String clientId)
            throws LicenseException_Exception;

    /**
     * Returns the server's verdict on permission text that was issued earlier.
     */
    @WebMethod
    @WebResult(partName = "return")
    public boolean verifyLicensePermission(
            @WebParam(name = "licensePermission", partName = "licensePermission") String licensePermission)
            throws LicenseException_Exception;

    /**
     * Returns the matching components wrapped in a ProductComponentArray; the connector passes the
     * qualifier through StringUtils.fixNull first.
     */
    @WebMethod
    @WebResult(partName = "return")
    public ProductComponentArray getProductComponentsForProductKey(
            @WebParam(name = "productKey", partName = "productKey") String productKey,
            @WebParam(name = "platform", partName = "platform") String platform,
            @WebParam(name = "type", partName = "type") String type,
            @WebParam(name = "qualifier", partName = "qualifier") String qualifier)
            throws LicenseException_Exception;

    /**
     * Returns the notifications for a license wrapped in a NotificationArray; since is sent as a
     * plain long part.
     */
    @WebMethod
    @WebResult(partName = "return")
    public NotificationArray getNotifications(
            @WebParam(name = "productKey", partName = "productKey") String productKey,
            @WebParam(name = "licenseId", partName = "licenseId") long licenseId,
            @WebParam(name = "since", partName = "since") long since)
            throws LicenseException_Exception;

	/**
	 * Declared without a result part, so the operation returns nothing and can signal failure only
	 * through a fault.
	 */
	@WebMethod
    public void revokeLicense(
            @WebParam(name = "productKey", partName = "productKey") String productKey,
            @WebParam(name = "licenseId", partName = "licenseId") long licenseId)
            throws LicenseException_Exception;

}
