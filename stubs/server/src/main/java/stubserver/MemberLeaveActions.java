// The stub server that replaces the app's API server: members and visitors of a venue (list, search),
// leave requests and their approval, the WeChat authentication log and its account, the member-side course
// display switch, the booking link, and the GET Qrcodewx.php that draws a code picture of a link.
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.CRC32;

import javax.imageio.ImageIO;

/**
 * Serves the venue's member and visitor lists, member search, leave requests and their approval,
 * the authentication log and account, the member-side course display switch and the booking links,
 * all from the session venue's rows in the store. The list actions filter rows through rows, which
 * puts the highest id first, and then hand them to page: an empty first page answers 199, and an
 * empty later page answers 200 with an empty list only for the leave log. leaveManage approves or
 * rejects a leave only while its status is "0", stamping optime and the admin, and processed
 * leaves are then listed by optime, latest first. qrcode decodes the Base64 url parameter that
 * yueKeSet builds and draws a 25×25-module picture from the link's SHA-256 hash with three corner
 * squares. It inserts a tEXt chunk holding the link just before the PNG's final 12-byte IEND
 * chunk.
 */
final class MemberLeaveActions {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(Actions a) {
        a.add("user_customList", VENUE, MemberLeaveActions::visitors);
        a.add("user_SearchUserByNameList", VENUE, MemberLeaveActions::search);
        a.add("system_getLeaveLog", VENUE, MemberLeaveActions::leaveLog);
        a.add("system_leaveManage", VENUE, MemberLeaveActions::leaveManage);
        a.add("system_messageAccount", VENUE, MemberLeaveActions::messageAccount);
        a.add("system_getAuthList", VENUE, MemberLeaveActions::authList);
        a.add("system_getCourseSetList", VENUE, MemberLeaveActions::courseShow);
        a.add("system_wxCourseSet", VENUE, MemberLeaveActions::setCourseShow);
        a.add("article_yueKeSet", VENUE, MemberLeaveActions::yueKeSet);
    }

    /** Rows of the session's venue that pass the test, newest (highest id) first. */
    private static List<JsonObject> rows(Call c, String table, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : c.venueRows(table)) {
            if (test.test(row)) out.add(row);
        }
        out.sort(Comparator.comparingLong((JsonObject r) -> Long.parseLong(str(r, "id"))).reversed());
        return out;
    }

    private static boolean visitor(JsonObject m) {
        return "1".equals(str(m, "urole")) || "0".equals(str(m, "urole"));
    }

    /** One page (1-based) of the rows; an empty first page is 199, an empty later page 200 [] when emptyOk. */
    private static JsonObject page(Call c, List<JsonObject> rows, int defNum, boolean emptyOk) {
        JsonArray out = c.page(rows, defNum);
        if (out.isEmpty() && (c.integer("page", 1) <= 1 || !emptyOk)) return c.reply("199", "暂无数据");
        return c.ok("ok", out);
    }

    static JsonObject visitors(Call c) {
        return page(c, rows(c, "members", MemberLeaveActions::visitor), 2000, false);
    }

    static JsonObject search(Call c) {
        String key = c.text("username");
        return page(c, rows(c, "members", m -> str(m, "realname").contains(key) || str(m, "moblie").contains(key)), 10, false);
    }

    static JsonObject leaveLog(Call c) {
        boolean pending = c.integer("status", 0) == 0;
        List<JsonObject> leaves = rows(c, "leaves", l -> pending == "0".equals(str(l, "status")));
        if (!pending) leaves.sort(Comparator.comparing((JsonObject l) -> str(l, "optime")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : leaves) {
            JsonObject row = l.deepCopy();
            for (JsonObject m : rows(c, "members", m -> str(m, "user_id").equals(str(l, "user_id")))) {
                for (String k : new String[]{"realname", "moblie", "headimg", "urole"}) row.addProperty(k, str(m, k));
            }
            out.add(row);
        }
        return page(c, out, 10, true);
    }

    static JsonObject leaveManage(Call c) {
        String status = c.text("status");
        if (!"1".equals(status) && !"2".equals(status)) return c.reply("100", "审批状态有误");
        List<JsonObject> found = rows(c, "leaves", l -> c.text("id").equals(str(l, "id")));
        if (found.isEmpty()) return c.reply("100", "请假记录不存在");
        JsonObject leave = found.get(0);
        if (!"0".equals(str(leave, "status"))) return c.reply("100", "该请假已处理");
        leave.addProperty("status", status);
        leave.addProperty("optime", LocalDateTime.now().format(TIME));
        leave.addProperty("opuser", c.session.adminId);
        return c.ok("操作成功", null);
    }

    static JsonObject messageAccount(Call c) {
        JsonObject account = c.store.find("sms_accounts", "ven_id", c.session.venId);
        if (account == null) return c.reply("199", "暂无鉴权账户");
        int used = rows(c, "auth_logs", l -> true).size();
        JsonObject t = new JsonObject();
        t.addProperty("val_login", String.valueOf(Integer.parseInt(str(account, "bought")) - used));
        t.addProperty("total_login", String.valueOf(used));
        return c.ok("ok", t);
    }

    static JsonObject authList(Call c) {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        int d0 = 0, d1 = 0, week = 0;
        JsonArray list = new JsonArray();
        for (JsonObject l : rows(c, "auth_logs", l -> true)) {
            LocalDate day = LocalDate.parse(str(l, "itime").substring(0, 10));
            if (day.equals(today)) d0++;
            if (day.equals(today.minusDays(1))) d1++;
            if (!day.isBefore(monday) && !day.isAfter(today)) week++;
            list.add(l);
        }
        JsonObject t = new JsonObject();
        t.addProperty("today", String.valueOf(d0));
        t.addProperty("yesterday", String.valueOf(d1));
        t.addProperty("week", String.valueOf(week));
        t.add("list", list);
        return c.ok("ok", t);
    }

    static JsonObject courseShow(Call c) {
        JsonObject row = c.store.find("wx_course_show", "ven_id", c.session.venId);
        return c.ok("ok", new JsonPrimitive(row == null ? "0" : str(row, "is_show")));
    }

    static JsonObject setCourseShow(Call c) {
        String show = c.text("is_show");
        if (!"0".equals(show) && !"1".equals(show)) return c.reply("100", "设置有误");
        JsonObject row = c.store.find("wx_course_show", "ven_id", c.session.venId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("ven_id", c.session.venId);
            c.store.table("wx_course_show").add(row);
        }
        row.addProperty("is_show", show);
        return c.ok("保存成功", null);
    }

    static JsonObject yueKeSet(Call c) {
        if (c.store.find("venues", "ven_id", c.session.venId) == null) return c.reply("199", "场馆不存在");
        String mini = "pages/index/index?ven_id=" + c.session.venId;
        JsonObject t = new JsonObject();
        t.addProperty("qrcode", c.baseUrl + "/yueke/index.html?ven_id=" + c.session.venId);
        t.addProperty("xcxqrcode", c.baseUrl + "/Qrcodewx.php?url="
                + URLEncoder.encode(Base64.getEncoder().encodeToString(mini.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
        return c.ok("ok", t);
    }

    /** The link in ?url= (Base64, possibly with line breaks and '+' read as ' '), null if there is none. */
    static String link(String rawQuery) {
        if (rawQuery == null) return null;
        for (String p : rawQuery.split("&")) {
            if (!p.startsWith("url=")) continue;
            String b64 = URLDecoder.decode(p.substring(4), StandardCharsets.UTF_8).replace(' ', '+').replaceAll("\\s", "");
            try {
                String link = new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8);
                return link.isEmpty() ? null : link;
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * GET /Qrcodewx.php?url=Base64(link): a PNG code picture drawn from the link's hash with the three corner marks,
     * carrying the link itself in a tEXt chunk "url". Not a scannable code: there is no camera here.
     */
    static void qrcode(HttpExchange ex) throws Exception {
        String link = link(ex.getRequestURI().getRawQuery());
        if (link == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(link.getBytes(StandardCharsets.UTF_8));
        int n = 25, s = 8;
        BufferedImage img = new BufferedImage(n * s, n * s, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                int corner = x < 7 && y < 7 ? 0 : x >= n - 7 && y < 7 ? 1 : x < 7 && y >= n - 7 ? 2 : -1;
                boolean dark;
                if (corner >= 0) {
                    int cx = corner == 1 ? x - (n - 7) : x, cy = corner == 2 ? y - (n - 7) : y;
                    int ring = Math.min(Math.min(cx, cy), Math.min(6 - cx, 6 - cy));
                    dark = ring != 1;
                } else {
                    int bit = y * n + x;
                    dark = (hash[(bit / 8) % hash.length] >> (bit % 8) & 1) == 1;
                }
                for (int i = 0; i < s * s; i++) img.setRGB(x * s + i % s, y * s + i / s, dark ? 0 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        byte[] png = out.toByteArray();
        byte[] text = ("url\0" + link).getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream chunk = new ByteArrayOutputStream();
        chunk.write(new byte[]{0, 0, (byte) (text.length >> 8), (byte) text.length});
        chunk.write("tEXt".getBytes(StandardCharsets.US_ASCII));
        chunk.write(text);
        CRC32 crc = new CRC32();
        crc.update("tEXt".getBytes(StandardCharsets.US_ASCII));
        crc.update(text);
        long v = crc.getValue();
        chunk.write(new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(png, 0, png.length - 12);
        chunk.writeTo(body);
        body.write(png, png.length - 12, 12);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, body.size());
        body.writeTo(ex.getResponseBody());
    }
}
