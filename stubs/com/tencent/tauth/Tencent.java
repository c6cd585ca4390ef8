// Stand-in for the QQ SDK's entry point (com.tencent.tauth), which the registry does not serve: a
// sign-in service is not rebuilt here. login() answers at once (posted to the main thread) as if the
// user had agreed, with an openid derived from the app id and the app's package name, so the same
// app always gets the same user.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Tencent {

    /** 90 days, in seconds. */
    private static final String EXPIRES_IN = "7776000";

    private final QQToken token;
    private final String packageName;

    private Tencent(String appId, Context context) {
        this.token = new QQToken(appId);
        this.packageName = context.getPackageName();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** Answers listener.onComplete with openid, access_token and expires_in. */
    public void login(Activity activity, String scope, final IUiListener listener) {
        final String openId = hex("openid:" + token.getAppId() + ":" + packageName);
        final String accessToken = hex("token:" + openId + ":" + scope);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject response = new JSONObject();
                try {
                    response.put("openid", openId);
                    response.put("access_token", accessToken);
                    response.put("expires_in", EXPIRES_IN);
                    response.put("ret", 0);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                    return;
                }
                listener.onComplete(response);
            }
        });
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return token;
    }

    /** The answer was given by login() already: nothing is handled here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /** Upper-case hex MD5 of text, 32 characters like a QQ openid. */
    static String hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02X", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(text.hashCode()).toUpperCase();
        }
    }
}
