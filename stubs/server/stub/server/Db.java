/*
 * Stand-in for the app's backend (the real one can't be had): the in-memory tables behind the
 * generated model endpoints (/api/<Model>/...), with the column types the client's Base* models read.
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Tables of rows (JSONObject, values already in their column type; dates as epoch millis). */
final class Db {

    enum Type { INT, LONG, FLOAT, STR, DATE }

    static final class Table {
        final String name;
        final boolean stringId;
        final Map<String, Type> cols = new LinkedHashMap<>();
        final Map<String, Object> defaults = new LinkedHashMap<>();
        final List<String> required = new ArrayList<>();
        final LinkedHashMap<String, JSONObject> rows = new LinkedHashMap<>();
        int nextId;

        Table(String name, boolean stringId, int firstId, Object... colTypes) {
            this.name = name;
            this.stringId = stringId;
            this.nextId = firstId;
            cols.put("id", stringId ? Type.STR : Type.INT);
            for (int i = 0; i < colTypes.length; i += 2) {
                cols.put((String) colTypes[i], (Type) colTypes[i + 1]);
            }
        }

        Table require(String... names) {
            Collections.addAll(required, names);
            return this;
        }

        Table defaults(Object... kv) {
            for (int i = 0; i < kv.length; i += 2) {
                defaults.put((String) kv[i], kv[i + 1]);
            }
            return this;
        }
    }

    /** A request the data does not allow; becomes a failed reply with this message. */
    static final class Bad extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Bad(String msg) {
            this(Reply.CODE_PARAM, msg);
        }

        Bad(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Map<String, Table> tables = new LinkedHashMap<>();

    Db() {
        Type I = Type.INT, L = Type.LONG, F = Type.FLOAT, S = Type.STR, D = Type.DATE;
        add(new Table("CalendarMatch", false, 1, "title", S, "applyBeginDate", L, "applyEndDate", L,
                "matchBeginDate", L, "matchEndDate", L, "address", S, "addressIng", F, "addressLat", F,
                "matchType", S, "saiId", I, "bannerUrl", S, "applyType", I)
                .require("title", "applyBeginDate", "applyEndDate", "matchBeginDate", "matchEndDate", "address")
                .defaults("applyType", 0));
        add(new Table("CalendarMatchApply", false, 1, "title", S, "content", S, "cost", I, "enabled", I, "matchId", I)
                .require("title", "matchId").defaults("cost", 0, "enabled", 1));
        add(new Table("CalendarUserApplyMatch", false, 1, "userId", S, "matchId", I, "status", I, "matchApplyId", I,
                "realName", S, "email", S, "idCard", S, "phone", S, "createAt", D, "updateAt", D)
                .require("userId", "matchId", "matchApplyId", "realName", "idCard").defaults("status", 1));
        add(new Table("CalendarUserCollectMatch", false, 1, "userId", S, "matchId", I, "createAt", D, "updateAt", D)
                .require("userId", "matchId"));
        add(new Table("CalendarUserInfo", true, 10001, "nick", S, "score", I, "updateAt", D)
                .defaults("score", 0));
        add(new Table("CalendarApplyInfo", false, 1, "userId", S, "realName", S, "phone", S, "email", S,
                "createAt", D, "updateAt", D, "idCard", S)
                .require("userId", "realName", "idCard"));
        add(new Table("Feed", false, 1, "title", S, "content", S, "createAt", D).require("title"));
        add(new Table("OnlineConfig", false, 1, "key", S, "value", S, "desc", S, "group", I)
                .require("key").defaults("group", 0));
    }

    private void add(Table t) {
        tables.put(t.name, t);
    }

    Table table(String name) {
        return tables.get(name);
    }

    // ---------------------------------------------------------------- rows

    JSONObject get(String table, Object id) {
        JSONObject row = id == null ? null : tables.get(table).rows.get(String.valueOf(id).trim());
        return row == null ? null : copy(row);
    }

    /** Adds a row: known columns only, typed; id made here (a given String id is kept); dates stamped. */
    JSONObject insert(String table, Map<String, Object> values) {
        Table t = tables.get(table);
        JSONObject row = typed(t, values);
        String id;
        if (t.stringId && row.getString("id") != null && !row.getString("id").isEmpty()) {
            id = row.getString("id");
            if (t.rows.containsKey(id)) {
                throw new Bad("记录已存在: " + id);
            }
        } else {
            while (t.rows.containsKey(String.valueOf(t.nextId))) {
                t.nextId++;
            }
            id = String.valueOf(t.nextId++);
        }
        row.put("id", t.stringId ? (Object) id : (Object) Integer.valueOf(id));
        for (Map.Entry<String, Object> d : t.defaults.entrySet()) {
            row.putIfAbsent(d.getKey(), d.getValue());
        }
        for (String r : t.required) {
            Object v = row.get(r);
            if (v == null || (v instanceof String && ((String) v).trim().isEmpty())) {
                throw new Bad("缺少参数: " + r);
            }
        }
        long now = System.currentTimeMillis();
        if (t.cols.containsKey("createAt")) {
            row.putIfAbsent("createAt", now);
        }
        if (t.cols.containsKey("updateAt")) {
            row.put("updateAt", now);
        }
        t.rows.put(id, row);
        return copy(row);
    }

    /** Merges the given columns into the row named by values.id; keys left out stay as they were. */
    JSONObject update(String table, Map<String, Object> values) {
        Table t = tables.get(table);
        JSONObject in = typed(t, values);
        Object id = in.remove("id");
        if (id == null) {
            throw new Bad("缺少参数: id");
        }
        JSONObject row = t.rows.get(String.valueOf(id));
        if (row == null) {
            throw new Bad("记录不存在: " + id);
        }
        in.remove("createAt");
        for (String r : t.required) {
            Object v = in.get(r);
            if (v instanceof String && ((String) v).trim().isEmpty()) {
                throw new Bad("缺少参数: " + r);
            }
        }
        row.putAll(in);
        if (t.cols.containsKey("updateAt")) {
            row.put("updateAt", System.currentTimeMillis());
        }
        return copy(row);
    }

    boolean delete(String table, Object id) {
        return id != null && tables.get(table).rows.remove(String.valueOf(id).trim()) != null;
    }

    /** Rows whose columns equal every entry of where (already typed), in the table's order. */
    List<JSONObject> select(String table, Map<String, Object> where) {
        Table t = tables.get(table);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : t.rows.values()) {
            boolean match = true;
            for (Map.Entry<String, Object> w : where.entrySet()) {
                Object v = row.get(w.getKey());
                if (v == null ? w.getValue() != null : !v.equals(w.getValue())) {
                    match = false;
                    break;
                }
            }
            if (match) {
                out.add(copy(row));
            }
        }
        order(table, out);
        return out;
    }

    /** Matches by the date they start; groups as created; everything else newest first. */
    private static void order(String table, List<JSONObject> rows) {
        if (table.equals("CalendarMatch")) {
            rows.sort(Comparator.comparing((JSONObject r) -> r.getLong("matchBeginDate"))
                    .thenComparing(r -> r.getInteger("id")));
        } else if (!table.equals("CalendarMatchApply")) {
            Collections.reverse(rows);
        }
    }

    /**
     * Reads the client's where: a JSON object of "column=" (or bare "column") to value, AND-ed.
     * The client sends no other operator, so any other key is refused.
     */
    Map<String, Object> parseWhere(String table, String where) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (where == null || where.trim().isEmpty()) {
            return out;
        }
        JSONObject w;
        try {
            w = JSON.parseObject(where);
        } catch (RuntimeException e) {
            throw new Bad("参数错误: where");
        }
        if (w == null) {
            return out;
        }
        Table t = tables.get(table);
        for (Map.Entry<String, Object> e : w.entrySet()) {
            String col = e.getKey().trim();
            if (col.endsWith("=")) {
                col = col.substring(0, col.length() - 1).trim();
            }
            Type type = t.cols.get(col);
            if (type == null) {
                throw new Bad("参数错误: where " + e.getKey());
            }
            out.put(col, convert(type, col, e.getValue()));
        }
        return out;
    }

    // ---------------------------------------------------------------- types

    private static JSONObject typed(Table t, Map<String, Object> values) {
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Type type = t.cols.get(e.getKey());
            if (type != null && e.getValue() != null) {
                row.put(e.getKey(), convert(type, e.getKey(), e.getValue()));
            }
        }
        return row;
    }

    static Object convert(Type type, String col, Object v) {
        try {
            switch (type) {
                case STR:
                    return v.toString();
                case INT:
                    return v instanceof Number ? (Object) new BigDecimal(v.toString()).intValueExact()
                            : (Object) Integer.valueOf(v.toString().trim());
                case FLOAT:
                    return v instanceof Number ? ((Number) v).floatValue() : Float.valueOf(v.toString().trim());
                default:
                    return millis(v);
            }
        } catch (RuntimeException e) {
            throw new Bad("参数错误: " + col);
        }
    }

    /** Epoch millis from a number or a numeric string (the client sends dates as millis). */
    private static Long millis(Object v) {
        return v instanceof Number ? Long.valueOf(((Number) v).longValue()) : Long.valueOf(v.toString().trim());
    }

    static JSONObject copy(JSONObject row) {
        return new JSONObject(new LinkedHashMap<>(row));
    }
}
