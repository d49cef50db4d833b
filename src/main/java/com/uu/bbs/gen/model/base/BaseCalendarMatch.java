/*
 * Wraps one calendar match record as typed accessors over the generic Model attribute store, and
 * sends its create, read, update, delete and query requests to the remote CalendarMatch API. Each
 * setter writes one named attribute and the matching getter reads it back by the same key string,
 * so the two keys must stay identical. The static methods build a parameter map and a URL, then
 * pass both to the shared HttpManager together with a request code and the caller's listener. The
 * instance methods only supply this record's id or its JSON and delegate to those statics. Results
 * reach the caller only through the listener, never as a return value.
 */
package com.uu.bbs.gen.model.base;

import com.wc310.gl.base.kit.JsonKit;
import com.wc310.gl.base.model.Model;

import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.manager.HttpManager;

/**
 * The self-referencing type parameter M lets setters, save, update and delete return the concrete
 * subclass for chaining; the (M)this casts that allow it are unchecked.
 */
@SuppressWarnings({"serial", "unchecked", "unused"})
public abstract class BaseCalendarMatch<M extends BaseCalendarMatch<M>> extends Model<M> {

	
	/**
	 * 获取item回调响应代码
	 */
	public static final int REQUEST_CODE_INDEX = 8;

	/**
	 * 新建item回调响应代码
	 */
	public static final int REQUEST_CODE_ADD = 9;

	/**
	 * 编辑item修改回调响应代码
	 */
	public static final int REQUEST_CODE_UPDATE = 10;

	/**
	 * 删除item回调响应代码
	 */
	public static final int REQUEST_CODE_DELETE = 11;
	
	/**
	 * 查找item回调响应代码
	 */
	public static final int REQUEST_CODE_FIND = 12;

	/**
	 * 分页查询item回调响应代码
	 */
	public static final int REQUEST_CODE_PAGE = 13;

	/**
	 * 列表查询item回调响应代码
	 */
	public static final int REQUEST_CODE_LIST = 14;


	


	// Stored under the key "id"; the instance findById and delete overloads read it back through
	// getId, so set it before calling them.
	public M setId(java.lang.Integer id){
		set("id", id);
				// Returning this as M allows chained calls such as setId(1).setTitle(t) on the
				// subclass type.
				return (M)this;	
	}
	public java.lang.Integer getId(){
		return getInt("id");
	}

	public M setTitle(java.lang.String title){
		set("title", title);
				return (M)this;	
	}
	public java.lang.String getTitle(){
		return getStr("title");
	}

	// The four date attributes are stored and read back as Long with no conversion here, so
	// whatever unit the caller chooses is the unit the server receives.
	public M setApplyBeginDate(java.lang.Long applyBeginDate){
		set("applyBeginDate", applyBeginDate);
				return (M)this;	
	}
	public java.lang.Long getApplyBeginDate(){
		return getLong("applyBeginDate");
	}

	public M setApplyEndDate(java.lang.Long applyEndDate){
		set("applyEndDate", applyEndDate);
				return (M)this;	
	}
	public java.lang.Long getApplyEndDate(){
		return getLong("applyEndDate");
	}

	public M setMatchBeginDate(java.lang.Long matchBeginDate){
		set("matchBeginDate", matchBeginDate);
				return (M)this;	
	}
	public java.lang.Long getMatchBeginDate(){
		return getLong("matchBeginDate");
	}

	public M setMatchEndDate(java.lang.Long matchEndDate){
		set("matchEndDate", matchEndDate);
				return (M)this;	
	}
	public java.lang.Long getMatchEndDate(){
		return getLong("matchEndDate");
	}

	public M setAddress(java.lang.String address){
		set("address", address);
				return (M)this;	
	}
	public java.lang.String getAddress(){
		return getStr("address");
	}

	// Float holds about seven significant decimal digits, so a coordinate with three integer
	// digits keeps only about four decimal places.
	public M setAddressIng(java.lang.Float addressIng){
		set("addressIng", addressIng);
				return (M)this;	
	}
	public java.lang.Float getAddressIng(){
		return getFloat("addressIng");
	}

	public M setAddressLat(java.lang.Float addressLat){
		set("addressLat", addressLat);
				return (M)this;	
	}
	public java.lang.Float getAddressLat(){
		return getFloat("addressLat");
	}

	public M setMatchType(java.lang.String matchType){
		set("matchType", matchType);
				return (M)this;	
	}
	public java.lang.String getMatchType(){
		return getStr("matchType");
	}

	public M setSaiId(java.lang.Integer saiId){
		set("saiId", saiId);
				return (M)this;	
	}
	public java.lang.Integer getSaiId(){
		return getInt("saiId");
	}

	public M setBannerUrl(java.lang.String bannerUrl){
		set("bannerUrl", bannerUrl);
				return (M)this;	
	}
	public java.lang.String getBannerUrl(){
		return getStr("bannerUrl");
	}

	public M setApplyType(java.lang.Integer applyType){
		set("applyType", applyType);
				return (M)this;	
	}
	public java.lang.Integer getApplyType(){
		return getInt("applyType");
	}


	
	
	/**
	 * 通过Id查询
	 * @param listener
	 */
	public void  findById(OnHttpResponseListener listener) {
		// Uses whatever getId currently returns; no check is made, so the request is sent even if
		// no id has been set.
		findById(getId(), listener);
	}
	
	/**
	 * 通过Id查询
	 * @param listener
	 */
	public void findById(Map<String, Object> params, OnHttpResponseListener listener) {
		// Same lookup, but the caller's map is sent along with the request.
		findById(getId(), params, listener);
	}
	
	/**
	 * 通过Id查询详情
	 * @param id
	 * @param listener
	 */
	public static void findById(Object id, OnHttpResponseListener listener){
		// Passes null params, which the four-argument overload replaces with an empty map.
		findById(id, null, listener);
	}	

	/**
	 * 通过Id查询详情
	 * @param id
	 * @param params
	 * @param listener
	 */
	public static void findById(Object id, Map<String, Object> params, OnHttpResponseListener listener) {
		// The id becomes the last path segment through string concatenation, so its toString() is
		// used: an id of 7 gives a URL ending in /CalendarMatch/7, and a null id becomes the text
		// null.
		String url = "https://www.calendar.example/calendar/api/CalendarMatch" + "/" + id;

		// Guarantees HttpManager never receives a null map; a map passed in by the caller is used
		// as given, not copied.
		if (params == null) {
			params = new HashMap<>();
		}
		// The request code goes out with the listener so one listener serving several calls can
		// tell responses apart; the codes 8 to 14 of this class don't overlap the other two
		// classes' ranges.
		HttpManager.getInstance().post(params, url, REQUEST_CODE_INDEX, listener);
	}

	/**
	 * 保存(添加)
	 * @param listener
	 */
	public M save(OnHttpResponseListener listener) {
		// Serializes this model with JsonKit; the server gets the whole record as one string
		// parameter, not one parameter per attribute.
		String json = JsonKit.toJson(this);
		save(json, listener);
		// Returns this as soon as the request is handed to HttpManager; the outcome is reported
		// only to the listener.
		return (M)this;
	}	

	/**
	 * 保存(添加)
	 * @param json
	 * @param listener
	 */
	public static void save(String json, OnHttpResponseListener listener){
		// A new map per call, so nothing carries over between saves; the JSON travels under the
		// key json.
		HashMap<String, Object> params = new HashMap<>();
		params.put("json", json);
		HttpManager.getInstance().post(params, "https://www.calendar.example/calendar/api/CalendarMatch" + "/add", REQUEST_CODE_ADD, listener);
	}

	/**
	 * 更新
	 * @param listener
	 */
	public M update(OnHttpResponseListener listener) {
		// Same serialization as save; only the /update path and REQUEST_CODE_UPDATE differ.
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
		HttpManager.getInstance().post(params, "https://www.calendar.example/calendar/api/CalendarMatch" + "/update", REQUEST_CODE_UPDATE, listener);
	}
	
	/**
	 * 删除
	 * @param listener
	 */
	public M delete(OnHttpResponseListener listener) {
		// Deletes by the current getId value; this instance is returned with its attributes left
		// as they were.
		delete(getId(), listener);
		return (M)this;	
	}
	
	/**
	 * 删除
	 * @param id
	 * @param listener
	 */
	public static void delete(Object id, OnHttpResponseListener listener) {
		// As in findById the id is appended as a path segment, here after /delete, so id 7 ends
		// the URL in /delete/7.
		String url = "https://www.calendar.example/calendar/api/CalendarMatch" + "/delete" + "/" + id;

		HashMap<String, Object> params = new HashMap<>();
		// An empty map is sent; the id in the URL is the only input.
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
		String url = "https://www.calendar.example/calendar/api/CalendarMatch" + "/find";
		if (params == null){
			params = new HashMap<>();
		}
		// Writes into the caller's map itself, replacing any existing where key, so a map reused
		// for later calls still carries this value.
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
		String url = "https://www.calendar.example/calendar/api/CalendarMatch" + "/page";
		if (params == null){
			params = new HashMap<>();
		}
		// Always added, replacing same-named keys in a caller map; page(10, 2, listener) sends
		// pageSize=10 and pageNumber=2 with no filter.
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);
		// The varargs are read by position: one string is the where value, two are where then
		// orderBy, so orderBy can only be given after a where value.
		if(whereAndOrderBy.length == 0){
			HttpManager.getInstance().post(params, url, REQUEST_CODE_PAGE, listener);
		} else if(whereAndOrderBy.length == 1){
			params.put("where", whereAndOrderBy[0]);
			HttpManager.getInstance().post(params, url, REQUEST_CODE_PAGE, listener);
		} else if(whereAndOrderBy.length == 2){
			// For example page(10, 1, listener, "a", "b") sends where=a and orderBy=b next to the
			// two paging keys.
			params.put("where", whereAndOrderBy[0]);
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
		// Unlike page, the params map comes after the listener here.
		list(listener, null, whereAndOrderBy);
	}

	/**
	 * 
	 * @param listener
	 * @param params
	 * @param whereAndOrderBy {t --> where ; o --> order by}
	 */
	public static void list(OnHttpResponseListener listener, Map<String, Object> params, String... whereAndOrderBy) {
		String url = "https://www.calendar.example/calendar/api/CalendarMatch" + "/list";
		if (params == null){
			params = new HashMap<>();
		}
		// Same positional rules as page but without paging keys, so only the caller's map plus any
		// where and orderBy are sent.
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
