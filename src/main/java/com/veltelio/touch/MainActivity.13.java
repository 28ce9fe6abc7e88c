package com.veltelio.touch;
import android.graphics.drawable.Drawable;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import model.AccountSummary;
import model.ChartData;

import app.core.AesEncryptor;
import app.core.NetUtil;
import app.core.ScheduleEntry;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

	public AesEncryptor encryptor;

	String listDelimiter = ",";
	String selectedRowId = "";

	public TableLayout tradeLogTable;

	public TableRow dropZoneRow;
	public TableRow dropZoneSubRow;
	public TableRow dropZoneHideRow;
	public LinearLayout footerLayout, addRowLayout;

	public TableLayout marketTable;

	public String brokerCode = "LBUY-MF";

	public AccountSummary chartSeries;
	public ChartData chartData;
	public ArrayList<String> holdingSymbols;

	Map<String, ScheduleEntry> table = new HashMap<String, ScheduleEntry>();

	public DecimalFormat priceFormat = new DecimalFormat("#,##0.00");
	public DecimalFormat volumeFormat = new DecimalFormat("#,###");
	public int lastNotificationId;

	/**
	 * Handles drags over trade log rows and over the delete target tagged DELETEROWFROMDRAG; the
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
						// selectedRowId must hold the decimal id of the dragged row before a drop
						// arrives.
						int selRowId = Integer.parseInt(selectedRowId);

						// delete the color indicator view
						View rowToRemove = findViewById(NetUtil.maxLength * 16
								+ selRowId);
						// listDelimiter is a comma-terminated list of tags, so removing "tag,"
						// drops that entry.
						listDelimiter = listDelimiter
								.replace(rowToRemove.getTag().toString() + ",",
										"");

						// now delete actual row
						TableRow rowToDel = (TableRow) findViewById(selRowId);
						tradeLogTable.removeView(rowToDel);
						NetUtil.pendingQueue.remove(selRowId);
						requestSymbolList();
						addRowLayout.setVisibility(View.VISIBLE);
						return true;
					}
					// Drops on other tagged views are consumed without changes.
					return true;

				}

				// Untagged targets are taken to be TableRows inside tradeLogTable.
				TableRow landingPad = (TableRow) v;

				dropPos = tradeLogTable.indexOfChild(landingPad);

				if (dragFromIndex != dropPos) {
					// dropPos is measured before the removal. Moving row 1 onto row 3 leaves the
					// dragged row at index 3 and the old row 3 at index 2.
					tradeLogTable.removeViewAt(dragFromIndex);
					tradeLogTable.addView(dragSourceRow, dropPos);

					// The order is rebuilt from the table and saved, so every child needs a
					// TextView at its id plus 2 * maxLength.
					listDelimiter = "";
					for (int i = 0; i < tradeLogTable.getChildCount(); i++) {
						TextView rowId = (TextView) tradeLogTable
								.getChildAt(i).findViewById(
										tradeLogTable.getChildAt(i).getId()
												+ 2 * NetUtil.maxLength);
						listDelimiter = listDelimiter + rowId.getText() + ",";
					}
					writeFile("Profile1", listDelimiter);

				}

				LinearLayout dragIndicator = (LinearLayout) tradeLogTable
						.findViewById(NetUtil.maxLength * 450
								+ Integer.parseInt(selectedRowId));
				dragIndicator.setVisibility(View.VISIBLE);
				break;

			case DragEvent.ACTION_DRAG_ENDED:
				// No drop ran, so the hidden indicator of the source row is shown again here.
				if (isDragFailed(event)) {

					LinearLayout dragIndicatorRemoved = (LinearLayout) tradeLogTable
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
				// DRAG_ENDED reaches every listening view, so this reset runs once per view and
				// must stay repeatable.
				dropZoneRow.setVisibility(View.VISIBLE);
				dropZoneSubRow.setVisibility(View.VISIBLE);
				dropZoneHideRow.setVisibility(View.GONE);
				break;

			default:
				break;
			}
			// Returning true for DRAG_STARTED, via default, keeps the view receiving the later
			// drag events.
			return true;
		}
	}

	TableRow dragSourceRow;
	int dragFromIndex;
	public String lastIndexLine;
	boolean indexLoading;

	// Polls the index feed every 20 seconds and shows the latest line in the top index bar.
	class IndexPoller implements Runnable {

		int rowIndex;

		IndexPoller(int rowIndex) {
			this.rowIndex = rowIndex;
		}

		public void run() {
			// indexLoading is checked once per pass, so stopping can lag one fetch plus 20
			// seconds.
			while (indexLoading) {

				try {
					URL oracle = new URL(NetUtil.statusMessage);
					BufferedReader in = new BufferedReader(
							new InputStreamReader(oracle.openStream()));

					String line;
					// Only the last line of the response is kept.
					while ((line = in.readLine()) != null) {

						lastIndexLine = line;

					}
					in.close();

				} catch (Exception e) {
				}

				// Views are touched only on the UI thread.
				runOnUiThread(new Runnable() {

					public void run() {
						try {
							// Until a fetch succeeds lastIndexLine is null; the exception lands in
							// the catch below and blanks the bar.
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
										// Only these exact spellings count as zero; any other
										// unsigned change shows green.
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
