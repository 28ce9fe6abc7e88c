// Stand-in for the broker's trading server, which cannot be had here: it answers the app's
// requests over a loopback socket as ../shared/PROTOCOL.md says, from State and from what each
// session did.
package standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.core.XorHex;

public class TradingServer implements Closeable {
    private final State state;
    private final String pageUrl;
    private final ServerSocket server;
    private final List<Socket> sockets = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public TradingServer(State state, int port, String pageUrl) throws IOException {
        this.state = state;
        this.pageUrl = pageUrl;
        server = new ServerSocket();
        server.setReuseAddress(true);
        // a server closed just before may still hold the port for a moment
        for (int tries = 0; ; tries++) {
            try {
                server.bind(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), port));
                break;
            } catch (java.net.BindException stillClosing) {
                if (tries == 50) throw stillClosing;
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw stillClosing;
                }
            }
        }
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket s = server.accept();
                    synchronized (sockets) { sockets.add(s); }
                    Thread t = new Thread(() -> serve(s), "trading-session");
                    t.setDaemon(true);
                    t.start();
                }
            } catch (IOException closed) {
            }
        }, "trading-server");
        accept.setDaemon(true);
        accept.start();
    }

    @Override
    public void close() throws IOException {
        server.close();
        synchronized (sockets) {
            for (Socket s : sockets) s.close();
        }
    }

    private static final class Session {
        PrintWriter out;
        State.User user;
        String id;
        boolean loggedIn;
        String secondLevel;
    }

    private void serve(Socket socket) {
        Session session = new Session();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            session.out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            String line;
            while ((line = in.readLine()) != null) {
                // one line may hold several commands, each ended by '$' (the app's cancel all)
                for (String command : line.split("(?<=\\$)(?=~)"))
                    synchronized (state) {
                        handle(session, command.split("\\|", -1));
                    }
            }
        } catch (Exception ended) {
        }
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static String whole(double v) {
        return String.valueOf(Math.round(v));
    }

    private static String now(String pattern, boolean utc) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        if (utc) f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    private void send(Session s, String type, String body) {
        s.out.println(type + "#" + body);
    }

    private void handle(Session s, String[] f) throws Exception {
        String cmd = f[0];
        if (cmd.equals("~LOGIN")) {
            login(s, f);
            return;
        }
        if (s.user == null) return;
        switch (cmd) {
            case "~SL02":
                s.secondLevel = "";
                String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
                for (int i = 0; i < 6; i++) s.secondLevel += chars.charAt(random.nextInt(chars.length()));
                send(s, "SL02", "Your second level password is " + s.secondLevel);
                return;
            case "~SL01":
                if (s.secondLevel != null && XorHex.encodeXorHex(s.secondLevel).equals(f[4])) {
                    send(s, "SL01", "OK|");
                    loggedIn(s);
                } else send(s, "SL01", "ERR|");
                return;
            case "~CHANGEPWD":
                String answer = change(s.user, "PWD", f[3], f[4], f[5]);
                if (answer.startsWith("OK")) s.user.expired = false;
                send(s, "CHANGEPWD", answer);
                return;
        }
        if (!s.loggedIn) return;
        switch (cmd) {
            case "SYMBOLREQ":
                for (String name : f[1].split(",")) quote(s, name, name.contains("-") && !name.endsWith("ETF") ? "FUT" : "REG");
                break;
            case "1SREQ":
            case "ONESYMBOLREQ":
                quote(s, f[1], f[2]);
                break;
            case "~1MBO":
                depth(s, f[1], f[2], f[3]);
                break;
            case "~EODR":
                if (f[2].equals("D")) order(s, f);
                else if (f[2].equals("F")) cancel(s, f);
                break;
            case "~OUTSTANDING":
                outstanding(s, f[3]);
                break;
            case "~TLOG":
                tradeLog(s, client(s, f[2]));
                break;
            case "~HOLDING":
                holding(s, client(s, f[1]));
                break;
            case "~EQUATION":
                equation(s, client(s, f[1]));
                break;
            case "~T25":
                movers(s, f[1]);
                break;
            case "~HGRAPH":
                if (state.candles.containsKey(f[1])) send(s, "HGRAPH", f[1] + "|" + String.join("*", state.candles.get(f[1])) + "*");
                break;
            case "~CAPITALSTAKE":
                send(s, "WEB", pageUrl);
                break;
            case "~CDCRAASTGEN": {
                State.Account a = state.accounts.get(client(s, f[1]));
                if (a == null) break;
                if (a.paymentId == null) a.paymentId = String.format("PK%02dVELT%016d", 10 + a.code.length(), ++state.lastPaymentId);
                send(s, "PAYID", "P|");
                break;
            }
            case "~CDCRAAST": {
                State.Account a = state.accounts.get(client(s, f[1]));
                if (a != null) send(s, "PAYID", a.paymentId == null ? "N|" : "G|" + a.paymentId + "|");
                break;
            }
            case "~WITHDRAW":
            case "~CWITHDRAW": {
                State.Account a = state.accounts.get(client(s, f[1]));
                if (a == null) break;
                a.pendingWithdrawal = cmd.equals("~WITHDRAW") ? Double.parseDouble(f[2].replace("$", "").replace(",", "")) : 0;
                status(s, a.code, cmd.equals("~WITHDRAW") ? "Withdrawal request of " + money(a.pendingWithdrawal) + " received^^" : "Withdrawal request cancelled^^");
                break;
            }
            case "~CHANGEP":
                send(s, "CHANGEP", change(s.user, f[1], f[4], f[5], f[6]));
                break;
        }
    }

    private String client(Session s, String code) {
        return (code == null || code.isEmpty() ? s.user.name : code).toUpperCase();
    }

    private void login(Session s, String[] f) throws Exception {
        State.User u = state.users.get(f[1]);
        String password = null;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(state.aesKey, "AES"), new IvParameterSpec(state.aesIv));
            password = new String(cipher.doFinal(Base64.getDecoder().decode(f[2])), StandardCharsets.UTF_8);
        } catch (Exception badCipher) {
        }
        if (u == null || password == null || !u.pwdHash.equals(XorHex.encodeXorHex(password))) {
            send(s, "LOGIN", "ERR|Invalid user name or password|");
            return;
        }
        s.user = u;
        s.id = String.format("%016x", random.nextLong());
        if (u.expired) send(s, "LOGIN", "EXPIRED|Your password has expired. Please set a new one.|" + u.member + "|");
        else if (u.secondLevel) send(s, "LOGIN", "SLP|" + u.member + "|" + u.pinHash + "|" + u.title + "|" + s.id + "|");
        else {
            send(s, "LOGIN", "OK|" + u.member + "|" + u.pinHash + "|" + u.title + "|" + s.id + "|");
            loggedIn(s);
        }
    }

    private void loggedIn(Session s) {
        s.loggedIn = true;
        send(s, "SYMBOLS", String.join(",", state.symbols.keySet()));
        StringBuilder clients = new StringBuilder();
        for (Map.Entry<String, String> c : s.user.clients.entrySet()) clients.append(c.getKey()).append(',').append(c.getValue()).append('|');
        send(s, "CLIENTS", clients.toString());
        StringBuilder idx = new StringBuilder("IDX;" + now("yyyyMMdd", false) + ";" + now("HHmmss", false) + ";" + state.indices.size() + ";");
        for (String[] i : state.indices) idx.append(String.join(";", i)).append(';');
        send(s, "IDX", idx.append('$').toString());
        for (String[] n : state.navs) send(s, "NAV", "NAV|" + String.join(";", n) + ";$");
        status(s, s.user.name, "Regular market OPENED");
    }

    private String change(State.User u, String what, String newHash, String confirmHash, String oldHash) {
        oldHash = oldHash.replace("$", "");
        boolean pin = what.equals("PIN");
        String word = pin ? "PIN" : "Password";
        if (!(pin ? u.pinHash : u.pwdHash).equals(oldHash)) return "ERR|Invalid old " + word + "|";
        if (!newHash.equals(confirmHash) || newHash.isEmpty()) return "ERR|New and confirm " + word + " do not match|";
        if (pin) u.pinHash = newHash;
        else u.pwdHash = newHash;
        return "OK|" + word + " changed successfully|";
    }

    private void quote(Session s, String name, String market) {
        State.Symbol q = state.symbols.get(name);
        if (q == null) return;
        send(s, "QUOTE", String.join("|", q.name, market, money(q.change()), money(q.last), whole(q.volume), whole(q.bidVol), money(q.bid),
                money(q.ask), whole(q.askVol), money(q.open), money(q.high), money(q.low), money(q.average()), money(q.upper()), money(q.lower()),
                money(q.changePercent()), now("HH:mm:ss", false)));
    }

    private static boolean buys(String side) {
        return side.equals("BUY") || side.equals("LBUY");
    }

    private void depth(Session s, String name, String market, String kind) {
        State.Symbol q = state.symbols.get(name);
        if (q == null) return;
        StringBuilder[] sides = {new StringBuilder(), new StringBuilder()};
        for (int b = 0; b < 2; b++) {
            boolean bids = b == 0;
            List<double[]> levels = new ArrayList<>(); // price, volume, order number
            if ((bids ? q.bidVol : q.askVol) > 0) levels.add(new double[] {bids ? q.bid : q.ask, bids ? q.bidVol : q.askVol, 0});
            for (State.Order o : state.orders)
                if (o.open && o.symbol.equals(name) && buys(o.side) == bids) levels.add(new double[] {o.price, o.quantity, o.no});
            levels.sort(Comparator.comparingDouble(l -> bids ? -l[0] : l[0]));
            if (kind.equals("MBP")) {
                TreeMap<Double, double[]> byPrice = new TreeMap<>(bids ? Comparator.<Double>reverseOrder() : Comparator.<Double>naturalOrder());
                for (double[] l : levels) {
                    double[] agg = byPrice.computeIfAbsent(l[0], p -> new double[2]);
                    agg[0]++;
                    agg[1] += l[1];
                }
                int shown = 0;
                for (Map.Entry<Double, double[]> e : byPrice.entrySet())
                    if (shown++ < 10) sides[b].append(whole(e.getValue()[0])).append(',').append(whole(e.getValue()[1])).append(',').append(money(e.getKey())).append('|');
            } else {
                for (int i = 0; i < Math.min(10, levels.size()); i++)
                    sides[b].append(money(levels.get(i)[0])).append(',').append(whole(levels.get(i)[1])).append(',').append(whole(levels.get(i)[2])).append('|');
            }
        }
        send(s, "MBO", kind + "|" + name + ";" + market + ";" + now("HHmmss", false) + ";" + sides[0] + ";;" + sides[1] + ";$");
    }

    private static final String[][] SIDES = {{"1Y", "BUY"}, {"2Y", "SELL"}, {"5N", "SHORT"}, {"GY", "LBUY"}};

    private static String side(String code) {
        for (String[] p : SIDES) if (p[0].equals(code)) return p[1];
        return "BUY";
    }

    // An order-status record, its fields as the app's message window reads them.
    private void message(Session s, String account, String status, double qty, double price, double remaining, double filledQty,
                         double fillPrice, int orderNo, String symbol, String text, String side) {
        send(s, "MSG", String.join("|", account, status, "", "", whole(qty), money(price), whole(remaining), whole(filledQty), money(fillPrice), "",
                String.valueOf(orderNo), symbol, now("yyyyMMdd-HH:mm:ss.SSS", true), text, side));
    }

    private void status(Session s, String account, String text) {
        send(s, "MSG", account + "|S|||" + text + "||||||||||");
    }

    private void order(Session s, String[] f) {
        State.Order o = new State.Order();
        o.no = ++state.lastOrderNo;
        o.user = s.user.name;
        o.side = side(f[3]);
        o.market = f[4];
        o.quantity = Double.parseDouble(f[5]);
        o.symbol = f[6];
        o.price = Double.parseDouble(f[7]);
        o.account = f[8].toUpperCase();
        o.type = f[13];
        State.Symbol q = state.symbols.get(o.symbol);
        State.Account a = state.accounts.get(o.account);
        String reason = q == null ? "Invalid symbol" : o.quantity <= 0 ? "Invalid volume" : a == null ? "Invalid client" : null;
        if (reason != null) {
            message(s, o.account, "R", o.quantity, o.price, 0, 0, 0, o.no, o.symbol, reason, o.side);
            return;
        }
        boolean buy = buys(o.side);
        boolean market = o.type.equals("MARKET");
        if (market || (o.type.equals("LIMIT") && (buy ? o.price >= q.ask : o.price <= q.bid))) {
            double price = buy ? q.ask : q.bid;
            State.Trade t = new State.Trade();
            t.account = o.account;
            t.symbol = o.symbol;
            t.side = buy ? "BUY" : "SELL";
            t.quantity = o.quantity;
            t.rate = price;
            t.time = now("HH:mm:ss", false);
            t.market = o.market;
            t.ticket = ++state.lastTicket;
            state.trades.add(t);
            a.cash += (buy ? -1 : 1) * o.quantity * price;
            q.last = price;
            q.volume += o.quantity;
            q.high = Math.max(q.high, price);
            q.low = Math.min(q.low, price);
            o.open = false;
            state.orders.add(o);
            message(s, o.account, "E", o.quantity, o.price, 0, o.quantity, price, o.no, o.symbol, "filled", o.side);
            quote(s, o.symbol, o.market);
        } else {
            state.orders.add(o);
            message(s, o.account, "P", o.quantity, o.price, o.quantity, 0, 0, o.no, o.symbol, "queued", o.side);
        }
    }

    private void cancel(Session s, String[] f) {
        int no = Integer.parseInt(f[15]);
        for (State.Order o : state.orders) {
            if (o.no == no && o.open && o.user.equals(s.user.name)) {
                o.open = false;
                message(s, o.account, "C", o.quantity, o.price, o.quantity, 0, 0, o.no, o.symbol, "canceled", o.side);
                return;
            }
        }
        send(s, "MSG", f[8] + "|RCX||||" + no + "|" + now("yyyyMMdd-HH:mm:ss.SSS", true) + "|Order not open");
    }

    private void outstanding(Session s, String client) {
        StringBuilder b = new StringBuilder();
        for (State.Order o : state.orders)
            if (o.open && (client.isEmpty() ? o.user.equals(s.user.name) : o.account.equals(client.toUpperCase())))
                b.append(String.join("|", o.symbol, o.market, money(o.price), whole(o.quantity), o.account, "R" + o.no, o.side, "", "", "",
                        String.valueOf(o.no), "", o.type)).append('*');
        send(s, "OUTSTANDING", b.append('$').toString());
    }

    private void tradeLog(Session s, String account) {
        List<State.Trade> list = new ArrayList<>();
        for (State.Trade t : state.trades) if (t.account.equals(account)) list.add(t);
        list.sort(Comparator.comparing(t -> t.symbol));
        StringBuilder b = new StringBuilder();
        for (State.Trade t : list)
            b.append(String.join("|", t.account, t.symbol, whole(t.quantity), money(t.rate), t.side, t.time, t.market, String.valueOf(t.ticket))).append('*');
        send(s, "TLOG", b.append('$').toString());
    }

    // {bought, bought value, sold, sold value} today, and {pending buy, its value, pending sell, its value}
    private double[] session(String account, String symbol) {
        double[] v = new double[8];
        for (State.Trade t : state.trades)
            if (t.account.equals(account) && t.symbol.equals(symbol)) {
                int k = t.side.equals("BUY") ? 0 : 2;
                v[k] += t.quantity;
                v[k + 1] += t.quantity * t.rate;
            }
        for (State.Order o : state.orders)
            if (o.open && o.account.equals(account) && o.symbol.equals(symbol)) {
                int k = buys(o.side) ? 4 : 6;
                v[k] += o.quantity;
                v[k + 1] += o.quantity * o.price;
            }
        return v;
    }

    private List<String> symbolsOf(State.Account a) {
        List<String> names = new ArrayList<>(a.holdings.keySet());
        for (State.Trade t : state.trades) if (t.account.equals(a.code) && !names.contains(t.symbol)) names.add(t.symbol);
        for (State.Order o : state.orders) if (o.open && o.account.equals(a.code) && !names.contains(o.symbol)) names.add(o.symbol);
        return names;
    }

    private void holding(Session s, String account) {
        State.Account a = state.accounts.get(account);
        if (a == null) return;
        StringBuilder b = new StringBuilder();
        for (String name : symbolsOf(a)) {
            double[] h = a.holdings.getOrDefault(name, new double[2]);
            double[] v = session(account, name);
            b.append(String.join("|", account, name, whole(v[0]), whole(v[2]), money(v[0] > 0 ? v[1] / v[0] : 0), money(v[2] > 0 ? v[3] / v[2] : 0), "",
                    whole(h[0]), whole(v[4]), whole(v[6]), money(h[1]), "0", "0", "0", money(v[4] > 0 ? v[5] / v[4] : 0),
                    money(v[6] > 0 ? v[7] / v[6] : 0), money(state.symbols.get(name).last))).append('*');
        }
        send(s, "HOLDING", b.append('$').toString());
    }

    private void equation(Session s, String account) {
        State.Account a = state.accounts.get(account);
        if (a == null) return;
        double marketValue = 0, cost = 0, openBuys = 0, soldToday = 0;
        for (String name : symbolsOf(a)) {
            double[] h = a.holdings.getOrDefault(name, new double[2]);
            double[] v = session(account, name);
            double qty = h[0] + v[0] - v[2];
            marketValue += qty * state.symbols.get(name).last;
            cost += h[0] * h[1] + v[1] - v[3];
            openBuys += v[5];
            soldToday += v[3];
        }
        double tradingLimit = a.cash + a.credit - openBuys - a.pendingWithdrawal;
        double[] f = {a.cash, a.credit, openBuys, 0, 0, marketValue - cost, 0, marketValue, 0, 0, 25, 25, 1, 3, tradingLimit, tradingLimit, 0,
                a.pendingWithdrawal, soldToday, openBuys, 0, 0};
        StringBuilder b = new StringBuilder(account);
        for (int i = 0; i < f.length; i++) b.append('|').append(i >= 10 && i <= 13 ? whole(f[i]) : money(f[i])); // limits % and policy codes
        send(s, "EQUATION", b.append("|$").toString());
    }

    private void movers(Session s, String mode) {
        List<State.Symbol> list = new ArrayList<>();
        for (State.Symbol q : state.symbols.values()) {
            boolean keep = mode.equals("VOLUME") || (mode.equals("GAINERS") && q.change() > 0) || (mode.equals("LOSERS") && q.change() < 0)
                    || (mode.equals("UPPER") && q.last >= q.upper()) || (mode.equals("LOWER") && q.last <= q.lower());
            if (keep) list.add(q);
        }
        Comparator<State.Symbol> order = mode.equals("VOLUME") ? Comparator.comparingDouble(q -> -q.volume)
                : mode.equals("LOSERS") ? Comparator.comparingDouble(State.Symbol::changePercent) : Comparator.comparingDouble(q -> -q.changePercent());
        list.sort(order);
        StringBuilder b = new StringBuilder();
        for (State.Symbol q : list) b.append(String.join("|", q.name, money(q.change()), "-", money(q.last), whole(q.volume))).append('*');
        send(s, "T25", b.append('$').toString());
    }
}
