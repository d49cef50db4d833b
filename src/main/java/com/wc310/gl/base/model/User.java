package com.wc310.gl.base.model;

import java.io.Serializable;

/**
 * The logged-in user, as the login reply's data carries it. Kept by SessionManager in the
 * ACache (hence Serializable) and posted on the EventBus after login.
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String phone;
    private String nick;

    public User() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    @Override
    public String toString() {
        return "User{id=" + id + ", phone=" + phone + ", nick=" + nick + "}";
    }
}
