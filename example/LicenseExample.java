/*
 * Command-line client of the licence library. The write path makes a DSA key pair in KEYDIR if
 * none exists yet. It then fills a ProtectParam bound to this machine's id, a new product key, the
 * client, an expiry and the features, and has LicenseEncoder write it to FILE. The read path
 * checks FILE's clock guard first, decodes and prints the licence, and reports checkValid against
 * this product and machine. Only then does it update the guard. Both paths load keys through one
 * hook that opens names inside KEYDIR.
 */
import com.ixnodor.license.LicenseEncoder;
import com.ixnodor.license.LicenseException;
import com.ixnodor.license.LicenseMessage;
import com.ixnodor.license.ParserInfo;
import com.ixnodor.license.ProtectParam;
import com.ixnodor.license.UniqueKeyGen;
import com.ixnodor.license.comm.LicenseSystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.GregorianCalendar;

/**
 * A caller of the library: writes a licence for this machine and reads it back.
 *
 *   LicenseExample KEYDIR write FILE CLIENT VALID_TILL FEATURE...   (VALID_TILL: 2027-03-31 or always)
 *   LicenseExample KEYDIR read FILE
 */
public class LicenseExample {
    static final int PRODUCT = 1, MAJOR = 1, MINOR = 0;
    static final String PUBLIC_KEY = "public.key", PRIVATE_KEY = "private.key";

    public static void main(String[] args) throws Exception {
        // && binds tighter than ||, so read needs at least three arguments and write at least
        // five; with exactly five arguments the feature list is empty.
        if (args.length < 3 || !(args[1].equals("read") || args[1].equals("write") && args.length >= 5)) {
            System.err.println("usage: LicenseExample KEYDIR write FILE CLIENT VALID_TILL FEATURE...");
            System.err.println("       LicenseExample KEYDIR read FILE");
            System.exit(2);
        }
        File keyDir = new File(args[0]);
        String file = args[2];
        try {
            // A missing key file becomes UncheckedIOException, which the LicenseException catch
            // below does not handle, so it leaves main uncaught.
            LicenseEncoder encoder = new LicenseEncoder(PUBLIC_KEY, PRIVATE_KEY, name -> {
                try {
                    return new FileInputStream(new File(keyDir, name));
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            if (args[1].equals("write")) {
                // Only the write path makes keys; read expects both key files to be in KEYDIR
                // already.
                makeKeys(keyDir);
                ProtectParam prot = new ProtectParam(PRODUCT, (byte) MAJOR, (byte) MINOR, new ParserInfo(null).getMach());
                prot.setProductKey(new UniqueKeyGen().generate());
                prot.setClientId(args[3]);
                if (args[4].equals("always")) {
                    prot.setValidAlways();
                } else {
                    LocalDate till = LocalDate.parse(args[4]);
                    // GregorianCalendar months start at zero, so 2027-03-31 becomes (2027, 2, 31).
                    prot.setValidTill(new GregorianCalendar(till.getYear(), till.getMonthValue() - 1, till.getDayOfMonth()));
                }
                // Each argument from index 5 on becomes one line of the feature string.
                prot.setFeatureString(String.join("\n", Arrays.asList(args).subList(5, args.length)));
                encoder.writeLicense(prot, file);
                System.out.println("Wrote " + file);
            } else {
                LicenseSystemClock clock = new LicenseSystemClock(file);
                // LicenseSystemClockTest shows this check also fails when FILE does not exist, so
                // a missing file is reported as a clock error.
                if (!clock.checkSysTime()) {
                    LicenseMessage.throwError(LicenseMessage.SYSTEM_CLOCK_HAS_BEEN_SET_BACK);
                }
                ProtectParam prot = encoder.readLicenseFile(file);
                System.out.println(prot);
                System.out.print(ProtectParam.featureListToDisplayString(prot));
                // The minor version need not match: LicenseEncoderTest accepts minor 9 against a
                // 3.2 licence.
                System.out.println("valid on this machine: " + prot.checkValid(PRODUCT, MAJOR, MINOR, new ParserInfo(null).getMach()));
                // Reached only after readLicenseFile succeeds, so a refused licence leaves the
                // guard as it was.
                clock.updateSysTime();
            }
        } catch (LicenseException e) {
            // Licence errors exit with 1 and usage errors with 2.
            System.err.println("LicenseException " + e.getErrorCode() + ": " + e.getMessage());
            System.exit(1);
        }
    }

    /** Makes the 1024-bit DSA key pair on first use: ProtectParam signs with SHA-1, which larger DSA keys refuse. */
    static void makeKeys(File keyDir) throws Exception {
        // Only the private key file is checked; if it exists, the existing pair is kept, so
        // licences written with it stay readable.
        if (new File(keyDir, PRIVATE_KEY).exists()) {
            return;
        }
        keyDir.mkdirs();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        writeObject(new File(keyDir, PUBLIC_KEY), pair.getPublic());
        writeObject(new File(keyDir, PRIVATE_KEY), pair.getPrivate());
    }

    static void writeObject(File file, Object o) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(o);
        }
    }
}
