// The stub server that replaces the app's API server: the venue's course lives with their chat and chat bans, and
// its video courses with the card prices that unlock them and their watch validity.
// Tables: lives, live_chats, live_bans, videos; reads card_types.
package stubserver;

import static stubserver.Actions.Access.VENUE;
import static stubserver.Store.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class LiveVideoActions {
    static void register(Actions a) {
        a.add("live_getLiveList", VENUE, LiveVideoActions::liveList);
        a.add("live_getChatList", VENUE, LiveVideoActions::chatList);
        a.add("live_bannedChat", VENUE, LiveVideoActions::bannedChat);
        a.add("video_getVideoList", VENUE, LiveVideoActions::videoList);
        a.add("video_setVideoCard", VENUE, LiveVideoActions::setVideoCard);
        a.add("video_setVideoValidity", VENUE, LiveVideoActions::setValidity);
    }

    private static JsonObject list(Call c, List<JsonObject> rows, String empty) {
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return out.isEmpty() ? c.reply("199", empty) : c.ok("ok", out);
    }

    static JsonObject liveList(Call c) {
        List<JsonObject> rows = c.venueRows("lives");
        rows.sort(Comparator.comparing((JsonObject o) -> str(o, "stime")).reversed());
        return list(c, rows, "暂无直播");
    }

    static JsonObject chatList(Call c) {
        String gid = c.text("gid");
        if (c.venueRow("lives", "gid", gid) == null) return c.reply("80", "直播不存在");
        Set<String> banned = new HashSet<>();
        c.store.where("live_bans", "gid", gid).forEach(b -> banned.add(str(b, "user_id")));
        List<JsonObject> rows = c.store.where("live_chats", "gid", gid);
        rows.replaceAll(m -> {
            JsonObject r = m.deepCopy();
            r.addProperty("banned", banned.contains(str(m, "user_id")) ? "1" : "0");
            return r;
        });
        return list(c, rows, "暂无消息");
    }

    static JsonObject bannedChat(Call c) {
        String gid = c.text("gid"), user = c.text("user_id");
        if (c.venueRow("lives", "gid", gid) == null) return c.reply("80", "直播不存在");
        boolean inRoom = c.store.where("live_chats", "gid", gid).stream().anyMatch(m -> user.equals(str(m, "user_id")));
        if (!inRoom) return c.reply("81", "该用户不在直播间");
        if (c.store.where("live_bans", "gid", gid).stream().anyMatch(b -> user.equals(str(b, "user_id")))) {
            return c.reply("82", "该用户已被禁言");
        }
        JsonObject ban = new JsonObject();
        ban.addProperty("gid", gid);
        ban.addProperty("user_id", user);
        c.store.table("live_bans").add(ban);
        return c.ok("禁言成功", null);
    }

    static JsonObject videoList(Call c) {
        List<JsonObject> rows = c.venueRows("videos");
        rows.sort(Comparator.comparingLong((JsonObject o) -> Long.parseLong(str(o, "id"))).reversed());
        rows.replaceAll(v -> {
            JsonObject r = v.deepCopy();
            if (!str(v, "video_url").isEmpty()) r.addProperty("video_url", c.baseUrl + "/" + str(v, "video_url"));
            return r;
        });
        return list(c, rows, "暂无视频课程");
    }

    static JsonObject setVideoCard(Call c) {
        JsonObject video = c.venueRow("videos", "id", c.text("id"));
        if (video == null) return c.reply("80", "视频课程不存在");
        JsonElement sent = c.pdata.get("card");
        JsonArray cards;
        try {
            cards = sent != null && sent.isJsonPrimitive() ? JsonParser.parseString(sent.getAsString()).getAsJsonArray() : sent.getAsJsonArray();
        } catch (RuntimeException e) {
            return c.reply("81", "请选择会员卡");
        }
        if (cards.isEmpty()) return c.reply("81", "请选择会员卡");
        JsonArray kept = new JsonArray();
        for (JsonElement e : cards) {
            JsonObject card = e.getAsJsonObject();
            JsonObject type = c.store.find("card_types", "id", String.valueOf(str(card, "card_id")));
            boolean here = type != null && (c.session.venId.equals(str(type, "ven_id"))
                    || "1".equals(str(type, "isuni")) && c.session.brandId != null && c.session.brandId.equals(str(type, "brand_id")));
            if (!here) return c.reply("82", "会员卡不存在");
            JsonObject k = new JsonObject();
            k.addProperty("card_id", str(type, "id"));
            k.addProperty("card_type", str(type, "card_type"));
            String piont = str(card, "piont") == null ? "" : str(card, "piont");
            if (!"2".equals(str(type, "card_type"))) {
                try {
                    if (Double.parseDouble(piont) <= 0) throw new NumberFormatException();
                } catch (NumberFormatException ex) {
                    return c.reply("83", str(type, "card_name") + "的扣费有误");
                }
            }
            k.addProperty("piont", "2".equals(str(type, "card_type")) ? "0" : piont);
            kept.add(k);
        }
        video.add("cards", kept);
        return c.ok("保存成功", null);
    }

    static JsonObject setValidity(Call c) {
        JsonObject video = c.venueRow("videos", "id", c.text("id"));
        if (video == null) return c.reply("80", "视频课程不存在");
        String type = c.text("valid_type"), value = c.text("valid_value");
        switch (type) {
            case "0":
                value = "";
                break;
            case "1":
                if (!value.matches("[1-9]\\d{0,4}")) return c.reply("81", "请输入有效天数");
                break;
            case "2":
                try {
                    if (LocalDate.parse(value).isBefore(LocalDate.now())) return c.reply("82", "有效期不能早于今天");
                } catch (RuntimeException e) {
                    return c.reply("82", "请选择有效日期");
                }
                break;
            default:
                return c.reply("83", "请选择有效期类型");
        }
        video.addProperty("valid_type", type);
        video.addProperty("valid_value", value);
        return c.ok("保存成功", null);
    }
}
