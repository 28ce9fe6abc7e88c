package com.veltelio.touch;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import app.core.NetUtil;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandIns;

/** Starts the stand-ins and the activity, and drives the activity as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class TradingTest {
    protected StandIns standIns;
    protected MainActivity activity;

    @Before
    public void start() throws Exception {
        MainActivity.autoRefresh = true;
        MainActivity.pageCache.clear();
        NetUtil.password = "";
        NetUtil.memberCode = "";
        standIns = new StandIns();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        standIns.pointApp();
    }

    @After
    public void stop() throws Exception {
        if (activity.connection != null) activity.connection.running = false;
        activity.clearLoginIndex();
        Thread.sleep(50);
        standIns.close();
    }

    protected void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the worker has written every queued request and the replies are shown. */
    protected void settle() {
        await(() -> activity.outgoingMessages.isEmpty());
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The base menu's button with this label. */
    protected Button menu(String label) {
        LinearLayout bar = view(R.id.bottomMenuLayout);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (((Button) bar.getChildAt(i)).getText().toString().equals(label)) return (Button) bar.getChildAt(i);
        throw new AssertionError(label);
    }

    protected <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    protected void click(int id) {
        click(view(id));
    }

    protected void click(View v) {
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void answerDialog(boolean yes) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        click(dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE));
    }

    protected void typeLogin(String server, String user, String password) {
        type(R.id.txtServer, server);
        type(R.id.txtUserName, user);
        type(R.id.txtPassword, password);
        click(R.id.cmdLogin);
    }

    /** Logs in and waits until the market watch shows its rows with their quotes. */
    protected void login(String user, String password) {
        typeLogin("127.0.0.1", user, password);
        await(() -> activity.marketTable.getChildCount() > 0 && lastPrice(activity.marketTable.getChildAt(0).getId()).length() > 0);
        settle();
    }

    /** Lets the window lay out, then checks that each view is shown with a height inside the panel's drawn height. */
    protected void assertInside(ViewGroup panel, View... views) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        for (View v : views) {
            Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
            panel.offsetDescendantRectToMyCoords(v, r);
            assertTrue(v + " at " + r + " in " + panel.getHeight(), v.isShown() && r.height() > 0 && r.top >= 0 && r.bottom <= panel.getHeight());
        }
    }

    protected String lastPrice(int rowId) {
        return ((TextView) activity.marketTable.findViewById(5 * NetUtil.maxLength + rowId)).getText().toString();
    }

    protected String symbolOf(int rowId) {
        return ((TextView) activity.marketTable.findViewById(2 * NetUtil.maxLength + rowId)).getText().toString();
    }
}
