// The stub server that replaces the app's API server: the brand page (brand name and logo, the 通卡代约 switch,
// the brand's universal cards and the venues each applies to).
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;
import static stubserver.Store.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

final class BrandActions {
    static void register(Actions a) {
        a.add("brand_getBrandInfo", VENUE, BrandActions::brandInfo);
        a.add("brand_tongkaSet", VENUE, BrandActions::tongkaSet);
        a.add("venue_brandHeaderSet", VENUE, BrandActions::headerSet);
        a.add("brand_tongkaList", VENUE, BrandActions::tongkaList);
        a.add("brand_tongkaVenueList", VENUE, BrandActions::tongkaVenues);
    }

    static JsonObject brandInfo(Call c) {
        JsonObject brand = c.store.find("brands", "id", c.session.brandId);
        if (brand == null) return c.reply("100", "品牌不存在");
        JsonObject t = new JsonObject();
        t.addProperty("is_tongka", "1".equals(str(brand, "is_tongka")) ? "1" : "0");
        t.addProperty("brandname", text(brand, "brandname"));
        t.addProperty("brandlogo", text(brand, "brandlogo"));
        return c.ok("ok", t);
    }

    static JsonObject tongkaSet(Call c) {
        JsonObject brand = c.store.find("brands", "id", c.session.brandId);
        String flag = c.text("is_tongka");
        if (brand == null) return c.reply("100", "品牌不存在");
        if (!flag.equals("0") && !flag.equals("1")) return c.reply("100", "参数错误");
        brand.addProperty("is_tongka", flag);
        return c.reply("200", "设置成功");
    }

    static JsonObject headerSet(Call c) {
        JsonObject brand = c.store.find("brands", "id", c.session.brandId);
        String name = c.text("bname");
        if (brand == null) return c.reply("100", "品牌不存在");
        if (name.isEmpty()) return c.reply("100", "请填写品牌名");
        brand.addProperty("brandname", name);
        brand.addProperty("brandlogo", c.text("logo"));
        return c.reply("200", "修改完成");
    }

    /** The brand's universal cards; ven_ids (comma separated) limits a card to some venues, else all the brand's. */
    private static List<JsonObject> venues(Call c, JsonObject card) {
        List<String> ids = text(card, "ven_ids").isEmpty() ? null : Arrays.asList(text(card, "ven_ids").split(","));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : c.store.where("venues", "brand_id", c.session.brandId)) {
            if (ids == null || ids.contains(str(v, "ven_id"))) out.add(v);
        }
        return out;
    }

    private static List<JsonObject> cards(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : c.store.where("card_types", "brand_id", c.session.brandId)) {
            if ("1".equals(str(r, "isuni"))) rows.add(r);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> text(r, "card_type"))
                .thenComparingLong(r -> Long.parseLong(text(r, "id"))));
        return rows;
    }

    static JsonObject tongkaList(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject card : cards(c)) {
            JsonObject t = new JsonObject();
            for (String k : new String[]{"id", "cardimg_url", "card_type", "card_amount", "card_name", "price", "is_day", "card_expiry", "status"}) {
                t.addProperty(k, text(card, k));
            }
            List<String> names = new ArrayList<>();
            for (JsonObject v : venues(c, card)) names.add(text(v, "venuename"));
            t.addProperty("vname", String.join(",", names));
            list.add(t);
        }
        if (list.isEmpty()) return c.reply("199", "暂无通卡");
        return c.ok("ok", list);
    }

    static JsonObject tongkaVenues(Call c) {
        JsonObject card = c.store.find("card_types", "id", c.text("card_id"));
        if (card == null || !"1".equals(str(card, "isuni")) || !text(card, "brand_id").equals(c.session.brandId)) {
            return c.reply("100", "通卡不存在");
        }
        JsonObject brand = c.store.find("brands", "id", c.session.brandId);
        JsonArray list = new JsonArray();
        for (JsonObject v : venues(c, card)) {
            JsonObject t = new JsonObject();
            t.addProperty("venuename", text(v, "venuename"));
            t.addProperty("id", text(v, "ven_id"));
            t.addProperty("logoimg", text(v, "logoimg"));
            t.addProperty("admin_id", text(brand, "fuid"));
            t.addProperty("headquarters", text(v, "ven_id").equals(text(brand, "hq_ven_id")) ? 1 : 0);
            t.addProperty("isCheck", true);
            JsonArray alias = new JsonArray();
            JsonElement a = brand.get("course_alias");
            if (a != null && a.isJsonArray()) {
                for (JsonElement e : a.getAsJsonArray()) {
                    JsonObject row = new JsonObject();
                    row.addProperty("course_id", Integer.parseInt(text(e.getAsJsonObject(), "course_id")));
                    row.addProperty("course_name", text(e.getAsJsonObject(), "course_name"));
                    alias.add(row);
                }
            }
            t.add("alias", alias);
            list.add(t);
        }
        return c.ok("ok", list);
    }
}
