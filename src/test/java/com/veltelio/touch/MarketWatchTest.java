/*
 * Drives the market-watch screen of the activity against the servers held in standIns. After
 * logging in, each test reads or changes the table of symbol rows and then checks the visible
 * cells, the saved profile file and the latest toast. Cells are found by id arithmetic rather than
 * by position, so the helpers first take a row's id and then derive each cell id from it. The
 * remaining tests open the candle chart, market depth, the indices, fund values, the index bar and
 * the movers tabs through their own controls and compare the text the server data produces.
 */
package com.veltelio.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.DragEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import app.core.NetUtil;
import chart.CandleEntry;
import com.github.mikephil.charting.charts.CandleStickChart;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowToast;

public class MarketWatchTest extends TradingTest {
    /**
     * Takes the id of whatever row is at that position now, so it follows the table's current
     * order. Tests that reorder or delete rows read it again instead of reusing an old index.
     */
    private int rowId(int index) {
        return activity.marketTable.getChildAt(index).getId();
    }

    /**
     * A cell id is column * NetUtil.maxLength + rowId, so column 5 of row id 3 is 5 * maxLength +
     * 3. Ids stay distinct only while row ids are below maxLength. The lookup is scoped to
     * marketTable and returns null when no view has that id.
     */
    private View cell(int column, int rowId) {
        return activity.marketTable.findViewById(column * NetUtil.maxLength + rowId);
    }

    /**
     * Gives the symbols in on-screen order, which is the order the saved profile is compared
     * against after adds, drags and deletes.
     */
    private List<String> symbols() {
        List<String> list = new ArrayList<>();
        for (int r = 0; r < activity.marketTable.getChildCount(); r++) list.add(symbolOf(rowId(r)));
        return list;
    }


    /**
     * Types into the symbol box and presses the second child of addRowLayout. A refused symbol
     * only shows a toast, so callers check ShadowToast afterwards.
     */
    private void addSymbol(String symbol) {
        type(R.id.symbolListView, symbol);
        click(((LinearLayout) activity.addRowLayout).getChildAt(1));
    }

    @Test
    public void theSavedListIsShownWithItsQuotes() {
        // The profile is written before login, as a comma-separated list with a leading and a
        // trailing comma, so it becomes the list shown instead of the four default rows the other
        // tests start with.
        activity.writeFile("Profile1", ",LUCK,MCB,");
        login("ali", "ali123");
        assertEquals(List.of("LUCK", "MCB"), symbols());
        assertEquals("829.90", lastPrice(rowId(0)));
        // isShown also needs every parent to be visible, so this checks that the second row is
        // actually displayed, not merely created.
        assertTrue(cell(5, rowId(1)).isShown());
    }

    @Test
    public void addingASymbolShowsItsRowSavesAndQuotesIt() {
        login("ali", "ali123");
        // The symbol is typed in lower case, yet the new row and the saved file both hold it
        // upper-cased.
        addSymbol("sys");
        settle();
        assertEquals(List.of("PSO", "HUBC", "ENGROH", "OGDC", "SYS"), symbols());
        assertEquals("455.55", lastPrice(rowId(4)));
        assertTrue(cell(5, rowId(4)).isShown());
        // Each entry in the file ends with a comma, and the new symbol is appended after the
        // existing four.
        assertEquals("PSO,HUBC,ENGROH,OGDC,SYS,", activity.readFile("Profile1"));

        // A refused add leaves the list unchanged and reports only through the latest toast, so
        // every assertion has to follow its own add.
        addSymbol("NOPE");
        assertEquals("Invalid Symbol", ShadowToast.getTextOfLatestToast());
        addSymbol("PSO");
        assertEquals("Symbol already in your Profile", ShadowToast.getTextOfLatestToast());
        // Rows are added directly through the activity up to NetUtil.maxLength, which skips the
        // add button's checks. Once the table is full, addRowLayout is hidden.
        for (int i = symbols().size(); i < NetUtil.maxLength; i++) activity.addMarketRow("X" + i);
        assertFalse(activity.addRowLayout.isShown());
        // The layout is made visible again so the add button can be pressed and the limit check
        // itself is reached. The row count must stay at maxLength.
        activity.addRowLayout.setVisibility(View.VISIBLE);
        addSymbol("LUCK");
        assertEquals("You can't Add more than 35 Symbols", ShadowToast.getTextOfLatestToast());
        assertEquals(NetUtil.maxLength, activity.marketTable.getChildCount());
    }

    /**
     * Sends a drag start and then a drop straight to the target view, so no touch-driven drag is
     * involved. The long click that begins the drag has to come first.
     */
    private void drop(View target) {
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_STARTED).build());
        target.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DROP).build());
    }

    @Test
    public void draggingReordersAndTheDeleteTargetRemovesARow() {
        login("ali", "ali123");
        int pso = rowId(0);
        // A long click on a row cell begins the drag and reveals dropZoneHideRow, the delete
        // target.
        assertTrue(cell(1, pso).performLongClick());
        assertTrue(activity.dropZoneHideRow.isShown());
        // Dropping the first row on the third row moves it into that slot, and the two rows in
        // between shift up by one. The file is rewritten in the new order.
        drop(activity.marketTable.getChildAt(2));
        assertEquals(List.of("HUBC", "ENGROH", "PSO", "OGDC"), symbols());
        assertEquals("HUBC,ENGROH,PSO,OGDC,", activity.readFile("Profile1"));

        // The id is read again because a different row is now first.
        int hubc = rowId(0);
        assertTrue(cell(2, hubc).performLongClick());
        // Dropping a row on the delete target removes it and frees a slot, so addRowLayout shows
        // again.
        drop(activity.dropZoneHideRow);
        assertEquals(List.of("ENGROH", "PSO", "OGDC"), symbols());
        assertEquals("ENGROH,PSO,OGDC,", activity.readFile("Profile1"));
        assertTrue(activity.addRowLayout.isShown());
        // The delete target stays visible until a successful DRAG_ENDED reaches it.
        activity.dropZoneHideRow.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(DragEvent.ACTION_DRAG_ENDED).setResult(true).build());
        assertFalse(activity.dropZoneHideRow.isShown());
        // The freed slot takes a new symbol, which goes at the end.
        addSymbol("LUCK");
        assertEquals(List.of("ENGROH", "PSO", "OGDC", "LUCK"), symbols());
    }

    @Test
    public void aRowExpandsAndItsMarketCellAsksForTheRegularQuote() {
        login("ali", "ali123");
        int pso = rowId(0);
        // Column 20 is addressed directly. It stays hidden until the row is expanded.
        View ohlc = activity.marketTable.findViewById(20 * NetUtil.maxLength + pso);
        assertFalse(ohlc.isShown());
        // Tapping column 5 expands the row and shows further cells such as column 11. Tapping
        // column 2 collapses it again.
        click(cell(5, pso));
        assertTrue(ohlc.isShown());
        assertTrue(cell(11, pso).isShown());
        click(cell(2, pso));
        assertFalse(ohlc.isShown());
        // The server's last price is changed and the market cell is set to another code. Tapping
        // the cell then sets it back to REG and asks for that quote, and the row shows the new
        // price with two decimals, 260 becoming 260.00.
        standIns.state.symbols.get("PSO").last = 260;
        ((TextView) cell(1, pso)).setText("ODL");
        click(cell(1, pso));
        assertEquals("REG", ((TextView) cell(1, pso)).getText().toString());
        settle();
        assertEquals("260.00", lastPrice(pso));
    }

    @Test
    public void tappingAChangeCellDrawsTheCandlesAndTheMarkerShowsOne() {
        login("ali", "ali123");
        // Tapping column 4 opens the candlestick chart. Its data arrives later, so the test waits
        // for it before reading.
        click(cell(4, rowId(0)));
        CandleStickChart chart = view(R.id.chart1);
        await(() -> chart.data != null);
        assertTrue(chart.isShown());
        assertEquals(5, chart.data.set.entries.size());
        assertEquals("2026/12/09", chart.data.labels.get(0));
        CandleEntry first = chart.data.set.entries.get(0);
        // refreshContent is called by hand with the first candle so the marker's text views can be
        // read without a real touch. Prices show one decimal, as in 240.0.
        chart.marker.refreshContent(first, null);
        assertEquals("09-Dec-2026", ((TextView) chart.marker.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("Open: 240.0", ((TextView) chart.marker.findViewById(R.id.tvOpen)).getText().toString());
        assertEquals("High: 244.5", ((TextView) chart.marker.findViewById(R.id.tvHigh)).getText().toString());
        assertEquals("Low: 238.1", ((TextView) chart.marker.findViewById(R.id.tvLow)).getText().toString());
        assertEquals("Close: 243.8", ((TextView) chart.marker.findViewById(R.id.tvClose)).getText().toString());

        // With the server's candles cleared and the chart data removed, tapping column 6 still
        // gives five entries without any wait, so those entries come from data the app already
        // holds.
        standIns.state.candles.clear();
        click(R.id.button1);
        chart.setData(null);
        click(cell(6, rowId(0)));
        assertEquals(5, chart.data.set.entries.size());
        assertTrue(chart.isShown());
    }

    @Test
    public void depthIsSearchedAndSwitched() {
        login("ali", "ali123");
        // Opens the depth panel. An unknown symbol is refused with a toast.
        click(R.id.mnuMBOMBP);
        assertTrue(activity.mboMbpLayout.isShown());
        type(R.id.btnSymbolMBOMBP, "XYZ");
        click(R.id.srchMboBtn);
        assertEquals("Invalid Symbol", ShadowToast.getTextOfLatestToast());
        type(R.id.btnSymbolMBOMBP, "pso");
        click(R.id.srchMboBtn);
        // Depth cells use fixed ids around 57000 and 58000. The wait covers both the first price
        // cell and the symbol window, since they fill separately.
        await(() -> text(57002).length() > 0 && text(R.id.mbompbSymbolWindowPrice).length() > 0);
        assertEquals("0", text(57001));
        assertEquals("251.10", text(57002));
        assertEquals("5,000", text(57003));
        assertEquals("251.30", text(58002));
        assertEquals("PSO", text(R.id.mbompbSymbolWindowSymbol));
        assertEquals("251.20", text(R.id.mbompbSymbolWindowPrice));
        assertTrue(view(57002).isShown());

        // Cell 57001 shows 0 before and 1 after btnMBP is chosen. The top price stays the same
        // across the switch and the market control.
        click(R.id.btnMBP);
        await(() -> text(57001).equals("1"));
        assertEquals("251.10", text(57002));
        click(R.id.mktMBOMBP);
        settle();
        assertEquals("251.10", text(57002));

        // Going back to the market watch, opening the order form for the second row and pressing
        // its depth button reopens depth for that row's symbol, with 57001 back at 0.
        click(R.id.button1);
        click(cell(453, rowId(1)));
        click(R.id.OrderFormMbo);
        assertTrue(activity.mboMbpLayout.isShown());
        await(() -> text(57001).equals("0") && text(57002).equals("97.90"));
        assertEquals("HUBC", text(R.id.mbompbSymbolWindowSymbol));
    }

    @Test
    public void theIndicesMenuShowsEveryIndexAndTheHeader() {
        login("ali", "ali123");
        // The indices table has four rows. The header fields use thousands separators and put an
        // arrow before the change.
        click(R.id.button2);
        assertTrue(activity.equationTable.isShown());
        assertEquals(4, activity.equationTable.getChildCount());
        TableRow first = (TableRow) activity.equationTable.getChildAt(0);
        assertEquals("KSE100", ((TextView) first.findViewById(R.id.indicesNameValueKSE100)).getText().toString());
        assertEquals("118,250.35", text(R.id.txtCurrent));
        assertEquals("High: 118,600.10", text(R.id.txtH));
        assertEquals("Low: 117,540.20", text(R.id.txtL));
        assertEquals("\u290A 410.25", text(R.id.txtChg));
        assertEquals("612,000,000", text(R.id.txtVol));
        assertTrue(view(R.id.txtCurrent).isShown());
    }

    @Test
    public void aMenuTapHidesThePanelShownBefore() {
        login("ali", "ali123");
        click(R.id.button2);
        // Opening the fund panel from the indices view hides exchangeScroll, while marketTable
        // stays visible.
        click(menu("NAV"));
        assertFalse(activity.exchangeScroll.isShown());
        assertTrue(activity.navTable.isShown());
        assertTrue(activity.marketTable.isShown());
    }

    @Test
    public void theIndexBarFollowsTheFeedUntilStopped() {
        login("ali", "ali123");
        // The bar moves through the indices as the feed sends them, so the test waits for one
        // index before reading its values. clearLoginIndex blanks the bar and clears indexLoading.
        await(() -> text(R.id.LoginIndexDisplay).equals("KMI30"));
        assertEquals("180,450.20", text(R.id.LoginIndexValueDisplay));
        assertEquals("\u290B 210.75", text(R.id.LoginIndexChgDisplay));
        assertEquals("98,000,000", text(R.id.LoginIndexVolumeDisplay));
        assertTrue(view(R.id.LoginIndexDisplay).isShown());
        activity.clearLoginIndex();
        assertEquals("", text(R.id.LoginIndexDisplay));
        assertFalse(activity.indexLoading);
    }

    @Test
    public void navShowsTheFundsAndAnEtfRowItsNav() {
        login("ali", "ali123");
        click(menu("NAV"));
        assertTrue(activity.navTable.isShown());
        TableRow row = (TableRow) activity.navTable.getChildAt(0);
        assertEquals("MZNPETF", ((TextView) row.findViewById(R.id.navSymbol)).getText().toString());
        assertEquals("NAV : 12.03", ((TextView) row.findViewById(R.id.navValue)).getText().toString());
        click(R.id.button1);
        addSymbol("MZNPETF");
        // The fund symbol goes into the fifth row, after the four defaults. Expanding it shows
        // columns 502 and 503, which carry its value to four decimals and a time.
        int etf = rowId(4);
        click(cell(5, etf));
        TextView nav = activity.marketTable.findViewById(502 * NetUtil.maxLength + etf);
        assertEquals("12.0345", nav.getText().toString());
        assertEquals("14:30:00", ((TextView) activity.marketTable.findViewById(503 * NetUtil.maxLength + etf)).getText().toString());
        assertTrue(nav.isShown());
    }

    /**
     * Reads the moversymbol text of each movers row, in table order.
     */
    private List<String> movers() {
        List<String> list = new ArrayList<>();
        for (int r = 0; r < activity.moversTable.getChildCount(); r++)
            list.add(((TextView) activity.moversTable.getChildAt(r).findViewById(R.id.moversymbol)).getText().toString());
        return list;
    }

    @Test
    public void everyMoversTabListsInTheServersOrder() {
        login("ali", "ali123");
        click(R.id.mnuMovers);
        await(() -> activity.moversTable.getChildCount() > 0);
        assertTrue(activity.moversTable.isShown());
        // Before any tab is chosen, the list holds every symbol in the server's order.
        assertEquals(List.of("PIBTL", "TRG", "OGDC", "HUBC", "PSO", "ENGROH", "MZNPETF", "SYS", "LUCK", "MCB", "PSO-JAN"), movers());
        // Each pair holds a tab's view id name and the comma-joined symbols it must show. The ids
        // are looked up by name at run time.
        String[][] tabs = {{"btnMoversGainers", "TRG,OGDC,PSO,SYS,LUCK,PSO-JAN,MZNPETF"}, {"btnMoversLosers", "PIBTL,MCB,ENGROH,HUBC"},
                {"btnUpperLockMovers", "TRG"}, {"btnLowerLockMovers", "PIBTL"}};
        for (String[] tab : tabs) {
            click(activity.findViewById(activity.getResources().getIdentifier(tab[0], "id", activity.getPackageName())));
            // The wait only needs a non-empty table. The assertion then compares the whole list.
            await(() -> activity.moversTable.getChildCount() > 0);
            assertEquals(tab[0], String.join(",", movers()), tab[1]);
        }
        assertNotNull(activity.moversLeaderLabel);
    }
}
