/*
 * Client for the license generator SOAP service: static methods resolve a port once, cache it, and
 * forward license requests through it, mapping the results into the application's own types. The
 * port is found by trying candidate endpoints in order: first the entries from a redirect
 * properties file fetched over HTTP, then the entries from the designer.license.url system
 * property, then the default address. Service faults become LicenseException with the server's
 * error code, and runtime failures become a connection error whose message carries troubleshooting
 * steps. Calls that need the extended port do nothing or only log when just the basic port is
 * available.
 */
package com.ixnodor.license.lg.wsclient;

import com.ixnodor.license.LicenseException;
import com.ixnodor.license.LicenseMessage;
import com.ixnodor.license.Notification;
import com.ixnodor.license.ProductComponent;
import com.ixnodor.transform.util.IOUtil;
import com.ixnodor.transform.util.SequencedHashSet;
import com.ixnodor.transform.util.StringUtils;
import com.ixnodor.transform.util.log.Log;
import com.ixnodor.transform.util.log.LogFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;

public class LicenseGeneratorConnector {

    protected static Log log = LogFactory.getLog(LicenseGeneratorConnector.class);

    /**
     * Default license generator endpoint, also quoted in the troubleshooting text.
     */
    public static final String VOLANTE_LG_ADDRESS_GLOBAL = "http://license.vendor.example/lg/lg";
    /**
     * Key used both as a JVM system property and as the property name inside the redirect file;
     * its value is a semicolon-separated list of endpoint URLs.
     */
    public static final String DESIGNER_LICENSE_URL = "designer.license.url";
    /**
     * Public and non-final, so it can be reassigned. It is added last to the candidate list and
     * only has an effect before a port has been cached.
     */
    public static String VOLANTE_LG_ADDRESS = VOLANTE_LG_ADDRESS_GLOBAL;

    /**
     * Service name passed with the WSDL location when the service object is built.
     */
    static QName qName = new QName("http://ws.lg.license.ixnodor.com/", "LicenseGeneratorWebServiceService");

    /**
     * Properties file read over HTTP whenever the candidate list is built; its entries are tried
     * before all others.
     */
    public final static String REDIRECT_LOCATION =
            "http://downloads.vendor.example/Releases/Misc/lgredirect.txt";

    /**
     * Port shared by every public method. It is set on the first successful connection and reused
     * after that, and nothing in this class clears it.
     */
    static LicenseGeneratorWebService licenseGeneratorWebService;

    /**
     * Returns the cached port when there is one. Otherwise it tries each candidate URL in turn,
     * then caches and returns the first one that yields a port. Each failure overwrites the kept
     * exception, so the one rethrown comes from the last attempt.
     */
    private static LicenseGeneratorWebService getLicenseGeneratorWebService() throws MalformedURLException {
        if (licenseGeneratorWebService != null) {
            return licenseGeneratorWebService;
        }

        Collection licenseURLs = getLicenseURLs();

        Exception firstEx = null;
        for (Iterator iterator = licenseURLs.iterator(); iterator.hasNext(); ) {
            String lgURL = (String) iterator.next();
            try {
                log.info("Connecting to " + lgURL);
                licenseGeneratorWebService = getLicenseGeneratorWebService(lgURL);
                log.info("Connected to " + lgURL);
                return licenseGeneratorWebService;
            } catch (Exception e) {
                firstEx = e;
                // Try others
            }
        }

        // Reached with no stored exception only when the candidate list was empty.
        if (firstEx == null) {
            firstEx = new RuntimeException("Unable to connect to license generator");
        }

        // MalformedURLException is rethrown as declared and runtime exceptions as they are; any
        // other checked exception leads to the null return below.
        if (firstEx instanceof MalformedURLException) {
            throw (MalformedURLException) firstEx;
        } else if (firstEx instanceof RuntimeException) {
            throw (RuntimeException) firstEx;
        }
        return null; // Dead code
    }

    /**
     * Builds a port for one endpoint. The WSDL is read from the endpoint with ?wsdl appended, so
     * an address ending in /lg is read as /lg?wsdl. The extended port is requested first, and the
     * basic port is used if that throws, which is why callers test for
     * LicenseGeneratorWebServiceExt before using its extra operations.
     */
    private static LicenseGeneratorWebService getLicenseGeneratorWebService(String lgURL)
            throws MalformedURLException {
        URL wsdlLocation = new URL(lgURL + "?wsdl");

        LicenseGeneratorWebServiceService licenseGeneratorWebServiceService =
                new LicenseGeneratorWebServiceService(wsdlLocation, qName);

        LicenseGeneratorWebService licenseGeneratorWebService;
        try {
            licenseGeneratorWebService =
                    licenseGeneratorWebServiceService.getLicenseGeneratorWebServiceExtPort();
        } catch (Exception e) {
            licenseGeneratorWebService =
                    licenseGeneratorWebServiceService.getLicenseGeneratorWebServicePort();
        }

        // Sets the standard JAX-WS endpoint property on the port's request context, so requests go
        // to lgURL itself rather than to whatever address the WSDL declares.
        BindingProvider bindingProvider = (BindingProvider) licenseGeneratorWebService;
        Map<String, Object> requestContext = bindingProvider.getRequestContext();
        requestContext.put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, lgURL);
        return licenseGeneratorWebService;
    }

    /**
     * Builds the ordered candidate list: redirect entries first, then the semicolon-separated
     * entries of the system property, then the default address. Property entries and the default
     * go through addLocation, which skips values already present, while redirect entries are added
     * directly.
     */
    private static Collection getLicenseURLs() {
        Collection locations = new SequencedHashSet();

        String[] redirects = getRedirects();
        locations.addAll(Arrays.asList(redirects));

        String lgURLProp = System.getProperty(DESIGNER_LICENSE_URL);
        if (lgURLProp != null) {
            String[] props = StringUtils.split(lgURLProp, ";");
            for (int i = 0; i < props.length; i++) {
                String prop = props[i];
                addLocation(locations, prop);
            }
        }

        addLocation(locations, VOLANTE_LG_ADDRESS);
        return locations;
    }

    /**
     * Adds prop only if an equal string is not already in the collection, so a URL listed in both
     * the redirect file and the system property is tried once.
     */
    private static void addLocation(Collection locations, String prop) {
        if (!locations.contains(prop)) {
            locations.add(prop);
        }
    }

    /**
     * Loads the redirect file as Java properties and splits its designer.license.url value on
     * semicolons, so a;b gives two entries. Any IOException, including an unreachable host, is
     * logged and yields an empty array, so the other candidates are still tried.
     */
    private static String[] getRedirects() {
        try {
            URL url = new URL(REDIRECT_LOCATION);
            InputStream inputStream = url.openStream();
            Properties properties = new Properties();
            properties.load(inputStream);
            String lgURLProp = properties.getProperty(DESIGNER_LICENSE_URL);
            return StringUtils.split(lgURLProp, ";");
        } catch (IOException e) {
            log.info("Unable to connect to " + REDIRECT_LOCATION, e);
            return new String[0];
        }
    }

    /**
     * Reads the license key from keyFileName and sends it with the product key, passing the e-mail
     * as the client id. The returned permission text is written to permFileName, and true is
     * returned whenever no exception occurs. IOExceptions from the files or from a malformed
     * endpoint URL propagate unchanged; runtime failures and service faults become
     * LicenseException.
     */
    public static boolean acquireLicense(String keyFileName, String email,
            String productKey, String permFileName) throws LicenseException, IOException {
        try {
            LicenseGeneratorWebService licenseGeneratorWebService = getLicenseGeneratorWebService();
            String licenseKey = IOUtil.readFileAsString(keyFileName);
            String permStr =
                    licenseGeneratorWebService.generateLicensePermission(
                    licenseKey, productKey, email);
            IOUtil.write(permFileName, permStr);
            return true;
        } catch (RuntimeException e) {
            throw toLicenseException(e);
        } catch (LicenseException_Exception e) {
            // The fault is also printed to standard error before it is converted.
            e.printStackTrace();
            throw toLicenseException(e);
        }
    }

    /**
     * Reads the stored permission text and returns the server's verdict on it. Unlike
     * acquireLicense, this method reports any IOException as a LicenseException that names the
     * permission file.
     */
    public static boolean verifyLicense(String permFileName) throws LicenseException {
        try {
            LicenseGeneratorWebService licenseGeneratorWebService = getLicenseGeneratorWebService();
            String licensePermission = IOUtil.readFileAsString(permFileName);
            return licenseGeneratorWebService.verifyLicensePermission(licensePermission);
        } catch (RuntimeException e) {
            throw toLicenseException(e);
        } catch (LicenseException_Exception e) {
            throw toLicenseException(e);
        } catch (IOException e) {
            throw new LicenseException("Error reading permission file " + permFileName, e);
        }
    }

    /**
     * Asks the server to revoke the given license.
     */
    public static void revokeLicense(String productKey, long licenseId)
            throws LicenseException, IOException {
        try {
            LicenseGeneratorWebService licenseGeneratorWebService = getLicenseGeneratorWebService();
            // This instanceof test fails only when the port lookup returned null, and that case
            // raises a LicenseException.
            if (!(licenseGeneratorWebService instanceof LicenseGeneratorWebService)) {
                throw new LicenseException("Unable to revoke license");
            }
            licenseGeneratorWebService.revokeLicense(productKey, licenseId);
        } catch (RuntimeException e) {
            throw toLicenseException(e);
        } catch (LicenseException_Exception e) {
            throw toLicenseException(e);
        }

    }

    /**
     * Overload that checks a license by product key and id. Only the extended port offers this, so
     * with a basic port the call logs at debug level and returns normally.
     */
    public static void verifyLicense(String productKey, long licenseId)
            throws LicenseException, IOException {
        try {
            LicenseGeneratorWebService licenseGeneratorWebService = getLicenseGeneratorWebService();
            if (licenseGeneratorWebService instanceof LicenseGeneratorWebServiceExt) {
                LicenseGeneratorWebServiceExt generatorWebService = (LicenseGeneratorWebServiceExt) licenseGeneratorWebService;
                generatorWebService.verifyLicense(productKey, licenseId);
            } else {
                log.debug("Unable to verify license");
            }
        } catch (RuntimeException e) {
            LicenseException licenseException = toLicenseException(e);
            throw licenseException;
        } catch (LicenseException_Exception e) {
            throw toLicenseException(e);
        }
    }

    /**
     * Fetches the components for a product key, platform, type and qualifier, passing the
     * qualifier through StringUtils.fixNull. Each returned web-service component is converted into
     * the application's ProductComponent, keeping the same order.
     */
    public static List<ProductComponent> getProductComponentsForProductKey(
            String productKey, String platform, String type, String qualifier)
            throws LicenseException, IOException {

        try {
            LicenseGeneratorWebService licenseGeneratorWebService = getLicenseGeneratorWebService();
            ProductComponentArray productComponents =
                    licenseGeneratorWebService.getProductComponentsForProductKey(productKey,
                    platform, type, StringUtils.fixNull(qualifier));

            List<com.ixnodor.license.lg.wsclient.ProductComponent> item = productComponents.getItem();
            return toProductComponents(item);
        } catch (RuntimeException e) {
            throw toLicenseException(e);
        } catch (LicenseException_Exception e) {
            throw toLicenseException(e);
        }
    }

    /**
     * Copies the list element by element into a new ArrayList in input order; an empty list gives
     * an empty result.
     */
    private static List<ProductComponent> toProductComponents(
            List<com.ixnodor.license.lg.wsclient.ProductComponent> productComponents) {
        List<ProductComponent> toList = new ArrayList<ProductComponent>();
        for (int i = 0; i < productComponents.size(); i++) {
            com.ixnodor.license.lg.wsclient.ProductComponent productComponent = productComponents.get(i);
            toList.add(toProductComponent(productComponent));
        }
        return toList;
    }

    /**
     * Copies fourteen properties field by field; a property not set here is not carried over.
     */
    private static ProductComponent toProductComponent(com.ixnodor.license.lg.wsclient.ProductComponent from) {
        ProductComponent to = new ProductComponent();

        to.setProductId(from.getProductId());
        to.setMajorProductVersion(from.getMajorProductVersion());
        to.setMinorProductVersion(from.getMinorProductVersion());
        to.setName(from.getName());
        to.setArtifactId(from.getArtifactId());
        to.setVersion(from.getVersion());
        to.setReleaseDate(from.getReleaseDate());
        to.setDependencyArtifactId(from.getDependencyArtifactId());
        to.setDependencyVersion(from.getDependencyVersion());
        to.setPlatform(from.getPlatform());
        to.setComponentType(from.getComponentType());
        to.setBaseURL(from.getBaseURL());
        to.setRelativeURL(from.getRelativeURL());
        to.setDescription(from.getDescription());

        return to;
    }



    /**
     * Reports usage details for a license through the extended port only; with a basic port the
     * method does nothing and returns normally.
     */
    public static void updateUsageInfo(String productKey, long licenseId, String version, String details)
            throws LicenseException, IOException {
        try {
            LicenseGeneratorWebService licenseGeneratorWebService =
                    getLicenseGeneratorWebService();
            if (licenseGeneratorWebService instanceof LicenseGeneratorWebServiceExt) {
                LicenseGeneratorWebServiceExt generatorWebService = (LicenseGeneratorWebServiceExt) licenseGeneratorWebService;
                generatorWebService.updateUsageInfo(productKey, licenseId, version, details);
            }
        } catch (RuntimeException e) {
            throw toLicenseException(e);
        } catch (LicenseException_Exception e) {
            throw toLicenseException(e);
        }
    }

    /**
     * Requests notifications for a license, passing the since value unchanged, and converts the
     * returned items in the order the server sent them.
     */
    public static List<Notification> getNotifications(String productKey, long licenseId, long since)
            throws LicenseException, IOException {
        try {
            LicenseGeneratorWebService licenseGeneratorWebService = getLicenseGeneratorWebService();
            NotificationArray notifications = licenseGeneratorWebService.getNotifications(productKey, licenseId, since);
            notifications.getItem();
            return toNotifications(notifications);
        } catch (RuntimeException e) {
            throw toLicenseException(e);
        } catch (LicenseException_Exception e) {
            throw toLicenseException(e);
        }
    }

    /**
     * Copies twelve properties from the web-service notification into a new application
     * Notification.
     */
    private static Notification toNotification(com.ixnodor.license.lg.wsclient.Notification from) {
        Notification notification = new Notification();

        notification.setId(from.getId());
        notification.setProductId(from.getProductId());
        notification.setMajorProductVersion(from.getMajorProductVersion());
        notification.setMinorProductVersion(from.getMinorProductVersion());
        notification.setTitle(from.getTitle());
        notification.setMessage(from.getMessage());
        notification.setLink(from.getLink());
        notification.setTime(from.getTime());
        notification.setValidity(from.getValidity());
        notification.setProductKey(from.getProductKey());
        notification.setLicenseId(from.getLicenseId());
        notification.setFeatures(from.getFeatures());

        return notification;
    }

    /**
     * Walks the item list in index order; an empty list yields an empty ArrayList.
     */
    private static ArrayList<Notification> toNotifications(
            NotificationArray notificationArray) {
        ArrayList<Notification> notifications = new ArrayList<Notification>();

        List<com.ixnodor.license.lg.wsclient.Notification> item = notificationArray.getItem();

        for (int i = 0; i < item.size(); i++) {
            com.ixnodor.license.lg.wsclient.Notification notification = item.get(i);
            notifications.add(toNotification(notification));
        }

        return notifications;
    }

    /**
     * Maps a service fault to LicenseException using the error code and message from the fault
     * bean; the SOAP exception itself is not attached as a cause.
     */
    private static LicenseException toLicenseException(LicenseException_Exception e) {
        com.ixnodor.license.lg.wsclient.LicenseException faultInfo = e.getFaultInfo();
        return new LicenseException(faultInfo.getErrorCode(),
                faultInfo.getMessage());
    }

    /**
     * Uses error code 0 when no specific code is supplied.
     */
    private static LicenseException toLicenseException(String message, Throwable e) {
        return new LicenseException(0, message,
                e);
    }

    private static LicenseException toLicenseException(int errorCode, String message, Throwable e) {
        return new LicenseException(errorCode, message,
                e);
    }

    /**
     * Unwraps the runtime exception to its deepest cause, then wraps that cause with
     * LICENSE_SERVER_CONNECTION_ERROR and a message ending in the steps from info(). Unknown hosts
     * and refused connections get the same result as any other runtime failure.
     */
    private static LicenseException toLicenseException(RuntimeException e) {
        Throwable ex = getRootCause(e);

        if (ex instanceof UnknownHostException ||
                ex instanceof ConnectException) {
            return toLicenseException(LicenseMessage.LICENSE_SERVER_CONNECTION_ERROR,
                    "Error connecting to license server. \n\n" + info(),
                    ex);
        }

        return toLicenseException(LicenseMessage.LICENSE_SERVER_CONNECTION_ERROR,
                "Error connecting to license server. \n\n" + info(), ex);
    }

    /**
     * Troubleshooting steps appended to connection errors. The last step points to the fixed
     * default address, even if VOLANTE_LG_ADDRESS has been reassigned.
     */
    static String info() {
        return
                "a) Check whether you have an internet connection. Try loading web page in a browser to check your computer's network connection.\n" +
                "b) If your computer or network is protected by a firewall, make sure that Northwind Studio is permitted to access the Web.\n" +
                "c) If you are connected to a VPN, disconnect from VPN and retry.\n" +
                "d) If your computer does not have a direct connection and needs to use a proxy server, specify the the proxy details using the 'Proxy Settings' dialog\n" +
                "e) The License Server at Northwind Web Site may be down. Navigate to " + VOLANTE_LG_ADDRESS_GLOBAL + " using a browser";
    }

    /**
     * Follows getCause links until a throwable has no cause or returns itself as its own cause,
     * then returns that last throwable. A throwable with no cause is returned as it is.
     */
    private static Throwable getRootCause(Throwable e) {
        Throwable rootCause = e;
        while (true) {
            Throwable cause = rootCause.getCause();
            if (cause != null && cause != rootCause) {
                rootCause = cause;
            } else {
                break;
            }
        }
        return rootCause;
    }
}
