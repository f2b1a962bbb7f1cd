// The stub server that replaces the app's API server: courses and timetables. Tables: courses (a venue's courses by
// type_id 1 团课, 3 教培课, 4 小班课, 5 精品课), course_fees (a coach's fee for a course), evaluations (members'
// stars for a course), colors (the palette); reads schedules, bookings and admins.
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class CourseActions {

    static void register(Actions a) {
        a.add("course_getCouList", VENUE, CourseActions::courses);
        a.add("course_setCoachFee", VENUE, CourseActions::setFee);
        a.add("course_setColor", VENUE, CourseActions::setColor);
        a.add("course_getEvaluateList", VENUE, CourseActions::evaluations);
        a.add("course_syllabus", VENUE, CourseActions::syllabus);
        a.add("course_getSyllabusCard", VENUE, CourseActions::classCards);
        a.add("course_setSyllabusCard", VENUE, CourseActions::setClassCards);
        a.add("course_copySyllabus", VENUE, CourseActions::copy);
        a.add("course_printKcb", VENUE, CourseActions::week);
        a.add("course_getColor", VENUE, CourseActions::palette);
        a.add("course_addCourseRedis", VENUE, CourseActions::saveLayout);
        a.add("coursePhoto_oneCreateCoursePoster", VENUE, CourseActions::poster);
    }

    private static JsonObject course(Call c, String id) {
        JsonObject r = c.store.find("courses", "id", id);
        return r != null && c.session.venId.equals(str(r, "ven_id")) ? r : null;
    }

    /** The venue's courses of a type (all types for 0), each with its coaches' fees. */
    static JsonObject courses(Call c) {
        String type = c.text("type_id");
        JsonArray out = new JsonArray();
        for (JsonObject r : c.venueRows("courses")) {
            if (!type.isEmpty() && !"0".equals(type) && !type.equals(str(r, "type_id"))) continue;
            JsonObject o = r.deepCopy();
            o.add("fees", fees(c, str(r, "id")));
            out.add(o);
        }
        return out.isEmpty() ? c.reply("199", "暂无课程") : c.ok("ok", out);
    }

    private static JsonArray fees(Call c, String courseId) {
        JsonArray out = new JsonArray();
        for (JsonObject f : c.store.where("course_fees", "course_id", courseId)) {
            JsonObject admin = c.store.find("admins", "admin_id", str(f, "coach_id"));
            JsonObject o = new JsonObject();
            o.addProperty("admin_id", str(f, "coach_id"));
            o.addProperty("realname", admin == null ? "" : str(admin, "realname"));
            o.addProperty("fee", str(f, "fee"));
            out.add(o);
        }
        return out;
    }

    /** Sets (or replaces) a coach's fee for a course; replies with the course's fees. */
    static JsonObject setFee(Call c) {
        JsonObject course = course(c, c.text("course_id"));
        if (course == null) return c.reply("100", "课程不存在");
        JsonObject coach = c.store.find("admins", "admin_id", c.text("coach_id"));
        if (coach == null || !coach.getAsJsonArray("ven_ids").toString().contains("\"" + c.session.venId + "\"")) {
            return c.reply("100", "请选择教练");
        }
        BigDecimal fee;
        try {
            fee = new BigDecimal(c.text("fee"));
        } catch (NumberFormatException e) {
            fee = null;
        }
        if (fee == null || fee.signum() < 0) return c.reply("100", "请输入正确的课时费");
        JsonObject row = null;
        for (JsonObject f : c.store.where("course_fees", "course_id", str(course, "id"))) {
            if (str(coach, "admin_id").equals(str(f, "coach_id"))) row = f;
        }
        if (row == null) {
            row = new JsonObject();
            row.addProperty("course_id", str(course, "id"));
            row.addProperty("coach_id", str(coach, "admin_id"));
            c.store.insert("course_fees", "id", row);
        }
        row.addProperty("fee", fee.stripTrailingZeros().toPlainString());
        return c.reply("200", "设置成功", fees(c, str(course, "id")));
    }

    static JsonObject setColor(Call c) {
        JsonObject course = course(c, c.text("id"));
        if (course == null) return c.reply("100", "课程不存在");
        if (!c.text("color").matches("[0-9a-fA-F]{6}")) return c.reply("100", "请选择颜色");
        course.addProperty("color", c.text("color"));
        return c.reply("200", "设置成功");
    }

    /** Per course of the venue: its length, difficulty and number of evaluations. */
    static JsonObject evaluations(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : c.venueRows("courses")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(r, "id"));
            o.addProperty("name", str(r, "name"));
            o.addProperty("type_id", str(r, "type_id"));
            o.addProperty("ltime", str(r, "ltime"));
            o.addProperty("hard", str(r, "hard"));
            o.addProperty("num", String.valueOf(c.store.where("evaluations", "course_id", str(r, "id")).size()));
            rows.add(o);
        }
        rows.sort(Comparator.comparingInt((JsonObject o) -> Integer.parseInt(str(o, "num"))).reversed());
        return c.pageReply(rows, 10, "暂无评价");
    }

    /** The venue's classes of a course type on a day, by start time. */
    static JsonObject syllabus(Call c) {
        LocalDate day = day(c.text("sdate"));
        if (day == null) return c.reply("100", "请选择日期");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : classes(c, day, c.text("type"))) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "status", "course_name", "coach_name", "roomname", "stime", "etime", "sdate", "galleryful", "tuan_type", "color", "course_img"}) {
                o.addProperty(k, str(s, k) == null ? "" : str(s, k));
            }
            int booked = 0;
            for (JsonObject b : c.store.where("bookings", "schedule_id", str(s, "id"))) {
                if (List.of("1", "10", "11").contains(str(b, "status"))) booked++;
            }
            o.addProperty("user_num", String.valueOf(booked));
            rows.add(o);
        }
        return c.pageReply(rows, 10, "暂无该课程信息");
    }

    /** The cards a class of the venue can be booked with: [{id (card type), fee per person}]. */
    static JsonObject classCards(Call c) {
        JsonObject s = c.venueRow("schedules", "id", c.text("id"));
        if (s == null) return c.reply("80", "课程不存在");
        return c.ok("ok", s.has("cards") ? s.getAsJsonArray("cards") : new JsonArray());
    }

    /** Replaces a class's bookable cards; each (but a term card) needs its fee per person. */
    static JsonObject setClassCards(Call c) {
        JsonObject s = c.venueRow("schedules", "id", c.text("id"));
        if (s == null) return c.reply("80", "课程不存在");
        JsonElement sent = c.pdata.get("card");
        if (sent == null || !sent.isJsonArray()) return c.reply("81", "请选择会员卡");
        JsonArray kept = new JsonArray();
        for (JsonElement e : sent.getAsJsonArray()) {
            String id = str(e.getAsJsonObject(), "id"), fee = str(e.getAsJsonObject(), "fee");
            JsonObject type = null;
            for (JsonObject t : CouponStatsActions.cardTypes(c, "")) if (str(t, "id").equals(id)) type = t;
            if (type == null) return c.reply("82", "会员卡不存在");
            BigDecimal f = null;
            try {
                f = new BigDecimal(fee);
            } catch (NumberFormatException | NullPointerException ex) {
                // no fee given
            }
            boolean term = "2".equals(str(type, "card_type"));
            if (!term && (f == null || f.signum() < 0)) return c.reply("83", "请填写" + str(type, "card_name") + "的扣费");
            JsonObject k = new JsonObject();
            k.addProperty("id", id);
            k.addProperty("fee", term ? "" : f.stripTrailingZeros().toPlainString());
            kept.add(k);
        }
        s.add("cards", kept);
        return c.reply("200", "保存成功");
    }

    private static List<JsonObject> classes(Call c, LocalDate day, String type) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : c.venueRows("schedules")) {
            if (!day.toString().equals(str(s, "sdate"))) continue;
            if (!type.isEmpty() && !type.equals(str(s, "tuan_type"))) continue;
            rows.add(s);
        }
        rows.sort(Comparator.comparing(s -> str(s, "stime")));
        return rows;
    }

    /** Copies a day's classes (of one type, or of all types for type 2) to another day. */
    static JsonObject copy(Call c) {
        LocalDate from = day(c.text("sdate")), to = day(c.text("tdate"));
        if (from == null || to == null) return c.reply("100", "请选择日期");
        if (from.equals(to)) return c.reply("100", "不能复制到同一天");
        List<JsonObject> rows = classes(c, from, "2".equals(c.text("type")) ? "" : c.text("course_type"));
        rows.removeIf(s -> "0".equals(str(s, "status")));
        if (rows.isEmpty()) return c.reply("100", "当天没有可复制的课程");
        for (JsonObject s : rows) {
            JsonObject n = s.deepCopy();
            n.remove("id");
            n.addProperty("sdate", to.toString());
            c.store.insert("schedules", "id", n);
        }
        return c.reply("200", "已复制" + rows.size() + "节课程");
    }

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * The venue's classes of the course types from stime (a Monday) to etime: one row per time slot (more when a day
     * has several classes in it), seven cells Monday..Sunday, {} where there is none.
     */
    static JsonObject week(Call c) {
        LocalDate from = day(c.text("stime")), to = day(c.text("etime"));
        if (from == null || to == null || to.isBefore(from)) return c.reply("100", "请选择正确的开始和结束时间");
        List<String> types = List.of(c.text("course_type").split(","));
        java.util.TreeMap<String, List<List<JsonObject>>> slots = new java.util.TreeMap<>();
        for (JsonObject s : c.venueRows("schedules")) {
            LocalDate d = day(String.valueOf(str(s, "sdate")));
            if (d == null || d.isBefore(from) || d.isAfter(to) || "0".equals(str(s, "status")) || !types.contains(str(s, "tuan_type"))) continue;
            List<List<JsonObject>> rows = slots.computeIfAbsent(str(s, "stime") + "-" + str(s, "etime"), k -> new ArrayList<>());
            int col = d.getDayOfWeek().getValue() - 1;
            List<JsonObject> row = null;
            for (List<JsonObject> r : rows) if (r.get(col) == null) { row = r; break; }
            if (row == null) {
                row = new ArrayList<>(java.util.Collections.nCopies(7, (JsonObject) null));
                rows.add(row);
            }
            JsonObject cell = new JsonObject();
            cell.addProperty("id", str(s, "id"));
            cell.addProperty("sdate", d.toString());
            cell.addProperty("stime1", str(s, "stime"));
            cell.addProperty("etime1", str(s, "etime"));
            for (String k : new String[]{"course_name", "tyname", "coach_name", "roomname", "color"}) {
                cell.addProperty(k, str(s, k) == null ? "" : str(s, k));
            }
            row.set(col, cell);
        }
        JsonArray data = new JsonArray();
        for (List<List<JsonObject>> rows : slots.values()) {
            for (List<JsonObject> r : rows) {
                JsonArray row = new JsonArray();
                r.forEach(cell -> row.add(cell == null ? new JsonObject() : cell));
                data.add(row);
            }
        }
        JsonArray title = new JsonArray();
        for (int i = 0; i < 7; i++) {
            JsonObject t = new JsonObject();
            t.addProperty("week", WEEK[i]);
            t.addProperty("day", from.plusDays(i).format(java.time.format.DateTimeFormatter.ofPattern("MM-dd")));
            title.add(t);
        }
        JsonObject t = new JsonObject();
        t.add("title", title);
        t.add("data", data);
        return c.ok("ok", t);
    }

    static JsonObject palette(Call c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.store.table("colors")) out.add(str(e.getAsJsonObject(), "color"));
        return c.ok("ok", out);
    }

    /** Keeps the arranged week (rows of seven cells) for the poster and writes each class's colour back. */
    static JsonObject saveLayout(Call c) {
        JsonElement data = c.pdata.get("data");
        if (data == null || !data.isJsonArray() || data.getAsJsonArray().isEmpty()) return c.reply("100", "没有课程");
        for (JsonElement row : data.getAsJsonArray()) {
            if (!row.isJsonArray() || row.getAsJsonArray().size() != 7) return c.reply("100", "课表数据有误");
            for (JsonElement cell : row.getAsJsonArray()) {
                JsonObject s = cell.isJsonObject() ? c.store.find("schedules", "id", str(cell.getAsJsonObject(), "id")) : null;
                String color = cell.isJsonObject() ? str(cell.getAsJsonObject(), "color") : null;
                if (s != null && c.session.venId.equals(str(s, "ven_id")) && color != null) s.addProperty("color", color.replace("#", ""));
            }
        }
        c.store.table("timetable_layouts").remove(layout(c));
        JsonObject layout = new JsonObject();
        layout.addProperty("ven_id", c.session.venId);
        layout.add("data", data);
        c.store.table("timetable_layouts").add(layout);
        return c.reply("200", "保存成功");
    }

    private static JsonObject layout(Call c) {
        return c.store.find("timetable_layouts", "ven_id", c.session.venId);
    }

    /** Draws the kept week as a PNG (a box per class in its colour, rows as arranged) and hands out its URL. */
    static JsonObject poster(Call c) throws java.io.IOException {
        JsonObject layout = layout(c);
        if (layout == null) return c.reply("100", "请先排课");
        JsonArray rows = layout.getAsJsonArray("data");
        int cw = 60, ch = 40;
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(cw * 7, ch * (rows.size() + 1), java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new java.awt.Color(0xFFE0E0));
        g.fillRect(0, 0, img.getWidth(), ch);
        for (int r = 0; r < rows.size(); r++) {
            JsonArray row = rows.get(r).getAsJsonArray();
            for (int d = 0; d < row.size(); d++) {
                String color = row.get(d).isJsonObject() ? str(row.get(d).getAsJsonObject(), "color") : null;
                if (color == null || color.isEmpty()) continue;
                g.setColor(new java.awt.Color(Integer.parseInt(color.replace("#", ""), 16)));
                g.fillRoundRect(d * cw + 4, (r + 1) * ch + 4, cw - 8, ch - 8, 8, 8);
            }
        }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        JsonObject row = new JsonObject();
        row.addProperty("path", "poster/" + c.text("sdate"));
        row.addProperty("file", java.util.Base64.getEncoder().encodeToString(out.toByteArray()));
        c.store.insert("uploads", "id", row);
        return c.reply("200", "ok", new com.google.gson.JsonPrimitive(c.baseUrl + "/upload/" + str(row, "id") + ".png"));
    }

    /** "yyyy-MM-dd" or "yyyy-M-d". */
    static LocalDate day(String s) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(s);
        if (!m.matches()) return null;
        try {
            return LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)));
        } catch (java.time.DateTimeException e) {
            return null;
        }
    }
}
