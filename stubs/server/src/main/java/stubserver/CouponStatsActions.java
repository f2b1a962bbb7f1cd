// The stub server that replaces the app's API server: card types, coupons and the statistics screens. Every figure
// is counted from the venue's rows: schedules, bookings (status "11" = signed in), card_consume_logs, user_cards
// (sold on hairpin_time), members (created on itime) and credit_logs. Dates in rows are "yyyy-MM-dd[ HH:mm[:ss]]"
// (the seed's "today±N" forms are resolved by Store).
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CouponStatsActions {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final String[] CHANNELS = {"Buy_card", "call", "card_upgrade_point", "comment_point", "yueke", "call_share"};

    static void register(Actions a) {
        a.add("card_cardTypeList", VENUE, CouponStatsActions::cardTypes);
        a.add("activity_getVoucherList", VENUE, CouponStatsActions::coupons);
        a.add("activity_voucherSet", VENUE, CouponStatsActions::saveCoupon);
        a.add("activity_delVoucher", VENUE, CouponStatsActions::deleteCoupon);
        a.add("activity_userVoucherList", VENUE, CouponStatsActions::couponClaims);
        a.add("tongji_BusinessCount", VENUE, CouponStatsActions::businessCount);
        a.add("tongji_businessChart", VENUE, CouponStatsActions::businessChart);
        a.add("tongji_coachChart", VENUE, CouponStatsActions::coachChart);
        a.add("tongji_creditCount", VENUE, CouponStatsActions::creditCount);
        a.add("tongji_TYKTJ", VENUE, CouponStatsActions::experienceClasses);
    }

    // ---- card types ----

    /** The venue's card types and its brand's universal cards, optionally of one card_class, by id. */
    static JsonObject cardTypes(Call c) {
        JsonArray page = c.page(cardTypes(c, c.text("cardclass")), 999);
        if (page.size() == 0) return c.reply("199", "暂无卡种");
        JsonArray out = new JsonArray();
        for (JsonElement e : page) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            for (String k : new String[]{"card_class", "cardimg_url", "isuni", "status", "fee", "price", "card_amount", "is_day", "card_expiry"}) {
                if (str(r, k) == null) r.addProperty(k, "");
            }
            out.add(r);
        }
        return c.ok("ok", out);
    }

    static List<JsonObject> cardTypes(Call c, String cardClass) {
        List<JsonObject> rows = c.store.rows("card_types", r -> (c.session.venId.equals(str(r, "ven_id"))
                || "1".equals(str(r, "isuni")) && c.session.brandId != null && c.session.brandId.equals(str(r, "brand_id")))
                && (cardClass.isEmpty() || cardClass.equals(str(r, "card_class"))));
        rows.sort(Comparator.comparingLong(r -> Store.number(r, "id")));
        return rows;
    }

    // ---- coupons ----

    static JsonObject coupons(Call c) {
        List<JsonObject> rows = c.venueRows("coupons");
        rows.sort(Comparator.comparingLong((JsonObject r) -> Store.number(r, "id")).reversed());
        JsonArray page = c.page(rows, 10);
        if (page.size() == 0) return c.reply("199", "暂无优惠券");
        JsonArray out = new JsonArray();
        for (JsonElement e : page) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            r.addProperty("lingqu", String.valueOf(c.store.where("user_coupons", "mkid", str(r, "id")).size()));
            out.add(r);
        }
        return c.ok("ok", out);
    }

    static JsonObject saveCoupon(Call c) {
        String id = c.text("id");
        JsonObject coupon = null;
        if (!id.isEmpty()) {
            coupon = coupon(c, id);
            if (coupon == null) return c.reply("100", "优惠券不存在");
        }
        String name = c.text("name");
        BigDecimal price = decimal(c.text("price"));
        BigDecimal amount = decimal(c.text("amount"));
        int num = c.integer("num", -1);
        int mnum = c.integer("mnum", -1);
        LocalDateTime jtime = when(c.text("jtime")), itime = when(c.text("itime"));
        LocalDateTime xtime = when(c.text("xtime")), stime = when(c.text("stime"));
        String cardId = c.text("card_id");
        String usrlimit = c.text("usrlimit");
        if (name.isEmpty()) return c.reply("100", "请填写券名称");
        if (price == null || price.signum() <= 0) return c.reply("100", "券金额需大于0");
        if (amount == null || amount.signum() < 0) return c.reply("100", "请填写正确的订单可用金额");
        if (num < 1) return c.reply("100", "券总数量需大于0");
        if (mnum < 1 || mnum > num) return c.reply("100", "个人领取上限需在1到券总数量之间");
        if (jtime == null || itime == null || itime.isBefore(jtime)) return c.reply("100", "领券时间不正确");
        if (xtime == null || stime == null || stime.isBefore(xtime)) return c.reply("100", "有效期时间不正确");
        if (!usrlimit.matches("11|10|1")) return c.reply("100", "领取人限制请至少选择一项");
        if (cardId.isEmpty()) return c.reply("100", "请选择支持卡项");
        if (!"0".equals(cardId)) {
            Set<String> visible = new HashSet<>();
            for (JsonObject type : cardTypes(c, "")) visible.add(str(type, "id"));
            for (String one : cardId.split(",")) {
                if (!visible.contains(one.trim())) return c.reply("100", "卡项不存在：" + one);
            }
        }
        int claimed = coupon == null ? 0 : c.store.where("user_coupons", "mkid", id).size();
        if (num < claimed) return c.reply("100", "券总数量不能少于已领取数量" + claimed);
        boolean adding = coupon == null;
        if (adding) coupon = new JsonObject();
        coupon.addProperty("ven_id", c.session.venId);
        coupon.addProperty("name", name);
        coupon.addProperty("price", price.stripTrailingZeros().toPlainString());
        coupon.addProperty("amount", amount.stripTrailingZeros().toPlainString());
        coupon.addProperty("num", String.valueOf(num));
        coupon.addProperty("mnum", String.valueOf(mnum));
        coupon.addProperty("jtime", jtime.format(MINUTE));
        coupon.addProperty("itime", itime.format(MINUTE));
        coupon.addProperty("xtime", xtime.format(MINUTE));
        coupon.addProperty("stime", stime.format(MINUTE));
        coupon.addProperty("card_id", cardId);
        coupon.addProperty("usrlimit", usrlimit);
        coupon.addProperty("status", "1");
        if (adding) c.store.insert("coupons", "id", coupon);
        return c.reply("200", adding ? "新增优惠券成功" : "编辑优惠券成功");
    }

    static JsonObject deleteCoupon(Call c) {
        JsonObject coupon = coupon(c, c.text("id"));
        if (coupon == null) return c.reply("100", "优惠券不存在");
        c.store.table("coupons").remove(coupon);
        for (JsonObject claim : c.store.where("user_coupons", "mkid", str(coupon, "id"))) {
            c.store.table("user_coupons").remove(claim);
        }
        return c.reply("200", "删除成功");
    }

    /** Who claimed the coupon: each user_coupon joined with its member. */
    static JsonObject couponClaims(Call c) {
        JsonObject coupon = coupon(c, c.text("mkid"));
        if (coupon == null) return c.reply("100", "优惠券不存在");
        List<JsonObject> claims = c.store.where("user_coupons", "mkid", str(coupon, "id"));
        claims.sort(Comparator.comparingLong((JsonObject r) -> Store.number(r, "id")).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject claim : claims) {
            JsonObject r = new JsonObject();
            JsonObject member = c.store.find("members", "user_id", str(claim, "user_id"));
            for (String k : new String[]{"realname", "moblie", "birthday", "height", "avatarurl", "nickname"}) {
                if (member != null && str(member, k) != null) r.addProperty(k, str(member, k));
            }
            for (Map.Entry<String, JsonElement> e : claim.entrySet()) r.add(e.getKey(), e.getValue());
            LocalDateTime got = when(str(claim, "stime"));
            if (got != null) r.addProperty("stime", got.format(MINUTE));
            r.addProperty("ven_id", c.session.venId);
            r.addProperty("voucher_name", str(coupon, "name"));
            r.addProperty("face_value", str(coupon, "price"));
            out.add(r);
        }
        return c.ok("ok", out);
    }

    private static JsonObject coupon(Call c, String id) {
        JsonObject coupon = c.store.find("coupons", "id", id);
        return coupon != null && c.session.venId.equals(str(coupon, "ven_id")) ? coupon : null;
    }

    // ---- statistics ----

    /** date_type 1 today/yesterday, 2 this/last week, 3 this/last month. */
    static JsonObject businessCount(Call c) {
        String type = c.text("date_type");
        LocalDate today = LocalDate.now();
        LocalDate[] now, before;
        if ("1".equals(type)) {
            now = new LocalDate[]{today, today};
            before = new LocalDate[]{today.minusDays(1), today.minusDays(1)};
        } else if ("2".equals(type)) {
            now = week(today);
            before = week(today.minusWeeks(1));
        } else if ("3".equals(type)) {
            now = month(today);
            before = month(today.minusMonths(1));
        } else {
            return c.reply("100", "统计周期不正确");
        }
        JsonObject t = new JsonObject();
        t.add("list", period(c, now, type));
        t.add("lastlist", period(c, before, type));
        return c.ok("ok", t);
    }

    private static JsonObject period(Call c, LocalDate[] range, String type) {
        JsonObject p = new JsonObject();
        p.addProperty("date", "1".equals(type) ? range[0].format(DAY) : "3".equals(type)
                ? range[0].getYear() + "年" + range[0].getMonthValue() + "月" : range[0].format(DAY) + "至" + range[1].format(DAY));
        List<JsonObject> schedules = schedules(c, range);
        int[] held = new int[6];
        Set<String> people = new HashSet<>();
        for (JsonObject s : schedules) {
            List<JsonObject> signed = signedIn(c, s);
            if (!signed.isEmpty()) held[Math.max(0, Math.min(5, (int) Store.number(s, "tuan_type")))]++;
            for (JsonObject b : signed) people.add(str(b, "user_id"));
        }
        JsonArray course = new JsonArray();
        for (int type1 = 1; type1 <= 5; type1++) course.add(pair("tuan_type", String.valueOf(type1), held[type1]));
        p.add("course", course);
        JsonObject users = new JsonObject();
        users.addProperty("user_num", String.valueOf(people.size()));
        users.addProperty("hk_num", String.valueOf(c.store.rows("card_consume_logs",
                r -> c.session.venId.equals(str(r, "ven_id")) && in(r, "itime", range)).size()));
        p.add("userCardCount", users);
        Map<String, Integer> sold = new LinkedHashMap<>();
        for (String k : new String[]{"1", "2", "3", "4"}) sold.put(k, 0);
        for (JsonObject card : c.store.rows("user_cards", r -> in(r, "hairpin_time", range) && c.session.venId.equals(venueOf(c, r)))) {
            String k = "1".equals(str(card, "card_class")) ? "4" : str(card, "card_type");
            if (sold.containsKey(k)) sold.merge(k, 1, Integer::sum);
        }
        JsonArray cards = new JsonArray();
        sold.forEach((k, n) -> cards.add(pair("card_type", k, n)));
        p.add("cardCount", cards);
        int visitors = 0, members = 0;
        for (JsonObject m : c.store.rows("members", r -> c.session.venId.equals(str(r, "ven_id")) && in(r, "itime", range))) {
            if ("10".equals(str(m, "urole"))) members++;
            else visitors++;
        }
        JsonArray member = new JsonArray();
        member.add(pair("urole", "10", members));
        member.add(pair("urole", "1", visitors));
        p.add("member", member);
        return p;
    }

    /** type 1 this week, 3 last week: per day the classes scheduled and the people signed in. */
    static JsonObject businessChart(Call c) {
        int type = c.integer("type", 0);
        if (type != 1 && type != 3) return c.reply("100", "统计周期不正确");
        LocalDate[] range = week(type == 1 ? LocalDate.now() : LocalDate.now().minusWeeks(1));
        JsonArray list = new JsonArray();
        int max = 0;
        for (LocalDate d = range[0]; !d.isAfter(range[1]); d = d.plusDays(1)) {
            List<JsonObject> day = schedules(c, new LocalDate[]{d, d});
            int people = 0;
            for (JsonObject s : day) people += signedIn(c, s).size();
            JsonObject r = new JsonObject();
            r.addProperty("sdate1", d.format(DAY));
            r.addProperty("course_num", day.size());
            r.addProperty("shangke_num", people);
            list.add(r);
            max = Math.max(max, Math.max(day.size(), people));
        }
        JsonObject t = new JsonObject();
        t.addProperty("maxnum", max);
        t.add("list", list);
        return c.ok("ok", t);
    }

    /** type 1 this week, 3 last week, 2 this month, 4 last month: per coach days worked, classes and attendees. */
    static JsonObject coachChart(Call c) {
        int type = c.integer("type", 0);
        LocalDate today = LocalDate.now();
        LocalDate[] range = type == 1 ? week(today) : type == 3 ? week(today.minusWeeks(1))
                : type == 2 ? month(today) : type == 4 ? month(today.minusMonths(1)) : null;
        if (range == null) return c.reply("100", "统计周期不正确");
        Map<String, JsonObject> coaches = new LinkedHashMap<>();
        Map<String, Set<LocalDate>> days = new LinkedHashMap<>();
        List<JsonObject> schedules = schedules(c, range);
        schedules.sort(Comparator.comparingLong(s -> Store.number(s, "coach_id")));
        int max = 0;
        for (JsonObject s : schedules) {
            String coach = str(s, "coach_id");
            JsonObject r = coaches.computeIfAbsent(coach, k -> {
                JsonObject n = new JsonObject();
                n.addProperty("coach_id", k);
                n.addProperty("sdate1", range[0].format(DAY));
                n.addProperty("coach_name", str(s, "coach_name"));
                n.addProperty("course_num", 0);
                n.addProperty("shangke_num", 0);
                return n;
            });
            days.computeIfAbsent(coach, k -> new HashSet<>()).add(when(str(s, "sdate")).toLocalDate());
            r.addProperty("course_num", r.get("course_num").getAsInt() + 1);
            r.addProperty("shangke_num", r.get("shangke_num").getAsInt() + signedIn(c, s).size());
            r.addProperty("coach_num", days.get(coach).size());
            max = Math.max(max, Math.max(r.get("course_num").getAsInt(), days.get(coach).size()));
        }
        JsonArray list = new JsonArray();
        coaches.values().forEach(list::add);
        JsonObject t = new JsonObject();
        t.addProperty("maxnum", max);
        t.add("list", list);
        return c.ok("ok", t);
    }

    /** type 1 this week, 2 this month, 3 stime..etime: points earned by day, by channel and by member. */
    static JsonObject creditCount(Call c) {
        int type = c.integer("type", 0);
        LocalDate[] range;
        if (type == 1) {
            range = week(LocalDate.now());
        } else if (type == 2) {
            range = month(LocalDate.now());
        } else if (type == 3) {
            range = range(c);
            if (range == null) return c.reply("100", "请选择正确的开始和结束时间");
        } else {
            return c.reply("100", "统计周期不正确");
        }
        Map<String, BigDecimal> byDay = new java.util.TreeMap<>(), byChannel = new LinkedHashMap<>(), byMember = new LinkedHashMap<>();
        Map<String, String> names = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject r : c.store.rows("credit_logs", r -> c.session.venId.equals(str(r, "ven_id")) && in(r, "itime", range))) {
            BigDecimal credit = decimal(str(r, "credit"));
            if (credit == null) continue;
            total = total.add(credit);
            byDay.merge(when(str(r, "itime")).format(DAY), credit, BigDecimal::add);
            byChannel.merge(str(r, "code"), credit, BigDecimal::add);
            byMember.merge(str(r, "user_id"), credit, BigDecimal::add);
            names.put(str(r, "user_id"), str(r, "realname"));
        }
        JsonObject t = new JsonObject();
        t.addProperty("zongjifen", total.stripTrailingZeros().toPlainString());
        JsonArray days = new JsonArray();
        byDay.forEach((d, credit) -> days.add(credit("sdate", d, credit)));
        t.add("day", days);
        JsonArray channels = new JsonArray();
        for (String code : CHANNELS) {
            if (byChannel.containsKey(code)) channels.add(credit("code", code, byChannel.get(code)));
        }
        t.add("qudao", channels);
        List<Map.Entry<String, BigDecimal>> top = new ArrayList<>(byMember.entrySet());
        top.sort(Map.Entry.<String, BigDecimal>comparingByValue().reversed());
        JsonArray tops = new JsonArray();
        for (Map.Entry<String, BigDecimal> e : top.subList(0, Math.min(10, top.size()))) {
            tops.add(credit("realname", names.get(e.getKey()), e.getValue()));
        }
        t.add("top", tops);
        t.addProperty("maxday", max(byDay));
        t.addProperty("maxqudao", max(byChannel));
        t.addProperty("maxtop", max(byMember));
        return c.ok("ok", t);
    }

    /** Experience classes bought (bookings with a paystat) paid between stime and etime; totals over the range, list paged. */
    static JsonObject experienceClasses(Call c) {
        LocalDate[] range = range(c);
        if (range == null) return c.reply("100", "请选择正确的开始和结束时间");
        List<JsonObject> rows = new ArrayList<>();
        BigDecimal income = BigDecimal.ZERO;
        for (JsonObject b : c.store.rows("bookings", r -> str(r, "paystat") != null && in(r, "paytime", range))) {
            JsonObject s = c.store.find("schedules", "id", str(b, "schedule_id"));
            if (s == null || !c.session.venId.equals(str(s, "ven_id"))) continue;
            JsonObject member = c.store.find("members", "user_id", str(b, "user_id"));
            JsonObject r = new JsonObject();
            r.addProperty("course_name", str(s, "course_name"));
            r.addProperty("coach_name", str(s, "coach_name"));
            r.addProperty("stime", when(str(s, "sdate")).toLocalDate().format(DAY) + " " + str(s, "stime"));
            r.addProperty("realname", member == null ? "" : str(member, "realname"));
            r.addProperty("moblie", member == null ? "" : str(member, "moblie"));
            r.addProperty("price", str(b, "price"));
            r.addProperty("paystat", str(b, "paystat"));
            r.addProperty("paytime", when(str(b, "paytime")).format(MINUTE));
            rows.add(r);
            if ("1".equals(str(b, "paystat"))) income = income.add(decimal(str(b, "price")));
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "paytime")).reversed());
        JsonObject t = new JsonObject();
        t.addProperty("totalprice", income.stripTrailingZeros().toPlainString());
        t.addProperty("nums", String.valueOf(rows.size()));
        t.add("list", c.page(rows, 10));
        if (t.getAsJsonArray("list").size() == 0 && c.integer("page", 1) > 1) return c.reply("199", "暂无更多数据");
        return c.ok("ok", t);
    }

    // ---- helpers ----

    private static List<JsonObject> schedules(Call c, LocalDate[] range) {
        return c.store.rows("schedules", r -> c.session.venId.equals(str(r, "ven_id")) && in(r, "sdate", range));
    }

    private static List<JsonObject> signedIn(Call c, JsonObject schedule) {
        return c.store.rows("bookings", r -> str(schedule, "id").equals(str(r, "schedule_id")) && "11".equals(str(r, "status")));
    }

    /** A user card's venue: its own ven_id, else its member's. */
    private static String venueOf(Call c, JsonObject card) {
        if (str(card, "ven_id") != null) return str(card, "ven_id");
        JsonObject member = c.store.find("members", "user_id", str(card, "user_id"));
        return member == null ? null : str(member, "ven_id");
    }

    private static JsonObject pair(String key, String value, int num) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        o.addProperty("num", String.valueOf(num));
        return o;
    }

    private static JsonObject credit(String key, String value, BigDecimal credit) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        o.addProperty("total_credit", credit.doubleValue());
        return o;
    }

    private static double max(Map<String, BigDecimal> map) {
        return map.values().stream().mapToDouble(BigDecimal::doubleValue).max().orElse(0);
    }

    private static LocalDate[] range(Call c) {
        LocalDateTime s = when(c.text("stime")), e = when(c.text("etime"));
        return s == null || e == null || e.isBefore(s) ? null : new LocalDate[]{s.toLocalDate(), e.toLocalDate()};
    }

    /** Sunday..Saturday around the day, as the app draws its weeks. */
    static LocalDate[] week(LocalDate day) {
        LocalDate start = day.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        return new LocalDate[]{start, start.plusDays(6)};
    }

    static LocalDate[] month(LocalDate day) {
        return new LocalDate[]{day.withDayOfMonth(1), day.with(TemporalAdjusters.lastDayOfMonth())};
    }

    public static boolean in(JsonObject row, String key, LocalDate[] range) {
        LocalDateTime t = when(str(row, key));
        return t != null && !t.toLocalDate().isBefore(range[0]) && !t.toLocalDate().isAfter(range[1]);
    }

    /** "yyyy-MM-dd" or "yyyy-M-d", with " HH:mm[:ss]"; null if neither. */
    static LocalDateTime when(String s) {
        if (s == null || s.isBlank()) return null;
        Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})(?: (\\d{1,2}):(\\d{2})(?::(\\d{2}))?)?").matcher(s.trim());
        if (!m.matches()) return null;
        try {
            return LocalDateTime.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)),
                    m.group(4) == null ? 0 : Integer.parseInt(m.group(4)), m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                    m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        } catch (java.time.DateTimeException e) {
            return null;
        }
    }

    private static BigDecimal decimal(String s) {
        try {
            return s == null ? null : new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
