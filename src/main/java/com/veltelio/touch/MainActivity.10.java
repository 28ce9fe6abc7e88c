package com.veltelio.touch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import chart.ChartData;
import app.core.AesEncryptor;
import app.core.DiscountCalculator;
import app.core.NetUtil;
import app.core.XorHex;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

    ConnectionWorker connection;
    public String userName;
    int lastNotificationId;
    int orderTypeLimitId;
    int activeButtonBackground;
    public String lastMessage;
    public AesEncryptor encryptor;
    public ChartData chartData;
    /**
     * 0 for the volume, gainers and losers lists, 1 for the upper list and 2 for the lower list.
     * The value is set by setMovers before its request is sent.
     */
    public int moversMode = 0;
    public String buySideCode = "LBUY";
    public String buyLabel = "BUY";
    public LinearLayout loginPanel;
    public LinearLayout cashPanel;
    public LinearLayout bankPanel;
    public LinearLayout clientLayout;
    public LinearLayout clientSearchLayout;
    public LinearLayout chartPanel;
    public HorizontalScrollView baseMenuScroll;
    public TableLayout loginTable;
    public TableLayout marketTable;
    public TableLayout orderTable;
    public TableRow dropZoneRow;
    public TableRow dropZoneSubRow;
    public TableRow dropZoneHideRow;
    public TableLayout holdingTable2;
    public TableLayout moversTable;
    public TextView moversLeaderLabel;
    public DiscountCalculator settings = new DiscountCalculator();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings item is consumed here with no action. Every other item goes to the
        // superclass.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * Prices are passed to applyDiscount with the symbol first and the price second.
     */
    public double convertPrice(double price, String symbol) {
        return this.settings.applyDiscount(symbol, price);
    }


    /**
     * Turns a server timestamp in "yyyyMMdd-HH:mm:ss.SSS" form into "HH:mm:ss". "NOW", in any
     * case, gives the current device time without the five hour shift. A null or unparsable input
     * yields "00:00:00" and never throws.
     */
    public String formatTime(String dd) {
        String dateInString = dd;

        // New formatter instances are made on each call, because SimpleDateFormat keeps parse
        // state and must not be shared between threads.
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
     * Same argument order as convertPrice, but through applyMarkup.
     */
    public double convertPriceC(double price, String symbol) {
        return this.settings.applyMarkup(symbol, price);
    }

    public void reConnect(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Set the message shown in the dialog
        builder.setMessage("Do you want to Reconnect?");

        // The dialog stays open when the user taps outside of it
        builder.setCancelable(false);

        // On "Yes" the connection is dropped and the login is repeated
        builder.setPositiveButton("Yes", (DialogInterface.OnClickListener) (dialog, which) -> {
            if (connection!=null) {
                // The running flag is cleared before the reference is dropped, so the old worker
                // can still see it and stop.
                connection.running = false;
                connection = null;
            }
            try {
                TextView editText=findViewById(R.id.txtMessage);
                Thread.sleep(500);
                editText.setText("Please Wait! Reinitializing connection");
            }catch (Exception e) {
            }

            // The old password is cleared so the new login sets it again. Later requests such as
            // the second-level password message embed it.
            NetUtil.password="";


            EditText editText2=(EditText) findViewById(R.id.txtServer);
            editText2.setText(readFile("ServerName"));

            EditText editText3=(EditText) findViewById(R.id.txtUserName);
            editText3.setText(userName);

            EditText editText4=(EditText) findViewById(R.id.txtPassword);
            // The password field is refilled from lastMessage.
            editText4.setText(lastMessage);

            hideAllPanels();

            // The login table is shown again only after every panel is hidden, so no other panel
            // stays visible.
            loginTable.setVisibility(View.VISIBLE);
            clearLoginIndex();
            holdingTable2.setVisibility(View.GONE);
            loginPanel.setVisibility(View.GONE);
            baseMenuScroll.setVisibility(View.GONE);
            cashPanel.setVisibility(View.GONE);

            // This simulates a tap on the login button. It must come after the fields above are
            // refilled, because the login reads them.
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

    public void showInvalidSlpPassword() {
        // The view id is looked up by resource name at run time. It resolves to 0 if no view with
        // that name exists.
        int slpResId = getResources().getIdentifier("txtSlpPassword", "id", getPackageName());
        EditText txtSlpp = (EditText) findViewById(slpResId);
        // The field is cleared before the toast so the user types the password again.
        txtSlpp.setText("");
        Toast.makeText(getApplicationContext(), "Invalid Second Level Password", Toast.LENGTH_LONG).show();
    }


    public void sellOrderPlace(View sender) {
        int op=Integer.parseInt(sender.getTag().toString());
        // cell ids are column index * row count + row index
        TextView txtBuyPrice = (TextView) marketTable.findViewById(NetUtil.maxLength*8+op);
        TextView txtSym = (TextView)marketTable.findViewById(NetUtil.maxLength*2+op);
        TextView txtSeries = (TextView)marketTable.findViewById(NetUtil.maxLength*1+op);
        // Other panels are hidden before the order table is shown. The symbol is requested only
        // after the form is filled for it.
        hideAllPanels();

        setOrderFormForSymbol("SELL", txtSym.getText().toString(), "", txtBuyPrice.getText().toString(), txtSeries.getText().toString());
        orderTable.setVisibility(View.VISIBLE);
        requestOneSymbol(txtSym.getText().toString(), txtSeries.getText().toString());
    }

    public void sendSlpPwd(View v) {
        int slpResId = getResources().getIdentifier("txtSlpPassword", "id", getPackageName());
        EditText txtSlpp = (EditText) findViewById(slpResId);
        // Only a second-level password of exactly six characters is sent. Any other length clears
        // the field and shows the error toast.
        if (txtSlpp.getText().length() == 6) {
            String slpPassword = txtSlpp.getText().toString();
            // The pipe-separated request starts with "~" and ends with "$". The typed password
            // goes out only through XorHex.encode.
            sendMessage("~SL01|" + NetUtil.password + "|" + NetUtil.userName + "|" +NetUtil.memberCode + "|" + XorHex.encode(slpPassword) + "|$");
        } else {
            showInvalidSlpPassword();
        }

    }
    public void setMBOMBP(View sender){
        String marketType;
        TextView txtMbo = (TextView) sender;
        txtMbo.setBackgroundResource(R.drawable.white_button);
        txtMbo.setTextColor(getResources().getColor(R.color.vtbackgroundcolor));
        ImageView srchMboBtn = (ImageView) findViewById(R.id.srchMboBtn);
        // Tag 1 selects "1" and resets the MBP button, and tag 2 selects "2" and resets the MBO
        // button. An unknown tag returns with the sender already restyled and no request sent.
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
        // The chosen market type is kept on the search button's tag. setMBOMBPMkt reads it back
        // from there to choose between MBO and MBP.
        srchMboBtn.setTag(marketType);
        sendMboRequest();
    }
    public void setMBOMBPMkt(View sender) {
        TextView txtMbo = (TextView) sender;
        String requestType = txtMbo.getText().toString();
        AutoCompleteTextView btnSymbolMBOMBP = (AutoCompleteTextView) findViewById(R.id.btnSymbolMBOMBP);
        // The symbol is upper-cased before it goes into the request.
        String symbol = btnSymbolMBOMBP.getText().toString().toUpperCase();
        String requestString = "";

        // REG and ODL build the same REG request and both reset the label to "REG". Any other
        // label returns before anything is sent.
        switch (requestType) {
            case "REG": {
                txtMbo.setText("REG");
                ImageView srchMboBtn = (ImageView) findViewById(R.id.srchMboBtn);
                // The search button's tag has to be set by setMBOMBP first. A null tag here
                // throws. "1" requests MBO and any other value requests MBP.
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

        // After the depth request, the quote for the same symbol is requested with series REG and
        // its window is cleared.
        requestOneSymbol(symbol, "REG");
        clearSymbolWindow(symbol, "REG");
    }

    public void setMovers(View sender) {
        TextView btnMovers = (TextView) sender;
        // This holds whichever movers button was pressed last, not only the leader button.
        moversLeaderLabel = btnMovers;

        btnMovers.setBackgroundResource(R.drawable.white_button);
        moversLeaderLabel.setTextColor(getResources().getColor(R.color.vtbackgroundcolor));

        // Old rows are removed before the new list is requested, so rows from different lists
        // never mix.
        moversTable.removeAllViews();

        String mvrRequest = "";
        TextView btnMoversLeader=null, btnMoversGainers=null, btnMoversLosers=null, btnLowerLockMovers=null, btnUpperLockMovers=null;

        // Tags 1 to 5 map to VOLUME, GAINERS, LOSERS, UPPER and LOWER. The pressed button turns
        // white and the other four are reset to red. An unknown tag returns after the table has
        // been emptied, and no request is sent.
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


    public void setOrderType(View sender) {
        TextView txtMbo = (TextView) sender;
        // This is recorded before the tag is checked, so it changes even for an unknown tag.
        orderTypeLimitId = txtMbo.getId();
        int slpResId = getResources().getIdentifier("OrderTrPrice", "id", getPackageName());
        TextView txtOrderPrice = (EditText) findViewById(slpResId);
        // Tags 1 to 4 select LIMIT, MARKET, STOPLOSS and MIT. The chosen button is made
        // unclickable so a repeat tap does nothing, and the other three are made clickable again.
        // An unknown tag changes nothing except orderTypeLimitId.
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
                // The order type travels as the tag of the OrderType view, not as its text.
                txt.setTag("LIMIT");
                txt = (TextView)findViewById(getResources().getIdentifier("OrderTrPriceHead","id", getPackageName()));
                txt.setVisibility(View.INVISIBLE);
                // The trigger price field and its heading show only for STOPLOSS and MIT.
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
                // A market order carries no price, so any price typed earlier is cleared.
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

}
