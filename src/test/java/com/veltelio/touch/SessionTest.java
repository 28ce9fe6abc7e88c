/*
 * Checks the session lifecycle of MainActivity: log out and reconnect behind confirmation dialogs,
 * exit, loss and return of the trading server, password and PIN changes, expired and second-level
 * passwords, the analysis page, server address lookup and the options menu. The connection is a
 * ConnectionWorker held in activity.connection. Tests keep the old worker to prove it stopped and
 * a new one runs. A restarted server reuses standIns.state with one price changed, so quotes
 * fetched after the restart can be told apart from older ones.
 */
package com.veltelio.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import app.core.NetUtil;
import org.junit.Test;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import standin.TradingServer;

public class SessionTest extends TradingTest {

    /**
     * Reads the message of the latest AlertDialog recorded by Robolectric.
     */
    private String dialogMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Requires a displayed panel, at least one row and a last price in the first row, so waiting
     * on it also waits for the first quote.
     */
    private boolean loggedIn() {
        return activity.loginPanel.isShown() && activity.marketTable.getChildCount() > 0 && lastPrice(activity.marketTable.getChildAt(0).getId()).length() > 0;
    }

    @Test
    public void logoutAndReconnectAskThenEndTheSessionOrLogInAgain() {
        login("ali", "ali123");
        ConnectionWorker first = activity.connection;
        click(R.id.mnuLogout);
        assertEquals("Do you want to Log Out?", dialogMessage());
        answerDialog(true);
        // Logging out stops the worker, drops the socket, returns to the login table and blanks
        // NetUtil.password.
        assertFalse(first.running);
        assertNull(activity.socket);
        assertTrue(activity.loginTable.isShown());
        assertFalse(activity.baseMenuScroll.isShown());
        assertEquals("", NetUtil.password);

        // A new intent leaves the login screen as it is while logged out. While logged in, it
        // shows the message view.
        activity.onNewIntent(new Intent());
        assertTrue(activity.loginTable.isShown());

        login("ali", "ali123");
        ConnectionWorker second = activity.connection;
        // Reconnect stops the current worker and starts a new one that is running once loggedIn
        // holds.
        click(menu("Reconnect"));
        assertEquals("Do you want to Reconnect?", dialogMessage());
        answerDialog(true);
        assertFalse(second.running);
        await(this::loggedIn);
        assertTrue(activity.connection.running);
        activity.onNewIntent(new Intent());
        assertTrue(activity.messageScroll.isShown());
    }

    @Test
    public void exitAndBackAskFirst() {
        // Back and cmdExit both ask first, and only a yes finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Do you want to Exit?", dialogMessage());
        answerDialog(false);
        assertFalse(activity.isFinishing());
        click(R.id.cmdExit);
        answerDialog(true);
        assertTrue(activity.isFinishing());
    }

    /**
     * After a lost connection the login screen keeps the typed server, user and password, and the
     * menu, cash and market panels are hidden.
     */
    private void assertLoginScreenFilled() {
        assertTrue(activity.loginTable.isShown());
        assertFalse(activity.baseMenuScroll.isShown());
        assertFalse(activity.cashPanel.isShown());
        assertFalse(activity.marketTable.isShown());
        assertEquals("127.0.0.1", text(R.id.txtServer));
        assertEquals("ali", text(R.id.txtUserName));
        assertEquals("ali123", text(R.id.txtPassword));
    }

    /**
     * The new server listens on ConnectionWorker.PORT and shares standIns.state. The first row's
     * symbol gets a last price of 260, so quotes fetched after the restart read 260.00.
     */
    private TradingServer restart() throws Exception {
        standIns.state.symbols.get("PSO").last = 260;
        return new TradingServer(standIns.state, ConnectionWorker.PORT, standIns.web.base + "page");
    }

    /**
     * Holds only once the first row shows 260.00, the price set in restart().
     */
    private boolean freshQuotes() {
        return loggedIn() && lastPrice(activity.marketTable.getChildAt(0).getId()).equals("260.00");
    }

    @Test
    public void aDroppedConnectionShowsTheLoginScreenAndIsRetriedOnce() throws Exception {
        login("ali", "ali123");
        // The first close is followed by one automatic retry that reaches the new server. After
        // the second close, loginAttempts reaches 2 with the same worker object still in place.
        standIns.trading.close();
        try (TradingServer again = restart()) {
            await(this::freshQuotes);
            again.close();
            ConnectionWorker last = activity.connection;
            await(() -> activity.loginAttempts == 2);
            assertTrue(activity.connection == last);
            assertLoginScreenFilled();
            assertEquals("Please Wait! Reinitializing connection", text(R.id.txtMessage));
        }
    }

    @Test
    public void aFailedRetryLeavesTheLoginScreenUntilTheServerIsBack() throws Exception {
        login("ali", "ali123");
        standIns.trading.close();
        // With no server at all, the single retry fails: loginAttempts stays at 1 and the login
        // button is enabled again. A manual login works once a server is back.
        await(() -> activity.loginAttempts == 1 && view(R.id.cmdLogin).isEnabled());
        assertEquals("Unable to connect to the server", text(R.id.txtMessage));
        assertLoginScreenFilled();
        try (TradingServer again = restart()) {
            click(R.id.cmdLogin);
            await(this::freshQuotes);
        }
    }

    @Test
    public void theTypedPasswordIsShownNowhereAndTheNextUserIsNamedAtOnce() {
        login("ali", "ali123");
        // The net equity screen shows the user code but not the password, while NetUtil.password
        // still holds a value.
        click(R.id.mnuNetEq);
        assertEquals("ali", text(R.id.ClientCodeNe));
        assertNotEquals("ali123", text(R.id.ClientTitleNe));
        assertNotEquals("", NetUtil.password);
        click(R.id.mnuLogout);
        answerDialog(true);
        // The next user's name and member code are set as soon as the expiry screen appears,
        // before any password change.
        typeLogin("127.0.0.1", "old", "old123");
        await(() -> activity.holdingTable.isShown());
        assertEquals("old", NetUtil.userName);
        assertEquals("C", NetUtil.memberCode);
    }

    @Test
    public void passwordAndPinAreChangedAfterTheirChecks() {
        login("ali", "ali123");
        click(R.id.mnuReset);
        assertTrue(view(R.id.txtOldPwd).isShown());
        // The cases run in order: mismatch, same as old, wrong old password, then success. Only
        // the last one changes the password, so it must stay last.
        String[][] pwd = {{"ali123", "x1", "x2", "New and Confirm Passwords do not Match"}, {"ali123", "ali123", "ali123", "New and Old Passwords can not be Same"},
                {"wrong", "new456", "new456", "Invalid old Password"}, {"ali123", "new456", "new456", "Password changed successfully"}};
        for (String[] c : pwd) change(c);
        click(R.id.btnResetPin);
        // The tag on cmdChange records the mode: "2" for PIN and "1" for password.
        assertEquals("2", view(R.id.cmdChange).getTag());
        String[][] pin = {{"1234", "5678", "5679", "New and Confirm Pins do not match"}, {"1234", "1234", "1234", "New and Old Pins can not be same"},
                {"1234", "5678", "5678", "PIN changed successfully"}};
        for (String[] c : pin) change(c);
        // The PIN is now 5678. A two-character new PIN is refused by a toast instead of the
        // confirmation line.
        type(R.id.txtOldPwd, "5678");
        type(R.id.txtNewPwd, "12");
        type(R.id.txtConfPwd, "12");
        click(R.id.cmdChange);
        assertEquals("Pin length must be of 4 characters", ShadowToast.getTextOfLatestToast());
        click(R.id.btnResetPwd);
        assertEquals("1", view(R.id.cmdChange).getTag());
    }

    /**
     * Fills the three fields, submits and compares the confirmation line.
     */
    private void change(String[] c) {
        type(R.id.txtOldPwd, c[0]);
        type(R.id.txtNewPwd, c[1]);
        type(R.id.txtConfPwd, c[2]);
        click(R.id.cmdChange);
        settle();
        assertEquals(c[3], text(R.id.resetppconfirm));
    }

    /**
     * The expired-password screen has its own fields. Its submit button is the first cell of
     * holdingTable's fifth row.
     */
    private void changeExpired(String old, String fresh, String confirm) {
        type(R.id.txtOldPwde, old);
        type(R.id.txtNewPwde, fresh);
        type(R.id.txtConfPwde, confirm);
        click(((android.widget.TableRow) ((android.widget.TableLayout) activity.holdingTable).getChildAt(4)).getChildAt(0));
        settle();
    }

    @Test
    public void anExpiredPasswordIsChangedOnItsOwnScreenThenUsed() {
        typeLogin("127.0.0.1", "old", "old123");
        await(() -> activity.holdingTable.isShown());
        assertEquals("Your password has expired. Please set a new one.", text(R.id.resetppconfirme));
        // A mismatch or a wrong old password leaves the expired screen open. Success returns to
        // the login screen with a message.
        changeExpired("old123", "fresh1", "fresh2");
        assertEquals("New and Confirm Passwords do not Match", text(R.id.resetppconfirme));
        changeExpired("wrong1", "fresh1", "fresh1");
        assertEquals("Invalid old Password", text(R.id.resetppconfirme));
        assertTrue(activity.holdingTable.isShown());
        changeExpired("old123", "fresh1", "fresh1");
        assertEquals("Password changed successfully", text(R.id.txtMessage));
        assertFalse(activity.holdingTable.isShown());
        assertTrue(activity.loginTable.isShown());
        assertTrue(view(R.id.cmdExit).isEnabled());
        // The login fields still hold the old password, so the first try fails, and only the new
        // one logs in.
        click(R.id.cmdLogin);
        await(() -> view(R.id.cmdLogin).isEnabled());
        assertEquals("Invalid user name or password", text(R.id.txtMessage));
        type(R.id.txtPassword, "fresh1");
        click(R.id.cmdLogin);
        await(this::loggedIn);
        assertFalse(activity.holdingTable.isShown());
    }

    @Test
    public void theSecondLevelPasswordIsAskedForAndChecked() {
        typeLogin("127.0.0.1", "secure", "secure123");
        await(() -> activity.holdingTable2.isShown());
        // In rowGetSlpPwd, child 1 asks for the second-level password and child 0 submits the
        // typed one.
        android.widget.TableRow actions = view(R.id.rowGetSlpPwd);
        click(actions.getChildAt(1));
        await(() -> text(R.id.txtSlpConfirmation).length() > 0);
        assertTrue(view(R.id.txtSlpConfirmation).isShown());
        // The password is whatever follows the fixed prefix of the confirmation text.
        String password = text(R.id.txtSlpConfirmation).substring("Your second level password is ".length());
        click(((android.widget.TableRow) view(R.id.rowSlpGotIt)).getChildAt(0));
        assertTrue(view(R.id.txtSlpPassword).isShown());
        // A three-character entry is refused at once. A six-character wrong one, picked to differ
        // from the real password, is refused only later, so the toast is reset and then awaited.
        type(R.id.txtSlpPassword, "ABC");
        click(actions.getChildAt(0));
        assertEquals("Invalid Second Level Password", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        type(R.id.txtSlpPassword, password.equals("AAAAAA") ? "BBBBBB" : "AAAAAA");
        click(actions.getChildAt(0));
        await(() -> "Invalid Second Level Password".equals(ShadowToast.getTextOfLatestToast()));
        type(R.id.txtSlpPassword, password);
        click(actions.getChildAt(0));
        await(this::loggedIn);
        assertFalse(activity.holdingTable2.isShown());
    }

    @Test
    public void technicalAnalysisLoadsThePageTheServerNames() {
        login("ali", "ali123");
        // The test waits for autoRefresh to turn false before reading the URL, which must be the
        // page the server names.
        click(R.id.technicalAnalysis);
        assertTrue(MainActivity.webView.isShown());
        await(() -> !MainActivity.autoRefresh);
        assertEquals(standIns.web.base + "page", shadowOf(MainActivity.webView).getLastLoadedUrl());
    }

    @Test
    public void theServerAddressFallsBackFromServiceToServiceToTheFile() {
        // Each step points one more source at a missing path. The address is still found until
        // baseUrl fails as well, after which the result is an empty string. After pointApp, an
        // unknown name also gives an empty string.
        assertEquals("127.0.0.1", NetUtil.fetchServerAddress("VELTELIO"));
        NetUtil.primaryUrl = standIns.web.base + "none";
        assertEquals("127.0.0.1", NetUtil.fetchServerAddress("VELTELIO"));
        NetUtil.fallbackUrl = standIns.web.base + "none";
        assertEquals("127.0.0.1", NetUtil.fetchServerAddress("VELTELIO"));
        NetUtil.baseUrl = standIns.web.base + "none/";
        assertEquals("", NetUtil.fetchServerAddress("VELTELIO"));
        standIns.pointApp();
        assertEquals("", NetUtil.fetchServerAddress("NOBODY"));
    }

    @Test
    public void theOptionsMenuHasItsSettingsItem() {
        // RoboMenu supplies a real Menu for the activity to fill without any toolbar.
        Menu menu = new RoboMenu(activity);
        assertTrue(activity.onCreateOptionsMenu(menu));
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
    }
}
