/*
 * Password check response that holds only code and message strings.
 */
package com.garrebex.passerby.commerce.model;

/**
 * 验证密码实体模型
 */
public class VerifyPasswordModel {
    public String code;
    public String message;
}
