package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Opening a post (showpost), as comment, Report and the search grid open it: the post's id. */
@RunWith(RobolectricTestRunner.class)
public class ShowPostTest extends WithServer {

    @Test
    public void showsAnotherUsersPostWithItsTagsAndCountsAndRecordsTheView() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi"), mina = person("Mina");
        store("INSERT INTO follows (userid, followid) VALUES (?, ?)", asha, ravi);
        String post = seedPost(ravi, 1, "At the #beach", "images/beach.jpg", "public");
        store("UPDATE posts SET hashtags='beach,sun' WHERE id=?", post);
        store("INSERT INTO posttags (postid, userid) VALUES (?, ?)", post, mina);
        store("INSERT INTO postlikes (postid, userid) VALUES (?, ?)", post, mina);

        showpost screen = open(asha, post);
        assertEquals("Ravi K", text(screen, R.id.profilename));
        assertEquals("At the #beach", text(screen, R.id.txtreadmoredesc));
        assertEquals("1 Likes", text(screen, R.id.txtlikecount));
        ViewGroup tags = screen.findViewById(R.id.linhashtag);
        assertEquals("#beach", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals("#sun", ((TextView) tags.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txttagged).getVisibility());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.btnremove).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.followbutton).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.imgadduser).getVisibility());

        Intent picture = nextAfter(((ViewGroup) screen.findViewById(R.id.lnphotos)).getChildAt(0));
        assertEquals(imageshow.class.getName(), picture.getComponent().getClassName());
        assertEquals("http://download.app.example/images/beach.jpg", picture.getStringExtra("photurl"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitUntil(() -> asha.equals(value("SELECT userid FROM postviews WHERE postid=?", post)));
        assertEquals("1 Views", text(open(asha, post), R.id.txtviewcount));
    }

    @Test
    public void likesSavesAndSharesThePost() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi");
        String post = seedPost(ravi, 5, "Hello", null, "public");
        showpost screen = open(asha, post);

        screen.findViewById(R.id.btnlike).performClick();
        assertEquals("1 Likes", text(screen, R.id.txtlikecount));
        screen.findViewById(R.id.savepost).performClick();
        waitUntil(() -> "Post saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(asha, value("SELECT userid FROM postlikes WHERE postid=?", post));
        assertEquals(asha, value("SELECT userid FROM savedposts WHERE postid=?", post));

        screen.findViewById(R.id.btnlike).performClick();
        assertEquals("0 Likes", text(screen, R.id.txtlikecount));
        screen.findViewById(R.id.btnshare).performClick();
        choose("Share with followers");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Post Shared Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(value("SELECT userid FROM postlikes WHERE postid=?", post));
        assertEquals("followers", value("SELECT audience FROM posts WHERE sharedfrom=?", post));
    }

    @Test
    public void theOwnerDeletesThePostWhichLeavesTheFeed() throws Exception {
        String asha = person("Asha");
        String post = seedPost(asha, 5, "Soon gone", null, "public");
        showpost screen = open(asha, post);
        assertEquals(View.GONE, screen.findViewById(R.id.followbutton).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.imgadduser).getVisibility());

        screen.findViewById(R.id.btnremove).performClick();
        Intent next = nextAfter(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(mypost.class.getName(), next.getComponent().getClassName());
        assertEquals(View.VISIBLE, openFeed(asha).findViewById(R.id.txtnodata).getVisibility());
        open(asha, post);
        assertEquals("Post not Found", closeAlert());
    }

    @Test
    public void anotherUsersPostIsFollowedAndItsOwnerAskedAndUnaskedToBeABuddy() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi");
        showpost screen = open(asha, seedPost(ravi, 5, "Hello", "", "public"));
        screen.findViewById(R.id.followbutton).performClick();
        waitUntil(() -> asha.equals(value("SELECT userid FROM follows WHERE followid=?", ravi)));

        screen.findViewById(R.id.btnadd).performClick();
        waitUntil(() -> "pending".equals(value("SELECT status FROM buddies WHERE buddyid=?", ravi)));
        assertEquals("Request Sent", text(screen, R.id.btnadd));
        screen.findViewById(R.id.btnadd).performClick();
        waitUntil(() -> value("SELECT id FROM buddies WHERE buddyid=?", ravi) == null);
    }

    @Test
    public void aPrivateOwnersPostOffersNoFollow() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi");
        store("UPDATE users SET privacy=1 WHERE id=?", ravi);
        showpost screen = open(asha, seedPost(ravi, 5, "Hello", null, "public"));
        assertEquals(View.GONE, screen.findViewById(R.id.followbutton).getVisibility());
    }

    @Test
    public void showsTheOwnersPictureFromTheAddressTheFeedsRowHas() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi");
        store("INSERT INTO follows (userid, followid) VALUES (?, ?)", asha, ravi);
        store("INSERT INTO files (path, data) VALUES ('images/ravi.png', ?)", (Object) image("png", 20, 20));
        store("UPDATE users SET profileimage='http://download.example/images/ravi.png' WHERE id=?", ravi);
        seedPost(ravi, 5, "Hello", null, "public");
        PostClassWithAdvertisment row = (PostClassWithAdvertisment) ((ListView) openFeed(asha).findViewById(R.id.lv1)).getItemAtPosition(0);
        assertEquals("http://download.example/images/ravi.png", row.getProfileurl());
        // A failed load leaves Picasso's error picture instead.
        waitUntilPicassoShows(open(asha, row.getPostid()).findViewById(R.id.imgprofile));
    }

    /** showpost of the post for the user, signed in, once the post has loaded (or an alert shows). */
    private static showpost open(String userid, String postid) throws Exception {
        signedIn(userid);
        showpost screen = Robolectric.buildActivity(showpost.class,
                new Intent(RuntimeEnvironment.getApplication(), showpost.class).putExtra("postid", postid)).setup().get();
        waitUntil(() -> !text(screen, R.id.profilename).isEmpty() || ShadowDialog.getLatestDialog() != null);
        return screen;
    }

    private static String text(showpost screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
