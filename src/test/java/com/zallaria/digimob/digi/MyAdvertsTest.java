package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.sql.Date;
import java.time.LocalDate;

/** My adverts (demo, their menus), edit (editadv), renew (renewrefer → renewadvertise) and the widget's sliders. */
@RunWith(RobolectricTestRunner.class)
public class MyAdvertsTest extends WithServer {
    private static final String COLUMNS = "userid, addtype, title, description, url, address, phone, category, subcategory,"
            + " state, district, area, amount, status, payment, expiry, logo, cover";
    private static String owner;
    private static String neighbour;
    private static String live;

    @BeforeClass
    public static void seed() throws Exception {
        owner = seedUser("fname, mobile, password, area", "Asha", "9841111111", "pw", "Kakkanad");
        neighbour = seedUser("fname, mobile, password, area", "Ravi", "9842222222", "pw", "Kakkanad");
        live = advert(owner, "Premium", "Live shop", "Active", "success", 10, "l.jpg", "c.jpg");
    }

    @Before
    public void signIn() throws Exception {
        signedIn(owner);
    }

    @Test
    public void myAdvertsShowPlanAndStateAndTheirMenusEditRenewDeleteAndNotify() throws Exception {
        String expired = advert(owner, "Freemium", "Old sale", "Active", "success", -1, null, null);
        String unpaid = advert(owner, "Freemium", "New sale", "NEW", "nf", 0, null, null);
        advert(owner, "Premium", "Waiting", "WAdmin", "success", 0, null, null);
        demo mine = Robolectric.buildActivity(demo.class).setup().get();
        ListView list = (ListView) mine.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("Standard|Pay|", row(list, 0));
        assertEquals("Standard|Expired|0 Days Remaining", row(list, 1));
        assertEquals("Premium|" + LocalDate.now().plusDays(10) + "|10 Days Remaining", row(list, 2));

        Menu menu = menu(list, 2);
        assertEquals("Send Notification (3)", menu.findItem(R.id.send).getTitle().toString());
        assertFalse(menu.findItem(R.id.addtowishlist).isVisible());
        choose(menu, R.id.send);
        confirm();
        waitUntil(() -> "Notification sent successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(neighbour, value("SELECT userid FROM advnotifications WHERE advid=?", live));
        assertEquals("1", value("SELECT notcount FROM adverts WHERE id=?", live));

        menu = menu(list, 1);
        assertFalse(menu.findItem(R.id.send).isVisible());
        Intent renew = choose(menu, R.id.addtowishlist);
        assertEquals(renewrefer.class.getName(), renew.getComponent().getClassName());
        assertEquals(expired, renew.getStringExtra("advid"));
        Intent edit = choose(menu(list, 0), R.id.install);
        assertEquals(editadv.class.getName() + " " + unpaid, edit.getComponent().getClassName() + " " + edit.getStringExtra("advid"));
        choose(menu(list, 0), R.id.delete);
        confirm();
        assertEquals(demo.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(value("SELECT id FROM adverts WHERE id=?", unpaid));

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
        Intent show = started();
        assertEquals(Scrollingaddshow.class.getName() + " " + live, show.getComponent().getClassName() + " " + show.getStringExtra("advid"));

        // Back opens the home in place of the list.
        mine.onBackPressed();
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(mine.isFinishing());
    }

    @Test
    public void editSavesTheChangesAndAStandardAdvertIsEditedFourTimesAtMost() throws Exception {
        String advid = advert(neighbour, "Freemium", "Bakery", "Active", "success", 5, null, null);
        editadv edit = open(editadv.class, advid, "Freemium");
        EditText company = (EditText) edit.findViewById(R.id.editcompany);
        waitUntil(() -> company.getText().toString().equals("Bakery"));
        assertEquals("", ((EditText) edit.findViewById(R.id.editweb)).getText().toString());
        type(edit, R.id.editdesc, "Fresh every morning");
        Intent next = nextAfter(edit.findViewById(R.id.btnsubmit));
        assertEquals(setlogo.class.getName() + " " + advid, next.getComponent().getClassName() + " " + next.getStringExtra("advid"));
        assertEquals("Fresh every morning|Food|Bakery|Kerala|Ernakulam|Kakkanad|1", value("SELECT CONCAT_WS('|', description,"
                + " category, subcategory, state, district, area, edits) FROM adverts WHERE id=?", advid));

        try (java.sql.Connection c = server.db()) {
            c.createStatement().executeUpdate("UPDATE adverts SET edits=4 WHERE id=" + advid);
        }
        open(editadv.class, advid, "Freemium");
        // The screen's loads show their progress dialog again after the alert.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && d.isShowing()
                && "Editing Limit is over...".equals(((TextView) d.findViewById(android.R.id.message)).getText().toString())));
    }

    @Test
    public void renewingKeepsTheReferralCodeAndTheDistrictChargeAndGoesOnToTheLocations() throws Exception {
        String advid = advert(neighbour, "Premium", "Shoe shop", "Expired", "success", -30, null, null);
        renewrefer refer = open(renewrefer.class, advid, "Premium");
        type(refer, R.id.editmobile, "DM" + owner);
        renewadvertise renew = Robolectric.buildActivity(renewadvertise.class, nextAfter(refer.findViewById(R.id.mobilesubmit))).setup().get();
        TextView total = (TextView) renew.findViewById(R.id.txtmainamt);
        waitUntil(() -> ((EditText) renew.findViewById(R.id.editcompany)).getText().toString().equals("Shoe shop")
                && !total.getText().toString().equals("500") && !total.getText().toString().isEmpty());
        Intent next = nextAfter(renew.findViewById(R.id.btnsubmit));
        assertEquals(advlocation.class.getName(), next.getComponent().getClassName());
        assertEquals(total.getText().toString() + "|1", next.getStringExtra("amount") + "|" + next.getStringExtra("edits"));
        assertEquals("DM" + owner + "|" + (Integer.parseInt(total.getText().toString()) - 500),
                value("SELECT refer || '|' || CAST(locamount AS INT) FROM adverts WHERE id=?", advid));
    }

    @Test
    public void aNotificationIsSentForALiveAdvertOnly() throws Exception {
        String mira = signedIn(seedUser("fname, mobile, area", "Mira", "9843333333", "Kakkanad"));
        String fresh = advert(mira, "Premium", "Fresh shop", "NEW", "nf", 0, null, null);
        ListView list = (ListView) Robolectric.buildActivity(demo.class).setup().get().findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        choose(menu(list, 0), R.id.send);
        confirm();
        assertEquals("There is not Publisher in your Location or  Something Went Wrong Please try again!!", closeAlert());
        assertNull(value("SELECT advid FROM advnotifications WHERE advid=?", fresh));
    }

    /** An advert of the user in Kakkanad, expiring in the days given (none when 0); its id. */
    private static String advert(String user, String addtype, String title, String status, String payment, int days, String logo, String cover)
            throws Exception {
        return insert("adverts", COLUMNS, user, addtype, title, "About " + title, "", "MG Road", "9841111111", "Food",
                "Bakery", "Kerala", "Ernakulam", "Kakkanad", addtype.equals("Premium") ? 500 : 200, status, payment,
                days == 0 ? null : Date.valueOf(LocalDate.now().plusDays(days)), logo, cover);
    }

    private static <T extends Activity> T open(Class<T> screen, String advid, String addtype) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("advid", advid).putExtra("addtype", addtype);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The plan, the state and the days left that a row shows. */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        TextView days = (TextView) row.findViewById(R.id.txttotaldays);
        return ((TextView) row.findViewById(R.id.txtfree)).getText() + "|" + ((TextView) row.findViewById(R.id.txtexpiry)).getText()
                + (days.getVisibility() == View.VISIBLE ? "|" + days.getText() : "");
    }

    /** Opens the row's menu. */
    private static Menu menu(ListView list, int position) {
        list.getAdapter().getView(position, null, list).findViewById(R.id.menu).performClick();
        return ShadowPopupMenu.getLatestPopupMenu().getMenu();
    }

    /** Chooses the visible entry of the menu open; the screen then started, if any. */
    private static Intent choose(Menu menu, int item) {
        assertEquals(true, menu.findItem(item).isVisible());
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menu.findItem(item));
        return started();
    }

    /** Answers Yes to the confirmation shown. */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
