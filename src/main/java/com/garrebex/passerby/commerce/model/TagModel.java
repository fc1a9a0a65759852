/*
 * Tag data holder that has only id and title strings.
 */
package com.garrebex.passerby.commerce.model;

/**
 * 标签实体模型
 */
public class TagModel {
    public String id;
    public String title;
}
