// The stub server that replaces the app's API server: the venue's marketing activities (mk_activities; mtype 1 拼团,
// 2 砍价, 3 秒杀, 4 买赠), the group-buying teams and their orders (group_teams: state 0 in progress, 1 succeeded,
// 2 failed; group_orders: leader "1" = the team's head, order_status "0" paid, "2" refunded) and the poster templates.
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

final class MarketingActions {
    static void register(Actions a) {
        a.add("activity_pinTuanList", VENUE, c -> activities(c, "1"));
        a.add("activity_kanJiaList", VENUE, c -> activities(c, "2"));
        a.add("activity_miaoShaList", VENUE, c -> activities(c, "3"));
        a.add("activity_maiZengList", VENUE, c -> activities(c, "4"));
        a.add("activity_pinTaunActivityDetails", VENUE, MarketingActions::teams);
        a.add("activity_oneSuccessTuan", VENUE, c -> closeTeam(c, "1", ""));
        a.add("activity_dissolveActivity", VENUE, c -> closeTeam(c, "2", "1"));
        a.add("activity_pintuanRefund", VENUE, MarketingActions::refund);
        a.add("activity_getPostersTemplate", VENUE, c -> c.ok("ok", list(c.store.table("poster_templates"))));
        a.add("activity_getActivityLists", VENUE, MarketingActions::forPoster);
    }

    /** 1 not started, 2 running, 3 ended (from stime/etime against today). */
    private static int flag(JsonObject r) {
        LocalDate today = LocalDate.now();
        if (LocalDate.parse(str(r, "etime").substring(0, 10)).isBefore(today)) return 3;
        return LocalDate.parse(str(r, "stime").substring(0, 10)).isAfter(today) ? 1 : 2;
    }

    private static JsonObject activities(Call c, String mtype) {
        JsonArray out = new JsonArray();
        for (JsonObject r : c.venueRows("mk_activities")) {
            if (!mtype.equals(str(r, "mtype"))) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "pictop", "name", "cardname", "price", "mprice", "minprice", "zs_num", "status"}) {
                if (r.has(k)) o.add(k, r.get(k));
            }
            o.add("card_name", r.get("cardname"));
            o.addProperty("flag", flag(r));
            if (r.has("tiers")) o.add("tiered_pricing", r.get("tiers"));
            out.add(o);
        }
        return out.size() == 0 ? c.reply("199", "暂无活动") : c.ok("ok", out);
    }

    private static JsonObject activity(Call c, String id) {
        JsonObject r = c.store.find("mk_activities", "id", id);
        return r != null && c.session.venId.equals(str(r, "ven_id")) ? r : null;
    }

    private static JsonObject order(Call c, JsonObject o) {
        JsonObject m = null;
        for (JsonObject r : c.store.where("members", "user_id", str(o, "user_id"))) {
            if (c.session.venId.equals(str(r, "ven_id"))) m = r;
        }
        JsonObject out = new JsonObject();
        out.addProperty("wxordid", str(o, "wxordid"));
        out.addProperty("order_status", str(o, "order_status"));
        out.addProperty("user_id", str(o, "user_id"));
        out.addProperty("status", m == null ? "-1" : "1");
        out.addProperty("realname", m == null ? "" : str(m, "realname"));
        out.addProperty("headimg", m == null ? "" : str(m, "headimg"));
        out.addProperty("urole", m == null ? "" : str(m, "urole"));
        return out;
    }

    private static JsonObject teams(Call c) {
        JsonObject act = activity(c, c.text("mkid"));
        if (act == null) return c.reply("100", "活动不存在");
        int size = act.getAsJsonArray("tiers").get(0).getAsJsonObject().get("minnum").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonObject t : c.store.where("group_teams", "mkid", str(act, "id"))) {
            if (!c.text("status").equals(str(t, "state"))) continue;
            List<JsonObject> orders = c.store.where("group_orders", "code", str(t, "code"));
            JsonObject tz = null;
            JsonArray ty = new JsonArray();
            boolean unrefunded = false;
            for (JsonObject o : orders) {
                unrefunded |= "0".equals(str(o, "order_status"));
                if ("1".equals(str(o, "leader"))) tz = order(c, o);
                else ty.add(order(c, o));
            }
            if (tz == null) continue;
            tz.addProperty("code", str(t, "code"));
            tz.addProperty("stime", str(t, "stime"));
            tz.addProperty("flag", "0".equals(str(t, "state")) ? "5" : str(t, "flag"));
            tz.addProperty("num", String.valueOf(Math.max(0, size - orders.size())));
            tz.add("TY", ty);
            JsonObject g = new JsonObject();
            g.addProperty("redflag", "2".equals(str(t, "state")) && unrefunded ? "1" : "0");
            g.add("TZ", tz);
            list.add(g);
        }
        if (list.size() == 0) return c.reply("199", "暂无订单");
        JsonObject tdata = new JsonObject();
        tdata.add("list", list);
        return c.ok("ok", tdata);
    }

    /** Forces an open team to succeed (state 1) or dissolves it (state 2, flag 1). */
    private static JsonObject closeTeam(Call c, String state, String flag) {
        if (activity(c, c.text("mkid")) == null) return c.reply("100", "活动不存在");
        JsonObject t = null;
        for (JsonObject r : c.store.where("group_teams", "code", c.text("code"))) {
            if (c.text("mkid").equals(str(r, "mkid"))) t = r;
        }
        if (t == null || !"0".equals(str(t, "state"))) return c.reply("100", "该团不在拼团中");
        t.addProperty("state", state);
        t.addProperty("flag", flag);
        return c.ok("ok", null);
    }

    private static JsonObject refund(Call c) {
        JsonObject o = c.store.find("group_orders", "wxordid", c.text("wxord_id"));
        JsonObject t = o == null ? null : c.store.find("group_teams", "code", str(o, "code"));
        if (t == null || activity(c, str(t, "mkid")) == null) return c.reply("100", "订单不存在");
        if (!"2".equals(str(t, "state"))) return c.reply("100", "只有拼团失败的订单可以退款");
        if (!"0".equals(str(o, "order_status"))) return c.reply("199", "该订单已退款");
        o.addProperty("order_status", "2");
        return c.ok("退款成功", null);
    }

    /** The venue's activities that are not over, of the kinds the template is made for. */
    private static JsonObject forPoster(Call c) {
        JsonObject tpl = c.store.find("poster_templates", "id", c.text("mb_id"));
        if (tpl == null) return c.reply("100", "海报模板不存在");
        List<String> kinds = Arrays.asList(str(tpl, "mtypes").split(","));
        JsonArray out = new JsonArray();
        for (JsonObject r : c.venueRows("mk_activities")) {
            if (!kinds.contains(str(r, "mtype")) || flag(r) == 3) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "mtype", "name", "etime"}) o.add(k, r.get(k));
            out.add(o);
        }
        if (out.size() == 0) return c.reply("199", "暂无营销活动");
        JsonObject tdata = list(out);
        tdata.addProperty("open_year", String.valueOf(LocalDate.now().getYear()));
        return c.ok("ok", tdata);
    }

    private static JsonObject list(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.add("list", rows.deepCopy());
        return o;
    }
}
