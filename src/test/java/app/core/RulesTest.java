/*
 * Checks the activity's and library's helper rules one at a time. It covers price bands, server
 * time shifts, encoders, payment type names, address checks, the row-id queue and the client
 * filter. Robolectric supplies the Android classes that MainActivity and the adapter need.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.veltelio.touch.MainActivity;
import com.veltelio.touch.R;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void pricesFollowTheGroupsRuleOrRegAndTheMinimumAmount() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.priceRules.putRule("REG", "10", "5", "2");
        activity.priceRules.putRule("FUT", "1", "1", "3");
        assertEquals(95.0, activity.convertPrice(100, "ANY"), 1e-9);
        assertEquals(110.0, activity.convertPriceC(100, "ANY"), 1e-9);
        assertEquals(97.0, activity.convertPrice(100, "FUT"), 1e-9);
        assertEquals(103.0, activity.convertPriceC(100, "FUT"), 1e-9);
        activity.priceRules.putRule("REG", "10", "5", "20");
        assertEquals(80.0, activity.convertPrice(100, "ANY"), 1e-9);
        assertEquals(120.0, activity.convertPriceC(100, "ANY"), 1e-9);
    }

    @Test
    public void serverTimesAreShownFiveHoursLater() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("14:30:05", activity.formatTime("20261216-09:30:05.000"));
        assertEquals("02:15:00", activity.formatTime("20261216-21:15:00.123"));
        assertEquals("00:00:00", activity.formatTime("09:30"));
        assertEquals("00:00:00", activity.formatTime(null));
        assertEquals(8, activity.formatTime("now").length());
    }

    @Test
    public void encodingsOfPinsPasswordsAndHiddenTexts() throws Exception {
        // Two characters become four hex digits, and an empty input stays empty.
        assertEquals("0E10", XorHex.encodeXorHex("AB"));
        assertEquals("", XorHex.encodeXorHex(""));

        // The test decrypts with AES in CBC mode, PKCS5 padding, the key text's UTF-8 bytes and a
        // fixed IV. The MIME decoder accepts the output even if it is wrapped over several lines.
        String sent = new AesEncryptor("YOUR_32_CHAR_ENCRYPTION_KEY_HERE").encrypt("ali123");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("YOUR_32_CHAR_ENCRYPTION_KEY_HERE".getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(new byte[] {6, 6, 4, 5, 5, 6, 7, 7, 5, 7, 6, 3, 5, 4, 6, 5}));
        assertEquals("ali123", new String(cipher.doFinal(Base64.getMimeDecoder().decode(sent)), StandardCharsets.UTF_8));

        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        // The packed input is a four-byte prefix, its first byte 11 (the byte length of "hello
        // world"), followed by the gzip data, all Base64-encoded. Bytes that are not gzip after
        // the prefix give "" rather than an exception.
        packed.write(new byte[] {11, 0, 0, 0});
        try (GZIPOutputStream gzip = new GZIPOutputStream(packed)) {
            gzip.write("hello world".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("hello world", NetUtil.decompress(Base64.getMimeEncoder().encodeToString(packed.toByteArray())));
        assertEquals("", NetUtil.decompress(Base64.getEncoder().encodeToString(new byte[] {1, 2, 3})));
    }

    @Test
    public void paymentTypesAndAddresses() {
        // Only codes 1 to 3 have names; any other code gives "".
        assertEquals("Cash or Sec", NetUtil.getPaymentTypeName("1"));
        assertEquals("Cash & Sec", NetUtil.getPaymentTypeName("2"));
        assertEquals("Cash Only", NetUtil.getPaymentTypeName("3"));
        assertEquals("", NetUtil.getPaymentTypeName("4"));
        // Only four dot-separated numeric parts pass. A server name fails, which is what sends the
        // worker to the address service.
        assertTrue(NetUtil.isValidIpAddress("127.0.0.1"));
        assertFalse(NetUtil.isValidIpAddress("127.0.1"));
        assertFalse(NetUtil.isValidIpAddress("127.0.0.a"));
        assertFalse(NetUtil.isValidIpAddress("VELTELIO"));
    }

    @Test
    public void freedRowIdsAreHandedOutAfterTheOthers() {
        // A freed id goes to the back: after 0 is taken and returned, 1 and 2 come out before 0
        // again.
        ObjectQueue pool = new ObjectQueue();
        for (int i = 0; i < 3; i++) pool.enqueue(i);
        assertEquals(0, pool.dequeue());
        pool.enqueue(0);
        assertEquals(1, pool.dequeue());
        assertEquals(2, pool.dequeue());
        assertEquals(0, pool.dequeue());
        assertTrue(pool.isEmpty());
        pool.enqueue(5);
        pool.clear();
        assertTrue(pool.isEmpty());
    }

    @Test
    public void theClientFilterMatchesCodeStartsAndStopsAtFifty() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<ClientEntry> clients = new ArrayList<>();
        // Sixty codes C000 to C059 all start with "c0" in any case, so the count of 50 shows the
        // cap; "d" matches only D100.
        for (int i = 0; i < 60; i++) clients.add(new ClientEntry(String.format("C%03d", i), "Client " + i));
        clients.add(new ClientEntry("D100", "Other"));
        ClientArrayAdapter adapter = new ClientArrayAdapter(activity, R.layout.activity_main, R.id.clientCode, clients);
        filter(adapter, "c0");
        assertEquals(50, adapter.getCount());
        filter(adapter, "d");
        assertEquals(1, adapter.getCount());
        TextView name = adapter.getView(0, null, new LinearLayout(activity)).findViewById(R.id.clientName);
        assertEquals("Other", name.getText().toString());
        // Choosing a suggestion puts the client code, not the name, into the box.
        assertEquals("D100", adapter.getFilter().convertResultToString(adapter.getItem(0)));
    }

    /**
     * Filtering finishes off the main thread and publishes on the main looper. This loop idles
     * that looper and sleeps for a fixed two seconds in all, with no early exit.
     */
    private void filter(ClientArrayAdapter adapter, String text) {
        adapter.getFilter().filter(text);
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
