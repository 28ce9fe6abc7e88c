package com.veltelio.touch;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import chart.ChartSlice;

import app.core.AesEncryptor;
import app.core.CartItem;
import app.core.NetUtil;
import app.core.ScheduleEntry;
import app.core.XorHex;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity { 
	
	int activeButtonBackground;
	
	
	//	--------------------------------------------------- Screen Components ---------------------------------------------------//
	public ScrollView messageLayout;
	public LinearLayout clientLayout, pinChangeLayout, cashDepositLayout, footerLayout, chartPanel, detailPanel;
	public TableLayout holdingTable, portfolioTable, requestTable;
	public ProgressBar loadingBar;

	// ---------------------------------------------------------- Holdings ----------------------------------------------------//
	public ArrayList<CartItem> holdings;
	public ArrayList<ChartSlice> chartSlices;
	public ArrayList<String> holdingSymbols;
	String listDelimiter = ",", fieldDelimiter = ",";
	public AesEncryptor encryptor;
	public String buyLabel = "BUY";
	public String buySideCode = "LBUY";
	public String mfBuySideCode = "LBUY-MF";

	Map<String, ScheduleEntry> symbolCache = new HashMap<>();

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
	            int sell = Integer.parseInt(cols[3].toString());
	            double buyRate = Double.parseDouble(cols[4].toString());
	            double sellRate = Double.parseDouble(cols[5].toString());

	            int net = buy - sell;
	            double netRate = net < 0 ? sellRate : (net > 0 ? buyRate : 0);

	            double priceFactor = NetUtil.getRate(cols[1].toString());

	            double holding = Integer.parseInt(cols[7].toString());
	            double hn_sell = Double.parseDouble(cols[10].toString()) / priceFactor;
	            double hsell = Double.parseDouble(cols[11].toString());
	            double HNetRate = Double.parseDouble(cols[12].toString()) / priceFactor;

	            // A negative holding is shown as a sell out of holdings
	            if (holding < 0) {
	                hsell = -1 * holding;
	                holding = 0;
	                hn_sell = 0;
	                HNetRate = Double.parseDouble(cols[10].toString()) / priceFactor;
	            }

	            double pbuy = Double.parseDouble(cols[8].toString());
	            double psell = Double.parseDouble(cols[9].toString());
	            double psell2 = Double.parseDouble(cols[13].toString());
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

	            double holdingUrpnl = (marketPrice - hn_netRate) * holdingNet * priceFactor;
	            double sessionRpnl = (sell * sellRate - buy * buyRate) + net * netRate;

	            ((TextView) row.findViewById(R.id.psymbol)).setText(cols[1].toString());
	            ((TextView) row.findViewById(R.id.sbuy)).setText(integerFormatter.format(Double.parseDouble(cols[2].toString())));
	            ((TextView) row.findViewById(R.id.sbuyrate)).setText(decimalFormatter.format(Double.parseDouble(cols[4].toString())));
	            ((TextView) row.findViewById(R.id.ssell)).setText(integerFormatter.format(Double.parseDouble(cols[3].toString())));
	            ((TextView) row.findViewById(R.id.ssellrate)).setText(decimalFormatter.format(Double.parseDouble(cols[5].toString())));
	            ((TextView) row.findViewById(R.id.snet)).setText(integerFormatter.format(net));
	            ((TextView) row.findViewById(R.id.snetrate)).setText(decimalFormatter.format(netRate));

	            TextView rpnlView = (TextView) row.findViewById(R.id.sessionrpnl);
	            rpnlView.setTextColor(
	                    sessionRpnl > 0 ? getResources().getColor(R.color.vtgreen) :
	                    sessionRpnl < 0 ? getResources().getColor(R.color.vtred) :
	                            getResources().getColor(R.color.vtblue)
	            );
	            rpnlView.setText(decimalFormatter.format(sessionRpnl));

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
	            if (holdingQtyForChart > 0) {
	                holdingSymbols.add(cols[1].toString());

	                holdings.add(new CartItem(
	                        cols[1].toString(),
	                        (int) holdingQtyForChart,
	                        (float) marketPrice,
	                        0.0
	                ));

	                double marketValue = holdingQtyForChart * marketPrice;
	                holdingValues.add(marketValue);
	                totalMarketValue += marketValue;
	            }

	            // ---------------- ADD ROW ----------------
	            targetTable.addView(row);
	        }

	        // ---------------- CHART SLICES ----------------
	        int sliceIndex = 0;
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
			txOrderPin.requestFocus();
			txOrderPin.setText("");
			Toast.makeText(getApplicationContext(), "Invalid Pin Code", Toast.LENGTH_LONG).show();
		}
	}
	// ================ Change / Reset Pin Request ==========================//	

	
	
	
	public void showResetPinMessage(String message) {
	    TextView confirmationText = (TextView) findViewById(R.id.resetppconfirm);
	    confirmationText.setText(message.replaceAll("[//$]", "").replace('$', ' '));
	}

	public void showResetPinMessageAlt(String message) {
	    TextView messageView = (TextView) findViewById(R.id.resetppconfirme);
	    messageView.setText(message.replaceAll("[//$]", "").replace('$', ' '));
	}
	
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


	public void setTextByName(String viewName, CharSequence text) {
		TextView view = (TextView) findViewById(
				getResources().getIdentifier(viewName, "id", getPackageName())
		);
		view.setText(text);
	}


}
