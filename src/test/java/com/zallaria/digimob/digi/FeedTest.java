package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The feed, as the bottom bar's "post" item opens it. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest extends WithServer {

    @Test
    public void showsTheUsersBuddiesAndFollowedPostsNewestFirstWithTheRequestCount() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi"), mina = person("Mina"), tara = person("Tara");
        store("INSERT INTO buddies (userid, buddyid, status) VALUES (?, ?, 'accepted')", ravi, asha);
        store("INSERT INTO buddies (userid, buddyid) VALUES (?, ?)", tara, asha);
        store("INSERT INTO follows (userid, followid) VALUES (?, ?)", asha, mina);
        seedPost(asha, 5, "mine", null, "public");
        seedPost(ravi, 5, "for buddies", null, "buddies");
        seedPost(mina, 5, "mina to all", null, "public");
        seedPost(mina, 5, "mina to her buddies", null, "buddies");
        seedPost(tara, 5, "a stranger's", null, "public");
        store("INSERT INTO files (path, data) VALUES ('images/asha.png', ?)", (Object) image("png", 20, 20));
        store("UPDATE users SET profileimage='http://download.example/images/asha.png' WHERE id=?", asha);

        feed screen = openFeed(asha);
        assertEquals(Arrays.asList("mina to all", "for buddies", "mine"), feedTexts(screen));
        waitUntil(() -> "1".equals(((TextView) screen.findViewById(R.id.txtfriends)).getText().toString()));
        TextView name = screen.findViewById(R.id.lv1).findViewById(R.id.profilename);
        assertEquals("Mina K", name.getText().toString());
        // The first row offers a new post beside the user's picture.
        waitUntilPicassoShows(screen.findViewById(R.id.lv1).findViewById(R.id.imgprofile1));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "h1000dp") // a screen that shows two rows at once
    public void theUsersOwnPictureShowsOnTheFirstRowOnly() throws Exception {
        String asha = person("Asha");
        seedPost(asha, 5, "one", null, "public");
        seedPost(asha, 5, "two", null, "public");
        store("INSERT INTO files (path, data) VALUES ('images/own.png', ?)", (Object) image("png", 20, 20));
        store("UPDATE users SET profileimage='http://download.example/images/own.png' WHERE id=?", asha);
        ListView list = openFeed(asha).findViewById(R.id.lv1);
        java.util.function.IntPredicate shown = i -> {
            android.graphics.drawable.Drawable d = ((ImageView) list.getChildAt(i).findViewById(R.id.imgprofile1)).getDrawable();
            return d != null && d.getClass().getSimpleName().equals("PicassoDrawable");
        };
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shown.test(0) || shown.test(1);
        });
        assertEquals("true false", shown.test(0) + " " + shown.test(1));
    }

    @Test
    public void pagesAtTheFooterUntilTheLastOneAndSwipeReloadsTheFirst() throws Exception {
        String asha = person("Asha");
        for (int i = 1; i <= 12; i++) {
            seedPost(asha, 5, "post " + i, null, "public");
        }
        feed screen = openFeed(asha);
        ListView list = screen.findViewById(R.id.lv1);
        assertEquals(10, feedTexts(screen).size());
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> feedTexts(screen).size() == 12);
        assertEquals("post 1", feedTexts(screen).get(11));

        list.setSelection(list.getCount() - 1);
        waitUntil(() -> list.getFooterViewsCount() == 0);
        assertEquals(12, feedTexts(screen).size());

        seedPost(asha, 5, "post 13", null, "public");
        Field swipe = SwipeRefreshLayout.class.getDeclaredField("mListener");
        swipe.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) swipe.get(screen.findViewById(R.id.swipeToRefresh))).onRefresh();
        waitUntil(() -> feedTexts(screen).size() == 10 && feedTexts(screen).get(0).equals("post 13"));
    }

    @Test
    public void aLikeCountsOnceAndIsUndone() throws Exception {
        String asha = person("Asha");
        String post = seedPost(asha, 5, "like me", null, "public");
        feed first = openFeed(asha), second = openFeed(asha);
        like(first);
        like(second);
        // The app's calls run one at a time, so the next feed is asked for after both likes.
        feed third = openFeed(asha);
        assertEquals("1", value("SELECT COUNT(*) FROM postlikes WHERE postid=?", post));
        assertEquals("1 Likes", row(third, R.id.txtlikecount));
        assertEquals(R.drawable.fav, third.findViewById(R.id.lv1).findViewById(R.id.btnlike).getTag());

        like(third);
        assertEquals("0 Likes", row(openFeed(asha), R.id.txtlikecount));
        assertEquals("0", value("SELECT COUNT(*) FROM postlikes WHERE postid=?", post));
    }

    @Test
    public void savesAndSharesAPost() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi");
        store("INSERT INTO buddies (userid, buddyid, status) VALUES (?, ?, 'accepted')", asha, ravi);
        String post = seedPost(ravi, 5, "worth keeping", null, "public");
        store("INSERT INTO postlikes (postid, userid) VALUES (?, ?)", post, asha);
        feed screen = openFeed(asha);

        click(screen, R.id.savepost);
        waitUntil(() -> "Post saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(asha, value("SELECT userid FROM savedposts WHERE postid=?", post));
        assertEquals(R.drawable.fav, screen.findViewById(R.id.lv1).findViewById(R.id.btnlike).getTag());

        click(screen, R.id.btnshare);
        choose("Share with public");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Post Shared Successfully".equals(ShadowToast.getTextOfLatestToast()));
        feed again = openFeed(asha);
        assertEquals(Arrays.asList("worth keeping", "worth keeping"), feedTexts(again));
        assertEquals("Asha K Shared Ravi's post", row(again, R.id.txttitle));
        assertEquals(View.VISIBLE, again.findViewById(R.id.lv1).findViewById(R.id.txttitle).getVisibility());
    }

    @Test
    public void theSuggestionsRowShowsTheHomesSuggestionsButBuddiesAndDropsAClosedOne() throws Exception {
        String asha = person("Asha");
        for (int i = 1; i <= 3; i++) {
            seedPost(asha, 5, "post " + i, null, "public");
        }
        String kiran = person("Kiran"), rani = person("Rani");
        store("UPDATE users SET area='Edappally', password='pw' WHERE id IN (?, ?, ?)", asha, kiran, rani);
        // The home suggests the users of Asha's area; one who has become a buddy since is dropped when the feed loads.
        homeDaily(value("SELECT mobile FROM users WHERE id=?", asha), "pw");
        SharedPreferences suggested = RuntimeEnvironment.getApplication().getSharedPreferences("suggested", 0);
        store("INSERT INTO buddies (userid, buddyid, status) VALUES (?, ?, 'accepted')", rani, asha);
        feed screen = openFeed(asha);
        waitUntil(() -> suggested.getString("suggestpeople", "").equals(kiran + "~2~Suggested for you~Kiran K~~1~0~0"));
        ListView list = screen.findViewById(R.id.lv1);
        list.setSelection(2);
        waitUntil(() -> list.getFirstVisiblePosition() == 2);
        ViewGroup suggestions = list.getChildAt(0).findViewById(R.id.recyclerview1);
        waitUntil(() -> suggestions.getChildCount() == 1);
        View kiranCard = suggestions.getChildAt(0);
        assertEquals("Kiran K", ((TextView) kiranCard.findViewById(R.id.txtname)).getText().toString());
        assertEquals("Add Buddy", ((TextView) kiranCard.findViewById(R.id.btnsubmit)).getText().toString());

        kiranCard.findViewById(R.id.imgclose).performClick();
        assertEquals("", suggested.getString("suggestpeople", null));
    }

    @Test
    public void aLiveAdvertOfTheUsersAreaIsMixedInAndOpens() throws Exception {
        String asha = person("Asha");
        store("UPDATE users SET area='Aluva' WHERE id=?", asha);
        for (int i = 1; i <= 4; i++) {
            seedPost(asha, 5, "post " + i, null, "public");
        }
        String columns = "userid, title, description, area, status, expiry";
        String advid = insert("adverts", columns, asha, "Aluva bakery", "Fresh bread", "Aluva", "Active", java.sql.Date.valueOf("2099-01-01"));
        insert("adverts", columns, asha, "Adyar shop", "Shoes", "Adyar", "Active", java.sql.Date.valueOf("2099-01-01"));
        feed screen = openFeed(asha);
        List<PostClassWithAdvertisment> rows = feedPosts(screen);
        assertEquals(Arrays.asList("1", "1", "2", "1", "1"), rows.stream().map(PostClassWithAdvertisment::getPostcatid).collect(Collectors.toList()));
        assertEquals(advid + " Aluva bakery", rows.get(2).getPostid() + " " + rows.get(2).getPosttitle());

        ListView list = screen.findViewById(R.id.lv1);
        list.setSelection(2 + list.getHeaderViewsCount());
        waitUntil(() -> list.getFirstVisiblePosition() == 2 + list.getHeaderViewsCount());
        View advert = list.getChildAt(0);
        assertEquals("Aluva bakery", ((TextView) advert.findViewById(R.id.textheading)).getText().toString());
        Intent open = nextAfter(advert.findViewById(R.id.textheading));
        assertEquals(Scrollingaddshow.class.getName() + " " + advid, open.getComponent().getClassName() + " " + open.getStringExtra("advid"));
    }

    @Test
    public void aPostsRowOpensItsPictureProfileReportLikesCommentsAndTags() throws Exception {
        String asha = person("Asha");
        String post = seedPost(asha, 1, "a picture", "images/sea.jpg", "public");
        feed screen = openFeed(asha);
        ListView list = screen.findViewById(R.id.lv1);
        int[] taps = {R.id.slider, R.id.imgprofile, R.id.profilename, R.id.txtreport, R.id.txtlikecount, R.id.txtcommentcount, R.id.txttagged};
        Class<?>[] screens = {imageshow.class, myprofile.class, myprofile.class, Report.class, postlikelist.class, comment.class, posttaggedlist.class};
        for (int i = 0; i < taps.length; i++) {
            Intent next = nextAfter(list.findViewById(taps[i]));
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(i == 0 ? "http://download.app.example/images/sea.jpg" : i < 3 ? null : post,
                    i == 0 ? next.getStringExtra("photurl") : next.getStringExtra("postid"));
        }
    }

    @Test
    public void tappingAPostsRowOpensItAndTappingTheFooterDoesNothing() throws Exception {
        String asha = person("Asha");
        seedPost(asha, 5, "older", null, "public");
        String post = seedPost(asha, 5, "open me", null, "public");
        ListView list = openFeed(asha).findViewById(R.id.lv1);
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent open = nextStarted();
        assertEquals(showpost.class.getName() + " " + post, open.getComponent().getClassName() + " " + open.getStringExtra("postid"));

        list.performItemClick(list.getAdapter().getView(2, null, list), 2, 0);
        assertEquals(null, started());
    }

    /** The texts of the feed's posts, in order. */
    private static List<String> feedTexts(feed screen) {
        List<String> texts = new ArrayList<>();
        for (PostClassWithAdvertisment post : feedPosts(screen)) {
            texts.add(post.getDescription());
        }
        return texts;
    }

    /** The text of the view in the first row. */
    private static String row(feed screen, int id) {
        return ((TextView) screen.findViewById(R.id.lv1).findViewById(id)).getText().toString();
    }

    private static void click(feed screen, int id) {
        screen.findViewById(R.id.lv1).findViewById(id).performClick();
    }

    private static void like(feed screen) {
        click(screen, R.id.btnlike);
    }
}
