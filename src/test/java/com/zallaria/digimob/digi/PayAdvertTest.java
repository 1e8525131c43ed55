package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * Pay for an advert (paymentpage → paymentsuccess → pendingadv): the price less the offer, the cash bonus (up to the
 * plan's limit) and the wallet, the rest through Paytm, whose stand-in answers unpaid unless a test says paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PayAdvertTest extends WithServer {

    @Test
    public void balancesThatCoverTheWholePriceSettleItAndTheAdvertWaitsForApproval() throws Exception {
        String user = seedUser("fname, mobile, password, bonus, wallet", "Asha", "9831111111", "pw", 80, 500);
        String advid = insert("adverts", "userid, addtype, title, description, amount", user, "Freemium", "Cakes", "Fresh", 200);
        paymentpage pay = open(user, advid, "Freemium");
        // 200 less the offer of 20; the cash bonus is held to the Standard limit of 50.
        waitUntil(() -> price(pay).equals("180.0"));
        assertEquals("50.0", ((TextView) pay.findViewById(R.id.txtwallet)).getText().toString());
        ((CheckBox) pay.findViewById(R.id.checkBox1)).setChecked(true);
        assertEquals("130.00", price(pay));
        ((CheckBox) pay.findViewById(R.id.chkdaily)).setChecked(true);
        assertEquals("0.00", price(pay));

        paymentsuccess done = Robolectric.buildActivity(paymentsuccess.class, nextAfter(pay.findViewById(R.id.buttonBuy))).setup().get();
        assertEquals("Payment Successful using Adwise Wallet", ((TextView) done.findViewById(R.id.txtsuccess)).getText().toString());
        assertEquals("WAdmin|success|30.00|370.00", value("SELECT CONCAT_WS('|', a.status, a.payment, u.bonus, u.wallet)"
                + " FROM adverts a JOIN users u ON u.id=a.userid WHERE a.id=?", advid));
        assertEquals("50.00 Cash Bonus used for Advertisement " + advid + ", 130.00 Wallet used for Advertisement " + advid,
                value("SELECT LISTAGG(amount || ' ' || narration, ', ') WITHIN GROUP (ORDER BY id) FROM walletminus WHERE userid=?", user));

        pendingadv pending = Robolectric.buildActivity(pendingadv.class, nextAfter(done.findViewById(R.id.mobilesubmit))).setup().get();
        ListView list = (ListView) pending.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Cakes", ((TextView) row.findViewById(R.id.textheading)).getText().toString());
        assertEquals("Waiting to Approve by Admin", ((TextView) row.findViewById(R.id.txtexpiry)).getText().toString());
    }

    @Test
    public void theRestGoesToPaytmWhoseStandInLeavesTheAdvertUnpaid() throws Exception {
        String[] ids = partPaid("9832222222");
        paymentsuccess done = Robolectric.buildActivity(paymentsuccess.class, nextAfter(payRest(ids))).setup().get();
        assertEquals("Payment is not available: no money was taken.", ((TextView) done.findViewById(R.id.txtsuccess)).getText().toString());
        assertEquals("NEW|nf|20.00|100.00", value("SELECT CONCAT_WS('|', a.status, a.payment, u.bonus, u.wallet)"
                + " FROM adverts a JOIN users u ON u.id=a.userid WHERE a.id=?", ids[1]));
        assertNull(value("SELECT id FROM walletminus WHERE userid=?", ids[0]));
    }

    @Test
    @Config(shadows = PaidPaytm.class)
    public void whenPaytmPaysTheRestTheBalancesGiveTheirPart() throws Exception {
        String[] ids = partPaid("9833333333");
        paymentsuccess done = Robolectric.buildActivity(paymentsuccess.class, nextAfter(payRest(ids))).setup().get();
        assertEquals("Transaction Successful", ((TextView) done.findViewById(R.id.txtsuccess)).getText().toString());
        assertEquals("WAdmin|success|0.00|0.00", value("SELECT CONCAT_WS('|', a.status, a.payment, u.bonus, u.wallet)"
                + " FROM adverts a JOIN users u ON u.id=a.userid WHERE a.id=?", ids[1]));
        assertEquals("430.00|20.00|100.00|550.00", value("SELECT CONCAT_WS('|', paytm, cashbonus, wallet, total) FROM payments"
                + " WHERE advid=?", ids[1]));
    }

    /** A Premium advert of 500 (offer 50), its district's charge 75, the publisher cost 25; 20 of bonus, 100 in the wallet. */
    private static String[] partPaid(String mobile) throws Exception {
        String user = seedUser("fname, mobile, password, bonus, wallet", "Ravi", mobile, "pw", 20, 100);
        return new String[]{user, insert("adverts", "userid, addtype, title, description, amount, locamount", user, "Premium",
                "Shoes", "New stock", 500, 75)};
    }

    /** Uses both balances on the page of the advert, and pays: 430 of 550 is left for Paytm. */
    private static View payRest(String[] ids) throws Exception {
        paymentpage pay = open(ids[0], ids[1], "Premium");
        waitUntil(() -> price(pay).equals("550.0"));
        ((CheckBox) pay.findViewById(R.id.checkBox1)).setChecked(true);
        ((CheckBox) pay.findViewById(R.id.chkdaily)).setChecked(true);
        assertEquals("430.00", price(pay));
        return pay.findViewById(R.id.buttonBuy);
    }

    private static paymentpage open(String user, String advid, String addtype) throws Exception {
        signedIn(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), paymentpage.class).putExtra("advid", advid)
                .putExtra("addtype", addtype);
        return Robolectric.buildActivity(paymentpage.class, intent).setup().get();
    }

    private static String price(paymentpage pay) {
        return ((TextView) pay.findViewById(R.id.textViewPrice)).getText().toString();
    }

    /** The Paytm SDK answering paid: set by this test alone. */
    @Implements(PaytmPGService.class)
    public static class PaidPaytm {
        @RealObject
        PaytmPGService real;

        @Implementation
        protected void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAll,
                                               PaytmPaymentTransactionCallback callback) {
            PaytmOrder order = ReflectionHelpers.getField(real, "order");
            Map<String, String> params = ReflectionHelpers.getField(order, "params");
            Bundle paid = new Bundle();
            paid.putString("STATUS", "TXN_SUCCESS");
            paid.putString("RESPCODE", "01");
            paid.putString("RESPMSG", "Txn Success");
            paid.putString("ORDERID", params.get("ORDER_ID"));
            paid.putString("TXNAMOUNT", params.get("TXN_AMOUNT"));
            paid.putString("TXNID", "T" + params.get("ORDER_ID"));
            paid.putString("PAYMENTMODE", "UPI");
            callback.onTransactionResponse(paid);
        }
    }
}
