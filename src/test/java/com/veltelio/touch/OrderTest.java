/*
 * Exercises the order window against the servers in standIns. A form is opened from a market row's
 * buy or sell cell, filled through its controls and sent through a confirmation dialog. The tests
 * then check the server's accounts and orders, along with the message, order book, outstanding and
 * trade-log tables. The helpers form one flow: fill opens and completes the form, submit confirms
 * and waits, and twoOpenOrders builds the starting state for the cancel tests. The volume and
 * price steppers are driven by raw touch-down and key events rather than clicks.
 */
package com.veltelio.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import app.core.NetUtil;
import java.time.Duration;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class OrderTest extends TradingTest {
    /**
     * Takes a row position and reads that row's id first, so it always addresses whichever row is
     * at that position now. The cell id is column * NetUtil.maxLength + id.
     */
    private View cell(int column, int row) {
        int id = activity.marketTable.getChildAt(row).getId();
        return activity.marketTable.findViewById(column * NetUtil.maxLength + id);
    }

    /**
     * Sends only ACTION_DOWN at the origin. The stepper buttons change their field on this event
     * alone, with no up event or click.
     */
    private void tap(int id) {
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    /** Opens the order form from a market row's BUY cell and fills it in. */
    private void fill(int row, int typeId, String volume, String price) {
        // Column 453 opens the form with side BUY for the row's symbol. The order type is chosen
        // after settle().
        click(cell(453, row));
        settle();
        click(typeId);
        type(R.id.OrderVolume, volume);
        type(R.id.OrderPrice, price);
        type(R.id.OrderClient, "ali");
        type(R.id.OrderPin, "1234");
    }

    /**
     * The order goes out only when the dialog is answered yes. The toast is checked before
     * settle(), so it is the send confirmation that gets checked.
     */
    private void submit() {
        click(R.id.submitOrder);
        answerDialog(true);
        assertEquals("Order has been sent", ShadowToast.getTextOfLatestToast());
        settle();
    }

    /**
     * The newest message is at index 0 of detailTable.
     */
    private String lastMessage() {
        TableRow row = (TableRow) activity.detailTable.getChildAt(0);
        return ((TextView) row.findViewById(R.id.oMessage)).getText().toString();
    }

    @Test
    public void buyAndSellOpenTheFormForTheRow() {
        login("ali", "ali123");
        // Column 453 fills the form with the row's symbol, market and price and side BUY. Column
        // 454 of the next row gives SELL.
        click(cell(453, 0));
        assertTrue(activity.orderTable.isShown());
        assertEquals("PSO", text(R.id.orderWindowSymbol));
        assertEquals("REG", text(R.id.OrderMkt));
        assertEquals("251.20", text(R.id.orderWindowPrice));
        assertEquals("BUY", view(R.id.OrderSide).getTag());
        click(cell(454, 1));
        settle();
        assertEquals("HUBC", text(R.id.orderWindowSymbol));
        assertEquals("HUBC", text(R.id.OrderSymbol));
        assertEquals("97.95", text(R.id.orderWindowPrice));
        assertEquals("SELL", view(R.id.OrderSide).getTag());
        assertTrue(view(R.id.orderWindowPrice).isShown());
    }

    @Test
    public void theFormsControlsSetSideTypeMarketVolumePriceSymbolAndPin() {
        login("ali", "ali123");
        click(cell(453, 0));
        int[] sides = {R.id.OrderSideBuy, R.id.OrderSideLBuy, R.id.OrderSideSell, R.id.OrderSideShort, R.id.OrderSideLBuyMT};
        String[] codes = {"BUY", "LBUY", "SELL", "SHORT", "LBUY-MF"};
        for (int i = 0; i < sides.length; i++) {
            // Choosing a side stores its code in OrderSide's tag and makes the chosen button
            // unclickable until another side is picked.
            click(sides[i]);
            assertEquals(codes[i], view(R.id.OrderSide).getTag());
            assertFalse(view(sides[i]).isClickable());
        }
        int[] types = {R.id.OrderTypeMkt, R.id.OrderTypeStop, R.id.OrderTypeMit, R.id.OrderTypeLimit};
        String[] names = {"MARKET", "STOPLOSS", "MIT", "LIMIT"};
        // Only STOPLOSS and MIT show the trigger price field.
        boolean[] trigger = {false, true, true, false};
        for (int i = 0; i < types.length; i++) {
            click(types[i]);
            assertEquals(names[i], view(R.id.OrderType).getTag());
            assertEquals(trigger[i], view(R.id.OrderTrPrice).isShown());
        }
        click(R.id.OrderMkt);
        assertEquals("REG", text(R.id.orderWindowMkt));

        // Each tap adds or takes its step. Going from 500, the first minus-500 gives 0 and the
        // second leaves it at 0, so volume does not go below zero.
        tap(R.id.addVolume100);
        tap(R.id.addVolume500);
        assertEquals("600", text(R.id.OrderVolume));
        tap(R.id.minusVolume100);
        assertEquals("500", text(R.id.OrderVolume));
        tap(R.id.minusVolume500);
        tap(R.id.minusVolume500);
        assertEquals("0", text(R.id.OrderVolume));
        // A long click on addVolume500 while it is pressed starts repeated steps on the main
        // looper. After the idles and the release, volume is 1000, two steps of 500 from 0.
        View add500 = view(R.id.addVolume500);
        add500.setPressed(true);
        assertTrue(add500.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        add500.setPressed(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("1000", text(R.id.OrderVolume));
        // The volume keys move the volume by 100 in either direction, 1000 to 1100 and back.
        view(R.id.OrderVolume).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals("1100", text(R.id.OrderVolume));
        view(R.id.OrderVolume).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("1000", text(R.id.OrderVolume));

        // The first tap fills in the row's price unchanged, 251.20. Later taps move it by 0.01, so
        // two steps down from 251.21 give 251.19.
        tap(R.id.addPrice100);
        assertEquals("251.20", text(R.id.OrderPrice));
        tap(R.id.addPrice100);
        assertEquals("251.21", text(R.id.OrderPrice));
        tap(R.id.minusPrice100);
        tap(R.id.minusPrice100);
        assertEquals("251.19", text(R.id.OrderPrice));
        // A typed 266.60 does not move on a step up, and 229.40 does not move on a volume-down
        // key, so the price steppers stop at those values.
        type(R.id.OrderPrice, "266.60");
        tap(R.id.addPrice100);
        assertEquals("266.60", text(R.id.OrderPrice));
        type(R.id.OrderPrice, "229.40");
        view(R.id.OrderPrice).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("229.40", text(R.id.OrderPrice));

        // The symbol is applied when OrderSymbol loses focus, not while it is typed. The window
        // then shows it upper-cased with its own price.
        view(R.id.OrderSymbol).requestFocus();
        type(R.id.OrderSymbol, "ogdc");
        view(R.id.OrderVolume).requestFocus();
        settle();
        assertEquals("OGDC", text(R.id.orderWindowSymbol));
        assertEquals("124.80", text(R.id.orderWindowPrice));

        // Pressing REMEMBER with a wrong PIN clears the field. With a valid PIN the label turns to
        // FORGET and the field is disabled until it is pressed again.
        type(R.id.OrderPin, "9999");
        click(R.id.RemPinCode);
        assertEquals("", text(R.id.OrderPin));
        type(R.id.OrderPin, "1234");
        click(R.id.RemPinCode);
        assertEquals("FORGET", text(R.id.RemPinCode));
        assertFalse(view(R.id.OrderPin).isEnabled());
        click(R.id.RemPinCode);
        assertEquals("REMEMBER", text(R.id.RemPinCode));
        assertTrue(view(R.id.OrderPin).isEnabled());
    }

    @Test
    public void submitRefusesIncompleteOrdersAndFillsAMarketOrder() {
        login("ali", "ali123");
        fill(0, R.id.OrderTypeLimit, "", "");
        // Each step fills one more field, so the toast names the first problem in this order:
        // quantity, price, client, then the PIN check.
        String[][] steps = {{"", "", "", "", "Please Insert Qty"}, {"100", "", "", "", "Please Insert Price"},
                {"100", "250", "", "", "Please Insert Client"}, {"100", "250", "ali", "1111", "Invalid Pin Code"}};
        for (String[] step : steps) {
            type(R.id.OrderVolume, step[0]);
            type(R.id.OrderPrice, step[1]);
            type(R.id.OrderClient, step[2]);
            type(R.id.OrderPin, step[3]);
            click(R.id.submitOrder);
            assertEquals(step[4], ShadowToast.getTextOfLatestToast());
        }
        // An empty symbol and a stop-loss order without a trigger price are each refused with
        // their own toast.
        type(R.id.OrderSymbol, "");
        click(R.id.submitOrder);
        assertEquals("Please Insert Symbol", ShadowToast.getTextOfLatestToast());
        click(R.id.OrderTypeStop);
        click(R.id.submitOrder);
        assertEquals("Please Insert Trigger Price", ShadowToast.getTextOfLatestToast());

        // The market buy fills at 251.30 rather than the 251.20 shown, so cash falls by 100 *
        // 251.30 = 25,130. Order numbers start at 1001.
        double cash = standIns.state.accounts.get("ALI").cash;
        fill(0, R.id.OrderTypeMkt, "100", "");
        submit();
        assertEquals(cash - 100 * 251.30, standIns.state.accounts.get("ALI").cash, 0.001);
        assertTrue(lastMessage().startsWith("Buy Order # 1001 of 100 PSO filled  @ 251.30"));
    }

    @Test
    public void theReplyReachesTheMessageWindowTheOrderBookAndANotification() {
        login("ali", "ali123");
        // A limit buy at 97.00, below the row's price, is queued instead of filled.
        fill(1, R.id.OrderTypeLimit, "200", "97.00");
        submit();
        click(R.id.mnuMessage);
        TableRow row = (TableRow) activity.detailTable.getChildAt(0);
        TextView message = row.findViewById(R.id.oMessage);
        assertTrue(message.isShown());
        assertTrue(message.getText().toString().startsWith("Buy Order # 1001 of 200 HUBC Queued @ 97.00 for account # ALI"));
        assertEquals(Color.parseColor("#0A5173"), message.getCurrentTextColor());
        TableLayout book = activity.orderBookTable;
        // The same text appears as the first row of orderBookTable.
        assertEquals(message.getText().toString(), ((TextView) book.getChildAt(0).findViewById(R.id.oMessage)).getText().toString());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The count is checked as a lower bound, so extra notifications do not fail it.
        assertTrue(shadowOf(manager).getAllNotifications().size() >= 2);
    }

    /** Queues two limit buys below the bid and lists the outstanding orders. */
    private TableLayout twoOpenOrders() {
        // Both limits sit below their rows' prices, so both orders stay open. outstandingTable
        // then holds three children: the first holds the cancel-all control (19731), and there is
        // one row per order after it.
        login("ali", "ali123");
        fill(0, R.id.OrderTypeLimit, "100", "240");
        submit();
        fill(1, R.id.OrderTypeLimit, "50", "90");
        submit();
        click(R.id.mnuOutstanding);
        settle();
        assertEquals(3, activity.outstandingTable.getChildCount());
        return activity.outstandingTable;
    }

    @Test
    public void outstandingOrdersAreListedAndCancelled() {
        TableLayout table = twoOpenOrders();
        assertTrue(table.getChildAt(1).isShown());
        assertEquals("PSO", groupText(table, 1, R.id.BuySymbol));
        // View 7000 in an order row cancels that order after confirmation. The row disappears and
        // the other order moves up.
        click(table.getChildAt(1).findViewById(7000));
        answerDialog(true);
        settle();
        assertEquals(2, table.getChildCount());
        assertEquals("HUBC", groupText(table, 1, R.id.BuySymbol));
        assertTrue(lastMessage().contains("has been canceled"));
    }

    @Test
    public void aRowStillListedAfterANewLoginCancelsItsOrder() {
        TableLayout table = twoOpenOrders();
        // After logging out and back in, the row built before is still displayed and still cancels
        // its own order.
        click(R.id.mnuLogout);
        answerDialog(true);
        login("ali", "ali123");
        assertTrue(table.getChildAt(1).isShown());
        click(table.getChildAt(1).findViewById(7000));
        answerDialog(true);
        settle();
        click(R.id.mnuMessage);
        assertTrue(lastMessage(), lastMessage().contains("PSO") && lastMessage().contains("has been canceled"));
        assertInside(activity.messageScroll, activity.detailTable.getChildAt(0));
        click(R.id.mnuOutstanding);
        settle();
        assertEquals(2, table.getChildCount());
        assertEquals("HUBC", groupText(table, 1, R.id.BuySymbol));
    }

    @Test
    public void cancelAllCancelsEveryOpenOrder() {
        twoOpenOrders();
        // Cancel-all empties the table completely, including its first child, and leaves no server
        // order open.
        click(activity.outstandingTable.getChildAt(0).findViewById(19731));
        answerDialog(true);
        settle();
        assertEquals(0, activity.outstandingTable.getChildCount());
        assertTrue(activity.outstandingScroll.isShown());
        for (standin.State.Order o : standIns.state.orders) assertFalse(o.symbol, o.open);
    }

    @Test
    public void aChangedPinIsTheOneOrdersTake() {
        login("ali", "ali123");
        click(R.id.mnuReset);
        click(R.id.btnResetPin);
        type(R.id.txtOldPwd, "1234");
        type(R.id.txtNewPwd, "5678");
        type(R.id.txtConfPwd, "5678");
        click(R.id.cmdChange);
        settle();
        assertEquals("PIN changed successfully", text(R.id.resetppconfirm));
        fill(0, R.id.OrderTypeLimit, "100", "240");
        // The form was filled with the old PIN, which no longer matches, so REMEMBER clears it.
        click(R.id.RemPinCode);
        assertEquals("", text(R.id.OrderPin));
        type(R.id.OrderPin, "1234");
        click(R.id.submitOrder);
        assertEquals("Invalid Pin Code", ShadowToast.getTextOfLatestToast());
        type(R.id.OrderPin, "5678");
        click(R.id.RemPinCode);
        assertEquals("FORGET", text(R.id.RemPinCode));
        submit();
        // Only the final submit reaches the server. The refused one adds no order.
        assertEquals(1, standIns.state.orders.size());
    }

    /**
     * Reads a text view inside the child at a position within a group layout.
     */
    private String groupText(LinearLayout content, int child, int id) {
        return ((TextView) content.getChildAt(child).findViewById(id)).getText().toString();
    }

    @Test
    public void theTradeLogGroupsFillsBySymbolWithTotals() {
        // Two market buys of one symbol and one of another produce two groups. The group of the
        // symbol ordered last comes first, so groups are not in fill order.
        login("ali", "ali123");
        fill(0, R.id.OrderTypeMkt, "100", "");
        submit();
        fill(0, R.id.OrderTypeMkt, "300", "");
        submit();
        fill(1, R.id.OrderTypeMkt, "50", "");
        submit();
        click(R.id.mnuTradelog);
        settle();
        TableLayout log = activity.tradeLogTable;
        assertEquals(2, log.getChildCount());
        assertTrue(log.getChildAt(1).isShown());
        LinearLayout hubc = log.getChildAt(0).findViewById(R.id.tradelog_content);
        assertEquals("HUBC", groupText(hubc, 0, R.id.symbol));
        assertEquals("TOTAL (1)", groupText(hubc, 2, R.id.totalrow));
        LinearLayout pso = log.getChildAt(1).findViewById(R.id.tradelog_content);
        assertEquals("PSO", groupText(pso, 0, R.id.symbol));
        // In the second group the 300-share fill follows the 100-share one. Its total row sums 400
        // shares for 400 * 251.30 = 100,520.00, and the grand total counts all three fills, 450
        // shares.
        assertEquals("300", groupText(pso, 2, R.id.buyqty));
        assertEquals("TOTAL (2)", groupText(pso, 3, R.id.totalrow));
        assertEquals("400", groupText(pso, 3, R.id.buyvol));
        assertEquals("100,520.00", groupText(pso, 3, R.id.buytotalamountrun));
        assertEquals("G.TOTAL(3)", groupText(pso, 4, R.id.totalrow));
        assertEquals("450", groupText(pso, 4, R.id.buyvol));
    }
}
