/*
 * Maps numeric license error codes to fixed messages and reports errors in two independent ways.
 * throwError raises a LicenseException carrying the code and its message. setError, isError,
 * getErrorMessage and getError instead keep one process-wide last error in static fields, which
 * later calls overwrite. Whether an error is set depends only on the stored message, not on the
 * code.
 */
package com.ixnodor.license;

public class LicenseMessage {
    private LicenseMessage() {}

    /**
     * The code constants index this array directly, so entries must stay in the order of their
     * numbers.
     */
    private static final String[] errMesg = {
        "Unable to start license check routines",    // 0
        "Not a valid license file",                  // 1
        "Unable to open file",                       // 2
        "File read error",                           // 3
        "File write error",                          // 4
        "Error verifying license file",              // 5 
        "License check failed",                      // 6
        "Key Corruption error",                      // 7
        "License decoding error",                    // 8
        "License encoding error",                    // 9
        "System clock has been set back",            // 10
        "License has expired or it is not valid in this machine", 
                                                     // 11
        "Error verifying permission file",           // 12
        "Key file already exists",                   // 13
        "Library is missing",                        // 14
            };
    /**
     * These codes are public and non-final, so any caller can reassign them and change which
     * message a code picks.
     */
    public static int LICENSE_CHECK_NOT_AVAILABLE =0;
    public static int NOT_A_VALID_LICENSE_FILE        =1;
    public static int UNABLE_TO_OPEN_FILE             =2;
    public static int FILE_READ_ERROR                 =3;
    public static int FILE_WRITE_ERROR                =4;
    public static int LICENSE_VERIFICATION_ERROR      =5;
    public static int LICENSE_ERROR                   =6;
    public static int LICENSE_KEY_CORRUPTION          =7;
    public static int LICENSE_DECODING_ERROR          =8;
    public static int LICENSE_ENCODING_ERROR          =9;
    public static int SYSTEM_CLOCK_HAS_BEEN_SET_BACK = 10;
    public static int LICENSE_HAS_EXPIRED_OR_IT_IS_NOT_VALID_IN_THIS_MACHINE = 11;
    public static int ERROR_VERIFYING_PERMISSION_FILE        = 12;
    public static int KEY_FILE_ALREADY_EXISTS = 13;
    public static int LIBRARY_IS_MISSING = 14;

    /**
     * 101 has no entry in errMesg, so throwError and setError(int) fail with
     * ArrayIndexOutOfBoundsException for it; only setError(String,int) can record it.
     */
    public static int LICENSE_SERVER_CONNECTION_ERROR = 101;
   
    /**
     * Stores a caller's message and code, which need not come from errMesg.
     */
    public static void setError(String error,int errorcd) {
        errorMessage = error;
        errorCode = errorcd;
    } 
    public static void throwError(int error)
        throws LicenseException { 
        throw new LicenseException(error,errMesg[error]);
    } 
    public static void throwError(int error,Throwable e) 
    throws LicenseException { 
        throw new LicenseException(error,errMesg[error],e);
    } 
    public static void setError(int error) 
    {
        errorMessage = errMesg[error];
        errorCode = error;
    }
    /**
     * Checks the message only: after clearError, getError still returns the last code.
     */
    public static boolean isError() 
    {
        if (errorMessage != null)
            return true;
        else
            return false;
    }
    /**
     * Returns an empty string rather than null when no error is set.
     */
    public static String getErrorMessage() 
    {
        if (isError())
            return errorMessage;
        else
            return ""; 
    }
    public static int getError() 
    {
        return errorCode;
    }
    /**
     * Resets the message but not the code, so the next isError is false while getError still gives
     * the old code.
     */
    static void clearError()
    {
        errorMessage = null;
    }
    static String errorMessage=null;
    static int errorCode;
}
