package com.garrebex.passerby.commerce.common;

import com.garrebex.passerby.commerce.model.CouponPartnerInfo;

/**
 * <p>
 * 常量定义
 * </p>
 */
public class Constants {

    /*统计渠道编号，可由manifest中的CHANNEL_CODE覆盖 */
    public static String SPCODE = "01011002";
    /**合作商户信息*/
    public static CouponPartnerInfo couponPartnerInfo;
}
