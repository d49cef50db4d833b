/*
 * Self-typed base for the apply-info model. It offers typed accessors over the inherited attribute
 * map and static calls that post to the apply-info endpoints through HttpManager. The fetch, find,
 * page and list calls accept an optional caller map of extra form parameters; it is filled in
 * place and sent, and null means a fresh empty map. Fetch and delete carry the id in the URL path.
 * Instance save, update and delete return this for chaining, and none of these calls updates the
 * model from a response.
 */
package com.uu.bbs.gen.model.base;

import com.wc310.gl.base.kit.JsonKit;
import com.wc310.gl.base.model.Model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.manager.HttpManager;

public abstract class BaseCalendarApplyInfo<M extends BaseCalendarApplyInfo<M>> extends Model<M> {

	/**
	 * Codes 1 to 7 are passed with each post so that a shared listener can tell the calls apart.
	 */
	public static final int REQUEST_CODE_INDEX = 1;
	public static final int REQUEST_CODE_ADD = 2;
	public static final int REQUEST_CODE_UPDATE = 3;
	public static final int REQUEST_CODE_DELETE = 4;
	public static final int REQUEST_CODE_FIND = 5;
	public static final int REQUEST_CODE_PAGE = 6;
	public static final int REQUEST_CODE_LIST = 7;

	/**
	 * Setters write into the attribute map under the field name and return this as M for chaining.
	 */
	public M setId(Integer id) {
		set("id", id);
		return (M)this;
	}
	
	public Integer getId() {
		return getInt("id");
	}

	public M setUserId(String userId) {
		set("userId", userId);
		return (M)this;
	}
	
	public String getUserId() {
		return getStr("userId");
	}

	public M setRealName(String realName) {
		set("realName", realName);
		return (M)this;
	}
	
	public String getRealName() {
		return getStr("realName");
	}

	public M setPhone(String phone) {
		set("phone", phone);
		return (M)this;
	}
	
	public String getPhone() {
		return getStr("phone");
	}

	public M setEmail(String email) {
		set("email", email);
		return (M)this;
	}
	
	public String getEmail() {
		return getStr("email");
	}

	public M setCreateAt(Date createAt) {
		set("createAt", createAt);
		return (M)this;
	}
	
	public Date getCreateAt() {
		return get("createAt");
	}

	public M setUpdateAt(Date updateAt) {
		set("updateAt", updateAt);
		return (M)this;
	}
	
	public Date getUpdateAt() {
		return get("updateAt");
	}

	public M setIdCard(String idCard) {
		set("idCard", idCard);
		return (M)this;
	}
	
	public String getIdCard() {
		return getStr("idCard");
	}

	/**
	 * Passes getId() as an Object, so no unboxing happens. An unset id reaches the URL as the text
	 * null.
	 */
	public void findById(OnHttpResponseListener onHttpResponseListener) {
		findById(getId(),null,onHttpResponseListener);
	}

	public void findById(Map<String,Object> params,OnHttpResponseListener onHttpResponseListener) {
		findById(getId(),params,onHttpResponseListener);
	}

	public static void findById(Object id,OnHttpResponseListener onHttpResponseListener) {
		findById(id,null,onHttpResponseListener);
	}

	/**
	 * The id is appended to the path, so id 12 posts to …/CalendarApplyInfo/12. A null params map
	 * is replaced so that HttpManager receives a map.
	 */
	public static void findById(Object id,Map<String,Object> params,OnHttpResponseListener onHttpResponseListener) {
		String requestURL = "https://www.calendar-hub.example/calendar/api/CalendarApplyInfo/" + id;
		if(params == null){
			params = new HashMap<String,Object>();
		}
		HttpManager.getInstance().post(params,requestURL,REQUEST_CODE_INDEX,onHttpResponseListener);
	}

	/**
	 * Serializes the model with JsonKit into one json parameter and returns this for chaining. The
	 * call itself does not change the model.
	 */
	public M save(OnHttpResponseListener onHttpResponseListener) {
		save(JsonKit.toJson(this),onHttpResponseListener);
		return (M)this;
	}

	public static void save(String json,OnHttpResponseListener onHttpResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("json",json);
		HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/CalendarApplyInfo/add",REQUEST_CODE_ADD,onHttpResponseListener);
	}

	/**
	 * Sends the same payload as save, posted to the update endpoint.
	 */
	public M update(OnHttpResponseListener onHttpResponseListener) {
		update(JsonKit.toJson(this),onHttpResponseListener);
		return (M)this;
	}

	public static void update(String json,OnHttpResponseListener onHttpResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("json",json);
		HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/CalendarApplyInfo/update",REQUEST_CODE_UPDATE,onHttpResponseListener);
	}

	/**
	 * Returns this for chaining. getId() goes into the path as it does in findById.
	 */
	public M delete(OnHttpResponseListener onHttpResponseListener) {
		delete(getId(),onHttpResponseListener);
		return (M)this;
	}

	/**
	 * Posts an empty form map because the id is carried entirely in the URL path.
	 */
	public static void delete(Object id,OnHttpResponseListener onHttpResponseListener) {
		String requestURL = "https://www.calendar-hub.example/calendar/api/CalendarApplyInfo/delete/" + id;
		Map<String,Object> params = new HashMap<String,Object>();
		HttpManager.getInstance().post(params,requestURL,REQUEST_CODE_DELETE,onHttpResponseListener);
	}

	public static void find(String where,OnHttpResponseListener onHttpResponseListener) {
		find(where,null,onHttpResponseListener);
	}

	/**
	 * A caller's map is modified in place. where is added to it, overwriting any where key already
	 * there.
	 */
	public static void find(String where,Map<String,Object> params,OnHttpResponseListener onHttpResponseListener) {
		if(params == null){
			params = new HashMap<String,Object>();
		}
		params.put("where",where);
		HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/CalendarApplyInfo/find",REQUEST_CODE_FIND,onHttpResponseListener);
	}

	public static void page(int pageSize,int pageNumber,OnHttpResponseListener onHttpResponseListener,String ... args) {
		page(pageSize,pageNumber,null,onHttpResponseListener,args);
	}

	/**
	 * pageSize and pageNumber are put into the caller's map, replacing existing keys. One arg adds
	 * where, and two add where and orderBy. With more than two args the paging keys are still
	 * added to the map, but nothing is posted.
	 */
	public static void page(int pageSize,int pageNumber,Map<String,Object> params,OnHttpResponseListener onHttpResponseListener,String ... args) {
		if(params == null){
			params = new HashMap<String,Object>();
		}
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);
		if(args.length == 0){
			HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/CalendarApplyInfo/page", REQUEST_CODE_PAGE,onHttpResponseListener);
		}else if(args.length == 1){
			params.put("where", args[0]);	
			HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/CalendarApplyInfo/page", REQUEST_CODE_PAGE,onHttpResponseListener);
		}else if(args.length == 2){
			params.put("where", args[0]);	
			params.put("orderBy", args[1]);	
			HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/CalendarApplyInfo/page", REQUEST_CODE_PAGE,onHttpResponseListener);
		}
	}

	public static void list(OnHttpResponseListener onHttpResponseListener,String ...args) {
		list(onHttpResponseListener,null,args);
	}

	/**
	 * Zero args post the map as given, which may be empty. One or two args add where and orderBy
	 * as in page, and more than two post nothing.
	 */
	public static void list(OnHttpResponseListener onHttpResponseListener,Map<String,Object> params,String ...args) {
		if(params == null){
			params = new HashMap<String,Object>();
		}
		if(args.length == 0){
			HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/CalendarApplyInfo/list", REQUEST_CODE_LIST,onHttpResponseListener);
		}else if(args.length == 1){
			params.put("where", args[0]);	
			HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/CalendarApplyInfo/list", REQUEST_CODE_LIST,onHttpResponseListener);
		}else if(args.length == 2){
			params.put("where", args[0]);	
			params.put("orderBy", args[1]);	
			HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/CalendarApplyInfo/list",REQUEST_CODE_LIST,onHttpResponseListener);
		}
	}

}
