package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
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
import java.util.Arrays;
import java.util.List;

/** The search hub (selectpeople), newsearch's post grid and category strip, hashtag search and a category's posts. */
@RunWith(RobolectricTestRunner.class)
public class SearchHashtagsTest extends WithServer {

    @Test
    public void theHubOpensTheThreeSearches() throws Exception {
        selectpeople hub = Robolectric.buildActivity(selectpeople.class, new Intent(RuntimeEnvironment.getApplication(), selectpeople.class)).setup().get();
        int[] buttons = {R.id.btnadv, R.id.btnpeople, R.id.btnhash};
        Class<?>[] screens = {searchadv.class, searchbuddy.class, searchhashtag.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(), nextAfter(hub.findViewById(buttons[i])).getComponent().getClassName());
        }
    }

    @Test
    public void newsearchShowsPublicPicturePostsNewestFirstAndItsCategories() throws Exception {
        seedUser("fname, mobile, password", "Nina", "9871111111", "pw");
        String ravi = person("Ravi");
        String picture = post(ravi, "lake", "English");
        String video = insert("posts", "userid, kind, text, media, thumb", ravi, 4, "Waves", "videos/v.mp4", "images/v.jpg");
        seedPost(ravi, 5, "Only words", null, "public");
        seedPost(ravi, 1, "For buddies", "images/b.jpg", "buddies");
        MainActivity home = home("9871111111", "pw");
        newsearch search = Robolectric.buildActivity(newsearch.class, nextAfter(home.findViewById(R.id.txtsearch))).setup().get();

        GridView grid = search.findViewById(R.id.gridView);
        waitUntil(() -> grid.getAdapter() != null);
        assertEquals(Arrays.asList(video, picture), ids(grid).subList(0, 2));
        assertEquals("2", search.storerowItems.get(0).getType());
        assertEquals("http://download.app.example/images/v.jpg", search.storerowItems.get(0).getUrl());
        grid.performItemClick(null, 1, 0);
        assertEquals(picture, started().getStringExtra("postid"));

        RecyclerView strip = search.findViewById(R.id.my_recycler_view);
        waitUntil(() -> strip.getAdapter() != null && strip.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Nina", search.allItems.get(0).getCatname());
        assertEquals("Food", search.allItems.get(1).getCatname());
        assertEquals(myprofile.class.getName(), nextAfter(category(strip, 0)).getComponent().getClassName());
        Intent food = nextAfter(category(strip, 1));
        assertEquals(hashtagcategory.class.getName(), food.getComponent().getClassName());
        assertEquals("Food", food.getStringExtra("cateoryname"));
        assertEquals("http://download.app.example/images/category_food.png", food.getStringExtra("cateoryurl"));
    }

    @Test
    public void aCategoryShowsItsHashtagsAndThePostsCarryingThem() throws Exception {
        String ravi = person("Ravi");
        String dosa = post(ravi, "Recipe,breakfast", "English"), cafe = post(ravi, "foodie", "Tamil");
        post(ravi, "travel", "English");
        hashtagcategory category = Robolectric.buildActivity(hashtagcategory.class, new Intent(RuntimeEnvironment.getApplication(),
                hashtagcategory.class).putExtra("cateoryname", "Food").putExtra("cateoryurl", "http://download.app.example/images/category_food.png")).setup().get();

        LinearLayout chips = category.findViewById(R.id.lintags);
        GridView grid = category.findViewById(R.id.gridView);
        waitUntil(() -> chips.getChildCount() == 3 && grid.getAdapter() != null);
        assertEquals("#foodie", ((TextView) chips.getChildAt(1)).getText().toString());
        assertEquals(Arrays.asList(cafe, dosa), ids(grid));
        Intent tag = nextAfter(chips.getChildAt(1));
        assertEquals(storehashtag.class.getName(), tag.getComponent().getClassName());
        assertEquals("#foodie", tag.getStringExtra("cateoryname"));
    }

    @Test
    public void hashtagSuggestionsNarrowAsTheUserTypesAndSearchingOpensTheTagsPosts() throws Exception {
        String ravi = person("Ravi");
        post(ravi, "sunset,surf", "English");
        post(ravi, "Sunrise", "English");
        post(ravi, "summer", "Hindi");
        store("INSERT INTO posts (userid, kind, text, hashtags) VALUES (?, 5, 'words', 'sunday')", ravi);
        signedIn(ravi);
        searchhashtag search = Robolectric.buildActivity(searchhashtag.class, new Intent(RuntimeEnvironment.getApplication(), searchhashtag.class)).setup().get();
        AutoCompleteTextView text = search.findViewById(R.id.searchView);

        for (String[] typed : new String[][]{{"su", "summer,Sunrise,sunset,surf"}, {"sun", "Sunrise,sunset"}, {"suns", "sunset"}}) {
            type(search, R.id.searchView, typed[0]);
            waitUntil(() -> String.join(",", items(text.getAdapter())).equals(typed[1]));
        }
        Intent byIcon = nextAfter(search.findViewById(R.id.searchicon));
        assertEquals(storehashtag.class.getName(), byIcon.getComponent().getClassName());
        assertEquals("suns", byIcon.getStringExtra("cateoryname"));
        type(search, R.id.searchView, "sunset");
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("sunset", started().getStringExtra("cateoryname"));
    }

    @Test
    public void aHashtagsPostsAreCountedAndFilteredByLanguage() throws Exception {
        String ravi = person("Ravi");
        String english = post(ravi, "chai", "English"), hindi = post(ravi, "Chai,masala", "Hindi");
        post(ravi, "coffee", "Hindi");
        storehashtag all = open(tag("chai"));
        assertEquals(Arrays.asList(hindi, english), ids(all.findViewById(R.id.gridView)));
        assertEquals("2 posts", ((TextView) all.findViewById(R.id.postcount)).getText().toString());

        Spinner languages = all.findViewById(R.id.spinlanguage);
        waitUntil(() -> languages.getAdapter() != null && all.cntcheck == 1);
        assertEquals(Arrays.asList("Select Language", "English", "Hindi"), items(languages.getAdapter()).subList(0, 3));
        languages.setSelection(2);
        Intent again = nextStarted();
        assertEquals("Hindi", again.getStringExtra("languagename"));
        storehashtag inHindi = open(again);
        assertEquals(Arrays.asList(hindi), ids(inHindi.findViewById(R.id.gridView)));
        assertEquals("1 posts", ((TextView) inHindi.findViewById(R.id.postcount)).getText().toString());
        ((GridView) inHindi.findViewById(R.id.gridView)).performItemClick(null, 0, 0);
        assertEquals(hindi, started().getStringExtra("postid"));
    }

    @Test
    public void eachGridPagesToItsEndWithoutRepeats() throws Exception {
        String ravi = person("Ravi");
        List<String> posts = new ArrayList<>();
        for (int i = 0; i < 17; i++) {
            posts.add(0, post(ravi, "yoga", "English"));
        }
        signedIn(ravi);
        List<String> shown = scrollToEnd(Robolectric.buildActivity(newsearch.class, new Intent(RuntimeEnvironment.getApplication(), newsearch.class)).setup().get());
        assertEquals(posts, shown.subList(0, 17));
        assertEquals(shown.size(), shown.stream().distinct().count());

        assertEquals(posts, scrollToEnd(Robolectric.buildActivity(hashtagcategory.class, new Intent(RuntimeEnvironment.getApplication(),
                hashtagcategory.class).putExtra("cateoryname", "Fitness")
                .putExtra("cateoryurl", "http://download.app.example/images/category_fitness.png")).setup().get()));
        assertEquals(posts, scrollToEnd(open(tag("yoga"))));
    }

    @Test
    public void aOnePostCategoryShowsItOnce() throws Exception {
        insert("postcategories", "name, hashtags", "Pets", "kitten");
        String post = post(person("Ravi"), "kitten", "English");
        assertEquals(Arrays.asList(post), scrollToEnd(Robolectric.buildActivity(hashtagcategory.class, new Intent(RuntimeEnvironment.getApplication(),
                hashtagcategory.class).putExtra("cateoryname", "Pets").putExtra("cateoryurl", "")).setup().get()));
    }

    /** The intent searchhashtag opens storehashtag with for the text typed. */
    private static Intent tag(String typed) {
        return new Intent(RuntimeEnvironment.getApplication(), storehashtag.class).putExtra("cateoryname", typed);
    }

    /** storehashtag from the intent, once its first page and its count show. */
    private static storehashtag open(Intent intent) throws Exception {
        storehashtag screen = Robolectric.buildActivity(storehashtag.class, intent).setup().get();
        waitUntil(() -> ((GridView) screen.findViewById(R.id.gridView)).getAdapter() != null
                && ((TextView) screen.findViewById(R.id.postcount)).getText().toString().endsWith("posts"));
        return screen;
    }

    /** Inserts a public picture post of the user with the hashtags (comma-separated, as createpost stores them); its id. */
    private static String post(String userid, String hashtags, String language) throws Exception {
        return insert("posts", "userid, kind, text, media, hashtags, language", userid, 1, "#" + hashtags.replace(",", " #"),
                "images/p.jpg", hashtags, language);
    }

    /** Scrolls the screen's grid to its last cell until no more pages come; the post ids it shows. */
    private List<String> scrollToEnd(android.app.Activity screen) throws Exception {
        GridView grid = screen.findViewById(R.id.gridView);
        waitUntil(() -> grid.getAdapter() != null);
        int shown;
        do {
            shown = grid.getCount();
            grid.setSelection(shown - 1);
            settle();
        } while (grid.getCount() != shown);
        return ids(grid);
    }

    /** The post ids in the grid, in order. */
    private static List<String> ids(GridView grid) {
        return items(grid.getAdapter());
    }

    private static List<String> items(Adapter adapter) {
        List<String> items = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            items.add(adapter.getItem(i).toString());
        }
        return items;
    }

    /** The picture of the strip's entry at the position. */
    private static View category(RecyclerView strip, int position) {
        return strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.profile_image);
    }
}
