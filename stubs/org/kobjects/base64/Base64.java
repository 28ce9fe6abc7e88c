// Stand-in for kobjects' Base64, which no registry serves: hands the work on to java.util.Base64.
package org.kobjects.base64;

public class Base64 {
    /** Decodes Base64 text; line breaks inside it are skipped. */
    public static byte[] decode(String text) {
        return java.util.Base64.getMimeDecoder().decode(text);
    }
}
