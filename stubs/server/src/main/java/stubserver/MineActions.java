// The stub server that replaces the app's API server: the 我的 tab and its screens (own profile, album count, image
// upload, account cancellation), the yoga headlines (list, praise) and the member-card search of 代约课.
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;
import static stubserver.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Base64;
import java.util.List;

/**
 * Serves the session admin's profile, photo count, image upload, account cancellation, headline
 * list and praise, and the member-card search, all against the shared store. postImg accepts only
 * text that starts with the fixed prefix and decodes to at least one byte, then builds the
 * returned URL from the id of the new uploads row. cancelAccount deletes the account and its
 * admins, drops every session of that account and clears the call's session. A praise toggles one
 * article_praise row per admin and article, keyed by the article's type. searchAdvanceAbout sorts
 * matching members' cards into usable and unusable lists, and adds usable universal cards from the
 * brand's other venues when the brand's is_tongka is "1".
 */
final class MineActions {
    private static final String IMAGE_PREFIX = "base64/image/JPEG,";

    static void register(Actions a) {
        a.add("venue_getOneUserInfo", VENUE, MineActions::userInfo);
        a.add("venue_editOneUserInfo", VENUE, MineActions::editUserInfo);
        a.add("venue_employeePhotoCount", VENUE, MineActions::photoCount);
        a.add("upapfile_postImgFile", VENUE, MineActions::postImg);
        a.add("admin_cancelAccount", VENUE, MineActions::cancelAccount);
        a.add("article_toutiaoList", VENUE, MineActions::toutiaoList);
        a.add("article_toutiaoPraise", VENUE, MineActions::toutiaoPraise);
        a.add("user_searchAdvanceAbout", VENUE, MineActions::searchAdvanceAbout);
    }

    private static JsonObject admin(Call c) {
        return c.store.find("admins", "admin_id", c.session.adminId);
    }

    static JsonObject userInfo(Call c) {
        JsonObject admin = admin(c);
        if (admin == null) return c.reply("199", "用户不存在");
        JsonObject t = new JsonObject();
        for (String k : new String[]{"admin_id", "realname", "avatarurl", "remark", "phone"}) t.addProperty(k, text(admin, k));
        return c.ok("ok", t);
    }

    static JsonObject editUserInfo(Call c) {
        JsonObject admin = admin(c);
        String name = c.text("username");
        if (name.isEmpty()) return c.reply("100", "请填写用户名");
        admin.addProperty("realname", name);
        admin.addProperty("avatarurl", c.str("avatarurl") == null ? text(admin, "avatarurl") : c.str("avatarurl"));
        admin.addProperty("remark", c.text("remark"));
        return c.reply("200", "修改完成");
    }

    static JsonObject photoCount(Call c) {
        String id = c.text("admin_id").isEmpty() ? c.session.adminId : c.text("admin_id");
        JsonObject t = new JsonObject();
        t.addProperty("photo_num", String.valueOf(c.store.where("admin_photos", "admin_id", id).size()));
        return c.ok("ok", t);
    }

    static JsonObject postImg(Call c) {
        String image = c.text("bimage");
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(image.substring(IMAGE_PREFIX.length()));
        } catch (RuntimeException e) {
            bytes = new byte[0];
        }
        if (!image.startsWith(IMAGE_PREFIX) || bytes.length == 0) return c.reply("100", "图片数据有误");
        JsonObject row = new JsonObject();
        row.addProperty("path", c.text("path"));
        row.addProperty("file", Base64.getEncoder().encodeToString(bytes));
        c.store.insert("uploads", "id", row);
        row.addProperty("url", c.baseUrl + "/upload/" + str(row, "id") + ".jpg");
        JsonObject t = new JsonObject();
        t.addProperty("imgUrl", str(row, "url"));
        return c.ok("上传成功", t);
    }

    /** Removes the session's account with its admin identities and ends every session of it. */
    static JsonObject cancelAccount(Call c) {
        String account = c.session.accountId;
        removeWhere(c.store.table("accounts"), "id", account);
        removeWhere(c.store.table("admins"), "account_id", account);
        c.store.sessions.values().removeIf(s -> account.equals(s.accountId));
        c.session = null;
        return c.reply("200", "账号已注销");
    }

    private static void removeWhere(JsonArray table, String key, String value) {
        for (int i = table.size() - 1; i >= 0; i--) {
            if (value.equals(str(table.get(i).getAsJsonObject(), key))) table.remove(i);
        }
    }

    private static JsonObject praised(Call c, String article) {
        for (JsonObject p : c.store.where("article_praise", "article", article)) {
            if (c.session.adminId.equals(str(p, "admin_id"))) return p;
        }
        return null;
    }

    private static void addPraise(Call c, JsonObject t, String article) {
        t.addProperty("praise_num", String.valueOf(c.store.where("article_praise", "article", article).size()));
        t.addProperty("is_praise", praised(c, article) == null ? "0" : "1");
    }

    static JsonObject toutiaoList(Call c) {
        List<JsonObject> rows = c.store.where("articles", "column", "toutiao");
        rows.sort((x, y) -> text(y, "itime").compareTo(text(x, "itime")));
        JsonArray list = new JsonArray();
        for (JsonObject a : rows) {
            JsonObject t = new JsonObject();
            t.addProperty("id", str(a, "type"));
            for (String k : new String[]{"title", "author", "img", "itime"}) t.addProperty(k, text(a, k));
            t.addProperty("url", c.baseUrl + "/article/" + str(a, "type"));
            addPraise(c, t, str(a, "type"));
            list.add(t);
        }
        if (list.isEmpty()) return c.reply("199", "暂无头条");
        return c.ok("ok", list);
    }

    /** Praises the article for the session's admin, or takes the praise back. */
    static JsonObject toutiaoPraise(Call c) {
        String id = c.text("id");
        JsonObject article = c.store.find("articles", "type", id);
        if (article == null || !"toutiao".equals(str(article, "column"))) return c.reply("100", "文章不存在");
        JsonObject mine = praised(c, id);
        if (mine != null) {
            c.store.table("article_praise").remove(mine);
        } else {
            JsonObject p = new JsonObject();
            p.addProperty("article", id);
            p.addProperty("admin_id", c.session.adminId);
            c.store.table("article_praise").add(p);
        }
        JsonObject t = new JsonObject();
        addPraise(c, t, id);
        return c.ok(mine == null ? "点赞成功" : "已取消点赞", t);
    }

    /**
     * Members of the session's venue whose name or phone contains the search text, with their cards split into usable
     * (keyong) and unusable (bkeyong); when the brand allows 通卡代约, the usable universal cards that matching members
     * of the brand's other venues hold (tongka).
     */
    static JsonObject searchAdvanceAbout(Call c) {
        Store st = c.store;
        String q = c.text("search");
        if (q.isEmpty()) return c.reply("100", "请输入会员姓名或手机号");
        JsonObject venue = st.find("venues", "ven_id", c.session.venId);
        boolean tongka = "1".equals(str(st.find("brands", "id", str(venue, "brand_id")), "is_tongka"));
        JsonArray keyong = new JsonArray(), bkeyong = new JsonArray(), uni = new JsonArray();
        boolean found = false;
        for (JsonElement e : st.table("members")) {
            JsonObject m = e.getAsJsonObject();
            if (!text(m, "realname").contains(q) && !text(m, "moblie").contains(q)) continue;
            boolean here = c.session.venId.equals(str(m, "ven_id"));
            JsonObject v = st.find("venues", "ven_id", str(m, "ven_id"));
            if (!here && !(tongka && v != null && str(venue, "brand_id").equals(str(v, "brand_id")))) continue;
            found |= here;
            String user = str(m, "user_id") == null ? str(m, "id") : str(m, "user_id");
            for (JsonObject card : st.where("user_cards", "user_id", user)) {
                boolean usable = usable(card);
                if (!here && !(usable && "1".equals(str(card, "isuni")))) continue;
                JsonObject row = new JsonObject();
                for (String k : new String[]{"id", "isuni", "type_id", "card_number", "card_name", "card_type"}) {
                    row.addProperty(k, text(card, k));
                }
                row.addProperty("realname", text(m, "realname"));
                row.addProperty("moblie", text(m, "moblie"));
                if (usable) {
                    row.addProperty("balance", text(card, "balance"));
                    row.addProperty("valid_till", text(card, "valid_till"));
                    row.addProperty("piont", m.has("piont") ? m.get("piont").getAsDouble() : 0);
                }
                (!here ? uni : usable ? keyong : bkeyong).add(row);
                found = true;
            }
        }
        if (!found) return c.reply("199", "未找到该会员");
        JsonObject t = new JsonObject();
        t.add("keyong", keyong);
        t.add("bkeyong", bkeyong);
        t.add("tongka", uni);
        return c.ok("ok", t);
    }

    /** Normal (status 0), not past its valid_till, and with something left unless it is a time card (type 2). */
    private static boolean usable(JsonObject card) {
        if (!"0".equals(str(card, "status"))) return false;
        try {
            if (LocalDate.parse(text(card, "valid_till")).isBefore(LocalDate.now())) return false;
            return "2".equals(str(card, "card_type")) || Double.parseDouble(text(card, "balance")) > 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
