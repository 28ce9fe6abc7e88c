/*
 * Checks that SyncLazy runs its supplier once, on the first getValue, and only then reports itself
 * initialized. Before that, toString returns a placeholder message.
 */
package app.lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class SyncLazyTest {
    @Test
    public void theValueIsComputedOnceOnFirstUse() {
        AtomicInteger calls = new AtomicInteger();
        // The supplier counts its calls, so the final assertion proves repeated getValue and
        // toString calls reuse the first result.
        SyncLazy<String> lazy = new SyncLazy<>(() -> "value " + calls.incrementAndGet(), null, 2, null);
        assertFalse(lazy.isInitialized());
        assertEquals("Lazy value not initialized yet.", lazy.toString());
        assertEquals("value 1", lazy.getValue());
        assertEquals("value 1", lazy.getValue());
        assertTrue(lazy.isInitialized());
        assertEquals("value 1", lazy.toString());
        assertEquals(1, calls.get());
    }
}
