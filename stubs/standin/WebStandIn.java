// Stand-in for the broker's web services, which cannot be had here, on loopback HTTP: the SOAP
// server-address service (ws_getIp, at /soap and /soap2), <member>/server.inf, the index feed
// (/index) and the technical-analysis page (/page), all answered from State.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebStandIn implements Closeable {
    private static final Pattern MEMBER = Pattern.compile("<memberCode>([^<]*)</memberCode>");
    private final State state;
    private final HttpServer server;
    public final String base;

    public WebStandIn(State state) throws IOException {
        this.state = state;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        String type = "text/plain";
        String body;
        synchronized (state) {
            if (path.equals("/soap") || path.equals("/soap2")) {
                Matcher m = MEMBER.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String address = m.find() ? state.members.get(m.group(1).toUpperCase()) : null;
                type = "text/xml";
                body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                        + (address == null ? "<soap:Fault><faultstring>Unknown member</faultstring></soap:Fault>"
                        : "<ws_getIpResponse xmlns=\"Veltelio\"><ws_getIpResult>" + address + "</ws_getIpResult></ws_getIpResponse>")
                        + "</soap:Body></soap:Envelope>";
                if (address == null) code = 500;
            } else if (path.endsWith("/server.inf")) {
                body = state.members.get(path.substring(1, path.indexOf('/', 1)).toUpperCase());
                if (body == null) {
                    code = 404;
                    body = "";
                }
            } else if (path.equals("/index")) {
                StringBuilder b = new StringBuilder();
                for (String[] i : state.indices) b.append(i[0]).append('|').append(i[1]).append('|').append(i[6]).append('|').append(i[2]).append('\n');
                body = b.toString();
            } else if (path.equals("/page")) {
                type = "text/html";
                body = "<html><body><h1>Technical analysis</h1><p>" + state.symbols.size() + " symbols traded today.</p></body></html>";
            } else {
                code = 404;
                body = "";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
