package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The post lists: my posts and saved posts (from myprofile), tagged posts, a buddy's posts (from buddyprofile). */
@RunWith(RobolectricTestRunner.class)
public class PostListsTest extends WithServer {

    @Test
    public void myPostsRowsOpenTheirScreensAndAreLikedSavedSharedAndDeleted() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi");
        seedPost(ravi, 5, "not mine", null, "public");
        store("INSERT INTO posts (userid, kind, text, sharedfrom) SELECT ?, 5, text, id FROM posts WHERE userid=?", asha, ravi);
        String share = value("SELECT id FROM posts WHERE userid=?", asha);
        String post = seedPost(asha, 5, "mine", null, "public");
        signedIn(asha);
        Activity screen = open(mypost.class, new Intent());
        assertEquals(Arrays.asList("mine", "not mine"), texts(screen));

        Intent opened = nextAfter(row(screen, 1).findViewById(R.id.txttitle));
        assertEquals(showpost.class.getName(), opened.getComponent().getClassName());
        assertEquals(share, opened.getStringExtra("postid"));
        int[] taps = {R.id.btncomment, R.id.txtcommentcount, R.id.txtlikecount, R.id.txttagged, R.id.txtreport, R.id.imgprofile};
        Class<?>[] screens = {comment.class, comment.class, postlikelist.class, posttaggedlist.class, Report.class, myprofile.class};
        for (int i = 0; i < taps.length; i++) {
            assertEquals(screens[i].getName(), nextAfter(row(screen, 0).findViewById(taps[i])).getComponent().getClassName());
        }

        row(screen, 0).findViewById(R.id.btnlike).performClick();
        row(screen, 0).findViewById(R.id.savepost).performClick();
        waitUntil(() -> "Post saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(asha, value("SELECT userid FROM postlikes WHERE postid=?", post));
        assertEquals(asha, value("SELECT userid FROM savedposts WHERE postid=?", post));
        row(screen, 0).findViewById(R.id.btnshare).performClick();
        choose("Share with followers");
        yes();
        waitUntil(() -> "Post Shared Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("followers", value("SELECT audience FROM posts WHERE sharedfrom=?", post));

        row(screen, 0).findViewById(R.id.btnremove).performClick();
        yes();
        waitUntil(() -> "Post Deleted".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(value("SELECT id FROM posts WHERE id=?", post));
        assertEquals(Arrays.asList("not mine"), texts(screen));
    }

    @Test
    public void savedPostsListTheUsersSavesAndAnUnsaveTakesOneOff() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi");
        String first = seedPost(ravi, 5, "first", null, "public");
        String second = seedPost(ravi, 5, "second", null, "public");
        seedPost(ravi, 5, "not saved", null, "public");
        store("INSERT INTO savedposts (postid, userid) VALUES (?, ?), (?, ?)", first, asha, second, asha);
        signedIn(asha);
        Activity screen = open(savedpost.class, new Intent());
        assertEquals(Arrays.asList("second", "first"), texts(screen));

        row(screen, 0).findViewById(R.id.savepost).performClick();
        waitUntil(() -> "Post unsaved".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(value("SELECT userid FROM savedposts WHERE postid=?", second));
        // The row keeps its like flag ("like,save").
        assertEquals("0,0", ((PostClassWithAdvertisment) ((ListView) screen.findViewById(R.id.lv1)).getAdapter().getItem(0)).getCurrentlike());
        assertEquals(Arrays.asList("first"), texts(open(savedpost.class, new Intent())));
    }

    @Test
    public void savedPostsRowsOpenTheirScreensAndAreShared() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi");
        String post = seedPost(ravi, 5, "kept", null, "public");
        store("INSERT INTO savedposts (postid, userid) VALUES (?, ?)", post, asha);
        signedIn(asha);
        Activity screen = open(savedpost.class, new Intent());
        assertEquals(Arrays.asList("comment " + post, "comment " + post, "postlikelist " + post, "posttaggedlist " + post, "Report " + post,
                "buddyprofile " + ravi, "showpost " + post), opened(screen, R.id.btncomment, R.id.txtcommentcount, R.id.txtlikecount,
                R.id.txttagged, R.id.txtreport, R.id.profilename, R.id.txttitle));
        row(screen, 0).findViewById(R.id.btnshare).performClick();
        choose("Share with public");
        yes();
        waitUntil(() -> "Post Shared Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("public", value("SELECT audience FROM posts WHERE sharedfrom=?", post));
    }

    @Test
    public void myTaggedPostsRowsOpenTheirScreensAndAreLikedAndSaved() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi");
        String post = seedPost(ravi, 5, "with asha", null, "public");
        store("INSERT INTO posttags (postid, userid) VALUES (?, ?)", post, asha);
        signedIn(asha);
        Activity screen = open(mytaggedpost.class, new Intent().putExtra("buddyid", asha));
        assertEquals(Arrays.asList("comment " + post, "posttaggedlist " + post, "buddyprofile " + ravi),
                opened(screen, R.id.btncomment, R.id.txttagged, R.id.imgprofile));
        row(screen, 0).findViewById(R.id.btnlike).performClick();
        row(screen, 0).findViewById(R.id.savepost).performClick();
        waitUntil(() -> "Post saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(asha, value("SELECT userid FROM postlikes WHERE postid=?", post));
        assertEquals(asha, value("SELECT userid FROM savedposts WHERE postid=?", post));
        assertEquals("1,1", flags(screen));
    }

    @Test
    public void aBuddysTaggedAndOwnPostsRowsOpenTheirScreensAndASaveKeepsTheLike() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi"), mina = person("Mina");
        store("INSERT INTO buddies (userid, buddyid, status) VALUES (?, ?, 'accepted')", ravi, asha);
        String tagged = seedPost(mina, 5, "ravi tagged", null, "public"), own = seedPost(ravi, 5, "ravi alone", null, "public");
        store("INSERT INTO posttags (postid, userid) VALUES (?, ?)", tagged, ravi);
        store("INSERT INTO postlikes (postid, userid) VALUES (?, ?)", tagged, asha);
        signedIn(asha);
        buddyprofile profile = Robolectric.buildActivity(buddyprofile.class, new Intent().putExtra("userid1", ravi)).setup().get();
        waitUntil(() -> ((TextView) profile.findViewById(R.id.txtname)).getText().length() > 0);

        Activity list = open(taggedpost.class, nextAfter(profile.findViewById(R.id.imgbuddylist)));
        assertEquals(Arrays.asList("comment " + tagged, "postlikelist " + tagged, "Report " + tagged, "buddyprofile " + mina),
                opened(list, R.id.btncomment, R.id.txtlikecount, R.id.txtreport, R.id.profileuserid));
        row(list, 0).findViewById(R.id.savepost).performClick();
        waitUntil(() -> "Post saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1,1", flags(list));

        Activity posts = open(buddypost.class, nextAfter(profile.findViewById(R.id.imgmypost)));
        assertEquals(Arrays.asList("comment " + own, "posttaggedlist " + own, "buddyprofile " + ravi, "showpost " + own),
                opened(posts, R.id.txtcommentcount, R.id.txttagged, R.id.imgprofile, R.id.txttitle));
    }

    @Test
    public void eachListsPictureAndPlayIconOpenTheirPlayer() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi");
        store("INSERT INTO buddies (userid, buddyid, status) VALUES (?, ?, 'accepted')", ravi, asha);
        String gif = seedPost(ravi, 3, "a gif", "videos/dance.mp4", "public");
        store("INSERT INTO savedposts (postid, userid) VALUES (?, ?)", gif, asha);
        store("INSERT INTO posttags (postid, userid) VALUES (?, ?), (?, ?)", gif, asha, gif, ravi);
        signedIn(asha);
        buddyprofile profile = Robolectric.buildActivity(buddyprofile.class, new Intent().putExtra("userid1", ravi)).setup().get();
        waitUntil(() -> ((TextView) profile.findViewById(R.id.txtname)).getText().length() > 0);
        List<Activity> lists = new ArrayList<>(Arrays.asList(open(savedpost.class, new Intent()),
                open(mytaggedpost.class, new Intent().putExtra("buddyid", asha)), open(taggedpost.class,
                nextAfter(profile.findViewById(R.id.imgbuddylist))), open(buddypost.class, nextAfter(profile.findViewById(R.id.imgmypost)))));
        signedIn(ravi);
        lists.add(open(mypost.class, new Intent()));
        for (Activity list : lists) {
            assertEquals(Arrays.asList("gifplay null", "gifplay null"), opened(list, R.id.slider, R.id.imgvideo));
        }
        // buddypost's play icon hands gifplay the whole "video,video" content; gifplay plays its last address.
        gifplay player = Robolectric.buildActivity(gifplay.class, nextAfter(row(lists.get(3), 0).findViewById(R.id.imgvideo))).setup().get();
        assertEquals("http://download.videohost.example/videos/dance.mp4",
                org.robolectric.Shadows.shadowOf((android.widget.VideoView) player.findViewById(R.id.videoview)).getVideoURIString());
        store("UPDATE posts SET kind=4, thumb='images/dance.jpg' WHERE id=?", gif);
        Activity posts = open(buddypost.class, nextAfter(profile.findViewById(R.id.imgmypost)));
        assertEquals("http://download.videohost.example/videos/dance.mp4", nextAfter(row(posts, 0).findViewById(R.id.slider)).getStringExtra("videourl"));
    }

    @Test
    public void taggedPostsOfTheUserPageToTheEndAndABuddysTaggedAndOwnPostsShow() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi"), mina = person("Mina");
        store("INSERT INTO buddies (userid, buddyid, status) VALUES (?, ?, 'accepted')", ravi, asha);
        for (int i = 1; i <= 11; i++) {
            store("INSERT INTO posttags (postid, userid) VALUES (?, ?)", seedPost(i == 11 ? ravi : mina, 5, "tag " + i, null, "public"), asha);
        }
        store("INSERT INTO posttags (postid, userid) VALUES (?, ?)", seedPost(mina, 5, "ravi tagged", null, "public"), ravi);
        seedPost(ravi, 5, "ravi alone", null, "buddies");
        signedIn(asha);

        Activity mine = open(mytaggedpost.class, new Intent().putExtra("buddyid", asha));
        ListView list = mine.findViewById(R.id.lv1);
        assertEquals(10, texts(mine).size());
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> texts(mine).size() == 11);
        assertEquals("tag 1", texts(mine).get(10));

        buddyprofile profile = Robolectric.buildActivity(buddyprofile.class, new Intent().putExtra("userid1", ravi)).setup().get();
        waitUntil(() -> ((TextView) profile.findViewById(R.id.txtname)).getText().length() > 0);
        Intent tagged = nextAfter(profile.findViewById(R.id.imgbuddylist));
        assertEquals(taggedpost.class.getName(), tagged.getComponent().getClassName());
        assertEquals(Arrays.asList("ravi tagged"), texts(open(taggedpost.class, tagged)));
        Intent own = nextAfter(profile.findViewById(R.id.imgmypost));
        assertEquals(buddypost.class.getName(), own.getComponent().getClassName());
        assertEquals(Arrays.asList("ravi alone", "tag 11"), texts(open(buddypost.class, own)));
    }

    /** The screen from the intent its caller sends, once its first page shows or it has none. */
    private static Activity open(Class<? extends Activity> screen, Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        ListView list = a.findViewById(R.id.lv1);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount()
                || a.findViewById(R.id.txtnodata).getVisibility() == View.VISIBLE);
        return a;
    }

    /** The texts of the listed posts, in order. */
    private static List<String> texts(Activity screen) {
        ListView list = screen.findViewById(R.id.lv1);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            texts.add(((PostClassWithAdvertisment) list.getAdapter().getItem(i)).getDescription());
        }
        return texts;
    }

    /** Taps each view of the first row: the screens it opens, each as its name and the post (or user) it names. */
    private static List<String> opened(Activity screen, int... taps) throws Exception {
        List<String> opened = new ArrayList<>();
        for (int tap : taps) {
            Intent next = nextAfter(row(screen, 0).findViewById(tap));
            opened.add(next.getComponent().getClassName().replaceAll(".*\\.", "") + " "
                    + (next.hasExtra("postid") ? next.getStringExtra("postid") : next.getStringExtra("userid1")));
        }
        return opened;
    }

    /** The first row's "liked,saved" flags. */
    private static String flags(Activity screen) {
        return ((PostClassWithAdvertisment) ((ListView) screen.findViewById(R.id.lv1)).getAdapter().getItem(0)).getCurrentlike();
    }

    private static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.lv1);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
