package com.veltelio.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startShowsTheLoginScreenWithEveryFieldBound() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String name : new String[] {"actionButton", "loginPanel", "chartContainerLayout", "addRowLayout", "paymentOptionsPanelB",
                "marketLayout", "bankPanel", "cashDepositLayout2", "loginTable", "holdingTable2", "baseMenuScroll", "outstandingScroll",
                "outstandingTable", "clientScroll", "tradeLogTable", "chartPanel", "detailPanel", "footerLayout", "encryptor",
                "portfolioTable", "alertLayout", "moversTable", "moversMasterLayout", "mboMbpLayout", "mboMbpTable", "orderLayout",
                "holdingTable", "cashDepositLayout", "cashDepositTable", "paymentScroll", "loadingBar", "detailTable", "messageScroll",
                "orderBookTable", "alertTable", "exchangeScroll", "equationTable", "navTable", "navScroll", "marketTable", "orderTable",
                "bottomLayoutA", "bottomLayoutB", "searchBoxLayout", "dropZoneRow", "dropZoneSubRow", "dropZoneHideRow",
                "technicalLayout", "clientLayout", "clientSearchLayout", "cashPanel", "detailPanel2", "accountScroll",
                "accountLayout", "messageTable", "buttonLayoutParams", "moversLeaderLabel", "clientIcon", "notificationManager"}) {
            Field field = MainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            assertNotNull(name, field.get(activity));
        }
        assertNotNull(MainActivity.webView);
        assertEquals(10, activity.mboMbpTable.getChildCount());
        assertNotNull(activity.findViewById(57093));
        assertNotNull(activity.findViewById(58093));
        assertEquals(" 1.0", ((TextView) activity.findViewById(R.id.txtVersionCode)).getText().toString());
        assertTrue(activity.loginTable.isShown());
        assertEquals(View.GONE, activity.loginPanel.getVisibility());
    }
}
