package com.veltelio.touch;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.Session;
import com.github.mikephil.charting.charts.PieChart;

import app.core.AesEncryptor;
import app.core.NetUtil;
import app.core.ScheduleEntry;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity {

	String selectedRowId = "";
	public AesEncryptor encryptor;
	public DecimalFormat priceFormat = new DecimalFormat("#,##0.00");
	Map<String,ScheduleEntry> symbolCache = new HashMap<String, ScheduleEntry>();
	Pattern symbolPattern = Pattern.compile("^[a-zA-Z0-9-]*$");

	public PieChart allocationChart;  
	public TableLayout navTable;
	public TableLayout navFillerTable;
	public ScrollView navScroll;
	public TableLayout marketTable;
	public TableLayout portfolioTable;
	public TableLayout outstandingTable;
	public TableLayout tradeLogTable;
	public LinearLayout addRowLayout;
	public LinearLayout clientLayout;
	public LinearLayout clientSearchLayout;
	public LinearLayout myOrdersLayout;
	public Button searchButton;
	
	public LinearLayout orderTypeLayout;

	public LinearLayout cashDepositLayout;
	public ScrollView exchangeScroll;

	public ScrollView clientScroll;
	

	public Session session;

	/**
	 * Copies the order window symbol into the order field when they differ, then fills the price
	 * field: empty takes the window price as is, otherwise one tick above the typed price.
	 */
	public void fillOrderPrice(){

		EditText OrderSymbol = (EditText)findViewById(getResources().
				getIdentifier("OrderSymbol", "id", this.getPackageName()));
		TextView orderWindowSymbol = (TextView)findViewById(getResources().
				getIdentifier("orderWindowSymbol", "id", this.getPackageName()));
		if(!OrderSymbol.getText().toString().equalsIgnoreCase(orderWindowSymbol.getText().toString())){
			OrderSymbol.setText(orderWindowSymbol.getText().toString());
		}
		
		// The upper lock text must parse as a number once commas are removed, or this throws and
		// the price is left unchanged. It is rounded to two decimals, so "1,050.456" gives
		// 1050.46.
		float upperLock = (float) Math.round(Double.parseDouble(((TextView)findViewById(getResources().
				getIdentifier("orderwindowupperlock", "id", this.getPackageName()))).getText().toString().replace(",", "").trim())*100)/100;

		EditText OrderPrice = (EditText)findViewById(getResources().
				getIdentifier("OrderPrice", "id", this.getPackageName()));
		OrderPrice.requestFocus();
		
		String orderPriceText = OrderPrice.getText().toString().replace(",", "").trim();
		
		CharSequence value;
		
		// An empty price field takes the window price unchanged, with no tick added.
		if(orderPriceText.equalsIgnoreCase("")){
			TextView orderWindowPrice = (TextView)findViewById(getResources().
					getIdentifier("orderWindowPrice", "id", this.getPackageName()));
			value = orderWindowPrice.getText();
		}
		else
			// one tick up, capped at the upper lock
			value = "" + priceFormat.format(Math.min(Math.round((Double.parseDouble(orderPriceText)+0.01)*100)/100.0F, upperLock));

		OrderPrice.setText(value);
		// Places the cursor after the new text so further typing appends.
		OrderPrice.setSelection(OrderPrice.getText().length());
	}

	//**Update Account Summary** from a pipe-separated record
	public void updateAccountSummary(String txt){
		// Any missing field or non-numeric value ends the whole update silently, and views set
		// before the failure keep their new values. The record needs at least 23 fields, since
		// indexes 1 to 22 are read.
		try 
		{
			// No decimal places, so values are rounded to whole units in the display, e.g. 1234.7
			// shows as "1,235".
			DecimalFormat df = new DecimalFormat("#,###");
			// The character class matches either '/' or '|', so both act as field separators.
			String[] fields = txt.split("[//|]");

			Double regAcc = Double.parseDouble(fields[1].toString());
			Double regMarketVal = Double.parseDouble(fields[8].toString());
			Double futAcc = Double.parseDouble(fields[21].toString());
			Double futMarketVal = Double.parseDouble(fields[22].toString());

			// Net worth is fields 1 + 8 + 21 + 22; for example 10000 + 2500 + 0 + 300 shows
			// "12,800".
			setSignedColorText("netWorthVal", df.format(regAcc + regMarketVal + futAcc + futMarketVal));
			setSignedColorText("accBal", df.format(Double.parseDouble(fields[1].toString()) - Double.parseDouble(fields[19].toString())));
			setSignedColorText("holdSold", df.format(Double.parseDouble(fields[19].toString())));
			
			// Available balance is field 1 minus fields 20 and 18; for example 10000 - 2000 - 500
			// shows "7,500".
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
			
			// Regular net equity is fields 1 + 2 + 6 + 9. The futures line below uses 7 and 10 in
			// place of 6 and 9.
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
			// Fields 11 and 12 are shown as they arrive, without parsing, so "50" shows "Reg@50%".
			setTextByName("trLimitReg", "Reg@" + fields[11].toString() + "%");
			setTextByName("trLimitFut", "Fut@" + fields[12].toString() + "%");
			
			setSignedColorText("ExpoCash", df.format(Double.parseDouble(fields[3].toString())));
			setSignedColorText("ExpoReg", df.format(Double.parseDouble(fields[4].toString())));
			setSignedColorText("ExpoFut", df.format(Double.parseDouble(fields[5].toString())));
			setSignedColorText("TrLimitCash", df.format(Double.parseDouble(fields[15].toString())));
			setSignedColorText("TrLimitReg", df.format(Double.parseDouble(fields[16].toString())));
			setSignedColorText("TrLimitFut", df.format(Double.parseDouble(fields[17].toString())));
			
			setSignedColorText("withdrawalrequest", "-" + df.format(Double.parseDouble(fields[18].toString())));
			setSignedColorText("utlicashfpr", "-" + df.format(Double.parseDouble(fields[20].toString())));
		} 
		catch (Exception e) 
		{
		}
	}
	
	/**
	 * Sends the request chosen by the search layout's tag for the client code typed in. Any tag
	 * other than "1" to "6" does nothing.
	 */
	public void doRequestClient(View v){
		AutoCompleteTextView clientListView = (AutoCompleteTextView) findViewById(R.id.clientListView);
		String CSC = clientListView.getText().toString().toUpperCase();
		Matcher symbolMatcher = symbolPattern.matcher(CSC);
		// Stops on empty input or on any character other than letters, digits and '-'. The code is
		// upper-cased before the check.
		if(CSC.length()<1||!symbolMatcher.matches())
			return;
		// the search layout's tag selects which request is sent for the client
		if(clientSearchLayout.getTag().toString().equalsIgnoreCase("1")){
			outstandingTable.removeAllViews();
			// A request goes out only for member code "M" or a listed client. For anyone else the
			// table is still cleared but no request is sent.
			if (NetUtil.memberCode.equals("M") || NetUtil.clientIds.contains(CSC)) {
				sendMessage("~OUTSTANDING|ALL||" + CSC + "|||||||$");
			}
		}
		else if(clientSearchLayout.getTag().toString().equalsIgnoreCase("2")){
			tradeLogTable.removeAllViews();
			// The last response is cleared before the trade log request.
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
	 * taking off the same k. For example, with maxLength 1000 and row 7, column teexxtts7 gets ID
	 * 5007, and a click gives 5007 - 5000 = 7. The row ID must stay below maxLength, or IDs for
	 * different columns can collide.
	 */
	public void addMarketRow(String partName) {

		// The queued value must parse as an int.
		int i = Integer.parseInt(NetUtil.pendingQueue.next().toString());
		// The check is case-sensitive. An ETF row always shows "REG", even when its name has a
		// hyphen.
		boolean isEtf = partName.endsWith("ETF");

		LayoutInflater vi = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		TableRow x = (TableRow) vi.inflate(isEtf ? R.layout.market_row_white_etf : R.layout.market_row_white, null);

		//set Row ID
		x.setId(i);

		//get all TableColumnes
		TextView teexxtts1 = (TextView) x.findViewById(R.id.teexxtts1);
		TextView teexxtts2 = (TextView) x.findViewById(R.id.teexxtts2);
		teexxtts2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_size_i));
		// Lengths up to 5, and exactly 7, keep size i. Length 6 uses size h, and 8 or more use
		// size f.
		if(partName.length()>5 && partName.length()<7)
			teexxtts2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_size_h));
		else if(partName.length()>7){
			teexxtts2.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.getResources().getDimension(R.dimen.font_size_f));
		}
		TextView teexxtts5 = (TextView) x.findViewById(R.id.teexxtts5);
		TextView teexxtts7 = (TextView) x.findViewById(R.id.teexxtts7);
		TextView teexxtts8 = (TextView) x.findViewById(R.id.teexxtts8);
		TextView teexxtts9 = (TextView) x.findViewById(R.id.teexxtts9);
		TextView teexxtts10 = (TextView) x.findViewById(R.id.teexxtts10);
		TextView teexxtts11 = (TextView) x.findViewById(R.id.teexxtts11);
		TextView teexxtts12 = (TextView) x.findViewById(R.id.teexxtts12);
		TextView teexxtts13 = (TextView) x.findViewById(R.id.teexxtts13);
		TextView teexxtts14 = (TextView) x.findViewById(R.id.teexxtts14);
		TextView teexxtts15 = (TextView) x.findViewById(R.id.teexxtts15);
		TextView teexxtts16 = (TextView) x.findViewById(R.id.teexxtts16);
		TextView teexxtts17 = (TextView) x.findViewById(R.id.upperlock);
		TextView teexxtts18 = (TextView) x.findViewById(R.id.lowerlock);
		TextView teexxtts19 = (TextView) x.findViewById(R.id.ltrtime);
		TextView teexxtts20 = (TextView) x.findViewById(R.id.teexxtts33);
		TextView teexxtts21 = (TextView) x.findViewById(R.id.buyhead);
		TextView teexxtts22 = (TextView) x.findViewById(R.id.sellhead);
		TextView teexxtts25 = (TextView) x.findViewById(R.id.chgper);
		// each column's view ID is the row ID offset by a multiple of NetUtil.maxLength
		LinearLayout shhdrow = (LinearLayout) x.findViewById(R.id.shhdrow);
		shhdrow.setId(20 * NetUtil.maxLength + i);
		LinearLayout hghtLayout = (LinearLayout) x.findViewById(R.id.hghtLayout);
		hghtLayout.setId(450 * NetUtil.maxLength + i);

		//ETF rows also carry NAV value and time
		if (isEtf) {
			String navValue = "";
			String navTime = "";
			// With no cached entry for the symbol, the NAV value and time stay blank.
			if (symbolCache.containsKey(partName)) {
				navValue = "" + symbolCache.get(partName).maxValue;
				navTime = symbolCache.get(partName).startTime;
			}
			TextView nav_value = (TextView) x.findViewById(R.id.mktrownavvalue);
			nav_value.setId(502 * NetUtil.maxLength + i);
			nav_value.setTag(partName + "MktRowWhiteValue");
			nav_value.setText(navValue);

			TextView nav_time = (TextView) x.findViewById(R.id.mktrownavtime);
			nav_time.setId(503 * NetUtil.maxLength + i);
			nav_time.setTag(partName + "MktRowWhiteTime");
			nav_time.setText(navTime);

			// Tag "1" marks the height layout of an ETF row, and "0" any other row.
			hghtLayout.setTag("1");
			LinearLayout shhdrowetf = (LinearLayout) x.findViewById(R.id.shhdrowetf);
			shhdrowetf.setId(500 * NetUtil.maxLength + i);

		} else {
			hghtLayout.setTag("0");
		}
		//set values into TableColumnes

		//REG OR FUT TYPE
		teexxtts1.setId(1 * NetUtil.maxLength + i);
		if (isEtf || !partName.contains("-"))
			teexxtts1.setText("REG");
		else
			teexxtts1.setText("FUT");
		
		teexxtts1.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				// The offset subtracted here must match the multiplier used in setId above.
				String rowIdStr = "" + (view.getId() - 1 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				showPopUpMenu(view);
				return true;
			}
		});

		//partname
		teexxtts2.setId(2 * NetUtil.maxLength + i);
		teexxtts2.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String rowIdStr = "" + (view.getId() - 2 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				showPopUpMenu(view);
				return true;
			}
		});	
		
		teexxtts5.setId(4 * NetUtil.maxLength + i);
		teexxtts5.setTag(partName);
		teexxtts5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showGraph(view.getTag().toString());
			}
		});

		teexxtts7.setId(5 * NetUtil.maxLength + i);
		teexxtts7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String rowIdStr = "" + (view.getId() - 5 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				toggleRowExpansion();
			}
		});
		teexxtts7.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String rowIdStr = "" + (view.getId() - 5 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				showPopUpMenu(view);
				return true;
			}
		});

		
		teexxtts8.setId(6 * NetUtil.maxLength + i);
		teexxtts8.setTag(partName);
		teexxtts8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showGraph(view.getTag().toString());
			}
		});

		teexxtts9.setId(7 * NetUtil.maxLength + i);
		// These cells carry the row ID as their tag, so their long-click handlers read it straight
		// from the tag and need no ID offset.
		teexxtts9.setTag("" + i);

		teexxtts10.setId(8 * NetUtil.maxLength + i);
		teexxtts10.setTag("" + i);

		teexxtts11.setId(9 * NetUtil.maxLength + i);
		teexxtts11.setTag("" + i);

		teexxtts12.setId(10 * NetUtil.maxLength + i);
		teexxtts12.setTag("" + i);

		teexxtts13.setId(11 * NetUtil.maxLength + i);

		teexxtts14.setId(12 * NetUtil.maxLength + i);

		teexxtts15.setId(13 * NetUtil.maxLength + i);

		teexxtts16.setId(14 * NetUtil.maxLength + i);

		//UPPER CIRCUIT LOCK 
		teexxtts17.setId(16 * NetUtil.maxLength + i);
		teexxtts17.setTag(partName);
		teexxtts17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String rowIdStr = "" + (view.getId() - 16 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				toggleRowExpansion();
			}
		});
		
		teexxtts17.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String rowIdStr = "" + (view.getId() - 16 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				showPopUpMenu(view);
				return true;
			}
		});

		//LOWER CIRCUIT LOCK
		teexxtts18.setId(17 * NetUtil.maxLength + i);
		
		teexxtts18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String rowIdStr = "" + (view.getId() - 17 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				toggleRowExpansion();
			}
		});
		
		teexxtts18.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String rowIdStr = "" + (view.getId() - 17 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				showPopUpMenu(view);
				return true;
			}
		});

		//CHANGE PERCENTAGE
		teexxtts25.setId(18 * NetUtil.maxLength + i);
		teexxtts25.setTag(partName);
		teexxtts25.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showGraph(view.getTag().toString());
			}
		});

		teexxtts19.setId(19 * NetUtil.maxLength + i);
		teexxtts19.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String rowIdStr = "" + (view.getId() - 19 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				toggleRowExpansion();
			}
		});
		
		teexxtts19.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				String rowIdStr = "" + (view.getId() - 19 * NetUtil.maxLength);
				selectedRowId = rowIdStr;
				showPopUpMenu(view);
				return true;
			}
		});

		teexxtts20.setId(451 * NetUtil.maxLength + i);		
		
		teexxtts21.setId(453 * NetUtil.maxLength + i);
		teexxtts21.setTag("" + i);
		
		teexxtts22.setId(454 * NetUtil.maxLength + i);
		teexxtts22.setTag("" + i);

		//PART NAME 
		teexxtts2.setText(partName.toUpperCase());
		teexxtts2.setTag(partName);
		
		// For member code "V", the order cells cannot be clicked and get no long-click menu.
		if(NetUtil.memberCode.equals("V")) {
			teexxtts21.setClickable(false);
			teexxtts22.setClickable(false);
			teexxtts9.setClickable(false);
			teexxtts10.setClickable(false);
			teexxtts11.setClickable(false);
			teexxtts12.setClickable(false);
			teexxtts16.setClickable(false);
		}else{
			teexxtts9.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					selectedRowId = v.getTag().toString();
					showPopUpMenu(v);
					return true;
				}
			});
			teexxtts10.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					selectedRowId = v.getTag().toString();
					showPopUpMenu(v);
					return true;
				}
			});
			teexxtts11.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					selectedRowId = v.getTag().toString();
					showPopUpMenu(v);
					return true;
				}
			});
			teexxtts12.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					selectedRowId = v.getTag().toString();
					showPopUpMenu(v);
					return true;
				}
			});
			teexxtts22.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					selectedRowId = v.getTag().toString();
					showPopUpMenu(v);
					return true;
				}
			});
			teexxtts21.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					selectedRowId = v.getTag().toString();
					showPopUpMenu(v);
					return true;
				}
			});			
		}
		
		x.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The row itself keeps the plain row ID, so no offset is subtracted.
				selectedRowId = "" + v.getId();
				showPopUpMenu(v);
				return true;
			}
		});
		
		x.setOnDragListener(new RowDragListener());
		marketTable.addView(x);
		
		// The symbol field is cleared and the add-row panel hidden only once the last queued row
		// has been added.
		if(NetUtil.pendingQueue.isEmpty()){
			AutoCompleteTextView symbolTextView = (AutoCompleteTextView) findViewById(R.id.symbolListView);
			symbolTextView.setText("");
			addRowLayout.setVisibility(LinearLayout.GONE);
		}
	}
}
