package com.veltelio.touch;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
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
import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;

import data.AccountSummary;
import data.ChartData;

import app.core.AesEncryptor;
import app.core.NetUtil;
import java.text.DecimalFormat;

/**
 * Main trading screen. onCreate looks up every panel, table and scroll view once and keeps them in
 * fields; the other handlers rely on those fields being set. The static fields are shared by every
 * instance in the process.
 */
public class MainActivity extends AppCompatActivity {
    public static WebView webView;
    /**
     * Either "Y" or "N", set by the su probe in onCreate.
     */
    public static String rootStatus = "N";
    public static String clientCode = "";
    public static String clientName = "";
    public LinearLayout searchBoxLayout;
    public LinearLayout bankPanel;
    public LinearLayout chartPanel;
    public LinearLayout detailPanel;
    public LinearLayout footerLayout;
    public LinearLayout clientLayout;
    public LinearLayout clientSearchLayout;
    ViewGroup.LayoutParams buttonLayoutParams;
    public ImageView clientIcon;
    public HorizontalScrollView baseMenuScroll;
    public LinearLayout moversMasterLayout;
    public TableLayout moversTable;
    public LinearLayout mboMbpLayout;
    public TableLayout mboMbpTable;
    public LinearLayout orderLayout;
    public AesEncryptor encryptor;
    public TableLayout holdingTable;
    public LinearLayout cashDepositLayout;
    public TableLayout cashDepositTable;
    public ScrollView paymentScroll;
    public ProgressBar loadingBar;
    public LinearLayout technicalLayout;
    public ScrollView exchangeScroll;
    public LinearLayout loginPanel;
    public ScrollView navScroll;
    public LinearLayout chartContainerLayout;
    public String userName;
    public LinearLayout addRowLayout;
    public LinearLayout paymentOptionsPanelB;
    public Button actionButton;
    public LinearLayout marketLayout;
    public LinearLayout cashDepositLayout2;
    public TableLayout loginTable;
    public TableLayout holdingTable2;
    public TableLayout outstandingTable;
    public TableLayout equationTable;
    public ChartData chartData;
    public TableLayout navTable;
    public AccountSummary accountSummary;
    public ScrollView outstandingScroll;
    public TextView moversLeaderLabel;
    public ScrollView clientScroll;
    public LinearLayout alertLayout;
    public ScrollView messageScroll;
    public TableLayout tradeLogTable;
    public TableLayout marketTable;
    public NotificationManager notificationManager;
    public TableLayout orderTable;
    public TableRow dropZoneRow;
    private NotificationManager appNotificationManager;
    public TableRow dropZoneSubRow;
    public TableRow dropZoneHideRow;
    public TableLayout portfolioTable;
    public TableLayout detailTable;
    public TableLayout orderBookTable;
    public TableLayout alertTable;
    public LinearLayout bottomLayoutA;
    public LinearLayout bottomLayoutB;

    public String brokerCode = "LBUY-MF";

    /**
     * Groups thousands and drops decimals, for example 1234567 becomes "1,234,567"; the separator
     * follows the default locale.
     */
    public DecimalFormat volumeFormat = new DecimalFormat("#,###");
    /**
     * Cleared when the su probe in onCreate starts a process.
     */
    public boolean clickEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.veltelio.touch.R.layout.activity_main);
        int apiVersion = Build.VERSION.SDK_INT;
        // Only API 32 and above take this branch.
        if (apiVersion > 31)  // light status bar
        {
            View decorView = getWindow().getDecorView();
            // setSystemUiVisibility replaces the whole flag set, so any other system UI flag on
            // the decor view is cleared here.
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
        // isIgnoringBatteryOptimizations exists only from API 23. The system prompt opens again on
        // every onCreate, including recreation, until the app is exempt.
        if (apiVersion >= 23) {
            if (!power.isIgnoringBatteryOptimizations(packageName)) {
                Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                // The "package:" URI points the request at this app.
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }
        View layout = findViewById(com.veltelio.touch.R.id.LinearLayout1);
        ViewCompat.setOnApplyWindowInsetsListener(layout, (view, insets) -> applyWindowInsets(view, insets));

        // A failure that escapes the inner handlers returns before any view is bound.
        try {
            Process process = null;
            try {

                // Counts as rooted as soon as an "su" process can be started. The process is never
                // given a command, and any exception counts as not rooted.
                process = Runtime.getRuntime().exec("su");
                clickEnabled = false;
                rootStatus = "Y";
                // Possible root
            } catch (Exception e) {
                clickEnabled = true;
                rootStatus = "N";
                // no root

            } finally {
                // Destroys the probe process so it does not stay running after the check.
                if (process != null) {
                    try {
                        process.destroy();
                    } catch (Exception e) {

                    }
                }
            }
            try {

                clientCode = Build.MODEL.toString();
                String deviceName = clientCode + "-" + Build.HOST.toString();
            } catch (Exception ex) {
                clientCode = "";
            } finally {
                // This finally runs after either branch, so onCreate always leaves clientCode and
                // clientName as "".
                clientCode = "";
                clientName = "";
            }
        } catch (Exception exx) {
            exx.toString();
            return;
        }


        try {


            // fallbackUrl and primaryUrl start as the same decompressed string.
            NetUtil.baseUrl = NetUtil.decompress("JAAAAB+LCAAAAAAAAADLKCkpKLbS1y/LLM7MzytJTc7QK8jWLyspSkxJhVLx\r\nACNZbIckAAAA");
            NetUtil.fallbackUrl = NetUtil.primaryUrl = NetUtil.decompress("MwAAAB+LCAAAAAAAAP/LKCkpKLbS1y8vL9crKylKTEnVK8jWh7Diy4vj81LL\r\n9YtTi8pSi/QKMgrsy4tTcgDLGJepMwAAAA==");
            NetUtil.statusMessage = NetUtil.decompress("KwAAAB+LCAAAAAAAAADLKCkpKLbS1y/LLM7Mz8tNrNAryNYvKylKTEmNLy/W\r\nT08tycxLSQWKZhQAAPsLtFIrAAAA");
            NetUtil.lastError = NetUtil.decompress("JQAAAB+LCAAAAAAAAADLKCkpKLbS1y8vL9cryyzOzM/LTazQK8jWz8lPTMnM\r\nS9fLKMnNAQCVFRLdJQAAAA==");

            // Keeps the screen on only while this window is visible.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            actionButton = (Button) findViewById(com.veltelio.touch.R.id.cmdLogin);

            loginPanel = (LinearLayout) findViewById(com.veltelio.touch.R.id.mainwatchLayout);


            chartContainerLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.withdrawalRequestHeadingHeading);
            addRowLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.withdrawalRequestHeading);
            paymentOptionsPanelB = (LinearLayout) findViewById(com.veltelio.touch.R.id.withdrawalRequestData);

            marketLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.withdrawalRequestDescription);

            // bankPanel and clientLayout (further down) are bound to the same clientSearchBox
            // view, so changing one changes the other.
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
            // Only the third of the three rows gets a drag listener.
            dropZoneHideRow.setOnDragListener(new RowDragListener());

            technicalLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.technicalLayout);
            webView = (WebView) findViewById(com.veltelio.touch.R.id.technicalAnalysisWebview);
            webView.getSettings().setLoadsImagesAutomatically(true);
            // webView is static, so this setting applies to whichever instance assigned it last.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

            clientLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.clientSearchBox);
            clientSearchLayout = (LinearLayout) findViewById(com.veltelio.touch.R.id.clientsearchlayout);

            // This is the live LayoutParams object of clientLayout, not a copy, so editing it
            // changes that view's layout.
            buttonLayoutParams = clientLayout.getLayoutParams();
            EditText txtServer;
            txtServer = (EditText) findViewById(com.veltelio.touch.R.id.txtServer);
            txtServer.setText(readFile("ServerName"));
            EditText txtUserName;
            txtUserName = (EditText) findViewById(com.veltelio.touch.R.id.txtUserName);


            userName = readFile("UserNameID");

            txtUserName.setText(userName);


            // Get a reference to the TextView in your layout
            moversLeaderLabel = (TextView) findViewById(getResources().getIdentifier("btnMoversLeader", "id", getPackageName()));

            // Cleared before the ten generated rows are added, so a second pass does not duplicate
            // them.
            mboMbpTable.removeAllViews();


            clientIcon = (ImageView) findViewById(getResources().getIdentifier("imgShowPassword",
                    "id", getPackageName()));

            // show the password while the icon is held down
            clientIcon.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    final EditText txtPassword;


                    // The password field is looked up again on every touch event.
                    txtPassword = (EditText) findViewById(com.veltelio.touch.R.id.txtPassword);
                    if (action == MotionEvent.ACTION_DOWN) {

                        txtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else if (action == MotionEvent.ACTION_UP) {

                        txtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    return false;

                }
            });


            // The callback is enabled from the start, so Back never closes the activity directly.
            // If none of the four login or holding views is visible, Back returns to loginPanel
            // and styles button1. Otherwise it goes to the exit confirmation.
            OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (loginPanel.getVisibility() != View.VISIBLE && loginTable.getVisibility() != View.VISIBLE
                            && holdingTable2.getVisibility() != View.VISIBLE && holdingTable.getVisibility() != View.VISIBLE) {


                        hideAllPanels();

                        styleRedButton((Button) findViewById(com.veltelio.touch.R.id.button1));
                        loginPanel.setVisibility(View.VISIBLE);
                    } else {
                        exitApplicationwithConfirmation(findViewById(com.veltelio.touch.R.id.mnuExit));

                    }
                }
            };



            // Tied to this activity's lifecycle, so the callback is removed when the activity is
            // destroyed.
            getOnBackPressedDispatcher().addCallback(this, backPressedCallback);


            EditText txtVolume = (EditText) findViewById(com.veltelio.touch.R.id.OrderVolume);

// Set the OnKeyListener
            txtVolume.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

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
            // Same volume-key mapping as above, for the price field.
            txtPrice.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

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
            // Does one step on ACTION_DOWN and returns false so long-click detection still runs.
            // After the long-press timeout the repeater adds a step every 100 ms, so holding about
            // one second past the timeout gives roughly ten more steps.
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
                // Created during onCreate on the main thread, so it posts to the main looper.
                private Handler handler = new Handler();
                private Runnable repeater = new Runnable() {
                    @Override
                    public void run() {
                        // Drops any pending copy before posting again, so only one pending post of
                        // this runnable exists at a time.
                        handler.removeCallbacks(this);
                        // The loop ends on its own once the finger lifts and isPressed turns
                        // false.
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
            // Same press-then-repeat pattern as the 500 button above.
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
            // Same press-then-repeat pattern, with a decrease of 500 per step.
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
            // Same press-then-repeat pattern, with a decrease of 100 per step.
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
            // Same press-then-repeat pattern, calling fillOrderPrice on each step.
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
            // Same press-then-repeat pattern, calling stepOrderPriceDown on each step.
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
            // setFilters replaces every filter set in the layout, for example a maxLength, with
            // AllCaps alone.
            txtId.setFilters(new InputFilter[]{new InputFilter.AllCaps()});


            // ten MBO/MBP rows; buy cells get ids from 57000, sell cells from 58000
            for (int i = 0; i < 10; i++) {
                // A null parent means the row root's layout attributes from XML are ignored.
                // TableLayout's default row params apply when the row is added.
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE); // Create an instance of TableRow
                TableRow tableRowLayout = (TableRow) inflater.inflate(com.veltelio.touch.R.layout.mbo_mbp_row2, null);
                TextView MopBuyFlag = (TextView) tableRowLayout.findViewById(com.veltelio.touch.R.id.mop_buy_flag);
                // Row 3 gives buy ids 57031 to 57033 and sell ids 58031 to 58033. Row 9 ends at
                // 57093, so buy ids stay below the sell range. These ids must not clash with other
                // ids in the layout.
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
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Both calls return the system notification service, one through the activity and one
            // through the application context.
            appNotificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);

            TextView versionTextView = (TextView) findViewById(com.veltelio.touch.R.id.txtVersionCode);
            Context context = this.getApplicationContext();
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            String currentVersion = info.versionName;
            // The version name is shown with a leading space.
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

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        hideAllPanels();
        // An empty password is treated as logged out, and only the login table is shown.
        // equalsIgnoreCase is called on the password, so it must not be null here.
        if (NetUtil.password.equalsIgnoreCase("")) {
            baseMenuScroll.setVisibility(View.GONE);
            bankPanel.setVisibility(View.GONE);
            holdingTable2.setVisibility(View.GONE);
            loginTable.setVisibility(View.VISIBLE);
            clearLoginIndex();
        } else
            messageScroll.setVisibility(View.VISIBLE);
    }

}
