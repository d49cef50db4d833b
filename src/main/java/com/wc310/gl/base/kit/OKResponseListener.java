package com.wc310.gl.base.kit;

import com.alibaba.fastjson.JSON;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.model.Result;

import zuo.biao.library.interfaces.OnHttpResponseListener;

/**
 * Turns every HTTP reply into a Result (an Ok): the reply's JSON object is put into it, so
 * status is a Boolean and data a JSONObject/JSONArray. A failed request (error, empty body or
 * a body that is not a JSON object) becomes a failed Ok with a msg. The request code is
 * stamped on it before afterRequest is called.
 */
public abstract class OKResponseListener implements OnHttpResponseListener {

    @Override
    public void onHttpResponse(int requestCode, String resultJson, Exception e) {
        Result result = new Result();
        if (e != null || resultJson == null || resultJson.trim().isEmpty()) {
            String msg = e == null ? null : e.getMessage();
            result.setFail();
            result.set(Ok.MSG, msg == null || msg.trim().isEmpty() ? "网络错误" : msg);
        } else {
            try {
                result.set(JSON.parseObject(resultJson));
            } catch (Exception parseError) {
                result.clear();
                result.setFail();
                result.set(Ok.MSG, "数据解析错误");
            }
        }
        result.setRequestCode(requestCode);
        afterRequest(result);
    }

    public abstract void afterRequest(Ok ok);
}
