package com.wc310.gl.base.model;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * The Ok a request ends in, with readers for values at the top level or inside data.
 */
public class Result extends Ok {

    /**
     * The same reply as a Result: ok itself when it already is one, else a copy.
     */
    public static Result from(Ok ok) {
        if (ok instanceof Result) {
            return (Result) ok;
        }
        Result result = new Result();
        result.set(ok);
        return result;
    }

    /**
     * The value under key at the top level of the reply, else the one inside a data object.
     */
    private Object value(String key) {
        if (containsKey(key)) {
            return get(key);
        }
        Object data = data();
        if (data instanceof Map) {
            return ((Map) data).get(key);
        }
        return null;
    }

    public String getString(String key) {
        Object value = value(key);
        return value == null ? null : value.toString();
    }

    /**
     * 0 when the key is absent.
     */
    public int getInt(String key) {
        Object value = value(key);
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return Integer.parseInt(value.toString().trim());
    }

    /**
     * data as JSON text, null when there is none.
     */
    public String getDataJsonString() {
        Object data = data();
        return data == null ? null : JSON.toJSONString(data);
    }

    /**
     * The list in data as JSON text: data itself when it is an array, its "list" when it is a
     * page object; null when there is none.
     */
    public String getListDataJsonString() {
        Object data = data();
        if (data instanceof Map) {
            data = ((Map) data).get("list");
        }
        return data == null ? null : JSON.toJSONString(data);
    }
}
