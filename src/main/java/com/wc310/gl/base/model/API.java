/*
 * Holds one shared base URL constant that other code can prefix to request paths.
 */
package com.wc310.gl.base.model;

public class API {

    public static final String HOST = "https://www.calendar-api.example/calendar/";

}
