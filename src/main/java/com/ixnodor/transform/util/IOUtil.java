/*
 * Reads and writes whole files and streams as UTF-8 text.
 */
package com.ixnodor.transform.util;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class IOUtil {
    private IOUtil() {}

    public static String readFileAsString(String fileName) throws IOException {
        return new String(Files.readAllBytes(Paths.get(fileName)), StandardCharsets.UTF_8);
    }

    public static String readStreamAsString(InputStream in) throws IOException {
        // The try-with-resources closes the caller's stream, so it cannot be read again
        // afterwards.
        try (InputStream is = in) {
            return new String(is.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static void write(String fileName, String text) throws IOException {
        // Files.write creates the file or truncates an existing one before writing.
        Files.write(Paths.get(fileName), text.getBytes(StandardCharsets.UTF_8));
    }
}
