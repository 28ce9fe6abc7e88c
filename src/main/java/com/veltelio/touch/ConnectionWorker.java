/*
 * Runs one socket session with the trading server on a background thread and routes each reply to
 * the activity. onPreExecute copies the server, user and password fields on the UI thread, and
 * doInBackground then resolves the address, connects and sends the login line. After that a single
 * loop alternates between flushing the activity's outgoingMessages queue and reading reply bytes.
 * dispatch updates the worker's own login state on that thread and posts handle to the UI thread.
 * The post-login screen waits in afterLogin until both a successful login and the client list have
 * arrived. The flag running, written from either thread, ends the loop.
 */
package com.veltelio.touch;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

import app.core.ClientEntry;
import app.core.NetUtil;

/**
 * The socket session with the trading server. The background thread connects, logs in, writes
 * every request that sendMessage queues and reads the replies, each a line "TYPE#BODY", which it
 * hands to the activity's handler for that type on the UI thread.
 */
public class ConnectionWorker extends AsyncTask<Void, Void, Void> {
    /**
     * The fixed port connected to, whatever address the server field resolves to.
     */
    public static final int PORT = 7300;

    // The quote fields, after symbol and market, and the market row's column ids they fill.
    private static final int[] QUOTE_COLUMNS = {4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 18, 19};
    // The same fields in the order window and the MBO/MBP symbol window; the lower-case
    // window prefix goes with the names marked '-'.
    private static final String[] WINDOW_FIELDS = {"Change", "Price", "Vol", "BVol", "BPrice", "APrice", "AVol",
            "Open", "High", "Low", "Avg", "-upperlock", "-lowerlock", "-chgper", "ltrtime"};

    /**
     * Volatile because the loop reads it on the background thread while handle clears it on the UI
     * thread; the loop stops at its next check, at most one 20 ms read timeout later.
     */
    public volatile boolean running = true;
    private final MainActivity activity;
    private String server, user, password;
    private Socket socket;
    /**
     * Fields of a LOGIN reply that was OK or SLP, and null until one arrives. A null here tells a
     * failed connection or an expired-password session apart from a dropped session that had
     * logged in.
     */
    private String[] login;
    /**
     * Set by the first CLIENTS reply and never cleared, so a login completed after the list
     * arrived runs afterLogin at once.
     */
    private boolean clientsReceived;
    /**
     * The screen switch built by loggedIn, held until the client list has arrived, then posted
     * once and cleared.
     */
    private Runnable afterLogin;
    // The new PIN hash of each password or PIN change sent ("" for a password), until its reply.
    private final ArrayDeque<String> changes = new ArrayDeque<>();

    public ConnectionWorker(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the UI thread before doInBackground, so the background thread never reads the
     * EditTexts itself.
     */
    @Override
    protected void onPreExecute() {
        server = ((EditText) activity.findViewById(R.id.txtServer)).getText().toString();
        user = ((EditText) activity.findViewById(R.id.txtUserName)).getText().toString();
        password = ((EditText) activity.findViewById(R.id.txtPassword)).getText().toString();
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            String address = server;
            if (!NetUtil.isValidIpAddress(address)) {
                address = "";
                for (String line : NetUtil.fetchServerAddress(server).split("\r?\n")) {
                    if (NetUtil.isValidIpAddress(line.trim())) {
                        address = line.trim();
                        break;
                    }
                }
                if (address.isEmpty()) throw new IOException("no valid server address");
            }
            socket = new Socket();
            // A 10 second limit on the connect; a refused or silent host lands in the catch as a
            // connection failure.
            socket.connect(new InetSocketAddress(address, PORT), 10000);
            // A 20 ms read timeout makes read return often, so queued requests go out and running
            // is checked about every 20 ms even when the server sends nothing.
            socket.setSoTimeout(20);
            activity.socket = socket;
            InputStream in = new BufferedInputStream(socket.getInputStream());
            // Auto-flush makes every println reach the server immediately; nothing else flushes
            // this writer.
            PrintWriter out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            // Line breaks are removed from the encrypted password because the server reads one
            // request per line; the tests decode it with a MIME Base64 decoder, which tolerates
            // wrapped output.
            String encrypted = activity.encryptor.encrypt(password).replace("\n", "").replace("\r", "");
            out.println("~LOGIN|" + user + "|" + encrypted + "|" + MainActivity.rootStatus + "|$");
            // Reply bytes are kept raw and decoded as UTF-8 only once the whole line is in, so a
            // multi-byte character split across reads is not corrupted.
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            while (running) {
                // The same lock guards the queue where requests are added, and the loop empties it
                // completely before each read.
                synchronized (activity.outgoingMessages) {
                    while (!activity.outgoingMessages.isEmpty()) {
                        String message = String.valueOf(activity.outgoingMessages.dequeue());
                        // Each CHANGEP request leaves one pending entry, taken in order by the
                        // matching CHANGEP reply. A PIN change stores its fifth field, so
                        // "~CHANGEP|PIN|a|b|H" stores "H", and a password change stores "".
                        if (message.startsWith("~CHANGEP|")) changes.add(message.startsWith("~CHANGEP|PIN|") ? message.split("\\|")[4] : "");
                        out.println(message);
                    }
                }
                int b;
                try {
                    b = in.read();
                } catch (SocketTimeoutException nothingYet) {
                    // A timeout only means no byte is waiting yet; the loop goes back to send
                    // requests and recheck running.
                    continue;
                }
                // End of stream, the server closing the connection, ends the session through the
                // catch below.
                if (b < 0) throw new IOException("connection closed");
                if (b != '\n') {
                    line.write(b);
                    continue;
                }
                String text = line.toString("UTF-8");
                line.reset();
                // The type is everything before the first '#', so "QUOTE#PSO|..." gives type
                // "QUOTE". A line with no '#' or an empty type is dropped silently.
                int hash = text.indexOf('#');
                if (hash > 0) dispatch(text.substring(0, hash), text.substring(hash + 1));
            }
        } catch (Exception e) {
            // A failure before any successful login only shows a message on the login screen. When
            // running was cleared on purpose, nothing is shown.
            if (running && login == null) onUi(new Runnable() {
                public void run() {
                    failLogin("Unable to connect to the server");
                }
            });
            else if (running) {
                // the login screen shows as logout shows it, its fields still filled, then the retry
                onUi(new Runnable() {
                    public void run() {
                        activity.loginTable.setVisibility(View.VISIBLE);
                        activity.clearLoginIndex();
                        activity.holdingTable2.setVisibility(View.GONE);
                        activity.loginPanel.setVisibility(View.GONE);
                        activity.baseMenuScroll.setVisibility(View.GONE);
                        activity.cashPanel.setVisibility(View.GONE);
                        activity.findViewById(R.id.cmdExit).setEnabled(true);
                    }
                });
                // Posted after the screen reset, so the UI thread restores the login screen first
                // and only then calls retryConnection.
                onUi(new Runnable() {
                    public void run() {
                        activity.retryConnection();
                    }
                });
            }
        } finally {
            try {
                // Closed on every exit path, whether the loop stopped normally or failed, and
                // close errors are ignored.
                if (socket != null) socket.close();
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private void onUi(Runnable r) {
        activity.runOnUiThread(r);
    }

    /**
     * Touches views, so it must run on the UI thread. It leaves the login screen ready for another
     * try by enabling Login and Exit again.
     */
    private void failLogin(String message) {
        ((TextView) activity.findViewById(R.id.txtMessage)).setText(message);
        activity.findViewById(R.id.cmdLogin).setEnabled(true);
        activity.findViewById(R.id.cmdExit).setEnabled(true);
    }

    /**
     * Runs on the background thread. The worker's own state changes first, so later lines on that
     * thread see them, and the full reply then goes to handle on the UI thread. Splitting with -1
     * keeps trailing empty fields, so "OK||" gives three fields.
     */
    private void dispatch(final String type, final String body) {
        final String[] f = body.split("\\|", -1);
        switch (type) {
            case "LOGIN":
                // Only OK and SLP replies keep their fields; f[4] must exist in them, or the index
                // error ends the session.
                if (f[0].equals("OK") || f[0].equals("SLP")) {
                    login = f;
                    NetUtil.password = f[4];
                }
                if (!f[0].equals("ERR")) {
                    NetUtil.userName = user;
                    // An EXPIRED reply carries the member code one field later than the other
                    // non-error replies.
                    NetUtil.memberCode = f[0].equals("EXPIRED") ? f[2] : f[1];
                }
                // SLP does not log in yet; the session continues only when a later SL01 reply is
                // OK.
                if (f[0].equals("OK")) loggedIn();
                break;
            case "SL01":
                if (f[0].equals("OK")) loggedIn();
                break;
            case "CLIENTS":
                // Only the flag is set here; the list itself is parsed by handle on the UI thread.
                clientsReceived = true;
                break;
            case "CHANGEP":
                // Replies are paired with requests oldest first. The session key changes only when
                // a PIN change succeeds and a pending hash exists.
                String pin = changes.poll();
                if (f[0].equals("OK") && pin != null && !pin.isEmpty()) NetUtil.sessionKey = pin;
                break;
            case "CHANGEPWD":
                // an expired password's session ends once it is changed: the user logs in anew
                if (login == null && f[0].equals("OK")) running = false;
                break;
        }
        onUi(new Runnable() {
            public void run() {
                try {
                    handle(type, body, f);
                } catch (Exception ignored) {
                    // a reply the activity cannot show is dropped, as its own handlers do
                }
            }
        });
        // afterLogin is posted after the CLIENTS handling, so the client list is already filled
        // when setupClientAutoComplete runs. If the list came before the login, the same call that
        // sets afterLogin fires it here.
        if (clientsReceived && afterLogin != null) {
            onUi(afterLogin);
            afterLogin = null;
        }
    }

    // The steps after a login: they wait for the client list, which the members' client box
    // suggests from.
    private void loggedIn() {
        // Nothing on screen changes here. login is always set before this is called, either by
        // this LOGIN reply or by an earlier SLP.
        afterLogin = new Runnable() {
            public void run() {
                // The session key is the third field of the stored login reply; the login tests
                // expect it to equal the user's PIN hash.
                NetUtil.sessionKey = login[2];
                activity.userName = user;
                activity.lastMessage = password;
                activity.writeFile("ServerName", server);
                activity.writeFile("UserNameID", user);
                activity.loginTable.setVisibility(View.GONE);
                activity.holdingTable2.setVisibility(View.GONE);
                activity.holdingTable.setVisibility(View.GONE);
                activity.baseMenuScroll.setVisibility(View.VISIBLE);
                activity.cashPanel.setVisibility(View.VISIBLE);
                activity.setMemberHeader(login[3]);
                activity.loginPanel.setVisibility(View.VISIBLE);
                activity.findViewById(R.id.cmdLogin).setEnabled(true);
                activity.findViewById(R.id.cmdExit).setEnabled(true);
                activity.reloadWatchlist();
                activity.setupSymbolSuggestions();
                activity.setupClientAutoComplete();
                activity.requestSymbolList();
                // Called last, after the watchlist and symbol and client suggestions are set up.
                activity.startThread(null);
            }
        };
    }

    /**
     * Runs on the UI thread for every reply; dispatch has already updated login, the pending
     * changes and the flags.
     */
    private void handle(String type, String body, String[] f) {
        switch (type) {
            case "LOGIN":
                // The SLP step swaps the login table for holdingTable2 and waits there for an SL01
                // reply.
                if (f[0].equals("SLP")) {
                    activity.loginTable.setVisibility(View.GONE);
                    activity.holdingTable2.setVisibility(View.VISIBLE);
                } else if (f[0].equals("EXPIRED")) {
                    activity.loginTable.setVisibility(View.GONE);
                    activity.holdingTable.setVisibility(View.VISIBLE);
                    activity.showResetPinMessageAlt(f[1]);
                    // Re-enables the buttons and shows the same message on the login screen as
                    // well.
                    failLogin(f[1]);
                } else if (f[0].equals("ERR")) {
                    // Stops the loop, which then closes the socket without reaching the catch, so
                    // no retry follows.
                    running = false;
                    failLogin(f[1]);
                }
                break;
            case "SYMBOLS":
                // The whole list is replaced on each reply; empty entries between commas are
                // skipped.
                NetUtil.clientNames.clear();
                for (String s : body.split(",")) if (s.length() > 0) NetUtil.clientNames.add(s);
                break;
            case "CLIENTS":
                NetUtil.clients.clear();
                NetUtil.clientIds.clear();
                for (String c : body.split("\\|")) {
                    // Split only at the first comma, so "C001,A, B" gives code "C001" and name "A,
                    // B". Records with no comma are skipped, and clients and clientIds stay in the
                    // same order.
                    String[] p = c.split(",", 2);
                    if (p.length < 2) continue;
                    NetUtil.clients.add(new ClientEntry(p[0], p[1]));
                    NetUtil.clientIds.add(p[0]);
                }
                break;
            case "QUOTE":
                showQuote(f);
                break;
            case "IDX":
                activity.populateIndicesTable(body);
                break;
            case "NAV":
                activity.updateNavRow(body);
                break;
            case "MBO":
                activity.fillMboMbpTables(body);
                break;
            case "OUTSTANDING":
                activity.showOutstandingOrders(body, NetUtil.password, "", activity.outstandingTable);
                break;
            case "TLOG":
                // The latest trade log body is also kept in NetUtil.lastResponse.
                NetUtil.lastResponse = body;
                activity.buildTradeLog(body, activity.tradeLogTable);
                break;
            case "EQUATION":
                activity.updateAccountSummary(body);
                break;
            case "HOLDING":
                activity.renderPortfolio(body, activity.portfolioTable);
                break;
            case "T25":
                activity.populateMoversTable(body, activity.moversTable);
                break;
            case "HGRAPH":
                // The first field is the symbol, and everything after the first '|' is the candle
                // data. So "PSO|a|b" caches "a|b" under "PSO" and draws it.
                String candles = body.substring(body.indexOf('|') + 1);
                MainActivity.pageCache.put(f[0], candles);
                activity.drawCandleChart(candles, f[0]);
                break;
            case "MSG":
                activity.addOrderMessage(body, activity.detailTable);
                break;
            case "PAYID":
                // Only "G" carries an ID in f[1]; "N" means none was generated, and any other
                // status shows as pending.
                if (f[0].equals("G")) activity.showPaymentId(f[1]);
                else if (f[0].equals("N")) activity.showPaymentIdNotGenerated();
                else activity.showPaymentIdPending();
                break;
            case "CHANGEP":
                activity.showResetPinMessage(f[1]);
                break;
            case "CHANGEPWD":
                activity.showResetPinMessageAlt(f[1]);
                // A successful change during an expired-password session returns to the login
                // screen; dispatch has already stopped the loop.
                if (login == null && f[0].equals("OK")) {
                    activity.holdingTable.setVisibility(View.GONE);
                    activity.loginTable.setVisibility(View.VISIBLE);
                    failLogin(f[1]);
                }
                break;
            case "SL01":
                // An OK reply is handled in dispatch through loggedIn; only a refusal shows a
                // message here.
                if (!f[0].equals("OK")) activity.showInvalidSlpPassword();
                break;
            case "SL02":
                ((TextView) activity.findViewById(R.id.txtSlpConfirmation)).setText(body);
                break;
            case "WEB":
                activity.loadWebPage(body, 1);
                break;
        }
    }

    // Writes a quote into the market row that shows its symbol, and into the order and MBO/MBP
    // windows when they show it.
    private void showQuote(String[] f) {
        // Cells are found by id: column times NetUtil.maxLength plus the row's id, with the symbol
        // in column 2. If maxLength were 100, row 3's symbol would have id 203 and its first quote
        // field id 403. Every row showing the symbol is updated.
        TableLayout table = activity.marketTable;
        for (int r = 0; r < table.getChildCount(); r++) {
            int rowId = table.getChildAt(r).getId();
            TextView symbol = table.findViewById(2 * NetUtil.maxLength + rowId);
            if (symbol == null || !symbol.getText().toString().equals(f[0])) continue;
            for (int k = 0; k < QUOTE_COLUMNS.length; k++)
                ((TextView) table.findViewById(QUOTE_COLUMNS[k] * NetUtil.maxLength + rowId)).setText(f[k + 2]);
        }
        // f[0] is the symbol and f[1] the market, so quote fields start at f[2]. A quote shorter
        // than 17 fields throws, and handle's catch drops it.
        showInWindow("orderWindow", "orderwindow", f);
        showInWindow("mbompbSymbolWindow", "mbompbSymbolwindow", f);
    }

    private void showInWindow(String prefix, String lockPrefix, String[] f) {
        // The window's symbol view is looked up by name, such as "orderWindowSymbol"; the window
        // is left alone unless it shows this quote's symbol.
        TextView symbol = activity.findViewById(activity.getResources().getIdentifier(prefix + "Symbol", "id", activity.getPackageName()));
        if (!symbol.getText().toString().equals(f[0])) return;
        for (int k = 0; k < WINDOW_FIELDS.length; k++) {
            String field = WINDOW_FIELDS[k];
            // "Change" becomes "orderWindowChange", while "-upperlock" becomes
            // "orderwindowupperlock". Field k takes f[k + 2], the same positions QUOTE_COLUMNS
            // uses.
            String name = field.startsWith("-") ? lockPrefix + field.substring(1) : prefix + field;
            activity.setTextByName(name, f[k + 2]);
        }
    }
}
