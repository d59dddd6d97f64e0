package com.ixnodor.transform.util.io;

import java.io.File;

public class FileUtil {
    private FileUtil() {}

    /**
     * Makes the file readable and writable for every user of the machine.
     */
    public static void elevateFileUserPermission(String fileName) {
        File file = new File(fileName);
        // Passing false for ownerOnly grants the permission to all users; execute permission is
        // not touched.
        file.setReadable(true, false);
        file.setWritable(true, false);
    }
}
