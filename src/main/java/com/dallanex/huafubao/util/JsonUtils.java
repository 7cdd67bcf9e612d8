/*
 * Reads a string field and gives null, where CommonUtils.getJsonString gives an empty string, for
 * a missing or JSON-null key.
 */
package com.dallanex.huafubao.util;

import org.json.JSONObject;

/**
 * JSON 读取
 */
public final class JsonUtils {
    private JsonUtils() {
    }

    /**
     * 键不存在或为 null 时返回 null
     */
    public static String getString(JSONObject json, String key) {
        if (json == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }
}
