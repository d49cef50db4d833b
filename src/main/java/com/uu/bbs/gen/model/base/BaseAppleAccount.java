/*
 * Self-typed base for the Apple account model. It offers typed getters and setters over the
 * inherited attribute map, plus static calls that post form parameters to the account endpoints
 * through the HttpManager singleton. Instance methods read the id or serialize the whole model
 * with JsonKit, then delegate to the static versions. Each post carries one of the request codes
 * below. The caller's listener receives the outcome, and these methods leave this object
 * unchanged.
 */
package com.uu.bbs.gen.model.base;

import com.wc310.gl.base.kit.JsonKit;
import com.wc310.gl.base.model.Model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.manager.HttpManager;

public abstract class BaseAppleAccount<M extends BaseAppleAccount<M>> extends Model<M> {

	/**
	 * Codes 43 to 49 tag each post so that a listener serving several calls can tell them apart.
	 * They do not overlap the codes 1 to 7 in BaseCalendarApplyInfo.
	 */
	public static final int REQUEST_CODE_INDEX = 43;
	public static final int REQUEST_CODE_ADD = 44;
	public static final int REQUEST_CODE_UPDATE = 45;
	public static final int REQUEST_CODE_DELETE = 46;
	public static final int REQUEST_CODE_FIND = 47;
	public static final int REQUEST_CODE_PAGE = 48;
	public static final int REQUEST_CODE_LIST = 49;

	/**
	 * Each setter stores the value under the field name and returns this cast to M for chaining.
	 * The cast holds because subclasses pass themselves as M, as AppleAccount does.
	 */
	public M setId(Integer id) {
		set("id", id);
		return (M)this;
	}
	
	public Integer getId() {
		return getInt("id");
	}

	public M setAppleId(String appleId) {
		set("appleId", appleId);
		return (M)this;
	}
	
	public String getAppleId() {
		return getStr("appleId");
	}

	public M setDeviceCount(Integer deviceCount) {
		set("deviceCount", deviceCount);
		return (M)this;
	}
	
	public Integer getDeviceCount() {
		return getInt("deviceCount");
	}

	public M setExpireAt(Date expireAt) {
		set("expireAt", expireAt);
		return (M)this;
	}
	
	public Date getExpireAt() {
		return get("expireAt");
	}

	public M setPwd(String pwd) {
		set("pwd", pwd);
		return (M)this;
	}
	
	public String getPwd() {
		return getStr("pwd");
	}

	public M setForbidden(Integer forbidden) {
		set("forbidden", forbidden);
		return (M)this;
	}
	
	public Integer getForbidden() {
		return getInt("forbidden");
	}

	/**
	 * getId() is unboxed to int here, so an unset id throws NullPointerException before any
	 * request is made.
	 */
	public void findById(OnHttpResponseListener onHttpResponseListener) {
		findById(getId(),onHttpResponseListener);
	}

	/**
	 * The id goes as a form parameter, not in the URL path, and is posted under
	 * REQUEST_CODE_INDEX.
	 */
	public static void findById(int id,OnHttpResponseListener onHttpResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id",id);
		HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/AppleAccount/",REQUEST_CODE_INDEX,onHttpResponseListener);
	}

	/**
	 * Serializes the model with JsonKit and posts it as one json parameter to the add endpoint.
	 */
	public void save(OnHttpResponseListener onHttpResponseListener) {
		save(JsonKit.toJson(this),onHttpResponseListener);
	}

	public static void save(String json,OnHttpResponseListener onHttpResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("json",json);
		HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/AppleAccount/add",REQUEST_CODE_ADD,onHttpResponseListener);
	}

	/**
	 * Sends the same payload shape as save, but to the update endpoint under REQUEST_CODE_UPDATE.
	 */
	public void update(OnHttpResponseListener onHttpResponseListener) {
		update(JsonKit.toJson(this),onHttpResponseListener);
	}

	public static void update(String json,OnHttpResponseListener onHttpResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("json",json);
		HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/AppleAccount/update",REQUEST_CODE_UPDATE,onHttpResponseListener);
	}

	/**
	 * Like findById, this unboxes getId(), so it fails with NullPointerException when no id is
	 * set.
	 */
	public void delete(OnHttpResponseListener onHttpResponseListener) {
		delete(getId(),onHttpResponseListener);
	}

	public static void delete(int id,OnHttpResponseListener onHttpResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("id",id);
		HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/AppleAccount/delete",REQUEST_CODE_DELETE,onHttpResponseListener);
	}

	/**
	 * The where string is passed through unchanged as a form parameter.
	 */
	public static void find(String where,OnHttpResponseListener onHttpResponseListener) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("where",where);
		HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/AppleAccount/find",REQUEST_CODE_FIND,onHttpResponseListener);
	}

	/**
	 * The varargs are optional and map in order to where and orderBy. One arg adds where, and two
	 * add where and orderBy. With more than two args nothing is posted and the listener is never
	 * called.
	 */
	public static void page(int pageSize,int pageNumber,OnHttpResponseListener onHttpResponseListener,String ... args) {
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("pageSize", pageSize);
		params.put("pageNumber", pageNumber);
		if(args.length == 0){
			HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/AppleAccount/page", REQUEST_CODE_PAGE,onHttpResponseListener);
		}else if(args.length == 1){
			params.put("where", args[0]);	
			HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/AppleAccount/page", REQUEST_CODE_PAGE,onHttpResponseListener);
		}else if(args.length == 2){
			params.put("where", args[0]);	
			params.put("orderBy", args[1]);	
			HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/AppleAccount/page", REQUEST_CODE_PAGE,onHttpResponseListener);
		}
	}

	/**
	 * Follows the same arg rules as page but without paging keys. Zero args post an empty map, and
	 * three or more post nothing.
	 */
	public static void list(OnHttpResponseListener onHttpResponseListener,String ...args) {
		if(args.length == 0){
			HttpManager.getInstance().post(new HashMap<String,Object>(),"https://www.calendar-hub.example/calendar/api/AppleAccount/list", REQUEST_CODE_LIST,onHttpResponseListener);
		}else if(args.length == 1){
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("where", args[0]);	
			HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/AppleAccount/list", REQUEST_CODE_LIST,onHttpResponseListener);
		}else if(args.length == 2){
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("where", args[0]);	
			params.put("orderBy", args[1]);	
			HttpManager.getInstance().post(params,"https://www.calendar-hub.example/calendar/api/AppleAccount/list",REQUEST_CODE_LIST,onHttpResponseListener);
		}
	}

}
