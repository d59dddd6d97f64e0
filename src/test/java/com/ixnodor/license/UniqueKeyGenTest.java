/*
 * Checks the product key format and the self-check of UniqueKeyGen.verify.
 */
package com.ixnodor.license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UniqueKeyGenTest {

    @Test
    public void newKeyVerifiesAndOneChangedCharacterDoesNot() {
        UniqueKeyGen gen = new UniqueKeyGen();
        String key = gen.generate();
        // Four groups of four upper-case letters or digits, joined by dashes.
        assertTrue(key, key.matches("[0-9A-Z]{4}(-[0-9A-Z]{4}){3}"));
        assertTrue(gen.verify(key));
        char[] chars = key.toCharArray();
        // Index 5 is the first character of the second group, just after the first dash; swapping
        // A and B always changes it, and verify must then reject the key.
        chars[5] = chars[5] == 'A' ? 'B' : 'A';
        assertFalse(gen.verify(new String(chars)));
    }
}
