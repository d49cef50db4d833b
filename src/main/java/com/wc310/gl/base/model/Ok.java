/*
 * Builds and reads a map-shaped response envelope holding a boolean "status", an int "code" and
 * optional "msg" and "data" entries. Static factories (ok, fail, data, create) create an instance,
 * setOk and setFail mark it, and chainable set and delete edit entries. On the reading side,
 * data() returns the "data" entry, which obj, list, page and the ForKey and ForData methods
 * convert from fastjson JSONObject or JSONArray values into typed beans. parseObj also copies
 * leftover JSON keys into Model attributes, and json() serialises the whole map through JsonKit.
 */
package com.wc310.gl.base.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wc310.gl.base.kit.JsonKit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends the raw HashMap, so keys and values are untyped Objects and reads need casts.
 */
public class Ok extends HashMap {

    /**
     * 200 success
     */
    public static final int CODE_SUCCESS = 200;
    /**
     * 414 参数非法
     */
    public static final int CODE_ERROR_PARAM = 414;
    /**
     * 424 需要登录
     */
    public static final int CODE_NEED_LOGIN = 424;

    public static final String CODE = "code";
    public static final String MSG = "msg";
    public static final String STATUS = "status";

    /**
     * Starts with status true and code 200.
     */
    public static Ok ok() {
        return new Ok().setOk();
    }

    public static Ok ok(Object key, Object value) {
        return ok().set(key, value);
    }

    /**
     * fail
     */
    public static Ok fail() {
        // The default failure code is 414, CODE_ERROR_PARAM.
        return new Ok().setFail();
    }

    /**
     * fail
     */
    public static Ok fail(int code) {
        return new Ok().setFail(code);
    }

    /**
     * fail
     */
    public static Ok fail(Object key, Object value) {
        return fail().set(key, value);
    }

    /**
     * fail
     */
    public static Ok fail(Object msg) {
        // Overload choice matters: an int argument picks fail(int) and sets the code, while any
        // other single argument lands here as the message.
        return fail().set(MSG, msg);
    }

    /**
     * data
     */
    public static Ok data(Object data) {
        // Wraps the payload under "data" in a successful envelope, so data(list) gives status
        // true, code 200 and data list.
        return ok("data", data);
    }

    public static Ok create() {
        return new Ok();
    }

    public static Ok create(Object key, Object value) {
        return new Ok().set(key, value);
    }

    public Ok setOk() {
        super.put(STATUS, true);
        super.put(CODE, CODE_SUCCESS);
        return this;
    }

    public static Ok ok(String msg) {
        return ok().set(MSG, msg);
    }
    public Ok setFail() {
        super.put(STATUS, false);
        super.put(CODE, CODE_ERROR_PARAM);
        return this;
    }

    public Ok setFail(int code) {
        super.put(STATUS, false);
        super.put(CODE, code);
        return this;
    }

    public boolean isOk() {
        Boolean s = (Boolean) get(STATUS);
        // A missing status counts as neither ok nor fail, so a bare create() result answers false
        // to both isOk and isFail.
        return s != null && s == true;
    }

    public boolean isFail() {
        Boolean s = (Boolean) get(STATUS);
        return s != null && s == false;
    }

    public Ok set(Object key, Object value) {
        super.put(key, value);
        return this;
    }

    public Ok set(Map map) {
        super.putAll(map);
        return this;
    }

    public Ok set(Ok ok) {
        super.putAll(ok);
        return this;
    }

    public Ok delete(Object key) {
        super.remove(key);
        return this;
    }

    public String getMsg() {
        return getAs(MSG);
    }

    public int getCode() {
        // Unboxes the stored Integer, so it throws NullPointerException when "code" is absent, as
        // in a bare create().
        return this.getAs(CODE);
    }

    public <T> T data() {
        return getAs("data");
    }

    @SuppressWarnings("unchecked")
	public <T> T getAs(Object key) {
        return (T) get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T objForKey(Object key, Class<T> clazz) {
        Object obj = get(key);
        if (obj == null) {
            return null;
        } else {
            // Expects the value to be a fastjson JSONObject, as after parsing a response; a value
            // of another type throws ClassCastException.
            return ((JSONObject)obj).toJavaObject(clazz);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T objForData(String key, Class<T> clazz) {
        // Throws NullPointerException when there is no "data" entry and ClassCastException when
        // data is not a JSONObject.
        JSONObject data = (JSONObject) data();
        JSONObject obj = data.getJSONObject(key);
        if (obj == null) {
            return null;
        } else {
            return obj.toJavaObject(clazz);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> listForKey(Object key, Class<T> clazz) {
        Object o = get(key);
        if (o == null) {
            return null;
        } else {
            return ((JSONArray) o).toJavaList(clazz);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> List<T> listForData(String key, Class<T> clazz) {
        JSONObject data = (JSONObject) data();
        JSONArray o = data.getJSONArray(key);
        if (o == null) {
            return null;
        } else {
            return o.toJavaList(clazz);
        }
    }

    /**
     * Returns null unless data is a JSONObject; conversion goes through parseObj, so a conversion
     * failure also yields null rather than an exception.
     */
    public <T> T obj(Class<T> clazz) {
        Object d = data();
        if (d == null) {
            return null;
        } else if (d instanceof JSONObject) {
            //noinspection unchecked
            return parseObj((JSONObject) d, clazz);
        } else {
            return null;
        }
    }

    /**
     * Never returns null: missing or non-array data gives an empty list.
     */
    public <T> List<T> list(Class<T> clazz) {
        Object o = data();
        if (o == null) {
            return new ArrayList<>();
        } else if (o instanceof JSONArray) {
            return parseList((JSONArray) o, clazz);
        } else {
            return new ArrayList<>();
        }
    }

    @SuppressWarnings("unchecked")
    public <T> Page<T> page(Class<T> clazz) {
        Object data = data();
        // Reads the paging fields of the data object into a Page, then replaces its list with one
        // built by pageList, so the elements have the requested type.
        Page page = ((JSONObject)data).toJavaObject(Page.class);
        page.setList(pageList(clazz));
        return (Page<T>) page;
    }

    public <T> List<T> pageList(Class<T> clazz) {
        Object d = data();
        if (d == null) {
            return new ArrayList<>();
        }else if(!(d instanceof Map)){
            return new ArrayList<>();
        } else {
            Map m =(Map)d;
            Object o = m.get("list");
            if(o ==null){
                return new ArrayList<>();
            }else if(o instanceof JSONArray){
                return parseList((JSONArray) o, clazz);
            } else {
                return new ArrayList<>();
            }
        }
    }

    private <T> T parseObj(JSONObject jsonObject, Class<T> clazz){
        try{
            Object javaObject = jsonObject.toJavaObject(clazz);
            // For Model subclasses, JSON keys not already in the attribute map are copied in, so
            // fields without a matching bean property stay readable through get; existing entries
            // are kept.
            if(javaObject instanceof Model){
                Set<String> set = jsonObject.keySet();
                Map attrs = ((Model) javaObject)._getAttrs();
                for(String key:set){
                    if(attrs.containsKey(key)){
                        continue;
                    }
                    attrs.put(key,jsonObject.get(key));
                }
            }
            return (T)javaObject;
        }catch(Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 转成List<T>
     */
    private <T> List<T> parseList(JSONArray a, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        for (int i=0; i<a.size(); i++) {
            try {
                // parseObj adds null for an element that fails to convert; an element that is not
                // a JSON object throws from getJSONObject and is skipped.
                list.add(parseObj(a.getJSONObject(i), clazz));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    public int getRequestCode() {
        // Throws NullPointerException if setRequestCode was never called, because the Integer is
        // unboxed.
        return this.<Integer>getAs("_RequestCode");
    }

    public void setRequestCode(int requestCode) {
        set("_RequestCode", requestCode);
    }

    /**
     * 返回json
     */
    public String json() {
        return JsonKit.toJson(this);
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the other object to be an Ok as well, then compares the entries as maps do.
        return (obj instanceof Ok) && super.equals(obj);
    }
}
