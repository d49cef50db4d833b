package com.wc310.gl.base.kit;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializeFilter;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.serializer.ValueFilter;
import com.wc310.gl.base.model.Model;

/**
 * JSON over fastjson. A Model is written as its attribute map, not through its getters
 * (some getters are not plain, e.g. CalendarMatch.getPrice builds a span).
 */
public class JsonKit {

    /**
     * Model values met inside maps are written as their attribute maps too.
     */
    private static final ValueFilter MODEL_FILTER = new ValueFilter() {
        @Override
        public Object process(Object object, String name, Object value) {
            return value instanceof Model ? ((Model) value)._getAttrs() : value;
        }
    };

    public static String toJson(Object object) {
        if (object instanceof Model) {
            object = ((Model) object)._getAttrs();
        }
        return JSON.toJSONString(object, new SerializeFilter[]{MODEL_FILTER},
                SerializerFeature.DisableCircularReferenceDetect);
    }

    public static <T> T parse(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }
}
