/*
 * Drives the account screens of a logged-in session against the server state held in standIns. It
 * covers net equity figures and their layout, cash withdrawals and their checks, and the portfolio
 * with its pie chart. It also covers the payment ID deposit flow and a member searching clients
 * across tabs. Actions go through the shared click, type, settle, await and answerDialog helpers,
 * and assertions read both views and the server's account records.
 */
package com.veltelio.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import app.core.ClientArrayAdapter;
import app.core.NetUtil;
import charthighlight.Highlight;
import java.util.ArrayList;
import java.util.List;
import com.github.mikephil.charting.charts.PieChart;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends TradingTest {

    /**
     * The second child of the client search layout acts as the search button; settle lets the
     * reply arrive before assertions.
     */
    private void search() {
        click(((LinearLayout) activity.clientSearchLayout).getChildAt(1));
        settle();
    }

    private String alert() {
        return ((TextView) activity.alertTable.getChildAt(0).findViewById(R.id.oMessage)).getText().toString();
    }

    /**
     * Names of the net equity views with the text expected for the test user. The figures agree
     * with each other: 500,000 balance plus 250,400 securities gives 750,400, and 600,000 plus
     * 10,400 profit gives 610,400.
     */
    private static final String[][] FIGURES = {{"netWorthVal", "750,400"}, {"accBal", "500,000"}, {"holdSold", "0"}, {"availableBal", "500,000"},
                {"futProfitWHEXPO", "0"}, {"crLimit", "100,000"}, {"secMktVal", "250,400"}, {"secMarginValReg", "0"}, {"secMarginValFut", "0"},
                {"ProLosReg", "10,400"}, {"ProLosFut", "0"}, {"NetEqReg", "610,400"}, {"NetEqFut", "600,000"}, {"MarPolReg", "Cash or Sec"},
                {"MarPolFut", "Cash Only"}, {"trLimitCash", "Cash@100%"}, {"trLimitReg", "Reg@25%"}, {"trLimitFut", "Fut@25%"},
                {"ExpoCash", "0"}, {"ExpoReg", "0"}, {"ExpoFut", "0"}, {"TrLimitCash", "600,000"}, {"TrLimitReg", "600,000"},
                {"TrLimitFut", "0"}, {"withdrawalrequest", "0"}, {"utlicashfpr", "0"}};

    /**
     * Resolves a view id from its name, since FIGURES holds names rather than R.id constants.
     */
    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Every net equity figure, the withdrawal amount field and its button lie inside their panel. */
    private void assertEquityInside() {
        List<View> views = new ArrayList<>();
        for (String[] f : FIGURES) views.add(view(id(f[0])));
        views.add(view(R.id.CashWdAmount));
        // The withdrawal button is the second child of the amount field's parent.
        views.add(((LinearLayout) view(R.id.CashWdAmount).getParent()).getChildAt(1));
        assertInside(activity.clientLayout, views.toArray(new View[0]));
    }

    @Test
    public void netEquityShowsEveryFigureOfTheAccount() {
        login("ali", "ali123");
        click(R.id.mnuNetEq);
        settle();
        for (String[] f : FIGURES) {
            assertEquals(f[0], f[1], text(id(f[0])));
        }
        assertEquityInside();
        click(R.id.mnuMovers);
        // Movers arrive as a separate reply, so the test waits for rows before checking they lie
        // inside the client layout.
        await(() -> activity.moversTable.getChildCount() > 0);
        View[] rows = new View[activity.moversTable.getChildCount()];
        for (int r = 0; r < rows.length; r++) rows[r] = activity.moversTable.getChildAt(r);
        assertInside(activity.clientLayout, rows);
    }

    private void withdraw(View place, String amount) {
        // The amount field is given focus before typing, and the confirmation dialog is accepted
        // afterwards.
        shadowOf(activity).setCurrentFocus(view(R.id.CashWdAmount));
        type(R.id.CashWdAmount, amount);
        click(place);
        answerDialog(true);
        settle();
    }

    @Test
    public void aWithdrawalIsCheckedRecordedShownAndCancelled() {
        login("ali", "ali123");
        click(R.id.mnuNetEq);
        settle();
        View place = ((LinearLayout) view(R.id.CashWdAmount).getParent()).getChildAt(1);
        click(place);
        // With no amount entered, the button shows no confirmation dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // 500,001 is one more than the available 500,000, so nothing is recorded on the server.
        withdraw(place, "500001");
        assertEquals(0, standIns.state.accounts.get("ALI").pendingWithdrawal, 0);

        withdraw(place, "5000");
        assertEquals(5000, standIns.state.accounts.get("ALI").pendingWithdrawal, 0);
        assertEquals("Withdrawal request of 5000.00 received", alert());
        assertTrue(activity.alertTable.getChildAt(0).isShown());
        assertEquals("(5,000)", text(R.id.withdrawalrequest));
        // Available balance drops by the pending request: 500,000 − 5,000 = 495,000.
        assertEquals("495,000", text(R.id.availableBal));

        // The third child of the withdrawal row cancels the pending request after confirmation.
        click(((LinearLayout) view(R.id.withdrawalrequest).getParent()).getChildAt(2));
        answerDialog(true);
        settle();
        assertEquals(0, standIns.state.accounts.get("ALI").pendingWithdrawal, 0);
        assertEquals("Withdrawal request cancelled", alert());

        standIns.state.accounts.get("ALI").cash = -300000;
        click(R.id.mnuNetEq);
        settle();
        // With cash at −300,000, the cash trading limit shows (200,000), which is −300,000 plus
        // the 100,000 credit limit; a withdrawal is then refused.
        assertEquals("(200,000)", text(R.id.TrLimitCash));
        withdraw(place, "5000");
        assertEquals(0, standIns.state.accounts.get("ALI").pendingWithdrawal, 0);
    }

    @Test
    public void thePortfolioListsHoldingsAndItsChartShowsASelectedSlice() {
        login("ali", "ali123");
        click(R.id.mnuPortfolio);
        settle();
        assertEquals(2, activity.portfolioTable.getChildCount());
        TableRow pso = (TableRow) activity.portfolioTable.getChildAt(0);
        assertEquals("PSO", ((TextView) pso.findViewById(R.id.psymbol)).getText().toString());
        assertEquals("500", ((TextView) pso.findViewById(R.id.holding)).getText().toString());
        assertEquals("Market Price: 251.20", ((TextView) pso.findViewById(R.id.portfoliomktprice)).getText().toString());
        assertTrue(pso.isShown());

        click(R.id.btnPortfolioGraph);
        PieChart pie = view(R.id.PieChart);
        assertTrue(pie.isShown());
        assertFalse(activity.portfolioTable.isShown());
        assertEquals(2, pie.data.dataSet.slices.size());
        assertEquals("OGDC", pie.data.labels.get(1));
        pie.listener.onValueSelected(pie.data.dataSet.slices.get(0), 0, new Highlight());
        assertEquals("PSO", text(R.id.PorfolioGraphHeadSymbol));
        assertEquals("500", text(R.id.PorfolioGraphHeadNos));
        // The selected slice's value is 500 shares × 251.20 = 125,600.00, and the total matches
        // the 250,400 securities value on the net equity screen.
        assertEquals("125,600.00", text(R.id.PorfolioGraphHeadValue));
        assertEquals("250,400.00", text(R.id.PorfolioGraphHeadTValue));
        assertTrue(view(R.id.PorfolioGraphHeadSymbol).isShown());

        click(R.id.btnPortfolioTab);
        assertTrue(activity.portfolioTable.isShown());
        assertFalse(pie.isShown());
    }

    @Test
    public void theCashDepositShowsAskesForAndCopiesThePaymentId() {
        login("ali", "ali123");
        click(menu("Deposit"));
        settle();
        assertTrue(view(R.id.cmdSendRequestPayment).isShown());
        // Before any request, the payment ID field only shows a hint.
        assertEquals("Your Payment ID is not generated", ((TextView) view(R.id.txtPaymentId)).getHint().toString());
        click(R.id.cmdSendRequestPayment);
        settle();
        assertEquals("ID Generation Pending", text(R.id.cmdSendRequestPayment));
        assertFalse(view(R.id.cmdSendRequestPayment).isEnabled());

        click(menu("Deposit"));
        settle();
        String id = standIns.state.accounts.get("ALI").paymentId;
        assertEquals(id, text(R.id.txtPaymentId));
        assertTrue(view(R.id.txtPaymentId).isShown());
        // Tapping the second cell of the payment ID row copies the ID to the clipboard.
        click(((TableRow) view(R.id.LayoutCashDepositSvRow1)).getChildAt(1));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The fifth child of the deposit layout toggles the payment options panels: the first
        // click shows them and the second hides detailPanel2.
        Button options = (Button) ((LinearLayout) view(R.id.LayoutCashDeposit)).getChildAt(4);
        click(options);
        assertTrue(activity.detailPanel2.isShown());
        assertTrue(activity.paymentOptionsPanelB.isShown());
        click(options);
        assertEquals(View.INVISIBLE, activity.detailPanel2.getVisibility());
    }

    @Test
    public void aMemberSearchesAClientAndEveryTabShowsThatClientsData() {
        login("broker", "broker123");
        AutoCompleteTextView box = view(R.id.clientListView);
        type(R.id.clientListView, "c00");
        ClientArrayAdapter adapter = (ClientArrayAdapter) box.getAdapter();
        // Three client codes start with "c00" for the member, and suggestions arrive
        // asynchronously.
        await(() -> adapter.getCount() == 3);
        View suggestion = adapter.getView(1, null, new LinearLayout(activity));
        assertEquals("C002", ((TextView) suggestion.findViewById(R.id.clientCode)).getText().toString());
        assertEquals("Sara Malik", ((TextView) suggestion.findViewById(R.id.clientName)).getText().toString());

        click(R.id.mnuNetEq);
        assertTrue(activity.clientSearchLayout.isShown());
        type(R.id.clientListView, "C001");
        settle();
        assertEquals("279,385", text(R.id.netWorthVal));
        assertEquityInside();

        // Tapping this cell of the second market row opens the order window used below.
        click(activity.marketTable.findViewById(453 * NetUtil.maxLength + activity.marketTable.getChildAt(1).getId()));
        type(R.id.OrderVolume, "100");
        type(R.id.OrderPrice, "90");
        type(R.id.OrderClient, "ZZZ");
        type(R.id.OrderPin, "4321");
        click(R.id.submitOrder);
        // A client code outside the member's list is refused locally with a toast before anything
        // is sent.
        assertEquals("Invalid Client Code", ShadowToast.getTextOfLatestToast());
        type(R.id.OrderClient, "C001");
        click(R.id.submitOrder);
        answerDialog(true);
        settle();

        click(R.id.mnuOutstanding);
        search();
        assertEquals("C001", ((TextView) activity.outstandingTable.getChildAt(1).findViewById(R.id.BuyAccount)).getText().toString());
        assertTrue(activity.outstandingTable.isShown());
        click(R.id.mnuPortfolio);
        search();
        assertEquals("HUBC", ((TextView) activity.portfolioTable.getChildAt(0).findViewById(R.id.psymbol)).getText().toString());
        assertTrue(activity.portfolioTable.isShown());
        click(R.id.mnuTradelog);
        search();
        assertEquals(0, activity.tradeLogTable.getChildCount());
        assertTrue(activity.tradeLogTable.isShown());
        click(menu("Deposit"));
        search();
        assertTrue(view(R.id.cmdSendRequestPayment).isShown());
        click(R.id.cmdSendRequestPayment);
        settle();
        assertTrue(standIns.state.accounts.get("C001").paymentId != null);
        // The deposit request for a searched client creates that client's payment ID on the
        // server.
        assertEquals("5", activity.clientSearchLayout.getTag());
    }
}
