/*
 * A checked exception for licensing failures that can carry a numeric code, such as an index into
 * LicenseMessage's messages, and a cause.
 */
package com.ixnodor.license;

public class LicenseException extends Exception
{
    public LicenseException(String message)
    {
        super(message);
    }

    public LicenseException(int errorCode, String message)
    {
        super(message);
        this.errorCode = errorCode;
    }

    public LicenseException(int errorCode, String message, Throwable cause)
    {
        super(message,cause);
        this.errorCode = errorCode;
    }

    public LicenseException(String message, Throwable cause) {
        super(message, cause);
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    /**
     * Left at 0 by the constructors without a code, the same value as LICENSE_CHECK_NOT_AVAILABLE.
     */
    private int errorCode;
}
