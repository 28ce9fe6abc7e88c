/*
 * XORs each character of the input with a key character and returns the results as concatenated
 * uppercase hex.
 */
package app.core;

import java.util.Locale;

public class XorHex {
    public static String encodeXorHex(String inText) {
        String sKey = "XOR_KEY_PLACEHOLDER_0000";
        String hex = "";
        String byteHex = "";

        try {
            int i;
            int xored;
            // Prevent the function from failing.
            for (i = 1; i <= inText.length(); i++) {
                // The key index is i % 24 with i starting at 1, so the first character uses key
                // position 1 and every 24th wraps to position 0.
                xored = inText.charAt(i - 1) ^ sKey.charAt(i % 24);
                byteHex = Integer.toHexString(xored).toUpperCase(Locale.ENGLISH);

                // Values below 0x10 are padded to two digits; characters above 0xFF give three or
                // four digits unpadded.
                if (byteHex.length() == 1) {
                    hex += "0" + byteHex;
                }
                else {
                    hex += byteHex;
                }
            }
        }
        catch(Exception e) {
            // do nothing;
        }

        return hex;
    }
}
