package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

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
        // A cell the grid hands back for reuse shows the category it is given next.
        View reused = grid.getAdapter().getView(1, grid.getAdapter().getView(0, null, grid), grid);
        assertEquals("Food", ((TextView) reused.findViewById(R.id.cattext)).getText().toString());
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

    @Test
    public void applyingTheFiltersAfterASearchListsEachAdvertOnce() throws Exception {
        String user = signedIn(seedUser("fname, mobile", "Nila", "9903333333"));
        String tea = advert(user, "Tea Stall", "Food", "Restaurants", "Kozhikode", "2099-01-01");
        String silk = advert(user, "Silk Route Sarees", "Shopping", "Clothing", "Kozhikode", "2099-01-01");
        searchadv search = Robolectric.buildActivity(searchadv.class).setup().get();
        search.searchView.setText("Silk");
        search.searchicon.performClick();
        toTheEnd(search);
        search.autoCompleteTextView.setText("Kozhikode");
        filters(search).btnsubmit.performClick();
        assertEquals(Arrays.asList(silk, tea), toTheEnd(search));
    }

    @Test
    public void aSearchPagesOnThroughItsOwnMatchesOnly() throws Exception {
        String user = signedIn(seedUser("fname, mobile", "Devi", "9906666666"));
        advert(user, "Tea Stall", "Food", "Restaurants", "Kochi", "2099-01-01");
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            ids.add(0, advert(user, "Silk House " + i, "Shopping", "Clothing", "Kochi", "2099-01-01"));
        }
        searchadv search = Robolectric.buildActivity(searchadv.class).setup().get();
        search.searchView.setText("Silk");
        search.searchicon.performClick();
        assertEquals(ids, toTheEnd(search));
    }

    @Test
    public void aListAfterOneThatReachedItsEndRepeatsNoAdvert() throws Exception {
        String user = signedIn(seedUser("fname, mobile", "Mini", "9904444444"));
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            ids.add(0, advert(user, "Stall " + i, "Food", "Restaurants", "Thrissur", "2099-01-01"));
        }
        searchadv search = Robolectric.buildActivity(searchadv.class).setup().get();
        search.autoCompleteTextView.setText("Thrissur");
        filters(search).btnsubmit.performClick();
        toTheEnd(search);
        filters(search).btnsubmit.performClick();
        assertEquals(ids, toTheEnd(search));
    }

    @Test
    public void sortingAChosenSubCategoryListsItsAdvertsOnly() throws Exception {
        String user = signedIn(seedUser("fname, mobile", "Uma", "9905555555"));
        String saree = advert(user, "Saree Mall", "Shopping", "Clothing", "Mysuru", "2099-01-01");
        advert(user, "Phone Zone", "Shopping", "Electronics", "Mysuru", "2099-01-01");
        categoryresult results = Robolectric.buildActivity(categoryresult.class, new Intent(RuntimeEnvironment.getApplication(),
                categoryresult.class).putExtra("cateoryname", "Shopping")).setup().get();
        toTheEnd(results);
        LinearLayout chips = (LinearLayout) results.findViewById(R.id.linnewsubcat);
        waitUntil(() -> chips.getChildCount() == 6);
        chips.getChildAt(4).performClick();
        List<String> clothing = toTheEnd(results);
        assertEquals(saree, clothing.get(0));
        results.txtsort.performClick();
        shadowOf(results.popupmenu).getOnMenuItemClickListener().onMenuItemClick(results.popupmenu.getMenu().getItem(3));
        waitUntil(() -> !results.rowItems.isEmpty());
        assertEquals(clothing, toTheEnd(results));
    }

    @Test
    public void tappingTheLoadMoreFooterUnderACategorysAdvertsOpensNothing() throws Exception {
        String user = signedIn(seedUser("fname, mobile", "Leela", "9907777777"));
        advert(user, "Fish Market", "Food", "Restaurants", "Kollam", "2099-01-01");
        categoryresult results = Robolectric.buildActivity(categoryresult.class, new Intent(RuntimeEnvironment.getApplication(),
                categoryresult.class).putExtra("cateoryname", "Food")).setup().get();
        waitUntil(() -> !results.rowItems.isEmpty());
        assertEquals(1, results.listView.getFooterViewsCount());
        results.listView.performItemClick(null, results.rowItems.size(), 0);
        assertNull(started());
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

    private static List<String> toTheEnd(categoryresult results) throws Exception {
        return toTheEnd(results.listView, () -> results.checks && results.txtload.getVisibility() == View.INVISIBLE
                && !results.progress.isShowing());
    }

    private static List<String> toTheEnd(searchadv search) throws Exception {
        return toTheEnd(search.listView, () -> search.checks && search.txtload.getVisibility() == View.INVISIBLE
                && !search.progress.isShowing());
    }

    /** Scrolls the results to their end until the last page has come (ended); the advert ids listed. */
    private static List<String> toTheEnd(ListView list, Callable<Boolean> ended) throws Exception {
        waitUntil(() -> {
            list.setSelection(list.getCount() - 1);
            return ended.call();
        });
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount() - list.getFooterViewsCount(); i++) {
            out.add(((filterclass) list.getItemAtPosition(i)).getAdvid());
        }
        return out;
    }
}
