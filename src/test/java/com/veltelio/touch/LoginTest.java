/*
 * Runs the whole login path against a local test server. A good login must reach the market watch
 * with the default symbols' last prices and set the session key, while a wrong password must keep
 * the login screen with the server's message. Empty credentials are refused before connecting, a
 * server name is resolved through the address service, and a name with no address ends in the
 * connection failure message.
 */
package com.veltelio.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import app.core.NetUtil;
import org.junit.Test;

public class LoginTest extends TradingTest {
    @Test
    public void goodLoginReachesTheMarketWatchWithQuotes() {
        login("ali", "ali123");
        assertFalse(activity.loginTable.isShown());
        assertTrue(activity.marketTable.isShown());
        assertEquals(4, activity.marketTable.getChildCount());
        String[] defaults = {"PSO", "HUBC", "ENGROH", "OGDC"};
        for (int r = 0; r < 4; r++) {
            int id = activity.marketTable.getChildAt(r).getId();
            assertEquals(defaults[r], symbolOf(id));
            // Last prices are expected with two decimals in the US locale, to match the server's
            // values as formatted text.
            assertEquals(String.format(java.util.Locale.US, "%.2f", standIns.state.symbols.get(defaults[r]).last), lastPrice(id));
        }
        assertEquals("Ali Khan - ali", text(R.id.memberhead));
        // The session key comes from the third field of the login reply, which the test server
        // fills with the user's PIN hash.
        assertEquals(standIns.state.users.get("ali").pinHash, NetUtil.sessionKey);
    }

    @Test
    public void wrongPasswordStaysOnTheLoginScreenWithTheServersMessage() {
        typeLogin("127.0.0.1", "ali", "nope");
        // Login is enabled again only by failLogin, so waiting for it marks the end of the refused
        // attempt.
        await(() -> view(R.id.cmdLogin).isEnabled());
        assertEquals("Invalid user name or password", text(R.id.txtMessage));
        assertTrue(activity.loginTable.isShown());
        assertEquals(View.GONE, activity.loginPanel.getVisibility());
    }

    @Test
    public void emptyCredentialsAreRefused() {
        typeLogin("127.0.0.1", "ali", "");
        // The check happens before any connection, so the message is there without waiting.
        assertEquals("Please insert complete credentials", text(R.id.txtMessage));
        assertTrue(view(R.id.cmdLogin).isEnabled());
        assertTrue(view(R.id.cmdExit).isEnabled());
    }

    @Test
    public void aServerNameIsResolvedThroughTheAddressService() {
        typeLogin("VELTELIO", "ali", "ali123");
        await(() -> activity.marketTable.getChildCount() > 0);
        assertTrue(activity.marketTable.isShown());
    }

    @Test
    public void anUnknownMemberCodeIsNotConnectedTo() {
        // The address service returns no valid address for this name, so the worker fails before
        // connecting and shows the generic connection message.
        typeLogin("NOSUCH", "ali", "ali123");
        await(() -> view(R.id.cmdLogin).isEnabled());
        assertEquals("Unable to connect to the server", text(R.id.txtMessage));
        assertTrue(activity.loginTable.isShown());
        assertTrue(view(R.id.cmdExit).isEnabled());
        assertEquals(View.GONE, activity.loginPanel.getVisibility());
    }
}
