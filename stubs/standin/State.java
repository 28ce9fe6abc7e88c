// Stand-in for the broker's back office: the users, accounts, symbols, orders and trades that the
// stand-in trading server and web service answer from, loaded from stubs/trading-data.txt.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.core.XorHex;

public class State {
    public static class User {
        public String name, pwdHash, pinHash, member, title;
        public boolean secondLevel, expired;
        public final Map<String, String> clients = new LinkedHashMap<>();
    }

    public static class Account {
        public String code; // client codes are upper case, as the app types them
        public double cash, credit, pendingWithdrawal;
        public String paymentId;
        public final Map<String, double[]> holdings = new LinkedHashMap<>(); // symbol -> {quantity, cost}
    }

    public static class Symbol {
        public String name;
        public double prev, open, high, low, last, volume, bid, bidVol, ask, askVol;

        public double change() { return last - prev; }
        public double changePercent() { return prev == 0 ? 0 : change() * 100 / prev; }
        public double upper() { return Math.round(prev * 107.5) / 100.0; }
        public double lower() { return Math.round(prev * 92.5) / 100.0; }
        public double average() { return (open + high + low + last) / 4; }
    }

    public static class Order {
        public int no;
        public String user, account, symbol, market, side, type;
        public double quantity, price;
        public boolean open = true;
    }

    public static class Trade {
        public String account, symbol, side, time, market;
        public double quantity, rate;
        public int ticket;
    }

    public byte[] aesKey, aesIv;
    public final Map<String, String> members = new LinkedHashMap<>();
    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Symbol> symbols = new LinkedHashMap<>();
    public final List<String[]> indices = new ArrayList<>();
    public final List<String[]> navs = new ArrayList<>();
    public final Map<String, List<String>> candles = new LinkedHashMap<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Trade> trades = new ArrayList<>();
    public int lastOrderNo = 1000, lastTicket = 5000, lastPaymentId = 0;

    public State(String dataFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (line.isEmpty() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            switch (f[0]) {
                case "aes":
                    aesKey = f[1].getBytes(StandardCharsets.UTF_8);
                    aesIv = new byte[f[2].length() / 2];
                    for (int i = 0; i < aesIv.length; i++) aesIv[i] = (byte) Integer.parseInt(f[2].substring(2 * i, 2 * i + 2), 16);
                    break;
                case "member":
                    members.put(f[1].toUpperCase(), f[2]);
                    break;
                case "user":
                    User u = new User();
                    u.name = f[1];
                    u.pwdHash = XorHex.encodeXorHex(f[2]);
                    u.pinHash = XorHex.encodeXorHex(f[3]);
                    u.member = f[4];
                    u.title = f[5];
                    u.secondLevel = f[6].equals("Y");
                    u.expired = f[7].equals("Y");
                    for (String c : f[8].split(",")) if (c.contains(":")) u.clients.put(c.split(":")[0], c.split(":")[1]);
                    users.put(u.name, u);
                    break;
                case "account":
                    Account a = new Account();
                    a.code = f[1].toUpperCase();
                    a.cash = Double.parseDouble(f[2]);
                    a.credit = Double.parseDouble(f[3]);
                    for (String h : f[4].split(",")) {
                        String[] p = h.split(":");
                        if (p.length == 3) a.holdings.put(p[0], new double[] {Double.parseDouble(p[1]), Double.parseDouble(p[2])});
                    }
                    accounts.put(a.code, a);
                    break;
                case "symbol":
                    Symbol s = new Symbol();
                    s.name = f[1];
                    double[] v = new double[10];
                    for (int i = 0; i < 10; i++) v[i] = Double.parseDouble(f[i + 2]);
                    s.prev = v[0]; s.open = v[1]; s.high = v[2]; s.low = v[3]; s.last = v[4]; s.volume = v[5];
                    s.bid = v[6]; s.bidVol = v[7]; s.ask = v[8]; s.askVol = v[9];
                    symbols.put(s.name, s);
                    break;
                case "index":
                    indices.add(new String[] {f[1], f[2], f[3], f[4], f[5], f[6], f[7]});
                    break;
                case "nav":
                    navs.add(new String[] {f[1], f[2], f[3], f[4], f[5]});
                    break;
                case "candle":
                    candles.computeIfAbsent(f[1], k -> new ArrayList<>()).add(f[2]);
                    break;
            }
        }
    }
}
