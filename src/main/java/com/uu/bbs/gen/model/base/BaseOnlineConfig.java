/*
 * Client-side record for a configuration entry that holds id, key, value, desc and group in the
 * Model attribute map and reads or changes it through the OnlineConfig REST endpoints. Setters
 * store under the literal attribute names and return the receiver as M. Remote calls follow one
 * route: instance methods supply getId() or the record's JSON, and static methods build the
 * parameter map, pick the URL and post through the shared HttpManager with codes 50 to 56.
 */
package com.uu.bbs.gen.model.base;

import com.wc310.gl.base.kit.JsonKit;
import com.wc310.gl.base.model.Model;

import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.manager.HttpManager;

/**
 * The casts to M in setters and request methods are unchecked and are correct only when a subclass
 * names itself as M.
 */
public abstract class BaseOnlineConfig<M extends BaseOnlineConfig<M>> extends Model<M> {
	/**
	 * Codes 50 to 56 continue after the feed record's 43 to 49, one code per operation, so no code
	 * repeats across these four classes.
	 */
	public static final int REQUEST_CODE_INDEX = 50;
	public static final int REQUEST_CODE_ADD = 51;
	public static final int REQUEST_CODE_UPDATE = 52;
	public static final int REQUEST_CODE_DELETE = 53;
	public static final int REQUEST_CODE_FIND = 54;
	public static final int REQUEST_CODE_PAGE = 55;
	public static final int REQUEST_CODE_LIST = 56;

	public M setId(Integer id) {
		set("id", id);
		return (M) this;
	}

	public Integer getId() {
		return getInt("id");
	}

	/**
	 * The names "key", "desc" and "group" are used verbatim as attribute names.
	 */
	public M setKey(String key) {
		set("key", key);
		return (M) this;
	}

	public String getKey() {
		return getStr("key");
	}

	public M setValue(String value) {
		set("value", value);
		return (M) this;
	}

	public String getValue() {
		return getStr("value");
	}

	public M setDesc(String desc) {
		set("desc", desc);
		return (M) this;
	}

	public String getDesc() {
		return getStr("desc");
	}

	public M setGroup(Integer group) {
		set("group", group);
		return (M) this;
	}

	public Integer getGroup() {
		return getInt("group");
	}

	public void findById(OnHttpResponseListener l) {
		findById(getId(), null, l);
	}

	public void findById(Map<String, Object> params, OnHttpResponseListener l) {
		findById(getId(), params, l);
	}

	public static void findById(Object id, OnHttpResponseListener l) {
		findById(id, null, l);
	}

	/**
	 * For id 3 the URL ends in /OnlineConfig/3, and a null id gives /OnlineConfig/null through
	 * string concatenation.
	 */
	public static void findById(Object id, Map<String, Object> params, OnHttpResponseListener l) {
		String url = "https://www.calendar-service.example/calendar/api/OnlineConfig/" + id;
		if (params == null) {
			params = new HashMap<>();
		}

		HttpManager.getInstance().post(params, url, REQUEST_CODE_INDEX, l);
	}

	/**
	 * Posts the JSON of the whole record; unset attributes are neither filled in nor checked
	 * before sending.
	 */
	public M save(OnHttpResponseListener l) {
		String json = JsonKit.toJson(this);
		save(json, l);
		return (M) this;
	}

	public static void save(String json, OnHttpResponseListener l) {
		String url = "https://www.calendar-service.example/calendar/api/OnlineConfig/add";
		Map<String, Object> params = new HashMap<>();
		params.put("json", json);
		HttpManager.getInstance().post(params, url, REQUEST_CODE_ADD, l);
	}

	/**
	 * Posts the same JSON payload as save, but to /update with REQUEST_CODE_UPDATE.
	 */
	public M update(OnHttpResponseListener l) {
		String json = JsonKit.toJson(this);
		update(json, l);
		return (M) this;
	}

	public static void update(String json, OnHttpResponseListener l) {
		String url = "https://www.calendar-service.example/calendar/api/OnlineConfig/update";
		Map<String, Object> params = new HashMap<>();
		params.put("json", json);
		HttpManager.getInstance().post(params, url, REQUEST_CODE_UPDATE, l);
	}

	public M delete(OnHttpResponseListener l) {
		delete(getId(), l);
		return (M) this;
	}

	/**
	 * An empty map is posted, and the id is carried only in the path.
	 */
	public static void delete(Object id, OnHttpResponseListener l) {
		String url = "https://www.calendar-service.example/calendar/api/OnlineConfig/delete/" + id;
		Map<String, Object> params = new HashMap<>();
		HttpManager.getInstance().post(params, url, REQUEST_CODE_DELETE, l);
	}

	public static void find(String where, OnHttpResponseListener l) {
		find(where, null, l);
	}

	/**
	 * The caller's map, if given, gains the "where" entry and keeps it afterwards.
	 */
	public static void find(String where, Map<String, Object> params, OnHttpResponseListener l) {
		if (params == null) {
			params = new HashMap<>();
		}
		params.put("where", where);

		String url = "https://www.calendar-service.example/calendar/api/OnlineConfig/find";
		HttpManager.getInstance().post(params, url, REQUEST_CODE_FIND, l);
	}

	public static void page(int pageSize, int pageNumber, OnHttpResponseListener l, String... whereAndOrderBy) {
		page(pageSize, pageNumber, null, l, whereAndOrderBy);
	}

	/**
	 * The paging values go in as Integer entries. Extra strings are mapped by position, and three
	 * or more make the method return before any post.
	 */
	public static void page(int pageSize, int pageNumber, Map<String, Object> params, OnHttpResponseListener l, String... whereAndOrderBy) {
		if (params == null) {
			params = new HashMap<>();
		}
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);

		String url = "https://www.calendar-service.example/calendar/api/OnlineConfig/page";
		if (whereAndOrderBy.length == 0) {

		} else if (whereAndOrderBy.length == 1) {
			params.put("where", whereAndOrderBy[0]);
		} else if (whereAndOrderBy.length == 2) {
			params.put("where", whereAndOrderBy[0]);
			params.put("orderBy", whereAndOrderBy[1]);
		} else {
			return;
		}
		HttpManager.getInstance().post(params, url, REQUEST_CODE_PAGE, l);
	}

	public static void list(OnHttpResponseListener l, String... whereAndOrderBy) {
		list(l, null, whereAndOrderBy);
	}

	/**
	 * Without paging keys the server receives only a where and an orderBy, or just a where, or
	 * neither; more than two strings result in no call.
	 */
	public static void list(OnHttpResponseListener l, Map<String, Object> params, String... whereAndOrderBy) {
		if (params == null) {
			params = new HashMap<>();
		}
		String url = "https://www.calendar-service.example/calendar/api/OnlineConfig/list";
		if (whereAndOrderBy.length == 0) {
			HttpManager.getInstance().post(params, url, REQUEST_CODE_LIST, l);
		} else if (whereAndOrderBy.length == 1) {
			params.put("where", whereAndOrderBy[0]);
			HttpManager.getInstance().post(params, url, REQUEST_CODE_LIST, l);
		} else if (whereAndOrderBy.length == 2) {
			params.put("where", whereAndOrderBy[0]);
			params.put("orderBy", whereAndOrderBy[1]);
			HttpManager.getInstance().post(params, url, REQUEST_CODE_LIST, l);
		}

	}
}
