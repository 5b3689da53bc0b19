package com.sdk.tysdk.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/** JSON to beans and back (fastjson). */
public class JsonUtil {
    /** The bean, or null when json doesn't parse as one. */
    public static <T> T parseJsonToBean(String json, Class<T> cls) {
        try {
            return JSON.parseObject(json, cls);
        } catch (Exception e) {
            LG.e("JsonUtil", "parseJsonToBean " + cls.getSimpleName() + ": " + e);
            return null;
        }
    }

    public static String parseBeanToJson(Object bean) {
        return JSON.toJSONString(bean);
    }

    /** The field's value as text (objects as JSON), or "" when it is missing or json doesn't parse. */
    public static String getFieldValue(String json, String key) {
        try {
            JSONObject o = JSON.parseObject(json);
            String v = o == null ? null : o.getString(key);
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }
}
