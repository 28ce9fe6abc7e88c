// Starts the stand-ins (trading server and web services) on loopback, sharing one State, and
// points the app's service addresses at them; used by the start and by the tests.
package standin;

import java.io.Closeable;
import java.io.IOException;

import app.core.NetUtil;
import com.veltelio.touch.ConnectionWorker;

public class StandIns implements Closeable {
    public final State state;
    public final WebStandIn web;
    public final TradingServer trading;

    public StandIns() throws IOException {
        state = new State("stubs/trading-data.txt");
        web = new WebStandIn(state);
        trading = new TradingServer(state, ConnectionWorker.PORT, web.base + "page");
    }

    /** Called after onCreate has set the app's own addresses. */
    public void pointApp() {
        NetUtil.primaryUrl = web.base + "soap";
        NetUtil.fallbackUrl = web.base + "soap2";
        NetUtil.baseUrl = web.base;
        NetUtil.statusMessage = web.base + "index";
        NetUtil.lastError = web.base + "page";
    }

    @Override
    public void close() throws IOException {
        trading.close();
        web.close();
    }
}
