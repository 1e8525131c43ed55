package com.zallaria.digimob.server;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The web methods of the server stand-in. Each public method is the web method of the same name:
 * {@code String m(String[] f)} gets the "android" parameter split at "~" (empty fields kept),
 * {@code String m(Map<String, String> p)} gets every parameter by name. Each answers the text the app's caller parses.
 * A new instance serves each call, with its own connection to the store.
 */
public class WebMethods {
    private final StubServer server;
    private final Connection c;

    WebMethods(StubServer server, Connection c) {
        this.server = server;
        this.c = c;
    }

    // ---- account ----

    /** welcome: userid~token. */
    public String updatedevice(String[] f) throws SQLException {
        return update("UPDATE users SET token=? WHERE id=?", f[1], f[0]) > 0 ? "success" : "fail";
    }

    /** login (new account): ANDROID_ID. "deviceexists" when an account is bound to this device. */
    public String checkdevice(String[] f) throws SQLException {
        return value("SELECT id FROM users WHERE device=?", f[0]) != null ? "deviceexists" : "success";
    }

    /**
     * login: mobile~password~device. "success~emailver~userid~fname"; a bare "success" when the device sent is
     * bound to another account (the app shows "Invalid Device"); "deactivate"; "invalid username & Password".
     */
    public String login(String[] f) throws SQLException {
        String[] u = row("SELECT id, password, active, emailver, fname FROM users WHERE mobile=?", mobile(f[0]));
        if (u == null || !u[1].equals(f[1])) {
            return "invalid username & Password";
        }
        if (!u[2].equals("1")) {
            return "deactivate";
        }
        if (value("SELECT id FROM users WHERE device=? AND id<>?", f[2], u[0]) != null) {
            return "success";
        }
        return "success~" + u[3] + "~" + u[0] + "~" + u[4];
    }

    /** register: mobile. "deviceexists" when the number has an account. */
    public String checkmobile(String[] f) throws SQLException {
        return value("SELECT id FROM users WHERE mobile=?", mobile(f[0])) != null ? "deviceexists" : "success";
    }

    /** register: otp~mobile (the app makes the OTP and checks it itself). The SMS goes to the outbox. */
    public String sendotp(String[] f) {
        if (f.length < 2 || f[0].isEmpty() || f[1].isEmpty()) {
            return "error";
        }
        server.outbox().add(new String[]{mobile(f[1]), "Welcome to DigiMob Services,\nYour otp is  " + f[0] + " \nNever Share this to Anyone"});
        return "success";
    }

    /** regireferance, advreferel, renewrefer: a referral code. "deviceexists" when it is an account's code, else "success". */
    public String checreferal(String[] f) throws SQLException {
        return value("SELECT id FROM users WHERE refcode=UPPER(?)", f[0].trim()) != null ? "deviceexists" : "success";
    }

    /**
     * register2: fname,lname,mobile,email,device,password,devicename,refer,token joined by ",".
     * "success", "userexists" (mobile taken), "email" (email taken), "fail" (not 9 fields: a "," in a value).
     * Credits the sign-up bonus, and the referral bonus to the owner of the code given.
     */
    public String registration2(Map<String, String> p) throws SQLException {
        String[] f = p.get("android").split(",", -1);
        if (f.length != 9) {
            return "fail";
        }
        if (value("SELECT id FROM users WHERE mobile=?", mobile(f[2])) != null) {
            return "userexists";
        }
        if (!f[3].isEmpty() && value("SELECT id FROM users WHERE LOWER(email)=LOWER(?)", f[3]) != null) {
            return "email";
        }
        String referrer = value("SELECT id FROM users WHERE refcode=UPPER(?)", f[7].trim());
        PreparedStatement ps = c.prepareStatement("INSERT INTO users (fname, lname, mobile, email, device, password,"
                + " devicename, referredby, token, emailver) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
        bind(ps, f[0], f[1], mobile(f[2]), f[3], f[4], f[5], f[6], referrer, f[8], f[3].isEmpty() ? "0" : "1");
        ps.executeUpdate();
        ResultSet keys = ps.getGeneratedKeys();
        keys.next();
        String id = keys.getString(1);
        credit(id, value("SELECT val FROM settings WHERE name='signupbonus'"), "Sign Up Bonus");
        if (referrer != null) {
            credit(referrer, value("SELECT val FROM settings WHERE name='referralbonus'"), "Referral Bonus: " + f[0] + " " + f[1]);
        }
        return "success";
    }

    /** checkpass: mobile~device~password. "success", "Password" (wrong), "fail" (no account). */
    public String checkpass(String[] f) throws SQLException {
        String[] u = row("SELECT id, password FROM users WHERE mobile=?", mobile(f[0]));
        if (u == null) {
            return "fail";
        }
        return u[1].equals(f[2]) ? "success" : "Password";
    }

    /** forgotpass1, checkpass1: mobile~newpassword. "success", "exists" (same as the old one), "fail". */
    public String changepass(String[] f) throws SQLException {
        String[] u = row("SELECT id, password FROM users WHERE mobile=?", mobile(f[0]));
        if (u == null) {
            return "fail";
        }
        if (u[1].equals(f[1])) {
            return "exists";
        }
        update("UPDATE users SET password=? WHERE id=?", f[1], u[0]);
        return "success";
    }

    /** chdevice: mobile~device~password~devicename. Binds the account to this device. "success", "Password", "fail". */
    public String changedevice(String[] f) throws SQLException {
        String[] u = row("SELECT id, password FROM users WHERE mobile=?", mobile(f[0]));
        if (u == null) {
            return "fail";
        }
        if (!u[1].equals(f[2])) {
            return "Password";
        }
        update("UPDATE users SET device=?, devicename=? WHERE id=?", f[1], f[3], u[0]);
        return "success";
    }

    // ---- settings, info, feedback, notifications ----

    /** setting: userid. "success~1" for a private profile, "success~0" otherwise; "fail" (no account). */
    public String getprivacy(String[] f) throws SQLException {
        String privacy = value("SELECT privacy FROM users WHERE id=?", f[0]);
        return privacy == null ? "fail" : "success~" + privacy;
    }

    /** setting: userid~flag (1 private, 0 public). "success", "fail". */
    public String updateprivacy(String[] f) throws SQLException {
        return update("UPDATE users SET privacy=? WHERE id=?", f[1], f[0]) > 0 ? "success" : "fail";
    }

    /** setting, NewAppWidget: userid~flag (1 the widget is shown, 0 not; setting sends 0 on deactivating). "success", "fail". */
    public String updateiswidget(String[] f) throws SQLException {
        return update("UPDATE users SET iswidget=? WHERE id=?", f[1], f[0]) > 0 ? "success" : "fail";
    }

    /** setting: userid. Deactivates the account: login answers "deactivate" from then on. "success", "fail". */
    public String deactivate(String[] f) throws SQLException {
        return update("UPDATE users SET active=0 WHERE id=?", f[0]) > 0 ? "success" : "fail";
    }

    /**
     * feedback: happy~sad~comment~userid (a "~" typed in the comment splits it further). "success"; "fail" unless
     * exactly one face is 1 and the comment is not empty.
     */
    public String feedback(String[] f) throws SQLException {
        String comment = f.length < 4 ? "" : String.join("~", java.util.Arrays.copyOfRange(f, 2, f.length - 1));
        if (comment.isEmpty() || !(f[0] + f[1]).matches("10|01")) {
            return "fail";
        }
        update("INSERT INTO feedback (userid, happy, sad, comment) VALUES (?, ?, ?, ?)", f[f.length - 1], f[0], f[1], comment);
        return "success";
    }

    /**
     * notifications: lastnoteid~userid. The user's notes after that id, oldest first (the app keeps the last id
     * as where the next fetch starts): "success~" then id~date~message~type~typeid~extra for each; "nf" when none.
     */
    public String getnotification(String[] f) throws SQLException {
        StringBuilder out = new StringBuilder();
        for (String[] n : rows("SELECT id, FORMATDATETIME(date, 'dd-MM-yyyy hh:mm a'), message, type, typeid, extra"
                + " FROM notifications WHERE userid=? AND id>? ORDER BY id", f[1], f[0])) {
            out.append("~").append(String.join("~", n));
        }
        return out.length() == 0 ? "nf" : "success" + out;
    }

    /**
     * Stores a note for a user; the notifications screen fetches it (getnotification) and a tap on it opens what
     * its type names. Other groups' web methods call it where their work tells the user something.
     *
     * @param userid  the user the note is for
     * @param type    what a tap opens, with typeid:
     *                "2" a post (showpost; typeid the postid): a like of the user's post;
     *                "3" a person (typeid the note's own userid opens friendrequest: a buddy request received;
     *                any other user's id opens buddyprofile of that user: a request accepted);
     *                "4" the comments of a post (comment; typeid the postid): a comment on the user's post;
     *                "5" or "6" the replies of a comment (reolycomment; typeid the commentid): a reply, a like of a
     *                comment; "7" the daily offers (dailyoffer; typeid the advert id): an advert's state (approved,
     *                rejected, expiring), which the admin's side notes: no web method here stores it. Any other type
     *                is listed and opens nothing.
     * @param typeid  the id the screen is opened with, as above (not empty)
     * @param message the text shown (a "~" in it becomes "-": the app splits the answer at "~")
     */
    void note(String userid, String type, String typeid, String message) throws SQLException {
        update("INSERT INTO notifications (userid, type, typeid, message) VALUES (?, ?, ?, ?)",
                userid, type, typeid, message.replace('~', '-'));
    }

    // ---- posts ----

    /**
     * The columns of a post that the post answers read, ?1 the viewer: 0 id, 1 owner, 2 kind, 3 text, 4 media, 5 thumb,
     * 6 hashtags, 7 owner's name, 8 username, 9 picture, 10 likes, 11 views, 12 liked, 13 saved, 14 tags, 15 date,
     * 16 first name of the shared post's owner, 17 comments (replies not counted).
     */
    private static final String POST = "SELECT p.id, p.userid, p.kind, p.text, p.media, p.thumb, p.hashtags,"
            + " TRIM(CONCAT(u.fname, ' ', u.lname)), u.username, u.profileimage,"
            + " (SELECT COUNT(*) FROM postlikes l WHERE l.postid=p.id), (SELECT COUNT(*) FROM postviews v WHERE v.postid=p.id),"
            + " (SELECT COUNT(*) FROM postlikes l WHERE l.postid=p.id AND l.userid=?1),"
            + " (SELECT COUNT(*) FROM savedposts s WHERE s.postid=p.id AND s.userid=?1),"
            + " (SELECT COUNT(*) FROM posttags t WHERE t.postid=p.id), FORMATDATETIME(p.created, 'dd MMM yyyy hh:mm a'),"
            + " (SELECT o.fname FROM posts q JOIN users o ON o.id=q.userid WHERE q.id=p.sharedfrom),"
            + " (SELECT COUNT(*) FROM comments c WHERE c.postid=p.id AND c.parentid IS NULL)"
            + " FROM posts p JOIN users u ON u.id=p.userid";

    /**
     * feed: cursor~userid, the cursor "0" for the first page, else the last post id of the page before. Ten posts
     * older than the cursor, newest first, of the user, the posts the user is tagged in, buddies' posts and the
     * public posts and shares of followed users, leaving out users blocked either way. Each post is 16 fields:
     * "1" (a post, not an advert), kind","tagged ("2" when buddies are tagged, else "1"), id, hashtags, text,
     * content url (a video's "thumbnail,video"), picture, name, username, "liked,saved", likes, comments, views,
     * date, owner id, title ("... Shared ...'s post" for a share). An advert row is "2", "0", advert id, title,
     * description, cover url, "", "", ratings, "0,0", likes, rating word, views, "", owner id, average rating.
     * "success~" and the rows, or "nf" past the last.
     */
    public String postfeed(String[] f) throws SQLException {
        String feed = " WHERE (p.userid=?1"
                + " OR EXISTS (SELECT 1 FROM posttags t WHERE t.postid=p.id AND t.userid=?1)"
                + " OR EXISTS (SELECT 1 FROM buddies d WHERE d.status='accepted'"
                + " AND ((d.userid=?1 AND d.buddyid=p.userid) OR (d.buddyid=?1 AND d.userid=p.userid)))"
                + " OR (p.audience<>'buddies' AND EXISTS (SELECT 1 FROM follows w WHERE w.userid=?1 AND w.followid=p.userid)))"
                + " AND NOT EXISTS (SELECT 1 FROM blocks b WHERE (b.userid=p.userid AND b.blockedid=?1)"
                + " OR (b.userid=?1 AND b.blockedid=p.userid))";
        List<String[]> posts = rows(POST + feed + " AND (?2=0 OR p.id<?2) ORDER BY p.id DESC LIMIT 10", f[1], f[0]);
        if (posts.isEmpty()) {
            return "nf";
        }
        // One live advert of the user's area a page, in turn by page, in the page's middle (never its last row:
        // the last row's id is the next page's cursor).
        int page = Integer.parseInt(value("SELECT COUNT(*) FROM posts p" + feed + " AND ?2<>0 AND p.id>=?2", f[1], f[0])) / 10;
        List<String[]> adverts = rows("SELECT a.id, a.title, a.description, a.cover, a.userid, " + COUNTS + " FROM adverts a"
                + " JOIN users u ON u.area=a.area WHERE u.id=? AND " + LIVE + " ORDER BY a.id", f[1]);
        StringBuilder out = new StringBuilder("success");
        for (int i = 0; i < posts.size(); i++) {
            if (i == posts.size() / 2 && i > 0 && !adverts.isEmpty()) {
                String[] a = adverts.get(page % adverts.size());
                java.math.BigDecimal rating = new java.math.BigDecimal(a[7]);
                appendFields(out, "2", "0", a[0], a[1], a[2], a[3] == null ? "" : mediaUrl("cover", a[3]), "", "", a[8],
                        "0,0", a[5], ratingWord(rating), a[6], "", a[4], money(rating));
            }
            appendListPost(out, posts.get(i));
        }
        return out.toString();
    }

    /** A post (a row of POST) as the 16 fields of a post list's row: the feed's, and my, saved and tagged posts'. */
    private static void appendListPost(StringBuilder out, String[] p) {
        String title = p[16] == null ? p[7] + " posted" : p[7] + " Shared " + p[16] + "'s post";
        appendFields(out, "1", p[2] + "," + (p[14].equals("0") ? "1" : "2"), p[0], p[6], p[3], postContent(p, true), p[9] == null ? "" : p[9],
                p[7], p[8], p[12] + "," + p[13], p[10] + " Likes", p[17] + " Comments", p[11] + " Views", p[15], p[1], title);
    }

    /**
     * showpost: postid~userid. "success~" and 21 fields: owner id, kind, id, title (with "shared" or "tagged"), text,
     * content url(s), picture, name, username, liked, likes, comments, views, date, saved, owner id, hashtags, buddy
     * ("1" buddies, "2" request sent), following ("1" too on one's own post, which offers no follow), "bl" when
     * blocked either way, the owner's privacy ("1" private: no follow button). "notfound" when there is no such post.
     */
    public String singlepost(String[] f) throws SQLException {
        String[] p = row(POST + " WHERE p.id=?2", f[1], f[0]);
        if (p == null) {
            return "notfound";
        }
        String me = f[1];
        String buddy = value("SELECT CASE WHEN status='accepted' THEN '1' WHEN userid=?1 THEN '2' ELSE '0' END FROM buddies"
                + " WHERE (userid=?1 AND buddyid=?2) OR (userid=?2 AND buddyid=?1) ORDER BY status", me, p[1]);
        boolean follows = me.equals(p[1]) || value("SELECT userid FROM follows WHERE userid=? AND followid=?", me, p[1]) != null;
        boolean blocked = value("SELECT userid FROM blocks WHERE (userid=?1 AND blockedid=?2) OR (userid=?2 AND blockedid=?1)", me, p[1]) != null;
        String title = p[16] != null ? p[7] + " shared " + p[16] + "'s post"
                : !p[14].equals("0") ? p[7] + " tagged " + p[14] + " buddies" : p[7] + " posted";
        StringBuilder out = new StringBuilder("success");
        appendFields(out, p[1], p[2], p[0], title, p[3], postContent(p, false), p[9] == null ? "" : p[9], p[7], p[8], p[12], p[10] + " Likes",
                p[17] + " Comments", p[11] + " Views", p[15], p[13], p[1], p[6], buddy == null ? "0" : buddy, follows ? "1" : "0",
                blocked ? "bl" : "0", value("SELECT privacy FROM users WHERE id=?", p[1]));
        return out.toString();
    }

    /**
     * feed, showpost: userid~postid~1 to like, ~0 to unlike; a user's like counts once, and notes the owner of another's
     * post (type 2). "success", "fail" (no post).
     */
    public String postlike(String[] f) throws SQLException {
        String owner = value("SELECT userid FROM posts WHERE id=?", f[1]);
        if (f[2].equals("1") && owner != null && !owner.equals(f[0])
                && value("SELECT userid FROM postlikes WHERE postid=? AND userid=?", f[1], f[0]) == null) {
            note(owner, "2", f[1], fullName(f[0]) + " liked your post");
        }
        return markPost("postlikes", f[0], f[1], f[2].equals("1"));
    }

    /** feed, showpost: userid~postid~1 to save, ~0 to unsave. "success", "fail" (no post). */
    public String savepost(String[] f) throws SQLException {
        return markPost("savedposts", f[0], f[1], f[2].equals("1"));
    }

    /** showpost, 15 s after another user's post opened: userid~postid. Each user's view counts once. */
    public String postview(String[] f) throws SQLException {
        return markPost("postviews", f[0], f[1], true);
    }

    /** feed, showpost: userid~postid~0 (with followers) or ~1 (public). A post of the user's own, its content the shared one's. */
    public String sharepost(String[] f) throws SQLException {
        return update("INSERT INTO posts (userid, kind, text, media, thumb, hashtags, audience, sharedfrom)"
                + " SELECT ?, kind, text, media, thumb, hashtags, ?, COALESCE(sharedfrom, id) FROM posts WHERE id=?",
                f[0], f[2].equals("0") ? "followers" : "public", f[1]) > 0 ? "success" : "fail";
    }

    /** showpost (owner): postid. The post with its tags, likes, saves, views and comments; "success" or "fail". */
    public String deletepost(String[] f) throws SQLException {
        for (String table : new String[]{"posttags", "postlikes", "savedposts", "postviews", "comments"}) {
            update("DELETE FROM " + table + " WHERE postid=?", f[0]);
        }
        return update("DELETE FROM posts WHERE id=?", f[0]) > 0 ? "success" : "fail";
    }

    /** feed, the feed's first row: userid. The URL of the user's picture, "" when none. */
    public String getprofileurl(String[] f) throws SQLException {
        String url = value("SELECT profileimage FROM users WHERE id=?", f[0]);
        return url == null ? "" : url;
    }

    /** feed: userid. "success~N", N the buddy requests waiting for the user. */
    public String reqfriendscount(String[] f) throws SQLException {
        return "success~" + value("SELECT COUNT(*) FROM buddies WHERE buddyid=? AND status='pending'", f[0]);
    }

    /** posttype's tag list: userid. "success~" and id~name~picture URL of each buddy, by name; "nf" when none. */
    public String tagbuddylist(String[] f) throws SQLException {
        List<String[]> buddies = rows("SELECT u.id, TRIM(CONCAT(u.fname, ' ', u.lname)), u.profileimage FROM buddies d"
                + " JOIN users u ON u.id=CASE WHEN d.userid=?1 THEN d.buddyid ELSE d.userid END"
                + " WHERE d.status='accepted' AND (d.userid=?1 OR d.buddyid=?1) ORDER BY 2", f[0]);
        if (buddies.isEmpty()) {
            return "nf";
        }
        StringBuilder out = new StringBuilder("success");
        for (String[] b : buddies) {
            appendFields(out, b[0], b[1], b[2] == null ? "" : b[2]);
        }
        return out.toString();
    }

    /**
     * posttype: userid~kind~audience ("1" public, "2" buddies)~text~tagged ids (comma-separated)~media~extension~
     * thumbnail. Media in Base64: kind 1 a JPEG, 2 JPEGs (comma-separated), 3 a .gif or .mp4 file, 4 an .mp4 file
     * and its JPEG thumbnail (3 and 4 with the file's extension); kind 5 (text only) none. Stores the files under images/ or videos/, the
     * post with the #words of its text, and its tags. "success"; "fail" without text (kind 5) or media, or user.
     */
    public String createpost(String[] f) throws SQLException {
        int kind = Integer.parseInt(f[1]);
        if (value("SELECT id FROM users WHERE id=?", f[0]) == null || kind < 1 || kind > 5
                || (kind == 5 ? f[3].trim().isEmpty() : f[5].isEmpty())) {
            return "fail";
        }
        java.util.Set<String> hashtags = new java.util.LinkedHashSet<>();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#(\\w+)").matcher(f[3]);
        while (m.find()) {
            hashtags.add(m.group(1));
        }
        PreparedStatement ps = c.prepareStatement("INSERT INTO posts (userid, kind, text, audience, hashtags) VALUES (?, ?, ?, ?, ?)",
                Statement.RETURN_GENERATED_KEYS);
        bind(ps, f[0], kind, f[3], f[2].equals("2") ? "buddies" : "public", String.join(",", hashtags));
        ps.executeUpdate();
        ResultSet keys = ps.getGeneratedKeys();
        keys.next();
        String id = keys.getString(1);
        List<String> media = new ArrayList<>();
        String ext = kind == 3 || kind == 4 ? f[6].toLowerCase() : ".jpg";
        String[] files = f[5].split(",");
        for (int i = 0; kind != 5 && i < files.length; i++) {
            media.add(storeMedia((ext.equals(".mp4") ? "videos/post" : "images/post") + id + "_" + (i + 1) + ext, files[i]));
        }
        String thumb = kind == 4 && !f[7].isEmpty() ? storeMedia("images/post" + id + "_thumb.jpg", f[7]) : null;
        update("UPDATE posts SET media=?, thumb=? WHERE id=?", media.isEmpty() ? null : String.join(",", media), thumb, id);
        for (String tagged : f[4].isEmpty() ? new String[0] : f[4].split(",")) {
            update("MERGE INTO posttags (postid, userid) KEY (postid, userid) SELECT ?, id FROM users WHERE id=?", id, tagged);
        }
        return "success";
    }

    /** Where the app loads a stored file from: pictures from the image host, videos from the one shovideo names. */
    private static String mediaUrl(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        return (path.startsWith("videos/") ? "http://download.videohost.example/" : "http://download.app.example/") + path;
    }

    /**
     * A post's file URLs, comma-separated; with its thumbnail first when asked (a video in a list), or for a gif sent
     * as .mp4, which has none, its own address twice: the lists read both as "first,video.mp4".
     */
    private static String postContent(String[] post, boolean thumbnail) {
        List<String> urls = new ArrayList<>();
        if (thumbnail && (post[5] != null || post[2].equals("3") && post[4].endsWith(".mp4"))) {
            urls.add(mediaUrl(post[5] != null ? post[5] : post[4]));
        }
        for (String path : post[4] == null ? new String[0] : post[4].split(",")) {
            urls.add(mediaUrl(path));
        }
        return String.join(",", urls);
    }

    /** Puts the Base64 content into the files table under the path; the path. */
    private String storeMedia(String path, String base64) throws SQLException {
        update("MERGE INTO files (path, data) KEY (path) VALUES (?, ?)", path, java.util.Base64.getMimeDecoder().decode(base64));
        return path;
    }

    /** Adds (on) or removes the user's row for the post in the table: "success", or "fail" when the post is gone. */
    private String markPost(String table, String userid, String postid, boolean on) throws SQLException {
        if (value("SELECT id FROM posts WHERE id=?", postid) == null) {
            return "fail";
        }
        if (on) {
            update("MERGE INTO " + table + " (postid, userid) KEY (postid, userid) VALUES (?, ?)", postid, userid);
        } else {
            update("DELETE FROM " + table + " WHERE postid=? AND userid=?", postid, userid);
        }
        return "success";
    }

    /** Appends each field after a "~". */
    private static void appendFields(StringBuilder out, String... fields) {
        for (String field : fields) {
            out.append('~').append(field == null ? "" : field);
        }
    }

    // ---- people ----

    /** Rows a page of the people lists holds. */
    private static final int PEOPLE_PAGE = 10;
    /** Where the stand-in serves uploaded pictures (any host reaches it through the proxy). */
    private static final String PEOPLE_IMAGES = "http://download.example/images/";

    /**
     * myprofile: userid. "fail" until a district is saved (the app sends the user to edit profile), else
     * "success~fname~lname~mobile~email~district~refcode~username~gender~buddies~followers~following~picture~
     * requests received~cover~posts~privacy~status~rstatus".
     */
    public String getprofiledata(String[] f) throws SQLException {
        String[] u = row("SELECT fname, lname, mobile, email, district, refcode, username, gender, profileimage, coverimage,"
                + " privacy, status, rstatus FROM users WHERE id=?", f[0]);
        if (u == null || u[4] == null || u[4].isEmpty()) {
            return "fail";
        }
        return "success~" + fields(u[0], u[1], u[2], u[3], u[4], u[5], u[6], u[7],
                value("SELECT COUNT(*) FROM buddies WHERE status='accepted' AND (userid=? OR buddyid=?)", f[0], f[0]),
                value("SELECT COUNT(*) FROM follows WHERE followid=?", f[0]),
                value("SELECT COUNT(*) FROM follows WHERE userid=?", f[0]), u[8],
                value("SELECT COUNT(*) FROM buddies WHERE status='pending' AND buddyid=?", f[0]), u[9],
                value("SELECT COUNT(*) FROM posts WHERE userid=?", f[0]), u[10], u[11], u[12]);
    }

    /** myprofile: a username. "success" when no account has it, "fail" when taken. */
    public String checkusername(String[] f) throws SQLException {
        return value("SELECT id FROM users WHERE username=?", f[0]) == null ? "success" : "fail";
    }

    /** myprofile: username~userid. Sets it once: "fail" when the user has one already or it is taken. */
    public String updateusername(String[] f) throws SQLException {
        if (value("SELECT id FROM users WHERE username=?", f[0]) != null) {
            return "fail";
        }
        return update("UPDATE users SET username=? WHERE id=? AND username IS NULL", f[0], f[1]) > 0 ? "success" : "fail";
    }

    /** myprofile: userid. The username, "" while none is chosen. */
    public String getusername(String[] f) throws SQLException {
        String name = value("SELECT username FROM users WHERE id=?", f[0]);
        return name == null ? "" : name;
    }

    /** myprofile: userid~status. */
    public String updatestatus(String[] f) throws SQLException {
        return update("UPDATE users SET status=? WHERE id=?", f[1], f[0]) > 0 ? "success" : "fail";
    }

    /** myprofile: the JPEG in base64~userid. Stores it in files and its URL as the profile picture. */
    public String updateprofileimage(String[] f) throws SQLException {
        return storePicture(f, "profileimage", "p");
    }

    /** myprofile: the JPEG in base64~userid. Stores it in files and its URL as the cover picture. */
    public String updatecoverimage(String[] f) throws SQLException {
        return storePicture(f, "coverimage", "c");
    }

    private String storePicture(String[] f, String column, String prefix) throws SQLException {
        if (f.length < 2 || value("SELECT id FROM users WHERE id=?", f[1]) == null) {
            return "fail";
        }
        String name = prefix + f[1] + "_" + System.currentTimeMillis() + ".jpg";
        update("INSERT INTO files (path, data) VALUES (?, ?)", "images/" + name, java.util.Base64.getMimeDecoder().decode(f[0]));
        update("UPDATE users SET " + column + "=? WHERE id=?", PEOPLE_IMAGES + name, f[1]);
        return "success";
    }

    /** editprofile: userid. fname,lname,mobile,email,state,district,refcode,dob,gender,area,rstatus; "error". */
    public String getuser(String[] f) throws SQLException {
        String[] u = row("SELECT fname, lname, mobile, email, state, district, refcode, dob, gender, area, rstatus FROM users WHERE id=?", f[0]);
        if (u == null) {
            return "error";
        }
        for (int i = 0; i < u.length; i++) {
            u[i] = u[i] == null ? "" : u[i];
        }
        return String.join(",", u);
    }

    /** editprofile, createadd, editadv, renewadvertise: the states' names joined by ",". */
    public String getstate(Map<String, String> p) throws SQLException {
        return names("SELECT name FROM states ORDER BY id");
    }

    /** The same screens: a state's name. Its districts' names joined by ","; "error" when none. */
    public String getdistriict(String[] f) throws SQLException {
        return names("SELECT d.name FROM districts d JOIN states s ON s.id=d.stateid WHERE s.name=? ORDER BY d.id", f[0]);
    }

    /** The same screens: a district's name. Its areas' names joined by ","; "error" when none. */
    public String getarea(String[] f) throws SQLException {
        return names("SELECT a.name FROM areas a JOIN districts d ON d.id=a.districtid WHERE d.name=? ORDER BY a.id", f[0]);
    }

    /** The first column of the rows joined by sep. */
    private static String column(List<String[]> rows, String sep) {
        List<String> out = new ArrayList<>();
        for (String[] r : rows) {
            out.add(r[0]);
        }
        return String.join(sep, out);
    }

    /** editprofile: userid. The emailver flag ('1' while the email waits for verification), "fail" for no account. */
    public String checkmail(String[] f) throws SQLException {
        String ver = value("SELECT emailver FROM users WHERE id=?", f[0]);
        return ver == null ? "fail" : ver;
    }

    /** editprofile: userid. Mails the verification request (to the outbox, as {email, text}); "fail" without an email. */
    public String sendmail(String[] f) throws SQLException {
        String[] u = row("SELECT fname, email FROM users WHERE id=?", f[0]);
        if (u == null || u[1] == null || u[1].isEmpty()) {
            return "fail";
        }
        server.outbox().add(new String[]{u[1], "Dear " + u[0] + ",\nPlease verify your email " + u[1] + " for DigiMob Services."});
        return "success";
    }

    /**
     * editprofile: fname~lname~state~district~userid~dob~gender~area~rstatus~email. "success", "email" (the email is
     * another account's), "error". A new email waits for verification (emailver '1').
     */
    public String updateuser1(String[] f) throws SQLException {
        if (f.length < 10) {
            return "error";
        }
        String[] old = row("SELECT COALESCE(email, ''), emailver FROM users WHERE id=?", f[4]);
        if (old == null) {
            return "error";
        }
        if (!f[9].isEmpty() && value("SELECT id FROM users WHERE LOWER(email)=LOWER(?) AND id<>?", f[9], f[4]) != null) {
            return "email";
        }
        String emailver = f[9].isEmpty() ? "0" : f[9].equalsIgnoreCase(old[0]) ? old[1] : "1";
        update("UPDATE users SET fname=?, lname=?, state=?, district=?, dob=?, gender=?, area=?, rstatus=?, email=?, emailver=? WHERE id=?",
                f[0], f[1], f[2], f[3], f[5], f[6], f[7], f[8], f[9], emailver, f[4]);
        return "success";
    }

    /**
     * buddyprofile: viewer~profile. "success~" and the profile's fields 0-11 as getprofiledata, then as the viewer
     * sees it: 12 buddy ('0', '1' asked by the viewer, '2' buddies), 13 following '1'/'0', 14 cover, 15 '1' when the
     * profile asked the viewer, 16 that request's id, 17 '1' when the viewer blocks the profile, 18 posts,
     * 19 privacy, 20 status, 21 "bl" when the profile blocks the viewer, 22 rstatus. "fail" for no account.
     */
    public String getbuddydata(String[] f) throws SQLException {
        String viewer = f[0], id = f[1];
        String[] u = row("SELECT fname, lname, mobile, email, district, refcode, username, gender, profileimage, coverimage,"
                + " privacy, status, rstatus FROM users WHERE id=?", id);
        if (u == null) {
            return "fail";
        }
        String[] r = relation(viewer, id);
        String buddy = r[0].equals("1") ? "2" : r[1].equals("2") ? "1" : "0";
        return "success~" + fields(u[0], u[1], u[2], u[3], u[4], u[5], u[6], u[7],
                value("SELECT COUNT(*) FROM buddies WHERE status='accepted' AND (userid=? OR buddyid=?)", id, id),
                value("SELECT COUNT(*) FROM follows WHERE followid=?", id),
                value("SELECT COUNT(*) FROM follows WHERE userid=?", id), u[8], buddy,
                value("SELECT COUNT(*) FROM follows WHERE userid=? AND followid=?", viewer, id), u[9],
                r[1].equals("1") ? "1" : "0", r[1].equals("1") ? r[2] : "0",
                value("SELECT COUNT(*) FROM blocks WHERE userid=? AND blockedid=?", viewer, id),
                value("SELECT COUNT(*) FROM posts WHERE userid=?", id), u[10], u[11],
                value("SELECT COUNT(*) FROM blocks WHERE userid=? AND blockedid=?", id, viewer).equals("0") ? "0" : "bl", u[12]);
    }

    /** buddyprofile, feed, friendrequest: userid. The ids of everyone the user has asked, been asked by, follows or blocks, joined by "~". */
    public String getallbuddylist(String[] f) throws SQLException {
        return column(rows("SELECT buddyid FROM buddies WHERE userid=? UNION SELECT userid FROM buddies WHERE buddyid=?"
                + " UNION SELECT followid FROM follows WHERE userid=? UNION SELECT blockedid FROM blocks WHERE userid=?"
                + " UNION SELECT userid FROM blocks WHERE blockedid=?", f[0], f[0], f[0], f[0], f[0]), "~");
    }

    /**
     * MainActivity, once a day: userid~the phone's contact numbers, ","-joined as the phone holds them. "success~" the
     * daily offers that dailyoffer lists~the buddy requests waiting, then list~id~name~picture for each person suggested,
     * once, in the first list that holds them: 0 buddies of the user's buddies, 1 users whose mobile is among the
     * numbers (their last 10 digits), 2 other users of the user's area; none already a buddy, asked or asking, or blocked.
     */
    public String getdailytask(String[] f) throws SQLException {
        StringBuilder out = new StringBuilder("success~" + value("SELECT COUNT(*)" + DAILY_OFFERS, f[0])
                + "~" + reqfriendscount(f).substring("success~".length()));
        List<String> numbers = new ArrayList<>();
        for (String number : (f.length > 1 ? f[1] : "").replaceAll("[^0-9,]", "").split(",")) {
            if (number.length() >= 10) {
                numbers.add(number.substring(number.length() - 10));
            }
        }
        String[] lists = {"EXISTS (SELECT 1 FROM buddies m JOIN buddies n ON n.status='accepted' AND n.id<>m.id AND (n.userid IN"
                + " (m.userid, m.buddyid) OR n.buddyid IN (m.userid, m.buddyid)) WHERE m.status='accepted' AND ? IN (m.userid, m.buddyid)"
                + " AND u.id IN (n.userid, n.buddyid))", "u.mobile=?", "u.area=(SELECT area FROM users WHERE id=? AND area<>'0')"};
        List<String> seen = new ArrayList<>();
        for (int list = 0; list < lists.length; list++) {
            for (String param : list == 1 ? numbers : java.util.Collections.singletonList(f[0])) {
                for (String[] u : rows("SELECT u.id, TRIM(CONCAT(u.fname, ' ', u.lname)), u.profileimage FROM users u WHERE " + PEOPLE_SEEN
                        + " AND u.id<>? AND NOT EXISTS (SELECT 1 FROM buddies b WHERE ? IN (b.userid, b.buddyid) AND u.id IN (b.userid, b.buddyid))"
                        + " AND " + lists[list] + " ORDER BY u.id", f[0], f[0], f[0], f[0], param)) {
                    if (!seen.contains(u[0])) {
                        seen.add(u[0]);
                        out.append('~').append(fields(list, u[0], u[1], u[2]));
                    }
                }
            }
        }
        return out.toString();
    }

    /**
     * Every screen with an Add Buddy button: userid~buddyid. A pending request, unless one joins them already or a block
     * does; notes the one asked (type 3, their own id).
     */
    public String sendbuddyrequest(String[] f) throws SQLException {
        if (f.length < 2 || f[0].equals(f[1]) || !value("SELECT COUNT(*) FROM blocks WHERE (userid=? AND blockedid=?) OR (userid=? AND blockedid=?)",
                f[0], f[1], f[1], f[0]).equals("0") || value("SELECT id FROM users WHERE id=?", f[1]) == null) {
            return "fail";
        }
        if (!relation(f[0], f[1])[2].equals("0")) {
            return "fail";
        }
        update("INSERT INTO buddies (userid, buddyid) VALUES (?, ?)", f[0], f[1]);
        note(f[1], "3", f[1], fullName(f[0]) + " sent you a buddy request");
        return "success";
    }

    /** The request's id. The two become buddies, and each follows the other; notes the one who asked (type 3, the buddy). */
    public String acceptbuddyrequest(String[] f) throws SQLException {
        String[] b = row("SELECT userid, buddyid FROM buddies WHERE id=? AND status='pending'", f[0]);
        if (b == null) {
            return "fail";
        }
        update("MERGE INTO follows (userid, followid) KEY (userid, followid) VALUES (?, ?)", b[0], b[1]);
        update("MERGE INTO follows (userid, followid) KEY (userid, followid) VALUES (?, ?)", b[1], b[0]);
        update("UPDATE buddies SET status='accepted' WHERE id=?", f[0]);
        note(b[0], "3", b[1], fullName(b[1]) + " accepted your buddy request");
        return "success";
    }

    /** buddyprofile, showpost: userid~buddyid. Cancels the request the user sent. */
    public String deletebuddyrequest(String[] f) throws SQLException {
        return update("DELETE FROM buddies WHERE userid=? AND buddyid=? AND status='pending'", f[0], f[1]) > 0 ? "success" : "fail";
    }

    /** The lists' Cancel and friendrequest's Delete: the id of a pending request, sent or received. */
    public String delbuddyrequest(String[] f) throws SQLException {
        return update("DELETE FROM buddies WHERE id=? AND status='pending'", f[0]) > 0 ? "success" : "fail";
    }

    /** buddyprofile: userid~buddyid. They stop being buddies and following each other. */
    public String delfriendsrequest(String[] f) throws SQLException {
        if (update("DELETE FROM buddies WHERE status='accepted' AND ((userid=? AND buddyid=?) OR (userid=? AND buddyid=?))", f[0], f[1], f[1], f[0]) == 0) {
            return "fail";
        }
        update("DELETE FROM follows WHERE (userid=? AND followid=?) OR (userid=? AND followid=?)", f[0], f[1], f[1], f[0]);
        return "success";
    }

    /** buddyprofile, showpost, the feed and suggestions: userid~followid. */
    public String followrequest(String[] f) throws SQLException {
        if (f.length < 2 || f[0].equals(f[1]) || value("SELECT id FROM users WHERE id=?", f[1]) == null) {
            return "fail";
        }
        update("MERGE INTO follows (userid, followid) KEY (userid, followid) VALUES (?, ?)", f[0], f[1]);
        return "success";
    }

    /** buddyprofile: userid~followid. */
    public String followdeletet(String[] f) throws SQLException {
        return update("DELETE FROM follows WHERE userid=? AND followid=?", f[0], f[1]) > 0 ? "success" : "fail";
    }

    /** buddyprofile: userid~blockedid. */
    public String getblock(String[] f) throws SQLException {
        if (f.length < 2 || f[0].equals(f[1]) || value("SELECT id FROM users WHERE id=?", f[1]) == null) {
            return "fail";
        }
        update("MERGE INTO blocks (userid, blockedid) KEY (userid, blockedid) VALUES (?, ?)", f[0], f[1]);
        return "success";
    }

    /** buddyprofile: userid~blockedid. */
    public String getunblock(String[] f) throws SQLException {
        return update("DELETE FROM blocks WHERE userid=? AND blockedid=?", f[0], f[1]) > 0 ? "success" : "fail";
    }

    /** Reportbuddy: userid~buddyid~category~reason. */
    public String reportbuddypro(String[] f) throws SQLException {
        if (f.length < 4 || value("SELECT id FROM users WHERE id=?", f[1]) == null) {
            return "fail";
        }
        String reason = String.join("~", java.util.Arrays.copyOfRange(f, 3, f.length));
        update("INSERT INTO buddyreports (userid, buddyid, category, reason) VALUES (?, ?, ?, ?)", f[0], f[1], f[2], reason);
        return "success";
    }

    /** searchbuddy: offset~text~userid. A page of the people whose name or username holds the text. */
    public String searchbuddy(String[] f) throws SQLException {
        return people(f[2], rows("SELECT u.id, TRIM(CONCAT(u.fname, ' ', u.lname)), u.profileimage FROM users u WHERE u.id<>? AND "
                + PEOPLE_SEEN + " AND (LOWER(CONCAT(u.fname, ' ', u.lname)) LIKE ? OR LOWER(u.username) LIKE ?) ORDER BY u.id",
                f[2], f[2], f[2], like(f[1]), like(f[1])), f[0]);
    }

    /** searchbuddy's suggestions while typing: text. "success~" and up to 10 names that hold it; "nodata". */
    public String getallusersearch(String[] f) throws SQLException {
        List<String[]> r = rows("SELECT DISTINCT TRIM(CONCAT(fname, ' ', lname)) n FROM users WHERE active=1"
                + " AND LOWER(CONCAT(fname, ' ', lname)) LIKE ? ORDER BY n LIMIT 10", like(f[0]));
        return r.isEmpty() ? "nodata" : "success~" + column(r, "~");
    }

    /**
     * buddysearchresult: offset~name~userid~city~gender~minage~maxage. A page of the people matching every criterion
     * given (an empty one matches all): name or username, district or area, gender, age from the date of birth.
     */
    public String newsearchbuddy(String[] f) throws SQLException {
        List<String[]> found = rows("SELECT u.id, TRIM(CONCAT(u.fname, ' ', u.lname)), u.profileimage, u.dob, u.gender FROM users u WHERE u.id<>? AND "
                + PEOPLE_SEEN + " AND (LOWER(CONCAT(u.fname, ' ', u.lname)) LIKE ? OR LOWER(u.username) LIKE ?)"
                + " AND (LOWER(u.district) LIKE ? OR LOWER(u.area) LIKE ?) ORDER BY u.id",
                f[2], f[2], f[2], like(f[1]), like(f[1]), like(f[3]), like(f[3]));
        List<String[]> matching = new ArrayList<>();
        for (String[] u : found) {
            int age = age(u[3]);
            if ((f[4].isEmpty() || f[4].equals(u[4])) && (f[5].isEmpty() || age >= Integer.parseInt(f[5])) && (f[6].isEmpty() || (age >= 0 && age <= Integer.parseInt(f[6])))) {
                matching.add(u);
            }
        }
        return people(f[2], matching, f[0]);
    }

    /** friendrequest: userid. "success" and requestid~picture~name~senderid for each request received. */
    public String getbuddyrequest(String[] f) throws SQLException {
        StringBuilder out = new StringBuilder("success");
        for (String[] r : rows("SELECT b.id, u.profileimage, TRIM(CONCAT(u.fname, ' ', u.lname)), u.id FROM buddies b JOIN users u"
                + " ON u.id=b.userid WHERE b.buddyid=? AND b.status='pending' AND " + PEOPLE_SEEN + " ORDER BY b.id DESC", f[0], f[0], f[0])) {
            out.append('~').append(fields((Object[]) r));
        }
        return out.toString();
    }

    /** mybuddylist: offset~owner~viewer. A page of the owner's buddies. */
    public String getfriendlist(String[] f) throws SQLException {
        return people(f[2], rows("SELECT u.id, TRIM(CONCAT(u.fname, ' ', u.lname)), u.profileimage FROM buddies b JOIN users u"
                + " ON u.id=CASE WHEN b.userid=? THEN b.buddyid ELSE b.userid END WHERE b.status='accepted' AND (b.userid=? OR b.buddyid=?)"
                + " AND " + PEOPLE_SEEN + " ORDER BY b.id", f[1], f[1], f[1], f[2], f[2]), f[0]);
    }

    /** myfollower: offset~owner~viewer. A page of those who follow the owner. */
    public String getfollowerlist(String[] f) throws SQLException {
        return people(f[2], rows("SELECT u.id, TRIM(CONCAT(u.fname, ' ', u.lname)), u.profileimage FROM follows w JOIN users u"
                + " ON u.id=w.userid WHERE w.followid=? AND " + PEOPLE_SEEN + " ORDER BY w.date, u.id", f[1], f[2], f[2]), f[0]);
    }

    /** myfollowing: offset~owner~viewer. A page of those the owner follows. */
    public String getfollowinglist(String[] f) throws SQLException {
        return people(f[2], rows("SELECT u.id, TRIM(CONCAT(u.fname, ' ', u.lname)), u.profileimage FROM follows w JOIN users u"
                + " ON u.id=w.followid WHERE w.userid=? AND " + PEOPLE_SEEN + " ORDER BY w.date, u.id", f[1], f[2], f[2]), f[0]);
    }

    /** blockedlist: offset~userid. A page of those the user blocks. */
    public String getblocklist(String[] f) throws SQLException {
        return people(f[1], rows("SELECT u.id, TRIM(CONCAT(u.fname, ' ', u.lname)), u.profileimage FROM blocks k JOIN users u"
                + " ON u.id=k.blockedid WHERE k.userid=? ORDER BY k.date, u.id", f[1]), f[0]);
    }

    /** Users u that the viewer (the two parameters) may see: active, and no block between them either way. */
    private static final String PEOPLE_SEEN = "u.active=1 AND NOT EXISTS (SELECT 1 FROM blocks k WHERE (k.userid=? AND k.blockedid=u.id)"
            + " OR (k.userid=u.id AND k.blockedid=?))";

    /**
     * One page, from offset, of users (id, name, picture) as the viewer sees them: "success" and
     * picture~name~id~buddy~confirm~requestid for each (see relation); "nodata" past the end.
     */
    private String people(String viewer, List<String[]> users, String offset) throws SQLException {
        StringBuilder out = new StringBuilder("success");
        int from = Integer.parseInt(offset);
        for (int i = from; i < users.size() && i < from + PEOPLE_PAGE; i++) {
            String[] u = users.get(i);
            String[] r = relation(viewer, u[0]);
            out.append('~').append(fields(u[2], u[1], u[0], r[0], r[1], r[2]));
        }
        return from >= users.size() ? "nodata" : out.toString();
    }

    /**
     * What joins the viewer and another user: {buddy '1' when buddies, confirm '1' when the other asked the viewer,
     * '2' when the viewer asked, the id of their buddies row or "0"}.
     */
    private String[] relation(String viewer, String other) throws SQLException {
        String[] b = row("SELECT id, userid, status FROM buddies WHERE (userid=? AND buddyid=?) OR (userid=? AND buddyid=?)", viewer, other, other, viewer);
        if (b == null) {
            return new String[]{"0", "0", "0"};
        }
        if (b[2].equals("accepted")) {
            return new String[]{"1", "0", b[0]};
        }
        return new String[]{"0", b[1].equals(viewer) ? "2" : "1", b[0]};
    }

    /** Whole years since a date of birth typed as d-m-yyyy; -1 when there is none. */
    private static int age(String dob) {
        try {
            String[] d = dob.trim().split("-");
            return java.time.Period.between(java.time.LocalDate.of(Integer.parseInt(d[2]), Integer.parseInt(d[1]), Integer.parseInt(d[0])),
                    java.time.LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static String like(String text) {
        return "%" + text.trim().toLowerCase() + "%";
    }

    /** The values joined by "~", a null as "". */
    private static String fields(Object... values) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            out.append(i == 0 ? "" : "~").append(values[i] == null ? "" : values[i]);
        }
        return out.toString();
    }

    // ---- adverts ----

    /** createadd, editadv, renewadvertise, searchadv: the categories, ","-joined. */
    public String getcategory(Map<String, String> p) throws SQLException {
        return names("SELECT name FROM categories ORDER BY name");
    }

    /**
     * A category's name. Its sub-categories, ","-joined; "error" if none. searchadv's "Select Category" (no category
     * chosen) gets the placeholder its sub-category spinner offers, "Select Sub-Category(Optional)".
     */
    public String getsubcat(String[] f) throws SQLException {
        if (f[0].equals("Select Category")) {
            return "Select Sub-Category(Optional)";
        }
        return names("SELECT s.name FROM subcategories s JOIN categories c ON c.id=s.categoryid WHERE c.name=? ORDER BY s.name", f[0]);
    }

    /** selecttpe: "success~premium price~standard price~premium days~standard days". */
    public String getmoney(String[] f) throws SQLException {
        String[] pr = row("SELECT amount, days FROM plans WHERE addtype='Premium'");
        String[] st = row("SELECT amount, days FROM plans WHERE addtype='Freemium'");
        return "success~" + pr[0] + "~" + st[0] + "~" + pr[1] + "~" + st[1];
    }

    /** createadd, renewadvertise, advlocation: a district's name. "success~charge of the location". */
    public String getextralocamount(String[] f) throws SQLException {
        return "success~" + money(locationCharge(f[0]));
    }

    /** createadd (Premium): "A". "success~publisher cost". */
    public String getpublsihamountcreateadv(String[] f) throws SQLException {
        return "success~" + value("SELECT val FROM settings WHERE name='publishamount'");
    }

    /**
     * createadd: addtype~company~description~web~contact details~mobile~category~state~district~area~userid~amount~refer
     * ~sub-category~publishamt. "success~advert id"; "fail" (not 15 fields, or no such user).
     */
    public String createadd(String[] f) throws SQLException {
        if (f.length != 15 || value("SELECT id FROM users WHERE id=?", f[10]) == null) {
            return "fail";
        }
        PreparedStatement ps = c.prepareStatement("INSERT INTO adverts (addtype, title, description, url, address, phone,"
                + " category, state, district, area, userid, amount, refer, subcategory, locamount)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", Statement.RETURN_GENERATED_KEYS);
        bind(ps, f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], number(f[11]), f[12], f[13], number(f[14]));
        ps.executeUpdate();
        ResultSet keys = ps.getGeneratedKeys();
        keys.next();
        return "success~" + keys.getString(1);
    }

    /** advlocation: advid. "success~districts of the advert's state, ","-joined~each location added"; "fail". */
    public String getadvlocation(String[] f) throws SQLException {
        String[] a = row("SELECT state, district FROM adverts WHERE id=?", f[0]);
        if (a == null) {
            return "fail";
        }
        StringBuilder out = new StringBuilder("success~" + names("SELECT d.name FROM districts d JOIN states s"
                + " ON s.id=d.stateid WHERE s.name=? AND d.name<>? ORDER BY d.name", a[0], a[1]));
        for (String[] l : rows("SELECT district FROM advlocations WHERE advid=? ORDER BY id", f[0])) {
            out.append("~").append(l[0]);
        }
        return out.toString();
    }

    /** advlocation: advid~district. Adds the location at its charge: "success~charge"; "exists" (its own or added). */
    public String addadvlocation(String[] f) throws SQLException {
        String district = value("SELECT district FROM adverts WHERE id=?", f[0]);
        if (district == null) {
            return "fail";
        }
        if (district.equals(f[1]) || value("SELECT id FROM advlocations WHERE advid=? AND district=?", f[0], f[1]) != null) {
            return "exists";
        }
        java.math.BigDecimal charge = locationCharge(f[1]);
        update("INSERT INTO advlocations (advid, district, amount) VALUES (?, ?, ?)", f[0], f[1], charge);
        return "success~" + money(charge);
    }

    /** advbudget1: advid~total~budget. Keeps the publisher budget. */
    public String updatebudget(String[] f) throws SQLException {
        return update("UPDATE adverts SET budget=? WHERE id=?", number(f[2]), f[0]) > 0 ? "success" : "fail";
    }

    /** setloc: advid~latitude~longitude. The advert's place on the map. */
    public String updateloc(String[] f) throws SQLException {
        return update("UPDATE adverts SET lat=?, lon=? WHERE id=?", f[1], f[2], f[0]) > 0 ? "success" : "fail";
    }

    /** The advert columns that hold media, by the names the app sends. */
    private static final java.util.List<String> MEDIA = java.util.Arrays.asList("logo", "cover", "slide1", "slide2", "slide3", "slide4", "video");

    /**
     * The URL the app loads a stored file from; slide1 to slide3, and slide4, name their cached copy after it less the
     * prefix of their host.
     */
    private static String mediaUrl(String slot, String name) {
        return slot.equals("video") ? "http://download.videohost.example/videos/" + name
                : slot.matches("slide[123]") ? "http://download.example/images/" + name
                : slot.equals("slide4") ? "http://download.appsite.example/images/" + name : "http://download.mediahost.example/images/" + name;
    }

    /** The stored file name of the advert's medium, or null (no advert, no such medium, none set). */
    private String media(String advid, String slot) throws SQLException {
        return MEDIA.contains(slot) ? value("SELECT " + slot + " FROM adverts WHERE id=?", advid) : null;
    }

    /**
     * setlogo, selectslider, slide1 to slide4, setvideo: advid~base64~logo|cover|slide1..slide4|video. Stores the file
     * in place of the old one; slides set stype 'slide', the video 'video'. "success"; "fail".
     */
    public String updateimage(String[] f) throws SQLException {
        if (f.length != 3 || !MEDIA.contains(f[2]) || value("SELECT id FROM adverts WHERE id=?", f[0]) == null) {
            return "fail";
        }
        String old = media(f[0], f[2]);
        boolean video = f[2].equals("video");
        String name = "adv" + f[0] + "_" + f[2] + "_" + System.nanoTime() + (video ? ".mp4" : ".jpg");
        update("INSERT INTO files (path, data) VALUES (?, ?)", (video ? "videos/" : "images/") + name,
                java.util.Base64.getMimeDecoder().decode(f[1]));
        if (old != null) {
            update("DELETE FROM files WHERE path=?", (video ? "videos/" : "images/") + old);
        }
        String stype = video ? ", stype='video'" : f[2].startsWith("slide") ? ", stype='slide'" : "";
        update("UPDATE adverts SET " + f[2] + "=?" + stype + " WHERE id=?", name, f[0]);
        return "success";
    }

    /** The media screens: advid~medium. Its URL, "nf" when none is stored, "fail" (no such advert or medium). */
    public String getcovername(String[] f) throws SQLException {
        if (!MEDIA.contains(f[1]) || value("SELECT id FROM adverts WHERE id=?", f[0]) == null) {
            return "fail";
        }
        String name = media(f[0], f[1]);
        return name == null ? "nf" : mediaUrl(f[1], name);
    }

    /** The media screens: advid~medium. Its bytes in base64, "nf" when none is stored. */
    public String getcoverimage(String[] f) throws SQLException {
        String name = media(f[0], f[1]);
        if (name == null) {
            return "nf";
        }
        PreparedStatement ps = c.prepareStatement("SELECT data FROM files WHERE path=?");
        ps.setString(1, (f[1].equals("video") ? "videos/" : "images/") + name);
        ResultSet rs = ps.executeQuery();
        return rs.next() ? java.util.Base64.getEncoder().encodeToString(rs.getBytes(1)) : "nf";
    }

    /** The media screens: advid~medium. Removes it: "success"; "fail" when there is none. */
    public String deleteimage(String[] f) throws SQLException {
        String name = media(f[0], f[1]);
        if (name == null) {
            return "fail";
        }
        update("DELETE FROM files WHERE path=?", (f[1].equals("video") ? "videos/" : "images/") + name);
        update("UPDATE adverts SET " + f[1] + "=NULL WHERE id=?", f[0]);
        return "success";
    }

    /** selectvideo: advid. The advert's media kind: "slide", "video", "nf" (none yet); "fail". */
    public String getstype(String[] f) throws SQLException {
        String[] a = row("SELECT stype FROM adverts WHERE id=?", f[0]);
        return a == null ? "fail" : a[0] == null ? "nf" : a[0];
    }

    /** The status the app shows: an Active advert past its expiry is Expired. */
    private static final String STATUS = "CASE WHEN status='Active' AND expiry<CURRENT_DATE THEN 'Expired' ELSE status END";

    /** slide4, setvideo, renewadvertise: advid. "success~status~plan price". */
    public String getstatus(String[] f) throws SQLException {
        String[] a = row("SELECT " + STATUS + ", amount FROM adverts WHERE id=?", f[0]);
        return a == null ? "fail" : "success~" + a[0] + "~" + money(new java.math.BigDecimal(a[1]));
    }

    /** slide4, setvideo: advid. "success~nf" (never paid) or "success~success". */
    public String getpayment(String[] f) throws SQLException {
        String payment = value("SELECT payment FROM adverts WHERE id=?", f[0]);
        return payment == null ? "fail" : "success~" + payment;
    }

    /**
     * paymentpage: advid~addtype. "success~price less the offer~days~offer~locations' charge~price~cash bonus~wallet
     * ~publisher cost and budget~Premium cash bonus limit~Standard cash bonus limit".
     */
    public String getoffer(String[] f) throws SQLException {
        String[] a = row("SELECT a.amount, p.days, p.offer, a.locamount + COALESCE((SELECT SUM(amount) FROM advlocations l"
                + " WHERE l.advid=a.id), 0), a.budget, u.bonus, u.wallet FROM adverts a JOIN plans p ON p.addtype=a.addtype"
                + " JOIN users u ON u.id=a.userid WHERE a.id=?", f[0]);
        if (a == null) {
            return "fail";
        }
        java.math.BigDecimal price = new java.math.BigDecimal(a[0]);
        java.math.BigDecimal publish = new java.math.BigDecimal(a[4]);
        if (f[1].equals("Premium")) {
            publish = publish.add(new java.math.BigDecimal(value("SELECT val FROM settings WHERE name='publishamount'")));
        }
        return "success~" + money(price.subtract(new java.math.BigDecimal(a[2]))) + "~" + a[1] + "~" + a[2] + "~"
                + money(new java.math.BigDecimal(a[3])) + "~" + money(price) + "~" + money(new java.math.BigDecimal(a[5]))
                + "~" + money(new java.math.BigDecimal(a[6])) + "~" + money(publish)
                + "~" + value("SELECT bonuslimit FROM plans WHERE addtype='Premium'")
                + "~" + value("SELECT bonuslimit FROM plans WHERE addtype='Freemium'");
    }

    /**
     * paymentpage, once paid: advid~STATUS~CHECKSUMHASH~BANKNAME~ORDERID~TXNAMOUNT~TXNDATE~MID~TXNID~RESPCODE~PAYMENTMODE
     * ~BANKTXNID~CURRENCY~GATEWAYNAME~RESPMSG~userid~orderid~offer~price~days~locations' charge~0~total~cash bonus used
     * ~wallet used (RESPCODE "01": Paytm took TXNAMOUNT; "5", mode "wallet": the balances pay all). Takes the cash bonus
     * and wallet parts from the user (walletminus), and the advert waits for the admin. "success"; "fail" (balances
     * short, or the parts do not make the total).
     */
    public String paymentdetails(String[] f) throws SQLException {
        if (f.length != 25) {
            return "fail";
        }
        String[] u = row("SELECT bonus, wallet FROM users WHERE id=(SELECT userid FROM adverts WHERE id=?) AND id=?", f[0], f[15]);
        java.math.BigDecimal bonus = number(f[23]), wallet = number(f[24]), total = number(f[22]);
        java.math.BigDecimal paytm = f[9].equals("01") ? number(f[5]) : java.math.BigDecimal.ZERO;
        if (u == null || bonus.compareTo(new java.math.BigDecimal(u[0])) > 0 || wallet.compareTo(new java.math.BigDecimal(u[1])) > 0
                || bonus.add(wallet).add(paytm).add(new java.math.BigDecimal("0.01")).compareTo(total) < 0) {
            return "fail";
        }
        update("UPDATE users SET bonus=bonus-?, wallet=wallet-? WHERE id=?", bonus, wallet, f[15]);
        if (bonus.signum() > 0) {
            update("INSERT INTO walletminus (userid, amount, narration, status) VALUES (?, ?, ?, '5')", f[15], bonus,
                    "Cash Bonus used for Advertisement " + f[0]);
        }
        if (wallet.signum() > 0) {
            update("INSERT INTO walletminus (userid, amount, narration, status) VALUES (?, ?, ?, '5')", f[15], wallet,
                    "Wallet used for Advertisement " + f[0]);
        }
        update("INSERT INTO payments (advid, userid, orderid, txnid, mode, respcode, respmsg, total, paytm, cashbonus, wallet)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", f[0], f[15], f[16], f[8], f[10], f[9], f[14], total, paytm, bonus, wallet);
        update("UPDATE adverts SET status='WAdmin', payment='success', days=?, paidamount=?, paid=CURRENT_TIMESTAMP WHERE id=?",
                Integer.parseInt(f[19].trim()), total, f[0]);
        return "success";
    }

    /** The logo's URL, or "nf". */
    private static String logoUrl(String name) {
        return name == null ? "nf" : mediaUrl("logo", name);
    }

    /** The logo's URL on the host given (the one its list's adapter strips to name its cached copy), or "nf". */
    private static String logoUrl(String name, String host) {
        return name == null ? "nf" : "http://" + host + "/images/" + name;
    }

    /**
     * demo: userid. Its adverts but those waiting for the admin, newest first, 10 fields each: id~logo URL|nf~title
     * ~description~website|nf~addtype~payment~NEW|Rejected|Expired|expiry date~days left~notifications sent; "fail".
     */
    public String alladdlist(String[] f) throws SQLException {
        StringBuilder out = new StringBuilder();
        for (String[] a : rows("SELECT id, logo, title, description, url, addtype, payment, " + STATUS + ", expiry,"
                + " DATEDIFF('DAY', CURRENT_DATE, expiry), notcount FROM adverts WHERE userid=? AND status<>'WAdmin'"
                + " ORDER BY id DESC", f[0])) {
            boolean live = a[7].equals("Active");
            out.append(out.length() == 0 ? "" : "~").append(String.join("~", a[0], logoUrl(a[1]), a[2], a[3],
                    a[4] == null || a[4].isEmpty() ? "nf" : a[4], a[5], a[6], live ? a[8] : a[7], live ? a[9] : "0", a[10]));
        }
        return out.length() == 0 ? "fail" : out.toString();
    }

    /**
     * pendingadv: userid. Its adverts waiting for the admin, 9 fields each: id~logo in base64 (empty when none)~title
     * ~description~logo URL (on the host AllPendingadvertiseadapter strips to name its cached copy)|nf~addtype~payment
     * ~WAdmin~days paid for; "fail".
     */
    public String alladdlistpending(String[] f) throws SQLException {
        StringBuilder out = new StringBuilder();
        for (String[] a : rows("SELECT id, logo, title, description, addtype, payment, status, days FROM adverts"
                + " WHERE userid=? AND status='WAdmin' ORDER BY id DESC", f[0])) {
            String logo = a[1] == null ? "" : getcoverimage(new String[]{a[0], "logo"});
            out.append(out.length() == 0 ? "" : "~").append(String.join("~", a[0], logo.equals("nf") ? "" : logo, a[2], a[3],
                    logoUrl(a[1], "download.appvendor.example"), a[4], a[5], a[6], a[7]));
        }
        return out.length() == 0 ? "fail" : out.toString();
    }

    /** The adapters' delete: advid. Removes the advert, its locations and files. "success"; "fail". */
    public String deleteadv(String[] f) throws SQLException {
        for (String slot : MEDIA) {
            if (media(f[0], slot) != null) {
                deleteimage(new String[]{f[0], slot});
            }
        }
        update("DELETE FROM advlocations WHERE advid=?", f[0]);
        return update("DELETE FROM adverts WHERE id=?", f[0]) > 0 ? "success" : "fail";
    }

    /**
     * Alladvertiseadapter's send: advid. Notifies the other users of a live advert's area, 3 times at most per advert.
     * "success"; "fail" (not live, none left, or nobody in the area).
     */
    public String sendnotscount(String[] f) throws SQLException {
        String[] a = row("SELECT area, userid, notcount FROM adverts a WHERE a.id=? AND " + LIVE, f[0]);
        if (a == null || Integer.parseInt(a[2]) >= 3) {
            return "fail";
        }
        List<String[]> users = rows("SELECT id FROM users WHERE area=? AND id<>? AND active=1", a[0], a[1]);
        if (users.isEmpty()) {
            return "fail";
        }
        for (String[] u : users) {
            update("INSERT INTO advnotifications (advid, userid) VALUES (?, ?)", f[0], u[0]);
        }
        update("UPDATE adverts SET notcount=notcount+1 WHERE id=?", f[0]);
        return "success";
    }

    /**
     * editadv, renewadvertise: advid. "success~company~description~website|Website not Available~contact details~mobile
     * ~category~state~district~area~addtype~sub-category".
     */
    public String getadvertise(String[] f) throws SQLException {
        String[] a = row("SELECT title, description, url, address, phone, category, state, district, area, addtype, subcategory"
                + " FROM adverts WHERE id=?", f[0]);
        if (a == null) {
            return "fail";
        }
        if (a[2] == null || a[2].isEmpty()) {
            a[2] = "Website not Available";
        }
        return "success~" + String.join("~", a);
    }

    /** editadv (Standard): advid. "success~edits made". */
    public String checkapprove(String[] f) throws SQLException {
        String edits = value("SELECT edits FROM adverts WHERE id=?", f[0]);
        return edits == null ? "fail" : "success~" + edits;
    }

    /**
     * editadv: company~description~web~contact details~mobile~category~state~district~area~advid~sub-category~NA (an
     * edit, counted); renewadvertise: the same with the district's charge last. "success"; "fail".
     */
    public String updateadd(String[] f) throws SQLException {
        if (f.length != 12) {
            return "fail";
        }
        boolean edit = f[11].equals("NA");
        return update("UPDATE adverts SET title=?, description=?, url=?, address=?, phone=?, category=?, state=?, district=?,"
                + " area=?, subcategory=?, locamount=" + (edit ? "locamount" : "?") + ", edits=edits+" + (edit ? 1 : 0)
                + " WHERE id=?", edit ? new Object[]{f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[10], f[9]}
                : new Object[]{f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[10], number(f[11]), f[9]}) > 0 ? "success" : "fail";
    }

    /** renewadvertise: advid~referral code (empty when skipped). "success"; "fail". */
    public String setreferelid(String[] f) throws SQLException {
        return update("UPDATE adverts SET refer=? WHERE id=?", f[1], f[0]) > 0 ? "success" : "fail";
    }

    /**
     * TimeService (widget), the home's banner: userid. The covers of the live adverts of the user's area, newest first:
     * "success~" then id~title~cover URL (the host whose prefix TimeService strips)~logo URL|nf~category for each;
     * "fail" when there are none.
     */
    public String getwidgetsliders(String[] f) throws SQLException {
        StringBuilder out = new StringBuilder("success");
        for (String[] a : rows("SELECT a.id, a.title, a.cover, a.logo, a.category FROM adverts a JOIN users u ON u.area=a.area"
                + " WHERE u.id=? AND a.status='Active' AND a.expiry>=CURRENT_DATE AND a.cover IS NOT NULL ORDER BY a.id DESC", f[0])) {
            out.append("~").append(String.join("~", a[0], a[1], "http://download.widgetapp.example/images/" + a[2], logoUrl(a[3]), a[4]));
        }
        return out.length() == "success".length() ? "fail" : out.toString();
    }

    /** The first column of every row, ","-joined; "error" when there are none. */
    private String names(String sql, Object... args) throws SQLException {
        List<String[]> r = rows(sql, args);
        return r.isEmpty() ? "error" : column(r, ",");
    }

    /** A district's location charge: its locationprices row, else the setting. */
    private java.math.BigDecimal locationCharge(String district) throws SQLException {
        String charge = value("SELECT amount FROM locationprices WHERE district=?", district);
        return new java.math.BigDecimal(charge != null ? charge : value("SELECT val FROM settings WHERE name='extralocamount'"));
    }

    /** An amount as the app sends it ("500", "550.0", "" for none). */
    private static java.math.BigDecimal number(String s) {
        return s == null || s.trim().isEmpty() || s.equals("null") ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(s.trim());
    }

    /** An amount as the app parses it: "500", "12.5". */
    private static String money(java.math.BigDecimal d) {
        return d.signum() == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    // ---- wallet, invite, publisher, widget ----

    /** What the user's wallet can send: the whole rupees of the real balance that pending send-money requests leave. */
    private static final String SENDABLE = "CAST(GREATEST(0, FLOOR(wallet - (SELECT COALESCE(SUM(amount), 0)"
            + " FROM payrequests WHERE userid=users.id AND status='pending'))) AS INT)";

    /** tabs: userid. "success~total~real balance~what it can send" (cash bonus and real balance together, users.wallet). */
    public String getrealbalanace(String[] f) throws SQLException {
        String[] b = row("SELECT bonus + wallet, wallet, " + SENDABLE + " FROM users WHERE id=?", f[0]);
        return b == null ? "fail" : "success~" + b[0] + "~" + b[1] + "~" + b[2];
    }

    /** tabs ("Cash Bonus"): userid. "success" then amount~narration~date~status of each credit, newest first; "fail" if none. */
    public String listwalletadd(String[] f) throws SQLException {
        return entries(rows("SELECT amount, narration, FORMATDATETIME(date, 'dd-MM-yyyy HH:mm'), status FROM walletadd"
                + " WHERE userid=? ORDER BY id DESC", f[0]));
    }

    /** tabs ("Offer Reward"): userid. As listwalletadd, for the debits. */
    public String listwalletminus(String[] f) throws SQLException {
        return entries(rows("SELECT amount, narration, FORMATDATETIME(date, 'dd-MM-yyyy HH:mm'), status FROM walletminus"
                + " WHERE userid=? ORDER BY id DESC", f[0]));
    }

    /**
     * paytopaytm: userid~mobile~name~amount. Stores a pending request, which lowers what the wallet can send.
     * "success", or the refusal the app shows.
     */
    public String payrequest(String[] f) throws SQLException {
        if (f.length != 4 || f[1].isEmpty() || f[2].isEmpty() || !f[3].matches("\\d{1,9}") || Integer.parseInt(f[3]) < 1) {
            return "Please enter name, mobile and amount";
        }
        String sendable = value("SELECT " + SENDABLE + " FROM users WHERE id=?", f[0]);
        if (sendable == null) {
            return "fail";
        }
        if (Integer.parseInt(f[3]) > Integer.parseInt(sendable)) {
            return "Amount is more than your wallet balance of Rs." + sendable;
        }
        update("INSERT INTO payrequests (userid, mobile, name, amount) VALUES (?, ?, ?, ?)", f[0], mobile(f[1]), f[2], f[3]);
        return "success";
    }

    /**
     * inviteearn (advreferel and renewrefer keep the answer unused): userid.
     * "success~referral code~sign-up bonus~referral bonus"; "fail".
     */
    public String getmyreferel(String[] f) throws SQLException {
        String code = value("SELECT refcode FROM users WHERE id=?", f[0]);
        return code == null ? "fail" : "success~" + code + "~" + value("SELECT val FROM settings WHERE name='signupbonus'")
                + "~" + value("SELECT val FROM settings WHERE name='referralbonus'");
    }

    /** referredby: a referral code. "success~" then the name of each user who registered with it; "fail" for no such code. */
    public String referllist(String[] f) throws SQLException {
        String id = value("SELECT id FROM users WHERE refcode=UPPER(?)", f[0].trim());
        if (id == null) {
            return "fail";
        }
        List<String> names = new ArrayList<>();
        for (String[] u : rows("SELECT TRIM(CONCAT(fname, ' ', lname)) FROM users WHERE referredby=? ORDER BY id", id)) {
            names.add(u[0].replace("~", ""));
        }
        return "success~" + String.join("~", names);
    }

    /** TimeService: an image URL. The stored image in Base64; "nf" when none is stored there, "fail" for no URL. */
    public String getbase64(String[] f) throws SQLException {
        String path;
        try {
            path = new java.net.URI(f[0]).getPath();
        } catch (java.net.URISyntaxException e) {
            return "fail";
        }
        if (path == null || path.length() < 2) {
            return "fail";
        }
        PreparedStatement ps = c.prepareStatement("SELECT data FROM files WHERE path=?");
        ps.setString(1, path.substring(1));
        ResultSet rs = ps.executeQuery();
        return rs.next() ? java.util.Base64.getEncoder().encodeToString(rs.getBytes(1)) : "nf";
    }

    /** The wallet entries as tabs parses them: "success", then four fields a row; "fail" if none. */
    private static String entries(List<String[]> rows) {
        if (rows.isEmpty()) {
            return "fail";
        }
        StringBuilder out = new StringBuilder("success");
        for (String[] r : rows) {
            for (String v : r) {
                out.append("~").append(v == null ? "" : v.replace("~", ""));
            }
        }
        return out.toString();
    }

    // ---- search hub, newsearch, hashtags ----

    /**
     * The posts of the search grids: public posts with pictures or a video, not shares. Per post the 9 fields of
     * a grid cell (Storeclass): store id (the post id), post id, type ("2" a video, else "1"), picture URL (a video's
     * thumbnail, else the first file), hashtags, owner id, language, kind, date.
     */
    private static final String GRID_POSTS = " FROM posts p WHERE p.audience='public' AND p.sharedfrom IS NULL AND p.media IS NOT NULL";
    private static final String GRID = "SELECT p.id, p.id, CASE WHEN p.kind=4 THEN '2' ELSE '1' END, COALESCE(p.thumb, p.media),"
            + " p.hashtags, p.userid, p.language, p.kind, FORMATDATETIME(p.created, 'dd MMM yyyy')" + GRID_POSTS;

    /** The posts of a grid page on one page of the screens. */
    private static final int GRID_PAGE = 15;

    /** SQL true when the post p carries one of n hashtags (each a ? parameter, without '#'), whole and in any case. */
    private static String carries(int n) {
        List<String> any = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            any.add("LOCATE(LOWER(CONCAT(',', ?, ',')), LOWER(CONCAT(',', p.hashtags, ','))) > 0");
        }
        return any.isEmpty() ? "FALSE" : "p.hashtags<>'' AND (" + String.join(" OR ", any) + ")";
    }

    /** "success~" and the grid cells of the posts, "nf" when none. */
    private static String grid(List<String[]> posts) {
        if (posts.isEmpty()) {
            return "nf";
        }
        StringBuilder out = new StringBuilder("success");
        for (String[] p : posts) {
            p[3] = mediaUrl(p[3].split(",")[0]);
            appendFields(out, p);
        }
        return out.toString();
    }

    /** newsearch: the last store id of the page before ("0" the first page). Fifteen grid posts older than it, newest first. */
    public String store(String[] f) throws SQLException {
        return grid(rows(GRID + " AND (?=0 OR p.id<?) ORDER BY p.id DESC LIMIT " + GRID_PAGE, f[0], f[0]));
    }

    /**
     * newsearch (android: the user's id), searchadv (no parameter): "success~" and picture URL~name of each post
     * category; for a user, first the user's own picture and first name (the strip's first entry opens the profile).
     */
    public String getpostcategories(Map<String, String> p) throws SQLException {
        StringBuilder out = new StringBuilder("success");
        String[] me = p.get("android") == null ? null : row("SELECT profileimage, fname FROM users WHERE id=?", p.get("android"));
        if (me != null) {
            appendFields(out, me);
        }
        for (String[] c : rows("SELECT picture, name FROM postcategories ORDER BY id")) {
            appendFields(out, mediaUrl(c[0]), c[1]);
        }
        return out.toString();
    }

    /** hashtagcategory: a category's name. "success~" and its hashtags, "nf" for no such category. */
    public String getallgashtags(String[] f) throws SQLException {
        String tags = value("SELECT hashtags FROM postcategories WHERE LOWER(name)=LOWER(?)", f[0]);
        return tags == null ? "nf" : "success~" + tags.replace(",", "~");
    }

    /**
     * hashtagcategory: the index of the last post shown ("0" for the first page)~category name. The next fifteen grid
     * posts carrying one of the category's hashtags, newest first.
     */
    public String categorystore(String[] f) throws SQLException {
        String tags = value("SELECT hashtags FROM postcategories WHERE LOWER(name)=LOWER(?)", f[1]);
        if (tags == null) {
            return "nf";
        }
        List<Object> args = new ArrayList<>(java.util.Arrays.asList((Object[]) tags.split(",")));
        int last = Integer.parseInt(f[0]);
        return grid(rows(GRID + " AND " + carries(args.size()) + " ORDER BY p.id DESC LIMIT " + GRID_PAGE
                + " OFFSET " + (last == 0 ? 0 : last + 1), args.toArray()));
    }

    /**
     * searchhashtag, as the user types: the text. "success~" and the hashtags of the grid posts that start with it (in
     * any case), alphabetically, at most twenty; "nf" when none.
     */
    public String getallhashtagearch(String[] f) throws SQLException {
        java.util.TreeSet<String> tags = new java.util.TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        for (String[] p : rows("SELECT p.hashtags" + GRID_POSTS + " AND p.hashtags<>''")) {
            for (String tag : p[0].split(",")) {
                if (tag.toLowerCase().startsWith(f[0].toLowerCase())) {
                    tags.add(tag);
                }
            }
        }
        return tags.isEmpty() ? "nf" : "success~" + String.join("~", new ArrayList<>(tags).subList(0, Math.min(20, tags.size())));
    }

    /** storehashtag's languages: "Select Language" (any language) and the languages, comma-separated. */
    public String getalllanguage(String[] f) throws SQLException {
        List<String> names = new ArrayList<>();
        names.add("Select Language");
        for (String[] l : rows("SELECT name FROM languages ORDER BY id")) {
            names.add(l[0]);
        }
        return String.join(",", names);
    }

    /**
     * storehashtag: the posts shown so far~hashtag (a '#' dropped)~language ("Select Language" for any). The next
     * fifteen grid posts carrying the hashtag, of the language, newest first.
     */
    public String categorystoresearch(String[] f) throws SQLException {
        return grid(rows(GRID + " AND " + carries(1) + " AND (?='Select Language' OR p.language=?) ORDER BY p.id DESC LIMIT "
                + GRID_PAGE + " OFFSET ?", f[1].replace("#", ""), f[2], f[2], Integer.parseInt(f[0])));
    }

    /** storehashtag: hashtag~language, as categorystoresearch. "success~N", N the grid posts it has in all. */
    public String categorystoresearchcount(String[] f) throws SQLException {
        return "success~" + value("SELECT COUNT(*)" + GRID_POSTS + " AND " + carries(1)
                + " AND (?='Select Language' OR p.language=?)", f[0].replace("#", ""), f[1], f[1]);
    }

    // ---- advert viewing, daily offers, advert search, categories ----

    /** An advert is live while Active and not past its expiry (a of adverts). */
    private static final String LIVE = "a.status='Active' AND a.expiry>=CURRENT_DATE";
    /** The likes, views, average rating (0 when none) and ratings of the advert a, in that order. */
    private static final String COUNTS = "(SELECT COUNT(*) FROM advlikes l WHERE l.advid=a.id) likes,"
            + " (SELECT COUNT(*) FROM advviews v WHERE v.advid=a.id) views,"
            + " (SELECT COALESCE(ROUND(AVG(r.rating), 1), 0) FROM advratings r WHERE r.advid=a.id) rating,"
            + " (SELECT COUNT(*) FROM advratings r WHERE r.advid=a.id) ratings";
    /** Rows a page of the advert results holds. */
    private static final int RESULTS_PAGE = 10;

    /**
     * Scrollingaddshow, Scrollingdailyadshow, mainaddshow, dailyaddshow: advid~userid. "success~title~logo URL|""
     * ~cover URL|""~description~website|Website not Available~contact details~likes~average rating~views~mobile
     * ~sub-category~category~owner's userid~addtype~state~area~district~expiry~slide1..slide4 URLs|""~video URL|""
     * ~slide|video|nf~1 when the user likes it, else 0~the user's rating (0 when none)~latitude~longitude~rating word
     * ~ratings"; "notfound".
     */
    public String showadd(String[] f) throws SQLException {
        String[] a = row("SELECT a.title, a.logo, a.cover, a.description, a.url, a.address, a.phone, a.subcategory, a.category,"
                + " a.userid, a.addtype, a.state, a.area, a.district, a.expiry, a.slide1, a.slide2, a.slide3, a.slide4, a.video,"
                + " a.stype, a.lat, a.lon, " + COUNTS + " FROM adverts a WHERE a.id=?", f[0]);
        if (a == null) {
            return "notfound";
        }
        String user = f.length > 1 ? f[1] : "";
        java.math.BigDecimal rating = new java.math.BigDecimal(a[25]);
        String mine = value("SELECT rating FROM advratings WHERE advid=? AND userid=?", f[0], user);
        return "success~" + fields(a[0], a[1] == null ? "" : mediaUrl("logo", a[1]), a[2] == null ? "" : mediaUrl("cover", a[2]),
                a[3], a[4] == null || a[4].isEmpty() ? "Website not Available" : a[4], a[5], a[23], money(rating), a[24], a[6],
                a[7], a[8], a[9], a[10], a[11], a[12], a[13], a[14], slideUrl(a[15]), slideUrl(a[16]), slideUrl(a[17]), slideUrl(a[18]),
                a[19] == null ? "" : mediaUrl("video", a[19]), a[20] == null ? "nf" : a[20],
                value("SELECT COUNT(*) FROM advlikes WHERE advid=? AND userid=?", f[0], user),
                mine == null ? "0" : money(new java.math.BigDecimal(mine)), a[21], a[22], ratingWord(rating), a[26]);
    }

    /** A slide's URL, "" when none. */
    private static String slideUrl(String slide) {
        return slide == null ? "" : mediaUrl("slide", slide);
    }

    /** The word the app colours an average rating by; "" when there is none. */
    private static String ratingWord(java.math.BigDecimal avg) {
        double r = avg.doubleValue();
        return r == 0 ? "" : r < 1.5 ? "Bad" : r < 2.5 ? "below Average" : r < 3.5 ? "Average" : r < 4 ? "Good"
                : r < 4.5 ? "Very Good" : "Excellent";
    }

    /** The advert screens, when a user other than the owner opens one: userid~advid. Counts a view. */
    public String viewadd(String[] f) throws SQLException {
        if (f.length < 2 || value("SELECT id FROM adverts WHERE id=?", f[1]) == null) {
            return "fail";
        }
        update("INSERT INTO advviews (advid, userid) VALUES (?, ?)", f[1], f[0]);
        return "success";
    }

    /** The advert screens: userid~advid~1 (likes it) or 0 (does not, a like undone). Sent on opening too. */
    public String likeadd(String[] f) throws SQLException {
        if (f.length < 3 || value("SELECT id FROM adverts WHERE id=?", f[1]) == null) {
            return "fail";
        }
        if (f[2].equals("0")) {
            update("DELETE FROM advlikes WHERE advid=? AND userid=?", f[1], f[0]);
        } else {
            update("MERGE INTO advlikes (advid, userid) KEY (advid, userid) VALUES (?, ?)", f[1], f[0]);
        }
        return "success";
    }

    /** The advert screens: userid~advid~stars (0.5 to 5). One rating a user: a new one replaces the old. */
    public String rateadd(String[] f) throws SQLException {
        java.math.BigDecimal stars = f.length < 3 ? java.math.BigDecimal.ZERO : number(f[2]);
        if (stars.signum() <= 0 || stars.compareTo(new java.math.BigDecimal(5)) > 0
                || value("SELECT id FROM adverts WHERE id=?", f[1]) == null) {
            return "fail";
        }
        update("MERGE INTO advratings (advid, userid, rating, date) KEY (advid, userid) VALUES (?, ?, ?, CURRENT_TIMESTAMP)",
                f[1], f[0], stars);
        return "success";
    }

    /** Reportadv: userid~advid~category~reason. */
    public String reportadvertise(String[] f) throws SQLException {
        if (f.length < 4 || value("SELECT id FROM adverts WHERE id=?", f[1]) == null) {
            return "fail";
        }
        update("INSERT INTO advreports (userid, advid, category, reason) VALUES (?, ?, ?, ?)", f[0], f[1], f[2],
                String.join("~", java.util.Arrays.copyOfRange(f, 3, f.length)));
        return "success";
    }

    /** The daily offers of the user ?: the live Premium adverts of others in the user's area. */
    private static final String DAILY_OFFERS = " FROM adverts a JOIN users u ON u.area=a.area WHERE u.id=? AND a.userid<>u.id"
            + " AND a.addtype='Premium' AND " + LIVE;

    /**
     * dailyoffer: userid. The live Premium adverts of others in the user's area, newest first, 8 fields each:
     * id~logo in base64 (empty when none)~title~description~logo URL (on the host Alldaily strips to name its cached
     * copy)|nf~addtype~payment~expiry; "fail" when none.
     */
    public String dailyofferlist(String[] f) throws SQLException {
        StringBuilder out = new StringBuilder();
        for (String[] a : rows("SELECT a.id, a.logo, a.title, a.description, a.addtype, a.payment, a.expiry" + DAILY_OFFERS
                + " ORDER BY a.id DESC", f[0])) {
            String logo = a[1] == null ? "" : getcoverimage(new String[]{a[0], "logo"});
            out.append(out.length() == 0 ? "" : "~").append(fields(a[0], logo.equals("nf") ? "" : logo, a[2], a[3],
                    logoUrl(a[1], "download.app.example"), a[4], a[5], a[6]));
        }
        return out.length() == 0 ? "fail" : out.toString();
    }

    /**
     * Scrollingdailyadshow, dailyaddshow, after 7 seconds of a daily offer: userid~advid. A publisher (iswidget 1)
     * watching a live Premium advert of another user earns the viewreward setting once a day per advert, into
     * users.wallet and walletadd. "success" (rewarded or not); "fail" (no such user or advert).
     */
    public String updatesliderwidget(String[] f) throws SQLException {
        String[] u = row("SELECT iswidget FROM users WHERE id=?", f[0]);
        String[] a = f.length < 2 ? null : row("SELECT a.title, a.userid, a.addtype, CASE WHEN " + LIVE
                + " THEN 1 ELSE 0 END FROM adverts a WHERE a.id=?", f[1]);
        if (u == null || a == null) {
            return "fail";
        }
        if (u[0].equals("1") && !a[1].equals(f[0]) && a[2].equals("Premium") && a[3].equals("1")
                && value("SELECT advid FROM advrewards WHERE advid=? AND userid=? AND watched=CURRENT_DATE", f[1], f[0]) == null) {
            String reward = value("SELECT val FROM settings WHERE name='viewreward'");
            update("INSERT INTO advrewards (advid, userid, watched, amount) VALUES (?, ?, CURRENT_DATE, ?)", f[1], f[0], reward);
            update("UPDATE users SET wallet=wallet+? WHERE id=?", reward, f[0]);
            update("INSERT INTO walletadd (userid, amount, narration, status) VALUES (?, ?, ?, 'Credited')", f[0], reward,
                    "Daily Offer Reward: " + a[0]);
        }
        return "success";
    }

    /** searchadv: "". "success~" then every district's name, "~"-joined; "error" when none. */
    public String getalldistrict(String[] f) throws SQLException {
        List<String[]> r = rows("SELECT name FROM districts ORDER BY name");
        return r.isEmpty() ? "error" : "success~" + column(r, "~");
    }

    /** searchadv's suggestions while typing: text. "success~" and up to 10 live adverts' titles holding it; "nf". */
    public String getalltitle(String[] f) throws SQLException {
        List<String[]> r = rows("SELECT DISTINCT a.title FROM adverts a WHERE " + LIVE + " AND LOWER(a.title) LIKE ?"
                + " ORDER BY a.title LIMIT 10", like(f[0]));
        return r.isEmpty() ? "nf" : "success~" + column(r, "~");
    }

    /** searchadv, categoryresult: userid. "success~" and the user's district (the city searched by default), or "success~notfound". */
    public String getfilter(String[] f) throws SQLException {
        String district = value("SELECT district FROM users WHERE id=?", f[0]);
        return "success~" + (district == null || district.isEmpty() ? "notfound" : district);
    }

    /**
     * searchadv: offset~city~category~sub-category~text~sort. One page of the live adverts matching every filter
     * that names a district or area, category or sub-category (placeholders such as "Select City" match all), with
     * the text in the title or description: see {@link #results}.
     */
    public String getfilterresult(String[] f) throws SQLException {
        return results(f[0], f[1], f[2], f[3], f[4], f[5]);
    }

    /** Allcategories: "success~" then picture URL|nf~name of each category; "fail" when none. */
    public String getcategories(Map<String, String> p) throws SQLException {
        return pictures(rows("SELECT image, name FROM categories ORDER BY name"));
    }

    private static String pictures(List<String[]> rows) {
        StringBuilder out = new StringBuilder("success");
        for (String[] r : rows) {
            out.append("~").append(logoUrl(r[0])).append("~").append(r[1]);
        }
        return rows.isEmpty() ? "fail" : out.toString();
    }

    /** categoryresult: offset~category~city~sort. A page of the category's live adverts, as {@link #results}. */
    public String categorywiselist(String[] f) throws SQLException {
        return results(f[0], f[2], f[1], "", "", f[3]);
    }

    /** categoryresult, a sub-category chosen: offset~category~city~sort~sub-category. As categorywiselist. */
    public String newsubcategorywiselist(String[] f) throws SQLException {
        return results(f[0], f[2], f[1], f[4], "", f[3]);
    }

    /** categoryresult: a category's name. "success~" and its sub-categories, "~"-joined; "fail" when none. */
    public String getsubcatlist(String[] f) throws SQLException {
        List<String[]> r = rows("SELECT s.name FROM subcategories s JOIN categories c ON c.id=s.categoryid WHERE c.name=? ORDER BY s.name", f[0]);
        return r.isEmpty() ? "fail" : "success~" + column(r, "~");
    }

    /**
     * One page of live adverts, 12 fields each: id~title~description~category~district~cover URL|nf~average rating
     * ~rating word~ratings~likes~views~addtype; "fail" past the end. offset: the rows the list holds with its
     * footer ("0" at first, then rows + 1), so a page starts after offset - 1 rows. A city, category or sub-category
     * filters only when it names one (a district, or an area; the advert's added locations count); sort: "Most
     * Liked", "Most Viewed", "Top Rated", else newest first.
     */
    private String results(String offset, String city, String category, String subcategory, String text, String sort)
            throws SQLException {
        String order = sort.equals("Most Liked") ? "likes DESC, " : sort.equals("Most Viewed") ? "views DESC, "
                : sort.equals("Top Rated") ? "rating DESC, " : "";
        StringBuilder out = new StringBuilder("success");
        for (String[] a : rows("SELECT a.id, a.title, a.description, a.category, a.district, a.cover, " + COUNTS + ", a.addtype"
                + " FROM adverts a WHERE " + LIVE
                + " AND (NOT EXISTS (SELECT 1 FROM districts WHERE name=?) AND NOT EXISTS (SELECT 1 FROM areas WHERE name=?)"
                + " OR a.district=? OR a.area=? OR EXISTS (SELECT 1 FROM advlocations l WHERE l.advid=a.id AND l.district=?))"
                + " AND (NOT EXISTS (SELECT 1 FROM categories WHERE name=?) OR a.category=?)"
                + " AND (NOT EXISTS (SELECT 1 FROM subcategories WHERE name=?) OR a.subcategory=?)"
                + " AND (LOWER(a.title) LIKE ? OR LOWER(a.description) LIKE ?)"
                + " ORDER BY " + order + "a.id DESC LIMIT ? OFFSET ?", city, city, city, city, city, category, category,
                subcategory, subcategory, like(text), like(text), RESULTS_PAGE, Math.max(0, Integer.parseInt(offset.trim()) - 1))) {
            java.math.BigDecimal rating = new java.math.BigDecimal(a[8]);
            out.append("~").append(fields(a[0], a[1], a[2], a[3], a[4], a[5] == null ? "nf" : mediaUrl("cover", a[5]),
                    money(rating), ratingWord(rating), a[9], a[6], a[7], a[10]));
        }
        return out.length() == "success".length() ? "fail" : out.toString();
    }

    // ---- post lists, comments, likes and tags lists, reports ----

    /** Rows a page of the post lists and of the comments holds. */
    private static final int LIST_PAGE = 10;

    /**
     * Posts p that the viewer ?1 may see: the viewer's own, those the viewer is tagged in, a buddy's, or any not
     * kept for buddies; none of a user blocked either way.
     */
    private static final String POST_SEEN = " (p.userid=?1 OR p.audience<>'buddies'"
            + " OR EXISTS (SELECT 1 FROM posttags t WHERE t.postid=p.id AND t.userid=?1)"
            + " OR EXISTS (SELECT 1 FROM buddies d WHERE d.status='accepted'"
            + " AND ((d.userid=?1 AND d.buddyid=p.userid) OR (d.buddyid=?1 AND d.userid=p.userid))))"
            + " AND NOT EXISTS (SELECT 1 FROM blocks b WHERE (b.userid=p.userid AND b.blockedid=?1)"
            + " OR (b.userid=?1 AND b.blockedid=p.userid))";

    /**
     * mypost (myprofile's posts): cursor~userid, the cursor "0" for the first page, else the last post id shown. Ten of
     * the user's posts and shares older than the cursor, newest first, each the 16 fields of the feed's rows;
     * "success~" and the posts, or "nf" past the last.
     */
    public String mypost(String[] f) throws SQLException {
        return postList(rows(POST + " WHERE p.userid=?1 AND (?2=0 OR p.id<?2) ORDER BY p.id DESC LIMIT " + LIST_PAGE, f[1], f[0]));
    }

    /** buddypost (buddyprofile's posts): cursor~buddyid~viewer. The buddy's posts that the viewer may see, as mypost. */
    public String buddypost(String[] f) throws SQLException {
        return postList(rows(POST + " WHERE p.userid=?3 AND" + POST_SEEN + " AND (?2=0 OR p.id<?2) ORDER BY p.id DESC LIMIT "
                + LIST_PAGE, f[2], f[0], f[1]));
    }

    /** savedpost: offset~userid, the offset the posts shown. Ten of the posts the user saved, the last saved first, as mypost. */
    public String savedpost(String[] f) throws SQLException {
        return postList(rows(POST + " JOIN savedposts sv ON sv.postid=p.id AND sv.userid=?1 WHERE" + POST_SEEN
                + " ORDER BY sv.date DESC, p.id DESC LIMIT " + LIST_PAGE + " OFFSET ?2", f[1], Integer.parseInt(f[0])));
    }

    /**
     * mytaggedpost (the owner the user) and taggedpost (a buddy's, from buddyprofile): offset~owner~viewer. Ten of the
     * posts the owner is tagged in that the viewer may see, newest first, as mypost.
     */
    public String taggedpostfeed(String[] f) throws SQLException {
        return postList(rows(POST + " JOIN posttags g ON g.postid=p.id AND g.userid=?3 WHERE" + POST_SEEN
                + " ORDER BY p.id DESC LIMIT " + LIST_PAGE + " OFFSET ?2", f[2], Integer.parseInt(f[0]), f[1]));
    }

    private static String postList(List<String[]> posts) {
        StringBuilder out = new StringBuilder("success");
        for (String[] p : posts) {
            appendListPost(out, p);
        }
        return posts.isEmpty() ? "nf" : out.toString();
    }

    /**
     * A comment or reply as comment and reolycomment read it, ?1 the viewer: id, postid, writer's name, picture, text,
     * writer's id, date, replies ("N" for a reply, which has no reply link), likes, "1" when the viewer likes it.
     */
    private static final String COMMENT = "SELECT c.id, c.postid, TRIM(CONCAT(u.fname, ' ', u.lname)), COALESCE(u.profileimage, ''),"
            + " REPLACE(c.text, '~', '-'), c.userid, FORMATDATETIME(c.date, 'dd MMM yyyy hh:mm a'),"
            + " CASE WHEN c.parentid IS NULL THEN CAST((SELECT COUNT(*) FROM comments r WHERE r.parentid=c.id) AS VARCHAR) ELSE 'N' END,"
            + " (SELECT COUNT(*) FROM commentlikes l WHERE l.commentid=c.id),"
            + " (SELECT COUNT(*) FROM commentlikes l WHERE l.commentid=c.id AND l.userid=?1)"
            + " FROM comments c JOIN users u ON u.id=c.userid";

    /** comment: userid~postid~offset. Ten of the post's comments from the offset, oldest first: "success~" and 10 fields each; "nf". */
    public String getcomment(String[] f) throws SQLException {
        return commentList(rows(COMMENT + " WHERE c.postid=?2 AND c.parentid IS NULL ORDER BY c.id LIMIT " + LIST_PAGE + " OFFSET ?3",
                f[0], f[1], Integer.parseInt(f[2])));
    }

    /** reolycomment: userid~commentid~offset. Ten of the comment's replies from the offset, as getcomment. */
    public String getreplycomment(String[] f) throws SQLException {
        return commentList(rows(COMMENT + " WHERE c.parentid=?2 ORDER BY c.id LIMIT " + LIST_PAGE + " OFFSET ?3",
                f[0], f[1], Integer.parseInt(f[2])));
    }

    /** reolycomment opened by its id alone (a notification): userid~commentid. "success~" and its 10 fields; "fail". */
    public String getsinglecomment(String[] f) throws SQLException {
        String[] c = row(COMMENT + " WHERE c.id=?2", f[0], f[1]);
        return c == null ? "fail" : "success~" + fields((Object[]) c);
    }

    private static String commentList(List<String[]> comments) {
        StringBuilder out = new StringBuilder("success");
        for (String[] c : comments) {
            out.append('~').append(fields((Object[]) c));
        }
        return comments.isEmpty() ? "nf" : out.toString();
    }

    /** comment: userid~postid~text. Notes the post's owner (type 4). "success"; "fail" without the post or a text. */
    public String postcomment(String[] f) throws SQLException {
        String owner = value("SELECT userid FROM posts WHERE id=?", f[1]);
        String text = f.length < 3 ? "" : String.join("~", java.util.Arrays.copyOfRange(f, 2, f.length));
        if (owner == null || text.isEmpty()) {
            return "fail";
        }
        update("INSERT INTO comments (postid, userid, text) VALUES (?, ?, ?)", f[1], f[0], text);
        if (!owner.equals(f[0])) {
            note(owner, "4", f[1], fullName(f[0]) + " commented on your post");
        }
        return "success";
    }

    /** reolycomment: userid~commentid~text. A reply, counted on the comment; notes its writer (type 5). As postcomment. */
    public String postreplycomment(String[] f) throws SQLException {
        String[] c = row("SELECT postid, userid FROM comments WHERE id=?", f[1]);
        String text = f.length < 3 ? "" : String.join("~", java.util.Arrays.copyOfRange(f, 2, f.length));
        if (c == null || text.isEmpty()) {
            return "fail";
        }
        update("INSERT INTO comments (postid, parentid, userid, text) VALUES (?, ?, ?, ?)", c[0], f[1], f[0], text);
        if (!c[1].equals(f[0])) {
            note(c[1], "5", f[1], fullName(f[0]) + " replied to your comment");
        }
        return "success";
    }

    /** comment, reolycomment's header: userid~commentid. Likes it, or takes the like back when there is one. */
    public String commentlike(String[] f) throws SQLException {
        return toggleLike(f[0], f[1], " liked your comment");
    }

    /** reolycomment's rows: userid~replyid. As commentlike. */
    public String replylike(String[] f) throws SQLException {
        return toggleLike(f[0], f[1], " liked your reply");
    }

    /** Adds or removes the user's like of the comment or reply; a new like notes its writer (type 6, the comment). */
    private String toggleLike(String userid, String commentid, String message) throws SQLException {
        String[] c = row("SELECT userid, COALESCE(parentid, id) FROM comments WHERE id=?", commentid);
        if (c == null) {
            return "fail";
        }
        if (update("DELETE FROM commentlikes WHERE commentid=? AND userid=?", commentid, userid) == 0) {
            update("INSERT INTO commentlikes (commentid, userid) VALUES (?, ?)", commentid, userid);
            if (!c[0].equals(userid)) {
                note(c[0], "6", c[1], fullName(userid) + message);
            }
        }
        return "success";
    }

    /**
     * comment, reolycomment: the id of a comment or reply, with its replies and likes. The app offers it on the writer's
     * own rows only. "success", "fail".
     */
    public String delcomment(String[] f) throws SQLException {
        update("DELETE FROM commentlikes WHERE commentid IN (SELECT id FROM comments WHERE id=?1 OR parentid=?1)", f[0]);
        update("DELETE FROM comments WHERE parentid=?", f[0]);
        return update("DELETE FROM comments WHERE id=?", f[0]) > 0 ? "success" : "fail";
    }

    /** postlikelist: offset~postid~viewer. A page of those who liked the post, first liked first, as the people lists. */
    public String getlike(String[] f) throws SQLException {
        return people(f[2], rows("SELECT u.id, TRIM(CONCAT(u.fname, ' ', u.lname)), u.profileimage FROM postlikes l JOIN users u"
                + " ON u.id=l.userid WHERE l.postid=? AND " + PEOPLE_SEEN + " ORDER BY l.date, u.id", f[1], f[2], f[2]), f[0]);
    }

    /** posttaggedlist: offset~postid~viewer. A page of those tagged in the post, as getlike. */
    public String gettagged(String[] f) throws SQLException {
        return people(f[2], rows("SELECT u.id, TRIM(CONCAT(u.fname, ' ', u.lname)), u.profileimage FROM posttags t JOIN users u"
                + " ON u.id=t.userid WHERE t.postid=? AND " + PEOPLE_SEEN + " ORDER BY u.id", f[1], f[2], f[2]), f[0]);
    }

    /** Report: userid~postid~category~reason. "success"; "fail" without the post or a reason. */
    public String reportpost(String[] f) throws SQLException {
        String reason = f.length < 4 ? "" : String.join("~", java.util.Arrays.copyOfRange(f, 3, f.length));
        if (reason.isEmpty() || value("SELECT id FROM posts WHERE id=?", f[1]) == null) {
            return "fail";
        }
        update("INSERT INTO postreports (userid, postid, category, reason) VALUES (?, ?, ?, ?)", f[0], f[1], f[2], reason);
        return "success";
    }

    /** Reportcomment: userid~commentid~category~reason~ctype (1 a comment, 2 a reply). As reportpost. */
    public String reportcomment(String[] f) throws SQLException {
        String reason = f.length < 5 ? "" : String.join("~", java.util.Arrays.copyOfRange(f, 3, f.length - 1));
        if (reason.isEmpty() || value("SELECT id FROM comments WHERE id=?", f[1]) == null) {
            return "fail";
        }
        update("INSERT INTO commentreports (userid, commentid, category, reason, ctype) VALUES (?, ?, ?, ?, ?)",
                f[0], f[1], f[2], reason, f[f.length - 1]);
        return "success";
    }

    private String fullName(String userid) throws SQLException {
        return value("SELECT TRIM(CONCAT(fname, ' ', lname)) FROM users WHERE id=?", userid);
    }

    // ---- helpers ----

    /** The 10 digits the account is stored under: the app sends mobiles with or without "+91-". */
    private static String mobile(String s) {
        return s.startsWith("+91-") ? s.substring(4) : s;
    }

    private void credit(String userid, String amount, String narration) throws SQLException {
        update("UPDATE users SET bonus=bonus+? WHERE id=?", amount, userid);
        update("INSERT INTO walletadd (userid, amount, narration, status) VALUES (?, ?, ?, 'Credited')", userid, amount, narration);
    }

    private static void bind(PreparedStatement ps, Object... args) throws SQLException {
        for (int i = 0; i < args.length; i++) {
            ps.setObject(i + 1, args[i]);
        }
    }

    int update(String sql, Object... args) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        bind(ps, args);
        return ps.executeUpdate();
    }

    /** Every row as strings. */
    List<String[]> rows(String sql, Object... args) throws SQLException {
        PreparedStatement ps = c.prepareStatement(sql);
        bind(ps, args);
        ResultSet rs = ps.executeQuery();
        List<String[]> out = new ArrayList<>();
        while (rs.next()) {
            String[] r = new String[rs.getMetaData().getColumnCount()];
            for (int i = 0; i < r.length; i++) {
                r[i] = rs.getString(i + 1);
            }
            out.add(r);
        }
        return out;
    }

    /** The first row, or null. */
    String[] row(String sql, Object... args) throws SQLException {
        List<String[]> r = rows(sql, args);
        return r.isEmpty() ? null : r.get(0);
    }

    /** The first column of the first row, or null. */
    String value(String sql, Object... args) throws SQLException {
        String[] r = row(sql, args);
        return r == null ? null : r[0];
    }
}
