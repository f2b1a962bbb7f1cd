// The stub server that replaces the app's API server: the management menu (the rights of the session's admin)
// and the pea-beauty agreement of the session's brand.
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * checkRight answers 17 when the session's admin has no admin_right rows; otherwise it groups the
 * granted rights whose ismenu is "1" by their group field, in right table order. checkAgree reads
 * or sets the brand's wonder_beauty flag according to type, and protocol returns a link only when
 * a wonderbeauty article exists.
 */
final class MenuActions {
    static void register(Actions a) {
        a.add("admin_checkRight", VENUE, MenuActions::checkRight);
        a.add("wonderbeauty_checkAgree", VENUE, MenuActions::checkAgree);
        a.add("wonderbeauty_wonderbeautyProtocol", VENUE, MenuActions::protocol);
    }

    /** The menu rights of the session's admin, grouped "1".."7" in id order; none at all → 17. */
    static JsonObject checkRight(Call c) {
        Set<String> granted = new HashSet<>();
        for (JsonObject ar : c.store.where("admin_right", "admin_id", c.session.adminId)) granted.add(str(ar, "right_id"));
        if (granted.isEmpty()) return c.reply("17", "您没有管理权限，请联系管理员");
        JsonObject groups = new JsonObject();
        for (JsonElement e : c.store.table("right")) {
            JsonObject right = e.getAsJsonObject();
            if (!granted.contains(str(right, "id")) || !"1".equals(str(right, "ismenu"))) continue;
            String group = str(right, "group");
            if (!groups.has(group)) groups.add(group, new JsonArray());
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "group", "ismenu", "mca", "note", "rcode"}) item.addProperty(key, str(right, key));
            groups.getAsJsonArray(group).add(item);
        }
        return c.ok("ok", groups);
    }

    /** search: whether the brand agreed ("0"/"1"); agree: records it. */
    static JsonObject checkAgree(Call c) {
        JsonObject brand = c.store.find("brands", "id", c.session.brandId);
        if (brand == null) return c.reply("100", "品牌不存在");
        switch (c.text("type")) {
            case "search":
                JsonObject t = new JsonObject();
                t.addProperty("wonder_beauty", "1".equals(str(brand, "wonder_beauty")) ? "1" : "0");
                return c.ok("ok", t);
            case "agree":
                brand.addProperty("wonder_beauty", "1");
                return c.reply("200", "已同意合作协议");
            default:
                return c.reply("100", "参数错误");
        }
    }

    static JsonObject protocol(Call c) {
        if (c.store.find("articles", "type", "wonderbeauty") == null) return c.reply("199", "暂无该协议");
        JsonObject t = new JsonObject();
        t.addProperty("url", c.baseUrl + "/article/wonderbeauty");
        return c.ok("ok", t);
    }
}
