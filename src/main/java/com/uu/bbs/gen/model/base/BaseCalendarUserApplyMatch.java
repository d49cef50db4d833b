/*
 * Wraps one CalendarUserApplyMatch record, an entry with user, match, status and contact
 * attributes plus create and update timestamps, as typed accessors over the generic Model
 * attribute store. Each setter stores one key that its getter reads back, and save and update send
 * the whole model serialized by JsonKit. All requests go through static methods that build the URL
 * and parameter map, then call the shared HttpManager with a request code from 22 to 28 and the
 * caller's listener. Instance methods only supply this record's id or its JSON and delegate to the
 * statics.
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
 * M names the concrete subclass; the unchecked (M)this casts let setters and instance CRUD calls
 * return it for chaining.
 */
@SuppressWarnings({"serial", "unchecked", "unused"})
public abstract class BaseCalendarUserApplyMatch<M extends BaseCalendarUserApplyMatch<M>> extends Model<M> {

	
	/**
	 * 获取item回调响应代码
	 */
	public static final int REQUEST_CODE_INDEX = 22;

	/**
	 * 新建item回调响应代码
	 */
	public static final int REQUEST_CODE_ADD = 23;

	/**
	 * 编辑item修改回调响应代码
	 */
	public static final int REQUEST_CODE_UPDATE = 24;

	/**
	 * 删除item回调响应代码
	 */
	public static final int REQUEST_CODE_DELETE = 25;
	
	/**
	 * 查找item回调响应代码
	 */
	public static final int REQUEST_CODE_FIND = 26;

	/**
	 * 分页查询item回调响应代码
	 */
	public static final int REQUEST_CODE_PAGE = 27;

	/**
	 * 列表查询item回调响应代码
	 */
	public static final int REQUEST_CODE_LIST = 28;


	


	// Read back by getId in the instance findById and delete overloads, so it must be set first.
	public M setId(java.lang.Integer id){
		set("id", id);
				return (M)this;	
	}
	public java.lang.Integer getId(){
		return getInt("id");
	}

	// userId is a String while matchId and matchApplyId are Integers, so each must be set with the
	// matching type.
	public M setUserId(java.lang.String userId){
		set("userId", userId);
				return (M)this;	
	}
	public java.lang.String getUserId(){
		return getStr("userId");
	}

	public M setMatchId(java.lang.Integer matchId){
		set("matchId", matchId);
				return (M)this;	
	}
	public java.lang.Integer getMatchId(){
		return getInt("matchId");
	}

	// Stored as a plain Integer; no set of allowed values is enforced on this side.
	public M setStatus(java.lang.Integer status){
		set("status", status);
				return (M)this;	
	}
	public java.lang.Integer getStatus(){
		return getInt("status");
	}

	public M setMatchApplyId(java.lang.Integer matchApplyId){
		set("matchApplyId", matchApplyId);
				return (M)this;	
	}
	public java.lang.Integer getMatchApplyId(){
		return getInt("matchApplyId");
	}

	// The contact and identity attributes are plain strings with no format checks here, sent as
	// given inside the JSON from save and update.
	public M setRealName(java.lang.String realName){
		set("realName", realName);
				return (M)this;	
	}
	public java.lang.String getRealName(){
		return getStr("realName");
	}

	public M setEmail(java.lang.String email){
		set("email", email);
				return (M)this;	
	}
	public java.lang.String getEmail(){
		return getStr("email");
	}

	public M setIdCard(java.lang.String idCard){
		set("idCard", idCard);
				return (M)this;	
	}
	public java.lang.String getIdCard(){
		return getStr("idCard");
	}

	public M setPhone(java.lang.String phone){
		set("phone", phone);
				return (M)this;	
	}
	public java.lang.String getPhone(){
		return getStr("phone");
	}

	public M setCreateAt(java.util.Date createAt){
		set("createAt", createAt);
				return (M)this;	
	}
	// Unlike the other getters this uses the untyped get, so the value stored under createAt must
	// already be a Date or the implicit cast at this return fails.
	public java.util.Date getCreateAt(){
		return get("createAt");
	}

	public M setUpdateAt(java.util.Date updateAt){
		set("updateAt", updateAt);
				return (M)this;	
	}
	public java.util.Date getUpdateAt(){
		// Same rule as getCreateAt: updateAt must hold a Date.
		return get("updateAt");
	}


	
	
	/**
	 * 通过Id查询
	 * @param listener
	 */
	public void  findById(OnHttpResponseListener listener) {
		// Uses getId's current value unchecked; the request is sent regardless.
		findById(getId(), listener);
	}
	
	/**
	 * 通过Id查询
	 * @param listener
	 */
	public void findById(Map<String, Object> params, OnHttpResponseListener listener) {
		findById(getId(), params, listener);
	}
	
	/**
	 * 通过Id查询详情
	 * @param id
	 * @param listener
	 */
	public static void findById(Object id, OnHttpResponseListener listener){
		// Null params become an empty map in the overload below.
		findById(id, null, listener);
	}	

	/**
	 * 通过Id查询详情
	 * @param id
	 * @param params
	 * @param listener
	 */
	public static void findById(Object id, Map<String, Object> params, OnHttpResponseListener listener) {
		// The id becomes the final path segment, so id 12 gives a URL ending in
		// /CalendarUserApplyMatch/12; a null id turns into the text null.
		String url = "https://www.calendar.example/calendar/api/CalendarUserApplyMatch" + "/" + id;

		// A map passed in by the caller is used directly, so later changes to it by this class are
		// visible to the caller.
		if (params == null) {
			params = new HashMap<>();
		}
		// The request code lets a listener shared across the three model classes tell which
		// request this response answers.
		HttpManager.getInstance().post(params, url, REQUEST_CODE_INDEX, listener);
	}

	/**
	 * 保存(添加)
	 * @param listener
	 */
	public M save(OnHttpResponseListener listener) {
		// The whole model, including the two Date attributes, is serialized by JsonKit into one
		// string.
		String json = JsonKit.toJson(this);
		save(json, listener);
		// Returns right after the hand-off; success or failure is reported to the listener.
		return (M)this;
	}	

	/**
	 * 保存(添加)
	 * @param json
	 * @param listener
	 */
	public static void save(String json, OnHttpResponseListener listener){
		// A new map per call; the JSON is the only parameter.
		HashMap<String, Object> params = new HashMap<>();
		params.put("json", json);
		HttpManager.getInstance().post(params, "https://www.calendar.example/calendar/api/CalendarUserApplyMatch" + "/add", REQUEST_CODE_ADD, listener);
	}

	/**
	 * 更新
	 * @param listener
	 */
	public M update(OnHttpResponseListener listener) {
		// Same as save except for the /update path and REQUEST_CODE_UPDATE.
		String json = JsonKit.toJson(this);
		update(json, listener);
		return (M)this;	
	}
	
	/**
	 * 更新
	 * @param json
	 * @param listener
	 */
	public static void update(String json, OnHttpResponseListener listener) {
		HashMap<String, Object> params = new HashMap<>();
		params.put("json", json);
		HttpManager.getInstance().post(params, "https://www.calendar.example/calendar/api/CalendarUserApplyMatch" + "/update", REQUEST_CODE_UPDATE, listener);
	}
	
	/**
	 * 删除
	 * @param listener
	 */
	public M delete(OnHttpResponseListener listener) {
		// Deletes by getId; this object's attributes are not cleared.
		delete(getId(), listener);
		return (M)this;	
	}
	
	/**
	 * 删除
	 * @param id
	 * @param listener
	 */
	public static void delete(Object id, OnHttpResponseListener listener) {
		// Id 12 produces a path ending in /delete/12.
		String url = "https://www.calendar.example/calendar/api/CalendarUserApplyMatch" + "/delete" + "/" + id;

		// Sent empty; the URL alone names the record.
		HashMap<String, Object> params = new HashMap<>();
		HttpManager.getInstance().post(params, url, REQUEST_CODE_DELETE, listener);
	}

	/**
	 * 条件查询
	 * @param where
	 * @param listener
	 */
	public static void find(String where, OnHttpResponseListener listener) {
		find(where, null, listener);
	}

	/**
	 * 条件查询
	 * @param where
	 * @param params
	 * @param listener
	 */
	public static void find(String where, Map<String, Object> params, OnHttpResponseListener listener) {
		String url = "https://www.calendar.example/calendar/api/CalendarUserApplyMatch" + "/find";
		if (params == null){
			params = new HashMap<>();
		}
		// Overwrites any where key in the caller's map, which stays modified after the call.
		params.put("where", where);
		HttpManager.getInstance().post(params, url, REQUEST_CODE_FIND, listener);
	}

	/**
	 * 分页查询
	 * @param pageSize
	 * @param pageNumber
	 * @param listener
	 * @param whereAndOrderBy {t --> where ; o --> order by}
	 */
	public static void page(int pageSize, int pageNumber, OnHttpResponseListener listener, String... whereAndOrderBy) {
		page(pageSize, pageNumber, null, listener, whereAndOrderBy);
	}

	/**
	 * 
	 * @param pageSize
	 * @param pageNumber
	 * @param params
	 * @param listener
	 * @param whereAndOrderBy {t --> where ; o --> order by}
	 */
	public static void page(int pageSize, int pageNumber, Map<String, Object> params, OnHttpResponseListener listener, String... whereAndOrderBy) {
		String url = "https://www.calendar.example/calendar/api/CalendarUserApplyMatch" + "/page";
		if (params == null){
			params = new HashMap<>();
		}
		// Both paging keys are always set; page(5, 3, listener) asks for page 3 with 5 rows per
		// page.
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);
		// Position decides meaning: the first string is where, the second orderBy, so ordering
		// requires a where value first.
		if(whereAndOrderBy.length == 0){
			HttpManager.getInstance().post(params, url, REQUEST_CODE_PAGE, listener);
		} else if(whereAndOrderBy.length == 1){
			params.put("where", whereAndOrderBy[0]);
			HttpManager.getInstance().post(params, url, REQUEST_CODE_PAGE, listener);
		} else if(whereAndOrderBy.length == 2){
			params.put("where", whereAndOrderBy[0]);
			// page(5, 3, listener, "a", "b") therefore sends where=a and orderBy=b along with the
			// paging keys.
			params.put("orderBy", whereAndOrderBy[1]);
			HttpManager.getInstance().post(params, url, REQUEST_CODE_PAGE, listener);
		}
	}

	/**
	 * 列表查询
	 * @param listener
	 * @param whereAndOrderBy {t --> where ; o --> order by}
	 */
	public static void list(OnHttpResponseListener listener, String... whereAndOrderBy) {
		// Listener comes before params here, the opposite of page.
		list(listener, null, whereAndOrderBy);
	}

	/**
	 * 
	 * @param listener
	 * @param params
	 * @param whereAndOrderBy {t --> where ; o --> order by}
	 */
	public static void list(OnHttpResponseListener listener, Map<String, Object> params, String... whereAndOrderBy) {
		String url = "https://www.calendar.example/calendar/api/CalendarUserApplyMatch" + "/list";
		if (params == null){
			params = new HashMap<>();
		}
		// Same positional rules as page, with no paging keys added.
		if(whereAndOrderBy.length == 0){
			HttpManager.getInstance().post(params, url, REQUEST_CODE_LIST, listener);
		} else if(whereAndOrderBy.length == 1){
			params.put("where", whereAndOrderBy[0]);
			HttpManager.getInstance().post(params, url, REQUEST_CODE_LIST, listener);
		} else if(whereAndOrderBy.length == 2){
			params.put("where", whereAndOrderBy[0]);
			params.put("orderBy", whereAndOrderBy[1]);
			HttpManager.getInstance().post(params, url, REQUEST_CODE_LIST, listener);
		}
	}
	
}
