// The stub server that replaces the app's API server: the member-side settings of a venue (all courses shown,
// when a card opens), its coaches and the coaches the member side recommends, and its lockers and their grids
// (added, renamed, deleted, rented to a member and freed).
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

final class SettingsActions {

    static void register(Actions a) {
        a.add("system_getAllCourseConf", VENUE, c -> conf(c, "all_course"));
        a.add("system_wxAllCourseSet", VENUE, c -> setConf(c, "all_course", "0", "1"));
        a.add("system_getOpenCardConf", VENUE, c -> conf(c, "open_card"));
        a.add("system_wxOpenCardSet", VENUE, c -> setConf(c, "open_card", "1", "2"));
        a.add("venue_getEmpList", VENUE, SettingsActions::empList);
        a.add("system_getRecommendCoach", VENUE, SettingsActions::recommendCoach);
        a.add("system_recommendCoachSet", VENUE, SettingsActions::setRecommendCoach);
        a.add("locker_getList", VENUE, SettingsActions::lockers);
        a.add("locker_save", VENUE, SettingsActions::saveLocker);
        a.add("locker_del", VENUE, SettingsActions::delLocker);
        a.add("locker_getGridList", VENUE, SettingsActions::grids);
        a.add("locker_gridSave", VENUE, SettingsActions::saveGrid);
        a.add("locker_gridDel", VENUE, SettingsActions::delGrid);
        a.add("locker_gridRent", VENUE, SettingsActions::rentGrid);
        a.add("locker_gridFree", VENUE, SettingsActions::freeGrid);
    }

    private static JsonObject setting(Call c) {
        JsonObject row = c.store.find("venue_settings", "ven_id", c.session.venId);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("ven_id", c.session.venId);
            c.store.table("venue_settings").add(row);
        }
        return row;
    }

    static JsonObject conf(Call c, String key) {
        String v = str(setting(c), key);
        return c.ok("ok", new JsonPrimitive(v == null ? "" : v));
    }

    static JsonObject setConf(Call c, String key, String... allowed) {
        String v = c.text("is_show");
        if (!List.of(allowed).contains(v)) return c.reply("100", "请选择设置项");
        setting(c).addProperty(key, v);
        return c.ok("设置成功", null);
    }

    private static List<JsonObject> staff(Call c, String urtype) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.store.table("admins")) {
            JsonObject a = e.getAsJsonObject();
            if ((urtype.isEmpty() || urtype.equals(str(a, "urtype"))) && a.getAsJsonArray("ven_ids").contains(new JsonPrimitive(c.session.venId))) out.add(a);
        }
        return out;
    }

    private static JsonObject coach(JsonObject a) {
        JsonObject t = new JsonObject();
        for (String k : new String[]{"admin_id", "realname", "phone", "urtype"}) t.addProperty(k, str(a, k));
        return t;
    }

    static JsonObject empList(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject a : staff(c, c.text("urtype"))) out.add(coach(a));
        return out.isEmpty() ? c.reply("199", "暂无数据") : c.ok("ok", out);
    }

    static JsonObject recommendCoach(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject r : c.venueRows("recommend_coaches")) {
            list.add(coach(c.store.find("admins", "admin_id", str(r, "admin_id"))));
        }
        JsonObject t = new JsonObject();
        t.add("list", list);
        return c.ok("ok", t);
    }

    static JsonObject setRecommendCoach(Call c) {
        List<String> ids = new ArrayList<>();
        for (String id : c.text("admin_ids").split(",")) {
            if (id.isBlank()) continue;
            if (staff(c, "15").stream().noneMatch(a -> id.trim().equals(str(a, "admin_id")))) return c.reply("100", "教练不存在");
            ids.add(id.trim());
        }
        if (ids.isEmpty()) return c.reply("100", "请选择教练");
        c.store.table("recommend_coaches").asList().removeIf(r -> c.session.venId.equals(str(r.getAsJsonObject(), "ven_id")));
        for (String id : ids) {
            JsonObject r = new JsonObject();
            r.addProperty("ven_id", c.session.venId);
            r.addProperty("admin_id", id);
            c.store.insert("recommend_coaches", "id", r);
        }
        return c.ok("保存成功", null);
    }

    private static JsonObject locker(Call c, String id) {
        JsonObject l = c.store.find("lockers", "id", id);
        return l != null && c.session.venId.equals(str(l, "ven_id")) ? l : null;
    }

    private static JsonObject grid(Call c) {
        JsonObject g = c.store.find("locker_grids", "id", c.text("id"));
        return g != null && locker(c, str(g, "locker_id")) != null ? g : null;
    }

    static JsonObject lockers(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject l : c.venueRows("lockers")) {
            JsonObject t = l.deepCopy();
            List<JsonObject> grids = c.store.where("locker_grids", "locker_id", str(l, "id"));
            t.addProperty("num", String.valueOf(grids.size()));
            t.addProperty("used", String.valueOf(grids.stream().filter(g -> !"".equals(str(g, "user_id"))).count()));
            out.add(t);
        }
        return out.isEmpty() ? c.reply("199", "暂无更衣柜") : c.ok("ok", out);
    }

    static JsonObject saveLocker(Call c) {
        String name = c.text("name");
        if (name.isEmpty()) return c.reply("100", "请输入更衣柜名称");
        for (JsonObject l : c.venueRows("lockers")) {
            if (name.equals(str(l, "name")) && !str(l, "id").equals(c.text("id"))) return c.reply("100", "更衣柜名称已存在");
        }
        JsonObject l = c.text("id").isEmpty() ? new JsonObject() : locker(c, c.text("id"));
        if (l == null) return c.reply("100", "更衣柜不存在");
        l.addProperty("name", name);
        if (!l.has("id")) {
            l.addProperty("ven_id", c.session.venId);
            c.store.insert("lockers", "id", l);
        }
        return c.ok("保存成功", null);
    }

    static JsonObject delLocker(Call c) {
        JsonObject l = locker(c, c.text("id"));
        if (l == null) return c.reply("100", "更衣柜不存在");
        List<JsonObject> grids = c.store.where("locker_grids", "locker_id", str(l, "id"));
        if (grids.stream().anyMatch(g -> !"".equals(str(g, "user_id")))) return c.reply("100", "该更衣柜有储物格在租用中");
        c.store.table("locker_grids").asList().removeAll(grids);
        c.store.table("lockers").remove(l);
        return c.ok("删除成功", null);
    }

    static JsonObject grids(Call c) {
        if (locker(c, c.text("locker_id")) == null) return c.reply("100", "更衣柜不存在");
        JsonArray out = new JsonArray();
        for (JsonObject g : c.store.where("locker_grids", "locker_id", c.text("locker_id"))) {
            JsonObject t = g.deepCopy();
            JsonObject m = c.store.find("members", "user_id", str(g, "user_id"));
            t.addProperty("realname", m == null ? "" : str(m, "realname"));
            out.add(t);
        }
        return out.isEmpty() ? c.reply("199", "暂无储物格") : c.ok("ok", out);
    }

    static JsonObject saveGrid(Call c) {
        JsonObject g = c.text("id").isEmpty() ? null : grid(c);
        String lockerId = g == null ? c.text("locker_id") : str(g, "locker_id");
        if (locker(c, lockerId) == null) return c.reply("100", "储物格不存在");
        List<String> names = new ArrayList<>();
        if (c.pdata.has("start")) {
            int start = c.integer("start", -1), end = c.integer("end", -1);
            if (start < 0 || end < 0) return c.reply("100", "序号须为数字");
            if (start > end) return c.reply("100", "开始序号不能大于结束序号");
            for (int i = start; i <= end; i++) names.add(String.valueOf(i));
        } else if (c.text("name").isEmpty()) {
            return c.reply("100", "请输入储物格名称");
        } else {
            names.add(c.text("name"));
        }
        for (JsonObject o : c.store.where("locker_grids", "locker_id", lockerId)) {
            if (names.contains(str(o, "name")) && o != g) return c.reply("100", str(o, "name") + "储物格已存在");
        }
        if (g != null) {
            g.addProperty("name", names.get(0));
            return c.ok("保存成功", null);
        }
        for (String name : names) {
            JsonObject n = new JsonObject();
            n.addProperty("locker_id", lockerId);
            n.addProperty("name", name);
            n.addProperty("user_id", "");
            c.store.insert("locker_grids", "id", n);
        }
        return c.ok("添加成功", null);
    }

    static JsonObject delGrid(Call c) {
        JsonObject g = grid(c);
        if (g == null) return c.reply("100", "储物格不存在");
        if (!"".equals(str(g, "user_id"))) return c.reply("100", "该储物格在租用中");
        c.store.table("locker_grids").remove(g);
        return c.ok("删除成功", null);
    }

    static JsonObject rentGrid(Call c) {
        JsonObject g = grid(c);
        if (g == null) return c.reply("100", "储物格不存在");
        if (!"".equals(str(g, "user_id"))) return c.reply("100", "该储物格已被租用");
        JsonObject m = c.store.find("members", "user_id", c.text("user_id"));
        if (m == null || !c.session.venId.equals(str(m, "ven_id"))) return c.reply("100", "会员不存在");
        g.addProperty("user_id", c.text("user_id"));
        return c.ok("租用成功", null);
    }

    static JsonObject freeGrid(Call c) {
        JsonObject g = grid(c);
        if (g == null) return c.reply("100", "储物格不存在");
        if ("".equals(str(g, "user_id"))) return c.reply("100", "该储物格未被租用");
        g.addProperty("user_id", "");
        return c.ok("解除成功", null);
    }
}
