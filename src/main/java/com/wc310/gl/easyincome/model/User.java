/*
 * Serializable profile of the app's user: record ids, settlement card, avatar, name, mobile and a
 * certificate stage from 0 to 3. Static helpers link it to the base session. get prefers the
 * profile cached under "user" in ACache, but only when that profile's userId matches the session
 * user's id. Otherwise get builds a fresh profile from the session. login, put and loginOut write
 * or remove the "token", "userId" and "user" keys in the same ACache, while the isNoLogin checks
 * decide from the session.
 */
package com.wc310.gl.easyincome.model;

import android.content.Context;
import android.content.Intent;

import com.wc310.gl.base.session.SessionManager;
import com.wc310.gl.base.tools.ACache;
import com.wc310.gl.easyincome.ui.LoginActivity;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances written by put readable by getAsObject after
     * compatible edits to the fields.
     */
    private static final long serialVersionUID = 1L;
    private Long _id;
    private String userId;
    private String settleCard;
    private String avatar;
    private String name;
    private String mobile;
    private int certificateStage;
    /**
     * Values for certificateStage, 0 through 3; get's fallback profile always starts at 0, which
     * is CertificateStage_STEP_1.
     */
    public final static int CertificateStage_STEP_1 = 0;
    public final static int CertificateStage_STEP_2 = 1;
    public final static int CertificateStage_STEP_3 = 2;
    public final static int CertificateStage_STEP_4 = 3;

    public User(Long _id, String userId, String settleCard, String avatar, String name, String mobile, int certificateStage) {
        this._id = _id;
        this.userId = userId;
        this.settleCard = settleCard;
        this.avatar = avatar;
        this.name = name;
        this.mobile = mobile;
        this.certificateStage = certificateStage;
    }

    public User() {
    }

    public String getUserId() {
        return userId;
    }

    public String getSettleCard() {
        return settleCard;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSettleCard(String settleCard) {
        this.settleCard = settleCard;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getCertificateStage() {
        return certificateStage;
    }

    public void setCertificateStage(int certificateStage) {
        this.certificateStage = certificateStage;
    }

    /**
     * The profile cached under "user" when it belongs to the session's user, else one made from
     * the session's user; null with no session, which isNoLogin treats as logged out.
     */
    public static User get(Context context) {
        com.wc310.gl.base.model.User sessionUser = SessionManager.me.get();
        if (sessionUser == null) return null;
        User user = (User) ACache.get(context).getAsObject("user");
        // The cache is used only when the ids match. A session id "42" with a cached userId "42"
        // returns the cache, but a cached "7" or a null session id falls through to a fresh
        // profile.
        if (user != null && sessionUser.getId() != null && sessionUser.getId().equals(user.getUserId())) return user;
        // The fresh profile has no _id, settleCard or avatar, and stage 0. It is not written back,
        // so each call rebuilds it until put stores one.
        return new User(null, sessionUser.getId(), null, null, sessionUser.getNick(), sessionUser.getPhone(), 0);
    }

    public static boolean isNoLogin(Context context) {
        return get(context) == null;
    }

    /**
     * Decides from SessionManager.me.isLogin(). When logged out it opens LoginActivity with
     * returnActivityName as an extra and returns true, so callers should stop their own flow.
     */
    public static boolean isNoLogin(Context context, String returnActivityName) {
        get(context);

        boolean isLogin = SessionManager.me.isLogin();
        if (!isLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("returnActivityName", returnActivityName);
            context.startActivity(intent);
            return true;
        }

        return false;
    }

    public static void put(Context context, User user) {
        // Stored under "user", the key get reads back only while its userId matches the session's
        // id.
        ACache.get(context).put("user", user);
    }

    public static void notifyUpdate() {
    }

    public static void login(Context context, int userId, String token) {
        ACache aCache = ACache.get(context);
        aCache.put("token", token);
        // The int id is stored as a string, for example 42 becomes "42".
        aCache.put("userId", "" + userId);
    }

    public static void loginOut(Context context) {
        ACache aCache = ACache.get(context);
        // Removes each key that login and put write; the session held by SessionManager is left as
        // it is.
        aCache.remove("userId");
        aCache.remove("token");
        aCache.remove("user");
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
