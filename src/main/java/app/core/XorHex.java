package app.core;

import java.util.Locale;

public class XorHex {
    public static String encodeXorHex(String inText) {
        String sKey = "XOR_KEY_PLACEHOLDER_0000";
        String s2 = "";
        String sTmp2 = "";

        try {
            int i1;
            int iTmp;
            // Prevent the function from failing.
            for (i1 = 1; i1 <= inText.length(); i1++) {
                iTmp = (int)(inText.charAt(i1 - 1) ^ sKey.charAt(i1 % 24));
                sTmp2 = Integer.toHexString(iTmp).toUpperCase(Locale.ENGLISH);

                if (sTmp2.length() == 1) {
                    s2 += "0" + sTmp2;
                }
                else {
                    s2 += sTmp2;
                }
            }
        }
        catch(Exception e) {
            // do nothing;
        }

        return s2;
    }
}
