// The start: runs MainActivity in Robolectric, its host here, against the stand-ins in stubs/,
// logs in from the login screen as a user would and prints what the market watch shows.
// Run it with: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
package com.veltelio.touch;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;
import app.core.NetUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        try (StandIns standIns = new StandIns()) {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            standIns.pointApp();
            // a user of stubs/trading-data.txt
            ((EditText) activity.findViewById(R.id.txtServer)).setText("127.0.0.1");
            ((EditText) activity.findViewById(R.id.txtUserName)).setText("ali");
            ((EditText) activity.findViewById(R.id.txtPassword)).setText("ali123");
            activity.findViewById(R.id.cmdLogin).performClick();
            TableLayout table = activity.marketTable;
            for (int i = 0; i < 500 && (table.getChildCount() == 0 || cell(table, 5, table.getChildAt(table.getChildCount() - 1).getId()).isEmpty()); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            System.out.println("Market watch of " + ((TextView) activity.findViewById(R.id.memberhead)).getText() + ":");
            System.out.println(String.format("%-8s %-4s %10s %8s %8s %10s %10s %12s", "Symbol", "Mkt", "Last", "Change", "Change%", "Bid", "Ask", "Volume"));
            for (int r = 0; r < table.getChildCount(); r++) {
                int id = table.getChildAt(r).getId();
                System.out.println(String.format("%-8s %-4s %10s %8s %8s %10s %10s %12s", cell(table, 2, id), cell(table, 1, id), cell(table, 5, id),
                        cell(table, 4, id), cell(table, 18, id), cell(table, 8, id), cell(table, 9, id), cell(table, 6, id)));
            }
            activity.connection.running = false;
            activity.clearLoginIndex();
        }
    }

    private static String cell(TableLayout table, int column, int rowId) {
        return ((TextView) table.findViewById(column * NetUtil.maxLength + rowId)).getText().toString();
    }
}
