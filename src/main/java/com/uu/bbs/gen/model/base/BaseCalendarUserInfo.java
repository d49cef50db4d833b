/*
 * Client-side record for user profile data that keeps a String id, nick, score and update time in
 * the Model attribute map and mirrors each server operation on the CalendarUserInfo endpoint.
 * Accessors map one-to-one onto attribute names, and setters return the receiver as M for
 * chaining. Request methods come in pairs: instance forms take the id from getId() or serialize
 * the record, and static forms build the parameter map and post it through the HttpManager
 * singleton with a request code from 36 to 42.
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
 * Subclasses bind M to themselves so that the unchecked (M) this casts return the right type.
 */
public abstract class BaseCalendarUserInfo<M extends BaseCalendarUserInfo<M>> extends Model<M> {
	/**
	 * Each constant tags one operation's post; the values follow on from the previous class's 29
	 * to 35.
	 */
	public static final int REQUEST_CODE_INDEX = 36;
	public static final int REQUEST_CODE_ADD = 37;
	public static final int REQUEST_CODE_UPDATE = 38;
	public static final int REQUEST_CODE_DELETE = 39;
	public static final int REQUEST_CODE_FIND = 40;
	public static final int REQUEST_CODE_PAGE = 41;
	public static final int REQUEST_CODE_LIST = 42;

	/**
	 * Unlike the other records here, the id is a String, so it is read with getStr and appended to
	 * URLs as text.
	 */
	public M setId(String id) {
		set("id", id);
		return (M) this;
	}

	public String getId() {
		return getStr("id");
	}

	public M setNick(String nick) {
		set("nick", nick);
		return (M) this;
	}

	public String getNick() {
		return getStr("nick");
	}

	public M setScore(Integer score) {
		set("score", score);
		return (M) this;
	}

	public Integer getScore() {
		return getInt("score");
	}

	public M setUpdateAt(Date updateAt) {
		set("updateAt", updateAt);
		return (M) this;
	}

	public Date getUpdateAt() {
		return get("updateAt");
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
	 * With id "u1" the URL ends in /CalendarUserInfo/u1; a null params map is swapped for an empty
	 * one before posting.
	 */
	public static void findById(Object id, Map<String, Object> params, OnHttpResponseListener l) {
		String url = "https://www.calendar-service.example/calendar/api/CalendarUserInfo/" + id;
		if (params == null) {
			params = new HashMap<>();
		}

		HttpManager.getInstance().post(params, url, REQUEST_CODE_INDEX, l);
	}

	/**
	 * Sends the full JSON of this record under "json"; update differs only in URL and request
	 * code.
	 */
	public M save(OnHttpResponseListener l) {
		String json = JsonKit.toJson(this);
		save(json, l);
		return (M) this;
	}

	public static void save(String json, OnHttpResponseListener l) {
		String url = "https://www.calendar-service.example/calendar/api/CalendarUserInfo/add";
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
		String url = "https://www.calendar-service.example/calendar/api/CalendarUserInfo/update";
		Map<String, Object> params = new HashMap<>();
		params.put("json", json);
		HttpManager.getInstance().post(params, url, REQUEST_CODE_UPDATE, l);
	}

	public M delete(OnHttpResponseListener l) {
		delete(getId(), l);
		return (M) this;
	}

	/**
	 * No body parameters are sent; the id alone, concatenated into the path, selects the row, and
	 * a null id becomes the text "null".
	 */
	public static void delete(Object id, OnHttpResponseListener l) {
		String url = "https://www.calendar-service.example/calendar/api/CalendarUserInfo/delete/" + id;
		Map<String, Object> params = new HashMap<>();
		HttpManager.getInstance().post(params, url, REQUEST_CODE_DELETE, l);
	}

	public static void find(String where, OnHttpResponseListener l) {
		find(where, null, l);
	}

	/**
	 * Writes "where" into whatever map is passed, changing a caller's map rather than copying it.
	 */
	public static void find(String where, Map<String, Object> params, OnHttpResponseListener l) {
		if (params == null) {
			params = new HashMap<>();
		}
		params.put("where", where);

		String url = "https://www.calendar-service.example/calendar/api/CalendarUserInfo/find";
		HttpManager.getInstance().post(params, url, REQUEST_CODE_FIND, l);
	}

	public static void page(int pageSize, int pageNumber, OnHttpResponseListener l, String... whereAndOrderBy) {
		page(pageSize, pageNumber, null, l, whereAndOrderBy);
	}

	/**
	 * pageSize and pageNumber are always set. Zero, one or two extra strings then add nothing,
	 * "where", or "where" plus "orderBy". More than two strings cause an early return, so the
	 * listener is never handed to HttpManager.
	 */
	public static void page(int pageSize, int pageNumber, Map<String, Object> params, OnHttpResponseListener l, String... whereAndOrderBy) {
		if (params == null) {
			params = new HashMap<>();
		}
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);

		String url = "https://www.calendar-service.example/calendar/api/CalendarUserInfo/page";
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
	 * Posts from inside each branch; with three or more strings no branch matches and the call
	 * does nothing.
	 */
	public static void list(OnHttpResponseListener l, Map<String, Object> params, String... whereAndOrderBy) {
		if (params == null) {
			params = new HashMap<>();
		}
		String url = "https://www.calendar-service.example/calendar/api/CalendarUserInfo/list";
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
