/*
 * Holds the terms of one license (product id, version, machine binding, start and expiry dates,
 * run count, license count, client, features, key and license id) and turns them into a compact
 * text token and back. write packs the fields that are present behind a flag word, toBytes
 * XOR-masks that with four random bytes appended at the end, and encode or encodeSigned
 * Base64-encodes the result. The signed form adds a length prefix in front and a DSA signature at
 * the end. decodeSigned verifies the signature before fromBytes unmasks the data and read restores
 * the fields, while decode skips verification. checkValid then tests a decoded license against the
 * running product, version and machine.
 */
package com.ixnodor.license;

import com.ixnodor.transform.util.StringUtils;
import com.ixnodor.transform.util.log.Log;
import com.ixnodor.transform.util.log.LogFactory;
import com.ixnodor.util.misc.BASE64Decoder;
import com.ixnodor.util.misc.BASE64Encoder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.security.KeyException;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Random;

public class ProtectParam implements Cloneable, Serializable {

    protected static Log log = LogFactory.getLog(ProtectParam.class);

    private Calendar startDate;

    String machineInfo;

    private int product;

    private int major, minor;

    private int licenseCount;

    /**
     * Holds the expiry date and run count; setValidTill, setValidAlways and read replace this
     * object rather than merge into it.
     */
    private Validity validity = new Validity();

    private String featureString;
    String productName;
    String clientId;
    String productKey;
    /**
     * -1 marks the id as unset, and an unset id is neither serialized nor printed.
     */
    long licenseId = -1;

    public ProtectParam() {
    }

    /**
     * The caller passes the versions as bytes; startDate is set to the current time.
     */
    public ProtectParam(int product, byte major, byte minor, String machineInfo) throws LicenseException {
        this.product = product;
        this.major = major;
        this.minor = minor;
        this.machineInfo = machineInfo;
        startDate = new GregorianCalendar();
    }

    /**
     * Makes a shallow copy through Object.clone, so the copy shares the same startDate Calendar
     * and Validity object, and changing either one through one instance affects the other.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }


    public String getFeatureString() {
        return featureString;
    }


    public void setFeatureString(String feature) {
        this.featureString = feature;
    }

    public void setProduct(int id) {
        product = id;
    }

    public void setStartDate(Calendar start) {
        startDate = start;
    }

    public void setValidTill(Calendar till) {
        validity = new Validity(till);
    }

    public void setValidAlways() {
        validity = new Validity();
    }

    public void setMajorVersion(int val) {
        major = val;
    }

    public void setMinorVersion(int val) {
        minor = val;
    }

    public void setLicenseCount(int val) {
        licenseCount = val;
    }

    public void setProductName(String s) {
        this.productName = s;
    }

    public void setClientId(String s) {
        clientId = s;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setLicenseId(long id) {
        licenseId = id;
    }

    public Validity getValidity() {
        return validity;
    }

    public void setValidity(Validity validity) {
        this.validity = validity;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public int getProduct() {
        return product;
    }

    public String getProductName() {
        return productName;
    }

    public String getClientId() {
        return clientId;
    }

    public String getProductKey() {
        return productKey;
    }

    public long getLicenseId() {
        return licenseId;
    }

    public int getLicenseCount() {
        return licenseCount;
    }

    public int getMajorVersion() {
        return major;
    }

    public int getMinorVersion() {
        return minor;
    }


    public String getVersion() {
        return major + "." + minor;
    }

    public String getMachineInfo() {
        return machineInfo;
    }

    public void setMachineInfo(String machineInfo) {
        this.machineInfo = machineInfo;
    }

    /**
     * Each field that is present adds a fragment beginning with ", ", so the result itself starts
     * with ", "; dates use the long date format of the default locale.
     */
    public String toString() {
        String s = "";
        if (startDate != null) {
            s += ", StartDate = " + toString(startDate) + " ";
        }

        s += ", productid = " + product + " ";
        s += ", version = " + major + "." + minor + "  ";

        if (productName != null) {
            s += ", Product =" + productName + " ";
        }

        if (productKey != null) {
            s += ", productKey =" + productKey + " ";
        }

        if (machineInfo != null) {
            s += ", machine = " + machineInfo + " ";
        }

        if (validity.getValidTill() != null) {
            s += ", validTill = " + toString(validity.getValidTill()) + " ";
        } else {
            s += ", Permanent license ";
        }

        if (validity.getRuns() != 0) {
            s += ", validRuns = " + validity.getRuns() + " ";
        }

        if (clientId != null) {
            s += ", Client id = " + clientId;
        }
        if (licenseId != -1) {
            s += ", license id = " + licenseId;
        }
        if (featureString != null) {
            s += ", features = + " + featureString;
        }
        return s;
    }

    /**
     * Only the product id and the major version must match; minor is not compared. machineInfo
     * must be non-null and equal to thisMachInfo. With no expiry date the license is valid.
     * Otherwise there is one day of grace: the license stays valid while the time one day ago is
     * still before validTill, so a validTill at noon on some day lasts until noon of the next day.
     */
    public boolean checkValid(int productid, int thismajor, int thisminor, String thisMachInfo) throws LicenseException {
        if (productid != product || major != thismajor) {
            return false;
        }
        if (!machineInfo.equals(thisMachInfo)) {
            return false;
        }
        if (validity.getValidTill() == null) {
            return true;
        }

        GregorianCalendar dt = new GregorianCalendar();
        dt.add(Calendar.DATE, -1);
        if (dt.before(validity.getValidTill())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Token layout: a 2-byte little-endian length of the masked payload, then the payload, then
     * the DSA signature, all Base64-encoded. A 300-byte payload (0x012C) gives header bytes 0x2C
     * and 0x01, so the payload must fit in 16 bits.
     */
    String encodeSigned(PrivateKey pk) throws LicenseException
    {
        try {
            byte[] byteData = toBytes();

            Signature dsa = Signature.getInstance("DSA");

            dsa.initSign(pk);
            dsa.update(byteData);
            byte[] sig = dsa.sign();

            byte[] signedBytes = new byte[byteData.length + sig.length + 2];

            signedBytes[0] = (byte) (byteData.length & 0xff);
            signedBytes[1] = (byte) ((byteData.length >> 8) & 0xff);

            System.arraycopy(byteData, 0, signedBytes, 2, byteData.length);
            System.arraycopy(sig, 0, signedBytes, byteData.length + 2, sig.length);

            BASE64Encoder enc = new BASE64Encoder();
            return enc.encode(signedBytes);
        } catch (KeyException e) {
            LicenseMessage.throwError(LicenseMessage.LICENSE_KEY_CORRUPTION);
            e.printStackTrace();
            return null;
        } catch (GeneralSecurityException e) {
            LicenseMessage.throwError(LicenseMessage.LICENSE_CHECK_NOT_AVAILABLE);
            return null;
        } catch (Exception e) {
            LicenseMessage.throwError(LicenseMessage.LICENSE_ENCODING_ERROR);
            return null;
        }
    }

    /**
     * Masks the serialized fields by XORing byte i with mask[i % 4], using 4 SecureRandom bytes,
     * and appends the mask at the end. The same license therefore encodes differently each time,
     * and the signature covers the masked bytes.
     */
    byte[] toBytes() throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(os);

        write(dos);
        byte[] bytes = os.toByteArray();
        os.close();

        Random rnd = new SecureRandom();
        byte[] encryp = new byte[4];
        rnd.nextBytes(encryp);

        byte[] encrypted = new byte[bytes.length + 4];
        for (int i = 0; i < bytes.length; i++) {
            encrypted[i] = (byte) (bytes[i] ^ encryp[i % 4]);
        }
        System.arraycopy(encryp, 0, encrypted, bytes.length, 4);

        return encrypted;
    }

    /**
     * Reverses toBytes: the last 4 bytes are the mask, so the input needs at least 4 bytes, and
     * the unmasked rest goes to read.
     */
    void fromBytes(byte[] bytes) throws IOException {
        byte[] decrypted = new byte[bytes.length - 4];
        byte[] decryp = new byte[4];
        System.arraycopy(bytes, bytes.length - 4, decryp, 0, 4);
        for (int i = 0; i < decrypted.length; i++) {
            decrypted[i] = (byte) (bytes[i] ^ decryp[i % 4]);
        }

        InputStream is = new ByteArrayInputStream(decrypted);
        DataInputStream dis = new DataInputStream(is);
        read(dis);
    }

    String encode() throws LicenseException {
        try {
            byte[] bytes = toBytes();

            BASE64Encoder enc = new BASE64Encoder();
            return enc.encode(bytes);
        } catch (Exception e) {
            LicenseMessage.throwError(LicenseMessage.LICENSE_ENCODING_ERROR);
            return null;
        }
    }

    /**
     * Splits the token using the length header, verifies the DSA signature over the payload with
     * pub, and only on success overwrites this object's fields through fromBytes.
     */
    boolean decodeSigned(String encoded, PublicKey pub) throws LicenseException
    {
        try {
            BASE64Decoder dec = new BASE64Decoder();
            byte[] signedBytes = dec.decodeBuffer(encoded);

            int len = (signedBytes[0] & 0xff);
            len += ((signedBytes[1] & 0xff) << 8);

            if (len > signedBytes.length || len < 0) {
                LicenseMessage.throwError(LicenseMessage.LICENSE_ERROR);
                return false;
            }

            byte[] byteData = new byte[len];
            // The signature is whatever follows the 2 header bytes and the payload.
            byte[] sig = new byte[signedBytes.length - len - 2];

            System.arraycopy(signedBytes, 2, byteData, 0, byteData.length);
            System.arraycopy(signedBytes, byteData.length + 2, sig, 0, sig.length);

            Signature dsa = null;
            try {
                dsa = Signature.getInstance("DSA");
            } catch (GeneralSecurityException e2) {
                LicenseMessage.throwError(LicenseMessage.LICENSE_CHECK_NOT_AVAILABLE);
                return false;
            }

            dsa.initVerify(pub);
            dsa.update(byteData);

            boolean verifies = dsa.verify(sig);

            if (verifies) {
                fromBytes(byteData);
                return true;
            } else {
                LicenseMessage.throwError(LicenseMessage.LICENSE_ERROR);
                return false;
            }
        } catch (LicenseException e) {
            throw e;
        } catch (KeyException e) {
            LicenseMessage.throwError(LicenseMessage.LICENSE_KEY_CORRUPTION, e);
            e.printStackTrace();
            return false;
        } catch (GeneralSecurityException e) {
            LicenseMessage.throwError(LicenseMessage.LICENSE_ERROR, e);
            return false;
        } catch (Exception e) {
            LicenseMessage.throwError(LicenseMessage.LICENSE_DECODING_ERROR, e);
            return false;
        }
    }

    /**
     * Unsigned counterpart of encode: no signature is checked, and failures propagate as
     * exceptions.
     */
    boolean decode(String encoded) throws Exception {
        BASE64Decoder dec = new BASE64Decoder();
        byte[] bytes = dec.decodeBuffer(encoded);
        fromBytes(bytes);
        return true;
    }

    /**
     * Flag bits per optional field: 0x0001 startDate, 0x0002 machineInfo, 0x0008 non-zero runs,
     * 0x0010 validTill present (0x0020 when absent), 0x0040 productName, 0x0080 clientId, 0x0100
     * featureString, 0x0200 licenseId, 0x0400 productKey. The fields follow the fixed header in
     * this order, and read must consume them identically.
     */
    private void write(DataOutputStream dos) throws IOException {
        int flag = 0;
        if (startDate != null) {
            flag |= 0x0001;
        }
        if (machineInfo != null) {
            flag |= 0x0002;
        }
        if (validity.getRuns() != 0) {
            flag |= 0x0008;
        }

        if (validity.getValidTill() != null) {
            flag |= 0x0010;
        } else {
            flag |= 0x0020;
        }

        if (productName != null) {
            flag |= 0x0040;
        }
        if (clientId != null) {
            flag |= 0x0080;
        }
        if (featureString != null) {
            flag |= 0x0100;
        }
        if (licenseId != -1) {
            flag |= 0x0200;
        }
        if (productKey != null) {
            flag |= 0x0400;
        }
        dos.writeInt(flag);
        dos.writeInt(product);
        dos.writeInt(licenseCount);

        // Packs major into the low 5 bits (0 to 31) and minor into the top 3 bits (0 to 7), and
        // larger values lose bits. Major 3 and minor 2 give 64 + 3 = 67.
        byte bt = (byte) (minor << 5);
        bt += (major & 0x1f);

        dos.writeByte(bt);

        if (startDate != null) {
            writeDate(dos, startDate);
        }
        if (machineInfo != null) {
            dos.writeUTF(machineInfo);
        }
        if (validity.getRuns() != 0) {
            dos.writeInt(validity.getRuns());
        }

        if (validity.getValidTill() != null) {
            writeDate(dos, validity.getValidTill());
        }

        if (productName != null) {
            dos.writeUTF(productName);
        }
        if (clientId != null) {
            dos.writeUTF(clientId);
        }

        if (featureString != null) {
            dos.writeUTF(featureString);
        }

        if (licenseId != -1) {
            dos.writeLong(licenseId);
        }
        if (productKey != null) {
            dos.writeUTF(productKey);
        }
    }

    /**
     * Fields whose flag bit is absent keep their current values, except validity, which is always
     * replaced.
     */
    private void read(DataInputStream dis) throws IOException {
        int flag = dis.readInt();
        product = dis.readInt();
        licenseCount = dis.readInt();

        byte bt = dis.readByte();
        major = (bt) & 0x001f;
        // The mask is needed because for minor 4 or more the byte is negative and the shift
        // sign-extends: major 3 and minor 4 store -125, -125 >> 5 is -4, and -4 & 7 is 4.
        minor = (bt >> 5);
        minor = minor & 0x7;

        if ((flag & 0x0001) != 0) {
            startDate = readDate(dis);
        }
        if ((flag & 0x0002) != 0) {
            machineInfo = dis.readUTF();
        }
        validity = new Validity();
        if ((flag & 0x0008) != 0) {
            validity.setRuns(dis.readInt());
        }
        if ((flag & 0x0010) != 0) {
            validity.setValidTill(readDate(dis));
        }
        if ((flag & 0x0040) != 0) {
            productName = dis.readUTF();
        }
        if ((flag & 0x0080) != 0) {
            clientId = dis.readUTF();
        }
        if ((flag & 0x0100) != 0) {
            featureString = dis.readUTF();
        }
        if ((flag & 0x0200) != 0) {
            licenseId = dis.readLong();
        }
        if ((flag & 0x0400) != 0) {
            productKey = dis.readUTF();
        }
    }

    /**
     * Formats a date in the default locale's long format, or returns an empty string for null.
     */
    private String toString(Calendar dt) {
        if (dt != null) {
            return DateFormat.getDateInstance(DateFormat.LONG).format(dt.getTime());
        }
        return "";
    }


    /**
     * Writes the day byte, then the month byte (Calendar's zero-based month) and a 2-byte year
     * only when the day is non-zero; a null date writes a single zero byte.
     */
    private void writeDate(DataOutputStream ds, Calendar dt) throws IOException {
        byte date = 0, month = 0;
        short year = 0;

        if (dt != null) {
            date = (byte) dt.get(Calendar.DATE);
            month = (byte) dt.get(Calendar.MONTH);
            year = (short) dt.get(Calendar.YEAR);
        }
        ds.writeByte(date);
        if (date != 0) {
            ds.writeByte(month);
            ds.writeShort(year);
        }
    }

    /**
     * A zero day byte reads back as null. The month is passed through unchanged because both sides
     * use Calendar's zero-based months.
     */
    private Calendar readDate(DataInputStream ds) throws IOException {
        int date = ds.readByte(), month = 0, year = 0;
        if (date != 0) {
            month = ds.readByte();
            year = ds.readShort();
        }

        if (date == 0 && month == 0 && year == 0) {
            return null;
        }
        return new GregorianCalendar(year, month, date);
    }

    /**
     * Returns the SHA-1 digest of contents.
     */
    private static byte[] createMessageDigest(byte[] contents) throws Exception {
        MessageDigest sha = MessageDigest.getInstance("SHA-1");
        sha.update(contents);
        return sha.digest();
    }

    /**
     * A null feature string is shown as a fixed default pattern; each non-blank line is trimmed
     * and ended with a newline.
     */
    public static String featureListToDisplayString(ProtectParam prot) {
        String additionalData = prot.getFeatureString();
        StringBuffer toRet = new StringBuffer();
        if (additionalData == null) {
            additionalData = "volante.composer.*";
        }
        String[] strings = StringUtils.split(additionalData, "\n");
        for (int i = 0; i < strings.length; i++) {
            String string = strings[i].trim();
            if (string.length() > 0) {
                toRet.append(string).append("\n");
            }
        }
        return toRet.toString();
    }

}
