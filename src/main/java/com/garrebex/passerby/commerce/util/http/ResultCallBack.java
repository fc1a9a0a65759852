package com.garrebex.passerby.commerce.util.http;

/**
 * Callback for RequestManager.doPost. onBefore and onAfter are optional hooks around each request,
 * and they do nothing by default.
 */
public abstract class ResultCallBack {
    public void onBefore() {

    }

    public void onAfter() {

    }

    public abstract void onFailure(Exception e);

    public abstract void onSuccess(String jsonData);
}
