package com.ixnodor.license;

import java.security.SecureRandom;

/**
 * Produces keys of 15 random base-36 characters plus one check character, shown in dash-separated
 * groups of four, e.g. "ABCD-EFGH-JK1M-NPQ7".
 */
public class UniqueKeyGen {

    SecureRandom rnd = new SecureRandom();

    private static final int MAX_LENGTH = 16;

    public String generate() {
        StringBuffer data = new StringBuffer();
        // The count is 15 so that the check character brings the key to 16 characters.
        for (int i = 0; i < 15; i++) {
            int codePoint = getCodePoint();
            char c = charFromCodePoint(codePoint);
            data.append(c);
        }

        // The check character is computed over the 15 characters before any dashes are added. It
        // is not filtered, so it may be '0' or 'O'.
        data.append(generateCheckCharacter(data.toString()));

        // Inserting from the right keeps the lower indices valid: for 16 characters the dashes go
        // in at 12, then 8, then 4.
        for (int i = data.length() - 4; i > 0; i -= 4) {
            data.insert(i, '-');
        }

        return data.toString();
    }

    private int getCodePoint() {
        int maxDigit = numberOfValidInputCharacters();
        int codePoint = rnd.nextInt(maxDigit);
        // Code points 0 and 24 map to '0' and 'O', so random characters come from the remaining 34
        // values.
        while (codePoint == 0 || codePoint == 24) { // avoid '0' and 'O'
            codePoint = rnd.nextInt(maxDigit);
        }
        return codePoint;
    }

    /**
     * Dashes are stripped wherever they appear and the length is not checked. Lowercase or other
     * characters map to -1 and still enter the sum.
     */
    public boolean verify(String input) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c != '-') {
                stringBuffer.append(c);
            }
        }
        boolean b = validateCheckCharacterImpl(stringBuffer.toString());
        return b;
    }

    private char charFromCodePoint(int base36) {
        return base36 < 10 ? (char) ('0' + base36) : (char) ('A' + base36 - 10);
    }

    private int codePointFromChar(char c) {
        if (c >= '0' && c <= '9') {
            return c - '0';
        } else if (c >= 'A' && c <= 'Z') {
            return c - 'A' + 10;
        } else {
            return -1;
        }
    }

    private int numberOfValidInputCharacters() {
        return 36;
    }

    /**
     * Values are doubled on alternate positions counting from the right, and each product's
     * base-36 digits are summed: 2 × 20 = 40 becomes 1 + 4 = 5. The check value makes the total a
     * multiple of 36.
     */
    char generateCheckCharacter(String input) {
        int factor = 2;
        int sum = 0;
        int n = numberOfValidInputCharacters();

        // Starting from the right and working leftwards is easier since
        // the initial "factor" will always be "2"
        for(int i = input.length() - 1; i >= 0; i--) {
            int codePoint = codePointFromChar(input.charAt(i));
            int addend = factor * codePoint;

            // Alternate the "factor" that each "codePoint" is multiplied by
            factor = (factor == 2) ? 1 : 2;

            // Sum the digits of the "addend" as expressed in base "n"
            addend = (addend / n) + (addend % n);
            sum += addend;
        }

        // Calculate the number that must be added to the "sum" to make it divisible by "n"
        int remainder = sum % n;
        // A remainder of 0 gives a check value of 0 rather than 36.
        int checkCodePoint = (n - remainder) % n;

        return charFromCodePoint(checkCodePoint);
    }

    /**
     * Expects the check character last, so the factor starts at 1 and doubling falls on the same
     * characters as in generateCheckCharacter.
     */
    boolean validateCheckCharacterImpl(String input) {
        int factor = 1;
        int sum = 0;
        int n = numberOfValidInputCharacters();

        // Starting from the right, work leftwards
        // Now, the initial "factor" will always be "1"
        // since the last character is the check character
        for(int i = input.length() - 1; i >= 0; i--) {
            int codePoint = codePointFromChar(input.charAt(i));
            int addend = factor * codePoint;

            // Alternate the "factor" that each "codePoint" is multiplied by
            factor = (factor == 2) ? 1 : 2;

            // Sum the digits of the "addend" as expressed in base "n"
            addend = (addend / n) + (addend % n);
            sum += addend;
        }

        // Check for divisibility
        int remainder = sum % n;

        if (remainder == 0) {
            return true;
        }

        return false;
    }


    public static void main(String[] args) {
        UniqueKeyGen uniqueKeyGen = new UniqueKeyGen();
        String key = uniqueKeyGen.generate();
        System.out.println(key);
        System.out.println(uniqueKeyGen.verify(key));
        System.out.println(uniqueKeyGen.verify(key + 'A'));
    }

}
