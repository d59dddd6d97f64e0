/*
 * A plain stand-in for the licence server, which is not to be had here. It always refuses: every
 * call that carries a licence key, product key or licence id throws LicenseException_Exception
 * with LicenseMessage.LICENSE_ERROR, and verifyLicensePermission answers false. It holds no data.
 *
 * Start (see README): java -cp "target/classes:$(cat target/classpath.txt)" stubs/LicenseServerStub.java PORT
 */
package stubs;

import com.ixnodor.license.LicenseMessage;
import com.ixnodor.license.lg.wsclient.LicenseException;
import com.ixnodor.license.lg.wsclient.LicenseException_Exception;
import com.ixnodor.license.lg.wsclient.LicenseGeneratorWebServiceExt;
import com.ixnodor.license.lg.wsclient.NotificationArray;
import com.ixnodor.license.lg.wsclient.ProductComponentArray;

import javax.jws.WebService;
import javax.xml.ws.Endpoint;

@WebService(endpointInterface = "com.ixnodor.license.lg.wsclient.LicenseGeneratorWebServiceExt",
        serviceName = "LicenseGeneratorWebServiceService",
        portName = "LicenseGeneratorWebServicePort",
        targetNamespace = "http://ws.lg.license.ixnodor.com/")
public class LicenseServerStub implements LicenseGeneratorWebServiceExt {

    public static void main(String[] args) {
        start(Integer.parseInt(args[0]));
        System.out.println("Stand-in licence server at http://127.0.0.1:" + args[0] + "/lg/lg");
    }

    public static Endpoint start(int port) {
        return Endpoint.publish("http://127.0.0.1:" + port + "/lg/lg", new LicenseServerStub());
    }

    private static LicenseException_Exception refuse(String what) {
        LicenseException fault = new LicenseException();
        fault.setErrorCode(LicenseMessage.LICENSE_ERROR);
        fault.setMessage("Refused: " + what);
        return new LicenseException_Exception(fault.getMessage(), fault);
    }

    public String generateLicensePermission(String licenseKey, String productKey, String clientId)
            throws LicenseException_Exception {
        throw refuse("licence permission for product key " + productKey);
    }

    public boolean verifyLicensePermission(String licensePermission) {
        return false;
    }

    public ProductComponentArray getProductComponentsForProductKey(String productKey, String platform,
            String type, String qualifier) throws LicenseException_Exception {
        throw refuse("product components for product key " + productKey);
    }

    public NotificationArray getNotifications(String productKey, long licenseId, long since)
            throws LicenseException_Exception {
        throw refuse("notifications for licence " + licenseId);
    }

    public void revokeLicense(String productKey, long licenseId) throws LicenseException_Exception {
        throw refuse("revoking licence " + licenseId);
    }

    public void verifyLicense(String productKey, long licenseId) throws LicenseException_Exception {
        throw refuse("licence " + licenseId + " of product key " + productKey);
    }

    public void updateUsageInfo(String productKey, long licenseId, String usageVersion, String usageDetails)
            throws LicenseException_Exception {
        throw refuse("usage info for licence " + licenseId);
    }
}
