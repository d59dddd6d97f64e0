/*
 * Builds JAX-WS client proxies for the license generator web service. A static initializer
 * resolves a fixed WSDL URL once, when the class loads. The no-argument constructor pairs that URL
 * with a fixed service QName, while the two-argument constructor lets callers supply both. Each
 * port getter asks Service.getPort for the same port QName and differs only in the interface class
 * or the feature list it passes.
 */
package com.ixnodor.license.lg.wsclient;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "LicenseGeneratorWebServiceService", targetNamespace = "http://ws.lg.license.ixnodor.com/", wsdlLocation = "http://licensing.example/lg/lg?wsdl")
public class LicenseGeneratorWebServiceService extends Service {

    private final static URL LICENSEGENERATORWEBSERVICESERVICE_WSDL_LOCATION;
    /**
     * Used only by the static initializer, to report a failure to build the WSDL URL.
     */
    private final static Logger logger = Logger.getLogger(com.ixnodor.license.lg.wsclient.LicenseGeneratorWebServiceService.class.getName());

    static {
        URL url = null;
        try {
            URL baseUrl;
            baseUrl = com.ixnodor.license.lg.wsclient.LicenseGeneratorWebServiceService.class.getResource(".");
            // The spec is an absolute URL, so the result is the spec itself and baseUrl, even if
            // null, does not change it.
            url = new URL(baseUrl, "http://licensing.example/lg/lg?wsdl");
        } catch (MalformedURLException e) {
            logger.warning("Failed to create URL for the wsdl Location: 'http://licensing.example/lg/lg?wsdl', retrying as a local file");
            logger.warning(e.getMessage());
        }
        // On a MalformedURLException url is still null here, so the constant, assigned exactly
        // once, holds null.
        LICENSEGENERATORWEBSERVICESERVICE_WSDL_LOCATION = url;
    }

    public LicenseGeneratorWebServiceService(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public LicenseGeneratorWebServiceService() {
        super(LICENSEGENERATORWEBSERVICESERVICE_WSDL_LOCATION, new QName("http://ws.lg.license.ixnodor.com/", "LicenseGeneratorWebServiceService"));
    }

    /**
     * 
     * @return
     *     returns LicenseGeneratorWebService
     */
    @WebEndpoint(name = "LicenseGeneratorWebServicePort")
    public LicenseGeneratorWebService getLicenseGeneratorWebServicePort() {
        return super.getPort(new QName("http://ws.lg.license.ixnodor.com/", "LicenseGeneratorWebServicePort"), LicenseGeneratorWebService.class);
    }
    
    /**
     * 
     * @return
     *     returns LicenseGeneratorWebService
     */
    @WebEndpoint(name = "LicenseGeneratorWebServicePort")
    public LicenseGeneratorWebService getLicenseGeneratorWebServiceExtPort() {
        // Requests the Ext interface on the shared port name but returns it as the base type,
        // which compiles only because Ext is assignable to it, so callers must cast to reach Ext
        // methods.
        return super.getPort(new QName("http://ws.lg.license.ixnodor.com/", "LicenseGeneratorWebServicePort"), LicenseGeneratorWebServiceExt.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.  Supported features not in the <code>features</code> parameter will have their default values.
     * @return
     *     returns LicenseGeneratorWebService
     */
    @WebEndpoint(name = "LicenseGeneratorWebServicePort")
    public LicenseGeneratorWebService getLicenseGeneratorWebServicePort(WebServiceFeature... features) {
        return super.getPort(new QName("http://ws.lg.license.ixnodor.com/", "LicenseGeneratorWebServicePort"), LicenseGeneratorWebService.class, features);
    }

}
