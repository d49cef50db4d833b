/*
 * Client-side record for a user-to-match link that keeps id, userId, matchId and two timestamps in
 * the Model attribute store and sends create, read, update, delete and query requests for it to
 * the CalendarUserCollectMatch REST path. Getters and setters read and write named attributes, and
 * each setter returns the receiver typed as M so calls can be chained. Every request method ends
 * in a static form that builds a parameter map, fixes the URL and hands map, URL, one of this
 * class's request codes and the listener to the shared HttpManager instance. The instance
 * overloads only supply getId() or the JSON of the whole record to those static forms.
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
 * The self-bounded M lets setters and request methods return the concrete subclass; the (M) this
 * casts are unchecked and hold only when a subclass passes itself as M.
 */
public abstract class BaseCalendarUserCollectMatch<M extends BaseCalendarUserCollectMatch<M>> extends Model<M> {
	/**
	 * A request code is posted with each call; this class uses 29 to 35, one per operation, and
	 * the other record classes continue the run without overlap.
	 */
	public static final int REQUEST_CODE_INDEX = 29;
	public static final int REQUEST_CODE_ADD = 30;
	public static final int REQUEST_CODE_UPDATE = 31;
	public static final int REQUEST_CODE_DELETE = 32;
	public static final int REQUEST_CODE_FIND = 33;
	public static final int REQUEST_CODE_PAGE = 34;
	public static final int REQUEST_CODE_LIST = 35;

	public M setId(Integer id) {
		set("id", id);
		return (M) this;
	}

	public Integer getId() {
		return getInt("id");
	}

	public M setUserId(String userId) {
		set("userId", userId);
		return (M) this;
	}

	public String getUserId() {
		return getStr("userId");
	}

	public M setMatchId(Integer matchId) {
		set("matchId", matchId);
		return (M) this;
	}

	public Integer getMatchId() {
		return getInt("matchId");
	}

	public M setCreateAt(Date createAt) {
		set("createAt", createAt);
		return (M) this;
	}

	public Date getCreateAt() {
		return get("createAt");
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
	 * The id is joined to the URL by string concatenation, so a null id gives a path ending in
	 * "null"; a caller's params map is sent as given, and null is replaced by an empty map.
	 */
	public static void findById(Object id, Map<String, Object> params, OnHttpResponseListener l) {
		String url = "https://www.calendar-service.example/calendar/api/CalendarUserCollectMatch/" + id;
		if (params == null) {
			params = new HashMap<>();
		}

		HttpManager.getInstance().post(params, url, REQUEST_CODE_INDEX, l);
	}

	/**
	 * Serializes every attribute of this record with JsonKit and sends it as the single "json"
	 * parameter; the returned receiver holds nothing from the server reply.
	 */
	public M save(OnHttpResponseListener l) {
		String json = JsonKit.toJson(this);
		save(json, l);
		return (M) this;
	}

	public static void save(String json, OnHttpResponseListener l) {
		String url = "https://www.calendar-service.example/calendar/api/CalendarUserCollectMatch/add";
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
		String url = "https://www.calendar-service.example/calendar/api/CalendarUserCollectMatch/update";
		Map<String, Object> params = new HashMap<>();
		params.put("json", json);
		HttpManager.getInstance().post(params, url, REQUEST_CODE_UPDATE, l);
	}

	public M delete(OnHttpResponseListener l) {
		delete(getId(), l);
		return (M) this;
	}

	/**
	 * The id goes only into the path, and the body is an empty map.
	 */
	public static void delete(Object id, OnHttpResponseListener l) {
		String url = "https://www.calendar-service.example/calendar/api/CalendarUserCollectMatch/delete/" + id;
		Map<String, Object> params = new HashMap<>();
		HttpManager.getInstance().post(params, url, REQUEST_CODE_DELETE, l);
	}

	public static void find(String where, OnHttpResponseListener l) {
		find(where, null, l);
	}

	/**
	 * The where string is written into the caller's own map, so a reused map keeps this key on
	 * later calls.
	 */
	public static void find(String where, Map<String, Object> params, OnHttpResponseListener l) {
		if (params == null) {
			params = new HashMap<>();
		}
		params.put("where", where);

		String url = "https://www.calendar-service.example/calendar/api/CalendarUserCollectMatch/find";
		HttpManager.getInstance().post(params, url, REQUEST_CODE_FIND, l);
	}

	public static void page(int pageSize, int pageNumber, OnHttpResponseListener l, String... whereAndOrderBy) {
		page(pageSize, pageNumber, null, l, whereAndOrderBy);
	}

	/**
	 * The varargs choose the filter: none sends only paging, one string becomes "where", and two
	 * add "orderBy". With three or more, e.g. page(10, 2, l, "a", "b", "c"), the method returns
	 * before posting. Passing the array itself as null makes .length throw NullPointerException.
	 */
	public static void page(int pageSize, int pageNumber, Map<String, Object> params, OnHttpResponseListener l, String... whereAndOrderBy) {
		if (params == null) {
			params = new HashMap<>();
		}
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);

		String url = "https://www.calendar-service.example/calendar/api/CalendarUserCollectMatch/page";
		// Length 0 leaves only pageSize and pageNumber in the map.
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
	 * Uses the same argument split as page but adds no paging keys; more than two strings fall
	 * through every branch, so nothing is posted.
	 */
	public static void list(OnHttpResponseListener l, Map<String, Object> params, String... whereAndOrderBy) {
		if (params == null) {
			params = new HashMap<>();
		}
		String url = "https://www.calendar-service.example/calendar/api/CalendarUserCollectMatch/list";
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
