package com.veltelio.touch;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import model.ChartSlice;
import model.AccountSummary;
import model.ChartData;

import app.core.AesEncryptor;
import app.core.CartItem;
import app.core.NetUtil;
import app.core.ScheduleEntry;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

// This file is one section of the MainActivity class. It holds the order form setup,
// the menu and navigation handlers, the notification and deposit helpers, and the
// account panel resets. Members used here but declared in other sections:
//   void sendMessage(String message)
//   void showPaymentIdPending()
//   void requestSymbolQuote(String symbol)
//   void requestOneSymbol(String symbol, String market)
//   void requestSymbolList()
//   void addMarketRow(String symbol)
//   void showPortfolioTab()
//   void showResetPinMessage(String message)
//   void setTextByName(String name, CharSequence text)
//   void updateMarketWatchVisibility()
//   void hideAllPanels()
//   void styleRedButton(Button button)
//   void setMovers(View view)
//   void setOrderType(View view)
//   void setOrderWindowSide(View view)
public class MainActivity extends AppCompatActivity {

    public static WebView webView;
    Socket socket;
    public TableLayout moversTable;
    public LinearLayout bankPanel;
    public LinearLayout bottomLayoutA;
    public AesEncryptor encryptor;
    public LinearLayout addRowLayout;
    public LinearLayout clientLayout, orderLayout;
    public ScrollView messageScroll, navScroll, clientScroll, exchangeScroll;
    public ProgressBar loadingBar;
    public LinearLayout cashDepositLayout;

    public ScrollView paymentScroll;
    public LinearLayout loginPanel, mboMbpLayout, technicalLayout, alertLayout, clientSearchLayout;
    public TableLayout tradeLogTable, loginTable, marketTable;
    public TableLayout navTable;
    /**
     * The pattern also matches an empty string; onAddRow's length check is what rejects short
     * input.
     */
    Pattern symbolPattern = Pattern.compile("^[a-zA-Z0-9-]*$");
    public TableLayout chainTable,  equationTable, outstandingTable;

    public TableLayout portfolioTable, cashDepositTable;
    public int lastFocusFlag;
    public int notificationBaseId;
    public ScrollView outstandingScroll;

    public ArrayList<ChartSlice> chartSlices;
    public ChartData chartData;
    public ArrayList<CartItem> holdings;
    public AccountSummary chartSeries;
    public ArrayList<String> holdingSymbols;

    /**
     * These are static, so every instance of the activity shares them and they outlive the
     * activity's recreation within the process.
     */
    public static boolean mboMbpActive = false;
    public static boolean autoRefresh = true;
    public Notification.Builder groupNotificationBuilder;
    public String lastMessage;
    ConnectionWorker connection;
    int activeButtonBackground;
    ViewGroup.LayoutParams buttonLayoutParams;

    public String shortSideTag = "SHORT";
    public String longBuySideTag = "LBUY";
    public String longBuyMfSideTag = "LBUY-MF";
    Map<String, ScheduleEntry> scheduleEntries = new HashMap<>();
    boolean indexLoading;

    public TextView moversLeaderLabel;
    private NotificationManager appNotificationManager;
    /**
     * The first argument picks the order side: BUY, SELL or SHORT select their buttons, and
     * anything else, including empty, selects long buy. The second argument is the symbol written
     * into the form. When index and lastForSell equal the two fixed markers, the limit order type
     * and the volume reset are skipped. A null argument throws.
     */
    public void setOrderFormForSymbol(String symbol, String lastForBuy, String index, String lastForSell, String marketTag)
    {
        // For the marker pair, orderTypeLimitId keeps whatever value it already held.
        if(!(index.equalsIgnoreCase("AABBCC") && lastForSell.equalsIgnoreCase("CCDDEE"))){
            orderTypeLimitId = MainActivity.this.getResources().getIdentifier("OrderTypeLimit", "id", MainActivity.this.getPackageName());
        }
        if (symbol.equalsIgnoreCase("BUY")) {
            setOrderWindowSide((TextView) findViewById(MainActivity.this.getResources().getIdentifier("OrderSideBuy", "id", MainActivity.this.getPackageName())));
        } else if (symbol.equalsIgnoreCase("SELL")) {
            setOrderWindowSide((TextView) findViewById(MainActivity.this.getResources().getIdentifier("OrderSideSell", "id", MainActivity.this.getPackageName())));
        } else if (symbol.equalsIgnoreCase("SHORT")) {
            setOrderWindowSide((TextView) findViewById(MainActivity.this.getResources().getIdentifier("OrderSideShort", "id", MainActivity.this.getPackageName())));
        } else{
            setOrderWindowSide((TextView) findViewById(MainActivity.this.getResources().getIdentifier("OrderSideLBuy", "id", MainActivity.this.getPackageName())));
        }
        if(!(index.equalsIgnoreCase("AABBCC") && lastForSell.equalsIgnoreCase("CCDDEE"))){
            setOrderType((TextView) findViewById(orderTypeLimitId));
        }
        ((TextView) findViewById(MainActivity.this.getResources().getIdentifier("OrderMkt", "id", MainActivity.this.getPackageName()))).setBackgroundResource(activeButtonBackground);
        ((TextView) findViewById(MainActivity.this.getResources().getIdentifier("submitOrder", "id", MainActivity.this.getPackageName()))).setBackgroundResource(activeButtonBackground);
        ((TextView) findViewById(MainActivity.this.getResources().getIdentifier("OrderFormMbo", "id", MainActivity.this.getPackageName()))).setBackgroundResource(activeButtonBackground);
        ((TextView) findViewById(MainActivity.this.getResources().getIdentifier("OrderFormMbp", "id", MainActivity.this.getPackageName()))).setBackgroundResource(activeButtonBackground);

        // The symbol's length sets its text size. For example, "ABCDEF" (6) gives 15sp and
        // "ABCDEFGH" (8) gives 13sp; every other length keeps 16sp.
        Float symbolFontSize = Float.valueOf(16.0f);
        if (lastForBuy.length() > 5 && lastForBuy.length() < 7) {
            symbolFontSize = Float.valueOf(15.0f);
        } else if (lastForBuy.length() > 7) {
            symbolFontSize = Float.valueOf(13.0f);
        }
        TextView symbolDisplay = (TextView) findViewById(MainActivity.this.getResources().getIdentifier("orderWindowSymbol", "id", MainActivity.this.getPackageName()));
        symbolDisplay.setText(lastForBuy);
        symbolDisplay.setTextSize(symbolFontSize.floatValue());
        ((TextView) findViewById(MainActivity.this.getResources().getIdentifier("orderWindowMkt", "id", MainActivity.this.getPackageName()))).setText(marketTag);
        TextView remPinButton = (TextView) findViewById(MainActivity.this.getResources().getIdentifier("RemPinCode", "id", MainActivity.this.getPackageName()));
        // Only a RemPinCode tag of "0" restyles that button and clears the PIN; any other tag
        // keeps the typed PIN. A null tag throws.
        if (remPinButton.getTag().toString().equalsIgnoreCase("0")) {
            remPinButton.setBackgroundResource(activeButtonBackground);
            ((EditText) findViewById(MainActivity.this.getResources().getIdentifier("OrderPin", "id", MainActivity.this.getPackageName()))).setText("");
        }
        ((EditText) findViewById(MainActivity.this.getResources().getIdentifier("OrderSymbol", "id", MainActivity.this.getPackageName()))).setText(lastForBuy);
        ((EditText) findViewById(MainActivity.this.getResources().getIdentifier("OrderPrice", "id", MainActivity.this.getPackageName()))).setText("");
        // The market tag is decided in order: an ETF suffix gives REG, a symbol without a hyphen
        // takes marketTag, and a hyphenated one gives FUT. A hyphenated symbol ending in ETF
        // therefore still gets REG. The text and the tag are always set together.
        TextView orderWindowMkt = (TextView) findViewById(MainActivity.this.getResources().getIdentifier("OrderMkt", "id", MainActivity.this.getPackageName()));
        if (lastForBuy.endsWith("ETF")) {
            orderWindowMkt.setText("REG");
            orderWindowMkt.setTag("REG");
        }else if (!lastForBuy.contains("-")) {
            orderWindowMkt.setText(marketTag);
            orderWindowMkt.setTag(marketTag);
        } else {
            orderWindowMkt.setText("FUT");
            orderWindowMkt.setTag("FUT");
        }
        // The volume is cleared and focused, so the next keystroke goes into it.
        if(!(index.equalsIgnoreCase("AABBCC") && lastForSell.equalsIgnoreCase("CCDDEE"))){
            EditText volume = (EditText) findViewById(MainActivity.this.getResources().getIdentifier("OrderVolume", "id", MainActivity.this.getPackageName()));
            volume.setText("");
            volume.requestFocus();
        }
    }

    int orderTypeLimitId;
    public void exitApplicationwithConfirmation(View v) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // The dialog cannot be dismissed by back or an outside touch; the user must answer Yes or
        // No.
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Do you want to Exit?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The worker's running flag is cleared first. Then the UI thread pauses half a
                // second before the socket is closed. Exceptions from the pause or the close are
                // swallowed, so the password is always cleared and the activity always finishes.
                if (connection != null) {
                    connection.running = false;
                    connection = null;
                }
                try {
                    Thread.sleep(500);
                    if (socket != null && socket.isConnected()) {
                        socket.close();
                        socket = null;
                    }
                } catch (Exception e) {
                }
                NetUtil.password = "";
                finish();
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog exitAlert = alertDialog.create();
        exitAlert.show();
    }


    /**
     * The symbol field is first resynced to the displayed symbol, so the added volume applies to
     * the shown instrument. An empty volume becomes 100; otherwise the number is parsed and
     * raised, e.g. "250" becomes "350". Non-numeric text or a value beyond int range throws
     * NumberFormatException, and sums past Integer.MAX_VALUE wrap negative.
     */
    public void addVolume100() {
        EditText symbolField = (EditText) findViewById(getResources().getIdentifier("OrderSymbol", "id", getPackageName()));
        TextView symbolLabel = (TextView) findViewById(getResources().getIdentifier("orderWindowSymbol", "id", getPackageName()));
        if (!symbolField.getText().toString().equalsIgnoreCase(symbolLabel.getText().toString())) {
            symbolField.setText(symbolLabel.getText().toString());
        }
        EditText volumeField = (EditText) findViewById(getResources().getIdentifier("OrderVolume", "id", getPackageName()));
        volumeField.requestFocus();
        String currentText = volumeField.getText().toString().trim();
        if (currentText.equalsIgnoreCase("")) {
            volumeField.setText("100");
        } else {
            volumeField.setText("" + (Integer.parseInt(currentText) + 100));
        }
        // The cursor moves to the end, so further typing appends digits.
        volumeField.setSelection(volumeField.getText().length());
    }

    /**
     * Swap layout and populate the Payment ID display.
     * @param paymentId the Payment ID to show
     */
    public void showPaymentId(String paymentId) {
        TableRow row1 = (TableRow) findViewById(R.id.LayoutCashDepositSvRow1);
        TableRow row2 = (TableRow) findViewById(R.id.LayoutCashDepositSvRow2);
        row1.setVisibility(View.VISIBLE);
        row2.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
        paymentScroll.setVisibility(View.VISIBLE);
        TextView b = (TextView) findViewById(R.id.paymentIdCode);
        b.setVisibility(View.VISIBLE);
        TextView d = (TextView) findViewById(R.id.descriptionPaymentId);
        Button b1 = (Button) findViewById(R.id.cmdSendRequestPayment);
        TextView c = (TextView) findViewById(R.id.txtPaymentId);
        c.setHint("Your Payment ID request sent");
        c.setText(paymentId);
        // TYPE_NULL stops editing while setTextIsSelectable still lets the user copy the ID.
        c.setInputType(InputType.TYPE_NULL);
        c.setTextIsSelectable(true);
        b1.setText("ID Generated");
        // Disabling the button stops a second generate request from this screen.
        b1.setEnabled(false);

        d.setText(Html.fromHtml("<br>You can make your deposit using the above Payment ID through your own bank account via internet banking or your mobile banking application. please use one of the following methods:<br>" +
                "<ul>" +
                "<li><b>Raast</b> - Free of cost</li>" +
                "<li><b>IBFT / IFT</b> - Charges may apply as per your bank's schedule</li>" +
                "</ul>" +
                "<b>Important Notes</b>:<br>" +
                "<ul>" +
                "<li>Payments made from third-party accounts will not be accepted. Such transactions will be reversed to the originating account and may incur applicable penalties and charges.</li>" +
                "<li>Raast transfers are free and offer immediate credit to your account.</li>" +
                "</ul>"));

    }

    /**
     * This is the same as addVolume100 with a step of 500: empty gives "500", and "250" gives
     * "750".
     */
    public void addVolume500() {
        EditText symbolField = (EditText) findViewById(getResources().getIdentifier("OrderSymbol", "id", getPackageName()));
        TextView symbolLabel = (TextView) findViewById(getResources().getIdentifier("orderWindowSymbol", "id", getPackageName()));
        if (!symbolField.getText().toString().equalsIgnoreCase(symbolLabel.getText().toString())) {
            symbolField.setText(symbolLabel.getText().toString());
        }
        EditText volumeField = (EditText) findViewById(getResources().getIdentifier("OrderVolume", "id", getPackageName()));
        volumeField.requestFocus();
        String currentText = volumeField.getText().toString().trim();
        if (currentText.equalsIgnoreCase("")) {
            volumeField.setText("500");
        } else {
            volumeField.setText("" + (Integer.parseInt(currentText) + 500));
        }
        volumeField.setSelection(volumeField.getText().length());
    }

    /**
     * This sends the fixed request, then swaps the request rows for the confirmation rows and
     * blanks the confirmation text.
     */
    public void getSlpPwd(View v) {
        sendMessage("~SL02|45$");
        TableRow rowSlpPwdDesc = (TableRow) findViewById(R.id.rowSlpPwdDesc);
        rowSlpPwdDesc.setVisibility(View.GONE);
        TableRow rowSlpPwd = (TableRow) findViewById(R.id.rowSlpPwd);
        rowSlpPwd.setVisibility(View.GONE);
        TableRow rowGetSlpPwd = (TableRow) findViewById(R.id.rowGetSlpPwd);
        rowGetSlpPwd.setVisibility(View.GONE);

        TableRow rowSlpPwdDesc2 = (TableRow) findViewById(R.id.rowSlpPwdDesc2);
        rowSlpPwdDesc2.setVisibility(View.VISIBLE);
        TableRow rowSlpGotIt = (TableRow) findViewById(R.id.rowSlpGotIt);
        rowSlpGotIt.setVisibility(View.VISIBLE);

        TextView t = (TextView) findViewById(R.id.txtSlpConfirmation);
        t.setText("");
    }

    /**
     * The page loads only when i is 1 and autoRefresh is set. Clearing the static flag makes later
     * calls do nothing until something sets it back to true.
     */
    public void loadWebPage(String s, int i) {
        if (i == 1 && autoRefresh) {
            webView.loadUrl(s);
            // Links followed inside the page are loaded in this same WebView.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView wb, String url) {
                    wb.loadUrl(url);
                    return false;
                }
            });
            autoRefresh = false;
        }
    }

    /**
     * Besides blanking the index bar, this clears indexLoading just like resetIndexLoading.
     */
    public void clearLoginIndex() {
        TableRow tableRow = (TableRow) findViewById(R.id.logintopindexbar);
        tableRow.setBackground(null);
        setTextByName("LoginIndexDisplay", "");
        setTextByName("LoginIndexValueDisplay", "");
        setTextByName("LoginIndexChgDisplay", "");
        setTextByName("LoginIndexVolumeDisplay", "");

        indexLoading = false;
    }

    /**
     * This differs from hideProgress only in the loading bar's visibility. Both keep the deposit
     * layout shown with the payment ID parts hidden.
     */
    public void showProgress() {
        loadingBar.setVisibility(View.VISIBLE);
        paymentScroll.setVisibility(View.GONE);
        TextView b = (TextView) findViewById(R.id.paymentIdCode);
        b.setVisibility(View.GONE);
        cashDepositLayout.setVisibility(View.VISIBLE);
    }

    public void resetIndexLoading() {
        indexLoading = false;
    }

    public void hideProgress() {
        loadingBar.setVisibility(View.GONE);
        paymentScroll.setVisibility(View.GONE);
        TextView b = (TextView) findViewById(R.id.paymentIdCode);
        b.setVisibility(View.GONE);
        cashDepositLayout.setVisibility(View.VISIBLE);
    }

    /**
     * These fields are blanked before the equation request in refreshCurrentTab, so old figures
     * are not shown while the reply is awaited.
     */
    public void clearAccountFields() {
        setTextByName("accBal", "");
        setTextByName("futProfitWHEXPO", "");
        setTextByName("holdSold", "");
        setTextByName("availableBal", "");
        setTextByName("crLimit", "");
        setTextByName("secMktVal", "");
        setTextByName("secMarginValReg", "");
        setTextByName("secMarginValFut", "");
        setTextByName("ProLosReg", "");
        setTextByName("ProLosFut", "");
        setTextByName("NetEqReg", "");
        setTextByName("NetEqFut", "");
        setTextByName("MarPolReg", "");
        setTextByName("MarPolFut", "");
        setTextByName("trLimitCash", "");
        setTextByName("trLimitReg", "");
        setTextByName("trLimitFut", "");
        setTextByName("ExpoCash", "");
        setTextByName("ExpoReg", "");
        setTextByName("ExpoFut", "");
        setTextByName("TrLimitCash", "");
        setTextByName("TrLimitReg", "");
        setTextByName("TrLimitFut", "");
        setTextByName("utlicashfpr", "");
        setTextByName("withdrawalrequest", "");
        setTextByName("netWorthVal", "");
    }

    int lastNotificationId;
    public static int notificationCount = 0;
    /**
     * On Android O and later, each call posts a new child under the next lastFocusFlag id and
     * re-posts the group summary under notificationBaseId. Children pile up while the summary is
     * replaced. Before O, every notification uses id 1 and replaces the previous one.
     */
    public void showNotification(String title, String content) {
        // The group key follows notificationBaseId; a base of 7 gives "bundle_notification_7". The
        // child and the summary must share this key to be bundled.
        String GROUP_KEY_WORK_EMAIL = "bundle_notification_" + notificationBaseId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                String NOTIFICATION_CHANNEL_ID = "channel_id";
                String CHANNEL_NAME = "channel_name";
                String BUNDLE_NOTIFICATION_CHANNEL_ID = "bundle_channel_id";
                String BUNDLE_CHANNEL_NAME = "bundle_channel_name";
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The two channels are created only while fewer than two channels exist.
                    // Re-creating a channel with an existing id updates it rather than adding
                    // another.
                    if (appNotificationManager.getNotificationChannels().size() < 2) {
                        NotificationChannel groupChannel = new NotificationChannel(BUNDLE_NOTIFICATION_CHANNEL_ID, BUNDLE_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                        appNotificationManager.createNotificationChannel(groupChannel);
                        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                        appNotificationManager.createNotificationChannel(notificationChannel);
                    }
                }
                groupNotificationBuilder = new Notification.Builder(this, BUNDLE_NOTIFICATION_CHANNEL_ID).setGroup(GROUP_KEY_WORK_EMAIL)
                        .setGroupSummary(true).setContentTitle(title).setContentText(content)
                        .setSmallIcon(R.drawable.veltelio64).setContentIntent(pendingIntent);

                // Each child notification takes the next id after the summary's
                if (lastFocusFlag == notificationBaseId) {
                    lastFocusFlag++;
                } else {
                    lastFocusFlag++;
                }
                Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This uses the same target and request code 0 as pendingIntent. With
                // FLAG_UPDATE_CURRENT, both therefore resolve to one PendingIntent.
                PendingIntent pendingIntent2 = PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);

                Notification.Builder notificationBuilderA = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID).setGroup(GROUP_KEY_WORK_EMAIL)
                        .setContentTitle(title).setContentText(content)
                        .setSmallIcon(R.drawable.veltelio64).setGroupSummary(false).setContentIntent(pendingIntent2);

                appNotificationManager.notify(lastFocusFlag, notificationBuilderA.build());
                appNotificationManager.notify(notificationBaseId, groupNotificationBuilder.build());
            } catch (Exception e) {
            }
        } else {
            long when = System.currentTimeMillis();
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, 0);
            Notification notification = new Notification.Builder(getApplicationContext()).setContentTitle(title).setContentText(
                    content).setSmallIcon(R.drawable.veltelio64).setContentIntent(pendingIntent).setWhen(when).setAutoCancel(true).build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notification.defaults |= Notification.DEFAULT_SOUND;
            notificationManager.notify(1, notification);
        }
        // The count rises even when posting failed inside the swallowed exception above.
        notificationCount++;
    }

    /**
     * clientSearchLayout's tag records the active client tab. The menu handlers set 1 to 4, and
     * this method maps 1 to outstanding, 2 to trade log, 3 to equation, 4 to holdings, and 5 and 6
     * to the deposit requests. Any other tag does nothing, and a null tag throws.
     */
    public void refreshCurrentTab(){
        if (clientSearchLayout.getTag().toString().equalsIgnoreCase("1")) {
            sendMessage("~OUTSTANDING|ALL||" + NetUtil.userName + "|||||||$");
        } else if (clientSearchLayout.getTag().toString().equalsIgnoreCase("2")) {
            // The table and lastResponse are cleared before the request goes out, so the reply is
            // not appended to the old rows.
            tradeLogTable.removeAllViews();
            NetUtil.lastResponse = "";
            sendMessage("~TLOG|0|" + NetUtil.userName + "|$");
        } else if (clientSearchLayout.getTag().toString().equalsIgnoreCase("3")) {
            clearAccountFields();
            sendMessage("~EQUATION|" + NetUtil.userName + "|$");
        } else if (clientSearchLayout.getTag().toString().equalsIgnoreCase("4")) {
            portfolioTable.removeAllViews();
            showPortfolioTab();
            sendMessage("~HOLDING|" + NetUtil.userName + "|$");
        } else if (clientSearchLayout.getTag().toString().equalsIgnoreCase("5")) {
            sendMessage("~CDCRAAST|" + NetUtil.userName + "|$");
            showProgress();
        } else if (clientSearchLayout.getTag().toString().equalsIgnoreCase("6")) {
            sendMessage("~CDCRAASTGEN|" + NetUtil.userName + "|$");
            showPaymentIdPending();
        }
    }

    /**
     * Views in a market row are found by offsetting the row's id by multiples of
     * NetUtil.maxLength. With maxLength 50 and row id 3, the market text is at id 53 and the
     * symbol is in the tag of the view at id 103. Any failure is swallowed and the click does
     * nothing, including a click from a view that is not three levels below a TableRow.
     */
    public void mkt_click(View v) {
        try {
            TableRow parent = (TableRow) v.getParent().getParent().getParent();
            int rowNum = parent.getId();
            TextView symbolTextView = (TextView) findViewById(rowNum + (1 * NetUtil.maxLength));
            View userNameTextView = findViewById(rowNum + (2 * NetUtil.maxLength));
            String marketValuetag = symbolTextView.getText().toString();
            String symbolName = userNameTextView.getTag().toString();
            // ETF symbols are left unchanged. A market of REG or ODL is shown as REG and one REG
            // quote is requested. Any other market text is ignored.
            if (symbolName.endsWith("ETF")) {
            } else if (marketValuetag.equals("REG") || marketValuetag.equals("ODL")) {
                symbolTextView.setText("REG");
                requestOneSymbol(symbolName, "REG");
            }
        } catch (Exception ex) {
        }
    }

    public void mnuHome_Click(View v) {
        // Handlers that cast v without a try block throw if the view is not a Button. The Indices
        // and Nav handlers swallow such failures.
        Button b = (Button) v;
        hideAllPanels();
        styleRedButton(b);
        bottomLayoutA.setVisibility(View.VISIBLE);
    }

    public void mnuIndices_Click(View v) {
        try {
            Button b = (Button) v;
            hideAllPanels();
            styleRedButton(b);
            exchangeScroll.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
    }

    public void mnuMBOMBP_Click(View v) {
        Button b = (Button) v;
        hideAllPanels();
        styleRedButton(b);
        mboMbpLayout.setVisibility(View.VISIBLE);
        // Nothing in these handlers sets this static flag back to false.
        mboMbpActive = true;
    }

    public void mnuMessageWindow_Click(View v) {
        Button b = (Button) v;
        hideAllPanels();
        styleRedButton(b);
        messageScroll.setVisibility(View.VISIBLE);
    }

    public void mnuMovers_Click(View v) {
        moversTable.removeAllViews();
        Button b = (Button) v;
        hideAllPanels();
        styleRedButton(b);
        bankPanel.setVisibility(View.VISIBLE);
        setMovers(moversLeaderLabel);
    }

    public void mnuNav_Click(View v) {
        try {
            hideAllPanels();
            navScroll.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
    }

    public void mnuNetEq_Click(View v) {
        Button b = (Button) v;
        hideAllPanels();
        styleRedButton(b);
        // The tag set here is what refreshCurrentTab reads to choose the request for this tab.
        clientSearchLayout.setTag("3");
        updateMarketWatchVisibility();
        clientLayout.setVisibility(View.VISIBLE);
    }

    public void mnuOutstanding_Click(View v) {
        outstandingTable.removeAllViews();
        Button b = (Button) v;
        hideAllPanels();
        styleRedButton(b);
        clientSearchLayout.setTag("1");
        updateMarketWatchVisibility();
        outstandingScroll.setVisibility(View.VISIBLE);
        try {
            Thread.sleep(100);
        } catch (Exception ex) {
        }
    }

    public void mnuPortfolio_Click(View v) {
        Button b = (Button) v;
        hideAllPanels();
        styleRedButton(b);
        // The cached holdings lists are dropped to null, so code reading them must expect null
        // until the next holdings reply.
        chartSlices = null;
        holdingSymbols = null;
        holdings = null;
        portfolioTable.removeAllViews();
        clientSearchLayout.setTag("4");
        updateMarketWatchVisibility();
        alertLayout.setVisibility(View.VISIBLE);
    }

    public void mnuReset_Click(View v) {
        Button b = (Button) v;
        hideAllPanels();
        styleRedButton(b);
        showResetPinMessage("");
        orderLayout.setVisibility(View.VISIBLE);
    }

    public void mnuTechnicalAnalysis_Click(View v) {
        Button b = (Button) v;
        hideAllPanels();
        styleRedButton(b);
        technicalLayout.setVisibility(View.VISIBLE);
        // The request is sent and the page loaded only while autoRefresh is set. Unlike
        // loadWebPage, this handler leaves the flag unchanged.
        if (autoRefresh){
            sendMessage("~CAPITALSTAKE|$");
            webView.loadUrl(NetUtil.lastError);
        }
    }

    public void mnuTradelog_Click(View v) {
        tradeLogTable.removeAllViews();
        Button b = (Button) v;
        hideAllPanels();
        styleRedButton(b);
        clientSearchLayout.setTag("2");
        updateMarketWatchVisibility();
        clientScroll.setVisibility(View.VISIBLE);
        try {
            Thread.sleep(100);
        } catch (Exception ex) {
        }
        NetUtil.lastResponse = "";
    }

    /**
     * The view scales from 0.8 to 1.0 around its centre for 200 ms. With 3 reverse repeats there
     * are 4 passes, 800 ms in total, and the last pass ends at 0.8.
     */
    public Animation createPulseAnimation() {
        ScaleAnimation pulseAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(200);
        pulseAnimation.setInterpolator(new LinearInterpolator());
        pulseAnimation.setRepeatCount(3);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        return pulseAnimation;
    }

    /**
     * A symbol is added only when the queue has room, it is not already in the market table, it
     * has 3 or more characters of letters, digits or hyphens, and it appears in
     * NetUtil.clientNames. The input box is emptied on every path.
     */
    public void onAddRow(View v) {
        try {
            AutoCompleteTextView symbolListView = (AutoCompleteTextView) findViewById(R.id.symbolListView);
            if (NetUtil.pendingQueue.isFull() == false) {
                String symbol = symbolListView.getText().toString().toUpperCase();
                TextView tv = (TextView) marketTable.findViewWithTag(symbol);
                if (tv == null) {
                    Matcher m = symbolPattern.matcher(symbol);
                    boolean matchFound = m.matches();
                    if (symbol.length() > 2 && matchFound) {
                        if (NetUtil.clientNames.contains(symbol)) {
                            // listDelimiter starts as ",", so each symbol sits between commas:
                            // adding ABC then XYZ gives ",ABC,XYZ,".
                            listDelimiter += symbol + ",";
                            // The row is added before the list and quote requests are sent.
                            addMarketRow(symbol);
                            requestSymbolList();
                            requestSymbolQuote(symbol);
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // With no focused view this throws. The row has already been added by
                            // then, and the exception is swallowed.
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        } else {
                            Toast toast = Toast.makeText(getApplicationContext(), "Invalid Symbol", Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }else{
                        Toast toast = Toast.makeText(getApplicationContext(), "Invalid Symbol", Toast.LENGTH_LONG);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Symbol already in your Profile", Toast.LENGTH_LONG);
                    toast.show();
                }
                symbolListView.setText("");
            } else {
                // When the queue is full, the add-row bar is hidden as well.
                Toast.makeText(getApplicationContext(), "You can't Add more than " + NetUtil.maxLength + " Symbols", Toast.LENGTH_LONG).show();
                symbolListView.setText("");
                addRowLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both orientations request portrait, so a turn to landscape is pushed straight back.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    String listDelimiter = ",";
}
