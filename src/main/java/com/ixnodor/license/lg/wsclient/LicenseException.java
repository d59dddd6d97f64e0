package com.ixnodor.license.lg.wsclient;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for LicenseException complex type: the fault bean carried by
 * {@link LicenseException_Exception}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseException", propOrder = {
    "errorCode",
    "message"
})
public class LicenseException {

    // A LicenseMessage code.
    protected int errorCode;
    // With FIELD access, JAXB binds these fields rather than the getters, and propOrder puts
    // errorCode before message.
    protected String message;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int value) {
        this.errorCode = value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }

}
