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

    // ---- people (issue 9) ----

    /** Rows a page of the people lists holds. */
    private static final int PEOPLE_PAGE = 10;
    /** Where the stand-in serves uploaded pictures (any host reaches it through the proxy). */
    private static final String PEOPLE_IMAGES = "http://download.example/images/";

    /**
     * myprofile: userid. "fail" until a district is saved (the app sends the user to edit profile), else
     * "success~fname~lname~mobile~email~district~refcode~username~gender~buddies~followers~following~picture~
     * requests received~cover~posts~privacy~status~rstatus". posts (field 14) is 0: no posts table here yet.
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
                value("SELECT COUNT(*) FROM buddies WHERE status='pending' AND buddyid=?", f[0]), u[9], "0", u[10], u[11], u[12]);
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
        return places(rows("SELECT name FROM states ORDER BY id"));
    }

    /** The same screens: a state's name. Its districts' names joined by ","; "error" when none. */
    public String getdistriict(String[] f) throws SQLException {
        return places(rows("SELECT d.name FROM districts d JOIN states s ON s.id=d.stateid WHERE s.name=? ORDER BY d.id", f[0]));
    }

    /** The same screens: a district's name. Its areas' names joined by ","; "error" when none. */
    public String getarea(String[] f) throws SQLException {
        return places(rows("SELECT a.name FROM areas a JOIN districts d ON d.id=a.districtid WHERE d.name=? ORDER BY a.id", f[0]));
    }

    private static String places(List<String[]> rows) {
        return rows.isEmpty() ? "error" : column(rows, ",");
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
     * profile asked the viewer, 16 that request's id, 17 '1' when the viewer blocks the profile, 18 posts (0),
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
                value("SELECT COUNT(*) FROM blocks WHERE userid=? AND blockedid=?", viewer, id), "0", u[10], u[11],
                value("SELECT COUNT(*) FROM blocks WHERE userid=? AND blockedid=?", id, viewer).equals("0") ? "0" : "bl", u[12]);
    }

    /** buddyprofile, feed, friendrequest: userid. The ids of everyone the user has asked, been asked by, follows or blocks, joined by "~". */
    public String getallbuddylist(String[] f) throws SQLException {
        return column(rows("SELECT buddyid FROM buddies WHERE userid=? UNION SELECT userid FROM buddies WHERE buddyid=?"
                + " UNION SELECT followid FROM follows WHERE userid=? UNION SELECT blockedid FROM blocks WHERE userid=?"
                + " UNION SELECT userid FROM blocks WHERE blockedid=?", f[0], f[0], f[0], f[0], f[0]), "~");
    }

    /** Every screen with an Add Buddy button: userid~buddyid. A pending request, unless one joins them already or a block does. */
    public String sendbuddyrequest(String[] f) throws SQLException {
        if (f.length < 2 || f[0].equals(f[1]) || !value("SELECT COUNT(*) FROM blocks WHERE (userid=? AND blockedid=?) OR (userid=? AND blockedid=?)",
                f[0], f[1], f[1], f[0]).equals("0") || value("SELECT id FROM users WHERE id=?", f[1]) == null) {
            return "fail";
        }
        if (!relation(f[0], f[1])[2].equals("0")) {
            return "fail";
        }
        update("INSERT INTO buddies (userid, buddyid) VALUES (?, ?)", f[0], f[1]);
        return "success";
    }

    /** The request's id. The two become buddies, and each follows the other. */
    public String acceptbuddyrequest(String[] f) throws SQLException {
        String[] b = row("SELECT userid, buddyid FROM buddies WHERE id=? AND status='pending'", f[0]);
        if (b == null) {
            return "fail";
        }
        update("UPDATE buddies SET status='accepted' WHERE id=?", f[0]);
        update("MERGE INTO follows (userid, followid) KEY (userid, followid) VALUES (?, ?)", b[0], b[1]);
        update("MERGE INTO follows (userid, followid) KEY (userid, followid) VALUES (?, ?)", b[1], b[0]);
        return "success";
    }

    /** buddyprofile: userid~buddyid. Cancels the request the user sent. */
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
