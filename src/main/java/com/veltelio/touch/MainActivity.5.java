package com.veltelio.touch;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import b0.g_2;

import c0.k_2;
import c0.n_2;

import com.github.mikephil.charting.charts.CandleStickChart;

import app.core.NetUtil;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity
{
    public LinearLayout alertLayout;
    public TableLayout alertTable;
    public n_2 chartSeries;
    public ArrayList<k_2> chartSlices;
    public LinearLayout chartContainerLayout;

    public ScrollView exchangeScroll;
    public ScrollView navScroll;

    public TableLayout marketTable;
    public TableRow dropZoneRow;
    public TableLayout orderBookTable;
    public CandleStickChart candleChart;
    public LinearLayout bottomLayoutB;
    public LinearLayout loginPanel;
    public LinearLayout marketLayout;
    public LinearLayout technicalLayout;
    public LinearLayout clientSearchLayout;
    
    /**
     * 1234.5 formats as "1,234.50". volumeFormat rounds to whole units with grouping, so 1500.6
     * becomes "1,501".
     */
    public DecimalFormat priceFormat = new DecimalFormat("#,##0.00");
    public DecimalFormat volumeFormat = new DecimalFormat("#,###");
    
    // Market table cells are looked up by id: NetUtil.maxLength * column + row.
    public void updateOrderWindow(final int tabNo) {
        final TextView tvWBPrice = (TextView)this.findViewById(this.getResources().getIdentifier("orderWindowBPrice", "id", this.getPackageName()));
        // The order window gets the cell text exactly as the market table holds it, with no
        // reformatting. Columns 4 to 14 and 16 to 19 are read. If no cell has the computed id,
        // findViewById returns null and getText throws.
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
    
    
    public void setSignedColorText(final String elementName, String value) {
        final TextView lblTmp = (TextView)this.findViewById(this.getResources().getIdentifier(elementName, "id", this.getPackageName()));
        // Every '-' is removed, not just a leading one. Zero, matched only as "0", "0.0", "0.00"
        // or "00", is blue without parentheses, so "-0.00" shows "0.00". A nonzero negative like
        // "-1.25" shows red "(1.25)", and positive values are green. "0.000" counts as nonzero.
        if (value.contains("-")) {
            value = value.replace("-","");
            if (value.equals("0") || value.equals("0.00") || value.equals("0.0") || value.equals("00")) 
            	lblTmp.setTextColor(this.getResources().getColor(R.color.vtblue));
            else {
                lblTmp.setTextColor(this.getResources().getColor(R.color.vtred));
                value = "(" + value + ")";
            }
        }
        else {
            if (value.equals("0") || value.equals("0.00") || value.equals("0.0") || value.equals("00")) 
            	lblTmp.setTextColor(this.getResources().getColor(R.color.vtblue));
            else {
                lblTmp.setTextColor(this.getResources().getColor(R.color.vtgreen));
            }
        }
        lblTmp.setText((CharSequence)value);
    }
    
    public void setTextWithParens(final String elementName, String value) {
        final TextView lblTmp = (TextView)this.findViewById(this.getResources().getIdentifier(elementName, "id", this.getPackageName()));
        // "-1.25" is shown as "(1.25)". The text colour is left as it was.
        if (value.contains("-")) {
            value = value.replace("-","");
            value = "(" + value + ")";
        }
        else if (value.equals("0") || value.equals("0.00") || value.equals("0.0") || value.equals("00")) {
        }
        lblTmp.setText((CharSequence)value);
    }
    
    // Order messages are '|'-separated; field 1 holds the message type.
    public void addOrderMessage(String odrmsg,final TableLayout orderBookTable) {
    	TextView tTime;
    	TextView oMessage;
    	TableRow aTr;
    	
    	// Any exception, such as a short record, a non-numeric quantity or an empty colour, ends
    	// the method silently. Rows already inserted stay.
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
    		// A message containing "venue" anywhere, in any field, produces no row.
    		if (odrmsg.contains("venue")) {
    			return;
    		}
    		// The character class splits on both '/' and '|', so a slash inside any field also
    		// starts a new field and shifts every later index.
    		String[] parts = odrmsg.split("[//|]");
    		int les = parts.length;
    		// Status messages carry their text in field 4. Only market-state, withdrawal and
    		// payment notices produce a row, and anything else returns. A market-state text naming
    		// none of the three states is shown unchanged.
    		if(parts[1].equalsIgnoreCase("S")) {
    			sTime = formatTime("NOW");
    			message = parts[4];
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
    				// Withdrawal and payment notices also replace the single alert row.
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
	    		// Full order records take this branch. Shorter ones take the short form below,
	    		// with the time in field 6, the order number in field 5 and the reason in field 7.
	    		if(les >= 14) {
	    			// Side colours are applied unless the order is a short sell.
	    			String sideFontColor = "";
	    			String sideBackColor = "";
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
	        		// SHORT keeps the default colours, #594B1D on #E3D3A2, which match Sell. An
	        		// unrecognised side leaves both side colours empty. Unless a later branch sets
	        		// them, Color.parseColor("") throws and the message is dropped.
	        		if(parts[14].equalsIgnoreCase("SHORT")) {
	    				parts[14] = "Short Sell";
	    				side = "Sell";
	    			} else {
	    				mFontColor = sideFontColor;
	    				mBackColor = sideBackColor;
	    			}
	        		if(les > 37 && parts[37].length() > 0) 
	        			remark = " Remarked " + parts[37];
	        		// An empty or "0" time shows as 00:00:00.
	        		if(parts[12].equalsIgnoreCase("") || parts[12].equalsIgnoreCase("0"))
	        			sTime = "00:00:00";
	        		else
	        			sTime = formatTime(parts[12]);
	        	
		            // The quantity fields differ by status. Filled reads quantity 7, price 8 and
		            // remaining 6, while queued and changed read quantity 4 and price 5. The three
		            // checks are independent, so a status matching more than one keeps the last
		            // message. Changed orders are not copied to the order book.
		            if(parts[1].equalsIgnoreCase("I") || (parts[1].equalsIgnoreCase("E") || parts[1].equalsIgnoreCase("P"))) {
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
		            	// Cancel reads quantity from field 6 and price from field 5. It is not
		            	// copied to the order book.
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
	    			sTime = formatTime(parts[6]);
	    			if (parts[1].equalsIgnoreCase("RCX") || parts[1].equalsIgnoreCase("RCH")) {
	                    message = "Cancellation / Change of Order # " + parts[5] + ", has been Rejected as, " + parts[7];
	                    mFontColor = "#FFFFFF";
	                    mBackColor = "#FF0000";
	                } else {
	                	// Every short record other than RCX or RCH is shown as a rejection.
	                	message = " Order # " + parts[5] + " Due to (" + parts[7] + ")";
	                	boolOrderBook = true;
	                	mFontColor = "#000000";
	                    mBackColor = "#F0F8FF";
	                }
	    		}
	    	}
            // The row goes into the passed table at index 0 so the newest message sits on top. A
            // notification is raised for every message that reaches this point.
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
            
	        if(boolOrderBook) {
	        	
	        	// A fresh row is inflated because a View can have only one parent. This copy goes
	        	// to the orderBookTable field, not the parameter.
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
	            // Clearing first keeps only the newest alert, and the transition fades the new row
	            // in from alpha 0 to 1.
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
    
    
    public void drawCandleChart(final String series, final String scripName) {
    	// Other panels are hidden before the chart is drawn, and bottomLayoutB is shown only after
    	// the data is set.
    	this.hideAllPanels();
    	// Candles are separated by '/' or '*'. Because '/' is a separator, labels arrive with '-'
    	// and become '/' only after splitting, so "a-b" shows as "a/b". Trailing empty records are
    	// dropped by split.
    	String[] parts = series.split("[//*]");
    	this.candleChart = (CandleStickChart)this.findViewById(R.id.chart1);
    	this.candleChart.i();
    	this.candleChart.setDescription("");
    	this.candleChart.setMaxVisibleValueCount(10);
    	this.candleChart.setPinchZoom(false);
    	this.candleChart.setDrawGridBackground(false);
    	final OhlcMarkerView mv = new OhlcMarkerView(this, R.layout.custommarkerview);
    	this.candleChart.setMarkerView(mv);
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
    	final b0.c_2 l = this.candleChart.getLegend();
    	l.I(10.0f);
    	l.H(b0.c_2.b_2.CIRCLE);
    	l.J(b0.c_2.c_3.BELOW_CHART_LEFT);
    	l.i(12.0f);
    	l.h(-16777216);
    	l.K(5.0f);
    	l.L(5.0f);
    	this.candleChart.O();
    	final ArrayList<String> xVals2 = new ArrayList<String>();
    	final ArrayList<c0.h_2> yVals = new ArrayList<c0.h_2>();
		// The loop index is the x position. xVals2 and yVals are filled in step, so label i
		// belongs to candle i.
		for(int i=0;i<candleCount;i++) {
    		String candle = parts[i];
    		// Each candle needs at least five ','-separated fields. Field 0 is the label, and
    		// fields 2, 3, 1 and 4 are passed in that order. An empty series still yields one
    		// record and throws here, since this method has no catch.
    		String[] candleParts = candle.split("[//,]");
    		c0.h_2 cs = new c0.h_2(i, 
										        		Float.parseFloat(candleParts[2]), 
										        		Float.parseFloat(candleParts[3]), 
										        		Float.parseFloat(candleParts[1]), 
										        		Float.parseFloat(candleParts[4]), 
										        		candleParts[0].replace("-", "/"));
   		
    		yVals.add(cs);
    		xVals2.add(candleParts[0].replace("-", "/"));
    	}
       	
        final c0.g_2 set1 = new c0.g_2(yVals, scripName);
        set1.z(g_2.a_2.LEFT);
        set1.V(-12303292);
        set1.T(this.getResources().getColor(R.color.vtred));
        set1.U(this.getResources().getColor(R.color.vtgreen));
        set1.W(0.7f);
        set1.K(1.0f);
        final c0.f_2 data = new c0.f_2(xVals2, set1);
        this.candleChart.setData(data);
        this.candleChart.invalidate();
        this.bottomLayoutB.setVisibility(LinearLayout.VISIBLE);
    }
}
