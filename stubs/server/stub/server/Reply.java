/*
 * Stand-in for the app's backend (the real one can't be had): one reply, in the client's Ok envelope
 * {"status":bool,"code":200|414|424,"msg":"...","data":...}.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;

final class Reply {
    static final int CODE_OK = 200;
    static final int CODE_PARAM = 414;
    static final int CODE_LOGIN = 424;

    int http = 200;
    final JSONObject body = new JSONObject(new LinkedHashMap<>());
    String setCookie;

    static Reply ok(String msg) {
        Reply r = new Reply();
        r.body.put("status", true);
        r.body.put("code", CODE_OK);
        r.body.put("msg", msg);
        return r;
    }

    /** data may be null: the key is then sent as "data":null. */
    static Reply ok(String msg, Object data) {
        Reply r = ok(msg);
        r.body.put("data", data);
        return r;
    }

    static Reply fail(String msg) {
        return fail(CODE_PARAM, msg);
    }

    static Reply fail(int code, String msg) {
        Reply r = new Reply();
        r.body.put("status", false);
        r.body.put("code", code);
        r.body.put("msg", msg);
        return r;
    }

    static Reply page(List<JSONObject> all, int pageNumber, int pageSize) {
        int from = Math.min(all.size(), (pageNumber - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JSONObject page = new JSONObject(new LinkedHashMap<>());
        page.put("list", all.subList(from, to));
        page.put("pageNumber", pageNumber);
        page.put("pageSize", pageSize);
        page.put("totalPage", (all.size() + pageSize - 1) / pageSize);
        page.put("totalRow", all.size());
        return ok(all.isEmpty() ? "暂无数据" : "查询成功", page);
    }

    static Reply notFound(String path) {
        Reply r = fail("接口不存在: " + path);
        r.http = 404;
        return r;
    }

    byte[] bytes() {
        return JSON.toJSONString(body, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }
}
