/*
 * Stand-in for the app's backend (the real one can't be had): the generated model endpoints
 * (/api/<Model>/add|update|delete|find|page|list|<id>), the values the server derives on matches
 * and groups, and the match queries the app calls by name (pageUserApply, pageUserCollect, searchResult).
 */
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Matches {
    static final String MATCH = "CalendarMatch";
    static final String GROUP = "CalendarMatchApply";
    static final String APPLY = "CalendarUserApplyMatch";
    static final String COLLECT = "CalendarUserCollectMatch";
    static final String APPLICANT = "CalendarApplyInfo";

    private final Db db;

    Matches(Db db) {
        this.db = db;
    }

    // ---------------------------------------------------------------- generic model endpoints

    /** seg: the path after /api/, split on "/" (e.g. ["CalendarMatch","page"], ["Feed","delete","3"]). */
    Reply model(String[] seg, Request req) {
        String table = seg[0];
        if (db.table(table) == null) {
            return Reply.notFound("/api/" + String.join("/", seg));
        }
        String action = seg.length > 1 ? seg[1] : "";
        String userId = req.param("userId");
        if (table.equals(MATCH) && seg.length == 2) {
            switch (action) {
                case "pageUserApply":
                    return pageUserMatches(APPLY, req);
                case "pageUserCollect":
                    return pageUserMatches(COLLECT, req);
                case "searchResult":
                    return searchResult(req.param("idCard"));
                default:
                    break;
            }
        }
        if (seg.length == 2) {
            switch (action) {
                case "add":
                    return add(table, json(req), userId);
                case "update":
                    return update(table, json(req), userId);
                case "find": {
                    List<JSONObject> rows = db.select(table, db.parseWhere(table, req.param("where")));
                    return rows.isEmpty() ? Reply.ok("未找到", null)
                            : Reply.ok("查询成功", decorate(table, rows.get(0), userId));
                }
                case "list":
                    return Reply.ok("查询成功", decorate(table, db.select(table, db.parseWhere(table, req.param("where"))), userId));
                case "page": {
                    List<JSONObject> rows = db.select(table, db.parseWhere(table, req.param("where")));
                    return Reply.page(decorate(table, rows, userId), req.intParam("pageNumber", 1, 1, Integer.MAX_VALUE),
                            req.intParam("pageSize", 10, 1, 100));
                }
                default:
                    break;
            }
        }
        if (action.equals("delete") && seg.length == 3) {
            return db.delete(table, seg[2]) ? Reply.ok(table.equals(COLLECT) ? "已取消收藏" : "删除成功")
                    : Reply.fail("记录不存在: " + seg[2]);
        }
        if (seg.length == 2) {
            // <base>/<id>
            JSONObject row = db.get(table, action);
            return row == null ? Reply.ok("记录不存在", null) : Reply.ok("查询成功", decorate(table, row, userId));
        }
        return Reply.notFound("/api/" + String.join("/", seg));
    }

    private static JSONObject json(Request req) {
        String s = req.param("json");
        if (s == null) {
            throw new Db.Bad("缺少参数: json");
        }
        try {
            JSONObject o = JSON.parseObject(s);
            if (o == null) {
                throw new Db.Bad("参数错误: json");
            }
            return o;
        } catch (RuntimeException e) {
            throw e instanceof Db.Bad ? e : new Db.Bad("参数错误: json");
        }
    }

    private Reply add(String table, JSONObject in, String userId) {
        long now = System.currentTimeMillis();
        switch (table) {
            case COLLECT: {
                if (in.get("userId") == null) {
                    throw new Db.Bad(Reply.CODE_LOGIN, "请先登录");
                }
                requireMatch(in.get("matchId"));
                Map<String, Object> where = db.parseWhere(table,
                        JSON.toJSONString(mapOf("userId", in.get("userId"), "matchId", in.get("matchId"))));
                List<JSONObject> old = db.select(table, where);
                if (!old.isEmpty()) {
                    return Reply.ok("已收藏", old.get(0));
                }
                return Reply.ok("收藏成功", db.insert(table, in));
            }
            case APPLY:
                checkApplication(in, now);
                return Reply.ok("报名成功", db.insert(table, in));
            case APPLICANT:
                checkApplicant(in, null);
                return Reply.ok("添加成功", db.insert(table, in));
            case GROUP:
                requireMatch(in.get("matchId"));
                return Reply.ok("添加成功", decorate(table, db.insert(table, in), userId));
            default:
                return Reply.ok("添加成功", decorate(table, db.insert(table, in), userId));
        }
    }

    private Reply update(String table, JSONObject in, String userId) {
        if (table.equals(APPLICANT)) {
            JSONObject old = db.get(table, in.get("id"));
            if (old != null) {
                JSONObject merged = Db.copy(old);
                merged.putAll(in);
                checkApplicant(merged, old.get("id"));
            }
        } else if (table.equals(GROUP) && in.get("matchId") != null) {
            requireMatch(in.get("matchId"));
        }
        return Reply.ok("修改成功", decorate(table, db.update(table, in), userId));
    }

    // ---------------------------------------------------------------- rules on stored data

    private JSONObject requireMatch(Object matchId) {
        JSONObject match = matchId == null ? null : db.get(MATCH, matchId);
        if (match == null) {
            throw new Db.Bad("赛事不存在: " + matchId);
        }
        return match;
    }

    /** An application needs an open group of that match, an open apply window and one entry per person and match. */
    private void checkApplication(JSONObject in, long now) {
        JSONObject match = requireMatch(in.get("matchId"));
        JSONObject group = in.get("matchApplyId") == null ? null : db.get(GROUP, in.get("matchApplyId"));
        if (group == null || !group.getInteger("matchId").equals(match.getInteger("id"))) {
            throw new Db.Bad("请选择要报名的组别");
        }
        if (group.getIntValue("enabled") != 1) {
            throw new Db.Bad("该组别已结束/暂停报名");
        }
        if (now < match.getLongValue("applyBeginDate")) {
            throw new Db.Bad("报名尚未开始");
        }
        if (now > match.getLongValue("applyEndDate")) {
            throw new Db.Bad("报名已截止");
        }
        String idCard = in.getString("idCard");
        if (idCard == null || idCard.trim().isEmpty()) {
            throw new Db.Bad("请选择参赛人");
        }
        for (JSONObject a : db.select(APPLY, mapOf("matchId", match.getInteger("id")))) {
            if (idCard.trim().equalsIgnoreCase(a.getString("idCard"))) {
                throw new Db.Bad(a.getString("realName") + " 已报名该赛事");
            }
        }
    }

    /** realName and a well-formed ID number; the same person once per user. */
    private void checkApplicant(JSONObject in, Object selfId) {
        String name = in.getString("realName");
        String idCard = in.getString("idCard");
        if (name == null || name.trim().isEmpty()) {
            throw new Db.Bad("请填写真实姓名");
        }
        if (idCard == null || !idCard.trim().matches("\\d{17}[\\dXx]|\\d{15}")) {
            throw new Db.Bad("请填写正确的身份证号");
        }
        if (in.get("userId") == null) {
            throw new Db.Bad("缺少参数: userId");
        }
        for (JSONObject a : db.select(APPLICANT, mapOf("userId", in.getString("userId")))) {
            if (idCard.trim().equalsIgnoreCase(a.getString("idCard")) && !a.get("id").equals(selfId)) {
                throw new Db.Bad("该参赛人已存在");
            }
        }
    }

    // ---------------------------------------------------------------- derived values

    private List<JSONObject> decorate(String table, List<JSONObject> rows, String userId) {
        for (JSONObject r : rows) {
            decorate(table, r, userId);
        }
        return rows;
    }

    private JSONObject decorate(String table, JSONObject row, String userId) {
        if (table.equals(MATCH)) {
            long now = System.currentTimeMillis();
            row.put("price", price(row.getInteger("id")));
            row.put("applyStatus", applyStatus(row, now));
            row.put("myApplyStatus", myApplyStatus(row, userId, now));
        } else if (table.equals(GROUP)) {
            row.put("isApplied", userId != null
                    && !db.select(APPLY, mapOf("userId", userId, "matchApplyId", row.getInteger("id"))).isEmpty());
        }
        return row;
    }

    /** The lowest fee of the match's open groups (of all groups when none is open), e.g. "￥60起", "￥80", "免费". */
    private String price(Integer matchId) {
        List<JSONObject> groups = db.select(GROUP, mapOf("matchId", matchId));
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject g : groups) {
            if (g.getIntValue("enabled") == 1) {
                open.add(g);
            }
        }
        if (!open.isEmpty()) {
            groups = open;
        }
        if (groups.isEmpty()) {
            return "暂无";
        }
        Set<Integer> costs = new LinkedHashSet<>();
        int min = Integer.MAX_VALUE;
        for (JSONObject g : groups) {
            costs.add(g.getIntValue("cost"));
            min = Math.min(min, g.getIntValue("cost"));
        }
        if (min == 0) {
            return costs.size() > 1 ? "免费起" : "免费";
        }
        return "￥" + min + (costs.size() > 1 ? "起" : "");
    }

    private static String applyStatus(JSONObject match, long now) {
        if (now < match.getLongValue("applyBeginDate")) {
            return "报名未开始";
        }
        return now > match.getLongValue("applyEndDate") ? "报名已截止" : "报名中";
    }

    private String myApplyStatus(JSONObject match, String userId, long now) {
        if (userId != null && !db.select(APPLY, mapOf("userId", userId, "matchId", match.getInteger("id"))).isEmpty()) {
            return "已报名";
        }
        if (now < match.getLongValue("applyBeginDate")) {
            return "未开始";
        }
        return now > match.getLongValue("applyEndDate") ? "已截止" : "立即报名";
    }

    // ---------------------------------------------------------------- named match queries

    /** The matches a user applied to (APPLY) or collected (COLLECT), latest first, each once. */
    private Reply pageUserMatches(String joinTable, Request req) {
        String userId = req.param("userId");
        if (userId == null) {
            return Reply.fail(Reply.CODE_LOGIN, "请先登录");
        }
        Set<Integer> ids = new LinkedHashSet<>();
        for (JSONObject j : db.select(joinTable, mapOf("userId", userId))) {
            ids.add(j.getInteger("matchId"));
        }
        List<JSONObject> matches = new ArrayList<>();
        for (Integer id : ids) {
            JSONObject m = db.get(MATCH, id);
            if (m != null) {
                matches.add(decorate(MATCH, m, userId));
            }
        }
        // The client sends no paging here: the whole list is one page.
        return Reply.page(matches, 1, Math.max(1, matches.size()));
    }

    /** What was applied for under an ID number: the message says it, data lists the entries. */
    private Reply searchResult(String idCard) {
        if (idCard == null) {
            return Reply.fail("请输入身份证号");
        }
        List<JSONObject> found = new ArrayList<>();
        StringBuilder msg = new StringBuilder();
        for (JSONObject a : db.select(APPLY, new LinkedHashMap<>())) {
            if (!idCard.trim().equalsIgnoreCase(a.getString("idCard"))) {
                continue;
            }
            JSONObject match = db.get(MATCH, a.get("matchId"));
            JSONObject group = db.get(GROUP, a.get("matchApplyId"));
            a.put("matchTitle", match == null ? "" : match.getString("title"));
            a.put("groupTitle", group == null ? "" : group.getString("title"));
            found.add(a);
            msg.append(found.size() == 1 ? "" : "；").append(a.getString("matchTitle"));
            if (group != null) {
                msg.append("（").append(a.getString("groupTitle")).append("）");
            }
        }
        if (found.isEmpty()) {
            return Reply.ok("未查询到报名信息", found);
        }
        return Reply.ok(found.get(0).getString("realName") + " 已报名" + found.size() + "项赛事：" + msg, found);
    }

    private static Map<String, Object> mapOf(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
