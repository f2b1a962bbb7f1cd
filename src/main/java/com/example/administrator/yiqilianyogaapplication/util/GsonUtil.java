/*
 * Wraps one shared Gson instance to decode response text into beans or generic lists. It can also
 * read a single top-level field without needing a bean class.
 */
package com.example.administrator.yiqilianyogaapplication.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

public class GsonUtil {
    private static final Gson gson = new Gson();

    /**
     * 取 json 顶层 key 的值：基本类型返回其文本，对象/数组返回 json 文本，没有时返回 ""
     */
    public static String getJsonFromKey(String json, String key) {
        try {
            // Any failure, including malformed or null input, returns "" instead of throwing.
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonObject()) {
                return "";
            }
            JsonObject object = root.getAsJsonObject();
            JsonElement value = object.get(key);
            if (value == null || value.isJsonNull()) {
                return "";
            }
            // For example, {"code":200} gives "200" and {"tdata":[1]} gives "[1]".
            return value.isJsonPrimitive() ? value.getAsString() : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static <T> T getBeanFromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * The TypeToken carries the generic element type, which a plain Class would lose.
     */
    public static <T> T getListFromJson(String json, TypeToken<T> token) {
        return gson.fromJson(json, token.getType());
    }
}
