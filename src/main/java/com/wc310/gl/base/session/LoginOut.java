/*
 * Carries no data; an instance posted on the EventBus marks that the session ended.
 */
package com.wc310.gl.base.session;

public class LoginOut {
}
