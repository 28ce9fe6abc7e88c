package com.veltelio.touch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import app.core.ObjectQueue;
import java.text.DecimalFormat;
import model.AccountSummary;

public class MainActivity extends AppCompatActivity {


    /**
     * Static, so the flag is shared by every instance of this activity. fillMboMbpTables only
     * hides the keyboard while it is true.
     */
    public static boolean mboMbpActive = false;


    public java.lang.String buyLabel = "BUY";
    public ObjectQueue _marketDataHelper = new ObjectQueue() ;
    public LinearLayout _clientSearchLayout;
    public LinearLayout bankPanel;
public TableLayout equationTable;
    public LinearLayout _mboMbpLayout;
public TableLayout _mboMbpTable;
     public TableLayout moversTable;



    public AccountSummary _chartSeries;


        /**
         * Rebuilds the index rows from one response. KSE100 also fills the header current, high,
         * low and change views, and ALLSHR fills the header volume. All other records only get a
         * row.
         */
        public void populateIndicesTable(String responseData) {

        // Any exception, such as a number that fails to parse or a missing view, ends the update
        // silently. The table was already cleared, so only the rows added before the failure stay
        // on screen.
        try {

            // The "$$" collapse is a single pass that does not overlap, so "$$$" becomes "$$", not
            // "$".
            String strIndicesValues = responseData.replace("@", "");
            //to change all the double dollar signs to one dollar sign.
            String strIndicesValuesREVISED = strIndicesValues.replace("$$", "$");


            // The character class holds only '/' and ';', and the repeated slash adds nothing.
            // Every single '/' or ';' is a separator. Adjacent separators give empty fields, which
            // fail Double.parseDouble, and trailing empty fields are dropped by split.
            String[] strIndicesValue = strIndicesValuesREVISED.split("[\\/\\/;]");

            // With five or fewer fields the current table is left untouched rather than cleared.
            if(strIndicesValue.length>5)
            {
                // The table is cleared only after the response has passed the length check.
                equationTable.removeAllViews();
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                // "#,##0.00" turns 1234.5 into "1,234.50". "#,###" drops decimals and groups
                // thousands, so 1234567 becomes "1,234,567".
                DecimalFormat priceFormat = new DecimalFormat("#,##0.00");
                    DecimalFormat qtyFormat = new DecimalFormat("#,###");
                    // each index takes 7 fields: name, current, volume, value, high, low, change
                    for (int i = 4; i < strIndicesValue.length - 5; i = i + 7) {
                    // Records start at field 4, so fields 0 to 3 are never shown. Each pass reads
                    // fields i through i + 6. The row is inflated without a parent and only
                    // attached by addView at the end of the pass.
                    TableRow inflaterRow = (TableRow) layoutInflater.inflate(R.layout.indices_row_white, null);

                    TextView txtIndicesNameValueKSE100 = inflaterRow.findViewById(R.id.indicesNameValueKSE100);

                        txtIndicesNameValueKSE100.setText(strIndicesValue[i].toString().toUpperCase());

                    // These header views come from the activity layout, not from the inflated row.
                    // The name match ignores case.
                    if (strIndicesValue[i].equalsIgnoreCase("KSE100")) {
                        TextView txtCurrent = (TextView) findViewById(R.id.txtCurrent);
                        txtCurrent.setText(priceFormat.format(Double.parseDouble(strIndicesValue[i + 1].toString())));

                        TextView txtH = (TextView) findViewById(R.id.txtH);
                        txtH.setText("High: " + priceFormat.format(Double.parseDouble(strIndicesValue[i + 4].toString())));
                        TextView txtL = (TextView) findViewById(R.id.txtL);
                        txtL.setText("Low: " + priceFormat.format(Double.parseDouble(strIndicesValue[i + 5].toString())));

                    }

                    if (strIndicesValue[i].equalsIgnoreCase("ALLSHR")) {
                        TextView txtVol = (TextView) findViewById(R.id.txtVol);
                        txtVol.setText(qtyFormat.format(Double.parseDouble(strIndicesValue[i + 2].toString())));
                    }


                    TextView attrValueter = (TextView) inflaterRow.findViewById(R.id.kse100Chg);
                    TextView attrValueq = (TextView) inflaterRow.findViewById(R.id.kse100Curr);
TextView attrChg=null;

                    // The direction is decided by a '-' anywhere in the change text, not by its
                    // numeric value.
                    if (strIndicesValue[i + 6].contains("-")) {


                        // Only these four exact spellings count as zero and are shown in blue with
                        // a square. Any other zero spelling, such as "-0.000", takes the red
                        // down-arrow branch.
                        if (strIndicesValue[i + 6].equals("-0")|| strIndicesValue[i + 6].equals("-0.00")|| strIndicesValue[i + 6].equals("-0.0")||strIndicesValue[i + 6].equals("-00")) {
                            attrValueter.setTextColor(getResources().getColor(R.color.vtblue));
                            attrValueq.setTextColor(getResources().getColor(R.color.vtblue));
                            attrValueter.setText( "\u25A0 "+"0.00");
                            if (strIndicesValue[i].equalsIgnoreCase("KSE100")) {
                                attrChg = (TextView) findViewById(R.id.txtChg);
                                attrChg.setTextColor(getResources().getColor(R.color.vtblue));
                                attrChg.setText("\u25A0 "+"0.00");
                            }

                        }
                        else
                        {
                            attrValueter.setTextColor(getResources().getColor(R.color.vtred));
                            attrValueq.setTextColor(getResources().getColor(R.color.vtred));
                            // The sign is stripped before formatting, so the arrow and the colour
                            // carry the direction. For example, "-12.5" is shown as "⤋ 12.50" in
                            // red.
                            attrValueter.setText("\u290B " + priceFormat.format(Double.parseDouble(strIndicesValue[i + 6].toString().replace("-", ""))));
                            if (strIndicesValue[i].equalsIgnoreCase("KSE100")) {
                                attrChg = (TextView) findViewById(R.id.txtChg);
                                attrChg.setTextColor(getResources().getColor(R.color.vtred));
                                attrChg.setText("\u290B " + priceFormat.format(Double.parseDouble(strIndicesValue[i + 6].toString().replace("-", ""))));


                            }

                        }

                    } else {

                        // Same exact-text zero test as the negative branch, without the minus
                        // sign.
                        if (strIndicesValue[i + 6].equals("0")|| strIndicesValue[i + 6].equals("0.00")|| strIndicesValue[i + 6].equals("0.0")||strIndicesValue[i + 6].equals("00")) {
                            attrValueter.setTextColor(getResources().getColor(R.color.vtblue));

                            attrValueq.setTextColor(getResources().getColor(R.color.vtblue));
                            // The row formats the zero field itself, while the header uses the
                            // literal "0.00". Both end up showing "0.00".
                            attrValueter.setText( "\u25A0 "+priceFormat.format(Double.parseDouble(strIndicesValue[i + 6].toString())));
                            if (strIndicesValue[i].equalsIgnoreCase("KSE100")) {
                                attrChg = (TextView) findViewById(R.id.txtChg);
                                attrChg.setTextColor(getResources().getColor(R.color.vtblue));
                                attrChg.setText("\u25A0 "+"0.00");
                            }

                        }
                        else
                        {
                            attrValueter.setTextColor(getResources().getColor(R.color.vtgreen));
                            attrValueq.setTextColor(getResources().getColor(R.color.vtgreen));
                            attrValueter.setTextColor(getResources().getColor(R.color.vtgreen));
                            attrValueter.setText("\u290A " + priceFormat.format(Double.parseDouble(strIndicesValue[i + 6].toString())));
                            if (strIndicesValue[i].equalsIgnoreCase("KSE100")) {
                                attrChg = (TextView) findViewById(R.id.txtChg);
                                attrChg.setTextColor(getResources().getColor(R.color.vtgreen));
                                attrChg.setText("\u290A " + priceFormat.format(Double.parseDouble(strIndicesValue[i + 6].toString())));
                            }

                        }
                    }

                    attrValueq.setText(priceFormat.format(Double.parseDouble(strIndicesValue[i + 1].toString())));
                        TextView kse100High = (TextView) inflaterRow.findViewById(R.id.kse100High);
                        kse100High.setText("H: "+priceFormat.format(Double.parseDouble(strIndicesValue[i + 4].toString())));

                        TextView kse100Low = (TextView) inflaterRow.findViewById(R.id.kse100Low);
                        kse100Low.setText("L: "+priceFormat.format(Double.parseDouble(strIndicesValue[i + 5].toString())));

                        // previous close = current - change
                        TextView kse100pre= (TextView) inflaterRow.findViewById(R.id.kse100Pre);
                        // For example, current 45,000.50 and change -120.25 give P: 45,120.75.
                        kse100pre.setText("P: "+priceFormat.format(Double.parseDouble(strIndicesValue[i + 1].toString())-Double.parseDouble(strIndicesValue[i + 6].toString())));

                        TextView kse100Vol = (TextView) inflaterRow.findViewById(R.id.kse100Vol);
                        kse100Vol.setText("Volume: "+qtyFormat.format(Double.parseDouble(strIndicesValue[i + 2].toString())));
                        TextView kse100Val = (TextView) inflaterRow.findViewById(R.id.kse100Val);
                        kse100Val.setText("Value: "+priceFormat.format(Double.parseDouble(strIndicesValue[i + 3].toString())));

                    equationTable.addView(inflaterRow);


                }

            }


        } catch (Exception e) {
        }
    }
    /**
     * Shows only the given symbol and market and blanks every other symbol-window field. The nav
     * row is hidden, so a later fill must make it visible again.
     */
    public void clearSymbolWindow(String clearSymbolWindowSymbol, String clearSymbolWindowMkt ) {

        TextView txt = (TextView) findViewById(R.id.mbompbSymbolWindowSymbol);
        txt.setText(clearSymbolWindowSymbol);


        txt = (TextView) findViewById(R.id.mbompbSymbolWindowMkt);
        txt.setText(clearSymbolWindowMkt);

        TextView mbompbSymbolWindowPchgtxt = (TextView) findViewById(R.id.mbompbSymbolWindowChange);
        mbompbSymbolWindowPchgtxt.setText("");

        TextView mbompbSymbolwindowchgpertxt = (TextView) findViewById(R.id.mbompbSymbolwindowchgper);
        mbompbSymbolwindowchgpertxt.setText("");

        TextView mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbompbSymbolWindowBVol);
        mbompbSymbolWindowBPricetxt.setText("");

        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbompbSymbolWindowBPrice);
        mbompbSymbolWindowBPricetxt.setText("");

        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbompbSymbolWindowAPrice);
        mbompbSymbolWindowBPricetxt.setText("");

        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbompbSymbolWindowAVol);
        mbompbSymbolWindowBPricetxt.setText("");

        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbompbSymbolWindowPrice);
        mbompbSymbolWindowBPricetxt.setText("");

        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbompbSymbolWindowVol);
        mbompbSymbolWindowBPricetxt.setText("");
        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbompbSymbolWindowFlag);
        mbompbSymbolWindowBPricetxt.setText("");


        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbompbSymbolWindowltrtime);
        mbompbSymbolWindowBPricetxt.setText("");


        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbompbSymbolWindowOpen);
        mbompbSymbolWindowBPricetxt.setText("");

        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbompbSymbolWindowHigh);
        mbompbSymbolWindowBPricetxt.setText("");

        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbompbSymbolWindowLow);
        mbompbSymbolWindowBPricetxt.setText("");

        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbompbSymbolWindowAvg);
        mbompbSymbolWindowBPricetxt.setText("");

        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbompbSymbolwindowlowerlock);
        mbompbSymbolWindowBPricetxt.setText("");

        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbompbSymbolwindowupperlock);
        mbompbSymbolWindowBPricetxt.setText("");
        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbombplayoutnavvalue);
        mbompbSymbolWindowBPricetxt.setText("");
        mbompbSymbolWindowBPricetxt = (TextView) findViewById(R.id.mbombplayoutnavtime);
        mbompbSymbolWindowBPricetxt.setText("");
        LinearLayout navrow  = (LinearLayout) findViewById(R.id.mbombplayoutnavrow);
         navrow.setVisibility(View.GONE);

    }

    /**
     * Nothing here catches exceptions. A missing part, a short level or a bad number throws to the
     * caller, and the rows already written stay.
     */
    public void fillMboMbpTables(String strMboMbpResponse) {
        // Part 0 holds "type|symbol", part 3 the bid levels and part 5 the offer levels. Levels
        // are separated by '|' and fields inside a level by ','.
        String[] MboMbpParts = strMboMbpResponse.split("[\\/\\/;]");
        String[] mboMbpSymbolGroup = MboMbpParts[0].split("[\\/\\/\\|]");
        AutoCompleteTextView symbol = (AutoCompleteTextView) findViewById(R.id.btnSymbolMBOMBP);
        DecimalFormat priceFormat = new DecimalFormat("#,##0.00");
        DecimalFormat qtyFormat = new DecimalFormat("#,###");
        // Any type containing "MBO" uses the MBO column order. Everything else is treated as MBP.
        String mboOrMbp = mboMbpSymbolGroup[0];



        // A response for a symbol other than the one now typed (upper-cased) leaves both tables as
        // they are. The focus and keyboard handling below still runs.
        if (mboMbpSymbolGroup[1].equals(symbol.getText().toString().toUpperCase().toString())) {

            // bid rows use view ids 57000 + row * 10 + column (1..3)
            if (MboMbpParts[3].contains("|")) {
                // A side is drawn only when its part contains '|'. A part holding a single level
                // without '|' is handled like an empty side, and all ten rows are blanked.
                String bids[] = MboMbpParts[3].split("[\\/\\/\\|]");
                for (int i = 0; i < bids.length; i++) {
                    // In MBO mode column 1 shows field 2 as sent, column 2 shows field 0 with two
                    // decimals and column 3 shows field 1 grouped. In MBP mode column 1 shows
                    // field 0 as sent, column 2 shows field 2 with two decimals and column 3 shows
                    // field 1.
                    String mbobids[] = bids[i].split("[\\/\\/\\,]");

                    if(mboOrMbp.contains("MBO"))
                    {
                        TextView mboAction, mboBotSid, mboPrice;
                        // For example, row 3, column 2 resolves to 57000 + 30 + 2 = 57032.
                        mboAction = (TextView) findViewById(57000 + (i * 10) + 1);
                        mboAction.setText(mbobids[2]);

                        mboBotSid = (TextView) findViewById(57000 + (i * 10) + 2);
                        mboBotSid.setText(priceFormat.format(Double.parseDouble(mbobids[0])));

                        mboPrice = (TextView) findViewById(57000 + (i * 10) + 3);
                        mboPrice.setText(qtyFormat.format(Double.parseDouble(mbobids[1])));

                    }
                     else
                    {
                        TextView mbpPrice, mbpVolume, mbpCount;
                        mbpPrice = (TextView) findViewById(57000 + (i * 10) + 1);
                        mbpPrice.setText(mbobids[0]);

                        mbpVolume = (TextView) findViewById(57000 + (i * 10) + 2);
                        mbpVolume.setText(priceFormat.format(Double.parseDouble(mbobids[2])));

                        mbpCount = (TextView) findViewById(57000 + (i * 10) + 3);
                        mbpCount.setText(qtyFormat.format(Double.parseDouble(mbobids[1])));

                    }

                }
                // Rows after the last received level, up to row 9, are blanked so that values from
                // a longer earlier response do not linger.
                for (int j = bids.length ;j<10;j++)
                {
                    TextView mbpPrice, mbpVolume, mbpCount;
                    mbpPrice = (TextView) findViewById(57000 + (j * 10) + 1);
                    mbpPrice.setText("");
                    mbpVolume = (TextView) findViewById(57000 + (j * 10) + 2);
                    mbpVolume.setText("");
                    mbpCount = (TextView) findViewById(57000 + (j * 10) + 3);
                    mbpCount.setText("");
                }

            }
            else {
                int i=0;
                for (int j = i ;j<10;j++)
                {
                    TextView mbpPrice, mbpVolume, mbpCount;
                    mbpPrice = (TextView) findViewById(57000 + (j * 10) + 1);
                    mbpPrice.setText("");
                    mbpVolume = (TextView) findViewById(57000 + (j * 10) + 2);
                    mbpVolume.setText("");
                    mbpCount = (TextView) findViewById(57000 + (j * 10) + 3);
                    mbpCount.setText("");
                }

            }




            // offer rows use view ids 58000 + row * 10 + column (1..3)
            if (MboMbpParts[5].contains("|")) {
                // Offers follow the same level and column rules as bids, using the 58000 id base.
                String offers[] = MboMbpParts[5].split("[\\/\\/\\|]");
                for (int i = 0; i < offers.length; i++) {

                    String mboOffers[] = offers[i].split("[\\/\\/\\,]");
                    if(mboOrMbp.contains("MBO")) {
                        TextView mboAction, mboBotSid, mboPrice;
                        mboAction = (TextView) findViewById(58000 + i * 10 + 1);
                        mboAction.setText(mboOffers[2]);

                        mboBotSid = (TextView) findViewById(58000 + i * 10 + 2);
                        mboBotSid.setText(priceFormat.format(Double.parseDouble(mboOffers[0])));

                        mboPrice = (TextView) findViewById(58000 + i * 10 + 3);
                        mboPrice.setText(qtyFormat.format(Double.parseDouble(mboOffers[1])));
                    }
                    else
                    {
                        TextView mbpPrice, mbpVolume, mbpCount;
                        mbpPrice = (TextView) findViewById(58000 + i * 10 + 1);
                        mbpPrice.setText(mboOffers[0]);

                        mbpVolume = (TextView) findViewById(58000 + i * 10 + 2);
                        mbpVolume.setText(priceFormat.format(Double.parseDouble(mboOffers[2])));

                        mbpCount = (TextView) findViewById(58000 + i * 10 + 3);
                        mbpCount.setText(qtyFormat.format(Double.parseDouble(mboOffers[1])));

                    }

                }
                for (int j = offers.length ;j<10;j++)
                {
                    TextView mbpPrice, mbpVolume, mbpCount;
                    mbpPrice = (TextView) findViewById(58000 + (j * 10) + 1);
                    mbpPrice.setText("");
                    mbpVolume = (TextView) findViewById(58000 + (j * 10) + 2);
                    mbpVolume.setText("");
                    mbpCount = (TextView) findViewById(58000 + (j * 10) + 3);
                    mbpCount.setText("");
                }

            }
            else {
                int i=0;
                for (int j = i ;j<10;j++)
                {
                    TextView mbpPrice, mbpVolume, mbpCount;
                    mbpPrice = (TextView) findViewById(58000 + (j * 10) + 1);
                    mbpPrice.setText("");
                    mbpVolume = (TextView) findViewById(58000 + (j * 10) + 2);
                    mbpVolume.setText("");
                    mbpCount = (TextView) findViewById(58000 + (j * 10) + 3);
                    mbpCount.setText("");
                }

            }
        }
        // Focus is always cleared. The keyboard is hidden and focus moved to the market field only
        // while the MBO/MBP panel is active.
        symbol.clearFocus();

        if (mboMbpActive) {
            InputMethodManager imm = (InputMethodManager) symbol.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(symbol.getWindowToken(), 0);
            TextView mktMBOMBP = (TextView) findViewById(R.id.mktMBOMBP);
            mktMBOMBP.requestFocus();
        }

    }

    /**
     * Opens the MBO/MBP panel for the symbol and market currently on the order form. The clicked
     * view's tag must parse as an int, or parseInt throws.
     */
    public void MboMbpFromOrder(View v) {
        TextView mbomp = (TextView) v;

        String orderMktString = "OrderMkt";
        // The order views are found by resource name at run time. getIdentifier returns 0 when no
        // resource has that name.
        int orderMktString_id = getResources().getIdentifier(orderMktString, "id", getPackageName());
        TextView tvMkt = (TextView) findViewById(orderMktString_id);
        String mkt = tvMkt.getText().toString();

        String orderSymbolString = "OrderSymbol";
        int orderSymbolString_id = getResources().getIdentifier(orderSymbolString, "id", getPackageName());
        EditText tvSymbol = (EditText) findViewById(orderSymbolString_id);
        AutoCompleteTextView symbol = (AutoCompleteTextView) findViewById(R.id.btnSymbolMBOMBP);
        symbol.setText(tvSymbol.getText().toString());
        String val = symbol.getText().toString().toUpperCase();

        TextView mktMBOMBP = (TextView) findViewById(R.id.mktMBOMBP);
        mktMBOMBP.setText(mkt);



        String MBO;
        String MBP;

        ImageView srchMboBtn = (ImageView) findViewById(R.id.srchMboBtn);
        // tag 44 opens MBO, tag 45 opens MBP
        int tagNo = Integer.parseInt(mbomp.getTag().toString());
        // Tag 44 or 45 marks srchMboBtn with "1" or "2", selects the matching button and sends a
        // request. Any other tag sends nothing, but the panel is still shown.
        switch (tagNo) {
            case 44:
                MBO = "btnMBO";
                int Mbo_id = getResources().getIdentifier(MBO, "id", getPackageName());
                TextView MboBtn = (TextView) findViewById(Mbo_id);
                srchMboBtn.setTag("1");
                setMBOMBP(MboBtn);
                sendMboRequest();
                break;

            case 45:
                MBP = "btnMBP";
                int Mbp_id = getResources().getIdentifier(MBP, "id", getPackageName());
                TextView MbpBtn = (TextView) findViewById(Mbp_id);
                srchMboBtn.setTag("2");
                setMBOMBP(MbpBtn);
                sendMboRequest();
                break;

        }

        // Other panels are hidden first, so only the MBO/MBP layout is visible afterwards.
        hideAllPanels();
        _mboMbpLayout.setVisibility(View.VISIBLE);
        // Set after the panel is shown. Responses arriving from here on hide the keyboard.
        mboMbpActive = true;
    }

    /**
     * Gives every header menu button the same background Drawable object and white text.
     */
    public void styleHeaderButtons() {

        Drawable drawable = getResources().getDrawable(R.drawable.topheader);
        int Forecolor_hex =  getResources().getColor(R.color.vtwhite);

        Button btnWatchList = (Button) findViewById(R.id.button1);
        btnWatchList.setBackground(drawable);
        btnWatchList.setTextColor(Forecolor_hex);

        Button btnPortfolio = (Button) findViewById(R.id.mnuPortfolio);
        btnPortfolio.setBackground(drawable);
        btnPortfolio.setTextColor(Forecolor_hex);

        Button btnMBOMBP = (Button) findViewById(R.id.mnuMBOMBP);
        btnMBOMBP.setBackground(drawable);
        btnMBOMBP.setTextColor(Forecolor_hex);

        Button btnMover = (Button) findViewById(R.id.mnuMovers);
        btnMover.setBackground(drawable);
        btnMover.setTextColor(Forecolor_hex);

        Button btnOutstanding = (Button) findViewById(R.id.mnuOutstanding);
        btnOutstanding.setBackground(drawable);
        btnOutstanding.setTextColor(Forecolor_hex);

        Button mnuTradelog = (Button) findViewById(R.id.mnuTradelog);
        mnuTradelog.setBackground(drawable);
        mnuTradelog.setTextColor(Forecolor_hex);

        Button btnNetPos = (Button) findViewById(R.id.mnuNetEq);
        btnNetPos.setBackground(drawable);
        btnNetPos.setTextColor(Forecolor_hex);

        Button orderSheet = (Button) findViewById(R.id.button2);
        orderSheet.setBackground(drawable);
        orderSheet.setTextColor(Forecolor_hex);

        Button technicalAnalysis = (Button) findViewById(R.id.technicalAnalysis);
        technicalAnalysis.setBackground(drawable);
        technicalAnalysis.setTextColor(Forecolor_hex);

        Button btnMessages = (Button) findViewById(R.id.mnuMessage);
        btnMessages.setBackground(drawable);
        btnMessages.setTextColor(Forecolor_hex);

        Button btnReset = (Button) findViewById(R.id.mnuReset);
        btnReset.setBackground(drawable);
        btnReset.setTextColor(Forecolor_hex);

        Button mnuLogout = (Button) findViewById(R.id.mnuLogout);
        mnuLogout.setBackground(drawable);
        mnuLogout.setTextColor(Forecolor_hex);

        Button exit = (Button) findViewById(R.id.mnuExit);
        exit.setBackground(drawable);
        exit.setTextColor(Forecolor_hex);
    }


    /**
     * Rows are appended to the table passed in, and that parameter hides the field of the same
     * name. This method never clears the table.
     */
    public void populateMoversTable(String strMoverResponse, TableLayout moversTable) {

        try {

            // Records are split on each '/' or '*'. Inside a record, fields split on '/' or '|'
            // give symbol at 0, change at 1, price at 3 and volume at 4. Field 2 is not read.
            String[] strMoverParts = strMoverResponse.split("[\\/\\*]");

            DecimalFormat priceFormat = new DecimalFormat("#,##0.00");
            DecimalFormat qtyFormat = new DecimalFormat("#,###");

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The last element after splitting is never drawn. Because split drops trailing empty
            // strings, that element is a real record whenever the response ends with a separator.
            for (int i = 0; i < strMoverParts.length - 1; i++) {
                String[] strSymbolValue = strMoverParts[i].split("[\\/\\|]");

                // Inflating against the table with attach set to false gives the row layout params
                // from the table. The row is added only at the end of the pass.
                TableRow moverRow = (TableRow) layoutInflater.inflate(R.layout.movers_row2, moversTable, false);


                LinearLayout dataLayout = moverRow.findViewById(R.id.movers_data_content);
                TextView moverName = dataLayout.findViewById(R.id.moversymbol);
                // A symbol of length 6 gets font_size_g and one longer than 7 gets font_size_f.
                // Lengths up to 5, and exactly 7, keep font_size_h.
                float hugeFontSize = getResources().getDimension(R.dimen.font_size_h);
                moverName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) hugeFontSize);
                // longer symbols get a smaller font
                if (strSymbolValue[0].length() > 5 && strSymbolValue[0].length()<7) {
                    float largeFontSize = getResources().getDimension(R.dimen.font_size_g);
                    moverName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) largeFontSize);
                } else if (strSymbolValue[0].length() > 7) {
                    float largeFontSize = getResources().getDimension(R.dimen.font_size_f);
                    moverName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) largeFontSize);
                }
                moverName.setText(strSymbolValue[0]);

                TextView moverChg = dataLayout.findViewById(R.id.moverchg);

                TextView moverPrice,moverVolume;
                // The direction comes from a '-' in the change text. Price and volume take the
                // same colour as the change.
                if (strSymbolValue[1].contains("-")) {


                    // Only these exact spellings count as negative zero. Anything else with a '-'
                    // is shown red with the sign removed.
                    if(strSymbolValue[1].equals("-0")|| strSymbolValue[1].equals("-0.00")|| strSymbolValue[1].equals("-0.0")|| strSymbolValue[1].equals("-00"))
                    {
                        moverChg.setTextColor(getResources().getColor(R.color.vtblue));
                        moverChg.setText("\u25A0 "+ "0.00");

                        moverPrice = dataLayout.findViewById(R.id.moverprice);
                        moverPrice.setText("" +priceFormat.format(Double.parseDouble( strSymbolValue[3].toString())));
                        moverPrice.setTextColor(getResources().getColor(R.color.vtblue));

                        moverVolume= dataLayout.findViewById(R.id.movervol);
                        moverVolume.setTextColor(getResources().getColor(R.color.vtblue));

                        moverVolume.setText("" +qtyFormat.format(Double.parseDouble( strSymbolValue[4].toString())));

                    }
                    else
                    {
                        moverChg.setText("\u290B " + priceFormat.format(Double.parseDouble(strSymbolValue[1].toString().replace("-",""))));
                        moverChg.setTextColor(getResources().getColor(R.color.vtred));

                        moverPrice = dataLayout.findViewById(R.id.moverprice);
                        moverPrice.setText(""+priceFormat.format(Double.parseDouble(strSymbolValue[3].toString())));
                        moverPrice.setTextColor(getResources().getColor(R.color.vtred));

                        moverVolume= dataLayout.findViewById(R.id.movervol);
                        moverVolume.setTextColor(getResources().getColor(R.color.vtred));

                        moverVolume.setText("" + qtyFormat.format(Double.parseDouble(strSymbolValue[4].toString())));

                    }

                } else {

                    // A positive zero is shown exactly as received, for example "■ 0.0". A
                    // negative zero is always shown as "0.00".
                    if(strSymbolValue[1].equals("0")|| strSymbolValue[1].equals("0.00")|| strSymbolValue[1].equals("0.0")|| strSymbolValue[1].equals("00"))
                    {
                        moverChg.setTextColor(getResources().getColor(R.color.vtblue));
                        moverChg.setText("\u25A0 " + strSymbolValue[1]);

                        moverPrice = dataLayout.findViewById(R.id.moverprice);
                        moverPrice.setText(""+priceFormat.format(Double.parseDouble(strSymbolValue[3].toString())));
                        moverPrice.setTextColor(getResources().getColor(R.color.vtblue));

                        moverVolume= dataLayout.findViewById(R.id.movervol);
                        moverVolume.setTextColor(getResources().getColor(R.color.vtblue));

                        moverVolume.setText("" + qtyFormat.format(Double.parseDouble(strSymbolValue[4].toString())));

                    }
                    else
                    {
                        moverChg.setTextColor(getResources().getColor(R.color.vtgreen));
                        moverChg.setText( "\u290A "+priceFormat.format(Double.parseDouble(strSymbolValue[1].toString())));

                        moverPrice = dataLayout.findViewById(R.id.moverprice);
                        moverPrice.setText(""+priceFormat.format(Double.parseDouble(strSymbolValue[3].toString())));
                        moverPrice.setTextColor(getResources().getColor(R.color.vtgreen));

                        moverVolume= dataLayout.findViewById(R.id.movervol);
                        moverVolume.setTextColor(getResources().getColor(R.color.vtgreen));
                        moverVolume.setText("" + qtyFormat.format(Double.parseDouble(strSymbolValue[4].toString())));

                    }

                }

                // An exception in a later record leaves the rows added before it in the table.
                moversTable.addView(moverRow);

            }
        } catch (Exception error) {

        }

    }

}
