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

    // ---- settings, info, feedback, notifications (issue 6) ----

    // ---- posts (issue 7) ----

    /**
     * The columns of a post that the post answers read, ?1 the viewer: 0 id, 1 owner, 2 kind, 3 text, 4 media, 5 thumb,
     * 6 hashtags, 7 owner's name, 8 username, 9 picture, 10 likes, 11 views, 12 liked, 13 saved, 14 tags, 15 date,
     * 16 first name of the shared post's owner.
     */
    private static final String POST = "SELECT p.id, p.userid, p.kind, p.text, p.media, p.thumb, p.hashtags,"
            + " TRIM(CONCAT(u.fname, ' ', u.lname)), u.username, u.profilepic,"
            + " (SELECT COUNT(*) FROM postlikes l WHERE l.postid=p.id), (SELECT COUNT(*) FROM postviews v WHERE v.postid=p.id),"
            + " (SELECT COUNT(*) FROM postlikes l WHERE l.postid=p.id AND l.userid=?1),"
            + " (SELECT COUNT(*) FROM savedposts s WHERE s.postid=p.id AND s.userid=?1),"
            + " (SELECT COUNT(*) FROM posttags t WHERE t.postid=p.id), FORMATDATETIME(p.created, 'dd MMM yyyy hh:mm a'),"
            + " (SELECT o.fname FROM posts q JOIN users o ON o.id=q.userid WHERE q.id=p.sharedfrom)"
            + " FROM posts p JOIN users u ON u.id=p.userid";

    /**
     * feed: cursor~userid, the cursor "0" for the first page, else the last post id of the page before. Ten posts
     * older than the cursor, newest first, of the user, the posts the user is tagged in, buddies' posts and the
     * public posts and shares of followed users, leaving out users blocked either way. Each post is 16 fields:
     * "1" (a post, not an advert), kind","tagged ("2" when buddies are tagged, else "1"), id, hashtags, text,
     * content url (a video's "thumbnail,video"), picture, name, username, "liked,saved", likes, comments ("0" until
     * the comments' table lands), views, date, owner id, title ("... Shared ...'s post" for a share). "success~" and
     * the posts, or "nf" past the last.
     */
    public String postfeed(String[] f) throws SQLException {
        List<String[]> posts = rows(POST + " WHERE (p.userid=?1"
                + " OR EXISTS (SELECT 1 FROM posttags t WHERE t.postid=p.id AND t.userid=?1)"
                + " OR EXISTS (SELECT 1 FROM buddies d WHERE d.status='accepted'"
                + " AND ((d.userid=?1 AND d.buddyid=p.userid) OR (d.buddyid=?1 AND d.userid=p.userid)))"
                + " OR (p.audience<>'buddies' AND EXISTS (SELECT 1 FROM follows w WHERE w.userid=?1 AND w.followid=p.userid)))"
                + " AND NOT EXISTS (SELECT 1 FROM blocks b WHERE (b.userid=p.userid AND b.blockedid=?1)"
                + " OR (b.userid=?1 AND b.blockedid=p.userid))"
                + " AND (?2=0 OR p.id<?2) ORDER BY p.id DESC LIMIT 10", f[1], f[0]);
        if (posts.isEmpty()) {
            return "nf";
        }
        StringBuilder out = new StringBuilder("success");
        for (String[] p : posts) {
            appendListPost(out, p);
        }
        return out.toString();
    }

    /** A post (a row of POST) as the 16 fields of a post list's row: the feed's, and my, saved and tagged posts'. */
    private static void appendListPost(StringBuilder out, String[] p) {
        String title = p[16] == null ? p[7] + " posted" : p[7] + " Shared " + p[16] + "'s post";
        appendFields(out, "1", p[2] + "," + (p[14].equals("0") ? "1" : "2"), p[0], p[6], p[3], postContent(p, true), mediaUrl(p[9]),
                p[7], p[8], p[12] + "," + p[13], p[10] + " Likes", "0 Comments", p[11] + " Views", p[15], p[1], title);
    }

    /**
     * showpost: postid~userid. "success~" and 21 fields: owner id, kind, id, title (with "shared" or "tagged"), text,
     * content url(s), picture, name, username, liked, likes, comments, views, date, saved, owner id, hashtags, buddy
     * ("1" buddies, "2" request sent), following, "bl" when blocked either way, "1" to hide the follow button (own
     * post). "notfound" when there is no such post.
     */
    public String singlepost(String[] f) throws SQLException {
        String[] p = row(POST + " WHERE p.id=?2", f[1], f[0]);
        if (p == null) {
            return "notfound";
        }
        String me = f[1];
        String buddy = value("SELECT CASE WHEN status='accepted' THEN '1' WHEN userid=?1 THEN '2' ELSE '0' END FROM buddies"
                + " WHERE (userid=?1 AND buddyid=?2) OR (userid=?2 AND buddyid=?1) ORDER BY status", me, p[1]);
        boolean follows = value("SELECT userid FROM follows WHERE userid=? AND followid=?", me, p[1]) != null;
        boolean blocked = value("SELECT userid FROM blocks WHERE (userid=?1 AND blockedid=?2) OR (userid=?2 AND blockedid=?1)", me, p[1]) != null;
        String title = p[16] != null ? p[7] + " shared " + p[16] + "'s post"
                : !p[14].equals("0") ? p[7] + " tagged " + p[14] + " buddies" : p[7] + " posted";
        StringBuilder out = new StringBuilder("success");
        appendFields(out, p[1], p[2], p[0], title, p[3], postContent(p, false), mediaUrl(p[9]), p[7], p[8], p[12], p[10] + " Likes",
                "0 Comments", p[11] + " Views", p[15], p[13], p[1], p[6], buddy == null ? "0" : buddy, follows ? "1" : "0",
                blocked ? "bl" : "0", p[1].equals(me) ? "1" : "0");
        return out.toString();
    }

    /** feed, showpost: userid~postid~1 to like, ~0 to unlike; a user's like counts once. "success", "fail" (no post). */
    public String postlike(String[] f) throws SQLException {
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

    /** showpost (owner): postid. The post with its tags, likes, saves and views; "success" or "fail". */
    public String deletepost(String[] f) throws SQLException {
        for (String table : new String[]{"posttags", "postlikes", "savedposts", "postviews"}) {
            update("DELETE FROM " + table + " WHERE postid=?", f[0]);
        }
        return update("DELETE FROM posts WHERE id=?", f[0]) > 0 ? "success" : "fail";
    }

    /** feed, the feed's first row: userid. The URL of the user's picture, "" when none. */
    public String getprofileurl(String[] f) throws SQLException {
        return mediaUrl(value("SELECT profilepic FROM users WHERE id=?", f[0]));
    }

    /** feed: userid. "success~N", N the buddy requests waiting for the user. */
    public String reqfriendscount(String[] f) throws SQLException {
        return "success~" + value("SELECT COUNT(*) FROM buddies WHERE buddyid=? AND status='pending'", f[0]);
    }

    /** posttype's tag list: userid. "success~" and id~name~picture URL of each buddy, by name; "nf" when none. */
    public String tagbuddylist(String[] f) throws SQLException {
        List<String[]> buddies = rows("SELECT u.id, TRIM(CONCAT(u.fname, ' ', u.lname)), u.profilepic FROM buddies d"
                + " JOIN users u ON u.id=CASE WHEN d.userid=?1 THEN d.buddyid ELSE d.userid END"
                + " WHERE d.status='accepted' AND (d.userid=?1 OR d.buddyid=?1) ORDER BY 2", f[0]);
        if (buddies.isEmpty()) {
            return "nf";
        }
        StringBuilder out = new StringBuilder("success");
        for (String[] b : buddies) {
            appendFields(out, b[0], b[1], mediaUrl(b[2]));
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

    /** A post's file URLs, comma-separated; with its thumbnail first when asked (a video in a list). */
    private static String postContent(String[] post, boolean thumbnail) {
        List<String> urls = new ArrayList<>();
        if (thumbnail && post[5] != null) {
            urls.add(mediaUrl(post[5]));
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

    // ---- people (issue 9) ----

    // ---- adverts (issue 10) ----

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
