// The stub server that replaces the app's API server: pea-beauty (豌豆丽人) orders and their redemption codes, and
// the Douyin voucher write-off (scanned voucher URLs, the write-off log, the goods ↔ card type settings).
// Tables: pea_orders, dy_goods, dy_logs; reads card_types, members, admins; issues and removes user_cards.
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;
import static stubserver.Store.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Runs two write-off flows over the shared store. A partner order's code must pass unusable: the
 * order exists, is paid, is not refunded and is not yet redeemed. scanCode then swaps card_type 2
 * and 3, issues a user card to the buyer and marks the order redeemed, and cancelCode removes that
 * card and resets the order. qrcode reads certificate_id, sku_id, order_id and amount from the
 * scanned URL's query and refuses a certificate already logged with status "1". Otherwise it
 * inserts a dy_logs row: status "1" with a new card when the venue maps the sku to an offered card
 * type and a venue member has the phone, or status "0" with reply 82 when either is missing. The
 * lists sort newest first and are paged ten rows at a time. Each issued card is numbered "NO" plus
 * its zero-padded id.
 */
final class PeaWriteOffActions {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] CARD_TYPE_NAMES = {"", "次数卡", "期限卡", "储值卡"};
    private static final String[] CARD_TYPE_UNITS = {"", "次", "天", "元"};

    static void register(Actions a) {
        a.add("wonderbeauty_getOrderList", VENUE, PeaWriteOffActions::orderList);
        a.add("wonderbeauty_orderDetail", VENUE, PeaWriteOffActions::orderDetail);
        a.add("wonderbeauty_checkCode", VENUE, PeaWriteOffActions::checkCode);
        a.add("wonderbeauty_scanCode", VENUE, PeaWriteOffActions::scanCode);
        a.add("wonderbeauty_cancelCode", VENUE, PeaWriteOffActions::cancelCode);
        a.add("dy_qrcode", VENUE, PeaWriteOffActions::qrcode);
        a.add("dy_getListLog", VENUE, PeaWriteOffActions::logList);
        a.add("dy_getDetailLog", VENUE, PeaWriteOffActions::logDetail);
        a.add("dy_getDygoodsCardList", VENUE, PeaWriteOffActions::goodsList);
        a.add("dy_setDygoodsCard", VENUE, PeaWriteOffActions::setGoods);
        a.add("dy_delDygoodsCard", VENUE, PeaWriteOffActions::delGoods);
    }

    // ---- 豌豆丽人 ----

    static JsonObject orderList(Call c) {
        List<JsonObject> rows = c.venueRows("pea_orders");
        rows.sort(Comparator.comparing((JsonObject o) -> text(o, "ordtime")).thenComparing(o -> Store.number(o, "orderid")).reversed());
        return page(c, rows, o -> {
            JsonObject r = o.deepCopy();
            r.addProperty("id", text(o, "orderid"));
            return r;
        });
    }

    static JsonObject orderDetail(Call c) {
        JsonObject o = c.venueRow("pea_orders", "orderid", c.text("id"));
        if (o == null) return c.reply("80", "订单不存在");
        JsonObject admin = c.store.find("admins", "admin_id", str(o, "admin_id"));
        JsonObject t = new JsonObject();
        for (String k : new String[]{"orderno", "wxmoney", "name", "card_name", "nickname", "phone", "hexiaotime"}) {
            t.addProperty(k, text(o, k));
        }
        t.addProperty("admin_name", text(admin, "realname"));
        t.addProperty("admin_phone", text(admin, "phone"));
        return c.ok("ok", t);
    }

    /** null when the order of the code can be redeemed here, else why not. */
    private static String unusable(JsonObject o) {
        if (o == null) return "核销码不存在";
        if ("1".equals(str(o, "stat"))) return "该订单未支付";
        if ("5".equals(str(o, "stat"))) return "该订单已退款";
        if ("1".equals(str(o, "exstat"))) return "该核销码已兑换";
        return null;
    }

    static JsonObject checkCode(Call c) {
        String excode = c.text("excode");
        if (excode.isEmpty()) return c.reply("80", "请扫描核销码");
        JsonObject o = c.venueRow("pea_orders", "excode", excode);
        String why = unusable(o);
        if (why != null) return c.reply("80", why);
        JsonObject t = new JsonObject();
        t.addProperty("card_name", text(o, "card_name"));
        t.addProperty("phone", text(o, "phone"));
        t.addProperty("nickname", text(o, "nickname"));
        return c.ok("ok", t);
    }

    /** Redeems the code: the order is written off here by the session's admin and its card is issued to the buyer. */
    static JsonObject scanCode(Call c) {
        JsonObject o = c.venueRow("pea_orders", "excode", c.text("excode"));
        String why = unusable(o);
        if (why != null) return c.reply("199", why);
        // the partner numbers 2 储值, 3 期限; the venue 2 期限, 3 储值
        String type = Map.of("2", "3", "3", "2").getOrDefault(text(o, "card_type"), text(o, "card_type"));
        JsonObject card = issueCard(c, text(o, "uid"), text(o, "nickname"), type, text(o, "card_class"),
                text(o, "card_name"), text(o, "card_amount"), text(o, "card_expiry"), "", "豌豆丽人兑换");
        o.addProperty("exstat", "1");
        o.addProperty("stat", "4");
        o.addProperty("exvenid", c.session.venId);
        o.addProperty("excardid", str(card, "id"));
        o.addProperty("hexiaotime", LocalDateTime.now().format(TIME));
        o.addProperty("admin_id", c.session.adminId);
        return c.ok("兑换成功", null);
    }

    static JsonObject cancelCode(Call c) {
        JsonObject o = c.venueRow("pea_orders", "orderid", c.text("id"));
        if (o == null) return c.reply("80", "订单不存在");
        if (!"1".equals(str(o, "exstat"))) return c.reply("81", "该订单未核销");
        JsonObject card = c.store.find("user_cards", "id", str(o, "excardid"));
        if (card != null) c.store.table("user_cards").remove(card);
        o.addProperty("exstat", "0");
        o.addProperty("stat", "2");
        for (String k : new String[]{"exvenid", "excardid", "hexiaotime", "admin_id"}) o.addProperty(k, "");
        return c.ok("取消成功", null);
    }

    // ---- 抖音核销 ----

    /**
     * Writes off a Douyin voucher for the member with the phone. The voucher URL carries certificate_id, sku_id,
     * order_id and amount as query parameters. A voucher that names a product or a member this venue does not
     * know is logged as failed.
     */
    static JsonObject qrcode(Call c) {
        Map<String, String> q = query(c.text("url"));
        String cert = q.getOrDefault("certificate_id", ""), sku = q.getOrDefault("sku_id", "");
        if (cert.isEmpty() || sku.isEmpty()) return c.reply("80", "无效的抖音凭证");
        for (JsonObject l : c.store.where("dy_logs", "certificate_id", cert)) {
            if ("1".equals(str(l, "status"))) return c.reply("81", "该券已核销");
        }
        JsonObject log = new JsonObject();
        log.addProperty("ven_id", c.session.venId);
        log.addProperty("order_id", q.getOrDefault("order_id", ""));
        log.addProperty("sku_id", sku);
        log.addProperty("certificate_id", cert);
        log.addProperty("amount", q.getOrDefault("amount", "0"));
        log.addProperty("stime", LocalDateTime.now().format(TIME));
        log.addProperty("admin_id", c.session.adminId);
        JsonObject goods = null;
        for (JsonObject g : c.venueRows("dy_goods")) {
            if (sku.equals(str(g, "sku_id"))) goods = g;
        }
        JsonObject type = goods == null ? null : offeredType(c, str(goods, "type_id"));
        JsonObject member = null;
        for (JsonObject m : c.venueRows("members")) {
            if (c.text("phone").equals(str(m, "moblie"))) member = m;
        }
        log.addProperty("sku_name", goods == null ? "抖音商品" + sku : text(goods, "sku_name"));
        String fail = type == null ? "该抖音商品未设置会员卡" : member == null ? "未找到该手机号的会员" : null;
        if (fail == null) {
            JsonObject card = issueCard(c, userId(member), text(member, "realname"), text(type, "card_type"),
                    text(type, "card_class"), text(type, "card_name"), text(type, "card_amount"), text(type, "card_expiry"),
                    str(type, "id"), "抖音核销");
            log.addProperty("card_id", str(card, "id"));
            log.addProperty("user_id", userId(member));
        }
        log.addProperty("status", fail == null ? "1" : "0");
        c.store.insert("dy_logs", "id", log);
        return fail == null ? c.ok("核销成功", null) : c.reply("82", fail);
    }

    static JsonObject logList(Call c) {
        List<JsonObject> rows = c.venueRows("dy_logs");
        rows.sort(Comparator.comparing((JsonObject o) -> Store.number(o, "id")).reversed());
        return page(c, rows, l -> {
            JsonObject r = new JsonObject();
            for (String k : new String[]{"id", "sku_name", "certificate_id", "status"}) r.addProperty(k, text(l, k));
            return r;
        });
    }

    static JsonObject logDetail(Call c) {
        JsonObject l = c.venueRow("dy_logs", "id", c.text("id"));
        if (l == null) return c.reply("80", "核销记录不存在");
        JsonObject admin = c.store.find("admins", "admin_id", str(l, "admin_id"));
        JsonObject card = c.store.find("user_cards", "id", str(l, "card_id"));
        JsonObject member = null;
        for (JsonElement e : c.store.table("members")) {
            if (str(l, "user_id") != null && str(l, "user_id").equals(userId(e.getAsJsonObject()))) member = e.getAsJsonObject();
        }
        JsonObject type = card == null ? null : c.store.find("card_types", "id", str(card, "type_id"));
        int t = typeIndex(str(card, "card_type"));
        JsonObject r = new JsonObject();
        for (String k : new String[]{"order_id", "sku_id", "sku_name", "card_id", "amount", "stime"}) r.addProperty(k, text(l, k));
        r.addProperty("oprealname", text(admin, "realname"));
        r.addProperty("opmoblie", text(admin, "phone"));
        r.addProperty("card_name", text(card, "card_name"));
        r.addProperty("card_number", text(card, "card_number"));
        r.addProperty("balance0", text(card, "balance") + CARD_TYPE_UNITS[t]);
        r.addProperty("card_type", CARD_TYPE_NAMES[t]);
        r.addProperty("cardtype_amount", type == null ? "" : text(type, "card_amount") + CARD_TYPE_UNITS[t]);
        r.addProperty("username", text(member, "realname"));
        r.addProperty("usermoblie", text(member, "moblie"));
        return c.ok("ok", r);
    }

    static JsonObject goodsList(Call c) {
        List<JsonObject> rows = c.venueRows("dy_goods");
        rows.sort(Comparator.comparing((JsonObject o) -> Store.number(o, "id")).reversed());
        return page(c, rows, g -> {
            JsonObject r = new JsonObject();
            for (String k : new String[]{"id", "sku_id", "sku_name", "type_id"}) r.addProperty(k, text(g, k));
            r.addProperty("card_name", text(c.store.find("card_types", "id", str(g, "type_id")), "card_name"));
            return r;
        });
    }

    static JsonObject setGoods(Call c) {
        String id = c.text("id"), sku = c.text("sku_id"), name = c.text("sku_name");
        JsonObject g = null;
        if (!id.isEmpty() && (g = c.venueRow("dy_goods", "id", id)) == null) return c.reply("80", "商品不存在");
        if (sku.isEmpty()) return c.reply("80", "请填写抖音商品ID");
        if (name.isEmpty()) return c.reply("80", "请填写抖音商品名称");
        if (offeredType(c, c.text("card_id")) == null) return c.reply("81", "会员卡不存在");
        for (JsonObject other : c.venueRows("dy_goods")) {
            if (other != g && sku.equals(str(other, "sku_id"))) return c.reply("82", "该抖音商品已设置会员卡");
        }
        if (g == null) {
            g = new JsonObject();
            g.addProperty("ven_id", c.session.venId);
            c.store.insert("dy_goods", "id", g);
        }
        g.addProperty("sku_id", sku);
        g.addProperty("sku_name", name);
        g.addProperty("type_id", c.text("card_id"));
        return c.ok("保存成功", null);
    }

    /** A card type as card_cardTypeList offers it: the venue's own or one of its brand's universal cards. */
    private static JsonObject offeredType(Call c, String id) {
        for (JsonObject t : CouponStatsActions.cardTypes(c, "")) {
            if (t.get("id").getAsString().equals(id)) return t;
        }
        return null;
    }

    static JsonObject delGoods(Call c) {
        JsonObject g = c.venueRow("dy_goods", "id", c.text("id"));
        if (g == null) return c.reply("80", "商品不存在");
        c.store.table("dy_goods").remove(g);
        return c.ok("删除成功", null);
    }

    // ---- shared ----

    /** A new user card of the member, opened today; a term card runs expiry days (a year when none is given). */
    private static JsonObject issueCard(Call c, String userId, String realname, String cardType, String cardClass,
                                        String name, String amount, String expiry, String typeId, String remark) {
        JsonObject card = new JsonObject();
        card.addProperty("user_id", userId);
        card.addProperty("ven_id", c.session.venId);
        card.addProperty("type_id", typeId);
        card.addProperty("card_name", name);
        card.addProperty("card_type", cardType);
        card.addProperty("card_class", cardClass.isEmpty() ? "2" : cardClass);
        JsonObject kind = c.store.find("card_types", "id", typeId);
        card.addProperty("isuni", kind == null ? "0" : str(kind, "isuni"));
        card.addProperty("realname", realname);
        card.addProperty("balance", amount);
        card.addProperty("opencard_time", LocalDate.now().toString());
        int days = expiry.matches("\\d+") ? Integer.parseInt(expiry) : 365;
        card.addProperty("valid_till", LocalDate.now().plusDays(days).toString());
        card.addProperty("status", "0");
        card.addProperty("remark", remark);
        c.store.insert("user_cards", "id", card);
        card.addProperty("card_number", "NO" + String.format("%06d", Long.parseLong(str(card, "id"))));
        return card;
    }

    /** One page (1-based, num rows) of the rows: 200 with the shaped rows, or 199 when the page is empty. */
    private static JsonObject page(Call c, List<JsonObject> rows, Function<JsonObject, JsonObject> shape) {
        List<JsonObject> shaped = new ArrayList<>();
        for (JsonObject row : rows) shaped.add(shape.apply(row));
        return c.pageReply(shaped, 10, "暂无数据");
    }

    private static Map<String, String> query(String url) {
        Map<String, String> q = new HashMap<>();
        try {
            String raw = URI.create(url).getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8).trim());
            }
        } catch (IllegalArgumentException ignored) {
            // not a URL: no parameters
        }
        return q;
    }

    private static String userId(JsonObject member) {
        return str(member, "user_id") == null ? str(member, "id") : str(member, "user_id");
    }

    private static int typeIndex(String cardType) {
        return cardType != null && cardType.matches("[123]") ? Integer.parseInt(cardType) : 0;
    }

}
