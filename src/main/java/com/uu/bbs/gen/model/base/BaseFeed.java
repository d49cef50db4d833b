/*
 * Client-side record for a feed entry with integer id, title, content and creation time, stored as
 * Model attributes and sent to the Feed REST endpoints. Setters return the receiver as M so
 * several can be chained before save or update. Every remote call funnels into a static method.
 * That method assembles a parameter map, derives the URL from the fixed Feed base plus an action
 * or id, and posts it with one of the request codes 43 to 49 through HttpManager.getInstance().
 */
package com.uu.bbs.gen.model.base;

import com.wc310.gl.base.kit.JsonKit;
import com.wc310.gl.base.model.Model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.manager.HttpManager;

/**
 * The generic self type keeps the subclass type through chained calls; the casts to M are
 * unchecked.
 */
public abstract class BaseFeed<M extends BaseFeed<M>> extends Model<M> {
	/**
	 * Codes 43 to 49 identify this class's seven operations and do not collide with the other
	 * record classes shown.
	 */
	public static final int REQUEST_CODE_INDEX = 43;
	public static final int REQUEST_CODE_ADD = 44;
	public static final int REQUEST_CODE_UPDATE = 45;
	public static final int REQUEST_CODE_DELETE = 46;
	public static final int REQUEST_CODE_FIND = 47;
	public static final int REQUEST_CODE_PAGE = 48;
	public static final int REQUEST_CODE_LIST = 49;

	public M setId(Integer id) {
		set("id", id);
		return (M) this;
	}

	public Integer getId() {
		return getInt("id");
	}

	public M setTitle(String title) {
		set("title", title);
		return (M) this;
	}

	public String getTitle() {
		return getStr("title");
	}

	public M setContent(String content) {
		set("content", content);
		return (M) this;
	}

	public String getContent() {
		return getStr("content");
	}

	public M setCreateAt(Date createAt) {
		set("createAt", createAt);
		return (M) this;
	}

	public Date getCreateAt() {
		return get("createAt");
	}

	/**
	 * Both instance overloads pass getId() to the static form, so the id should be set first
	 * because the URL is built from whatever getId() returns.
	 */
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
	 * For id 7 the URL ends in /Feed/7, and any extra params are posted unchanged with it.
	 */
	public static void findById(Object id, Map<String, Object> params, OnHttpResponseListener l) {
		String url = "https://www.calendar-service.example/calendar/api/Feed/" + id;
		if (params == null) {
			params = new HashMap<>();
		}

		HttpManager.getInstance().post(params, url, REQUEST_CODE_INDEX, l);
	}

	/**
	 * Serializes this record and posts it as "json" to /Feed/add; the receiver is returned, not a
	 * copy updated from the reply.
	 */
	public M save(OnHttpResponseListener l) {
		String json = JsonKit.toJson(this);
		save(json, l);
		return (M) this;
	}

	public static void save(String json, OnHttpResponseListener l) {
		String url = "https://www.calendar-service.example/calendar/api/Feed/add";
		Map<String, Object> params = new HashMap<>();
		params.put("json", json);
		HttpManager.getInstance().post(params, url, REQUEST_CODE_ADD, l);
	}

	public M update(OnHttpResponseListener l) {
		String json = JsonKit.toJson(this);
		update(json, l);
		return (M) this;
	}

	public static void update(String json, OnHttpResponseListener l) {
		String url = "https://www.calendar-service.example/calendar/api/Feed/update";
		Map<String, Object> params = new HashMap<>();
		params.put("json", json);
		HttpManager.getInstance().post(params, url, REQUEST_CODE_UPDATE, l);
	}

	public M delete(OnHttpResponseListener l) {
		delete(getId(), l);
		return (M) this;
	}

	/**
	 * Builds a fresh empty map each time, so delete never carries extra parameters.
	 */
	public static void delete(Object id, OnHttpResponseListener l) {
		String url = "https://www.calendar-service.example/calendar/api/Feed/delete/" + id;
		Map<String, Object> params = new HashMap<>();
		HttpManager.getInstance().post(params, url, REQUEST_CODE_DELETE, l);
	}

	public static void find(String where, OnHttpResponseListener l) {
		find(where, null, l);
	}

	/**
	 * A null where is still put under the "where" key; a caller-supplied map is changed in place.
	 */
	public static void find(String where, Map<String, Object> params, OnHttpResponseListener l) {
		if (params == null) {
			params = new HashMap<>();
		}
		params.put("where", where);

		String url = "https://www.calendar-service.example/calendar/api/Feed/find";
		HttpManager.getInstance().post(params, url, REQUEST_CODE_FIND, l);
	}

	public static void page(int pageSize, int pageNumber, OnHttpResponseListener l, String... whereAndOrderBy) {
		page(pageSize, pageNumber, null, l, whereAndOrderBy);
	}

	/**
	 * For example, page(20, 1, l, "x") sends pageSize 20, pageNumber 1 and where "x", while four
	 * strings send nothing at all.
	 */
	public static void page(int pageSize, int pageNumber, Map<String, Object> params, OnHttpResponseListener l, String... whereAndOrderBy) {
		if (params == null) {
			params = new HashMap<>();
		}
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);

		String url = "https://www.calendar-service.example/calendar/api/Feed/page";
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
	 * Each branch that matches posts once; with more than two strings no branch matches and no
	 * request is made.
	 */
	public static void list(OnHttpResponseListener l, Map<String, Object> params, String... whereAndOrderBy) {
		if (params == null) {
			params = new HashMap<>();
		}
		String url = "https://www.calendar-service.example/calendar/api/Feed/list";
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
