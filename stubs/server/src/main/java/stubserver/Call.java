// The stub server that replaces the app's API server: one decoded request as the handlers see it, with the
// helpers that read pdata and build replies ({code, msg, tdata}; the server adds _token).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class Call {
    public final Store store;
    public final String mca;
    public final JsonObject body;
    public final JsonObject pdata;
    public final boolean hasPdata;
    /** Base of the URLs this server hands out, e.g. http://127.0.0.1:8080 */
    public final String baseUrl;
    /** The session of the request's _token (null if unknown); a handler may replace or clear it. */
    public Store.Session session;

    Call(Store store, JsonObject body, Store.Session session, String baseUrl) {
        this.store = store;
        this.body = body;
        this.mca = Store.str(body, "MCA");
        JsonElement p = body.get("pdata");
        this.hasPdata = p != null && p.isJsonObject();
        this.pdata = hasPdata ? p.getAsJsonObject() : new JsonObject();
        this.session = session;
        this.baseUrl = baseUrl;
    }

    /** pdata value as a string (numbers as their text), null if absent or JSON null. */
    public String str(String key) {
        return Store.str(pdata, key);
    }

    /** pdata value trimmed, "" if absent. */
    public String text(String key) {
        String s = str(key);
        return s == null ? "" : s.trim();
    }

    /** The rows of a table that belong to the session's venue. */
    public List<JsonObject> venueRows(String table) {
        return store.where(table, "ven_id", session.venId);
    }

    /** The session venue's row of a table whose key equals value, or null. */
    public JsonObject venueRow(String table, String key, String value) {
        for (JsonObject o : venueRows(table)) {
            if (value != null && value.equals(Store.str(o, key))) return o;
        }
        return null;
    }

    /** The rows of the asked page: "page" counts from 1, "num" rows a page (defaultNum when not asked). */
    public JsonArray page(List<JsonObject> rows, int defaultNum) {
        int num = Math.max(1, integer("num", defaultNum));
        int from = (Math.max(1, integer("page", 1)) - 1) * num;
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + num); i++) out.add(rows.get(i));
        return out;
    }

    /** That page as the reply, or 199 with the empty text when it holds no rows. */
    public JsonObject pageReply(List<JsonObject> rows, int defaultNum, String empty) {
        JsonArray out = page(rows, defaultNum);
        return out.isEmpty() ? reply("199", empty) : ok("ok", out);
    }

    public int integer(String key, int def) {
        try {
            return (int) Double.parseDouble(text(key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public JsonObject reply(String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("msg", msg == null ? "" : msg);
        return r;
    }

    public JsonObject reply(String code, String msg, JsonElement tdata) {
        JsonObject r = reply(code, msg);
        if (tdata != null) r.add("tdata", tdata);
        return r;
    }

    public JsonObject ok(String msg, JsonElement tdata) {
        return reply("200", msg, tdata);
    }

    public JsonObject noToken() {
        return reply("NO-TOKEN", "登录已失效，请重新登录");
    }
}
