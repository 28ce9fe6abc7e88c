package com.veltelio.touch;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import chart.AccountSummary;

import app.core.AesEncryptor;
import app.core.NetUtil;
import app.core.ScheduleEntry;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {
	public LinearLayout mainLayout;
	/**
	 * Reset by showOutstandingOrders; each order image gets id 7000 plus this count.
	 */
	int pageIndex;
	public LinearLayout detailLayout;
	public AesEncryptor encryptor;
	public TableLayout outstandingTable;
	public TableLayout navTable;
	public AccountSummary chartSeries;
	public ScrollView mainScroll;
	public TableLayout marketTable;
	/**
	 * Holds the last NAV entry per symbol, keyed by symbol[1].
	 */
	Map<String, ScheduleEntry> symbolCache = new HashMap<>();
	int lastNotificationId;

	/**
	 * Applies one NAV message: it creates the symbol's row on first sight and otherwise rewrites
	 * it in place. Any malformed message or missing view is swallowed.
	 */
	public void updateNavRow(String navString) {
		try {
			// "@" is dropped and "$$" collapsed before splitting. Fields split on '/' or ';', the
			// symbol part on '/' or '|', and symbol[1] is the cache key.
			navString = navString.replace("@","");
			navString = navString.replace("$$","$");
			String[] field = navString.split("[//;]");
			String[] symbol = field[0].split("[//|]");
			ScheduleEntry entry = new ScheduleEntry(symbol[1],
					field[2], 
					field[3], 
					field[1],
					field[4]);
			// For example, 1234.5 shows as "1,234.50", and df1 shows 1234567 as "1,234,567".
			DecimalFormat df = new DecimalFormat("#,##0.00");
			DecimalFormat df1 = new DecimalFormat("#,###");
			// Presence in symbolCache is what marks an existing row. If a cached symbol's row is
			// gone, tableRow is null and the catch drops the message.
			if (symbolCache.containsKey(symbol[1])) {
				symbolCache.remove(symbol[1]);
				// These lookups rely on the tags set in the else branch: the row is tagged with
				// entry.label and its children with label plus a suffix, so the suffixes must
				// match in both places.
				TableRow tableRow = (TableRow)navTable.findViewWithTag(entry.label);
				TextView navSymbol = (TextView)tableRow.findViewWithTag(entry.label + "navVolume");
				navSymbol.setText(df1.format(Double.parseDouble(entry.currency)));
				TextView navVolume = (TextView)tableRow.findViewWithTag(entry.label + "navRate");
				navVolume.setText(df.format(entry.minValue));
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
			// The market row is keyed by symbol[1], not by label, and a Value view is taken to
			// mean a Time view exists too.
			TextView navValue = (TextView)marketTable.findViewWithTag(symbol[1] + "MktRowWhiteValue");
			if(navValue!=null) {
				navValue.setText(df.format(entry.maxValue));
				navValue = (TextView)marketTable.findViewWithTag(symbol[1] + "MktRowWhiteTime");
				navValue.setText(entry.startTime);
			}
			// Reached only when every step above succeeded. If the update branch threw after its
			// remove, the symbol is no longer cached and the next message inflates a new row.
			symbolCache.put(symbol[1], entry);
		} catch (Exception ioex) { 
		}
	}
	/**
	 * Nothing happens unless net limit, credit limit and amount all have text. The values are read
	 * again when Yes is pressed.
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
								// For member codes D, M and N, the request is for the upper-cased
								// client typed in clientListView, and hold/sold also counts
								// against the limit. Other users withdraw for NetUtil.userName.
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
										// Parentheses and thousands separators are removed, so
										// "(1,250.00)" parses as 1250.00, a positive value.
										NetLimitTxt = NetLimitTxt.replace("(","");
										NetLimitTxt = NetLimitTxt.replace(")","");
										NetLimitTxt = NetLimitTxt.replace(",","");
										CrLimitTxt = CrLimitTxt.replace("(","");
										CrLimitTxt = CrLimitTxt.replace(")","");
										CrLimitTxt = CrLimitTxt.replace(",","");
										QTYTxt = QTYTxt.replace("(","");
										QTYTxt = QTYTxt.replace(")","");
										QTYTxt = QTYTxt.replace(",","");
										HStxt = HStxt.replace("(","");
										HStxt = HStxt.replace(")","");
										HStxt = HStxt.replace(",","");
										if (!NetLimitTxt.equals("") && !CrLimitTxt.equals("") && !QTYTxt.equals("") && !HStxt.equals("")) {
											// With net 10,000, credit 2,500 and hold/sold 1,000,
											// up to 6,500 is accepted. A larger amount is dropped
											// with no message.
											if (Double.parseDouble(QTYTxt) <= (Double.parseDouble(NetLimitTxt) - Double.parseDouble(CrLimitTxt) - Double.parseDouble(HStxt))) {
												// QTYTxt is a stripped copy, so clearing QTY below
												// does not change what was sent.
												sendMessage("~WITHDRAW|" + userID + "|" + QTYTxt + "$");
												clearAccountFields();
												QTY.setText("");
												InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
												// getCurrentFocus() can return null. The exception
												// then lands in the catch after WITHDRAW was sent,
												// so EQUATION is skipped.
												imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
												sendMessage("~EQUATION|" + userID + "|$");
											}
										}
									}
								} else {
									final TextView NetLimit = findViewById(R.id.TrLimitCash);
									final TextView CrLimit = findViewById(R.id.crLimit);
									final EditText QTY = findViewById(R.id.CashWdAmount);
									String NetLimitTxt = NetLimit.getText().toString();
									String CrLimitTxt = CrLimit.getText().toString();
									String QTYTxt = QTY.getText().toString();
									NetLimitTxt = NetLimitTxt.replace("(","");
									NetLimitTxt = NetLimitTxt.replace(")","");
									NetLimitTxt = NetLimitTxt.replace(",","");
									CrLimitTxt = CrLimitTxt.replace("(","");
									CrLimitTxt = CrLimitTxt.replace(")","");
									CrLimitTxt = CrLimitTxt.replace(",","");
									QTYTxt = QTYTxt.replace("(","");
									QTYTxt = QTYTxt.replace(")","");
									QTYTxt = QTYTxt.replace(",","");
									if (!NetLimitTxt.equals("") && !CrLimitTxt.equals("") && !QTYTxt.equals("")) {
										if (Double.parseDouble(QTYTxt) <= (Double.parseDouble(NetLimitTxt) - Double.parseDouble(CrLimitTxt))) {
											InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
											// Here the keyboard is hidden before sending, so a
											// null focus stops the request altogether.
											imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
											// Sends the field text as typed, commas included, so
											// it must be read before QTY is cleared on the next
											// line.
											sendMessage("~WITHDRAW|" + NetUtil.userName + "|" + QTY.getText().toString() + "$");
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

	public void showOutstandingOrders(String orderString,
									  String userid,
									  String algoCode,
									  TableLayout tableLayout) {
		try {
			// This clears outstandingTable, but rows below go to tableLayout; old rows go away
			// only when the caller passes the same table.
			outstandingTable.removeAllViews();
			ImageView oiv;
			// The classes match one '/' or '*' here and one '/' or '|' for fields, so a '/' inside
			// any value also splits it.
			String[] Orders = orderString.split("[//*]");
			pageIndex = 0;
			String Trailer="";
			if ( Orders.length > 1 ) {
				DecimalFormat df = new DecimalFormat("#,##0.00");
				DecimalFormat df1 = new DecimalFormat("#,###");
				LayoutInflater inflater = (LayoutInflater) this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				DecimalFormat pf = new DecimalFormat("0.0000");
				DecimalFormat cf = new DecimalFormat("0.00");
				// The piece after the final separator is skipped, so input with fewer than two
				// pieces shows nothing, not even the cancel-all row. Each order needs at least 13
				// fields. A short or non-numeric order throws, which keeps the rows already added
				// but leaves out the cancel-all row.
				for (int i = 0; i < Orders.length - 1; i++) {
					String[] order = Orders[i].split("[//|]");
					TableRow tableRow;
					TextView tsSymbol;
					TextView tsMarket;
					TextView tsVolume;
					TextView tsRate;
					TextView tsAccount;
					TextView tsOrdType;
					if (order[6].equalsIgnoreCase("BUY") || order[6].equalsIgnoreCase("LBUY") ) {
						tableRow = (TableRow) inflater.inflate(R.layout.outstanding_buy_row, null);
						tsSymbol = (TextView)tableRow.findViewById(R.id.BuySymbol);
						tsMarket = (TextView)tableRow.findViewById(R.id.BuyMkt);
						tsVolume = (TextView)tableRow.findViewById(R.id.BuyVol);
						tsRate = (TextView)tableRow.findViewById(R.id.BuyRate);
						tsAccount = (TextView)tableRow.findViewById(R.id.BuyAccount);
						tsOrdType = (TextView)tableRow.findViewById(R.id.BuyType);
						oiv = (ImageView) (tableRow.findViewById(R.id.BuyOrderNo));
					} else {
						tableRow = (TableRow) inflater.inflate(R.layout.outstanding_sell_row, null);
						tsSymbol = (TextView)tableRow.findViewById(R.id.SellSymbol);
						tsMarket = (TextView)tableRow.findViewById(R.id.SellMkt);
						tsVolume = (TextView)tableRow.findViewById(R.id.SellVol);
						tsRate = (TextView)tableRow.findViewById(R.id.SellRate);
						tsAccount = (TextView)tableRow.findViewById(R.id.SellAccount);
						tsOrdType = (TextView)tableRow.findViewById(R.id.SellType);
						oiv = (ImageView) (tableRow.findViewById(R.id.SellOrderNo));
					}
					// An unlisted side falls back to "1Y", the BUY code. Every side except BUY and
					// LBUY uses the sell row layout.
					String CV="1Y";
					if (order[6].equalsIgnoreCase("BUY"))
						CV = "1Y";
					else if (order[6].equalsIgnoreCase("SELL"))
						CV = "2Y";
					else if (order[6].equalsIgnoreCase("SHORT"))
						CV="5N";
					else if (order[6].equalsIgnoreCase("LBUY"))
						CV="GY";
					tsSymbol.setText(order[0].toString());
					tsMarket.setText(order[1].toString());
					// Display volume must be an integer string; "150.0" throws here.
					tsVolume.setText(df1.format(Integer.parseInt(order[3].toString())));
					tsRate.setText(df.format(Double.parseDouble(order[2].toString())));
					tsAccount.setText(order[4].toString());
					tsOrdType.setText(order[6].toString());
					// The command carries volume with two decimals and price with four: "150" and
					// "12.5" become "150.00" and "12.5000". The same string is appended to the
					// cancel-all tag.
					oiv.setTag("~EODR|"+userid+"|F|"+CV+"|"+order[1]+"|"+cf.format(Double.parseDouble(order[3]))+"|"+order[0]+"|"+pf.format(Double.parseDouble(order[2]))+"|"+order[4]+"||||" + algoCode + "|" + order[12] + "|" + order[5] + "|" + order[10] + "|$");
					oiv.setId(7000 + pageIndex);
					// Incremented before the batch check below, so "@" lands before the 5th, 10th,
					// and later commands. With six orders the tag reads cmd1 cmd2 cmd3 cmd4 @cmd5
					// cmd6: the first batch holds four and later ones five.
					pageIndex++;
					// every fifth order starts a new batch in the cancel-all command
					if ((pageIndex % 5) == 0)
						Trailer += "@";
					Trailer += "~EODR|"+userid+"|F|"+CV+"|"+order[1]+"|"+cf.format(Double.parseDouble(order[3]))+"|"+order[0]+"|"+pf.format(Double.parseDouble(order[2]))+"|"+order[4]+"||||" + algoCode + "|" + order[12] + "|" + order[5] + "|" + order[10] + "|$";
					tableLayout.addView(tableRow);
				}
				//======= Cancel All Orders =======

				LayoutInflater temp1 = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				TableRow tr1 = (TableRow) temp1.inflate(R.layout.outstanding_cancel_all_orders, null);
				TextView cao = (TextView)tr1.findViewById(R.id.CancelAll);
				cao.setTag(Trailer);
				cao.setId(19731);
				ImageView caoImg = (ImageView)tr1.findViewById(R.id.CancelAllImg);
				caoImg.setId(39463);
				caoImg.setTag(Trailer);
				// Index 0 puts it above the order rows added in the loop.
				tableLayout.addView(tr1,0);
			}
		} catch (Exception xs) {

		}
	}
	/**
	 * Restores order-window views to their blank defaults. Ids are resolved by name at runtime; an
	 * unknown name gives 0, findViewById then returns null and the call throws, since nothing here
	 * catches.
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

}
