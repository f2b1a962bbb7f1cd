// The stub server that replaces the app's API server: its state. Tables are JSON arrays of rows seeded from the
// data files (stubs/server/data.json, then each area's stubs/server/seed/*.json) and changed in memory; sessions and
// SMS codes live only here.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public final class Store {
    /** token -> who is logged in: the account after admin_selectLogin, admin/venue/brand after admin_Login. */
    public static final class Session {
        public final String token;
        public String accountId, adminId, venId, brandId, registerId;

        Session(String token) {
            this.token = token;
        }

        void bindAccount(String id) {
            if (!id.equals(accountId)) {
                accountId = id;
                adminId = venId = brandId = null;
            }
        }
    }

    /** The last code sent to a phone. */
    public static final class Sms {
        public final String code;
        public final long expires;
        int wrongTries;

        Sms(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    private final Path dataFile;
    private final Map<String, JsonArray> tables = new HashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    public final Map<String, Sms> sms = new HashMap<>();
    public JsonObject config = new JsonObject();
    final SecureRandom random = new SecureRandom();

    Store(Path dataFile) {
        this.dataFile = dataFile;
        reset();
    }

    /** Drops all state and reloads the seed data. */
    public synchronized void reset() {
        tables.clear();
        sessions.clear();
        sms.clear();
        config = new JsonObject();
        List<Path> files = new ArrayList<>(List.of(dataFile));
        try (Stream<Path> area = Files.list(dataFile.resolveSibling("seed"))) {
            area.filter(f -> f.toString().endsWith(".json")).sorted().forEach(files::add);
        } catch (IOException e) {
            // no area seeds beside the data file
        }
        for (Path file : files) {
            JsonObject root;
            try {
                root = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new UncheckedIOException("cannot read seed data " + file.toAbsolutePath(), e);
            }
            if (root.has("config")) root.getAsJsonObject("config").entrySet().forEach(c -> config.add(c.getKey(), c.getValue()));
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                if (e.getValue().isJsonArray()) table(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        }
        for (JsonArray table : tables.values()) resolveDates(table);
    }

    private static final Pattern TODAY = Pattern.compile("today([+-]\\d+)?(.*)");

    /** Seed values "today", "today-3", "today+1 09:00:00", at any depth, become dates relative to the day the server runs. */
    private static JsonElement resolveDates(JsonElement e) {
        if (e.isJsonObject()) e.getAsJsonObject().entrySet().forEach(f -> f.setValue(resolveDates(f.getValue())));
        if (e.isJsonArray()) {
            for (int i = 0; i < e.getAsJsonArray().size(); i++) e.getAsJsonArray().set(i, resolveDates(e.getAsJsonArray().get(i)));
        }
        if (!e.isJsonPrimitive()) return e;
        Matcher m = TODAY.matcher(e.getAsString());
        if (!m.matches()) return e;
        long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
        return new JsonPrimitive(LocalDate.now().plusDays(days) + m.group(2));
    }

    public JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> new JsonArray());
    }

    /** Rows of a table whose key (compared as text) equals value. */
    public List<JsonObject> where(String table, String key, String value) {
        return rows(table, row -> value != null && value.equals(str(row, key)));
    }

    /** Rows of a table that pass the test. */
    public List<JsonObject> rows(String table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (keep.test(row)) out.add(row);
        }
        return out;
    }

    public JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row, giving it the next numeric id under idKey; returns the row. */
    public JsonObject insert(String table, String idKey, JsonObject row) {
        long max = 0;
        for (JsonElement e : table(table)) {
            max = Math.max(max, number(e.getAsJsonObject(), idKey));
        }
        row.addProperty(idKey, String.valueOf(max + 1));
        table(table).add(row);
        return row;
    }

    public Session newSession() {
        Session s = new Session(randomHex(16));
        sessions.put(s.token, s);
        return s;
    }

    /** A new random four-digit code for the phone (the register form takes four), replacing any earlier one. */
    public String sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10_000));
        long ttl = config.has("sms_ttl_seconds") ? config.get("sms_ttl_seconds").getAsLong() : 600;
        sms.put(phone, new Sms(code, System.currentTimeMillis() + ttl * 1000));
        return code;
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /** A row's value as text (numbers as their text, arrays/objects as JSON), null if absent or JSON null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** A row's value as a whole number, 0 where it is absent or not a number. */
    public static long number(JsonObject o, String key) {
        try {
            return Long.parseLong(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** As str, but "" where the value is absent. */
    public static String text(JsonObject o, String key) {
        String s = str(o, key);
        return s == null ? "" : s;
    }
}
