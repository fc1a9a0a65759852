/*
 * Partner merchant data; Constants.couponPartnerInfo holds one shared instance.
 */
package com.garrebex.passerby.commerce.model;

/**
 * 合作商户实体模型
 */
public class CouponPartnerInfo {
    public String id;
    public String title;
    public String token;
    public String isLogin;
}
