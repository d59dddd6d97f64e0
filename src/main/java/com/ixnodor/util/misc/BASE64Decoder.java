package com.ixnodor.util.misc;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {
    /**
     * White space, line breaks included, is skipped; any other character outside the base64
     * alphabet gives CEFormatException.
     */
    public byte[] decodeBuffer(String text) throws IOException {
        try {
            // This is the basic alphabet, not the URL-safe one, so '-' or '_' in the text is
            // rejected.
            return Base64.getDecoder().decode(text.replaceAll("\\s", ""));
        } catch (IllegalArgumentException e) {
            throw new CEFormatException(e.getMessage());
        }
    }
}
