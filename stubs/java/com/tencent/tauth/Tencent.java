/*
 * Stand-in for the Tencent QQ sign-in SDK (a sign-in service, not rebuilt). It signs nobody in:
 * login answers onCancel(), unless a test has named a QQ user with setTestUser, in which case
 * login answers onComplete with {"openid", "access_token"} and the instance holds them.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static String testOpenId;
    private static String testAccessToken;

    private final String appId;
    private String openId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Only a test calls this; null signs nobody in again. */
    public static synchronized void setTestUser(String openId, String accessToken) {
        testOpenId = openId;
        testAccessToken = accessToken;
    }

    /**
     * Calls the listener at once on the calling thread and opens no screen, whereas the Tencent
     * SDK's login opens a QQ sign-in screen and reports its result later.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        String id;
        String token;
        synchronized (Tencent.class) {
            id = testOpenId;
            token = testAccessToken;
        }
        if (id == null) {
            listener.onCancel();
            return 0;
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("openid", id);
            answer.put("access_token", token);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), appId));
            return 0;
        }
        openId = id;
        accessToken = token;
        listener.onComplete(answer);
        return 0;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
