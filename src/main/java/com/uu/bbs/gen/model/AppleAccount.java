/*
 * Concrete Apple account model; every field and server request comes from BaseAppleAccount.
 */
package com.uu.bbs.gen.model;

import com.uu.bbs.gen.model.base.BaseAppleAccount;

public class AppleAccount extends BaseAppleAccount<AppleAccount> {

}
