/*
 * Post request result: a code, a message and a token string.
 */
package com.garrebex.passerby.commerce.model;

/**
 * post返回实体模型
 */
public class PostResultMode {
    public String code;
    public String message;
    public String token;
}
