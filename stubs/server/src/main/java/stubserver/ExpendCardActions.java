// The stub server that replaces the app's API server: 耗卡统计, the cards used per coach or per course over a date
// range. A card use is a signed-in booking (status "11") paid with one of the members' cards, on a schedule of the
// session venue dated in the range.
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ExpendCardActions {
    static void register(Actions a) {
        a.add("tongji_haokaCount", VENUE, ExpendCardActions::cardUse);
    }

    /** flag "2" per coach, "3" per course: {coach_name|course_name, num (uses), card_num (cards)}, most used first. */
    static JsonObject cardUse(Call c) {
        String key = "2".equals(c.text("flag")) ? "coach_name" : "3".equals(c.text("flag")) ? "course_name" : null;
        if (key == null) return c.reply("100", "统计类型不正确");
        LocalDateTime s = CouponStatsActions.when(c.text("stime")), e = CouponStatsActions.when(c.text("etime"));
        if (s == null || e == null || e.isBefore(s)) return c.reply("100", "请选择正确的开始和结束时间");
        LocalDate[] range = {s.toLocalDate(), e.toLocalDate()};
        Map<String, List<String>> uses = new LinkedHashMap<>();
        for (JsonElement el : c.store.table("bookings")) {
            JsonObject b = el.getAsJsonObject();
            JsonObject card = c.store.find("user_cards", "id", str(b, "card_id"));
            JsonObject sch = c.store.find("schedules", "id", str(b, "schedule_id"));
            if (!"11".equals(str(b, "status")) || card == null || sch == null
                    || !c.session.venId.equals(str(sch, "ven_id")) || !CouponStatsActions.in(sch, "sdate", range)) continue;
            uses.computeIfAbsent(str(sch, key), k -> new ArrayList<>()).add(str(card, "id"));
        }
        if (uses.isEmpty()) return c.reply("199", "暂无数据");
        List<Map.Entry<String, List<String>>> rows = new ArrayList<>(uses.entrySet());
        rows.sort((x, y) -> y.getValue().size() - x.getValue().size());
        JsonArray out = new JsonArray();
        for (Map.Entry<String, List<String>> r : rows) {
            Set<String> cards = new HashSet<>(r.getValue());
            JsonObject o = new JsonObject();
            o.addProperty(key, r.getKey());
            o.addProperty("num", String.valueOf(r.getValue().size()));
            o.addProperty("card_num", String.valueOf(cards.size()));
            out.add(o);
        }
        return c.ok("ok", out);
    }
}
