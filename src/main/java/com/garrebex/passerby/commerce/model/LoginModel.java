/*
 * Login check response: a code, a message and partner info.
 */
package com.garrebex.passerby.commerce.model;

/**
 * 验证登录实体模型
 */
public class LoginModel {
    public String code;

    public String message;

    public CouponPartnerInfo couponPartnerInfo;

}
