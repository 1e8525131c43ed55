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
     *                "2" a post (showpost; typeid the postid): a like, a tag, a share of the user's post;
     *                "3" a person (typeid the note's own userid opens friendrequest: a buddy request received;
     *                any other user's id opens buddyprofile of that user: a request accepted, a new follower);
     *                "4" the comments of a post (comment; typeid the postid): a comment on the user's post;
     *                "5" or "6" the replies of a comment (reolycomment; typeid the commentid): a reply, a like of a
     *                comment; "7" the daily offers (dailyoffer; typeid the advert id): an advert's state (approved,
     *                rejected, expiring). Any other type is listed and opens nothing.
     * @param typeid  the id the screen is opened with, as above (not empty)
     * @param message the text shown (a "~" in it becomes "-": the app splits the answer at "~")
     */
    void note(String userid, String type, String typeid, String message) throws SQLException {
        update("INSERT INTO notifications (userid, type, typeid, message) VALUES (?, ?, ?, ?)",
                userid, type, typeid, message.replace('~', '-'));
    }

    // ---- posts (issue 7) ----

    // ---- people (issue 9) ----

    // ---- adverts (issue 10) ----

    // ---- wallet, invite, publisher, widget (issue 12) ----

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
     * inviteearn: userid. "success~referral code~sign-up bonus~referral bonus"; "fail". The adverts section has the
     * same method: one copy stays.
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
