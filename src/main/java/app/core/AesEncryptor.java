/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and returns the ciphertext as Base64
 * text. The constructor builds the key and IV specs once, and each encrypt call re-initialises the
 * shared cipher with them.
 */
package app.core;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesEncryptor {

    private static String transformation = "AES/CBC/PKCS5Padding";
    private static String algorithm = "AES";
    /**
     * Sixteen bytes, which is the AES block size that a CBC IV must have.
     */
    private static byte[] ivBytes = new byte[] { 6, 6, 4, 5, 5, 6, 7, 7, 5, 7, 6, 3, 5, 4, 6, 5 };
    private byte[] keyBytes;
    private SecretKeySpec keySpec;
    private IvParameterSpec ivSpec;
    private Cipher cipher;

    public AesEncryptor(String key) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException {
        cipher = Cipher.getInstance(transformation);
        // The key is the UTF-8 bytes of the string, so its byte length must be 16, 24 or 32 for
        // AES; any other length fails only later, when encrypt calls init.
        keyBytes = key.getBytes("UTF-8");
        keySpec = new SecretKeySpec(keyBytes, algorithm);
        ivSpec = new IvParameterSpec(ivBytes);
    }

    public String encrypt(String value) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException {
        // Re-initialising before every call resets the cipher, so each doFinal starts a new
        // message with the same key and IV.
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        // Padding rounds the plaintext up to whole 16-byte blocks: "abc" becomes 16 bytes, which
        // is 24 Base64 characters; DEFAULT also appends line breaks.
        return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.DEFAULT);
    }

}
