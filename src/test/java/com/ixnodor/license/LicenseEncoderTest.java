/*
 * Round-trips a signed ProtectParam through LicenseEncoder, both as a file and as a string. It
 * checks the error code for altered text, a missing end marker, non-base64 text and an unreadable
 * public key. It also checks the rules checkValid applies to product, version, machine and date.
 * Keys come from an in-memory map that a ResourceHook serves as byte streams. A fresh 1024-bit DSA
 * pair is made once per class.
 */
package com.ixnodor.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LicenseEncoderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    static final Map<String, byte[]> resources = new HashMap<String, byte[]>();
    /**
     * An unknown name gives null to ByteArrayInputStream, which throws NullPointerException, so
     * the hook works only after makeKeys has filled the map.
     */
    static final ResourceHook hook = name -> new ByteArrayInputStream(resources.get(name));
    static final LicenseEncoder encoder = new LicenseEncoder("pub", "priv", hook);

    @BeforeClass
    public static void makeKeys() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        resources.put("pub", serialize(pair.getPublic()));
        resources.put("priv", serialize(pair.getPrivate()));
        // Plain bytes that are not a serialized key; loaded as the public key, they make the
        // encoder report LICENSE_KEY_CORRUPTION.
        resources.put("notAKey", "plain text".getBytes());
    }

    static byte[] serialize(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(o);
        }
        return bytes.toByteArray();
    }

    static ProtectParam license() throws LicenseException {
        // Product 7, version 3.2 and a dash-form MAC address as machine info, which checkValid
        // compares against below.
        ProtectParam prot = new ProtectParam(7, (byte) 3, (byte) 2, "a4-5e-60-c1-02-ff");
        prot.setProductName("Mapper");
        prot.setClientId("acme");
        prot.setProductKey("ABCD-EFGH-JKLM-NPQR");
        prot.setLicenseId(42);
        prot.setFeatureString("mapper.core\nmapper.export");
        prot.setValidTill(new GregorianCalendar(2031, Calendar.MARCH, 31));
        return prot;
    }

    static void assertSameLicense(ProtectParam expected, ProtectParam actual) {
        assertEquals(expected.getProduct(), actual.getProduct());
        // The version string is built from major 3 and minor 2 as "3.2".
        assertEquals("3.2", actual.getVersion());
        assertEquals(expected.getProductName(), actual.getProductName());
        assertEquals(expected.getMachineInfo(), actual.getMachineInfo());
        assertEquals(expected.getClientId(), actual.getClientId());
        assertEquals(expected.getProductKey(), actual.getProductKey());
        assertEquals(expected.getLicenseId(), actual.getLicenseId());
        assertEquals(expected.getFeatureString(), actual.getFeatureString());
        // Only the validTill date of the validity is compared here; run counts are checked in
        // their own test.
        assertEquals(expected.getValidity().getValidTill(), actual.getValidity().getValidTill());
    }

    @Test
    public void licenceRoundTripsThroughFileAndString() throws Exception {
        ProtectParam prot = license();
        String file = new File(tmp.getRoot(), "app.lic").getPath();
        encoder.writeLicense(prot, file);
        assertSameLicense(prot, encoder.readLicenseFile(file));
        assertSameLicense(prot, encoder.readLicenseString(encoder.writeLicenseString(prot)));
    }

    @Test
    public void runCountSurvivesBesideValidTillDate() throws Exception {
        ProtectParam prot = license();
        // A validity with both a date and a run count, to show that neither field overwrites the
        // other in the encoded form.
        Validity validity = new Validity(new GregorianCalendar(2031, Calendar.MARCH, 31));
        validity.setRuns(5);
        prot.setValidity(validity);
        ProtectParam read = encoder.readLicenseString(encoder.writeLicenseString(prot));
        assertEquals(5, read.getValidity().getRuns());
        assertEquals(validity.getValidTill(), read.getValidity().getValidTill());
        assertTrue(read.toString().contains("validRuns = 5"));
    }

    static void assertRefused(int code, LicenseEncoder encoder, String text) {
        // fail throws AssertionError, which the LicenseException catch does not take, so text that
        // is accepted still fails the test.
        try {
            encoder.readLicenseString(text);
            fail("accepted " + text);
        } catch (LicenseException e) {
            assertEquals(code, e.getErrorCode());
        }
    }

    @Test
    public void refusesAlteredBrokenAndUnsignedText() throws Exception {
        // The encoded text has three lines: the start marker, the body and the end marker.
        String[] lines = encoder.writeLicenseString(license()).split("\n");
        char[] body = lines[1].toCharArray();
        // Swapping the character at index 20 between A and B always changes it and keeps it valid
        // base64, so decoding succeeds and only the content check refuses it.
        body[20] = body[20] == 'A' ? 'B' : 'A';
        String altered = lines[0] + "\n" + new String(body) + "\n" + lines[2] + "\n";
        assertRefused(LicenseMessage.LICENSE_ERROR, encoder, altered);
        // Start marker and body without the end marker count as no licence file at all.
        assertRefused(LicenseMessage.NOT_A_VALID_LICENSE_FILE, encoder, "<[StartEncoding]>\n" + lines[1] + "\n");
        // The space is stripped before decoding, but '!' is outside the base64 alphabet, so
        // decoding fails.
        assertRefused(LicenseMessage.LICENSE_DECODING_ERROR, encoder, "<[StartEncoding]>\nnot base64!\n<[EndEncoding]>\n");
        LicenseEncoder badKey = new LicenseEncoder("notAKey", "priv", hook);
        // The public key is read as plain text, so this fails with a key error rather than the
        // LICENSE_ERROR that the same altered text gives with good keys.
        assertRefused(LicenseMessage.LICENSE_KEY_CORRUPTION, badKey, altered);
    }

    @Test
    public void checkValidMatchesProductMajorVersionMachineAndDate() throws Exception {
        ProtectParam prot = license();
        String mach = prot.getMachineInfo();
        // Minor version 9 is accepted against a 3.2 licence, so only product, major version and
        // machine have to match.
        assertTrue(prot.checkValid(7, 3, 9, mach));
        // Drops the 2031 end date, so the checks that follow differ from the first only in
        // product, major version or machine.
        prot.setValidAlways();
        assertTrue(prot.checkValid(7, 3, 2, mach));
        assertFalse(prot.checkValid(7, 3, 2, "00-11-22-33-44-55"));
        assertFalse(prot.checkValid(8, 3, 2, mach));
        assertFalse(prot.checkValid(7, 4, 2, mach));
        Calendar past = new GregorianCalendar();
        // Two days in the past, well clear of any same-day rounding, so the licence has expired.
        past.add(Calendar.DATE, -2);
        prot.setValidTill(past);
        assertFalse(prot.checkValid(7, 3, 2, mach));
    }
}
