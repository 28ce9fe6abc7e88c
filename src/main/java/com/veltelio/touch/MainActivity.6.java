package com.veltelio.touch;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import chart.ChartData;
import chart.ChartSeries;

import app.core.AesEncryptor;
import app.core.DiscountCalculator;
import app.core.NetUtil;
import app.core.ScheduleEntry;
import app.core.XorHex;
import java.net.Socket;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
    public LinearLayout cashPanel;
    Socket socket;
    public LinearLayout clientLayout;
    int activeButtonBackground;
    public LinearLayout bottomMenu;
    ConnectionWorker connection;
    public LinearLayout clientSearchLayout;
    ViewGroup.LayoutParams buttonLayoutParams;
    public HorizontalScrollView baseMenuScroll;
    public AesEncryptor encryptor;
    public LinearLayout sectionFrame;
    public LinearLayout loginPanel;
    public String userName;
    public LinearLayout chartPanel;
    public String lastMessage;
    public Button loginButton;
    public TableLayout loginTable;
    public TableLayout holdingTable2;
    public ArrayList<String> holdingSymbols;
    public ChartSeries chartSeries;
    public ChartData chartData;
    public ScrollView messageScroll;
    public TableLayout marketTable;
    public TableLayout orderTable;
    public TableLayout portfolioTable;
    String selectedRowId = "";
    public String buySideCode = "LBUY";
    public DiscountCalculator settings = new DiscountCalculator();
    Map<String, ScheduleEntry> symbolCache = new HashMap<>();
    public DecimalFormat volumeFormat = new DecimalFormat("#,###");
    public boolean clickEnabled = true;

    public void buildTradeLog(String contracts, TableLayout historyTable) {
        try {
            String[] rows = contracts.split("[//*]");
            if (rows.length <= 1) return;

            DecimalFormat priceFmt = new DecimalFormat("#,##0.00");
            DecimalFormat volFmt = new DecimalFormat("#,###");

            String[] hdr = rows[0].split("[//|]");
            String symbolName = hdr[1];

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            TableRow tradeLog;
            LinearLayout tradeLogContent, extRow;

            tradeLog = (TableRow) inflater.inflate(R.layout.tradelog_row, historyTable, false);
            tradeLogContent = tradeLog.findViewById(R.id.tradelog_content);
            ((TextView) tradeLogContent.findViewById(R.id.symbol)).setText(symbolName);
            ((TextView) tradeLogContent.findViewById(R.id.mkt)).setText(hdr[6]);
            ((TextView) tradeLogContent.findViewById(R.id.account)).setText(hdr[0]);

            int buyQty, sellQty, sumBuyQty, sumSellQty, all_sumBuyQty, all_sumSellQty;
            double buyAmt, sellAmt, sumBuyAmt, sumSellAmt, all_sumBuyAmt, all_sumSellAmt;
            int ct, ctr;
            int sumCt = 0;
            buyQty = sellQty = sumBuyQty = sumSellQty = all_sumBuyQty = all_sumSellQty = ct = ctr = sumCt = 0;
            buyAmt = sellAmt = sumBuyAmt = sumSellAmt = all_sumBuyAmt = all_sumSellAmt = 0;

            ctr = 0;
            while (ctr < rows.length - 1) {
                hdr = rows[ctr].split("[//|]");
                if (symbolName.equalsIgnoreCase(hdr[1])) {
                    if (hdr[4].equalsIgnoreCase("BUY") || hdr[4].equalsIgnoreCase("LBUY")) {
                        extRow = (LinearLayout) inflater.inflate(R.layout.tradelog_buy_row, tradeLogContent, false);
                        ((TextView) extRow.findViewById(R.id.buyqty)).setText(volFmt.format(Integer.parseInt(hdr[2])));
                        ((TextView) extRow.findViewById(R.id.buyrate)).setText(priceFmt.format(Double.parseDouble(hdr[3])));
                        ((TextView) extRow.findViewById(R.id.buyside)).setText(hdr[4]);
                        ((TextView) extRow.findViewById(R.id.buyticket)).setText(hdr[7]);
                        ((TextView) extRow.findViewById(R.id.buytime)).setText(hdr[5]);
                        tradeLogContent.addView(extRow);

                        buyQty += Integer.parseInt(hdr[2]);
                        buyAmt += Integer.parseInt(hdr[2]) * Double.parseDouble(hdr[3]);
                    } else {
                        extRow = (LinearLayout) inflater.inflate(R.layout.tradelog_sell_row, tradeLogContent, false);
                        ((TextView) extRow.findViewById(R.id.sellqty)).setText(volFmt.format(Integer.parseInt(hdr[2])));
                        ((TextView) extRow.findViewById(R.id.sellrate)).setText(priceFmt.format(Double.parseDouble(hdr[3])));
                        ((TextView) extRow.findViewById(R.id.sellside)).setText(hdr[4]);
                        ((TextView) extRow.findViewById(R.id.sellticket)).setText(hdr[7]);
                        ((TextView) extRow.findViewById(R.id.selltime)).setText(hdr[5]);
                        tradeLogContent.addView(extRow);

                        sellQty += Integer.parseInt(hdr[2]);
                        sellAmt += Integer.parseInt(hdr[2]) * Double.parseDouble(hdr[3]);
                    }

                    ctr++;
                    ct++;
                } else {
                    //TOTAL Section
                    extRow = (LinearLayout) inflater.inflate(R.layout.tradelog_total_row, tradeLogContent, false);
                    ((TextView) extRow.findViewById(R.id.totalrow)).setText("TOTAL (" + volFmt.format(ct) + ")");
                    ((TextView) extRow.findViewById(R.id.buyvol)).setText(volFmt.format(buyQty));
                    ((TextView) extRow.findViewById(R.id.buytotalamountrun)).setText(priceFmt.format(buyAmt));
                    ((TextView) extRow.findViewById(R.id.buyamount)).setText(buyQty > 0 ? priceFmt.format(buyAmt / buyQty) : priceFmt.format(buyAmt));
                    ((TextView) extRow.findViewById(R.id.sellvol)).setText(volFmt.format(sellQty));
                    ((TextView) extRow.findViewById(R.id.selltotalamountrun)).setText(priceFmt.format(sellAmt));
                    ((TextView) extRow.findViewById(R.id.sellamount)).setText(sellQty > 0 ? priceFmt.format(sellAmt / sellQty) : priceFmt.format(sellAmt));
                    tradeLogContent.addView(extRow);

                    historyTable.addView(tradeLog);

                    sumBuyQty += buyQty;
                    sumBuyAmt += buyAmt;
                    sumSellQty += sellQty;
                    sumSellAmt += sellAmt;
                    sumCt += ct;
                    buyQty = sellQty = ct = 0;
                    buyAmt = sellAmt = 0;

                    symbolName = hdr[1];

                    tradeLog = (TableRow) inflater.inflate(R.layout.tradelog_row, historyTable, false);

                    tradeLogContent = tradeLog.findViewById(R.id.tradelog_content);
                    ((TextView) tradeLogContent.findViewById(R.id.symbol)).setText(symbolName);
                    ((TextView) tradeLogContent.findViewById(R.id.mkt)).setText(hdr[6]);
                    ((TextView) tradeLogContent.findViewById(R.id.account)).setText(hdr[0]);
                }
            }

            //TOTAL Section
            extRow = (LinearLayout) inflater.inflate(R.layout.tradelog_total_row, tradeLogContent, false);
            ((TextView) extRow.findViewById(R.id.totalrow)).setText("TOTAL (" + volFmt.format(ct) + ")");
            ((TextView) extRow.findViewById(R.id.buyvol)).setText(volFmt.format(buyQty));
            ((TextView) extRow.findViewById(R.id.buyamount)).setText(buyQty > 0 ? priceFmt.format(buyAmt / buyQty) : priceFmt.format(buyAmt));

            ((TextView) extRow.findViewById(R.id.sellvol)).setText(volFmt.format(sellQty));
            ((TextView) extRow.findViewById(R.id.sellamount)).setText(sellQty > 0 ? priceFmt.format(sellAmt / sellQty) : priceFmt.format(sellAmt));
            ((TextView) extRow.findViewById(R.id.buytotalamountrun)).setText(priceFmt.format(buyAmt));
            ((TextView) extRow.findViewById(R.id.selltotalamountrun)).setText(priceFmt.format(sellAmt));
            tradeLogContent.addView(extRow);

            all_sumBuyQty = sumBuyQty + buyQty;
            all_sumBuyAmt = sumBuyAmt + buyAmt;

            all_sumSellQty = sumSellQty + sellQty;
            all_sumSellAmt = sumSellAmt + sellAmt;

            //ALL TOTAL Section
            extRow = (LinearLayout) inflater.inflate(R.layout.tradelog_g_total_row, tradeLogContent, false);
            ((TextView) extRow.findViewById(R.id.totalrow)).setText("G.TOTAL(" + volFmt.format(sumCt + ct) + ")");
            ((TextView) extRow.findViewById(R.id.buyvol)).setText(volFmt.format(all_sumBuyQty));
            ((TextView) extRow.findViewById(R.id.buyamount)).setText(all_sumBuyQty > 0 ? priceFmt.format(all_sumBuyAmt / all_sumBuyQty) : priceFmt.format(all_sumBuyAmt));

            ((TextView) extRow.findViewById(R.id.sellvol)).setText(volFmt.format(all_sumSellQty));
            ((TextView) extRow.findViewById(R.id.sellamount)).setText(all_sumSellQty > 0 ? priceFmt.format(all_sumSellAmt / all_sumSellQty) : priceFmt.format(all_sumSellAmt));


            ((TextView) extRow.findViewById(R.id.buygtotalamountrun)).setText(priceFmt.format(all_sumBuyAmt));
            ((TextView) extRow.findViewById(R.id.sellgtotalamountrun)).setText(priceFmt.format(all_sumSellAmt));
            tradeLogContent.addView(extRow);
            historyTable.addView(tradeLog);

        } catch (Exception e) {
        }
    }

    public void resetPinField() {
        TextView lblSubmit = (TextView) findViewById(R.id.RemPinCode);
        EditText cashPassword = (EditText) findViewById(R.id.OrderPin);
        cashPassword.setText("");
        cashPassword.setEnabled(true);

        lblSubmit.setBackgroundResource(activeButtonBackground);
        lblSubmit.setTag("0");
        lblSubmit.setTextColor(getResources().getColor(R.color.vtblack));
        lblSubmit.setText("REMEMBER");
        cashPassword.setEnabled(true);
    }

    public void updateMarketWatchVisibility() {

        if (NetUtil.memberCode.equals("D") || NetUtil.memberCode.equals("M") || NetUtil.memberCode.equals("N")) {
            clientSearchLayout.setVisibility(View.VISIBLE);
            buttonLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.mktwatch_layout_shrink);

            if (clientSearchLayout.getTag().toString().equalsIgnoreCase("6")) {
                doRequestClient(clientSearchLayout);
            }
        }else{
            refreshCurrentTab();
        }
    }

    public void toggleRowExpansion() {
        try {
            int vv = Integer.parseInt(selectedRowId);
            LinearLayout exror1 = (LinearLayout) marketTable.findViewById(NetUtil.rowIdBase * 450 + vv);
            LinearLayout exror2 = (LinearLayout) marketTable.findViewById(NetUtil.rowIdBase * 20 + vv);
            LinearLayout exror3;
            ViewGroup.LayoutParams vk1 = exror1.getLayoutParams();

            if (exror1.getTag().toString().equals("0")) {
                /// for Normal Equity //
                if (exror2.getTag().equals("0")) {
                    exror2.setTag("1");
                    exror2.setVisibility(View.VISIBLE);
                    vk1.height = getResources().getDimensionPixelSize(R.dimen.mktwatch_layout_expand);
                } else {
                    exror2.setTag("0");
                    exror2.setVisibility(View.GONE);
                    vk1.height = getResources().getDimensionPixelSize(R.dimen.mktwatch_layout_shrink2);
                }

            } else {

                if (exror2.getTag().equals("0")) {
                    exror2.setTag("1");
                    exror2.setVisibility(View.VISIBLE);

                    exror3 = (LinearLayout) marketTable.findViewById(NetUtil.rowIdBase * 500 + vv);
                    exror3.setVisibility(View.VISIBLE);

                    vk1.height = getResources().getDimensionPixelSize(R.dimen.mktwatch_layout_expand_etf);
                } else {

                    exror2.setTag("0");
                    exror2.setVisibility(View.GONE);
                    exror3 = (LinearLayout) marketTable.findViewById(NetUtil.rowIdBase * 500 + vv);
                    exror3.setVisibility(View.GONE);
                    vk1.height = getResources().getDimensionPixelSize(R.dimen.mktwatch_layout_shrink2);
                }
            }
        } catch (Exception ens) {
        }

    }

    public void buyOrderPlace(View caller) {
        int vv = Integer.parseInt(caller.getTag().toString());

        TextView txtQty2 = (TextView) marketTable.findViewById(NetUtil.rowIdBase * 9 + vv); // buy qty
        TextView txtSym2 = (TextView) marketTable.findViewById(NetUtil.rowIdBase * 2 + vv); // sym
        TextView txtLtp2 = (TextView) marketTable.findViewById(NetUtil.rowIdBase * 1 + vv);

        hideAllPanels();
        resetQuoteView();
        updateOrderWindow(vv);
        setOrderFormForSymbol("BUY", txtSym2.getText().toString(), "", txtQty2.getText().toString(), txtLtp2.getText().toString());
        orderTable.setVisibility(View.VISIBLE);

        requestOneSymbol(txtSym2.getText().toString(), txtLtp2.getText().toString());

    }


    public void setMemberHeader(String memberCodeHeader)
    {
        try {
            TextView oShows = (TextView) cashPanel.findViewById(R.id.memberhead);
            oShows.setText(memberCodeHeader + " - " + NetUtil.userName);
        }catch (Exception ex){}
    }

    public void cmd1_click(View btnLogin) {

        if (!isNetworkAvailable(this) && !isProxyConfigured()) {
            if (!clickEnabled) {
                setTextByName("txtMessage","Device is not compatible");
                return;
            }
        } else {
            setTextByName("txtMessage","Disable VPN/Proxy");
            return;
        }

        btnLogin.setEnabled(false);
        Button cmdExitButton = (Button) findViewById(R.id.cmdExit);
        cmdExitButton.setEnabled(false);
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignore) {

        }

        try {

            EditText eTxtUserName = (EditText) findViewById(R.id.txtUserName);
            EditText eTxtPassword = (EditText) findViewById(R.id.txtPassword);
            EditText eTxtServer = (EditText) findViewById(R.id.txtServer);
            if (!eTxtUserName.getText().toString().equalsIgnoreCase("") && !eTxtPassword.getText().toString().equalsIgnoreCase("")) {
                eTxtServer.setText(eTxtServer.getText().toString().replace(" ", ""));
                startLogin();
            } else {
                ((TextView) findViewById(R.id.txtMessage)).setText("Please insert complete credentials");
                btnLogin.setEnabled(true);
                cmdExitButton.setEnabled(true);
            }
        } catch (Exception exs1) {
            return;
        }
    }

    public void cmdMnuLogOut(View btnLogout) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("Do you want to Log Out?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (connection != null) {
                    connection.running = false;
                    connection = null;
                }
                try {
                    Thread.sleep(500);
                    if (socket.isConnected())
                        socket.close();
                    socket = null;
                } catch (Exception ignored) {
                }

                NetUtil.password = "";
                ((EditText) findViewById(R.id.txtServer)).setText(readFile("ServerName"));
                ((EditText) findViewById(R.id.txtUserName)).setText(userName);
                ((EditText) findViewById(R.id.txtPassword)).setText("");
                loginTable.setVisibility(View.VISIBLE);
                clearLoginIndex();
                holdingTable2.setVisibility(View.GONE);
                loginPanel.setVisibility(View.GONE);

                baseMenuScroll.setVisibility(View.GONE);
                cashPanel.setVisibility(View.GONE);
                findViewById(R.id.cmdExit).setEnabled(true);


            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alertDlg = builder.create();
        alertDlg.show();

    }

    public void cmd_SendPaymentIdGeneration(View view) {

        clientSearchLayout.setTag("6");
        updateMarketWatchVisibility();
        clientSearchLayout.setTag("5");

    }


    public void cmd_chgPwdPin(View btnChgPwdPin) {
        Button tag_CPP = (Button) btnChgPwdPin;

        EditText txtOldPwdPin = (EditText) findViewById(getResources().getIdentifier("txtOldPwd", "id", getPackageName()));
        String oldPwdPin = txtOldPwdPin.getText().toString();
        EditText txtNewPwdPin = (EditText) findViewById(getResources().getIdentifier("txtNewPwd", "id", getPackageName()));
        String newPwdPin = txtNewPwdPin.getText().toString();
        EditText txtConfPwdPin = (EditText) findViewById(getResources().getIdentifier("txtConfPwd", "id", getPackageName()));
        String confPwdPin = txtConfPwdPin.getText().toString();

        if (tag_CPP.getTag().toString().equals("1")) {
            //Handle change password
            if (!newPwdPin.equals(oldPwdPin)) {
                if (newPwdPin.equals(confPwdPin)) {
                    sendMessage("~CHANGEP|PWD|" + NetUtil.userName + "|" + NetUtil.memberCode + "|" + XorHex.encode(newPwdPin) + "|" + XorHex.encode(confPwdPin) + "|" + XorHex.encode(oldPwdPin) + "$");

                } else {
                    ((TextView) findViewById(R.id.resetppconfirm)).setText("New and Confirm Passwords do not Match");
                }
            } else {
                ((TextView) findViewById(R.id.resetppconfirm)).setText("New and Old Passwords can not be Same");
            }
        } else {
            //Handle change pin

            if (!newPwdPin.equals(oldPwdPin)) {
                if (newPwdPin.equals(confPwdPin)) {
                    if (newPwdPin.length() == 4) {
                        sendMessage("~CHANGEP|PIN|" + NetUtil.userName + "|" + NetUtil.memberCode + "|" + XorHex.encode(newPwdPin) + "|" + XorHex.encode(confPwdPin) + "|" + XorHex.encode(oldPwdPin) + "$");
                    } else {
                        Toast.makeText(getApplicationContext(), "Pin length must be of 4 characters", Toast.LENGTH_LONG).show();
                    }
                } else {
                    ((TextView) findViewById(R.id.resetppconfirm)).setText("New and Confirm Pins do not match");
                }
            } else {
                ((TextView) findViewById(R.id.resetppconfirm)).setText("New and Old Pins can not be same");
            }
        }
        txtOldPwdPin.setText("");
        txtNewPwdPin.setText("");
        txtConfPwdPin.setText("");

    }

    public void cmd_chgPwdPinE(View btnChgpin) {
        Button tag_CPPe = (Button) btnChgpin;
        EditText txtOldPwdPine = (EditText) findViewById(getResources().getIdentifier("txtOldPwde", "id", getPackageName()));
        String oldPwdPine = txtOldPwdPine.getText().toString();
        EditText txtNewPwdPine = (EditText) findViewById(getResources().getIdentifier("txtNewPwde", "id", getPackageName()));
        String newPwdPine = txtNewPwdPine.getText().toString();
        EditText txtConfPwdPine = (EditText) findViewById(getResources().getIdentifier("txtConfPwde", "id", getPackageName()));
        String confPwdPine = txtConfPwdPine.getText().toString();

        if (!newPwdPine.equals(oldPwdPine)) {
            if (newPwdPine.equals(confPwdPine)) {
                sendMessage("~CHANGEPWD|" + NetUtil.userName + "|" + NetUtil.memberCode + "|" + XorHex.encode(newPwdPine) + "|" + XorHex.encode(confPwdPine) + "|" + XorHex.encode(oldPwdPine) + "$");
            } else {
                ((TextView) findViewById(R.id.resetppconfirme)).setText("New and Confirm Passwords do not Match");
            }
        } else {
            ((TextView) findViewById(R.id.resetppconfirme)).setText("New and Old Passwords can not be Same");
        }
        txtOldPwdPine.setText("");
        txtNewPwdPine.setText("");
        txtConfPwdPine.setText("");

    }

    public void cmd_showCashDeposit(View view) {
        TextView lastClicked = (TextView) view;

        hideAllPanels();
        clientSearchLayout.setTag("5");

        updateMarketWatchVisibility();

    }

    public void copyIban(View view) {    
        String ibanString = ((TextView) findViewById(R.id.txtPaymentId)).getText().toString();
        if (ibanString.length() > 20) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", ibanString);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, ibanString + " Iban: copied to clipboard", Toast.LENGTH_SHORT).show();
        }

    }
}
