// The stub server that replaces the app's API server: session and account actions (token, SMS codes,
// registration, password reset, account and venue login, logout, push id, agreements).
package stubserver;

import static stubserver.Actions.Access.ACCOUNT;
import static stubserver.Actions.Access.PUBLIC;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class AccountActions {
    private static final String PHONE = "1\\d{10}";
    private static final int MAX_WRONG_CODES = 5;

    static void register(Actions a) {
        a.add("GET_TOKEN", PUBLIC, AccountActions::getToken);
        a.add("admin_getMessageSet", PUBLIC, AccountActions::messageSet);
        a.add("admin_regMsg", PUBLIC, AccountActions::regMsg);
        a.add("admin_regUser", PUBLIC, AccountActions::regUser);
        a.add("admin_restPasswd", PUBLIC, AccountActions::restPasswd);
        a.add("article_protocUser", PUBLIC, AccountActions::protocol);
        // without pdata it needs the account of the session; checked in the handler
        a.add("admin_selectLogin", PUBLIC, AccountActions::selectLogin);
        a.add("admin_Login", ACCOUNT, AccountActions::login);
        a.add("admin_logout", ACCOUNT, AccountActions::logout);
        a.add("jiguang_register", ACCOUNT, AccountActions::pushRegister);
    }

    static JsonObject getToken(Call c) {
        c.session = c.store.newSession();
        c.session.registerId = c.str("register_id");
        return c.reply("1", "ok");
    }

    static JsonObject messageSet(Call c) {
        JsonObject t = new JsonObject();
        t.addProperty("channel", c.store.config.has("sms_channel") ? str(c.store.config, "sms_channel") : "sms");
        return c.ok("ok", t);
    }

    static JsonObject regMsg(Call c) {
        String phone = c.text("phone");
        if (phone.isEmpty()) return c.reply("100", "请输入手机号码");
        if (!phone.matches(PHONE)) return c.reply("100", "手机号码格式不正确");
        String code = c.store.sendCode(phone);
        System.out.println("[stub] SMS code for " + phone + ": " + code);
        return c.reply("200", "验证码已发送");
    }

    /** null if pdata's mcode is the live code sent to the phone, else the reply to send. */
    private static JsonObject badCode(Call c, String phone, String expiredCode) {
        Store.Sms s = c.store.sms.get(phone);
        if (s == null) return c.reply("97", "验证码错误，请先获取验证码");
        if (!s.code.equals(c.text("mcode"))) {
            if (++s.wrongTries >= MAX_WRONG_CODES) c.store.sms.remove(phone);
            return c.reply("97", "验证码错误");
        }
        if (s.expires < System.currentTimeMillis()) {
            c.store.sms.remove(phone);
            return c.reply(expiredCode, "验证码已过期，请重新获取");
        }
        return null;
    }

    private static JsonObject badPassword(Call c, String pass) {
        return pass.length() < 6 || pass.length() > 21 ? c.reply("100", "请输入正确的密码,6-21位") : null;
    }

    static JsonObject regUser(Call c) {
        Store st = c.store;
        String phone = c.text("username");
        String pass = c.str("passwd") == null ? "" : c.str("passwd");
        String venuename = c.text("venuename");
        String contacts = c.text("contacts");
        if (!phone.matches(PHONE)) return c.reply("100", "手机号码格式不正确");
        JsonObject bad = badCode(c, phone, "97");
        if (bad != null) return bad;
        if (st.find("accounts", "username", phone) != null) return c.reply("11", "账号已注册");
        bad = badPassword(c, pass);
        if (bad != null) return bad;
        if (venuename.isEmpty()) return c.reply("100", "请输入场馆名称");
        if (contacts.isEmpty()) return c.reply("100", "请输入联系人");
        st.sms.remove(phone);

        boolean review = "1".equals(str(st.config, "register_review"));
        JsonObject account = new JsonObject();
        account.addProperty("username", phone);
        account.addProperty("passwd", pass);
        account.addProperty("review_flag", review ? "1" : "0");
        account.addProperty("push_id", "");
        st.insert("accounts", "id", account);

        JsonObject brand = new JsonObject();
        brand.addProperty("brandname", venuename);
        brand.addProperty("brandlogo", "");
        JsonElement alias = st.config.get("course_alias");
        brand.add("course_alias", alias == null ? new JsonArray() : alias.deepCopy());
        st.insert("brands", "id", brand);

        JsonObject venue = new JsonObject();
        venue.addProperty("brand_id", str(brand, "id"));
        venue.addProperty("venuename", venuename);
        venue.addProperty("address", "");
        venue.addProperty("phone", phone);
        venue.addProperty("contacts", contacts);
        venue.addProperty("logoimg", "");
        venue.addProperty("status", review ? "0" : "1");
        st.insert("venues", "ven_id", venue);

        JsonObject admin = new JsonObject();
        admin.addProperty("account_id", str(account, "id"));
        admin.addProperty("brand_id", str(brand, "id"));
        JsonArray vens = new JsonArray();
        vens.add(str(venue, "ven_id"));
        admin.add("ven_ids", vens);
        admin.addProperty("admintype", "1");
        admin.addProperty("selectflag", review ? 3 : 1);
        admin.addProperty("realname", contacts);
        admin.addProperty("phone", phone);
        admin.addProperty("ycode", st.randomHex(3).toUpperCase());
        admin.addProperty("rcode", "");
        st.insert("admins", "admin_id", admin);
        brand.addProperty("fuid", str(admin, "admin_id"));
        brand.addProperty("hq_ven_id", str(venue, "ven_id"));

        // registered and usable at once: the session is logged in to the new account
        if (!review && c.session != null) c.session.bindAccount(str(account, "id"));
        JsonObject t = new JsonObject();
        t.addProperty("flag", review ? "1" : "0");
        return c.ok(review ? "注册成功，等待审核" : "注册成功", t);
    }

    static JsonObject restPasswd(Call c) {
        String phone = c.text("phone");
        String pass = c.str("newpasswd") == null ? "" : c.str("newpasswd");
        JsonObject account = c.store.find("accounts", "username", phone);
        if (account == null) return c.reply("12", "账号未注册");
        JsonObject bad = badCode(c, phone, "199");
        if (bad == null) bad = badPassword(c, pass);
        if (bad != null) return bad;
        if (pass.equals(str(account, "passwd"))) return c.reply("13", "密码不能与之前一致");
        account.addProperty("passwd", pass);
        c.store.sms.remove(phone);
        return c.reply("200", "密码修改成功");
    }

    static JsonObject protocol(Call c) {
        String type = String.valueOf(c.integer("type", 0));
        JsonObject article = c.store.find("articles", "type", type);
        if (article == null) return c.reply("199", "暂无该协议");
        JsonObject t = new JsonObject();
        t.addProperty("url", c.baseUrl + "/article/" + type);
        t.addProperty("title", str(article, "title"));
        return c.ok("ok", t);
    }

    /**
     * With pdata (login screen, venue chooser, password reset): checks the phone and password and binds the
     * account to the session, and a venue when the session has none. Without pdata: the account already bound.
     * Replies the account's admin identities, each with its venues.
     */
    static JsonObject selectLogin(Call c) {
        Store st = c.store;
        JsonObject account;
        if (!c.hasPdata) {
            account = c.session == null ? null : st.find("accounts", "id", c.session.accountId);
            if (account == null) return c.noToken();
        } else {
            String user = c.text("username");
            String pass = c.str("passwd") == null ? "" : c.str("passwd");
            if (user.isEmpty()) return c.reply("199", "手机号为空");
            account = st.find("accounts", "username", user);
            if (account == null || !pass.equals(str(account, "passwd"))) {
                // the login screen and the chooser send version and tell 111 apart; the reset screen expects 100
                return c.reply(c.pdata.has("version") ? "111" : "100", "用户账号或密码有误");
            }
        }
        // an account under review is signed in, but to no venue
        if (c.hasPdata && c.session != null) c.session.bindAccount(str(account, "id"));
        if ("1".equals(str(account, "review_flag"))) return c.reply("2", "该场馆正在审核中...");
        // the reset screen goes home on 200 without the chooser
        if (c.hasPdata && c.session != null && c.session.venId == null) enterLastVenue(st, c.session, account);

        JsonArray groups = new JsonArray();
        for (JsonObject admin : st.where("admins", "account_id", str(account, "id"))) {
            JsonObject brand = st.find("brands", "id", str(admin, "brand_id"));
            JsonObject g = new JsonObject();
            g.addProperty("admin_id", str(admin, "admin_id"));
            g.addProperty("admintype", str(admin, "admintype"));
            g.addProperty("selectflag", admin.get("selectflag").getAsInt());
            g.addProperty("realname", str(admin, "realname"));
            g.addProperty("brand_id", str(admin, "brand_id"));
            g.addProperty("brandname", str(brand, "brandname"));
            g.addProperty("brandlogo", str(brand, "brandlogo"));
            JsonArray venues = new JsonArray();
            for (JsonElement id : admin.getAsJsonArray("ven_ids")) {
                JsonObject v = st.find("venues", "ven_id", id.getAsString());
                if (v != null) venues.add(v.deepCopy());
            }
            g.add("venue", venues);
            groups.add(g);
        }
        if (groups.isEmpty()) return c.reply("199", "该账号下没有可管理的场馆");
        return c.ok("登录成功", groups);
    }

    /** The venue that the account last signed in to, else the first one it manages. */
    private static void enterLastVenue(Store st, Store.Session s, JsonObject account) {
        for (JsonObject admin : st.where("admins", "account_id", str(account, "id"))) {
            for (JsonElement id : admin.getAsJsonArray("ven_ids")) {
                boolean last = id.getAsString().equals(str(account, "last_ven_id"))
                        && str(admin, "admin_id").equals(str(account, "last_admin_id"));
                if (last || s.venId == null && admin.get("selectflag").getAsInt() == 1) {
                    s.adminId = str(admin, "admin_id");
                    s.venId = id.getAsString();
                    s.brandId = str(admin, "brand_id");
                }
            }
        }
    }

    /** Logs the session in to one venue of an admin identity of its account, or to the brand (no ven_id). */
    static JsonObject login(Call c) {
        Store st = c.store;
        JsonObject account = st.find("accounts", "id", c.session.accountId);
        JsonObject admin = st.find("admins", "admin_id", c.text("admin_id"));
        if (account == null || admin == null || !str(account, "id").equals(str(admin, "account_id"))) {
            return c.reply("1", "该登录已经过期");
        }
        String pass = c.str("passwd");
        if (pass != null && !pass.isEmpty() && !pass.equals(str(account, "passwd"))) {
            return c.reply("1", "密码已修改，请重新登录");
        }
        int flag = admin.get("selectflag").getAsInt();
        if (flag == 2) return c.reply("1", "该账号的管理权限已过期");
        if (flag == 3) return c.reply("2", "该场馆正在审核中...");
        JsonObject brand = st.find("brands", "id", str(admin, "brand_id"));
        String venId = c.text("ven_id");
        if (venId.isEmpty()) {
            if (!"1".equals(str(admin, "admintype"))) return c.reply("17", "没有品牌管理权限");
            venId = str(brand, "hq_ven_id");
        } else {
            boolean mine = false;
            for (JsonElement id : admin.getAsJsonArray("ven_ids")) mine |= venId.equals(id.getAsString());
            if (!mine) return c.reply("17", "无权管理该场馆");
        }
        JsonObject venue = st.find("venues", "ven_id", venId);
        if (venue == null || brand == null) return c.reply("100", "场馆不存在");
        if ("0".equals(str(venue, "status"))) return c.reply("2", "该场馆正在审核中...");

        c.session.adminId = str(admin, "admin_id");
        c.session.venId = venId;
        c.session.brandId = str(brand, "id");
        account.addProperty("last_admin_id", str(admin, "admin_id"));
        account.addProperty("last_ven_id", venId);
        JsonObject t = new JsonObject();
        t.addProperty("UID", str(admin, "admin_id"));
        t.addProperty("ven_id", venId);
        t.addProperty("venuename", str(venue, "venuename"));
        t.addProperty("phone", str(venue, "phone"));
        t.addProperty("address", str(venue, "address"));
        t.addProperty("brandname", str(brand, "brandname"));
        t.addProperty("brandlogo", str(brand, "brandlogo"));
        t.addProperty("fuid", str(brand, "fuid"));
        t.addProperty("ycode", str(admin, "ycode"));
        t.addProperty("rcode", str(admin, "rcode"));
        t.addProperty("admintype", str(admin, "admintype"));
        t.addProperty("realname", str(admin, "realname"));
        JsonElement alias = brand.get("course_alias");
        t.add("course_alias", alias == null ? new JsonArray() : alias.deepCopy());
        return c.ok("登录成功", t);
    }

    static JsonObject logout(Call c) {
        c.store.sessions.remove(c.session.token);
        c.session = null;
        return c.reply("200", "已退出登录");
    }

    static JsonObject pushRegister(Call c) {
        String id = c.str("register_id");
        c.session.registerId = id;
        JsonObject account = c.store.find("accounts", "id", c.session.accountId);
        if (account != null) account.addProperty("push_id", id == null ? "" : id);
        return c.reply("200", "ok");
    }
}
