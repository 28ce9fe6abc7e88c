/*
 * Keeps session and configuration data in static fields and provides network and parsing helpers.
 * fetchServerAddress tries the primary SOAP service, then the fallback one, and finally reads a
 * server.inf file under baseUrl. It returns an empty string only when all three fail. decompress
 * unpacks Base64 gzip payloads, and the remaining methods map rates, payment codes and address
 * text.
 */
package app.core;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.kobjects.base64.Base64;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NetUtil {
    public static String userName = "";
    public static String password = "";
    public static String memberCode = "";
    public static String sessionKey = "";
    public static String deviceId = "";
    public static String branchCode = "";
    public static String region = "";
    public static int maxLength = 35;
    public static String defaultFlag = "N";

    public static String baseUrl;
    public static String primaryUrl;
    public static String fallbackUrl;

    public static String statusMessage;
    public static String lastError;
    public static String lastResponse;

    public static List<String> clientCodes = new ArrayList<String>();
    public static ArrayList<String> clientNames = new ArrayList<String>();
    public static ArrayList<String> clientIds = new ArrayList<String>();
    public static List<ClientEntry> clients = new ArrayList<>();
    public static ObjectQueue pendingQueue = new ObjectQueue();
    public static Hashtable<String, String> settings = new Hashtable<String, String>();
    public static Hashtable<String, Double> rates = new Hashtable<String, Double>();
    public static boolean loaded = false;


    public static String decompress(String compressedText) throws IOException {
        // Drops the first four decoded bytes, then gunzips the rest; input of four bytes or fewer
        // returns "" without decompressing.
        byte[] gzipBytes = Base64.decode(compressedText);
        if (gzipBytes.length > 4) {
            byte[] gzipBytes2 = new byte[gzipBytes.length - 4];
            System.arraycopy(gzipBytes, 4, gzipBytes2, 0, gzipBytes2.length);
            GZIPInputStream gzipIn = new GZIPInputStream(new ByteArrayInputStream(gzipBytes2));
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            int ret = 0;
            // Copies one byte at a time until read returns -1, so the whole stream is buffered
            // before UTF-8 decoding.
            while(ret != -1) {
                ret = gzipIn.read();
                if(ret != -1) {
                    outStream.write(ret);
                }
            }
            gzipIn.close();
            outStream.close();
            return new String(outStream.toByteArray(), "UTF-8");
        }
        else {
            return "";
        }
    }

    public static Double getRate(String sCurrency) {
        // Currencies missing from rates get a rate of 1.0.
        Double dRate = 1.0;
        if(NetUtil.rates.containsKey(sCurrency)) {
            dRate = NetUtil.rates.get(sCurrency);
        }
        return dRate;
    }

    public static String getPaymentTypeName(String sCode) {
        // An unknown code returns "", and a null code throws.
        if (sCode.equalsIgnoreCase("1")) {
            return "Cash or Sec";
        }
        else if (sCode.equalsIgnoreCase("2")) {
            return "Cash & Sec";
        }
        else if (sCode.equalsIgnoreCase("3")) {
            return "Cash Only";
        }
        else {
            return "";
        }
    }

    public static String fetchServerAddress(String sMemberCode) {
        String sServerAddress = "";

        // The whole URL, including baseUrl, is lowercased before use.
        String sURL = (NetUtil.baseUrl + sMemberCode + "/server.inf");

        sURL = sURL.toLowerCase();

        String SOAP_ACTION = "Veltelio#ws_getIp";
        String OPERATION_NAME = "ws_getIp";
        String WSDL_TARGET_NAMESPACE = "Veltelio";
        String WSDL_URL = NetUtil.primaryUrl;

        try {
            SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
            request.addProperty("memberCode", sMemberCode);
            request.addProperty("pwd", "PLACEHOLDER_PASSWORD");

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE(WSDL_URL);

            androidHttpTransport.call(SOAP_ACTION, envelope);

            // Each "|" in the reply becomes a CRLF line break.
            sServerAddress = envelope.getResponse().toString().replace("|", "\r\n");
        }
        catch (Exception e2) {
            // try secondary proxy web service

            try {
                // Reached on any exception from the primary call, including a missing or
                // non-string response.
                WSDL_URL = NetUtil.fallbackUrl;

                SoapObject request = new SoapObject(WSDL_TARGET_NAMESPACE, OPERATION_NAME);
                request.addProperty("memberCode", sMemberCode);
                request.addProperty("pwd", "PLACEHOLDER_PASSWORD");

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(WSDL_URL);

                androidHttpTransport.call(SOAP_ACTION, envelope);

                sServerAddress = envelope.getResponse().toString().replace("|", "\r\n");
            }
            catch (Exception e) {
                // all proxies failed. read the server.inf file from the base URL.

                try (InputStream in = new URL(sURL).openStream()) {
                    BufferedInputStream bin = new BufferedInputStream(in);
                    int currByte = 0;

                    while(currByte != -1) {

                        currByte = bin.read();

                        if (currByte != -1) {
                            // Each byte becomes one char, so multi-byte UTF-8 text is not decoded
                            // as characters.
                            sServerAddress += (char) currByte;
                        }
                    }
                }
                catch (Exception e3) {
                    // Any bytes read before a failure are discarded, and the result is "".
                    sServerAddress = "";
                }
            }
        }

        return sServerAddress;
    }

    public static boolean isNumeric(String str) {
        // An empty string passes, and Character.isDigit also accepts non-ASCII digits.
        for (char c : str.toCharArray()) {
            if (!Character.isDigit(c)) {
                return false;
            }
        }

        return true;
    }

    public static boolean isValidIpAddress(String ipAddr) {
        // split drops trailing empty parts, so "1.2.3.4." yields four parts and passes, while
        // "1..2.3" has an empty part and fails.
        String[] parts = ipAddr.split("\\.");
        boolean isValid = parts.length == 4;

        for (int i = 0; i < parts.length; i++) {
            isValid = !parts[i].isEmpty() && parts[i].length() <= 3 && NetUtil.isNumeric(parts[i]) && Integer.parseInt(parts[i]) <= 255 && isValid;
        }

        return isValid;
    }

}
