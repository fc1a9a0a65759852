/*
 * Gson fills this class from a response shaped as {"header":{"status":...},"body":{...}}. It sets
 * the private fields by reflection, so no setters are needed.
 */
package com.garrebex.passerby.commerce.util.http;

import com.google.gson.JsonObject;

public class HttpResult {

    private Header header;
    private JsonObject body;

    public Header getHeader() {
	return header;
    }

    public JsonObject getBody() {
	return body;
    }

    public static class Header {
	private String status;

	public String getStatus() {
	    return status;
	}
    }
}
