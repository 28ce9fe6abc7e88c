/*
 * Drives every screen of a trading client from one Android activity: watch list, order entry,
 * market depth, movers, outstanding orders, trade log, portfolio, account summary, payment ID and
 * password screens. Requests are '|'-separated strings ending in '$'. They are built from view
 * contents and queued through sendMessage into outgoingMessages. Server responses arrive as
 * strings that the render methods split on '*', '|', ';', '/' and ',' and write into rows inflated
 * into the panel tables. Panel switches follow one order: hideAllPanels hides everything and
 * resets shared flags, then the caller highlights its menu button and shows one panel. Watch list
 * cells get ids of the form k * NetUtil.maxLength + rowId, which the click, order and drag code
 * use to reach any cell of a row, and clientSearchLayout's tag, 1 to 6, chooses which client
 * request doRequestClient and refreshCurrentTab send.
 */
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
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import app.core.XorHex;
import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import b0.g_2;
import chart.CandleEntry;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View.OnLongClickListener;
import common.Session;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.webkit.WebViewClient;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.WindowManager;
import androidx.activity.OnBackPressedCallback;
import androidx.core.view.ViewCompat;
import android.view.MenuItem;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import chartformat.PercentFormatter;
import charthighlight.Highlight;
import chartlistener.ChartSelectionListener;
import chartview.MarkerBase;
import java.text.ParseException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;

public class MainActivity extends AppCompatActivity {

    public static WebView chartViewer;
    /**
     * Keyed by symbol. When a symbol is present, loadHistoryGraph draws its candle series from
     * here instead of sending a ~HGRAPH request. Hashtable synchronizes each call, and because the
     * field is static its entries outlive this activity instance.
     */
    public static Hashtable<String, String> pageCache = new Hashtable<String,String>();
    /**
     * True only while the MBO/MBP panel is the one shown. The menu and order-form entry points set
     * it after showing the panel, and hideAllPanels clears it. fillMboMbpTables hides the keyboard
     * only while it is true.
     */
    public static boolean mboMbpActive = false;
    /**
     * Starts true, and loadWebPage sets it false after its first load, so that page loads once.
     * While it stays true, opening the technical analysis screen sends ~CAPITALSTAKE and loads
     * NetUtil.lastError into webView.
     */
    public static boolean autoRefresh=true;
    public static Boolean loggedIn = false;
    /**
     * Set in onCreate: "Y" when Runtime.exec("su") succeeds and "N" when it throws.
     */
    public static String rootStatus="N";
    /**
     * onCreate's finally block sets both back to empty strings, so the device model written to
     * clientCode just before does not remain.
     */
    public static String clientCode = "", clientName = "";
    /**
     * Counts showNotification calls on both notification paths.
     */
    public static int notificationCount =0;

    /**
     * Comma-terminated watch list of symbols such as "ABC,XYZ,". It starts as a lone comma, so the
     * first onAddRow gives ",ABC,". requestSymbolList sends it and saves it to the Profile1 file,
     * reloadWatchlist reads it back, and the drag listener rewrites it on delete or reorder.
     */
    String listDelimiter = ",";
    /**
     * Extra "SYMBOL," entry that requestSymbolList appends to the subscription after the
     * order-form symbol loses focus; a value of "," means there is none. hideAllPanels puts it
     * back to ",", and it is not written to Profile1.
     */
    String fieldDelimiter = ",";
    public AesEncryptor aesEncryptor;
    /**
     * Set by startThread. Each call makes a new IndexPoller and thread, and all of them loop on
     * the shared indexLoading flag.
     */
    IndexPoller fetchTask;
    Thread fetchThread;
    /**
     * Closed and cleared by the logout and exit dialogs.
     */
    Socket socket;
    PrintWriter writer;
    /**
     * User name read from the UserNameID file in onCreate and put back into the login field after
     * logout or reconnect.
     */
    String userName = "";
    /**
     * Letters, digits and dashes only. The '*' also matches an empty string, so each caller checks
     * a minimum length as well.
     */
    Pattern symbolPattern = Pattern.compile("^[a-zA-Z0-9-]*$");
    /**
     * Most of these tables are bound in onCreate. The list screens (outstanding, trade log,
     * portfolio, movers) are emptied with removeAllViews before a new request, while
     * orderBookTable only gets new rows at the top.
     */
    public TableLayout equationTable, orderTable, marketTable, loginTable, tradeLogTable, messageTable;
    public TableLayout navTable, bankTable, accountTable, orderBookTable, outstandingTable;
    public TableLayout mboMbpTable, alertTable, holdingTable, moversTable, portfolioTable;
    TableRow selectedRow;
    /**
     * During a row drag, showPopUpMenu hides the first two rows and shows dropZoneHideRow as the
     * delete target; ACTION_DRAG_ENDED restores all three.
     */
    public TableRow dropZoneRow, dropZoneSubRow, dropZoneHideRow;
    /**
     * Spinner shown by showProgress while a payment ID query is pending and hidden by each payment
     * ID result screen.
     */
    public ProgressBar loadingBar;
    public ScrollView messageScroll;
    public ScrollView navScroll;
    public ScrollView accountScroll;
    public ScrollView outstandingScroll;
    public ScrollView cashDepositScroll;
    public ScrollView paymentScroll;
    public HorizontalScrollView hs;
    /**
     * Panels bound in onCreate. A field's name does not always match its layout id, so check the
     * binding before reusing one. For example, chartContainerLayout is bound to
     * withdrawalRequestHeadingHeading, and its tag, "GONE" or "VISIBLE", records the state
     * showHidePaymentOptions toggles. clientLayout and bankPanel are both bound to
     * clientSearchBox.
     */
    public LinearLayout bottomLayoutA, bottomLayoutB, equationLayout, orderLayout, alertLayout, bankLayout, accountLayout, loginPanel, marketLayout, detailPanel, detailPanel2, mboMbpLayout, chartPanel, chartContainerLayout, bankPanel, clientLayout, clientSearchLayout,cashDepositLayout,cashPanel,paymentOptionsPanelB,technicalLayout;
    public TextView userFullName;
    public ImageView menuIcon, cancelOrderIcon, withdrawCancelIcon;

    /**
     * Loop condition of IndexPoller. startThread sets it; stopThread, clearLoginIndex and
     * resetIndexLoading clear it, which ends the loop after the current 20 second sleep.
     */
    boolean indexLoading = false;
    public Button actionButton;
    /**
     * dragFromIndex is the dragged row's index in marketTable, recorded by showPopUpMenu and used
     * on drop. activeButtonBackground is the drawable id for the current order side, set by
     * setOrderWindowSide and reused by every order-form button that follows the side's colour.
     */
    int dragEvents, dragFromIndex, activeButtonBackground;
    public String selectedSymbol;
    public String selectedMarket;
    public final CharSequence appTitle = "Veltelio";
    /**
     * chartSeries and chartData are rebuilt by setPortfolioGraph for each pie chart draw;
     * candleChart is bound by drawCandleChart.
     */
    public AccountSummary chartSeries;
    public ChartData chartData;
    public CandleStickChart candleChart;
    /**
     * reConnect writes this into the password field before it triggers a new login.
     */
    public String lastMessage = "";
    public final String channelId = "veltelio_notification_channel_01";
    /**
     * Taken from the application context in onCreate. showNotification posts through it on API 26
     * and above, while older levels use a manager fetched on each call.
     */
    private NotificationManager appNotificationManager;
    // ---------------------------------------------------------- Holdings ----------------------------------------------------//
    public ArrayList<CartItem> holdings;
    /**
     * holdings, holdingSymbols and chartSlices are rebuilt together by renderPortfolio and share
     * positions: entry i of each describes the same stock. mnuPortfolio_Click sets all three to
     * null, and setPortfolioGraph draws nothing until a new portfolio response fills them again.
     */
    public ArrayList<String> holdingSymbols;
    /**
     * The LayoutParams object of clientLayout itself, taken in onCreate. hideAllPanels and
     * updateMarketWatchVisibility change its height in place, and refreshLayout assigns it back so
     * the change is laid out.
     */
    ViewGroup.LayoutParams buttonLayoutParams;
    /**
     * Id of the order type button last selected. setOrderType records it, and setOrderWindowSide
     * repaints that button in the side's colour.
     */
    int orderTypeLimitId;
    int lastNotificationId=4;
    /**
     * Rebuilt on each API 26+ notification as the group summary, posted under notificationBaseId.
     */
    public Notification.Builder groupNotificationBuilder;
    public NotificationManager notificationManager;
    /**
     * Latest NAV entry per symbol from updateNavRow. Whether a symbol is present decides if
     * updateNavRow updates an existing NAV row or inflates a new one. addMarketRow reads it so new
     * ETF rows start with the known NAV value and time.
     */
    Map<String,ScheduleEntry> symbolCache=new HashMap<>();
    public PieChart allocationChart;
    public String buyLabel="BUY";
    public String shortSideTag = "SHORT";
    public String sellLabel="SELL";
    /**
     * Fourteen slice colours. The pie chart selection listener picks one by slice index modulo 14,
     * so slice 15 reuses the second colour, index 1.
     */
    public int[] chartColors=new int[]{R.color.pccolor1,R.color.pccolor2,R.color.pccolor3,R.color.pccolor4,R.color.pccolor5,R.color.pccolor6,R.color.pccolor7,R.color.pccolor8,R.color.pccolor9,R.color.pccolor10,R.color.pccolor11,R.color.pccolor12,R.color.pccolor13,R.color.pccolor14};
    /**
     * convertPrice and convertPriceC pass a symbol and price straight to this object's
     * applyDiscount and applyMarkup.
     */
    public DiscountCalculator priceRules = new DiscountCalculator();
    /**
     * Every outgoing request goes through sendMessage into this queue, with the queue itself as
     * the lock.
     */
    public ObjectQueue outgoingMessages = new ObjectQueue();
    /**
     * Set by setMovers: 0 for the volume, gainers and losers lists, 1 for upper lock and 2 for
     * lower lock.
     */
    public int moversMode=0;
    /**
     * Order side tags that setOrderWindowSide writes onto the OrderSide view: buySideCode for tag
     * 2 and brokerCode for tag 5. SubmitOrder maps "LBUY" to side code "GY". "LBUY-MF" sets the
     * ismf flag to "1" and keeps the default side code "1Y".
     */
    public String buySideCode = "LBUY";
    public String brokerCode="LBUY-MF";
    public ArrayList<ChartSlice> chartSlices;
    /**
     * Notification id of the group summary. lastFocusFlag starts here and each child notification
     * takes the next value, so children get 101, 102 and so on.
     */
    public int notificationBaseId=100;
    public int lastFocusFlag=notificationBaseId;
    String[] indexSymbols=new String[]{"KSE100","ALLSHR","KSE30","KMI30"};
    /**
     * Shared number formats: amountFormat turns 1234.5 into "1,234.50", quantityFormat turns 1500
     * into "1,500", and percentFormat turns 12.3 into "12.3" and 5.0 into "5".
     */
    public DecimalFormat amountFormat = new DecimalFormat("#,##0.00");
    public DecimalFormat quantityFormat = new DecimalFormat("#,###");
    public DecimalFormat percentFormat = new DecimalFormat("#.##");
    public boolean firstLoad = true;

    /**
     * Converts dp to pixels with the display density and rounds to the nearest pixel by adding 0.5
     * before the int cast. For example, 70 dp at density 2.75 is 192.5, and adding 0.5 gives 193.
     * showHideOHLC uses it for row heights.
     */
    private int dpToPx(int dp){
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int)((dp * displayMetrics.density) + 0.5f);
        return px;
    }

    /**
     * Builds a quote request for one symbol. Unlike most requests in this class it has no leading
     * '~', and any exception is swallowed, so a failure sends nothing.
     */
    private void requestSymbolQuote(String c){
        try{
            String orderCategory="";
            // Futures symbols carry a dash, except ETFs
            if(!c.endsWith("ETF") && c.contains("-"))
                orderCategory="FUT";
            else
                orderCategory="REG";
            // For example, "ABC-1" sends "1SREQ|ABC-1|FUT|$", while "XYZETF" sends
            // "1SREQ|XYZETF|REG|$".
            sendMessage("1SREQ|"+c+"|"+orderCategory+"|$");
        }catch (Exception ex){

        }
    }
    /**
     * Sends "ONESYMBOLREQ|SYMBOL|MARKET|$" for the symbol in the order or depth window. Callers
     * pass the market they have already worked out: REG, FUT or the market tab's text.
     */
    private void requestOneSymbol(String c,String oc){
        try{
            sendMessage("ONESYMBOLREQ|"+c+"|"+oc+"|$");
        }catch(Exception ex){

        }
    }

    /**
     * Counts retryConnection calls; only the first call, while this is still 0, may retry the
     * login.
     */
    public int loginAttempts=0;
    /**
     * Both branches create a new ConnectionWorker bound to this activity, store it in connection
     * and execute it, replacing any earlier worker reference.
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

    /**
     * The logout, exit and reconnect handlers stop it by setting running to false, then drop the
     * reference.
     */
    ConnectionWorker connection;

    /**
     * getResult is false when no view accepted the drop. ACTION_DRAG_ENDED uses this to show again
     * the row content that showPopUpMenu hid.
     */
    private boolean isDragFailed(DragEvent event) {
        return !event.getResult();
    }

    // Pads the view by the system bar insets and consumes them
    private static WindowInsetsCompat applySystemBarInsets(View view, WindowInsetsCompat insets) {
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
        // Returning CONSUMED keeps the insets from reaching child views, so only LinearLayout1 is
        // padded for the system bars.
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Shows the waiting state after a payment ID generation request. It hides both result rows and
     * the spinner, and disables the request button so the request cannot be sent twice from this
     * screen.
     */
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
        // TYPE_NULL keeps the keyboard from editing the field, while setTextIsSelectable still
        // lets the user select and copy, as copyIban does with the same view.
        idCode.setInputType(InputType.TYPE_NULL);idCode.setTextIsSelectable(true);idCode.setText("");
        btn.setText("ID Generation Pending");
        btn.setEnabled(false);
        paymentId.setText(Html.fromHtml("<br><b>Your Payment ID is being generated</b>.<br>Please wait..<br>"));
    }

    /**
     * Blocks the calling thread for 7.5 seconds, shows a status text and clears NetUtil.password.
     * On the first call only, it clicks login again when the password field holds at least two
     * characters. loginAttempts grows on every call.
     */
    public void retryConnection(){
        try{Thread.sleep(7500);
            TextView msgBox=(TextView)findViewById(R.id.txtMessage);
            msgBox.setText("Please Wait! Reinitializing connection");
        }catch (Exception p){}
        NetUtil.password="";
        // Retry the login only once, and only if a password was entered
        if( ((EditText)findViewById(R.id.txtPassword)).getText().length()>1 && loginAttempts<1)
            this.cmd1_click(findViewById(R.id.cmdLogin));

        loginAttempts++;
    }

    /**
     * Reads the whole private file one byte at a time and turns each byte into one char, so it
     * matches writeFile's output for single-byte text. A missing or unreadable file gives "",
     * which reloadWatchlist treats as an empty list and replaces with its default.
     */
    public String readFile(String fileName){
        try (FileInputStream fis = openFileInput(fileName)) {
            String content = "";
            while (true) {
                int ch = fis.read();
                if (ch == -1) break;
                content += Character.toString((char)ch);
            }
            return content;
        }
        catch (Exception e) {
            return "";
        }
    }

    /**
     * The cancel-all view's tag holds the cancel commands built by showOutstandingOrders. After
     * Yes, the text is split at every '/' and '@' and each non-empty piece is sent. A tag for
     * seven orders, "c1c2c3c4@c5c6c7", therefore goes out as two messages, of four and three
     * commands.
     */
    public void CancelAllOrder(final View v){
        try{
            final String d= v.getTag().toString();
            new AlertDialog.Builder(this).setTitle("Order Cancel Confirmation").setMessage("Sure! Cancel all Orders").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try{

                            String[] dd= d.split("[//@]");
                            for(int i=0;i<dd.length;i++){
                                if(dd[i].length()>0)
                                    sendMessage(dd[i]);
                            }
                        // The outstanding list is emptied and shown, then refreshed for all
                        // accounts after a 100 ms pause on the UI thread.
                        outstandingTable.removeAllViews();
                        hideAllPanels();
                        outstandingScroll.setVisibility(View.VISIBLE);
                        try{ Thread.sleep(100);}catch (Exception cc){}
                        sendMessage("~OUTSTANDING|ALL|||||||||$");

                    }catch(Exception ex){

                    }
                }}).setNegativeButton("No", new DialogInterface.OnClickListener() {

                // No only forgets the icon reference; the orders stay as they were.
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
    /**
     * Asks to cancel the single order whose command is in the icon's tag; on Yes it sends that
     * command and refreshes the outstanding list. The tag is split on '/' and '|'. With the layout
     * "~EODR|user|F|side|market|volume|symbol|price|...", dd[3] is the side code, dd[5] the
     * volume, dd[6] the symbol and dd[7] the price, e.g. "Cancel 1Y Order of ABC Qty: 100.00 Rate:
     * 12.5000?".
     */
    public void CancelOrder(final View v){
        try{
            final String d= v.getTag().toString();
            cancelOrderIcon=(ImageView) v;
            String[] dd= d.split("[//|]");
            new AlertDialog.Builder(this).setTitle("Order Cancel Confirmation").setMessage("Sure! Cancel "+ dd[3]+ " Order of " +dd[6] + " Qty: " + dd[5]+ " Rate: " + dd[7]+"?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try{
                            sendMessage(d);
                        outstandingTable.removeAllViews();
                        hideAllPanels();
                        updateMarketWatchVisibility();
                        outstandingScroll.setVisibility(View.VISIBLE);
                        try{ Thread.sleep(150);}catch (Exception cc){}
                        // Member logins D, M and N refresh the outstanding list for the client
                        // code typed in the client box; other logins refresh it for all accounts.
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
    /**
     * Opens the confirmation only when the withdrawal field shows something other than "" or
     * "(0)". updateAccountSummary writes that field as a negative figure, which setSignedColorText
     * shows in parentheses, e.g. "(1,500)".
     */
    public void CancelWithDrawalRequest(View v){
        try{
            withdrawCancelIcon=(ImageView) v;
            TextView canCelAmount=(TextView)findViewById(R.id.withdrawalrequest);
            if(canCelAmount.getText().toString().equals("") || canCelAmount.getText().toString().equals("(0)") )
                return;

            new AlertDialog.Builder(this).setTitle("Withdrawal Request Cancel Confirmation").setMessage("Sure! Cancel Withdrawal Request ?").setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try{
                        // On Yes the amount is checked again: parentheses and commas are stripped
                        // and it must parse above zero, so "(1,500)" passes as 1500. Non-members
                        // then cancel for their own user name, and members for the typed client
                        // code, which must not be empty. The trailing 0 is sent as the amount.
                        if(!NetUtil.memberCode.equals("D") && !NetUtil.memberCode.equals("M") && !NetUtil.memberCode.equals("N")){
                            TextView canCelAmount=(TextView)findViewById(R.id.withdrawalrequest);
                            if(canCelAmount.getText().toString().equals("") || !(Double.parseDouble(canCelAmount.getText().toString().replace("(","").replace(")","").replace(",",""))>0) )
                                return;
                            sendMessage("~CWITHDRAW|" + NetUtil.userName+"|0$");
                        }
                        else{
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
        // pageCache keys are the same symbol strings the watch row cells carry as tags, which is
        // what their click handlers pass here.
        if(pageCache.containsKey(symbol))
            drawCandleChart(pageCache.get(symbol),symbol);
        else
            sendMessage("~HGRAPH|"+symbol+"|$");
    }

    /**
     * Replaces the file's whole content in app-private storage, using the platform default
     * charset. Failures are only printed and never reported to the caller.
     */
    public void writeFile(String fileName,String content){
        try {
            FileOutputStream fostream = openFileOutput(fileName, Context.MODE_PRIVATE);
            fostream.write(content.getBytes());
            fostream.flush();
            fostream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enqueues under a lock on outgoingMessages, so calls from the UI thread and from worker
     * threads do not interleave inside the queue, as long as whatever dequeues also locks on that
     * object.
     */
    public void sendMessage(String message){
        synchronized (outgoingMessages){
            outgoingMessages.enqueue(message);
        }
    }

    /**
     * Resets the screen before another panel is shown. It restyles the header buttons, hides every
     * main panel, returns clientLayout to the base menu height, clears the order-form symbol from
     * fieldDelimiter and marks the depth panel inactive. Callers show their own panel after this
     * call; reversing that order would hide the panel just shown.
     */
    public void hideAllPanels(){
        styleHeaderButtons();
        chartContainerLayout.setVisibility(View.GONE);
        clientScroll.setVisibility(View.GONE);
        messageTable.setVisibility(View.GONE);
        outstandingScroll.setVisibility(View.GONE);
        accountScroll.setVisibility(View.GONE);
        holdingTable.setVisibility(View.GONE);
        clientLayout.setVisibility(View.GONE);
        technicalLayout.setVisibility(View.GONE);
        detailPanel.setVisibility(View.GONE);
        paymentOptionsPanelB.setVisibility(View.GONE);
        cashDepositLayout.setVisibility(View.GONE);
        messageScroll.setVisibility(View.GONE);
        navScroll.setVisibility(View.GONE);
        marketLayout.setVisibility(View.GONE);
        detailPanel2.setVisibility(View.GONE);
        chartPanel.setVisibility(View.GONE);
        accountLayout.setVisibility(View.GONE);
        mboMbpLayout.setVisibility(View.GONE);
        exchangeScroll.setVisibility(View.GONE);
        alertLayout.setVisibility(View.GONE);
        orderLayout.setVisibility(View.GONE);
        orderTable.setVisibility(View.GONE);
        bottomLayoutB.setVisibility(View.GONE);
        // The height change goes into clientLayout's own params object; refreshLayout below
        // assigns it back so the new height is laid out.
        buttonLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.basemenu_height);
        fieldDelimiter=",";
        mboMbpActive=false;
        refreshLayout();
    }

    /**
     * Sends a market depth request for the typed symbol. The symbol must have at least three
     * characters, match symbolPattern and be in NetUtil.clientNames, the list
     * setupSymbolSuggestions offers; otherwise nothing is sent.
     */
    public void GetMboMbpData(View view){
        String symbol =((AutoCompleteTextView) findViewById(R.id.btnSymbolMBOMBP)).getText().toString().toUpperCase();
        Matcher matcher = symbolPattern.matcher(symbol);
        if(symbol.length()<3 || !matcher.matches())
            return;
        if(!NetUtil.clientNames.contains(symbol)){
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
        
        // Works out the market label. A non-ETF symbol with a dash becomes FUT, a non-ETF without
        // a dash that still shows FUT falls back to REG, and an ETF always becomes REG. Any other
        // label, such as REG, is left as it is.
        TextView boardEquation =(TextView)findViewById(R.id.mktMBOMBP);
        if(!symbol.endsWith("ETF")){
                if(symbol.contains("-"))
                    boardEquation.setText("FUT");
                else if(boardEquation.getText().toString().equals("FUT"))
                    boardEquation.setText("REG");
        }
        else{
                boardEquation.setText("REG");
        }
        // srchMboBtn's tag records the depth mode: "1" asks for MBO and anything else for MBP. The
        // quote request and the cleared header follow, so the symbol window matches the new
        // symbol.
        if(((ImageView) findViewById(R.id.srchMboBtn)).getTag().toString().equals("1")){
                sendMessage("~1MBO|"+symbol+"|"+boardEquation.getText().toString()+"|MBO|$");
        }
        else{
                sendMessage("~1MBO|"+symbol+"|"+boardEquation.getText().toString()+"|MBP|$");
        }
        requestOneSymbol(symbol,boardEquation.getText().toString());
        clearSymbolWindow(symbol,boardEquation.getText().toString());
    }

    /**
     * Marks the pressed menu button; hideAllPanels has already reset every header button through
     * styleHeaderButtons.
     */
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
            clientView.setThreshold(1);
            clientView.setAdapter(new ClientArrayAdapter(this, R.layout.activity_main, R.id.clientCode, NetUtil.clients));
            // Each text change clears the client tabs and calls doRequestClient with the text so
            // far. A request goes out only when that text matches symbolPattern and either is a
            // listed client id or the login is member code M. For an M login, every keystroke of a
            // valid code therefore sends a request.
            clientView.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {}

                @Override
                public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                    clearClientViews();
                    doRequestClient(clientSearchLayout);
                }
            });
        }
    }

    // Applies the live buttonLayoutParams, changed by hideAllPanels and
    // updateMarketWatchVisibility, to clientLayout.
    public void refreshLayout(){
        clientLayout.setLayoutParams(buttonLayoutParams);
    }

    // Blanks what the client tabs show, so a new client code shows none of the previous one's data.
    public void clearClientViews(){
        outstandingTable.removeAllViews();
        tradeLogTable.removeAllViews();
        portfolioTable.removeAllViews();
        clearAccountFields();
    }

    /**
     * reloadWatchlist passes NetUtil.userName and NetUtil.password as the two values.
     */
    public void setClientInfo(String code,String title){
        ((TextView)clientLayout.findViewById(R.id.ClientCodeNe)).setText(code);
        ((TextView)clientLayout.findViewById(R.id.ClientTitleNe)).setText(title);
    }



    


    
    
    
    

    

     



    


        /**
         * Draws one row per index from an index snapshot and copies two indexes into the header.
         * '@' is removed and "$$" collapsed to "$" before splitting at every '/' or ';', and index
         * records begin at field 4. A message with six fields or fewer leaves the table as it was.
         * A field that fails to parse stops the loop and keeps the rows already added.
         */
        public void populateIndicesTable(String responseData) {

        try {

            String strIndicesValues = responseData.replace("@", "");
            //to change all the double dollar signs to one dollar sign.
            String strIndicesValuesREVISED = strIndicesValues.replace("$$", "$");


            String[] strIndicesValue = strIndicesValuesREVISED.split("[\\/\\/;]");

            if(strIndicesValue.length>5)
            {
                equationTable.removeAllViews();
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


                DecimalFormat priceFormat = new DecimalFormat("#,##0.00");
                    DecimalFormat qtyFormat = new DecimalFormat("#,###");
                    // each index takes 7 fields: name, current, volume, value, high, low, change
                    for (int i = 4; i < strIndicesValue.length - 5; i = i + 7) {
                    // For a 12-field message the loop runs once, for i = 4, reading fields 4 to
                    // 10; i = 11 then fails the bound 12 - 5 = 7.
                    TableRow inflaterRow = (TableRow) layoutInflater.inflate(R.layout.indices_row_white, null);

                    TextView txtIndicesNameValueKSE100 = inflaterRow.findViewById(R.id.indicesNameValueKSE100);

                        txtIndicesNameValueKSE100.setText(strIndicesValue[i].toString().toUpperCase());

                    // The KSE100 record also fills the header's current value, high and low;
                    // fields i+4 and i+5 hold high and low.
                    if (strIndicesValue[i].equalsIgnoreCase("KSE100")) {
                        TextView txtCurrent = (TextView) findViewById(R.id.txtCurrent);
                        txtCurrent.setText(priceFormat.format(Double.parseDouble(strIndicesValue[i + 1].toString())));

                        TextView txtH = (TextView) findViewById(R.id.txtH);
                        txtH.setText("High: " + priceFormat.format(Double.parseDouble(strIndicesValue[i + 4].toString())));
                        TextView txtL = (TextView) findViewById(R.id.txtL);
                        txtL.setText("Low: " + priceFormat.format(Double.parseDouble(strIndicesValue[i + 5].toString())));

                    }

                    // The header volume comes from the ALLSHR record, not from KSE100.
                    if (strIndicesValue[i].equalsIgnoreCase("ALLSHR")) {
                        TextView txtVol = (TextView) findViewById(R.id.txtVol);
                        txtVol.setText(qtyFormat.format(Double.parseDouble(strIndicesValue[i + 2].toString())));
                    }


                    TextView changeView = inflaterRow.findViewById(R.id.kse100Chg);
                    TextView currentView = inflaterRow.findViewById(R.id.kse100Curr);
                    TextView headerChange=null;

                    // The change field decides the colour. A negative zero such as "-0" or
                    // "-0.00", and a plain zero, show blue "■ 0.00". A negative value shows red
                    // with a down arrow and the minus removed, so "-12.5" gives "12.50". Anything
                    // else shows green with an up arrow.
                    if (strIndicesValue[i + 6].contains("-")) {


                        if (strIndicesValue[i + 6].equals("-0")|| strIndicesValue[i + 6].equals("-0.00")|| strIndicesValue[i + 6].equals("-0.0")||strIndicesValue[i + 6].equals("-00")) {
                            changeView.setTextColor(getResources().getColor(R.color.vtblue));
                            currentView.setTextColor(getResources().getColor(R.color.vtblue));
                            changeView.setText( "\u25A0 "+"0.00");
                            if (strIndicesValue[i].equalsIgnoreCase("KSE100")) {
                                headerChange = findViewById(R.id.txtChg);
                                headerChange.setTextColor(getResources().getColor(R.color.vtblue));
                                headerChange.setText("\u25A0 "+"0.00");
                            }

                        }
                        else
                        {
                            changeView.setTextColor(getResources().getColor(R.color.vtred));
                            currentView.setTextColor(getResources().getColor(R.color.vtred));
                            changeView.setText("\u290B " + priceFormat.format(Double.parseDouble(strIndicesValue[i + 6].toString().replace("-", ""))));
                            if (strIndicesValue[i].equalsIgnoreCase("KSE100")) {
                                headerChange = findViewById(R.id.txtChg);
                                headerChange.setTextColor(getResources().getColor(R.color.vtred));
                                headerChange.setText("\u290B " + priceFormat.format(Double.parseDouble(strIndicesValue[i + 6].toString().replace("-", ""))));


                            }

                        }

                    } else {

                        if (strIndicesValue[i + 6].equals("0")|| strIndicesValue[i + 6].equals("0.00")|| strIndicesValue[i + 6].equals("0.0")||strIndicesValue[i + 6].equals("00")) {
                            changeView.setTextColor(getResources().getColor(R.color.vtblue));

                            currentView.setTextColor(getResources().getColor(R.color.vtblue));
                            changeView.setText( "\u25A0 "+priceFormat.format(Double.parseDouble(strIndicesValue[i + 6].toString())));
                            if (strIndicesValue[i].equalsIgnoreCase("KSE100")) {
                                headerChange = findViewById(R.id.txtChg);
                                headerChange.setTextColor(getResources().getColor(R.color.vtblue));
                                headerChange.setText("\u25A0 "+"0.00");
                            }

                        }
                        else
                        {
                            changeView.setTextColor(getResources().getColor(R.color.vtgreen));
                            currentView.setTextColor(getResources().getColor(R.color.vtgreen));
                            changeView.setText("\u290A " + priceFormat.format(Double.parseDouble(strIndicesValue[i + 6].toString())));
                            if (strIndicesValue[i].equalsIgnoreCase("KSE100")) {
                                headerChange = findViewById(R.id.txtChg);
                                headerChange.setTextColor(getResources().getColor(R.color.vtgreen));
                                headerChange.setText("\u290A " + priceFormat.format(Double.parseDouble(strIndicesValue[i + 6].toString())));
                            }

                        }
                    }

                    currentView.setText(priceFormat.format(Double.parseDouble(strIndicesValue[i + 1].toString())));
                        TextView kse100High = (TextView) inflaterRow.findViewById(R.id.kse100High);
                        kse100High.setText("H: "+priceFormat.format(Double.parseDouble(strIndicesValue[i + 4].toString())));

                        TextView kse100Low = (TextView) inflaterRow.findViewById(R.id.kse100Low);
                        kse100Low.setText("L: "+priceFormat.format(Double.parseDouble(strIndicesValue[i + 5].toString())));

                        // previous close = current - change
                        TextView kse100pre= (TextView) inflaterRow.findViewById(R.id.kse100Pre);
                        // Worked example: current 45,210.50 with change -120.25 gives a previous
                        // close of 45,330.75, and a rise of 80 from 45,210.50 gives 45,130.50.
                        kse100pre.setText("P: "+priceFormat.format(Double.parseDouble(strIndicesValue[i + 1].toString())-Double.parseDouble(strIndicesValue[i + 6].toString())));

                        TextView kse100Vol = (TextView) inflaterRow.findViewById(R.id.kse100Vol);
                        kse100Vol.setText("Volume: "+qtyFormat.format(Double.parseDouble(strIndicesValue[i + 2].toString())));
                        TextView kse100Val = (TextView) inflaterRow.findViewById(R.id.kse100Val);
                        kse100Val.setText("Value: "+priceFormat.format(Double.parseDouble(strIndicesValue[i + 3].toString())));

                    // Rows are appended in message order after the removeAllViews above.
                    equationTable.addView(inflaterRow);


                }

            }


        } catch (Exception e) {
        }
    }
    /**
     * Sets the depth header to the new symbol and market, blanks every quote field and hides the
     * NAV row, so no value of the symbol shown before remains in the window.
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
     * Fills the ten MBO/MBP rows from a depth response. The message is split at '/' and ';': part
     * 0 holds the mode and symbol, part 3 the bid levels and part 5 the offer levels. Levels are
     * separated by '|', with ',' between a level's fields. Nothing is filled when the response's
     * symbol differs from the symbol box, so an answer for a symbol the user has since replaced is
     * ignored.
     */
    public void fillMboMbpTables(String strMboMbpResponse) {
        String[] MboMbpParts = strMboMbpResponse.split("[\\/\\/;]");
        String[] mboMbpSymbolGroup = MboMbpParts[0].split("[\\/\\/\\|]");
        AutoCompleteTextView symbol = (AutoCompleteTextView) findViewById(R.id.btnSymbolMBOMBP);
        DecimalFormat priceFormat = new DecimalFormat("#,##0.00");
        DecimalFormat qtyFormat = new DecimalFormat("#,###");
        String mboOrMbp = mboMbpSymbolGroup[0];



        // Compares with the uppercased symbol box text, so both must match exactly.
        if (mboMbpSymbolGroup[1].equals(symbol.getText().toString().toUpperCase().toString())) {

            // bid rows use view ids 57000 + row * 10 + column (1..3)
            if (MboMbpParts[3].contains("|")) {
                // A bids part with no '|' is treated as having no levels, and all ten rows are
                // blanked. Ids exist only for rows 0 to 9, created in onCreate; level 3's price,
                // for example, sits in view 57032.
                String bids[] = MboMbpParts[3].split("[\\/\\/\\|]");
                for (int i = 0; i < bids.length; i++) {
                    String mbobids[] = bids[i].split("[\\/\\/\\,]");

                    // In MBO mode a level is read as price (field 0), volume (field 1) and a third
                    // field shown in the first column. In MBP mode field 0 goes to the first
                    // column, field 2 is the price and field 1 the volume.
                    if(mboOrMbp.contains("MBO"))
                    {
                        TextView mboAction, mboPrice, mboVolume;
                        mboAction = (TextView) findViewById(57000 + (i * 10) + 1);
                        mboAction.setText(mbobids[2]);

                        mboPrice = (TextView) findViewById(57000 + (i * 10) + 2);
                        mboPrice.setText(priceFormat.format(Double.parseDouble(mbobids[0])));

                        mboVolume = (TextView) findViewById(57000 + (i * 10) + 3);
                        mboVolume.setText(qtyFormat.format(Double.parseDouble(mbobids[1])));

                    }
                     else
                    {
                        TextView mbpCount, mbpPrice, mbpVolume;
                        mbpCount = (TextView) findViewById(57000 + (i * 10) + 1);
                        mbpCount.setText(mbobids[0]);

                        mbpPrice = (TextView) findViewById(57000 + (i * 10) + 2);
                        mbpPrice.setText(priceFormat.format(Double.parseDouble(mbobids[2])));

                        mbpVolume = (TextView) findViewById(57000 + (i * 10) + 3);
                        mbpVolume.setText(qtyFormat.format(Double.parseDouble(mbobids[1])));

                    }

                }
                // Rows past the last level are blanked so a shorter book leaves no old levels
                // behind; four levels blank rows 4 to 9.
                for (int j = bids.length ;j<10;j++)
                {
                    TextView mbpCount, mbpPrice, mbpVolume;
                    mbpCount = (TextView) findViewById(57000 + (j * 10) + 1);
                    mbpCount.setText("");
                    mbpPrice = (TextView) findViewById(57000 + (j * 10) + 2);
                    mbpPrice.setText("");
                    mbpVolume = (TextView) findViewById(57000 + (j * 10) + 3);
                    mbpVolume.setText("");
                }

            }
            else {
                int i=0;
                for (int j = i ;j<10;j++)
                {
                    TextView mbpCount, mbpPrice, mbpVolume;
                    mbpCount = (TextView) findViewById(57000 + (j * 10) + 1);
                    mbpCount.setText("");
                    mbpPrice = (TextView) findViewById(57000 + (j * 10) + 2);
                    mbpPrice.setText("");
                    mbpVolume = (TextView) findViewById(57000 + (j * 10) + 3);
                    mbpVolume.setText("");
                }

            }




            // offer rows use view ids 58000 + row * 10 + column (1..3)
            if (MboMbpParts[5].contains("|")) {
                // Offers follow the same rules in views 58000 + row * 10 + column, so row 0's
                // volume is view 58003.
                String offers[] = MboMbpParts[5].split("[\\/\\/\\|]");
                for (int i = 0; i < offers.length; i++) {

                    String mboOffers[] = offers[i].split("[\\/\\/\\,]");
                    if(mboOrMbp.contains("MBO")) {
                        TextView mboAction, mboPrice, mboVolume;
                        mboAction = (TextView) findViewById(58000 + i * 10 + 1);
                        mboAction.setText(mboOffers[2]);

                        mboPrice = (TextView) findViewById(58000 + i * 10 + 2);
                        mboPrice.setText(priceFormat.format(Double.parseDouble(mboOffers[0])));

                        mboVolume = (TextView) findViewById(58000 + i * 10 + 3);
                        mboVolume.setText(qtyFormat.format(Double.parseDouble(mboOffers[1])));
                    }
                    else
                    {
                        TextView mbpCount, mbpPrice, mbpVolume;
                        mbpCount = (TextView) findViewById(58000 + i * 10 + 1);
                        mbpCount.setText(mboOffers[0]);

                        mbpPrice = (TextView) findViewById(58000 + i * 10 + 2);
                        mbpPrice.setText(priceFormat.format(Double.parseDouble(mboOffers[2])));

                        mbpVolume = (TextView) findViewById(58000 + i * 10 + 3);
                        mbpVolume.setText(qtyFormat.format(Double.parseDouble(mboOffers[1])));

                    }

                }
                for (int j = offers.length ;j<10;j++)
                {
                    TextView mbpCount, mbpPrice, mbpVolume;
                    mbpCount = (TextView) findViewById(58000 + (j * 10) + 1);
                    mbpCount.setText("");
                    mbpPrice = (TextView) findViewById(58000 + (j * 10) + 2);
                    mbpPrice.setText("");
                    mbpVolume = (TextView) findViewById(58000 + (j * 10) + 3);
                    mbpVolume.setText("");
                }

            }
            else {
                int i=0;
                for (int j = i ;j<10;j++)
                {
                    TextView mbpCount, mbpPrice, mbpVolume;
                    mbpCount = (TextView) findViewById(58000 + (j * 10) + 1);
                    mbpCount.setText("");
                    mbpPrice = (TextView) findViewById(58000 + (j * 10) + 2);
                    mbpPrice.setText("");
                    mbpVolume = (TextView) findViewById(58000 + (j * 10) + 3);
                    mbpVolume.setText("");
                }

            }
        }
        symbol.clearFocus();

        // While the depth panel is shown, the keyboard is hidden and focus moves to the market
        // label.
        if (mboMbpActive) {
            InputMethodManager imm = (InputMethodManager) symbol.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(symbol.getWindowToken(), 0);
            TextView mktMBOMBP = (TextView) findViewById(R.id.mktMBOMBP);
            mktMBOMBP.requestFocus();
        }

    }

    /**
     * Opens the depth panel for the order form's symbol and market. srchMboBtn's tag is set to "1"
     * or "2" from the pressed view, and setMBOMBP highlights the matching button before the
     * request goes out.
     */
    public void MboMbpFromOrder(View v) {
        TextView tvMkt = findViewById(getResources().getIdentifier("OrderMkt", "id", getPackageName()));
        String mkt = tvMkt.getText().toString();

        EditText tvSymbol = findViewById(getResources().getIdentifier("OrderSymbol", "id", getPackageName()));
        AutoCompleteTextView symbol = (AutoCompleteTextView) findViewById(R.id.btnSymbolMBOMBP);
        symbol.setText(tvSymbol.getText().toString());

        TextView mktMBOMBP = (TextView) findViewById(R.id.mktMBOMBP);
        mktMBOMBP.setText(mkt);



        ImageView srchMboBtn = (ImageView) findViewById(R.id.srchMboBtn);
        // tag 44 opens MBO, tag 45 opens MBP
        int tagNo = Integer.parseInt(v.getTag().toString());
        switch (tagNo) {
            case 44:
                TextView MboBtn = findViewById(getResources().getIdentifier("btnMBO", "id", getPackageName()));
                srchMboBtn.setTag("1");
                setMBOMBP(MboBtn);
                sendMboRequest();
                break;

            case 45:
                TextView MbpBtn = findViewById(getResources().getIdentifier("btnMBP", "id", getPackageName()));
                srchMboBtn.setTag("2");
                setMBOMBP(MbpBtn);
                sendMboRequest();
                break;

        }

        // hideAllPanels clears mboMbpActive, so the panel is shown and the flag set only after it;
        // reversing the order would leave the flag false.
        hideAllPanels();
        mboMbpLayout.setVisibility(View.VISIBLE);
        mboMbpActive = true;
    }

    /**
     * Gives all thirteen header menu buttons the topheader background and white text, undoing the
     * red highlight setRedButton puts on one of them.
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
     * Appends one row per mover record to the given table; callers empty it first. The message is
     * split at '/' and '*', and the last piece, after the final separator, is skipped. In each
     * record, split at '/' and '|', field 0 is the symbol, 1 the change, 3 the price and 4 the
     * volume. A parse error stops the loop and keeps the rows already added.
     */
    public void populateMoversTable(String strMoverResponse, TableLayout moversTable) {

        try {

            String[] strMoverParts = strMoverResponse.split("[\\/\\*]");

            DecimalFormat priceFormat = new DecimalFormat("#,##0.00");
            DecimalFormat qtyFormat = new DecimalFormat("#,###");

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = 0; i < strMoverParts.length - 1; i++) {
                String[] strSymbolValue = strMoverParts[i].split("[\\/\\|]");

                TableRow moverRow = (TableRow) layoutInflater.inflate(R.layout.movers_row2, moversTable, false);


                LinearLayout dataLayout = moverRow.findViewById(R.id.movers_data_content);
                TextView moverName = dataLayout.findViewById(R.id.moversymbol);
                // A symbol of length 6 or 7 gets font_size_g and one longer than 7 gets
                // font_size_f. Lengths up to 5 keep font_size_h.
                float hugeFontSize = getResources().getDimension(R.dimen.font_size_h);
                moverName.setTextSize(TypedValue.COMPLEX_UNIT_PX, hugeFontSize);
                // longer symbols get a smaller font
                if (strSymbolValue[0].length() > 5 && strSymbolValue[0].length()<=7) {
                    float largeFontSize = getResources().getDimension(R.dimen.font_size_g);
                    moverName.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeFontSize);
                } else if (strSymbolValue[0].length() > 7) {
                    float largeFontSize = getResources().getDimension(R.dimen.font_size_f);
                    moverName.setTextSize(TypedValue.COMPLEX_UNIT_PX, largeFontSize);
                }
                moverName.setText(strSymbolValue[0]);

                TextView moverChg = dataLayout.findViewById(R.id.moverchg);

                TextView moverPrice,moverVolume;
                // The sign of the change sets one colour for change, price and volume: negative
                // zero and zero are blue, negatives red with a down arrow and the minus removed,
                // and other values green with an up arrow. A zero change is shown as received,
                // e.g. "0.0", while a negative zero is shown as "0.00".
                if (strSymbolValue[1].contains("-")) {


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

                moversTable.addView(moverRow);

            }
        } catch (Exception error) {

        }

    }


	public LinearLayout mainLayout;
	/**
	 * Counts the orders rendered by showOutstandingOrders. Each cancel icon gets id 7000 plus this
	 * value, and every fifth value inserts a batch mark into the cancel-all tag.
	 */
	int pageIndex;
	public LinearLayout detailLayout;
	public AesEncryptor encryptor;
	
	
	
	public ScrollView mainScroll;
	
	
	

	/**
	 * Updates or adds the NAV row for one symbol and mirrors the NAV into that symbol's ETF watch
	 * row. After '@' is removed and "$$" collapsed, the message is split at '/' and ';'. Field 0,
	 * split at '/' and '|', gives the symbol at index 1. Any failure is swallowed.
	 */
	public void updateNavRow(String navString) {
		try {
			navString = navString.replace("@","");
			navString = navString.replace("$$","$");
			String[] field = navString.split("[//;]");
			String[] symbol = field[0].split("[//|]");
			// The entry's label, currency, minValue, maxValue and startTime are shown below as
			// symbol, volume, rate, NAV and time.
			ScheduleEntry entry = new ScheduleEntry(symbol[1],
					field[2], 
					field[3], 
					field[1],
					field[4]);
			DecimalFormat df = new DecimalFormat("#,##0.00");
			DecimalFormat df1 = new DecimalFormat("#,###");
			// A cached symbol means its row already exists. The row's child views are found by
			// tags built from the label, e.g. "ABCnavRate", which the insert branch below assigns.
			if (symbolCache.containsKey(symbol[1])) {
				symbolCache.remove(symbol[1]);
				TableRow tableRow = (TableRow)navTable.findViewWithTag(entry.label);
				TextView navVolume = (TextView)tableRow.findViewWithTag(entry.label + "navVolume");
				navVolume.setText(df1.format(Double.parseDouble(entry.currency)));
				TextView navRate = (TextView)tableRow.findViewWithTag(entry.label + "navRate");
				navRate.setText(df.format(entry.minValue));
				TextView navValue = (TextView)tableRow.findViewWithTag(entry.label + "navValue");
				navValue.setText("NAV : " + df.format(entry.maxValue));
				TextView navTime = (TextView)tableRow.findViewWithTag(entry.label + "navTime");
				navTime.setText("Time : " + entry.startTime);
			} else { 
				LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				TableRow tableRow = (TableRow)inflater.inflate(R.layout.nav_row_white, null);
				tableRow.setTag(entry.label);
				TextView navSymbol = (TextView)tableRow.findViewById(R.id.navSymbol);
				navSymbol.setTag(entry.label + "navSymbol");
				navSymbol.setText(entry.label);
				TextView navVolume = (TextView)tableRow.findViewById(R.id.navVolume);
				navVolume.setTag(entry.label + "navVolume");
				navVolume.setText(df1.format(Double.parseDouble(entry.currency)));
				TextView navRate = (TextView)tableRow.findViewById(R.id.navRate);
				navRate.setTag(entry.label + "navRate");
				navRate.setText(df.format(entry.minValue));
				TextView navValue = (TextView)tableRow.findViewById(R.id.navValue);
				navValue.setTag(entry.label + "navValue");
				navValue.setText("NAV : " + df.format(entry.maxValue));
				TextView navTime = (TextView)tableRow.findViewById(R.id.navTime);
				navTime.setTag(entry.label + "navTime");
				navTime.setText("Time : " + entry.startTime);
				navTable.addView(tableRow);
			}
			// If the symbol also has an ETF row in the watch list, that row's NAV cells are found
			// by the tags addMarketRow gave them and updated too.
			TextView navValue = (TextView)marketTable.findViewWithTag(symbol[1] + "MktRowWhiteValue");
			if(navValue!=null) {
				navValue.setText(df.format(entry.maxValue));
				TextView navTime = (TextView)marketTable.findViewWithTag(symbol[1] + "MktRowWhiteTime");
				navTime.setText(entry.startTime);
			}
			// The newest entry is cached last, so an ETF row that addMarketRow adds later starts
			// with this NAV.
			symbolCache.put(symbol[1], entry);
		} catch (Exception ioex) { 
		}
	}
	/**
	 * Sends a cash withdrawal after confirmation when the amount fits the limit shown on the
	 * account screen. The three fields must be non-empty before the dialog opens, and they are
	 * read again when Yes is pressed. A failed check sends nothing and shows no message.
	 */
	public void PlaceWithDrawalRequest(View V) {
		try {

			final TextView NetLimit = findViewById(R.id.TrLimitCash);
			final TextView CrLimit = findViewById(R.id.crLimit);
			final EditText QTY = findViewById(R.id.CashWdAmount);
			TextView AvaBal = findViewById(R.id.availableBal);

			if (NetLimit.getText().toString().equals("") || CrLimit.getText().toString().equals("") || QTY.getText().toString().equals("")) {
				return;
			}
			new AlertDialog.Builder(this)
					.setTitle("Withdrawal Request Confirmation")
					.setMessage("Sure! Place Withdrawal Request ?")
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {
							try {
								// Member logins withdraw for the typed client code, which must not
								// be empty. The limit is TrLimitCash minus crLimit minus holdSold.
								// For example, "50,000", "(5,000)" and "10,000" give 50000 + 5000
								// - 10000 = 45000, so 20,000 passes and 46,000 does not.
								if (NetUtil.memberCode.equals("D") || NetUtil.memberCode.equals("M") || NetUtil.memberCode.equals("N")) {
									AutoCompleteTextView cl = (AutoCompleteTextView) findViewById(R.id.clientListView);
									String userID = cl.getText().toString();
									userID=userID.toUpperCase();
									if( !userID.equals("") ) {
										final TextView NetLimit = findViewById(R.id.TrLimitCash);
										final TextView CrLimit = findViewById(R.id.crLimit);
										final TextView HS = findViewById(R.id.holdSold);
										final EditText QTY = findViewById(R.id.CashWdAmount);
										String NetLimitTxt = NetLimit.getText().toString();
										String CrLimitTxt = CrLimit.getText().toString();
										String QTYTxt = QTY.getText().toString();
										String HStxt = HS.getText().toString();
										// A figure in parentheses is negative and thousands
										// separators are removed, so "(1,250.00)" parses as -1250.00.
										NetLimitTxt = NetLimitTxt.replace("(","-");
										NetLimitTxt = NetLimitTxt.replace(")","");
										NetLimitTxt = NetLimitTxt.replace(",","");
										CrLimitTxt = CrLimitTxt.replace("(","-");
										CrLimitTxt = CrLimitTxt.replace(")","");
										CrLimitTxt = CrLimitTxt.replace(",","");
										// The amount's parentheses are dropped without making it
										// negative, so "(500)" is read as 500.
										QTYTxt = QTYTxt.replace("(","");
										QTYTxt = QTYTxt.replace(")","");
										QTYTxt = QTYTxt.replace(",","");
										HStxt = HStxt.replace("(","-");
										HStxt = HStxt.replace(")","");
										HStxt = HStxt.replace(",","");
										if (!NetLimitTxt.equals("") && !CrLimitTxt.equals("") && !QTYTxt.equals("") && !HStxt.equals("")) {
											if (Double.parseDouble(QTYTxt) <= (Double.parseDouble(NetLimitTxt) - Double.parseDouble(CrLimitTxt) - Double.parseDouble(HStxt))) {
												sendMessage("~WITHDRAW|" + userID + "|" + QTYTxt + "$");
												clearAccountFields();
												QTY.setText("");
												InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
												// getCurrentFocus() can return null; then there is no
												// keyboard to hide.
												if (getCurrentFocus() != null)
													imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
												// The ~EQUATION request reloads the account figures
												// just cleared.
												sendMessage("~EQUATION|" + userID + "|$");
											}
										}
									}
								} else {
									// Non-member logins withdraw for NetUtil.userName, and
									// holdSold is not subtracted: the limit is TrLimitCash minus
									// crLimit.
									final TextView NetLimit = findViewById(R.id.TrLimitCash);
									final TextView CrLimit = findViewById(R.id.crLimit);
									final EditText QTY = findViewById(R.id.CashWdAmount);
									String NetLimitTxt = NetLimit.getText().toString();
									String CrLimitTxt = CrLimit.getText().toString();
									String QTYTxt = QTY.getText().toString();
									NetLimitTxt = NetLimitTxt.replace("(","-");
									NetLimitTxt = NetLimitTxt.replace(")","");
									NetLimitTxt = NetLimitTxt.replace(",","");
									CrLimitTxt = CrLimitTxt.replace("(","-");
									CrLimitTxt = CrLimitTxt.replace(")","");
									CrLimitTxt = CrLimitTxt.replace(",","");
									QTYTxt = QTYTxt.replace("(","");
									QTYTxt = QTYTxt.replace(")","");
									QTYTxt = QTYTxt.replace(",","");
									if (!NetLimitTxt.equals("") && !CrLimitTxt.equals("") && !QTYTxt.equals("")) {
										if (Double.parseDouble(QTYTxt) <= (Double.parseDouble(NetLimitTxt) - Double.parseDouble(CrLimitTxt))) {
											InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
											// Here the keyboard is hidden before sending, when a
											// view has focus.
											if (getCurrentFocus() != null)
												imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
											// Sends the stripped amount that was checked above.
											sendMessage("~WITHDRAW|" + NetUtil.userName + "|" + QTYTxt + "$");
											QTY.setText("");
											clearAccountFields();
											sendMessage("~EQUATION|" + NetUtil.userName + "|$");
										}
									}
								}
							} catch (Exception fx) {
							}
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int whichButton) {

						}
					})
					.show();
		} catch (Exception fx) {}

	}

	/**
	 * Rebuilds the outstanding order list and the commands that cancel its orders. Orders are
	 * split at '/' and '*', the last piece is skipped, and at least two pieces are needed. Each
	 * order, split at '/' and '|', gives symbol 0, market 1, rate 2, volume 3, account 4 and side
	 * 6; fields 5, 10 and 12 go into the cancel command. A parse error stops the list, keeps the
	 * rows so far and adds no cancel-all row.
	 */
	public void showOutstandingOrders(String orderString,
									  String userid,
									  String algoCode,
									  TableLayout tableLayout) {
		try {
			outstandingTable.removeAllViews();
			ImageView cancelIcon;
			String[] orders = orderString.split("[//*]");
			pageIndex = 0;
			String cancelAllTag="";
			if ( orders.length > 1 ) {
				DecimalFormat df = new DecimalFormat("#,##0.00");
				DecimalFormat df1 = new DecimalFormat("#,###");
				LayoutInflater inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				DecimalFormat commandPriceFormat = new DecimalFormat("0.0000");
				DecimalFormat commandVolumeFormat = new DecimalFormat("0.00");
				for (int i = 0; i < orders.length - 1; i++) {
					String[] order = orders[i].split("[//|]");
					TableRow tableRow;
					TextView tsSymbol;
					TextView tsMarket;
					TextView tsVolume;
					TextView tsRate;
					TextView tsAccount;
					TextView tsOrdType;
					// BUY and LBUY orders use the buy row layout; every other side uses the sell
					// layout.
					if (order[6].equalsIgnoreCase("BUY") || order[6].equalsIgnoreCase("LBUY") ) {
						tableRow = (TableRow) inflater.inflate(R.layout.outstanding_buy_row, null);
						tsSymbol = (TextView)tableRow.findViewById(R.id.BuySymbol);
						tsMarket = (TextView)tableRow.findViewById(R.id.BuyMkt);
						tsVolume = (TextView)tableRow.findViewById(R.id.BuyVol);
						tsRate = (TextView)tableRow.findViewById(R.id.BuyRate);
						tsAccount = (TextView)tableRow.findViewById(R.id.BuyAccount);
						tsOrdType = (TextView)tableRow.findViewById(R.id.BuyType);
						cancelIcon = tableRow.findViewById(R.id.BuyOrderNo);
					} else {
						tableRow = (TableRow) inflater.inflate(R.layout.outstanding_sell_row, null);
						tsSymbol = (TextView)tableRow.findViewById(R.id.SellSymbol);
						tsMarket = (TextView)tableRow.findViewById(R.id.SellMkt);
						tsVolume = (TextView)tableRow.findViewById(R.id.SellVol);
						tsRate = (TextView)tableRow.findViewById(R.id.SellRate);
						tsAccount = (TextView)tableRow.findViewById(R.id.SellAccount);
						tsOrdType = (TextView)tableRow.findViewById(R.id.SellType);
						cancelIcon = tableRow.findViewById(R.id.SellOrderNo);
					}
					// Side codes: BUY 1Y, SELL 2Y, SHORT 5N and LBUY GY. An unknown side keeps 1Y.
					String sideCode="1Y";
					if (order[6].equalsIgnoreCase("BUY"))
						sideCode = "1Y";
					else if (order[6].equalsIgnoreCase("SELL"))
						sideCode = "2Y";
					else if (order[6].equalsIgnoreCase("SHORT"))
						sideCode="5N";
					else if (order[6].equalsIgnoreCase("LBUY"))
						sideCode="GY";
					tsSymbol.setText(order[0].toString());
					tsMarket.setText(order[1].toString());
					// The displayed volume is parsed as an integer, so a volume with a decimal
					// point throws and ends the list at this order.
					tsVolume.setText(df1.format(Integer.parseInt(order[3].toString())));
					tsRate.setText(df.format(Double.parseDouble(order[2].toString())));
					tsAccount.setText(order[4].toString());
					tsOrdType.setText(order[6].toString());
					// Each icon carries its own cancel command:
					// "~EODR|user|F|side|market|volume|symbol|price|account||||", then algoCode
					// and order fields 12, 5 and 10, ending in "|$". Volume uses 0.00 and price
					// 0.0000, so 100 at 12.5 becomes "100.00" and "12.5000". CancelOrder reads
					// fields from this same layout.
					cancelIcon.setTag("~EODR|"+userid+"|F|"+sideCode+"|"+order[1]+"|"+commandVolumeFormat.format(Double.parseDouble(order[3]))+"|"+order[0]+"|"+commandPriceFormat.format(Double.parseDouble(order[2]))+"|"+order[4]+"||||" + algoCode + "|" + order[12] + "|" + order[5] + "|" + order[10] + "|$");
					cancelIcon.setId(7000 + pageIndex);
					pageIndex++;
					// every fifth order starts a new batch in the cancel-all command
					if ((pageIndex % 5) == 0)
						cancelAllTag += "@";
					// The cancel-all tag is the same commands run together. For seven orders the
					// '@' falls before the fifth command, giving "c1c2c3c4@c5c6c7".
					cancelAllTag += "~EODR|"+userid+"|F|"+sideCode+"|"+order[1]+"|"+commandVolumeFormat.format(Double.parseDouble(order[3]))+"|"+order[0]+"|"+commandPriceFormat.format(Double.parseDouble(order[2]))+"|"+order[4]+"||||" + algoCode + "|" + order[12] + "|" + order[5] + "|" + order[10] + "|$";
					tableLayout.addView(tableRow);
				}
				//======= Cancel All Orders =======

				TableRow cancelAllRow = (TableRow) inflater.inflate(R.layout.outstanding_cancel_all_orders, null);
				// The cancel-all row is inserted at index 0 so it sits above the orders. Its text
				// and its icon both carry the full tag, so CancelAllOrder works from either. The
				// fixed ids 19731 and 39463 replace the layout ids.
				TextView cancelAllText = cancelAllRow.findViewById(R.id.CancelAll);
				cancelAllText.setTag(cancelAllTag);
				cancelAllText.setId(19731);
				ImageView cancelAllIcon = cancelAllRow.findViewById(R.id.CancelAllImg);
				cancelAllIcon.setId(39463);
				cancelAllIcon.setTag(cancelAllTag);
				tableLayout.addView(cancelAllRow,0);
			}
		} catch (Exception xs) {

		}
	}
	/**
	 * Puts every order window quote field back to its zero text and hides the NAV row, looking
	 * each view up by resource name. buyOrderPlace calls it before copying a row's quote in.
	 */
	public void resetOrderWindow() {
		int id = getResources().getIdentifier("orderWindowAvg", "id", getPackageName());
		TextView startView = (TextView)findViewById(id);
		startView.setText("0.00");
		id = getResources().getIdentifier("orderWindowLow", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("0.00");
		id = getResources().getIdentifier("orderWindowHigh", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("0.00");
		id = getResources().getIdentifier("orderWindowOpen", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("0.00");
		id = getResources().getIdentifier("orderWindowVol", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("0");
		id = getResources().getIdentifier("orderWindowAVol", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("0");
		id = getResources().getIdentifier("orderWindowltrtime", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("00:00:00");
		id = getResources().getIdentifier("orderWindowBVol", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("0");
		id = getResources().getIdentifier("orderWindowFlag", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("");
		id = getResources().getIdentifier("orderWindowChange", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setTextColor(getResources().getColor(R.color.vtblue));
		startView.setText("\u25a0 0.00");
		id = getResources().getIdentifier("orderwindowsellhead", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("SELL");
		id = getResources().getIdentifier("orderWindowPrice", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("0.00");
		id = getResources().getIdentifier("orderwindowbuyhead", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("BUY");
		id = getResources().getIdentifier("orderwindowchgper", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setTextColor(getResources().getColor(R.color.vtblue));
		startView.setText("0.00 %");
		id = getResources().getIdentifier("orderWindowAPrice", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("0.00");
		id = getResources().getIdentifier("orderwindowlowerlock", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("0.00");
		id = getResources().getIdentifier("orderwindowupperlock", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("0.00");
		id = getResources().getIdentifier("orderWindowBPrice", "id", getPackageName());
		startView = (TextView)findViewById(id);
		startView.setText("0.00");
		startView = (TextView)findViewById(R.id.orderwindowlayoutnavvalue);
		startView.setText("");
		startView = (TextView)findViewById(R.id.orderwindowlayoutnavtime);
		startView.setText("");
		LinearLayout layout = (LinearLayout)findViewById(R.id.orderwindowlayoutnavrow);
		layout.setVisibility(View.GONE);

	}

 
	
	
	
	
	//	--------------------------------------------------- Screen Components ---------------------------------------------------//
	public ScrollView messageLayout;
	public LinearLayout pinChangeLayout, footerLayout;
	public TableLayout requestTable;
	

	
	
	
	
	
	
	
	public String mfBuySideCode = "LBUY-MF";

	

	/**
	 * Draws one portfolio row per symbol and collects positive positions for the pie chart.
	 * portfolioTable is always emptied, though rows go into targetTable. Rows are split at '/' and
	 * '*' and the last piece is skipped; one piece or fewer returns with the three chart lists as
	 * they were. The lists are recreated before the loop, so a parse error midway leaves them
	 * holding the rows before it and skips the slice step at the end.
	 */
	public void renderPortfolio(String rawMessage, TableLayout targetTable) {
	    try {
	        portfolioTable.removeAllViews();

	        String[] rows = rawMessage.split("[//*]");
	        if (rows.length <= 1)
	            return;

	        DecimalFormat decimalFormatter = new DecimalFormat("#,##0.00");
	        DecimalFormat integerFormatter = new DecimalFormat("#,###");

	        LayoutInflater inflater =
	            (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	        ArrayList<Double> holdingValues = new ArrayList<>();
	        holdingSymbols = new ArrayList<>();
	        chartSlices = new ArrayList<>();
	        holdings = new ArrayList<>();

	        double totalMarketValue = 0;

	        for (int rowIndex = 0; rowIndex < rows.length - 1; rowIndex++) {

	            String[] cols = rows[rowIndex].split("[//|]");

	            // Create row from layout
	            TableRow row = (TableRow) inflater.inflate(
	                    R.layout.portfolio_row2,
	                    targetTable,
	                    false
	            );

	            // ---------------- PARSE VALUES ----------------
	            int buy = Integer.parseInt(cols[2].toString());
	            // Columns used: 1 symbol, 2 and 3 session buy and sell quantity, 4 and 5 their
	            // rates, 7 holding, 8, 9 and 13 pending quantities, 10, 11 and 12 holding rate and
	            // quantities, 14 and 15 pending rates, and 16 market price.
	            int sell = Integer.parseInt(cols[3].toString());
	            double buyRate = Double.parseDouble(cols[4].toString());
	            double sellRate = Double.parseDouble(cols[5].toString());

	            int net = buy - sell;
	            // netRate is the sell rate for a net short, the buy rate for a net long and 0 when
	            // flat; buying 100 and selling 60 gives net 40 at the buy rate.
	            double netRate = net < 0 ? sellRate : (net > 0 ? buyRate : 0);

	            // Columns 10 and 12 are divided by the factor from NetUtil.getRate for the symbol,
	            // and the holding P&L figures are multiplied by it again.
	            double priceFactor = NetUtil.getRate(cols[1].toString());

	            double holding = Integer.parseInt(cols[7].toString());
	            double hn_sell = Double.parseDouble(cols[10].toString()) / priceFactor;
	            double hsell = Double.parseDouble(cols[11].toString());
	            double HNetRate = Double.parseDouble(cols[12].toString()) / priceFactor;

	            // A negative holding is shown as a sell out of holdings
	            if (holding < 0) {
	                // For example, a holding of -50 becomes hsell 50 with holding 0, hn_sell 0 and
	                // HNetRate taken from column 10.
	                hsell = -1 * holding;
	                holding = 0;
	                hn_sell = 0;
	                HNetRate = Double.parseDouble(cols[10].toString()) / priceFactor;
	            }

	            double pbuy = Double.parseDouble(cols[8].toString());
	            double psell = Double.parseDouble(cols[9].toString());
	            double psell2 = Double.parseDouble(cols[13].toString());
	            // Net pending is pending buy minus both pending sells. pendingnetrate shows column
	            // 14 when it is above zero and column 15 when below; at zero it keeps the layout's
	            // text.
	            double netPending = pbuy - psell - psell2;

	            // ---------------- UPDATE ROW ----------------
	            ((TextView) row.findViewById(R.id.portfolioPendingBuy))
	                    .setText(integerFormatter.format(pbuy));

	            ((TextView) row.findViewById(R.id.portfolioPendingSell))
	                    .setText(integerFormatter.format(psell + psell2));

	            double marketPrice = Double.parseDouble(cols[16].toString());
	            double holdingNet = holding - hsell;

	            double hn_netRate = holdingNet > 0 ? hn_sell : 0;
	            hn_netRate = holdingNet < 0 ? HNetRate : hn_netRate;

	            // Unrealised holding P&L uses hn_netRate: hn_sell for a positive holdingNet,
	            // HNetRate for a negative one and 0 when flat. A holding of 200 at 9.50 with
	            // market price 10 and factor 1 gives (10 - 9.5) * 200 = 100.
	            double holdingUrpnl = (marketPrice - hn_netRate) * holdingNet * priceFactor;
	            // Session realised P&L: selling 60 at 12 and buying 100 at 10, with net 40 at 10,
	            // gives (720 - 1000) + 400 = 120.
	            double sessionRpnl = (sell * sellRate - buy * buyRate) + net * netRate;

	            ((TextView) row.findViewById(R.id.psymbol)).setText(cols[1].toString());
	            ((TextView) row.findViewById(R.id.sbuy)).setText(integerFormatter.format(Double.parseDouble(cols[2].toString())));
	            ((TextView) row.findViewById(R.id.sbuyrate)).setText(decimalFormatter.format(Double.parseDouble(cols[4].toString())));
	            ((TextView) row.findViewById(R.id.ssell)).setText(integerFormatter.format(Double.parseDouble(cols[3].toString())));
	            ((TextView) row.findViewById(R.id.ssellrate)).setText(decimalFormatter.format(Double.parseDouble(cols[5].toString())));
	            ((TextView) row.findViewById(R.id.snet)).setText(integerFormatter.format(net));
	            ((TextView) row.findViewById(R.id.snetrate)).setText(decimalFormatter.format(netRate));

	            TextView rpnlView = (TextView) row.findViewById(R.id.sessionrpnl);
	            // Each P&L figure is green above zero, red below and blue at exactly zero.
	            rpnlView.setTextColor(
	                    sessionRpnl > 0 ? getResources().getColor(R.color.vtgreen) :
	                    sessionRpnl < 0 ? getResources().getColor(R.color.vtred) :
	                            getResources().getColor(R.color.vtblue)
	            );
	            rpnlView.setText(decimalFormatter.format(sessionRpnl));

	            // Session unrealised P&L is the net quantity times the move from netRate: net 40
	            // bought at 10 with market price 11 gives 40.
	            double sessionUrpnl = net * (marketPrice - netRate);
	            TextView urpnlView = (TextView) row.findViewById(R.id.sessionurpnl);
	            urpnlView.setTextColor(
	                    sessionUrpnl > 0 ? getResources().getColor(R.color.vtgreen) :
	                    sessionUrpnl < 0 ? getResources().getColor(R.color.vtred) :
	                            getResources().getColor(R.color.vtblue)
	            );
	            urpnlView.setText(decimalFormatter.format(sessionUrpnl));

	            TextView holdingUrpnlView = (TextView) row.findViewById(R.id.holdingurpnl);
	            holdingUrpnlView.setTextColor(
	                    holdingUrpnl > 0 ? getResources().getColor(R.color.vtgreen) :
	                    holdingUrpnl < 0 ? getResources().getColor(R.color.vtred) :
	                            getResources().getColor(R.color.vtblue)
	            );
	            holdingUrpnlView.setText(decimalFormatter.format(holdingUrpnl));

	            ((TextView) row.findViewById(R.id.holding)).setText(integerFormatter.format(holding));
	            ((TextView) row.findViewById(R.id.sholdingrate)).setText(decimalFormatter.format(hn_sell));
	            ((TextView) row.findViewById(R.id.hsell)).setText(integerFormatter.format(hsell));
	            ((TextView) row.findViewById(R.id.hsellrate)).setText(decimalFormatter.format(HNetRate));
	            ((TextView) row.findViewById(R.id.hnet)).setText(integerFormatter.format(holdingNet));
	            ((TextView) row.findViewById(R.id.netpendingbuy)).setText(integerFormatter.format(netPending));

	            if (netPending > 0) {
	                ((TextView) row.findViewById(R.id.pendingnetrate))
	                        .setText(decimalFormatter.format(Double.parseDouble(cols[14].toString())));
	            }
	            if (netPending < 0) {
	                ((TextView) row.findViewById(R.id.pendingnetrate))
	                        .setText(decimalFormatter.format(Double.parseDouble(cols[15].toString())));
	            }

	            ((TextView) row.findViewById(R.id.pendingbuyrate))
	                    .setText(decimalFormatter.format(Double.parseDouble(cols[14].toString())));

	            ((TextView) row.findViewById(R.id.pendingsellrate))
	                    .setText(decimalFormatter.format(Double.parseDouble(cols[15].toString())));

	            TextView hnetRateView = (TextView) row.findViewById(R.id.hnetrate);
	            hnetRateView.setText(decimalFormatter.format(hn_netRate));
	            hnetRateView.setTextColor(getResources().getColor(R.color.vtblue));

	            // Realised holding P&L is drawn only when some holding was sold; otherwise its
	            // view keeps the layout's text. Selling 50 at HNetRate 11 against hn_sell 10,
	            // factor 1, gives 50.
	            if (hsell > 0) {
	                double holdingRpnl = (HNetRate - hn_sell) * hsell * priceFactor;
	                TextView holdingRpnlView = (TextView) row.findViewById(R.id.holdingrpnl);
	                holdingRpnlView.setTextColor(
	                        holdingRpnl > 0 ? getResources().getColor(R.color.vtgreen) :
	                        holdingRpnl < 0 ? getResources().getColor(R.color.vtred) :
	                                getResources().getColor(R.color.vtblue)
	                );
	                holdingRpnlView.setText(decimalFormatter.format(holdingRpnl));
	            }

	            ((TextView) row.findViewById(R.id.portfoliomktprice))
	                    .setText("Market Price: " + decimalFormatter.format(marketPrice));

	            // ---------------- HOLDINGS FOR CHART ----------------
	            double holdingQtyForChart = holdingNet + net;
	            // Only a positive combined quantity, holdingNet plus the session net, enters the
	            // chart. holdings and holdingSymbols are appended in the same branch, so their
	            // indexes stay aligned.
	            if (holdingQtyForChart > 0) {
	                holdingSymbols.add(cols[1].toString());

	                holdings.add(new CartItem(
	                        cols[1].toString(),
	                        (int) holdingQtyForChart,
	                        (float) marketPrice,
	                        0.0
	                ));

	                // marketValue is quantity times market price; 300 shares at 10 add 3000 to the
	                // total.
	                double marketValue = holdingQtyForChart * marketPrice;
	                holdingValues.add(marketValue);
	                totalMarketValue += marketValue;
	            }

	            // ---------------- ADD ROW ----------------
	            targetTable.addView(row);
	        }

	        // ---------------- CHART SLICES ----------------
	        int sliceIndex = 0;
	        // Each slice is the holding's share of the total in percent, so values of 3000 and
	        // 1000 give 75 and 25. Slice i is paired with holdings entry i, which works because
	        // both lists were appended in the same order.
	        for (double value : holdingValues) {
	            chartSlices.add(new ChartSlice(
	                    (float) ((value / totalMarketValue) * 100.0),
	                    sliceIndex
	            ));
	            holdings.get(sliceIndex).setPriceAndDiscount(totalMarketValue, (float) ((value / totalMarketValue) * 100.0));
	            sliceIndex++;
	        }

	    } catch (Exception e) {
	        // a malformed message stops rendering
	    }
	}



	/**
	 * Sends the depth request for whatever the symbol box and market label hold, then the quote
	 * request, then clears the symbol window. Unlike GetMboMbpData, it does no validation.
	 */
	public void sendMboRequest() {
		AutoCompleteTextView symbolInput = 
		    (AutoCompleteTextView) findViewById(R.id.btnSymbolMBOMBP);
		
		String symbol = symbolInput.getText().toString().toUpperCase();
		
		symbolInput.clearFocus();
		
		TextView marketLabel = (TextView) findViewById(R.id.mktMBOMBP);
		
		String request = "";
		
		ImageView searchButton = (ImageView) findViewById(R.id.srchMboBtn);
		
		if (searchButton.getTag().toString().equals("1")) {
		    request = "~1MBO|" + symbol + "|" +
		              marketLabel.getText().toString() + "|MBO|$";
		} else {
		    request = "~1MBO|" + symbol + "|" +
		              marketLabel.getText().toString() + "|MBP|$";
		}
		
		sendMessage(request);
		
		requestOneSymbol(symbol, marketLabel.getText().toString());
		
		clearSymbolWindow(symbol, marketLabel.getText().toString());
	}

	
	/**
	 * Shows the holdings list tab: its button gets the white style, the graph button the red one,
	 * and the pie chart footer is hidden.
	 */
	public void showPortfolioTab() {
		TextView portfolioTab = (TextView) findViewById(getResources().getIdentifier("btnPortfolioTab", "id", getPackageName()));
		portfolioTab.setBackgroundResource(R.drawable.white_button);
		portfolioTab.setTextColor(getResources().getColor(R.color.vtbackgroundcolor));
		
		TextView graphTab = (TextView) findViewById(getResources().getIdentifier("btnPortfolioGraph", "id", getPackageName()));
		graphTab.setBackgroundResource(R.drawable.red_button);
		graphTab.setTextColor(getResources().getColor(R.color.vtwhite));

		chartPanel.setVisibility(View.VISIBLE);
		detailPanel.setVisibility(View.VISIBLE);
		footerLayout.setVisibility(View.GONE);
		 
	}

	/**
	 * For a symbol that does not end in ETF, a tap on a market button tagged REG or ODL makes it
	 * REG and re-requests the quote in REG. ETF symbols, and any other tag such as FUT, leave
	 * everything unchanged.
	 */
	public void SetOrderMkt(View clickedView){

		final TextView clickedButton = (TextView) clickedView;

		// ============= Widgets Mapping ================//


		TextView OrderWindowMkt = (TextView) findViewById(R.id.orderWindowMkt);
		TextView OrderWindowSymbol = (TextView) findViewById(R.id.orderWindowSymbol);

		String sym = OrderWindowSymbol.getText().toString();
		if(!sym.endsWith("ETF")){
		if(clickedButton.getTag().toString().equalsIgnoreCase("REG") || clickedButton.getTag().toString().equalsIgnoreCase("ODL")){
			clickedButton.setText("REG");
			clickedButton.setTag("REG");
			
			OrderWindowMkt.setText("REG");

			requestOneSymbol(sym, "REG");
		}
	}

	}

	/**
	 * Toggles whether the order PIN is kept after an order. The typed PIN is encoded with
	 * XorHex.encodeXorHex and compared to NetUtil.sessionKey; a mismatch only clears the field. On
	 * a match, tag "0" switches to FORGET with tag "1" and locks the field, and tag "1" switches
	 * back to REMEMBER with tag "0". SubmitOrder and setOrderFormForSymbol keep the PIN only while
	 * the tag is "1".
	 */
	public void SetPinRemember(View clickedView){

		final TextView clickedButton = (TextView) clickedView;
		
		//====================================================//
		String passwordhash = NetUtil.sessionKey;
		final EditText tpin = (EditText) findViewById(R.id.OrderPin);
		String targetpin = tpin.getText().toString();
		String pinHash = XorHex.encodeXorHex(targetpin);
		
		if(!passwordhash.equals(pinHash)){
			tpin.setText("");
		} else {
				
			if(clickedButton.getTag().toString().equalsIgnoreCase("0")){
				clickedButton.setBackgroundResource(R.drawable.order_btn_disable);	
				clickedButton.setTag("1");// 1 equal to remember Pin
				clickedButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
				clickedButton.setText("FORGET");
				tpin.setEnabled(false);
				return;
			}else{
				clickedButton.setBackgroundResource(this.activeButtonBackground);
				clickedButton.setTag("0");
				clickedButton.setTextColor(getResources().getColor(R.color.vtblack));
				clickedButton.setText("REMEMBER");
		}
			
		}
		tpin.setEnabled(true);
	}
	
	/**
	 * Validates the order form and, after confirmation, sends one ~EODR order. Checks run in order
	 * and stop at the first failure with a toast and focus on the field: trigger price for
	 * STOPLOSS and MIT, symbol, quantity, price unless MARKET, client code, client code known
	 * unless member code is C, and finally the PIN, which must encode to NetUtil.sessionKey.
	 */
	public void SubmitOrder(View clickedView){
	
		String myOrderside = "";
		int btnSide;

		String myUserid = NetUtil.userName;
		String myside = "1Y";
		String mysessionKey = NetUtil.sessionKey;		

		//=========================================//
		btnSide =  (getResources().getIdentifier("OrderSide", "id", getPackageName()));
		TextView btnBuyOrSell = (TextView) findViewById(btnSide);
		myOrderside = btnBuyOrSell.getTag().toString();

		// The OrderSide tag gives the side code: BUY 1Y, SELL 2Y, SHORT 5N and LBUY GY. "LBUY-MF"
		// matches none of these, so it keeps 1Y and sets ismf to "1".
		if (myOrderside.equalsIgnoreCase("BUY")) {
			myside = "1Y";
		} else if (myOrderside.equalsIgnoreCase("SELL")) {
			myside = "2Y";
		}else if (myOrderside.equalsIgnoreCase("SHORT")) {
			myside = "5N";
		}else if (myOrderside.equalsIgnoreCase("LBUY")) {
			myside = "GY";
		}
		String ismf = "0";
	
		if(myOrderside.equals("LBUY-MF")){
			ismf = "1";
		}
		

		// =========================================== //
		int OrderMkt =  (getResources().getIdentifier("OrderMkt", "id", getPackageName()));
		TextView btnOrderMkt = (TextView) findViewById(OrderMkt);
		String myOrdermkt = btnOrderMkt.getTag().toString();

		int OrderType =  (getResources().getIdentifier("OrderType", "id", getPackageName()));
		TextView btnOrderType = (TextView) findViewById(OrderType);

		String myOrderType = btnOrderType.getTag().toString().trim();
		
		
		String stopLosstrprice = "0";
		// A trigger price of "" or "0" is refused for these two types. Commas are removed first,
		// so "1,250.50" becomes "1250.50".
		if(myOrderType.equalsIgnoreCase("STOPLOSS") || myOrderType.equalsIgnoreCase("MIT")){
			int TrPriceID = getResources().getIdentifier("OrderTrPrice", "id", getPackageName());
			EditText txTrPrice = (EditText) findViewById(TrPriceID);
			stopLosstrprice = txTrPrice.getText().toString().replace(",", "");
			if(stopLosstrprice.equalsIgnoreCase("")|| stopLosstrprice.equalsIgnoreCase("0")){
				txTrPrice.requestFocus();
				Toast.makeText(getApplicationContext(), "Please Insert Trigger Price", Toast.LENGTH_LONG).show();
				return;
			}
		}


		// =========================================== //
		int OrderSymbol = getResources().getIdentifier("OrderSymbol", "id", getPackageName());
		EditText txorderSymbol = (EditText) findViewById(OrderSymbol);
		String orderSymbol = txorderSymbol.getText().toString().trim();
		if(orderSymbol.equalsIgnoreCase("")){
			txorderSymbol.requestFocus();
			Toast.makeText(getApplicationContext(), "Please Insert Symbol", Toast.LENGTH_LONG).show();
			return;
		}
		
        // =========================================== //
		int OrderVolume = getResources().getIdentifier("OrderVolume", "id", getPackageName());
		EditText txorderVolume = (EditText) findViewById(OrderVolume);
		String orderVolume = txorderVolume.getText().toString().trim();
		if(orderVolume.equalsIgnoreCase("")){
			txorderVolume.requestFocus();
			Toast.makeText(getApplicationContext(), "Please Insert Qty", Toast.LENGTH_LONG).show();
			return;
		}
       
		// =========================================== //
		int OrderPrice = getResources().getIdentifier("OrderPrice", "id", getPackageName());
		EditText txorderPrice = (EditText) findViewById(OrderPrice);
		String orderPrice = txorderPrice.getText().toString().replace(",", "").trim();
		if(orderPrice.equalsIgnoreCase("") && !myOrderType.equalsIgnoreCase("MARKET") ){
			txorderPrice.requestFocus();
			Toast.makeText(getApplicationContext(), "Please Insert Price", Toast.LENGTH_LONG).show();
			return;
		}
		
		// A MARKET order always sends price 0, whatever was typed.
		if(myOrderType.equalsIgnoreCase("MARKET")){
			orderPrice = "0";
		}
		
		// =========================================== //
		int OrderClient = getResources().getIdentifier("OrderClient", "id", getPackageName());
		EditText txOrderClient = (EditText) findViewById(OrderClient);
		String orderClient = txOrderClient.getText().toString().trim();
		
		if(orderClient.equalsIgnoreCase("")){
			txOrderClient.requestFocus();
			Toast.makeText(getApplicationContext(), "Please Insert Client", Toast.LENGTH_LONG).show();
			return;
		}

		if (!NetUtil.memberCode.equals("C") && !NetUtil.clientIds.contains(orderClient)) {
			txOrderClient.requestFocus();
			Toast.makeText(getApplicationContext(), "Invalid Client Code", Toast.LENGTH_LONG).show();
			return;
		}
		
		// =========================================== //
		int OrderRemarks = getResources().getIdentifier("OrderRemarks", "id", getPackageName());
		EditText txOrderRemarks = (EditText) findViewById(OrderRemarks);
		String orderRemarks = txOrderRemarks.getText().toString();
		
		// =========================================== //
		int OrderPin = getResources().getIdentifier("OrderPin", "id", getPackageName());
		EditText txOrderPin = (EditText) findViewById(OrderPin);
		String sessionKey = txOrderPin.getText().toString();

		String pinHash = XorHex.encodeXorHex(sessionKey);
		//===========================================//
		if (mysessionKey.equalsIgnoreCase(pinHash)) {

			DecimalFormat df = new DecimalFormat("0.0000");
			DecimalFormat df2 = new DecimalFormat("0.00");

			// Built before the dialog, so the form can be cleared at once. The layout is
			// "~EODR|NetUtil.password|D|side|market|qty|symbol|price|client|trigger||remarks|ismf|type|||$".
			// Quantity uses 0.00 and prices 0.0000, so 500 ABC at 12.34 LIMIT gives
			// "500.00|ABC|12.3400" with trigger "0.0000". A non-numeric quantity or price throws
			// here.
			final String sMsg = "~EODR|" + NetUtil.password + "|D|" + myside + "|" + myOrdermkt + "|" + df2.format(Double.parseDouble(orderVolume)) + "|"
					+ orderSymbol + "|" + df.format(Double.parseDouble(orderPrice)) + "|" + orderClient + "|" + df.format(Double.parseDouble(stopLosstrprice)) +"||"+orderRemarks +"|"+ ismf +"|"+ myOrderType  +"|||$";

			new AlertDialog.Builder(MainActivity.this)
			.setTitle("Order Confirmation")
			.setMessage("Place " + myOrderside + " Order of "+ orderSymbol + " Qty: "+ orderVolume + " @ " + orderPrice +"?")
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {

					try {
						sendMessage(sMsg);

						Toast.makeText(getApplicationContext(), "Order has been sent", Toast.LENGTH_LONG).show();
					} catch (Exception e) {

					}

				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			}).show();

			// =======Empty Values ========//
			txorderVolume.setText("");
			// The form is cleared as soon as the dialog shows, before Yes or No, because the
			// dialog sends the captured sMsg. The client code is cleared only for member logins,
			// and the PIN only when it is not remembered.
			txorderPrice.setText("");
			if(NetUtil.memberCode.equals("D") || NetUtil.memberCode.equals("M") || NetUtil.memberCode.equals("N")){
				txOrderClient.setText("");
			}
			txOrderRemarks.setText("");
			TextView remPin =  (TextView) findViewById(getResources().getIdentifier("RemPinCode", "id", getPackageName()));
			if(remPin.getTag().toString().equalsIgnoreCase("0")){
				txOrderPin.setText("");
			}
			EditText tpric = (EditText) findViewById(
			getResources().getIdentifier("OrderTrPrice", "id", getPackageName()));
			tpric.setText("");
		} else {
			// A wrong PIN clears only the PIN and keeps every other field.
			txOrderPin.requestFocus();
			txOrderPin.setText("");
			Toast.makeText(getApplicationContext(), "Invalid Pin Code", Toast.LENGTH_LONG).show();
		}
	}
	// ================ Change / Reset Pin Request ==========================//	

	
	
	
	public void showResetPinMessage(String message) {
	    // Shows the server's reset result with every '/' and '$' removed.
	    TextView confirmationText = (TextView) findViewById(R.id.resetppconfirm);
	    confirmationText.setText(message.replaceAll("[//$]", "").replace('$', ' '));
	}

	public void showResetPinMessageAlt(String message) {
	    TextView messageView = (TextView) findViewById(R.id.resetppconfirme);
	    messageView.setText(message.replaceAll("[//$]", "").replace('$', ' '));
	}
	
	/**
	 * One adapter over NetUtil.clientNames serves both the watch list add box and the depth symbol
	 * box, offering matches from the first character.
	 */
	public void setupSymbolSuggestions() {
		ArrayAdapter<String> adapter = new ArrayAdapter<>(
				MainActivity.this,
				R.layout.auto_complete_item,
				NetUtil.clientNames // symbol list
		);



		AutoCompleteTextView symbolInput = (AutoCompleteTextView) findViewById(R.id.symbolListView);

		symbolInput.setThreshold(1);
		symbolInput.setAdapter(adapter);

		AutoCompleteTextView orderSymbolInput = (AutoCompleteTextView) findViewById(R.id.btnSymbolMBOMBP);
		orderSymbolInput.setThreshold(1);
		orderSymbolInput.setAdapter(adapter);
	}
	
	/**
	 * Sends the watch list subscription and saves the list. With listDelimiter "ABC,XYZ," and
	 * fieldDelimiter "DEF," the request is "SYMBOLREQ|ABC,XYZ,DEF,|$". Only "ABC,XYZ," is written
	 * to Profile1, so the order-form symbol is subscribed without joining the saved watch list.
	 */
	public void requestSymbolList() {
		StringBuilder request = new StringBuilder();
		request.append("SYMBOLREQ|").append(listDelimiter);
		if (!fieldDelimiter.equals(",")) {
			request.append(fieldDelimiter);
		}
		request.append("|$");
		sendMessage(request.toString());
		writeFile("Profile1", listDelimiter);
	}


	/**
	 * Resolves the view id from its resource name on every call; used for views the code addresses
	 * by name instead of by R.id.
	 */
	public void setTextByName(String viewName, CharSequence text) {
		TextView view = (TextView) findViewById(
				getResources().getIdentifier(viewName, "id", getPackageName())
		);
		view.setText(text);
	}



    
    
    
    
    

    /**
     * Indices panel, shown by mnuIndices_Click and hidden by hideAllPanels.
     */
    public ScrollView exchangeScroll;
    

    
    
    
    
    
    
    
    
    
    
    public DecimalFormat priceFormat = new DecimalFormat("#,##0.00");
    public DecimalFormat volumeFormat = new DecimalFormat("#,###");
    
    // Market table cells are looked up by id: NetUtil.maxLength * column + row.
    public void updateOrderWindow(final int tabNo) {
        final TextView tvWBPrice = (TextView)this.findViewById(this.getResources().getIdentifier("orderWindowBPrice", "id", this.getPackageName()));
        tvWBPrice.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 8 + tabNo)).getText().toString());
        final TextView tvUpperLock = (TextView)this.findViewById(this.getResources().getIdentifier("orderwindowupperlock", "id", this.getPackageName()));
        tvUpperLock.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 16 + tabNo)).getText().toString());
        final TextView tvLowerLock = (TextView)this.findViewById(this.getResources().getIdentifier("orderwindowlowerlock", "id", this.getPackageName()));
        tvLowerLock.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 17 + tabNo)).getText().toString());
        final TextView tvWAPrice = (TextView)this.findViewById(this.getResources().getIdentifier("orderWindowAPrice", "id", this.getPackageName()));
        tvWAPrice.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 9 + tabNo)).getText().toString());
        final TextView tvOWChgPer = (TextView)this.findViewById(this.getResources().getIdentifier("orderwindowchgper", "id", this.getPackageName()));
        tvOWChgPer.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 18 + tabNo)).getText().toString());
        final TextView tvPrice = (TextView)this.findViewById(this.getResources().getIdentifier("orderWindowPrice", "id", this.getPackageName()));
        tvPrice.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 5 + tabNo)).getText().toString());
        final TextView tvChange = (TextView)this.findViewById(this.getResources().getIdentifier("orderWindowChange", "id", this.getPackageName()));
        tvChange.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 4 + tabNo)).getText().toString());
        final TextView tvWVol = (TextView)this.findViewById(this.getResources().getIdentifier("orderWindowBVol", "id", this.getPackageName()));
        tvWVol.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 7 + tabNo)).getText().toString());
        final TextView tvTime = (TextView)this.findViewById(this.getResources().getIdentifier("orderWindowltrtime", "id", this.getPackageName()));
        tvTime.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 19 + tabNo)).getText().toString());
        final TextView tvWAVol = (TextView)this.findViewById(this.getResources().getIdentifier("orderWindowAVol", "id", this.getPackageName()));
        tvWAVol.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 10 + tabNo)).getText().toString());
        final TextView tvVol = (TextView)this.findViewById(this.getResources().getIdentifier("orderWindowVol", "id", this.getPackageName()));
        tvVol.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 6 + tabNo)).getText().toString());
        final TextView tvOpen = (TextView)this.findViewById(this.getResources().getIdentifier("orderWindowOpen", "id", this.getPackageName()));
        tvOpen.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 11 + tabNo)).getText().toString());
        final TextView tvHigh = (TextView)this.findViewById(this.getResources().getIdentifier("orderWindowHigh", "id", this.getPackageName()));
        tvHigh.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 12 + tabNo)).getText().toString());
        final TextView tvLow = (TextView)this.findViewById(this.getResources().getIdentifier("orderWindowLow", "id", this.getPackageName()));
        tvLow.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 13 + tabNo)).getText().toString());
        final TextView tvAvg = (TextView)this.findViewById(this.getResources().getIdentifier("orderWindowAvg", "id", this.getPackageName()));
        tvAvg.setText(((TextView)this.marketTable.findViewById(NetUtil.maxLength * 14 + tabNo)).getText().toString());
    }
    
    
    /**
     * Shows a signed figure with colour. A leading minus is removed. A zero such as "-0" or
     * "-0.00" turns blue without parentheses, and any other negative turns red in parentheses, so
     * "-1,250" gives "(1,250)". Without a minus, zero forms are blue and everything else green.
     */
    public void setSignedColorText(final String elementName, String value) {
        final TextView label = this.findViewById(this.getResources().getIdentifier(elementName, "id", this.getPackageName()));
        if (value.contains("-")) {
            value = value.replace("-","");
            if (value.equals("0") || value.equals("0.00") || value.equals("0.0") || value.equals("00")) 
            	label.setTextColor(this.getResources().getColor(R.color.vtblue));
            else {
                label.setTextColor(this.getResources().getColor(R.color.vtred));
                value = "(" + value + ")";
            }
        }
        else {
            if (value.equals("0") || value.equals("0.00") || value.equals("0.0") || value.equals("00")) 
            	label.setTextColor(this.getResources().getColor(R.color.vtblue));
            else {
                label.setTextColor(this.getResources().getColor(R.color.vtgreen));
            }
        }
        label.setText(value);
    }
    
    /**
     * The same parentheses rule without colour: "-500" becomes "(500)" and "500" stays as it is.
     */
    public void setTextWithParens(final String elementName, String value) {
        final TextView label = this.findViewById(this.getResources().getIdentifier(elementName, "id", this.getPackageName()));
        if (value.contains("-")) {
            value = value.replace("-","");
            value = "(" + value + ")";
        }
        label.setText(value);
    }
    
    // Order messages are '|'-separated; field 1 holds the message type.
    public void addOrderMessage(String odrmsg,final TableLayout orderBookTable) {
    	TextView tTime;
    	TextView oMessage;
    	TableRow aTr;
    	
    	try {
    		String message = "";
    		Boolean boolOrderBook = false;
    		Boolean boolAlert = false;
    		String mFontColor = "#594B1D";
    		String mBackColor = "#E3D3A2";
    		String remark = "";
    		String sTime = "";
    		String color = "#0A5173";
    		String side = "";
    		if (odrmsg.contains("venue")) {
    			return;
    		}
    		String[] parts = odrmsg.split("[//|]");
    		int fieldCount = parts.length;
    		if(parts[1].equalsIgnoreCase("S")) {
    			sTime = formatTime("NOW");
    			message = parts[4];
    			// Market state notes are reworded by state and coloured; a "Regular market" note
    			// with none of the three states keeps its own text. Withdrawal and payment notes
    			// lose their "^^" marks and also go to the alert table. Any other status note is
    			// dropped.
    			if(message.contains("Regular market")) {
    				if(message.contains("PRE_OPEN"))
    					message = "The Market is in Pre-Open State";
    				else if(message.contains("OPENED"))
    					message = "The Market is in Opened State";
    				else if(message.contains("SUSPENDED"))
    					message = "The Market is in Closed State";
    				mFontColor = "#E1E100";
    				mBackColor = "#24537D";
    			}else if(message.contains("Withdrawal request")) {
    				message = message.replace("^^", "");
    				mFontColor = "#E1E100";
    				mBackColor = "#24537D";
    				boolAlert = true;
    			}else if(message.contains("Payment ")) {
    				message = message.replace("^^", "");
    				mFontColor = "#E1E100";
    				mBackColor = "#24537D";
    				boolAlert = true;
    			}else
    				return;
    		}else {
	    		if(fieldCount > 14) {
	    			// Side colours are applied unless the order is a short sell.
	    			String sideFontColor = "";
	    			String sideBackColor = "";
	    			// Field 14 holds the side and is rewritten for display, so "LBUY" becomes
	    			// "Leverage Buy"; side records "Buy" or "Sell" for later colouring.
	    			if(parts[14].equalsIgnoreCase("BUY")) {
	    				sideFontColor = "#0D5173";
	    				sideBackColor = "#A7DCF6";
	    				parts[14] = "Buy";
	    				side = "Buy";
	    			}
	    			if(parts[14].equalsIgnoreCase("LBUY")) {
	    				sideFontColor = "#0D5173";
	    				sideBackColor = "#A7DCF6";
	    				parts[14] = "Leverage Buy";
	    				side = "Buy";
	    			}
	        		if(parts[14].equalsIgnoreCase("SELL")) {
	        			sideFontColor = "#594B1D";
	        			sideBackColor = "#E3D3A2";
	        			parts[14] = "Sell";
	        			side = "Sell";
	        		}
	        		if(parts[14].equalsIgnoreCase("SHORT")) {
	    				parts[14] = "Short Sell";
	    				side = "Sell";
	    			} else {
	    				mFontColor = sideFontColor;
	    				mBackColor = sideBackColor;
	    			}
	        		// Field 37, when present, adds a remark. Field 12 is the time, run through
	        		// formatTime, and "" or "0" shows as "00:00:00".
	        		if(fieldCount > 37 && parts[37].length() > 0) 
	        			remark = " Remarked " + parts[37];
	        		if(parts[12].equalsIgnoreCase("") || parts[12].equalsIgnoreCase("0"))
	        			sTime = "00:00:00";
	        		else
	        			sTime = formatTime(parts[12]);
	        	
		            if(parts[1].equalsIgnoreCase("I") || (parts[1].equalsIgnoreCase("E") || parts[1].equalsIgnoreCase("P"))) {
		            	// For I, E and P events, field 13 holds the status. A filled event reads
		            	// quantity from field 7, price from 8 and remaining from 6, e.g. "Buy
		            	// Order # 123 of 100 ABC filled @ 12.50 - Remaining 0 for account # C1".
		            	// Queued and changed events read quantity from field 4 and price from
		            	// field 5.
		            	if(parts[13].contains("filled")) {
		            		message = parts[14] + " Order # " + parts[10] + " of " + volumeFormat.format(Double.parseDouble(parts[7])) + " " + parts[11] + " filled " + 
		            				" @ " + priceFormat.format(Double.parseDouble(parts[8])) + " - Remaining " + volumeFormat.format(Double.parseDouble(parts[6])) + 
		            				" for account # " + parts[0] + " " + remark;
		            		boolOrderBook = true;
		            	}
		            	if(parts[13].contains("queued")) {
		            		message = parts[14] + " Order # " + parts[10] + " of " + volumeFormat.format(Double.parseDouble(parts[4])) + " " + parts[11] + " Queued" + 
		            				" @ " + priceFormat.format(Double.parseDouble(parts[5])) + " for account # " + parts[0] + " " + remark;
		            		if(side.equals("Buy")) {
		            			mFontColor = color;
		            		}
		            		else {
		            			mFontColor = "#A5820E";
		            		}
		            		mBackColor = "#F5F5F5";
		            		boolOrderBook = true;
		            	}
		            	if(parts[13].contains("changed")) {
		            		if(side.equals("Buy"))
		            			mFontColor = color;
		            		else
		            			mFontColor = "#A5820E";
		            		message = parts[14] + " Order # " + parts[10] + " has been changed to " + volumeFormat.format(Double.parseDouble(parts[4])) + " " + parts[11] + 
		            				" @ " + priceFormat.format(Double.parseDouble(parts[5])) + " for account # " + parts[0] + " " + remark;
		            		mBackColor = "#C0C0C0";
		            	}
		            	
		            }else if(parts[1].equalsIgnoreCase("R")) {
		            	// A rejection reads quantity from field 4 and price from field 5, and
		            	// shows field 13 as the reason.
		            	message = parts[14] + " Order # " + parts[10] + " of " + volumeFormat.format(Double.parseDouble(parts[4])) + " " + parts[11] + " @ " + priceFormat.format(Double.parseDouble(parts[5])) +  
		                        " Rejected for account # " + parts[0] + "  Due to (" + parts[13] + ")";
		            	boolOrderBook = true;
		            	mFontColor = "#000000";
		                mBackColor = "#F0F8FF";
		            }else if(parts[1].equalsIgnoreCase("RCX") || parts[1].equalsIgnoreCase("RCH")) {
		            	message = "Cancelation / Change of Order # " + parts[5] + ", has been Rejected as, " + parts[7];
		                mFontColor = "#FFFFFF";
		                mBackColor = "#FF0000";
		            }else if(parts[1].equalsIgnoreCase("C")) {
		            	// A cancellation reads the quantity from field 6 and the price from field
		            	// 5.
		            	message = 	parts[14] + " Order # " + parts[10] + " of " + volumeFormat.format(Double.parseDouble(parts[6])) + " " + parts[11] + " @ " + priceFormat.format(Double.parseDouble(parts[5])) +  
								" has been canceled for account # " + parts[0];
		                if(side.equals("Buy")) {
		                    mFontColor = "#0D5173";
		                    mBackColor = "#FDD0E0";
		                } else {
		                    mFontColor = "#594B1D";
		                    mBackColor = "#FDD0E0";
		                }
		            }
	    		}else {
	    			// Short messages carry the time in field 6, the order number in field 5 and
	    			// the text in field 7. Anything other than an RCX or RCH rejection is treated
	    			// as an order note and also copied to the order book.
	    			sTime = formatTime(parts[6]);
	    			if (parts[1].equalsIgnoreCase("RCX") || parts[1].equalsIgnoreCase("RCH")) {
	                    message = "Cancellation / Change of Order # " + parts[5] + ", has been Rejected as, " + parts[7];
	                    mFontColor = "#FFFFFF";
	                    mBackColor = "#FF0000";
	                } else {
	                	message = " Order # " + parts[5] + " Due to (" + parts[7] + ")";
	                	boolOrderBook = true;
	                	mFontColor = "#000000";
	                    mBackColor = "#F0F8FF";
	                }
	    		}
	    	}
            // Every message that gets this far is added at the top of the orderBookTable argument
            // and posted as a notification.
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
            aTr = (TableRow) inflater.inflate(R.layout.order_message_row, null);
            aTr.setBackgroundColor(Color.parseColor(mBackColor));
            tTime = (TextView) aTr.findViewById(R.id.tTime);
            tTime.setTextColor(Color.parseColor(mFontColor));
            tTime.setBackgroundColor(Color.parseColor(mBackColor));
            tTime.setText(sTime);
            oMessage = (TextView) aTr.findViewById(R.id.oMessage);
            oMessage.setTextColor(Color.parseColor(mFontColor));
            oMessage.setText(message);
            showNotification("Sample Broker", message);
            oMessage.setBackgroundColor(Color.parseColor(mBackColor));
            orderBookTable.addView(aTr, 0);
            
	        // Order book events add a second copy to the activity's orderBookTable field, which
	        // may be a different table from the argument.
	        if(boolOrderBook) {
	        	
	        	inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
	            aTr = (TableRow) inflater.inflate(R.layout.order_message_row, null);
	            aTr.setBackgroundColor(Color.parseColor(mBackColor));
	            tTime = (TextView) aTr.findViewById(R.id.tTime);
	            tTime.setTextColor(Color.parseColor(mFontColor));
	            tTime.setBackgroundColor(Color.parseColor(mBackColor));
	            tTime.setText(sTime);
	            oMessage = (TextView) aTr.findViewById(R.id.oMessage);
	            oMessage.setTextColor(Color.parseColor(mFontColor));
	            oMessage.setText(message);
	            oMessage.setBackgroundColor(Color.parseColor(mBackColor));
	            this.orderBookTable.addView(aTr, 0);
	        }
	        // The alert table keeps only the newest alert. It is emptied, then the row fades in
	        // through a LayoutTransition that animates alpha from 0 to 1.
	        if(boolAlert) {
	        	inflater = (LayoutInflater) this.getSystemService(this.LAYOUT_INFLATER_SERVICE);
	            aTr = (TableRow) inflater.inflate(R.layout.order_message_row, null);
	            aTr.setBackgroundColor(Color.parseColor(mBackColor));
	            tTime = (TextView) aTr.findViewById(R.id.tTime);
	            tTime.setTextColor(Color.parseColor(mFontColor));
	            tTime.setBackgroundColor(Color.parseColor(mBackColor));
	            tTime.setText(sTime);
	            oMessage = (TextView) aTr.findViewById(R.id.oMessage);
	            oMessage.setTextColor(Color.parseColor(mFontColor));
	            oMessage.setText(message);
	            oMessage.setBackgroundColor(Color.parseColor(mBackColor));
	            this.alertTable.removeAllViews();
	            
	            LayoutTransition lt = new LayoutTransition();
	            Animator transitionsAnimator = ObjectAnimator.ofFloat(null, "alpha", 0, 1);
	            lt.setAnimator(LayoutTransition.APPEARING, transitionsAnimator);
	            this.alertTable.setLayoutTransition(lt);
	            this.alertTable.addView(aTr, 0);
	        }
	       
    	}catch(Exception  ex){
    	}
    }
    
    
    /**
     * Draws a candlestick chart for one symbol and shows the graph layout. Candles are split at
     * '/' and '*', and every piece is used; Java's split drops trailing empty pieces, so a final
     * '*' adds no candle. Each candle is comma-separated: field 0 is the date and fields 1 to 4
     * are numbers.
     */
    public void drawCandleChart(final String series, final String scripName) {
    	this.hideAllPanels();
    	String[] parts = series.split("[//*]");
    	this.candleChart = this.findViewById(R.id.chart1);
    	this.candleChart.i();
    	this.candleChart.setDescription("");
    	// Chart options set here turn pinch zoom and the grid background off.
    	this.candleChart.setMaxVisibleValueCount(10);
    	this.candleChart.setPinchZoom(false);
    	this.candleChart.setDrawGridBackground(false);
    	// The marker shows the touched candle's date and its open, high, low and close through
    	// OhlcMarkerView.
    	final OhlcMarkerView markerView = new OhlcMarkerView(this, R.layout.custommarkerview);
    	this.candleChart.setMarkerView(markerView);
    	final b0.f_2 xAxis = this.candleChart.getXAxis();
    	xAxis.D(b0.f_2.a_2.BOTTOM);
    	xAxis.E(2);
    	xAxis.u(true);
    	final g_2 leftAxis = this.candleChart.getAxisLeft();
    	leftAxis.N(7, false);
    	leftAxis.u(true);
    	leftAxis.t(false);
    	leftAxis.O(false);
    	final g_2 rightAxis = this.candleChart.getAxisRight();
    	rightAxis.g(false);
    	final int candleCount = parts.length;
    	final b0.c_2 legend = this.candleChart.getLegend();
    	legend.I(10.0f);
    	legend.H(b0.c_2.b_2.CIRCLE);
    	legend.J(b0.c_2.c_3.BELOW_CHART_LEFT);
    	legend.i(12.0f);
    	legend.h(Color.BLACK);
    	legend.K(5.0f);
    	legend.L(5.0f);
    	this.candleChart.O();
    	final ArrayList<String> xVals = new ArrayList<String>();
    	final ArrayList<CandleEntry> yVals = new ArrayList<CandleEntry>();
		// The loop index is the x position. xVals and yVals are filled in step, so label i
		// belongs to candle i.
		for(int i=0;i<candleCount;i++) {
    		String candle = parts[i];
    		String[] candleParts = candle.split("[//,]");
    		// Numeric fields go to CandleEntry after the index in the order 2, 3, 1, 4. The date's
    		// dashes become slashes, the yyyy/MM/dd form that OhlcMarkerView parses.
    		CandleEntry entry = new CandleEntry(i, 
										        		Float.parseFloat(candleParts[2]), 
										        		Float.parseFloat(candleParts[3]), 
										        		Float.parseFloat(candleParts[1]), 
										        		Float.parseFloat(candleParts[4]), 
										        		candleParts[0].replace("-", "/"));
   		
    		yVals.add(entry);
    		xVals.add(candleParts[0].replace("-", "/"));
    	}
       	
        final c0.g_2 candleSet = new c0.g_2(yVals, scripName);
        candleSet.z(g_2.a_2.LEFT);
        candleSet.V(Color.DKGRAY);
        candleSet.T(this.getResources().getColor(R.color.vtred));
        candleSet.U(this.getResources().getColor(R.color.vtgreen));
        candleSet.W(0.7f);
        candleSet.K(1.0f);
        final c0.f_2 data = new c0.f_2(xVals, candleSet);
        this.candleChart.setData(data);
        this.candleChart.invalidate();
        // hideAllPanels hid the graph layout, so it is shown again as the last step.
        this.bottomLayoutB.setVisibility(LinearLayout.VISIBLE);
    }

    
    
    
    
    public LinearLayout bottomMenu;
    
    
    
    /**
     * Hidden by logout, by reconnect, and by onNewIntent when no password is set.
     */
    public HorizontalScrollView baseMenuScroll;
    
    public LinearLayout sectionFrame;
    
    
    
    
    public Button loginButton;
    
    /**
     * Bound to the second level password layout; the back handler counts it among the screens
     * where back asks to exit.
     */
    public TableLayout holdingTable2;
    
    
    
    
    
    
    
    /**
     * Row id, as a string, of the watch row last long-pressed or tapped. toggleRowExpansion,
     * showPopUpMenu and the drag listener read it.
     */
    String selectedRowId = "";
    
    
    
    
    /**
     * Cleared in onCreate when su could be started; cmd1_click then refuses to log in.
     */
    public boolean clickEnabled = true;

    /**
     * Builds trade log groups, one per run of consecutive rows with the same symbol, each with its
     * trades and a total, followed by a grand total. Rows are split at '/' and '*', the last piece
     * is skipped, and at least two pieces are needed. Fields split at '/' and '|' are: 0 account,
     * 1 symbol, 2 quantity, 3 rate, 4 side, 5 time, 6 market, 7 ticket.
     */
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
            // When the symbol changes, ctr is not advanced: the group's total is closed, a new
            // group starts from this row, and the next pass adds the row to it. The same symbol
            // appearing again later starts another group.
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

                        // Amounts accumulate quantity times rate: buys of 100 at 10 and 50 at 13
                        // give 150 shares and 1650, and the total row shows the average 11.00.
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

                    // The group's figures roll into the running sums and then reset for the next
                    // group.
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

            // Grand totals add the last group, which never passed through the else branch. G.TOTAL
            // averages divide in the same way, and a zero quantity shows the amount itself, 0.00.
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
            // The grand total sits inside the last group's content, and that group is added to the
            // table last.
            historyTable.addView(tradeLog);

        } catch (Exception e) {
        }
    }

    /**
     * Puts the PIN field and the REMEMBER button back to the not-remembered state, using the
     * current side's button background.
     */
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

    /**
     * Member logins D, M and N get the client search box and a shorter clientLayout, and tag "6"
     * sends the payment ID generation request at once for the typed client. Other logins skip the
     * box, and refreshCurrentTab sends the request for their own user name.
     */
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

    /**
     * Expands or collapses the watch row in selectedRowId. If the content view (offset 450) is
     * tagged "0", it is an ordinary row and only the OHLC line (offset 20) toggles. Tagged "1", it
     * is an ETF row and the NAV line (offset 500) toggles with it. The OHLC line's tag records the
     * state, with "1" meaning open, and the content height switches between the expand and shrink
     * dimensions.
     */
    public void toggleRowExpansion() {
        try {
            int rowId = Integer.parseInt(selectedRowId);
            LinearLayout rowContent = marketTable.findViewById(NetUtil.maxLength * 450 + rowId);
            LinearLayout ohlcLine = marketTable.findViewById(NetUtil.maxLength * 20 + rowId);
            LinearLayout navLine;
            ViewGroup.LayoutParams contentParams = rowContent.getLayoutParams();

            if (rowContent.getTag().toString().equals("0")) {
                /// for Normal Equity //
                if (ohlcLine.getTag().equals("0")) {
                    ohlcLine.setTag("1");
                    ohlcLine.setVisibility(View.VISIBLE);
                    contentParams.height = getResources().getDimensionPixelSize(R.dimen.mktwatch_layout_expand);
                } else {
                    ohlcLine.setTag("0");
                    ohlcLine.setVisibility(View.GONE);
                    contentParams.height = getResources().getDimensionPixelSize(R.dimen.mktwatch_layout_shrink2);
                }

            } else {

                if (ohlcLine.getTag().equals("0")) {
                    ohlcLine.setTag("1");
                    ohlcLine.setVisibility(View.VISIBLE);

                    navLine = marketTable.findViewById(NetUtil.maxLength * 500 + rowId);
                    navLine.setVisibility(View.VISIBLE);

                    contentParams.height = getResources().getDimensionPixelSize(R.dimen.mktwatch_layout_expand_etf);
                } else {

                    ohlcLine.setTag("0");
                    ohlcLine.setVisibility(View.GONE);
                    navLine = marketTable.findViewById(NetUtil.maxLength * 500 + rowId);
                    navLine.setVisibility(View.GONE);
                    contentParams.height = getResources().getDimensionPixelSize(R.dimen.mktwatch_layout_shrink2);
                }
            }
        } catch (Exception ens) {
        }

    }

    /**
     * Opens the order form as a BUY for the row in the tapped view's tag. The form is reset and
     * filled from the row's quote. setOrderFormForSymbol then gets the side, the symbol, the ask
     * price (column 9) and the market (column 1); its first parameter, named symbol, selects the
     * side.
     */
    public void buyOrderPlace(View caller) {
        int rowId = Integer.parseInt(caller.getTag().toString());

        TextView txtSellPrice = marketTable.findViewById(NetUtil.maxLength * 9 + rowId);
        TextView txtSym = marketTable.findViewById(NetUtil.maxLength * 2 + rowId);
        TextView txtSeries = marketTable.findViewById(NetUtil.maxLength * 1 + rowId);

        hideAllPanels();
        resetOrderWindow();
        updateOrderWindow(rowId);
        setOrderFormForSymbol("BUY", txtSym.getText().toString(), "", txtSellPrice.getText().toString(), txtSeries.getText().toString());
        orderTable.setVisibility(View.VISIBLE);

        requestOneSymbol(txtSym.getText().toString(), txtSeries.getText().toString());

    }


    /**
     * Shows, for example, "D - user" in the cash panel header; errors are ignored.
     */
    public void setMemberHeader(String memberCodeHeader)
    {
        try {
            TextView oShows = (TextView) cashPanel.findViewById(R.id.memberhead);
            oShows.setText(memberCodeHeader + " - " + NetUtil.userName);
        }catch (Exception ex){}
    }

    /**
     * Starts a login only when there is no VPN, no proxy and clickEnabled is true.
     * isNetworkAvailable checks for a VPN transport, so a VPN or a proxy shows "Disable
     * VPN/Proxy"; with neither, but clickEnabled false, the device message is shown instead. When
     * the login goes ahead, both buttons are disabled, the keyboard is hidden and spaces are
     * removed from the server field. startLogin runs if the user name and password are both
     * filled; empty credentials re-enable the buttons.
     */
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
            // getCurrentFocus can be null here; the surrounding catch absorbs that.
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

    /**
     * After Yes, the connection worker is told to stop and the socket is closed after a 500 ms
     * pause on the UI thread. The password is cleared and the login form refilled from the saved
     * server and user name. A null socket throws inside the try and is ignored.
     */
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

    /**
     * Sets tag "6" so updateMarketWatchVisibility sends the payment ID generation request, then
     * returns the tag to "5" so later refreshes only query the ID instead of generating it again.
     */
    public void cmd_SendPaymentIdGeneration(View view) {

        clientSearchLayout.setTag("6");
        updateMarketWatchVisibility();
        clientSearchLayout.setTag("5");

    }


    /**
     * Changes the password (button tag "1") or the PIN (any other tag). The new value must differ
     * from the old one and equal the confirmation, and a PIN must be exactly four characters. All
     * three values are then sent encoded with XorHex.encodeXorHex. The fields are cleared on
     * success and failure alike.
     */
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
                    sendMessage("~CHANGEP|PWD|" + NetUtil.userName + "|" + NetUtil.memberCode + "|" + XorHex.encodeXorHex(newPwdPin) + "|" + XorHex.encodeXorHex(confPwdPin) + "|" + XorHex.encodeXorHex(oldPwdPin) + "$");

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
                        sendMessage("~CHANGEP|PIN|" + NetUtil.userName + "|" + NetUtil.memberCode + "|" + XorHex.encodeXorHex(newPwdPin) + "|" + XorHex.encodeXorHex(confPwdPin) + "|" + XorHex.encodeXorHex(oldPwdPin) + "$");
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

    /**
     * Password-only version for the second change form. The same rules apply, results show in
     * resetppconfirme, and the request is ~CHANGEPWD.
     */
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
                sendMessage("~CHANGEPWD|" + NetUtil.userName + "|" + NetUtil.memberCode + "|" + XorHex.encodeXorHex(newPwdPine) + "|" + XorHex.encodeXorHex(confPwdPine) + "|" + XorHex.encodeXorHex(oldPwdPine) + "$");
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

    /**
     * Opens the cash deposit flow in query mode, tag "5". Members need a client code typed; others
     * query their own ID at once.
     */
    public void cmd_showCashDeposit(View view) {
        TextView lastClicked = (TextView) view;

        hideAllPanels();
        clientSearchLayout.setTag("5");

        updateMarketWatchVisibility();

    }

    /**
     * Copies the payment ID only when it is longer than 20 characters, so the empty pending and
     * not-generated states copy nothing.
     */
    public void copyIban(View view) {    
        String ibanString = ((TextView) findViewById(R.id.txtPaymentId)).getText().toString();
        if (ibanString.length() > 20) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", ibanString);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, ibanString + " Iban: copied to clipboard", Toast.LENGTH_SHORT).show();
        }

    }


	
	
	
	
	

	  
	
	public TableLayout navFillerTable;
	
	
	
	
	
	/**
	 * The add-symbol box. It is hidden when no free row id is left and shown again when a row is
	 * deleted.
	 */
	public LinearLayout addRowLayout;
	
	
	public LinearLayout myOrdersLayout;
	public Button searchButton;
	
	public LinearLayout orderTypeLayout;

	
	

	/**
	 * Scroll view around the trade log, shown by mnuTradelog_Click.
	 */
	public ScrollView clientScroll;
	

	public Session session;

	/**
	 * Raises the order price by one tick of 0.01, capped at the upper lock shown in the order
	 * window; an empty field takes the window's last price instead. For example, 12.34 becomes
	 * 12.35, and with an upper lock of 12.50 a price of 12.50 stays. The result uses priceFormat,
	 * so 1234.5 becomes "1,234.50", and commas are removed before the next parse.
	 */
	public void fillOrderPrice(){

		EditText OrderSymbol = (EditText)findViewById(getResources().
				getIdentifier("OrderSymbol", "id", this.getPackageName()));
		TextView orderWindowSymbol = (TextView)findViewById(getResources().
				getIdentifier("orderWindowSymbol", "id", this.getPackageName()));
		if(!OrderSymbol.getText().toString().equalsIgnoreCase(orderWindowSymbol.getText().toString())){
			OrderSymbol.setText(orderWindowSymbol.getText().toString());
		}
		
		// The lock is rounded to two decimals before the comparison.
		float upperLock = (float) Math.round(Double.parseDouble(((TextView)findViewById(getResources().
				getIdentifier("orderwindowupperlock", "id", this.getPackageName()))).getText().toString().replace(",", "").trim())*100)/100;

		EditText OrderPrice = (EditText)findViewById(getResources().
				getIdentifier("OrderPrice", "id", this.getPackageName()));
		OrderPrice.requestFocus();
		
		String orderPriceText = OrderPrice.getText().toString().replace(",", "").trim();
		
		CharSequence value;
		
		if(orderPriceText.equalsIgnoreCase("")){
			TextView orderWindowPrice = (TextView)findViewById(getResources().
					getIdentifier("orderWindowPrice", "id", this.getPackageName()));
			value = orderWindowPrice.getText();
		}
		else
			// one tick up, capped at the upper lock
			value = "" + priceFormat.format(Math.min(Math.round((Double.parseDouble(orderPriceText)+0.01)*100)/100.0F, upperLock));

		OrderPrice.setText(value);
		// The cursor moves to the end, so the next keystroke continues after the value.
		OrderPrice.setSelection(OrderPrice.getText().length());
	}

	//**Update Account Summary** from a pipe-separated record
	public void updateAccountSummary(String txt){
		try 
		{
			DecimalFormat df = new DecimalFormat("#,###");
			String[] fields = txt.split("[//|]");

			Double regAcc = Double.parseDouble(fields[1].toString());
			Double regMarketVal = Double.parseDouble(fields[8].toString());
			Double futAcc = Double.parseDouble(fields[21].toString());
			Double futMarketVal = Double.parseDouble(fields[22].toString());

			setSignedColorText("netWorthVal", df.format(regAcc + regMarketVal + futAcc + futMarketVal));
			setSignedColorText("accBal", df.format(Double.parseDouble(fields[1].toString()) - Double.parseDouble(fields[19].toString())));
			setSignedColorText("holdSold", df.format(Double.parseDouble(fields[19].toString())));
			
			setSignedColorText("availableBal",df.format(Double.parseDouble(fields[1].toString())
					-Double.parseDouble(fields[20].toString())
					-Double.parseDouble(fields[18].toString())));
			
			setTextWithParens("futProfitWHEXPO", df.format(Double.parseDouble(fields[21].toString())));
			setSignedColorText("crLimit", df.format(Double.parseDouble(fields[2].toString())));
			setTextWithParens("secMktVal",df.format(Double.parseDouble(fields[8].toString())));
			setSignedColorText("secMarginValReg", df.format(Double.parseDouble(fields[9].toString())));
			setSignedColorText("secMarginValFut", df.format(Double.parseDouble(fields[10].toString())));
			setSignedColorText("ProLosReg", df.format(Double.parseDouble(fields[6].toString())));
			setSignedColorText("ProLosFut", df.format(Double.parseDouble(fields[7].toString())));
			
			setSignedColorText("NetEqReg",
					df.format(Double.parseDouble(fields[1].toString())
							+ Double.parseDouble(fields[2].toString())
							+ Double.parseDouble(fields[6].toString())
							+ Double.parseDouble(fields[9].toString())));

			setSignedColorText("NetEqFut",
					df.format(Double.parseDouble(fields[1].toString())
							+ Double.parseDouble(fields[2].toString())
							+ Double.parseDouble(fields[7].toString())
							+ Double.parseDouble(fields[10].toString())));
			
			setTextByName("MarPolReg", NetUtil.getPaymentTypeName(fields[13].toString()));
			setTextByName("MarPolFut", NetUtil.getPaymentTypeName(fields[14].toString()));
			
			setTextByName("trLimitCash",  "Cash@100%");
			setTextByName("trLimitReg", "Reg@" + fields[11].toString() + "%");
			setTextByName("trLimitFut", "Fut@" + fields[12].toString() + "%");
			
			setSignedColorText("ExpoCash", df.format(Double.parseDouble(fields[3].toString())));
			setSignedColorText("ExpoReg", df.format(Double.parseDouble(fields[4].toString())));
			setSignedColorText("ExpoFut", df.format(Double.parseDouble(fields[5].toString())));
			setSignedColorText("TrLimitCash", df.format(Double.parseDouble(fields[15].toString())));
			setSignedColorText("TrLimitReg", df.format(Double.parseDouble(fields[16].toString())));
			setSignedColorText("TrLimitFut", df.format(Double.parseDouble(fields[17].toString())));
			
			// Withdrawal and used cash get a "-" prefix, so a pending 1,500 shows red "(1,500)"
			// and zero shows blue "0"; CancelWithDrawalRequest reads that text.
			setSignedColorText("withdrawalrequest", "-" + df.format(Double.parseDouble(fields[18].toString())));
			setSignedColorText("utlicashfpr", "-" + df.format(Double.parseDouble(fields[20].toString())));
		} 
		catch (Exception e) 
		{
		}
	}
	
	/**
	 * Sends the request chosen by clientSearchLayout's tag for the typed client code. The code
	 * must be non-empty and match symbolPattern, and it is sent only when the login is member code
	 * M or the code is in NetUtil.clientIds. For tags 1 to 4 the view is emptied even when nothing
	 * is sent.
	 */
	public void doRequestClient(View v){
		AutoCompleteTextView clientListView = (AutoCompleteTextView) findViewById(R.id.clientListView);
		String CSC = clientListView.getText().toString().toUpperCase();
		Matcher symbolMatcher = symbolPattern.matcher(CSC);
		if(CSC.length()<1||!symbolMatcher.matches())
			return;
		// the search layout's tag selects which request is sent for the client
		if(clientSearchLayout.getTag().toString().equalsIgnoreCase("1")){
			// Tags: 1 outstanding orders, 2 trade log, 3 account equation, 4 holdings, 5 payment
			// ID query and 6 payment ID generation.
			outstandingTable.removeAllViews();
			if (NetUtil.memberCode.equals("M") || NetUtil.clientIds.contains(CSC)) {
				sendMessage("~OUTSTANDING|ALL||" + CSC + "|||||||$");
			}
		}
		else if(clientSearchLayout.getTag().toString().equalsIgnoreCase("2")){
			tradeLogTable.removeAllViews();
			NetUtil.lastResponse = "";
			if (NetUtil.memberCode.equals("M") || NetUtil.clientIds.contains(CSC)) {
				sendMessage("~TLOG|0|" + CSC + "|$");
			}
		}
		else if(clientSearchLayout.getTag().toString().equalsIgnoreCase("3")){
			clearAccountFields();
			if (NetUtil.memberCode.equals("M") || NetUtil.clientIds.contains(CSC)) {
				sendMessage("~EQUATION|" + CSC + "|$");
			}
		}
		else if(clientSearchLayout.getTag().toString().equalsIgnoreCase("4")){
			portfolioTable.removeAllViews();
			showPortfolioTab();
			if (NetUtil.memberCode.equals("M") || NetUtil.clientIds.contains(CSC)) {
				sendMessage("~HOLDING|" + CSC + "|$");
			}
		}else if (clientSearchLayout.getTag().toString().equalsIgnoreCase("5")) {
			if (NetUtil.memberCode.equals("M") || NetUtil.clientIds.contains(CSC)) {
				sendMessage("~CDCRAAST|" + CSC + "|$");
				showProgress();
			}
		}else if (clientSearchLayout.getTag().toString().equalsIgnoreCase("6")) {
			if (NetUtil.memberCode.equals("M") || NetUtil.clientIds.contains(CSC)) {
				sendMessage("~CDCRAASTGEN|" + CSC + "|$");
				showPaymentIdPending();
			}
		}
	}
	
	/**
	 * Inflates one market row for the next queued row ID and adds it to the market table. Each
	 * child view's ID is k * NetUtil.maxLength + rowId, and every listener gets the row back by
	 * taking off the same k. For example, with maxLength 1000 and row 7, column lastPriceCell gets ID
	 * 5007, and a click gives 5007 - 5000 = 7. The row ID must stay below maxLength, or IDs for
	 * different columns can collide.
	 */
	public void addMarketRow(String partName) {

		// Takes the next free row id. The queue must not be empty, which onAddRow checks and
		// reloadWatchlist ensures by refilling it with 0 to maxLength - 1.
		int rowId = Integer.parseInt(NetUtil.pendingQueue.dequeue().toString());
		boolean isEtf = partName.endsWith("ETF");

		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TableRow row = (TableRow) inflater.inflate(isEtf ? R.layout.market_row_white_etf : R.layout.market_row_white, null);

		//set Row ID
		row.setId(rowId);

		//get all TableColumnes
		TextView marketCell = row.findViewById(R.id.teexxtts1);
		TextView symbolCell = row.findViewById(R.id.teexxtts2);
		symbolCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_size_i));
		// Symbol size: length 6 uses font_size_h, lengths over 7 use font_size_f, and every other
		// length, 7 included, keeps font_size_i.
		if(partName.length()>5 && partName.length()<7)
			symbolCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_size_h));
		else if(partName.length()>7){
			symbolCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_size_f));
		}
		TextView changeCell = row.findViewById(R.id.teexxtts5);
		TextView lastPriceCell = row.findViewById(R.id.teexxtts7);
		TextView volumeCell = row.findViewById(R.id.teexxtts8);
		TextView bidVolumeCell = row.findViewById(R.id.teexxtts9);
		TextView bidPriceCell = row.findViewById(R.id.teexxtts10);
		TextView askPriceCell = row.findViewById(R.id.teexxtts11);
		TextView askVolumeCell = row.findViewById(R.id.teexxtts12);
		TextView openCell = row.findViewById(R.id.teexxtts13);
		TextView highCell = row.findViewById(R.id.teexxtts14);
		TextView lowCell = row.findViewById(R.id.teexxtts15);
		TextView averageCell = row.findViewById(R.id.teexxtts16);
		TextView upperLockCell = row.findViewById(R.id.upperlock);
		TextView lowerLockCell = row.findViewById(R.id.lowerlock);
		TextView lastTradeTimeCell = row.findViewById(R.id.ltrtime);
		TextView teexxtts20 = row.findViewById(R.id.teexxtts33);
		TextView buyCell = row.findViewById(R.id.buyhead);
		TextView sellCell = row.findViewById(R.id.sellhead);
		TextView changePercentCell = row.findViewById(R.id.chgper);
		// each column's view ID is the row ID offset by a multiple of NetUtil.maxLength
		LinearLayout shhdrow = row.findViewById(R.id.shhdrow);
		shhdrow.setId(20 * NetUtil.maxLength + rowId);
		LinearLayout hghtLayout = row.findViewById(R.id.hghtLayout);
		hghtLayout.setId(450 * NetUtil.maxLength + rowId);

		//ETF rows also carry NAV value and time
		if (isEtf) {
			// An ETF row starts with the NAV cached by updateNavRow, if any. Its NAV cells get
			// tags such as "ABCETFMktRowWhiteValue" so later NAV messages find them, and
			// hghtLayout's tag "1" marks the row as ETF for toggleRowExpansion.
			String navValue = "";
			String navTime = "";
			if (symbolCache.containsKey(partName)) {
				navValue = "" + symbolCache.get(partName).maxValue;
				navTime = symbolCache.get(partName).startTime;
			}
			TextView nav_value = row.findViewById(R.id.mktrownavvalue);
			nav_value.setId(502 * NetUtil.maxLength + rowId);
			nav_value.setTag(partName + "MktRowWhiteValue");
			nav_value.setText(navValue);

			TextView nav_time = row.findViewById(R.id.mktrownavtime);
			nav_time.setId(503 * NetUtil.maxLength + rowId);
			nav_time.setTag(partName + "MktRowWhiteTime");
			nav_time.setText(navTime);

			hghtLayout.setTag("1");
			LinearLayout shhdrowetf = row.findViewById(R.id.shhdrowetf);
			shhdrowetf.setId(500 * NetUtil.maxLength + rowId);

		} else {
			hghtLayout.setTag("0");
		}
		//set values into TableColumnes

		//REG OR FUT TYPE
		marketCell.setId(1 * NetUtil.maxLength + rowId);
		// ETFs and symbols without a dash are REG; other dashed symbols are FUT.
		if (isEtf || !partName.contains("-"))
			marketCell.setText("REG");
		else
			marketCell.setText("FUT");
		
		marketCell.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// A long press recovers the row id by subtracting the column's offset, e.g. 1007 -
				// 1000 = 7 with maxLength 1000, and starts the row drag.
				String rowIdStr = "" + (view.getId() - 1 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				showPopUpMenu(view);
				return true;
			}
		});

		//partname
		symbolCell.setId(2 * NetUtil.maxLength + rowId);
		symbolCell.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String rowIdStr = "" + (view.getId() - 2 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				showPopUpMenu(view);
				return true;
			}
		});	
		
		changeCell.setId(4 * NetUtil.maxLength + rowId);
		// The change, volume and change percent cells carry the symbol as tag, and a tap opens its
		// history chart.
		changeCell.setTag(partName);
		changeCell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadHistoryGraph(view.getTag().toString());
			}
		});

		lastPriceCell.setId(5 * NetUtil.maxLength + rowId);
		// Taps on the last price, lock and time cells toggle the row's OHLC line.
		lastPriceCell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String rowIdStr = "" + (view.getId() - 5 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				toggleRowExpansion();
			}
		});
		lastPriceCell.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String rowIdStr = "" + (view.getId() - 5 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				showPopUpMenu(view);
				return true;
			}
		});

		
		volumeCell.setId(6 * NetUtil.maxLength + rowId);
		volumeCell.setTag(partName);
		volumeCell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadHistoryGraph(view.getTag().toString());
			}
		});

		bidVolumeCell.setId(7 * NetUtil.maxLength + rowId);
		// Bid, ask and buy/sell cells carry the bare row id as tag, so their handlers need no id
		// arithmetic.
		bidVolumeCell.setTag("" + rowId);

		bidPriceCell.setId(8 * NetUtil.maxLength + rowId);
		bidPriceCell.setTag("" + rowId);

		askPriceCell.setId(9 * NetUtil.maxLength + rowId);
		askPriceCell.setTag("" + rowId);

		askVolumeCell.setId(10 * NetUtil.maxLength + rowId);
		askVolumeCell.setTag("" + rowId);

		openCell.setId(11 * NetUtil.maxLength + rowId);

		highCell.setId(12 * NetUtil.maxLength + rowId);

		lowCell.setId(13 * NetUtil.maxLength + rowId);

		averageCell.setId(14 * NetUtil.maxLength + rowId);

		//UPPER CIRCUIT LOCK 
		upperLockCell.setId(16 * NetUtil.maxLength + rowId);
		// The drag listener's delete branch uses this cell's symbol tag to remove the symbol from
		// listDelimiter.
		upperLockCell.setTag(partName);
		upperLockCell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String rowIdStr = "" + (view.getId() - 16 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				toggleRowExpansion();
			}
		});
		
		upperLockCell.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String rowIdStr = "" + (view.getId() - 16 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				showPopUpMenu(view);
				return true;
			}
		});

		//LOWER CIRCUIT LOCK
		lowerLockCell.setId(17 * NetUtil.maxLength + rowId);
		
		lowerLockCell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String rowIdStr = "" + (view.getId() - 17 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				toggleRowExpansion();
			}
		});
		
		lowerLockCell.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String rowIdStr = "" + (view.getId() - 17 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				showPopUpMenu(view);
				return true;
			}
		});

		//CHANGE PERCENTAGE
		changePercentCell.setId(18 * NetUtil.maxLength + rowId);
		changePercentCell.setTag(partName);
		changePercentCell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				loadHistoryGraph(view.getTag().toString());
			}
		});

		lastTradeTimeCell.setId(19 * NetUtil.maxLength + rowId);
		lastTradeTimeCell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String rowIdStr = "" + (view.getId() - 19 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				toggleRowExpansion();
			}
		});
		
		lastTradeTimeCell.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String rowIdStr = "" + (view.getId() - 19 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				showPopUpMenu(view);
				return true;
			}
		});

		teexxtts20.setId(451 * NetUtil.maxLength + rowId);		
		
		buyCell.setId(453 * NetUtil.maxLength + rowId);
		buyCell.setTag("" + rowId);
		
		sellCell.setId(454 * NetUtil.maxLength + rowId);
		sellCell.setTag("" + rowId);

		//PART NAME 
		symbolCell.setText(partName.toUpperCase());
		// onAddRow's findViewWithTag duplicate check and mkt_click both read this symbol tag.
		symbolCell.setTag(partName);
		
		// Member code V gets no trading gestures: the buy, sell, bid, ask and average cells are
		// not clickable, and the long presses on the bid, ask and buy/sell cells are not attached.
		if(NetUtil.memberCode.equals("V")) {
			buyCell.setClickable(false);
			sellCell.setClickable(false);
			bidVolumeCell.setClickable(false);
			bidPriceCell.setClickable(false);
			askPriceCell.setClickable(false);
			askVolumeCell.setClickable(false);
			averageCell.setClickable(false);
		}else{
			bidVolumeCell.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					selectedRowId = v.getTag().toString();
					showPopUpMenu(v);
					return true;
				}
			});
			bidPriceCell.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					selectedRowId = v.getTag().toString();
					showPopUpMenu(v);
					return true;
				}
			});
			askPriceCell.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					selectedRowId = v.getTag().toString();
					showPopUpMenu(v);
					return true;
				}
			});
			askVolumeCell.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					selectedRowId = v.getTag().toString();
					showPopUpMenu(v);
					return true;
				}
			});
			sellCell.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					selectedRowId = v.getTag().toString();
					showPopUpMenu(v);
					return true;
				}
			});
			buyCell.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					selectedRowId = v.getTag().toString();
					showPopUpMenu(v);
					return true;
				}
			});			
		}
		
		row.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// On the row itself the view id is the row id, so no subtraction is needed.
				selectedRowId = "" + v.getId();
				showPopUpMenu(v);
				return true;
			}
		});
		
		// Each row is also a drop target for reordering.
		row.setOnDragListener(new RowDragListener());
		marketTable.addView(row);
		
		// When the last free id has been used, the add box is emptied and hidden.
		if(NetUtil.pendingQueue.isEmpty()){
			AutoCompleteTextView symbolTextView = findViewById(R.id.symbolListView);
			symbolTextView.setText("");
			addRowLayout.setVisibility(LinearLayout.GONE);
		}
	}


    /**
     * Technical analysis web view; it is static and shared by loadWebPage and
     * mnuTechnicalAnalysis_Click.
     */
    public static WebView webView;
    
    
    
    
    
    
    
    
    
    

    
    
    
    
    
    public TableLayout chainTable;

    public TableLayout cashDepositTable;
    
    
    

    
    
    
    
    

    
    
    
    
    
    
    

    
    public String longBuySideTag = "LBUY";
    public String longBuyMfSideTag = "LBUY-MF";
    Map<String, ScheduleEntry> scheduleEntries = new HashMap<>();
    

    /**
     * The movers button last chosen. setMovers replaces it, and mnuMovers_Click passes it back, so
     * reopening the screen repeats that list.
     */
    public TextView moversLeaderLabel;
    
    /**
     * Prepares the order form for a side and symbol. The first parameter, named symbol, holds the
     * side: "BUY", "SELL", "SHORT", or anything else for LBUY. lastForBuy is the symbol and
     * marketTag the row's market, while lastForSell is only compared. The pair "AABBCC"/"CCDDEE"
     * comes from the symbol field's focus listener and leaves the order type and quantity alone.
     */
    public void setOrderFormForSymbol(String symbol, String lastForBuy, String index, String lastForSell, String marketTag)
    {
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

        // The symbol's length sets its text size. For example, "ABCDEF" (6) and "ABCDEFG" (7)
        // give 15sp and "ABCDEFGH" (8) gives 13sp; shorter symbols keep 16sp.
        Float symbolFontSize = Float.valueOf(16.0f);
        if (lastForBuy.length() > 5 && lastForBuy.length() <= 7) {
            symbolFontSize = Float.valueOf(15.0f);
        } else if (lastForBuy.length() > 7) {
            symbolFontSize = Float.valueOf(13.0f);
        }
        TextView symbolDisplay = (TextView) findViewById(MainActivity.this.getResources().getIdentifier("orderWindowSymbol", "id", MainActivity.this.getPackageName()));
        symbolDisplay.setText(lastForBuy);
        symbolDisplay.setTextSize(symbolFontSize.floatValue());
        ((TextView) findViewById(MainActivity.this.getResources().getIdentifier("orderWindowMkt", "id", MainActivity.this.getPackageName()))).setText(marketTag);
        TextView remPinButton = (TextView) findViewById(MainActivity.this.getResources().getIdentifier("RemPinCode", "id", MainActivity.this.getPackageName()));
        // A PIN that is not remembered is cleared for each new symbol.
        if (remPinButton.getTag().toString().equalsIgnoreCase("0")) {
            remPinButton.setBackgroundResource(activeButtonBackground);
            ((EditText) findViewById(MainActivity.this.getResources().getIdentifier("OrderPin", "id", MainActivity.this.getPackageName()))).setText("");
        }
        ((EditText) findViewById(MainActivity.this.getResources().getIdentifier("OrderSymbol", "id", MainActivity.this.getPackageName()))).setText(lastForBuy);
        ((EditText) findViewById(MainActivity.this.getResources().getIdentifier("OrderPrice", "id", MainActivity.this.getPackageName()))).setText("");
        TextView orderWindowMkt = (TextView) findViewById(MainActivity.this.getResources().getIdentifier("OrderMkt", "id", MainActivity.this.getPackageName()));
        // ETF symbols trade as REG, dashed symbols as FUT, and the rest take marketTag. Text and
        // tag are both set because SubmitOrder reads the tag.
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
        if(!(index.equalsIgnoreCase("AABBCC") && lastForSell.equalsIgnoreCase("CCDDEE"))){
            EditText volume = (EditText) findViewById(MainActivity.this.getResources().getIdentifier("OrderVolume", "id", MainActivity.this.getPackageName()));
            volume.setText("");
            volume.requestFocus();
        }
    }

    
    /**
     * Works like logout, but after stopping the worker, closing the socket and clearing the
     * password it ends the activity with finish.
     */
    public void exitApplicationwithConfirmation(View v) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Do you want to Exit?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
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
     * Adds 100 to the order quantity, or sets 100 when the field is empty, so 250 becomes 350. The
     * order symbol is first resynced with the window symbol. A quantity that is not an integer
     * throws.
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
        volumeField.setSelection(volumeField.getText().length());
    }

    /**
     * Swap layout and populate the Payment ID display.
     * @param paymentId the Payment ID to show
     */
    public void showPaymentId(String paymentId) {
        TableRow row1 = (TableRow) findViewById(R.id.LayoutCashDepositSvRow1);
        TableRow row2 = (TableRow) findViewById(R.id.LayoutCashDepositSvRow2);
        // Row 1 is shown with the ID and row 2 hidden. The field stays selectable for copyIban,
        // and the request button is disabled.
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
        c.setInputType(InputType.TYPE_NULL);
        c.setTextIsSelectable(true);
        b1.setText("ID Generated");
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
     * Same as addVolume100 with steps of 500, so 250 becomes 750.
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
     * Requests the second level password with ~SL02|45$ and switches the SLP screen from the
     * request rows to the confirmation rows; showSlpScreen switches back.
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
     * Loads s only when i is 1 and autoRefresh is still true, then clears autoRefresh, so later
     * calls do nothing. Links open inside webView.
     */
    public void loadWebPage(String s, int i) {
        if (i == 1 && autoRefresh) {
            webView.loadUrl(s);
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
     * Blanks the login index bar and clears indexLoading, so IndexPoller stops after its current
     * sleep.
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
     * Shows the spinner inside the cash deposit layout and hides the result area; hideProgress
     * hides both.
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
     * Blanks every field updateAccountSummary fills; text colours stay as they were.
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

    
    
    /**
     * Posts a notification for one message. From API 26, the two channels are created when fewer
     * than two exist. A child notification is then posted under the next id, 101, 102 and so on,
     * and the group summary under notificationBaseId, so the summary shows the latest message.
     * Below API 26, a single notification with id 1 is replaced each time, with sound and
     * auto-cancel. Errors on the newer path are swallowed.
     */
    public void showNotification(String title, String content) {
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
        notificationCount++;
    }

    /**
     * Sends the current tab's request for the logged-in user. The tag mapping is the same as
     * doRequestClient's, without its checks.
     */
    public void refreshCurrentTab(){
        if (clientSearchLayout.getTag().toString().equalsIgnoreCase("1")) {
            sendMessage("~OUTSTANDING|ALL||" + NetUtil.userName + "|||||||$");
        } else if (clientSearchLayout.getTag().toString().equalsIgnoreCase("2")) {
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
     * The tapped view's third ancestor is the watch row, whose id is the row id. From it the
     * market cell (offset 1) and the symbol cell's tag (offset 2) are read. Non-ETF rows showing
     * REG or ODL are set to REG and re-quoted.
     */
    public void mkt_click(View v) {
        try {
            TableRow parent = (TableRow) v.getParent().getParent().getParent();
            int rowNum = parent.getId();
            TextView symbolTextView = (TextView) findViewById(rowNum + (1 * NetUtil.maxLength));
            View userNameTextView = findViewById(rowNum + (2 * NetUtil.maxLength));
            String marketValuetag = symbolTextView.getText().toString();
            String symbolName = userNameTextView.getTag().toString();
            if (symbolName.endsWith("ETF")) {
            } else if (marketValuetag.equals("REG") || marketValuetag.equals("ODL")) {
                symbolTextView.setText("REG");
                requestOneSymbol(symbolName, "REG");
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Menu handlers share one order: hideAllPanels, then setRedButton on the pressed button, then
     * show one panel.
     */
    public void mnuHome_Click(View v) {
        Button b = (Button) v;
        hideAllPanels();
        setRedButton(b);
        bottomLayoutA.setVisibility(View.VISIBLE);
    }

    public void mnuIndices_Click(View v) {
        try {
            Button b = (Button) v;
            hideAllPanels();
            setRedButton(b);
            exchangeScroll.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
    }

    public void mnuMBOMBP_Click(View v) {
        Button b = (Button) v;
        hideAllPanels();
        setRedButton(b);
        // Also marks the depth panel active, so fillMboMbpTables hides the keyboard.
        mboMbpLayout.setVisibility(View.VISIBLE);
        mboMbpActive = true;
    }

    public void mnuMessageWindow_Click(View v) {
        Button b = (Button) v;
        hideAllPanels();
        setRedButton(b);
        messageScroll.setVisibility(View.VISIBLE);
    }

    /**
     * Empties the list and re-sends the request for the movers button last chosen.
     */
    public void mnuMovers_Click(View v) {
        moversTable.removeAllViews();
        Button b = (Button) v;
        hideAllPanels();
        setRedButton(b);
        bankPanel.setVisibility(View.VISIBLE);
        setMovers(moversLeaderLabel);
    }

    /**
     * Unlike the other menu handlers, this one highlights no button.
     */
    public void mnuNav_Click(View v) {
        try {
            hideAllPanels();
            navScroll.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
        }
    }

    /**
     * Tab handlers set clientSearchLayout's tag before updateMarketWatchVisibility so the right
     * request is sent: 3 for the equation here, 1 for outstanding, 2 for the trade log and 4 for
     * the portfolio.
     */
    public void mnuNetEq_Click(View v) {
        Button b = (Button) v;
        hideAllPanels();
        setRedButton(b);
        clientSearchLayout.setTag("3");
        updateMarketWatchVisibility();
        clientLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The list is emptied before the panel switch so no earlier client's orders show; the 100 ms
     * sleep runs on the UI thread.
     */
    public void mnuOutstanding_Click(View v) {
        outstandingTable.removeAllViews();
        Button b = (Button) v;
        hideAllPanels();
        setRedButton(b);
        clientSearchLayout.setTag("1");
        updateMarketWatchVisibility();
        outstandingScroll.setVisibility(View.VISIBLE);
        try {
            Thread.sleep(100);
        } catch (Exception ex) {
        }
    }

    /**
     * Nulls the chart lists before requesting holdings, so the graph tab cannot show an earlier
     * client's portfolio.
     */
    public void mnuPortfolio_Click(View v) {
        Button b = (Button) v;
        hideAllPanels();
        setRedButton(b);
        chartSlices = null;
        holdingSymbols = null;
        holdings = null;
        portfolioTable.removeAllViews();
        clientSearchLayout.setTag("4");
        updateMarketWatchVisibility();
        alertLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the password and PIN change panel with the result text cleared.
     */
    public void mnuReset_Click(View v) {
        Button b = (Button) v;
        hideAllPanels();
        setRedButton(b);
        showResetPinMessage("");
        orderLayout.setVisibility(View.VISIBLE);
    }

    public void mnuTechnicalAnalysis_Click(View v) {
        Button b = (Button) v;
        hideAllPanels();
        setRedButton(b);
        technicalLayout.setVisibility(View.VISIBLE);
        // Runs only while autoRefresh is true; loadWebPage clears it.
        if (autoRefresh){
            sendMessage("~CAPITALSTAKE|$");
            webView.loadUrl(NetUtil.lastError);
        }
    }

    /**
     * The trade log is emptied before the request, and NetUtil.lastResponse is cleared after it is
     * queued.
     */
    public void mnuTradelog_Click(View v) {
        tradeLogTable.removeAllViews();
        Button b = (Button) v;
        hideAllPanels();
        setRedButton(b);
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
     * Scales from 80 % to full size about the centre in 200 ms steps. Three reversing repeats make
     * four runs, 800 ms in all.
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
     * Adds the typed symbol to the watch list. A free row id is needed. A symbol already tagged in
     * marketTable is refused, and a new one must be longer than two characters, match
     * symbolPattern and be in NetUtil.clientNames. It is appended to listDelimiter before
     * addMarketRow, so the following requestSymbolList sends and saves it; a one-shot quote
     * follows.
     */
    public void onAddRow(View v) {
        try {
            AutoCompleteTextView symbolListView = (AutoCompleteTextView) findViewById(R.id.symbolListView);
            if (NetUtil.pendingQueue.isEmpty() == false) {
                String symbol = symbolListView.getText().toString().toUpperCase();
                TextView tv = (TextView) marketTable.findViewWithTag(symbol);
                if (tv == null) {
                    Matcher m = symbolPattern.matcher(symbol);
                    boolean matchFound = m.matches();
                    if (symbol.length() > 2 && matchFound) {
                        if (NetUtil.clientNames.contains(symbol)) {
                            listDelimiter += symbol + ",";
                            addMarketRow(symbol);
                            requestSymbolList();
                            requestSymbolQuote(symbol);
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            // With no focused view there is no keyboard to hide.
                            if (getCurrentFocus() != null)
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
                // No free id is left: the limit is NetUtil.maxLength rows.
                Toast.makeText(getApplicationContext(), "You can't Add more than " + NetUtil.maxLength + " Symbols", Toast.LENGTH_LONG).show();
                symbolListView.setText("");
                addRowLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Any orientation change asks for portrait again, so the screen stays in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    

    
    
    
    
    public LinearLayout searchBoxLayout;
    
    
    
    
    
    
    
    /**
     * The show-password icon; holding it down shows the password in clear text.
     */
    public ImageView clientIcon;
    
    public LinearLayout moversMasterLayout;
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    public LinearLayout cashDepositLayout2;
    
    
    
    
    
    
    public AccountSummary accountSummary;
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    public TableLayout detailTable;
    
    
    
    

    

    
    

    /**
     * Sets up the activity: layout and window flags, the su check, decoded endpoints stored on
     * NetUtil, view bindings, saved login values, key and touch handlers for the order form, and
     * the ten fixed depth rows. Most of it sits in one try, so an exception skips every binding
     * after it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.veltelio.touch.R.layout.activity_main);
        int apiVersion = Build.VERSION.SDK_INT;
        // Above API 31 the decor view gets fixed UI visibility flags; the change listener does
        // nothing.
        if (apiVersion > 31)  // light status bar
        {
            View decorView = getWindow().getDecorView();
            int uiOptions = 8192;
            decorView.setSystemUiVisibility(uiOptions);

            decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {

                }
            });
        }


        PowerManager power = (PowerManager) getSystemService(POWER_SERVICE);
        String packageName = getPackageName();
        // From API 23, if the app is not exempt from battery optimisation, the system screen
        // asking for the exemption is opened.
        if (apiVersion >= 23) {
            if (!power.isIgnoringBatteryOptimizations(packageName)) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }
        View layout = findViewById(com.veltelio.touch.R.id.LinearLayout1);
        ViewCompat.setOnApplyWindowInsetsListener(layout, (view, insets) -> applySystemBarInsets(view, insets));

        try {
            Process process = null;
            try {

                // If starting "su" succeeds, clickEnabled is cleared so cmd1_click refuses to log
                // in; if it fails, clickEnabled stays true. The process is destroyed either way.
                process = Runtime.getRuntime().exec("su");
                clickEnabled = false;
                rootStatus = "Y";
                // Possible root
            } catch (Exception e) {
                clickEnabled = true;
                rootStatus = "N";
                // no root

            } finally {
                if (process != null) {
                    try {
                        process.destroy();
                    } catch (Exception e) {

                    }
                }
            }
            try {

                // The finally block runs last, so clientCode and clientName end up empty whatever
                // happens above.
                clientCode = Build.MODEL.toString();
                String deviceName = clientCode + "-" + Build.HOST.toString();
            } catch (Exception ex) {
                clientCode = "";
            } finally {
                clientCode = "";
                clientName = "";
            }
        } catch (Exception exx) {
            exx.toString();
            return;
        }


        try {


            // NetUtil.decompress turns each embedded string into a value kept on NetUtil.
            // IndexPoller opens statusMessage as a URL, and the technical analysis screen loads
            // lastError into webView.
            NetUtil.baseUrl = NetUtil.decompress("JAAAAB+LCAAAAAAAAADLKCkpKLbS1y/LLM7MzytJTc7QK8jWLyspSkxJhVLx\r\nACNZbIckAAAA");
            NetUtil.fallbackUrl = NetUtil.primaryUrl = NetUtil.decompress("MwAAAB+LCAAAAAAAAP/LKCkpKLbS1y8vL9crKylKTEnVK8jWh7Diy4vj81LL\r\n9YtTi8pSi/QKMgrsy4tTcgDLGJepMwAAAA==");
            NetUtil.statusMessage = NetUtil.decompress("KwAAAB+LCAAAAAAAAADLKCkpKLbS1y/LLM7Mz8tNrNAryNYvKylKTEmNLy/W\r\nT08tycxLSQWKZhQAAPsLtFIrAAAA");
            NetUtil.lastError = NetUtil.decompress("JQAAAB+LCAAAAAAAAADLKCkpKLbS1y8vL9cryyzOzM/LTazQK8jWz8lPTMnM\r\nS9fLKMnNAQCVFRLdJQAAAA==");

            // Keeps the screen on while this activity's window is visible.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            actionButton = (Button) findViewById(com.veltelio.touch.R.id.cmdLogin);

            loginPanel = (LinearLayout) findViewById(com.veltelio.touch.R.id.mainwatchLayout);


            // Bindings by id. Several field names differ from their ids, and clientLayout later
            // binds to the same clientSearchBox as bankPanel.
            chartContainerLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.withdrawalRequestHeadingHeading);
            addRowLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.withdrawalRequestHeading);
            paymentOptionsPanelB = (LinearLayout) findViewById(com.veltelio.touch.R.id.withdrawalRequestData);

            marketLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.withdrawalRequestDescription);

            bankPanel = (LinearLayout) findViewById(com.veltelio.touch.R.id.clientSearchBox);
            cashDepositLayout2 = (LinearLayout) findViewById(com.veltelio.touch.R.id.depositRequestData);
            loginTable = (TableLayout) findViewById(com.veltelio.touch.R.id.layoutLogin);
            holdingTable2 = (TableLayout) findViewById(com.veltelio.touch.R.id.layoutSlp);
            baseMenuScroll = (HorizontalScrollView) findViewById(com.veltelio.touch.R.id.LayoutBaseMenu);
            outstandingScroll = (ScrollView) findViewById(com.veltelio.touch.R.id.outstandingLayout);
            outstandingTable = (TableLayout) findViewById(com.veltelio.touch.R.id.outstandingLayoutin);
            clientScroll = (ScrollView) findViewById(com.veltelio.touch.R.id.tradelogLayout);
            tradeLogTable = (TableLayout) findViewById(com.veltelio.touch.R.id.tradelogLayoutin);
            chartPanel = (LinearLayout) findViewById(com.veltelio.touch.R.id.portfolioTabHead);
            detailPanel = (LinearLayout) findViewById(com.veltelio.touch.R.id.layoutPortfolioTab);
            footerLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.layoutOutPortfoilPieChart);
            encryptor = new AesEncryptor("YOUR_32_CHAR_ENCRYPTION_KEY_HERE");
            portfolioTable = (TableLayout) findViewById(com.veltelio.touch.R.id.LayoutPortfolio);
            alertLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.LayoutPortfolioMaster);
            moversTable = (TableLayout) findViewById(com.veltelio.touch.R.id.LayoutMovers);
            moversMasterLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.LayoutMoversMaster);
            mboMbpLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.LayoutMboMbpMaster);
            mboMbpTable = (TableLayout) findViewById(com.veltelio.touch.R.id.LayoutMBOMBP);
            orderLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.LayoutResetMaster);
            holdingTable = (TableLayout) findViewById(com.veltelio.touch.R.id.LayoutResetMasterE);
            cashDepositLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.LayoutCashDeposit);
            cashDepositTable = (TableLayout) findViewById(com.veltelio.touch.R.id.LayoutCashDepositSv);
            paymentScroll = (ScrollView) findViewById(com.veltelio.touch.R.id.cashDepositSV);
            loadingBar = (ProgressBar) findViewById(com.veltelio.touch.R.id.cashDepositloadingSpinner);
            detailTable = (TableLayout) findViewById(com.veltelio.touch.R.id.LayoutOMess);
            messageScroll = (ScrollView) findViewById(com.veltelio.touch.R.id.LayoutOMessSv);
            orderBookTable = (TableLayout) findViewById(com.veltelio.touch.R.id.LayoutTlInOrder);
            alertTable = (TableLayout) findViewById(com.veltelio.touch.R.id.LayoutTlInNetEquity);
            exchangeScroll = (ScrollView) findViewById(com.veltelio.touch.R.id.LayoutExchangeSv);
            equationTable = (TableLayout) findViewById(com.veltelio.touch.R.id.LayoutExchange);
            navTable = (TableLayout) findViewById(com.veltelio.touch.R.id.LayoutNav);
            navScroll = (ScrollView) findViewById(com.veltelio.touch.R.id.LayoutaNAVSv);
            marketTable = (TableLayout) findViewById(com.veltelio.touch.R.id.LayoutGrid);
            orderTable = (TableLayout) findViewById(com.veltelio.touch.R.id.orderlayout);
            bottomLayoutA = (LinearLayout) findViewById(com.veltelio.touch.R.id.neteqLayout);
            bottomLayoutB = (LinearLayout) findViewById(com.veltelio.touch.R.id.graphLayout);
            searchBoxLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.searchbox);
            dropZoneRow = (TableRow) findViewById(com.veltelio.touch.R.id.exchttRRow1);
            dropZoneSubRow = (TableRow) findViewById(com.veltelio.touch.R.id.exchttRRow2);
            dropZoneHideRow = (TableRow) findViewById(com.veltelio.touch.R.id.exchttRRow3);
            // Of the three drop rows, only dropZoneHideRow gets a drag listener; the listener's
            // delete branch runs for a target tagged DELETEROWFROMDRAG.
            dropZoneHideRow.setOnDragListener(new RowDragListener());

            technicalLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.technicalLayout);
            webView = (WebView) findViewById(com.veltelio.touch.R.id.technicalAnalysisWebview);
            webView.getSettings().setLoadsImagesAutomatically(true);
            // JavaScript is enabled for the technical analysis page.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

            clientLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.clientSearchBox);
            clientSearchLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.clientsearchlayout);
            cashPanel = (LinearLayout) findViewById(com.veltelio.touch.R.id.cashPanel);
            detailPanel2 = (LinearLayout) findViewById(com.veltelio.touch.R.id.detailPanel2);
            accountScroll = (ScrollView) findViewById(com.veltelio.touch.R.id.accountScroll);
            accountLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.accountLayout);
            messageTable = (TableLayout) findViewById(com.veltelio.touch.R.id.messageTable);

            // Kept so hideAllPanels and updateMarketWatchVisibility can change clientLayout's
            // height.
            buttonLayoutParams = clientLayout.getLayoutParams();
            EditText txtServer;
            txtServer = (EditText) findViewById(com.veltelio.touch.R.id.txtServer);
            // The login form starts with the server and user name saved in private files.
            txtServer.setText(readFile("ServerName"));
            EditText txtUserName;
            txtUserName = (EditText) findViewById(com.veltelio.touch.R.id.txtUserName);


            userName = readFile("UserNameID");

            txtUserName.setText(userName);


            // Get a reference to the TextView in your layout
            moversLeaderLabel = (TextView) findViewById(getResources().getIdentifier("btnMoversLeader", "id", getPackageName()));

            // The depth table is emptied before the loop below adds its ten fixed rows.
            mboMbpTable.removeAllViews();


            clientIcon = (ImageView) findViewById(getResources().getIdentifier("imgShowPassword",
                    "id", getPackageName()));

            // show the password while the icon is held down
            clientIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    final EditText txtPassword;


                    txtPassword = (EditText) findViewById(com.veltelio.touch.R.id.txtPassword);
                    if (action == MotionEvent.ACTION_DOWN) {

                        txtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else if (action == MotionEvent.ACTION_UP) {

                        txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // Returning false lets the icon's other touch handling still run.
                    return false;

                }
            });


            OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    // Back on a sub-screen returns to the watch list. Back on the watch list, the
                    // login table, or the screens held in holdingTable2 and holdingTable asks to
                    // exit.
                    if (loginPanel.getVisibility() != View.VISIBLE && loginTable.getVisibility() != View.VISIBLE
                            && holdingTable2.getVisibility() != View.VISIBLE && holdingTable.getVisibility() != View.VISIBLE) {


                        hideAllPanels();

                        setRedButton((Button) findViewById(com.veltelio.touch.R.id.button1));
                        loginPanel.setVisibility(View.VISIBLE);
                    } else {
                        exitApplicationwithConfirmation(findViewById(com.veltelio.touch.R.id.mnuExit));

                    }
                }
            };



            getOnBackPressedDispatcher().addCallback(this, backPressedCallback);


            EditText txtVolume = (EditText) findViewById(com.veltelio.touch.R.id.OrderVolume);

// Set the OnKeyListener
            txtVolume.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // While the quantity field has focus, the volume keys step the quantity by
                    // 100. Returning true stops the key from also changing the sound volume.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        addVolume100();
                        return true; // Event handled
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        decreaseOrderVolume100();
                        return true;
                    }
                    return false; // Default behavior for other keys
                }
            });
            EditText txtPrice = (EditText) findViewById(com.veltelio.touch.R.id.OrderPrice);
            txtPrice.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // In the price field the volume keys move the price one tick up or down,
                    // within the locks.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                        fillOrderPrice();
                        return true; // Event handled
                    } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                        stepOrderPriceDown();
                        return true;
                    }
                    return false; // Default behavior for other keys
                }
            });

            TextView addVolume500View = (TextView) findViewById(com.veltelio.touch.R.id.addVolume500);
            // Touch down applies one step and returns false, so a held press also fires the long
            // click, which repeats the step every 100 ms until release.
            addVolume500View.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        addVolume500();

                    }

                    return false;
                }
            });

            addVolume500View.setOnLongClickListener(new View.OnLongClickListener() {
                private Handler handler = new Handler();
                private Runnable repeater = new Runnable() {
                    @Override
                    public void run() {
                        // Removing its own pending callback before reposting keeps a single repeat
                        // chain running, and the chain stops once isPressed turns false.
                        handler.removeCallbacks(this);
                        if (addVolume500View.isPressed()) {// button still pressed

                            addVolume500(); //quantity update
                            handler.postDelayed(this, 100);// Repeat every 100ms
                        }
                    }
                };

                @Override
                public boolean onLongClick(View v) {
                    handler.postDelayed(repeater, 0); // Start repetition immediately
                    return true;
                }
            });


            TextView addVolume100View = (TextView) findViewById(com.veltelio.touch.R.id.addVolume100);
            addVolume100View.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        addVolume100();

                    }

                    return false;
                }
            });

            addVolume100View.setOnLongClickListener(new View.OnLongClickListener() {
                private Handler handler = new Handler();
                private Runnable repeater = new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        if (addVolume100View.isPressed()) {// button still pressed
                            addVolume100(); //quantity update
                            handler.postDelayed(this, 100);// Repeat every 100ms
                        }
                    }
                };

                @Override
                public boolean onLongClick(View v) {
                    handler.postDelayed(repeater, 0); // Start repetition immediately
                    return true;
                }
            });


            TextView minusVolume500View = (TextView) findViewById(com.veltelio.touch.R.id.minusVolume500);
            minusVolume500View.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        decreaseOrderVolume500();

                    }

                    return false;
                }
            });

            minusVolume500View.setOnLongClickListener(new View.OnLongClickListener() {
                private Handler handler = new Handler();
                private Runnable repeater = new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        if (minusVolume500View.isPressed()) {// button still pressed
                            decreaseOrderVolume500(); //quantity update
                            handler.postDelayed(this, 100);// Repeat every 100ms
                        }
                    }
                };

                @Override
                public boolean onLongClick(View v) {
                    handler.postDelayed(repeater, 0); // Start repetition immediately
                    return true;
                }
            });

            TextView minusVolume100View = (TextView) findViewById(com.veltelio.touch.R.id.minusVolume100);
            minusVolume100View.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        decreaseOrderVolume100();

                    }

                    return false;
                }
            });

            minusVolume100View.setOnLongClickListener(new View.OnLongClickListener() {
                private Handler handler = new Handler();
                private Runnable repeater = new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        if (minusVolume100View.isPressed()) {// button still pressed

                            decreaseOrderVolume100(); //quantity update

                            handler.postDelayed(this, 100);// Repeat every 100ms
                        }
                    }
                };

                @Override
                public boolean onLongClick(View v) {
                    handler.postDelayed(repeater, 0); // Start repetition immediately
                    return true;
                }
            });


            TextView addPrice100View = (TextView) findViewById(com.veltelio.touch.R.id.addPrice100);
            addPrice100View.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        fillOrderPrice();

                    }

                    return false;
                }


            });

            addPrice100View.setOnLongClickListener(new View.OnLongClickListener() {
                private Handler handler = new Handler();
                private Runnable repeater = new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        if (addPrice100View.isPressed()) {// button still pressed

                            fillOrderPrice(); //price update

                            handler.postDelayed(this, 100);// Repeat every 100ms
                        }
                    }
                };

                @Override
                public boolean onLongClick(View v) {
                    handler.postDelayed(repeater, 0); // Start repetition immediately
                    return true;
                }
            });

            TextView minusPrice100View = (TextView) findViewById(com.veltelio.touch.R.id.minusPrice100);
            minusPrice100View.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        stepOrderPriceDown();

                    }

                    return false;
                }
            });

            minusPrice100View.setOnLongClickListener(new View.OnLongClickListener() {
                private Handler handler = new Handler();
                private Runnable repeater = new Runnable() {
                    @Override
                    public void run() {
                        handler.removeCallbacks(this);
                        if (minusPrice100View.isPressed()) {// button still pressed

                            stepOrderPriceDown(); //price update

                            handler.postDelayed(this, 100);// Repeat every 100ms
                        }
                    }
                };

                @Override
                public boolean onLongClick(View v) {
                    handler.postDelayed(repeater, 0); // Start repetition immediately
                    return true;
                }
            });


            EditText txtId = (EditText) findViewById(com.veltelio.touch.R.id.OrderClient);
            // Typed client codes are forced to capitals.
            txtId.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


            // ten MBO/MBP rows; buy cells get ids from 57000, sell cells from 58000
            for (int i = 0; i < 10; i++) {
                // In row 2, the sell price gets id 58022 and the buy price 57022; fillMboMbpTables
                // looks cells up by exactly these ids.
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); // Create an instance of TableRow
                TableRow tableRowLayout = (TableRow) inflater.inflate(com.veltelio.touch.R.layout.mbo_mbp_row2, null);
                TextView MopBuyFlag = (TextView) tableRowLayout.findViewById(com.veltelio.touch.R.id.mop_buy_flag);
                final int flagId = 57000 + i * 10;
                MopBuyFlag.setId(flagId + 1);
                TextView MopBuyPrice = (TextView) tableRowLayout.findViewById(com.veltelio.touch.R.id.mop_buy_price);
                MopBuyPrice.setId(flagId + 2);
                TextView MopBuyVolume = (TextView) tableRowLayout.findViewById(com.veltelio.touch.R.id.mop_buy_volume);
                MopBuyVolume.setId(flagId + 3);
                TextView MopSellFlag = (TextView) tableRowLayout.findViewById(com.veltelio.touch.R.id.mop_sell_flag);
                final int flagId2 = 58000 + i * 10;
                MopSellFlag.setId(flagId2 + 1);
                TextView MopSellPrice = (TextView) tableRowLayout.findViewById(com.veltelio.touch.R.id.mop_sell_price);
                MopSellPrice.setId(flagId2 + 2);
                TextView MopSellVolume = (TextView) tableRowLayout.findViewById(com.veltelio.touch.R.id.mop_sell_volume);
                MopSellVolume.setId(flagId2 + 3);
                mboMbpTable.addView(tableRowLayout);


            }
            // notificationManager comes from this activity and appNotificationManager from the
            // application context; showNotification uses the latter.
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            appNotificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

            TextView versionTextView = (TextView) findViewById(com.veltelio.touch.R.id.txtVersionCode);
            Context context = this.getApplicationContext();
            PackageManager manager = context.getPackageManager();
            // Shows the installed version name in the version label.
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String currentVersion = info.versionName;
            String versionCode = " " + currentVersion;
            versionTextView.setText(versionCode);
        } catch (Exception ex) {
            ex.toString();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.veltelio.touch.R.menu.main, menu);
        return true;
    }

    /**
     * Notification taps arrive here. The screen resets to the login form when NetUtil.password is
     * empty and to the message window otherwise.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        hideAllPanels();
        if (NetUtil.password.equalsIgnoreCase("")) {
            baseMenuScroll.setVisibility(View.GONE);
            bankPanel.setVisibility(View.GONE);
            holdingTable2.setVisibility(View.GONE);
            loginTable.setVisibility(View.VISIBLE);
            clearLoginIndex();
        } else
            messageScroll.setVisibility(View.VISIBLE);
    }



    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    
    

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings item is consumed without any action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Delegates to priceRules.applyDiscount, passing symbol and price in that method's argument
     * order.
     */
    public double convertPrice(double price, String symbol) {
        return this.priceRules.applyDiscount(symbol, price);
    }


    /**
     * Turns a server time stamp "yyyyMMdd-HH:mm:ss.SSS" into "HH:mm:ss" five hours later, so a
     * time part of 04:30:15 shows as 09:30:15 and 21:10:00 wraps to 02:10:00. "NOW" returns the
     * current local time, and a parse failure gives "00:00:00".
     */
    public String formatTime(String dd) {
        String dateInString = dd;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HH:mm:ss.SSS");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");

        Date date = null;

        try {
            if (dd.equalsIgnoreCase("NOW")) {
                Calendar calendar = Calendar.getInstance(Locale.getDefault());
                date = calendar.getTime();
            } else {
                date = sdf.parse(dateInString);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // timestamps from the server are shifted by five hours
                calendar.add(Calendar.HOUR_OF_DAY, 5);
                date = calendar.getTime();
            }
            return sdf2.format(date);
        } catch (Exception ex) {
            return "00:00:00";
        }
    }

    /**
     * Delegates to priceRules.applyMarkup.
     */
    public double convertPriceC(double price, String symbol) {
        return this.priceRules.applyMarkup(symbol, price);
    }

    /**
     * Reconnects after confirmation. It stops the worker, pauses 500 ms on the UI thread and
     * clears NetUtil.password. It then refills the login form with the saved server, the user name
     * and lastMessage as password, shows the login screen and calls cmd1_click at once.
     */
    public void reConnect(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Set the message shown in the dialog
        builder.setMessage("Do you want to Reconnect?");

        // The dialog stays open when the user taps outside of it
        builder.setCancelable(false);

        // On "Yes" the connection is dropped and the login is repeated
        builder.setPositiveButton("Yes", (DialogInterface.OnClickListener) (dialog, which) -> {
            if (connection!=null) {
                connection.running = false;
                connection = null;
            }
            try {
                TextView editText=findViewById(R.id.txtMessage);
                Thread.sleep(500);
                editText.setText("Please Wait! Reinitializing connection");
            }catch (Exception e) {
            }

            NetUtil.password="";


            EditText editText2=(EditText) findViewById(R.id.txtServer);
            editText2.setText(readFile("ServerName"));

            EditText editText3=(EditText) findViewById(R.id.txtUserName);
            editText3.setText(userName);

            EditText editText4=(EditText) findViewById(R.id.txtPassword);
            editText4.setText(lastMessage);

            hideAllPanels();

            loginTable.setVisibility(View.VISIBLE);
            clearLoginIndex();
            holdingTable2.setVisibility(View.GONE);
            loginPanel.setVisibility(View.GONE);
            baseMenuScroll.setVisibility(View.GONE);
            cashPanel.setVisibility(View.GONE);

            cmd1_click((View) findViewById(R.id.cmdLogin));

        });

        // If user clicks no then the dialog box is canceled.
        builder.setNegativeButton("No", (DialogInterface.OnClickListener) (dialog, which) -> {
            dialog.cancel();

        });

        // Create the Alert dialog
        AlertDialog alertDialog = builder.create();
        // Show the Alert Dialog box
        alertDialog.show();
    }

    /**
     * Clears the SLP field and shows the invalid password toast.
     */
    public void showInvalidSlpPassword() {
        int slpResId = getResources().getIdentifier("txtSlpPassword", "id", getPackageName());
        EditText txtSlpp = (EditText) findViewById(slpResId);
        txtSlpp.setText("");
        Toast.makeText(getApplicationContext(), "Invalid Second Level Password", Toast.LENGTH_LONG).show();
    }


    /**
     * Opens the order form as a SELL with the row's bid price (column 8). Unlike buyOrderPlace, it
     * does not reset or refill the order window's quote.
     */
    public void sellOrderPlace(View sender) {
        int rowId=Integer.parseInt(sender.getTag().toString());
        // cell ids are column index * row count + row index
        TextView txtBuyPrice = marketTable.findViewById(NetUtil.maxLength*8+rowId);
        TextView txtSym = marketTable.findViewById(NetUtil.maxLength*2+rowId);
        TextView txtSeries = marketTable.findViewById(NetUtil.maxLength*1+rowId);
        hideAllPanels();

        setOrderFormForSymbol("SELL", txtSym.getText().toString(), "", txtBuyPrice.getText().toString(), txtSeries.getText().toString());
        orderTable.setVisibility(View.VISIBLE);
        requestOneSymbol(txtSym.getText().toString(), txtSeries.getText().toString());
    }

    /**
     * Sends the second level password only when it has exactly six characters. It is encoded with
     * XorHex.encodeXorHex and sent after NetUtil.password, the user name and the member code; any
     * other length clears the field.
     */
    public void sendSlpPwd(View v) {
        int slpResId = getResources().getIdentifier("txtSlpPassword", "id", getPackageName());
        EditText txtSlpp = (EditText) findViewById(slpResId);
        if (txtSlpp.getText().length() == 6) {
            String slpPassword = txtSlpp.getText().toString();
            sendMessage("~SL01|" + NetUtil.password + "|" + NetUtil.userName + "|" +NetUtil.memberCode + "|" + XorHex.encodeXorHex(slpPassword) + "|$");
        } else {
            showInvalidSlpPassword();
        }

    }
    /**
     * Highlights the pressed MBO (tag 1) or MBP (tag 2) button and dims the other. It then records
     * the mode in srchMboBtn's tag and sends a depth request. Other tags return after the
     * highlight and send nothing.
     */
    public void setMBOMBP(View sender){
        String marketType;
        TextView txtMbo = (TextView) sender;
        txtMbo.setBackgroundResource(R.drawable.white_button);
        txtMbo.setTextColor(getResources().getColor(R.color.vtbackgroundcolor));
        ImageView srchMboBtn = (ImageView) findViewById(R.id.srchMboBtn);
        switch (Integer.parseInt(txtMbo.getTag().toString())){
            case 1: {
                marketType = "1";
                int btnMBPId = getResources().getIdentifier("btnMBP", "id", getPackageName());
                TextView btnMBP = (TextView) findViewById(btnMBPId);
                btnMBP.setBackgroundResource(R.drawable.red_button);
                btnMBP.setTextColor(getResources().getColor(R.color.vtwhite));
                break;
            }
            case 2: {
                marketType = "2";
                int btnMBOId = getResources().getIdentifier("btnMBO", "id", getPackageName());
                TextView btnMBO = (TextView) findViewById(btnMBOId);
                btnMBO.setBackgroundResource(R.drawable.red_button);
                btnMBO.setTextColor(getResources().getColor(R.color.vtwhite));
                break;
            }
            default:
                return;

        }
        srchMboBtn.setTag(marketType);
        sendMboRequest();
    }
    /**
     * A tap on the market label showing REG or ODL sets it to REG and re-requests depth and quote
     * in REG; any other label, such as FUT, is ignored.
     */
    public void setMBOMBPMkt(View sender) {
        TextView txtMbo = (TextView) sender;
        String requestType = txtMbo.getText().toString();
        AutoCompleteTextView btnSymbolMBOMBP = (AutoCompleteTextView) findViewById(R.id.btnSymbolMBOMBP);
        String symbol = btnSymbolMBOMBP.getText().toString().toUpperCase();
        String requestString = "";

        switch (requestType) {
            case "REG": {
                txtMbo.setText("REG");
                ImageView srchMboBtn = (ImageView) findViewById(R.id.srchMboBtn);
                String marketTypeReq = srchMboBtn.getTag().toString();
                if (marketTypeReq.equals("1")) {
                    requestString = "~1MBO|"+symbol+"|REG|MBO|$";
                }
                else
                {
                    requestString = "~1MBO|"+symbol+"|REG|MBP|$";
                }
                break;
            }
            case "ODL": {
                txtMbo.setText("REG");
                ImageView srchMboBtn = (ImageView) findViewById(R.id.srchMboBtn);
                String marketTypeReq = srchMboBtn.getTag().toString();
                if (marketTypeReq.equals("1")) {
                    requestString = "~1MBO|"+symbol+"|REG|MBO|$";
                }
                else
                {
                    requestString = "~1MBO|"+symbol+"|REG|MBP|$";
                }
                break;
            }
            default:
                return;
        }

        sendMessage(requestString);

        requestOneSymbol(symbol, "REG");
        clearSymbolWindow(symbol, "REG");
    }

    /**
     * Selects a movers list by the pressed button's tag and requests it: 1 VOLUME, 2 GAINERS, 3
     * LOSERS, 4 UPPER, 5 LOWER. The pressed button turns white and the other four red. The table
     * is emptied before the tag is read, so an unknown tag leaves it empty and sends nothing.
     */
    public void setMovers(View sender) {
        TextView btnMovers = (TextView) sender;
        moversLeaderLabel = btnMovers;

        btnMovers.setBackgroundResource(R.drawable.white_button);
        moversLeaderLabel.setTextColor(getResources().getColor(R.color.vtbackgroundcolor));

        moversTable.removeAllViews();

        String mvrRequest = "";
        TextView btnMoversLeader=null, btnMoversGainers=null, btnMoversLosers=null, btnLowerLockMovers=null, btnUpperLockMovers=null;

        switch (Integer.parseInt(moversLeaderLabel.getTag().toString())) {
            case 1: {
                btnMoversGainers = (TextView) findViewById(this.getResources().getIdentifier("btnMoversGainers", "id", this.getPackageName()));

                btnMoversGainers.setBackgroundResource(R.drawable.red_button);
                btnMoversGainers.setTextColor(getResources().getColor(R.color.vtwhite));

                btnMoversLosers = (TextView) findViewById(this.getResources().getIdentifier("btnMoversLosers", "id", this.getPackageName()));

                btnMoversLosers.setBackgroundResource(R.drawable.red_button);
                btnMoversLosers.setTextColor(getResources().getColor(R.color.vtwhite));

                btnLowerLockMovers = (TextView) findViewById(this.getResources().getIdentifier("btnLowerLockMovers", "id", this.getPackageName()));

                btnLowerLockMovers.setBackgroundResource(R.drawable.red_button);
                btnLowerLockMovers.setTextColor(getResources().getColor(R.color.vtwhite));

                btnUpperLockMovers = (TextView) findViewById(this.getResources().getIdentifier("btnUpperLockMovers", "id", this.getPackageName()));

                btnUpperLockMovers.setBackgroundResource(R.drawable.red_button);
                btnUpperLockMovers.setTextColor(getResources().getColor(R.color.vtwhite));

                moversMode = 0;
                mvrRequest = "~T25|VOLUME|$";
                break;
            }
            case 2: {
                btnMoversLeader = (TextView) findViewById(this.getResources().getIdentifier("btnMoversLeader", "id", this.getPackageName()));

                btnMoversLeader.setBackgroundResource(R.drawable.red_button);
                btnMoversLeader.setTextColor(getResources().getColor(R.color.vtwhite));

                btnMoversLosers = (TextView) findViewById(this.getResources().getIdentifier("btnMoversLosers", "id", this.getPackageName()));

                btnMoversLosers.setBackgroundResource(R.drawable.red_button);
                btnMoversLosers.setTextColor(getResources().getColor(R.color.vtwhite));

                btnLowerLockMovers = (TextView) findViewById(this.getResources().getIdentifier("btnLowerLockMovers", "id", this.getPackageName()));

                btnLowerLockMovers.setBackgroundResource(R.drawable.red_button);
                btnLowerLockMovers.setTextColor(getResources().getColor(R.color.vtwhite));

                btnUpperLockMovers = (TextView) findViewById(this.getResources().getIdentifier("btnUpperLockMovers", "id", this.getPackageName()));

                btnUpperLockMovers.setBackgroundResource(R.drawable.red_button);
                btnUpperLockMovers.setTextColor(getResources().getColor(R.color.vtwhite));

                moversMode = 0;
                mvrRequest = "~T25|GAINERS|$";
                break;
            }
            case 3: {
                btnMoversLeader = (TextView) findViewById(this.getResources().getIdentifier("btnMoversLeader", "id", this.getPackageName()));

                btnMoversLeader.setBackgroundResource(R.drawable.red_button);
                btnMoversLeader.setTextColor(getResources().getColor(R.color.vtwhite));

                btnMoversGainers = (TextView) findViewById(this.getResources().getIdentifier("btnMoversGainers", "id", this.getPackageName()));

                btnMoversGainers.setBackgroundResource(R.drawable.red_button);
                btnMoversGainers.setTextColor(getResources().getColor(R.color.vtwhite));

                btnLowerLockMovers = (TextView) findViewById(this.getResources().getIdentifier("btnLowerLockMovers", "id", this.getPackageName()));

                btnLowerLockMovers.setBackgroundResource(R.drawable.red_button);
                btnLowerLockMovers.setTextColor(getResources().getColor(R.color.vtwhite));

                btnUpperLockMovers = (TextView) findViewById(this.getResources().getIdentifier("btnUpperLockMovers", "id", this.getPackageName()));

                btnUpperLockMovers.setBackgroundResource(R.drawable.red_button);
                btnUpperLockMovers.setTextColor(getResources().getColor(R.color.vtwhite));

                moversMode = 0;
                mvrRequest = "~T25|LOSERS|$";
                break;
            }
            case 4: {
                btnMoversLeader = (TextView) findViewById(this.getResources().getIdentifier("btnMoversLeader", "id", this.getPackageName()));

                btnMoversLeader.setBackgroundResource(R.drawable.red_button);
                btnMoversLeader.setTextColor(getResources().getColor(R.color.vtwhite));

                btnMoversGainers = (TextView) findViewById(this.getResources().getIdentifier("btnMoversGainers", "id", this.getPackageName()));

                btnMoversGainers.setBackgroundResource(R.drawable.red_button);
                btnMoversGainers.setTextColor(getResources().getColor(R.color.vtwhite));

                btnMoversLosers = (TextView) findViewById(this.getResources().getIdentifier("btnMoversLosers", "id", this.getPackageName()));

                btnMoversLosers.setBackgroundResource(R.drawable.red_button);
                btnMoversLosers.setTextColor(getResources().getColor(R.color.vtwhite));

                btnLowerLockMovers = (TextView) findViewById(this.getResources().getIdentifier("btnLowerLockMovers", "id", this.getPackageName()));

                btnLowerLockMovers.setBackgroundResource(R.drawable.red_button);
                btnLowerLockMovers.setTextColor(getResources().getColor(R.color.vtwhite));

                moversMode = 1;
                mvrRequest = "~T25|UPPER|$";
                break;
            }
            case 5: {
                btnMoversLeader = (TextView) findViewById(this.getResources().getIdentifier("btnMoversLeader", "id", this.getPackageName()));

                btnMoversLeader.setBackgroundResource(R.drawable.red_button);
                btnMoversLeader.setTextColor(getResources().getColor(R.color.vtwhite));

                btnMoversGainers = (TextView) findViewById(this.getResources().getIdentifier("btnMoversGainers", "id", this.getPackageName()));

                btnMoversGainers.setBackgroundResource(R.drawable.red_button);
                btnMoversGainers.setTextColor(getResources().getColor(R.color.vtwhite));

                btnMoversLosers = (TextView) findViewById(this.getResources().getIdentifier("btnMoversLosers", "id", this.getPackageName()));

                btnMoversLosers.setBackgroundResource(R.drawable.red_button);
                btnMoversLosers.setTextColor(getResources().getColor(R.color.vtwhite));

                btnUpperLockMovers = (TextView) findViewById(this.getResources().getIdentifier("btnUpperLockMovers", "id", this.getPackageName()));

                btnUpperLockMovers.setBackgroundResource(R.drawable.red_button);
                btnUpperLockMovers.setTextColor(getResources().getColor(R.color.vtwhite));

                moversMode = 2;
                mvrRequest = "~T25|LOWER|$";
                break;
            }
            default:
                return;
        }

        sendMessage(mvrRequest);
    }


    /**
     * Selects the order type from the button's tag: 1 LIMIT, 2 MARKET (which also clears the
     * price), 3 STOPLOSS and 4 MIT. The chosen button becomes unclickable, and the other three
     * become clickable and dimmed. The type goes into the OrderType tag that SubmitOrder reads,
     * and the trigger price row shows only for STOPLOSS and MIT; txtOrderPrice holds the
     * OrderTrPrice view.
     */
    public void setOrderType(View sender) {
        TextView txtMbo = (TextView) sender;
        orderTypeLimitId = txtMbo.getId();
        int slpResId = getResources().getIdentifier("OrderTrPrice", "id", getPackageName());
        TextView txtOrderPrice = (EditText) findViewById(slpResId);
        switch (Integer.parseInt(txtMbo.getTag().toString())){
            case 1: {
                txtMbo.setBackgroundResource(activeButtonBackground);
                txtMbo.setTextColor(getResources().getColor(R.color.vtblack));
                txtMbo.setClickable(false);

                int idResId = getResources().getIdentifier("OrderTypeMkt", "id", getPackageName());
                TextView txtOrderTypeMkt = (TextView) findViewById(idResId);
                txtOrderTypeMkt.setBackgroundResource(R.drawable.order_btn_disable);
                txtOrderTypeMkt.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                txtOrderTypeMkt.setClickable(true);
                idResId = getResources().getIdentifier("OrderTypeStop", "id", getPackageName());
                TextView txtOrderTypeStop = (TextView) findViewById(idResId);
                txtOrderTypeStop.setBackgroundResource(R.drawable.order_btn_disable);
                txtOrderTypeStop.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                txtOrderTypeStop.setClickable(true);
                idResId = getResources().getIdentifier("OrderTypeMit", "id", getPackageName());
                TextView txtOrderTypeMit = (TextView) findViewById(idResId);
                txtOrderTypeMit.setBackgroundResource(R.drawable.order_btn_disable);
                txtOrderTypeMit.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                txtOrderTypeMit.setClickable(true);

                TextView txt = (TextView)findViewById(getResources().getIdentifier("OrderType","id", getPackageName()));
                txt.setTag("LIMIT");
                txt = (TextView)findViewById(getResources().getIdentifier("OrderTrPriceHead","id", getPackageName()));
                txt.setVisibility(View.INVISIBLE);
                txtOrderPrice.setVisibility(View.INVISIBLE);
                break;
            }
            case 2: {
                txtMbo.setBackgroundResource(activeButtonBackground);
                txtMbo.setTextColor(getResources().getColor(R.color.vtblack));
                txtMbo.setClickable(false);

                int idResId = getResources().getIdentifier("OrderTypeLimit", "id", getPackageName());
                TextView txtOrderTypeLimit = (TextView) findViewById(idResId);
                txtOrderTypeLimit.setBackgroundResource(R.drawable.order_btn_disable);
                txtOrderTypeLimit.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                txtOrderTypeLimit.setClickable(true);
                idResId = getResources().getIdentifier("OrderTypeStop", "id", getPackageName());
                TextView txtOrderTypeStop = (TextView) findViewById(idResId);
                txtOrderTypeStop.setBackgroundResource(R.drawable.order_btn_disable);
                txtOrderTypeStop.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                txtOrderTypeStop.setClickable(true);
                idResId = getResources().getIdentifier("OrderTypeMit", "id", getPackageName());
                TextView txtOrderTypeMit = (TextView) findViewById(idResId);
                txtOrderTypeMit.setBackgroundResource(R.drawable.order_btn_disable);
                txtOrderTypeMit.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                txtOrderTypeMit.setClickable(true);

                TextView txt = (TextView)findViewById(getResources().getIdentifier("OrderType","id", getPackageName()));
                txt.setTag("MARKET");

                txt = (TextView)findViewById(getResources().getIdentifier("OrderTrPriceHead","id", getPackageName()));
                txt.setVisibility(View.INVISIBLE);
                txtOrderPrice.setVisibility(View.INVISIBLE);
                EditText txtPrice = (EditText)findViewById(getResources().getIdentifier("OrderPrice","id", getPackageName()));
                txtPrice.setText("");
                break;
            }
            case 3: {
                txtMbo.setBackgroundResource(activeButtonBackground);
                txtMbo.setTextColor(getResources().getColor(R.color.vtblack));
                txtMbo.setClickable(false);

                int idResId = getResources().getIdentifier("OrderTypeLimit", "id", getPackageName());
                TextView txtOrderTypeLimit = (TextView) findViewById(idResId);
                txtOrderTypeLimit.setBackgroundResource(R.drawable.order_btn_disable);
                txtOrderTypeLimit.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                txtOrderTypeLimit.setClickable(true);
                idResId = getResources().getIdentifier("OrderTypeMkt", "id", getPackageName());
                TextView txtOrderTypeMkt = (TextView) findViewById(idResId);
                txtOrderTypeMkt.setBackgroundResource(R.drawable.order_btn_disable);
                txtOrderTypeMkt.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                txtOrderTypeMkt.setClickable(true);
                idResId = getResources().getIdentifier("OrderTypeMit", "id", getPackageName());
                TextView txtOrderTypeMit = (TextView) findViewById(idResId);
                txtOrderTypeMit.setBackgroundResource(R.drawable.order_btn_disable);
                txtOrderTypeMit.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                txtOrderTypeMit.setClickable(true);

                TextView txt = (TextView)findViewById(getResources().getIdentifier("OrderType","id", getPackageName()));
                txt.setTag("STOPLOSS");
                txt = (TextView)findViewById(getResources().getIdentifier("OrderTrPriceHead","id", getPackageName()));
                txt.setVisibility(View.VISIBLE);
                txtOrderPrice.setVisibility(View.VISIBLE);
                break;
            }
            case 4: {
                txtMbo.setBackgroundResource(activeButtonBackground);
                txtMbo.setTextColor(getResources().getColor(R.color.vtblack));
                txtMbo.setClickable(false);

                int idResId = getResources().getIdentifier("OrderTypeLimit", "id", getPackageName());
                TextView txtOrderTypeLimit = (TextView) findViewById(idResId);
                txtOrderTypeLimit.setBackgroundResource(R.drawable.order_btn_disable);
                txtOrderTypeLimit.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                txtOrderTypeLimit.setClickable(true);
                idResId = getResources().getIdentifier("OrderTypeMkt", "id", getPackageName());
                TextView txtOrderTypeMkt = (TextView) findViewById(idResId);
                txtOrderTypeMkt.setBackgroundResource(R.drawable.order_btn_disable);
                txtOrderTypeMkt.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                txtOrderTypeMkt.setClickable(true);
                idResId = getResources().getIdentifier("OrderTypeStop", "id", getPackageName());
                TextView txtOrderTypeStop = (TextView) findViewById(idResId);
                txtOrderTypeStop.setBackgroundResource(R.drawable.order_btn_disable);
                txtOrderTypeStop.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                txtOrderTypeStop.setClickable(true);

                TextView txt = (TextView)findViewById(getResources().getIdentifier("OrderType","id", getPackageName()));
                txt.setTag("MIT");
                txt = (TextView)findViewById(getResources().getIdentifier("OrderTrPriceHead","id", getPackageName()));
                txt.setVisibility(View.VISIBLE);
                txtOrderPrice.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;

        }
    }



    
    
    
    

    
    
    

    /**
     * Applies an order side. Tags: 1 buyLabel, 2 buySideCode, 3 sellLabel, 4 shortSideTag, 5
     * brokerCode; 1, 2 and 5 use the buy background and 3 and 4 the sell one. The chosen button
     * becomes unclickable, and the other four become dimmed and clickable. The tag goes onto
     * OrderSide for SubmitOrder, and activeButtonBackground is updated before the form buttons
     * repaint with it. Other tags return with nothing changed.
     */
    public void setOrderWindowSide(View view) {
        int sideResource;
        LinearLayout orderWindowLayout = (LinearLayout) findViewById(getResources().getIdentifier("orderwindow", "id", getPackageName()));
        TextView selectedSideButton = (TextView) view;
        // The tag of the pressed side button selects the order side (1..5)
        switch (Integer.parseInt(selectedSideButton.getTag().toString())) {
            case 1: {
                orderWindowLayout.setBackgroundResource(R.drawable.order_buy_bg);
                selectedSideButton.setBackgroundResource(R.drawable.order_buy_btn);
                selectedSideButton.setTextColor(getResources().getColor(R.color.vtblack));
                selectedSideButton.setClickable(false);
                TextView lbuySideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideLBuy", "id", getPackageName()));
                lbuySideButton.setBackgroundResource(R.drawable.order_btn_disable);
                lbuySideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                lbuySideButton.setClickable(true);
                TextView sellSideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideSell", "id", getPackageName()));
                sellSideButton.setBackgroundResource(R.drawable.order_btn_disable);
                sellSideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                sellSideButton.setClickable(true);
                TextView lbuyMtSideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideLBuyMT", "id", getPackageName()));
                lbuyMtSideButton.setBackgroundResource(R.drawable.order_btn_disable);
                lbuyMtSideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                lbuyMtSideButton.setClickable(true);
                TextView shortSideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideShort", "id", getPackageName()));
                shortSideButton.setBackgroundResource(R.drawable.order_btn_disable);
                shortSideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                shortSideButton.setClickable(true);
                TextView orderSideField = (TextView) findViewById(getResources().getIdentifier("OrderSide", "id", getPackageName()));
                orderSideField.setTag(buyLabel);
                activeButtonBackground = R.drawable.order_buy_btn;
                ((TextView) findViewById(orderTypeLimitId)).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("OrderMkt", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("submitOrder", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("OrderFormMbo", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("OrderFormMbp", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                TextView remPinCodeView = (TextView) findViewById(getResources().getIdentifier("RemPinCode", "id", getPackageName()));
                if (remPinCodeView.getTag().toString().equalsIgnoreCase("0")) {
                    remPinCodeView.setBackgroundResource(activeButtonBackground);
                }
                ((TextView) findViewById(getResources().getIdentifier("addVolume100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("minusVolume100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("addVolume500", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("minusVolume500", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("addPrice100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                // minusPrice100 is painted after the switch, through sideResource.
                sideResource = getResources().getIdentifier("minusPrice100", "id", getPackageName());
                break;
            }
            case 2: {
                orderWindowLayout.setBackgroundResource(R.drawable.order_buy_bg);
                selectedSideButton.setBackgroundResource(R.drawable.order_buy_btn);
                selectedSideButton.setTextColor(getResources().getColor(R.color.vtblack));
                selectedSideButton.setClickable(false);
                TextView buySideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideBuy", "id", getPackageName()));
                buySideButton.setBackgroundResource(R.drawable.order_btn_disable);
                buySideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                buySideButton.setClickable(true);
                TextView sellSideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideSell", "id", getPackageName()));
                sellSideButton.setBackgroundResource(R.drawable.order_btn_disable);
                sellSideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                sellSideButton.setClickable(true);
                TextView lbuyMtSideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideLBuyMT", "id", getPackageName()));
                lbuyMtSideButton.setBackgroundResource(R.drawable.order_btn_disable);
                lbuyMtSideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                lbuyMtSideButton.setClickable(true);
                TextView shortSideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideShort", "id", getPackageName()));
                shortSideButton.setBackgroundResource(R.drawable.order_btn_disable);
                shortSideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                shortSideButton.setClickable(true);
                TextView orderSideField = (TextView) findViewById(getResources().getIdentifier("OrderSide", "id", getPackageName()));
                orderSideField.setTag(buySideCode);
                ((TextView) findViewById(orderTypeLimitId)).setBackgroundResource(R.drawable.order_buy_btn);
                activeButtonBackground = R.drawable.order_buy_btn;
                ((TextView) findViewById(getResources().getIdentifier("OrderMkt", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("submitOrder", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("OrderFormMbo", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("OrderFormMbp", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                TextView remPinCodeView = (TextView) findViewById(getResources().getIdentifier("RemPinCode", "id", getPackageName()));
                if (remPinCodeView.getTag().toString().equalsIgnoreCase("0")) {
                    remPinCodeView.setBackgroundResource(activeButtonBackground);
                }
                ((TextView) findViewById(getResources().getIdentifier("addVolume100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("minusVolume100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("addVolume500", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("minusVolume500", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("addPrice100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                sideResource = getResources().getIdentifier("minusPrice100", "id", getPackageName());
                break;
            }
            case 3: {
                orderWindowLayout.setBackgroundResource(R.drawable.order_sell_bg);
                selectedSideButton.setBackgroundResource(R.drawable.order_sell_btn);
                selectedSideButton.setTextColor(getResources().getColor(R.color.vtblack));
                selectedSideButton.setClickable(false);
                TextView buySideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideBuy", "id", getPackageName()));
                buySideButton.setBackgroundResource(R.drawable.order_btn_disable);
                buySideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                buySideButton.setClickable(true);
                TextView lbuySideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideLBuy", "id", getPackageName()));
                lbuySideButton.setBackgroundResource(R.drawable.order_btn_disable);
                lbuySideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                lbuySideButton.setClickable(true);
                TextView shortSideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideShort", "id", getPackageName()));
                shortSideButton.setBackgroundResource(R.drawable.order_btn_disable);
                shortSideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                shortSideButton.setClickable(true);
                TextView lbuyMtSideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideLBuyMT", "id", getPackageName()));
                lbuyMtSideButton.setBackgroundResource(R.drawable.order_btn_disable);
                lbuyMtSideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                lbuyMtSideButton.setClickable(true);
                TextView orderSideField = (TextView) findViewById(getResources().getIdentifier("OrderSide", "id", getPackageName()));
                orderSideField.setTag(sellLabel);
                ((TextView) findViewById(orderTypeLimitId)).setBackgroundResource(R.drawable.order_sell_btn);
                activeButtonBackground = R.drawable.order_sell_btn;
                ((TextView) findViewById(getResources().getIdentifier("OrderMkt", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("submitOrder", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("OrderFormMbo", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("OrderFormMbp", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                TextView remPinCodeView = (TextView) findViewById(getResources().getIdentifier("RemPinCode", "id", getPackageName()));
                if (remPinCodeView.getTag().toString().equalsIgnoreCase("0")) {
                    remPinCodeView.setBackgroundResource(activeButtonBackground);
                }
                ((TextView) findViewById(getResources().getIdentifier("addVolume100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("minusVolume100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("addVolume500", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("minusVolume500", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("addPrice100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                sideResource = getResources().getIdentifier("minusPrice100", "id", getPackageName());
                break;
            }
            case 4: {
                orderWindowLayout.setBackgroundResource(R.drawable.order_sell_bg);
                selectedSideButton.setBackgroundResource(R.drawable.order_sell_btn);
                selectedSideButton.setTextColor(getResources().getColor(R.color.vtblack));
                selectedSideButton.setClickable(false);
                TextView buySideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideBuy", "id", getPackageName()));
                buySideButton.setBackgroundResource(R.drawable.order_btn_disable);
                buySideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                buySideButton.setClickable(true);
                TextView lbuySideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideLBuy", "id", getPackageName()));
                lbuySideButton.setBackgroundResource(R.drawable.order_btn_disable);
                lbuySideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                lbuySideButton.setClickable(true);
                TextView sellSideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideSell", "id", getPackageName()));
                sellSideButton.setBackgroundResource(R.drawable.order_btn_disable);
                sellSideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                sellSideButton.setClickable(true);
                TextView lbuyMtSideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideLBuyMT", "id", getPackageName()));
                lbuyMtSideButton.setBackgroundResource(R.drawable.order_btn_disable);
                lbuyMtSideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                lbuyMtSideButton.setClickable(true);
                TextView orderSideField = (TextView) findViewById(getResources().getIdentifier("OrderSide", "id", getPackageName()));
                orderSideField.setTag(shortSideTag);
                ((TextView) findViewById(orderTypeLimitId)).setBackgroundResource(R.drawable.order_sell_btn);
                activeButtonBackground = R.drawable.order_sell_btn;
                ((TextView) findViewById(getResources().getIdentifier("OrderMkt", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("submitOrder", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("OrderFormMbo", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("OrderFormMbp", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                TextView remPinCodeView = (TextView) findViewById(getResources().getIdentifier("RemPinCode", "id", getPackageName()));
                if (remPinCodeView.getTag().toString().equalsIgnoreCase("0")) {
                    remPinCodeView.setBackgroundResource(activeButtonBackground);
                }
                ((TextView) findViewById(getResources().getIdentifier("addVolume100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("minusVolume100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("addVolume500", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("minusVolume500", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("addPrice100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                sideResource = getResources().getIdentifier("minusPrice100", "id", getPackageName());
                break;
            }
            case 5: {
                orderWindowLayout.setBackgroundResource(R.drawable.order_buy_bg);
                selectedSideButton.setBackgroundResource(R.drawable.order_buy_btn);
                selectedSideButton.setTextColor(getResources().getColor(R.color.vtblack));
                selectedSideButton.setClickable(false);
                TextView sellSideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideSell", "id", getPackageName()));
                sellSideButton.setBackgroundResource(R.drawable.order_btn_disable);
                sellSideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                sellSideButton.setClickable(true);
                TextView buySideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideBuy", "id", getPackageName()));
                buySideButton.setBackgroundResource(R.drawable.order_btn_disable);
                buySideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                buySideButton.setClickable(true);
                TextView lbuySideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideLBuy", "id", getPackageName()));
                lbuySideButton.setBackgroundResource(R.drawable.order_btn_disable);
                lbuySideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                lbuySideButton.setClickable(true);
                TextView shortSideButton = (TextView) findViewById(getResources().getIdentifier("OrderSideShort", "id", getPackageName()));
                shortSideButton.setBackgroundResource(R.drawable.order_btn_disable);
                shortSideButton.setTextColor(getResources().getColor(R.color.vtorderdisabletext));
                shortSideButton.setClickable(true);
                TextView orderSideField = (TextView) findViewById(getResources().getIdentifier("OrderSide", "id", getPackageName()));
                orderSideField.setTag(brokerCode);
                ((TextView) findViewById(orderTypeLimitId)).setBackgroundResource(R.drawable.order_buy_btn);
                activeButtonBackground = R.drawable.order_buy_btn;
                ((TextView) findViewById(getResources().getIdentifier("OrderMkt", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("submitOrder", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("OrderFormMbo", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("OrderFormMbp", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                TextView remPinCodeView = (TextView) findViewById(getResources().getIdentifier("RemPinCode", "id", getPackageName()));
                if (remPinCodeView.getTag().toString().equalsIgnoreCase("0")) {
                    remPinCodeView.setBackgroundResource(activeButtonBackground);
                }
                ((TextView) findViewById(getResources().getIdentifier("addVolume100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("minusVolume100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("addVolume500", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("minusVolume500", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("addPrice100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                sideResource = getResources().getIdentifier("minusPrice100", "id", getPackageName());
                break;
            }
            default:
                return;
        }
        ((TextView) findViewById(sideResource)).setBackgroundResource(activeButtonBackground);
    }

    /**
     * Switches the change form to PIN mode: the hints say Pin, and cmdChange gets tag "2", which
     * cmd_chgPwdPin treats as a PIN change.
     */
    public void setPin2Chg(View view) {
        TextView selectedButton = (TextView) view;
        selectedButton.setBackgroundResource(R.drawable.white_button);
        selectedButton.setTextColor(getResources().getColor(R.color.vtbackgroundcolor));
        TextView chgPwdButton = (TextView) findViewById(R.id.btnResetPwd);
        chgPwdButton.setBackgroundResource(R.drawable.red_button);
        chgPwdButton.setTextColor(getResources().getColor(R.color.vtwhite));
        ((EditText) findViewById(R.id.txtOldPwd)).setHint("Old Pin");
        ((EditText) findViewById(R.id.txtNewPwd)).setHint("New Pin");
        ((EditText) findViewById(R.id.txtConfPwd)).setHint("Confirm Pin");
        ((Button) findViewById(R.id.cmdChange)).setTag("2");
    }


	
	
	public int fetchThreadHeartBeat;
	
	
	
	
	
	
	
	
	
	
	int symbolCnt;
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	
	 
	 
	
	
	 
	
	
	
	
	
	
	
	/**
	 * The row being dragged, saved by showPopUpMenu and reinserted by the drop handler.
	 */
	TableRow dragSourceRow;
	
	
	
	
    

    public void setPortfolioGraph(View v){
    	TextView controlView = (TextView) v;
    	controlView.setBackgroundResource(R.drawable.white_button);	    	
    	controlView.setTextColor(getResources().getColor(R.color.vtbackgroundcolor));
    	
    	TextView controlView1 = (TextView)findViewById(getResources().getIdentifier("btnPortfolioTab","id", this.getPackageName()));
    	controlView1.setBackgroundResource(R.drawable.red_button);	    	
    	controlView1.setTextColor(getResources().getColor(R.color.vtwhite));
    	
    	chartPanel.setVisibility(View.GONE);
    	detailPanel.setVisibility(View.GONE);
    	footerLayout.setVisibility(View.VISIBLE);
    	if(chartSlices!=null && holdingSymbols!=null && holdings!=null){
	    	allocationChart = (PieChart) findViewById(R.id.PieChart);
			allocationChart.setUsePercentValues(true);
			
			chartData = new ChartData(chartSlices, "");
			chartSeries = new AccountSummary(holdingSymbols,chartData );
			
			PercentFormatter percentFormatter = new PercentFormatter();
			chartSeries.setValueFormatter(percentFormatter);
			allocationChart.setData(chartSeries);
			allocationChart.setDescription("Portfolio Distribution w.r.t. Market Value");
			allocationChart.setDrawHoleEnabled(true);
			allocationChart.setHoleRadius(35f);
			chartData.setColors(new int[]{
					R.color.pccolor1,
					R.color.pccolor2,
					R.color.pccolor3,
					R.color.pccolor4,
					R.color.pccolor5,
					R.color.pccolor6,
					R.color.pccolor7,
					R.color.pccolor8,
					R.color.pccolor9,
					R.color.pccolor10,
					R.color.pccolor11,
					R.color.pccolor12,
					R.color.pccolor13,
					R.color.pccolor14
				},getApplicationContext());
			
			chartSeries.setValueTextSize(8f);
			chartSeries.setValueTextColor(Color.DKGRAY);
			allocationChart.f(1400, 1400);
			allocationChart.getLegend().g(false);
			
			allocationChart.setTransparentCircleRadius(70f);
			allocationChart.setOnChartValueSelectedListener(new ChartSelectionListener(){

				@Override
				public void onNothingSelected() {
					// do nothing
				}

				@Override
				public void onValueSelected(ChartSlice e, int dataSetIndex, Highlight h) {
					if(e==null)return;
					// show the details of every holding that matches the selected slice
					for(CartItem c : holdings){
						if(c.getCode().equalsIgnoreCase(holdingSymbols.get(e.getIndex()))){			    				
							int cIdx = e.getIndex() % 14;				    			
							TextView vs = (TextView) footerLayout.findViewById(R.id.PorfolioGraphHeadSymbol);
							vs.setText(c.getCode());
							vs.setTextColor(getResources().getColor(chartColors[cIdx]));
				    		
							TextView vn = (TextView) footerLayout.findViewById(R.id.PorfolioGraphHeadNos);
							vn.setText(volumeFormat.format(c.getQuantity()));
							vn.setTextColor(getResources().getColor(chartColors[cIdx]));
				   			
							TextView vr = (TextView) footerLayout.findViewById(R.id.PorfolioGraphHeadRate);
							vr.setText(priceFormat.format(c.getRate()));
							vr.setTextColor(getResources().getColor(chartColors[cIdx]));
				    		
							TextView vv = (TextView) footerLayout.findViewById(R.id.PorfolioGraphHeadValue);
							vv.setText(priceFormat.format(c.getQuantity()*c.getRate()));
							vv.setTextColor(getResources().getColor(chartColors[cIdx]));
				    		
							TextView vt = (TextView) footerLayout.findViewById(R.id.PorfolioGraphHeadTValue);
							vt.setText(priceFormat.format(c.getPrice()));
							vt.setTextColor(getResources().getColor(chartColors[cIdx]));
				    	}	   			    	   			
					}			    				
				}});		
    	}
    }
    
    public void setPortfolioTab(View v){    	
    	TextView controlView = (TextView) v;
    	controlView.setBackgroundResource(R.drawable.white_button);	    	
    	controlView.setTextColor(getResources().getColor(R.color.vtbackgroundcolor));
    	
    	TextView controlView1 = (TextView)findViewById(getResources().getIdentifier("btnPortfolioGraph","id", this.getPackageName()));
    	controlView1.setBackgroundResource(R.drawable.red_button);	    	
    	controlView1.setTextColor(getResources().getColor(R.color.vtwhite));
    	
    	chartPanel.setVisibility(View.VISIBLE);
    	detailPanel.setVisibility(View.VISIBLE);
    	footerLayout.setVisibility(View.GONE);
    }
    
    public void setPwd2Chg(View v){    	
    	TextView controlView = (TextView) v;
    	controlView.setBackgroundResource(R.drawable.white_button);	    	
    	controlView.setTextColor(getResources().getColor(R.color.vtbackgroundcolor));
    	
    	TextView controlView1 = (TextView)(findViewById(R.id.btnResetPin));
    	controlView1.setBackgroundResource(R.drawable.red_button);	    	
    	controlView1.setTextColor(getResources().getColor(R.color.vtwhite));
    	
    	EditText oldTxt = ((EditText)findViewById(R.id.txtOldPwd));
    	EditText newTxt = ((EditText)findViewById(R.id.txtNewPwd));
    	EditText conTxt = ((EditText)findViewById(R.id.txtConfPwd));
    	oldTxt.setHint("Old Password");
    	newTxt.setHint("New Password");
    	conTxt.setHint("Confirm Password");
    	
    	Button btnResSts = (Button)(findViewById(R.id.cmdChange));
    	btnResSts.setTag("1");
    }
	
    /**
     * Row views use fixed id offsets from a row base r. A button's id is r + maxLength*2, its row
     * content is r + maxLength*450, and its OHLC panel is r + maxLength*20. With maxLength 50, button
     * 105 gives r = 5, content 22505 and panel 1005.
     */
    public void showHideOHLC(View v){
    	try{
	    	int r=v.getId()-(NetUtil.maxLength*2);
	    	LinearLayout hidden = (LinearLayout) marketTable.findViewById(r+(NetUtil.maxLength*450));
	    	LinearLayout shown = (LinearLayout) marketTable.findViewById(r+(NetUtil.maxLength*20));
	    	ViewGroup.LayoutParams lparams = hidden.getLayoutParams();
	    	if(shown.getTag().equals("0")){
	    		shown.setTag("1");
	    		shown.setVisibility(View.VISIBLE);
	    		lparams.height = dpToPx(70);    		
	    	}else{
	    		shown.setTag("0");
	    		shown.setVisibility(View.GONE);
	    		lparams.height = dpToPx(56);    		
	    	}
    	}catch(Exception ee){}
    }
    
    public void showHidePaymentOptions(View v) {
        if (chartContainerLayout.getTag().toString().equalsIgnoreCase("GONE")) {
            marketLayout.setVisibility(View.VISIBLE);
            detailPanel2.setVisibility(View.VISIBLE);
            paymentOptionsPanelB.setVisibility(View.VISIBLE);
            chartContainerLayout.setTag("VISIBLE");
        } else if (chartContainerLayout.getTag().toString().equalsIgnoreCase("VISIBLE")) {
            marketLayout.setVisibility(View.INVISIBLE);
            detailPanel2.setVisibility(View.INVISIBLE);
            paymentOptionsPanelB.setVisibility(View.INVISIBLE);
            chartContainerLayout.setTag("GONE");
        }
    }
    
    public void showPopUpMenu(View vw) {
    	try{
	    	dropZoneRow.setVisibility(View.GONE);
	    	dropZoneSubRow.setVisibility(View.GONE);
	    	dropZoneHideRow.setVisibility(View.VISIBLE);
	    	TableRow selectedRow = (TableRow) marketTable.findViewById(Integer.parseInt(selectedRowId));
	    	LinearLayout selectedContent = (LinearLayout) marketTable.findViewById(Integer.parseInt(selectedRowId)+(NetUtil.maxLength*450));
	    	dragFromIndex = marketTable.indexOfChild(selectedRow); 
	    	dragSourceRow = selectedRow;
	    	View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(selectedContent);
	    	ClipData data = ClipData.newPlainText("", "");
	    	selectedContent.startDrag(data, shadowBuilder, vw, 0);
	    	selectedContent.setVisibility(View.INVISIBLE);
    	}catch(Exception ee){}
    }

	public void showSlpScreen(View v) {
		((TableRow) findViewById(R.id.rowSlpPwdDesc2)).setVisibility(View.GONE);
		((TableRow) findViewById(R.id.rowSlpGotIt)).setVisibility(View.GONE);
		((TableRow) findViewById(R.id.rowSlpPwdDesc)).setVisibility(View.VISIBLE);
		((TableRow) findViewById(R.id.rowSlpPwd)).setVisibility(View.VISIBLE);
		((TableRow) findViewById(R.id.rowGetSlpPwd)).setVisibility(View.VISIBLE);		
	}

        
    public void startThread(View v) {
    	indexLoading = true;
    	fetchTask = new IndexPoller(2);
        fetchThread = new Thread(fetchTask);
        fetchThread.start();

    }
 
    public void stopThread(View v) {
    	indexLoading = false;
    }   

	public boolean isProxyConfigured() {
		String proxy = System.getProperty("http.proxyHost");
		String portStr = System.getProperty("http.proxyPort");
		if (proxy == null || proxy.isEmpty() || portStr == null) {
			return false;
		}
		return true;
	}

	// true only when the active connection goes through a VPN
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager == null) return false;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			Network network = connectivityManager.getActiveNetwork();
			if (network == null) return false;
			NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
			return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
		} else {
			android.net.NetworkInfo vpnInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN);
			return vpnInfo != null && vpnInfo.isConnectedOrConnecting();
		}
	}

	public void stepOrderPriceDown(){
    	EditText symbol = ((EditText)findViewById(getResources().getIdentifier("OrderSymbol","id", this.getPackageName())));
    	TextView windowSymbol = ((TextView)findViewById(getResources().getIdentifier("orderWindowSymbol","id", this.getPackageName())));
    	if(!symbol.getText().toString().equalsIgnoreCase(windowSymbol.getText().toString())){
    		symbol.setText(windowSymbol.getText().toString());
    	}
    	TextView llts = (TextView) findViewById(getResources().getIdentifier("orderwindowlowerlock","id", this.getPackageName()));
    	float llow = (float)(Math.round(Double.parseDouble(llts.getText().toString().replace(",","").trim())*100.0))/100;

    	
    	EditText priceView = ((EditText)findViewById(getResources().getIdentifier("OrderPrice","id", this.getPackageName())));
		priceView.requestFocus();
		String priceStr = priceView.getText().toString().replace(",","").trim();				
		CharSequence calculatedValue;
		
		if(priceStr.equalsIgnoreCase("")){
			// no price typed yet: take the order window's price as is
			TextView oprice = ((TextView)findViewById(getResources().getIdentifier("orderWindowPrice","id", this.getPackageName())));
			calculatedValue = oprice.getText();
		}else{
			Double newValue = Double.parseDouble(priceStr);
			newValue = newValue - 0.01;
			float xx = (float)(Math.round(newValue*100.0))/100;						
			calculatedValue = ""+priceFormat.format(Math.max(xx,llow));
		}

		priceView.setText(calculatedValue);
		priceView.setSelection(priceView.getText().length());
    }

    public void reloadWatchlist() {
    	NetUtil.pendingQueue.clear();
		marketTable.removeAllViews();		
		for(int i=0;i<NetUtil.maxLength;i++){
			NetUtil.pendingQueue.enqueue(i);
		}
		
		listDelimiter = readFile("Profile1");
		if(listDelimiter.length()<=2)listDelimiter = "PSO,HUBC,ENGROH,OGDC,";
		
		String arrSymbols [] = listDelimiter.split("[//,]");
		for(int i=0;i<arrSymbols.length;i++){
			if(arrSymbols[i].length()>2)this.addMarketRow(arrSymbols[i]);
		}
		setClientInfo(NetUtil.userName,NetUtil.password);
		
		EditText textControl = ((EditText)findViewById(R.id.OrderSymbol));
		textControl.setOnFocusChangeListener(new View.OnFocusChangeListener(){		        

			@Override
			public void onFocusChange(View v, boolean hasFocus) {				
				EditText controlView = (EditText) v;
    			if(!hasFocus){
    				String symbol = controlView.getText().toString().toUpperCase();
    				controlView.setText(symbol);
	    			Matcher matcherA = symbolPattern.matcher(symbol);
	    			if(symbol.length()>2 && matcherA.matches()){
	    				resetOrderWindow();
	    				TextView oside = ((TextView)findViewById(getResources().getIdentifier("OrderSide","id", MainActivity.this.getPackageName())));
	    				String orderSide = oside.getTag().toString();	    				
	    				TextView marketTabTextView = ((TextView)findViewById(getResources().getIdentifier("OrderMkt","id", MainActivity.this.getPackageName())));
	    				// ETFs trade in REG, symbols with a dash are futures, others follow the market tab (never FUT)
	    				String marketCode = (symbol.endsWith("ETF"))? "REG" : ((!symbol.contains("-")) ? ((marketTabTextView.getText().toString().equalsIgnoreCase("FUT")) ? "REG" : marketTabTextView.getText().toString()) : "FUT");
	    				fieldDelimiter = symbol+",";	    				
	    				setOrderFormForSymbol(orderSide,symbol,"AABBCC","CCDDEE",marketCode);
	    				requestOneSymbol(symbol,marketCode);
	    				requestSymbolList();
	    			}
    			}
			}});
		
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int swidth = dm.widthPixels;
     	LinearLayout bmLayout = (LinearLayout) findViewById(R.id.bottomMenuLayout);
     	bmLayout.setMinimumWidth(swidth);
    }    
    public void decreaseOrderVolume100(){
    	EditText symbol = ((EditText)findViewById(getResources().getIdentifier("OrderSymbol","id", this.getPackageName())));
    	TextView windowSymbol = ((TextView)findViewById(getResources().getIdentifier("orderWindowSymbol","id", this.getPackageName())));
    	if(!symbol.getText().toString().equalsIgnoreCase(windowSymbol.getText().toString())){
    		symbol.setText(windowSymbol.getText().toString());
    	}
    	
		EditText volumeView = ((EditText)findViewById(getResources().getIdentifier("OrderVolume","id", this.getPackageName())));
		volumeView.requestFocus();
		String volumeStr = volumeView.getText().toString().trim();				
		String calculatedValue = "0";
		if(volumeStr.equalsIgnoreCase("")){/*do nothing*/}
		else{
			int newValue = Integer.parseInt(volumeStr);
			newValue = Math.max(0, newValue - 100);
			calculatedValue = ""+newValue;
		}
		
		volumeView.setText(calculatedValue);
		volumeView.setSelection(volumeView.getText().length());    	
    }
    
    public void decreaseOrderVolume500(){
    	EditText symbol = ((EditText)findViewById(getResources().getIdentifier("OrderSymbol","id", this.getPackageName())));
    	TextView windowSymbol = ((TextView)findViewById(getResources().getIdentifier("orderWindowSymbol","id", this.getPackageName())));
    	if(!symbol.getText().toString().equalsIgnoreCase(windowSymbol.getText().toString())){
    		symbol.setText(windowSymbol.getText().toString());
    	}
    	
		EditText volumeView = ((EditText)findViewById(getResources().getIdentifier("OrderVolume","id", this.getPackageName())));
		volumeView.requestFocus();
		String volumeStr = volumeView.getText().toString().trim();				
		String calculatedValue = "0";
		if(volumeStr.equalsIgnoreCase("")){/*do nothing*/}
		else{
			int newValue = Integer.parseInt(volumeStr);
			newValue = Math.max(0, newValue - 500);
			calculatedValue = ""+newValue;
		}
		
		volumeView.setText(calculatedValue);
		volumeView.setSelection(volumeView.getText().length());    	
    }    
    
    public void showPaymentIdNotGenerated() {
        TableRow row1 = (TableRow) findViewById(R.id.LayoutCashDepositSvRow1);
        TableRow row2 = (TableRow) findViewById(R.id.LayoutCashDepositSvRow2);

        row1.setVisibility(View.GONE);
        row2.setVisibility(View.VISIBLE);

        loadingBar.setVisibility(View.GONE);
        paymentScroll.setVisibility(View.VISIBLE);

        TextView paymentCode = (TextView) findViewById(R.id.paymentIdCode);
        paymentCode.setVisibility(View.GONE);

        TextView desc = (TextView) findViewById(R.id.descriptionPaymentId);
        Button cmdGenerate = (Button) findViewById(R.id.cmdSendRequestPayment);
        TextView txtPid = (TextView) findViewById(R.id.txtPaymentId);
        
        txtPid.setInputType(InputType.TYPE_NULL); 
        txtPid.setTextIsSelectable(true);
        txtPid.setText("");
        txtPid.setHint("Your Payment ID is not generated");
        cmdGenerate.setText("Generate ID");      
        cmdGenerate.setEnabled(true);
        desc.setText(Html.fromHtml("<br><b>Your Payment Id is not generated</b>.<br> Click above button to generate your payment Id<br>"));
    }
    

    //======== Inner Classes ========//
    
    public class OhlcMarkerView extends MarkerBase
	{

		private TextView date = (TextView) findViewById(R.id.tvDate);
		private TextView open;
		private TextView high;
		private TextView low;
		private TextView close;
		
		public OhlcMarkerView(android.content.Context context, int layoutResource) {
			super(context, layoutResource);
			
			open = (TextView) findViewById(R.id.tvOpen);
			high = (TextView) findViewById(R.id.tvHigh);
			low = (TextView) findViewById(R.id.tvLow);
			close = (TextView) findViewById(R.id.tvClose);
		}

		@Override
		public int getXOffset(float xpos)
		{
			return -(getWidth() / 2);
		}

		@Override
		public int getYOffset(float ypos)
		{
			return -getHeight();
		}

		@Override
		public void refreshContent(ChartSlice e, Highlight highlight) {
			CandleEntry ce = (CandleEntry) e;
			String timeStamp = ce.getData().toString();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			String finalTimeStamp = timeStamp;
			  try {
			      Date mDate = sdf.parse(timeStamp);
			      SimpleDateFormat sdfOut = new SimpleDateFormat("dd-MMM-yyyy");
			      finalTimeStamp = sdfOut.format(mDate);
			  } catch (ParseException ex) {
			      // keep the raw value when it is not in yyyy/MM/dd form
			      finalTimeStamp = ce.getData().toString();
			  }
			date.setText(finalTimeStamp);

			open.setText("Open: " + ce.getOpen());
			high.setText("High: " + ce.getHigh());
			low.setText("Low: " + ce.getLow());
			close.setText("Close: " + ce.getClose());
			
		}		
	}    
    
    


	

	
	

	

	
	
	
	

	

	

	
	
	

	Map<String, ScheduleEntry> table = new HashMap<String, ScheduleEntry>();

	
	
	

	/**
	 * Handles drags over market rows and over the delete target tagged DELETEROWFROMDRAG; the
	 * two drawables are loaded once per listener instance.
	 */
	class RowDragListener implements View.OnDragListener {
		Drawable enterShape = getResources().getDrawable(
				R.drawable.shape_droptarget);

		Drawable rowBgWhite = getResources().getDrawable(
				R.drawable.mkt_row_bg_white);

		@Override
		public boolean onDrag(View v, DragEvent event) {
			event.getAction();
			int dropPos;
			int action = event.getAction();

			switch (action) {

			case DragEvent.ACTION_DRAG_ENTERED:
				if (v.getTag() != null) {
					if (v.getTag().toString()
							.equalsIgnoreCase("DELETEROWFROMDRAG")) {
						v.setBackgroundColor(getResources().getColor(
								R.color.vtwhite));
						((ImageView) v.findViewById(R.id.deleteRowDragImg))
								.setImageResource(R.drawable.deletebin3);
					}
				} else {
					v.setBackgroundDrawable(enterShape);
				}
				break;

			case DragEvent.ACTION_DRAG_EXITED:
				if (v.getTag() != null) {
					if (v.getTag().toString()
							.equalsIgnoreCase("DELETEROWFROMDRAG")) {
						v.setBackgroundColor(getResources().getColor(
								R.color.vtred));
						((ImageView) v.findViewById(R.id.deleteRowDragImg))
								.setImageResource(R.drawable.deletebin2);
					}
				} else {
					v.setBackgroundDrawable(rowBgWhite);
				}
				break;

			case DragEvent.ACTION_DROP:
				if (v.getTag() != null) {
					if (v.getTag().toString()
							.equalsIgnoreCase("DELETEROWFROMDRAG")) {
						int selRowId = Integer.parseInt(selectedRowId);

						// delete the color indicator view
						View rowToRemove = findViewById(NetUtil.maxLength * 16
								+ selRowId);
						// listDelimiter is a comma-terminated list of tags, so removing "tag,"
						// after a comma, or at the start, drops that entry alone.
						listDelimiter = ("," + listDelimiter)
								.replace("," + rowToRemove.getTag().toString() + ",",
										",").substring(1);

						// now delete actual row
						TableRow rowToDel = (TableRow) findViewById(selRowId);
						marketTable.removeView(rowToDel);
						NetUtil.pendingQueue.enqueue(selRowId);
						requestSymbolList();
						addRowLayout.setVisibility(View.VISIBLE);
						return true;
					}
					return true;

				}

				// Untagged targets are taken to be TableRows inside marketTable.
				TableRow landingPad = (TableRow) v;

				dropPos = marketTable.indexOfChild(landingPad);

				if (dragFromIndex != dropPos) {
					marketTable.removeViewAt(dragFromIndex);
					marketTable.addView(dragSourceRow, dropPos);

					listDelimiter = "";
					for (int i = 0; i < marketTable.getChildCount(); i++) {
						TextView rowId = (TextView) marketTable
								.getChildAt(i).findViewById(
										marketTable.getChildAt(i).getId()
												+ 2 * NetUtil.maxLength);
						listDelimiter = listDelimiter + rowId.getText() + ",";
					}
					writeFile("Profile1", listDelimiter);

				}

				LinearLayout dragIndicator = (LinearLayout) marketTable
						.findViewById(NetUtil.maxLength * 450
								+ Integer.parseInt(selectedRowId));
				dragIndicator.setVisibility(View.VISIBLE);
				break;

			case DragEvent.ACTION_DRAG_ENDED:
				if (isDragFailed(event)) {

					LinearLayout dragIndicatorRemoved = (LinearLayout) marketTable
							.findViewById(NetUtil.maxLength * 450
									+ Integer.parseInt(selectedRowId));
					dragIndicatorRemoved.setVisibility(View.VISIBLE);
				}
				if (v.getTag() != null) {
					if (v.getTag().toString()
							.equalsIgnoreCase("DELETEROWFROMDRAG")) {
						v.setBackgroundColor(getResources().getColor(
								R.color.vtred));
						((ImageView) v.findViewById(R.id.deleteRowDragImg))
								.setImageResource(R.drawable.deletebin2);
					}
				} else {
					v.setBackgroundDrawable(rowBgWhite);
				}
				dropZoneRow.setVisibility(View.VISIBLE);
				dropZoneSubRow.setVisibility(View.VISIBLE);
				dropZoneHideRow.setVisibility(View.GONE);
				break;

			default:
				break;
			}
			return true;
		}
	}

	
	
	public String lastIndexLine;
	

	// Polls the index feed every 20 seconds and shows the latest line in the top index bar.
	class IndexPoller implements Runnable {

		int rowIndex;

		IndexPoller(int rowIndex) {
			this.rowIndex = rowIndex;
		}

		public void run() {
			while (indexLoading) {

				try (BufferedReader in = new BufferedReader(
							new InputStreamReader(new URL(NetUtil.statusMessage).openStream()))) {

					String line;
					while ((line = in.readLine()) != null) {

						lastIndexLine = line;

					}

				} catch (Exception e) {
				}

				runOnUiThread(new Runnable() {

					public void run() {
						try {
							if (lastIndexLine.length() > 10) {
								String[] lineStringData = lastIndexLine
										.split("[//|]");
								if (lineStringData[0]
										.equalsIgnoreCase("KSE100")
										|| lineStringData[0]
												.equalsIgnoreCase("ALLSHR")
										|| lineStringData[0]
												.equalsIgnoreCase("KSE30")
										|| lineStringData[0]
												.equalsIgnoreCase("KMI30")
										|| lineStringData[0]
												.equalsIgnoreCase("KMIALLSHR"))
								{

									TextView PendingLoginIndexChg = (TextView) findViewById(R.id.LoginIndexChgDisplay);
									TableRow PendingLoginIndexChgTB = (TableRow) findViewById(R.id.logintopindexbar);
									setTextByName(
											"LoginIndexDisplay",
											lineStringData[0]);
									setTextByName(
											"LoginIndexValueDisplay",
											priceFormat
													.format(Double
															.parseDouble(lineStringData[1]
																	.toString()
																	.replace(
																			"-",
																			""))));

									if (lineStringData[2]
											.contains("-")) {
										PendingLoginIndexChgTB
												.setBackground(getResources()
														.getDrawable(
																R.drawable.button_bg_red));
										PendingLoginIndexChgTB
												.setBackground(getResources()
														.getDrawable(
																R.drawable.button_bg_red));
										PendingLoginIndexChg
												.setText("\u290B "
														+ priceFormat
																.format(Double
																		.parseDouble(lineStringData[2]
																				.toString()
																				.replace(
																						"-",
																						""))));
									} else {
										if (lineStringData[2]
												.equals("0")
												|| lineStringData[2]
														.equals("0.00")
												|| lineStringData[2]
														.equals("0.0")
												|| lineStringData[2]
														.equals("00")) {
											PendingLoginIndexChgTB
													.setBackground(getResources()
															.getDrawable(
																	R.drawable.button_bg_blue));
											PendingLoginIndexChg
													.setText("\u25A0 0.00");
										} else {
											PendingLoginIndexChgTB
													.setBackground(getResources()
															.getDrawable(
																	R.drawable.button_bg_green));
											PendingLoginIndexChg
													.setText("\u290A "
															+ priceFormat
																	.format(Double
																			.parseDouble(lineStringData[2]
																					.toString()
																					.replace(
																							"-",
																							""))));
										}
									}

									setTextByName(
											"LoginIndexVolumeDisplay",
											volumeFormat
													.format(Double
															.parseDouble(lineStringData[3]
																	.toString()
																	.replace(
																			"-",
																			""))));
								}
							}
						} catch (Exception e) {

							TableRow PendingLoginIndexChgTB = (TableRow) findViewById(R.id.logintopindexbar);
							PendingLoginIndexChgTB
									.setBackground(null);
							setTextByName("LoginIndexDisplay",
									"");
							setTextByName(
									"LoginIndexValueDisplay",
									"");
							setTextByName(
									"LoginIndexChgDisplay", "");
							setTextByName(
									"LoginIndexVolumeDisplay",
									"");
						}
					}
				});

				try {
					Thread.sleep(20000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			}

		}
	}
}
