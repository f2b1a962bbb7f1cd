// The stub server that replaces the app's API server: the home tab (banner, home menu, today's figures, bookings and
// schedule), the coach's schedule and sign-in code, the backlog (holidays, cancelled courses, follow-up reminders) and
// follow-up notes. Seed dates may be written "today", "today-3", "today+1 09:00:00": they are turned into real dates
// (counted from the day the server runs) before these actions read them.
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HomeActions {
    private static final Pattern DATE = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2}).*");
    /** Booking states that hold a place: booked, not signed in, signed in. */
    private static final Set<String> BOOKED = Set.of("1", "10", "11");

    static void register(Actions a) {
        add(a, "venue_getVenueHoliday", HomeActions::holiday);
        add(a, "venue_getBannerList", HomeActions::banners);
        add(a, "admin_getHomeMenu", HomeActions::homeMenu);
        add(a, "tongji_saleCardAmount", HomeActions::saleCardAmount);
        add(a, "tongji_onlinePrice", HomeActions::onlinePrice);
        add(a, "tongji_newMemberCount", HomeActions::newMemberCount);
        add(a, "course_getTodayYuyue", HomeActions::todayYuyue);
        add(a, "course_coachSyllabus", HomeActions::coachSyllabus);
        add(a, "course_getQrcodeBycoachid", HomeActions::coachQrcode);
        add(a, "course_getCancelCourseList", HomeActions::cancelledCourses);
        add(a, "user_getVisitRemindList", HomeActions::visitReminders);
        add(a, "user_getUserInfo", HomeActions::userInfo);
        add(a, "user_addVisitLog", HomeActions::addVisitLog);
    }

    private static void add(Actions a, String mca, Actions.Handler h) {
        a.add(mca, VENUE, h);
    }

    /** The day of "yyyy-MM-dd…" or unpadded "yyyy-M-d", null if there is none. */
    static LocalDate day(String s) {
        Matcher m = s == null ? null : DATE.matcher(s.trim());
        if (m == null || !m.matches()) return null;
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (java.time.DateTimeException e) {
            return null;
        }
    }

    private static boolean today(String s) {
        return LocalDate.now().equals(day(s));
    }

    private static double num(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject member(Call c, String userId) {
        for (JsonObject m : c.venueRows("members")) {
            if (userId != null && userId.equals(str(m, "user_id"))) return m;
        }
        return null;
    }

    private static JsonObject schedule(Call c, String id) {
        JsonObject s = c.store.find("schedules", "id", id);
        return s != null && c.session.venId.equals(str(s, "ven_id")) ? s : null;
    }

    private static int count(Call c, JsonObject schedule, Set<String> states) {
        int n = 0;
        for (JsonObject b : c.store.where("bookings", "schedule_id", str(schedule, "id"))) {
            if (states.contains(str(b, "status"))) n++;
        }
        return n;
    }

    /** One page of rows: pages start at 1; an empty page is "199". */

    private static String val(JsonObject row, String key) {
        return str(row, key) == null ? "" : str(row, key);
    }

    private static JsonObject one(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    static JsonObject holiday(Call c) {
        JsonObject h = c.store.find("venue_holidays", "ven_id", c.session.venId);
        if (h == null || day(str(h, "holiday_stime")) == null || day(str(h, "holiday_etime")) == null) {
            return c.reply("199", "未设置非营业日");
        }
        JsonObject t = one("holiday_stime", str(h, "holiday_stime"));
        t.addProperty("holiday_etime", str(h, "holiday_etime"));
        return c.ok("ok", t);
    }

    private static List<JsonObject> sorted(Call c, String table) {
        List<JsonObject> rows = c.venueRows(table);
        rows.sort(Comparator.comparingDouble(r -> num(str(r, "sort"))));
        return rows;
    }

    static JsonObject banners(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject b : sorted(c, "banners")) {
            String img = str(b, "img");
            out.add(img != null && img.startsWith("/") ? c.baseUrl + img : img);
        }
        return out.isEmpty() ? c.reply("199", "暂无轮播图") : c.ok("ok", out);
    }

    static JsonObject homeMenu(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject m : sorted(c, "home_menus")) out.add(str(m, "mca"));
        return out.isEmpty() ? c.reply("199", "暂无快捷菜单") : c.ok("ok", out);
    }

    /** Cards sold today at the venue (a card without ven_id belongs to its member's venue). */
    static JsonObject saleCardAmount(Call c) {
        double sum = 0;
        int n = 0;
        for (JsonElement e : c.store.table("user_cards")) {
            JsonObject card = e.getAsJsonObject();
            String ven = str(card, "ven_id");
            boolean here = ven != null ? ven.equals(c.session.venId) : member(c, str(card, "user_id")) != null;
            if (here && today(str(card, "hairpin_time"))) {
                sum += num(str(card, "amount"));
                n++;
            }
        }
        JsonObject t = one("amount", String.format("%.2f", sum));
        t.addProperty("num", String.valueOf(n));
        return c.ok("ok", t);
    }

    /** Bookings of the venue's courses paid online today. */
    static JsonObject onlinePrice(Call c) {
        double sum = 0;
        for (JsonElement e : c.store.table("bookings")) {
            JsonObject b = e.getAsJsonObject();
            if ("1".equals(str(b, "paystat")) && today(str(b, "paytime")) && schedule(c, str(b, "schedule_id")) != null) {
                sum += num(str(b, "price"));
            }
        }
        return c.ok("ok", one("price", String.format("%.2f", sum)));
    }

    static JsonObject newMemberCount(Call c) {
        int n = 0;
        for (JsonObject m : c.venueRows("members")) {
            if ("10".equals(str(m, "urole")) && today(str(m, "itime"))) n++;
        }
        return c.ok("ok", one("num", String.valueOf(n)));
    }

    private static List<JsonObject> coursesOn(Call c, LocalDate date, String adminId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : c.venueRows("schedules")) {
            if (date.equals(day(str(s, "sdate"))) && (adminId == null || adminId.equals(str(s, "coach_id")))) rows.add(s);
        }
        rows.sort(Comparator.comparing(s -> String.valueOf(str(s, "stime"))));
        return rows;
    }

    /** Today's courses of the venue with their bookings. */
    static JsonObject todayYuyue(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject s : coursesOn(c, LocalDate.now(), null)) {
            int booked = count(c, s, BOOKED);
            JsonObject r = new JsonObject();
            for (String k : new String[]{"id", "stime", "etime", "course_name", "coach_name", "roomname", "hard", "status", "galleryful"}) {
                r.addProperty(k, val(s, k));
            }
            r.addProperty("course_type", val(s, "tuan_type"));
            r.addProperty("user_num", String.valueOf(booked));
            boolean full = str(s, "galleryful") != null && booked >= num(str(s, "galleryful"));
            r.addProperty("flag", full ? "已约满" : "可预约");
            out.add(r);
        }
        return out.isEmpty() ? c.reply("199", "今日暂无课程") : c.ok("ok", out);
    }

    /** A coach's courses of one day: type 1 the coach of pdata admin_id, type 2 the session's own. */
    static JsonObject coachSyllabus(Call c) {
        LocalDate date = day(c.text("sdate"));
        if (date == null) return c.reply("100", "日期格式不正确");
        String adminId = c.integer("type", 2) == 1 ? c.text("admin_id") : c.session.adminId;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : coursesOn(c, date, adminId)) {
            JsonObject r = new JsonObject();
            for (String k : new String[]{"id", "course_img", "course_name", "coach_name", "roomname", "stime", "etime", "color", "tuan_type", "status"}) {
                r.addProperty(k, val(s, k));
            }
            r.addProperty("sign_num", String.valueOf(count(c, s, Set.of("11"))));
            r.addProperty("user_num", String.valueOf(count(c, s, BOOKED)));
            rows.add(r);
        }
        return c.pageReply(rows, 10, "暂无课程");
    }

    static JsonObject coachQrcode(Call c) {
        String id = c.text("coach_id").isEmpty() ? c.session.adminId : c.text("coach_id");
        JsonObject s = c.store.find("schedules", "id", id);
        if (s != null && c.session.venId.equals(str(s, "ven_id"))) {
            // a class of the coach's schedule: its sign-in code
            String b64 = Base64.getEncoder().encodeToString((c.baseUrl + "/signin/" + id).getBytes(StandardCharsets.UTF_8));
            JsonObject r = one("xcx_qrcode", c.baseUrl + "/Qrcodewx.php?url=" + b64);
            r.addProperty("course_name", str(s, "course_name"));
            r.addProperty("coach_name", str(s, "coach_name"));
            r.addProperty("class_time", str(s, "sdate") + " " + str(s, "stime") + "-" + str(s, "etime"));
            return c.ok("ok", r);
        }
        if (c.store.find("admins", "admin_id", id) == null) return c.reply("100", "教练不存在");
        String link = c.baseUrl + "/coach/" + id;
        String b64 = Base64.getEncoder().encodeToString(link.getBytes(StandardCharsets.UTF_8));
        return c.ok("ok", one("xcx_qrcode", c.baseUrl + "/Qrcodewx.php?url=" + b64));
    }

    /** Courses of the venue that were cancelled (status "0"), the latest cancellation first. */
    static JsonObject cancelledCourses(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : c.venueRows("schedules")) {
            if (!"0".equals(str(s, "status"))) continue;
            JsonObject r = one("qx_time", str(s, "qx_time"));
            r.addProperty("realname", str(s, "coach_name"));
            r.addProperty("stime", str(s, "sdate") + " " + str(s, "stime"));
            for (String k : new String[]{"id", "etime", "course_name", "roomname", "hard"}) r.addProperty(k, str(s, k));
            rows.add(r);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> String.valueOf(str(r, "qx_time"))).reversed());
        return c.pageReply(rows, 10, "暂无取消的课程");
    }

    private static JsonObject lastVisit(Call c, String userId) {
        JsonObject last = null;
        for (JsonObject v : c.venueRows("visit_logs")) {
            if (!userId.equals(str(v, "user_id"))) continue;
            if (last == null || String.valueOf(str(v, "itime")).compareTo(String.valueOf(str(last, "itime"))) >= 0) last = v;
        }
        return last;
    }

    /** Members whose latest follow-up asked for another one on or before today. */
    static JsonObject visitReminders(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : c.venueRows("members")) {
            JsonObject v = lastVisit(c, str(m, "user_id"));
            LocalDate due = v == null ? null : day(str(v, "visittime"));
            if (due == null || due.isAfter(LocalDate.now())) continue;
            JsonObject r = one("user_id", str(m, "user_id"));
            r.addProperty("realname", str(m, "realname"));
            r.addProperty("moblie", str(m, "moblie"));
            r.addProperty("visittime", due.toString());
            r.addProperty("note", str(v, "note"));
            rows.add(r);
        }
        rows.sort(Comparator.comparing(r -> str(r, "visittime")));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out.isEmpty() ? c.reply("199", "暂无回访提醒") : c.ok("ok", out);
    }

    /** By user id, sent as user_id, or as id with urole ("10" member, "1" visitor: urole "1" or "0"). */
    static JsonObject userInfo(Call c) {
        JsonObject m = null;
        if (c.pdata.has("user_id")) {
            m = member(c, c.text("user_id"));
        } else {
            for (JsonObject r : c.venueRows("members")) {
                boolean visitor = !"10".equals(str(r, "urole"));
                if (c.text("id").equals(str(r, "user_id")) && visitor == !"10".equals(c.text("urole"))) m = r;
            }
        }
        if (m == null) return c.reply("101", "会员不存在");
        JsonObject t = one("id", str(m, "user_id"));
        for (String k : new String[]{"headimg", "sex", "realname", "moblie", "birthday", "height"}) t.addProperty(k, val(m, k));
        return c.ok("ok", t);
    }

    static JsonObject addVisitLog(Call c) {
        JsonObject m = member(c, c.text("user_id"));
        if (m == null) return c.reply("101", "会员不存在");
        String note = c.text("note");
        if (note.isEmpty()) return c.reply("102", "回访内容不能为空");
        String visittime = c.text("visittime");
        LocalDate due = day(visittime);
        if (!visittime.isEmpty() && due == null) return c.reply("103", "提醒时间格式不正确");
        JsonObject v = new JsonObject();
        v.addProperty("ven_id", c.session.venId);
        v.addProperty("user_id", str(m, "user_id"));
        v.addProperty("admin_id", c.session.adminId);
        v.addProperty("note", note);
        v.addProperty("visittime", due == null ? "" : due.toString());
        v.addProperty("itime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        c.store.insert("visit_logs", "id", v);
        return c.ok("添加成功", null);
    }
}
