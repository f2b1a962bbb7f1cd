// The stub server that replaces the app's API server: a venue's members (list, follow-up notes, booking calendar),
// broken-promise punishments, body-fat measurements and the GET /scale/ pages that show them.
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class MemberActions {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Set<String> BOOKED = Set.of("1", "10", "11");

    static void register(Actions a) {
        a.add("user_memberList", VENUE, MemberActions::members);
        a.add("user_getVisitLogList", VENUE, MemberActions::visitLogs);
        a.add("user_YuekeCalendar", VENUE, MemberActions::calendar);
        a.add("user_breakPromiseList", VENUE, MemberActions::breakPromises);
        a.add("user_cancelPunishment", VENUE, MemberActions::cancelPunishment);
        a.add("scale_getIndexData", VENUE, MemberActions::indexData);
        a.add("scale_getMeasurList", VENUE, MemberActions::measurements);
        a.add("scale_delMeasurRes", VENUE, MemberActions::deleteMeasurement);
        a.add("scale_getMeasurUrl", VENUE, c -> measurementUrl(c, "report"));
        a.add("scale_getMeasurTestUrl", VENUE, c -> measurementUrl(c, "detail"));
        a.add("scale_getMeasurZhexianUrl", VENUE, MemberActions::chartUrl);
        a.add("scale_updateMeasurData", VENUE, MemberActions::addMeasurement);
    }

    private static JsonObject member(Call c, String userId) {
        for (JsonObject m : c.venueRows("members")) {
            if (str(m, "user_id").equals(userId)) return m;
        }
        return null;
    }

    static JsonObject members(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : c.venueRows("members")) {
            if ("10".equals(str(m, "urole"))) rows.add(m);
        }
        return c.pageReply(rows, 10, "暂无会员");
    }

    static JsonObject visitLogs(Call c) {
        if (member(c, c.text("user_id")) == null) return c.reply("101", "会员不存在");
        JsonArray out = new JsonArray();
        List<JsonObject> logs = c.store.where("visit_logs", "user_id", c.text("user_id"));
        logs.sort(Comparator.comparing((JsonObject v) -> str(v, "itime")).reversed());
        for (JsonObject v : logs) {
            if (!c.session.venId.equals(str(v, "ven_id"))) continue;
            JsonObject row = v.deepCopy();
            LocalDateTime at = LocalDateTime.parse(str(v, "itime"), TIME);
            row.addProperty("itime", String.valueOf(at.atZone(ZoneId.systemDefault()).toEpochSecond()));
            JsonObject admin = c.store.find("admins", "admin_id", str(v, "admin_id"));
            row.addProperty("realname", admin == null ? "" : str(admin, "realname"));
            row.addProperty("avatarurl", "");
            out.add(row);
        }
        return out.isEmpty() ? c.reply("199", "暂无回访记录") : c.ok("ok", out);
    }

    /** Bookings of the user in the month of day: sign-in days, bookings, bookings per day and per card. */
    static JsonObject calendar(Call c) {
        LocalDate day = HomeActions.day(c.text("day"));
        if (day == null) return c.reply("101", "日期格式不正确");
        if (member(c, c.text("user_id")) == null) return c.reply("101", "会员不存在");
        Set<LocalDate> signed = new HashSet<>();
        Map<LocalDate, Integer> perDay = new TreeMap<>();
        Map<String, Integer> perCard = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject b : c.store.where("bookings", "user_id", c.text("user_id"))) {
            JsonObject s = c.store.find("schedules", "id", str(b, "schedule_id"));
            LocalDate d = s == null ? null : LocalDate.parse(str(s, "sdate"));
            if (d == null || !c.session.venId.equals(str(s, "ven_id")) || !BOOKED.contains(str(b, "status"))
                    || !d.withDayOfMonth(1).equals(day.withDayOfMonth(1))) continue;
            total++;
            if ("11".equals(str(b, "status"))) signed.add(d);
            perDay.merge(d, 1, Integer::sum);
            JsonObject card = c.store.find("user_cards", "id", str(b, "card_id"));
            perCard.merge(card == null ? "未用卡" : str(card, "card_name"), 1, Integer::sum);
        }
        JsonObject t = new JsonObject();
        t.addProperty("daka_total_num", String.valueOf(signed.size()));
        t.addProperty("yueke_total_num", String.valueOf(total));
        JsonArray days = new JsonArray();
        perDay.forEach((d, n) -> {
            JsonObject o = new JsonObject();
            o.addProperty("tt", d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth());
            o.addProperty("num", String.valueOf(n));
            days.add(o);
        });
        t.add("yueke_day_num", days);
        JsonArray cards = new JsonArray();
        perCard.forEach((name, n) -> {
            JsonObject o = new JsonObject();
            o.addProperty("card_name", name);
            o.addProperty("num", String.valueOf(n));
            cards.add(o);
        });
        t.add("card_list", cards);
        return c.ok("ok", t);
    }

    /** Punishments still running in the venue, with the member, the card and the days left (etime). */
    static JsonObject breakPromises(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        LocalDate today = LocalDate.now();
        for (JsonObject p : c.venueRows("break_promises")) {
            long left = ChronoUnit.DAYS.between(today, LocalDate.parse(str(p, "end_date")));
            JsonObject m = member(c, str(p, "user_id"));
            if (!"1".equals(str(p, "status")) || left <= 0 || m == null) continue;
            JsonObject card = c.store.find("user_cards", "id", str(p, "card_id"));
            JsonObject row = new JsonObject();
            row.addProperty("id", str(p, "id"));
            row.addProperty("realname", str(m, "realname"));
            row.addProperty("moblie", str(m, "moblie"));
            row.addProperty("card_name", card == null ? "" : str(card, "card_name"));
            row.addProperty("card_number", card == null ? "" : str(card, "card_number"));
            row.addProperty("valid_till", card == null ? "" : str(card, "valid_till"));
            row.addProperty("etime", String.valueOf(left));
            rows.add(row);
        }
        return c.pageReply(rows, 10, "暂无爽约会员");
    }

    static JsonObject cancelPunishment(Call c) {
        JsonObject p = c.store.find("break_promises", "id", c.text("id"));
        if (p == null || !c.session.venId.equals(str(p, "ven_id"))) return c.reply("101", "记录不存在");
        if (!"1".equals(str(p, "status"))) return c.reply("102", "该惩罚已取消");
        p.addProperty("status", "0");
        p.addProperty("optime", LocalDateTime.now().format(TIME));
        p.addProperty("opuser", c.session.adminId);
        return c.ok("取消成功", null);
    }

    /** The user's measurements of this venue's members, newest first. */
    private static List<JsonObject> measurementsOf(Call c, String userId) {
        List<JsonObject> rows = member(c, userId) == null ? new ArrayList<>() : c.store.where("measurements", "userid", userId);
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "itime")).thenComparing(r -> Long.parseLong(str(r, "id"))).reversed());
        return rows;
    }

    private static JsonObject measurement(Call c) {
        String id = c.str("MeasurRes_id") != null ? c.text("MeasurRes_id") : str(c.body, "MeasurRes_id");
        JsonObject r = c.store.find("measurements", "id", id);
        return r != null && member(c, str(r, "userid")) != null ? r : null;
    }

    static JsonObject indexData(Call c) {
        List<JsonObject> rows = measurementsOf(c, c.text("userid"));
        JsonObject t = new JsonObject();
        t.addProperty("score", rows.isEmpty() ? "0" : str(rows.get(0), "score"));
        return c.ok("ok", t);
    }

    /** Five a page, pages from 1 (the app asks for page "0" first: read as 1). */
    static JsonObject measurements(Call c) {
        return c.pageReply(measurementsOf(c, c.text("userid")), 5, "暂无测量数据");
    }

    static JsonObject deleteMeasurement(Call c) {
        JsonObject r = measurement(c);
        if (r == null) return c.reply("101", "测量数据不存在");
        c.store.table("measurements").remove(r);
        return c.ok("删除成功", null);
    }

    private static JsonObject url(Call c, String path) {
        JsonObject t = new JsonObject();
        t.addProperty("url", c.baseUrl + "/scale/" + path);
        return c.ok("ok", t);
    }

    static JsonObject measurementUrl(Call c, String kind) {
        JsonObject r = measurement(c);
        return r == null ? c.reply("101", "测量数据不存在") : url(c, kind + "?id=" + str(r, "id"));
    }

    static JsonObject chartUrl(Call c) {
        if (member(c, c.text("userid")) == null) return c.reply("101", "会员不存在");
        return url(c, "chart?userid=" + c.text("userid"));
    }

    static JsonObject addMeasurement(Call c) {
        if (member(c, c.text("userid")) == null) return c.reply("101", "会员不存在");
        JsonObject data = c.pdata.has("data") && c.pdata.get("data").isJsonObject() ? c.pdata.getAsJsonObject("data") : new JsonObject();
        JsonObject r = new JsonObject();
        r.addProperty("userid", c.text("userid"));
        for (String k : new String[]{"gender", "birthday", "height"}) r.addProperty(k, c.text(k));
        for (String k : new String[]{"weight", "bodyfat", "bmi", "score"}) r.addProperty(k, str(data, k));
        r.add("data", data);
        r.addProperty("itime", LocalDateTime.now().format(TIME));
        JsonObject t = new JsonObject();
        t.addProperty("id", str(c.store.insert("measurements", "id", r), "id"));
        return c.ok("ok", t);
    }

    /** GET /scale/report|detail?id=N (one measurement) and /scale/chart?userid=N (the weight and fat trend). */
    static void page(Store store, HttpExchange ex) throws Exception {
        String kind = ex.getRequestURI().getPath().substring("/scale/".length());
        String query = String.valueOf(ex.getRequestURI().getQuery());
        String value = query.substring(query.indexOf('=') + 1);
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        List<JsonObject> rows = new ArrayList<>();
        if ("chart".equals(kind)) {
            rows = store.where("measurements", "userid", value);
            rows.sort(Comparator.comparing((JsonObject r) -> str(r, "itime")));
            html.append("<h3>体重与体脂趋势</h3>");
        } else if (store.find("measurements", "id", value) != null) {
            rows.add(store.find("measurements", "id", value));
            html.append("<h3>").append("report".equals(kind) ? "健康报告" : "数据详情").append("</h3>");
        }
        if (rows.isEmpty() && !"chart".equals(kind)) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        html.append("<table><tr><th>时间</th><th>体重(kg)</th><th>体脂率(%)</th><th>BMI</th><th>评分</th></tr>");
        for (JsonObject r : rows) {
            html.append("<tr>");
            for (String k : new String[]{"itime", "weight", "bodyfat", "bmi", "score"}) html.append("<td>").append(str(r, k)).append("</td>");
            html.append("</tr>");
        }
        if ("detail".equals(kind) && rows.get(0).has("data")) {
            for (Map.Entry<String, JsonElement> e : rows.get(0).getAsJsonObject("data").entrySet()) {
                html.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue().getAsString()).append("</td></tr>");
            }
        }
        byte[] body = html.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html;charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
    }
}
