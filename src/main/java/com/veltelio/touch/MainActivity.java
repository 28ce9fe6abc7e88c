package com.veltelio.touch;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

import chart.ChartSlice;
import chart.AccountSummary;
import chart.ChartData;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.PieChart;

import app.core.AesEncryptor;
import app.core.CartItem;
import app.core.ClientArrayAdapter;
import app.core.DiscountCalculator;
import app.core.NetUtil;
import app.core.ObjectQueue;
import app.core.ScheduleEntry;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity {

    public static WebView chartViewer;
    /**
     * Static, so the cache outlives any one activity instance. Hashtable rejects null keys and
     * values, so a null symbol or graph text cannot be stored.
     */
    public static Hashtable<String, String> pageCache = new Hashtable<String,String>();
    public static boolean mboMbpActive = false;
    public static boolean autoRefresh=true;
    public static Boolean loggedIn = false;
    public static String rootStatus="N";
    public static String clientCode = "", clientName = "";
    public static int notificationCount =0;

    String listDelimiter = ",";
    String fieldDelimiter = ",";
    public AesEncryptor aesEncryptor;
    SocketListener fetchTask;
    Thread fetchThread;
    Socket socket;
    PrintWriter writer;
    String userName = "";
    Pattern symbolPattern = Pattern.compile("^[a-zA-Z0-9-]*$");
    public TableLayout equationTable, orderTable, marketTable, loginTable, tradeLogTable, messageTable;
    public TableLayout navTable, bankTable, accountTable, orderBookTable, outstandingTable;
    public TableLayout mboMbpTable, alertTable, holdingTable, moversTable, portfolioTable;
    TableRow selectedRow;
    public TableRow dropZoneRow, dropZoneSubRow, dropZoneHideRow;
    public ProgressBar loadingBar;
    public ScrollView messageScroll;
    public ScrollView navScroll;
    public ScrollView accountScroll;
    public ScrollView outstandingScroll;
    public ScrollView cashDepositScroll;
    public ScrollView paymentScroll;
    public HorizontalScrollView hs;
    public LinearLayout bottomLayoutA, bottomLayoutB, equationLayout, orderLayout, alertLayout, bankLayout, accountLayout, loginPanel, marketLayout, detailPanel, detailPanel2, mboMbpLayout, chartPanel, chartContainerLayout, bankPanel, clientLayout, clientSearchLayout,cashDepositLayout,cashPanel,paymentOptionsPanelB,technicalLayout;
    public TextView userFullName;
    public ImageView menuIcon, cancelOrderIcon, withdrawCancelIcon;

    boolean indexLoading = false;
    public Button actionButton;
    int dragEvents, dragFromIndex, activeButtonBackground;
    public String selectedSymbol;
    public String selectedMarket;
    public final CharSequence appTitle = "Veltelio";
    public AccountSummary chartSeries;
    public ChartData chartData;
    public CandleStickChart candleChart;
    public String lastMessage = "";
    public final String channelId = "veltelio_notification_channel_01";
    private NotificationManager appNotificationManager;
    public ArrayList<CartItem> holdings;
    public ArrayList<String> holdingSymbols;
    ViewGroup.LayoutParams buttonLayoutParams;
    int orderTypeLimitId;
    int lastNotificationId=4;
    public Notification.Builder groupNotificationBuilder;
    public NotificationManager notificationManager;
    Map<String,ScheduleEntry> symbolCache=new HashMap<>();
    public PieChart allocationChart;
    public String buyLabel="BUY";
    public String shortSideTag = "SHORT";
    public String sellLabel="SELL";
    public int[] chartColors=new int[]{R.color.pccolor1,R.color.pccolor2,R.color.pccolor3,R.color.pccolor4,R.color.pccolor5,R.color.pccolor6,R.color.pccolor7,R.color.pccolor8,R.color.pccolor9,R.color.pccolor10,R.color.pccolor11,R.color.pccolor12,R.color.pccolor13,R.color.pccolor14};
    public DiscountCalculator settings = new DiscountCalculator();
    public ObjectQueue marketDataHelper = new ObjectQueue();
    public int moversMode=0;
    public String buySideCode = "LBUY";
    public String brokerCode="LBUY-MF";
    public ArrayList<ChartSlice> chartSlices;
    public int notificationBaseId=100;
    /**
     * Field initializers run in textual order, so this starts at 100.
     */
    public int lastFocusFlag=notificationBaseId;
    String[] indexSymbols=new String[]{"KSE100","ALLSHR","KSE30","KMI30"};
    /**
     * Two decimals with grouping, so 1234.5 prints as "1,234.50".
     */
    public DecimalFormat amountFormat = new DecimalFormat("#,##0.00");
    public DecimalFormat quantityFormat = new DecimalFormat("#,###");
    /**
     * At most two decimals, no grouping, trailing zeros dropped: 2.456 prints "2.46" and 3.0
     * prints "3".
     */
    public DecimalFormat percentFormat = new DecimalFormat("#.##");
    public boolean firstLoad = true;

    private int dpToPx(int dp){
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel. For example, 3 dp at density
        // 2.625 is 7.875, which becomes 8 rather than 7.
        int px = (int)((dp * displayMetrics.density) + 0.5f);
        return px;
    }

    private void requestSymbolQuote(String c){
        try{
            String orderCategory="";
            // Futures symbols carry a dash, except ETFs
            if(!c.endsWith("ETF") && c.contains("-"))
                orderCategory="FUT";
            else
                orderCategory="REG";
            // Fields are '|'-separated and the line ends with '$'. "ABC-JAN" gives
            // "1SREQ|ABC-JAN|FUT|$".
            sendMessage("1SREQ|"+c+"|"+orderCategory+"|$");
        }catch (Exception ex){

        }
    }
    private void requestOneSymbol(String c,String oc){
        try{
            sendMessage("ONESYMBOLREQ|"+c+"|"+oc+"|$");
        }catch(Exception ex){

        }
    }

    public int loginAttempts=0;
    /**
     * Both branches end the same way: a new ConnectionWorker replaces the field and is executed. A
     * previous worker is only dropped from the field, not stopped here.
     */
    private void startLogin(){
        if(connection !=null){
            connection = new ConnectionWorker(MainActivity.this);
            connection.execute();
        }
        else{
            connection=null;
            connection = new ConnectionWorker(MainActivity.this);
            connection.execute();
        }
    }

    ConnectionWorker connection;

    private boolean isDragFailed(DragEvent event) {
        return !event.getResult();
    }

    // Pads the view by the system bar insets and consumes them
    private static WindowInsetsCompat applySystemBarInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    public void showPaymentIdPending(){
        TableRow row1=this.findViewById(R.id.LayoutCashDepositSvRow1);
        TableRow row2=this.findViewById(R.id.LayoutCashDepositSvRow2);
        row1.setVisibility(View.GONE);row2.setVisibility(View.GONE);

        this.loadingBar.setVisibility(View.GONE);
        this.paymentScroll.setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.paymentIdCode)).setVisibility(View.GONE);

        TextView paymentId = (TextView)this.findViewById(R.id.descriptionPaymentId);
        Button btn=this.findViewById(R.id.cmdSendRequestPayment);
        TextView idCode = (TextView) this.findViewById(R.id.txtPaymentId);
        idCode.setHint("Your Payment ID request sent");
        // TYPE_NULL keeps the keyboard away while the text stays selectable. Clearing the text
        // lets the hint show.
        idCode.setInputType(InputType.TYPE_NULL);idCode.setTextIsSelectable(true);idCode.setText("");
        btn.setText("ID Generation Pending");
        // Disabled so the request cannot be sent again while the ID is pending.
        btn.setEnabled(false);
        paymentId.setText(Html.fromHtml("<br><b>Your Payment ID is being generated</b>.<br>Please wait..<br>"));
    }

    public void retryConnection(){
        // Sleeps 7.5 seconds on the calling thread before the status text is set. An interrupt
        // skips the text but not the rest of the method.
        try{Thread.sleep(7500);
            TextView msgBox=(TextView)findViewById(R.id.txtMessage);
            msgBox.setText("Please Wait! Reinitializing connection");
        }catch (Exception p){}
        NetUtil.password="";
        // Retry the login only once, and only if a password was entered
        if( ((EditText)findViewById(R.id.txtPassword)).getText().length()>1 && loginAttempts<1)
            this.cmd1_click(findViewById(R.id.cmdLogin));

        // Incremented on every call, retried or not. Once it reaches 1 the retry condition above
        // stays false.
        loginAttempts++;
    }

    public String readFile(String fileName){
        try {
            FileInputStream fis = openFileInput(fileName);
            String content = "";
            while (true) {
                int ch = fis.read();
                if (ch == -1) break;
                // Each byte becomes one char, so a character stored in more than one byte comes
                // back as several chars.
                content += Character.toString((char)ch);
            }
            return content;
        }
        catch (Exception e) {
            // A missing file, an unreadable file and an empty file all yield "".
            return "";
        }
    }

    public void CancelAllOrder(final View v){
        try{
            // A view without a tag throws here, and the catch means no dialog is shown.
            final String d= v.getTag().toString();
            new AlertDialog.Builder(this).setTitle("Order Cancel Confirmation").setMessage("Sure! Cancel all Orders").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try{

                            // The class "[//@]" matches a single '/' or '@', so one tag carries
                            // several commands. With "A@B//C" the pieces are "A", "B", "" and "C",
                            // and three messages go out.
                            String[] dd= d.split("[//@]");
                            for(int i=0;i<dd.length;i++){
                                if(dd[i].length()>0)
                                    sendMessage(dd[i]);
                            }
                        outstandingTable.removeAllViews();
                        hideAllPanels();
                        outstandingScroll.setVisibility(View.VISIBLE);
                        try{ Thread.sleep(100);}catch (Exception cc){}
                        // Queued after the cancels, so the refreshed list is requested only once
                        // every cancel is in the queue.
                        sendMessage("~OUTSTANDING|ALL|||||||||$");

                    }catch(Exception ex){

                    }
                }}).setNegativeButton("No", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    try{
                        cancelOrderIcon=null;
                    }catch(Exception s){

                    }
                }
            }).show();
        }catch(Exception ex){

        }
    }
    public void CancelOrder(final View v){
        try{
            final String d= v.getTag().toString();
            cancelOrderIcon=(ImageView) v;
            String[] dd= d.split("[//|]");
            // The tag is split on '/' or '|', and fields 3, 5, 6 and 7 fill the prompt. A tag with
            // fewer than eight fields throws here, and no dialog appears.
            new AlertDialog.Builder(this).setTitle("Order Cancel Confirmation").setMessage("Sure! Cancel "+ dd[3]+ " Order of " +dd[6] + " Qty: " + dd[5]+ " Rate: " + dd[7]+"?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try{
                            // The whole tag, unsplit, is sent as the cancel message.
                            sendMessage(d);
                        outstandingTable.removeAllViews();
                        hideAllPanels();
                        updateMarketWatchVisibility();
                        outstandingScroll.setVisibility(View.VISIBLE);
                        // Dialog click handlers run on the UI thread, so this pause freezes the
                        // screen before the refresh is queued.
                        try{ Thread.sleep(150);}catch (Exception cc){}
                        // Member codes D, M and N refresh only the client in the list; other
                        // logins refresh all orders.
                        if(NetUtil.memberCode.equals("D") || NetUtil.memberCode.equals("M") || NetUtil.memberCode.equals("N")) {
                            String clientCode=((AutoCompleteTextView)findViewById(R.id.clientListView)).getText().toString().toUpperCase();
                            sendMessage("~OUTSTANDING|ALL||"+clientCode+"|||||||$");
                        }
                        else
                            sendMessage("~OUTSTANDING|ALL|||||||||$");


                    }catch(Exception ex){
                    }
                }}).setNegativeButton("No", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    try{
                        cancelOrderIcon=null;
                    }catch(Exception s){

                    }
                }
            }).show();
        }catch(Exception ex){

        }
    }
    public void CancelWithDrawalRequest(View v){
        try{
            withdrawCancelIcon=(ImageView) v;
            TextView canCelAmount=(TextView)findViewById(R.id.withdrawalrequest);
            // Only the exact text "(0)" is rejected here. A zero written another way, such as
            // "(0.00)", is stopped by the numeric test in the dialog.
            if(canCelAmount.getText().toString().equals("") || canCelAmount.getText().toString().equals("(0)") )
                return;

            new AlertDialog.Builder(this).setTitle("Withdrawal Request Cancel Confirmation").setMessage("Sure! Cancel Withdrawal Request ?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try{
                        if(!NetUtil.memberCode.equals("D") && !NetUtil.memberCode.equals("M") && !NetUtil.memberCode.equals("N")){
                            TextView canCelAmount=(TextView)findViewById(R.id.withdrawalrequest);
                            // Parentheses and thousands separators are stripped before parsing, so
                            // "(1,250.00)" gives 1250.0 and the request is sent. Text that still
                            // fails to parse throws, the catch drops it, and nothing is sent.
                            if(canCelAmount.getText().toString().equals("") || !(Double.parseDouble(canCelAmount.getText().toString().replace("(","").replace(")","").replace(",",""))>0) )
                                return;
                            sendMessage("~CWITHDRAW|" + NetUtil.userName+"|0$");
                        }
                        else{
                            // Member logins cancel for the client typed in the list, uppercased.
                            // An empty client code sends nothing.
                            String clientCode=((AutoCompleteTextView)findViewById(R.id.clientListView)).getText().toString().toUpperCase();
                            if(clientCode.equals(""))
                                return;
                            TextView canCelAmount=(TextView)findViewById(R.id.withdrawalrequest);
                            if(canCelAmount.getText().toString().equals("") || !(Double.parseDouble(canCelAmount.getText().toString().replace("(","").replace(")","").replace(",",""))>0) )
                                return;
                            sendMessage("~CWITHDRAW|"+clientCode+"|0$");
                        }

                    }catch(Exception ex){
                    }
                }}).setNegativeButton("No", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    try{
                        withdrawCancelIcon=null;
                    }catch(Exception s){

                    }
                }
            }).show();
        }catch(Exception ex){

        }
    }

    // Draws the history graph from cache when available, otherwise requests it
    public void loadHistoryGraph(String symbol){
        if(pageCache.containsKey(symbol))
            drawHistoryGraph(pageCache.get(symbol),symbol);
        else
            sendMessage("~HGRAPH|"+symbol+"|$");
    }

    public void writeFile(String fileName,String content){
        try {
            // MODE_PRIVATE replaces any existing content rather than appending.
            FileOutputStream fostream = openFileOutput(fileName, Context.MODE_PRIVATE);
            fostream.write(content.getBytes());
            fostream.flush();
            fostream.close();
        } catch (Exception e) {
            // Failures are only printed, so the caller cannot tell that the write did not happen.
            e.printStackTrace();
        }
    }

    /**
     * This only enqueues; nothing is written to the socket here. Code that reads the queue must
     * lock the same object for this lock to keep readers and writers apart.
     */
    public void sendMessage(String message){
        synchronized (marketDataHelper){
            marketDataHelper.enqueue(message);
        }
    }

    /**
     * Besides hiding panels, this restores the menu height and the "," field delimiter and clears
     * mboMbpActive. Callers therefore show their own panel after calling it, not before.
     */
    public void hideAllPanels(){
        resetMenuButtons();
        chartContainerLayout.setVisibility(View.GONE);
        tradeLogTable.setVisibility(View.GONE);
        messageTable.setVisibility(View.GONE);
        outstandingScroll.setVisibility(View.GONE);
        accountScroll.setVisibility(View.GONE);
        holdingTable.setVisibility(View.GONE);
        clientLayout.setVisibility(View.GONE);
        technicalLayout.setVisibility(View.GONE);
        detailPanel.setVisibility(View.GONE);
        paymentOptionsPanelB.setVisibility(View.GONE);
        cashDepositScroll.setVisibility(View.GONE);
        messageScroll.setVisibility(View.GONE);
        navScroll.setVisibility(View.GONE);
        marketLayout.setVisibility(View.GONE);
        detailPanel2.setVisibility(View.GONE);
        chartPanel.setVisibility(View.GONE);
        accountLayout.setVisibility(View.GONE);
        mboMbpLayout.setVisibility(View.GONE);
        buttonLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.basemenu_height);
        fieldDelimiter=",";
        mboMbpActive=false;
        refreshLayout();
    }

    public void GetMboMbpData(View view){
        String symbol =((AutoCompleteTextView) findViewById(R.id.btnSymbolMBOMBP)).getText().toString().toUpperCase();
        Matcher matcher = symbolPattern.matcher(symbol);
        // The pattern alone would accept an empty string, so at least three characters are also
        // required.
        if(symbol.length()<3 || !matcher.matches())
            return;
        if(!NetUtil.symbolList.contains(symbol)){
            Toast.makeText(getApplicationContext(), "Invalid Symbol", Toast.LENGTH_LONG).show();
            return;
        }
            
        InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusView = getCurrentFocus();
        if (focusView != null) {
            inputManager.hideSoftInputFromWindow(focusView.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
        
        TextView boardEquation =(TextView)findViewById(R.id.mktMBOMBP);
        // Dashed non-ETF symbols go to FUT and ETFs go to REG. Any other symbol keeps the board
        // already shown, except that a leftover FUT is reset to REG.
        if(!symbol.endsWith("ETF")){
                if(symbol.contains("-"))
                    boardEquation.setText("FUT");
                else if(boardEquation.getText().toString().equals("FUT"))
                    boardEquation.setText("REG");
        }
        else{
                boardEquation.setText("REG");
        }
        // Tag "1" sends an MBO request; any other tag sends MBP.
        if(((ImageView) findViewById(R.id.srchMboBtn)).getTag().toString().equals("1")){
                sendMessage("~1MBO|"+symbol+"|"+boardEquation.getText().toString()+"|MBO|$");
        }
        else{
                sendMessage("~1MBO|"+symbol+"|"+boardEquation.getText().toString()+"|MBP|$");
        }
        requestOneSymbol(symbol,boardEquation.getText().toString());
        clearSymbolWindow(symbol,boardEquation.getText().toString());
    }

    public void setRedButton(Button button){
        Drawable background = getResources().getDrawable(R.drawable.red_button);
        int textColor = getResources().getColor(R.color.vtwhite);
        button.setBackground(background);
        button.setTextColor(textColor);
    }

    // Member logins (D, M, N) pick a client from an auto-complete list
    public void setupClientAutoComplete(){
        if(NetUtil.memberCode.equals("D") || NetUtil.memberCode.equals("M") || NetUtil.memberCode.equals("N")){
            AutoCompleteTextView clientView=(AutoCompleteTextView)findViewById(R.id.clientListView);
            // Suggestions appear after the first typed character.
            clientView.setThreshold(1);
            clientView.setAdapter(new ClientArrayAdapter(this, R.layout.activity_main, R.id.clientCode, NetUtil.clientNames));
            clientView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {}

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    // Runs on every change, including each keystroke and a picked suggestion, so
                    // client views are cleared and data re-requested per character.
                    clearClientViews();
                    requestClientData();
                }
            });
        }
    }

    public void setClientInfo(String code,String title){
        ((TextView)clientLayout.findViewById(R.id.ClientCodeNe)).setText(code);
        ((TextView)clientLayout.findViewById(R.id.ClientTitleNe)).setText(title);
    }
}
