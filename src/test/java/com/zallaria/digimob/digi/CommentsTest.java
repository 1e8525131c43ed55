package com.zallaria.digimob.digi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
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

/** A post's comments and replies (comment, reolycomment), who liked it and who is tagged in it, reports. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends WithServer {

    @Test
    public void aCommentIsPostedFromThePostAndCountedOnIt() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi"), mina = person("Mina");
        String post = seedPost(ravi, 5, "Hello", null, "public");
        insert("comments", "postid, userid, text", post, mina, "Nice");
        showpost shown = showpost(asha, post);
        assertEquals("1 Comments", text(shown, R.id.txtcommentcount));

        Activity screen = listed(nextAfter(shown.findViewById(R.id.btncomment)));
        assertEquals(Arrays.asList("Mina K: Nice"), rows(screen));
        // A "~" typed in the comment is dropped, so the fields of the comments read back stay in place.
        type(screen, R.id.editcomment, "Lovely~day");
        Intent back = nextAfter(screen.findViewById(R.id.btnsubmit));
        assertEquals(post, back.getStringExtra("postid"));
        assertEquals("2 Comments", text(showpost(asha, back.getStringExtra("postid")), R.id.txtcommentcount));
        assertEquals(Arrays.asList("Mina K: Nice", "Asha K: Lovelyday"), rows(listed(comments(post))));
        assertEquals(post, value("SELECT typeid FROM notifications WHERE type='4' AND userid=?", ravi));
    }

    @Test
    public void aSecondTapUndoesALikeAndAReplyCountsOnItsCommentWhoseWriterOpensItFromTheNoteAndItsOwnWriterDeletesIt() throws Exception {
        String asha = person("Asha"), mina = person("Mina");
        String post = seedPost(person("Ravi"), 5, "Hello", null, "public");
        String nice = insert("comments", "postid, userid, text", post, mina, "Nice");
        signedIn(asha);
        Activity screen = listed(comments(post));
        row(screen, 0).findViewById(R.id.imglike).performClick();
        waitUntil(() -> "1".equals(value("SELECT COUNT(*) FROM commentlikes WHERE commentid=?", nice)));
        row(screen, 0).findViewById(R.id.imglike).performClick();
        waitUntil(() -> "0".equals(value("SELECT COUNT(*) FROM commentlikes WHERE commentid=?", nice)));

        Intent replies = nextAfter(row(screen, 0).findViewById(R.id.txtreply));
        Activity reply = listed(replies);
        type(reply, R.id.editcomment, "Thanks~");
        reply.findViewById(R.id.btnsubmit).performClick();
        waitUntil(() -> "Reply Added Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reply.isFinishing());
        assertEquals("1 Replies", ((TextView) row(listed(comments(post)), 0).findViewById(R.id.txtreply)).getText().toString());

        signedIn(mina);
        notifications notes = Robolectric.buildActivity(notifications.class,
                new Intent(RuntimeEnvironment.getApplication(), notifications.class)).setup().get();
        ListView noteList = notes.findViewById(R.id.list);
        // A note of the like (type 6) and one of the reply (type 5), both opening the comment's replies.
        waitUntil(() -> noteList.getAdapter() != null && noteList.getAdapter().getCount() == 2);
        int at = ((Note) noteList.getAdapter().getItem(0)).getType().equals("5") ? 0 : 1;
        noteList.performItemClick(noteList.getAdapter().getView(at, null, noteList), at, at);
        Activity opened = listed(nextStarted());
        waitUntil(() -> text(opened, R.id.txtcomment1).equals("Nice"));
        assertEquals("Asha K: Thanks", rows(opened).get(0));
        row(opened, 0).findViewById(R.id.imglike).performClick();
        waitUntil(() -> mina.equals(value("SELECT l.userid FROM commentlikes l JOIN comments c ON c.id=l.commentid WHERE c.parentid=?", nice)));

        // The reply's writer deletes it.
        signedIn(asha);
        Activity own = listed(replies);
        row(own, 0).findViewById(R.id.imgdelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> value("SELECT id FROM comments WHERE parentid=?", nice) == null);
        waitUntil(() -> rows(own).isEmpty());
    }

    @Test
    public void onlyTheWriterIsOfferedTheDeleteWhichTakesTheRepliesToo() throws Exception {
        String asha = person("Asha"), mina = person("Mina");
        String post = seedPost(mina, 5, "Hello", null, "public");
        String mine = insert("comments", "postid, userid, text", post, asha, "Mine");
        insert("comments", "postid, parentid, userid, text", post, mine, mina, "A reply");
        insert("comments", "postid, userid, text", post, mina, "Hers");
        signedIn(asha);
        Activity screen = listed(comments(post));
        assertEquals(View.VISIBLE, row(screen, 0).findViewById(R.id.imgdelete).getVisibility());
        assertEquals(View.GONE, row(screen, 1).findViewById(R.id.imgdelete).getVisibility());

        row(screen, 0).findViewById(R.id.imgdelete).performClick();
        Intent back = nextAfter(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(showpost.class.getName(), back.getComponent().getClassName());
        assertEquals("Comment deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("1", value("SELECT COUNT(*) FROM comments WHERE postid=?", post));
    }

    @Test
    public void commentsPageToTheEnd() throws Exception {
        String asha = person("Asha");
        String post = seedPost(asha, 5, "Hello", null, "public");
        for (int i = 1; i <= 12; i++) {
            insert("comments", "postid, userid, text", post, asha, "c" + i);
        }
        signedIn(asha);
        Activity screen = listed(comments(post));
        ListView list = screen.findViewById(R.id.lv1);
        assertEquals(10, rows(screen).size());
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> rows(screen).size() == 12);
        assertEquals("Asha K: c11", rows(screen).get(10));
        list.setSelection(list.getCount() - 1);
        waitUntil(() -> list.getFooterViewsCount() == 0);
        assertEquals(12, rows(screen).size());
    }

    @Test
    public void whoLikedAndWhoIsTaggedAreListedWithTheirBuddyButtons() throws Exception {
        String asha = person("Asha"), ravi = person("Ravi"), mina = person("Mina"), kiran = person("Kiran");
        String post = seedPost(ravi, 5, "Hello", null, "public");
        store("INSERT INTO postlikes (postid, userid) VALUES (?, ?)", post, mina);
        store("INSERT INTO posttags (postid, userid) VALUES (?, ?), (?, ?)", post, mina, post, kiran);
        String asked = insert("buddies", "userid, buddyid", kiran, asha);
        showpost shown = showpost(asha, post);

        Activity likes = listed(nextAfter(shown.findViewById(R.id.txtlikecount)));
        assertEquals(Arrays.asList("Mina K"), rows(likes));
        row(likes, 0).findViewById(R.id.btnadd).performClick();
        waitUntil(() -> "pending".equals(value("SELECT status FROM buddies WHERE userid=" + asha + " AND buddyid=?", mina)));
        Intent profile = nextAfter(row(likes, 0).findViewById(R.id.textheading));
        assertEquals(buddyprofile.class.getName(), profile.getComponent().getClassName());
        assertEquals(mina, profile.getStringExtra("userid1"));

        Activity tagged = listed(nextAfter(shown.findViewById(R.id.txttagged)));
        assertEquals(Arrays.asList("Mina K", "Kiran K"), rows(tagged));
        assertEquals("Request Sent", ((TextView) row(tagged, 0).findViewById(R.id.btnadd)).getText().toString());
        row(tagged, 1).findViewById(R.id.btnadd).performClick();
        waitUntil(() -> "accepted".equals(value("SELECT status FROM buddies WHERE id=?", asked)));
        row(tagged, 0).findViewById(R.id.btncancel).performClick();
        waitUntil(() -> value("SELECT id FROM buddies WHERE buddyid=?", mina) == null);
    }

    @Test
    public void aPostAndACommentAreReportedWithAReasonOnly() throws Exception {
        String asha = person("Asha");
        String post = seedPost(person("Ravi"), 5, "Hello", null, "public");
        String nice = insert("comments", "postid, userid, text", post, asha, "Nice");
        Activity report = Robolectric.buildActivity(Report.class, nextAfter(showpost(asha, post).findViewById(R.id.txtreport))).setup().get();
        report.findViewById(R.id.btnsubmit).performClick();
        assertEquals("Enter Reason", ((EditText) report.findViewById(R.id.editreason)).getError().toString());
        report.findViewById(R.id.chkspam).performClick();
        type(report, R.id.editreason, "Spam link");
        Intent back = nextAfter(report.findViewById(R.id.btnsubmit));
        assertEquals(post, back.getStringExtra("postid"));
        assertEquals("1 Spam link", value("SELECT CONCAT(category, ' ', reason) FROM postreports WHERE postid=?", post));

        Intent reportComment = nextAfter(row(listed(comments(post)), 0).findViewById(R.id.txtreport));
        Activity reportcomment = Robolectric.buildActivity(Reportcomment.class, reportComment).setup().get();
        reportcomment.findViewById(R.id.chkother).performClick();
        type(reportcomment, R.id.editreason, "Rude");
        reportcomment.findViewById(R.id.btnsubmit).performClick();
        waitUntil(reportcomment::isFinishing);
        assertEquals("6 Rude 1", value("SELECT CONCAT(category, ' ', reason, ' ', ctype) FROM commentreports WHERE commentid=?", nice));
    }

    /** showpost of the post for the user, signed in, once the post has loaded. */
    private static showpost showpost(String userid, String postid) throws Exception {
        signedIn(userid);
        showpost screen = Robolectric.buildActivity(showpost.class,
                new Intent(RuntimeEnvironment.getApplication(), showpost.class).putExtra("postid", postid)).setup().get();
        waitUntil(() -> !text(screen, R.id.profilename).isEmpty());
        return screen;
    }

    /** The comments of the post, as showpost, the feed and the post lists open them. */
    private static Intent comments(String postid) {
        return new Intent(RuntimeEnvironment.getApplication(), comment.class).putExtra("postid", postid);
    }

    /** The list screen the intent names, once its first rows show or it has none. */
    private static Activity listed(Intent open) throws Exception {
        Activity screen = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        waitUntil(() -> !rows(screen).isEmpty() || screen.findViewById(R.id.txtnodata).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static android.widget.HeaderViewListAdapter adapter(Activity screen) {
        return (android.widget.HeaderViewListAdapter) ((ListView) screen.findViewById(R.id.lv1)).getAdapter();
    }

    /** "name: text" of each comment or reply listed, or the name of each person. */
    private static List<String> rows(Activity screen) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter(screen) != null && i < adapter(screen).getCount() - adapter(screen).getFootersCount(); i++) {
            Object item = adapter(screen).getItem(i);
            rows.add(item instanceof CommentClass ? ((CommentClass) item).getFname() + ": " + ((CommentClass) item).getComment()
                    : ((SearchbuddyClass) item).getName());
        }
        return rows;
    }

    private static View row(Activity screen, int position) {
        ListView list = screen.findViewById(R.id.lv1);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
