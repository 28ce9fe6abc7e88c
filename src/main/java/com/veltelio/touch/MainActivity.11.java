package com.veltelio.touch;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds click handlers for the order window and the change-password form. Their state lives in
 * view tags and backgrounds plus the fields below.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Side codes written into the OrderSide tag: tag 1 stores buyLabel, 2 buySideCode, 3
     * sellLabel, 4 shortSideTag and 5 brokerCode. These fields are public and mutable, so a change
     * made to them before a click changes the code stored.
     */
    public String buyLabel = "BUY";
    public String sellLabel = "SELL";
    public String shortSideTag = "SHORT";
    public String buySideCode = "LBUY";

    public String brokerCode = "LBUY-MF";
    /**
     * Drawable id for the current side's action buttons. Every valid side selection sets it before
     * it is read, and it keeps the last side's value after the method returns. Until the first
     * selection it holds 0.
     */
    int activeButtonBackground;
    /**
     * Id of the limit order-type view. Unlike the other views it is used directly rather than
     * looked up by name, so it must already name a TextView in the current layout before any side
     * is picked.
     */
    int orderTypeLimitId;

    /**
     * Click handler for the five order-side buttons. It restyles the order window for the chosen
     * side, writes a side code into the OrderSide view's tag, and repaints every action button in
     * that side's colour. Views are looked up by name at run time. getIdentifier returns 0 for a
     * name that is not in the resources, so a renamed layout id still compiles but leaves the
     * lookup here without a view.
     */
    public void setOrderWindowSide(View view) {
        int sideResource;
        // The current layout must contain orderwindow and every view named below. Each result is
        // cast to LinearLayout or TextView without a check, so a view of another type throws
        // ClassCastException.
        LinearLayout orderWindowLayout = (LinearLayout) findViewById(getResources().getIdentifier("orderwindow", "id", getPackageName()));
        TextView selectedSideButton = (TextView) view;
        // The tag of the pressed side button selects the order side (1..5)
        switch (Integer.parseInt(selectedSideButton.getTag().toString())) {
            // Tag 1 resets LBuy, Sell, LBuyMT and Short, so it must sit on the Buy button. Each
            // case likewise lists the four side buttons it is not. The pressed one is made
            // unclickable so a second tap cannot re-run its case, and the other four are made
            // clickable again.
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
                // Cases 1, 2 and 5 use the buy drawables; cases 3 and 4 use the sell drawables.
                activeButtonBackground = R.drawable.order_buy_btn;
                ((TextView) findViewById(orderTypeLimitId)).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("OrderMkt", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("submitOrder", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("OrderFormMbo", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("OrderFormMbp", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                // RemPinCode is recoloured only while its tag is "0", compared ignoring case. Any
                // other tag leaves its current background alone, and a view with no tag throws
                // here.
                TextView remPinCodeView = (TextView) findViewById(getResources().getIdentifier("RemPinCode", "id", getPackageName()));
                if (remPinCodeView.getTag().toString().equalsIgnoreCase("0")) {
                    remPinCodeView.setBackgroundResource(activeButtonBackground);
                }
                ((TextView) findViewById(getResources().getIdentifier("addVolume100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("minusVolume100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("addVolume500", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("minusVolume500", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                ((TextView) findViewById(getResources().getIdentifier("addPrice100", "id", getPackageName()))).setBackgroundResource(activeButtonBackground);
                // minusPrice100 is not painted inside the case. Only its id is kept, and it is
                // painted once after the switch, which runs only for tags 1 to 5.
                sideResource = getResources().getIdentifier("minusPrice100", "id", getPackageName());
                break;
            }
            case 2: {
                // Tag 2 resets Buy, Sell, LBuyMT and Short, so it belongs to the LBuy button. It
                // uses the same buy drawables as tag 1 and differs only in the code stored in
                // OrderSide.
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
                // Case 1 assigns this field before painting the limit button, while this case
                // paints it with the drawable directly. Both are the same value, so the order
                // makes no difference.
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
                // Tag 3 switches the window and buttons to the sell drawables and stores
                // sellLabel. Its reset list leaves out Sell, so it belongs to the Sell button.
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
                // Tag 4 uses the same sell drawables as tag 3, and only the stored code
                // (shortSideTag) differs. Its reset list leaves out Short.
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
                // Tag 5 takes the buy drawables and stores brokerCode. It resets Sell, Buy, LBuy
                // and Short, so it belongs to the LBuyMT button.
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
            // Any tag outside 1 to 5 returns here, before the trailing statement, which is why
            // sideResource may stay unassigned on this path. A tag that is not an integer throws
            // NumberFormatException before the switch, and a view with no tag throws on
            // toString().
            default:
                return;
        }
        ((TextView) findViewById(sideResource)).setBackgroundResource(activeButtonBackground);
    }

    /**
     * Switches the change-password form to PIN mode. The pressed button turns white, btnResetPwd
     * turns red, the three fields get PIN hints, and cmdChange is tagged "2". Field contents are
     * left untouched, so text typed before the switch stays. The hints only show while a field is
     * empty.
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
}
