package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Searching adverts (selectpeople → searchadv, its filters) and the categories (Allcategories → categoryresult). */
@RunWith(RobolectricTestRunner.class)
public class AdvertSearchTest extends WithServer {
    private static final String COLUMNS = "userid, addtype, title, description, category, subcategory, district, area, status, expiry";

    @Test
    public void theUsersCityIsTheDefaultFiltersNarrowTheResultsAreKeptAndAResultOpensItsAdvert() throws Exception {
        String user = signedIn(seedUser("fname, mobile, district", "Sona", "9901111111", "Ernakulam"));
        String cake = advert(user, "Cake House", "Food", "Bakery", "Ernakulam", "2099-01-01");
        advert(user, "Spice Hut", "Food", "Restaurants", "Ernakulam", "2099-01-01");
        advert(user, "Madras Bakes", "Food", "Bakery", "Chennai", "2099-01-01");
        advert(user, "Shirt Shop", "Shopping", "Clothing", "Ernakulam", "2099-01-01");
        advert(user, "Old Bakes", "Food", "Bakery", "Ernakulam", "2020-01-01");

        // The user's district becomes the city from the second opening on, once the first has stored empty filters.
        selectpeople hub = Robolectric.buildActivity(selectpeople.class).setup().get();
        Intent open = nextAfter(hub.findViewById(R.id.btnadv));
        SharedPreferences filter = RuntimeEnvironment.getApplication().getSharedPreferences("filter", 0);
        filters(Robolectric.buildActivity(searchadv.class, open).setup().get());
        waitUntil(() -> "".equals(filter.getString("city", null)));
        searchadv search = filters(Robolectric.buildActivity(searchadv.class, open).setup().get());
        waitUntil(() -> search.autoCompleteTextView.getText().toString().equals("Ernakulam"));
        search.txtcat.performClick();
        choose(search.spinnercat, "Food");
        waitUntil(() -> search.txtsubcat.getText().toString().equals("Bakery"));
        search.btnsubmit.performClick();
        waitUntil(() -> search.adapter1 != null);
        assertEquals(1, search.adapter1.getCount());
        assertEquals("Cake House", search.adapter1.getItem(0).getHeading());
        assertEquals("Food|Ernakulam|Bakery", filter.getString("category", "") + "|" + filter.getString("city", "") + "|"
                + filter.getString("subcat", ""));
        search.listView.performItemClick(null, 0, 0);
        assertEquals(cake, started().getStringExtra("advid"));
    }

    @Test
    public void aCategoryListsItsAdvertsPageByPageToTheEndAndASubCategoryNarrowsThem() throws Exception {
        String user = signedIn(seedUser("fname, mobile", "Tara", "9902222222"));
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            ids.add(0, advert(user, "Tutor " + i, "Education", i < 9 ? "Coaching" : "Schools", i % 2 == 0 ? "Ernakulam" : "Pune", "2099-01-01"));
        }
        advert(user, "Shoe Shop", "Shopping", "Clothing", "Ernakulam", "2099-01-01");

        searchadv search = Robolectric.buildActivity(searchadv.class).setup().get();
        waitUntil(() -> search.adapter2 != null);
        int tags = search.allItems.size() - 1;
        assertEquals("Tags for you", search.allItems.get(tags).getCatname());
        search.mRecyclerView.scrollToPosition(tags);
        waitUntil(() -> search.mRecyclerView.findViewHolderForAdapterPosition(tags) != null);
        Allcategories all = Robolectric.buildActivity(Allcategories.class, nextAfter(search.mRecyclerView
                .findViewHolderForAdapterPosition(tags).itemView.findViewById(R.id.profile_image))).setup().get();
        GridView grid = (GridView) all.findViewById(R.id.grid);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        categoryresult results = Robolectric.buildActivity(categoryresult.class, started()).setup().get();
        assertEquals("Education", ((TextView) results.findViewById(R.id.toolbar_title)).getText().toString());

        assertEquals(ids, toTheEnd(results));

        LinearLayout chips = (LinearLayout) results.findViewById(R.id.linnewsubcat);
        waitUntil(() -> chips.getChildCount() == 6);
        assertEquals("Schools", ((TextView) chips.getChildAt(5)).getText().toString());
        chips.getChildAt(5).performClick();
        assertEquals(ids.subList(0, 3), toTheEnd(results));
        results.listView.performItemClick(null, 2, 2);
        assertEquals(ids.get(2), started().getStringExtra("advid"));
    }

    private static String advert(String user, String title, String category, String subcategory, String district, String expiry)
            throws Exception {
        return insert("adverts", COLUMNS, user, "Premium", title, "About " + title, category, subcategory, district, "",
                "Active", java.sql.Date.valueOf(expiry));
    }

    /** Opens the screen's filter form. */
    private static searchadv filters(searchadv search) {
        search.findViewById(R.id.txtfilter).performClick();
        return search;
    }

    /** Picks the spinner's item by its text (under Robolectric, setSelection(int) tells the listener twice). */
    @SuppressWarnings("unchecked")
    private static void choose(Spinner spinner, String item) {
        spinner.setSelection(((ArrayAdapter<String>) spinner.getAdapter()).getPosition(item), false);
    }

    /** Scrolls the results to their end until the last page has come; the advert ids listed. */
    private static List<String> toTheEnd(categoryresult results) throws Exception {
        waitUntil(() -> {
            results.listView.setSelection(results.listView.getCount() - 1);
            return results.checks && results.txtload.getVisibility() == View.INVISIBLE && !results.progress.isShowing();
        });
        List<String> out = new ArrayList<>();
        for (int i = 0; i < results.adapter1.getCount(); i++) {
            out.add(results.adapter1.getItem(i).getAdvid());
        }
        return out;
    }
}
