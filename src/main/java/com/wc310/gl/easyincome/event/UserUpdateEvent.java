/*
 * Carries a base-model User in a private field that only the constructor sets.
 */
package com.wc310.gl.easyincome.event;

import com.wc310.gl.base.model.User;

public class UserUpdateEvent {
    private User user;

    public UserUpdateEvent(User user) {
        this.user = user;
    }
}
