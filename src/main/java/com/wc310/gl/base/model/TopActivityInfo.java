/*
 * Plain holder pairing a package name with its top activity name.
 */
package com.wc310.gl.base.model;

/**
 * 顶部Activity 信息
 */

public class TopActivityInfo {

    public String packageName;

    public String topActivityName;
}
