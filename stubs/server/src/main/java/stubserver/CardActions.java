// The stub server that replaces the app's API server: a venue's card types (stop/resume selling, delete, add and
// edit with the courses each is good for) and the cards its members hold (list, edit, change log, consume log,
// attended classes). Tables: card_types, card_type_courses, user_cards, card_change_logs, card_consume_logs;
// reads members, bookings, schedules, venues, admins, dy_goods.
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

final class CardActions {
    private static final String[] CARD_FIELDS = {"card_number", "card_class", "cardimg_url", "isuni", "balance", "cbalance", "discount",
            "amount", "valid_till", "hairpin_time", "opencard_time", "remark", "status"};

    static void register(Actions a) {
        a.add("card_delCardClassById", VENUE, CardActions::deleteType);
        a.add("card_stopSellingCard", VENUE, CardActions::stopSelling);
        a.add("card_getCardTypeInfo", VENUE, CardActions::typeInfo);
        a.add("card_getSupportCourse", VENUE, CardActions::supportCourses);
        a.add("card_cardTypeSet", VENUE, CardActions::saveType);
        a.add("user_getUserCardList", VENUE, CardActions::heldCards);
        a.add("user_editUserCard", VENUE, CardActions::editCard);
        a.add("user_getUserCardChangeLog", VENUE, CardActions::changeLog);
        a.add("card_getCardConsumeLog", VENUE, CardActions::consumeLog);
        a.add("user_attendClassLog", VENUE, CardActions::attendLog);
    }

    private static List<JsonObject> rows(Call c, String table, Predicate<JsonObject> keep, Comparator<JsonObject> order) {
        List<JsonObject> out = c.store.rows(table, keep);
        out.sort(order);
        return out;
    }

    /** One page (1-based) of the rows; an empty page is 199. */

    /** The session venue's own (not universal) card type of the id, or null. */
    private static JsonObject venueType(Call c, String id) {
        JsonObject type = c.store.find("card_types", "id", id);
        return type != null && c.session.venId.equals(str(type, "ven_id")) ? type : null;
    }

    /** A card held at the session venue (its own ven_id, else its member's), or null. */
    private static JsonObject venueCard(Call c, String id) {
        JsonObject card = c.store.find("user_cards", "id", id);
        if (card == null) return null;
        String ven = str(card, "ven_id");
        JsonObject member = c.store.find("members", "user_id", str(card, "user_id"));
        if (ven == null && member != null) ven = str(member, "ven_id");
        return c.session.venId.equals(ven) ? card : null;
    }

    static JsonObject deleteType(Call c) {
        JsonObject type = c.store.find("card_types", "id", c.text("cardid"));
        if (type != null && "1".equals(str(type, "isuni"))) return c.reply("81", "通卡请在品牌管理中删除");
        type = venueType(c, c.text("cardid"));
        if (type == null) return c.reply("80", "卡种不存在");
        if (c.store.find("dy_goods", "type_id", str(type, "id")) != null) return c.reply("82", "该卡种已关联抖音商品，不能删除");
        c.store.table("card_types").remove(type);
        for (JsonObject card : c.store.where("user_cards", "type_id", str(type, "id"))) c.store.table("user_cards").remove(card);
        for (JsonObject link : c.store.where("card_type_courses", "type_id", str(type, "id"))) c.store.table("card_type_courses").remove(link);
        return c.ok("删除成功", null);
    }

    static JsonObject stopSelling(Call c) {
        JsonObject type = venueType(c, c.text("cardid"));
        if (type == null) return c.reply("80", "卡种不存在");
        boolean stopped = "2".equals(str(type, "status"));
        type.addProperty("status", stopped ? "1" : "2");
        return c.ok(stopped ? "解除停售成功" : "停售成功", null);
    }

    static JsonObject typeInfo(Call c) {
        JsonObject type = venueType(c, c.text("cardid"));
        return type == null ? c.reply("80", "卡种不存在") : c.ok("ok", type);
    }

    /** The venue's courses (from its schedules), each with the card type's fee and whether it is good for them. */
    static JsonObject supportCourses(Call c) {
        List<JsonObject> schedules = rows(c, "schedules", s -> c.session.venId.equals(str(s, "ven_id")) && str(s, "course_id") != null,
                Comparator.comparing((JsonObject s) -> str(s, "tuan_type")).thenComparing(s -> Long.parseLong(str(s, "course_id"))));
        JsonArray out = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject s : schedules) {
            String courseId = str(s, "course_id");
            if (seen.contains(courseId)) continue;
            seen.add(courseId);
            JsonObject link = null;
            for (JsonObject l : c.store.where("card_type_courses", "type_id", c.text("cardid"))) {
                if (courseId.equals(str(l, "course_id"))) link = l;
            }
            JsonObject course = new JsonObject();
            course.addProperty("id", courseId);
            course.addProperty("name", str(s, "course_name"));
            course.addProperty("type_name", str(s, "tyname"));
            course.addProperty("fee", link == null ? "" : str(link, "fee"));
            course.addProperty("choosed", link != null);
            out.add(course);
        }
        return out.isEmpty() ? c.reply("199", "暂无课程") : c.ok("ok", out);
    }

    static JsonObject saveType(Call c) {
        String name = c.text("card_name");
        String cardType = c.text("card_type");
        String cardClass = c.text("cardclass");
        if (name.isEmpty()) return c.reply("100", "请输入卡名称");
        if (!List.of("1", "2", "3").contains(cardType) || !List.of("1", "2").contains(cardClass)) return c.reply("100", "卡类型有误");
        if ("1".equals(cardClass) && "3".equals(cardType)) return c.reply("100", "体验卡只能是次数卡或期限卡");
        for (String k : new String[]{"card_amount", "card_expiry", "price"}) {
            if (decimal(c.text(k)) == null) return c.reply("100", "请填写正确的额度、有效期和售价");
        }
        JsonObject type;
        if (c.text("cardid").isEmpty()) {
            type = new JsonObject();
            type.addProperty("ven_id", c.session.venId);
            type.addProperty("brand_id", c.session.brandId);
            type.addProperty("cardimg_url", "");
            type.addProperty("isuni", "0");
            type.addProperty("status", "1");
            type.addProperty("is_day", "1");
            c.store.insert("card_types", "id", type);
        } else {
            type = venueType(c, c.text("cardid"));
            if (type == null) return c.reply("80", "卡种不存在");
        }
        type.addProperty("card_name", name);
        type.addProperty("card_type", cardType);
        type.addProperty("card_class", cardClass);
        for (String k : new String[]{"card_amount", "card_expiry", "price"}) type.addProperty(k, c.text(k));
        for (JsonObject link : c.store.where("card_type_courses", "type_id", str(type, "id"))) c.store.table("card_type_courses").remove(link);
        if (c.pdata.has("course") && c.pdata.get("course").isJsonArray()) {
            for (JsonElement e : c.pdata.getAsJsonArray("course")) {
                JsonObject link = new JsonObject();
                link.addProperty("type_id", str(type, "id"));
                link.addProperty("course_id", str(e.getAsJsonObject(), "course_id"));
                link.addProperty("fee", str(e.getAsJsonObject(), "fee") == null ? "" : str(e.getAsJsonObject(), "fee"));
                c.store.table("card_type_courses").add(link);
            }
        }
        return c.ok("保存成功", null);
    }

    /** The venue's held cards (of one member when user_id is given), newest first, with the holder's name. */
    static JsonObject heldCards(Call c) {
        String user = c.text("user_id");
        List<JsonObject> cards = rows(c, "user_cards", r -> venueCard(c, str(r, "id")) != null && (user.isEmpty() || user.equals(str(r, "user_id"))),
                Comparator.comparingLong((JsonObject r) -> Store.number(r, "id")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject card : cards) {
            JsonObject r = card.deepCopy();
            for (String k : CARD_FIELDS) {
                if (str(r, k) == null) r.addProperty(k, "");
            }
            // the edit screen's date pickers read yyyy-MM-dd
            for (String k : new String[]{"opencard_time", "valid_till"}) {
                if (str(r, k).length() > 10) r.addProperty(k, str(r, k).substring(0, 10));
            }
            JsonObject member = c.store.find("members", "user_id", str(card, "user_id"));
            r.addProperty("realname", member == null ? "" : str(member, "realname"));
            JsonObject venue = c.store.find("venues", "ven_id", c.session.venId);
            r.addProperty("venuenames", venue == null ? "" : str(venue, "venuename"));
            out.add(r);
        }
        return c.pageReply(out, 10, "暂无数据");
    }

    static JsonObject editCard(Call c) {
        JsonObject card = venueCard(c, c.text("cardid"));
        if (card == null) return c.reply("100", "会员卡不存在");
        if (c.text("cardnumber").isEmpty()) return c.reply("100", "请输入卡号");
        BigDecimal balance = decimal(c.text("balance"));
        if (balance == null || balance.signum() < 0) return c.reply("100", "余额有误");
        String open = "0".equals(c.text("opencard_time")) ? "" : c.text("opencard_time");
        String till = "0".equals(c.text("valid_till")) ? "" : c.text("valid_till");
        card.addProperty("card_number", c.text("cardnumber"));
        card.addProperty("opencard_time", open);
        card.addProperty("valid_till", till);
        card.addProperty("balance", c.text("balance"));
        card.addProperty("remark", c.text("remark"));
        JsonObject edit = new JsonObject();
        edit.addProperty("kaHao", c.text("cardnumber"));
        edit.addProperty("kaiKaShiJian", open);
        edit.addProperty("youXiaoQi", till);
        edit.addProperty("yuE", c.text("balance"));
        JsonObject log = new JsonObject();
        log.addProperty("card_id", str(card, "id"));
        log.addProperty("type_id", "10");
        log.addProperty("type_name", "编辑");
        log.addProperty("note", c.text("note"));
        log.addProperty("optime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        JsonObject admin = c.store.find("admins", "admin_id", c.session.adminId);
        log.addProperty("opuser", admin == null ? "" : str(admin, "realname"));
        log.add("editcontent", edit);
        c.store.insert("card_change_logs", "id", log);
        return c.ok("修改成功", null);
    }

    static JsonObject changeLog(Call c) {
        if (venueCard(c, c.text("cardid")) == null) return c.reply("100", "会员卡不存在");
        return c.pageReply(rows(c, "card_change_logs", r -> c.text("cardid").equals(str(r, "card_id")),
                Comparator.comparing((JsonObject r) -> str(r, "optime")).reversed()), 10, "暂无数据");
    }

    static JsonObject consumeLog(Call c) {
        if (venueCard(c, c.text("card_id")) == null) return c.reply("100", "会员卡不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject log : rows(c, "card_consume_logs", r -> c.text("card_id").equals(str(r, "card_id")),
                Comparator.comparing((JsonObject r) -> str(r, "itime")).reversed())) {
            JsonObject r = log.deepCopy();
            JsonObject booking = c.store.find("bookings", "id", str(log, "booking_id"));
            JsonObject schedule = booking == null ? null : c.store.find("schedules", "id", str(booking, "schedule_id"));
            if (str(r, "course_name") == null) r.addProperty("course_name", schedule == null ? "" : str(schedule, "course_name"));
            out.add(r);
        }
        return c.pageReply(out, 10, "暂无数据");
    }

    static JsonObject attendLog(Call c) {
        JsonObject card = venueCard(c, c.text("cardid"));
        if (card == null) return c.reply("100", "会员卡不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject booking : c.store.where("bookings", "card_id", str(card, "id"))) {
            JsonObject schedule = c.store.find("schedules", "id", str(booking, "schedule_id"));
            if (schedule == null) continue;
            JsonObject venue = c.store.find("venues", "ven_id", str(schedule, "ven_id"));
            JsonObject r = new JsonObject();
            r.addProperty("course_name", str(schedule, "course_name"));
            r.addProperty("remark", "");
            r.addProperty("venuename", venue == null ? "" : str(venue, "venuename"));
            r.addProperty("card_type", str(card, "card_type"));
            r.addProperty("consume", str(booking, "consume"));
            r.addProperty("status", str(booking, "status"));
            r.addProperty("stime", str(schedule, "sdate") + " " + str(schedule, "stime"));
            r.addProperty("tuan_type", str(schedule, "tuan_type"));
            out.add(r);
        }
        out.sort(Comparator.comparing((JsonObject r) -> str(r, "stime")).reversed());
        return c.pageReply(out, 10, "暂无数据");
    }

    private static BigDecimal decimal(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
