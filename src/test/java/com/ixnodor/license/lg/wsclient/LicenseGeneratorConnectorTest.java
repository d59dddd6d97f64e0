/*
 * Runs LicenseGeneratorConnector against a LicenseServerStub published on a free local port, which
 * refuses each call. Before each test the connector is pointed at that server through a system
 * property and two static fields. After each test the global address is restored. The tests check
 * that refusals arrive as LicenseException with the server's code and message. They also check
 * that no permission file is written on refusal, and that an address with nothing listening gives
 * a connection error.
 */
package com.ixnodor.license.lg.wsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.ixnodor.license.LicenseException;
import com.ixnodor.license.LicenseMessage;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.xml.ws.Endpoint;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.LicenseServerStub;

public class LicenseGeneratorConnectorTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static Endpoint server;
    static String serverURL;

    /**
     * Binding port 0 lets the system pick an unused port; the socket is closed before the number
     * is used.
     */
    static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        int port = freePort();
        server = LicenseServerStub.start(port);
        // The path /lg/lg must match the one LicenseServerStub.start publishes.
        serverURL = "http://127.0.0.1:" + port + "/lg/lg";
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtServer() {
        pointAt(serverURL);
    }

    @After
    public void reset() {
        // Clears the property and restores the global address, so no test depends on the address
        // set by the one before it.
        System.clearProperty(LicenseGeneratorConnector.DESIGNER_LICENSE_URL);
        LicenseGeneratorConnector.VOLANTE_LG_ADDRESS = LicenseGeneratorConnector.VOLANTE_LG_ADDRESS_GLOBAL;
        // Drops any web service client from the previous test, so the next call starts afresh.
        LicenseGeneratorConnector.licenseGeneratorWebService = null;
    }

    static void pointAt(String url) {
        // The property and the static address are both set to the same url.
        System.setProperty(LicenseGeneratorConnector.DESIGNER_LICENSE_URL, url);
        LicenseGeneratorConnector.VOLANTE_LG_ADDRESS = url;
        LicenseGeneratorConnector.licenseGeneratorWebService = null;
    }

    @Test
    public void acquireLicenseIsRefusedAndWritesNoPermission() throws Exception {
        File key = tmp.newFile("app.lic");
        Files.write(key.toPath(), "licence key".getBytes());
        File perm = new File(tmp.getRoot(), "app.perm");
        try {
            LicenseGeneratorConnector.acquireLicense(key.getPath(), "a@b.test", "ABCD-EFGH-JKLM-NPQR", perm.getPath());
            fail("the stand-in must refuse");
        } catch (LicenseException e) {
            // The server's fault code and message arrive unchanged in the LicenseException.
            assertEquals(LicenseMessage.LICENSE_ERROR, e.getErrorCode());
            assertEquals("Refused: licence permission for product key ABCD-EFGH-JKLM-NPQR", e.getMessage());
        }
        // Refusal leaves no permission file behind.
        assertFalse(perm.exists());
    }

    @Test
    public void permissionFileIsNotVerified() throws Exception {
        File perm = tmp.newFile("app.perm");
        // An empty permission file gives false.
        assertFalse(LicenseGeneratorConnector.verifyLicense(perm.getPath()));
    }

    @Test
    public void usageInfoGoesThroughTheExtPort() throws Exception {
        try {
            LicenseGeneratorConnector.updateUsageInfo("ABCD-EFGH-JKLM-NPQR", 42, "1.0", "runs");
            fail("the stand-in must refuse");
        } catch (LicenseException e) {
            // The text names licence 42, the message built by the server's updateUsageInfo, so the
            // call reached that operation.
            assertEquals("Refused: usage info for licence 42", e.getMessage());
        }
    }

    @Test
    public void nothingListeningIsAConnectionError() throws Exception {
        // The port is released again at once, so nothing listens there.
        pointAt("http://127.0.0.1:" + freePort() + "/lg/lg");
        try {
            LicenseGeneratorConnector.revokeLicense("ABCD-EFGH-JKLM-NPQR", 42);
            fail("nothing listens there");
        } catch (LicenseException e) {
            assertEquals(LicenseMessage.LICENSE_SERVER_CONNECTION_ERROR, e.getErrorCode());
        }
    }
}
