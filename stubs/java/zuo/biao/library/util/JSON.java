/**
 * Stand-in for ZBLibrary's JSON util (library not served): parsing through fastjson. Empty text or
 * text that does not parse gives null.
 */
package zuo.biao.library.util;

import java.util.List;

public class JSON {

    private static final String TAG = "JSON";

    private JSON() {
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return com.alibaba.fastjson.JSON.parseObject(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "parseObject  catch \n" + e.getMessage());
            return null;
        }
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        try {
            return com.alibaba.fastjson.JSON.parseArray(json, clazz);
        } catch (Exception e) {
            Log.e(TAG, "parseArray  catch \n" + e.getMessage());
            return null;
        }
    }
}
