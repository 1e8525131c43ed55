package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The wallet (tabs): balance, credits and debits, the cash bonus tooltip; send money (paytopaytm) and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends WithServer {

    @Test
    public void walletShowsBalanceAndHistoryAndSendsMoney() throws Exception {
        String id = seedUser("fname, mobile, password, device, wallet, bonus", "Kiran", "9871111111", "pw", "ghj", 150, 50);
        store("INSERT INTO walletadd (userid, amount, narration, status) VALUES (?, 50, 'Sign Up Bonus', 'Credited')", id);
        store("INSERT INTO walletminus (userid, amount, narration, status) VALUES (?, 30, 'Premium Advertisement', '5')", id);
        Intent next = nextAfter(home("9871111111", "pw").findViewById(R.id.txtwallet));
        tabs wallet = Robolectric.buildActivity(tabs.class, next).setup().get();
        waitUntil(() -> text(wallet, R.id.txtsubamt).equals("₹ 150"));
        assertEquals("₹ 150.00", text(wallet, R.id.realbalance));
        assertEquals("Total Balance: ₹ 200.00", text(wallet, R.id.toolbar_title));
        waitUntil(() -> entry(wallet, 0) != null && entry(wallet, 1) != null);
        assertEquals("Sign Up Bonus + ₹ 50.00", entry(wallet, 0));
        assertEquals("Premium Advertisement - ₹ 30.00", entry(wallet, 1));

        wallet.findViewById(R.id.imginfo).performClick();
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertTrue(((TextView) tip.getContentView()).getText().toString().startsWith("Cash Bonus can only be used for creating advertisement."));

        next = nextAfter(wallet.findViewById(R.id.txtsendmoney));
        assertEquals(paytopaytm.class.getName(), next.getComponent().getClassName());
        assertEquals("150", next.getStringExtra("balance"));
        paytopaytm pay = Robolectric.buildActivity(paytopaytm.class, next).setup().get();
        fill(pay, "Sunil", "9870000000", "100");
        next = nextAfter(pay.findViewById(R.id.btnsubmit));
        assertEquals(tabs.class.getName(), next.getComponent().getClassName());
        assertEquals("100", value("SELECT amount FROM payrequests WHERE userid=? AND mobile='9870000000' AND name='Sunil'", id));

        tabs after = Robolectric.buildActivity(tabs.class, next).setup().get();
        waitUntil(() -> text(after, R.id.txtsubamt).equals("₹ 50"));
        assertEquals("₹ 150.00", text(after, R.id.realbalance));
    }

    @Test
    public void sendingIsRefusedWithEmptyFieldsOrAboveTheBalance() throws Exception {
        String id = seedUser("fname, mobile, password, device, wallet", "Lata", "9872222222", "pw", "ghj", 50);
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("userid", id)
                .putString("fname", "Lata").putString("mobnumber", "+91-9872222222").putString("emailver", "0").commit();
        paytopaytm pay = Robolectric.buildActivity(paytopaytm.class,
                new Intent(RuntimeEnvironment.getApplication(), paytopaytm.class).putExtra("balance", "50")).setup().get();
        assertEquals("Please Enter Name", refusal(pay, R.id.editfirst, "", "", ""));
        assertEquals("Please Enter Mobile", refusal(pay, R.id.edituser, "Sunil", "", ""));
        assertEquals("Please Valid Mobile", refusal(pay, R.id.edituser, "Sunil", "98700", ""));
        assertEquals("Please Enter Amount", refusal(pay, R.id.editamt, "Sunil", "9870000000", ""));
        assertEquals("Please valid Amount", refusal(pay, R.id.editamt, "Sunil", "9870000000", "60"));
        assertNull(value("SELECT id FROM payrequests WHERE userid=?", id));

        // A request made since this screen opened leaves 20 to send: the server refuses 40.
        store("INSERT INTO payrequests (userid, mobile, name, amount) VALUES (?, '9870000001', 'Anil', 30)", id);
        fill(pay, "Sunil", "9870000000", "40");
        pay.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Amount is more than your wallet balance of Rs.20", closeAlert());
        assertNull(value("SELECT id FROM payrequests WHERE mobile='9870000000' AND userid=?", id));

        // Once all is requested, the wallet has nothing to send.
        fill(pay, "Sunil", "9870000000", "20");
        tabs wallet = Robolectric.buildActivity(tabs.class, nextAfter(pay.findViewById(R.id.btnsubmit))).setup().get();
        waitUntil(() -> text(wallet, R.id.txtsubamt).equals("₹ 0"));
        alertAfter(wallet.findViewById(R.id.txtsendmoney));
        assertEquals("Balance is not sufficient to process", alertMessage());
        assertNull(started());
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first entry of the page's list as narration and amount; null until the list shows. */
    private static String entry(tabs wallet, int page) {
        Fragment f = wallet.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + page);
        if (f == null || f.getView() == null) {
            return null;
        }
        ListView list = (ListView) f.getView().findViewById(R.id.list);
        if (list.getAdapter() == null || list.getAdapter().getCount() == 0) {
            return null;
        }
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.narration)).getText() + " " + ((TextView) row.findViewById(R.id.amt)).getText();
    }

    private static void fill(paytopaytm pay, String name, String mobile, String amount) {
        type(pay, R.id.editfirst, name);
        type(pay, R.id.edituser, mobile);
        type(pay, R.id.editamt, amount);
    }

    /** Fills the form, presses send; the error the field shows. */
    private static String refusal(paytopaytm pay, int field, String name, String mobile, String amount) {
        fill(pay, name, mobile, amount);
        pay.findViewById(R.id.btnsubmit).performClick();
        return String.valueOf(((EditText) pay.findViewById(field)).getError());
    }
}
