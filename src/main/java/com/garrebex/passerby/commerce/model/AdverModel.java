/*
 * Advertisement data holder with public id, title and logo strings.
 */
package com.garrebex.passerby.commerce.model;

/**
 * 广告实体模型
 */
public class AdverModel {
    public String id;
    public String title;
    public String logo;
}
