package com.veltelio.touch;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import chartdata.AccountSummary;
import chartdata.CandleEntry;
import chartdata.ChartData;
import chartdata.ChartSlice;
import chartformat.PercentFormatter;
import charthighlight.Highlight;
import chartlistener.ChartSelectionListener;
import chartview.MarkerBase;
import com.github.mikephil.charting.charts.PieChart;
import app.core.AesEncryptor;
import app.core.CartItem;
import app.core.DiscountCalculator;
import app.core.NetUtil;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity {

	SocketListener fetchTask;
	Thread fetchThread;
	public int fetchThreadHeartBeat;
	
	public  ArrayList<String> holdingSymbols;
	public  ArrayList<CartItem> holdings;
	public  ArrayList<ChartSlice> chartSlices;
	public  AccountSummary chartSeries;
	public  PieChart allocationChart;
	public  ChartData chartData;
	public  TableLayout outstandingTable;
	String listDelimiter = ",";
	String fieldDelimiter = ",";
	int symbolCnt;
	Pattern symbolPattern = Pattern.compile("^[a-zA-Z0-9-]*$");
	String selectedRowId = "";
	public AesEncryptor encryptor;
	
	public String sellLabel = "SELL";
	public String buySideCode = "LBUY";
	public String brokerCode = "LBUY-MF";
	public DiscountCalculator settings = new DiscountCalculator();
	public DecimalFormat priceFormat = new DecimalFormat("#,##0.00");
	public DecimalFormat volumeFormat = new DecimalFormat("#,###");
	
	public int[] chartColors;
	
	public TableLayout marketTable;
	public TableLayout loginTable;
	public TableLayout alertTable;
	public TableLayout orderBookTable;
	public TableLayout portfolioTable;
	public LinearLayout chartContainerLayout;
	public LinearLayout chartPanel;
	public LinearLayout detailPanel; 
	public LinearLayout footerLayout; 
	public LinearLayout bottomLayoutA;
	public LinearLayout bottomLayoutB;
	public LinearLayout detailPanel2; 
	public LinearLayout marketLayout;
	public LinearLayout paymentOptionsPanelB;
	public HorizontalScrollView baseMenuScroll;
	public TableRow dropZoneRow;
	public TableRow dropZoneSubRow;
	public TableRow dropZoneHideRow;
	int dragFromIndex;
	TableRow dragSourceRow;
	
	public ProgressBar loadingBar;
	public ScrollView paymentScroll;
	
    public LinearLayout cashDepositLayout2;

    /**
     * Switches to the allocation chart tab. The chart is rebuilt on every call, but only when the
     * slices, symbols and holdings lists are all loaded; otherwise only the tab styling and panel
     * visibility change.
     */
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
    	// Slice i is labelled with holdingSymbols.get(i), so chartSlices and holdingSymbols must
    	// stay in the same order and have the same length.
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
			// Fourteen colours are set here; the selection listener reduces the slice index modulo
			// 14 so it stays within this palette.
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
							// For example, slice 15 uses colour 1. chartColors must hold at least
							// 14 entries, or this lookup throws.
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
    
    /**
     * Mirror of setPortfolioGraph. It restores the table panels and hides the chart footer without
     * touching the chart data.
     */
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
    	// The change button's tag is set to "1" while this tab is active.
    	btnResSts.setTag("1");
    }
	
    /**
     * Row views use fixed id offsets from a row base r. A button's id is r + maxRows*2, its row
     * content is r + maxRows*450, and its OHLC panel is r + maxRows*20. With maxRows 50, button
     * 105 gives r = 5, content 22505 and panel 1005.
     */
    public void showHideOHLC(View v){
    	try{
	    	int r=v.getId()-(NetUtil.maxRows*2);
	    	LinearLayout hidden = (LinearLayout) marketTable.findViewById(r+(NetUtil.maxRows*450));
	    	LinearLayout shown = (LinearLayout) marketTable.findViewById(r+(NetUtil.maxRows*20));
	    	ViewGroup.LayoutParams lparams = hidden.getLayoutParams();
	    	// The panel's tag holds its state: "0" means hidden and "1" means shown. The row
	    	// content grows to 70dp to fit the panel and shrinks back to 56dp without it.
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
        // The state is kept in the container's tag. A tag other than "GONE" or "VISIBLE" leaves
        // everything unchanged. INVISIBLE keeps the panels' layout space.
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
    
    /**
     * selectedRowId must hold a numeric row id. When it is empty or non-numeric, parseInt throws
     * and nothing past the drop-zone changes happens.
     */
    public void showPopUpMenu(View vw) {
    	try{
	    	dropZoneRow.setVisibility(View.GONE);
	    	dropZoneSubRow.setVisibility(View.GONE);
	    	dropZoneHideRow.setVisibility(View.VISIBLE);
	    	TableRow selectedRow = (TableRow) marketTable.findViewById(Integer.parseInt(selectedRowId));
	    	LinearLayout selectedContent = (LinearLayout) marketTable.findViewById(Integer.parseInt(selectedRowId)+(NetUtil.maxRows*450));
	    	// The source index and row are kept for the drop handler.
	    	dragFromIndex = marketTable.indexOfChild(selectedRow); 
	    	dragSourceRow = selectedRow;
	    	View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(selectedContent);
	    	ClipData data = ClipData.newPlainText("", "");
	    	selectedContent.startDrag(data, shadowBuilder, vw, 0);
	    	// The content is hidden after the drag starts, so only the shadow is seen moving.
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

    boolean indexLoading;    
    /**
     * Each call starts a new thread with no check for one already running.
     */
    public void startThread(View v) {
    	indexLoading = true;
    	fetchTask = new SocketListener(2);
        fetchThread = new Thread(fetchTask);
        fetchThread.start();

    }
 
    /**
     * This only clears the flag. The thread itself is not interrupted or joined.
     */
    public void stopThread(View v) {
    	indexLoading = false;
    }   

	public boolean isProxyConfigured() {
		String proxy = System.getProperty("http.proxyHost");
		String portStr = System.getProperty("http.proxyPort");
		// Only the host is checked for emptiness. An empty port string still counts as configured.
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

	/**
	 * Lowers the order price by one tick of 0.01, rounded to two decimals, but never below the
	 * lower lock. For example, 100.00 becomes 99.99. With a lock of 99.50, a price of 99.50 stays
	 * at 99.50.
	 */
	public void stepOrderPriceDown(){
    	EditText symbol = ((EditText)findViewById(getResources().getIdentifier("OrderSymbol","id", this.getPackageName())));
    	TextView windowSymbol = ((TextView)findViewById(getResources().getIdentifier("orderWindowSymbol","id", this.getPackageName())));
    	// The typed symbol is first forced back to the order window's symbol, so the step applies
    	// to that instrument.
    	if(!symbol.getText().toString().equalsIgnoreCase(windowSymbol.getText().toString())){
    		symbol.setText(windowSymbol.getText().toString());
    	}
    	TextView llts = (TextView) findViewById(getResources().getIdentifier("orderwindowlowerlock","id", this.getPackageName()));
    	// Commas are stripped because priceFormat writes grouping separators. A non-numeric lock
    	// value throws here.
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
			// A typed value that does not parse throws NumberFormatException, which is not caught.
			Double newValue = Double.parseDouble(priceStr);
			newValue = newValue - 0.01;
			float xx = (float)(Math.round(newValue*100.0))/100;						
			calculatedValue = ""+priceFormat.format(Math.max(xx,llow));
		}

		priceView.setText(calculatedValue);
		priceView.setSelection(priceView.getText().length());
    }

    /**
     * The symbol slots are cleared before the rows are rebuilt, so addMarketRow starts from empty
     * slots.
     */
    public void reloadWatchlist() {
    	NetUtil.symbolSlots.reset();
		marketTable.removeAllViews();		
		for(int i=0;i<NetUtil.maxRows;i++){
			NetUtil.symbolSlots.clearSlot(i);
		}
		
		listDelimiter = readFile("Profile1");
		// A saved list of two characters or fewer is treated as absent, and the default watchlist
		// is used.
		if(listDelimiter.length()<=2)listDelimiter = "PSO,HUBC,ENGROH,OGDC,";
		
		// The character class splits on both '/' and ','. Entries of two characters or fewer,
		// including the empty ones left by a trailing comma, are skipped.
		String arrSymbols [] = listDelimiter.split("[//,]");
		for(int i=0;i<arrSymbols.length;i++){
			if(arrSymbols[i].length()>2)this.addMarketRow(arrSymbols[i]);
		}
		setClientInfo(NetUtil.userId,NetUtil.password);
		
		EditText textControl = ((EditText)findViewById(R.id.OrderSymbol));
		textControl.setOnFocusChangeListener(new View.OnFocusChangeListener(){		        

			@Override
			public void onFocusChange(View v, boolean hasFocus) {				
				EditText controlView = (EditText) v;
    			// Checks run only when the field loses focus. The symbol is upper-cased first,
    			// then must be over two characters long and contain only letters, digits and
    			// dashes.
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
     	// This keeps the bottom menu at least one screen wide inside its scroll view.
     	bmLayout.setMinimumWidth(swidth);
    }    
    /**
     * Steps the volume down by 100 and floors it at 0, so 250 becomes 150 and 50 becomes 0. An
     * empty field becomes "0". Non-numeric text throws.
     */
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
    
    /**
     * Same as decreaseOrderVolume100 with a step of 500. For example, 1200 becomes 700, and 300
     * becomes 0.
     */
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
        
        // TYPE_NULL stops keyboard entry while the text stays selectable for copying.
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
		
		/**
		 * Marker for candle charts that shows the date and the OHLC values of the highlighted
		 * entry.
		 */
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
			// This centres the marker horizontally on the touched point.
			return -(getWidth() / 2);
		}

		@Override
		public int getYOffset(float ypos)
		{
			// This places the marker fully above the touched point.
			return -getHeight();
		}

		@Override
		public void refreshContent(ChartSlice e, Highlight highlight) {
			// Every entry shown with this marker must be a CandleEntry, or the cast throws.
			CandleEntry ce = (CandleEntry) e;
			String timeStamp = ce.getData().toString();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
			String finalTimeStamp = timeStamp;
			  try {
			      Date mDate = sdf.parse(timeStamp);
			      // A yyyy/MM/dd value is rewritten as day, abbreviated month and year. Month
			      // names follow the default locale.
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
    
    
}
